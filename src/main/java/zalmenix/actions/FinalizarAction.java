/*
 * Finalizes the current document. run() saves through AdministradorEditors, finalizes both the
 * diagram and the editors, creates a new file and then shows a modal confirmation. The action is
 * enabled only while Diagrama.isMCAN() is true.
 */
package zalmenix.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.actions.ActionFactory;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.util.LoadSaveUtils;
import zalmenix.interfaz.util.MensajesConstant;
import zalmenix.modelo.Diagrama;

public class FinalizarAction extends Action implements ActionFactory.IWorkbenchAction {

	
	public FinalizarAction() {
		super();
	}
	
	public FinalizarAction(String s, ImageDescriptor i) {
		super(s, i);
	}
	
	
	public void run() {
	
		// Saving comes first, so the content is written before Diagrama and the editors are
		// finalized.
		AdministradorEditors.getInstance().doSave();
		Diagrama.getInstance().finalizar();
		
		AdministradorEditors.getInstance().finalizar();
		
		LoadSaveUtils.createNewFile();
		String[] buttons = { MensajesConstant.respuestaOK };
		MessageDialog d = new MessageDialog(AdministradorEditors.getInstance()
				.getPage().getWorkbenchWindow().getShell(),
				MensajesConstant.tituloMensajes, null,
				"El documento ha sido finalizado correctamente. \n ",
				MessageDialog.INFORMATION, buttons, 0);
		
		d.open();



	}
	
	public void dispose() {
		
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		
		Diagrama.getInstance().isMCAN();
	}
	/**
	 * The enabled flag stored by setEnabled is not consulted here, so enablement always reflects
	 * isMCAN() at the moment of the query.
	 */
	public boolean isEnabled() {
		return Diagrama.getInstance().isMCAN();
	}


}
