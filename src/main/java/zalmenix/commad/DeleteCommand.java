/*
 * Deletes a model object from the diagram after asking the user. An attribute connector is first
 * checked against its owning node, and a warning ends the command early when that check refuses.
 * Otherwise a confirmation dialog decides whether the object deletes itself and leaves the
 * Diagrama singleton.
 */
package zalmenix.commad;

import org.eclipse.gef.commands.Command;
import org.eclipse.jface.dialogs.MessageDialog;

import zalmenix.editors.AdministradorEditors;
import zalmenix.interfaz.util.MensajesConstant;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Nodo;
import zalmenix.modelo.ObjetoCaser;

public class DeleteCommand extends Command {

	private ObjetoCaser model;
	private ObjetoCaser parentModel;

	public DeleteCommand() {
	}

	public void execute() {
		System.out.print("-DeleteCommand.execute-");
		 
		if(model instanceof ConectorAtributo){
			// When cantRemoveAtributo on the source node returns false, the warning names that
			// node and execute returns without deleting anything.
			if(!((Nodo) ((ConectorAtributo) model).getSource()).cantRemoveAtributo((ConectorAtributo) model)){
				  MessageDialog
	  		      .openWarning(AdministradorEditors.getInstance().getGraphicalEditor()
	  			.getSite().getShell(), MensajesConstant.tituloMensajes ,
	  			"El atributo forma parte del identificador de la entidad. Para eliminarlo modifique el identificador de " +
	  			((Nodo) ((ConectorAtributo) model).getSource()).getNombre() + ".");
				return;				
			}
		}
		
		 
		// Only a confirmed dialog deletes; cancelling leaves the model and the diagram untouched.
		if (MessageDialog
			.openConfirm(AdministradorEditors.getInstance().getGraphicalEditor()
				.getSite().getShell(), MensajesConstant.tituloMensajes,
				"¿Está seguro que quiere eliminar " + model.getNombre() + "?")) {
			
			model.delete();
			Diagrama.getInstance().removeChild(model);		
		}
	}

	public void setModel(Object model) {
		this.model = (ObjetoCaser) model;
	}

	public void setParentModel(Object model) {
		this.parentModel = (ObjetoCaser) model;
	}

	public void undo() {
	}
}
