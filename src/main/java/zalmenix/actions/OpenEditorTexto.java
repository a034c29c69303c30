/*
 * Reopens the text editor registered in AdministradorEditors in the active page of the window
 * given to init, using that editor's own EditorInputText as input. Unlike the graphical
 * counterpart, it has no enablement logic and does not write the opened part back into the
 * singleton.
 */
package zalmenix.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;

import zalmenix.EditorInputText;
import zalmenix.editors.AdministradorEditors;

public class OpenEditorTexto extends Action implements IWorkbenchWindowActionDelegate {
	private IWorkbenchWindow fWindow;

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {
		fWindow = window;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		IWorkbenchPage page = fWindow.getActivePage();

		// A simple editor must already be registered; its input is reused so the page activates or
		// re-creates the editor for the same document.
		EditorInputText input = (EditorInputText) AdministradorEditors.getInstance().getSimpleEditor().getEditorInput();

		try {
			// Opening failures are only printed to the error stream, and no message is shown to
			// the user.
			page.openEditor(input, "org.eclipse.ui.examples.rcp.texteditor.editors.SimpleEditor", true);
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// do nothing
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose() {
		fWindow = null;
	}
}
