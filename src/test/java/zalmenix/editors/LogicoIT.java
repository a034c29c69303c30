/*
 * Integration tests that drive the pass from a finalised conceptual model to the logical model
 * through the real workbench menus, wizards, undo and the progress window. Each test starts from
 * an empty document with the pass's controllers reset. Conceptual models are built on the UI
 * thread and then finalised, which saves them to disk. Each answer call queues the replies to the
 * dialogs that the next menu call opens, in the order they appear. Results are then read back on
 * the UI thread through the atributos, relacion and entidad lookups, and the run must leave no
 * unexpected dialog behind.
 */
package zalmenix.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static zalmenix.Workbench.all;
import static zalmenix.Workbench.answer;
import static zalmenix.Workbench.click;
import static zalmenix.Workbench.last;
import static zalmenix.Workbench.menu;
import static zalmenix.Workbench.press;
import static zalmenix.Workbench.ui;
import static zalmenix.editors.ConceptualIT.documento;
import static zalmenix.editors.ConceptualIT.entidad;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorReference;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import zalmenix.Workbench;
import zalmenix.actions.AbrirProgreso;
import zalmenix.actions.ContadorLogico;
import zalmenix.actions.ControladorDeshacer;
import zalmenix.actions.ControladorProcesoCompuesto;
import zalmenix.actions.ControladorProcesoJerarquia;
import zalmenix.actions.ControladorProcesoLogico;
import zalmenix.actions.ControladorProcesoPolivalente;
import zalmenix.actions.EliminarJerarquia;
import zalmenix.actions.FinalizarAction2;
import zalmenix.actions.OpenEditorGrafico;
import zalmenix.actions.OpenFileAction;
import zalmenix.actions.OperacionDeshacer;
import zalmenix.actions.ProcesoLogico;
import zalmenix.actions.SiguienteCompuesto;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Elemento;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.ModeloTest;
import zalmenix.modelo.Relacion;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

/**
 * The pass to the logical model, step by step from the menu, with undo and the progress window.
 */
public class LogicoIT {

	/**
	 * Absolute path, so the save dialog preset by chooseFile gets the same file wherever the test
	 * runs from.
	 */
	private final File archivo = new File("target/it/logico.csr").getAbsoluteFile();

	@BeforeClass
	public static void arrancar() throws Exception {
		// The workbench starts once for the whole class, and every test shares it.
		Workbench.start();
	}

	/** A new document and a fresh pass, as Archivo > Abrir leaves them. */
	@Before
	public void nuevo() throws Exception {
		// Every controller of the pass is reset to null. Without this, a step counter, undo list
		// or half-finished pass from the previous test would carry into the next.
		Workbench.nuevo();
		ControladorProcesoCompuesto.setInstance(null);
		ControladorProcesoPolivalente.setInstance(null);
		ControladorProcesoJerarquia.setInstance(null);
		ControladorDeshacer.setInstance(null);
		ContadorLogico.setInstance(null);
		ControladorProcesoLogico.getInstance().setInstance(null);
		// Deletes the file so each finalisation writes a new one and cannot pick up a model saved
		// by an earlier test.
		archivo.delete();
	}

	/**
	 * Builds an attribute with minimum cardinality 1 and the given maximum; a maximum of "n" makes
	 * it multivalued, as with telefono below. The owner may be an entity, a relation or another
	 * element.
	 */
	static ConectorAtributo atributo(String nombre, String tipo, String max, Elemento propietario) throws Exception {
		ConectorAtributo atributo = new ConectorAtributo(nombre);
		atributo.setTipoAtributo(AdminitradorModeloConceptual.getConceptual().getTipoAtributo(tipo));
		atributo.setCard_min("1");
		atributo.setCard_max(max);
		atributo.setPropietario(propietario);
		return atributo;
	}

	/**
	 * persona (dni, the compound domicilio of calle and numero, the multivalued telefono) with the
	 * subsets alumno and docente; built in the open conceptual model and finalised.
	 */
	void modeloFinalizado() throws Exception {
		// The model is changed inside ui so that it runs on the UI thread, where the editor and
		// its diagram live.
		ui(new Workbench.Code() {
			public void run() throws Exception {
				documento().set("Una persona tiene dni, domicilio y telefonos. Alumnos y docentes son personas.");
				Diagrama diagrama = Diagrama.getInstance();
				Entidad persona = new Entidad("persona");
				diagrama.addEntidad(persona);
				persona.addIdentificador(atributo("dni", AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE, "1", persona));
				ConectorAtributo domicilio = atributo("domicilio", AdminitradorModeloConceptual.TIPOCOMPUESTO, "1", persona);
				// The owner of calle and numero is the element that domicilio.getNombreAtributo()
				// returns, not persona. After option B they must still end up on persona, as the
				// first test checks.
				atributo("calle", AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE, "1", domicilio.getNombreAtributo());
				atributo("numero", AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE, "1", domicilio.getNombreAtributo());
				atributo("telefono", AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE, "n", persona);
				for (String nombre : new String[] { "alumno", "docente" }) {
					Entidad hija = new Entidad(nombre);
					diagrama.addEntidad(hija);
					hija.addSubconjuntoDe(persona);
				}
			}
		});
		// Finalising comes last, after every element exists, since the saved file and the
		// finalised state must hold the whole model.
		finalizar(archivo);
	}

	/** Modelo Conceptual > Finalizar on the open model, saved first to this file. */
	static void finalizar(File archivo) throws Exception {
		// The file and the confirming reply are queued before the menu action, because the action
		// blocks on the save dialog and its confirmation.
		Workbench.chooseFile(archivo.getPath());
		answer(press("Aceptar"));
		menu(new FinalizarAction2());
	}

	/**
	 * Keeps the model's order, so callers can compare the result for exact order as well as for
	 * membership.
	 */
	static List<String> atributos(Elemento elemento) {
		List<String> nombres = new ArrayList<String>();
		for (ConectorAtributo atributo : elemento.getAtributos()) {
			nombres.add(atributo.getNombre());
		}
		return nombres;
	}

	/**
	 * Linear search by exact name. It returns null when no relation matches, which tests use to
	 * prove that a relation was not created.
	 */
	static Relacion relacion(String nombre) {
		for (Relacion relacion : Diagrama.getInstance().getRelaciones()) {
			if (relacion.getNombre().equals(nombre)) {
				return relacion;
			}
		}
		return null;
	}

	/** Runs the pass up to the multivalued step: option B for domicilio. */
	void pasoHastaElPolivalente() throws Exception {
		// ProcesoLogico shows a message and then the compound-attribute wizard, answered with
		// option B. The next SiguienteCompuesto, with one OK, brings the pass to the multivalued
		// attribute.
		answer(press("OK"), all(click("Opción B"), press("Finish")));
		menu(new ProcesoLogico());
		answer(press("OK"));
		menu(new SiguienteCompuesto());
	}

	/** Runs the pass up to the hierarchy: option B for domicilio, (1,n) for telefono, option B for persona. */
	void pasoHastaLaJerarquia() throws Exception {
		pasoHastaElPolivalente();
		// Two messages, then the cardinality wizard closed with Finish, which turns telefono into
		// an entity and a relation.
		answer(press("OK"), press("OK"), press("Finish"));
		menu(new SiguienteCompuesto());
		answer(press("OK"));
		menu(new SiguienteCompuesto());
		// The last step answers the hierarchy wizard with option B for persona and its subsets.
		answer(press("OK"), all(click("Opción B"), press("Finish")));
		menu(new SiguienteCompuesto());
	}

	@Test
	public void elPasajeAlModeloLogicoAvanzaUnPasoPorVezHastaElFinal() throws Exception {
		// Before any model is finalised, the pass refuses to start and shows only this message.
		answer(press("OK"));
		menu(new ProcesoLogico());
		assertTrue(last().contains("Para pasar el modelo a Lógico, antes debe finalizar el Modelo Conceptual."));

		modeloFinalizado();
		// The conceptual diagram is kept so the test can check that the logical pass swapped in a
		// different Diagrama instance.
		final Diagrama conceptual = Diagrama.getInstance();
		pasoHastaLaJerarquia();
		ui(new Workbench.Code() {
			public void run() {
				assertTrue(new File("configuration/copias/copiaConceptual").isFile());
				assertTrue(AdministradorEditors.getInstance().getGraphicalEditor() instanceof GraphicalEditorLogico);
				assertEquals(GraphicalEditorLogico.ID, Workbench.page().getActiveEditor().getEditorSite().getId());
				Diagrama logico = Diagrama.getInstance();
				assertNotSame(conceptual, logico);
				assertSame(logico, AdministradorEditors.getInstance().getGraphicalEditor().getModel());
				assertTrue(logico.isMLAN());
				assertTrue(atributos(entidad("persona")).containsAll(java.util.Arrays.asList("calle", "numero")));
				assertFalse(atributos(entidad("persona")).contains("telefono"));
				// Multivalued telefono became its own entity, joined to persona by a two-entity
				// relation.
				assertEquals(2, relacion("persona_telefono").getEntidades().size());
				assertEquals("telefono", relacion("persona_telefono").getEntidad(2).getNombre());
				assertTrue(relacion("es_un_alumno") != null && relacion("es_un_docente") != null);
				assertFalse(entidad("persona").isPadre());
				// Three undoable steps are recorded by the time the hierarchy step ends.
				assertEquals(3, ControladorDeshacer.getInstance().getListaDeshacer().size());
				assertTrue(ConceptualIT.zoomConMas(AdministradorEditors.getInstance().getGraphicalEditor().getGraphicalViewer()) > 1);
				// the wizards' parent shells, never opened, stay closed
				for (Shell shell : Workbench.window().getShell().getDisplay().getShells()) {
					// Only the main window may be visible. Any other shell left showing fails with
					// its title.
					assertTrue("window left open: " + shell.getText(), shell == Workbench.window().getShell() || !shell.isVisible());
				}
			}
		});
		// With the hierarchy already removed, the next step finds nothing to remove, and the step
		// after that ends the pass.
		answer(press("OK"));
		menu(new SiguienteCompuesto());
		assertTrue(last().contains("No hay jerarquías para eliminar."));
		answer(press("OK"));
		menu(new SiguienteCompuesto());
		assertTrue(last().contains("Finalizó el pasaje al Modelo Lógico."));
		assertTrue(ControladorProcesoLogico.getInstance().finProcesoLogico());
		assertTrue(Workbench.unexpected.toString(), Workbench.unexpected.isEmpty());
	}

	@Test
	public void cancelarLaCardinalidadDelPolivalenteLoDejaComoEstaba() throws Exception {
		modeloFinalizado();
		pasoHastaElPolivalente();
		// The cardinality wizard is cancelled after its two messages. The model must stay as it
		// was: telefono is still an attribute, and neither the relation nor the entity exists.
		answer(press("OK"), press("OK"), press("Cancel"));
		menu(new SiguienteCompuesto());
		ui(new Workbench.Code() {
			public void run() {
				assertTrue(atributos(entidad("persona")).contains("telefono"));
				assertEquals(null, relacion("persona_telefono"));
				assertEquals(null, entidad("telefono"));
			}
		});
	}

	@Test
	public void elPolivalenteDeUnaRelacionSeCancelaOPasaAUnaEntidadDeLaRelacion() throws Exception {
		ui(new Workbench.Code() {
			public void run() throws Exception {
				documento().set("El alumno cursa materias con notas, fecha y hora.");
				// An (0,n)-(0,n) relation between two entities, holding one multivalued attribute
				// and two simple ones.
				Relacion cursa = ModeloTest.relacion("cursa", FisicoIT.entidad("alumno", "legajo", "nombre"), "0", "n",
						FisicoIT.entidad("materia", "codigo", "titulo"), "0", "n");
				atributo("notas", AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE, "n", cursa);
				atributo("fecha", AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE, "1", cursa);
				atributo("hora", AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE, "1", cursa);
			}
		});
		finalizar(archivo);
		// This model has no compound attribute, so starting the pass needs only two messages and
		// no wizard.
		answer(press("OK"), press("OK"));
		menu(new ProcesoLogico());
		answer(press("OK"), press("Cancel"));
		menu(new SiguienteCompuesto());
		ui(new Workbench.Code() {
			public void run() {
				// Cancel keeps the attribute list in its original order, and no entity is made for
				// notas.
				assertEquals(java.util.Arrays.asList("notas", "fecha", "hora"), atributos(relacion("cursa")));
				assertEquals(null, entidad("notas"));
			}
		});
		// Finish moves notas out of the relation into a new entity, which joins cursa as its third
		// entity.
		answer(press("Finish"));
		menu(new SiguienteCompuesto());
		ui(new Workbench.Code() {
			public void run() {
				assertEquals(java.util.Arrays.asList("fecha", "hora"), atributos(relacion("cursa")));
				assertEquals("notas", relacion("cursa").getEntidad(3).getNombre());
			}
		});
		assertTrue(Workbench.unexpected.toString(), Workbench.unexpected.isEmpty());
	}

	@Test
	public void elAvisoDelModeloConceptualSeMuestraUnaSolaVez() throws Exception {
		modeloFinalizado();
		// The pass starts, leaving the logical editor active.
		answer(press("OK"), all(click("Opción B"), press("Finish")));
		menu(new ProcesoLogico());
		// Ver > Modelo Conceptual, a click on its tab, then its actions fetched as each selection does
		menu(new OpenEditorGrafico());
		// Exactly one reply is queued for the warning about changing the conceptual model.
		answer(press("OK"));
		final GraphicalEditor conceptual = ui(new java.util.concurrent.Callable<GraphicalEditor>() {
			public GraphicalEditor call() throws Exception {
				for (IEditorReference editor : Workbench.page().getEditorReferences()) {
					if (editor.getEditorInput().getName().equals("ModeloConceptual")) {
						Workbench.page().activate(editor.getPart(false));
						return (GraphicalEditor) editor.getPart(false);
					}
				}
				return null;
			}
		});
		ui(new Workbench.Code() {
			public void run() {
				// Four fetches of the action registry stand for four selections in the conceptual
				// editor. Since only one reply was queued, allAnswered together with an empty
				// unexpected list shows that the warning came once.
				for (int i = 0; i < 4; i++) {
					conceptual.getActionRegistry();
				}
			}
		});
		assertTrue(Workbench.allAnswered());
		assertTrue(last().contains("Las modificaciones al Modelo Conceptual deben"));
		assertTrue(Workbench.unexpected.toString(), Workbench.unexpected.isEmpty());
	}

	@Test
	public void deshacerVuelveAlModeloAnteriorYRehaceLosPasosPrevios() throws Exception {
		modeloFinalizado();
		pasoHastaLaJerarquia();
		answer(press("Sí"));
		menu(new OperacionDeshacer());
		assertTrue(last().contains("¿Desea deshacer la eliminación de la jerarquía"));
		ui(new Workbench.Code() {
			public void run() {
				assertTrue(entidad("persona").isPadre());
				assertEquals(null, relacion("es_un_alumno"));
				assertTrue(atributos(entidad("persona")).contains("calle"));
				assertEquals("telefono", relacion("persona_telefono").getEntidad(2).getNombre());
				assertEquals(3, Workbench.page().getEditorReferences().length);
				assertTrue(AdministradorEditors.getInstance().getGraphicalEditor() instanceof GraphicalEditorLogico);
				assertEquals(2, ControladorDeshacer.getInstance().getListaDeshacer().size());
			}
		});
		// the undone step runs again
		answer(all(click("Opción A"), press("Finish")));
		menu(new SiguienteCompuesto());
		ui(new Workbench.Code() {
			public void run() {
				assertFalse(entidad("persona").isPadre());
				assertTrue(atributos(entidad("persona")).contains("categoria"));
			}
		});
		assertTrue(Workbench.unexpected.toString(), Workbench.unexpected.isEmpty());
	}

	@Test
	public void losPolivalentesYLasJerarquiasSeEliminanTodosDeUnaVez() throws Exception {
		modeloFinalizado();
		answer(press("OK"), all(click("Opción B"), press("Finish")));
		menu(new ProcesoLogico());
		// These replies serve the dialogs opened by the direct call below, which runs on the UI
		// thread without the menu.
		answer(press("OK"), press("OK"), press("Finish"));
		ui(new Workbench.Code() {
			public void run() {
				new ProcesoLogico().eliminoAtributosPolivalentes();
				assertFalse(atributos(entidad("persona")).contains("telefono"));
				assertEquals("telefono", relacion("persona_telefono").getEntidad(2).getNombre());
			}
		});
		// Checks that the direct call opened every dialog queued for it.
		assertTrue("every dialog expected came", Workbench.allAnswered());
		answer(all(click("Opción B"), press("Finish")));
		// The hierarchy is removed on its own action with option B, giving one relation per
		// subset.
		menu(new EliminarJerarquia());
		ui(new Workbench.Code() {
			public void run() {
				assertFalse(entidad("persona").isPadre());
				assertTrue(relacion("es_un_alumno") != null && relacion("es_un_docente") != null);
			}
		});
	}

	@Test
	public void laVentanaDeProgresoMuestraLoQueSeEliminoYLoQueFalta() throws Exception {
		modeloFinalizado();
		answer(press("OK"), all(click("Opción B"), press("Finish")));
		menu(new ProcesoLogico());
		final List<TableItem> filas = new ArrayList<TableItem>();
		// The consumer gets the progress window's shell, checks its table, and then presses Finish
		// to close it.
		answer(all(new Consumer<Shell>() {
			public void accept(Shell shell) {
				filas(shell, filas);
				// Rows follow the order of the pass: compound first, then multivalued, then
				// hierarchy, with the element's name in column 1.
				assertEquals(3, filas.size());
				assertEquals("domicilio", filas.get(0).getText(1));
				assertEquals("telefono", filas.get(1).getText(1));
				assertEquals("persona", filas.get(2).getText(1));
				// the compound attribute is gone: its row shows the tick, the others the cross
				assertNotSame(filas.get(0).getImage(), filas.get(1).getImage());
				assertSame(filas.get(1).getImage(), filas.get(2).getImage());
			}
		}, press("Finish")));
		menu(new AbrirProgreso());
		assertTrue(Workbench.unexpected.toString(), Workbench.unexpected.isEmpty());
	}

	/**
	 * Depth-first walk that collects the rows of every Table under parent, in child order. In SWT
	 * a Table is itself a Composite, so the Table test must come first; otherwise the walk would
	 * descend into the table instead of reading its items.
	 */
	static void filas(org.eclipse.swt.widgets.Composite parent, List<TableItem> filas) {
		for (Control control : parent.getChildren()) {
			if (control instanceof Table) {
				filas.addAll(java.util.Arrays.asList(((Table) control).getItems()));
			} else if (control instanceof org.eclipse.swt.widgets.Composite) {
				filas((org.eclipse.swt.widgets.Composite) control, filas);
			}
		}
	}

	@Test
	public void unArchivoCmlSeAbreYPasaAlModeloLogico() throws Exception {
		modeloFinalizado();
		final File cml = new File("target/it/logico.cml").getAbsoluteFile();
		// The saved conceptual model is copied under a .cml name so it can be opened as that kind
		// of file.
		Files.copy(archivo.toPath(), cml.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Workbench.nuevo();
		// The path is preset for the open dialog, and the replies for the whole pass are queued,
		// because opening this file runs the pass to its end.
		Workbench.chooseFile(cml.getPath());
		answer(all(click("Opción B"), press("Finish")), press("OK"), press("OK"), press("Finish"), press("OK"),
				all(click("Opción B"), press("Finish")));
		menu(new OpenFileAction());
		ui(new Workbench.Code() {
			public void run() {
				// After the open, the pass has finished and both the multivalued relation and a
				// hierarchy relation exist.
				assertTrue(Diagrama.getInstance().isMLAN());
				assertTrue(ControladorProcesoLogico.getInstance().finProcesoLogico());
				assertTrue(relacion("persona_telefono") != null && relacion("es_un_alumno") != null);
			}
		});
		assertTrue(Workbench.unexpected.toString(), Workbench.unexpected.isEmpty());
	}
}
