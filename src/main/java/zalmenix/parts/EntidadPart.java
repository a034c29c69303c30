/*
 * Edit part for an entity node: it shows the model's name and bounds in an EntidadFigure and
 * attaches connections with rectangular (chopbox) anchors. It reports no model children of its
 * own. Any attribute child part it is given has its figure placed in the parent diagram. A rename
 * also refreshes both connection lists, so connections update along with the new name.
 */
package zalmenix.parts;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.editpolicies.AppDeletePolicy;
import zalmenix.editpolicies.AppEditLayoutPolicy;
import zalmenix.editpolicies.AppUpdateEntidadPolicy;
import zalmenix.figures.EntidadFigure;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.ObjetoCaser;

public class EntidadPart extends AppAbstractEditPart implements NodeEditPart {

	@Override
	protected IFigure createFigure() {
		IFigure figure = new EntidadFigure();
		return figure;
	}

	/**
	 * The model's layout rectangle is passed straight to the figure, so the figure's position and
	 * size follow the model.
	 */
	@Override
	protected void refreshVisuals() {
		EntidadFigure figure = (EntidadFigure) getFigure();
		Entidad model = (Entidad) getModel();
		figure.setNombre(model.getNombre());
		figure.setLayout(model.getLayout());
	}
	@Override
	public List<ObjetoCaser> getModelChildren() {
		return new ArrayList<ObjetoCaser>();
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
		if (evt.getPropertyName().equals("NodeAddChild")) {
			refreshChildren();
		}
		if (evt.getPropertyName().equals("NodeLayout")) {
			refreshVisuals();
		}
		
		// Connections are refreshed after a rename, not only the visuals, so connection parts are
		// reconciled again with the model's lists.
		if (evt.getPropertyName().equals("NodeRename")) {
			refreshVisuals();
			refreshSourceConnections();
			refreshTargetConnections();
		}
		if (evt.getPropertyName().equals("Shape.SourceConn")) {
			refreshSourceConnections();
		}
		if (evt.getPropertyName().equals("Shape.TargetConn")) {
			refreshTargetConnections();
		}
	}
	protected List getModelSourceConnections() {
		return ((Entidad)getModel()).getSourceConnections();
	}

	protected List getModelTargetConnections() {
		return ((Entidad)getModel()).getTargetConnections();
	}
	
	/**
	 * Three roles: layout for placing content, node for connection edits through
	 * AppUpdateEntidadPolicy, and component for deletion.
	 */
	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new AppEditLayoutPolicy());
		installEditPolicy(EditPolicy.NODE_ROLE, new AppUpdateEntidadPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE,new AppDeletePolicy());
	}
	
	/**
	 * Every anchor is a ChopboxAnchor on this figure, so lines are clipped to the entity's
	 * bounding rectangle toward its centre.
	 */
	@Override
	public ConnectionAnchor getSourceConnectionAnchor(
			ConnectionEditPart connection) {
		return new ChopboxAnchor(getFigure());
	}

	@Override
	public ConnectionAnchor getSourceConnectionAnchor(Request request) {
		return new ChopboxAnchor(getFigure());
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
	
	/**
	 * Returns the id of the action used to edit this entity's properties.
	 */
	@Override
	public String getIdActionProperties() {
		return ActionFactoryObjetoConceptual.EDITENTIDAD.getId();
	}
	
	/**
	 * An AtributoPart child's figure goes to the parent, which is cast to DiagramaPart; any other
	 * child type gets no figure added here at all.
	 */
	@Override
	protected void addChildVisual(EditPart childEditPart, int index) {
		// Los atributos se dibujan en el diagrama padre
		if(childEditPart instanceof AtributoPart){
			((DiagramaPart)getParent()).addChildVisual(childEditPart, index);
		}

	}
}
