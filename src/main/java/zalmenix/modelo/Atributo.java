/*
 * Model element for an attribute of a diagram node. It keeps a name, its owning node and placement
 * data, and it sizes its box from the name length. setLayout(Nodo) moves the box next to the
 * owner, and update notifies listeners with a rename event.
 */
package zalmenix.modelo;

import org.eclipse.draw2d.geometry.Rectangle;

import zalmenix.editors.setup.PositionText;
import zalmenix.modelo.interfaces.ObjetoConceptual;

/**
 * Clase que define un atributo.
 *
 */
public class Atributo extends Elemento implements ObjetoConceptual{
	
	private static final long serialVersionUID = 1L;
	private String nombre;
	private Nodo propitario;
	private PositionText positionText;
	private Integer idPosition;

	public Atributo() {
		super();
	}
	
	public Atributo(String name) {
		super();
		this.nombre = name;
		// Width is ten pixels per character, so "edad" gives a 40 by 20 box at 0,0.
		Rectangle rectangle = new Rectangle(0, 0, name.length()*10, 20);
		setLayout(rectangle);
	}
	
	public ConectorAtributo getAtributo() {
		// Expects at least one incoming connection, with the first being a ConectorAtributo.
		return (ConectorAtributo) getTargetConnections().get(0);
	}
	
	public String getNombre() {
		return nombre;
	}
	
	public void setNombre(String name) {
		this.nombre = name;
	}
	
	public void delete() {
		Diagrama.getInstance().removeChild(this);
	}

	/**
	 * Retorna el propietario del atributo
	 */
	public Nodo getPropitario() {
		return propitario;
	}

	public void setPropitario(Nodo propitario) {
		this.propitario = propitario;
	}

	public boolean isAtributoCompuesto() {
		return false;
	}

	public boolean isAtributoPolivalente() {
		return false;
	}

	public void update() {
		getListeners().firePropertyChange("NodeRename", null, this);
	}

	public void setLayout(Nodo propietario) {
		// Moves the box 10 pixels up and left of the owner's corner and keeps the current size; an
		// owner at 100,50 gives 90,40.
		Rectangle r = new Rectangle(propietario.getLayout().x -10, propietario.getLayout().y - 10, getLayout().width, getLayout().height);
		setLayout(r);
	}

	public PositionText getPositionText() {
		return positionText;
	}
	public void setPositionText(PositionText positionText) {
		this.positionText = positionText;
	}
	public Integer getIdPosition() {
		return idPosition;
	}
	public void setIdPosition(Integer idPosition) {
		this.idPosition = idPosition;
	}
}
