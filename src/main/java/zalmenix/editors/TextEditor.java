/*
 * Highlights spans of the editor's text as entities, relations and attributes tied to objects of
 * the diagram model. Each highlight is a JFace Position in a named document category, kept in step
 * with edits by a position updater. It is also recorded in allPosition under a numeric id, and
 * that id is stored on the model object, so an object can find its text and the reverse. Key
 * listeners block typing that touches marked text and repaint the highlights after a backspace.
 * formatoInicial or formatoInicialFisico must run before any highlight is added, since they
 * register the categories that doc.addPosition needs.
 */
package zalmenix.editors;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.DeleteAction;
import org.eclipse.gef.ui.actions.UpdateAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.BadPositionCategoryException;
import org.eclipse.jface.text.DefaultPositionUpdater;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IPositionUpdater;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISaveablePart;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.actions.addEditObjetos.AddEditAtributoAction;
import zalmenix.actions.addEditObjetos.AddEntidadAction;
import zalmenix.actions.addEditObjetos.AddRelacionAction;
import zalmenix.actions.addEditObjetos.EditEntidadAction;
import zalmenix.editors.setup.Editor;
import zalmenix.editors.setup.PositionText;
import zalmenix.interfaz.util.Figuras;
import zalmenix.interfaz.util.MensajesConstant;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.ObjetoCaser;
import zalmenix.modelo.interfaces.ObjetoConceptual;

/**
 * Text editor that is also a command stack listener and a workbench selection listener, and that
 * asks its own save question on close.
 */
public class TextEditor extends AbstractTextEditor implements CommandStackListener, ISelectionListener, ISaveablePart, ISaveablePart2 {

	/**
	 * Shared with the outline page: the constructor creates it lazily through getActionRegistry,
	 * and createActions later gets the same instance back.
	 */
	private ActionRegistry actionRegistry;

	/**
	 * Returned to the workbench as the content outline; setArbolPage can replace it.
	 */
	private ArbolPage arbolPage;

	/**
	 * One entry per highlighted span, in registration order; removeColors drops entries, and
	 * lookups by id scan this list linearly.
	 */
	private List<PositionsAdministrator> allPosition;

	/**
	 * Next id to hand out, starting at 0 and rising by one per highlight; ids of removed entries
	 * are not reused.
	 */
	private int idNexPosition = 0;
	
	/** The ID of this editor. */
	public static final String ID = "org.eclipse.ui.examples.rcp.texteditor.editors.SimpleEditor";

	public TextEditor() {
		super();
		setKeyBindingScopes(new String[] { "org.eclipse.ui.textEditorScope" });
		internal_init();
		// getActionRegistry creates the registry here, before createActions runs, so the page and
		// the editor share one registry.
		arbolPage = new ArbolPage(this.getActionRegistry());
	}

	protected void internal_init() {
		configureInsertMode(SMART_INSERT, false);
		setDocumentProvider(new SimpleDocumentProvider());

		AdministradorEditors administrador = AdministradorEditors.getInstance();
		administrador.setOpenEditorTexto(true);
		allPosition = new ArrayList<PositionsAdministrator>();
	}

	/**
	 * 
	 * @see org.eclipse.ui.texteditor.AbstractTextEditor#editorContextMenuAboutToShow(org.eclipse.jface.action.IMenuManager)
	 */
	protected void editorContextMenuAboutToShow(IMenuManager menu) {
		// Actions appear only when the diagram is in MCAN mode and the caret or selection does not
		// touch any highlighted span; otherwise the menu gets none of these entries.
		if (Diagrama.getInstance().isMCAN() & !this.overlapPositions()) {
			addAction(menu, ActionFactoryObjetoConceptual.ADDEDITATRIBUTO.getId());
			addAction(menu, ActionFactoryObjetoConceptual.ADDENTIDAD.getId());
			addAction(menu, ActionFactoryObjetoConceptual.ADDRELACION.getId());
		}
	}

	protected void createActions() {
		IAction actionAddEditAtr = new AddEditAtributoAction(this);
		actionAddEditAtr.setActionDefinitionId(ActionFactoryObjetoConceptual.ADDEDITATRIBUTO.getId());
		actionAddEditAtr.setImageDescriptor(Figuras.createImageDescriptorFor("icons/atributo.gif"));
		setAction(ActionFactoryObjetoConceptual.ADDEDITATRIBUTO.getId(), actionAddEditAtr);

		IAction actionAddRelacion = new AddRelacionAction(this);
		actionAddRelacion.setActionDefinitionId(ActionFactoryObjetoConceptual.ADDRELACION.getId());
		setAction(ActionFactoryObjetoConceptual.ADDRELACION.getId(), actionAddRelacion);
		actionAddRelacion.setImageDescriptor(Figuras.createImageDescriptorFor("icons/rombo.gif"));

		IAction actionAddEntidad = new AddEntidadAction(this);
		actionAddEntidad.setActionDefinitionId(ActionFactoryObjetoConceptual.ADDENTIDAD.getId());
		setAction(ActionFactoryObjetoConceptual.ADDENTIDAD.getId(), actionAddEntidad);
		actionAddEntidad.setImageDescriptor(Figuras.createImageDescriptorFor("icons/entidad.gif"));
		
		markAsSelectionDependentAction("addEditEntidad", true);
		markAsStateDependentAction("", true);
		// Returns the registry created in the constructor rather than a new one, so the actions
		// below reach the outline page as well.
		actionRegistry = getActionRegistry();
		actionRegistry.registerAction(actionAddEntidad);
		actionRegistry.registerAction(actionAddEditAtr);
		actionRegistry.registerAction(actionAddRelacion);
		
		IAction actionEditEntidad = new EditEntidadAction(this);
		actionEditEntidad.setActionDefinitionId(ActionFactoryObjetoConceptual.EDITENTIDAD.getId());
		actionRegistry.registerAction(actionEditEntidad);
		
		IAction action;
		// Create the "delete" action.
		action = new DeleteAction(this);
		actionRegistry.registerAction(action);
	}

	/**
	 * The outline view receives the tree page; every other adapter request goes to the base
	 * editor.
	 */
	public Object getAdapter(Class type) {
		if (type == IContentOutlinePage.class) {
			return arbolPage;
		} else {
			return super.getAdapter(type);
		}
	}

	/**
	 * Looks up each id in the registry and refreshes only actions that implement UpdateAction;
	 * unknown ids or plain actions are passed over.
	 */
	protected void updateActions(List actionIds) {
		ActionRegistry registry = getActionRegistry();
		Iterator iter = actionIds.iterator();

		while (iter.hasNext()) {
			IAction action = registry.getAction(iter.next());
			if (action instanceof UpdateAction) {
				((UpdateAction) action).update();
			}
		}
	}

	/** IDs of the actions to update after a stack change. */
	private List stackActions = new ActionIDList();

	public void commandStackChanged(EventObject event) {
		updateActions(stackActions);
	}

	protected ActionRegistry getActionRegistry() {
		if (actionRegistry == null) {
			actionRegistry = new ActionRegistry();
		}
		return actionRegistry;
	}

	public void selectionChanged(IWorkbenchPart part, ISelection selection) {
		System.out.println("cabio de seleccion");

	}

	/**
	 * List of action ids; when an IAction is added by mistake, its id is stored in its place and a
	 * stack trace is printed as a warning.
	 */
	private static class ActionIDList extends ArrayList {
		public boolean add(Object o) {
			if (o instanceof IAction) {
				try {
					IAction action = (IAction) o;
					o = action.getId();
					throw new IllegalArgumentException("Action IDs should be added to lists, not the action: " + action);
				} catch (IllegalArgumentException exc) {
					exc.printStackTrace();
				}
			}
			return super.add(o);
		}
	}

	/**
	 * When length is 0, the span grows to the range between Editor.getIndexBegin and getIndexEnd
	 * around the offset, counted inclusively: begin 4 and end 9 give offset 4, length 6. The span
	 * is styled, added to the document under categoria, and linked to objeto through a fresh id.
	 */
	public void addStyleRangeObjeto(int offset, int length, Color foreground, Color background, int type, String categoria, ObjetoConceptual objeto) {
		TextPresentation presentation = new TextPresentation();
		IDocument doc = getDocumentProvider().getDocument(getEditorInput());
		if (length == 0) {
			int cursorBegin = Editor.getIndexBegin(doc.get(), offset);
			int cursorEnd = Editor.getIndexEnd(doc.get(), offset);
			offset = cursorBegin;
			length = cursorEnd - cursorBegin + 1;
		}
		StyleRange sr = new StyleRange(offset, length, foreground, background, type);
		presentation.addStyleRange(sr);
		getSourceViewer().changeTextPresentation(presentation, true);

		Position pos = new Position(offset, length);

		try {
			// Throws BadPositionCategoryException if categoria was not registered by
			// addCategoriesDocument; the exception is only printed, yet the position is still
			// recorded in allPosition below.
			doc.addPosition(categoria, pos);
		} catch (BadPositionCategoryException e) {
			e.printStackTrace();
		} catch (BadLocationException ex) {
			ex.printStackTrace();
		}

		Integer id = new Integer(idNexPosition);
		idNexPosition++;
		PositionsAdministrator pa = new PositionsAdministrator(id, pos, categoria);
		this.allPosition.add(pa);
		// The id on the model object is the only link from the diagram back to this span;
		// getPositionAdministrator resolves it later.
		objeto.setIdPosition(id);
	}
	
	/**
	 * Prepares the widget for conceptual text: registers the categories, wraps lines, sets the
	 * font and adds the key guards. Each call adds another pair of listeners.
	 */
	public void formatoInicial() {
		IDocument doc = getDocumentProvider().getDocument(getEditorInput());
		this.addCategoriesDocument(doc);
		SourceViewer sourceViewer = (SourceViewer) this.getSourceViewer();
		StyledText textWidget = sourceViewer.getTextWidget();
		textWidget.setWordWrap(true);
		Display display = textWidget.getDisplay();
		textWidget.setFont(new Font(display,"Verdana",10, SWT.NONE));
		textWidget.addVerifyKeyListener(new VerifyKeyListener() {
			public void verifyKey(VerifyEvent event) {
				// Arrow keys always pass; other keys are blocked outside MCAN or over marked text
				if (event.keyCode != SWT.ARROW_DOWN & event.keyCode != SWT.ARROW_LEFT & event.keyCode != SWT.ARROW_RIGHT & event.keyCode != SWT.ARROW_UP) {
					// The check reads the selection as it stands before the key is applied, so it
					// sees where the text would change.
					if (!Diagrama.getInstance().isMCAN() || overlapPositions(event.keyCode)) {
						event.doit = false;
					}
				}
			}
		});
		textWidget.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				super.keyReleased(e);
				if (e.keyCode == SWT.BS) {
					// The change has already been made on key release, so the highlights are
					// repainted at their updated offsets.
					repaintColors();
				}
			}

		});
	}
	
	/**
	 * Same setup as formatoInicial except for the font.
	 */
	public void formatoInicialFisico() {
		IDocument doc = getDocumentProvider().getDocument(getEditorInput());
		this.addCategoriesDocument(doc);
		SourceViewer sourceViewer = (SourceViewer) this.getSourceViewer();
		StyledText textWidget = sourceViewer.getTextWidget();
		textWidget.setWordWrap(true);
		Display display = textWidget.getDisplay();
		textWidget.setFont(new Font(display,"Constantia",12, SWT.NONE));
		textWidget.addVerifyKeyListener(new VerifyKeyListener() {
			public void verifyKey(VerifyEvent event) {
				// Arrow keys always pass; other keys are blocked outside MCAN or over marked text
				if (event.keyCode != SWT.ARROW_DOWN & event.keyCode != SWT.ARROW_LEFT & event.keyCode != SWT.ARROW_RIGHT & event.keyCode != SWT.ARROW_UP) {
					if (!Diagrama.getInstance().isMCAN() || overlapPositions(event.keyCode)) {
						event.doit = false;
					}
				}
			}
		});
		textWidget.addKeyListener(new KeyAdapter() {

			public void keyReleased(KeyEvent e) {
				super.keyReleased(e);
				if (e.keyCode == SWT.BS) {
					repaintColors();
				}
			}

		});
	}

	@SuppressWarnings("unused")
	private boolean withinPosition() {
		ITextSelection selection = Editor.getSeleccion(this);
		int offset = selection.getOffset();
		for (Iterator it = allPosition.iterator(); it.hasNext();) {
			PositionsAdministrator posAdm = (PositionsAdministrator) it.next();
			if (posAdm.getRealPosition().includes(offset)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A key is blocked when any span meets one of four tests: backspace with the caret inside it,
	 * the selection end inside it, the selection covering it whole, or the caret just past its end
	 * with a key other than Enter or space. For a span at 10 with length 5: typing 'a' at 15 is
	 * blocked, a space at 15 is allowed, and backspace at 12 is blocked.
	 */
	private boolean overlapPositions(int keyCode) {
		ITextSelection selection = Editor.getSeleccion(this);
		int init = selection.getOffset();
		int end = selection.getOffset() + selection.getLength();
		for (Iterator it = allPosition.iterator(); it.hasNext();) {
			PositionsAdministrator posAdm = (PositionsAdministrator) it.next();
			// Since & binds tighter than |, the backspace test pairs only with includes(init), and
			// the CR and space tests pair only with the end-of-span case.
			if (posAdm.getRealPosition().includes(init) & keyCode == SWT.BS | posAdm.getRealPosition().includes(end) | (init < posAdm.getRealPosition().getOffset() & end >= posAdm.getRealPosition().getOffset()
					+ posAdm.getRealPosition().getLength()) | (init == posAdm.getRealPosition().getOffset() + posAdm.getRealPosition().getLength() & keyCode != SWT.CR & keyCode != ' ')) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same tests as the key version but with no key exceptions, so a caret sitting just past a
	 * span's end also counts as touching it.
	 */
	private boolean overlapPositions() {
		ITextSelection selection = Editor.getSeleccion(this);
		int init = selection.getOffset();
		int end = selection.getOffset() + selection.getLength();
		for (Iterator it = allPosition.iterator(); it.hasNext();) {
			PositionsAdministrator posAdm = (PositionsAdministrator) it.next();
			if (posAdm.getRealPosition().includes(init) | posAdm.getRealPosition().includes(end) | (init < posAdm.getRealPosition().getOffset() & end >= posAdm.getRealPosition().getOffset()
					+ posAdm.getRealPosition().getLength()) | init == posAdm.getRealPosition().getOffset() + posAdm.getRealPosition().getLength()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Must run before any addPosition call; each DefaultPositionUpdater moves its category's
	 * positions as text is inserted or deleted, and marks them deleted when their text disappears.
	 */
	public void addCategoriesDocument(IDocument doc) {
		doc = getDocumentProvider().getDocument(getEditorInput());
		doc.addPositionCategory(Editor.CATEGORIARELACION);
		doc.addPositionCategory(Editor.CATEGORIAENTIDAD);
		doc.addPositionCategory(Editor.CATEGORIAATRIBUTO);

		IPositionUpdater upd = new DefaultPositionUpdater(Editor.CATEGORIARELACION);
		doc.addPositionUpdater(upd);
		upd = new DefaultPositionUpdater(Editor.CATEGORIAENTIDAD);
		doc.addPositionUpdater(upd);
		upd = new DefaultPositionUpdater(Editor.CATEGORIAATRIBUTO);
		doc.addPositionUpdater(upd);
	}

	/**
	 * Repaints the span black on white with no style, then removes it from the document and from
	 * allPosition. A null or unknown id does nothing, and any failure is only printed.
	 */
	public void removeColors(Integer idPosition) {
		try {
			if (idPosition != null) {
				PositionsAdministrator pa = this.getPositionAdministrator(idPosition);
				if (pa != null) {
					TextPresentation presentation = new TextPresentation();
					StyleRange sr = new StyleRange(pa.getRealPosition().getOffset(), pa.getRealPosition().getLength(), new Color(null, 00, 00, 00), new Color(null, 255, 255, 255), SWT.NONE);
					presentation.addStyleRange(sr);
					getSourceViewer().changeTextPresentation(presentation, true);
					System.out.println("Aca quito el color del texto de acuerdo a lo que borraron");
					IDocument doc = getDocumentProvider().getDocument(getEditorInput());
					
					doc.removePosition(pa.getRealPosition());
					this.allPosition.remove(pa);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Linear search by id value; returns null when no entry matches, and callers that dereference
	 * the result then fail.
	 */
	private PositionsAdministrator getPositionAdministrator(Integer idPosition) {
		Iterator it = this.allPosition.iterator();
		PositionsAdministrator pa = null;
		while (it.hasNext()) {
			pa = (PositionsAdministrator) it.next();
			pa.getRealPosition();
			if (pa.getId().intValue() == idPosition.intValue()) {
				return pa;
			}
		}
		return null;
	}
	
	public boolean isSaveOnCloseNeeded() {
		return !AdministradorEditors.getInstance().isClose();
	}

	/**
	 * Copies each tracked span's current offset, length and category back into its model object.
	 * Spans marked deleted by the updater are left alone, and any failure on a child, including an
	 * id with no entry, skips only that child.
	 */
	public void updatePositionsDiagram(Diagrama diagram) {
		List<ObjetoCaser> listOc = diagram.getChildrenArray();
		Iterator it = listOc.iterator();
		ObjetoConceptual objetoConceptual = null;
		while (it.hasNext()) {
			try {
				objetoConceptual = (ObjetoConceptual) it.next();
				if (objetoConceptual.getIdPosition() != null) {
					PositionsAdministrator posAdmin = getPositionAdministrator(objetoConceptual.getIdPosition());
					if (!posAdmin.getRealPosition().isDeleted) {
						objetoConceptual.setPositionText(this.getPositionTextFromPosition(posAdmin.getRealPosition(), posAdmin.getCategoria()));
					}
				}
			} catch (Exception e) {}
		}
	}

	/**
	 * Paints every tracked span bold in its category colours, one presentation change per span, at
	 * the offsets as the position updaters now hold them.
	 */
	private void repaintColors() {
		Iterator it = this.allPosition.iterator();
		PositionsAdministrator posAdmin = null;
		Position position = null;
		while (it.hasNext()) {
			posAdmin = (PositionsAdministrator) it.next();
			position = posAdmin.getRealPosition();
			TextPresentation presentation = new TextPresentation();
			Color colorBack = this.getBackCategory(posAdmin.getCategoria());
			Color colorFore = this.getForeCategory(posAdmin.getCategoria());
			StyleRange sr = new StyleRange(position.offset, position.length, colorFore, colorBack, SWT.BOLD);
			presentation.addStyleRange(sr);
			getSourceViewer().changeTextPresentation(presentation, true);
		}
	}

	/**
	 * Category names match case-insensitively; an unknown category gives null, which leaves that
	 * colour at the widget default.
	 */
	private Color getBackCategory(String categoria) {
		if (categoria.equalsIgnoreCase(Editor.CATEGORIAATRIBUTO)) {
			return Editor.BACK_ATRIBUTO;
		} else if (categoria.equalsIgnoreCase(Editor.CATEGORIAENTIDAD)) {
			return Editor.BACK_ENTIDAD;
		} else if (categoria.equalsIgnoreCase(Editor.CATEGORIARELACION)) {
			return Editor.BACK_RELACION;
		} else {
			return null;
		}
	}

	private Color getForeCategory(String categoria) {
		if (categoria.equalsIgnoreCase(Editor.CATEGORIAATRIBUTO)) {
			return Editor.ATRIBUTO;
		} else if (categoria.equalsIgnoreCase(Editor.CATEGORIAENTIDAD)) {
			return Editor.ENTIDAD;
		} else if (categoria.equalsIgnoreCase(Editor.CATEGORIARELACION)) {
			return Editor.RELACION;
		} else {
			return null;
		}
	}

	private PositionText getPositionTextFromPosition(Position pos, String categ) {
		PositionText posText = new PositionText(pos.offset, pos.length, categ);
		return posText;
	}
	
	/**
	 * Reverse of updatePositionsDiagram: rebuilds a highlight and a new id for each model object
	 * that carries a PositionText. Objects without one, and children that fail, are skipped.
	 */
	public void updateDocumentPosition(Diagrama diagram){
		List<ObjetoCaser> listOc = diagram.getChildrenArray();
		Iterator it = listOc.iterator();
		while (it.hasNext()) {
			try {
			ObjetoConceptual objetoConceptual = (ObjetoConceptual) it.next();
			PositionText posText = objetoConceptual.getPositionText();
			if (posText != null) {
					this.addStyleRangeObjetoInitial(posText.getOffset(), posText.getLength(), this.getForeCategory(posText.getCategory()), this.getBackCategory(posText.getCategory()), posText.getCategory(),
							objetoConceptual);
				}
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Unlike addStyleRangeObjeto, the span is used exactly as given, with no zero-length widening,
	 * and is always bold.
	 */
	public void addStyleRangeObjetoInitial(int offset, int length, Color foreground, Color background, String categoria, ObjetoConceptual objeto) {
		TextPresentation presentation = new TextPresentation();
		StyleRange sr = new StyleRange(offset, length, foreground, background, SWT.BOLD);
		presentation.addStyleRange(sr);
		getSourceViewer().changeTextPresentation(presentation, true);

		Position pos = new Position(offset, length);
		IDocument doc = getDocumentProvider().getDocument(getEditorInput());

		try {
			doc.addPosition(categoria, pos);
		} catch (BadPositionCategoryException e) {
			e.printStackTrace();

		} catch (BadLocationException ex) {
			ex.printStackTrace();
		}

		Integer id = new Integer(idNexPosition);
		idNexPosition++;
		PositionsAdministrator pa = new PositionsAdministrator(id, pos, categoria);
		this.allPosition.add(pa);
		objeto.setIdPosition(id);
	}
	
	/**
	 * The returned value is the dialog's button index, read by the workbench as 0 yes, 1 no, 2
	 * cancel. When the close flag is already set it returns 1 without asking, so nothing is saved
	 * again.
	 */
	public int promptToSaveOnClose() {
		if (!AdministradorEditors.getInstance().isClose()) {
			String[] buttons = { MensajesConstant.respuestaSi, MensajesConstant.respuestaNo, MensajesConstant.respuestaCancel };
			MessageDialog d = new MessageDialog(getSite().getShell(), MensajesConstant.tituloMensajes, null, MensajesConstant.mensajeGuardar, MessageDialog.QUESTION, buttons, 0);
			int yes = d.open();
			if (yes == 0) {
				// Setting the close flag after saving makes isSaveOnCloseNeeded return false from
				// then on.
				AdministradorEditors.getInstance().doSave();
				AdministradorEditors.getInstance().setClose(true);
			}
			return yes;
		}
		return 1;
	}

	
	/**
	 * @see org.eclipse.ui.IWorkbenchPart#dispose()
	 */
	public void dispose() {

		super.dispose();
		// Runs after the base disposal, so the shared manager learns the text editor is gone only
		// once it is torn down.
		AdministradorEditors.getInstance().setOpenEditorTexto(false);
		AdministradorEditors.getInstance().cerrarPage();
	}
	
	public void updateDoSave() {
		this.updateState(getEditorInput());
		this.validateState(getEditorInput());
		// Refreshes and validates the input state first, then saves without overwrite and without
		// a progress monitor.
		this.performSave(false, null);
	}
	
	/**
	 * Selects the span linked to the object; an object with no id, or an id with no entry, leaves
	 * the selection unchanged.
	 */
	public void selectTextObject(ObjetoConceptual objetoConceptual){
		try {
			PositionsAdministrator posAdm = this.getPositionAdministrator(objetoConceptual.getIdPosition());
			getSourceViewer().setSelectedRange(posAdm.getRealPosition().offset, posAdm.getRealPosition().length);
		} catch (Exception e) {
		}
		
	}
	
	public void setArbolPage(ArbolPage page){
		this.arbolPage = page;
	}
	
	/**
	 * Only true has an effect: it gives the widget the attribute background colour; false leaves
	 * the widget as it is.
	 */
	public void setFinalizado(boolean finalizado) {
		if (finalizado) {
			SourceViewer sourceViewer = (SourceViewer) this.getSourceViewer();
			StyledText textWidget = sourceViewer.getTextWidget();
			textWidget.setWordWrap(true);
			textWidget.setBackground(Editor.BACK_ATRIBUTO);
		}
	}
}
