package zalmenix.interfaz.util;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialogo de los asistentes del modelo conceptual: entidades, relaciones, atributos e identificadores.
 */
public class WizardConceptualDialog extends WizardDialog {

	/**
	 * Behaves as a plain WizardDialog; the wizard passed in decides the pages and buttons.
	 */
	public WizardConceptualDialog(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}
}
