/*
 * A one-page JFace wizard asks whether a relation goes to the physical model as two tables or
 * three. The page "fisico" holds two flags that its radio buttons set through the
 * propiedadesOpcion methods. performFinish copies those flags into the wizard, so getOpcA and
 * getOpcB report the choice only after the wizard finishes and return false before that.
 */
package zalmenix.interfaz;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class EleccionPasajeTablas extends Wizard {
	/**
	 * Copied from the page in performFinish, and false until then.
	 */
	private boolean opcA;
	private boolean opcB;
	private String descripcion;

	public EleccionPasajeTablas(String oldName, String desc) {
		// getPageAddEditAtributo uses the page name "fisico" to look this page up again.
		addPage(new AddEditAtributoPage("fisico"));
		descripcion = desc;
	}

	@Override
	public boolean performFinish() {
		// Both flags are read here, so the answer is fixed at finish time; if the wizard is
		// cancelled, these fields keep their default of false.
		opcA = getPageAddEditAtributo().getisA();
		opcB = getPageAddEditAtributo().getisB();
		return true;
	}

	public AddEditAtributoPage getPageAddEditAtributo() {
		return (AddEditAtributoPage) getPage("fisico");
	}

	private class AddEditAtributoPage extends WizardPage {
		/**
		 * Starts true so that finishing without touching a radio button gives option A.
		 */
		private boolean isA = true;
		private boolean isB;

		public AddEditAtributoPage(String pageName) {
			super(pageName);
			setTitle("Wizard Page title");
			setDescription("Wizard Page description");
		}

		public boolean getisA() {
			return isA;
		}

		public boolean getisB() {
			return isB;
		}

		/**
		 * The three setters keep at most one flag true; option C leaves both false.
		 */
		public void propiedadesOpcionB() {
			isB = true;
			isA = false;
		}

		public void propiedadesOpcionA() {
			isB = false;
			isA = true;
		}

		public void propiedadesOpcionC() {
			isB = false;
			isA = false;
		}

		/**
		 * Creates a control for the atributos wizard page.
		 */
		@Override
		public void createControl(Composite parent) {
			Composite container = new Composite(parent, SWT.NULL);
			GridLayout gridLayout = new GridLayout();
			container.setLayout(gridLayout);
			setControl(container);

			final Group tipoGroup = new Group(container, SWT.NONE);
			tipoGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			GridLayout nombreLayout2 = new GridLayout();
			// Only five cells are added here (two spacers, two radios and one trailing label), so
			// all of them sit on a single row of the nine columns.
			nombreLayout2.numColumns = 9;
			tipoGroup.setLayout(nombreLayout2);

			// spacer labels before the radio buttons
			new Label(tipoGroup, SWT.NONE);
			new Label(tipoGroup, SWT.NONE);

			final Button simpleButton = new Button(tipoGroup, SWT.RADIO);
			simpleButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					propiedadesOpcionA();
				}
			});
			simpleButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER,
					false, false));
			simpleButton.setText("Opción A");

			final Button compuestoButton = new Button(tipoGroup, SWT.RADIO);
			compuestoButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					propiedadesOpcionB();
				}
			});
			// This cell takes the spare horizontal width, which pushes option B toward the middle
			// of the group.
			compuestoButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER,
					true, false));
			compuestoButton.setText("Opción B");

			new Label(tipoGroup, SWT.NONE);

			Label ent80 = new Label(container, SWT.NONE);
			ent80.setText("");

			Label nombreLabel4 = new Label(container, SWT.NONE);
			// The explanations sit below the group, one label per line, with empty labels used as
			// spacing.
			nombreLabel4.setText("Opción A: Pasar al modelo físico transformando la relación a dos tablas.");

			Label ent1 = new Label(container, SWT.NONE);
			ent1.setText("");

			Label nombreLabelB = new Label(container, SWT.NONE);
			nombreLabelB.setText("Opción B: Pasar al modelo físico transformando la relación a tres tablas.");

			Label ent = new Label(container, SWT.NONE);
			ent.setText("");

			Label ent3 = new Label(container, SWT.NONE);
			ent3.setText("");
		}
	}

	public boolean getOpcA() {
		return opcA;
	}

	public boolean getOpcB() {
		return opcB;
	}
}
