/*
 * Draws a relationship connector that is itself a line but also lets other connections end on it,
 * so it plays both the connection and the node role. It listens to two sources: model changes
 * update the figure's cardinality and identifier fill, and figure layout changes copy the figure's
 * computed midpoint back into the model. Listeners are added after super.activate() and removed in
 * deactivate(), so the part only reacts while it is active.
 */
package zalmenix.parts;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;

import zalmenix.figures.ConectorRelacionFigure;
import zalmenix.modelo.Conector;
import zalmenix.modelo.ConectorRelacion;
import zalmenix.modelo.ObjetoCaser;
import zalmenix.parts.anchors.AnchorConectorRelacion;

public class ConectorRelacionPart extends AbstractConnectionEditPart implements PropertyChangeListener, NodeEditPart {

	@Override
	public void activate() {
		super.activate();
		// Escucha los cambios del modelo
		((ObjetoCaser) getModel()).addPropertyChangeListener(this);
		// Escucha los cambios de la figura
		((ConectorRelacionFigure) getFigure()).addPropertyChangeListener(this);
		
	}

	@Override
	public void deactivate() {
		super.deactivate();
		// Deja de escuchar los cambios del modelo
		((ObjetoCaser) getModel()).removePropertyChangeListener(this);
		// Deja de escuchar los cambios en la figura
		((ConectorRelacionFigure) getFigure()).removePropertyChangeListener(this);
	}

	/**
	 * Cardinality is set here, at creation, so the first paint already shows it before any model
	 * event arrives; refreshVisuals later also sets the identifier fill.
	 */
	@Override
	protected IFigure createFigure() {
		ConectorRelacionFigure conectorFigure = new ConectorRelacionFigure();
		conectorFigure.setCardinalidad(getConectorRelacion().getCard_min(),getConectorRelacion().getCard_max());
		return conectorFigure;
	}

	
	private ConectorRelacion getConectorRelacion(){
		return (ConectorRelacion)getModel();
	}
	
	/**
	 * This is the only figure-to-model direction in the class, and it runs only on the
	 * "figureLayout" event. The model's midpoint therefore follows the figure after every relayout
	 * rather than being computed by the model itself.
	 */
	private void refreshModel(){
		// Copia al modelo el punto medio calculado por la figura
		getConectorRelacion().setPuntoMedio(getConectorRelacionFigure().getPuntoMedio());
	}
	
	private ConectorRelacionFigure getConectorRelacionFigure(){
		return (ConectorRelacionFigure)getFigure();
	}
	/**
	 * Reads min/max cardinality and the identifier flag from the model on every call, so it is
	 * safe to repeat for any change.
	 */
	@Override
	protected void refreshVisuals() {
		//Cardinalidad de la figura
		getConectorRelacionFigure().setCardinalidad(((ConectorRelacion)getModel()).getCard_min(),((ConectorRelacion)getModel()).getCard_max());
		getConectorRelacionFigure().setFillIdentificadorExterno(getConectorRelacion().isIdentificador());
		
	}

	/**
	 * Each event name is checked in its own if, so one event can trigger only the branch for its
	 * own name. "LineStyle" casts the model to Conector, not ConectorRelacion.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		String property = event.getPropertyName();
		if ("LineStyle".equals(property))
			((PolylineConnection) getFigure()).setLineStyle(
					((Conector) getModel()).getLineStyle());
		
		// Endpoint moves and node layout changes both redraw cardinality and identifier fill.
		if(event.getPropertyName().equals("ConectorEndPoint")){
			refreshVisuals();
		}
		
		if(event.getPropertyName().equals("NodeLayout")){
			refreshVisuals();
		}
		
		// Fired by the figure this part registered on in activate(), not by the model.
		if(event.getPropertyName().equals("figureLayout")){
			refreshModel();
		}
		if(event.getPropertyName().equals("Shape.SourceConn")){
			refreshSourceConnections();
		}
		if(event.getPropertyName().equals("Shape.TargetConn")){
			refreshTargetConnections();
		}
	}
	protected List getModelSourceConnections() {
		return ((ConectorRelacion)getModel()).getSourceConnections();
	}

	protected List getModelTargetConnections() {
		return ((ConectorRelacion)getModel()).getTargetConnections();
	}

	/**
	 * All four anchor queries return an AnchorConectorRelacion on this connector's figure, so a
	 * connection attached here ends on the connector line itself, both while it is being created
	 * (Request) and after it exists (ConnectionEditPart). A new anchor object is built on each
	 * call.
	 */
	@Override
	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connection) {
		return new AnchorConectorRelacion(getFigure());
	}

	@Override
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new AnchorConectorRelacion(getFigure());
	}

	@Override
	public ConnectionAnchor getTargetConnectionAnchor(ConnectionEditPart connection) {
		return new AnchorConectorRelacion(getFigure());
	}


	@Override
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new AnchorConectorRelacion(getFigure());
	}

	/**
	 * Installed under a string key; it provides the endpoint handles that let the user drag this
	 * connection's ends.
	 */
	@Override
	protected void createEditPolicies() {
		installEditPolicy("Connection Endpoint Policy",new ConnectionEndpointEditPolicy());
	}
}
