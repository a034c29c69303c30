package zalmenix.parts.tree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.gef.DragTracker;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractTreeEditPart;

import zalmenix.editors.AdministradorEditors;
import zalmenix.modelo.ObjetoCaser;
import zalmenix.modelo.interfaces.ObjetoConceptual;

/**
 * Base tree part that listens to its model while active; the model must be an ObjetoCaser.
 */
public class AppAbstractTreeEditPart extends AbstractTreeEditPart implements PropertyChangeListener {
	
	@Override
	public DragTracker getDragTracker(Request req) {
		// Starting a drag also selects the model in the text editor, so the model must be an
		// ObjetoConceptual.
		AdministradorEditors.getInstance().getSimpleEditor().selectTextObject((ObjetoConceptual)getModel());
		return super.getDragTracker(req);
	}

	@Override
	public void activate() {
		// The listener is added after activation and removed before deactivation, so events never
		// reach an inactive part.
		super.activate();
		((ObjetoCaser) getModel()).addPropertyChangeListener(this);
	}

	@Override
	public void deactivate() {
		((ObjetoCaser) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
	}
	
	/**
	 * Null means the part has no properties action; subclasses return an action id.
	 */
	public String getIdActionProperties(){
		return null;
	}
	
	@Override
	protected String getText() {
		
		return "PORFI";
	}
	
}
