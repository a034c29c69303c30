package zalmenix.interfaz.util;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialogo del asistente que muestra el progreso del pasaje al modelo logico.
 */
public class WizardProgressoDialog extends WizardDialog {

	/**
	 * A plain WizardDialog driven by the wizard passed in.
	 */
	public WizardProgressoDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}
}
