/*
 * Turns "addRelacion" and "editRelacion" requests into AddEditRelacionCommand objects filled from
 * the request's extended data: a name, three entities and a cardinality map under "card"; other
 * types get null. Both builders set the same fields and differ only in the target model.
 */
package zalmenix.editpolicies;

import java.util.HashMap;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.AbstractEditPolicy;

import zalmenix.commad.AddEditRelacionCommand;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.Relacion;

public class AppRelacionPolicy extends AbstractEditPolicy {

	/* (non-Javadoc)
	 * @see org.eclipse.gef.EditPolicy#getCommand(org.eclipse.gef.Request)
	 */
	public Command getCommand(Request request) {
		if (request.getType().equals("addRelacion")) 
		{
			return createAddEditRelacion(request);
		}else if (request.getType().equals("editRelacion")) 
		{
			return createPropiedadesRelacion(request);
		}
		
		return null;
	}

	
	private Command createPropiedadesRelacion(Request request) {
		AddEditRelacionCommand command = new AddEditRelacionCommand();
		
		// Editing needs the host's model to be a Relacion; any other model fails this cast.
		Relacion relacion = (Relacion)getHost().getModel();
		
		command.setNombreNew((String)request.getExtendedData().get("nombreNew"));
		command.setEntidad1New((Entidad)request.getExtendedData().get("entidad1New"));
		command.setEntidad2New((Entidad)request.getExtendedData().get("entidad2New"));
		command.setEntidad3New((Entidad)request.getExtendedData().get("entidad3New"));
		// Raw HashMap cast; a missing "card" entry gives null.
		command.setCard((HashMap)request.getExtendedData().get("card"));
		command.setModel(relacion);
		
		return command;
	}

	private Command createAddEditRelacion(Request request) 
	{
		AddEditRelacionCommand command = new AddEditRelacionCommand();
		
		// Adding starts from a fresh Relacion, not the host's model, and hands it to the command
		// as its model.
		Relacion relacion = new Relacion();
		
		command.setNombreNew((String)request.getExtendedData().get("nombreNew"));
		command.setEntidad1New((Entidad)request.getExtendedData().get("entidad1New"));
		command.setEntidad2New((Entidad)request.getExtendedData().get("entidad2New"));
		command.setEntidad3New((Entidad)request.getExtendedData().get("entidad3New"));
		command.setCard((HashMap)request.getExtendedData().get("card"));
		command.setModel(relacion);
		
		return command;
	}

}
