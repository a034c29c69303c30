/*
 * Answers a GEF delete request with a DeleteCommand that carries the selected element's model and
 * its parent's model.
 */
package zalmenix.editpolicies;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ComponentEditPolicy;
import org.eclipse.gef.requests.GroupRequest;

import zalmenix.commad.DeleteCommand;

/**
 * Politica para eliminar del diagrama el objeto seleccionado.
 */
public class AppDeletePolicy extends ComponentEditPolicy {

	/**
	 * The request itself is not read; only the host and its parent part are used.
	 */
	protected Command createDeleteCommand(GroupRequest deleteRequest) {
		DeleteCommand command = new DeleteCommand();
		command.setModel(getHost().getModel());
		command.setParentModel(getHost().getParent().getModel());
		return command;
	}
}
