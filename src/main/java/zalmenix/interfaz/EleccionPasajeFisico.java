/*
 * Offers a one-page wizard where the user picks option A or B for generating the physical model,
 * then copies the choice into opcA and opcB when the wizard finishes. The page tracks the choice
 * in its own pair of flags, which start with A chosen and are updated by the two buttons'
 * selection handlers. Read getOpcA and getOpcB only after finishing, since both stay false until
 * performFinish runs.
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

public class EleccionPasajeFisico extends Wizard {
	
	private boolean opcA;
	private boolean opcB;

	public EleccionPasajeFisico(String oldName){
		// Registers the page under fisico, the name getPageAddEditAtributo looks up.
		addPage(new AddEditAtributoPage("fisico"));
	}
	
	@Override
	public boolean performFinish() {
		// The page flags are always opposite, so exactly one of opcA and opcB ends up true. It is
		// A if no button was clicked.
		opcA = getPageAddEditAtributo().getisA();
		opcB = getPageAddEditAtributo().getisB();
			return true;
		}

	public AddEditAtributoPage getPageAddEditAtributo()
	{
		return (AddEditAtributoPage) getPage("fisico");
	}

	private class AddEditAtributoPage extends WizardPage {
		
		private boolean isA;
		private boolean isB;
			
		
		public AddEditAtributoPage(String name) {
			super(name);
			isA = true;
			isB = false;
			
			setTitle("Wizard Page title");
			setDescription("Wizard Page description");
		}
		
		public boolean getisA()
		{
			return isA;
		}
		
		public boolean getisB()
		{
			return isB;
		}

		/**
		 * Each of these setters assigns both flags, so the two never agree.
		 */
		public void propiedadesOpcionB(){
			isB = true;
			isA = false;
		}
		
        public void propiedadesOpcionA(){
			isB = false;
			isA = true;	
    	}

		@Override
		public void createControl(Composite parent) {

			Composite container = new Composite(parent, SWT.NULL);
			GridLayout gridLayout = new GridLayout();
			container.setLayout(gridLayout);
			setControl(container);

			// PRIMERA FILA DEL PAGE
			Group tipoGroup = new Group(container, SWT.NONE);
			tipoGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			
			GridLayout gridLayout_2 = new GridLayout();
			// Nine columns put the two leading empty labels, the two buttons and the trailing
			// label on one row, leaving four columns unfilled.
			gridLayout_2.numColumns = 9;
			tipoGroup.setLayout(gridLayout_2);
			
			new Label(tipoGroup, SWT.NONE);
			new Label(tipoGroup, SWT.NONE);
			
            final Button simpleButton = new Button(tipoGroup, SWT.RADIO);
            simpleButton.addSelectionListener(new SelectionAdapter() {
        		public void widgetSelected(SelectionEvent e) {
        			 propiedadesOpcionA();
        		}
        	});
            simpleButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
            simpleButton.setText("Opci\u00f3n A");
            final Button compuestoButton = new Button(tipoGroup, SWT.RADIO);
            compuestoButton.addSelectionListener(new SelectionAdapter() {
        		public void widgetSelected(SelectionEvent e) {
        			 propiedadesOpcionB();
        		}
        	});
			compuestoButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false));
			compuestoButton.setText("Opci\u00f3n B");
			
			new Label(tipoGroup, SWT.NONE);
			
			// SEGUNDA FILA DEL PAGE
			Label ent0= new Label(container, SWT.NONE);
			                     ent0.setText(""); 
			Label nombreLabel = new Label(container, SWT.NONE);
			nombreLabel.setText("Opci\u00f3n A: Generaci\u00f3n autom\u00e1tica de modelo f\u00edsico (convenci\u00f3n ideal)");
			
			Label nombreLabel2 = new Label(container, SWT.NONE);
			nombreLabel2.setText("");

			// TERCERA FILA DEL PAGE
			Label nombreLabelc = new Label(container, SWT.NONE);
			nombreLabelc.setText("Opci\u00f3n B: Generaci\u00f3n paso a paso de modelo f\u00edsico");
			new Label(container, SWT.NONE);
			nombreLabel2.setText("");
		}
	}
	
	public boolean getOpcA()
	{
		return opcA;
	}
	
	public boolean getOpcB()
	{
		return opcB;
	}
}
