/*
 * Pins connections to the midpoint reported by the owning ConectorRelacionFigure instead of
 * clipping them to the figure's outline. The owner must be that figure type, or both overrides
 * throw ClassCastException.
 */
package zalmenix.parts.anchors;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

import zalmenix.figures.ConectorRelacionFigure;

public class AnchorConectorRelacion extends ChopboxAnchor {

	public AnchorConectorRelacion(final IFigure figure) {
		super(figure);
	}
	
	@Override
	protected Rectangle getBox() {
		// A 1x1 box at the midpoint, so any chopbox calculation that uses the box collapses onto
		// that single point.
		Rectangle punto = new Rectangle(((ConectorRelacionFigure)getOwner()).getPuntoMedio().x, ((ConectorRelacionFigure)getOwner()).getPuntoMedio().y, 1,1);
		return punto;
	}
	
	@Override
	public Point getLocation(final Point reference) {
		return ((ConectorRelacionFigure)getOwner()).getPuntoMedio();
		
	}

}
