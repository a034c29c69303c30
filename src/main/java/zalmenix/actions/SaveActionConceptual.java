/*
 * Saves the open model when the user picks this workbench action. run hands the whole job to
 * AdministradorEditors.doSaveGenerico, which decides what gets saved. The other delegate methods
 * are empty, so the action keeps no window or selection state between calls.
 */
package zalmenix.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import zalmenix.editors.AdministradorEditors;

/**
 * Save action for the ModeloConceptual editor.
 */
public class SaveActionConceptual extends Action implements IWorkbenchWindowActionDelegate {

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	
	public void dispose() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	
	public void init(IWorkbenchWindow window) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.action.IAction#run(org.eclipse.jface.action.IAction)
	 */
	
	public void run(IAction action) {	
		// The IAction argument is not read, so the same save runs whatever state the action is in.
		AdministradorEditors.getInstance().doSaveGenerico();
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {		
	}

}
