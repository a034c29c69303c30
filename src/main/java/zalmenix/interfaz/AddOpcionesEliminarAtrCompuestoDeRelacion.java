/*
 * Shows a one-page JFace wizard offering option A or B for a composite attribute, each explained
 * by labels under the radio buttons. Clicking a button sets the page's isA and isB flags, and
 * performFinish copies them into opcA and opcB for getOpcA and getOpcB. getOpcC1 goes through the
 * page's dameOpcC, which returns the wizard's opcB snapshot.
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

public class AddOpcionesEliminarAtrCompuestoDeRelacion extends Wizard {
	
	private boolean opcA;
	private boolean opcB;
	
	/**
	 * Registers the single page under atributoCompuesto, which is the name getPageAddEditAtributo
	 * looks up.
	 */
	public AddOpcionesEliminarAtrCompuestoDeRelacion(String oldName) {
		addPage(new AddEditAtributoPage(
				"atributoCompuesto"));
	}

	/**
	 * Returns true, so Finish always closes the wizard. If no button was clicked, both page flags
	 * still hold the Java default false, so opcA and opcB both end false.
	 */
	public boolean performFinish() {
		//guardar la opción seleccionada.
		opcA = getPageAddEditAtributo().getisA();
		opcB = getPageAddEditAtributo().getisB();
		return true;
	}
	
	/**
	 * dameOpcC returns the enclosing wizard's opcB field, so this returns false until
	 * performFinish runs and afterwards equals getOpcB.
	 */
	public boolean getOpcC1(){
		return getPageAddEditAtributo().dameOpcC();
	}
	
	public AddEditAtributoPage getPageAddEditAtributo() {
		return (AddEditAtributoPage) getPage("atributoCompuesto");
	}
	
	private class AddEditAtributoPage extends WizardPage {		
		
		private boolean isA;
		private boolean isB;
		
		/**
		 * Neither flag is set here, so both stay false until a radio button is clicked.
		 */
		public AddEditAtributoPage(String name) {
			super(name);

			setTitle("Wizard Page title");
			setDescription("Wizard Page description");
		}
		
		public boolean dameOpcC(){return opcB;}
		
		public boolean getisA() {
			return isA;
		}
		
		public boolean getisB() {
			return isB;
		}
		
		/**
		 * Each option setter writes both flags; here the constant expressions give isA false and
		 * isB true, and propiedadesOpcionA gives the reverse.
		 */
		public void propiedadesOpcionB() {
			isA = true && false;
			isB = true || false;
		}
		
		public void propiedadesOpcionA() {
			isA = true || false;
			isB = false && true;
		}
		
		public void propiedadesOpcionC() {
			isA = false;
			isB = false;
		}
		
		public void createControl(Composite parent) {
			// Create a Composite as the root container for all other controls
			Composite container = new Composite(parent, SWT.NONE);
			
			//Layout del Composite root
			GridLayout containerLayout = new GridLayout();
			container.setLayout(containerLayout);

			setControl(container);

			//Grupo con los botones para seleccionar el tipo del atributo
			Group tipoGroup = new Group(container, SWT.NONE);
			GridData gD_tipoGroup = new GridData(SWT.FILL, SWT.CENTER, true,
					false);
			tipoGroup.setLayoutData(gD_tipoGroup);
			GridLayout tipoGroupLayout = new GridLayout();
			// Six columns hold the five children added below on one row: two spacers, button A,
			// button B and a trailing spacer.
			tipoGroupLayout.numColumns = 6;
			tipoGroup.setLayout(tipoGroupLayout);
			
			Label ent00 = new Label(tipoGroup, SWT.NONE);
			Label ent01 = new Label(tipoGroup, SWT.NONE);

			Button simpleButton = new Button(tipoGroup, SWT.RADIO);
			// Both radio buttons share tipoGroup, so SWT keeps at most one of them selected, and
			// each listener sets the flags for its own option.
			simpleButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					propiedadesOpcionA();
				}
			});
			GridData gD_simpleButton = new GridData(SWT.LEFT, SWT.CENTER,
					false, false);
			simpleButton.setLayoutData(gD_simpleButton);
			simpleButton.setText("Opcion A");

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
			
			// Empty labels serve as blank lines. Each explanation is split over several labels in
			// the one-column root layout, so a line break falls wherever one label ends.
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
			nombreLabelBb.setText("resuma. La cantidad de atributos aumenta pero esta solución permite defi");
			Label nombreLabelBbb = new Label(container, SWT.NONE);
			nombreLabelBbb.setText("nir cada uno de los datos en forma independiente.");
			
			Label ent = new Label(container, SWT.NONE);
			ent.setText("");
		}
	}

	/**
	 * These return the values captured in performFinish, and both are false before it runs.
	 */
	public boolean getOpcA() {
		return opcA;}

	public boolean getOpcB() {
		return opcB;}
}
