/*
 * Collects the data for a relation between two or three entities in a one-page JFace wizard: its
 * name, the entities, each entity's minimum and maximum cardinality and its attributes, all
 * pre-filled from the Relacion given to the constructor. The inner page builds three tabs in
 * createControl and then loads the relation's current values through propiedades. Each cardinality
 * comes from a read-only combo or, when its "Otra" box is ticked, from a free text field.
 * Selection listeners retitle the cardinality groups after the chosen entities and, for a relation
 * already in the Diagrama, block cardinality changes for entities whose identifier is tied to it.
 * performFinish validates the page and copies the values into wizard fields, which the getters
 * then expose.
 */
package zalmenix.interfaz;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

import zalmenix.interfaz.dto.AtributoDto;
import zalmenix.interfaz.util.AdministradorNodes;
import zalmenix.interfaz.util.MensajesConstant;
import zalmenix.interfaz.util.TableAtributos;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.Relacion;

/**
 * Holds the single page and, after performFinish, the values read from it; the page is registered
 * under the name "addEditRelacion", which every getPage lookup below depends on.
 */
public class AddEditRelacionWizard extends Wizard{
	
	/**
	 * Entities as read by performFinish; entidad3 stays null for a relation between two entities,
	 * and that null is what makes the third pair of cardinalities optional.
	 */
	private Entidad entidad1,entidad2,entidad3;
	/**
	 * Cardinalities as strings of digits or "n", plus the relation name; performFinish assigns
	 * them before its checks finish, so a rejected finish can leave partly read values here.
	 */
	private String card_min1, card_max1, card_min2, card_max2, card_min3, card_max3, nombre;
	/**
	 * Same object that getPageAddEditRelacion finds by the name "addEditRelacion".
	 */
	private AddEditRelacionPage relacionPage;	
	/**
	 * Copy of the attribute table's applied flag, taken only when performFinish gets through every
	 * check.
	 */
	private boolean isAplicadoCambioAtributos;
	/**
	 * Relation being added or edited; the page holds the same reference as relacion, and
	 * tieneIdentificadorExterno only restricts cardinalities when the Diagrama singleton already
	 * contains it.
	 */
	private Relacion relacionUpdate;
	
	/**
	 * The page name given here must stay equal to the one used by getPage in performFinish and
	 * getPageAddEditRelacion. relacion must be non-null, since the page reads its attributes
	 * straight away.
	 */
	public AddEditRelacionWizard(Relacion relacion){
		relacionPage= new AddEditRelacionPage("addEditRelacion",relacion);
		relacionUpdate=relacion;
		this.addPage(relacionPage);
	}
	
	/**
	 * Checks run in a fixed order and stop at the first problem, shown as the page error while
	 * false keeps the wizard open: both first entities chosen, a non-empty name, no name clash in
	 * the Diagrama, all four cardinalities of entities 1 and 2, the third pair only when a third
	 * entity is chosen, and finally the form of every cardinality.
	 */
	@Override
	public boolean performFinish() {
				
		AddEditRelacionPage page = (AddEditRelacionPage) this.getPage("addEditRelacion");		
		
		// getFirstElement yields null when a combo has nothing selected, which the check below
		// turns into an error message.
		entidad1 = (Entidad)((IStructuredSelection)this.getComboEntidad1().getSelection()).getFirstElement();
		entidad2= (Entidad)((IStructuredSelection)this.getComboEntidad2().getSelection()).getFirstElement();
		if(entidad2==null || entidad1==null){
			page.setErrorMessage("Elija las entidades que forman la relación");
			return false;
		}		
		
		if (getPageAddEditRelacion().getTextNombre().getText().isEmpty()) {
			page.setErrorMessage("Elija un nombre para la relación");
			return false;
		}		
		this.nombre = getPageAddEditRelacion().getTextNombre().getText();	
		// The relation being edited is passed along with the name; what counts as a clash is
		// decided by Diagrama.
		if (Diagrama.getInstance().existeNombreRelacion(nombre,this.relacionUpdate)){			
			page.setErrorMessage("Ya existe una relación con ese nombre.");
			return false;
		}		
		// Each getter returns the trimmed "Otra" text when that box is ticked, otherwise the
		// combo's selected string, which is null with no selection; hence both the null and the
		// empty-string checks below.
		this.card_min1=getPageAddEditRelacion().getCard_Min(1);
		this.card_max1=getPageAddEditRelacion().getCard_Max(1);
		this.card_min2=this.getPageAddEditRelacion().getCard_Min(2);
		this.card_max2=getPageAddEditRelacion().getCard_Max(2);
		this.card_min3=getPageAddEditRelacion().getCard_Min(3);
		this.card_max3=getPageAddEditRelacion().getCard_Max(3);
		
		if(card_max1 ==null || card_min1==null || card_min2 ==null || card_max2==null || card_max1.equals("")
				|| card_min1.equals("") || card_min2.equals("") || card_max2.equals("")){
			page.setErrorMessage("Elija las cardinalidades de la relación.");
			return false;
		}		
		
		// The third entity is optional; only once one is selected must its two cardinalities be
		// present.
		this.entidad3=(Entidad)((IStructuredSelection)this.getComboEntidad3().getSelection()).getFirstElement();
		if(entidad3!=null && (card_max3 ==null || card_min3==null || card_max3.equals("") || card_min3.equals(""))){
			page.setErrorMessage("Elija las cardinalidades de la relación.");
			return false;
		}		
		// A cardinality typed under "Otra" must be a number; the lists give 0, 1 or n.
		for (String card : new String[] {card_min1, card_max1, card_min2, card_max2,
				entidad3!=null ? card_min3 : "n", entidad3!=null ? card_max3 : "n"}) {
			// String.matches tests the whole string, so "12" and "n" pass while "1n", "N" or "-1"
			// fail. The null checks above must run first or matches would throw; without a third
			// entity its possibly null values are swapped for "n" so they pass.
			if (!card.matches("[0-9]+|n")) {
				page.setErrorMessage("Elija las cardinalidades de la relación.");
				return false;
			}
		}
		// Read only after every check has passed, so a rejected finish keeps the previous flag.
		this.isAplicadoCambioAtributos=page.isAplicadoCambioAtributos();
		
		return true;
	}	
	
	/**
	 * Looks the page up by name; it returns the same object as relacionPage.
	 */
	public AddEditRelacionPage getPageAddEditRelacion() {	
		return (AddEditRelacionPage) this.getPage("addEditRelacion");
	}
	
	/**
	 * These combo getters delegate to the page and return null until the page's createControl has
	 * built the widgets.
	 */
	public ComboViewer getComboEntidad1() {		
		return getPageAddEditRelacion().getComboViewerEntidad1();
	}
	public ComboViewer getComboEntidad2() {		
		return getPageAddEditRelacion().getComboViewerEntidad2();
	}
	public ComboViewer getComboEntidad3() {		
		return getPageAddEditRelacion().getComboViewerEntidad3();
	}
	public ComboViewer getComboCard_min1() {		
		return getPageAddEditRelacion().getComboViewerCard_min1();
	}
	
	public ComboViewer getComboCard_max1() {		
		return getPageAddEditRelacion().getComboViewerCard_max1();
	}
	
	public ComboViewer getComboCard_min2() {		
		return getPageAddEditRelacion().getComboViewerCard_min2();
	}
	
	public ComboViewer getComboCard_max2() {		
		return getPageAddEditRelacion().getComboViewerCard_max2();
	}
	public ComboViewer getComboCard_min3() {		
		return getPageAddEditRelacion().getComboViewerCard_min3();
	}
	public ComboViewer getComboCard_max3() {		
		return getPageAddEditRelacion().getComboViewerCard_max3();
	}
	

	/**
	 * Holds the name only after performFinish has read it from the page.
	 */
	public String getNombre() {
		return nombre;
	}

	/**
	 * Owns every widget: the constructor only turns the relation's attributes into DTOs,
	 * createControl builds the tabs and then fills them through propiedades, and getCard_Min and
	 * getCard_Max read back one value per entity number from 1 to 3.
	 */
	private class AddEditRelacionPage extends WizardPage{
		private Text textCard_max3;
		private Text textCard_min3;
		private Combo comboCardMax3;
		private Combo comboCardMin3;
		private Combo comboEntidad3;
		private Text textCard_max2;
		private Text textCard_min2;
		private Combo comboCardMax2;
		private Text textCard_max1;
		private Combo comboCardMax1;
		private Text textCard_min1;
		private Combo comboCardMin2;
		private Combo comboCardMin1;
		private Combo comboEntidad2;
		private Combo comboEntidad1;
		private Text textNombre;
		private ComboViewer comboViewerEntidad2;
		private ComboViewer comboViewerEntidad1;
		private ComboViewer comboViewerEntidad3;
		private ComboViewer comboViewerCard_min1;
		private ComboViewer comboViewerCard_max1;
		private ComboViewer comboViewerCard_min2;
		private ComboViewer comboViewerCard_max2;
		private ComboViewer comboViewerCard_min3;
		private ComboViewer comboViewerCard_max3;
		private Button otraMin1Button;
		private Button otraMin2Button;
		private Button otraMin3Button;
		private Button otraMaxButton;
		private Button otraMax2Button;
		private Button otraMax3Button;
		private Group entidad2RelacionGroup;
		private Group entidad3RelacionGroup;
		private Group entidad1RelacionGroup;
		private Relacion relacion;		
		private TableAtributos tableAtributos;
		/**
		 * Replaced in the constructor by DTOs built from the relation's attributes, then handed to
		 * the attribute table in createControl.
		 */
		ArrayList<AtributoDto> atributosDtos = new ArrayList<>();
		
		protected AddEditRelacionPage(String pageName,Relacion relacion ) {
			super(pageName);
			this.relacion=relacion;
			// Runs before any widget exists, so only the attribute list is prepared here.
			atributosDtos= this.getDtos(relacion.getAtributos());
		}
		
		/**
		 * Valid only after createControl, since tableAtributos is created there.
		 */
		public boolean isAplicadoCambioAtributos() {
			return tableAtributos.isAplicado();
		}

		/**
		 * Builds three tabs in a fixed order, name and entities, then cardinalities, then
		 * attributes, and calls propiedades last because it fills widgets from every tab.
		 */
		@Override
		public void createControl(Composite parent) {
			Composite container = new Composite(parent, SWT.NULL);
			container.setData("newKey", null);
			container.setLayout(new GridLayout());
			
			setControl(container);
			
			TabFolder tabFolder = new TabFolder(container, SWT.NONE);
			tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
			
			TabItem nombreTabItem = new TabItem(tabFolder, SWT.NONE);
			nombreTabItem.setText("Nombre");
			
			Composite compositeNombre = new Composite(tabFolder, SWT.NONE);
			GridLayout nombreLayout = new GridLayout();
			nombreLayout.numColumns = 2;
			compositeNombre.setLayout(nombreLayout);
			nombreTabItem.setControl(compositeNombre);
			Label nombreLabel = new Label(compositeNombre, SWT.NONE);
			nombreLabel.setText("Nombre");
			
			textNombre = new Text(compositeNombre, SWT.BORDER);
			GridData gd_textNombre = new GridData(SWT.FILL, SWT.CENTER, true, false);
			textNombre.setLayoutData(gd_textNombre);
			
			
			// Spans both columns of the name tab's grid, so the entity combos sit on their own row
			// below the name field.
			Group entidadesGroup = new Group(compositeNombre, SWT.NONE);
			entidadesGroup.setText("Entidades");
			GridData gd_entidadesGroup = new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1);
			entidadesGroup.setLayoutData(gd_entidadesGroup);
			GridLayout entidadesLayout = new GridLayout();
			entidadesLayout.numColumns = 2;
			entidadesGroup.setLayout(entidadesLayout);
			Label entidadOrigenLabel = new Label(entidadesGroup, SWT.NONE);
			entidadOrigenLabel.setText("Entidad 1");
			
			comboViewerEntidad1 = new ComboViewer(entidadesGroup, SWT.READ_ONLY);
			comboEntidad1 = comboViewerEntidad1.getCombo();
			comboEntidad1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			// Retitles entity 1's cardinality group with the chosen entity's name; the group is
			// created further down, but this listener only runs on a user selection after
			// createControl has finished.
			comboEntidad1.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					entidad1RelacionGroup.setText(entidadRelacion(((Entidad)((IStructuredSelection)getComboEntidad1().getSelection()).getFirstElement()).getNombre(),1));
				}
			});		
			
			Label entidadDestinoLabel = new Label(entidadesGroup, SWT.NONE);
			entidadDestinoLabel.setText("Entidad 2");
			
			comboViewerEntidad2 = new ComboViewer(entidadesGroup, SWT.READ_ONLY);
			comboEntidad2 = comboViewerEntidad2.getCombo();
			comboEntidad2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			comboEntidad2.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					entidad2RelacionGroup.setText(entidadRelacion(((Entidad)((IStructuredSelection)getComboEntidad2().getSelection()).getFirstElement()).getNombre(),2));
				}
			});	
			
			Label entidadLabel = new Label(entidadesGroup, SWT.NONE);
			entidadLabel.setText("Entidad 3");
			
			comboViewerEntidad3 = new ComboViewer(entidadesGroup, SWT.READ_ONLY);
			comboEntidad3 = comboViewerEntidad3.getCombo();
			comboEntidad3.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));	
			
			// Empty label filling a cell of the name tab's two-column grid.
			new Label(compositeNombre, SWT.NONE);
			comboEntidad3.addSelectionListener(new SelectionAdapter() {				
				public void widgetSelected(SelectionEvent e) {
					entidad3RelacionGroup.setText(entidadRelacion(((Entidad)((IStructuredSelection)getComboEntidad3().getSelection()).getFirstElement()).getNombre(),3));					
				}
			});		
			
			TabItem cardinalidadTabItem = new TabItem(tabFolder, SWT.NONE);
			cardinalidadTabItem.setText("Cardinalidad");
						
			Composite compositeCardinalidad = new Composite(tabFolder, SWT.NONE);
			compositeCardinalidad.setLayout(new GridLayout());
			
			cardinalidadTabItem.setControl(compositeCardinalidad);			
			
			// Each cardinality group has four columns holding label, read-only combo, "Otra" check
			// box and text field, first for the minimum row and then for the maximum row.
			entidad1RelacionGroup = new Group(compositeCardinalidad, SWT.NONE);
			entidad1RelacionGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
			entidad1RelacionGroup.setText("Entidad 1, Relación");
			GridLayout entidad1Layout = new GridLayout();
			entidad1Layout.numColumns = 4;
			entidad1RelacionGroup.setLayout(entidad1Layout);
			
				Label cardinalidadMinLabel1 = new Label(entidad1RelacionGroup, SWT.NONE);
				cardinalidadMinLabel1.setText("Cardinalidad mínima");
				
				comboViewerCard_min1 = new ComboViewer(entidad1RelacionGroup, SWT.READ_ONLY);	
				// After any change, if entity 1 is chosen, checkIdentificador may warn and set the
				// combo back to "1"; that reset fires this listener again, which then finds "1"
				// and stops.
				comboViewerCard_min1.addSelectionChangedListener(new ISelectionChangedListener() {					
					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						if(!((IStructuredSelection)getComboEntidad1().getSelection()).isEmpty()){
							Entidad entidad1= (Entidad)((IStructuredSelection)getComboEntidad1().getSelection()).getFirstElement();
							checkIdentificador(entidad1,comboViewerCard_min1);
						}
					}
				});
				comboCardMin1 = comboViewerCard_min1.getCombo();				
				comboCardMin1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				
				
				otraMin1Button = new Button(entidad1RelacionGroup, SWT.CHECK);			
				// checkIdentificador runs before the field is enabled: when it clears the box,
				// getSelection is false and the field stays disabled, so the combo value keeps
				// being used.
				otraMin1Button.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						Entidad entidad1= (Entidad)((IStructuredSelection)getComboEntidad1().getSelection()).getFirstElement();
						checkIdentificador(entidad1,otraMin1Button);
						textCard_min1.setEnabled(otraMin1Button.getSelection());		
					}
				});
				otraMin1Button.setText("Otra");
				
				textCard_min1 = new Text(entidad1RelacionGroup, SWT.BORDER);
				// The limit starts at 1 and each digit keystroke raises it by one, leaving a
				// single spare slot beyond the digits typed: after typing 2 and 5 the limit is 3.
				// Other characters can only take that spare slot, the limit never shrinks on
				// deletion, and performFinish still rejects anything but digits or "n".
				textCard_min1.addKeyListener(new KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {						
						if (Character.isDigit(e.character)){
							textCard_min1.setTextLimit(textCard_min1.getTextLimit()+1);
						}						
					}
				});
				textCard_min1.setTextLimit(1);
				// Disabled until the "Otra" box is ticked; getCard_Min ignores this field while
				// the box is clear.
				textCard_min1.setEnabled(false);
				GridData gd_textCard_min1 = new GridData(SWT.FILL, SWT.CENTER, true, false);
				textCard_min1.setLayoutData(gd_textCard_min1);
				
				Label cardinalidadMaxLabel1 = new Label(entidad1RelacionGroup, SWT.NONE);
				cardinalidadMaxLabel1.setText("Cardinalidad máxima");
				
				comboViewerCard_max1 = new ComboViewer(entidad1RelacionGroup, SWT.READ_ONLY);
				comboCardMax1 = comboViewerCard_max1.getCombo();
				comboViewerCard_max1.addSelectionChangedListener(new ISelectionChangedListener() {					
					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						if(!((IStructuredSelection)getComboEntidad1().getSelection()).isEmpty()){
							Entidad entidad1= (Entidad)((IStructuredSelection)getComboEntidad1().getSelection()).getFirstElement();
							checkIdentificador(entidad1,comboViewerCard_max1);
						}
					}
				});
				comboCardMax1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				
			
			otraMaxButton = new Button(entidad1RelacionGroup, SWT.CHECK);			
			otraMaxButton.addSelectionListener(new SelectionAdapter() {				
				@Override
				public void widgetSelected(SelectionEvent e) {
					Entidad entidad1= (Entidad)((IStructuredSelection)getComboEntidad1().getSelection()).getFirstElement();
					checkIdentificador(entidad1,otraMaxButton);
					textCard_max1.setEnabled(otraMaxButton.getSelection());
					
				}
			});
			otraMaxButton.setText("Otra");
			
			textCard_max1 = new Text(entidad1RelacionGroup, SWT.BORDER);
			// Same growing limit scheme as the minimum field.
			textCard_max1.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (Character.isDigit(e.character)){
						textCard_max1.setTextLimit(textCard_max1.getTextLimit()+1);
					}						
				}
			});
			textCard_max1.setTextLimit(1);
			textCard_max1.setEnabled(false);
			GridData gd_textCard_max1 = new GridData(SWT.FILL, SWT.CENTER, true, false);
			textCard_max1.setLayoutData(gd_textCard_max1);
			
			// Repeats entity 1's layout and listeners, bound to the second entity combo.
			entidad2RelacionGroup = new Group(compositeCardinalidad, SWT.NONE);
			entidad2RelacionGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
			entidad2RelacionGroup.setText("Entidad 2, Relación");
			GridLayout entidad2Layout = new GridLayout();
			entidad2Layout.numColumns = 4;
			entidad2RelacionGroup.setLayout(entidad2Layout);
			
				Label cardinalidadMinLabel2 = new Label(entidad2RelacionGroup, SWT.NONE);
				cardinalidadMinLabel2.setText("Cardinalidad mínima");
				
				comboViewerCard_min2 = new ComboViewer(entidad2RelacionGroup, SWT.READ_ONLY);
				comboCardMin2 = comboViewerCard_min2.getCombo();
				comboViewerCard_min2.addSelectionChangedListener(new ISelectionChangedListener() {					
					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						if(!((IStructuredSelection)getComboEntidad2().getSelection()).isEmpty()){
							Entidad entidad2= (Entidad)((IStructuredSelection)getComboEntidad2().getSelection()).getFirstElement();
							checkIdentificador(entidad2,comboViewerCard_min2);
						}
					}
				});
				comboCardMin2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				
			
			otraMin2Button = new Button(entidad2RelacionGroup, SWT.CHECK);
			otraMin2Button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					Entidad entidad2= (Entidad)((IStructuredSelection)getComboEntidad2().getSelection()).getFirstElement();
					checkIdentificador(entidad2,otraMin2Button);
					textCard_min2.setEnabled(otraMin2Button.getSelection());
					
				}
			});
			otraMin2Button.setText("Otra");
			
			textCard_min2 = new Text(entidad2RelacionGroup, SWT.BORDER);
			textCard_min2.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (Character.isDigit(e.character)){
						textCard_min2.setTextLimit(textCard_min2.getTextLimit()+1);
					}						
				}
			});
			textCard_min2.setTextLimit(1);
			textCard_min2.setEnabled(false);
			GridData gd_textCard_min2 = new GridData(SWT.FILL, SWT.CENTER, true, false);
			textCard_min2.setLayoutData(gd_textCard_min2);
			
			Label cardinalidadMaxLabel2 = new Label(entidad2RelacionGroup, SWT.NONE);
			cardinalidadMaxLabel2.setText("Cardinalidad máxima");
			
			comboViewerCard_max2 = new ComboViewer(entidad2RelacionGroup, SWT.READ_ONLY);
			comboCardMax2 = comboViewerCard_max2.getCombo();
			comboViewerCard_max2.addSelectionChangedListener(new ISelectionChangedListener() {					
				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					if(!((IStructuredSelection)getComboEntidad2().getSelection()).isEmpty()){
						Entidad entidad2= (Entidad)((IStructuredSelection)getComboEntidad2().getSelection()).getFirstElement();
						checkIdentificador(entidad2,comboViewerCard_max2);
					}
				}
			});
			comboCardMax2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			
			
			otraMax2Button = new Button(entidad2RelacionGroup, SWT.CHECK);
			otraMax2Button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					Entidad entidad2= (Entidad)((IStructuredSelection)getComboEntidad2().getSelection()).getFirstElement();
					checkIdentificador(entidad2,otraMax2Button);
					textCard_max2.setEnabled(otraMax2Button.getSelection());
					
				}
			});
			otraMax2Button.setText("Otra");
			
			// Same limit scheme as the other "Otra" fields; the key listener only runs on key
			// presses, so registering it after setTextLimit changes nothing.
			textCard_max2 = new Text(entidad2RelacionGroup, SWT.BORDER);
			textCard_max2.setTextLimit(1);
			textCard_max2.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (Character.isDigit(e.character)){
						textCard_max2.setTextLimit(textCard_max2.getTextLimit()+1);
					}						
				}
			});
			textCard_max2.setEnabled(false);
			GridData gd_textCard_max2 = new GridData(SWT.FILL, SWT.CENTER, true, false);
			textCard_max2.setLayoutData(gd_textCard_max2);
			
			// Listeners in this group check against the third entity combo; the combo listeners
			// skip the check while no third entity is chosen.
			entidad3RelacionGroup = new Group(compositeCardinalidad, SWT.NONE);
			entidad3RelacionGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
			entidad3RelacionGroup.setText("Entidad 3, Relación");
			
				GridLayout entidad3Layout = new GridLayout();
				entidad3Layout.numColumns = 4;
				entidad3RelacionGroup.setLayout(entidad3Layout);
				
				Label cardinalidadMinLabel3 = new Label(entidad3RelacionGroup, SWT.NONE);
				cardinalidadMinLabel3.setText("Cardinalidad mínima");
				
				comboViewerCard_min3 = new ComboViewer(entidad3RelacionGroup, SWT.READ_ONLY);
				comboCardMin3 = comboViewerCard_min3.getCombo();
				comboViewerCard_min3.addSelectionChangedListener(new ISelectionChangedListener() {					
					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						if(!((IStructuredSelection)getComboEntidad3().getSelection()).isEmpty()){
							Entidad entidad3= (Entidad)((IStructuredSelection)getComboEntidad3().getSelection()).getFirstElement();
							checkIdentificador(entidad3,comboViewerCard_min3);
						}
					}
				});				
				comboCardMin3.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				
				
				otraMin3Button = new Button(entidad3RelacionGroup, SWT.CHECK);
				otraMin3Button.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {	
						Entidad entidad3= (Entidad)((IStructuredSelection)getComboEntidad3().getSelection()).getFirstElement();
						checkIdentificador(entidad3,otraMin3Button);
						textCard_min3.setEnabled(otraMin3Button.getSelection());
						
					}
				});
				otraMin3Button.setText("Otra");
				
				textCard_min3 = new Text(entidad3RelacionGroup, SWT.BORDER);
				textCard_min3.addKeyListener(new KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {
						if (Character.isDigit(e.character)){
							textCard_min3.setTextLimit(textCard_min3.getTextLimit()+1);
						}						
					}
				});
				textCard_min3.setTextLimit(1);
				textCard_min3.setEnabled(false);
				GridData gd_textCard_min3 = new GridData(SWT.FILL, SWT.CENTER, true, false);
				textCard_min3.setLayoutData(gd_textCard_min3);
				
				Label cardinalidadMaxLabel3 = new Label(entidad3RelacionGroup, SWT.NONE);
				cardinalidadMaxLabel3.setText("Cardinalidad máxima");
				
				comboViewerCard_max3 = new ComboViewer(entidad3RelacionGroup, SWT.READ_ONLY);
				comboViewerCard_max3.addSelectionChangedListener(new ISelectionChangedListener() {					
					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						if(!((IStructuredSelection)getComboEntidad3().getSelection()).isEmpty()){
							Entidad entidad3= (Entidad)((IStructuredSelection)getComboEntidad3().getSelection()).getFirstElement();
							checkIdentificador(entidad3,comboViewerCard_max3);
						}
					}
				});
				comboCardMax3 = comboViewerCard_max3.getCombo();
				comboCardMax3.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
				
				
				otraMax3Button = new Button(entidad3RelacionGroup, SWT.CHECK);
				otraMax3Button.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						Entidad entidad3= (Entidad)((IStructuredSelection)getComboEntidad3().getSelection()).getFirstElement();
						checkIdentificador(entidad3,otraMax3Button);
						textCard_max3.setEnabled(otraMax3Button.getSelection());
						
					}
				});
				otraMax3Button.setText("Otra");
				
				textCard_max3 = new Text(entidad3RelacionGroup, SWT.BORDER);
				textCard_max3.setTextLimit(1);
				textCard_max3.setEnabled(false);
				textCard_max3.addKeyListener(new KeyAdapter() {
					@Override
					public void keyPressed(KeyEvent e) {
						if (Character.isDigit(e.character)){
							textCard_max3.setTextLimit(textCard_max3.getTextLimit()+1);
						}						
					}
				});
				GridData gd_textCard_max3 = new GridData(SWT.FILL, SWT.CENTER, true, false);
				textCard_max3.setLayoutData(gd_textCard_max3);
				
			// The attribute tab holds the table that edits atributosDtos for this relation.
			TabItem atributosTabItem = new TabItem(tabFolder, SWT.NONE);
			atributosTabItem.setText("Atributos");		
			
			Composite atributosComposite = new Composite(tabFolder, SWT.NONE);
			GridLayout atributosLayout = new GridLayout();
			atributosLayout.marginHeight = 0;
			atributosLayout.marginWidth = 0;
			atributosComposite.setLayout(atributosLayout);
			atributosTabItem.setControl(atributosComposite);
			
			tableAtributos = new TableAtributos(atributosComposite, SWT.NONE,atributosDtos,relacion,TableAtributos.SINIDENTIFICADOR);
			tableAtributos.setBounds(0, 0, 364, 257);
			tableAtributos.setCapture(true);
			GridData gd_tableAtributos = new GridData(SWT.FILL, SWT.FILL, true, true);
			// With exclude set, GridLayout neither sizes nor places the table, so its position and
			// size come from the setBounds call above.
			gd_tableAtributos.exclude = true;
			tableAtributos.setLayoutData(gd_tableAtributos);
			tableAtributos.setLayout(new GridLayout());
			
			// Must stay last: it loads the relation's values into widgets from all three tabs.
			propiedades();
		}		
		
		/**
		 * Wraps each ConectorAtributo in an AtributoDto, keeping the list order; an empty list
		 * gives an empty result.
		 */
		private ArrayList<AtributoDto> getDtos(
				ArrayList<ConectorAtributo> atributos) {
			Iterator<ConectorAtributo> iterator = atributos.iterator(); 			
			ArrayList<AtributoDto> list = new ArrayList<>(); 
			while (iterator.hasNext()) {
				ConectorAtributo atributo = iterator.next();				
				AtributoDto atributoDto = new AtributoDto(atributo);				
				list.add(atributoDto);
			}
			return list;
		}

		public ComboViewer getComboViewerEntidad3() {
			return comboViewerEntidad3;
		}

		public void setComboViewerEntidad3(ComboViewer comboViewerEntidad3) {
			this.comboViewerEntidad3 = comboViewerEntidad3;
		}	
			
		
		/**
		 * Builds a group title from the entity's number and name, e.g. 2 and "A" give "Entidad 2
		 * (A), Relación " with the trailing space kept.
		 */
		private String entidadRelacion(String nombreEntidad, int nroEntidad){
			return new StringBuilder("Entidad ").append(nroEntidad).append(" (").append(nombreEntidad).append(")").append(", Relación ").toString();
		}
		
		/**
		 * Hands each of the three entity combos and six cardinality combos, with the relation's
		 * current value, to AdministradorNodes, and retitles the groups of entities already set.
		 * Any cardinality that AdministradorNodes does not treat as a default is shown instead in
		 * its ticked "Otra" field.
		 */
		private void propiedades() {			
						
			AdministradorNodes.getInstance().getEntidades(comboViewerEntidad1,relacion.getEntidad(1));
			AdministradorNodes.getInstance().getEntidades(comboViewerEntidad2,relacion.getEntidad(2));			
			AdministradorNodes.getInstance().getEntidades(comboViewerEntidad3,relacion.getEntidad(3));
			if(relacion.getEntidad(1)!=null)
				entidad1RelacionGroup.setText(entidadRelacion(relacion.getEntidad(1).getNombre(),1));
			if(relacion.getEntidad(2)!=null)
				entidad2RelacionGroup.setText(entidadRelacion(relacion.getEntidad(2).getNombre(),2));
			if(relacion.getEntidad(3)!=null)
				entidad3RelacionGroup.setText(entidadRelacion(relacion.getEntidad(3).getNombre(),3));
			AdministradorNodes.getInstance().getCard_min(comboViewerCard_min1, relacion.getCard_min(1));
			AdministradorNodes.getInstance().getCard_max(comboViewerCard_max1, relacion.getCard_max(1));
			AdministradorNodes.getInstance().getCard_min(comboViewerCard_min2, relacion.getCard_min(2));
			AdministradorNodes.getInstance().getCard_max(comboViewerCard_max2, relacion.getCard_max(2));
			AdministradorNodes.getInstance().getCard_min(comboViewerCard_min3, relacion.getCard_min(3));
			AdministradorNodes.getInstance().getCard_max(comboViewerCard_max3, relacion.getCard_max(3));
			
			
			// When entity 1's minimum is non-null, all four values of entities 1 and 2 are
			// examined and length() is called on the non-default ones, so they are expected to be
			// present too.
			if(relacion.getCard_min(1)!=null){
				if(!AdministradorNodes.isCardMinPorDefecto(relacion.getCard_min(1))){
					otraMin1Button.setSelection(true);
					textCard_min1.setEnabled(true);
					// The limit is the value's length plus one, giving the same spare slot that
					// typing would: "12" gets a limit of 3.
					textCard_min1.setTextLimit(relacion.getCard_min(1).length()+1);
					textCard_min1.setText(relacion.getCard_min(1));
				}
				if(!AdministradorNodes.isCardMaxPorDefecto(relacion.getCard_max(1))){
					otraMaxButton.setSelection(true);
					textCard_max1.setEnabled(true);
					textCard_max1.setTextLimit(relacion.getCard_max(1).length()+1);
					textCard_max1.setText(relacion.getCard_max(1));
				}
				if(!AdministradorNodes.isCardMinPorDefecto(relacion.getCard_min(2))){
					otraMin2Button.setSelection(true);
					textCard_min2.setEnabled(true);
					textCard_min2.setTextLimit(relacion.getCard_min(2).length()+1);
					textCard_min2.setText(relacion.getCard_min(2));
				}		
				if(!AdministradorNodes.isCardMaxPorDefecto(relacion.getCard_max(2))){
					otraMax2Button.setSelection(true);
					textCard_max2.setEnabled(true);
					textCard_max2.setTextLimit(relacion.getCard_max(2).length()+1);
					textCard_max2.setText(relacion.getCard_max(2));
				}			
			}
			
			// Entity 3's pair is loaded only when its minimum is set, which leaves a two-entity
			// relation's third group untouched.
			if(relacion.getCard_min(3)!=null){
				if(!AdministradorNodes.isCardMinPorDefecto(relacion.getCard_min(3))){
					otraMin3Button.setSelection(true);
					textCard_min3.setEnabled(true);
					textCard_min3.setTextLimit(relacion.getCard_min(3).length()+1);
					textCard_min3.setText(relacion.getCard_min(3));
				}	
				if(!AdministradorNodes.isCardMaxPorDefecto(relacion.getCard_max(3))){
					otraMax3Button.setSelection(true);
					textCard_max3.setEnabled(true);
					textCard_max3.setTextLimit(relacion.getCard_max(3).length()+1);
					textCard_max3.setText(relacion.getCard_max(3));
				}
			}
			// SWT's Text.setText rejects null, so the relation is expected to carry a name.
			textNombre.setText(relacion.getNombre());
		}

		/**
		 * Acts only when an entity is given and tieneIdentificadorExterno holds; any selected
		 * value other than "1" is then refused with a warning and set back to "1", so choosing "n"
		 * for such an entity ends with "1" selected.
		 */
		protected void checkIdentificador(Entidad entidad, ComboViewer comboViewer) {					
			if (entidad != null && tieneIdentificadorExterno(entidad))
				if (!((String)((IStructuredSelection)comboViewer.getSelection()).getFirstElement()).equals("1")) {
					MessageDialog.openWarning(getShell(), MensajesConstant.tituloMensajes,
							"La cardinalidad no puede ser modificada. El indentificador de esa entidad es externo o mixto vinculado con alguna entidad de esta relación. Para cambiar la cardinalidad, modifique el identificador de la entidad.");
					comboViewer.setSelection(new StructuredSelection("1"));
				}
		}				
		

		/**
		 * Under the same condition it warns and clears the "Otra" box, whether the user ticked or
		 * unticked it, so a typed value can never be chosen for such an entity.
		 */
		protected void checkIdentificador(Entidad entidad, Button button) {

			if (tieneIdentificadorExterno(entidad)) {
				MessageDialog.openWarning(getShell(), MensajesConstant.tituloMensajes,
						"La cardinalidad no puede ser modificada. El indentificador de esa entidad es externo o mixto vinculado con alguna entidad de esta relación. Para cambiar la cardinalidad, modifique el identificador de la entidad.");
				button.setSelection(false);
			}
		}
		
		/**
		 * Returns false for any relation not yet in the Diagrama singleton, so a new relation has
		 * no cardinality restrictions; otherwise the relation decides for the given entity.
		 */
		protected boolean tieneIdentificadorExterno(Entidad entidad) {

			if (Diagrama.getInstance().contains(relacionUpdate)) {
				return relacionUpdate.isRelacionConIdentificador(entidad);
			}
			return false;
		}

		
		public Text getTextNombre() {
			return textNombre;
		}
		public void setTextNombre(Text textNombre) {
			this.textNombre = textNombre;
		}
		public ComboViewer getComboViewerEntidad2() {
			return comboViewerEntidad2;
		}
		public void setComboViewerEntidadD(ComboViewer comboViewerEntidadD) {
			this.comboViewerEntidad2 = comboViewerEntidadD;
		}
		public ComboViewer getComboViewerEntidad1() {
			return comboViewerEntidad1;
		}
		public void setComboViewerEntidadO(ComboViewer comboViewerEntidadO) {
			this.comboViewerEntidad1 = comboViewerEntidadO;
		}
		public ComboViewer getComboViewerCard_min1() {
			return comboViewerCard_min1;
		}
		public void setComboViewerCard_min1(ComboViewer comboViewerCard_min1) {
			this.comboViewerCard_min1 = comboViewerCard_min1;
		}
		public ComboViewer getComboViewerCard_max1() {
			return comboViewerCard_max1;
		}
		public void setComboViewerCard_max1(ComboViewer comboViewerCard_max1) {
			this.comboViewerCard_max1 = comboViewerCard_max1;
		}
		public ComboViewer getComboViewerCard_min2() {
			return comboViewerCard_min2;
		}
		public void setComboViewerCard_min2(ComboViewer comboViewerCard_min2) {
			this.comboViewerCard_min2 = comboViewerCard_min2;
		}
		public ComboViewer getComboViewerCard_max2() {
			return comboViewerCard_max2;
		}
		public void setComboViewerCard_max2(ComboViewer comboViewerCard_max2) {
			this.comboViewerCard_max2 = comboViewerCard_max2;
		}	
		
		public ComboViewer getComboViewerCard_min3() {
			return comboViewerCard_min3;
		}

		public void setComboViewerCard_min3(ComboViewer comboViewerCard_min3) {
			this.comboViewerCard_min3 = comboViewerCard_min3;
		}

		public ComboViewer getComboViewerCard_max3() {
			return comboViewerCard_max3;
		}

		public void setComboViewerCard_max3(ComboViewer comboViewerCard_max3) {
			this.comboViewerCard_max3 = comboViewerCard_max3;
		}

		/**
		 * Delegates to the attribute table, which only exists once createControl has run.
		 */
		public void aplicarCambiosAtributos() {
			tableAtributos.aplicar();
			
		}

		/**
		 * Returns the minimum for entity 1, 2 or 3: the trimmed "Otra" text when that box is
		 * ticked, else the combo's selected string, or null with no selection. The "1" default
		 * comes back only for any other number.
		 */
		public String getCard_Min(int nroEntidad) {
			String card_min="1";
			switch (nroEntidad) {
			case 1:{
				if(otraMin1Button.getSelection())
					card_min=textCard_min1.getText().trim();
				else{
					card_min = (String)((IStructuredSelection)getComboCard_min1().getSelection()).getFirstElement();
				}
				break;
			}
			case 2:{
				if(otraMin2Button.getSelection())
					card_min=textCard_min2.getText().trim();
				else{
					card_min = (String)((IStructuredSelection)getComboCard_min2().getSelection()).getFirstElement();
				}
				break;
			}
			case 3:{
				if(otraMin3Button.getSelection())
					card_min=textCard_min3.getText().trim();
				else{
					card_min = (String)((IStructuredSelection)getComboCard_min3().getSelection()).getFirstElement();
				}
				break;
			}
			default:
				break;
			}			
			return card_min;
		}
		
		/**
		 * Mirrors getCard_Min for maxima; "n" is returned only for a number outside 1 to 3, and a
		 * ticked box with an empty field yields "", which performFinish rejects.
		 */
		public String getCard_Max(int nroEntidad) {
			String card_max="n";
			switch (nroEntidad) {
			case 1:{
				if(otraMaxButton.getSelection())
					card_max=textCard_max1.getText().trim();
				else{
					card_max = (String)((IStructuredSelection)getComboCard_max1().getSelection()).getFirstElement();
				}
				
				break;
			}
			case 2:{
				if(otraMax2Button.getSelection())
					card_max=textCard_max2.getText().trim();
				else{
					card_max = (String)((IStructuredSelection)getComboCard_max2().getSelection()).getFirstElement();
				}
				break;
			}
			case 3:{
				if(otraMax3Button.getSelection())
					card_max=textCard_max3.getText().trim();
				else{
					card_max = (String)((IStructuredSelection)getComboCard_max3().getSelection()).getFirstElement();
				}
				break;
			}
			default:
				break;
			}			
			return card_max;
		}
	
}
	
	
	
	/**
	 * Forwards to the page's attribute table; call only after the page control exists.
	 */
	public void aplicarCambiosAtributos(){
		this.getRelacionPage().aplicarCambiosAtributos();
	}

	
	
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * The entity and cardinality getters return what the last performFinish call read; for a
	 * two-entity relation entidad3 is null and the third cardinalities are not validated.
	 */
	public Entidad getEntidad1() {
		return entidad1;
	}

	public void setEntidad1(Entidad entidad1) {
		this.entidad1 = entidad1;
	}
	
	public AddEditRelacionPage getRelacionPage() {
		return relacionPage;
	}

	/**
	 * Replaces only the field; the page added in the constructor and found by getPage stays the
	 * one in use.
	 */
	public void setRelacionPage(AddEditRelacionPage relacionPage) {
		this.relacionPage = relacionPage;
	}

	public Entidad getEntidad2() {
		return entidad2;
	}

	public void setEntidad2(Entidad entidad2) {
		this.entidad2 = entidad2;
	}

	public Entidad getEntidad3() {
		return entidad3;
	}

	public void setEntidad3(Entidad entidad3) {
		this.entidad3 = entidad3;
	}

	public String getCard_min1() {
		return card_min1;
	}

	public void setCard_min1(String card_min1) {
		this.card_min1 = card_min1;
	}

	public String getCard_max1() {
		return card_max1;
	}

	public void setCard_max1(String card_max1) {
		this.card_max1 = card_max1;
	}

	public String getCard_min2() {
		return card_min2;
	}

	public void setCard_min2(String card_min2) {
		this.card_min2 = card_min2;
	}

	public String getCard_max2() {
		return card_max2;
	}

	public void setCard_max2(String card_max2) {
		this.card_max2 = card_max2;
	}

	public String getCard_min3() {
		return card_min3;
	}

	public void setCard_min3(String card_min3) {
		this.card_min3 = card_min3;
	}

	public String getCard_max3() {
		return card_max3;
	}

	public void setCard_max3(String card_max3) {
		this.card_max3 = card_max3;
	}

	/**
	 * Attribute-table flag copied by a successful performFinish; the setters in this class only
	 * overwrite wizard fields and never touch the page.
	 */
	public boolean isAplicadoCambioAtributos() {
		return isAplicadoCambioAtributos;
	}

	public void setAplicadoCambioAtributos(boolean isAplicadoCambioAtributos) {
		this.isAplicadoCambioAtributos = isAplicadoCambioAtributos;
	}
	
}
