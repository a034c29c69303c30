/*
 * Shows a one-page JFace wizard that asks the user to choose among options A, B and C, and returns
 * the choice as three booleans. The inner page stores the selection in its isA/isB/isC flags, and
 * each radio button sets exactly one of them through a propiedadesOpcion setter. When the wizard
 * finishes, performFinish copies those flags into opcA/opcB/opcC, which callers then read through
 * the getOpc getters. Under the buttons, the page lists fixed text describing what each option
 * does to the parent and child entities.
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

public class AddopcionJerarquiaMHoDToMP extends Wizard {

	/**
	 * These are copied from the page only in performFinish; until then each is false, so a
	 * cancelled wizard reports no option at all.
	 */
	private boolean opcA;
	private boolean opcB;
	private boolean opcC;

	public AddopcionJerarquiaMHoDToMP(String oldName) {
		// The name "jerarquia" is the key that getPageAddEditAtributo later passes to getPage.
		addPage(new AddEditAtributoPage("jerarquia"));
	}

	public boolean performFinish() {

		// The three reads capture the page state at the moment of finishing.
		opcA = getPageAddEditAtributo().getisA();
		opcB = getPageAddEditAtributo().getisB();
		opcC = getPageAddEditAtributo().getisC();

		return true;
	}

	public AddEditAtributoPage getPageAddEditAtributo() {
		// The cast is valid because the only page added, in the constructor, is an
		// AddEditAtributoPage.
		return (AddEditAtributoPage) getPage("jerarquia");
	}

	private class AddEditAtributoPage extends WizardPage {

		/**
		 * Exactly one of the three is true at any time: the constructor starts with A, and every
		 * setter assigns all three flags.
		 */
		private boolean isA;
		private boolean isB;
		private boolean isC;

		public AddEditAtributoPage(String name) {
			super(name);
			// With A as the default, finishing before any click yields opcA true.
			isA = true;
			isB = false;
			isC = false;
			setTitle("Wizard Page title");
			setDescription("Wizard Page description");
		}

		/**
		 * Returns the same flag as getisC.
		 */
		public boolean dameOpcC() {
			return isC;
		}
		
		public boolean getisA() {
			return isA;
		}

		public boolean getisB() {
			return isB;
		}

		public boolean getisC() {
			return isC;
		}
		
		/**
		 * Each setter writes all three flags, so switching from any option to another leaves no
		 * stale true value.
		 */
		public void propiedadesOpcionB() {
			isB = true;
			isA = false;
			isC = false;
		}

		public void propiedadesOpcionA() {
			isB = false;
			isA = true;
			isC = false;
		}

		public void propiedadesOpcionC() {
			isB = false;
			isA = false;
			isC = true;
		}

		public void createControl(Composite parent) {
			Composite container = new Composite(parent, SWT.NONE);
			GridLayout gridLayout = new GridLayout();
			container.setLayout(gridLayout);
			// The container must be set as the page control so the wizard can display it; the
			// widgets below are then built inside it.
			setControl(container);

			Group ent0 = new Group(container, SWT.NONE);
			ent0.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			GridLayout group0Layout = new GridLayout();
			// Nine columns hold the group's seven children (three radios and four empty spacing
			// labels) in a single row.
			group0Layout.numColumns = 9;
			ent0.setLayout(group0Layout);

			Label ent30 = new Label(ent0, SWT.NONE);

			Label ent31 = new Label(ent0, SWT.NONE);
			// The three radios share Group ent0, so SWT keeps them mutually exclusive; each
			// selection calls the matching setter right away.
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

			Label ent32 =new Label(ent0, SWT.NONE);
			
			Button button8 = new Button(ent0, SWT.RADIO);
			button8.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent arg0) {
					propiedadesOpcionC();
				}
			});
			button8.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true,
					false));
			button8.setText("Opción C");
			
			Label ent33 = new Label(ent0, SWT.NONE);
			
			// Empty labels insert blank lines between the descriptions of the options.
			Label label22 = new Label(container, SWT.NONE);
			label22.setText("");

			Label label = new Label(container, SWT.NONE);
			label.setText("Opción A: Eliminar las entidades hijas.");
			
			Label label1 = new Label(container, SWT.NONE);
			label1
					.setText("Eliminar las entidades hijas, dejando solo la entidad padre,");
			
			Label label2 = new Label(container, SWT.NONE);
			label2
					.setText("la cual incorpora  todos los atributos de sus hijos. Cada uno de");
			
			Label label3 = new Label(container, SWT.NONE);
			label3.setText("estos atributos deberá ser opcional (cardinalidad mínina cero).");
			
			Label label23 = new Label(container, SWT.NONE);
			label23.setText("");

			Label Bopc = new Label(container, SWT.NONE);
			Bopc.setText("Opción B: Conservar todas las entidades.");

			Label label4 = new Label(container, SWT.NONE);
			label4
					.setText("Dejar todas las entidades de la jerarquía, convirtiéndola en relaciones");
			
			Label label5 = new Label(container, SWT.NONE);
			label5
					.setText("uno a uno entre el padre y cada uno de los hijos. Esta solución permite");
			
			Label label6 = new Label(container, SWT.NONE);
			label6
					.setText("que las entidades que conforman la jerarquía, mantengan sus atributos ");
			
			Label label7 = new Label(container, SWT.NONE);
			label7
					.setText("originales generando la relación explícita ES_UN entre padre e hijos.");
			
			Label label24 = new Label(container, SWT.NONE);
			label24.setText("");
			
			// Option C is described here as removing the parent entity and copying its attributes
			// into each child.
			Label copc = new Label(container, SWT.NONE);
			copc.setText("Opción C: Eliminar la entidad padre.");

			Label label9 = new Label(container, SWT.NONE);
			label9.setText("Eliminar la entidad padre, dejando solo las especializaciones. ");

			Label label10 = new Label(container, SWT.NONE);
			label10.setText("Con esta solución los atributos del padre deberán ");

			Label label11 = new Label(container, SWT.NONE);
			label11.setText("incluirse en cada uno de los hijos.");

		
		}
	
		
	}

	/**
	 * @return the opcA
	 */
	public boolean getOpcA() {
		// Reflects the page state only after performFinish has run; before that it returns false.
		return opcA;
	}

	/**
	 * @return the opcB
	 */
	public boolean getOpcB() {
		return opcB;
	}

	/**
	 * @return the opcC
	 */
	public boolean getOpcC() {
		// Like the other getters, it is false until a finish copies isC from the page.
		return opcC;
	}
}
