/*
 * Connector with an extra point that stays null until setPunto is called; otherwise it behaves as
 * Conector.
 */
package zalmenix.modelo;

import org.eclipse.draw2d.geometry.Point;

public class ConectorHijo extends Conector {

	private static final long serialVersionUID = 1L;

	private Point punto;
	
	public ConectorHijo(ObjetoCaser source, ObjetoCaser target) {
		super(source, target);
		
	}
	
	
	public Point getPunto() {
		return punto;
	}


	public void setPunto(Point punto) {
		this.punto = punto;
	}


}
