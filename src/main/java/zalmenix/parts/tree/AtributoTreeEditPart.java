/*
 * Tree leaf for one attribute connector: shows the name with either an identifier icon or a plain
 * attribute icon, and supports only deletion. Starting a drag selects the connector's target
 * attribute in the text editor instead of the connector itself.
 */
package zalmenix.parts.tree;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editpolicies.AppDeletePolicy;
import zalmenix.modelo.Atributo;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.ObjetoCaser;

public class AtributoTreeEditPart extends AppAbstractTreeEditPart {

	@Override
	protected List<ObjetoCaser> getModelChildren() {
		// Returns a new empty list on every call, so the item never shows children even when child
		// events arrive.
		return new ArrayList<ObjetoCaser>();
	}
	
	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE,new AppDeletePolicy());
	}
	
	@Override
	public void refreshVisuals() {
		ConectorAtributo model = (ConectorAtributo) getModel();
		setWidgetText(model.getNombre());
		
		// Either kind of identifier, simple or compound, gets the identifier icon.
		if(model.isIdentificadorSimple() || model.isIdentificadorCompuesto()){
			setIcono("icons/identificador.gif");
		}else{
			setIcono("icons/atributo.gif");
		}
	}
	
	@Override
	public DragTracker getDragTracker(Request req) {
		// The base class selects the model itself; here the connector's target is selected instead
		// and must be an Atributo.
		AdministradorEditors.getInstance().getSimpleEditor().selectTextObject((Atributo)((ConectorAtributo)getModel()).getTarget());
		return super.getDragTracker(req);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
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

}
