/*
 * Tree node for an entity: its children come from the entity's own child list, and its policies
 * allow updates and deletion. Property events rebuild the children or refresh the label, and the
 * edit-entity action id is exposed for the properties command.
 */
package zalmenix.parts.tree;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.gef.EditPolicy;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.editpolicies.AppDeletePolicy;
import zalmenix.editpolicies.AppUpdateEntidadPolicy;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.ObjetoCaser;

public class EntidadTreeEditPart extends AppAbstractTreeEditPart {

	@Override
	protected List<ObjetoCaser> getModelChildren() {
		
		return ((Entidad)getModel()).getChildren();
	}
	
	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.NODE_ROLE,new AppUpdateEntidadPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE,new AppDeletePolicy());
		// A second, separate instance of the same policy class is installed under a custom role
		// name.
		installEditPolicy("Selection Feedback",new AppUpdateEntidadPolicy());
	}
	
	@Override
	public void refreshVisuals() {
		Entidad model = (Entidad) getModel();
		setWidgetText(model.getNombre());
		setIcono("icons/entidad.gif");
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Additions and removals rebuild the children; a rename refreshes the label and icon.
		if ( evt.getPropertyName().equals( "NodeAddChild" ) ) { 
			refreshChildren(); 
		}
		if ( evt.getPropertyName().equals( "NodeRemoveChild" ) ) { 
			refreshChildren(); 
		}
		if ( evt.getPropertyName().equals( "NodeRename" ) ) { 	
			refreshVisuals();
		}
	}
	
	@Override
	public String getIdActionProperties() {
		return ActionFactoryObjetoConceptual.EDITENTIDAD.getId();
	}
}
