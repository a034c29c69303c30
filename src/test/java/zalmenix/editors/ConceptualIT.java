/*
 * Exercises the conceptual model's editing jobs inside the running workbench. Words in the
 * specification are marked through its context menu actions and wizards, and diagram nodes are
 * moved, created, edited and deleted through GEF requests and actions. The tests also follow the
 * model in the outline, zoom, and reopen a closed editor. Static helpers reach the live editors
 * through AdministradorEditors and the edit parts through the viewers' registries, and the other
 * test classes import them. modelo() builds the shared sample by setting TEXTO and marking four
 * words in turn. Each test starts from Workbench.nuevo(), and every step that touches widgets runs
 * inside ui.
 */
package zalmenix.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static zalmenix.Workbench.all;
import static zalmenix.Workbench.answer;
import static zalmenix.Workbench.choose;
import static zalmenix.Workbench.click;
import static zalmenix.Workbench.press;
import static zalmenix.Workbench.ui;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.Consumer;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractTreeEditPart;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.internal.PartSite;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.ui.views.contentoutline.ContentOutline;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import zalmenix.Workbench;
import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.actions.OpenEditorGrafico;
import zalmenix.actions.ZoomIn;
import zalmenix.actions.ZoomOut;
import zalmenix.editors.setup.Editor;
import zalmenix.factories.NodeCreationFactory;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.Relacion;

/**
 * The jobs of the conceptual model, run in the program's workbench through its own actions,
 * editors, wizards and policies.
 */
public class ConceptualIT {

	/**
	 * Offsets used in the tests come from this string: cliente at 3, compra at 11, producto at 21,
	 * su at 34, precio at 37; the length is 43.
	 */
	public static final String TEXTO = "El cliente compra un producto con su precio";

	@BeforeClass
	public static void arrancar() throws Exception {
		// Started once per class; nuevo() resets the document before each test.
		Workbench.start();
	}

	@Before
	public void nuevo() throws Exception {
		Workbench.nuevo();
	}

	public static TextEditor texto() {
		return AdministradorEditors.getInstance().getSimpleEditor();
	}

	public static GraphicalEditor grafico() {
		return AdministradorEditors.getInstance().getGraphicalEditor();
	}

	public static IDocument documento() {
		// The document comes from the text editor's provider for its current input, so it follows
		// whatever input the editor holds.
		return texto().getDocumentProvider().getDocument(texto().getEditorInput());
	}

	public static StyledText widget() throws Exception {
		// getSourceViewer is protected in AbstractTextEditor, so reflection opens it to reach the
		// StyledText that receives key events and caret moves.
		Method getSourceViewer = AbstractTextEditor.class.getDeclaredMethod("getSourceViewer");
		getSourceViewer.setAccessible(true);
		return ((ISourceViewer) getSourceViewer.invoke(texto())).getTextWidget();
	}

	public static EditPart parte(Object modelo) {
		// Gives the edit part registered for the model object, or null once the object has left
		// the diagram; the deletion test relies on the null.
		return (EditPart) grafico().getGraphicalViewer().getEditPartRegistry().get(modelo);
	}

	public static ArbolPage outline() {
		// The cast assumes the outline view is open and showing the program's ArbolPage.
		ContentOutline view = (ContentOutline) Workbench.page().findView(IPageLayout.ID_OUTLINE);
		return (ArbolPage) view.getCurrentPage();
	}

	public static TreeItem enArbol(Object modelo) {
		// The tree item carries the outline's label for the object, which is how renames are
		// checked there.
		return (TreeItem) ((AbstractTreeEditPart) outline().getViewer().getEditPartRegistry().get(modelo)).getWidget();
	}

	/** Selects the word and runs the action of the specification's context menu on it. */
	public static void marcar(final String palabra, final String accion, Consumer<Shell> respuesta) throws Exception {
		// The reply is registered first, because the wizard opens during action.run() inside the
		// ui block.
		answer(respuesta);
		ui(new Workbench.Code() {
			public void run() throws Exception {
				// Selects the first occurrence of the word; a word missing from the document would
				// give indexOf -1.
				texto().selectAndReveal(documento().get().indexOf(palabra), palabra.length());
				MenuManager menu = new MenuManager();
				// The menu is filled as the editor fills it before showing. Finding the same
				// action object in it, enabled, proves the item is offered for this selection.
				texto().editorContextMenuAboutToShow(menu);
				IAction action = texto().getAction(accion);
				assertSame(action, ((ActionContributionItem) menu.find(accion)).getAction());
				assertTrue(action.isEnabled());
				action.run();
			}
		});
	}

	public static Consumer<Shell> relacion(String e1, String e2) {
		// Picks e1 in the wizard's first list and e2 in its second, then finishes.
		return all(choose(0, e1), choose(1, e2), press("Finish"));
	}

	public static Consumer<Shell> atributo(String propietario) {
		// Picks a simple attribute owned by an entity, chooses the owner in the first list, then
		// finishes.
		return all(click("Simple"), click("Entidad"), choose(0, propietario), press("Finish"));
	}

	/** cliente -compra- producto, with the attribute precio of producto. */
	public static void modelo() throws Exception {
		ui(new Workbench.Code() {
			public void run() {
				// The text is set first, because every mark is found by indexOf in it.
				documento().set(TEXTO);
			}
		});
		marcar("cliente", ActionFactoryObjetoConceptual.ADDENTIDAD.getId(), press("Finish"));
		marcar("producto", ActionFactoryObjetoConceptual.ADDENTIDAD.getId(), press("Finish"));
		// The relation is marked only after both entities exist, because its wizard offers them by
		// name; the attribute likewise needs producto as its owner.
		marcar("compra", ActionFactoryObjetoConceptual.ADDRELACION.getId(), relacion("cliente", "producto"));
		marcar("precio", ActionFactoryObjetoConceptual.ADDEDITATRIBUTO.getId(), atributo("producto"));
	}

	public static Entidad entidad(String nombre) {
		// A linear search by exact name: it gives the first match if names repeat, and null when
		// none matches.
		for (Entidad entidad : Diagrama.getInstance().getEntidades()) {
			if (entidad.getNombre().equals(nombre)) {
				return entidad;
			}
		}
		return null;
	}

	@Test
	public void unDocumentoNuevoAbreLaEspecificacionSobreElModeloConceptualConSuOutline() throws Exception {
		ui(new Workbench.Code() {
			public void run() {
				assertEquals("Especificación", texto().getEditorInput().getName());
				assertEquals("ModeloConceptual", grafico().getEditorInput().getName());
				assertEquals(2, Workbench.page().getEditorReferences().length);
				// The two editors sit in different containers, so the text and the diagram are
				// shown at once.
				assertNotSame(((PartSite) texto().getSite()).getPane().getContainer(),
						((PartSite) grafico().getSite()).getPane().getContainer());
				assertTrue(documento().containsPositionCategory(Editor.CATEGORIAENTIDAD));
				assertSame(Diagrama.getInstance(), grafico().getModel());
				// The diagram editor and the outline both show the same Diagrama singleton.
				assertSame(Diagrama.getInstance(), outline().getViewer().getContents().getModel());
			}
		});
	}

	@Test
	public void marcarPalabrasLasAgregaAlDiagramaYLasProtege() throws Exception {
		modelo();
		final Entidad cliente = entidad("cliente");
		final Entidad producto = entidad("producto");
		final Relacion compra = Diagrama.getInstance().getRelaciones().get(0);
		assertEquals(Arrays.asList(cliente, producto), compra.getEntidades());
		assertEquals("precio", producto.getAtributos().get(0).getNombre());
		ui(new Workbench.Code() {
			public void run() throws Exception {
				Position[] entidades = documento().getPositions(Editor.CATEGORIAENTIDAD);
				assertEquals(2, entidades.length);
				// The first entity mark covers cliente: offset 3, length 7.
				assertEquals(new Position(TEXTO.indexOf("cliente"), 7), entidades[0]);
				assertEquals(1, documento().getPositions(Editor.CATEGORIARELACION).length);
				assertEquals(1, documento().getPositions(Editor.CATEGORIAATRIBUTO).length);
				assertNotNull(parte(compra));
				assertNotNull(outline().getViewer().getEditPartRegistry().get(cliente));

				// a marked word takes no typing and offers no marking again
				widget().setSelection(TEXTO.indexOf("cliente") + 2);
				Event tecla = new Event();
				tecla.character = 'x';
				tecla.keyCode = 'x';
				widget().notifyListeners(SWT.KeyDown, tecla);
				assertEquals(TEXTO, documento().get());
				MenuManager menu = new MenuManager();
				texto().editorContextMenuAboutToShow(menu);
				assertNull(menu.find(ActionFactoryObjetoConceptual.ADDENTIDAD.getId()));

				// Offset 18 is the start of "un", outside any mark, so the same key event inserts
				// x there.
				widget().setSelection(TEXTO.indexOf("un "));
				widget().notifyListeners(SWT.KeyDown, tecla);
				assertTrue(documento().get().contains("compra xun"));
			}
		});
		// cancelling a wizard changes nothing
		marcar("su", ActionFactoryObjetoConceptual.ADDENTIDAD.getId(), press("Cancel"));
		// Still only the two entities from modelo(), and no dialog came up that the test did not
		// answer.
		assertEquals(2, Diagrama.getInstance().getEntidades().size());
		assertTrue(Workbench.unexpected.isEmpty());
	}

	@Test
	public void sinSeleccionSeMarcaLaPalabraDelCursorYLaRelacionTomaElNombreEscrito() throws Exception {
		answer(press("Finish"));
		ui(new Workbench.Code() {
			public void run() {
				documento().set(TEXTO);
				// the caret at the end of the text, nothing selected
				texto().selectAndReveal(TEXTO.length(), 0);
				IAction action = texto().getAction(ActionFactoryObjetoConceptual.ADDENTIDAD.getId());
				assertTrue(action.isEnabled());
				action.run();
			}
		});
		assertNotNull(entidad("precio"));
		marcar("cliente", ActionFactoryObjetoConceptual.ADDENTIDAD.getId(), press("Finish"));
		marcar("compra", ActionFactoryObjetoConceptual.ADDRELACION.getId(),
				all(Workbench.replace("compra", "adquiere"), relacion("cliente", "precio")));
		assertEquals("adquiere", Diagrama.getInstance().getRelaciones().get(0).getNombre());
	}

	@Test
	public void losAsistentesNoTerminanSinLosDatosQuePiden() throws Exception {
		ui(new Workbench.Code() {
			public void run() {
				documento().set(TEXTO);
			}
		});
		marcar("cliente", ActionFactoryObjetoConceptual.ADDENTIDAD.getId(),
				all(Workbench.replace("cliente", ""), press("Finish"), Workbench.note, press("Cancel")));
		assertTrue(Workbench.last().contains("Elija un nombre para la entidad."));
		marcar("compra", ActionFactoryObjetoConceptual.ADDRELACION.getId(), all(press("Finish"), Workbench.note, press("Cancel")));
		assertTrue(Workbench.last().contains("Elija las entidades que forman la relación"));
		marcar("precio", ActionFactoryObjetoConceptual.ADDEDITATRIBUTO.getId(), all(press("Finish"), Workbench.note, press("Cancel")));
		assertTrue(Workbench.last().contains("Elija el propietario del atributo"));
		// Every wizard was cancelled, so none of them reached the diagram.
		assertTrue(Diagrama.getInstance().getChildrenArray().isEmpty());
		// a cardinality typed under "Otra" is a number
		marcar("cliente", ActionFactoryObjetoConceptual.ADDENTIDAD.getId(), press("Finish"));
		marcar("producto", ActionFactoryObjetoConceptual.ADDENTIDAD.getId(), press("Finish"));
		marcar("compra", ActionFactoryObjetoConceptual.ADDRELACION.getId(), all(choose(0, "cliente"), choose(1, "producto"),
				click("Otra"), Workbench.replace("", "x"), press("Finish"), Workbench.note, press("Cancel")));
		assertTrue(Workbench.last().contains("Elija las cardinalidades de la relación."));
	}

	@Test
	public void enElDiagramaLosNodosSeMuevenSeCreanYSeEditan() throws Exception {
		modelo();
		final Entidad cliente = entidad("cliente");
		ui(new Workbench.Code() {
			public void run() {
				Workbench.page().activate(grafico());
				Rectangle antes = cliente.getLayout().getCopy();
				ChangeBoundsRequest mover = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
				mover.setEditParts(parte(cliente));
				mover.setMoveDelta(new Point(40, 30));
				// The move command comes from cliente's own edit part. The (40, 30) delta must
				// reach the model's layout exactly, and it dirties the editor.
				grafico().getCommandStack().execute(parte(cliente).getCommand(mover));
				assertEquals(antes.getTranslated(40, 30).getLocation(), cliente.getLayout().getLocation());
				assertTrue(grafico().isDirty());

				CreateRequest crear = new CreateRequest();
				crear.setFactory(new NodeCreationFactory(Relacion.class));
				crear.setLocation(new Point(300, 200));
				// The creation request goes to the diagram's contents part with a location but no
				// size.
				Command nueva = grafico().getGraphicalViewer().getContents().getCommand(crear);
				grafico().getCommandStack().execute(nueva);
				assertEquals(2, Diagrama.getInstance().getRelaciones().size());
				// a click gives the node its own size at the click, a drag the size dragged
				assertEquals(new Rectangle(300, 200, 100, 50), Diagrama.getInstance().getRelaciones().get(1).getLayout());
				CreateRequest arrastrar = new CreateRequest();
				arrastrar.setFactory(new NodeCreationFactory(Entidad.class));
				arrastrar.setLocation(new Point(100, 250));
				arrastrar.setSize(new Dimension(150, 80));
				grafico().getCommandStack().execute(grafico().getGraphicalViewer().getContents().getCommand(arrastrar));
				// The dragged entity is index 2, because modelo() made two entities before it.
				assertEquals(new Rectangle(100, 250, 150, 80), Diagrama.getInstance().getEntidades().get(2).getLayout());

				// cliente is left selected, so the Propiedades action below is enabled and acts on
				// it.
				grafico().getGraphicalViewer().select(parte(cliente));
			}
		});
		// The name replacement is registered before the action opens the wizard.
		answer(all(Workbench.replace("cliente", "comprador"), press("Finish")));
		ui(new Workbench.Code() {
			public void run() {
				IAction propiedades = grafico().getActionRegistry().getAction(ActionFactoryObjetoConceptual.EDITENTIDAD.getId());
				assertTrue(propiedades.isEnabled());
				propiedades.run();
				assertEquals("comprador", cliente.getNombre());
				// The rename reaches both the model and the outline's tree item.
				assertEquals("comprador", enArbol(cliente).getText());
			}
		});
		assertTrue(Workbench.unexpected.isEmpty());
	}

	@Test
	public void eliminarPideConfirmacionYNoQuitaUnAtributoDelIdentificador() throws Exception {
		modelo();
		final Entidad producto = entidad("producto");
		final ConectorAtributo precio = producto.getAtributos().get(0);
		final Relacion compra = Diagrama.getInstance().getRelaciones().get(0);
		ui(new Workbench.Code() {
			public void run() {
				// Making precio part of producto's identifier is what blocks its deletion below.
				producto.addIdentificador(precio);
			}
		});
		answer(press("OK"));
		ui(new Workbench.Code() {
			public void run() {
				EditPart atributo = (EditPart) outline().getViewer().getEditPartRegistry().get(precio);
				// The delete command from the outline's edit part runs, but the attribute stays
				// and a message gives the reason.
				atributo.getCommand(new GroupRequest(RequestConstants.REQ_DELETE)).execute();
				assertTrue(producto.getAtributos().contains(precio));
			}
		});
		assertTrue(Workbench.last().contains("El atributo forma parte del identificador de la entidad."));

		// One reply for each deletion attempt: Cancel declines the first confirmation, so producto
		// stays, and OK confirms the second.
		answer(press("Cancel"), press("OK"));
		ui(new Workbench.Code() {
			public void run() {
				Workbench.page().activate(grafico());
				grafico().getGraphicalViewer().select(parte(producto));
				IAction eliminar = grafico().getActionRegistry().getAction(ActionFactory.DELETE.getId());
				eliminar.run();
				assertTrue(Diagrama.getInstance().getEntidades().contains(producto));
				eliminar.run();
				assertFalse(Diagrama.getInstance().getEntidades().contains(producto));
				// After producto is deleted, compra keeps one source connection and producto's
				// edit part is gone from the registry.
				assertEquals(1, compra.getSourceConnections().size());
				assertNull(parte(producto));
			}
		});
		assertTrue(Workbench.last().contains("¿Está seguro que quiere eliminar producto?"));
	}

	@Test
	public void elOutlineSigueAlModeloYSeleccionaEnElDiagrama() throws Exception {
		modelo();
		final Relacion compra = Diagrama.getInstance().getRelaciones().get(0);
		ui(new Workbench.Code() {
			public void run() {
				EditPart enArbol = (EditPart) outline().getViewer().getEditPartRegistry().get(compra);
				// Selecting in the outline selects the matching edit part in the diagram.
				outline().getViewer().select(enArbol);
				assertEquals(new StructuredSelection(parte(compra)).toList(),
						((StructuredSelection) grafico().getGraphicalViewer().getSelection()).toList());
				compra.setNombre("adquiere");
				// The outline label is refreshed by the NodeRename property event, fired by hand
				// after setNombre.
				compra.getListeners().firePropertyChange("NodeRename", null, null);
				assertEquals("adquiere", enArbol(compra).getText());
			}
		});
	}

	@Test
	public void elZoomAcercaYAlejaElDiagrama() throws Exception {
		ui(new Workbench.Code() {
			public void run() {
				GraphicalViewer viewer = grafico().getGraphicalViewer();
				double antes = ((ScalableRootEditPart) viewer.getRootEditPart()).getZoomManager().getZoom();
				new ZoomIn().run(null);
				assertTrue(((ScalableRootEditPart) viewer.getRootEditPart()).getZoomManager().getZoom() > antes);
				// One step in and two out leave the zoom below its start. The keypad + then brings
				// it back exactly, so each action moves by one level.
				new ZoomOut().run(null);
				new ZoomOut().run(null);
				assertTrue(((ScalableRootEditPart) viewer.getRootEditPart()).getZoomManager().getZoom() < antes);
				assertEquals(antes, zoomConMas(viewer), 0.0);
			}
		});
	}

	/** Presses the keypad's + over the diagram and gives the zoom that follows. */
	static double zoomConMas(GraphicalViewer viewer) {
		Event mas = new Event();
		mas.character = '+';
		mas.keyCode = SWT.KEYPAD_ADD;
		// Only an SWT KeyDown event is sent to the viewer's control: character + with KEYPAD_ADD
		// as its keyCode.
		viewer.getControl().notifyListeners(SWT.KeyDown, mas);
		return ((ScalableRootEditPart) viewer.getRootEditPart()).getZoomManager().getZoom();
	}

	@Test
	public void unEditorCerradoSeVuelveAAbrir() throws Exception {
		modelo();
		// Replies to the dialogs raised when the dirty editor is closed with a save prompt.
		answer(press("No"), press("Cancelar"));
		ui(new Workbench.Code() {
			public void run() {
				GraphicalEditor cerrado = grafico();
				// An empty command executed on the stack marks the editor dirty, so closing it
				// prompts.
				cerrado.getCommandStack().execute(new Command() {
				});
				Workbench.page().closeEditor(cerrado, true);
				assertEquals(1, Workbench.page().getEditorReferences().length);
				OpenEditorGrafico abrir = new OpenEditorGrafico();
				abrir.init(Workbench.window());
				// OpenEditorGrafico, given the window through init, opens a new active editor on
				// the same Diagrama. A zoom above 1 after ZoomIn shows that its viewer works.
				abrir.run(null);
				assertNotSame(cerrado, grafico());
				assertSame(Workbench.page().getActiveEditor(), grafico());
				assertSame(Diagrama.getInstance(), grafico().getModel());
				new ZoomIn().run(null);
				assertTrue(((ScalableRootEditPart) grafico().getGraphicalViewer().getRootEditPart()).getZoomManager().getZoom() > 1);
			}
		});
	}
}
