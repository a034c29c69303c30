/*
 * Edit part that shows an attribute's name: it puts the Atributo model's name and bounds into a
 * NombreAtributoFigure and refreshes them on layout or rename. Connection lists come from the
 * attribute model and are reconciled on the source and target connection events. Every anchor
 * method returns a chopbox anchor, so lines end on the figure's bounding rectangle.
 */
package zalmenix.parts;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;

import zalmenix.editpolicies.AppEditLayoutPolicy;
import zalmenix.editpolicies.AppUpdateEntidadPolicy;
import zalmenix.figures.NombreAtributoFigure;
import zalmenix.modelo.Atributo;
import zalmenix.modelo.ObjetoCaser;

public class NombreAtributoPart extends AppAbstractEditPart{


	@Override
	protected IFigure createFigure() {
		IFigure figure = new NombreAtributoFigure();
		return figure;
	}

	/**
	 * The layout is copied from the model on every call, so moving the model moves the figure.
	 */
	@Override
	protected void refreshVisuals() {
		NombreAtributoFigure figure = (NombreAtributoFigure) getFigure();
		Atributo model = (Atributo) getModel();
		figure.setNombre(model.getNombre());
		figure.setLayout(model.getLayout());
	}
	/**
	 * Returns a fresh empty list on every call, so this part never creates child edit parts.
	 */
	@Override
	public List<ObjetoCaser> getModelChildren() {
		return new ArrayList<ObjetoCaser>();
	}
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("NodeLayout")) {
			refreshVisuals();
		}
		// A rename changes only the visuals here; the connection lists are left as they are.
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
	@Override
	protected List<?> getModelSourceConnections() {
		return ((Atributo)getModel()).getSourceConnections();
	}
	@Override
	protected List<?> getModelTargetConnections() {
		return ((Atributo)getModel()).getTargetConnections();
	}

	/**
	 * Uses the same node policy as entities, so connections to an attribute name are handled by
	 * AppUpdateEntidadPolicy.
	 */
	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new AppEditLayoutPolicy());
		installEditPolicy(EditPolicy.NODE_ROLE, new AppUpdateEntidadPolicy());
	}
	

	public ConnectionAnchor getSourceConnectionAnchor(
			ConnectionEditPart connection) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(
			ConnectionEditPart connection) {
		return new ChopboxAnchor(getFigure());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
	}
}
