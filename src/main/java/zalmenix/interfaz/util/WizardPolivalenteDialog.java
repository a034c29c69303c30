package zalmenix.interfaz.util;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialogo del asistente que elimina un atributo polivalente.
 */
public class WizardPolivalenteDialog extends WizardDialog {

	/**
	 * A plain WizardDialog driven by the wizard passed in.
	 */
	public WizardPolivalenteDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}
}
