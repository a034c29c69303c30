/*
 * Edit part for the diagram root: it shows a DiagramaFigure and takes its child edit parts from
 * the Diagrama model's children array. Adding or removing a child in the model rebuilds the child
 * parts through refreshChildren. The layout policy is what lets children be placed and moved
 * inside the diagram.
 */
package zalmenix.parts;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPolicy;

import zalmenix.editpolicies.AppEditLayoutPolicy;
import zalmenix.figures.DiagramaFigure;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.ObjetoCaser;

public class DiagramaPart extends AppAbstractEditPart {

	@Override
	protected IFigure createFigure() {
		IFigure figure = new DiagramaFigure();
		return figure;
	}

	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new AppEditLayoutPolicy());
	}

	@Override
	protected void refreshVisuals() {
		DiagramaFigure figure = (DiagramaFigure) getFigure();
		Diagrama model = (Diagrama) getModel();
	}
	/**
	 * The returned list order decides the order in which GEF creates and indexes the child parts.
	 */
	@Override
	public List<ObjetoCaser> getModelChildren() {
		return ((Diagrama)getModel()).getChildrenArray();
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("NodeLayout")) {
			refreshVisuals();
		}
		if (evt.getPropertyName().equals("NodeAddChild")) {
			refreshChildren();
		}
		
		if (evt.getPropertyName().equals("NodeRemoveChild")) {
			refreshChildren();
		}
	}
	protected List getModelSourceConnections() {
		return ((Diagrama)getModel()).getSourceConnections();
	}

	protected List getModelTargetConnections() {
		return ((Diagrama)getModel()).getTargetConnections();
	}
	
	/**
	 * EntidadPart calls this from its own addChildVisual so that attribute figures are added to
	 * the diagram's figure instead of the entity's.
	 */
	@Override
	protected void addChildVisual(EditPart childEditPart, int index) {
		super.addChildVisual(childEditPart,index);
	}
}
