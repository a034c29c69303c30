/*
 * Builds the context menu for the tree viewer the same way as the diagram provider. It adds the
 * standard GEF groups, puts the first selected tree part's own action in the copy group, and puts
 * the registry's delete action, relabelled, in the edit group.
 */
package zalmenix.menus;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.actions.ActionFactory;

import zalmenix.parts.tree.AppAbstractTreeEditPart;

public class AppContextMenuProviderTreePart extends AppContextMenuProvider {

    public AppContextMenuProviderTreePart(EditPartViewer viewer, ActionRegistry registry) {
        super(viewer, registry);
    }
  
    public void buildContextMenu(IMenuManager menu) {
        GEFActionConstants.addStandardActionGroups(menu);
       
        StructuredSelection objectos = (StructuredSelection) getViewer().getSelection();
        // Needs a non-empty selection whose first element is an AppAbstractTreeEditPart, with its
        // id registered in the ActionRegistry.
        String id = ((AppAbstractTreeEditPart)objectos.getFirstElement()).getIdActionProperties();
        IAction action = getActionRegistry().getAction(id);
        menu.appendToGroup(GEFActionConstants.GROUP_COPY, action);
        
        
        action = getActionRegistry().getAction(ActionFactory.DELETE.getId());
        action.setText("Eliminar");
        menu.appendToGroup(GEFActionConstants.GROUP_EDIT, action);

    }

}
