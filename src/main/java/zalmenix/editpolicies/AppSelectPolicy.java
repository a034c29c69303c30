/*
 * Gives the host move-style selection handles that cannot resize it, built by
 * NonResizableHandleKit; the host must be a GraphicalEditPart.
 */
package zalmenix.editpolicies;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.editpolicies.SelectionHandlesEditPolicy;
import org.eclipse.gef.handles.NonResizableHandleKit;

public class AppSelectPolicy extends SelectionHandlesEditPolicy {

	/* (non-Javadoc)
	 * @see org.eclipse.gef.editpolicies.SelectionHandlesEditPolicy#createSelectionHandles()
	 */
	protected List createSelectionHandles() {
		List handles = new ArrayList();
		NonResizableHandleKit.addHandles((GraphicalEditPart) getHost(), handles);
		return handles;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.editpolicies.SelectionHandlesEditPolicy#addSelectionHandles()
	 */
	@Override
	protected void addSelectionHandles() {
		getHost().getTargetEditPart(new Request("REQ_SELECTION"));
		
		// The superclass calls createSelectionHandles and adds the returned handles to the layer,
		// so the handles above appear here.
		super.addSelectionHandles();
	}

}
