/*
 * Singleton undo stack. Each agregarNuevoDeshacer saves the conceptual and logical models to
 * snapshots numbered by a counter. It records the type, object and page, links the new entry to
 * the current top, and then pushes it. The other agregar setters then annotate the top entry.
 * deshacerOperacion resets the logical process flag and the flag of the composite, multivalued or
 * hierarchy process, lets the top entry undo itself, and then pops it.
 */
package zalmenix.actions;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PartInitException;

import zalmenix.editors.AdministradorEditors;
import zalmenix.exceptions.OpenEditorException;
import zalmenix.modelo.ObjetoCaser;

public class ControladorDeshacer {


	private ArrayList<Deshacer> listaDeshacer = new ArrayList<Deshacer>();
	private static ControladorDeshacer instance;
	/**
	 * Snapshot counter. It only increases, even when entries are popped, so every snapshot made by
	 * this instance gets a distinct number.
	 */
	private int num = 0 ;
	String tipoUltimoDeshacer = "";

	
	public static ControladorDeshacer getInstance(){
		if (instance == null){
			instance = new ControladorDeshacer();
		}
		return instance;
	}
	
	/**
	 * Like the other agregar setters, this writes to the top entry. On an empty list it throws
	 * IndexOutOfBoundsException.
	 */
	public void agregarMsj(String msj){
		getUltimoDeshacer().descripcionOperacion = msj;
	}
	
	public void agregarMsjDeshacer(String msj){
		getUltimoDeshacer().descripcionOperacionDeshacer = msj;
	}
	
	public ArrayList<Deshacer> getListaDeshacer() {
		return listaDeshacer;
	}

	public void agregarCardMinElegida(String min){
		getUltimoDeshacer().setCardMinElegida(min);
	}
	
	public void agregarCardMaxElegida(String max){
		getUltimoDeshacer().setCardMaxElegida(max);
	}
	
	
	public void agregarNuevoDeshacer(String tipo,ObjetoCaser objeto){
		Deshacer nuevo = recuperarInfo(tipo,objeto);
		agregarNuevo(nuevo);
	}
	
	public Deshacer recuperarInfo(String tipo,ObjetoCaser objeto){
		Deshacer nuevo = new Deshacer();
		// Both models are saved before num is incremented, so the first entry uses snapshot 0, the
		// next uses 1, and so on.
		nuevo.setArchConceptual(AdministradorEditors.getInstance().doSaveModeloConceptualDeshacer(num));
		nuevo.setArchLog(AdministradorEditors.getInstance().doSaveModeloLogicoDeshacer(num));
		nuevo.setTipo(tipo);
		nuevo.setObjetoCaser(objeto);
		nuevo.setPagina(AdministradorEditors.getInstance().getPage());
		num++;
		// The links are set before the push, so the current top becomes the new entry's
		// predecessor. The first entry gets none.
		if (hayUltimoDeshacer())
		{
			nuevo.setAnterior(getUltimoDeshacer());
			getUltimoDeshacer().setSiguiente(nuevo);
		}
		return nuevo;
	}
	
	public void agregarNuevo(Deshacer nuevo){
		listaDeshacer.add(nuevo);
	}
	
	/**
	 * Returns the entry count, one past the top index: with three entries it returns 3 while the
	 * top sits at index 2.
	 */
	public int posUltimoDeshacer(){
		int num = listaDeshacer.size();
		return num;
	}
	
	public Deshacer getUltimoDeshacer(){
		Deshacer ultimo = listaDeshacer.get(listaDeshacer.size()-1);
		return ultimo;
	}
	
	public boolean hayUltimoDeshacer(){
		boolean ok = (listaDeshacer.size()==0);
		return !ok;
	}
	
	public void deshacerOperacion() throws OpenEditorException, PartInitException{
		if (hayDeshacer())
		{
			ControladorProcesoLogico.getInstance().fin=false;
			guardarTipoDeshacer();
			// Order matters. guardarTipoDeshacer reads the top entry's type, and the top is popped
			// only after it has undone itself.
			getUltimoDeshacer().deshacerOperacion();
			eliminarUltimoDeshacer();
			
		}else
		{
			MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "DESHACER", "No existen operaciones para deshacer. \n ");	
		}
	}
	
	public void setEntidadORelacion(String var){
		getUltimoDeshacer().setEntidadORelacion(var);
	}

	/**
	 * Type C resets the composite process, P the multivalued one and J the hierarchy one; any
	 * other type resets none of them.
	 */
	public void guardarTipoDeshacer(){
		String tipo = getUltimoDeshacer().getTipo();
		if (tipo.compareTo("C") ==0)
		{
			//compuesto
			ControladorProcesoCompuesto.getInstance().setFinCompuesto(false);
		}else
		if (tipo.compareTo("P")==0)
		{
			//polivalente
			ControladorProcesoPolivalente.getInstance().setFinPolivalente(false);
		}else
		if (tipo.compareTo("J")==0)
		{
			//jerarquia
			ControladorProcesoJerarquia.getInstance().setFinJerarquia(false);
		}
	}
	
	public void eliminarUltimoDeshacer(){
		listaDeshacer.remove(getUltimoDeshacer());
	}
	
	public boolean hayDeshacer(){
		boolean ok = (listaDeshacer.size()!=0);
		return ok;
	}


	public static void setInstance(ControladorDeshacer con) {
		instance = con;
	}


	/**
	 * The parameter hides the snapshot counter field, which stays unchanged here.
	 */
	public void agregarOpcionElegida(int num) {
		Deshacer ultimo = listaDeshacer.get(listaDeshacer.size()-1);
		ultimo.setOpcionElegida(num);
	}

	public ArrayList getColDeshacer() {
		return listaDeshacer;
	}
	
}
