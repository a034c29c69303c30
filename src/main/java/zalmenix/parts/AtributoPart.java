/*
 * Controls the line of an attribute connector and listens to both the ConectorAtributo model and
 * its AtributoFigure. Model events (NodeLayout, NodeRename) redraw the figure from the model, and
 * LineStyle sets the line style. The figure's figureLayout event copies the figure's midpoint back
 * into the model, so data flows both ways.
 */
package zalmenix.parts;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;

import zalmenix.figures.AtributoFigure;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.ObjetoCaser;

public class AtributoPart extends AbstractConnectionEditPart implements
		PropertyChangeListener {
	/**
	 * Registers on the figure as well as the model, because the figure's figureLayout events drive
	 * refreshModel.
	 */
	public void activate() {
		super.activate();
		((ObjetoCaser) getModel()).addPropertyChangeListener(this);
		((AtributoFigure) getFigure()).addPropertyChangeListener(this);
	}

	/**
	 * Mirrors activate and removes both registrations, so neither the model nor the figure keeps
	 * notifying this part.
	 */
	public void deactivate() {
		super.deactivate();
		((ObjetoCaser) getModel()).removePropertyChangeListener(this);
		((AtributoFigure) getFigure()).removePropertyChangeListener(this);
	}

	/**
	 * The figure starts with every fill flag and the cardinality taken from the model;
	 * refreshVisuals later updates everything except the simple-attribute fill.
	 */
	protected IFigure createFigure() {
		AtributoFigure atributoFigure = new AtributoFigure();

		atributoFigure.setNombre(getAtributo().getNombre());
		atributoFigure.setFillAtributoSimple(getAtributo().isAtributoSimple());
		atributoFigure.setFillAtributo(getAtributo().isIdentificadorSimple());
		atributoFigure
				.setFillAtributoCompuesto(getAtributo().isIdentificadorCompuesto());
		atributoFigure.setCardinalidad(getAtributo().getCard_min(),
				getAtributo().getCard_max(), getAtributo().isPolivaliente());

		return atributoFigure;
	}

	private ConectorAtributo getAtributo() {
		return (ConectorAtributo) getModel();
	}

	private AtributoFigure getFigureAtributo() {
		return (AtributoFigure) getFigure();
	}

	/**
	 * Refrescar el componente en el modelo
	 */
	private void refreshModel() {
		// The only figure-to-model update here: the midpoint computed by the figure is stored in
		// the connector.
		getAtributo().setPuntoMedio(getFigureAtributo().getPuntoMedio());
	}

	protected void refreshVisuals() {

		getFigureAtributo().setNombre(getAtributo().getNombre());
		getFigureAtributo().setFillAtributo(
				getAtributo().isIdentificadorSimple());
		getFigureAtributo().setFillAtributoCompuesto(
				getAtributo().isIdentificadorCompuesto());
		getFigureAtributo().setCardinalidad(getAtributo().getCard_min(),
				getAtributo().getCard_max(), getAtributo().isPolivaliente());
	}

	/**
	 * Propiedades escuchadas para cambiar o debiendo realizar lo acciones
	 * indicadas
	 */
	public void propertyChange(PropertyChangeEvent event) {
		/* Cambiar el estilo de linea dado el caso se cumpla la condicion */
		String property = event.getPropertyName();

		// Only the line style is reapplied; the name, fills and cardinality keep their old values
		// until a NodeLayout or NodeRename event.
		if ("LineStyle".equals(property)) {
			((PolylineConnection) getFigure())
					.setLineStyle(((ConectorAtributo) getModel())
							.getLineStyle());
		}
		if (event.getPropertyName().equals("NodeLayout")) {
			refreshVisuals();
		}

		if (event.getPropertyName().equals("figureLayout")) {
			refreshModel();
		}
		if (event.getPropertyName().equals("NodeRename")) {
			refreshVisuals();
		}

	}

	/**
	 * No edit policies are installed, so this part adds no handling for editing requests on the
	 * connection.
	 */
	protected void createEditPolicies() {

	}

	/**
	 * Connections attached to this connection are read from the connector model itself.
	 */
	protected List<?> getModelSourceConnections() {
		return ((ConectorAtributo) getModel()).getSourceConnections();
	}

	protected List<?> getModelTargetConnections() {
		return ((ConectorAtributo) getModel()).getTargetConnections();
	}

}
