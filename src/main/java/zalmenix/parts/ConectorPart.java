package zalmenix.parts;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;

import zalmenix.figures.ConectorFigure;
import zalmenix.modelo.Conector;

/**
 * Base part for connectors; while active it listens to the model.
 */
public class ConectorPart extends AbstractConnectionEditPart implements
		PropertyChangeListener {
	public void activate() {
		if (!isActive()) {
			super.activate();
			((Conector) getModel()).addPropertyChangeListener(this);
		}
	}

	/**
	 * Quitar el editPart como escucha de los cambios del modelo
	 */
	public void deactivate() {
		if (isActive()) {
			super.deactivate();
			((Conector) getModel()).removePropertyChangeListener(this);
		}
	}

	/**
	 * Metodo usado para Crear La figura, para ser modificada en las subclases.
	 * @see org.eclipse.gef.editparts.AbstractEditPart#createFigure()
	 */
	protected IFigure createFigure() {
		ConectorFigure conectorFigure = new ConectorFigure();
		return conectorFigure;
	}

	/**
	 * This endpoint policy is the one that lets the ends be selected and moved.
	 */
	protected void createEditPolicies() {
		/* Evitar cambios en los puntos sobre los bendPoints */
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE,
				new ConnectionEndpointEditPolicy());
	}

	public void propertyChange(PropertyChangeEvent event) {
		String property = event.getPropertyName();
		if ("LineStyle".equals(property)) {
			((PolylineConnection) getFigure())
					.setLineStyle(((Conector) getModel()).getLineStyle());
		}
		// On NodeLayout only refreshVisuals is called; redrawing the route is left to the
		// connection anchors.
		if (event.getPropertyName().equals("NodeLayout")) {
			refreshVisuals();
		}

	}
}
