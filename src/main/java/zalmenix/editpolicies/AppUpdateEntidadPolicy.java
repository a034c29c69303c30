/*
 * Maps entity requests to AddEditEntidadCommand: "addEditEntidad" builds one around a new Entidad
 * with only a name, while "propiedades" and "editEntidad" both build one around the host's Entidad
 * with name, parent and coverage; any other type gets null.
 */
package zalmenix.editpolicies;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;

import zalmenix.commad.AddEditEntidadCommand;
import zalmenix.commad.UpdateEntidadCommand;
import zalmenix.modelo.Cobertura;
import zalmenix.modelo.Entidad;

public class AppUpdateEntidadPolicy extends AbstractEditPolicy {

	/* (non-Javadoc)
	 * @see org.eclipse.gef.EditPolicy#getCommand(org.eclipse.gef.Request)
	 */
	public Command getCommand(Request request) {
		
		// Request types are compared with equals on the type, so a request with a null type throws
		// NullPointerException.
		if (request.getType().equals("addEditEntidad")) 
		{
			return createAddEditEntidad(request);
		}
		
		
		else if (request.getType().equals("propiedades")) 
		{
			return createPropiedadesEntidad(request);
		}else if (request.getType().equals("editEntidad")) 
		{
			return createPropiedadesEntidad(request);
		}
		
		
		
		return null;
	}
	
	

	private Command createPropiedadesEntidad(Request request) 
	{
    	AddEditEntidadCommand command = new AddEditEntidadCommand();
		
    	// Both "propiedades" and "editEntidad" reach this path, so the host's model must be an
    	// Entidad or the cast fails.
    	Entidad entidad =(Entidad)getHost().getModel();
    	
		command.setNombreNew((String)request.getExtendedData().get("nombreNew"));		
		command.setPadreNew((Entidad)request.getExtendedData().get("padreNew"));
		command.setCoberturaNew((Cobertura)request.getExtendedData().get("coberturaNew"));
		command.setModel(entidad);
		
		return command;
		
	}

	private Command createAddEditEntidad(Request request) 
	{
		AddEditEntidadCommand command = new AddEditEntidadCommand();
		
		Entidad entidad = new Entidad();
		
		command.setNombreNew((String)request.getExtendedData().get("nombreNew"));
		// Only nombreNew is read for a new entity; parent and coverage are not set here.
		command.setModel(entidad);
		
		return command;
	}
		
	protected Command createUpadteEntidadCommand(Request renameRequest) {
		UpdateEntidadCommand command = new UpdateEntidadCommand();
		command.setModel(getHost().getModel());
		// This builder reads the name under "newName", whereas the others use "nombreNew".
		command.setNewName((String)renameRequest.getExtendedData().get("newName"));
		command.setPadreNew((Entidad) renameRequest.getExtendedData().get("padreNew"));
		
		return command;
	}
	
	
	
	


}
