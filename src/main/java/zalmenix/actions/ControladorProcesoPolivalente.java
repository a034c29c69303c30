package zalmenix.actions;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.dialogs.MessageDialog;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.FileOutHtml;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.ObjetoCaser;

/**
 * Runs the second step of the move to the logical model, which removes multivalued attributes. It
 * follows the same shared-instance pattern as the other step controllers. hayPolivalente scans the
 * same diagram list used for composite attributes and keeps the first multivalued attribute found
 * in objeto. The ejecuto methods process objects until one reports a change. finLogPolivalente
 * closes the step, logging "none found" only when no pass ever changed anything.
 */
public class ControladorProcesoPolivalente {

	/**
	 * Also exposed through comenzoPolivalente; nothing here sets it back to false.
	 */
	private boolean inicioPolivalente=false;
	private boolean finPolivalente=false;
	/**
	 * Stays true once any pass has reported a change.
	 */
	private boolean huboCambioPolivalente=false;
	private static ControladorProcesoPolivalente instance;
	
	//para un atributo polivalente
	public ObjetoCaser objeto;

	/**
	 * Creates the controller on first use; every later caller shares its flags and objeto.
	 */
	public static ControladorProcesoPolivalente getInstance()
	{
		if (instance == null) 
		{
			instance = new ControladorProcesoPolivalente();
		}
		return instance;
	}
	
	public static void setInstance(ControladorProcesoPolivalente con) {
		instance = con;
		
	}

	public ObjetoCaser getObjeto() {
		return objeto;
	}

	public void inicioPolivalente(){
		// Ensures the "Paso 2" dialog is shown only on the first advance of this step.
		if (!inicioPolivalente) comienzoPolivalente();
	}
	
	public void comienzoPolivalente() {
		MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "Proceso de pasaje al Modelo Lógico:", "Paso 2: Eliminación de Atributos Polivalentes. \n "); 
		this.inicioPolivalente = true;
	}

	public void ejecutoPolivalente() {
		//ejecuta el procedimiento para cada uno de los atributos polivalentes, hasta que no encuentre más:
		boolean ok=false;
		// Walks a shallow clone, so processing can change the diagram's list without breaking the
		// iterator.
		Iterator<ObjetoCaser> childrens = ((ArrayList<ObjetoCaser>)Diagrama.getInstance().getEntidadesRelacionesAtCompuestos().clone()).iterator();
		while(childrens.hasNext()&& !ok){
			ObjetoCaser objCaser =(ObjetoCaser) childrens.next();
			// The loop exits on the first true, so ok is always false when passed in and at most
			// one object changes per call.
			ok = objCaser.procesaAtributoPolivalente(ok);
			this.huboCambioPolivalente=this.huboCambioPolivalente || ok;
		}
		
	}
	
	//el ok cuando es true devuelve el cambio
	public void ejecutoPolivalenteDesdeOpen() {
		//ejecuta el procedimiento para cada uno de los atributos polivalentes, hasta que no encuentre más:
		boolean ok=false;
		// Repeats ejecutoPolivalente exactly, with no dialogs of its own.
		Iterator<ObjetoCaser> childrens = ((ArrayList<ObjetoCaser>)Diagrama.getInstance().getEntidadesRelacionesAtCompuestos().clone()).iterator();
		while(childrens.hasNext()&& !ok){
			ObjetoCaser objCaser =(ObjetoCaser) childrens.next();
			ok = objCaser.procesaAtributoPolivalente(ok);
			this.huboCambioPolivalente=this.huboCambioPolivalente || ok;
		}
		
	}

	public boolean hayPolivalente() {
		boolean ok=false;
		
		Iterator<ObjetoCaser> childrens = ((ArrayList<ObjetoCaser>)Diagrama.getInstance().getEntidadesRelacionesAtCompuestos().clone()).iterator();
		while(childrens.hasNext()&& !ok){
			ObjetoCaser objCaser =(ObjetoCaser) childrens.next();
			ok = objCaser.tienePolivalente();
			// Takes damePolivalente from the first object that reports one; if none matches,
			// objeto keeps its earlier value.
			if (ok) this.objeto = objCaser.damePolivalente();
		}
		return ok;
	}
	
	/**
	 * Writes its message into the multivalued part of the HTML log.
	 */
	public void finLogPolivalente() {
		if (!huboCambioPolivalente) {
			FileOutHtml logh = FileOutHtml.getInstance();
			logh.addTextP("No se encontraron atributos polivalentes para eliminar.");
		}
		this.finPolivalente=true;
	}

	public boolean finPolivalente() {
		return this.finPolivalente;
	}

	public boolean comenzoPolivalente() {
		return this.inicioPolivalente;
	}

	public void controlPolivalentes()
	{
		
	}

	/**
	 * Setting false lets callers treat the step as unfinished again; finLogPolivalente sets it
	 * back to true.
	 */
	public void setFinPolivalente(boolean valor) {
		this.finPolivalente=valor;		
	}

}
