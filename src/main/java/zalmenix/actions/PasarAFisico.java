/*
 * Runs the conversion of a finished logical model to the physical model. run continues only when
 * Diagrama has a diagram type that is logical (isMLAN) but not yet physical, and
 * ControladorProcesoLogico.fin is true. It then copies the logical diagram file, removes external
 * identifiers and asks through a wizard how relations become tables. Next it turns entities into
 * tables, writes the table file and log, opens the physical editors once and reopens the copied
 * logical diagram. Finally it marks the diagram type as MFAN.
 */
package zalmenix.actions;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import zalmenix.EditorInputGraphical;
import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.FileOutHtml;
import zalmenix.exceptions.OpenEditorException;
import zalmenix.interfaz.EleccionPasajeFisico;
import zalmenix.interfaz.util.WizardConceptualDialog1;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.MFAN;
import zalmenix.modelo.Relacion;
import zalmenix.modelo.TablasFisicoDibujar;

public class PasarAFisico extends Action implements IWorkbenchWindowActionDelegate {
    public IWorkbenchWindow fWindow;
    private int primerPasaje=0;
    /**
     * Set by eleccionPasajeFisico; it is false after a cancelled wizard, which stops run before
     * entities are turned into tables.
     */
    private boolean pasajeElegido;
    
    public String nombreArchivo;
    public void run() {    	
       
    	// setcomenzoLog(0) runs on every invocation, before any check, so it also happens when the
    	// run is rejected below.
    	Diagrama.getInstance().setcomenzoLog(0);
    	
    	if (Diagrama.getInstance().getTipoDiagrama() == null) { //Si no se ha creado el TipoDiagrama es porque no se ha pasado a MLogicoAN.
    		MessageDialog.openInformation(
    				AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
    				"Proceso de pasaje al Modelo Físico:",
    				"Para pasar el modelo a Físico, antes debe pasar al modelo Lógico. \n ");
    	}else {
    		// A type that is neither physical nor logical gets the same message as a missing type.
    		if (!Diagrama.getInstance().getTipoDiagrama().isMFAN() &&
    				!Diagrama.getInstance().getTipoDiagrama().isMLAN()) {
    			MessageDialog.openInformation(
    					AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
    					"Proceso de pasaje al Modelo Físico:",
    					"Para pasar el modelo a Físico, antes debe pasar al modelo Lógico. \n ");
    		} else if (Diagrama.getInstance().getTipoDiagrama().isMFAN()) {
    			MessageDialog.openInformation(
    					AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
    					"Proceso de pasaje al Modelo Físico:",
    					"El modelo ya ha sido pasado al Modelo Físico.");
    		} else {
    			     
    			if (ControladorProcesoLogico.getInstance().fin==true) {
    				copioDiagrama();
    				eliminoIdExternos();
    				eleccionPasajeFisico();
    				// On cancel, the copy made by copioDiagrama and the removal of external
    				// identifiers have already happened and are not undone.
    				if (!pasajeElegido) return;
    				// Relations were already turned into tables inside eleccionPasajeFisico;
    				// entities follow here.
    				pasoEntidadesAtabla();
    				escriboTablas();
    				primerAbro();
                	abroDiagrama();
                	
    			}
    			else 
    			   MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
    			   		"Proceso de pasaje al Modelo Físico:",
               			
                  	   		"Para realizar el proceso físico, debe finalizar el proceso lógico. \n ");                			
    		}
    		
    	}
    }   
    
    /**
     * Option A passes 1 to pasoRelacionesAtabla and option B passes 2. The two options are tested
     * independently, so if both were set, relations would be processed twice, and if neither is
     * set, none are.
     */
    public void eleccionPasajeFisico() {
    	
    	 EleccionPasajeFisico wizard = new EleccionPasajeFisico("");

    	    WizardConceptualDialog1 dialog = new WizardConceptualDialog1(null, wizard);

    	    dialog.create();
    	    dialog.setTitle("Elección de pasaje a Físico.");
    	    dialog.setMessage("Elija cual de las siguientes opciones quiere utilizar para el pasaje al modelo físico.");
    	    // The size is set after create(), because the dialog's shell exists only from then on.
    	    dialog.getShell().setSize(450, 350);
    	    // If the wizard is cancelled no relation becomes a table and the later steps do not
    	    // run.
    	    pasajeElegido = dialog.open() == WizardDialog.OK;
    	    if (pasajeElegido) {
    	      if (wizard.getOpcA()) { 
    	    	FileOutHtml.getInstance().setTextoLog("Se tomó la desición de pasar al modelo físico en un único paso.");
    	    	pasoRelacionesAtabla(1);      	    	
    	      } 
    	      if (wizard.getOpcB()) {
    	    	FileOutHtml.getInstance().setTextoLog("Se tomó la desición de pasar al modelo físico paso a paso.");
      			pasoRelacionesAtabla(2);
    	      }
    	    }
    	  
    	
    }
    
    public void escriboTablas() {
    	
    	 TablasFisicoDibujar.getInstance().armarArchivo();
    	 TablasFisicoDibujar.getInstance().armarArchivoLog(); 

    }
    
    public void primerAbro() {
		// primerPasaje works as a once-only flag: the physical editors open on the first
		// successful call and are not reopened later by this instance. If opening throws, the flag
		// stays 0 and the next run tries again.
		if (this.getPrimerPasaje()==0){	
			IWorkbenchPage fw = this.fWindow.getActivePage();
				try {
					AdministradorEditors.getInstance().abrirEditorsFisico(fw);
					this.setPrimerPasaje(1);					
				} catch (OpenEditorException e) {
					e.printStackTrace();
				}                       
				
		}
    }
    
    /**
     * comienzoFisico, finFisico and completoTablas each build a new FileOutHtml named
     * "PasajeFisico"; only comienzoFisico also hands over the shared instance.
     */
    public void comienzoFisico() {
    	FileOutHtml arch= new FileOutHtml("PasajeFisico");
		arch.comienzoFisico(FileOutHtml.getInstance());
    }
    
    public void eliminoIdExternos() {    	
    	
    	/*MAPEO DE IDENTIFICADORES EXTERNOS*/
    	EliminarIdExternos procIdExternos= new EliminarIdExternos();		    	
		procIdExternos.run();
    	
    }
    
    public void finFisico(){
   	  FileOutHtml arch= new FileOutHtml("PasajeFisico");
		arch.finFisico();
    }
    
    public void completoTablas() {
    	FileOutHtml arch= new FileOutHtml("PasajeFisico");
		arch.completoTablas();
    }
    
    /**
     * Opens the physical editors without checking primerPasaje, unlike primerAbro.
     */
    public void abrirPestaña() {
    	IWorkbenchPage fw = this.fWindow.getActivePage();
		try {
			AdministradorEditors.getInstance().abrirEditorsFisico(fw);
		} catch (OpenEditorException e) {
			e.printStackTrace();
		}     
    }
    
    public void copioDiagrama() {
   	
    	// The logical diagram file comes from the current graphical editor's input, so a graphical
    	// editor must be registered.
    	File file = ((EditorInputGraphical) (AdministradorEditors.getInstance().getGraphicalEditor().getEditorInput())).getFiles();
    	 
     	try {
     		 // The returned name is kept in nombreArchivo for abroDiagrama and also stored on the
     		 // Diagrama; on failure, nombreArchivo keeps its previous value.
     		 nombreArchivo = AdministradorEditors.getInstance().copioModeloLogico(AdministradorEditors.getInstance().getPage(), file);
     		 Diagrama.getInstance().setarchivoLogico(nombreArchivo);
		} catch (OpenEditorException e) {			
			e.printStackTrace();
		}
   	
   }
   public void abroDiagrama() {
	   
	    File file = ((EditorInputGraphical) (AdministradorEditors.getInstance().getGraphicalEditor().getEditorInput())).getFiles();
	 	
		try {
		     // Reopens using the copied file name set by copioDiagrama and passes this action
		     // along.
		     AdministradorEditors.getInstance().abrirModeloLogico(AdministradorEditors.getInstance().getPage(), file, nombreArchivo, this);
	   } catch (OpenEditorException e) {
	    e.printStackTrace();
	     }
	     
	     //Cambio la bandera que indica que el diagrama ya fué pasado al Modelo Fisico.
	     Diagrama.getInstance().setTipoDiagrama(new MFAN());
   }
   
   // funcion que paso las entidades a tabla
   public void pasoEntidadesAtabla(){
       // Iterating a shallow copy keeps the loop valid even if armarTabla changes the diagram's
       // entity list. An entity whose name is already a table name is skipped, so each entity
       // yields at most one table here.
       @SuppressWarnings("unchecked") Iterator<Entidad> entidades = ((ArrayList<Entidad>)Diagrama.getInstance().getEntidades().clone()).iterator();
       while (entidades.hasNext()){
    	 TablasFisicoDibujar tab = TablasFisicoDibujar.getInstance();
       	 Entidad entidad = entidades.next();
       	 if (!tab.existeNombreTabla(entidad.getNombre()))
       	   entidad.armarTabla("");
       	 }
   }
   // funcion que paso las relaciones a tabla
   public void pasoRelacionesAtabla(int opc){	
	   // The loop also runs over a shallow copy; opc is the wizard's choice, 1 or 2, and is passed
	   // unchanged to each relation.
	   @SuppressWarnings("unchecked") Iterator<Relacion> relaciones = ((ArrayList<Relacion>)Diagrama.getInstance().getRelaciones().clone()).iterator();
       while (relaciones.hasNext()){
       	 Relacion relacion = relaciones.next();       	 
       	 relacion.armarTabla(opc);
       	 }
    
   }
   
   
public int getPrimerPasaje() {
	return primerPasaje;
}



public void setPrimerPasaje(int primerPasaje) {
	this.primerPasaje = primerPasaje;
}

   
    public PasarAFisico() {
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
