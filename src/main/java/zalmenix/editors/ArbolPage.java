/*
 * Shows the diagram as a tree outline that shares the graphical editor's edit domain and
 * selection. The constructors build a TreeViewer and give it key handling, mouse-wheel zoom and a
 * tree edit-part factory. init binds global delete and edit actions and a context menu from the
 * action registry, so the registry must be set before the page is initialised. createControl puts
 * the viewer in a vertical sash, joins the editor's selection synchronizer and loads the Diagrama
 * singleton as the tree's contents. The editor comes from the constructor argument or, failing
 * that, from AdministradorEditors, and dispose detaches the viewer from the same source.
 */
package zalmenix.editors;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.MouseWheelHandler;
import org.eclipse.gef.MouseWheelZoomHandler;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.parts.ContentOutlinePage;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.IPageSite;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.menus.AppContextMenuProviderTreePart;
import zalmenix.modelo.Diagrama;
import zalmenix.parts.tree.AppTreeEditPartFactory;

public class ArbolPage extends ContentOutlinePage
{

	/**
	 * Returned as the page's control, and set only once createControl has run.
	 */
	private SashForm sash;
	private KeyHandler keyHandler;
	private ActionRegistry actionRegistry;
	/**
	 * Null unless the GraphicalEditor constructor was used. When it is null, createControl and
	 * dispose fall back to AdministradorEditors.
	 */
	private GraphicalEditor myGraphicalEditor;
	public static final String ID = "org.eclipse.ui.views.ContentOutline";
	private AppTreeEditPartFactory appTreeEditPartFactory;

	protected EditPartViewer getViewer()
	{
		return super.getViewer();
	}

	public ArbolPage(ActionRegistry actionRegistry)
	{
		// this() creates the TreeViewer that the following calls configure.
		this();

		// Inicializando administrador de Teclas de acceso rapido
		keyHandler = new KeyHandler();

		// Agregando el soporte para Zoom
		getViewer().setProperty(MouseWheelHandler.KeyGenerator.getKey(0),
				MouseWheelZoomHandler.SINGLETON);

		// Enviando el KeyHandler a la instancia
		getViewer().setKeyHandler(keyHandler);

		// agregando actionRegistry
		this.actionRegistry = actionRegistry;
		
		// Agregando editPartFactory
		appTreeEditPartFactory = new AppTreeEditPartFactory();
		
	}

	/**
	 * @param actionRegistry
	 *            the actionRegistry to set
	 */
	public void setActionRegistry(ActionRegistry actionRegistry)
	{
		this.actionRegistry = actionRegistry;
	}

	public ArbolPage(EditPartViewer viewer)
	{
		super(viewer);
	}

	/**
	 * Supplies a new GEF TreeViewer, and the other convenience constructors chain through it.
	 */
	public ArbolPage()
	{
		super(new TreeViewer());
	}

	public ArbolPage(GraphicalEditor myGraphicalEditor)
	{
		this();

		this.myGraphicalEditor = myGraphicalEditor;

		// Taking the registry from the editor means the outline's global actions and menu use the
		// editor's own action instances.
		actionRegistry = myGraphicalEditor.getActionRegistry();

		// Inicializar administrador de Teclas de acceso rapido
		keyHandler = new KeyHandler();

		// Agregando soporte para Zoom
		getViewer().setProperty(MouseWheelHandler.KeyGenerator.getKey(0),
				MouseWheelZoomHandler.SINGLETON);

		// Enviando eventos al editor
		getViewer().setKeyHandler(keyHandler);
		
		
		// Agregando editPartFactory
		appTreeEditPartFactory = new AppTreeEditPartFactory();

		// Agregando metodo que activa al gradior al estar dando click sobre
		// un modelo del arbol
		((TreeViewer) getViewer())
				.addSelectionChangedListener(new ISelectionChangedListener()
				{

					@Override
					public void selectionChanged(SelectionChangedEvent event)
					{
			
						// Whenever the tree selection changes, the editor held by
						// AdministradorEditors becomes the active part of its workbench page,
						// which may not be myGraphicalEditor.
						AdministradorEditors
								.getInstance()
								.getGraphicalEditor()
								.getSite()
								.getPage()
								.activate(
										AdministradorEditors.getInstance()
												.getGraphicalEditor());
					}
				});

	}

	@Override
	public void createControl(Composite parent)
	{

		// The sash is created only here, so getControl returns null before this call.
		sash = new SashForm(parent, SWT.VERTICAL);
		getViewer().createControl(sash);

		// The editor chosen here must match the one dispose uses, otherwise the viewer stays
		// registered with a synchronizer.
		if (myGraphicalEditor != null)
		{
			getViewer().setEditDomain(myGraphicalEditor.getEditDomain());
			myGraphicalEditor.getSelectionSynchronizer().addViewer(getViewer());
		} else
		{
			getViewer().setEditDomain(
					AdministradorEditors.getInstance().getGraphicalEditor()
							.getEditDomain());
			AdministradorEditors.getInstance().getGraphicalEditor()
					.getSelectionSynchronizer().addViewer(getViewer());
		}

		// The factory is set before the contents so that setContents builds the tree edit parts
		// with it.
		getViewer().setEditPartFactory(appTreeEditPartFactory);

		// The root is always the Diagrama singleton, whichever editor supplied the edit domain.
		getViewer().setContents(Diagrama.getInstance()); 

	}

	@Override
	public void init(IPageSite pageSite)
	{
		super.init(pageSite);
		// Each handler maps a workbench action id to the registry action with the same id.
		IActionBars actionBars = getSite().getActionBars();

		actionBars.setGlobalActionHandler(ActionFactory.DELETE.getId(),
				actionRegistry.getAction(ActionFactory.DELETE.getId()));

		actionBars
				.setGlobalActionHandler(
						ActionFactoryObjetoConceptual.ADDEDITATRIBUTO.getId(),
						actionRegistry
								.getAction(ActionFactoryObjetoConceptual.ADDEDITATRIBUTO
										.getId()));

		actionBars.setGlobalActionHandler(
				ActionFactoryObjetoConceptual.EDITRELACION.getId(),
				actionRegistry
						.getAction(ActionFactoryObjetoConceptual.EDITRELACION
								.getId()));

		actionBars.setGlobalActionHandler(
				ActionFactoryObjetoConceptual.EDITENTIDAD.getId(),
				actionRegistry
						.getAction(ActionFactoryObjetoConceptual.EDITENTIDAD
								.getId()));

		// This refresh makes the new global handlers take effect in the site's action bars.
		actionBars.updateActionBars();

		// keyHandler is still null here when the page was built with the no-argument or viewer
		// constructor.
		getViewer().setKeyHandler(keyHandler);

		ContextMenuProvider provider = new AppContextMenuProviderTreePart(
				getViewer(), actionRegistry);
		getViewer().setContextMenu(provider);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.part.Page#getControl()
	 */
	@Override
	public Control getControl()
	{
		return sash;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.gef.ui.parts.ContentOutlinePage#dispose()
	 */
	@Override
	public void dispose()
	{
		// The viewer is removed from the synchronizer before super.dispose. The fallback checks
		// for a null editor first, because the managed editor may already be gone.
		if (myGraphicalEditor != null)
		{
			myGraphicalEditor.getSelectionSynchronizer().removeViewer(getViewer());
		} else if (AdministradorEditors.getInstance().getGraphicalEditor() != null)
		{
			AdministradorEditors.getInstance().getGraphicalEditor()
					.getSelectionSynchronizer().removeViewer(getViewer());
		}
		super.dispose();
	}

}
