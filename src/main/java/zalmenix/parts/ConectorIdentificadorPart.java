package zalmenix.parts;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;

import zalmenix.figures.ConectorFigure;
import zalmenix.modelo.Conector;
import zalmenix.modelo.ConectorIdentificador;

/**
 * Representa el modelo del EditPart para el ConectorIdentificador
 **/
public class ConectorIdentificadorPart extends ConectorPart {

	/**
	 * Activar el componente y agregarlo el controlador
	 */

	public void activate() {
		// The isActive guards stop the listeners from being added twice or removed twice. The
		// parent class also adds the model listener, so the same listener is registered twice on
		// the model.
		if (!isActive()) {
			super.activate();
			((ConectorIdentificador) getModel()).addPropertyChangeListener(this);
			((ConectorFigure) getFigure()).addPropertyChangeListener(this);
		}
	}

	/**
	 * Desactivar el componente y quitarlo como escucha del modelo y de la figura.
	 */
	public void deactivate() {
		if (isActive()) {
			super.deactivate();
			((ConectorIdentificador) getModel()).removePropertyChangeListener(this);
			((ConectorFigure) getFigure()).removePropertyChangeListener(this);
		}
	}
	/**
	 * Crear la figure para este tipo de Conector 
	 */
	protected IFigure createFigure() {
		ConectorFigure conectorFigure = new ConectorFigure();
		// The external-identifier fill is the only difference from the parent's figure.
		conectorFigure.setFillIdentificadorExterno(true);
		return conectorFigure;
	}

	protected void createEditPolicies() {
		/** Evitar cambios en los puntos */
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE,	new ConnectionEndpointEditPolicy());
	}

	/**
	 * Se aplica por cada cambio en el nodo y en todas las conexiones en cada una de las figuras
	 * 
	 */
	private void refreshModel() {
		((ConectorIdentificador) getModel()).setPuntoMedio(
				((ConectorFigure) getFigure()).getPuntoMedio());
	}

	/**
	 * Determinar las propiedades que seran cambiadas y realizar las acciones acordes a los mismos
	 */
	public void propertyChange(PropertyChangeEvent event) {

		// Same handling as ConectorPart, plus "figureLayout" from the figure, which writes the new
		// midpoint back into the model.
		String property = event.getPropertyName();

		if ("LineStyle".equals(property)) {
			((PolylineConnection) getFigure())
			.setLineStyle(((Conector) getModel()).getLineStyle());
		}
		if (event.getPropertyName().equals("figureLayout")) {
			refreshModel();
		}
		if (event.getPropertyName().equals("NodeLayout")) {
			refreshVisuals();
		}
	}

	/**
	 * Connections attached to this connection come from the model.
	 */
	protected List getModelSourceConnections() {
		return ((ConectorIdentificador) getModel()).getSourceConnections();
	}

	protected List getModelTargetConnections() {
		return ((ConectorIdentificador) getModel()).getTargetConnections();
	}
}
