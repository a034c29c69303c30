/*
 * Answers only requests whose type is "addEditAtributo", building an AddEditAtributoCommand aimed
 * at the host's model; any other request type gets null.
 */
package zalmenix.editpolicies;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;

import zalmenix.commad.AddEditAtributoCommand;
import zalmenix.modelo.Elemento;
import zalmenix.modelo.TipoAtributo;

public class AppAddEditAtributoPolicy extends AbstractEditPolicy {

	/* (non-Javadoc)
	 * @see org.eclipse.gef.EditPolicy#getCommand(org.eclipse.gef.Request)
	 */
	public Command getCommand(Request request) {
		
		if (request.getType().equals("addEditAtributo")) 
		{
			return createRenameCommand(request);
		}
		return null;
		
	}
	
	protected Command createRenameCommand(Request renameRequest) {
		AddEditAtributoCommand command = new AddEditAtributoCommand();
		// The command edits the existing model object of the host rather than a new one.
		command.setModel(getHost().getModel());
		
		// A missing key yields null here, and a value of another type fails the cast with
		// ClassCastException.
		command.setNombreNew((String)renameRequest.getExtendedData().get("nombreNew"));
		command.setPropietarioNew((Elemento)renameRequest.getExtendedData().get("propietarioNew"));
		command.setTipoAtributoNew((TipoAtributo)renameRequest.getExtendedData().get("tipoAtributoNew"));
		
		return command;
	}

}
