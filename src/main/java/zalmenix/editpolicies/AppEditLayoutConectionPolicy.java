/*
 * Connection endpoint policy in which each override calls only its ConnectionEndpointEditPolicy
 * counterpart with the same arguments, so handles, reconnect feedback, focus and commands all
 * behave exactly as in that superclass.
 */
package zalmenix.editpolicies;

import java.util.List;

import org.eclipse.draw2d.Connection;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gef.editpolicies.FeedbackHelper;
import org.eclipse.gef.requests.ReconnectRequest;

public class AppEditLayoutConectionPolicy extends ConnectionEndpointEditPolicy {

	/* (non-Javadoc)
	 * @see org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy#createSelectionHandles()
	 */
	@Override
	protected List createSelectionHandles() {
		// Returns the handles the superclass builds for the connection's ends, unchanged.
		return super.createSelectionHandles();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy#eraseConnectionMoveFeedback(org.eclipse.gef.requests.ReconnectRequest)
	 */
	@Override
	protected void eraseConnectionMoveFeedback(ReconnectRequest request) {
		super.eraseConnectionMoveFeedback(request);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy#eraseSourceFeedback(Request)
	 */
	@Override
	public void eraseSourceFeedback(Request request) {
		super.eraseSourceFeedback(request);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy#getCommand(Request)
	 */
	@Override
	public Command getCommand(Request request) {
		// Passes the request straight to the superclass and returns its command, which may be
		// null.
		return super.getCommand(request);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy#getConnection()
	 */
	@Override
	protected Connection getConnection() {
		return super.getConnection();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy#getFeedbackHelper(org.eclipse.gef.requests.ReconnectRequest)
	 */
	@Override
	protected FeedbackHelper getFeedbackHelper(ReconnectRequest request) {
		// The feedback helper for a reconnect request is the one the superclass supplies.
		return super.getFeedbackHelper(request);
	}

	@Override
	protected void hideFocus() {
		// Focus hiding and showing are left to the superclass.
		super.hideFocus();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy#showConnectionMoveFeedback(org.eclipse.gef.requests.ReconnectRequest)
	 */
	@Override
	protected void showConnectionMoveFeedback(ReconnectRequest request) {
		// Move feedback while an end is dragged comes entirely from the superclass;
		// eraseConnectionMoveFeedback above removes it.
		super.showConnectionMoveFeedback(request);
	}

	@Override
	protected void showFocus() {
		super.showFocus();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy#showSourceFeedback(Request)
	 */
	@Override
	public void showSourceFeedback(Request request) {
		// Shows source feedback exactly as the superclass does for any request type.
		super.showSourceFeedback(request);
	}
}
