/*
 * Finalizes the document from the workbench menu and guards against two cases. If the simple
 * editor's document text is empty, it only shows a notice. If the diagram is already marked as
 * finalized, it shows a different notice. Otherwise it saves, finalizes the diagram and the
 * editors, creates a new file, confirms with a dialog and then sets the finalized flag.
 */
package zalmenix.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.SimpleDocumentProvider;
import zalmenix.editors.util.LoadSaveUtils;
import zalmenix.interfaz.util.MensajesConstant;
import zalmenix.modelo.Diagrama;

public class FinalizarAction2 extends Action implements IWorkbenchWindowActionDelegate {

	@Override
	public void dispose() {
		
	}

	@Override
	public void init(IWorkbenchWindow window) {
		
	}

	@Override
	public void run(IAction action) {
		
		// The editor's document provider must be a SimpleDocumentProvider for this cast to
		// succeed. An empty text means there is nothing to save.
		Boolean noExisteTexto=((SimpleDocumentProvider)AdministradorEditors.getInstance().getSimpleEditor()
				.getDocumentProvider()).getTexto().isEmpty();
		
		if (noExisteTexto){
			MessageDialog.openInformation(AdministradorEditors
					.getInstance().getGraphicalEditor().getSite().getShell(),
					"Información ",
					"Antes de guardar debe completar una especificación o crear un modelo. ");
			
		}
		else{
		
		// Only the first successful run performs the save-and-finalize sequence, because the flag
		// checked here is set further down.
		if (!Diagrama.getInstance().getFinalizado()){
			AdministradorEditors.getInstance().doSave();
		Diagrama.getInstance().finalizar();
		
		AdministradorEditors.getInstance().finalizar();
		
		LoadSaveUtils.createNewFile();
		String[] buttons = { MensajesConstant.respuestaOK };
		MessageDialog d = new MessageDialog(AdministradorEditors.getInstance()
				.getPage().getWorkbenchWindow().getShell(),
				MensajesConstant.tituloMensajes, null,
				"El documento ha sido finalizado correctamente.  \n",
				MessageDialog.INFORMATION, buttons, 0);
		
		d.open();


		// The flag is set only after the confirmation dialog closes, so any later run takes the
		// "already finalized" branch.
		Diagrama.getInstance().setFinalizado(true);
		}
		else{
			MessageDialog.openInformation(AdministradorEditors
					.getInstance().getGraphicalEditor().getSite().getShell(),
					"FINALIZAR",
					"El diagrama ya ha sido finalizado. \n ");
			
			
		}
		}
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		
	}

}
