/*
 * Asks in a one-page wizard whether to convert automatically to two tables (option A) or to three
 * tables (option B). The answer is stored in opcA and opcB on finish. The page keeps its own pair
 * of flags, which start with A, and each button's selection handler sets one flag and clears the
 * other. opcA and opcB stay false until performFinish copies the page flags, so they only mean
 * something after the wizard finishes.
 */
package zalmenix.interfaz;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class EleccionPasajeFisicoUnicoPaso extends Wizard
{
    private boolean opcA;
    private boolean opcB;
    
    public EleccionPasajeFisicoUnicoPaso(final String oldName) {
        // fisico must match the name looked up in getPageAddEditAtributo, or that lookup returns
        // null.
        this.addPage(new AddEditAtributoPage("fisico"));
    }
    
    @Override
    public boolean performFinish() {
        // Finishing always succeeds. Because the page flags move in opposite pairs, exactly one
        // result is true afterwards, and it is A if the user never clicked.
        this.opcA = this.getPageAddEditAtributo().getisA();
        this.opcB = this.getPageAddEditAtributo().getisB();
        return true;
    }
    
    public AddEditAtributoPage getPageAddEditAtributo() {
        return (AddEditAtributoPage)this.getPage("fisico");
    }
    
    public boolean getOpcA() {
        return this.opcA;
    }
    
    public boolean getOpcB() {
        return this.opcB;
    }
    
    private class AddEditAtributoPage extends WizardPage
    {
        private boolean isA;
        private boolean isB;
        
        public AddEditAtributoPage(final String name) {
            super(name);
            // A is preset in the flags, so finishing without a click gives option A.
            this.isA = true;
            this.isB = false;
            this.setTitle("Wizard Page title");
            this.setDescription("Wizard Page description");
        }
        
        public boolean getisA() {
            return this.isA;
        }
        
        public boolean getisB() {
            return this.isB;
        }
        
        public void propiedadesOpcionB() {
            this.isB = true;
            this.isA = false;
        }
        
        public void propiedadesOpcionA() {
            this.isB = false;
            this.isA = true;
        }
        
        @Override
        public void createControl(final Composite parent) {
            final Composite container = new Composite(parent, 0);
            final GridLayout gridLayout = new GridLayout();
            container.setLayout(gridLayout);
            this.setControl(container);
            final Group tipoGroup = new Group(container, 0);
            tipoGroup.setLayoutData(new GridData(4, 16777216, true, false));
            final GridLayout gridLayout_2 = new GridLayout();
            // Nine columns hold the two spacer labels, the two buttons and the trailing label on a
            // single row.
            gridLayout_2.numColumns = 9;
            tipoGroup.setLayout(gridLayout_2);
            new Label(tipoGroup, 0);
            new Label(tipoGroup, 0);
            final Button simpleButton = new Button(tipoGroup, 16);
            simpleButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(final SelectionEvent e) {
                    // The qualified this reaches the page from inside the anonymous listener.
                    AddEditAtributoPage.this.propiedadesOpcionA();
                }
            });
            simpleButton.setLayoutData(new GridData(16384, 16777216, false, false));
            simpleButton.setText("Opci\u00f3n A");
            final Button compuestoButton = new Button(tipoGroup, 16);
            compuestoButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(final SelectionEvent e) {
                    AddEditAtributoPage.this.propiedadesOpcionB();
                }
            });
            compuestoButton.setLayoutData(new GridData(16777216, 16777216, true, false));
            compuestoButton.setText("Opci\u00f3n B");
            new Label(tipoGroup, 0);
            // These labels go straight into the one-column container, each on its own row, so the
            // empty ones act as vertical spacers around the two option descriptions.
            final Label ent0 = new Label(container, 0);
            ent0.setText("");
            final Label nombreLabel = new Label(container, 0);
            nombreLabel.setText("Opci\u00f3n A: Pasaje autom\u00e1tico a dos tablas.");
            final Label nombreLabel2 = new Label(container, 0);
            nombreLabel2.setText("");
            final Label nombreLabelc = new Label(container, 0);
            nombreLabelc.setText("Opci\u00f3n B: Pasaje autom\u00e1tico a tres tablas.");
            new Label(container, 0);
            nombreLabel2.setText("");
        }
    }
}
