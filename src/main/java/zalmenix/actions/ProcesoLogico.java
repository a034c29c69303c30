/*
 * Starts the pass from a finished conceptual model to the logical model, as a workbench action.
 * run reads the diagram type of the shared Diagrama singleton and, in most cases, only explains
 * why the pass cannot start. For a finished conceptual model it reopens the editor's file,
 * switches the type to MLAN, calls ContadorLogico and hands the steps to the
 * ControladorProcesoLogico singleton. corroDesdeOpenFileAction takes the same path without
 * checking the type, and the controller then continues from a file open.
 */
package zalmenix.actions;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import zalmenix.EditorInputGraphical;
import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.FileOutHtml;
import zalmenix.exceptions.OpenEditorException;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.MLAN;

public class ProcesoLogico extends Action implements
		IWorkbenchWindowActionDelegate {
		
	public void run() {
		// A null type means no conceptual model has been finished yet, so the pass does not start.
		if (Diagrama.getInstance().getTipoDiagrama()==null){
			MessageDialog.openInformation(AdministradorEditors.getInstance().
				getGraphicalEditor().getSite().getShell(),
				"Proceso de pasaje al Modelo Lógico:",
				"Para pasar el modelo a Lógico, antes debe finalizar el Modelo Conceptual.  \n ");					
		}	
		else if (Diagrama.getInstance().getTipoDiagrama().isMLAN()
				|| Diagrama.getInstance().getTipoDiagrama().isMFAN()
				){	
			// MLAN means the pass is already under way and continues through the next-step action;
			// MFAN gets the already-done message.
			if (Diagrama.getInstance().getTipoDiagrama().isMLAN()){
			MessageDialog.openInformation(AdministradorEditors.getInstance().
					getGraphicalEditor().getSite().getShell(),
					"Proceso de pasaje al Modelo Lógico:",
					"El pasaje al Modelo Lógico ya comenzó. Presione 'Siguiente paso' para continuar.  \n " );
			}
			else{
			MessageDialog.openInformation(AdministradorEditors.getInstance().
					getGraphicalEditor().getSite().getShell(),
					"Proceso de pasaje al Modelo Lógico:",
					"El modelo ya ha sido pasado al Modelo Lógico.  \n " );
			}
		}
		else if (Diagrama.getInstance().getTipoDiagrama().isMCdef()  || Diagrama.getInstance().getTipoDiagrama().isMLAN()) {   
				 // For a finished conceptual model the editor's file is reopened and the type set
				 // to MLAN before eliminoAtributosCompuestos starts the controller's first step.
				 copioDiagrama();
				 Diagrama.getInstance().setTipoDiagrama(new MLAN());
			ContadorLogico.getInstance().recuperoCompuestosPoliyJerarquias(); 
			eliminoAtributosCompuestos();
		}
		else{
			MessageDialog.openInformation(AdministradorEditors.getInstance().
				getGraphicalEditor().getSite().getShell(),
				"Proceso de pasaje al Modelo Lógico:",
				"Para pasar el modelo a Lógico, antes debe finalizar el Modelo Conceptual. \n ");					
		}
		
	}

	public void corroDesdeOpenFileAction(){
		copioDiagrama();
			
			 Diagrama.getInstance().setTipoDiagrama(new MLAN());
			 
			 ContadorLogico.getInstance().recuperoCompuestosPoliyJerarquias(); 

			ControladorProcesoLogico con= ControladorProcesoLogico.getInstance();
			con.corroProcesoDesdeOpenFileAction();			
	}

	public void copioDiagrama(){
		 
		// The file comes from the graphical editor's input, so the cast needs that input to be an
		// EditorInputGraphical.
		File file = ((EditorInputGraphical)AdministradorEditors.getInstance().
				getGraphicalEditor().getEditorInput()).getFiles();
	try {
		AdministradorEditors.getInstance().abrirModelo(
				AdministradorEditors.getInstance().getPage(), file);
	} catch (OpenEditorException e) {		
		// A failed open is only printed, and the log flag below is still set to 1.
		e.printStackTrace();
	}
	Diagrama.getInstance().setcomenzoLog(1);
	}
	
	public void terminoLog(){
		FileOutHtml logh= FileOutHtml.getInstance(); 
	   
		logh.fin();
		
		logh.fin(); 
	}
	
	public void eliminoAtributosCompuestos(){
		ControladorProcesoLogico con= ControladorProcesoLogico.getInstance();
		con.inicioProceso();	
	}
	
	public void eliminoAtributosPolivalentes(){
		PasarALogico polivalentes= new PasarALogico();
		polivalentes.run();
	}
	
	public void eliminoJerarquias(){
		EliminarJerarquia jerarquias= new EliminarJerarquia();
		jerarquias.run();      
	}
	
	public ProcesoLogico() {
		setEnabled(true);
	}

	
	public void dispose() {
		fWindow = null;
	}

	
	/**
	 * Holds the window given by init until dispose sets it back to null.
	 */
	private IWorkbenchWindow fWindow;

	
	public void init(IWorkbenchWindow window) {
		fWindow = window;
	}

	
	/**
	 * Workbench delegate entry point: the IAction argument is not read, and run() does all the
	 * work.
	 */
	public void run(IAction action) {
		run();
	}
	
	
	public void selectionChanged(IAction action, ISelection selection) {
	}

}
