package zalmenix.editpolicies;

import java.util.List;

import org.eclipse.gef.Request;
import org.eclipse.gef.editpolicies.SelectionHandlesEditPolicy;

import zalmenix.modelo.Entidad;

public class AppSelectPolicy extends SelectionHandlesEditPolicy {

	/* (non-Javadoc)
	 * @see org.eclipse.gef.editpolicies.SelectionHandlesEditPolicy#createSelectionHandles()
	 */
	protected List createSelectionHandles() {
		Entidad entidad =(Entidad)getHost().getModel();
		return entidad.getAtributos();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.gef.editpolicies.SelectionHandlesEditPolicy#addSelectionHandles()
	 */
	@Override
	protected void addSelectionHandles() {
		getHost().getTargetEditPart(new Request("REQ_SELECTION"));
		
		super.addSelectionHandles();
	}

}
