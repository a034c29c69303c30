/*
 * Shows a one-page JFace wizard where the user picks option A, B or C for a composite attribute,
 * with a block of text explaining each option. The page keeps three flags, and each radio-button
 * handler overwrites all three at once, so exactly one is true after any handler runs. When the
 * wizard finishes, performFinish copies those flags into the wizard's own fields, which getOpcA,
 * getOpcB and getOpcC then return. getOpcC1 reads the page's current C flag directly instead.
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

public class AddOpcionesEliminarAtrCompuesto extends Wizard {
	
	/**
	 * These fields hold a snapshot of the page flags taken in performFinish, and each stays false
	 * until the wizard finishes, even after the user has clicked a button.
	 */
	private boolean opcA;
	private boolean opcB;
	private boolean opcC;
	
	/**
	 * The page is registered under the name atributoCompuesto, and getPageAddEditAtributo uses
	 * that name to find it again, so the two strings must match.
	 */
	public AddOpcionesEliminarAtrCompuesto(String oldName) {
		addPage(new AddEditAtributoPage(
				"atributoCompuesto"));
	}

	/**
	 * Always returns true, so Finish closes the wizard without checking the choice. If no button
	 * was clicked, the page's initial flags make opcA true and opcB and opcC false.
	 */
	public boolean performFinish() {
		//guardar la opción seleccionada.
		opcA = getPageAddEditAtributo().getisA();
		opcB = getPageAddEditAtributo().getisB();
		opcC = getPageAddEditAtributo().getisC();
		return true;
	}
	
	/**
	 * Reads the page's C flag at call time rather than the snapshot, so before performFinish runs
	 * it can differ from getOpcC.
	 */
	public boolean getOpcC1(){
		return getPageAddEditAtributo().dameOpcC();
	}
	
	/**
	 * Looks the page up by name and casts it; if no page has that name, getPage returns null and
	 * any getter called on the result throws.
	 */
	public AddEditAtributoPage getPageAddEditAtributo() {
		return (AddEditAtributoPage) getPage("atributoCompuesto");
	}
	
	private class AddEditAtributoPage extends WizardPage {		
		
		private boolean isA;

		private boolean isB;
		
		private boolean isC;
		
		public AddEditAtributoPage(String name) {
			super(name);

			// The page starts as if A were chosen although no radio button is shown selected, so
			// finishing without touching the buttons yields option A.
			isA = true;
			isB = false;
			isC = false;
			setTitle("Wizard Page title");
			setDescription("Wizard Page description");
		}
		
		public boolean dameOpcC(){return isC;}
		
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
		 * Every option setter assigns all three flags so that only one stays true; here the
		 * constant expressions evaluate to isA false and isB true.
		 */
		public void propiedadesOpcionB() {
			isA = true && false;
			isB = true || false;
			isC = false;
		}
		
		/**
		 * The constant expressions evaluate to isA true and isB false, which is the reverse of
		 * propiedadesOpcionB.
		 */
		public void propiedadesOpcionA() {
			isA = true || false;
			isB = false && true;
			isC = false;
		}
		
		public void propiedadesOpcionC() {
			isA = false;
			isB = false;
			isC = true;
		}
		
		/**
		 * Builds a one-column root composite with the radio group on top and the explanation
		 * labels stacked beneath it.
		 */
		public void createControl(Composite parent) {
			// Create a Composite as the root container for all other controls
			Composite container = new Composite(parent, SWT.NONE);
			
			//Layout del Composite root
			GridLayout containerLayout = new GridLayout();
			container.setLayout(containerLayout);

			// setControl registers the root composite as the page's control, which the wizard
			// shows when it displays this page.
			setControl(container);

			//Grupo con los botones para seleccionar el tipo del atributo
			Group tipoGroup = new Group(container, SWT.NONE);
			GridData gD_tipoGroup = new GridData(SWT.FILL, SWT.CENTER, true,
					false);
			tipoGroup.setLayoutData(gD_tipoGroup);
			GridLayout tipoGroupLayout = new GridLayout();
			// Eight columns fit the seven children added below on a single row: two spacer labels,
			// button A, button B, a spacer, button C and a final spacer. The empty labels only
			// push the buttons apart.
			tipoGroupLayout.numColumns = 8;
			tipoGroup.setLayout(tipoGroupLayout);
			
			Label ent00 = new Label(tipoGroup, SWT.NONE);
			Label ent01 = new Label(tipoGroup, SWT.NONE);

			Button simpleButton = new Button(tipoGroup, SWT.RADIO);
			// The three radio buttons share tipoGroup, so SWT keeps at most one of them selected.
			// Each listener rewrites the page flags for its own option.
			simpleButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					propiedadesOpcionA();
				}
			});
			GridData gD_simpleButton = new GridData(SWT.LEFT, SWT.CENTER,
					false, false);
			simpleButton.setLayoutData(gD_simpleButton);
			simpleButton.setText("Opción A");

			Button compuestoButton = new Button(tipoGroup, SWT.RADIO);
			compuestoButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					propiedadesOpcionB();
				}
			});
			GridData gD_compuestoButton = new GridData(SWT.CENTER, SWT.CENTER,
					true, false);
			compuestoButton.setLayoutData(gD_compuestoButton);
			compuestoButton.setText("Opción B");
			
			Label ent02 = new Label(tipoGroup, SWT.NONE);
			
			Button compuestoButtonC = new Button(tipoGroup, SWT.RADIO);
			compuestoButtonC.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					propiedadesOpcionC();
				}
			});
			GridData gD_compuestoButtonC = new GridData(SWT.LEFT, SWT.CENTER,
					true, false);
			compuestoButtonC.setLayoutData(gD_compuestoButtonC);
			compuestoButtonC.setText("Opción C");
			
			Label ent03 = new Label(tipoGroup, SWT.NONE);
			
			// Empty labels act as blank lines between the explanations. Each explanation is split
			// across several labels because the root layout has one column, so a line break falls
			// wherever one label ends.
			Label ent0 = new Label(container, SWT.NONE);
			ent0.setText("");
			
			Label nombreLabel = new Label(container, SWT.NONE);
			nombreLabel.setText("Opción A: Generar un único atributo que se convierta en la concatenación");
			Label nombreLabela = new Label(container, SWT.NONE);
			nombreLabela.setText(" de todos los atributos simples que contiene el atributo compuesto.");
			
			Label ent1 = new Label(container, SWT.NONE);
			ent1.setText("");
			
			Label nombreLabelB = new Label(container, SWT.NONE);
			nombreLabelB.setText("Opción B: Definir los atributos simples sin un atributo compuesto que los");
			Label nombreLabelBb = new Label(container, SWT.NONE);
			nombreLabelBb.setText("resuma. La cantidad de atributos aumenta pero esta solución permite");
			Label nombreLabelBbb = new Label(container, SWT.NONE);
			nombreLabelBbb.setText(" definir cada uno de los datos en forma independiente.");
			
			Label ent = new Label(container, SWT.NONE);
			ent.setText("");
			
			Label nombreLabelC = new Label(container, SWT.NONE);
			nombreLabelC.setText("Opción C: Generar una nueva entidad, la que representa el atributo ");
			Label nombreLabelCc = new Label(container, SWT.NONE);
			nombreLabelCc.setText("compuesto, conformada por cada uno de los atributos simples que");
			Label nombreLabelCcc = new Label(container, SWT.NONE);
			nombreLabelCcc.setText(" contiene. Esta nueva entidad debe estar relacionada con la entidad");
			Label nombreLabelCccc = new Label(container, SWT.NONE);
			nombreLabelCccc.setText("a la cual pertenecía el atributo compuesto.");
		}
	}

	/**
	 * Returns the value captured by performFinish, not the live state of the page.
	 */
	public boolean getOpcA() {
		return opcA;}

	public boolean getOpcB() {
		return opcB;}
	
	public boolean getOpcC() {
		return opcC;}
}
