/*
 * Drives the conceptual model's save, open, finalise and print actions inside the running
 * workbench, and checks what each one leaves on disk, in the editors and in the dialog messages.
 * Each test starts from Workbench.nuevo() with the target file deleted. It builds the shared
 * sample through ConceptualIT.modelo() and points the file dialog at a path with
 * Workbench.chooseFile before the action runs. Dialog replies are registered with answer before
 * the call that raises them, and last() reads the latest message afterwards. The saved file is a
 * Java-serialized DocumentoConceptual, which the tests read back or rewrite directly.
 */
package zalmenix.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zalmenix.Workbench.all;
import static zalmenix.Workbench.answer;
import static zalmenix.Workbench.choose;
import static zalmenix.Workbench.last;
import static zalmenix.Workbench.press;
import static zalmenix.Workbench.ui;
import static zalmenix.editors.ConceptualIT.documento;
import static zalmenix.editors.ConceptualIT.entidad;
import static zalmenix.editors.ConceptualIT.grafico;
import static zalmenix.editors.ConceptualIT.modelo;
import static zalmenix.editors.ConceptualIT.parte;
import static zalmenix.editors.ConceptualIT.texto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import zalmenix.EditorInputGraphical;
import zalmenix.Workbench;
import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.actions.FinalizarAction;
import zalmenix.actions.FinalizarAction2;
import zalmenix.actions.ImprimirAction;
import zalmenix.actions.OpenFileAction;
import zalmenix.actions.SaveActionConceptual;
import zalmenix.editors.setup.Editor;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.DocumentoConceptual;
import zalmenix.modelo.MLAN;

/**
 * Saving, opening, finalising and printing a conceptual model, through the program's menu actions
 * and its file and print dialogs.
 */
public class ArchivoIT {

	/**
	 * An absolute path, so it compares equal to the file held by the editor input and by
	 * AdministradorEditors.
	 */
	private final File archivo = new File("target/it/modelo.csr").getAbsoluteFile();

	@BeforeClass
	public static void arrancar() throws Exception {
		// Started once for the class; each test relies on nuevo() to reset the document instead of
		// restarting the workbench.
		Workbench.start();
	}

	@Before
	public void nuevo() throws Exception {
		Workbench.nuevo();
		// Without this delete, a file saved by an earlier test could satisfy the isFile and
		// read-back checks.
		archivo.delete();
	}

	private void guardar() throws Exception {
		// Runs on the UI thread because the action touches editors and may open dialogs.
		ui(new Workbench.Code() {
			public void run() {
				new SaveActionConceptual().run(null);
			}
		});
	}

	private void abrir(String ruta) throws Exception {
		// The path is set before the menu action runs, because the action's file dialog takes it
		// as its answer.
		Workbench.chooseFile(ruta);
		Workbench.menu(new OpenFileAction());
	}

	@Test
	public void guardarEscribeElModeloYElTextoEnElArchivoElegido() throws Exception {
		// With no model yet, saving is refused with a message, and OK closes it.
		answer(press("OK"));
		guardar();
		assertTrue(last().contains("Antes de guardar debe completar una especificación o crear un modelo."));

		modelo();
		Workbench.chooseFile(archivo.getPath());
		guardar();
		ui(new Workbench.Code() {
			public void run() {
				assertFalse(grafico().isDirty());
				assertFalse(texto().isDirty());
				assertEquals(archivo, ((EditorInputGraphical) grafico().getEditorInput()).getFiles());
				// The log name is derived from the saved file's name, under configuration/logs/.
				assertTrue(Diagrama.getInstance().getArchivoLog().startsWith("configuration/logs/modelo.csr"));
			}
		});
		// Reading the file back proves that both the text and the diagram were written: relation 0
		// is compra, made between cliente and producto, so its entity 1 is producto.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(archivo));
		DocumentoConceptual guardado = (DocumentoConceptual) in.readObject();
		in.close();
		assertEquals(ConceptualIT.TEXTO, guardado.getTexto());
		assertEquals("producto", guardado.getDiagrama().getRelaciones().get(0).getEntidades().get(1).getNombre());

		ui(new Workbench.Code() {
			public void run() {
				// MLAN marks the logical pass as done, after which saving the conceptual model is
				// refused.
				Diagrama.getInstance().setTipoDiagrama(new MLAN());
			}
		});
		answer(press("OK"));
		guardar();
		assertTrue(last().contains("No se pueden guardar cambios del Modelo Conceptual una vez que ha ejecutado el pasaje al Modelo Lógico."));
	}

	/** Opens the entity's Propiedades from the diagram, as its context menu does. */
	private void propiedades(final String entidad) throws Exception {
		ui(new Workbench.Code() {
			public void run() {
				Workbench.page().activate(grafico());
				grafico().getGraphicalViewer().select(parte(entidad(entidad)));
				grafico().getActionRegistry().getAction(ActionFactoryObjetoConceptual.EDITENTIDAD.getId()).run();
			}
		});
	}

	@Test
	@SuppressWarnings("unchecked")
	public void abrirDevuelveElTextoSusMarcasYElDiagrama() throws Exception {
		modelo();
		ui(new Workbench.Code() {
			public void run() {
				entidad("producto").addSubconjuntoDe(entidad("cliente"));
			}
		});
		// Replies for cliente's Propiedades wizard: Total Exclusiva in its second choice, then
		// Finish, so the subset hierarchy's kind is saved with the model.
		answer(all(choose(1, "Total Exclusiva"), press("Finish")));
		propiedades("cliente");
		Workbench.chooseFile(archivo.getPath());
		guardar();
		// Clearing the workbench first means everything checked after opening comes from the file.
		Workbench.nuevo();

		abrir(archivo.getPath());
		answer(press("Cancel"));
		propiedades("cliente");
		assertTrue(last(), last().contains("Total Exclusiva"));
		ui(new Workbench.Code() {
			public void run() throws Exception {
				assertEquals(ConceptualIT.TEXTO, documento().get());
				assertEquals(2, documento().getPositions(Editor.CATEGORIAENTIDAD).length);
				// TEXTO starts "El cliente compra", so the relation mark's offset is 11.
				assertEquals(ConceptualIT.TEXTO.indexOf("compra"), documento().getPositions(Editor.CATEGORIARELACION)[0].offset);
				assertEquals(2, Diagrama.getInstance().getEntidades().size());
				assertEquals("compra", Diagrama.getInstance().getRelaciones().get(0).getNombre());
				assertEquals(archivo, AdministradorEditors.getInstance().getArchivoAbierto());
				assertEquals(archivo, ((EditorInputGraphical) grafico().getEditorInput()).getFiles());
			}
		});

		answer(press("OK"));
		// pom.xml is not a serialized model, so opening it fails with a message.
		abrir(new File("pom.xml").getAbsolutePath());
		assertTrue(last().contains("El archivo no se pudo abrir correctamente."));
		// a model that holds an object of a class no model has is refused before it is built
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(archivo));
		DocumentoConceptual ajeno = (DocumentoConceptual) in.readObject();
		in.close();
		((List<Object>) (List<?>) ajeno.getDiagrama().getlistaOpElegida()).add(new java.util.HashMap<String, String>());
		File archivoAjeno = new File("target/it/ajeno.csr").getAbsoluteFile();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(archivoAjeno));
		out.writeObject(ajeno);
		out.close();
		answer(press("OK"));
		abrir(archivoAjeno.getPath());
		assertTrue(last().contains("El archivo no se pudo abrir correctamente."));
		ui(new Workbench.Code() {
			public void run() {
				// After the refusal there are no editors, the diagram is empty and no file is
				// recorded as open.
				assertEquals(0, Workbench.page().getEditorReferences().length);
				assertTrue(Diagrama.getInstance().getChildrenArray().isEmpty());
				assertFalse(AdministradorEditors.getInstance().isOpen());
			}
		});
	}

	@Test
	public void finalizarGuardaYCierraElModeloConceptualUnaSolaVez() throws Exception {
		answer(press("OK"));
		ui(new Workbench.Code() {
			public void run() {
				// With no model, finalising gives the same refusal as saving.
				new FinalizarAction2().run(null);
			}
		});
		assertTrue(last().contains("Antes de guardar debe completar una especificación o crear un modelo."));

		modelo();
		Workbench.chooseFile(archivo.getPath());
		// Replies are consumed in order by the dialogs raised while finalising.
		answer(press("Aceptar"), press("OK"));
		ui(new Workbench.Code() {
			public void run() {
				assertTrue(new FinalizarAction().isEnabled());
				new FinalizarAction2().run(null);
				assertTrue(archivo.isFile());
				// Once finalised, the file exists, the diagram counts as defined but not yet
				// passed, and FinalizarAction turns disabled, so the second run only reports it.
				assertTrue(Diagrama.getInstance().isMCdef());
				assertFalse(Diagrama.getInstance().isMCAN());
				assertFalse(new FinalizarAction().isEnabled());
				new FinalizarAction2().run(null);
			}
		});
		// The success message is second to last, because the repeated run adds its own message
		// after it.
		assertTrue(Workbench.messages.get(Workbench.messages.size() - 2).contains("El documento ha sido finalizado correctamente."));
		assertTrue(last().contains("El diagrama ya ha sido finalizado."));
	}

	@Test
	public void imprimirEscribeElDiagramaEnUnPdfDePocasPaginas() throws Exception {
		modelo();
		File impresiones = new File("impresiones");
		impresiones.mkdirs();
		// File names present before printing, so the new job is the one name not in this list.
		List<String> antes = Arrays.asList(impresiones.list());
		answer(press("OK"));
		Workbench.print();
		Workbench.menu(new ImprimirAction());
		assertTrue(last().contains("Se imprime el Modelo Conceptual."));

		// stubs/lpr, the printer stand-in, writes the job once GTK has sent it
		File pdf = null;
		// Polls up to 100 times, 200 ms apart (about 20 s). It stops once a new non-empty file
		// exists and no process matching stubs/lpr is still running, so the file is complete.
		for (int i = 0; i < 100 && (pdf == null || pdf.length() == 0 || !Workbench.exec("pgrep", "-f", "stubs/lpr").isEmpty()); i++) {
			Thread.sleep(200);
			for (String nombre : impresiones.list()) {
				if (!antes.contains(nombre)) {
					pdf = new File(impresiones, nombre);
				}
			}
		}
		String impreso = Workbench.exec("pdftotext", pdf.getPath(), "-");
		// pdftotext ends each page with a form feed, so the length lost by removing \f is the page
		// count.
		int paginas = impreso.length() - impreso.replace("\f", "").length();
		assertTrue(paginas + " pages", paginas >= 1 && paginas <= 4);
		assertTrue(impreso.contains("producto"));
	}
}
