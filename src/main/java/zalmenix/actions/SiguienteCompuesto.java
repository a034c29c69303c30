/*
 * Moves the logical-model pass on by one step each time the action is chosen. run asks the
 * ControladorProcesoLogico singleton whether the pass has begun and whether it has finished. Only
 * a begun, unfinished pass reaches inicioProceso; every other case shows a message instead.
 */
package zalmenix.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import zalmenix.editors.AdministradorEditors;
import zalmenix.modelo.Diagrama;

/**
 * Accion que avanza el proceso de pasaje al Modelo Logico.
 *
 */
public class SiguienteCompuesto extends Action implements
IWorkbenchWindowActionDelegate{
	
	/**
	 * Holds the window given by init until dispose clears it.
	 */
	private IWorkbenchWindow fWindow;

	public SiguienteCompuesto() {
		setEnabled(true);
		
	}
	public void dispose() {
		fWindow = null;
		
	}

	
	
	public void init(IWorkbenchWindow window) {
		fWindow = window;
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.action.IAction#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		run();
	}

	
	public void run() {	
		ControladorProcesoLogico con= ControladorProcesoLogico.getInstance();
				
		// Example: begun true and finished false make this whole test false, so control goes to
		// inicioProceso; finished true, or begun false, leads to one of the messages.
		if (con.finProcesoLogico() || !con.beginProcesoLogico()){
			// A null diagram type means no conceptual model has been finished, and that message is
			// shown whatever the controller's flags are.
			if (Diagrama.getInstance().getTipoDiagrama()!=null){
				if (con.finProcesoLogico()){
				MessageDialog.openInformation(AdministradorEditors.getInstance().
						getGraphicalEditor().getSite().getShell(),
						"Proceso de pasaje al Modelo Lógico:",							
						"El pasaje a Modelo Lógico ha finalizado. \n ");
				}
				else if (con.beginProcesoLogico()){
						
				// This branch and the one below show the same start-the-pass-first text.
				MessageDialog.openInformation(AdministradorEditors.getInstance().
						getGraphicalEditor().getSite().getShell(),
						"Proceso de pasaje al Modelo Lógico:",							
						"Primero debe presiona el botón correspondiente al pasaje lógico para comenzar el proceso. \n ");
			} else {
				MessageDialog.openInformation(AdministradorEditors.getInstance().
						getGraphicalEditor().getSite().getShell(),
						"Proceso de pasaje al Modelo Lógico:",							
						"Primero debe presiona el botón correspondiente al pasaje lógico para comenzar el proceso. \n");
			}
			}
			else{
				MessageDialog.openInformation(AdministradorEditors.getInstance().
						getGraphicalEditor().getSite().getShell(),
						"Proceso de pasaje al Modelo Lógico:",
						"Para pasar el modelo a Lógico, antes debe finalizar el Modelo Conceptual.  \n ");
			}}
		
		else{
			con.inicioProceso();
		}
		
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}}
