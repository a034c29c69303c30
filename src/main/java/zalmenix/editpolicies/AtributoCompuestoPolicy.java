package zalmenix.editpolicies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import zalmenix.commad.DeleteCommand;
import zalmenix.modelo.AtributoCompuesto;

public class AtributoCompuestoPolicy extends ComponentEditPolicy{
	 
	/**
	 * 
	 * returns the delete command
	 * @param deleteRequest
	 */
	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		DeleteCommand command=new DeleteCommand();
		
		//Se selecciona la relacion en que esta el atributo conectado y se borra todo
		command.setModel(((AtributoCompuesto)getHost().getModel()).getTargetConnections().get(0));
		// The parent is taken from the host's parent edit part, not from the connection.
		command.setParentModel(getHost().getParent().getModel());
		return command;
	}

}
