/*
 * Edits a composite attribute in a one-page wizard: a General tab holds the name and cardinality,
 * and an Atributos tab holds a table of the node's sub-attributes. The constructor stores the node
 * before adding the page, because createControl reads the node's attributes and name when JFace
 * builds the page. On Finish, performFinish copies the name, the cardinality bounds and the
 * table's applied flag into wizard fields. Callers read those fields through the getters after the
 * dialog closes, and aplicarCambiosAtributos forwards to the table so pending attribute edits can
 * be pushed.
 */
package zalmenix.interfaz;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

import zalmenix.interfaz.dto.AssemblerAtributos;
import zalmenix.interfaz.swtdesigner.SWTResourceManager;
import zalmenix.interfaz.util.GroupCardinalidad;
import zalmenix.interfaz.util.TableAtributos;
import zalmenix.modelo.AtributoCompuesto;
import zalmenix.modelo.Cardinalidad;
import zalmenix.modelo.Elemento;
import zalmenix.modelo.Nodo;

public class AddEditAtributoCompuestoWizard extends Wizard {
	/**
	 * Element being edited, set in the constructor and read during createControl, so it must be
	 * non-null before the page's controls are built.
	 */
	private	Elemento node ;
	private AddEditAtributoCompuestoPage compuestoPage ;
	private boolean isAplicadoCambioAtributos ;
	
	/**
	 * The wizard's only page; it reads the enclosing wizard's node to fill its widgets and exposes
	 * the cardinality group and attribute table to the wizard.
	 */
	private class	AddEditAtributoCompuestoPage	extends WizardPage {
		private Text textNombre;
		private GroupCardinalidad groupCardinalidad ;
		private TableAtributos tableAtributos ;
		/**
		 * Create the page.
		 */
		public AddEditAtributoCompuestoPage(String nombrePage) {
			super(nombrePage);
			setTitle("Wizard Page title");
			setDescription("Wizard Page description");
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
			
			TabFolder tabFolder = new TabFolder(container, SWT.NONE);
			tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			
			TabItem generalTabItem = new TabItem(tabFolder, SWT.NONE);
			generalTabItem.setText("General");
			
			TabItem atributosTabItem = new TabItem(tabFolder, SWT.NONE);
			atributosTabItem.setText("Atributos");
			
			Composite composite_1 = new Composite(tabFolder, SWT.NONE);
			composite_1.setLayout(new GridLayout());
			atributosTabItem.setControl(composite_1);
			
			// The table is built from DTOs of the node's current attributes, the node itself and
			// the SINIDENTIFICADOR option of TableAtributos.
			tableAtributos	= new TableAtributos(composite_1, SWT.NONE, AssemblerAtributos.getAtributosDto(node.getAtributos()), node, TableAtributos.SINIDENTIFICADOR) ;
			tableAtributos.setRedraw(true);
			tableAtributos.setCapture(true);
			tableAtributos.setBounds(0, 0, 343, 194);
			GridData	gd_tableAtributos = new GridData(SWT.FILL, SWT.FILL, true, true);
			// With exclude set, the tab's GridLayout skips this control, so the fixed 343 by 194
			// bounds set above stay in effect instead of being recalculated.
			gd_tableAtributos.exclude	= true ;
			tableAtributos.setLayoutData(gd_tableAtributos);
			tableAtributos.setLayout(new GridLayout());
			
			Composite composite = new Composite(tabFolder, SWT.NONE);
			composite.setBackground(SWTResourceManager.getColor(244, 244, 244));
			GridLayout gridLayout_3 = new GridLayout();
			gridLayout_3.numColumns = 2;
			composite.setLayout(gridLayout_3);
			generalTabItem.setControl(composite);
			
			Label nombreLabel = new Label(composite, SWT.NONE);
			nombreLabel.setText("Nombre");
			
			textNombre = new Text(composite, SWT.BORDER);
			textNombre.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			// SWT's Text rejects a null string, so the node must carry a name at this point.
			textNombre.setText(node.getNombre());

			
			groupCardinalidad	= new GroupCardinalidad(composite, SWT.NONE);
			// Spans both columns of the two-column General grid, placing the group below the name
			// label and field.
			GridData	gd_groupCardinalidad = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
			groupCardinalidad.setLayoutData(gd_groupCardinalidad);
		}
		public Cardinalidad	getTipoCardinalidad()	{
			return groupCardinalidad.getTipoCardinalidad() ;
		}
		public	String	getCard_min()	{
			return	groupCardinalidad.getCard_min() ;
		}
		public	String	getCard_max()	{
			return	groupCardinalidad.getCard_max() ;
		}
		public Cardinalidad getCardinalidad() {
			return null;
		}
		public Text getTextNombre() {
			return textNombre;
		}
		public void setTextNombre(Text textNombre) {
			this.textNombre = textNombre;
		}
		/**
		 * Reports whether the table's changes were applied; the wizard reads it when Finish is
		 * pressed.
		 */
		public	boolean	isAplicadoCambioAtributos()	{
			return	tableAtributos.isAplicado() ;
		}
		public	void	aplicarCambiosAtributos()	{
			tableAtributos.aplicar() ;
		}
	}
	public Cardinalidad	getTipoCardinalidad()	{
		return	getPageAtriCompuesto().getTipoCardinalidad() ;
	}
	/**
	 * The node is assigned before addPage so the page can read it once its controls are created.
	 */
	public	AddEditAtributoCompuestoWizard(String	oldNombre, AtributoCompuesto atributoCompuesto) {
		this.node	= atributoCompuesto ;
		compuestoPage	= new AddEditAtributoCompuestoPage("addEditAtributoCompuesto");
		addPage(compuestoPage);
	}
	public	AddEditAtributoCompuestoPage  getPageAtriCompuesto()	{
		 // Looks the page up by the name given in the constructor; JFace returns null if the two
		 // strings do not match.
		 return (AddEditAtributoCompuestoPage) getPage("addEditAtributoCompuesto") ;
	}
	public boolean	performFinish() {
		// An empty name keeps the dialog open: returning false cancels the finish and the error
		// shows on the page.
		if	(getPageAtriCompuesto().getTextNombre().getText().isEmpty())	{
			getPageAtriCompuesto().setErrorMessage("Elija un nombre para el atributo") ;
			return	false ;
		}
		// Values are copied out now because the page's widgets are disposed once the dialog
		// closes, and callers read these fields afterwards.
		card_min = getPageAtriCompuesto().getCard_min();
		card_max = getPageAtriCompuesto().getCard_max() ;
		nombreNew	= getPageAtriCompuesto().textNombre.getText() ;
		cardinalidad	= getPageAtriCompuesto().getCardinalidad() ;
		// Snapshot of the table's applied state taken at finish time.
		isAplicadoCambioAtributos	= compuestoPage.isAplicadoCambioAtributos() ;
		return true;
	}
	private String	card_min ;
	private String	card_max ;
	private String	nombreNew ;
	private Nodo nodes ;
	private Cardinalidad	cardinalidad ;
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
	public String getNombreNew() {
		return nombreNew;
	}
	public void setNombreNew(String nombreNew) {
		this.nombreNew = nombreNew;
	}
	public Nodo getNodes() {
		return nodes;
	}
	public void setNodes(Nodo nodes) {
		this.nodes = nodes;
	}
	public Cardinalidad getCardinalidad() {
		return cardinalidad;
	}
	public void setCardinalidad(Cardinalidad cardinalidad) {
		this.cardinalidad = cardinalidad;
	}
	public	boolean	isAplicadoCambioAtributos()	{
		return	isAplicadoCambioAtributos ;
	}

	/**
	 * Delegates to the page's table, which exists only after createControl has run, so this must
	 * be called while the page's controls are alive.
	 */
	public	void	aplicarCambiosAtributos()	{
		getCompuestoPage().aplicarCambiosAtributos() ;
	}
	public AddEditAtributoCompuestoPage getCompuestoPage() {
		return compuestoPage;
	}
	public void setCompuestoPage(AddEditAtributoCompuestoPage compuestoPage) {
		this.compuestoPage = compuestoPage;
	}
}
