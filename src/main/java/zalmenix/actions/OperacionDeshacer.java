/*
 * Undoes the last recorded step of the logical-model conversion after the user confirms it. run
 * checks three conditions in order: the logical process has begun, it has not finished (fin is
 * false), and ControladorDeshacer holds at least one step. When a check fails, it shows an
 * information dialog on the graphical editor's shell. After confirmation, ControladorDeshacer
 * undoes its last operation, and a PartInitException from that is only printed.
 */
package zalmenix.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;

import zalmenix.editors.AdministradorEditors;
import zalmenix.exceptions.OpenEditorException;
import zalmenix.interfaz.util.MensajesConstant;

public class OperacionDeshacer extends Action implements IWorkbenchWindowActionDelegate {
    public IWorkbenchWindow fWindow;
    private int primerPasaje=0;
    
    public String nombreArchivo;
    public void run() {    	
		try {
			ControladorProcesoLogico con=ControladorProcesoLogico.getInstance();
			if (!con.beginProcesoLogico()){
				MessageDialog.openInformation(AdministradorEditors.getInstance()
						.getGraphicalEditor().getSite().getShell(),
						"Proceso de pasaje al Modelo Lógico:",
						"Primero debe presiona el botón correspondiente al pasaje lógico para comenzar el proceso. \n ");
			}
			else{
				if (puedoDeshacer()==true){
				   // A value of posUltimoDeshacer above zero means there is something to undo; at
				   // zero the "nothing to undo" message is shown instead.
				   if (ControladorDeshacer.getInstance().posUltimoDeshacer() > 0){
					   // Index 0 is the first button (respuestaSi), so only that answer undoes;
					   // the other button or closing the dialog returns a different value, and
					   // nothing happens.
					   if (this.msjDeshacer()==0){
						   //Deshago la ultima operacion
						   ControladorDeshacer conDes=ControladorDeshacer.getInstance();
						   try {
							conDes.deshacerOperacion();
						} catch (PartInitException e) {
							e.printStackTrace();
						}  
					   }
				   } 
				   else
					   MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),"Proceso de pasaje al Modelo Lógico:","No hay operaciones para deshacer. \n ");
			}
			else
				   MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),"DESHACER:","Solo es posible deshacer las operaciones antes de finalizar el modelo lógico. \n ");
			}
		} catch (OpenEditorException e) {
			e.printStackTrace();
		}     
    }
    
    
    
    /**
     * Undo is allowed only while ControladorProcesoLogico.fin is false; OpenFileAction sets it to
     * true after replaying a loaded "cml" file.
     */
    public boolean puedoDeshacer(){
    	 boolean ok=false;
    	  if (ControladorProcesoLogico.getInstance().fin==false) ok=true;
    	  return ok;
    }
   
       
  /**
   * The question text is the description stored on the latest undo entry; the method returns the
   * index of the pressed button, and 0, the default, means yes.
   */
  public int msjDeshacer(){
	    
	    	
		    String[] buttons = {MensajesConstant.respuestaSi, MensajesConstant.respuestaNo};
		    MessageDialog d = new MessageDialog(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
		    		" Deshacer paso", 
		        null,
		        ControladorDeshacer.getInstance().getUltimoDeshacer().descripcionOperacionDeshacer,  MessageDialog.QUESTION, buttons, 0);
		    int yes = d.open();
		    return yes;
	    
	    
	 }

public int getPrimerPasaje() {
	return primerPasaje;
}



public void setPrimerPasaje(int primerPasaje) {
	this.primerPasaje = primerPasaje;
}

   
    public OperacionDeshacer() {
		super();
		setEnabled(true);
	}

    public void dispose() {
        fWindow = null;
    }

    public void init(IWorkbenchWindow window) {
        fWindow = window;
    }

    public void run(IAction action) {
       
        run();
    }

    public void selectionChanged(IAction action, ISelection selection) {
    }
}
