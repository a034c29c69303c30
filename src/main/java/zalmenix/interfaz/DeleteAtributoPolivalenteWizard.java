/*
 * Shows one wizard page holding a cardinality group and reads the chosen minimum cardinality back
 * when the wizard finishes. The group title takes its name from an attribute connector or a
 * relation. setVariable must run before the page's controls are created, because createControl
 * reads the name into that title. The wizard finds its page by the fixed name addEditAtributo, so
 * the constructors and getPageAddEditAtributo must use the same name. The attribute type and the
 * cardinality combo viewers are read straight from the page's fields.
 */
package zalmenix.interfaz;

import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

import zalmenix.interfaz.util.GroupCardinalidadPolivalenete;
import zalmenix.interfaz.util.GroupNodes;
import zalmenix.modelo.Cardinalidad;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Elemento;
import zalmenix.modelo.Nodo;
import zalmenix.modelo.Relacion;
import zalmenix.modelo.TipoAtributo;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

public class DeleteAtributoPolivalenteWizard extends Wizard {
	private String newNombre;
	private String nombre;
	private Elemento nodes;
	private String card_min;
	private String card_max;
	private TipoAtributo tipoAtributo;
	private Cardinalidad cardinalidad;
	private ConectorAtributo conector;
	private Relacion relacion;

	/**
	 * Keeps the given name as newNombre and builds a page with no node.
	 */
	public DeleteAtributoPolivalenteWizard(String oldName){
		this.newNombre = oldName;
		addPage(new AddEditAtributoPage("addEditAtributo"));
	}
	
	/**
	 * Passes the node to the page; newNombre stays null here.
	 */
	public DeleteAtributoPolivalenteWizard(Nodo nodes){
		addPage(new AddEditAtributoPage("addEditAtributo", nodes));
	}
	
	/**
	*Takes the name shown on the page from the attribute connector.
	*@param conectorAtributo 
	*/
	public void setVariable(ConectorAtributo conectorAtributo)
	{
		// Stores the connector and copies its name. Calling this after the page is shown does not
		// change the group title.
		conector = conectorAtributo;		
		nombre= conector.getNombre();
	}
	
	/**
	*Takes the name shown on the page from the relation.
	*@param relacion 
	*/
	public void setVariable(Relacion relacion)
	{
		nombre= relacion.getNombre();
	}
		
	
	
	@Override
	public boolean performFinish() {
		// A null or empty minimum from the page becomes "1", so a blank field stores card_min as
		// "1". Finishing is never refused.
		card_min = getPageAddEditAtributo().getCard_min();
		if(card_min == null || card_min.equals("")) card_min="1";
			return true;
		}
	
	public TipoAtributo getTipoAtributoSelect()
	{
		// A compound choice wins. Otherwise a missing or unselected identifier button gives the
		// simple attribute type, and a selected one gives the simple identifier type.
		if(getPageAddEditAtributo().isCompuesto())
		{return AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOCOMPUESTO);}
		else
		{
			if(getPageAddEditAtributo().identificadorSimpleButton != null && getPageAddEditAtributo().identificadorSimpleButton.getSelection())
			{ return AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOIDENTIFICADORSIMPLE);}
			else
			{return AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE);}
		}	
	}
	
	public ComboViewer getComboCard_min()
	{
		return getPageAddEditAtributo().comboCard_min;
	}

	public ComboViewer getComboCard_max()
	{
		return getPageAddEditAtributo().comboCard_max;
	}

	public AddEditAtributoPage getPageAddEditAtributo()
	{
		// Casts the page registered under the name both constructors use.
		return (AddEditAtributoPage) getPage("addEditAtributo");
	}
	
	private class AddEditAtributoPage extends WizardPage {
		
		private Combo combo_1;
		private Combo combo_3;
		private Combo combo_4;
		private Text textNombre;
		private ComboViewer comboCard_min;
		private ComboViewer comboCard_max;
		private Button identificadorSimpleButton;
		private RadioGroupFieldEditor radiosCardinalidad;
		private GroupNodes groupNodes;
		private Group cardinalidadGroup;
		private GroupCardinalidadPolivalenete groupCardinalidad;
		/**
		 * False until propiedadesAtributoSimple or setCompuesto changes it, so a fresh page
		 * reports a non-compound attribute.
		 */
		private boolean isCompuesto;
		private Nodo nodes;
			
		
		public AddEditAtributoPage(String name) {
			super(name);
			setTitle("Wizard Page title");
			setDescription("Wizard Page description");
		}

		public AddEditAtributoPage(String nombrePage, Nodo nodes) {
			this(nombrePage);
			this.nodes = nodes;
		}

		@Override
		public void createControl(Composite parent) {

			Composite container = new Composite(parent, SWT.NULL);
			GridLayout gridLayout = new GridLayout();
			container.setLayout(gridLayout);
			setControl(container);

			cardinalidadGroup = new Group(container, SWT.NONE);
			// Reads the outer wizard's nombre when the control is built. If setVariable has not
			// been called, the string concatenation shows null in the title.
			cardinalidadGroup.setText("Entidad ("+nombre+"), Relaci\u00f3n");
			GridData gd_cardinalidadGroup = new GridData(SWT.FILL, SWT.CENTER, false, false);
			cardinalidadGroup.setLayoutData(gd_cardinalidadGroup);
			
							
			cardinalidadGroup.setLayout(new GridLayout());

			groupCardinalidad = new GroupCardinalidadPolivalenete(cardinalidadGroup, SWT.NONE);
			groupCardinalidad.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		}

		public String getCard_min() {
			// Delegates to the cardinality group, which exists only after createControl has run.
			return groupCardinalidad.getCard_min();
		}

		public Elemento getNode() {
			return groupNodes.getNode();
		}

		public void setComboEntidades() {
		}
		
		public void setComboRelaciones(){
		}
		
		public void propiedadesAtributoSimple(boolean isAtributoSimple){
			identificadorSimpleButton.setEnabled(isAtributoSimple);
			// Keeps isCompuesto the inverse of the simple-attribute choice.
			isCompuesto = !isAtributoSimple;
		}

		public boolean isCompuesto() {
			return isCompuesto;
		}

		public void setCompuesto(boolean isCompuesto) {
			this.isCompuesto = isCompuesto;
		}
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
		return (Nodo)nodes;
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
