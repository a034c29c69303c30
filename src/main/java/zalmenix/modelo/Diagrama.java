/*
 * Holds one editable diagram as a tree of ObjetoCaser children, plus text and state for the views
 * built from it. Elements enter through addEntidad or addRelacion, which also record them in a
 * flat node list, and then through addChild, which links the parent and notifies listeners.
 * Queries for entities, relations and composite attributes walk the children and let each child
 * add its own matches to a shared list. A lazy static instance serves as the current diagram, and
 * every Diagrama shares one static DiagramaLogico. A missing diagram type is read as conceptual,
 * not logical or physical.
 */
package zalmenix.modelo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.TextEditor;
import zalmenix.modelo.interfaces.ObjetoConceptual;

public class Diagrama extends ObjetoCaser {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Next placement point for a new element; getPuntoObjeto moves it before each read.
	 */
	private Point puntoObjeto = new Point(100, 100);
	private TipoDiagrama tipoDiagrama;
	private List<ObjetoCaser> children = new ArrayList<ObjetoCaser>();
	/**
	 * Receives entities and relations from addEntidad and addRelacion only; removeChild does not
	 * take elements out of this list.
	 */
	private ArrayList<Nodo> nodes = new ArrayList<Nodo>();
	
	/**
	 * Created on first getInstance call without locking; setInstance can swap it for another
	 * diagram.
	 */
	private static Diagrama instance;
	private String tablasFisico = "\n";
	private String archivoLog = "";
	/**
	 * Static, so every Diagrama and crearDiagLog return this same logical diagram.
	 */
	public static DiagramaLogico diagLogico = new DiagramaLogico();
	private String archivoConceptual = "\n", archivoLogico = "\n";
	
	private boolean finalizado = false;
	private String rutaConceptual = "\n";
	
	private ArrayList<String> listaOpElegida = new ArrayList<String>();
	
	public File file;
	
	public int pestañaActual = 0, pestañaAnterior = 0, comenzoLog = 0, priIntento = 0;
	
	public void setpriIntento(int valor){priIntento = valor;}
	public int getpriIntento (){return priIntento;}
	
	public void setPestañaActual(int valor){pestañaActual = valor;}
	public int getPestañaActual(){return pestañaActual;}
	
	public void setPestañaAnterior(int valor){pestañaAnterior = valor;}
	public int getPestañaAnterior(){return pestañaAnterior;}
	
	public void setcomenzoLog(int valor){comenzoLog = valor;}
	public int getcomenzoLog(){return comenzoLog;}
	
	public void setRutaConceptual(String nom) { rutaConceptual = nom;}
	public String getRutaConceptual(){return rutaConceptual;}
	
	public void setlistaOpElegida(ArrayList<String> lista) { this.listaOpElegida = lista;}
	/**
	 * A null set through setlistaOpElegida is replaced here by an empty list, so callers always
	 * get a list back.
	 */
	public ArrayList<String> getlistaOpElegida(){if (this.listaOpElegida == null) this.listaOpElegida = new ArrayList<String>(); return listaOpElegida;}
	
	public DiagramaLogico getDiagLog(){return diagLogico;}
	
	public void setFile(File f){file = f;}
	public File getFile(){return file;}
	
	public void setarchivoConceptual(String arch){archivoConceptual = arch;}
	public String getarchivoConceptual(){return archivoConceptual;}
	
	public void setarchivoLogico(String arch){archivoLogico = arch;}
	public String getarchivoLogico(){return archivoLogico;}
	
	public void setFinalizado(boolean ok){finalizado = ok;}
	public boolean getFinalizado(){return finalizado;}
	
	public static Diagrama getInstance() {
		if (instance == null)
			instance = new Diagrama();
		return instance;
	}
	
	public static DiagramaLogico crearDiagLog() { return diagLogico;}
	/**
	 * Builds a new Diagrama that is not stored as the shared instance.
	 */
	public static Diagrama crearDiagLogico() { return new Diagrama();}
		
	public static void setInstance(Diagrama instance) {
		Diagrama.instance = instance;
	}
	
	// Modelo Conceptual
	
	public boolean addEntidad(Entidad entidad){
		// The node list is updated before addChild, so the element ends up in both lists.
		nodes.add(entidad);
		return addChild(entidad);
	}
	
	public boolean addRelacion(Relacion relacion){
		nodes.add(relacion);
		return addChild(relacion);
	}
	
	public boolean contains(ObjetoCaser child) {
		return children.contains(child);
	}
	
	public boolean addChild(ObjetoCaser child) {
		// ArrayList.add always returns true, so the parent link and event always follow, and the
		// same child can be added twice.
		boolean b = children.add(child);
		if (b) {
			child.setParent(this);
			getListeners().firePropertyChange("NodeAddChild",
					null, child);
		}
		return b;
	}
	
	public boolean removeChild(ObjetoCaser child) {
		// Removes only the first element equal to child; its parent link is left as it is.
		boolean b = children.remove(child);
		if (b) {
			// Clears the editor highlight for conceptual elements before listeners learn of the
			// removal.
			TextEditor simpleEditor = AdministradorEditors.getInstance().getSimpleEditor();
			if (child instanceof ObjetoConceptual)
				simpleEditor.removeColors(((ObjetoConceptual)child).getIdPosition()); // borro el color del elemento
			getListeners().firePropertyChange("NodeRemoveChild", null, child);
		}
		return b;
	}
	
	public List<ObjetoCaser> getChildrenArray() {
		return children;
	}
	
	public Point getPuntoObjeto() {
		// Each call shifts the point by 50 on both axes before returning it, so from (100,100) the
		// first call gives (150,150) and the second (200,200).
		puntoObjeto = puntoObjeto.setLocation(puntoObjeto.x+50, puntoObjeto.y+50);
		return puntoObjeto;
	}
	
	public boolean existeNombreEntidad(String nombre, Entidad entidadChek){
		Iterator <Entidad> entidadesIt = getEntidades().iterator();
		while (entidadesIt.hasNext()) {
			Entidad entidad = entidadesIt.next();
			// Skips the entity being checked, so keeping its own name is no clash. Example:
			// renaming entity A to a name another entity already has returns true, while passing A
			// with its current name returns false.
			if (!((Object) entidad).equals(entidadChek) && entidad.getNombre().equals(nombre)){
				return true;
			}
		}
		return false;
	}
	
	public boolean existeNombreRelacion(String nombre, Relacion relacionChek){
		Iterator <Relacion> relacionesIt = getRelaciones().iterator();
		while (relacionesIt.hasNext()) {
			Relacion relacion = relacionesIt.next();
			if (!((Object) relacion).equals(relacionChek) && relacion.getNombre().equals(nombre)){
				return true;
			}
		}
		return false;
	}
	
	public void setPuntoObjeto(Point puntoObjeto) {
		this.puntoObjeto = puntoObjeto;
	}
	
	void addAtributo(ConectorAtributo conn) {
		// A null connector or one whose source and target are the same object is rejected.
		if (conn == null || conn.getSource() == conn.getTarget())
			throw new IllegalArgumentException();
		// Source is checked first; a connector that touches neither end of this diagram is
		// ignored.
		if (conn.getSource() == this)
			getSourceConnections().add(conn);
		else
			if (conn.getTarget() == this)
				getTargetConnections().add(conn);
	}
	
	/**
	 * Same routing as addAtributo, but only null is rejected.
	 */
	void removeAtributo(ConectorAtributo conn) {
		if (conn == null)
			throw new IllegalArgumentException();
		if (conn.getSource() == this)
			getSourceConnections().remove(conn);
		else
			if (conn.getTarget() == this)
				getTargetConnections().remove(conn);
	}
		
	/**
	 * Método utilizado para obtener un ArrayList con todas las entidades en el workspace.
	 * @return Devuelve un ArrayList con todas las entidades que componen el workspace.
	 */
	public ArrayList<Entidad> getEntidades(){
		Iterator<ObjetoCaser> objetos = getChildrenArray().iterator();
		ArrayList<Entidad> entidades = new ArrayList<Entidad>();
		while (objetos.hasNext()) {
			ObjetoCaser objetoConceptual = objetos.next();
			// Each child chooses what it adds to the list, so the diagram never tests types
			// itself.
			objetoConceptual.addListEntidades(entidades);
		}
		return entidades;
	}
	
	/**
	 * Método utilizado para obtener un ArrayList con todas los atributos compuestos en el workspace.
	 * @return Devuelve un ArrayList con todas los atributos compuestos que componen el workspace.
	 */
	public Object getAtributosCompuestos() {
		// Declared as Object, but the result is always an ArrayList of AtributoCompuesto.
		Iterator<ObjetoCaser> objetos = getChildrenArray().iterator();
		ArrayList<AtributoCompuesto> atributosCompuestos = new ArrayList <AtributoCompuesto>();
		while (objetos.hasNext()) {
			ObjetoCaser objetoConceptual = objetos.next();
			objetoConceptual.addListAtributosCompuestos(atributosCompuestos);
		}
		return atributosCompuestos;
	}
	
	/**
	 * Método utilizado para obtener un ArrayList con todas las relaciones en el workspace.
	 * @return Devuelve un ArrayList con todas los relaciones que componen el workspace.
	 */
	public ArrayList<Relacion> getRelaciones() {
		Iterator<ObjetoCaser> objetos = getChildrenArray().iterator();
		ArrayList<Relacion> relaciones = new ArrayList <Relacion>();
		while (objetos.hasNext()) {
			ObjetoCaser objetoConceptual = objetos.next();
			objetoConceptual.addListRelaciones(relaciones);
		}
			
		return relaciones;
	}
	
	
	public void finalizar(){
		// Marks the diagram as a finished conceptual model by setting its type to MCdef.
		tipoDiagrama = new MCdef();
	}
	
	public TipoDiagrama getTipoDiagrama() {
		return tipoDiagrama;
	}

	public void setTipoDiagrama(TipoDiagrama tipoDiagrama) {
		this.tipoDiagrama = tipoDiagrama;
	}

	
	
	@Override
	public boolean isMCAN() {
		// With no type set, a diagram counts as both MCAN and MCdef, as isMCdef below shows.
		if (getTipoDiagrama()!=null)
			return getTipoDiagrama().isMCAN();
		else
			return true;
	}

	@Override
	public boolean isMCdef() {
		if (getTipoDiagrama()!=null)
			return getTipoDiagrama().isMCdef();
		else
			return true;
	}

	@Override
	public boolean isMLAN() {
		// With no type set, this and isMFAN return false.
		if (getTipoDiagrama()!=null)
			return getTipoDiagrama().isMLAN();
		else
			return false;
	}

	@Override
	public boolean isMFAN() {
		if (getTipoDiagrama()!=null)
			return getTipoDiagrama().isMFAN();
		else
			return false;
	}

	/**
	 * @return the nodes
	 */
	public ArrayList<Nodo> getNodes() {
		return nodes;
	}

	/**
	 * @param nodes the nodes to set
	 */
	public void setNodes(ArrayList<Nodo> nodes) {
		this.nodes = nodes;
	}

	public ArrayList<ObjetoCaser> getEntidadesRelacionesAtCompuestos() {
		ArrayList<ObjetoCaser> childs = new ArrayList<ObjetoCaser>();
		// Reads the children of the shared instance, not of this object, so on a diagram from
		// crearDiagLogico it lists the singleton's elements.
		Iterator<ObjetoCaser> childrens = Diagrama.getInstance().getChildrenArray().iterator();
		while (childrens.hasNext()){
			ObjetoCaser objCaser = childrens.next();
			if ((objCaser.isEntidad())||(objCaser.isRelacion())||(objCaser.isAtributoCompuesto()))
				childs.add(objCaser);
		}	
		return childs;
	}

	public ArrayList<ObjetoCaser> getEntidadesRelacionesAtPolivalentes() {
		ArrayList<ObjetoCaser> childs = new ArrayList<ObjetoCaser>();
		// Uses the same filter and source as getEntidadesRelacionesAtCompuestos, so both return
		// the same elements.
		Iterator<ObjetoCaser> childrens = Diagrama.getInstance().getChildrenArray().iterator();
		while (childrens.hasNext()){
			ObjetoCaser objCaser = childrens.next();
			if ((objCaser.isEntidad())||(objCaser.isRelacion())||(objCaser.isAtributoCompuesto()))
				childs.add(objCaser);
		}	
		return childs;
	}

	/**Metodo para ver si define o no polivalente a una entidad o relacion
	 * @param propietario, elemento que se quiere definir como polivalente
	 * @return true si el propietario es una relación ternaria
	 */
	public boolean ponePolivalenteEnTernaria(Elemento propietario) {
		boolean ok = false;
		// isRelacion is tested first, so esTernaria is called only on relations; any other element
		// gives false.
		if((propietario.isRelacion()) && (propietario.esTernaria()))
			ok = true;
		return ok;
	}

	public String getTablasFisico() {
		return tablasFisico;
	}

	public void setTablasFisico(String texto) {
		tablasFisico = texto;
	}

	public void setArchivoLog(String nombreArchivo) {
		archivoLog = nombreArchivo;		
	}
	
	public String getArchivoLog() {
		return archivoLog;		
	}

}
