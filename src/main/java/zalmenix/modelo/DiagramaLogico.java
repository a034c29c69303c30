package zalmenix.modelo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.TextEditor;
import zalmenix.modelo.interfaces.ObjetoConceptual;

/**
 * The logical model. It has its own singleton, separate from the static diagLogico in Diagrama, so
 * the two may be different objects.
 */
public class DiagramaLogico extends ObjetoCaser {
	
	private static final long serialVersionUID = 1L;
	private Point puntoObjeto = new Point(100, 100);
	private TipoDiagrama tipoDiagrama;
	private List<ObjetoCaser> children = new ArrayList<ObjetoCaser>();
	private ArrayList<Nodo> nodes = new ArrayList<Nodo>();
	
	private static DiagramaLogico instance;
	/**
	 * Starts as a single newline, so an unset value is never empty.
	 */
	private String tablasFisico = "\n";
		
	/**
	 * Lazy and unsynchronized. Two concurrent first calls could create two instances.
	 */
	public static DiagramaLogico getInstance() {
		if (instance == null)
			instance = new DiagramaLogico();
		return instance;
	}
		
	public static void setInstance(DiagramaLogico instance) {
		DiagramaLogico.instance = instance;
	}
	
	// Modelo Conceptual
	
	/**Método que se usa para setearle la entidad al padre
	 * @param entidad: entidad a ser mostrada en este caso atributo
	 * @return  b: boolean que indica si se pudo o no agregar el objeto al hijo de este diagrama 
	 */
	public boolean addEntidad(Entidad entidad){
		// Recorded in nodes even when addChild reports false, which can leave nodes and children
		// out of step.
		nodes.add(entidad);
		return addChild(entidad);
	}
	
	/**Método que se usa para setearle la relacion al padre
	 * @param relacion: relacion a ser mostrada
	 * @return  b: boolean que indica si se pudo o no agregar el objeto al hijo de este diagrama 
	 */
	public boolean addRelacion(Relacion relacion){
		nodes.add(relacion);
		return addChild(relacion);
	}
	
	/**Método que se usa para saber si el padre contiene al hijo
	 * @param child: recibe el nodo
	 * @return children.contains(child): si el padre tiene como hijo va a contener ese nodo sino no la tiene como hijo
	 */
	public boolean contains(ObjetoCaser child) {
		return children.contains(child);
	}
	
	public boolean addChild(ObjetoCaser child) {
		// Listeners are told only after setParent, so they see the child already attached to this
		// diagram.
		boolean b = children.add(child);
		if (b) {
			child.setParent(this);
			getListeners().firePropertyChange("NodeAddChild",
					null, child);
		}
		return b;
	}
	
	/**Método que se usa para quitarle al padre un hijo
	 * @param child: recibe el nodo
	 * @return  b: boolean que indica si se borró el hijo al padre
	 */
	public boolean removeChild(ObjetoCaser child) {		
		boolean b = children.remove(child);
		if (b) {
			// Highlighting is removed only for ObjetoConceptual children. The child is left in
			// nodes.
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
		// Each call moves the point by 50 on both axes and then returns it: (150, 150), then (200,
		// 200).
		puntoObjeto = puntoObjeto.setLocation(puntoObjeto.x+50, puntoObjeto.y+50);
		return puntoObjeto;
	}
	
	/**Método para verificar el nombre de la entidad ingresada
	 * @param nombre: nombre que se va a verificar si es repetido o no
	 * @param entidadChek: recibe la entidad de la cual se va a verificar el nombre
	 * @return true: devuelve true si el nombre es repetido sino false
	 */
	public boolean existeNombreEntidad(String nombre, Entidad entidadChek){
		Iterator <Entidad> entidadesIt = getEntidades().iterator();
		while (entidadesIt.hasNext()) {
			Entidad entidad = entidadesIt.next();
			// Skips the entity being checked. Any other entity with a null name makes this throw.
			if (!((Object) entidad).equals(entidadChek) && entidad.getNombre().equals(nombre)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Método para verificar el nombre de la relación ingresada
	 * @param nombre: nombre que se va a verificar si es repetido o no
	 * @param relacionChek: recibe la relación de la cual se va a verificar el nombre
	 * @return true: devuelve true si el nombre es repetido sino false
	 */
	
	public boolean existeNombreRelacion(String nombre, Relacion relacionChek){
		Iterator <Relacion> relacionesIt = getRelaciones().iterator();
		while (relacionesIt.hasNext()) {
			Relacion relacion = relacionesIt.next();
			// Skips the relation being checked. A null name on another relation throws.
			if (!((Object) relacion).equals(relacionChek) && relacion.getNombre().equals(nombre)){
				return true;
			}
		}
		return false;
	}
	
	/**Método que se usa para setearle un nuevo punto al objeto
	 * @param puntoObjeto
	 */
	public void setPuntoObjeto(Point puntoObjeto) {
		this.puntoObjeto = puntoObjeto;
	}
	
	void addAtributo(ConectorAtributo conn) {
		// A self-loop connector, or a null one, throws. A connector not attached to this diagram
		// is ignored.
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
			// Children contribute their own entities and any nested ones, so the list can be
			// longer than the direct child count.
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
		// Fixes the type as MCdef. Until then the null-type defaults answer the isM* queries.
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
		// Null type defaults to MCAN and MCdef true, MLAN and MFAN false.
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
		// Iterates the Diagrama singleton, not this logical diagram.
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
		// True only when the element is both a relation and ternary.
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
}
