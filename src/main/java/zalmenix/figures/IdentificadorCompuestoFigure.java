/*
 * Polyline whose points are replaced as a whole through setPoint.
 */
package zalmenix.figures;

import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.geometry.PointList;

public class IdentificadorCompuestoFigure extends Polyline {

	public void setPoint(PointList pointList) {
		this.setPoints(pointList);
	}
	

}
