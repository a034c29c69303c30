package zalmenix.interfaz.util;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialogo de los asistentes del pasaje al modelo logico y al fisico: opciones de atributos compuestos, jerarquias y tablas.
 */
public class WizardConceptualDialog1 extends WizardDialog {

	/**
	 * A plain WizardDialog; its pages and buttons come from the wizard passed in.
	 */
	public WizardConceptualDialog1(Shell parentShell, IWizard newWizard) {
		super(parentShell, newWizard);
	}
}
