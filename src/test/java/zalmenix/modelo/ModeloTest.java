/*
 * JUnit tests that drive the conceptual model through its own classes and check the results:
 * connector lists and their property-change events, a diagram read back by Java serialization, the
 * diagram's listings and name checks, the conversion of relations into physical tables, and the
 * cardinality given by a hierarchy's coverage. Before each test the shared Diagrama and
 * TablasFisicoDibujar singletons are replaced with fresh instances, so the helpers that register
 * into Diagrama.getInstance() start from an empty model. A single listener writes property names
 * into a list, which the tests compare and clear between steps.
 */
package zalmenix.modelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import zalmenix.modelo.util.AdminitradorModeloConceptual;

/**
 * The rules the conceptual model rests on, through the model's own classes.
 */
public class ModeloTest {

	/**
	 * Holds property names in arrival order; it is cleared between phases so that each assertion
	 * sees only the events of one step.
	 */
	private final List<String> eventos = new ArrayList<String>();

	private final PropertyChangeListener escucha = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			eventos.add(evt.getPropertyName());
		}
	};

	/**
	 * Each test gets new singleton instances, so entities, relations and tables made by one test
	 * are not seen by the next.
	 */
	@Before
	public void diagramaNuevo() {
		Diagrama.setInstance(new Diagrama());
		TablasFisicoDibujar.setInstance(new TablasFisicoDibujar());
	}

	/**
	 * End 1 takes e1 with min1..max1 and end 2 takes e2 with min2..max2, and the relation is
	 * registered in the current diagram, so this must run after the singletons are reset.
	 */
	public static Relacion relacion(String nombre, Entidad e1, String min1, String max1, Entidad e2, String min2, String max2) {
		Relacion relacion = new Relacion();
		relacion.setNombre(nombre);
		relacion.addEntidad(1, e1, min1, max1);
		relacion.addEntidad(2, e2, min2, max2);
		Diagrama.getInstance().addRelacion(relacion);
		return relacion;
	}

	/**
	 * The type is looked up by name in the conceptual model, and the attribute is not added to the
	 * diagram directly; the tests expect setPropietario alone to put it in the owner's attribute
	 * list.
	 */
	private ConectorAtributo atributo(String nombre, String tipo, Elemento propietario) {
		ConectorAtributo atributo = new ConectorAtributo(nombre);
		atributo.setTipoAtributo(AdminitradorModeloConceptual.getConceptual().getTipoAtributo(tipo));
		atributo.setPropietario(propietario);
		return atributo;
	}

	/**
	 * Unlike a bare new Entidad, this also registers the entity in the current diagram.
	 */
	private Entidad entidad(String nombre) {
		Entidad entidad = new Entidad(nombre);
		Diagrama.getInstance().addEntidad(entidad);
		return entidad;
	}

	@Test
	public void aConnectorJoinsTheListOfTheEndItHasAndTellsTheParts() {
		Entidad cliente = new Entidad("cliente");
		Relacion compra = new Relacion();
		cliente.addPropertyChangeListener(escucha);
		compra.addPropertyChangeListener(escucha);

		// Adding end 1 is expected to create a connector whose source is the relation and whose
		// target is the entity, firing the source event and then the target event; only the first
		// two events are compared because more may follow.
		compra.addEntidad(1, cliente, "1", "n");
		ConectorRelacion conector = compra.getConector(1);
		assertEquals(Arrays.asList(conector), compra.getSourceConnections());
		assertEquals(Arrays.asList(conector), cliente.getTargetConnections());
		assertTrue(cliente.getSourceConnections().isEmpty());
		assertEquals(Arrays.asList("Shape.SourceConn", "Shape.TargetConn"), eventos.subList(0, 2));

		// Clearing first means only disconnect's events are counted, and it must fire exactly the
		// same pair of events.
		eventos.clear();
		conector.disconnect();
		assertTrue(compra.getSourceConnections().isEmpty());
		assertTrue(cliente.getTargetConnections().isEmpty());
		assertEquals(Arrays.asList("Shape.SourceConn", "Shape.TargetConn"), eventos);

		// With both listeners removed, any events fired by reconnect must not reach the list.
		cliente.removePropertyChangeListener(escucha);
		compra.removePropertyChangeListener(escucha);
		eventos.clear();
		conector.reconnect();
		assertTrue(eventos.isEmpty());
	}

	@Test
	public void aModelReadBackBySerializationKeepsItsConnectionsAndTellsNewListeners() throws Exception {
		Entidad cliente = entidad("cliente");
		Entidad producto = entidad("producto");
		relacion("compra", cliente, "1", "n", producto, "0", "n");
		cliente.addPropertyChangeListener(escucha);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(Diagrama.getInstance());
		out.close();
		// The whole diagram is written to bytes and read back as a separate object graph, so the
		// checks below look at the copy and not the original.
		Diagrama leido = (Diagrama) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		Entidad clienteLeido = leido.getEntidades().get(0);
		assertEquals("cliente", clienteLeido.getNombre());
		assertEquals("compra", clienteLeido.getRelaciones().get(0).getNombre());
		// Clearing the list drops the events fired before this point; the read-back entity must
		// still accept a new listener and fire NodeRename when setPadre(false) is called.
		eventos.clear();
		clienteLeido.addPropertyChangeListener(escucha);
		clienteLeido.setPadre(false);
		assertEquals(Arrays.asList("NodeRename"), eventos);
	}

	@Test
	public void aDiagramListsItsEntitiesRelationsAndCompoundAttributes() {
		Entidad cliente = entidad("cliente");
		Entidad producto = entidad("producto");
		Relacion compra = relacion("compra", cliente, "1", "n", producto, "0", "n");
		ConectorAtributo domicilio = atributo("domicilio", AdminitradorModeloConceptual.TIPOCOMPUESTO, cliente);
		atributo("fecha", AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE, compra);

		assertEquals(Arrays.asList(cliente, producto), Diagrama.getInstance().getEntidades());
		assertEquals(Arrays.asList(compra), Diagrama.getInstance().getRelaciones());
		assertEquals(Arrays.asList(domicilio), cliente.getAtributos());
		assertEquals("fecha", compra.getAtributos().get(0).getNombre());
		assertEquals(Arrays.asList(compra), producto.getRelaciones());
		// The second argument is left out of the search: "producto" counts as taken when checking
		// on behalf of cliente, but not when producto is checked against itself.
		assertTrue(Diagrama.getInstance().existeNombreEntidad("producto", cliente));
		assertFalse(Diagrama.getInstance().existeNombreEntidad("producto", producto));
		// The combined list is expected in order: entities, then relations, then the object held
		// by each compound attribute.
		assertEquals(Arrays.asList(cliente, producto, compra, domicilio.getNombreAtributo()),
				Diagrama.getInstance().getEntidadesRelacionesAtCompuestos());
		assertEquals(Arrays.asList(domicilio.getNombreAtributo()), Diagrama.getInstance().getAtributosCompuestos());
		// the hooks of ObjetoCaser answer "nothing to do" for an object that holds no attribute
		assertNull(domicilio.getNombreAtributo().obtengoAtributoPolivalente(false));
		assertFalse(Diagrama.getInstance().procesaAtributoCompuesto(false));
	}

	@Test
	public void aRelationOfZeroOneWithOneNBecomesATableAndNoOtherCardinalityDoes() {
		Entidad empleado = entidad("empleado");
		Entidad oficina = entidad("oficina");
		Relacion asignado = relacion("asignado", empleado, "0", "1", oficina, "1", "n");

		// Called with oficina first and the arguments n, 1, 0, 0, no table named asignado is made.
		asignado.unoNaCeroUno(oficina, empleado, "n", "1", "0", "0");
		assertFalse(TablasFisicoDibujar.getInstance().existeNombreTabla("asignado"));

		// With empleado first and the arguments 1, n, 0, 1, a table named asignado is made whose
		// key, id_empleado, is built from the name of the entity empleado, and tables for both
		// entities exist afterwards.
		asignado.unoNaCeroUno(empleado, oficina, "1", "n", "0", "1");
		TablaFisico tabla = TablasFisicoDibujar.getInstance().buscoTabla("asignado");
		assertNotNull(tabla);
		assertEquals(Arrays.asList("id_empleado"), tabla.getIdentificadores());
		assertTrue(TablasFisicoDibujar.getInstance().existeNombreTabla("empleado"));
		assertTrue(TablasFisicoDibujar.getInstance().existeNombreTabla("oficina"));
	}

	@Test
	public void aManyToManyRelationBecomesItsOwnTableWithTheKeysOfBothEntities() {
		Entidad alumno = entidad("alumno");
		Entidad curso = entidad("curso");
		// Only alumno gets an explicit identifier; curso has none.
		alumno.addIdentificador(atributo("legajo", AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE, alumno));
		Relacion cursa = relacion("cursa", alumno, "0", "n", curso, "1", "n");

		// The relation table is expected to get its own key, id_cursa, and to carry legajo from
		// alumno and the generated id_curso from curso, while alumno's own table keeps legajo as
		// its identifier.
		cursa.armarTabla(1);
		TablaFisico tabla = TablasFisicoDibujar.getInstance().buscoTabla("cursa");
		assertEquals(Arrays.asList("id_cursa"), tabla.getIdentificadores());
		assertTrue(tabla.getCampos().containsAll(Arrays.asList("legajo", "id_curso")));
		assertEquals(Arrays.asList("legajo"), TablasFisicoDibujar.getInstance().buscoTabla("alumno").getIdentificadores());
	}

	@Test
	public void theCoverageOfAHierarchyGivesTheCardinalityOfItsCategory() {
		Entidad persona = entidad("persona");
		Entidad alumno = entidad("alumno");
		// Linking a child is expected to make persona a parent with PE coverage by default, which
		// gives the category 0..1.
		alumno.addSubconjuntoDe(persona);
		assertSame(persona, alumno.getPadre());
		assertTrue(persona.isPadre());
		assertTrue(persona.getRelacionJerarquia().getCobertura().isPE());
		assertEquals("0", persona.getCoberturaMin());
		assertEquals("1", persona.getCoberturaMax());

		// The expected strings show that total coverage gives a minimum of 1 and partial a minimum
		// of 0, while shared coverage gives a maximum of n and exclusive a maximum of 1; for
		// example, TS gives "1" + "n" = "1n".
		for (Cobertura cobertura : AdminitradorModeloConceptual.getConceptual().getCoberturas()) {
			persona.addJerarquiaComoPadre(cobertura);
			String esperado = cobertura.isTS() ? "1n" : cobertura.isTE() ? "11" : cobertura.isPS() ? "0n" : "01";
			assertEquals(cobertura.getNombre(), esperado, persona.getCoberturaMin() + persona.getCoberturaMax());
		}
	}
}
