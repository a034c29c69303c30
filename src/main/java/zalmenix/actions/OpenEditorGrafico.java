/*
 * Reopens the graphical editor registered in the AdministradorEditors singleton, in the active
 * page of the window given to init, and stores the opened part back into that singleton. Whether
 * the action is enabled follows AdministradorEditors.isOpen(): isEnabled and isHandled ask it on
 * every call, and selectionChanged pushes the same value into the action. run needs init to have
 * supplied the window and a graphical editor to be registered already, because that editor's input
 * is reused to reopen it.
 */
package zalmenix.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;

import zalmenix.EditorInputGraphical;
import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.GraphicalEditor;

public class OpenEditorGrafico extends Action implements IWorkbenchWindowActionDelegate {
	/**
	 * Set by init and nulled by dispose; run reads the active page from it.
	 */
	private IWorkbenchWindow fWindow;

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#init(org.eclipse.ui.IWorkbenchWindow)
	 */
	public void init(IWorkbenchWindow window) {
		fWindow = window;
		// The action starts disabled until selectionChanged reports open editors.
		setEnabled(false);
		setChecked(true);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#run(org.eclipse.jface.action.IAction)
	 */
	public void run(IAction action) {
		IWorkbenchPage page = fWindow.getActivePage();

		// The input of the currently registered graphical editor is reused, so the page activates
		// or re-creates an editor for the same file; the cast requires that input to be an
		// EditorInputGraphical.
		EditorInputGraphical me = (EditorInputGraphical) AdministradorEditors.getInstance().getGraphicalEditor().getEditorInput();

		try {
			page.openEditor(me, "zalmenix.texteditor.grafico.mygraphicaleditor", true);
			// findEditor returns the part bound to this input, so afterwards the singleton
			// references the instance actually shown in the page.
			AdministradorEditors.getInstance().setGraphicalEditor((GraphicalEditor) page.findEditor(me));
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IActionDelegate#selectionChanged(org.eclipse.jface.action.IAction, org.eclipse.jface.viewers.ISelection)
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		setEnabled(AdministradorEditors.getInstance().isOpen());
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchWindowActionDelegate#dispose()
	 */
	public void dispose() {
		fWindow = null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.Action#isEnabled()
	 */
	public boolean isEnabled() {
		return AdministradorEditors.getInstance().isOpen();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.action.IAction#isHandled()
	 */
	public boolean isHandled() {
		return AdministradorEditors.getInstance().isOpen();
	}

}
