/*
 * Connection between two diagram objects. It registers itself with both ends while connected and
 * tracks that with a flag, so a second connect or disconnect does nothing. reconnect(source,
 * target) swaps the ends, and the class carries a midpoint and a line style for drawing.
 */
package zalmenix.modelo;

import org.eclipse.draw2d.geometry.Point;

public class Conector extends ObjetoCaser {

	private static final long serialVersionUID = 1L;
	
	private ObjetoCaser source;
	private ObjetoCaser target;
	private Point puntoMedio = new Point(10,10);
	/**Tipo de propiedad que sirven para identificar cuando se cambia la cardinalidad(min o max) de un conector*/
	public static final String PROPERTY_ENDPOINT = "ConectorEndPoint";
	private boolean isConnected;
	public static final String LINESTYLE_PROP = "LineStyle";
	private int lineStyle = 1;
	
	public Conector() {
		super();
	}
	
	public Conector(ObjetoCaser source, ObjetoCaser target) {
		super();
		this.source = source;
		this.target = target;
		// The flag starts false, so disconnect does nothing and reconnect adds this connection to
		// both ends.
		disconnect();
		reconnect();
	}
	
	public void reconnect() {
		if (!isConnected) {
			source.addConnection(this);
			target.addConnection(this);
			isConnected = true;
		}
	}
	
	public void disconnect() {
		if (isConnected) {
			source.removeConnection(this);
			target.removeConnection(this);
			isConnected = false;
		}
	}
	
	public void reconnect(ObjetoCaser newSource, ObjetoCaser newTarget){
		if (newSource == null || newTarget == null) {
			// Rejects a null end or a connection from an object to itself before detaching from
			// the old ends.
			throw new IllegalArgumentException();
		}
		if (newSource == newTarget)
			throw new IllegalArgumentException();
		disconnect();
		source = newSource;
		target = newTarget;
		reconnect();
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
	
	public int getLineStyle() {
		return lineStyle;
	}

	public void setLineStyle(int lineStyle) {
		this.lineStyle = lineStyle;
	}

	public ObjetoCaser getSource() {
		return source;
	}
	
	/**
	 * Changes only the field; neither end's connection list is touched, unlike reconnect.
	 */
	public void setSource(ObjetoCaser source) {
		this.source = source;
	}
	
	public ObjetoCaser getTarget() {
		return target;
	}
	
	public void setTarget(ObjetoCaser target) {
		this.target = target;
	}
	
	public void elimino() {
		delete();
		Diagrama.getInstance().removeChild(this);
	}
}
