package zalmenix.modelo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Superclase de todo el modelo: diagramas, nodos y conectores. Guarda el nombre, el padre, las
 * conexiones de origen y destino, y avisa los cambios a las partes que lo escuchan. Declara
 * ademas las operaciones de los pasajes a los modelos logico y fisico, que por defecto no hacen
 * nada y cada subclase redefine.
 */
public abstract class ObjetoCaser implements Serializable {

	/**
	 * Fixed, so models saved before a compatible change to the class can still be read.
	 */
	private static final long serialVersionUID = 1L;

	/** Vacio hasta que se le da nombre: las partes lo muestran apenas el objeto entra al diagrama. */
	private String nombre = "";

	private ObjetoCaser parent;

	/** Conectores cuyo origen es este objeto. */
	private ArrayList<ObjetoCaser> sourceConnections = new ArrayList<ObjetoCaser>();

	/** Conectores cuyo destino es este objeto. */
	private ArrayList<ObjetoCaser> targetConnections = new ArrayList<ObjetoCaser>();

	/**
	 * Los escuchas son las partes graficas: no se guardan con el modelo y se crean de nuevo al
	 * leerlo.
	 */
	private transient PropertyChangeSupport listeners;

	public String getNombre() {
		return nombre;
	}

	/**
	 * Las partes que ya muestran el objeto se actualizan, como cuando se le da nombre despues de
	 * agregarlo al diagrama.
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
		// With a null old value the event fires even when the name is unchanged.
		getListeners().firePropertyChange("NodeRename", null, nombre);
	}

	public void setParent(ObjetoCaser parent) {
		this.parent = parent;
	}

	public PropertyChangeSupport getListeners() {
		// Created on first use because the field is transient: after a model is read it is null.
		if (listeners == null) {
			listeners = new PropertyChangeSupport(this);
		}
		return listeners;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		getListeners().addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		getListeners().removePropertyChangeListener(listener);
	}

	public ArrayList<ObjetoCaser> getSourceConnections() {
		return sourceConnections;
	}

	public ArrayList<ObjetoCaser> getTargetConnections() {
		return targetConnections;
	}

	/**
	 * Agrega el conector a la lista del extremo que este objeto ocupa en el.
	 */
	public void addConnection(Conector conector) {
		// A connector whose two ends are both this object is added only as a source; one that
		// touches neither end is ignored.
		if (conector.getSource() == this) {
			sourceConnections.add(conector);
			getListeners().firePropertyChange("Shape.SourceConn", null, conector);
		} else if (conector.getTarget() == this) {
			targetConnections.add(conector);
			getListeners().firePropertyChange("Shape.TargetConn", null, conector);
		}
	}

	public void removeConnection(Conector conector) {
		if (conector.getSource() == this) {
			// Removes the first equal entry, or nothing if there is none; the change is announced
			// either way.
			sourceConnections.remove(conector);
			getListeners().firePropertyChange("Shape.SourceConn", null, conector);
		} else if (conector.getTarget() == this) {
			targetConnections.remove(conector);
			getListeners().firePropertyChange("Shape.TargetConn", null, conector);
		}
	}

	/**
	 * Does nothing here; subclasses that hold more state redefine it.
	 */
	public void delete() {
	}

	/**
	 * Borra el objeto y lo quita del diagrama.
	 */
	public void elimino() {
		// delete runs first, while the object is still a child of the diagram.
		delete();
		// Always the shared Diagrama, not the parent field.
		Diagrama.getInstance().removeChild(this);
	}

	public void eliminar() {
	}

	public void setEliminado(boolean eliminado) {
	}

	public boolean isEntidad() {
		return false;
	}

	public boolean isRelacion() {
		return false;
	}

	public boolean isAtributoCompuesto() {
		return false;
	}

	public boolean isConectorRelacion() {
		return false;
	}

	public boolean isPadre() {
		return false;
	}

	public boolean isMCAN() {
		return false;
	}

	public boolean isMCdef() {
		return false;
	}

	public boolean isMLAN() {
		return false;
	}

	public boolean isMFAN() {
		return false;
	}

	public ArrayList<ConectorAtributo> getAtributos() {
		// A new empty list on every call, so adding to it changes nothing.
		return new ArrayList<ConectorAtributo>();
	}

	public void addListEntidades(ArrayList<Entidad> entidades) {
	}

	public void addListRelaciones(ArrayList<Relacion> relaciones) {
	}

	public void addListAtributosCompuestos(ArrayList<AtributoCompuesto> atributosCompuestos) {
	}

	/**
	 * Pasajes al modelo logico: cada uno procesa a lo sumo un atributo y devuelve si hubo
	 * cambio; sin nada que procesar, el valor recibido vuelve igual.
	 */
	public boolean procesaAtributoCompuesto(boolean huboCambio) {
		return huboCambio;
	}

	public boolean procesaAtributoCompuestoDeshacer(boolean huboCambio) {
		return huboCambio;
	}

	public boolean procesaAtributoPolivalente(boolean huboCambio) {
		return huboCambio;
	}

	public boolean procesaAtributoPolivalenteDeshacer(String min, String max) {
		// By default there is nothing to undo, so nothing changed.
		return false;
	}

	public boolean tieneAtrCompuesto() {
		return false;
	}

	public boolean tienePolivalente() {
		return false;
	}

	public ConectorAtributo dameAtrCompuesto() {
		return null;
	}

	public ConectorAtributo damePolivalente() {
		return null;
	}

	/**
	 * @return el primer atributo compuesto, o null si no hay
	 */
	public ConectorAtributo obtengoAtributoCompuesto(boolean ok) {
		return null;
	}

	/**
	 * @return el primer atributo polivalente, o null si no hay
	 */
	public ConectorAtributo obtengoAtributoPolivalente(boolean ok) {
		return null;
	}

	public void decideJerarquia() {
	}

	public void procesaIdExternos() {
	}

	public void convertirAtributoCompuestoOp1() {
	}

	public void convertirAtributoCompuestoOp2() {
	}

	public void convertirAtributoCompuestoOp3() {
	}
}
