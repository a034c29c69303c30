package zalmenix.editpolicies;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.XYLayoutEditPolicy;
import org.eclipse.gef.requests.CreateRequest;

import zalmenix.commad.NodoChangeLayoutCommand;
import zalmenix.commad.NodesCreateCommand;
import zalmenix.modelo.Nodo;

/**
 * Politica de layout: mover o cambiar el tamano de un nodo, y crear en el diagrama los nodos de
 * la paleta.
 */
public class AppEditLayoutPolicy extends XYLayoutEditPolicy {

	/**
	 * Called when a node is moved or resized; constraint is its new bounds.
	 */
	protected Command createChangeConstraintCommand(EditPart child, Object constraint) {
		NodoChangeLayoutCommand command = new NodoChangeLayoutCommand();
		command.setModel(child.getModel());
		command.setConstraint(constraint);
		return command;
	}

	/**
	 * El comando solo se ejecuta si el anfitrion es el diagrama.
	 */
	protected Command getCreateCommand(CreateRequest request) {
		NodesCreateCommand command = new NodesCreateCommand();
		command.setDiagrama(getHost().getModel());
		// CreateRequest keeps the object its factory made, so every getNewObject call here returns
		// the same node.
		command.setNodes(request.getNewObject());
		// The request's location relative to the diagram, with the dragged size if there is one.
		Rectangle layout = (Rectangle) getConstraintFor(request);
		// Un clic no trae tamano: el nodo conserva el suyo.
		if (request.getSize() == null && request.getNewObject() instanceof Nodo) {
			layout.setSize(((Nodo) request.getNewObject()).getLayout().getSize());
		}
		command.setLayout(layout);
		return command;
	}

	protected Command createAddCommand(EditPart child, Object constraint) {
		// null refuses moving a part into this container from another one.
		return null;
	}

	protected Command getDeleteDependantCommand(Request request) {
		// null: deleting a child adds no command for its dependants.
		return null;
	}
}
