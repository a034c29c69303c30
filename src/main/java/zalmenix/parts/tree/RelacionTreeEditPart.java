/*
 * Tree node for a relation: its children are the relation's attribute connectors, which the
 * factory shows as AtributoTreeEditPart items. Node and delete policies allow editing and removal,
 * events rebuild the children or relabel the item, and the edit-relation action id is exposed for
 * the properties command.
 */
package zalmenix.parts.tree;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.gef.EditPolicy;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.editpolicies.AppDeletePolicy;
import zalmenix.editpolicies.AppRelacionPolicy;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Relacion;

public class RelacionTreeEditPart extends AppAbstractTreeEditPart {
	
	@Override
	protected List<ConectorAtributo> getModelChildren() {
		// The model's own list is returned, and each refreshChildren reconciles the tree items
		// against it.
		return ((Relacion)getModel()).getAtributos() ;
	}
	
	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.NODE_ROLE,new AppRelacionPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE,new AppDeletePolicy());
	}
	
	@Override
	public void refreshVisuals() {
		Relacion model = (Relacion) getModel();
		setWidgetText(model.getNombre());
		setIcono("icons/rombo.gif");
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
		return ActionFactoryObjetoConceptual.EDITRELACION.getId();
	}
}
