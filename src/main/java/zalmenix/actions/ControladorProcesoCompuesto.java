/*
 * Runs the first step of the move to the logical model, which removes composite attributes. It is
 * a lazily created shared instance, so its flags carry over from one call to the next.
 * hayCompuesto finds the first object that reports a composite attribute and keeps it in objeto.
 * The ejecuto methods then process objects until one reports a change. finLogCompuesto closes the
 * step, writing a "none found" line to the HTML log only if no pass ever changed anything.
 */
package zalmenix.actions;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.dialogs.MessageDialog;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.FileOutHtml;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.ObjetoCaser;

public class ControladorProcesoCompuesto {
	
	/**
	 * Becomes true once the step has started, either through the intro dialog or through
	 * comienzoCompuestoDesdeOpen; nothing in this class sets it back to false.
	 */
	private boolean inicioCompuesto=false;
	private boolean finCompuesto=false;
	/**
	 * Stays true once any pass has reported a change, and finLogCompuesto reads it to decide
	 * whether to log that nothing was found.
	 */
	private boolean huboCambioCompuesto=false;
	private static ControladorProcesoCompuesto instance;
	
	//para un atributo compuesto:
	public ObjetoCaser objeto;

	public ObjetoCaser getObjeto() {
		return objeto;
	}

	/**
	 * Builds the instance on the first call; later calls return that same object until setInstance
	 * replaces it.
	 */
	public static ControladorProcesoCompuesto getInstance()
	{
		if (instance == null)
		{	
			instance = new ControladorProcesoCompuesto();
		}
		return instance;
	}

	/**
	 * Passing null makes the next getInstance build a fresh controller with every flag false and
	 * objeto null.
	 */
	public static void setInstance(ControladorProcesoCompuesto con) {
		instance = con;
	}

	public void setFinCompuesto(boolean valor) {
		this.finCompuesto=valor;
	}
	
	public void inicioCompuesto() {
		// The guard makes the "Paso 1" dialog appear only once, however many times the step is
		// advanced.
		if (!inicioCompuesto) comienzoCompuesto();
	}

	public void comienzoCompuesto() {
		MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "Proceso de pasaje al Modelo Lógico:", "Paso 1: Eliminación de Atributos Compuestos.  \n "); 
		this.inicioCompuesto = true;
	}
	
	/**
	 * Marks the step as started without opening a dialog.
	 */
	public void comienzoCompuestoDesdeOpen() {
		this.inicioCompuesto = true;
	}
	
	public void ejecutoCompuesto() {
		//ejecuta el procedimiento para cada uno de los atributos compuestos, hasta que no encuentre más:
		boolean ok=false;
		// The loop walks a shallow clone of the list, so the processing can add to or remove from
		// the diagram's own list without the iterator throwing ConcurrentModificationException.
		Iterator<ObjetoCaser> childrens = ((ArrayList<ObjetoCaser>)Diagrama.getInstance().getEntidadesRelacionesAtCompuestos().clone()).iterator();
		while(childrens.hasNext()&& !ok){
			ObjetoCaser objCaser =(ObjetoCaser) childrens.next();
			// ok is always false when passed in here, because the loop exits as soon as it turns
			// true; at most one object per call reports a change.
			ok = objCaser.procesaAtributoCompuesto(ok);
			this.huboCambioCompuesto = this.huboCambioCompuesto || ok;
		}
	}

	//el ok cuando es true devuelve el cambio
	public void ejecutoCompuestoDesdeOpen() {
		//ejecuta el procedimiento para cada uno de los atributos compuestos, hasta que no encuentre más:
		boolean ok=false;
		Iterator <ObjetoCaser>childrens = ((ArrayList<ObjetoCaser>)Diagrama.getInstance().getEntidadesRelacionesAtCompuestos().clone()).iterator();
		while(childrens.hasNext()&& !ok){
			ObjetoCaser objCaser =(ObjetoCaser) childrens.next();
			ok = objCaser.procesaAtributoCompuesto(ok);
			this.huboCambioCompuesto = this.huboCambioCompuesto || ok;
		}
	}

	public void ejecutoCompuestoDeshacer() {
		//ejecuta el procedimiento para cada uno de los atributos compuestos, hasta que no encuentre más:
		boolean ok=false;
		Iterator<ObjetoCaser> childrens = ((ArrayList<ObjetoCaser>)Diagrama.getInstance().getEntidadesRelacionesAtCompuestos().clone()).iterator();
		while(childrens.hasNext()&& !ok){
			ObjetoCaser objCaser =(ObjetoCaser) childrens.next();
			// Works like ejecutoCompuesto but calls the undo variant on each object.
			ok = objCaser.procesaAtributoCompuestoDeshacer(ok);
			this.huboCambioCompuesto = this.huboCambioCompuesto || ok;
		}
	}
	
	public boolean hayCompuesto() {
		boolean ok=false;
		
		Iterator<ObjetoCaser> childrens = ((ArrayList<ObjetoCaser>)Diagrama.getInstance().getEntidadesRelacionesAtCompuestos().clone()).iterator();
		while(childrens.hasNext()&& !ok){
			ObjetoCaser objCaser =(ObjetoCaser) childrens.next();
			ok = objCaser.tieneAtrCompuesto();
			// objeto is assigned only on a match; when nothing matches it keeps the value from an
			// earlier scan.
			if (ok) this.objeto=objCaser.dameAtrCompuesto();
		}
		return ok;
	}

	/**
	 * Sets finCompuesto so callers that check finCompuesto stop advancing this step.
	 */
	public void finLogCompuesto() {
		if (!huboCambioCompuesto) {
			FileOutHtml logh = FileOutHtml.getInstance();
			logh.addTextC("No se encontraron atributos compuestos para eliminar.");
		}
		this.finCompuesto=true;
	}

	public boolean finCompuesto() {
		return this.finCompuesto;
	}

	
	public void controlCompuestos()
	{
		
	}
	
	
}
