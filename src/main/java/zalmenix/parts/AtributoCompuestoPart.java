package zalmenix.parts;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.EllipseAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.editpolicies.AppEditLayoutPolicy;
import zalmenix.editpolicies.AppUpdateEntidadPolicy;
import zalmenix.editpolicies.AtributoCompuestoPolicy;
import zalmenix.figures.AtributoCompuestoFigure;
import zalmenix.modelo.AtributoCompuesto;

/**
 * EditPart (controlador) del atributo compuesto: une el modelo
 * AtributoCompuesto con su figura en el editor grafico.
 * **/
public class AtributoCompuestoPart extends AppAbstractEditPart implements
		NodeEditPart {

	/**
	 * Se crea el elemento de la figura para ser visualizado por el editor.
	 */
	@Override
	protected IFigure createFigure() {
		 IFigure figure = new AtributoCompuestoFigure();
		 return figure;
	}

	/**
	 * Se utiliza para poblar la Figura
	 */
	protected void refreshVisuals() {
		AtributoCompuestoFigure figure = (AtributoCompuestoFigure) getFigure();
		AtributoCompuesto model = (AtributoCompuesto) getModel();
		figure.setNombre(model.getNombre());
		
		// The layout is applied to the figure itself; the parent's layout constraint is not
		// changed here.
		figure.setLayout(model.getLayout());

	}

	/**
	 * Propiedades que al cambiar refrescan la figura o sus conexiones
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Rename and move events only redraw the figure, while connection events rebuild the
		// matching list of connection parts.
		if (evt.getPropertyName().equals("NodeLayout")) {
			refreshVisuals();
		}
		if (evt.getPropertyName().equals("NodeRename")) {
			refreshVisuals();
		}
		if (evt.getPropertyName().equals("Shape.SourceConn")) {
			refreshSourceConnections();
		}
		if (evt.getPropertyName().equals("Shape.TargetConn")) {
			refreshTargetConnections();
		}

	}
	
	/**
	 * Gives the id of the action that edits a composite attribute.
	 */
	public String getIdActionProperties() {
		
		return ActionFactoryObjetoConceptual.EDITATRIBUTOCOMPUESTO.getId();
	}

	@Override
	protected List getModelSourceConnections() {
		return ((AtributoCompuesto) getModel()).getSourceConnections();
	}

	@Override
	protected List getModelTargetConnections() {
		return ((AtributoCompuesto) getModel()).getTargetConnections();
	}

	/**
	 * Crear las politicas de edicion del EditPart.
	 */
	@Override
	protected void createEditPolicies() {
		// Policies are keyed by plain string roles instead of EditPolicy constants; installing
		// again under the same key replaces the earlier policy.
		installEditPolicy("LayoutEditPolicy", new AppEditLayoutPolicy());
		installEditPolicy("NodeEditPolicy", new AppUpdateEntidadPolicy());/*politica de actualizacion del nodo*/
		installEditPolicy("ComponentEditPolicy", new AtributoCompuestoPolicy());/*Directiva para eliminar los elementos*/
	}
	// Anclas de conexion (NodeEditPart)
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		// Every connection, whether source or target, existing or still being created, anchors to
		// the figure's ellipse outline.
		return new EllipseAnchor(getFigure());
	} 
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new EllipseAnchor(getFigure());
	} 
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return new EllipseAnchor(getFigure());
	} 
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new EllipseAnchor(getFigure());
	}

	
}
