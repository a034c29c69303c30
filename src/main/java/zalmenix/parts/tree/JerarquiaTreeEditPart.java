/*
 * Tree leaf for a hierarchy relation, labeled with its name and a shared workbench icon; it has no
 * children and supports only deletion.
 */
package zalmenix.parts.tree;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPolicy;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

import zalmenix.editpolicies.AppDeletePolicy;
import zalmenix.modelo.ObjetoCaser;
import zalmenix.modelo.RelacionJerarquia;

public class JerarquiaTreeEditPart extends AppAbstractTreeEditPart {

	@Override
	protected List<ObjetoCaser> getModelChildren() {
		// Always empty, so the add and remove events below only rebuild an empty child list.
		return new ArrayList<ObjetoCaser>();
	}
	
	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE,new AppDeletePolicy());
	}
	
	@Override
	public void refreshVisuals() {
		RelacionJerarquia model = (RelacionJerarquia) getModel();
		setWidgetText(model.getNombre());
		// Uses the workbench's shared image rather than setIcono, so the base class creates no
		// image here and has none to dispose.
		setWidgetImage(PlatformUI.getWorkbench().getSharedImages().getImage(ISharedImages.IMG_OBJ_ELEMENT));
	}
	
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if ( evt.getPropertyName().equals( "NodeAddChild" ) ) { 
			refreshChildren(); 
		}
		if ( evt.getPropertyName().equals( "NodeRemoveChild" ) ) { 
			refreshChildren(); 
		}
	}

}
