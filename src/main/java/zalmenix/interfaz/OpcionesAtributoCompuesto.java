/*
 * Backs a JFace wizard for creating or editing a relation between two or three entities, with
 * private copies of an attribute page and a relation page. AddEditRelacionPage builds three tabs:
 * one for the name and entity combos, one for each entity's minimum and maximum cardinality with
 * an "Otra" free-text override, and one for the relation's attributes. It then preloads these tabs
 * from the Relacion it was given. performFinish finds that page by the name "addEditRelacion" and
 * checks, in this order, the entities, the name, name uniqueness in the Diagrama singleton and the
 * cardinalities. The page constructor stores its Relacion in relacionUpdate, which both the name
 * check and the identifier lock on cardinalities read.
 */
package zalmenix.interfaz;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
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
import zalmenix.interfaz.util.GroupCardinalidad;
import zalmenix.interfaz.util.GroupNodes;
import zalmenix.interfaz.util.MensajesConstant;
import zalmenix.interfaz.util.TableAtributos;
import zalmenix.modelo.Cardinalidad;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Elemento;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.Nodo;
import zalmenix.modelo.Relacion;

public class OpcionesAtributoCompuesto extends Wizard {

	/**
	 * Filled by performFinish from the first selection of each entity combo. entidad3 stays null
	 * when no third entity is chosen, which limits the cardinality check to two ends.
	 */
	private Entidad entidad1;
	private Entidad entidad2;
	private Entidad entidad3;
	
	/**
	 * Set by performFinish only after the name has passed the empty check.
	 */
	private String nombre;
	/**
	 * Kept apart from the page lookups by name. Only aplicarCambiosAtributos reads it, so
	 * setRelacionPage must run before that call.
	 */
	private AddEditRelacionPage relacionPage;
	private boolean isAplicadoCambioAtributos;
	/**
	 * Written by the AddEditRelacionPage constructor, not by the wizard; it is null until such a
	 * page has been constructed.
	 */
	private Relacion relacionUpdate;


	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	public boolean performFinish() {
	    System.out.println("-AddEditRelacionWizard.performFinish-");
		// getPage returns the page added under this name, and the cast needs that page to be an
		// AddEditRelacionPage. Every error message below is shown on that page.
		AddEditRelacionPage page=(AddEditRelacionPage)getPage("addEditRelacion");
		// An empty combo selection yields null from getFirstElement, which the following test
		// rejects for the first two entities; the third may stay null.
		entidad1=(Entidad)((IStructuredSelection)getComboEntidad1().
				getSelection()).getFirstElement();
		entidad2=(Entidad)((IStructuredSelection)getComboEntidad2().
				getSelection()).getFirstElement();
		entidad3=(Entidad)((IStructuredSelection)getComboEntidad3().
				getSelection()).getFirstElement();
		// The checks run in a fixed order. The first failure shows its message on the page and
		// returns false, which keeps the wizard open.
		if ((entidad2==null) || (entidad1==null)){
			page.setErrorMessage("Elija las entidades que forman la relación");
			return false;
		}
		if (getPageAddEditRelacion().getTextNombre().
				getText().isEmpty()){
			page.setErrorMessage("Elija un nombre para la relación");
			return false;
		}
		
		nombre=getPageAddEditRelacion().getTextNombre().getText();
		// The relation under edit is passed along with the typed name to the Diagrama singleton's
		// name check.
		if (Diagrama.getInstance().existeNombreRelacion(nombre, relacionUpdate)){
			page.setErrorMessage("Ya existe una relación con ese nombre.");
			return false;
		}
		// Each chosen entity needs both cardinalities, and one typed under "Otra" must be a
		// number; the lists give 0, 1 or n.
		for (int i = 1; i <= (entidad3 == null ? 2 : 3); i++) {
			// The loop covers ends 1 and 2 when entidad3 is null and ends 1 to 3 otherwise. For
			// example, min "0" with max "n" passes, while an empty Otra text, "2a", or a null from
			// a combo with nothing selected fails the whole-string match.
			String card_min = getPageAddEditRelacion().getCard_Min(i);
			String card_max = getPageAddEditRelacion().getCard_Max(i);
			if (card_min == null || card_max == null
					|| !card_min.matches("[0-9]+|n") || !card_max.matches("[0-9]+|n")){
				page.setErrorMessage("Elija las cardinalidades de la relación.");
				return false;
			}
		}
		// Only the entities and the name are kept in fields. The cardinalities remain on the page
		// and are read through getCard_Min and getCard_Max.
		return true;
	}
	
	/**
	 * Page for an attribute's kind, name, identifier flag, owner and cardinality.
	 * getPageAddEditAtributo hands out the page registered as "addEditAtributo", cast to this
	 * type.
	 */
	private class AddEditAtributoPage extends WizardPage {
		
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
		 * False until a radio is clicked or setCompuesto runs, since neither radio starts
		 * selected.
		 */
		private boolean isCompuesto;
		/**
		 * Optional owner from the two-argument constructor, applied by createControl only when not
		 * null.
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
			
			// Blank labels pad the five-column grid. Two blanks, Simple, Compuesto and one more
			// blank fill row one; Nombre (span 2), the text (span 2) and Identificador fill row
			// two.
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
			// Preselects the constructor's owner in the chooser.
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
		 * Reads from the cardinality composite, which exists only after createControl.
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
		 * Shared by both radio listeners: Simple passes true and enables Identificador, and
		 * Compuesto passes false and disables it. The flag always ends as the negation of the
		 * argument.
		 */
		public void propiedadesAtributoSimple(boolean isAtributoSimple) {
			identificadorSimpleButton.setEnabled(isAtributoSimple);
			isCompuesto=!isAtributoSimple;			
		}
		public boolean isCompuesto() {
			return isCompuesto;
		}
		public void setCompuesto(boolean isCompuesto) {
			this.isCompuesto = isCompuesto;
		}
	}

	/**
	 * Wizard.getPage returns null when no page has this name, and the cast fails if the named page
	 * is of another type.
	 */
	public AddEditAtributoPage getPageAddEditAtributo() {
		System.out.println("-AddEditAtributoWizard.getPageAddEditAtributo-");
		return (AddEditAtributoPage) getPage("addEditAtributo");
	}
	/**
	 * Holds every widget of the relation form. The wizard reads the entities through the entity
	 * ComboViewers and the cardinalities through getCard_Min and getCard_Max.
	 */
	private class AddEditRelacionPage extends WizardPage {
		
		/**
		 * Each entity end has a combo and a text for its minimum and another pair for its maximum.
		 * The text counts only while the matching Otra box is checked.
		 */
		private Text textCard_max3;
		private Text textCard_min3;
		private Combo comboCard_max3;
		private Combo comboCard_min3;
		private Combo comboCard_max2;
		private Text textCard_max2;
		private Text textCard_min2;
		private Combo comboCard_min2;
		private Text textCard_max1;
		private Combo comboCard_max1;
		private Text textCard_min1;
		private Combo comboCard_min1;
		private Combo comboEntidad2;
		private Combo comboEntidad1;
		private Combo comboEntidad3;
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
		/**
		 * The Otra check boxes; otraMaxButton belongs to entity 1.
		 */
		private Button otraMin1Button;
		private Button otraMin2Button;
		private Button otraMin3Button;
		private Button otraMaxButton;
		private Button otraMax2Button;
		private Button otraMax3Button;
		/**
		 * Group titles on the cardinality tab, rewritten to name the chosen entity.
		 */
		private Group entidad2RelacionGroup;
		private Group entidad3RelacionGroup;
		private Group entidad1RelacionGroup;
		/**
		 * Relation whose values preload the widgets and whose attributes feed the attributes
		 * table.
		 */
		private Relacion relacion;

		private TableAtributos tableAtributos;
		/**
		 * Wrappers of the relation's attribute connectors, built once in the constructor and
		 * handed to the attributes table.
		 */
		ArrayList<AtributoDto> atributosDtos = new ArrayList<AtributoDto>();

		/**
		 * relacion must not be null, since its attributes are read here. The constructor also
		 * publishes it to the wizard's relacionUpdate, which the name check and
		 * tieneIdentificadorExterno read.
		 */
		protected AddEditRelacionPage(String pageName,Relacion relacion) {
			super(pageName);
			this.relacion=relacion;
			relacionUpdate=relacion;
			this.atributosDtos = getDtos(relacion.getAtributos());
		}

		/**
		 * Delegates to the table, so it is valid only after createControl has built
		 * tableAtributos.
		 */
		public boolean isAplicadoCambioAtributos() {
			return tableAtributos.isAplicado();
		}
		
		/**
		 * Create contents of the page.
		 * @param parent
		 */
		public void createControl(Composite parent) {
			// Builds the three tabs and calls propiedades last, because propiedades writes into
			// combos, texts, buttons and group titles that exist only once every widget below has
			// been created.
			Composite container = new Composite(parent, SWT.NULL);
			container.setData("newKey", null);
			
			container.setLayout(new GridLayout());
			setControl(container);
			
			TabFolder tabFolder = new TabFolder(container, SWT.NONE);
			tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
			
			TabItem tabNombre = new TabItem(tabFolder, SWT.NONE);
			tabNombre.setText("Nombre");
			
			Composite compositeNombre = new Composite(tabFolder, SWT.NONE);
			
			GridLayout gridLayoutNombre = new GridLayout();
			gridLayoutNombre.numColumns = 2;
			compositeNombre.setLayout(gridLayoutNombre);
			tabNombre.setControl(compositeNombre);
			
			Label nombreLabel = new Label(compositeNombre, SWT.NONE);
			nombreLabel.setText("Nombre");

			textNombre = new Text(compositeNombre, SWT.BORDER);
			GridData gd_textNombre = new GridData(SWT.FILL, SWT.CENTER, true, false);
			textNombre.setLayoutData(gd_textNombre);
			
			Group entidadesGroup = new Group(compositeNombre, SWT.NONE);
			entidadesGroup.setText("Entidades");
			GridData gd_entidadesGroup=new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1);
			entidadesGroup.setLayoutData(gd_entidadesGroup);
			GridLayout gridLayoutEntidades = new GridLayout();
			gridLayoutEntidades.numColumns = 2;
			entidadesGroup.setLayout(gridLayoutEntidades);
			
			Label entidadOrigenLabel = new Label(entidadesGroup, SWT.NONE);
			entidadOrigenLabel.setText("Entidad 1");
			
			// READ_ONLY combos only allow choosing among the items AdministradorNodes puts in.
			comboViewerEntidad1=new ComboViewer(entidadesGroup, SWT.READ_ONLY);
			comboEntidad1=comboViewerEntidad1.getCombo();
			comboEntidad1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			// Choosing entity 1 retitles the matching group on the cardinality tab; choosing
			// "Pedido", for example, gives "Entidad 1 (Pedido), Relación ". The entity 2 and
			// entity 3 combos retitle their own groups the same way.
			comboEntidad1.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					entidad1RelacionGroup.setText(entidadRelacion(
							((Entidad) ((IStructuredSelection)getComboEntidad1().
									getSelection()).getFirstElement()).
											getNombre(),1));
				}
			});
			Label entidadDestinoLabel = new Label(entidadesGroup, SWT.NONE);
			entidadDestinoLabel.setText("Entidad 2");
			
			comboViewerEntidad2=new ComboViewer(entidadesGroup, SWT.READ_ONLY);
			comboEntidad2=comboViewerEntidad2.getCombo();
			comboEntidad2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			comboEntidad2.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					entidad2RelacionGroup.setText(entidadRelacion(
							((Entidad) ((IStructuredSelection)getComboEntidad2().
									getSelection()).getFirstElement()).
											getNombre(),2));
				}
			});

			Label entidad3Label = new Label(entidadesGroup, SWT.NONE);
			entidad3Label.setText("Entidad 3");
			
			comboViewerEntidad3=new ComboViewer(entidadesGroup, SWT.READ_ONLY);
			comboEntidad3=comboViewerEntidad3.getCombo();
			comboEntidad3.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			new Label(compositeNombre, SWT.NONE);
			comboEntidad3.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					entidad3RelacionGroup.setText(entidadRelacion(
							((Entidad) ((IStructuredSelection)getComboEntidad3().
									getSelection()).getFirstElement()).
											getNombre(),3));
				}
			});

			TabItem tabCardinalidad = new TabItem(tabFolder, SWT.NONE);
			tabCardinalidad.setText("Cardinalidad");

			Composite compositeCardinalidad = new Composite(tabFolder, SWT.NONE);
			compositeCardinalidad.setLayout(new GridLayout());
			tabCardinalidad.setControl(compositeCardinalidad);
			
			entidad1RelacionGroup = new Group(compositeCardinalidad, SWT.NONE);
			entidad1RelacionGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
			entidad1RelacionGroup.setText("Entidad 1, Relación");
			GridLayout gridLayoutEntidad1 = new GridLayout();
			gridLayoutEntidad1.numColumns = 4;
			entidad1RelacionGroup.setLayout(gridLayoutEntidad1);
			
			Label cardinalidadLabel = new Label(entidad1RelacionGroup, SWT.NONE);
			cardinalidadLabel.setText("Cardinalidad mínima");

			comboViewerCard_min1=new ComboViewer(entidad1RelacionGroup, SWT.READ_ONLY);
			// Runs on every selection change, including ones made from code. With no entity 1
			// chosen, nothing is checked; otherwise checkIdentificador may force the value back to
			// "1".
			comboViewerCard_min1.addSelectionChangedListener(new ISelectionChangedListener() {
				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					if (!((IStructuredSelection)getComboEntidad1().
							getSelection()).isEmpty()){
						Entidad entidad1=(Entidad)((IStructuredSelection)getComboEntidad1().
								getSelection()).getFirstElement();
						checkIdentificador(entidad1, comboViewerCard_min1);}
				}
			});
			comboCard_min1=comboViewerCard_min1.getCombo();
		
			comboCard_min1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			
			otraMin1Button = new Button(entidad1RelacionGroup, SWT.CHECK);
			// checkIdentificador runs before setEnabled. When it unchecks the box, the text is
			// enabled from the unchecked state and so stays disabled.
			otraMin1Button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					Entidad entidad1=(Entidad)((IStructuredSelection)getComboEntidad1().
							getSelection()).getFirstElement();
					checkIdentificador(entidad1,otraMin1Button);
					textCard_min1.setEnabled(otraMin1Button.getSelection());
				}
			});
			otraMin1Button.setText("Otra");

			textCard_min1 = new Text(entidad1RelacionGroup, SWT.BORDER);
			// Each digit key raises the limit by one. Starting from a limit of 1, three digit keys
			// leave it at 4. Other keys leave the limit as it is, and the limit never shrinks.
			textCard_min1.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (Character.isDigit(e.character)){
						textCard_min1.setTextLimit(
								textCard_min1.getTextLimit()+1);
					}
				}
			});
			// Starts with a one-character limit and disabled; the field becomes editable only once
			// Otra is checked.
			textCard_min1.setTextLimit(1);
			textCard_min1.setEnabled(false);
			
			GridData gd_textCard_min1=
					new GridData(SWT.FILL, SWT.CENTER, true, false);
			
			textCard_min1.setLayoutData(gd_textCard_min1);			
			
			Label cardinalidadMaxLabel1 = new Label(entidad1RelacionGroup, SWT.NONE);
			cardinalidadMaxLabel1.setText("Cardinalidad máxima");

			comboViewerCard_max1=new ComboViewer(entidad1RelacionGroup, SWT.READ_ONLY);
			comboCard_max1=comboViewerCard_max1.getCombo();
			// Same guard and identifier lock as the minimum, applied to entity 1's maximum.
			comboViewerCard_max1.addSelectionChangedListener(new ISelectionChangedListener() {

				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					if (!((IStructuredSelection)getComboEntidad1().
							getSelection()).isEmpty()){
						Entidad entidad1=(Entidad)((IStructuredSelection)getComboEntidad1().
								getSelection()).getFirstElement();
						checkIdentificador(entidad1,comboViewerCard_max1);
					}
				}
			});
			comboCard_max1.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			
			otraMaxButton = new Button(entidad1RelacionGroup, SWT.CHECK);
			otraMaxButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					Entidad entidad1=(Entidad)((IStructuredSelection)getComboEntidad1().
							getSelection()).getFirstElement();
					checkIdentificador(entidad1,otraMaxButton);
					textCard_max1.setEnabled(otraMaxButton.getSelection());
				}
			});
			otraMaxButton.setText("Otra");
			textCard_max1 = new Text(entidad1RelacionGroup, SWT.BORDER);
			textCard_max1.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (Character.isDigit(e.character)){
						textCard_max1.setTextLimit(textCard_max1.getTextLimit()+1);
					}
				}
			});
			textCard_max1.setTextLimit(1);
			textCard_max1.setEnabled(false);
			GridData gd_textCard_max1=new GridData(SWT.FILL, SWT.CENTER, true, false);
			
			textCard_max1.setLayoutData(gd_textCard_max1);

			// Entities 2 and 3 repeat entity 1's layout: each row holds four columns (label,
			// combo, Otra box, text), one row for the minimum and one for the maximum.
			entidad2RelacionGroup = new Group(compositeCardinalidad, SWT.NONE);
			entidad2RelacionGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
			entidad2RelacionGroup.setText("Entidad 2, Relación");
			GridLayout gridLayoutEntidad2 = new GridLayout();
			gridLayoutEntidad2.numColumns = 4;
			entidad2RelacionGroup.setLayout(gridLayoutEntidad2);
			
			Label cardinalidadLabel2 = new Label(entidad2RelacionGroup, SWT.NONE);
			cardinalidadLabel2.setText("Cardinalidad mínima");

			comboViewerCard_min2=new ComboViewer(entidad2RelacionGroup, SWT.READ_ONLY);
			comboCard_min2=comboViewerCard_min2.getCombo();
			comboViewerCard_min2.addSelectionChangedListener(new ISelectionChangedListener() {
				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					if (!((IStructuredSelection)getComboEntidad2().
							getSelection()).isEmpty()){
						Entidad entidad2=(Entidad)((IStructuredSelection)getComboEntidad2().
								getSelection()).getFirstElement();
						checkIdentificador(entidad2,comboViewerCard_min2);}
				}
			});
			comboCard_min2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			
			otraMin2Button = new Button(entidad2RelacionGroup, SWT.CHECK);
			otraMin2Button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					Entidad entidad2=(Entidad)((IStructuredSelection)getComboEntidad2().
							getSelection()).getFirstElement();
					checkIdentificador(entidad2,otraMin2Button);
					textCard_min2.setEnabled(otraMin2Button.getSelection());
				}
			});
			otraMin2Button.setText("Otra");
			textCard_min2 = new Text(entidad2RelacionGroup, SWT.BORDER);
			textCard_min2.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (Character.isDigit(e.character)){
						textCard_min2.setTextLimit(
								textCard_min2.getTextLimit()+1);
					}
				}
			});
			textCard_min2.setTextLimit(1);
			textCard_min2.setEnabled(false);
			
			
			GridData gd_textCard_min2=
					new GridData(SWT.FILL, SWT.CENTER, true, false);
			textCard_min2.setLayoutData(gd_textCard_min2);
			
			Label cardinalidadMaxLabel2 = new Label(entidad2RelacionGroup, SWT.NONE);
			cardinalidadMaxLabel2.setText("Cardinalidad máxima");

			comboViewerCard_max2=new ComboViewer(entidad2RelacionGroup, SWT.READ_ONLY);
			comboCard_max2=comboViewerCard_max2.getCombo();
			comboViewerCard_max2.addSelectionChangedListener(new ISelectionChangedListener() {

				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					if (!((IStructuredSelection)getComboEntidad2().
							getSelection()).isEmpty()){
						Entidad entidad2=(Entidad)((IStructuredSelection)getComboEntidad2().
								getSelection()).getFirstElement();
						checkIdentificador(entidad2,comboViewerCard_max2);}
				}
			});
			comboCard_max2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			
			otraMax2Button = new Button(entidad2RelacionGroup, SWT.CHECK);
			otraMax2Button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					Entidad entidad2=(Entidad)((IStructuredSelection)getComboEntidad2().
							getSelection()).getFirstElement();
					checkIdentificador(entidad2,otraMax2Button);
					textCard_max2.setEnabled(otraMax2Button.getSelection());
				}
			});
			otraMax2Button.setText("Otra");

			textCard_max2 = new Text(entidad2RelacionGroup, SWT.BORDER);
			textCard_max2.setTextLimit(1);
			textCard_max2.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (Character.isDigit(e.character)){
						textCard_max2.setTextLimit(textCard_max2.getTextLimit()+1);
					}
				}
			});
			textCard_max2.setEnabled(false);
			
			GridData gd_textCard_max2=new GridData(SWT.FILL, SWT.CENTER, true, false);
			textCard_max2.setLayoutData(gd_textCard_max2);

			entidad3RelacionGroup = new Group(compositeCardinalidad, SWT.NONE);
			entidad3RelacionGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
			entidad3RelacionGroup.setText("Entidad 3, Relación");
			GridLayout gridLayoutEntidad3 = new GridLayout();
			gridLayoutEntidad3.numColumns = 4;
			entidad3RelacionGroup.setLayout(gridLayoutEntidad3);

			Label cardinalidadMinLabel3 = new Label(entidad3RelacionGroup, SWT.NONE);
			cardinalidadMinLabel3.setText("Cardinalidad mínima");

			comboViewerCard_min3=new ComboViewer(entidad3RelacionGroup, SWT.READ_ONLY);
			comboCard_min3=comboViewerCard_min3.getCombo();
			comboViewerCard_min3.addSelectionChangedListener(new ISelectionChangedListener() {

				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					// Entity 3 is optional, so the empty-selection guard also covers relations
					// with only two entities.
					if (!((IStructuredSelection)getComboEntidad3().
							getSelection()).isEmpty()){
						Entidad entidad3=(Entidad)((IStructuredSelection)getComboEntidad3().
								getSelection()).getFirstElement();

						checkIdentificador(entidad3,comboViewerCard_min3);
					}
				}
			});
			comboCard_min3.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			
			otraMin3Button = new Button(entidad3RelacionGroup, SWT.CHECK);
			otraMin3Button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					Entidad entidad3=(Entidad)((IStructuredSelection)getComboEntidad3().
							getSelection()).getFirstElement();
					checkIdentificador(entidad3, otraMin3Button);
					textCard_min3.setEnabled(otraMin3Button.getSelection());
				}
			});
			otraMin3Button.setText("Otra");
			textCard_min3 = new Text(entidad3RelacionGroup, SWT.BORDER);
			textCard_min3.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (Character.isDigit(e.character)){
						textCard_min3.setTextLimit(
								textCard_min3.getTextLimit()+1);
					}
				}
			});
			textCard_min3.setTextLimit(1);
			textCard_min3.setEnabled(false);
			
			GridData gd_textCard_min3=
					new GridData(SWT.FILL, SWT.CENTER, true, false);
			textCard_min3.setLayoutData(gd_textCard_min3);
			
			Label cardinalidadMaxLabel3 = new Label(entidad3RelacionGroup, SWT.NONE);
			cardinalidadMaxLabel3.setText("Cardinalidad máxima");

			comboViewerCard_max3=new ComboViewer(entidad3RelacionGroup, SWT.READ_ONLY);
			comboViewerCard_max3.addSelectionChangedListener(new ISelectionChangedListener() {
				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					if (!((IStructuredSelection)getComboEntidad3().
							getSelection()).isEmpty()){
						Entidad entidad3=(Entidad)((IStructuredSelection)getComboEntidad3().
								getSelection()).getFirstElement();
						checkIdentificador(entidad3,comboViewerCard_max3);
					}
				}
			});
			comboCard_max3=comboViewerCard_max3.getCombo();
			comboCard_max3.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			
			otraMax3Button = new Button(entidad3RelacionGroup, SWT.CHECK);
			otraMax3Button.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					Entidad entidad3=(Entidad)((IStructuredSelection)getComboEntidad3().
							getSelection()).getFirstElement();
					checkIdentificador(entidad3, otraMax3Button);

					textCard_max3.setEnabled(otraMax3Button.getSelection());
				}
			});
			otraMax3Button.setText("Otra");

			textCard_max3 = new Text(entidad3RelacionGroup, SWT.BORDER);
			textCard_max3.setTextLimit(1);
			textCard_max3.setEnabled(false);
			textCard_max3.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (Character.isDigit(e.character)){
						textCard_max3.setTextLimit(
								textCard_max3.getTextLimit()+1);
					}
				}
			});
			
			GridData gd_textCard_max3=
					new GridData(SWT.FILL, SWT.CENTER, true, false);
			textCard_max3.setLayoutData(gd_textCard_max3);
			
			TabItem tabAtributos = new TabItem(tabFolder, SWT.NONE);
			tabAtributos.setText("Atributos");

			Composite compositeAtributos = new Composite(tabFolder, SWT.NONE);
			
			GridLayout gridLayoutAtributos = new GridLayout();
			gridLayoutAtributos.marginHeight = 0;
			gridLayoutAtributos.marginWidth = 0;
			compositeAtributos.setLayout(gridLayoutAtributos);
			tabAtributos.setControl(compositeAtributos);
			
			tableAtributos=
					new TableAtributos(compositeAtributos,SWT.NONE,atributosDtos,relacion,TableAtributos.SINIDENTIFICADOR);
			
			// With exclude set, the grid layout skips the table, so the fixed bounds of 364 by 257
			// at the tab's origin decide where it sits.
			tableAtributos.setBounds(0, 0, 364, 257);
			tableAtributos.setCapture(true);
			GridData gd_tableAtributos = new GridData(SWT.FILL, SWT.FILL, true, true);
			gd_tableAtributos.exclude = true;
			tableAtributos.setLayoutData(gd_tableAtributos);
			tableAtributos.setLayout(new GridLayout());
			// Runs only now that every widget it fills exists.
			propiedades();
		}

		/**
		 * Wraps each connector in an AtributoDto, keeping their order; an empty list gives an
		 * empty list.
		 */
		private ArrayList<AtributoDto> getDtos(ArrayList<ConectorAtributo> atributos) {
			Iterator<ConectorAtributo> iterator=atributos.iterator();
			ArrayList<AtributoDto> list=new ArrayList<AtributoDto>();
			
			while (iterator.hasNext()) {
				ConectorAtributo atributo = (ConectorAtributo) iterator.next();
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
		 * Builds a group title: with "Pedido" and 2 it returns "Entidad 2 (Pedido), Relación ",
		 * including the trailing space.
		 */
		private String entidadRelacion(String nombreEntidad,int nroEntidad) {
			return "Entidad "+nroEntidad+" ("+nombreEntidad+")"+", Relación ";
		}

		/**
		 * Preloads the form from relacion in this order: entity combos and group titles, then the
		 * cardinality combos, then the Otra overrides, then the name.
		 */
		private void propiedades() {
			// Each combo is passed the relation's current entity at that position, which may be
			// null for a new relation or for a missing third entity.
			AdministradorNodes.getInstance().getEntidades(comboViewerEntidad1, relacion.getEntidad(1));
			AdministradorNodes.getInstance().getEntidades(comboViewerEntidad2, relacion.getEntidad(2));
			AdministradorNodes.getInstance().getEntidades(comboViewerEntidad3, relacion.getEntidad(3));
			// A title changes only for a position that already holds an entity; otherwise the
			// generic "Entidad n, Relación" title stays.
			if (relacion.getEntidad(1)!=null){
				entidad1RelacionGroup.setText(
						entidadRelacion(relacion.getEntidad(1).getNombre(),1));}
			if (relacion.getEntidad(2)!=null){
				entidad2RelacionGroup.setText(
						entidadRelacion(relacion.getEntidad(2).getNombre(),2));}
			if (relacion.getEntidad(3)!=null){
				entidad3RelacionGroup.setText(
						entidadRelacion(relacion.getEntidad(3).getNombre(),3));}
			
			AdministradorNodes.getInstance().getCard_min(comboViewerCard_min1, relacion.getCard_min(1));
			AdministradorNodes.getInstance().getCard_max(comboViewerCard_max1, relacion.getCard_max(1));
			
			AdministradorNodes.getInstance().getCard_min(comboViewerCard_min2, relacion.getCard_min(2));
			AdministradorNodes.getInstance().getCard_max(comboViewerCard_max2, relacion.getCard_max(2));
			
			AdministradorNodes.getInstance().getCard_min(comboViewerCard_min3, relacion.getCard_min(3));
			AdministradorNodes.getInstance().getCard_max(comboViewerCard_max3, relacion.getCard_max(3));
			
			// Ends 1 and 2 are handled together under the test on end 1's minimum, so a relation
			// with no minimum there leaves all four of their Otra boxes unchecked. When
			// isCardMinPorDefecto or isCardMaxPorDefecto returns false for a value, that value is
			// copied into the text, with its box checked and the text enabled.
			if (relacion.getCard_min(1)!=null){
				if (!AdministradorNodes.isCardMinPorDefecto(relacion.getCard_min(1))){
					otraMin1Button.setSelection(true);
					textCard_min1.setEnabled(true);
					textCard_min1.setText(relacion.getCard_min(1));
				}
				if (!AdministradorNodes.isCardMaxPorDefecto(relacion.getCard_max(1))){
					otraMaxButton.setSelection(true);
					textCard_max1.setEnabled(true);
					textCard_max1.setText(relacion.getCard_max(1));
				}
				if (!AdministradorNodes.isCardMinPorDefecto(relacion.getCard_min(2))){
					otraMin2Button.setSelection(true);
					textCard_min2.setEnabled(true);
					textCard_min2.setText(relacion.getCard_min(2));
				}
				if (!AdministradorNodes.isCardMaxPorDefecto(relacion.getCard_max(2))){
					otraMax2Button.setSelection(true);
					textCard_max2.setEnabled(true);
					textCard_max2.setText(relacion.getCard_max(2));
				}
			}
			// End 3 has its own test because a relation with two entities has no third minimum.
			if (relacion.getCard_min(3)!=null){
				if (!AdministradorNodes.isCardMinPorDefecto(relacion.getCard_min(3))){
					otraMin3Button.setSelection(true);
					textCard_min3.setEnabled(true);
					textCard_min3.setText(relacion.getCard_min(3));
				}
				if (!AdministradorNodes.isCardMaxPorDefecto(relacion.getCard_max(3))){
					otraMax3Button.setSelection(true);
					textCard_max3.setEnabled(true);
					textCard_max3.setText(relacion.getCard_max(3));
				}
			}
			// The name field is filled last, from the relation.
			textNombre.setText(relacion.getNombre());
		}
		/**
		 * Locks a cardinality combo at "1" when the entity is tied to this relation by an
		 * identifier: any other choice triggers a warning and a reset to "1". The reset raises a
		 * new selection change, which passes because the value is now "1".
		 */
		protected void checkIdentificador(Entidad entidad,ComboViewer comboViewer) {
			if (entidad!=null && tieneIdentificadorExterno(entidad)){
				if (!(((String)((IStructuredSelection)comboViewer.getSelection()).getFirstElement()).equals("1"))){
					MessageDialog.openWarning(getShell(), MensajesConstant.tituloMensajes,
							"La cardinalidad no puede ser modificada. El indentificador de esa entidad es externo o mixto vinculado "
							+ "con alguna entidad de esta relación. Para cambiar la cardinalidad, modifique el identificador de la entidad.");
					comboViewer.setSelection(new StructuredSelection("1"));
				}
			}
		}
		/**
		 * Shows the same warning and unchecks the box whenever the entity is tied by an
		 * identifier, so Otra cannot be turned on for that end.
		 */
		protected void checkIdentificador(Entidad entidad, Button button) {
			if (tieneIdentificadorExterno(entidad)){
				MessageDialog.openWarning(getShell(), MensajesConstant.tituloMensajes,
						"La cardinalidad no puede ser modificada. El indentificador de esa entidad es externo o mixto vinculado "
								+ "con alguna entidad de esta relación. Para cambiar la cardinalidad, modifique el identificador de la entidad.");
				button.setSelection(false);
			}
		}
		/**
		 * Only a relation already present in the Diagrama singleton can lock cardinalities. While
		 * relacionUpdate is not yet in the diagram, this returns false.
		 */
		protected boolean tieneIdentificadorExterno(Entidad entidad) {
			if (Diagrama.getInstance().contains(relacionUpdate)){
				return relacionUpdate.isRelacionConIdentificador(entidad);}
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
		 * Passes the call to the attributes table; isAplicadoCambioAtributos reports on the same
		 * table.
		 */
		public void aplicarCambiosAtributos() {
			tableAtributos.aplicar();
		}
		
		/*
		 * el parametro nroEntidad va de 1 a 3
		 */
		public String getCard_Min(int nroEntidad){
			// An index from 1 to 3 picks the end; any other number returns the default "1". With
			// Otra checked, the trimmed text is returned; otherwise the combo's first selected
			// item is returned, which is null when nothing is selected.
			String card_min="1";
			switch (nroEntidad) {
			case 1:
				if (otraMin1Button.getSelection()){
					card_min=textCard_min1.getText().trim();}
				else {
					card_min=(String)((IStructuredSelection)getComboCard_min1().
							getSelection()).getFirstElement();
				}
				break;
			case 2:
				if (otraMin2Button.getSelection()){
					card_min=textCard_min2.getText().trim();}
				else {
					card_min=(String)((IStructuredSelection)getComboCard_min2().
							getSelection()).getFirstElement();
				}
				break;
			case 3:
				if (otraMin3Button.getSelection()){
					card_min=textCard_min3.getText().trim();}
				else {
					card_min=(String)((IStructuredSelection)getComboCard_min3().
							getSelection()).getFirstElement();
				}
				break;
			default:
				break;
			}
			return card_min;
		}

		/*
		 * el parametro nroEntidad va de 1 a 3
		 */
		public String getCard_Max(int nroEntidad){
			// Mirrors getCard_Min, with default "n" for indexes outside 1 to 3. Entity 1 uses
			// otraMaxButton, while ends 2 and 3 use otraMax2Button and otraMax3Button.
			String card_max="n";
			switch (nroEntidad) {
			case 1:
				if (otraMaxButton.getSelection()){
					card_max=textCard_max1.getText().trim();}
				else {
					card_max=(String)((IStructuredSelection)getComboCard_max1().
							getSelection()).getFirstElement();
				}
				break;
			case 2:
				if (otraMax2Button.getSelection()){
					card_max=textCard_max2.getText().trim();}
				else {
					card_max=(String)((IStructuredSelection)getComboCard_max2().
							getSelection()).getFirstElement();
				}
				break;
			case 3:
				if (otraMax3Button.getSelection()){
					card_max=textCard_max3.getText().trim();}
				else {
					card_max=(String)((IStructuredSelection)getComboCard_max3().
							getSelection()).getFirstElement();
				}
				break;
			default:
				break;
			}
			return card_max;
		}
	}
	
	/**
	 * Goes through the relacionPage field rather than the page lookup by name, so setRelacionPage
	 * must be called first.
	 */
	public void aplicarCambiosAtributos() {
		getRelacionPage().aplicarCambiosAtributos();
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getNombre() {
		return nombre;
	}

	/**
	 * Every combo getter below repeats this lookup, so each needs the page registered as
	 * "addEditRelacion" with its control already created.
	 */
	public AddEditRelacionPage getPageAddEditRelacion() {
		return (AddEditRelacionPage) getPage("addEditRelacion");
	}
	public ComboViewer getComboEntidad1() {
		return getPageAddEditRelacion().getComboViewerEntidad1() ;
	}

	public ComboViewer getComboEntidad2() {
		return getPageAddEditRelacion().getComboViewerEntidad2() ;
	}

	public ComboViewer getComboEntidad3() {
		return getPageAddEditRelacion().getComboViewerEntidad3() ;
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
	 * Holds whatever the last performFinish read, including runs that then failed a later check.
	 */
	public Entidad getEntidad1() {
		return entidad1;
	}

	public void setEntidad1(Entidad entidad) {
		this.entidad1 = entidad;
	}

	public AddEditRelacionPage getRelacionPage() {
		return relacionPage;
	}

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
}
