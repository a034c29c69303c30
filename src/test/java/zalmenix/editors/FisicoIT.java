/*
 * Drives the pass from the logical model to the physical one through the menu actions. It checks
 * the tables written into the Modelo Físico editor and the steps written to the HTML log. Each
 * test resets the document through LogicoIT.nuevo and clears the singletons the pass keeps, then
 * builds a model in code with entidad and ModeloTest.relacion. The model is finalised and walked
 * through the logical pass to its end by pasoAlModeloLogico. Replies to PasarAFisico choose Opción
 * A or B in its wizard, and lineas turns the editor text into trimmed non-empty lines for
 * comparison.
 */
package zalmenix.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zalmenix.Workbench.all;
import static zalmenix.Workbench.answer;
import static zalmenix.Workbench.click;
import static zalmenix.Workbench.last;
import static zalmenix.Workbench.menu;
import static zalmenix.Workbench.press;
import static zalmenix.Workbench.ui;
import static zalmenix.editors.ConceptualIT.documento;
import static zalmenix.editors.LogicoIT.atributo;
import static zalmenix.modelo.ModeloTest.relacion;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.ui.IEditorReference;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import zalmenix.Workbench;
import zalmenix.actions.AbrirLOG;
import zalmenix.actions.ControladorIdentificadorExterno;
import zalmenix.actions.PasarAFisico;
import zalmenix.actions.ProcesoLogico;
import zalmenix.actions.SiguienteCompuesto;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.ConectorRelacion;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.TablasFisicoDibujar;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

/**
 * The pass to the physical model from the menu, after the logical pass, and the HTML log.
 */
public class FisicoIT {

	/**
	 * A file of its own, whose name also starts the log file's name, as checked in
	 * elLogGuardaLosPasosEnHtml.
	 */
	private final File archivo = new File("target/it/fisico.csr").getAbsoluteFile();

	@BeforeClass
	public static void arrancar() throws Exception {
		Workbench.start();
	}

	/** A new document and a fresh pass, as Archivo > Abrir leaves them. */
	@Before
	public void nuevo() throws Exception {
		// Reuses LogicoIT's reset, then clears the physical pass's singletons and the HTML writer,
		// so a pass from an earlier test leaves no state behind.
		new LogicoIT().nuevo();
		ControladorIdentificadorExterno.setInstance(null);
		TablasFisicoDibujar.setInstance(null);
		FileOutHtml.getInstance().setInicializar();
		// Deleted so that a save by an earlier test cannot stand in for this test's own.
		archivo.delete();
	}

	static Entidad entidad(String nombre, String id, String campo) throws Exception {
		// The entity joins the diagram first. An identifier attribute is added only when id is
		// given, and the plain attribute always is; with id null the entity has no identifier yet.
		Entidad entidad = new Entidad(nombre);
		Diagrama.getInstance().addEntidad(entidad);
		if (id != null) {
			entidad.addIdentificador(atributo(id, AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE, "1", entidad));
		}
		atributo(campo, AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE, "1", entidad);
		return entidad;
	}

	/**
	 * A cliente emits facturas (1-n), holds at most one tarjeta (1-1, optional on the cliente's
	 * side), buys productos (n-n) and is served by a vendedor (optional 1-n); a linea is identified
	 * by its renglon and its factura (an external identifier). Finalised, then passed to the logical
	 * model to its end.
	 */
	void modeloLogico() throws Exception {
		ui(new Workbench.Code() {
			public void run() throws Exception {
				documento().set("El cliente emite facturas de lineas, posee una tarjeta, compra productos y lo atiende un vendedor.");
				Entidad cliente = entidad("cliente", "dni", "nombre");
				Entidad factura = entidad("factura", "numero", "fecha");
				Entidad producto = entidad("producto", "codigo", "precio");
				Entidad tarjeta = entidad("tarjeta", "nro", "banco");
				Entidad vendedor = entidad("vendedor", "legajo", "zona");
				Entidad linea = entidad("linea", null, "cantidad");
				relacion("emite", cliente, "1", "n", factura, "1", "1");
				relacion("posee", cliente, "0", "1", tarjeta, "1", "1");
				relacion("compra", cliente, "0", "n", producto, "1", "n");
				relacion("atiende", vendedor, "0", "1", cliente, "1", "n");
				relacion("contiene", factura, "1", "n", linea, "1", "1");
				ConectorAtributo renglon = atributo("renglon", AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE, "1", linea);
				// linea's identifier joins renglon with the relation candidates from
				// posiblesIdentificadores, which makes it the external identifier the pass later
				// replaces.
				linea.addIdentificador("id_linea", new ArrayList<ConectorAtributo>(Arrays.asList(renglon)),
						linea.posiblesIdentificadores());
			}
		});
		pasoAlModeloLogico();
	}

	/** The open model, with no compound or multivalued attribute nor hierarchy, finalised and passed to the logical model to its end. */
	void pasoAlModeloLogico() throws Exception {
		// Order matters: the physical pass is refused until the logical pass has ended, which is
		// checked midway.
		LogicoIT.finalizar(archivo);
		answer(press("OK"), press("OK"));
		menu(new ProcesoLogico());
		answer(press("OK"));
		menu(new PasarAFisico());
		assertTrue(last().contains("Para realizar el proceso físico, debe finalizar el proceso lógico."));
		answer(press("OK"), press("OK"));
		// Three SiguienteCompuesto steps finish the logical pass, each with the replies its
		// dialogs need; the last one reports the end.
		menu(new SiguienteCompuesto());
		answer(press("OK"), press("OK"));
		menu(new SiguienteCompuesto());
		answer(press("OK"));
		menu(new SiguienteCompuesto());
		assertTrue(last().contains("Finalizó el pasaje al Modelo Lógico."));
	}

	static String tablas() throws Exception {
		// Reads the physical editor's text on the UI thread. It returns null when no editor named
		// Modelo Físico is open, as after a cancelled pass.
		return ui(new java.util.concurrent.Callable<String>() {
			public String call() {
				for (IEditorReference referencia : Workbench.page().getEditorReferences()) {
					if (referencia.getName().equals("Modelo Físico")) {
						// getEditor(false) does not restore an editor that is not yet restored,
						// and gives null for one.
						TextEditor fisico = (TextEditor) referencia.getEditor(false);
						return fisico.getDocumentProvider().getDocument(fisico.getEditorInput()).get();
					}
				}
				return null;
			}
		});
	}

	@Test
	public void elPasajeAutomaticoAlModeloFisicoArmaLasTablas() throws Exception {
		answer(press("OK"));
		menu(new PasarAFisico());
		// Before any logical pass, the menu action only reports that the logical pass must come
		// first.
		assertTrue(last().contains("Para pasar el modelo a Físico, antes debe pasar al modelo Lógico."));

		modeloLogico();
		answer(press("OK"), all(click("Opción A"), press("Finish")));
		menu(new PasarAFisico());
		// Uppercase columns are each table's identifier. factura, tarjeta and vendedor carry
		// cliente's dni, compra gets a table of its own, and linea's external identifier becomes
		// RENGLON with NUMERO.
		assertEquals(Arrays.asList("TABLAS:", "Cliente (DNI, nombre)", "Factura (NUMERO, dni, fecha)",
				"Tarjeta (DNI, nro, banco)", "Producto (CODIGO, precio)", "Compra (ID_COMPRA, dni, codigo)",
				"Vendedor (LEGAJO, dni, zona)", "Linea (RENGLON, NUMERO, id_factura, cantidad)"), lineas(tablas()));
		// The pass leaves a copy of the logical model in configuration/copias.
		assertTrue(new File("configuration/copias/copiaLogico").isFile());
		assertEquals(4, Workbench.page().getEditorReferences().length);
		answer(press("OK"));
		menu(new PasarAFisico());
		// A second pass is refused once the model is physical.
		assertTrue(last().contains("El modelo ya ha sido pasado al Modelo Físico."));
		assertTrue(Workbench.unexpected.toString(), Workbench.unexpected.isEmpty());
	}

	@Test
	public void elPasajePasoAPasoPreguntaCuantasTablas() throws Exception {
		modeloLogico();
		// Two Opción B choices, with OK replies between them: one wizard for each question the
		// step-by-step pass asks.
		answer(press("OK"), all(click("Opción B"), press("Finish")), press("OK"), press("OK"),
				all(click("Opción B"), press("Finish")));
		menu(new PasarAFisico());
		// option B of the optional 1-n relation: a table of its own instead of the key on one side
		assertTrue(lineas(tablas()).containsAll(Arrays.asList("Vendedor (LEGAJO, zona)", "Atiende (ID_ATIENDE, legajo, dni)")));
		assertTrue(Workbench.unexpected.toString(), Workbench.unexpected.isEmpty());
	}

	@Test
	public void cancelarLaEleccionDejaElModeloSinPasar() throws Exception {
		modeloLogico();
		answer(press("OK"), press("Cancel"));
		menu(new PasarAFisico());
		// Cancelling opens no physical editor and leaves the diagram logical, so the pass can run
		// again with Opción A.
		assertEquals(null, tablas());
		assertTrue(Diagrama.getInstance().isMLAN());
		answer(all(click("Opción A"), press("Finish")));
		menu(new PasarAFisico());
		assertEquals(Arrays.asList("TABLAS:", "Cliente (DNI, nombre)", "Factura (NUMERO, dni, fecha)",
				"Tarjeta (DNI, nro, banco)", "Producto (CODIGO, precio)", "Compra (ID_COMPRA, dni, codigo)",
				"Vendedor (LEGAJO, dni, zona)", "Linea (RENGLON, NUMERO, id_factura, cantidad)"), lineas(tablas()));
	}

	@Test
	public void enUnaRelacionCeroNACeroUnoLaClavePasaAlLadoDeMaximoUno() throws Exception {
		ui(new Workbench.Code() {
			public void run() throws Exception {
				documento().set("Un socio tiene un carnet.");
				// A 0-n side against a 0-1 side: the key goes to carnet, the side of at most one,
				// as Carnet (CODIGO, nro, vence) shows.
				relacion("tiene", entidad("socio", "nro", "nombre"), "0", "n", entidad("carnet", "codigo", "vence"), "0", "1");
				Entidad sede = entidad("sede", null, "ciudad");
				atributo("calle", AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE, "1", sede);
				// sede's identifier holds both its attributes and no relation, so it is not
				// external.
				sede.addIdentificador("id_sede", new ArrayList<ConectorAtributo>(sede.getAtributos()), new ArrayList<ConectorRelacion>());
			}
		});
		pasoAlModeloLogico();
		// the replacement of external identifiers leaves an identifier of two attributes as it is
		answer(press("OK"), press("Cancel"));
		menu(new PasarAFisico());
		// After cancelling, sede keeps ciudad and calle in order, showing that the external
		// identifier step left it unchanged.
		assertEquals(Arrays.asList("ciudad", "calle"), LogicoIT.atributos(ConceptualIT.entidad("sede")));
		answer(all(click("Opción A"), press("Finish")));
		menu(new PasarAFisico());
		assertEquals(Arrays.asList("TABLAS:", "Socio (NRO, nombre)", "Carnet (CODIGO, nro, vence)", "Sede (CIUDAD, CALLE)"), lineas(tablas()));
	}

	@Test
	public void elLogGuardaLosPasosEnHtml() throws Exception {
		modeloLogico();
		answer(press("OK"), all(click("Opción A"), press("Finish")));
		menu(new PasarAFisico());
		menu(new AbrirLOG());
		File archivoLog = new File(Diagrama.getInstance().getArchivoLog());
		// The log file's name is the model file's name followed by two two-digit numbers and
		// .log.html.
		assertTrue(archivoLog.getPath().matches("configuration/logs/fisico\\.csr\\d\\d_\\d\\d\\.log\\.html"));
		String log = new String(Files.readAllBytes(archivoLog.toPath()), StandardCharsets.UTF_8);
		assertTrue(log.contains("Se eliminan los identificadores externos de la entidad: LINEA"));
		assertTrue(log.contains("No se encontraron atributos compuestos para eliminar."));
		assertTrue(log.contains("Transformación de la relación compra (0,n) a (1,n):"));
		assertTrue(log.contains("<b>LINEA</b>"));
	}

	static List<String> lineas(String texto) {
		List<String> lineas = new ArrayList<String>();
		// Splitting on \n and trimming drops blank lines and indentation, so the comparisons
		// ignore the layout of the editor text.
		for (String linea : texto.split("\n")) {
			if (!linea.trim().isEmpty()) {
				lineas.add(linea.trim());
			}
		}
		return lineas;
	}
}
