/*
 * Shows a one-page JFace wizard that asks the user to choose between two options, A or B, and
 * hands the choice back as two booleans. The inner page keeps the choice in its own isA/isB flags,
 * and the radio buttons update those flags as soon as they are clicked. When the wizard finishes,
 * performFinish copies the page flags into opcA/opcB. Callers read the result through
 * getOpcA/getOpcB once the wizard has closed. Below the buttons, the page shows fixed explanatory
 * text for options A, B and C.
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

public class AddopcionJerarquiaMHoDT extends Wizard {

	/**
	 * These hold the result copied from the page in performFinish; they stay false, the Java
	 * default, until a finish has run, so a cancelled wizard reports neither option.
	 */
	private boolean opcA;
	private boolean opcB;

	public AddopcionJerarquiaMHoDT(String oldName) {
		// The page is registered under the name "jerarquia", and getPageAddEditAtributo looks it
		// up by that same name.
		addPage(new AddEditAtributoPage("jerarquia"));
	}

	public boolean performFinish() {

		// The flags are read once, at finish time; later changes on the page are not reflected in
		// opcA/opcB.
		opcA = getPageAddEditAtributo().getisA();
		opcB = getPageAddEditAtributo().getisB();

		return true;
	}

	public AddEditAtributoPage getPageAddEditAtributo() {
		// The cast holds because the page added under "jerarquia" in the constructor is an
		// AddEditAtributoPage.
		return (AddEditAtributoPage) getPage("jerarquia");
	}

	private class AddEditAtributoPage extends WizardPage {

		/**
		 * At most one of these is true; each propiedadesOpcion setter assigns both flags together,
		 * so no mixed state is left behind.
		 */
		private boolean isA;
		private boolean isB;

		public AddEditAtributoPage(String name) {
			super(name);
			// Option A is the default, so finishing without clicking any radio button reports A.
			isA = true;
			isB = false;
			setTitle("Wizard Page title");
			setDescription("Wizard Page description");
		}

		public boolean getisA() {
			return isA;
		}

		public boolean getisB() {
			return isB;
		}

		public void propiedadesOpcionB() {
			isB = true;
			isA = false;
		}

		public void propiedadesOpcionA() {
			isB = false;
			isA = true;
		}

		/**
		 * Clears both flags, so the pair (false, false) is how option C would be encoded.
		 */
		public void propiedadesOpcionC() {
			isB = false;
			isA = false;
		}
	

		public void createControl(Composite parent) {
			Composite container = new Composite(parent, SWT.NONE);
			GridLayout gridLayout = new GridLayout();
			container.setLayout(gridLayout);
			// The wizard displays whatever control is set here, so the page has to register its
			// container before adding children.
			setControl(container);

			Group ent0 = new Group(container, SWT.NONE);
			ent0.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			GridLayout group0Layout = new GridLayout();
			// The group gets nine columns, and its five children (two empty labels, two radios,
			// one empty label) fit in a single row; the empty labels act as spacing cells.
			group0Layout.numColumns = 9;
			ent0.setLayout(group0Layout);

			Label ent30 = new Label(ent0, SWT.NONE);

			Label ent31 = new Label(ent0, SWT.NONE);
			// Radio buttons that share the Group ent0 are mutually exclusive in SWT, and each
			// selection immediately updates the page flags through its setter.
			Button button6 = new Button(ent0, SWT.RADIO);
			button6.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent arg0) {
					propiedadesOpcionA();
				}
			});
			button6.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false,
					false));
			button6.setText("Opción A");

			Button button7 = new Button(ent0, SWT.RADIO);
			button7.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent arg0) {
					propiedadesOpcionB();
				}
			});
			button7.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true,
					false));
			button7.setText("Opción B");

			Label ent32 = new Label(ent0, SWT.NONE);

			// Labels with empty text act as blank lines that separate the explanation blocks of
			// the options.
			Label label22 = new Label(container, SWT.NONE);
			label22.setText("");

			Label label = new Label(container, SWT.NONE);
			label.setText("Opción A: Eliminar las entidades hijas.");

			Label label1 = new Label(container, SWT.NONE);
			label1
					.setText("Eliminar las entidades hijas, dejando solo la entidad padre, la cual incorpora ");

			Label label2 = new Label(container, SWT.NONE);
			label2
					.setText("todos los atributos de sus hijos. Cada uno de estos atributos deberá ser  ");

			Label label3 = new Label(container, SWT.NONE);
			label3.setText("opcional (cardinalidad mínina cero).");
			
			Label label23 = new Label(container, SWT.NONE);
			label23.setText("");

			Label Bopc = new Label(container, SWT.NONE);
			Bopc.setText("Opción B: Conservar todas las entidades.");

			Label label4 = new Label(container, SWT.NONE);
			label4
					.setText("Dejar todas las entidades de la jerarquía, convirtiéndola en relaciones uno a ");

			Label label5 = new Label(container, SWT.NONE);
			label5
					.setText("uno entre el padre y cada uno de los hijos. Esta solución permite que las entidades");

			Label label6 = new Label(container, SWT.NONE);
			label6
					.setText("que conforman la jerarquía, mantengan sus atributos originales generando la  ");

			Label label44 = new Label(container, SWT.NONE);
			label44.setText("relación explícita ES_UN entre padre e hijos.");
			
			Label label24 = new Label(container, SWT.NONE);
			label24.setText("");
			
			Label copc = new Label(container, SWT.NONE);
			copc.setText("Opción C: Eliminar la entidad padre (no aplicable para cobertura Parcial).");

			Label label9 = new Label(container, SWT.NONE);
			label9.setText("Si la cobertura es Parcial, algunos elementos contenidos en el padre, no están  ");

			Label label10 = new Label(container, SWT.NONE);
			label10.setText("cubiertos por las especializaciones. Si se quita la entidad padre, dichos elementos");

			Label label11 = new Label(container, SWT.NONE);
			label11.setText("no tendrán más cabida en el modelo. Esta conversión genera un modelo lógico  ");

			Label label191 = new Label(container, SWT.NONE);
			label191.setText("que no es equivalente al Modelo Conceptual, ya que se pierde información.");
			
			Label label25 = new Label(container, SWT.NONE);
			label25.setText("");
			
		}
	
		
	}

	/**
	 * @return the opcA
	 */
	public boolean getOpcA() {
		// Only meaningful after performFinish has copied the page state; before that it is false.
		return opcA;
	}

	/**
	 * @return the opcB
	 */
	public boolean getOpcB() {
		return opcB;
	}

}
