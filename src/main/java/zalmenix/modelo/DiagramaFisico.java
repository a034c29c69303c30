package zalmenix.modelo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.TextEditor;
import zalmenix.modelo.interfaces.ObjetoConceptual;

/**
 * Same structure as Diagrama, with its own singleton, as DiagramaLogico has.
 */
public class DiagramaFisico extends ObjetoCaser {
	
	private static final long serialVersionUID = 1L;
	private Point puntoObjeto = new Point(100, 100);
	private TipoDiagrama tipoDiagrama;
	private List<ObjetoCaser> children = new ArrayList<ObjetoCaser>();
	private ArrayList<Nodo> nodes = new ArrayList<Nodo>();
	private static DiagramaFisico instance;
		
	/**
	 * Lazy and unsynchronized. This slot is separate from Diagrama's own, so the two getInstance
	 * methods return different objects.
	 */
	public static DiagramaFisico getInstance() {
		if (instance == null)
			instance = new DiagramaFisico();
		return instance;
	}
		
	public static void setInstance(DiagramaFisico instance) {
		DiagramaFisico.instance = instance;
	}
	
	// Modelo Conceptual
	
	public boolean addEntidad(Entidad entidad){
		// Added to nodes even when addChild reports false.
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
		// The parent is set before listeners fire, so handlers see a child that is already
		// attached.
		boolean b = children.add(child);
		if (b) {
			child.setParent(this);
			getListeners().firePropertyChange("NodeAddChild",
					null, child);
		}
		return b;
	}
	
	public boolean removeChild(ObjetoCaser child) {
		boolean b = children.remove(child);
		if (b) {
			// Only ObjetoConceptual children have their editor highlighting cleared. The child
			// stays in nodes.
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
		// Moves the point by 50 on each axis on every call, so the first returned is (150, 150).
		puntoObjeto = puntoObjeto.setLocation(puntoObjeto.x+50, puntoObjeto.y+50);
		return puntoObjeto;
	}
	
	public boolean existeNombreEntidad(String nombre, Entidad entidadChek){
		Iterator <Entidad> entidadesIt = getEntidades().iterator();
		while (entidadesIt.hasNext()) {
			Entidad entidad = entidadesIt.next();
			// The object being checked is excluded. A null name on another entity throws.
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
		// Connections whose ends are the same object are rejected. If this diagram is not an end,
		// nothing changes.
		if (conn == null || conn.getSource() == conn.getTarget())
			throw new IllegalArgumentException();
		if (conn.getSource() == this)
			getSourceConnections().add(conn);
		else
			if (conn.getTarget() == this)
				getTargetConnections().add(conn);
	}
	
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
			objetoConceptual.addListEntidades(entidades);
		}
		return entidades;
	}
	
	/**
	 * Método utilizado para obtener un ArrayList con todas los atributos compuestos en el workspace.
	 * @return Devuelve un ArrayList con todas los atributos compuestos que componen el workspace.
	 */
	public Object getAtributosCompuestos() {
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
		// With a null type this answers true for MCAN and MCdef and false for MLAN and MFAN.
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
		// Reads Diagrama's singleton, not this object, so it does not reflect this diagram's own
		// children.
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
		// True only for a relation that is ternary.
		if((propietario.isRelacion()) && (propietario.esTernaria()))
			ok = true;
		return ok;
	}
}
