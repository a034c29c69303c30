package zalmenix.editors;

import java.io.File;
import java.util.ArrayList;
import java.util.EventObject;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.MouseWheelHandler;
import org.eclipse.gef.MouseWheelZoomHandler;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.palette.CreationToolEntry;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteSeparator;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.PrintAction;
import org.eclipse.gef.ui.actions.ZoomInAction;
import org.eclipse.gef.ui.actions.ZoomOutAction;
import org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette;
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ISaveablePart;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

import zalmenix.EditorInputGraphical;
import zalmenix.actions.addEditObjetos.AddEditAtributoAction;
import zalmenix.actions.addEditObjetos.EditAtributoCompuestoAction;
import zalmenix.actions.addEditObjetos.EditEntidadAction;
import zalmenix.actions.addEditObjetos.EditRelacionAction;
import zalmenix.editors.util.LoadSaveUtils;
import zalmenix.factories.NodeCreationFactory;
import zalmenix.interfaz.util.Figuras;
import zalmenix.interfaz.util.MensajesConstant;
import zalmenix.menus.AppContextMenuProviderEditPart;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.Relacion;
import zalmenix.parts.AppEditPartFactory;

/**
 * Graphical editor for a Diagrama: palette, zoom, keyboard shortcuts, context menu actions and the
 * dirty state driven by the command stack.
 */
public class GraphicalEditorLogicoCopia extends GraphicalEditorWithFlyoutPalette  implements ISaveablePart, ISaveablePart2{
	private boolean isDirty;
	public static final String ID = "zalmenix.texteditor.grafico.mygraphicaleditorlogicocopia";
	private KeyHandler keyHandler;
	private Diagrama model;
	private ArbolPage arbolPage;
	private CreationToolEntry toolRelacion;
	private CreationToolEntry toolEntidad;
	
	/**
	 * Constructor que inicializa la imagen del Editor Grafico y el Domain donde se guarda el objeto que va a ser editado.
	 * 
	 */
	public GraphicalEditorLogicoCopia() {
	    setTitleImage(Figuras.createImageDescriptorFor("icons/diagrama.gif").createImage());
	    // The edit domain is set here so that getCommandStack() is usable by the time init
	    // registers the listener.
	    setEditDomain(new DefaultEditDomain(this));
	}
	
	/**
	 * {@inheritDoc} Agrega el CommandStackListener.
	 */	
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		// The listener is added after super.init so the site and input are set first. dispose
		// removes it.
		getCommandStack().addCommandStackListener(getCommandStackListener());
	}

	
	/**
	 * CommandStackListener.
	 */	
	private CommandStackListener commandStackListener = new CommandStackListener() {		
		public void commandStackChanged(EventObject turnopru) {	
			// The editor's dirty state mirrors the stack: undoing back to the save location clears
			// it again.
			setDirty(getCommandStack().isDirty());
		}
	};
	
	/**
	* Metodo setDirty: marca si el editor cambio o no
	* @param dirty : indica si el editor cambio o no
	*/	
	protected void  setDirty(boolean dirty) {
		// The event fires only on a real transition, so repeated stack changes with the same
		// dirtiness do not refresh the workbench.
		if (isDirty != dirty){
			isDirty  = dirty;
			firePropertyChange(IEditorPart.PROP_DIRTY);
		}
	}
	/**
	* Metodo getCommandStack: retorna el CommandStack.
	* @return CommandStack
	*/	

	public CommandStack getCommandStack(){
		return getEditDomain().getCommandStack();
	}
	
	/**
	* Metodo getCommandStackListener: retorna el CommandStackListener.
	* @return CommandStackListener
	*/	
	protected CommandStackListener getCommandStackListener(){
		return commandStackListener;
	}
	
	/**
	* Metodo createDiagrama: se crea el diagrama.
	* @return Diagrama
	*/	

	
	public Diagrama createDiagrama() {
	    // This replaces the editor's model with a fresh empty diagram and returns it.
	    model = new Diagrama();
	    return model;
	  }
	
	/**
	 * {@inheritDoc} Setea Los factorys del GraphicalViewer, inicializa el
	 * ScalableRootEditPart y los zoom para ese root.
	 */
	@Override
	protected void configureGraphicalViewer() {
	    super.configureGraphicalViewer();	      
	    GraphicalViewer viewer = getGraphicalViewer();
	    viewer.setEditPartFactory(new AppEditPartFactory());  
	    ContextMenuProvider provider = new AppContextMenuProviderEditPart(viewer, getActionRegistry());
	    viewer.setContextMenu(provider);
	    
	    keyHandler = new KeyHandler();
	    
	    // Delete, plus '+' and '-' on the keypad, are routed to the actions in the registry, so
	    // each key is put once its action is registered: the zoom keys further down.
	    keyHandler.put(
	        /*KeyStroke:delete*/KeyStroke.getPressed(SWT.DEL, 127, 0),
	        getActionRegistry().getAction(ActionFactory.DELETE.getId()));
	   
	    // With no modifier, the mouse wheel zooms instead of scrolling.
	    viewer.setProperty(MouseWheelHandler.KeyGenerator.getKey(SWT.NONE), MouseWheelZoomHandler.SINGLETON);
	    
	    viewer.setKeyHandler(keyHandler);
	    
	    ((FigureCanvas) viewer.getControl()).setBackground(ColorConstants.white);
	    ((FigureCanvas) viewer.getControl()).setScrollBarVisibility(FigureCanvas.ALWAYS);
	    
	    
	    // The root part must be set before its ZoomManager is used for the zoom actions and levels
	    // below.
	    ScalableRootEditPart rootEditPart = new ScalableRootEditPart();
	    viewer.setRootEditPart(rootEditPart);

	    ZoomManager manager = rootEditPart.getZoomManager();
	    getActionRegistry().registerAction(new ZoomInAction(manager));
	    getActionRegistry().registerAction(new ZoomOutAction(manager));
	    keyHandler.put(
	        /*KeyStroke: zoom in*/KeyStroke.getPressed('+', SWT.KEYPAD_ADD, 0),
	        getActionRegistry().getAction(GEFActionConstants.ZOOM_IN));
	    keyHandler.put(
	        /*KeyStroke: zoom OUT*/KeyStroke.getPressed('-', SWT.KEYPAD_SUBTRACT, 0),
	        getActionRegistry().getAction(GEFActionConstants.ZOOM_OUT));
	    
	    // These are the discrete zoom steps for zoom in and out, from 25% to 2000%. They must stay
	    // in ascending order. The fit entries below are added as extra named choices.
	    double[] zoomLevels = new double[] {0.25, 0.5, 0.75, 1.0, 1.5, 2.0, 2.5, 3.0, 4.0, 5.0, 10.0, 20.0};
	    manager.setZoomLevels(zoomLevels);
	    ArrayList<String> zoomContributions = new ArrayList<String>();
	    zoomContributions.add(ZoomManager.FIT_ALL);
	    zoomContributions.add(ZoomManager.FIT_HEIGHT);
	    zoomContributions.add(ZoomManager.FIT_WIDTH);
	    manager.setZoomLevelContributions(zoomContributions);
	}
	
	/**
	* Metodo commandStackChanged: notifica que el model cambio
	* @param event : Command que indica cambios en el model
	*/	
	@Override
	public void commandStackChanged(EventObject event) {		
		// This only delegates to the superclass, which refreshes the stack-dependent actions.
		super.commandStackChanged(event);
	}

	/**Metodo initializeGraphicalViewer: inicializa el GraphicalViewer
	*/	
	@Override
	protected void initializeGraphicalViewer() {
	    GraphicalViewer viewer= getGraphicalViewer();
	    
	    // This is a fallback for when setInput left no model, for example after an exception while
	    // loading.
	    if (model == null) {
	      model = createDiagrama();
	    }
	    // The whole diagram is handed to AppEditPartFactory as the root content.
	    viewer.setContents(model);  
	}

	/**
	* Metodo doSave
	*/
	@Override
	public void doSave(IProgressMonitor monitor) {
	
		
	}
	
	/**Metodo createActions: crear las acciones para este editor. Se registran las acciones en el ActionRegistry y se les agrega el Id
	*/	
	@Override
	public void createActions() {
	    
		super.createActions();
		ActionRegistry registry = getActionRegistry();
	    IAction action;

	    action = new AddEditAtributoAction(this);
	    IAction actionEditRelacion = new EditRelacionAction(this);
	    IAction actionAddEditAtributoCompuesto = new EditAtributoCompuestoAction(this);
	    IAction actionEditEntidad = new EditEntidadAction(this);
	    // PrintAction is registered under the workbench print id, so the standard print command
	    // reaches this editor.
	    IAction actionPrint = new PrintAction(this);
	    registry.registerAction(action);
	    registry.registerAction(actionEditRelacion);
	    registry.registerAction(actionAddEditAtributoCompuesto);
	    registry.registerAction(actionEditEntidad);
	    registry.registerAction(actionPrint);
	    // Listing the ids here makes these actions re-evaluate their enablement whenever the
	    // selection changes.
	    getSelectionActions().add(action.getId());
	    getSelectionActions().add(actionEditRelacion.getId());
	    getSelectionActions().add(actionAddEditAtributoCompuesto.getId());
	    getSelectionActions().add(actionEditEntidad.getId());
	    getSelectionActions().add(actionPrint.getId());

	}


	/**
	* Metodo setInput: settea el input del tipo IEditorInput
	* @param input : input que se va a settear
	*/	
	@Override
	protected void setInput(IEditorInput input) {
		super.setInput(input);
	    // The input must be an EditorInputGraphical. A file-less input reuses the shared Diagrama
	    // instance while another editor is open, and otherwise starts an empty diagram.
	    File file = ((EditorInputGraphical) input).getFiles();
	    try {
		      if (file != null) {
		        model = readFromFile(file);
		      }
		      else{
		    	  	if(AdministradorEditors.getInstance().isOpen())	{
		    	  		model = Diagrama.getInstance();
		    	  	}
		    	  	else{
		    	  		model = createDiagrama();
		    	  	}
		      }
		      // Entidad and Relacion creation tools are shown only when the model is not MCAN.
		      // This is the same rule getPaletteRoot applies to Diagrama.getInstance().
		      // toolRelacion and toolEntidad must already exist here. If they don't, the exception
		      // is caught below, printed and reported, and the open-editor flag is not set.
		      setFinalizado(!model.isMCAN());
		      // This is reached only when loading and the palette update succeed. dispose clears
		      // the flag.
		      AdministradorEditors.getInstance().setOpenEditorGrafico(true);
		} catch (Exception e) {		
			e.printStackTrace();
			MessageDialog.openError(getSite().getShell(), MensajesConstant.tituloMensajes,
					e.getMessage());
		}		
	}

	

	/**
	* Metodo readFromFile: lee el diagrama del archivo.
	* @param file : archivo del que se lee el diagrama
	* @return Diagrama
	* @exception  Exception
	*/	
	
	
	protected Diagrama readFromFile(File file) throws Exception {
	    // Any read or parse failure propagates to setInput, which catches it.
	    return LoadSaveUtils.readFromFile(file);
	}
	
	/**
	* Metodo getAdapter: obtiene el adapter.
	* @param type : El tipo de adapter que se necesita 
	* @return Object
	*/	
	@Override
	public Object getAdapter(Class type) {
	
		if (type == ZoomManager.class){
			// The cast holds because configureGraphicalViewer always installs a
			// ScalableRootEditPart.
			return ((ScalableRootEditPart) getGraphicalViewer()
					.getRootEditPart()).getZoomManager();
		}
	    if (type == IContentOutlinePage.class){
	    	// This may be null until setArbolPage has been called.
	    	return arbolPage;
	    }
	    return super.getAdapter(type);
	}
	
	/**
	* Metodo setFinalizado
	* @param isFinalizado
	*/	
	
	public void setFinalizado(boolean isFinalizado){
		// Both fields are assigned only in getPaletteRoot, so calling this before the palette is
		// built throws.
		toolRelacion.setVisible(isFinalizado);
		toolEntidad.setVisible(isFinalizado);
	}
	
	/**
	* Metodo getGraphicalViewer
	* @return GrahpicalViewer
	*/	
	@Override
	public GraphicalViewer getGraphicalViewer() {
		return super.getGraphicalViewer();
	}
	
	/**
	* Metodo getPaletteRoot
	* @return PaletteRoot
	*/	
	@SuppressWarnings("deprecation")
	@Override
	protected  PaletteRoot getPaletteRoot() {
	    
		PaletteRoot root = new PaletteRoot();
		
		
		// The palette root is hidden, so the flyout starts without its own title entry.
		root.setVisible(false);
	    root.setLabel("Paleta");
	    PaletteGroup manipGroup = new PaletteGroup("Manipulation d'objets");
	    root.add(manipGroup);
	    manipGroup.setLabel("sssss");
	    
		SelectionToolEntry selectionToolEntry = new SelectionToolEntry();
		selectionToolEntry.setDescription( "Selecciona un objeto");
		selectionToolEntry.setLabel("Seleccionar");
		manipGroup.add(selectionToolEntry);
		PaletteSeparator sep2 = new PaletteSeparator();
		MarqueeToolEntry ent = new MarqueeToolEntry("Seleccionar", "Selecciona más de un objeto");
		manipGroup.add(ent);	
		
		         
		// The separator is added to the root between the two groups, not inside the manipulation
		// group.
		root.add(sep2);
		
	    PaletteGroup instGroup = new PaletteGroup("Crea los elementos del diagrama");
	    root.add(instGroup);
	    
	    toolEntidad = new CreationToolEntry("Entidad","Agrega una entidad", new NodeCreationFactory(Entidad.class),
	        Figuras.createImageDescriptorFor("icons/entidad.gif"), null);
	    // The initial visibility depends on the shared Diagrama instance, not on this editor's
	    // model. setFinalizado later aligns it with the loaded model.
	    toolEntidad.setVisible(!Diagrama.getInstance().isMCAN());
	    
	    
	    
	    instGroup.add(toolEntidad);
	    	    
	    toolRelacion = new CreationToolEntry("Relación","Agrega una relación", new NodeCreationFactory(Relacion.class),
	        Figuras.createImageDescriptorFor("icons/rombo.gif"), null);
	    toolRelacion.setVisible(!Diagrama.getInstance().isMCAN());
	    instGroup.add(toolRelacion);
	    
	    // Selection is the active tool when the editor opens and after each creation completes.
	    root.setDefaultEntry(selectionToolEntry);
	    
	    return root;	    
	  }
	/**
	* DefaultEditDomain
	* @return DefaultEditDomain
	*/
	@Override
	public DefaultEditDomain getEditDomain() {
		
		return super.getEditDomain();
	}
	
	/**
	* SelectionSynchronizer
	* @return SelectionSynchronizer
	*/
	@Override
	public SelectionSynchronizer getSelectionSynchronizer() {
		return super.getSelectionSynchronizer();
	}
	
	/**
	* ActionRegistry
	* @return ActionRegistry
	*/
	@Override
	public ActionRegistry getActionRegistry() {
		return super.getActionRegistry();
	}

	/**
	* ArbolPage
	* @return ArbolPage
	*/
	public ArbolPage getArbolPage() {
		return arbolPage;
	}

	/**
	* setArbolPage
	* @param arbolPage
	*/
	public void setArbolPage(ArbolPage arbolPage) {
		this.arbolPage = arbolPage;
	}

	/**
	* getModel
	* @return Diagrama
	*/
	public Diagrama getModel() {
		return model;
	}

	/**
	* setModel
	* @param model Diagrama
	*/
	public void setModel(Diagrama model) {
		// The viewer contents are not replaced here. Only the field changes.
		this.model = model;
	}
	
	/**
	* Metodo dispose, se cierra el editor y se remueve el commandStackListener.
	*/
	@Override
	public void dispose(){
		// The flag is cleared first, so a later file-less input creates a new diagram instead of
		// reusing the shared one.
		AdministradorEditors.getInstance().setOpenEditorGrafico(false);
		AdministradorEditors.getInstance().cerrarPage();
		super.dispose();
		// The listener is taken off after super.dispose. getCommandStack() still resolves through
		// the edit domain at that point.
		getCommandStack().removeCommandStackListener(getCommandStackListener());
	}
	
	public int promptToSaveOnClose () {
		// The log counter is reset on every close request, even when no dialog is shown.
		Diagrama.getInstance().setcomenzoLog(0);
		if (!AdministradorEditors.getInstance().isClose()){
			String[] buttons = { MensajesConstant.respuestaSi,
					MensajesConstant.respuestaNo, MensajesConstant.respuestaCancel };
			MessageDialog d = new MessageDialog(getSite().getShell(),
					MensajesConstant.tituloMensajes, null,
					MensajesConstant.mensajeGuardar, MessageDialog.QUESTION, buttons,
					0); // yes is the default
			// The returned index matches the ISaveablePart2 answers: 0 saves, 1 discards, 2
			// cancels the close. Only "yes" triggers the save and marks the close as handled.
			int yes = d.open();
			if(yes == 0){
				AdministradorEditors.getInstance().doSave();
				AdministradorEditors.getInstance().setClose(true);
			}
			return yes;
		}
		// When a close is already in progress, this answers "no" so the workbench neither asks
		// again nor saves.
		return 1;
	}

	public void updateDoSave(){
		// This makes the command stack report not dirty at its current point. The property event
		// makes the workbench re-read the dirty state.
		getCommandStack().markSaveLocation();
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}
}
