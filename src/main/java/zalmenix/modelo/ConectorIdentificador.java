/*
 * Connector with its own midpoint, defaulting to 10,10, which its getter and setter use in place
 * of Conector's value. update fires a layout event.
 */
package zalmenix.modelo;

import org.eclipse.draw2d.geometry.Point;

public class ConectorIdentificador extends Conector {

	private static final long serialVersionUID = 1L;

	private Point puntoMedio = new Point(10,10);
	
	public ConectorIdentificador(ObjetoCaser source, ObjetoCaser target) {
		super(source, target);
		System.out.println("- ConectorIdentificador-");
	}
	
	public Point getPuntoMedio() {
		return puntoMedio;
	}
	
	public void setPuntoMedio(Point puntoMedio) {
		this.puntoMedio = puntoMedio;
	}
	
	public void update() {
		getListeners().firePropertyChange("NodeLayout", null, this);
	}
}
