/*
 * Shows, on a single JFace wizard page, a progress table for each of three lists: composite
 * attributes, multivalued attributes and parent entities of hierarchies. Each row carries a tick
 * image if the item reports isEliminado and a cross image otherwise. The wizard stores the three
 * lists through setVariable, and the inner page reads them when SWT calls createControl and again
 * in setTablas, so setVariable has to run before the page is shown. Wizard-level getters reach the
 * page by looking it up under the name addEditAtributo. performFinish returns true, so Finish
 * closes the wizard without doing anything else.
 */
package zalmenix.interfaz;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

import zalmenix.interfaz.util.GroupCardinalidadPolivalenete;
import zalmenix.interfaz.util.GroupNodes;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Elemento;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.Nodo;
import zalmenix.modelo.Relacion;
import zalmenix.modelo.TipoAtributo;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

public class ProgressoWizard extends Wizard {
	private ConectorAtributo conector;
	private Relacion relacion;
	/**
	 * These three lists are shared by reference with the caller and read by the inner page when it
	 * fills its tables: compuestos feeds the first table, polivalentes the second and padres the
	 * third.
	 */
	private ArrayList<ConectorAtributo> compuestos;
	private ArrayList<ConectorAtributo> polivalentes;
	private ArrayList<Entidad> padres;
	/**
	 * Used by the page to load the tick and cross images.
	 */
	private Display display = Display.getDefault();
	private Shell shell = new Shell();

	
	/**
	 * Adds the one page under the name addEditAtributo, which getPageAddEditAtributo relies on;
	 * the page gets no Nodo here.
	 */
	public ProgressoWizard(String oldName) {
		super();
				
		addPage(new AddEditAtributoPage("addEditAtributo"));
	}
	/**
	 * Same as the other constructor, but the Nodo is handed to the page.
	 */
	public ProgressoWizard(Nodo nodes){
		super();
		addPage(new AddEditAtributoPage("addEditAtributo",nodes));
	}
	
	
	/**
	 * Stores the references without copying them, so later changes the caller makes to these lists
	 * show up the next time the tables are filled. A list left null makes createControl or
	 * setTablas throw a NullPointerException when it calls clone on it.
	 */
	public void setVariable(ArrayList<ConectorAtributo> listaCompuestos,ArrayList<ConectorAtributo> listaPolivalentes,ArrayList<Entidad> listaPadres) {
		this.compuestos = listaCompuestos;
		this.polivalentes = listaPolivalentes;
		this.padres = listaPadres;
	}
	
	/**
	 * Returning true lets the wizard close on Finish.
	 */
	public boolean performFinish() {
		
		return true;
	}
	/**
	 * Picks one of three attribute types from the conceptual model singleton. The page's composite
	 * flag is checked first, so a composite attribute yields TIPOCOMPUESTO even if the identifier
	 * button is selected.
	 */
	public TipoAtributo getTipoAtributoSelect(){
		AddEditAtributoPage addEditPage = getPageAddEditAtributo();
		if(addEditPage.isCompuesto())
			return AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOCOMPUESTO);
		else{
			// identificadorSimpleButton is never created in createControl. While it is unset, the
			// attribute is treated as a simple, non-identifier one.
			if(addEditPage.identificadorSimpleButton != null && addEditPage.identificadorSimpleButton.getSelection())
				return AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOIDENTIFICADORSIMPLE);
			else
				return AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE);
		}
	
	}

	public ComboViewer getComboCard_min() {
		
		return getPageAddEditAtributo().comboCard_min;
	}
	public ComboViewer getComboCard_max() {
		return getPageAddEditAtributo().comboCard_max;
	}
	
	
	/**
	 * Both constructors register an AddEditAtributoPage under this name, so the cast holds for
	 * every page this wizard creates.
	 */
	public ProgressoWizard.AddEditAtributoPage getPageAddEditAtributo(){
		return (ProgressoWizard.AddEditAtributoPage) getPage("addEditAtributo");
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
		 * Set by propiedadesAtributoSimple and setCompuesto, and read by the wizard's
		 * getTipoAtributoSelect.
		 */
		private boolean isCompuesto;
		private Nodo nodes;
		/**
		 * Used only to paint borders for the three tables.
		 */
		private FormToolkit formToolkit= new FormToolkit(Display.getDefault());
		/**
		 * table_1 lists multivalued attributes, table lists composite attributes, and table_2
		 * lists hierarchy parents.
		 */
		private Table table_1;
		private Table table;
		private Table table_2;
		private SelectionAdapter cancelListener;
		
		
		
		public AddEditAtributoPage(String name) {
			super(name);
			
			setTitle("Wizard Page title");
			setDescription("Wizard Page description");
			
		}
		public AddEditAtributoPage(String nombrePage, Nodo nodes3) {
			this(nombrePage);
			this.nodes = nodes3;
		
		}
		
		
		
		
		/**
		 * Builds three Groups, each holding a two-column table with a progress image and a name,
		 * filled from the wizard's lists. Every item of a list becomes one row, and an empty list
		 * leaves its table with headers only.
		 */
		public void createControl(Composite parent) {
			
			Composite container = new Composite(parent, SWT.NULL);
			GridLayout gridLayout = new GridLayout();
			container.setLayout(gridLayout);
			// The wizard takes the page's content from this control, so it has to be set before
			// the page can be displayed.
			setControl(container);
			
			// Relative image paths are resolved against the process working directory; if a file
			// is missing, the Image constructor throws an SWTException.
			Image imageRed = new Image(display, "configuration/iconos/cross.png");
			Image imageGreen = new Image(display, "configuration/iconos/tick.png");
			
			// The container uses a GridLayout, which places this Group when it lays out, so these
			// bounds apply only until then. The table inside has no layout, so its own bounds stay
			// in force.
			Group grpEliminarAtributosCompuestos = new Group(container, SWT.NONE);
			grpEliminarAtributosCompuestos.setBounds(24, 10, 315, 112);
			grpEliminarAtributosCompuestos.setText("Eliminación de Atributos Compuestos");
			
			
			TableViewer tableViewer_1m = new TableViewer(grpEliminarAtributosCompuestos, SWT.BORDER | SWT.FULL_SELECTION);
			table = tableViewer_1m.getTable();
			table.setLinesVisible(true);
			table.setHeaderVisible(true);
			table.setBounds(45, 20, 264, 83);
			formToolkit.paintBordersFor(table);
			
			TableColumn tableColumn_1 = new TableColumn(table, SWT.NONE);
			tableColumn_1.setWidth(178);
			tableColumn_1.setText("Progreso");
			// pack() resizes the column to fit its header text, replacing the width set just
			// before it. The spaces padding the header text are what make the name column wider
			// after pack.
			tableColumn_1.pack();
			
			TableColumn tableColumn = new TableColumn(table, SWT.NONE);
			tableColumn.setWidth(204);
			tableColumn.setText("         Atributo Compuesto         ");
			tableColumn.pack();			
			
			// The loop walks a shallow clone, so it sees the same element objects, and a change to
			// compuestos during the loop does not break the iteration.
			Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) compuestos.clone()).iterator();
			while (atributos.hasNext()) {
				ConectorAtributo atributo = (ConectorAtributo) atributos.next();
				TableItem item = new TableItem(table, SWT.NONE);
				// Eliminated items get the tick and all others the cross; setImage with one
				// argument places the image in the first, Progreso, column.
				if(atributo.isEliminado())
					item.setImage(imageGreen);
				else
					item.setImage(imageRed);
				item.setData(null);
				// The first cell is blank so that the progress column shows only the image, and
				// the name goes in the second column.
				item.setText(new String[] {" ", atributo.getNombre()});
			}
		
			
			Group grpEliminarAtributosPolivalente = new Group(container, SWT.NONE);
			grpEliminarAtributosPolivalente.setBounds(24, 128, 312, 112);
			grpEliminarAtributosPolivalente.setText("Eliminación de Atributos Polivalente");
						
			TableViewer tableViewer = new TableViewer(grpEliminarAtributosPolivalente, SWT.BORDER | SWT.FULL_SELECTION);
			table_1 = tableViewer.getTable();
			table_1.setHeaderVisible(true);
			table_1.setLinesVisible(true);
			table_1.setBounds(46, 20, 260, 83);
			formToolkit.paintBordersFor(table_1);
			
			TableColumn column1 = new TableColumn(table_1, SWT.NONE);
			column1.setWidth(72);
			column1.setText("Progreso");
			column1.pack();
			

			TableColumn column = new TableColumn(table_1, SWT.NONE);
			column.setWidth(168);
			column.setText("          Atributo Polivalente          ");
			column.pack();
			
			// Fills the multivalued-attribute table in the same way, one row per element of
			// polivalentes.
			Iterator<ConectorAtributo> atributos1 = ((ArrayList<ConectorAtributo>) polivalentes.clone()).iterator();
			while (atributos1.hasNext()) {
				ConectorAtributo atributo1 = (ConectorAtributo) atributos1.next();
				TableItem item2 = new TableItem(table_1, SWT.NONE);
				if(atributo1.isEliminado())
					item2.setImage(imageGreen);
				else
					item2.setImage(imageRed);
				item2.setData(null);
				item2.setText(new String[] {" ", atributo1.getNombre()});
			}
		
			
			Group grpEliminarJerarquias = new Group(container, SWT.NONE);
			grpEliminarJerarquias.setBounds(24, 246, 313, 112);
			grpEliminarJerarquias.setText("Eliminación de Jerarquías");
			
			TableViewer tableViewer_2 = new TableViewer(grpEliminarJerarquias, SWT.BORDER | SWT.FULL_SELECTION);
			table_2 = tableViewer_2.getTable();
			table_2.setLinesVisible(true);
			table_2.setHeaderVisible(true);
			table_2.setBounds(44, 23, 263, 83);
			formToolkit.paintBordersFor(table_2);
			
			TableColumn tableColumn_3 = new TableColumn(table_2, SWT.NONE);
			tableColumn_3.setWidth(213);
			tableColumn_3.setText("Progreso");
			tableColumn_3.pack();
			
			TableColumn tableColumn_2 = new TableColumn(table_2, SWT.NONE);
			tableColumn_2.setText("                     Jerarquía                     ");
			tableColumn_2.setWidth(210);
			tableColumn_2.pack();
			tableColumn_2.pack();
			
			// Fills the hierarchy table with one row per parent entity, using the entity's own
			// isEliminado to choose the image.
			Iterator<Entidad> entidades = ((ArrayList<Entidad>) padres.clone()).iterator();
			while (entidades.hasNext()) {
				Entidad entidad = (Entidad) entidades.next();
				TableItem item = new TableItem(table_2, SWT.NONE);
				if(entidad.isEliminado())
					item.setImage(imageGreen);
				else
					item.setImage(imageRed);
				item.setData(null);
				item.setText(new String[] {" ", entidad.getNombre()});
			}
		
		}
		/**
		 * Appends a fresh row for every item to each table, in this order: multivalued attributes,
		 * composite attributes, then hierarchy parents. Rows already in the tables are not
		 * removed. It needs createControl to have run first, because that is where the three table
		 * fields are assigned.
		 */
		public void setTablas(){
			// A new pair of images is loaded on every call.
			Image imageRed = new Image(display, "configuration/iconos/cross.png");
			Image imageGreen = new Image(display, "configuration/iconos/tick.png");
			
			Iterator<ConectorAtributo> atributos1 = ((ArrayList<ConectorAtributo>) polivalentes.clone()).iterator();
			while (atributos1.hasNext()) {
				ConectorAtributo atributo1 = (ConectorAtributo) atributos1.next();
				TableItem item2 = new TableItem(table_1, SWT.NONE);
				if(atributo1.isEliminado())
					item2.setImage(imageGreen);
				else
					item2.setImage(imageRed);
				item2.setData(null);
				item2.setText(new String[] {" ", atributo1.getNombre()});
			}
			Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) compuestos.clone()).iterator();
			while (atributos.hasNext()) {
				ConectorAtributo atributo = (ConectorAtributo) atributos.next();
				TableItem item = new TableItem(table, SWT.NONE);
				if(atributo.isEliminado())
					item.setImage(imageGreen);
				else
					item.setImage(imageRed);
				item.setData(null);
				item.setText(new String[] {" ", atributo.getNombre()});
			}
				
			Iterator<Entidad> entidades = ((ArrayList<Entidad>) padres.clone()).iterator();
			while (entidades.hasNext()) {
				Entidad entidad = (Entidad) entidades.next();
				TableItem item = new TableItem(table_2, SWT.NONE);
				if(entidad.isEliminado())
					item.setImage(imageGreen);
				else
					item.setImage(imageRed);
				item.setData(null);
				item.setText(new String[] {" ", entidad.getNombre()});
			}
				
		}
		
		
		
		
		public String getCard_min(){
			return groupCardinalidad.getCard_min();
		}
		public Elemento getNode(){
			return groupNodes.getNode();
		}
		public void setComboEntidades(){
			
		}
		public void setComboRelaciones(){
			
		}

		/**
		 * Passing false disables the identifier button and sets isCompuesto to true, so
		 * getTipoAtributoSelect then returns TIPOCOMPUESTO; passing true enables the button and
		 * clears the flag.
		 */
		public void propiedadesAtributoSimple(boolean isAtributoSimple) {
			identificadorSimpleButton.setEnabled(isAtributoSimple);
			isCompuesto = !isAtributoSimple;
		}

		

		public boolean isCompuesto() {
			return isCompuesto;
		}
		/**
		 * Changes only the flag and leaves the identifier button's enabled state as it is.
		 */
		public void setCompuesto(boolean isCompuesto) {
			this.isCompuesto = isCompuesto;
		}
		
	}
	
}
