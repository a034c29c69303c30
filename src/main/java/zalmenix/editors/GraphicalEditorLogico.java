/*
 * Provides a diagram editor for a Diagrama model. init attaches a command-stack listener that
 * copies the stack's dirty flag into the editor's dirty property. configureGraphicalViewer wires
 * in edit parts, the context menu, key bindings and zoom. setInput picks the model from a file,
 * from a shared Diagrama instance, or from a new diagram. The palette's entity and relation
 * creation tools are kept in fields so their visibility can follow the model's isMCAN flag. Open
 * and close handling goes through the AdministradorEditors singleton, which records whether the
 * editor is open and performs the save when the user confirms on close.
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
import org.eclipse.gef.ui.parts.SelectionSynchronizer;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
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

public class GraphicalEditorLogico extends GraphicalEditor
        implements ISaveablePart, ISaveablePart2 {
    /**
     * Holds the last dirty state that was reported, so setDirty can tell real changes from
     * repeats.
     */
    private boolean isDirty;
    public static final String ID = "zalmenix.texteditor.grafico.mygraphicaleditorlogico";
    private KeyHandler keyHandler;
    private Diagrama model;
    /**
     * Returned by getAdapter for IContentOutlinePage; it stays null until setArbolPage is called.
     */
    private ArbolPage arbolPage;
    /**
     * The creation tools are kept after the palette is built so setFinalizado can show or hide
     * them later.
     */
    private CreationToolEntry toolRelacion;
    private CreationToolEntry toolEntidad;

    public GraphicalEditorLogico() {
        setTitleImage(Figuras.createImageDescriptorFor("icons/diagrama.gif").createImage());
        // The edit domain is created here because getCommandStack reads it, and init registers the
        // listener on that same stack.
        setEditDomain(new DefaultEditDomain(this));
    }

    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        super.init(site, input);
        getCommandStack().addCommandStackListener(getCommandStackListener());
    }

    /**
     * The listener is held in a field so that the instance added in init is the same one removed
     * in dispose.
     */
    private CommandStackListener commandStackListener = new CommandStackListener() {
        @Override
        public void commandStackChanged(EventObject event) {
            // Runs on each change to the stack; isDirty is true while the stack differs from its
            // save location, so undoing back to the save point clears the editor's dirty mark.
            setDirty(getCommandStack().isDirty());
        }
    };

    protected void setDirty(boolean isDirty) {
        // Listeners get PROP_DIRTY only on an actual false-to-true or true-to-false change, not on
        // every stack event.
        if (this.isDirty != isDirty) {
            this.isDirty = isDirty;
            firePropertyChange(IEditorPart.PROP_DIRTY);
        }
    }

    @Override
    public CommandStack getCommandStack() {
        return getEditDomain().getCommandStack();
    }

    protected CommandStackListener getCommandStackListener() {
        return commandStackListener;
    }

    @Override
    protected void configureGraphicalViewer() {
        super.configureGraphicalViewer();

        GraphicalViewer viewer = getGraphicalViewer();
        // The factory turns the model objects into edit parts once initializeGraphicalViewer
        // passes the model to setContents.
        viewer.setEditPartFactory(new AppEditPartFactory());

        ContextMenuProvider provider = new AppContextMenuProviderEditPart(viewer, getActionRegistry());
        viewer.setContextMenu(provider);

        keyHandler = new KeyHandler();
        // Binds this key stroke to the action registered under the workbench delete id, which is
        // looked up once at this point.
        keyHandler.put( KeyStroke.getPressed((char) 0x007f, 127, 0),
                getActionRegistry().getAction(ActionFactory.DELETE.getId()));

        // With modifier mask 0, turning the mouse wheel alone zooms through the ZoomManager
        // instead of scrolling.
        viewer.setProperty(MouseWheelHandler.KeyGenerator.getKey(0), MouseWheelZoomHandler.SINGLETON);
        viewer.setKeyHandler(keyHandler);

        ((FigureCanvas) viewer.getControl()).setBackground(ColorConstants.white);
        ((FigureCanvas) viewer.getControl()).setScrollBarVisibility(FigureCanvas.ALWAYS);



        // The scalable root supplies the ZoomManager that the zoom actions, the keypad bindings
        // and getAdapter all share.
        ScalableRootEditPart rootEditPart = new ScalableRootEditPart();
        viewer.setRootEditPart(rootEditPart);

        ZoomManager manager = rootEditPart.getZoomManager();
        getActionRegistry().registerAction(new ZoomInAction(manager));
        getActionRegistry().registerAction(new ZoomOutAction(manager));
        // keypad "+" and "-" zoom in and out, once their actions are registered
        keyHandler.put( KeyStroke.getPressed('+', 16777259, 0),
                getActionRegistry().getAction(GEFActionConstants.ZOOM_IN));
        keyHandler.put( KeyStroke.getPressed('-', 16777261, 0),
                getActionRegistry().getAction(GEFActionConstants.ZOOM_OUT));

        // Zoom in and zoom out step through these levels in order; for example, from 1.0 zoom in
        // goes to 1.5 and zoom out goes to 0.75.
        double[] zoomLevels = new double[] { 0.25, 0.5, 0.75, 1.0, 1.5, 2.0, 2.5, 3.0, 4.0, 5.0, 10.0, 20.0 };
        manager.setZoomLevels(zoomLevels);

        ArrayList<String> zoomContributions = new ArrayList<>();
        // The named fit modes are offered alongside the numeric levels in zoom contributions.
        zoomContributions.add(ZoomManager.FIT_ALL);
        zoomContributions.add(ZoomManager.FIT_HEIGHT);
        zoomContributions.add(ZoomManager.FIT_WIDTH);
        manager.setZoomLevelContributions(zoomContributions);



    }

    @Override
    public void commandStackChanged(EventObject event) {
        super.commandStackChanged(event);
    }

    @Override
    protected void initializeGraphicalViewer() {
        GraphicalViewer viewer = getGraphicalViewer();

        // setInput may already have loaded a model, so a blank diagram is created only when none
        // exists, which keeps a loaded file from being replaced.
        if (model == null) {
            model = createDiagrama();
        }

        viewer.setContents(model);
    }

    @Override
    public void doSave(IProgressMonitor monitor) {
    }

    /**
     * Also overwrites the model field, so the caller and this editor hold the same new diagram.
     */
    public Diagrama createDiagrama() {
        model = new Diagrama();
        return model;
    }

    @Override
    public void createActions() {
        super.createActions();

        ActionRegistry registry = getActionRegistry();
        // Each action is given this editor so it can reach the editor's viewer and model.
        IAction actionAddEditAtr = new AddEditAtributoAction(this);
        IAction actionEditRelacion = new EditRelacionAction(this);
        IAction actionAddEditAtributoCompuesto = new EditAtributoCompuestoAction(this);
        IAction actionEditEntidad = new EditEntidadAction(this);
        IAction actionPrint = new PrintAction(this);
        registry.registerAction(actionAddEditAtr);
        registry.registerAction(actionEditRelacion);
        registry.registerAction(actionAddEditAtributoCompuesto);
        registry.registerAction(actionEditEntidad);
        registry.registerAction(actionPrint);

        getSelectionActions().add(actionAddEditAtr.getId());
        getSelectionActions().add(actionEditRelacion.getId());
        getSelectionActions().add(actionAddEditAtributoCompuesto.getId());
        getSelectionActions().add(actionEditEntidad.getId());
        getSelectionActions().add(actionPrint.getId());

    }

    @Override
    protected void setInput(IEditorInput input) {
        super.setInput(input);
        // The input must be an EditorInputGraphical; this cast sits outside the try, so any other
        // input type throws here and is not reported through the dialog.
        File file = ((EditorInputGraphical) input).getFiles();
        try {
            // A file takes priority. Without one, the shared Diagrama singleton is reused when
            // AdministradorEditors reports an open state. Otherwise a fresh diagram is made.
            if (file != null) {
                model = readFromFile(file);
            } else {
                if (AdministradorEditors.getInstance().isOpen()) {
                    model = Diagrama.getInstance();
                } else {
                    model = createDiagrama();
                }
            }
            // Creation tools are shown only when the loaded model is not in the isMCAN state. This
            // relies on toolEntidad and toolRelacion already existing; any exception here,
            // including a failed read, is printed and reported to the user, and leaves the model
            // as it was.
            setFinalizado(!model.isMCAN());
            // The editor is flagged open only after the model and the tool visibility are set, so
            // an exception above leaves the flag untouched.
            AdministradorEditors.getInstance().setOpenEditorGrafico(true);
        } catch (Exception e1) {
            e1.printStackTrace();
            MessageDialog.openError(getSite().getShell(), MensajesConstant.tituloMensajes,
                    e1.getMessage());
        }
    }

    /**
     * This protected hook delegates to LoadSaveUtils; its exceptions propagate to the catch in
     * setInput.
     */
    protected Diagrama readFromFile(File file) throws Exception {
        return LoadSaveUtils.readFromFile(file);
    }

    @Override
    public Object getAdapter(@SuppressWarnings("rawtypes") Class type) {
        // The cast relies on the ScalableRootEditPart installed in configureGraphicalViewer, and
        // returns the same manager the zoom actions use.
        if (type == ZoomManager.class)
            return ((ScalableRootEditPart) getGraphicalViewer()
                    .getRootEditPart()).getZoomManager();
        if (type == IContentOutlinePage.class) {
            // This may be null if no outline page has been set yet.
            return arbolPage;
        }
        return super.getAdapter(type);
    }

    public void setFinalizado(boolean isFinalizado) {
        // Passing true shows both creation tools and passing false hides both; the selection and
        // marquee tools are unaffected.
        this.toolRelacion.setVisible(isFinalizado);
        this.toolEntidad.setVisible(isFinalizado);
    }

    @Override
    public GraphicalViewer getGraphicalViewer() {
        return super.getGraphicalViewer();
    }

    @Override
    protected PaletteRoot getPaletteRoot() {
        PaletteRoot root = new PaletteRoot();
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


        toolEntidad = new CreationToolEntry("Entidad",
                "Agrega una entidad", new NodeCreationFactory(
                        Entidad.class), Figuras
                        .createImageDescriptorFor("icons/entidad.gif"),
                null);
        // The initial visibility comes from the Diagrama singleton rather than the model field;
        // setInput later recomputes it from whichever model it loads.
        this.toolEntidad.setVisible(!Diagrama.getInstance().isMCAN());
        instGroup.add(this.toolEntidad);

        toolRelacion = new CreationToolEntry("Relación",
                "Agrega una relación", new NodeCreationFactory(
                        Relacion.class), Figuras
                        .createImageDescriptorFor("icons/rombo.gif"),
                null);
        this.toolRelacion.setVisible(!Diagrama.getInstance().isMCAN());
        instGroup.add(this.toolRelacion);

        // The plain selection tool is active when the editor opens and after a creation tool
        // finishes.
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
        // The manager is told the editor is closed and its page is closed before the superclass
        // tears down the parts.
        AdministradorEditors.getInstance().setOpenEditorGrafico(false);
        AdministradorEditors.getInstance().cerrarPage();
        super.dispose();
        // The listener is detached so later stack changes no longer call back into this editor.
        getCommandStack().removeCommandStackListener(getCommandStackListener());
    }


    public int promptToSaveOnClose() {
        // Resets the singleton's log counter on every close prompt, including when no dialog is
        // shown.
        Diagrama.getInstance().setcomenzoLog(0);
        // Once AdministradorEditors has been marked closing, the method returns 1, which is
        // ISaveablePart2.NO, without asking.
        if (!AdministradorEditors.getInstance().isClose()) {
            // This defaults to 1 (NO), so a diagram that is neither isMCAN nor isMCdef closes
            // without a save prompt.
            int yes = 1;
            if (Diagrama.getInstance()
                    .isMCAN() || Diagrama.getInstance().isMCdef()) {
                String[] buttons =
                        new String[] { MensajesConstant.respuestaSi, MensajesConstant.respuestaNo, MensajesConstant.respuestaCancel };
                MessageDialog d =
                        new MessageDialog(getSite().getShell(), MensajesConstant.tituloMensajes, null,
                                MensajesConstant.mensajeGuardar, MessageDialog.QUESTION, buttons, 0);
                // The button order Sí, No, Cancel makes the returned index match ISaveablePart2
                // YES=0, NO=1 and CANCEL=2; for example, pressing the third button returns 2 and
                // the close is cancelled.
                yes = d.open();
                if (yes == 0) {
                    // A save is performed through the manager, and the close flag is set so a
                    // second prompt in the same close returns 1 straight away.
                    AdministradorEditors.getInstance().doSave();
                    AdministradorEditors.getInstance().setClose(true);
                }
            }
            return yes;
        } else {
            return 1;
        }
    }



    public void updateDoSave() {
        // Moves the save point to the stack's current state, so isDirty reports false until the
        // next command, then asks the workbench to re-read the dirty state.
        getCommandStack().markSaveLocation();
        firePropertyChange(IEditorPart.PROP_DIRTY);
    }

}
