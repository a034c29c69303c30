/*
 * Zooms the current graphical editor out by one step. run takes the ZoomManager from the viewer's
 * root edit part and runs a new GEF ZoomOutAction on it once. The cast needs that root edit part
 * to be a ScalableRootEditPart; otherwise run throws ClassCastException.
 */
package zalmenix.actions;

import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.ui.actions.ZoomOutAction;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import zalmenix.editors.AdministradorEditors;

public class ZoomOut extends Action implements
IWorkbenchWindowActionDelegate  {

	@Override
	public void dispose() {
	}

	@Override
	public void init(IWorkbenchWindow window) {
	}

	@Override
	public void run(IAction action) {
		ZoomManager scalable = ((ScalableRootEditPart)AdministradorEditors.getInstance().getGraphicalEditor().getGraphicalViewer().getRootEditPart()).getZoomManager();
	ZoomOutAction z= new ZoomOutAction(scalable);
		z.run();		
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

}
