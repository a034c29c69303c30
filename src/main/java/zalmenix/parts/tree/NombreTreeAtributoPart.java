/*
 * Tree leaf for a plain attribute: it has no children, sets no label or icon, ignores property
 * events and installs only deletion.
 */
package zalmenix.parts.tree;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPolicy;

import zalmenix.editpolicies.AppDeletePolicy;
import zalmenix.modelo.ObjetoCaser;

public class NombreTreeAtributoPart extends AppAbstractTreeEditPart {

	@Override
	protected List<ObjetoCaser> getModelChildren() {
		return new ArrayList<ObjetoCaser>();
	}
	
	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE,new AppDeletePolicy());
	}
	
	/**
	 * Left empty, so neither text nor an icon is ever set on the item.
	 */
	@Override
	public void refreshVisuals() {
		
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}

}
