/*
 * Prints the diagram in the graphical editor. run() first shows a notice saying whether the
 * conceptual or the logical model will be printed, based on the diagram type of the editor's
 * model. It then runs GEF's PrintAction on that editor. run(IAction) from the workbench simply
 * delegates to run().
 */
package zalmenix.actions;

import org.eclipse.gef.ui.actions.PrintAction;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import zalmenix.editors.AdministradorEditors;

public class ImprimirAction extends Action implements
		IWorkbenchWindowActionDelegate {

	public ImprimirAction() {
		super();
	}


	public void run() {
		// A model with no diagram type is treated as conceptual.
		if (AdministradorEditors.getInstance().graphicalEditor.getModel().getTipoDiagrama() == null) {
			MessageDialog.openInformation(AdministradorEditors.getInstance()
					.getGraphicalEditor().getSite().getShell(),
					"Impresión Modelo Conceptual",
					"Se imprime el Modelo Conceptual. \n ");
		} else {
			// Either the MCAN or the MCdef type counts as conceptual, and every other type is
			// reported as logical.
			if (AdministradorEditors.getInstance().graphicalEditor.getModel().getTipoDiagrama().isMCAN()
					|| AdministradorEditors.getInstance().graphicalEditor.getModel().getTipoDiagrama().isMCdef()) {
				MessageDialog.openInformation(AdministradorEditors
						.getInstance().getGraphicalEditor().getSite().getShell(),
						"Impresión Modelo Conceptual",
						"Se imprime el Modelo Conceptual. \n ");
			} else {
				MessageDialog.openInformation(AdministradorEditors
						.getInstance().getGraphicalEditor().getSite().getShell(),
						"Impresión Modelo Lógico",
						"Se imprime el Modelo Lógico.");
			}
		}
		// A new PrintAction is built on each run. It always runs after the notice is dismissed,
		// whichever branch chose the message.
		PrintAction action = new PrintAction(AdministradorEditors.getInstance().graphicalEditor);
		action.run();

	}

	@Override
	public void dispose() {

	}

	@Override
	public void init(IWorkbenchWindow window) {

	}

	@Override
	public void run(IAction action) {
		run();
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {

	}
}
