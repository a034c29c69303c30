package zalmenix.actions;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.dialogs.MessageDialog;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.FileOutHtml;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.ObjetoCaser;

/**
 * Runs the third step of the move to the logical model, which removes hierarchies. It works as a
 * shared, lazily created instance. hayJerarquia finds the first entity that is a parent with at
 * least one child and keeps it in objeto. ejecutoJerarquia checks again, resolves that one entity,
 * logs a spacer, and queues two messages with ControladorDeshacer. When no hierarchy is left, it
 * closes the step through finLogJerarquia. huboCambioJerarquia decides whether the closing log
 * line says nothing was found.
 */
public class ControladorProcesoJerarquia {
	
	/**
	 * Set by comienzoJerarquia and never cleared here, so the "Paso 3" dialog opens at most once
	 * per instance.
	 */
	private boolean inicioJerarquia=false;
	private boolean finJerarquia=false;
	/**
	 * Stays true once any entity has been resolved.
	 */
	private boolean huboCambioJerarquia=false;
	private static ControladorProcesoJerarquia instance;
	
	//para una jerarquía:
	public ObjetoCaser objeto;

	public ObjetoCaser getObjeto() {
		return objeto;
	}

	public static ControladorProcesoJerarquia getInstance()
	{
		if (instance == null) 
		{
			// A replacement set through setInstance is kept until it is replaced again; null makes
			// the next call build a new controller.
			instance = new ControladorProcesoJerarquia();
		}
		return instance;
	}
	
	public static void setInstance(ControladorProcesoJerarquia con) {
		instance = con;
		
	}
	
	public void inicioJerarquia(){
		if (!inicioJerarquia) comienzoJerarquia();
	}
		
	public void comienzoJerarquia() {
		MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "Proceso de pasaje al Modelo Lógico:", "Paso 3: Eliminación de Jerarquías.  \n "); 
		this.inicioJerarquia=true;
	}
	
	public void ejecutoJerarquia() {
		// A call either resolves one hierarchy or, when none remains, finishes the step right
		// away.
		if (this.hayJerarquia()){
			boolean ok = false;
			//ejecuta el procedimiento para cada uno de las entidades que sean padre, hasta que no encuentre más:
			Iterator <Entidad>childrens = ((ArrayList<Entidad>)Diagrama.getInstance().getEntidades().clone()).iterator();
			// The loop ends after the first qualifying entity, because ok becomes true there.
			while(childrens.hasNext()&& !ok){
				Entidad objCaser =(Entidad) childrens.next();
				//decide jerarquía sólo si tiene hijos
				if (objCaser.isPadre() && objCaser.getRelacionJerarquiaPadre().getHijos().size() > 0)
				{
					// The parent's name is passed to ContadorLogico before decideJerarquia runs on
					// the entity.
					ContadorLogico.getInstance().eliminoEntidad(objCaser.getNombre());
					objCaser.decideJerarquia();
					ok = true;
					this.espacio();
					// Message used after an undo; the name is upper-cased, so a parent named
					// "persona" appears as "PERSONA".
					String msj = "<b>Se deshizo la operación de eliminar la jerarquía de padre "+objCaser.getNombre().toUpperCase()+".</b>";
					ControladorDeshacer.getInstance().agregarMsj(msj);
					// This is the confirmation question for undoing; it contains a line break
					// before "con padre".
					String msj1 = "¿Desea deshacer la eliminación de la jerarquía \n con padre "+objCaser.getNombre().toUpperCase()+"?";
					ControladorDeshacer.getInstance().agregarMsjDeshacer(msj1);
				}
				// Runs for each entity visited, but only a resolved entity can turn the flag on.
				this.huboCambioJerarquia=this.huboCambioJerarquia || ok;
			}
		} else finLogJerarquia();
	}

	/**
	 * Performs the same steps as ejecutoJerarquia, including the log spacer and both undo
	 * messages.
	 */
	public void ejecutoJerarquiaDesdeOpen() {
		if (this.hayJerarquia()){
			
			boolean ok = false;
			//ejecuta el procedimiento para cada uno de las entidades que sean padre, hasta que no encuentre más:
			Iterator <Entidad>childrens = ((ArrayList<Entidad>)Diagrama.getInstance().getEntidades().clone()).iterator();
			while(childrens.hasNext()&& !ok){
				Entidad objCaser =(Entidad) childrens.next();
				//decide jerarquía sólo si tiene hijos
				if (objCaser.isPadre() && objCaser.getRelacionJerarquiaPadre().getHijos().size() > 0)
				{
					ContadorLogico.getInstance().eliminoEntidad(objCaser.getNombre());
					objCaser.decideJerarquia();
					ok = true;
					this.espacio();
					String msj = "<b>Se deshizo la operación de eliminar la jerarquía de padre "+objCaser.getNombre().toUpperCase()+".</b>";
					ControladorDeshacer.getInstance().agregarMsj(msj);
					String msj1 = "¿Desea deshacer la eliminación de la jerarquía \n con padre "+objCaser.getNombre().toUpperCase()+"?";
					ControladorDeshacer.getInstance().agregarMsjDeshacer(msj1);
				}
				this.huboCambioJerarquia=this.huboCambioJerarquia || ok;
			}
		} else finLogJerarquia();
	}

	public boolean hayJerarquia() {
		boolean ok=false;
		
		Iterator<Entidad> childrens = ((ArrayList<Entidad>)Diagrama.getInstance().getEntidades().clone()).iterator();
		while(childrens.hasNext()&& !ok){
			Entidad objCaser =(Entidad) childrens.next();
			// Short-circuit evaluation means getRelacionJerarquiaPadre is called only on parents;
			// a parent with zero children is skipped.
			if (objCaser.isPadre() && objCaser.getRelacionJerarquiaPadre().getHijos().size() > 0)
				{
				ok = true;
				// When nothing matches, objeto keeps whatever an earlier scan stored.
				this.objeto = objCaser;
				}
		}
		return ok;
	}
	
	public void espacio() {
		FileOutHtml logh = FileOutHtml.getInstance();
		// Writes the separator into the hierarchy part of the HTML log before each resolved
		// hierarchy.
		logh.espacioJ();
	}

	public void finLogJerarquia() {
		if (!huboCambioJerarquia) {
		FileOutHtml logh = FileOutHtml.getInstance();
		logh.addTextJ("No se encontraron jerarquías para eliminar.");
		}
		// After this, finJerarquia returns true until setFinJerarquia(false) is called.
		this.finJerarquia=true;
	}
	
	public boolean finJerarquia() {
		return this.finJerarquia;
	}

	public void setFinJerarquia(boolean valor) {
		this.finJerarquia = valor;		
	}

	public void controlJerarquia()
	{
		
	}
}
