/*
 * Connector edit part reusing the inherited figure unchanged.
 */
package zalmenix.parts;

import org.eclipse.draw2d.IFigure;

public class ConectorHijoPart extends ConectorPart {
	protected IFigure createFigure() {
		IFigure fConexion = super.createFigure();

		return fConexion;
	}
}
