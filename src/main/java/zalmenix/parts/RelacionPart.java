/*
 * Edit part for a relationship node drawn as an ellipse: it shows the model's name in lower case
 * and its bounds, and attaches every connection with an ellipse anchor. Connection lists come from
 * the Relacion model and are refreshed on the source and target connection events. Connection
 * edits go through AppRelacionPolicy, and deletion through AppDeletePolicy.
 */
package zalmenix.parts;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.EllipseAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.editpolicies.AppDeletePolicy;
import zalmenix.editpolicies.AppRelacionPolicy;
import zalmenix.figures.RelacionFigure;
import zalmenix.modelo.ObjetoCaser;
import zalmenix.modelo.Relacion;

public class RelacionPart extends AppAbstractEditPart implements NodeEditPart {

	@Override
	protected IFigure createFigure() {
		IFigure figure = new RelacionFigure();
		return figure;
	}

	/**
	 * The name is lower-cased only for display; a model name "Compra" is shown as "compra" while
	 * the model keeps "Compra".
	 */
	@Override
	protected void refreshVisuals() {
		RelacionFigure figure = (RelacionFigure) getFigure();
		Relacion model = (Relacion) getModel();
		figure.setNombre(model.getNombre().toLowerCase());
		figure.setLayout(model.getLayout());
	}
	@Override
	public List<ObjetoCaser> getModelChildren() {
		return new ArrayList<ObjetoCaser>();
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		if (evt.getPropertyName().equals("NodeLayout")) {
			refreshVisuals();
		}
		// Unlike EntidadPart, a rename here does not refresh connections.
		if (evt.getPropertyName().equals("NodeRename")) {
			refreshVisuals();
		}
		if (evt.getPropertyName().equals("Shape.SourceConn")) {
			refreshSourceConnections();
		}
		if (evt.getPropertyName().equals("Shape.TargetConn")) {
			refreshTargetConnections();
		}
	}
	protected List getModelSourceConnections() {
		return ((Relacion)getModel()).getSourceConnections();
	}

	protected List getModelTargetConnections() {
		return ((Relacion)getModel()).getTargetConnections();
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.NODE_ROLE, new AppRelacionPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE,new AppDeletePolicy());
	}

	
	/**
	 * EllipseAnchor places each connection end on the ellipse outline toward its centre, for both
	 * new and existing connections.
	 */
	@Override
	public ConnectionAnchor getSourceConnectionAnchor(
			ConnectionEditPart connection) {
		return new EllipseAnchor(getFigure());
	}

	@Override
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new EllipseAnchor(getFigure());
	}

	@Override
	public ConnectionAnchor getTargetConnectionAnchor(
			ConnectionEditPart connection) {
		return new EllipseAnchor(getFigure());
	}

	@Override
	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new EllipseAnchor(getFigure());
	}
	
	/**
	 * Returns the id of the action used to edit this relationship's properties.
	 */
	@Override
	public String getIdActionProperties() {
		return ActionFactoryObjetoConceptual.EDITRELACION.getId();
	}

	/**
	 * These overrides only call the superclass, so connection refresh works the same as in GEF's
	 * default.
	 */
	@Override
	protected void refreshSourceConnections() {
		super.refreshSourceConnections();
	}
	
	@Override
	protected void refreshTargetConnections() {
		super.refreshTargetConnections();
	}
}
