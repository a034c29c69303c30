/*
 * Builds the right-click menu for the diagram viewer. It adds the standard GEF groups, puts the
 * action whose id the first selected edit part reports into the copy group, and puts the
 * registry's delete action, relabelled "Eliminar", into the edit group.
 */
package zalmenix.menus;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.actions.ActionFactory;

import zalmenix.parts.AppAbstractEditPart;

public class AppContextMenuProviderEditPart extends AppContextMenuProvider {

    public AppContextMenuProviderEditPart(EditPartViewer viewer) {
        super(viewer);
    }
  
    public AppContextMenuProviderEditPart(EditPartViewer viewer,
            ActionRegistry registry) {
        super(viewer, registry);
    }

    public void buildContextMenu(IMenuManager menu) {
        GEFActionConstants.addStandardActionGroups(menu);
       
        StructuredSelection objectos = (StructuredSelection) getViewer().getSelection();
        // Only the first selected element is read. It must be an AppAbstractEditPart, and the
        // provider must have been built with a registry that holds this id and the delete action.
        String id = ((AppAbstractEditPart)objectos.getFirstElement()).getIdActionProperties();
        IAction action = getActionRegistry().getAction(id);
        menu.appendToGroup(GEFActionConstants.GROUP_COPY, action);
        
        
        action = getActionRegistry().getAction(ActionFactory.DELETE.getId());
        action.setText("Eliminar");
        menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);

    }
}
