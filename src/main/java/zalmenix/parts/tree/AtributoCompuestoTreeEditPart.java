/*
 * Tree node for a composite attribute: its children are the attribute connectors it holds, each
 * turned into its own tree part by the factory. It refreshes its children or its label in response
 * to the model's property events and names the action that edits its properties.
 */
package zalmenix.parts.tree;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.eclipse.gef.EditPolicy;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.editpolicies.AppEditLayoutPolicy;
import zalmenix.editpolicies.AtributoCompuestoPolicy;
import zalmenix.modelo.AtributoCompuesto;
import zalmenix.modelo.ConectorAtributo;

public class AtributoCompuestoTreeEditPart extends AppAbstractTreeEditPart {

	@Override
	protected List<ConectorAtributo> getModelChildren() {
		
		return ((AtributoCompuesto)getModel()).getAtributos();
	}
	
	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.LAYOUT_ROLE,new AppEditLayoutPolicy());
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new AtributoCompuestoPolicy());
	}
	
	/**
	 * The label is the current name; setIcono keeps the existing image when the path has not
	 * changed.
	 */
	public void refreshVisuals() {
		AtributoCompuesto model = (AtributoCompuesto) getModel();
		setWidgetText(model.getNombre());
		setIcono("icons/compuesto.gif");
	}
	
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Additions and removals rebuild the child list, while a rename only redraws the label and
		// icon; other events are ignored.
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
		return ActionFactoryObjetoConceptual.EDITATRIBUTOCOMPUESTO.getId();
	}
}
