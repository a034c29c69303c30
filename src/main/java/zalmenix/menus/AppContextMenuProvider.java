/*
 * Base GEF context menu provider that holds an ActionRegistry for subclasses; the registry stays
 * null unless the two-argument constructor or the setter supplies it.
 */
package zalmenix.menus;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.jface.action.IMenuManager;

public class AppContextMenuProvider extends ContextMenuProvider{
	
	private ActionRegistry actionRegistry;
	
	public AppContextMenuProvider(EditPartViewer viewer) {
		super(viewer);
	}

	public AppContextMenuProvider(EditPartViewer viewer, ActionRegistry registry) {
		super(viewer);
		setActionRegistry(registry);
	}

	/**
	 * Adds nothing, so only subclasses that override this produce menu entries.
	 */
	public void buildContextMenu(IMenuManager menu){}

	public ActionRegistry getActionRegistry() {
		return actionRegistry;
	}

	public void setActionRegistry(ActionRegistry actionRegistry) {
		this.actionRegistry = actionRegistry;
	}
	
}
