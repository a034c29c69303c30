/*
 * Hosts a GEF diagram editor in an Eclipse workbench, with a flyout palette for creating entities
 * and relations, an outline page, zoom, print and edit actions. setInput picks the Diagrama to
 * show: read from the input's file, the shared instance when the manager reports an editor open,
 * or a fresh one that becomes the shared instance. initializeGraphicalViewer then hands that model
 * to the viewer, and the edit part factory builds the figures. The dirty state follows the command
 * stack through a listener added in init and removed in dispose. Close prompting, palette
 * visibility and a one-time notice read and write flags on the shared Diagrama instance.
 */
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

public class GraphicalEditor extends GraphicalEditorWithFlyoutPalette
		implements ISaveablePart, ISaveablePart2 {

    /**
     * Cached dirty flag, kept in step with the command stack by setDirty so that property changes
     * fire only on real transitions.
     */
    private boolean isDirty;
   
	

	public GraphicalEditor() {
		setTitleImage(Figuras.createImageDescriptorFor("icons/diagrama.gif").createImage());
		setEditDomain(new DefaultEditDomain(this));
		// One outline page serves the editor for its whole life; getAdapter hands out this same
		// object on each request.
		arbolPage =new ArbolPage(this);
	}
	

	
	
	@Override
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		super.init(site, input);
		// Registered here rather than in the constructor because the stack belongs to the edit
		// domain and the listener must be in place before the first command runs.
		getCommandStack().addCommandStackListener(getCommandStackListener());
	}
	
	
	private CommandStackListener commandStackListener =
		new CommandStackListener() {
			public void commandStackChanged(EventObject event) {
				
				// Mirrors the stack instead of setting true, so undoing back to the save location
				// clears the dirty mark again.
				setDirty(getCommandStack().isDirty());
				
			}
		};
	/**
	 * Set in getPaletteRoot and toggled by setFinalizado, so both must exist before setFinalizado
	 * is called.
	 */
	private CreationToolEntry toolRelacion;
	private CreationToolEntry toolEntidad;
	private ArbolPage arbolPage;
	private KeyHandler keyHandler;

    protected void setDirty(boolean dirty) {
    	
	        // Comparing first means repeated stack events with no change in state fire no
	        // PROP_DIRTY, which avoids needless workbench refreshes.
	        if (isDirty != dirty) {
	            isDirty = dirty;
	            firePropertyChange(IEditorPart.PROP_DIRTY);
	        }
	    
		   
	}
	    
	
	public static final String ID = "zalmenix.texteditor.grafico.mygraphicaleditor";
	
	private Diagrama model;
	private String title;
	
	
	
	public CommandStack getCommandStack(){
		return getEditDomain().getCommandStack();
	}
	
	protected CommandStackListener getCommandStackListener() {
		return commandStackListener;
	}
	
	 /**
	  * Besides building the diagram, registers it as the shared Diagrama instance, which
	  * getPaletteRoot, getActionRegistry and promptToSaveOnClose then read.
	  */
	 public Diagrama createDiagrama(){
		   Diagrama diagrama = new Diagrama();
		   Diagrama.getInstance();
		   Diagrama.setInstance(diagrama);
		   return diagrama;
	 }

	 /**
	  * Unlike createDiagrama, leaves the shared instance untouched, so the result is a standalone
	  * diagram.
	  */
	 public Diagrama createDiagramaLogico(){
		   Diagrama diagrama = new Diagrama();
		   return diagrama;
		   
	 }
	

	@Override
	protected void configureGraphicalViewer() {
		super.configureGraphicalViewer();
			
		GraphicalViewer viewer = getGraphicalViewer();
		viewer.setEditPartFactory(new AppEditPartFactory());
		ContextMenuProvider provider = new AppContextMenuProviderEditPart(viewer, getActionRegistry());
		viewer.setContextMenu(provider);
		  
		  
		System.out.println("entoreeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
			
		// The keys map to actions already in the registry. Delete comes from the parent's
		// createActions; the zoom keys are put further down in this method, once the zoom
		// actions are registered.
		keyHandler = new KeyHandler();
		// 127 is the DEL character; it is paired with SWT.DEL so the key matches whether SWT
		// reports the character or the key code.
		keyHandler.put(
				KeyStroke.getPressed((char) 127,
						SWT.DEL,
						0),
						getActionRegistry().getAction(
								ActionFactory.DELETE.getId()));
			
		// zoom con la rueda del raton
		viewer.setProperty(MouseWheelHandler.KeyGenerator.getKey(0),
				MouseWheelZoomHandler.SINGLETON);
							
		viewer.setKeyHandler(keyHandler);
		
		// fondo blanco y scrollbars:
		((FigureCanvas)viewer.getControl()).setBackground(ColorConstants.white);
		((FigureCanvas)viewer.getControl()).setScrollBarVisibility(FigureCanvas.ALWAYS);

			
		// getAdapter casts the root to ScalableRootEditPart to reach the ZoomManager, so that root
		// type must stay.
		ScalableRootEditPart rootEditPart = new ScalableRootEditPart();
		viewer.setRootEditPart(rootEditPart);

		ZoomManager manager = rootEditPart.getZoomManager();
		getActionRegistry().registerAction(new ZoomInAction(manager));
		getActionRegistry().registerAction(new ZoomOutAction(manager));
		keyHandler.put(
				KeyStroke.getPressed('+',
						SWT.KEYPAD_ADD,
						0),
						getActionRegistry().getAction(
								GEFActionConstants.ZOOM_IN));
								
		keyHandler.put(
				KeyStroke.getPressed('-',
						SWT.KEYPAD_SUBTRACT,
						0),
						getActionRegistry().getAction(
								GEFActionConstants.ZOOM_OUT));

		// Zoom in and out step through this list, e.g. from 1.0 the next zoom in gives 1.5 and the
		// next zoom out gives 0.75; the limits are 0.25 and 20.0.
		double[] zoomLevels = new double[]{0.25,0.5,0.75,1.0,1.5,2.0,2.5,3.0,4.0,5.0,10.0,20.0};
		manager.setZoomLevels(zoomLevels);

		// These entries appear next to the numeric levels in the zoom combo and fit the diagram to
		// the visible area.
		ArrayList<String> zoomContributions =new ArrayList<String>();
		zoomContributions.add(ZoomManager.FIT_ALL);
		zoomContributions.add(ZoomManager.FIT_HEIGHT);
		zoomContributions.add(ZoomManager.FIT_WIDTH);
		manager.setZoomLevelContributions(zoomContributions);
	}
	
	@Override
	public void commandStackChanged(EventObject event) {
		super.commandStackChanged(event);
	}

	protected void initializeGraphicalViewer() {
		GraphicalViewer viewer = getGraphicalViewer();
		// model is null when setInput failed without a file, so a fresh diagram, which also
		// becomes the shared instance, is shown instead.
		if(model==null){
			model=createDiagrama();
		}
		viewer.setContents(model);
	}


	public void doSave(IProgressMonitor monitor) {
		
	}

	
	@Override
	public void createActions() {
		super.createActions();
		ActionRegistry registry = getActionRegistry();
		// Editar > Eliminar, the workbench's DELETE, runs the registry's delete while this editor is
		// active, as ArbolPage routes it for the Outline.
		getEditorSite().getActionBars().setGlobalActionHandler(ActionFactory.DELETE.getId(),
				registry.getAction(ActionFactory.DELETE.getId()));
		// Each edit action gets the editor so it can reach its viewer and command stack.
		IAction actionAddEditAtr= new AddEditAtributoAction(this);
		IAction actionEditRelacion= new EditRelacionAction(this);
		IAction actionAddEditAtributoCompuesto= new EditAtributoCompuestoAction(this);
		IAction actionEditEntidad= new EditEntidadAction(this);
		IAction actionPrint = new PrintAction(this);

		registry.registerAction(actionAddEditAtr);
		registry.registerAction(actionEditRelacion);
		registry.registerAction(actionAddEditAtributoCompuesto);
		registry.registerAction(actionEditEntidad);
		registry.registerAction(actionPrint);
		
		// Listing the ids here makes GEF update these actions whenever the viewer selection
		// changes, so each enables itself only for a matching selection.
		getSelectionActions().add(actionAddEditAtr.getId());
		getSelectionActions().add(actionEditRelacion.getId());
		getSelectionActions().add(actionAddEditAtributoCompuesto.getId());
		getSelectionActions().add(actionEditEntidad.getId());
		getSelectionActions().add(actionPrint.getId());

	}
	 
	

    @Override
    protected void setInput(IEditorInput input) {
        super.setInput(input);
        // The cast requires an EditorInputGraphical; any other input type fails here, before the
        // try block.
        File file = ((EditorInputGraphical)input).getFiles();
        try {
            if (file != null) {
                model = readFromFile(file);
            } else if (AdministradorEditors.getInstance().isOpen()) {
                model = Diagrama.getInstance();
            } else {
                model = createDiagrama();
            }
            // The creation tools are shown only when the diagram is not MCAN, e.g. isMCAN true
            // hides both Entidad and Relación.
            setFinalizado(!model.isMCAN());           
            AdministradorEditors.getInstance().setOpenEditorGrafico(true);

        } catch (Exception e) {
           // A file that cannot be read stops the editor from opening, so no empty diagram takes
           // its place. Any other failure is only printed. model can then stay null, which
           // initializeGraphicalViewer handles by building a fresh Diagrama.
           e.printStackTrace();
           if (file != null && model == null) {
               throw new RuntimeException(e);
           }
        }
    }

    

    protected Diagrama readFromFile(File file) throws Exception {
        return LoadSaveUtils.readFromFile(file);
    }


	@Override
	public Object getAdapter(Class type) {
		// Lets the workbench zoom contributions drive the same ZoomManager that the zoom actions
		// and keys use.
		if (type == ZoomManager.class)
			return ((ScalableRootEditPart) getGraphicalViewer()
					.getRootEditPart()).getZoomManager();
		
		if (type == IContentOutlinePage.class){
			return  arbolPage;
		}
		
		return super.getAdapter(type);
	}
	
	/**
	 * Precondition: the palette has been built, because the tool entries come from getPaletteRoot.
	 */
	public void setFinalizado(boolean isFinalizado) {
		toolRelacion.setVisible(isFinalizado);
		toolEntidad.setVisible(isFinalizado);
    }

	@Override
	public GraphicalViewer getGraphicalViewer() {
		return super.getGraphicalViewer();
	}

	@Override
	protected PaletteRoot getPaletteRoot() {
		
		PaletteRoot root = new PaletteRoot();
		// The root starts hidden; the entries below are added regardless.
		root.setVisible(false);
		root.setLabel("Paleta");

		PaletteGroup manipGroup = new PaletteGroup("Manipulation d'objets");
		root.add(manipGroup);
		manipGroup.setLabel("sssss");

		SelectionToolEntry selectionToolEntry = new SelectionToolEntry();
		selectionToolEntry.setDescription("Selecciona un objeto");
		selectionToolEntry.setLabel("Seleccionar");
		manipGroup.add(selectionToolEntry);

		manipGroup.add(new MarqueeToolEntry("Seleccionar", "Selecciona más de un objeto"));

		PaletteSeparator sep2 = new PaletteSeparator();
		
		root.add(sep2);
		

		PaletteGroup instGroup = new PaletteGroup("Crea los elementos del diagrama");
		root.add(instGroup);

		toolEntidad =  new CreationToolEntry("Entidad",
				"Agrega una entidad",
				new NodeCreationFactory(Entidad.class),Figuras.createImageDescriptorFor("icons/entidad.gif"),
				null);
		// Visibility at build time uses the shared instance; later changes go through
		// setFinalizado.
		toolEntidad.setVisible(!Diagrama.getInstance().isMCAN());
		instGroup.add(toolEntidad);
		
		toolRelacion=  new CreationToolEntry("Relación",
				"Agrega una relación",
				new NodeCreationFactory(Relacion.class),
				Figuras.createImageDescriptorFor("icons/rombo.gif"),
				null);
		toolRelacion.setVisible(!Diagrama.getInstance().isMCAN());

		instGroup.add(toolRelacion);
		
		// The selection tool is active when the editor opens and after each creation finishes.
		root.setDefaultEntry(selectionToolEntry);

			
			
			return root;
	}



	@Override
	public DefaultEditDomain getEditDomain() {
		return super.getEditDomain();
	}



	@Override
	public SelectionSynchronizer getSelectionSynchronizer() {
		return super.getSelectionSynchronizer();
	}



	@Override
	public ActionRegistry getActionRegistry() {
		// This override also shows a one-time notice. When the logical phase has started
		// (comenzoLog 1) and the current tab is 1, the first call shows the dialog and sets
		// priIntento to 1; a call made once that no longer holds resets it to 0. Any caller that
		// fetches the registry can trigger the dialog, including setup code in
		// configureGraphicalViewer and createActions.
		if (Diagrama.getInstance().getcomenzoLog()==1
		&&  Diagrama.getInstance().getPestañaActual()==1){
			if(Diagrama.getInstance().getpriIntento()==0 && Diagrama.getInstance().getPestañaAnterior()!=2){
				MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),"","Las modificaciones al Modelo Conceptual deben " + "\n" + "realizarse antes de pasar al Modelo Lógico. "+"\n"+" ");
				Diagrama.getInstance().setPestañaAnterior(1);
				Diagrama.getInstance().setpriIntento(1);
			}
		}else{
			Diagrama.getInstance().setpriIntento(0);
		}
		return super.getActionRegistry();
	}

	public ArbolPage getArbolPage() {
		return arbolPage;
	}

	public void setArbolPage(ArbolPage arbolPage) {
		this.arbolPage = arbolPage;
	}

	public Diagrama getModel() {
		return model;
	}

	public void setModel(Diagrama model) {
		this.model = model;
	}
	

	@Override
	public void dispose() {
		// The shared manager flags are cleared before the superclass tears down the viewer, so the
		// manager no longer treats this editor as open.
		AdministradorEditors.getInstance().setOpenEditorGrafico(false);
		AdministradorEditors.getInstance().cerrarPage();
		super.dispose();
		getCommandStack().removeCommandStackListener(getCommandStackListener());

	}

	/**
	 * The result is read by the workbench as an ISaveablePart2 answer, where 0 means yes, 1 means
	 * no and 2 means cancel; the dialog button index maps onto these directly because the buttons
	 * come in the order Sí, No, Cancel.
	 */
	public int  promptToSaveOnClose() {
		// Each close attempt resets the logical phase marker, so the notice in getActionRegistry
		// stays quiet afterwards.
		Diagrama.getInstance().setcomenzoLog(0);
		int yes=0;
		// When the manager already reports closing, 1 (no) is returned so no second prompt or save
		// follows.
		if(AdministradorEditors.getInstance().isClose()==false){
			yes=1;
			// Prompts only when isMCAN or isMCdef is set; otherwise the answer stays 1 and nothing
			// is saved.
			if((Diagrama.getInstance().isMCAN() || Diagrama.getInstance().isMCdef())){
					String[] buttons = { MensajesConstant.respuestaSi, 
			                  	 	     MensajesConstant.respuestaNo,
			                  	 	     MensajesConstant.respuestaCancel };
					// The 3 is the question icon type and the final 0 makes Sí the default button.
					MessageDialog d= new MessageDialog(getSite().getShell(),
				                MensajesConstant.tituloMensajes,
				                       null, MensajesConstant.mensajeGuardar, 3, buttons, 0);
					yes=d.open();
					if(yes==0){
						// Saving goes through the manager, and the close flag stops later prompts
						// for the same close.
						AdministradorEditors.getInstance().doSave();
						AdministradorEditors.getInstance().setClose(true);
					}		
			}
		}else{
		  yes=1;
		}
		
		
		return yes;
	}




	public void updateDoSave() {
		// After the save point is marked the stack reports clean until the next command, and the
		// property change makes the workbench read the new state.
		getCommandStack().markSaveLocation();	
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}




	public void escribirFisico(String texto) {
		
		// Writes into the current model, so a model must have been set before this is called.
		getModel().setTablasFisico(texto);
		
	}
	
	public String getTablasFisico() {
		return getModel().getTablasFisico();
	}




	public void setTitulo(String titulo) {
		this.title=titulo;
		
	}
	

}
