/*
 * Builds a JFace wizard page for entering an attribute: a Simple/Compuesto radio pair, a name
 * field, an Identificador check box, an owner chooser and a cardinality panel. createControl
 * creates every widget. The getters then read values straight from the GroupCardinalidad and
 * GroupNodes composites, so they work only after the page control exists. Choosing Compuesto
 * disables Identificador and records the choice in isCompuesto, and a Nodo given to the
 * constructor is preselected as owner.
 */
package zalmenix.interfaz;

import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import zalmenix.interfaz.util.GroupCardinalidad;
import zalmenix.interfaz.util.GroupNodes;
import zalmenix.modelo.Cardinalidad;
import zalmenix.modelo.Elemento;
import zalmenix.modelo.Nodo;

class AddEditAtributoPage extends WizardPage {
	
	private Combo comboTipo;
	private Combo comboPropietario;
	private Combo comboCardinalidad;
	private Text textNombre;
	private Button identificadorSimpleButton;
	private RadioGroupFieldEditor radiosCardinalidad;
	private GroupNodes groupNodes;
	private Group cardinalidadGroup;
	private GroupCardinalidad groupCardinalidad;
	/**
	 * Stays false until a radio is clicked or setCompuesto is called, because neither radio starts
	 * selected.
	 */
	private boolean isCompuesto;
	/**
	 * Optional owner passed to the two-argument constructor. createControl applies it only when it
	 * is not null, so it must be set before the control is built.
	 */
	private Nodo nodes;

	public AddEditAtributoPage(String name) {
		super(name);
		System.out.print("-AddEditAtributoWizard.AddEditAtributoPage-");
		setTitle("Wizard Page title");
		setDescription("Wizard Page description");
	}
	public AddEditAtributoPage(String nombrePage, Nodo nodes) {
		this(nombrePage);
		this.nodes=nodes;
	}

	/**
	 * Create contents of the page.
	 * @param parent
	 */
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NULL);

		GridLayout gridLayout = new GridLayout();
		container.setLayout(gridLayout);
		setControl(container);
		
		Group tipoGroup = new Group(container, SWT.NONE);
		tipoGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.numColumns = 5;
		tipoGroup.setLayout(gridLayout_1);
		
		// The blank labels fill cells of the five-column grid. Two blanks, Simple, Compuesto and
		// one more blank make the first row; Nombre (span 2), the text (span 2) and Identificador
		// make the second.
		Label label = new Label(tipoGroup, SWT.NONE);
		
		Label label_1 = new Label(tipoGroup, SWT.NONE);
		
		Button simpleButton = new Button(tipoGroup, SWT.RADIO);
		simpleButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				propiedadesAtributoSimple(true);				
			}
		});
		simpleButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		simpleButton.setText("Simple");
		
		Button compuestoButton = new Button(tipoGroup, SWT.RADIO);
		compuestoButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				propiedadesAtributoSimple(false);
			}
		});
		compuestoButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false));
		compuestoButton.setText("Compuesto");
		
		Label label_2 = new Label(tipoGroup, SWT.NONE);
		
		Label nombreLabel = new Label(tipoGroup, SWT.NONE);
		nombreLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 2, 1));
		nombreLabel.setText("Nombre");

		textNombre = new Text(tipoGroup, SWT.BORDER);
		textNombre.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		
		identificadorSimpleButton = new Button(tipoGroup, SWT.CHECK);
		identificadorSimpleButton.addSelectionListener(new SelectionAdapter() {
		});
		
		identificadorSimpleButton.setText("Identificador");
		
		Group propietarioGroup = new Group(container, SWT.NONE);
		propietarioGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		propietarioGroup.setText("Propietario");
		propietarioGroup.setLayout(new GridLayout());
		
		
		groupNodes = new GroupNodes(propietarioGroup,SWT.NONE,GroupNodes.TODOS);
		GridData gd_groupNodes=new GridData(SWT.FILL, SWT.CENTER, true, false, 5, 1);
		groupNodes.setLayoutData(gd_groupNodes);
		// Preselects the owner handed to the constructor in the chooser.
		if (nodes!=null){
			groupNodes.setNode(nodes);
		}

		cardinalidadGroup = new Group(container, SWT.NONE);
		cardinalidadGroup.setText("Cardinalidad");
		
		GridData gd_cardinalidadGroup=new GridData(SWT.FILL, SWT.CENTER, false, false);
		cardinalidadGroup.setLayoutData(gd_cardinalidadGroup);
		cardinalidadGroup.setLayout(new GridLayout());
		groupCardinalidad=new GroupCardinalidad(cardinalidadGroup,SWT.NONE);
		groupCardinalidad.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}
	
	/**
	 * Reads from the cardinality composite, which exists only once createControl has run.
	 */
	public String getCard_min() {
		return groupCardinalidad.getCard_min();
	}

	public String getCard_max() {
		return groupCardinalidad.getCard_max();
	}

	public Cardinalidad getCardinalidad() {
		return groupCardinalidad.getTipoCardinalidad();
	}

	public Elemento getNode() {
		return groupNodes.getNode();
	}
	
	
	public void setComboEntidades() {
	}

	public void setComboRelaciones() {
	}

	/**
	 * Called by both radio listeners: Simple passes true and enables Identificador, and Compuesto
	 * passes false and disables it. isCompuesto always ends as the negation of the argument.
	 */
	public void propiedadesAtributoSimple(boolean isAtributoSimple) {
		identificadorSimpleButton.setEnabled(isAtributoSimple);
		isCompuesto=!isAtributoSimple;			
	}
	public boolean isCompuesto() {
		return isCompuesto;
	}
	/**
	 * Sets only the flag, without touching the radios or the enabled state of Identificador.
	 */
	public void setCompuesto(boolean isCompuesto) {
		this.isCompuesto = isCompuesto;
	}
}
