/*
 * Edit part for a hierarchy relationship: its figure is placed at the model's layout rectangle,
 * and its child connectors get per-child anchors. Before GEF reconciles either connection list,
 * each ConectorHijo from the model is disconnected and reconnected. A layout or rename event
 * redraws and then runs that cycle. Any other event refreshes the lists through the superclass
 * alone.
 */
package zalmenix.parts;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;

import zalmenix.editpolicies.AppEditLayoutPolicy;
import zalmenix.figures.RelacionJerarquiaFigure;
import zalmenix.modelo.ConectorHijo;
import zalmenix.modelo.ObjetoCaser;
import zalmenix.modelo.RelacionJerarquia;
import zalmenix.parts.anchors.AnchorJerarquia;

public class RelacionJerarquiaPart extends AppAbstractEditPart implements NodeEditPart {

	/**
	 * Only the model's layout rectangle is handed to the figure here.
	 */
	@Override
	protected IFigure createFigure() {
		IFigure figure = new RelacionJerarquiaFigure();
		Rectangle rectangle = ((RelacionJerarquia)getModel()).getLayout();
		
		Point point = rectangle.getBottomLeft();
		Point point2 = rectangle.getBottomRight();
		
		PointList list = new PointList();
		list.addPoint(point);
		list.addPoint(point2);
		
		((RelacionJerarquiaFigure)figure).setLayout(rectangle);
		return figure;
	}

	@Override
	public List<ObjetoCaser> getModelChildren() {
		return new ArrayList<ObjetoCaser>();
	}

	/**
	 * Bounds are set before the connection refresh, so the child connectors are recomputed against
	 * the new bounds.
	 */
	@Override
	protected void refreshVisuals() {
		RelacionJerarquiaFigure figure = (RelacionJerarquiaFigure) getFigure();
		RelacionJerarquia model = (RelacionJerarquia) getModel();
		
		figure.setLayout(model.getLayout());
		
		refreshSourceConnections();
		refreshTargetConnections();
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getPropertyName().equals("NodeLayout")){
			refreshVisuals();
		}
		if(evt.getPropertyName().equals("NodeRename")){
			refreshVisuals();
		}
		// Calls the superclass refresh directly, so for these events the disconnect/reconnect pass
		// in this class's overrides is skipped.
		if(!evt.getPropertyName().equals("NodeLayout") && !evt.getPropertyName().equals("NodeRename")){
			super.refreshSourceConnections();
			super.refreshTargetConnections();
		}
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new AppEditLayoutPolicy());
	}
	@Override
	protected List getModelSourceConnections() {
		return ((RelacionJerarquia)getModel()).getSourceConnections();
	}

	@Override
	protected List getModelTargetConnections() {
		return ((RelacionJerarquia)getModel()).getTargetConnections();
	}

	/**
	 * Only a ConectorHijoPart connection gets an AnchorJerarquia, built from this part's model and
	 * that connection's ConectorHijo, so each child connector can end at its own position. For any
	 * other connection this method returns null.
	 */
	@Override
	public ConnectionAnchor getSourceConnectionAnchor(
			ConnectionEditPart connection) {
		ChopboxAnchor anchor = null;
		if (connection instanceof ConectorHijoPart){
			ConectorHijo ch = (ConectorHijo)((ConectorHijoPart) connection).getModel();
			anchor = new AnchorJerarquia(getFigure(),(RelacionJerarquia)getModel(),ch);
		}
		return anchor;
	}

	@Override
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
	}
	
	/**
	 * Every child connector in getHijos is disconnected and reconnected, in list order, before
	 * super reconciles the source connection parts with the model.
	 */
	@Override
	protected void refreshSourceConnections() {
		ArrayList<ConectorHijo>hijos = ((RelacionJerarquia)getModel()).getHijos();
		Iterator<ConectorHijo> iterator = hijos.iterator();
		while(iterator.hasNext()){
			ConectorHijo conectorHijo = iterator.next();
			conectorHijo.disconnect();
			conectorHijo.reconnect();
		}
		super.refreshSourceConnections();
	}

	/**
	 * Runs the same disconnect/reconnect pass over the child connectors, then reconciles the
	 * target connections.
	 */
	@Override
	protected void refreshTargetConnections() {
		ArrayList<ConectorHijo>hijos = ((RelacionJerarquia)getModel()).getHijos();
		Iterator<ConectorHijo> iterator = hijos.iterator();
		while(iterator.hasNext()){
			ConectorHijo conectorHijo = iterator.next();
			conectorHijo.disconnect();
			conectorHijo.reconnect();
		}
		super.refreshTargetConnections();
	}
	@Override
	public ConnectionAnchor getTargetConnectionAnchor(
			ConnectionEditPart connection) {
		return new ChopboxAnchor(getFigure());
	}

	@Override
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
	}
}
