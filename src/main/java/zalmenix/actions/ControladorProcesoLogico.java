package zalmenix.actions;

import org.eclipse.jface.dialogs.MessageDialog;

import zalmenix.editors.AdministradorEditors;
import zalmenix.modelo.ObjetoCaser;

/**
 * Runs the three steps in a fixed order: composite attributes, then multivalued attributes, then
 * hierarchies. Each step must report fin before the next one starts.
 */
public class ControladorProcesoLogico {

	boolean fin=false;
	private boolean inicio=false;
	private static ControladorProcesoLogico instance;
	
	private boolean eliminarCompuestos= true;
	private boolean eliminarPolivalentes= true;
	private boolean eliminarJerarquias= true;
	
	public static ControladorProcesoLogico getInstance()
	{
		if (instance == null) 
		{
			instance = new ControladorProcesoLogico();
		}
		return instance;
	}
	
	public void setInstance(ControladorProcesoLogico con) {
		instance = con;
		
	}
	
	public void setFin(boolean finalizo) {
		this.fin = finalizo;
	}
	
	public boolean getfin() {
		return this.fin;
	}
	
	//avanza un paso del pasaje al Modelo Lógico
	public void inicioProceso() {
		ControladorProcesoCompuesto conC = ControladorProcesoCompuesto.getInstance();
		//si el último no terminó, no puede entrar en otro
		if (!conC.finCompuesto()){
			//si no hay compuesto, da cartel y cierra el log. sino, lo hace.
			procesoCompuesto(conC);
		}
		else {
			ControladorProcesoPolivalente conP = ControladorProcesoPolivalente.getInstance();
			if (!conP.finPolivalente()){
				//si no hay polivalente, da cartel y cierra el log. sino, lo hace.
				procesoPolivalente(conP);
			}
			else {
				ControladorProcesoJerarquia conJ =ControladorProcesoJerarquia.getInstance();
				if (!conJ.finJerarquia()){
					conJ.inicioJerarquia();
					//si no hay jerarquía, da cartel y cierra el log. sino, la hace.
					procesoJerarquias(conJ);
				}
				else {
					// Only reached after all three step controllers report they are finished.
					this.fin=true;
					MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "Proceso de pasaje al Modelo Lógico:", "Finalizó el pasaje al Modelo Lógico.");
				}				
			}
		}
	    
	}
	
	/**
	 * Runs all steps with no pause. Each loop ends only when its step's ejecuto or finLog call
	 * sets the fin flag, so a step that never reports "none left" keeps the loop running.
	 */
	public void corroProcesoDesdeOpenFileAction() {
		//corre todos los pasos hasta terminar.
			ControladorProcesoCompuesto conC = ControladorProcesoCompuesto.getInstance();
			while (!conC.finCompuesto()){
				procesoCompuestoDesdeOpen(conC);
			}
			ControladorProcesoPolivalente conP = ControladorProcesoPolivalente.getInstance();
			while (!conP.finPolivalente()){
				procesoPolivalenteDesdeOpen(conP);
			}
			ControladorProcesoJerarquia conJ =ControladorProcesoJerarquia.getInstance();
			while (!conJ.finJerarquia()){
				// inicioJerarquia shows the step 3 dialog once, even on this path without dialogs.
				conJ.inicioJerarquia();
					procesoJerarquiasDesdeOpen(conJ);
			}
		this.fin=true;	
	}

	public void procesoJerarquias(ControladorProcesoJerarquia conJ) {
		conJ.inicioJerarquia();
		//compara hasta que encuentre uno que tenga jerarquía. este lo marca para que se elimine, y vuelve a hacer el hayJerarquia para la pr´xima ejecución.
		if (this.hayJerarquia()){
			//en crearDeshacer va el tipo y el objeto!!!
			this.crearDeshacer("J", conJ.getObjeto());
			conJ.ejecutoJerarquia();
		}
		else{
			MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "Proceso de pasaje al Modelo Lógico:", "No hay jerarquías para eliminar. \n "); 
			// No hierarchy is left, so ejecutoJerarquia goes to its else branch and calls
			// finLogJerarquia, closing step 3.
			conJ.ejecutoJerarquia();
		}
	}
	
	public void procesoJerarquiasDesdeOpen(ControladorProcesoJerarquia conJ) {
		conJ.inicioJerarquia();
		//compara hasta que encuentre uno que tenga jerarquía. este lo marca para que se elimine, y vuelve a hacer el hayJerarquia para la pr´xima ejecución.
		if (this.hayJerarquia()){
			//en crearDeshacer va el tipo y el objeto!!!
			this.crearDeshacer("J", conJ.getObjeto());
			conJ.ejecutoJerarquiaDesdeOpen();
		}
		else{
			conJ.ejecutoJerarquia();
		}
	}

	public void procesoCompuesto(ControladorProcesoCompuesto conC) {
		this.inicio=true;
		conC.inicioCompuesto();
		//compara  hasta que encuentre uno que tenga atributo compuesto. este lo marca para que se elimine, y vuelve a hacer el hayCompuesto para la pr´xima ejecución.
		if (this.hayCompuesto()){
			//en crearDeshacer va el tipo y el objeto!!!
			this.crearDeshacer("C", conC.getObjeto());
			conC.ejecutoCompuesto();
		}
		else {
			MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "Proceso de pasaje al Modelo Lógico:", "No hay atributos compuestos para eliminar."); 
			conC.finLogCompuesto();
		}
	}

	public void procesoCompuestoDesdeOpen(ControladorProcesoCompuesto conC) {
		this.inicio=true;
		// Marks the step as started without the dialog that inicioCompuesto would show.
		conC.comienzoCompuestoDesdeOpen();
		//compara  hasta que encuentre uno que tenga atributo compuesto. este lo marca para que se elimine, y vuelve a hacer el hayCompuesto para la pr´xima ejecución.
		if (this.hayCompuesto()){
			//en crearDeshacer va el tipo y el objeto!!!
			this.crearDeshacer("C", conC.getObjeto());
			conC.ejecutoCompuestoDesdeOpen();
		}
		else {
			conC.finLogCompuesto();
		}
	}

	public void procesoPolivalente(ControladorProcesoPolivalente conP) {
		conP.inicioPolivalente();
		//compara  hasta que encuentre uno que tenga atributo polivalente. este lo marca para que se elimine, y vuelve a hacer el hayPolivalente para la pr´xima ejecución.
		if (this.hayPolivalente()){
			//en crearDeshacer va el tipo y el objeto!!!
			this.crearDeshacer("P", conP.getObjeto());
			conP.ejecutoPolivalente();
		}
		else {
			MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "Proceso de pasaje al Modelo Lógico:", "No hay atributos polivalentes para eliminar."); 
			conP.finLogPolivalente();
		}
	}

	public void procesoPolivalenteDesdeOpen(ControladorProcesoPolivalente conP) {
		conP.inicioPolivalente();
		//compara  hasta que encuentre uno que tenga atributo polivalente. este lo marca para que se elimine, y vuelve a hacer el hayPolivalente para la pr´xima ejecución.
		if (this.hayPolivalente()){
			//en crearDeshacer va el tipo y el objeto!!!
			this.crearDeshacer("P", conP.getObjeto());
			conP.ejecutoPolivalenteDesdeOpen();
		}
		else {
			conP.finLogPolivalente();
		}
	}

	public boolean hayCompuesto() {
		boolean ok=false;
		ok = ControladorProcesoCompuesto.getInstance().hayCompuesto();
		return ok;
	}

	public boolean hayPolivalente() {
		boolean ok=false;
		ok = ControladorProcesoPolivalente.getInstance().hayPolivalente();
		return ok;
	}
	
	public boolean hayJerarquia() {
		boolean ok=false;
		ok = ControladorProcesoJerarquia.getInstance().hayJerarquia();
		return ok;
	}

	public String ultimoTipo() {
		// Type code of the last undo entry: "C", "P" or "J" as pushed by crearDeshacer.
		return ControladorDeshacer.getInstance().tipoUltimoDeshacer;
	}
	
	public void crearDeshacer(String tipo, ObjetoCaser objeto) {
		ControladorDeshacer conDes = ControladorDeshacer.getInstance();
		conDes.agregarNuevoDeshacer(tipo, objeto);
	}
	
	public boolean finProcesoLogico() {
		return this.fin;
	}

	public boolean beginProcesoLogico() {
		return this.inicio;
	}

	public boolean evaluoCompuestos() {
		boolean ok = false;
		return ok;
	}
	
	public boolean evaluoPolivalentes() {
		boolean ok = false;
		return ok;
	}
	
	public boolean evaluoJerarquias() {
		boolean ok = false;
		return ok;
	}

	
}
