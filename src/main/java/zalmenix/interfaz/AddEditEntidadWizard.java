/*
 * Edits an existing entity through a one-page JFace wizard whose page has three tabs: the entity's
 * name and hierarchy flags, its attributes, and its identifiers. The page is built in the wizard
 * constructor and registered under the key "MyRenamePage", which performFinish, getRenamePage and
 * getComboEntidades use to look it up. Identifier edits are sent to the AddEditEntidadAction
 * controller as soon as each nested dialog closes with OK, then mirrored into an
 * IdentificadoresList whose change listener keeps the table viewer current. performFinish
 * validates the name and copies the widget states into wizard fields, which the caller reads
 * through the getters after the dialog closes.
 */
package zalmenix.interfaz;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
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
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

import zalmenix.actions.addEditObjetos.AddEditEntidadAction;
import zalmenix.interfaz.dto.AssemblerAtributos;
import zalmenix.interfaz.dto.AtributoDto;
import zalmenix.interfaz.dto.IdentificadorDto;
import zalmenix.interfaz.dto.NodeExternoDto;
import zalmenix.interfaz.dto.NodeInternoDto;
import zalmenix.interfaz.util.AdministradorNodes;
import zalmenix.interfaz.util.IIdentificadorViewer;
import zalmenix.interfaz.util.IdentificadoreLabelProvider;
import zalmenix.interfaz.util.IdentificadoresCell;
import zalmenix.interfaz.util.IdentificadoresList;
import zalmenix.interfaz.util.TableAtributos;
import zalmenix.interfaz.util.WizardConceptualDialog;
import zalmenix.modelo.Cobertura;
import zalmenix.modelo.ConectorRelacion;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.RelacionJerarquia;
import zalmenix.modelo.identificadores.Identificador;

/**
 * Apart from entidad and the page, the fields below keep their constructor or default values until
 * performFinish succeeds, so the getters return meaningful results only after Finish.
 */
public class AddEditEntidadWizard extends Wizard {
	
    /**
     * Entity under edit; the page reads its name, flags and parent from this field and its
     * attributes and identifiers from its own copy of the same constructor argument.
     */
    private Entidad entidad;
    /**
     * Stays null until performFinish accepts a name; it then holds the text as typed, not the
     * value produced by changeNombreObjeto.
     */
    private String newName = null;
    /**
     * Taken from the first element selected in the generic-entity combo at Finish, so it is null
     * when nothing is selected there.
     */
    private Entidad entidadPadreNew;
    private Entidad entidadPadreOld;
    //propiedades de la entidad
    private boolean isPadre;
    private Cobertura cobertura;
    /**
     * performFinish resets this to null; only setRelacionJerarquia gives it another value.
     */
    private RelacionJerarquia relacionJerarquia;
    private boolean isSubconjunto;
    private AddEditEntidadAction appController;
    /**
     * Snapshot of the attribute table's applied flag taken at Finish.
     */
    private boolean isAplicadoCambioAtributos;

    private AddEditEntidadPage addEditEntidadPage;
    
    /**
     * The entity fields must be assigned before the page is constructed, because the page
     * constructor reads AddEditEntidadWizard.this.entidad to build its identifier list.
     */
    public AddEditEntidadWizard(Entidad entidadUpdate, Entidad entidadOld, AddEditEntidadAction appController) {
    	entidadPadreOld = entidadOld;
    	entidadPadreNew = null;
    	entidad = entidadUpdate;
    	this.appController = appController;
    	addEditEntidadPage = new AddEditEntidadPage( "MyRenamePage", entidadUpdate);
        addPage(addEditEntidadPage);
    	
    }
    
    /**
     * Returning false keeps the wizard open with the page's error message shown; true lets it
     * close with the fields filled in.
     */
    public boolean performFinish() {
        AddEditEntidadPage page = (AddEditEntidadPage) getPage( "MyRenamePage");
        // Only an empty string is rejected here; a name made of spaces passes on to the duplicate
        // check.
        if(page.nameText.getText().isEmpty()){
        	page.setErrorMessage("Elija un nombre para la entidad.");
            return false;
        }
        // The duplicate check runs on the name as transformed by changeNombreObjeto, and the
        // edited entity is passed in along with it.
        String nombre = AdministradorNodes.getInstance().changeNombreObjeto(page.nameText.getText());
        if(Diagrama.getInstance().existeNombreEntidad(nombre, entidad)){
        	page.setErrorMessage("Ya existe una entidad con ese nombre.");
        	 return false;
        }else{
        	this.newName = page.nameText.getText();
        }
        // Each flag and combo is read independently: the coverage and parent selections are
        // captured even when their checkbox is off, because disabling a combo does not clear its
        // selection.
        this.isPadre = page.entidadPadreButton.getSelection();
        this.cobertura = (Cobertura) ((IStructuredSelection)page.comboViewerCoberturas.getSelection()).getFirstElement();
        isSubconjunto = page.subconjuntoButton.getSelection();
        entidadPadreNew = (Entidad)((IStructuredSelection)page.comboViewer.getSelection()).getFirstElement();
        relacionJerarquia = null;
        isAplicadoCambioAtributos = page.isAplicadoCambioAtributos();
        
        return true;
    }
    /**
     * Returns null unless performFinish has returned true.
     */
    public String getRenameValue() {
        return newName;
    }
    
    
    /**
     * Pagina del formulario para cambiar el nombre de las entidades y su padre
     *
     */
    private class AddEditEntidadPage extends WizardPage {
        /**
         * Widgets and viewers below are created in createControl; only the identifier list,
         * attribute DTOs and column names exist before that.
         */
        private Table tableIdentificadores;
        private Combo coberturaCombo;
        private Button subconjuntoButton;
        private Button entidadPadreButton;
        private ComboViewer comboViewer;
        private ComboViewer comboViewerCoberturas;
		private Combo entidadCombo;
		private Entidad entididadUpdate;
		/**
		 * Public because performFinish in the enclosing wizard reads its text directly.
		 */
		public Text nameText;
		private TableViewer tableIdenticadoresViewer;
    	private IdentificadoresList identificadoresList;
    	ArrayList<AtributoDto> atributosDtos = new ArrayList<AtributoDto>();
    	/**
    	 * Column property names for the identifier viewer; index 0 "Nombre" and index 1 "Tipo"
    	 * line up with the cell editors built in createTableIdentificadores.
    	 */
    	private String[] columnNamesIdentificadores = null;
		private TableAtributos tableAtributos;
		
        /**
         * Runs inside the wizard constructor, before any widget exists, so it only prepares data:
         * attribute DTOs and the identifier list built from the entity's identifiers.
         */
        public AddEditEntidadPage(String pageName, Entidad entidadUpdate) {
            super(pageName);
            this.entididadUpdate = entidadUpdate;
            setTitle("Nuevo nombre de la entidad");
            setDescription("Renombre el componente");
            atributosDtos = AssemblerAtributos.getAtributosDto(entidadUpdate.getAtributos());
            identificadoresList = new IdentificadoresList(getIdentificadoresDto(), AddEditEntidadWizard.this.entidad);
            columnNamesIdentificadores   = new String[] { "Nombre","Tipo"};
        }

        /**
         * Tabs appear in TabItem creation order (Entidad, Atributos, Identificadores), even though
         * their composites are built in a different order below.
         */
        @Override
        public void createControl(Composite parent) {
        	Composite composite = new Composite(parent, SWT.NONE);
        	GridLayout gl_composite = new GridLayout();
        	gl_composite.verticalSpacing = 1;
        	gl_composite.horizontalSpacing = 1;
        	composite.setLayout(gl_composite);
        	setControl(composite);
        	
        	TabFolder tabFolder = new TabFolder(composite, SWT.NONE);
        	tabFolder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
        	
        	TabItem entidadTabItem= new TabItem(tabFolder, SWT.NONE);
        	entidadTabItem.setText("Entidad");
        	
        	TabItem atributosTabItem= new TabItem(tabFolder, SWT.NONE);
        	atributosTabItem.setText("Atributos");
        	
        	TabItem identificadoresTabItem= new TabItem(tabFolder, SWT.NONE);
        	identificadoresTabItem.setText("Identificadores");
        	
        	// Two-column grid: the identifier table fills the left cell and the button column sits
        	// in the right one.
        	Composite identificadoresComposite = new Composite(tabFolder, SWT.NONE);
        	GridLayout gl_identificadoresComposite = new GridLayout();
        	gl_identificadoresComposite.numColumns = 2;
			identificadoresComposite.setLayout(gl_identificadoresComposite);
        	identificadoresTabItem.setControl(identificadoresComposite);
        	
        	tableIdenticadoresViewer = new TableViewer(identificadoresComposite, SWT.BORDER | SWT.FULL_SELECTION);
    		tableIdentificadores = tableIdenticadoresViewer.getTable();
    		GridData gd_tableIdentificadores = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
    		tableIdentificadores.setLayoutData(gd_tableIdentificadores);
    		tableIdentificadores.setLinesVisible(true);
    		tableIdentificadores.setHeaderVisible(true);
    		
    		TableColumn nombreColumn = new TableColumn(tableIdentificadores, SWT.NONE);
    		nombreColumn.setWidth(143);
    		nombreColumn.setText("Nombre");
    		
    		TableColumn tipoColumn = new TableColumn(tableIdentificadores, SWT.NONE);
    		tipoColumn.setWidth(112);
    		tipoColumn.setText("Tipo");
    		
    		Composite compositeButtons = new Composite(identificadoresComposite, SWT.NONE);
    		compositeButtons.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
    		compositeButtons.setLayout(new GridLayout());
    		
    		Button agregarIdentificadorCompuestoButton = new Button(compositeButtons, SWT.NONE);
    		agregarIdentificadorCompuestoButton.addSelectionListener(new SelectionAdapter() {
    			@Override
    			public void widgetSelected(SelectionEvent e) {
    				agregarIdentificadorCompuesto();
    			}
    		});
    		agregarIdentificadorCompuestoButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
    		agregarIdentificadorCompuestoButton.setText("Agregar");
    		
    		Button mofificarButton = new Button(compositeButtons, SWT.NONE);
    		mofificarButton.addSelectionListener(new SelectionAdapter() {
    			@Override
    			public void widgetSelected(SelectionEvent e) {
    				// Modificar does nothing when no row is selected, since getFirstElement yields
    				// null for an empty selection.
    				IdentificadorDto identificador = (IdentificadorDto) ((IStructuredSelection) tableIdenticadoresViewer.getSelection()).getFirstElement();
    				if(identificador != null){
    					modificarIdentificadorCompuesto(identificador);
    				}
    			}
    		});
    		mofificarButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
    		mofificarButton.setAlignment(SWT.UP);
    		mofificarButton.setText("Modificar");
    		
    		Button eliminarButton = new Button(compositeButtons, SWT.NONE);
    		eliminarButton.addSelectionListener(new SelectionAdapter() {
    			@Override
    			public void widgetSelected(SelectionEvent e) {
    				// Passes whatever the first selected row is straight to eliminarIdentificador.
    				IdentificadorDto identificador = (IdentificadorDto) ((IStructuredSelection) tableIdenticadoresViewer.getSelection()).getFirstElement();
    				eliminarIdentificador(identificador);
    				
    			}
    		});
    		eliminarButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
    		eliminarButton.setText("Eliminar");
    		
    		Composite atributosComposite = new Composite(tabFolder, SWT.NONE);
    		GridLayout gl_atributosComposite = new GridLayout();
    		gl_atributosComposite.marginWidth = 0;
    		gl_atributosComposite.marginHeight = 0;
			atributosComposite.setLayout(gl_atributosComposite);
			atributosTabItem.setControl(atributosComposite);
        	Composite entidadComposite = new Composite(tabFolder, SWT.NONE);
        	GridLayout gl_entidadComposite = new GridLayout();
        	gl_entidadComposite.numColumns = 2;
			entidadComposite.setLayout(gl_entidadComposite);
			entidadTabItem.setControl(entidadComposite);
        	
        	Label nombreLabel = new Label(entidadComposite, SWT.NONE);
        	nombreLabel.setText("Nombre : ");
            nameText = new Text(entidadComposite, SWT.BORDER);
            GridData gd_nameText_ = new GridData(SWT.FILL, SWT.CENTER, false, false);
            nameText.setLayoutData(gd_nameText_);
            nameText.setText(entidad.getNombre());
            
            Group jerarquiasGroup = new Group(entidadComposite, SWT.NONE);
            jerarquiasGroup.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            jerarquiasGroup.setText("Jerarqu\u00EDas");
            GridLayout gl_jerarquiasGroup = new GridLayout();
            // Three columns per row: the check button plus two filler labels, then label, combo
            // and filler, then a separator spanning two cells plus a filler, then the second check
            // button plus two fillers, then label, combo and filler.
            gl_jerarquiasGroup.numColumns = 3;
			jerarquiasGroup.setLayout(gl_jerarquiasGroup);
			
			subconjuntoButton = new Button(jerarquiasGroup, SWT.CHECK);
			subconjuntoButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Keeps the generic-entity combo enabled only while the subset checkbox is
					// ticked.
					comboViewer.getCombo().setEnabled( subconjuntoButton.getSelection() );
				}
			});
			subconjuntoButton.setLayoutData(new GridData());
			subconjuntoButton.setText("Hija de..");
			subconjuntoButton.setSelection( entidad.isSubconjunto());        
            
            new Label(jerarquiasGroup, SWT.NONE);
            new Label(jerarquiasGroup, SWT.NONE);
            
            Label entidadGenericaLabel = new Label(jerarquiasGroup, SWT.NONE);
            entidadGenericaLabel.setLayoutData(new GridData());
            entidadGenericaLabel.setText("Entidad Gen\u00E9rica");
            comboViewer = new ComboViewer(jerarquiasGroup, SWT.READ_ONLY);
           
            entidadCombo = comboViewer.getCombo();
            entidadCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            
            Label espacioLabel = new Label(jerarquiasGroup, SWT.NONE);
            espacioLabel.setLayoutData(new GridData());
            
            Label separadorLabel = new Label(jerarquiasGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
            separadorLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            new Label(jerarquiasGroup, SWT.NONE);
            
            entidadPadreButton = new Button(jerarquiasGroup, SWT.CHECK);
            entidadPadreButton.addSelectionListener(new SelectionAdapter() {
            	@Override
            	public void widgetSelected(SelectionEvent e) {
            		// Keeps the coverage combo enabled only while the parent checkbox is ticked.
            		comboViewerCoberturas.getCombo().setEnabled( entidadPadreButton.getSelection() );
            	}
            });
            entidadPadreButton.setLayoutData(new GridData());
            entidadPadreButton.setText("Entidad Padre");
            entidadPadreButton.setSelection( entidad.isPadre() );
            
            new Label(jerarquiasGroup, SWT.NONE);
            new Label(jerarquiasGroup, SWT.NONE);
            
            Label coberturaLabel = new Label(jerarquiasGroup, SWT.NONE);
            coberturaLabel.setLayoutData(new GridData());
            coberturaLabel.setText("Cobertura");
           
            comboViewerCoberturas = new ComboViewer(jerarquiasGroup, SWT.READ_ONLY);
          
            coberturaCombo = comboViewerCoberturas.getCombo();
            coberturaCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
            new Label(jerarquiasGroup, SWT.NONE);
            // Fills the last cell of the two-column entity grid, after the name row and the group
            // that spans both columns.
            new Label(entidadComposite, SWT.NONE);
            
            // Must run after both check buttons and both combo viewers exist, because it sets
            // their selection and enabled state.
            setPropiedades();
            
            // Built over the DTOs prepared in the constructor, with the SINIDENTIFICADOR flag.
            tableAtributos = new TableAtributos(atributosComposite, SWT.NONE, atributosDtos, entididadUpdate, TableAtributos.SINIDENTIFICADOR);
            tableAtributos.setRedraw(true);
            tableAtributos.setBounds(0, 0, 343, 194);
            tableAtributos.setCapture(true);
            GridData gd_tableAtributos = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
            // With exclude set, GridLayout skips this control, so its size comes only from the
            // setBounds call above, here 343 by 194.
            gd_tableAtributos.exclude = true;
			tableAtributos.setLayoutData(gd_tableAtributos);
			tableAtributos.setLayout(new GridLayout());
			
			// Cell editors and the content provider must be in place before setInput; setInput
			// calls the provider's inputChanged, which subscribes it to the identifier list.
			createTableIdentificadores();
			tableIdenticadoresViewer.setContentProvider(new IdentificadoresContentProvider());
    		tableIdenticadoresViewer.setLabelProvider(new IdentificadoreLabelProvider());
    		tableIdenticadoresViewer.setInput(identificadoresList);
        }
        
       
		/**
         * Incializa y llena los datos del formulario
         */
        private void setPropiedades(){
        	// The enabled state of each combo follows the entity's flag; the checkbox selections
        	// were already set from the same flags in createControl.
        	if(entidad.isSubconjunto()){
    			subconjuntoButton.setSelection(true);
    			comboViewer.getCombo().setEnabled(true);
    		}else{
				comboViewer.getCombo().setEnabled(false);
    		}
        	if(entidad.isPadre()){
    			entidadPadreButton.setSelection(true);
    			comboViewerCoberturas.getControl().setEnabled(true);
    		}else{
    			comboViewerCoberturas.getControl().setEnabled(false);
    		}
        	// Fills the generic-entity combo, passing the entity's current parent.
        	AdministradorNodes.getInstance().getEntidades(comboViewer, entidad.getPadre() );
        	// The coverage comes from the entity's parent hierarchy relation when it has one;
        	// otherwise null is passed for the coverage.
        	if(entidad.getRelacionJerarquiaPadre() != null){
        		AdministradorNodes.getInstance().setComboCobertura(comboViewerCoberturas, entidad.getRelacionJerarquiaPadre().getCobertura());
        	}else{
        		AdministradorNodes.getInstance().setComboCobertura(comboViewerCoberturas, null);
        	}
        }
        
        /**
         * Valid only after createControl has built the attribute table.
         */
        public boolean isAplicadoCambioAtributos(){
        	return tableAtributos.isAplicado();
        }
        
        /**
         * Crea una lista de Identificadores Dto
         */
        private ArrayList<IdentificadorDto> getIdentificadoresDto(){
        	// Produces one DTO per identifier of the entity, in the iteration order of its
        	// collection.
        	ArrayList<IdentificadorDto> list = new ArrayList<IdentificadorDto>();
        	Iterator<Identificador> identificadores = entididadUpdate.getIdentificadores().iterator();
        	while(identificadores.hasNext()){
        		Identificador ident = identificadores.next();
        		IdentificadorDto identDto  = new IdentificadorDto(ident);
        		list.add(identDto);
        	}
			return list;
        }
       
        /**
    	 * Agrega los atributos seleccionados a un identificador compuesto de nodes externos e internos
    	 */
    	public void agregarIdentificadorCompuesto(){
    		// Opens a nested 400 by 500 dialog; on OK the identifier is created through the
    		// controller at once, not at the outer Finish, then added to the list, which notifies
    		// the table viewer. Attribute DTOs are rebuilt from the entity afterwards so the
    		// attribute tab shows its state after the controller call. Cancel changes nothing.
    		AddEditIdentiCompuesto addEditIdentiCompuesto= new AddEditIdentiCompuesto(entididadUpdate);
    		WizardConceptualDialog dialog = new WizardConceptualDialog(getShell(), addEditIdentiCompuesto);
    		dialog.create();
    		dialog.getShell().setSize(400,500);
    		if(dialog.open()==Window.OK){
    			ArrayList<NodeInternoDto> internosDto = addEditIdentiCompuesto.getNodesInternos();
    			ArrayList<NodeExternoDto> externosDto = addEditIdentiCompuesto.getNodesExternos();
    			String nombre = addEditIdentiCompuesto.getNombre();
    			Identificador nuevoIdentificador = appController.addIdentificador(entidad, internosDto, externosDto, nombre);
    			IdentificadorDto identificadorDto = new IdentificadorDto(nuevoIdentificador);
    			identificadoresList.addIdentificador(identificadorDto);
    			tableAtributos.setAtributosDtos(AssemblerAtributos.getAtributosDto(entididadUpdate.getAtributos()));
    		}
    	}
    	
    	/**
    	 * Permite modificar un identificador seleccionado
    	 */
    	public void modificarIdentificadorCompuesto(IdentificadorDto identificadorDto){
    		// On OK the DTO is renamed in place first, so the controller receives the new name;
    		// updateIdentificador then makes the viewer redraw that row. Cancel leaves the DTO
    		// untouched.
    		AddEditIdentiCompuesto addEditIdentiCompuesto= new AddEditIdentiCompuesto(identificadorDto, entididadUpdate);
    		WizardConceptualDialog dialog = new WizardConceptualDialog(getShell(), addEditIdentiCompuesto);
    		dialog.create();
    		dialog.getShell().setSize(400,500);
    		if(dialog.open()==Window.OK){
    			ArrayList<NodeInternoDto> iternosDto = addEditIdentiCompuesto.getNodesInternos();
    			ArrayList<NodeExternoDto> externosDto = addEditIdentiCompuesto.getNodesExternos();
    			String nombre = addEditIdentiCompuesto.getNombre();
    			identificadorDto.setNombre(nombre);
    			appController.modificarIdentificadorCompuesto(identificadorDto, iternosDto, externosDto);
    			identificadoresList.updateIdentificador(identificadorDto);
    		}
    	}
    	
    	/**
    	 * Elimina un identificador
    	 */
    	private void eliminarIdentificador(IdentificadorDto identificadorDto){
    		// The controller removes the identifier from the entity first; removing it from the
    		// list then takes the row out of the table.
    		appController.eliminarIdentificador(identificadorDto, entididadUpdate);
    		identificadoresList.removeIdentificador(identificadorDto);
    	}
        
        /**
         * Hash lookup lets the viewer find rows by element, which the add, remove and update calls
         * from the content provider rely on.
         */
        private void createTableIdentificadores(){
    		tableIdenticadoresViewer.setUseHashlookup(true);
    		tableIdenticadoresViewer.setColumnProperties( columnNamesIdentificadores );
    		CellEditor[] editors = new CellEditor[columnNamesIdentificadores.length];
    		
    		// Both columns edit as text limited to 60 characters.
    		TextCellEditor textEditor = new TextCellEditor( tableIdentificadores );
    		((Text) textEditor.getControl()).setTextLimit( 60 );
    		editors[0] = textEditor;
    		
    		TextCellEditor textEditorTipo = new TextCellEditor(tableIdentificadores);
    		((Text)textEditorTipo.getControl()).setTextLimit(60);
    		editors[1] = textEditorTipo;
    		
    		tableIdenticadoresViewer.setCellEditors( editors );
    		// The modifier receives the column names as a list so it can map a property name back
    		// to its column.
    		tableIdenticadoresViewer.setCellModifier(new IdentificadoresCell( tableIdenticadoresViewer,
    				getColumnIdentificadores(), getIdentificadoresList(), entididadUpdate));
        }
        
        
        /**
    	 * Retorna una lista de los nombres de las columnas de tableviewer
    	 */
    	 public List getColumnIdentificadores(){
    		// Arrays.asList returns a fixed-size view backed by the column-name array.
    		return Arrays.asList(columnNamesIdentificadores);
    	}
    	
    	/**
         * Convierte una lista de conector relacion a una lista de string
         */
    	protected String[] toListString(ArrayList<ConectorRelacion> list){
    		// Builds one label per connector as target name followed by the source name in
    		// parentheses; a connector from B to A gives "A (B)". An empty list gives an empty
    		// array.
    		String[] nombres = new String[list.size()];
    		int index = 0;
    		Iterator<ConectorRelacion> iterator = list.iterator();
    		while(iterator.hasNext()){
    			ConectorRelacion conectorRelacion = iterator.next();
    			nombres[index] = conectorRelacion.getTarget().getNombre() +" (" + conectorRelacion.getSource().getNombre() + ")";
    			index++;
    		}
    		return nombres;
    	}
		public IdentificadoresList getIdentificadoresList() {
			return identificadoresList;
		}
		public void setIdentificadoresList(IdentificadoresList identificadoresList) {
			this.identificadoresList = identificadoresList;
		}
		
		/**
		 * Serves the identifier table from identificadoresList and, as its change listener,
		 * applies each add, remove or update to the viewer row by row instead of refreshing the
		 * whole table.
		 */
		class IdentificadoresContentProvider implements IStructuredContentProvider, IIdentificadorViewer{
    		/**
    		 * Moves the listener from the old input to the new one whenever the viewer's input
    		 * changes.
    		 */
    		public void inputChanged(Viewer v, Object oldInput, Object newInput){
    			if(newInput != null){
    				((IdentificadoresList)newInput).addChangeListener(this);
    			}
    			if(oldInput != null){
    				((IdentificadoresList)oldInput).removeChangeListener(this);
    			}
    		}

    		/**
    		 * Limpia el proveedor de contenido.
    		 */
    		public void dispose() {
    			// Unsubscribes from the list currently held in the page field, which is the one
    			// passed to setInput unless setIdentificadoresList replaced it.
    			identificadoresList.removeChangeListener(this);

    		}
			@Override
			public Object[] getElements(Object parent) {
				// Ignores the parent argument and always reads the page's identifier list.
				return identificadoresList.getIdentificadoresDto().toArray();
			}
			
			/**
			 * Agrega un identificador a la tabla
			 */
			@Override
			public void addIdentificador(IdentificadorDto dto) {
				tableIdenticadoresViewer.add(dto);
			}

			/**
			 * Elimina un identificador de la tabla
			 */
			@Override
			public void removeIdentificador(IdentificadorDto identificadorDto) {
				tableIdenticadoresViewer.remove(identificadorDto);
			}
			
			@Override
			public void updateIdentificador(IdentificadorDto identificadorDto) {
				// Passing null as properties makes the viewer refresh every label of that row.
				tableIdenticadoresViewer.update(identificadorDto, null);
			}
    	}
		/**
		 * Applies the pending attribute-table changes; needs createControl to have run.
		 */
		public void aplicarCambiosAtributos() {
			tableAtributos.aplicar();
			
		}
    }
    
    /**
     * Looks the page up by its key; the combo exists only after createControl.
     */
    public ComboViewer getComboEntidades(){
    	return getRenamePage().comboViewer;
    }
	
	public AddEditEntidadPage getRenamePage(){
		return (AddEditEntidadPage) getPage( "MyRenamePage");
	}

	public Entidad getEntidadPadre() {
		return entidadPadreNew;
	}

	public void setEntidadPadre(Entidad entidadPadre) {
		this.entidadPadreNew = entidadPadre;
	}

	public Entidad getEntidad() {
		return entidad;
	}

	public void setEntidad(Entidad entidadUpdate) {
		this.entidad = entidadUpdate;
	}
	public boolean isPadre() {
		return isPadre;
	}
	
	public Cobertura getCobertura() {
		return cobertura;
	}

	public void setCobertura(Cobertura cobertura) {
		this.cobertura = cobertura;
	}

	public RelacionJerarquia getRelacionJerarquia() {
		return this.relacionJerarquia;
	}

	public void setRelacionJerarquia(RelacionJerarquia relacionJerarquia) {
		this.relacionJerarquia = relacionJerarquia;
	}
	
	public void setPadre(boolean isPadre) {
		this.isPadre = isPadre;
	}

	public boolean isSubconjunto() {
		return isSubconjunto;
	}

	public void setSubconjunto(boolean isSubconjunto) {
		this.isSubconjunto = isSubconjunto;
	}


	public boolean isAplicadoCambioAtributos() {
		return isAplicadoCambioAtributos;
	}


	public void setAplicadoCambioAtributos(boolean isAplicadoCambioAtributos) {
		this.isAplicadoCambioAtributos = isAplicadoCambioAtributos;
	}

	public AddEditEntidadPage getAddEditEntidadPage() {
		return addEditEntidadPage;
	}

	public void setAddEditEntidadPage(AddEditEntidadPage addEditEntidadPage) {
		this.addEditEntidadPage = addEditEntidadPage;
	}
	
	/**
	 * Delegates through the page stored in the constructor, or a replacement given to
	 * setAddEditEntidadPage.
	 */
	public void aplicarCambiosAtributos(){
		getAddEditEntidadPage().aplicarCambiosAtributos();
	}

    
}
