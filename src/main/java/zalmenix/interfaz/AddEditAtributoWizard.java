/*
 * Adds or renames an attribute through a single page where the user picks simple or composite,
 * enters a name, may mark a simple attribute as identifier, and chooses the owner node and
 * cardinality. One constructor seeds the name field from an existing name, and the other
 * preselects an owner. performFinish validates the input in a fixed order. When the checks pass,
 * it stores the name, owner, attribute type and cardinality in wizard fields that callers read
 * through the getters. The attribute type is resolved from the radio and checkbox state against
 * types obtained from AdminitradorModeloConceptual.
 */
package zalmenix.interfaz;

import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.wizard.Wizard;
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
import zalmenix.modelo.TipoAtributo;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

public class	AddEditAtributoWizard	extends	Wizard	{
	/**
	 * JFace builds this page's controls lazily; createControl reads the enclosing wizard's
	 * newNombre field and the page's own nodes.
	 */
	private class	AddEditAtributoPage	extends WizardPage	{
		private Combo	combo_1;
		private Combo	combo_3;
		private Combo	combo_4;
		private Text textNombre;
		private ComboViewer comboCard_min;
		private ComboViewer comboCard_max;
		private Button identificadorSimpleButton;
		private RadioGroupFieldEditor radiosCardinalidad;

		private GroupNodes groupNodes ;
		private	Group	cardinalidadGroup ;
		private GroupCardinalidad groupCardinalidad;
		/**
		 * Becomes true when the Compuesto radio is chosen; it starts false, so with neither radio
		 * picked the attribute counts as simple.
		 */
		private boolean isCompuesto;
		private Nodo nodes;
		/**
		 * Create the page.
		 */
		public AddEditAtributoPage(String name) {
			super(name);
			setTitle("Wizard Page title");
			setDescription("Wizard Page description");
		}
		/**
		 * Stores the owner so createControl can preselect it in the owner group.
		 */
		public	AddEditAtributoPage(String nombrePage, Nodo nodes) {
			this(nombrePage) ;
			this.nodes = nodes ;
		}
        /**
         * Create contents of the page.
         * 
         * @param parent
         */
		public void createControl(Composite parent)
		{
			Composite container = new Composite(parent, SWT.NONE);
			GridLayout gridLayout = new GridLayout();

			container.setLayout(gridLayout);
			setControl(container);
			
			Group tipoGroup = new Group(container, SWT.NONE);
			tipoGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			GridLayout gridLayout_2 = new GridLayout();
			// Five columns: two blank labels, the two radios and another blank label fill the
			// first row, then the name label spans two columns, the text spans two, and the
			// identifier checkbox takes the last.
			gridLayout_2.numColumns = 5;
			tipoGroup.setLayout(gridLayout_2);
			
			Label label_3 = new Label(tipoGroup, SWT.NONE);
			Label label_2 = new Label(tipoGroup, SWT.NONE);
			
			Button simpleButton = new Button(tipoGroup, SWT.RADIO);
			simpleButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					propiedadesAtributoSimple(true) ;
				}
			});
			simpleButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
			simpleButton.setText("Simple");
			
			Button compuestoButton = new Button(tipoGroup, SWT.RADIO);
			compuestoButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					propiedadesAtributoSimple(false) ;
				}
			});
			compuestoButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false));
			compuestoButton.setText("Compuesto");
			
			Label label_1 = new Label(tipoGroup, SWT.NONE);
			
			Label nombreLabel = new Label(tipoGroup, SWT.NONE);
			nombreLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 2, 1));
			nombreLabel.setText("Nombre");
			
			textNombre = new Text(tipoGroup, SWT.BORDER);
			// newNombre is the wizard's field, set only by the constructor that takes an old name;
			// otherwise the text starts blank.
			if	(newNombre != null)	{
				textNombre.setText(newNombre) ;
			}
			textNombre.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			
			identificadorSimpleButton = new Button(tipoGroup, SWT.CHECK);
			identificadorSimpleButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
				}
			});
			identificadorSimpleButton.setText("Identificador");
			
			Group propietarioGroup = new Group(container, SWT.NONE);
			propietarioGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			propietarioGroup.setText("Propietario");
			propietarioGroup.setLayout(new GridLayout());
			
			groupNodes = new GroupNodes(propietarioGroup, SWT.NONE, GroupNodes.TODOS);
			GridData	gd_groupNodes = new GridData(SWT.FILL, SWT.CENTER, true, false, 5, 1);
			groupNodes.setLayoutData(gd_groupNodes);
			// Preselects the owner passed to the two-argument constructor.
			if	(nodes != null)	{
				groupNodes.setNode(nodes) ;
			}
			
			cardinalidadGroup = new Group(container, SWT.NONE);
			cardinalidadGroup.setText("Cardinalidad");
			GridData	gd_cardinalidadGroup = new GridData(SWT.FILL, SWT.CENTER, false, false);
			cardinalidadGroup.setLayoutData(gd_cardinalidadGroup);
			cardinalidadGroup.setLayout(new GridLayout());
			
			groupCardinalidad	= new GroupCardinalidad(cardinalidadGroup, SWT.NONE);
			groupCardinalidad.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		}
        public	String	getCard_min()	{
        	return	groupCardinalidad.getCard_min() ;
        }
        public	String	getCard_max()	{
        	return	groupCardinalidad.getCard_max() ;
        }
        public Cardinalidad getCardinalidad() {
			return groupCardinalidad.getTipoCardinalidad();
		}
        public Elemento getNode() {
			return groupNodes.getNode();
		}
		public void setComboEntidades() {}
		public void setComboRelaciones() {}
		/**
		 * Called by the radios: Simple enables the identifier checkbox and clears isCompuesto,
		 * while Compuesto disables it and sets isCompuesto. The checkbox's selection is left as
		 * is, which is why getTipoAtributoSelect tests isCompuesto first.
		 */
		public void propiedadesAtributoSimple(boolean isAtributoSimple) {
			identificadorSimpleButton.setEnabled(isAtributoSimple);
            setCompuesto(!isAtributoSimple) ;
		}
		public boolean isCompuesto() {
			return isCompuesto;
		}
		public void setCompuesto(boolean isCompuesto) {
			this.isCompuesto = isCompuesto;
		}
	}
	private	String	newNombre ;
	private Elemento	nodes;
	private	String	card_min ;
	private	String	card_max ;
	private TipoAtributo	tipoAtributo ;
	private Cardinalidad	cardinalidad ;
	/**
	 * Create the wizard.
	 */
	public AddEditAtributoWizard(String oldName) {
		// Set before addPage so createControl, which runs later, can show the old name.
		this.newNombre	= oldName ;
		addPage(new AddEditAtributoPage("addEditAtributo"));
	}
	public	AddEditAtributoWizard(Nodo nodes) {
		addPage(new AddEditAtributoPage("addEditAtributo", nodes));
	}
	
    /**
     * Checks run in order: empty name, no owner, name already present on the owner, then missing
     * cardinality bounds. The first failure sets the page error and returns false, which keeps the
     * dialog open. For example, a name with an owner chosen but an empty minimum stops at the
     * cardinality check.
     */
    public boolean	performFinish() {
		if	(getPageAddEditAtributo().textNombre.getText().isEmpty())	{
			getPageAddEditAtributo().setErrorMessage("Elija un nombre para el atributo") ;
			return	false ;
		}
		// Read now because the page widgets are disposed after the dialog closes.
		nodes = getPageAddEditAtributo().getNode() ;
		newNombre = getPageAddEditAtributo().textNombre.getText() ;
		if	(nodes == null)	{
			   getPageAddEditAtributo().setErrorMessage("Elija el propietario del atributo");
               return false;
		}
		// Asks the chosen owner whether the name is already taken, passing null as the first
		// argument.
		if	(nodes.existeNombreAtributo(null, newNombre))	{
			   getPageAddEditAtributo().setErrorMessage("Ya existe un atributo con ese nombre.");
               return false;
		}
		// The type is computed before the cardinality check, so it is stored even when finish then
		// fails on empty bounds.
		tipoAtributo	= getTipoAtributoSelect() ;
		card_min = getPageAddEditAtributo().getCard_min() ;
		card_max = getPageAddEditAtributo().getCard_max();
		// A null or empty string for either bound fails; both bounds must be filled.
		if	((card_min == null || card_min.equals("") || (card_max == null || card_max.equals(""))))	{
			   getPageAddEditAtributo().setErrorMessage("Elija las cardinalidades del atributo");
               return false;
		}
		nodes = getPageAddEditAtributo().getNode() ;
		cardinalidad	= getPageAddEditAtributo().getCardinalidad() ;
		return true;
	}
	/**
	 * Composite takes precedence over the identifier checkbox. If the box was ticked under Simple
	 * and Compuesto was picked afterwards, the result is still the composite type. Otherwise, a
	 * ticked box gives the simple identifier type and an unticked one the plain simple type.
	 */
	public	TipoAtributo	getTipoAtributoSelect()	{
		if	(getPageAddEditAtributo().isCompuesto())	{
			return	AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOCOMPUESTO) ;
		}
		if	(getPageAddEditAtributo().identificadorSimpleButton.getSelection())	{
			return	AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOIDENTIFICADORSIMPLE) ;
		}
		return	AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE) ;
	}
	public ComboViewer getComboCard_min() {
		return getPageAddEditAtributo().comboCard_min;
	}
	public ComboViewer getComboCard_max() {
		return getPageAddEditAtributo().comboCard_max;
	}
	public	AddEditAtributoPage	 getPageAddEditAtributo()	{
		// Fetched by the name that both constructors use; JFace returns null for an unknown name.
		return (AddEditAtributoPage) getPage("addEditAtributo") ;
	}
	public	Cardinalidad	getCardinalidad()	{
		return	cardinalidad ;
	}
	public void setCardinalidad(Cardinalidad cardinalidad) {
		this.cardinalidad = cardinalidad;
	}
	public String getNewNombre() {
		return newNombre;
	}
	public void setNewNombre(String newNombre) {
		this.newNombre = newNombre;
	}
	public Nodo getNodes() {
		return nodes;
	}
	public void setNodes(Elemento nodes) {
		this.nodes = nodes;
	}
	public String getCard_min() {
		return card_min;
	}
	public void setCard_min(String card_min) {
		this.card_min = card_min;
	}
	public String getCard_max() {
		return card_max;
	}
	public void setCard_max(String card_max) {
		this.card_max = card_max;
	}
	public TipoAtributo getTipoAtributo() {
		return tipoAtributo;
	}
	public void setTipoAtributo(TipoAtributo tipoAtributo) {
		this.tipoAtributo = tipoAtributo;
	}
}
