/*
 * Models one relationship of the diagram, linking two or three Entidad objects through an ordered
 * list of ConectorRelacion whose cardinalities are kept as strings such as "0", "1" or "n".
 * Position numbers 1 to 3 used by the public API map to list indexes 0 to 2, and most position
 * getters return null for a missing position instead of failing. The physical-mapping methods read
 * the first two connectors, choose a case by exact string comparison of the four cardinalities,
 * and collect id and field names through tomoIds, metoIdEnTabla and metoCampoEnTablaDeRelacion.
 * They then either store a table in the shared TablasFisicoDibujar instance or hand the
 * foreign-key placement to Entidad, and many paths first show a modal dialog explaining the step.
 * The attribute-processing methods walk a copy of the attribute list; for a multivalued attribute
 * they ask the user for a cardinality, create a new Entidad and attach it as the third connector,
 * which turns a binary relation into a ternary one.
 */
package zalmenix.modelo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

import zalmenix.actions.ContadorLogico;
import zalmenix.actions.ControladorDeshacer;
import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.FileOutHtml;
import zalmenix.editors.setup.PositionText;
import zalmenix.interfaz.DeleteAtributoPolivalenteWizard;
import zalmenix.interfaz.EleccionPasajeTablas;
import zalmenix.interfaz.util.WizardConceptualDialog1;
import zalmenix.interfaz.util.WizardPolivalenteDialog;
import zalmenix.modelo.identificadores.Identificador;
import zalmenix.modelo.interfaces.ObjetoConceptual;

/**
 * Representa una relacion del diagrama.
 * 
 */
public class Relacion extends Elemento implements ObjetoConceptual {

	/**
	 * Fixed serialization version; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Lista de las entidades a las que se conecta
	 */
	private List<ConectorRelacion> conectors = new ArrayList<ConectorRelacion>(
			3);

	/**
	 * Only read and written through the overridden getter and setter below; no mapping code in
	 * this class uses it.
	 */
	private PositionText positionText;

	/**
	 * Like positionText, it is only exposed through its accessors.
	 */
	private Integer idPosition;

	/**
	 * Set by setEliminado and eliminar and read by isEliminado. Because the field is public, other
	 * code can also write it directly, bypassing those methods.
	 */
	public boolean eliminado = false;

	/**
	 * Agrega una conexion con la entidad en la posicion indicada.
	 * 
	 * @param nroEntidad
	 *            Posicion a agregar: 1 para E1, 2 para E2, 3 para E3.
	 */
	public void addEntidad(int nroEntidad, Entidad entidad, String card_min,
			String card_max) {
		// conexion entre relacion y entidad
		ConectorRelacion conectorRelacion = new ConectorRelacion(this, entidad);
		// The cardinalities are set on the connector before it is inserted, so it never sits in
		// the list without them.
		conectorRelacion.setCard_min(card_min);
		conectorRelacion.setCard_max(card_max);

		// List.add(index, element) inserts and shifts later elements right. For example, with two
		// connectors, position 3 appends at index 2, while position 1 puts the new connector first
		// and moves the old ones to positions 2 and 3. A position above size + 1 throws
		// IndexOutOfBoundsException.
		conectors.add(nroEntidad - 1, conectorRelacion);
	}

	public Point getPuntoMedio(Entidad entidad) {
		// getConectorRelacion returns null for an entity that is not connected, so asking for the
		// midpoint of such an entity throws NullPointerException here.
		return getConectorRelacion(entidad).getPuntoMedio();
	}

	/**
	 * @return el conector que une la relacion con la entidad, o null si no
	 *         esta conectada
	 */
	public ConectorRelacion getConectorRelacion(Entidad entidad) {
		// Linear scan in list order that returns the first match. When both legs target the same
		// entity, the second connector is never returned.
		Iterator<ConectorRelacion> conIterator = this.conectors.iterator();
		ConectorRelacion conectorRelacion;
		while (conIterator.hasNext()) {
			conectorRelacion = conIterator.next();
			if (conectorRelacion.getTarget().equals(entidad)) {
				return conectorRelacion;
			}
		}
		return null;
	}

	/**
	 * Cambia la entidad y las cardinalidades en la posicion indicada. Si la
	 * entidad es nula, quita la conexion de esa posicion.
	 */
	public void editEntidad(int nroEntidad, Entidad entidad, String card_min,
			String card_max) {
		// A null entity means "clear this position". Removal shifts any later connectors one
		// position to the left.
		if (entidad == null) {
			removeEntidad(nroEntidad);
			return;
		}
		// Placing a third entity on a binary relation appends a connector. Execution then
		// continues: getConector(3) finds that new connector, the target matches, so no reconnect
		// happens and the same cardinalities are simply set again.
		if (conectors.size() == 2 && nroEntidad == 3) {
			addEntidad(nroEntidad, entidad, card_min, card_max);
		}
		// Null here means the position is beyond the current size. For example, position 2 on a
		// relation with one connector is added at index 1.
		ConectorRelacion conectorRelacion = getConector(nroEntidad);
		if (conectorRelacion == null) {
			addEntidad(nroEntidad, entidad, card_min, card_max);
		} else {
			// Identifiers are only touched when the position is being pointed at a different
			// entity. Changing only the cardinalities skips this block.
			if (!entidad.equals(conectors.get(nroEntidad - 1).getTarget())) {
				// la entidad anterior deja de usar los otros conectores como
				// parte de sus identificadores
				Entidad entidadOld = (Entidad) conectors.get(nroEntidad - 1)
						.getTarget();
				// getConectors(entidadOld) is a copy without entidadOld's own connector, so the
				// loop visits the other legs of this relation that entidadOld might have used in
				// its identifiers.
				Iterator<ConectorRelacion> cr = getConectors(entidadOld)
						.iterator();
				while (cr.hasNext()) {
					ConectorRelacion conectorRelacion2 = cr.next();
					// Any identifier of the old entity that was built on one of those legs is
					// dropped, because after the reconnect the old entity no longer takes part in
					// this relation.
					if (entidadOld.isParteDeIdentificador(conectorRelacion2)) {
						entidadOld.removeIdentificador(conectorRelacion2);
					}
				}
				// The existing connector object is moved to the new entity, so it keeps its list
				// position and any other state it holds.
				conectorRelacion.reconnect(this, entidad);
			}
			// The cardinalities are updated whether or not the entity changed.
			conectorRelacion.setCard_min(card_min);
			conectorRelacion.setCard_max(card_max);
		}
	}

	/**
	 * Quita el conector de la posicion indicada.
	 * 
	 * @param nroEntidad
	 */
	private void removeEntidad(int nroEntidad) {
		// Positions beyond the list are ignored. Removing position 1 out of 3 turns the former
		// positions 2 and 3 into 1 and 2.
		if (conectors.size() >= nroEntidad) {
			conectors.remove(nroEntidad - 1);
		}
	}

	/**
	 * Devuelve la entidad conectada al lugar especificado. Puede ser nula si no
	 * hay entidad en esa posicion.
	 * 
	 * @param nroEntidad
	 */
	public Entidad getEntidad(int nroEntidad) {

		Entidad salida;
		try {
			// An index outside the list throws and is caught below, so position 0, negative
			// positions and positions past the end all return null. A null element also yields
			// null.
			if (conectors.get(nroEntidad - 1) == null) {
				salida = null;
			} else {
				// The cast assumes every connector target is an Entidad.
				salida = (Entidad) conectors.get(nroEntidad - 1).getTarget();
			}
		} catch (IndexOutOfBoundsException e) {
			salida = null;
		}

		return salida;
	}

	/**
	 * @return ArrayList de las Entidades conectadas a la relacion
	 */
	public ArrayList<Entidad> getEntidades() {
		// Builds a fresh list on each call, in connector order. If both legs point at the same
		// entity, that entity appears twice.
		Iterator<ConectorRelacion> conIterator = conectors.iterator();
		ArrayList<Entidad> entidades = new ArrayList<Entidad>();

		while (conIterator.hasNext()) {
			ConectorRelacion conectorRelacion2 = (ConectorRelacion) conIterator
					.next();
			Entidad entidadTarget = (Entidad) conectorRelacion2.getTarget();
			entidades.add(entidadTarget);
		}
		return entidades;
	}

	public void addEntidades(ArrayList<Entidad> entidades) {
		// Connectors are appended after any existing ones, in the given order, and without
		// cardinalities, so getCard_min and getCard_max return whatever ConectorRelacion starts
		// with.
		Iterator<Entidad> iterator = entidades.iterator();
		while (iterator.hasNext()) {
			Entidad entidad = (Entidad) iterator.next();
			ConectorRelacion conectorRelacion = new ConectorRelacion(this,
					entidad);
			conectors.add(conectorRelacion);
		}
	}

	@Override
	public void addListRelaciones(ArrayList<Relacion> relaciones) {
		// Appends itself to the caller's list, letting the caller collect the relations among a
		// mixed group of ObjetoConceptual.
		relaciones.add(this);
	}

	public ConectorRelacion getConector(int nroConector) {
		// Only the upper bound is checked. Position 1 maps to index 0, but position 0 or a
		// negative position reaches get with a negative index and throws.
		if (conectors.size() >= nroConector) {
			return (conectors.get(nroConector - 1));
		}
		return null;
	}

	/**
	 * Returns null when there is no connector at that position.
	 */
	public String getCard_min(int nroEntidad) {
		ConectorRelacion conectorRelacion = getConector(nroEntidad);
		if (conectorRelacion != null) {
			return conectorRelacion.getCard_min();
		}
		return null;
	}

	/**
	 * Same lookup as getCard_min, returning the maximum cardinality or null.
	 */
	public String getCard_max(int nroEntidad) {
		ConectorRelacion conectorRelacion = getConector(nroEntidad);
		if (conectorRelacion != null) {
			return conectorRelacion.getCard_max();
		}
		return null;
	}

	/**
	 * @return La lista de conexiones a entidades,
	 *         <tt>List<ConectorRelacion></tt>.
	 */
	public List<ConectorRelacion> getConectors() {
		// Returns the live list, so adding or removing through it changes this relation directly.
		return conectors;
	}

	/**
	 * @return List<ConectorRelacion> Lista de los conectores sin el conector
	 *         con la entidad pasada
	 */
	public List<ConectorRelacion> getConectors(Entidad entidad) {
		// Makes a shallow copy of the backing list; the cast requires the current list to be an
		// ArrayList.
		@SuppressWarnings("unchecked")
		ArrayList<ConectorRelacion> cr = (ArrayList<ConectorRelacion>) ((ArrayList<ConectorRelacion>) conectors)
				.clone();
		// remove(Object) drops only the first connector to this entity. For an unconnected entity,
		// getConectorRelacion gives null, nothing matches, and the full copy is returned.
		cr.remove(getConectorRelacion(entidad));
		return cr;
	}

	public void setConectors(List<ConectorRelacion> conectors) {
		// Keeps the caller's list by reference, so later changes made by either side are shared.
		this.conectors = conectors;
	}

	/**
	 * Si el conector es clave, actualiza el layout de identificador de las
	 * entidades conectadas.
	 * 
	 * @param conectorRelacion
	 */
	public void changeLayoutPuntoMedio(ConectorRelacion conectorRelacion) {

		// Only key connectors trigger the refresh, and then every connected entity relayouts its
		// identifier, because any of them may use this connector.
		if (conectorRelacion.isClave()) {
			Iterator<Entidad> enti = getEntidades().iterator();
			while (enti.hasNext()) {
				Entidad entidad = (Entidad) enti.next();
				entidad.changeLayoutIdentificador();
			}
			return;
		}
	}

	/**
	 * @return true si alguna entidad conectada usa el ConectorRelacion como
	 *         parte de un identificador
	 */
	public boolean isParteDeOtroIdentificador(ConectorRelacion conectorRelacion) {
		// Every connected entity is asked, including the connector's own target.
		Iterator<ConectorRelacion> conIterator = this.conectors.iterator();
		ConectorRelacion cr;
		while (conIterator.hasNext()) {
			cr = (ConectorRelacion) conIterator.next();
			if (((Entidad) cr.getTarget())
					.isParteDeIdentificador(conectorRelacion)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * For each connector, every connected entity (at most three) is checked and has any identifier
	 * built on that connector removed.
	 */
	@Override
	protected void removeMasPropiedades() {
		// Quita de las entidades conectadas los identificadores que usan los
		// conectores de esta relacion
		Iterator<ConectorRelacion> conec = conectors.iterator();
		while (conec.hasNext()) {
			ConectorRelacion cr = (ConectorRelacion) conec.next();
			Iterator<Entidad> iterator = getEntidades().iterator();
			while (iterator.hasNext()) {
				Entidad entidad = (Entidad) iterator.next();
				if (entidad.isParteDeIdentificador(cr)) {
					entidad.removeIdentificador(cr);
				}
			}
		}
	}

	/**
	 * @return true si es una relacion binaria
	 */
	public boolean isBinaria() {
		// Counts connector targets rather than distinct entities, so an entity related to itself
		// still counts as binary.
		if (getEntidades().size() == 2) {
			return true;
		}
		return false;
	}

	/**
	 * @return true si el primer conector distinto del de la Entidad entidad es
	 *         parte de un identificador de alguna entidad conectada.
	 */
	public boolean isRelacionConIdentificador(Entidad entidad) {
		// In a binary relation, c.get(0) is the other leg. For an entity that is not connected, it
		// is simply the first connector. An empty copy throws IndexOutOfBoundsException.
		List<ConectorRelacion> c = getConectors(entidad);
		return isParteDeOtroIdentificador(c.get(0));
	}

	/**
	 * @return the positionText
	 */
	@Override
	public PositionText getPositionText() {
		return positionText;
	}

	/**
	 * @param positionText
	 *            the positionText to set
	 */
	@Override
	public void setPositionText(PositionText positionText) {
		this.positionText = positionText;
	}

	/**
	 * @return the idPosition
	 */
	@Override
	public Integer getIdPosition() {
		return idPosition;
	}

	/**
	 * @param idPosition
	 *            the idPosition to set
	 */
	@Override
	public void setIdPosition(Integer idPosition) {
		this.idPosition = idPosition;
	}

	@Override
	public void elimino() {
		// The element's own delete runs before it is taken off the Diagrama singleton.
		delete();
		Diagrama.getInstance().removeChild(this);
	}

	@Override
	public boolean isRelacion() {
		return true;
	}

	/**
	 * Indica si es una relacion ternaria
	 * 
	 * @return boolean;
	 */
	@Override
	public boolean esTernaria() {
		// Ternary means exactly three connectors, regardless of whether the targets are distinct.
		int longitud = this.getConectors().size();
		if (longitud == 3)
			return true;
		return false;
	}

	@Override
	public void procesaIdExternos() {
		Iterator<ConectorRelacion> conectores = this.getConectors().iterator();
		while (conectores.hasNext()) {
			ConectorRelacion relacion = (ConectorRelacion) conectores.next();

		}

	}

	/**
	 * Arma la relacion en tabla
	 */
	public void armarTabla(int opc) {
		// Exactly two connectors take the binary path. Any other count goes to armarTablaTernaria,
		// which reads indexes 0 to 2 and throws with fewer than three.
		if (this.getConectors().size() == 2)
			this.armarTablaBinaria(opc);

		else
			this.armarTablaTernaria();
	}

	public String getCard_max0() {
		// getCard_max0 through getCard_min1 read indexes 0 and 1 directly and throw
		// IndexOutOfBoundsException on a relation with fewer connectors.
		return ((ConectorRelacion) this.getConectors().get(0)).getCard_max();
	}

	public String getCard_max1() {
		return ((ConectorRelacion) this.getConectors().get(1)).getCard_max();
	}

	public String getCard_min0() {
		return ((ConectorRelacion) this.getConectors().get(0)).getCard_min();
	}

	public String getCard_min1() {
		return ((ConectorRelacion) this.getConectors().get(1)).getCard_min();
	}

	public void armarTablaBinaria(int opc) {
		Entidad entidad1, entidad2;
		String card_min1, card_max1, card_min2, card_max2;

		// Only the first two connectors are read, so this path assumes a binary relation.
		entidad1 = (Entidad) ((ConectorRelacion) this.getConectors().get(0))
				.getTarget();
		entidad2 = (Entidad) ((ConectorRelacion) this.getConectors().get(1))
				.getTarget();

		card_max1 = this.getCard_max0();
		card_max2 = this.getCard_max1();
		card_min1 = this.getCard_min0();
		card_min2 = this.getCard_min1();

		// opc selects between the silent builder (1) and the step-by-step builder with dialogs
		// (2). Any other value builds nothing.
		if (opc == 1)
			this.hacerTablaOpcion1(entidad1, entidad2, card_max1, card_max2,
					card_min1, card_min2);
		else if (opc == 2)
			this.hacerTablaOpcion2(entidad1, entidad2, card_max1, card_max2,
					card_min1, card_min2);

	}

	/**
	 * The case helpers each test full cardinality patterns, so usually one builder fires. For
	 * example, (1,1)-(1,n) matches nothing in unoUnoAunoUno or variosN, then the first branch of
	 * unoUnoAunoN calls armarTablapasoIddeN(entidad1, entidad2). Note that these helpers take
	 * (max1, max2, min1, min2), not min/max pairs.
	 */
	public void hacerTablaOpcion1(Entidad entidad1, Entidad entidad2,
			String card_max1, String card_max2, String card_min1,
			String card_min2) {
		this.unoUnoAunoUno(entidad1, entidad2, card_max1, card_max2, card_min1,
				card_min2);

		// When both entities return the same name String object, the relation is treated as
		// self-referencing and a separate relation table is built.
		if (entidad1.getNombre() == entidad2.getNombre()) {// relacion de la
															// misma entidad
			this.armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
		} else {
			this.variosN(entidad1, entidad2, card_max1, card_max2, card_min1,
					card_min2);

			this.unoUnoAunoN(entidad1, entidad2, card_max1, card_max2,
					card_min1, card_min2);
		}
	}

	/**
	 * Arma las tablas de la relacion binaria con lo respondido en el wizard
	 * 
	 * @param entidad1
	 *            primera entidad de la relacion
	 * @param entidad2
	 *            segunda entidad
	 * @param card_max1
	 *            cardin. max de la primera
	 * @param card_max2
	 *            cardin. max de la segunda
	 * @param card_min1
	 *            cardin. min a la entidad 1
	 * @param card_min2
	 *            cardin. min a la entidad 2
	 */
	public void hacerTablaOpcion2(Entidad entidad1, Entidad entidad2,
			String card_max1, String card_max2, String card_min1,
			String card_min2) {
		// Same dispatch as hacerTablaOpcion1, but each chosen case also explains itself in a
		// dialog, and the ambiguous pairs are left to the user in unoUnoAunoNopc2.
		this.unoUnoAunoUno(entidad1, entidad2, card_max1, card_max2, card_min1,
				card_min2);

		if (entidad1.getNombre() == entidad2.getNombre()) {// relacion de la
															// misma entidad
			this.armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
		} else {

			// For (x,n)-(y,n), the dialog is shown and the N:N table is built. unoUnoAunoNopc2
			// still runs afterwards, but none of its patterns has two "n" maxima, so nothing more
			// happens.
			if (card_max1.compareTo("n") == 0 && card_max2.compareTo("n") == 0) {

				String card = "(" + card_min1 + "," + card_max1 + ") a ("
						+ card_min2 + "," + card_max1 + ")";
				String text = "Transformación de la relación "
						+ this.getNombre()
						+ " "
						+ card
						+ ":\n\nSe crea una tabla nueva llamada "
						+ this.getNombre()
						+ " que tiene un identificador, la combinación de atributos que constituyen las claves primarias de las entidades "
						+ entidad1.getNombre() + " y " + entidad2.getNombre()
						+ ", y los atributos de la relación.";

				// MessageDialog.openInformation is modal, so the relation table is built only
				// after the user closes the explanation.
				MessageDialog.openInformation(AdministradorEditors
						.getInstance().getGraphicalEditor().getSite()
						.getShell(), "Pasaje físico paso a paso:", text);
				this.armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
			}
			this.unoUnoAunoNopc2(entidad1, entidad2, card_max1, card_max2,
					card_min1, card_min2);

		}
	}

	/**
	 * Variant of hacerTablaOpcion2 without the N:N dialog, whose remaining cases go to
	 * unoUnoAunoNopc3 and its dialogs.
	 */
	public void hacerTablaOpcion3(Entidad entidad1, Entidad entidad2,
			String card_max1, String card_max2, String card_min1,
			String card_min2) {
		this.unoUnoAunoUno(entidad1, entidad2, card_max1, card_max2, card_min1,
				card_min2);

		if (entidad1.getNombre() == entidad2.getNombre()) {// relacion de la
															// misma entidad
			this.armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
		} else {
			if (card_max1.compareTo("n") == 0 && card_max2.compareTo("n") == 0) {
				this.armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
			}
			this.unoUnoAunoNopc3(entidad1, entidad2, card_max1, card_max2,
					card_min1, card_min2);

		}
	}

	/**
	 * Each branch fixes all four cardinality values, so at most one of them matches. Mirrored
	 * branches swap both the entities and the cardinalities, so the side with maximum 1 always
	 * reaches the builder as its first entity.
	 */
	public void unoUnoAunoN(Entidad entidad1, Entidad entidad2,
			String card_max1, String card_max2, String card_min1,
			String card_min2) {

		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("n") == 0) {
			this.armarTablapasoIddeN(entidad1, entidad2, card_min1, card_max1,
					card_min2, card_max2);
		}

		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("n") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("1") == 0) {
			this.armarTablapasoIddeN(entidad2, entidad1, card_min2, card_max2,
					card_min1, card_max1);
		}

		// (1,1)-(0,n): the same foreign-key placement as (1,1)-(1,n), with the key of the many
		// side going into the table of the one side.
		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("0") == 0 && card_max2.compareTo("n") == 0) {
			this.armarTablapasoIddeN(entidad1, entidad2, card_min1, card_max1,
					card_min2, card_max2);
		}

		if (card_min1.compareTo("0") == 0 && card_max1.compareTo("n") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("1") == 0) {
			this.armarTablapasoIddeN(entidad2, entidad1, card_min2, card_max2,
					card_min1, card_max1);
		}

		// (0,1)-(1,n) is also resolved by foreign key without asking the user, unlike in
		// unoUnoAunoNopc2.
		if (card_min1.compareTo("0") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("n") == 0) {
			this.armarTablapasoIddeN(entidad1, entidad2, card_min1, card_max1,
					card_min2, card_max2);
		}

		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("n") == 0
				&& card_min2.compareTo("0") == 0 && card_max2.compareTo("1") == 0) {
			this.armarTablapasoIddeN(entidad2, entidad1, card_min2, card_max2,
					card_min1, card_max1);
		}
		// ceroUnoAunoUno expects (min, max, min, max) order. With the (1,1) side passed first, its
		// second branch fires and calls armarTablapasoIdde1 with (the (1,1) entity, the (0,1)
		// entity).
		if (card_min1.compareTo("0") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("1") == 0) {
			this.ceroUnoAunoUno(entidad2, entidad1, card_min2, card_max2,
					card_min1, card_max1);
		}
		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("0") == 0 && card_max2.compareTo("1") == 0) {
			// Already in (1,1)-(0,1) order, so the same branch of ceroUnoAunoUno fires with the
			// entities unswapped.
			this.ceroUnoAunoUno(entidad1, entidad2, card_min1, card_max1,
					card_min2, card_max2);
		}
		if (card_min1.compareTo("0") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("0") == 0 && card_max2.compareTo("1") == 0) {
			// Optional on both sides: a separate relation table keyed by the relation.
			this.armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
		}
	}

	public void unoUnoAunoNopc2(Entidad entidad1, Entidad entidad2,
			String card_max1, String card_max2, String card_min1,
			String card_min2) {

		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("0") == 0 && card_max2.compareTo("n") == 0) {
			// The table is built before the dialog here, while in hacerTablaOpcion2's N:N case the
			// dialog comes first.
			this.armarTablapasoIddeN0(entidad1, entidad2);
			String text = "Transformación de la relación " + this.getNombre()
					+ " (1,1) a (0,n): \n\nExiste participación parcial "
					+ "del lado de muchos. El identificador de "
					+ entidad2.getNombre()
					+ " pasa como Clave foránea a la tabla de "
					+ entidad1.getNombre() + ".";
			MessageDialog.openInformation(AdministradorEditors.getInstance()
					.getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);
		}

		if (card_min1.compareTo("0") == 0 && card_max1.compareTo("n") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("1") == 0) {
			// Mirror of the previous case: entidad1 is the (0,n) side, so the entities are swapped
			// to keep the one side first.
			this.armarTablapasoIddeN0(entidad2, entidad1);
			String text = "Transformación de la relación " + this.getNombre()
					+ " (1,1) a (0,n):\n\n Existe participación parcial "
					+ "del lado de muchos. El identificador de "
					+ entidad1.getNombre()
					+ " pasa como Clave foránea a la tabla de "
					+ entidad2.getNombre() + ".";
			MessageDialog.openInformation(AdministradorEditors.getInstance()
					.getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);
		}

		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("n") == 0) {
			this.armarTablapasoIddeN(entidad1, entidad2, card_min1, card_max1,
					card_min2, card_max2);
		}

		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("n") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("1") == 0) {
			this.armarTablapasoIddeN(entidad2, entidad1, card_min2, card_max2,
					card_min1, card_max1);
		}

		if (card_min1.compareTo("0") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("1") == 0) {
			// Builds via ceroUnoAunoUno with the (1,1) entity first, then explains the step.
			this.ceroUnoAunoUno(entidad2, entidad1, card_min2, card_max2,
					card_min1, card_max1);
			String text = "Transformación de la relación "
					+ this.getNombre()
					+ " (0,1) a (1,1): \n\nCada entidad se transforma en una tabla con clave principal el identificador de la entidad "
					+ entidad1.getNombre() + ".";
			MessageDialog.openInformation(AdministradorEditors.getInstance()
					.getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);
		}

		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("0") == 0 && card_max2.compareTo("1") == 0) {
			this.ceroUnoAunoUno(entidad1, entidad2, card_min1, card_max1,
					card_min2, card_max2);
			String text = "Transformación de la relación "
					+ this.getNombre()
					+ " (0,1) a (1,1): \n\nCada entidad se transforma en una tabla con clave principal el identificador de la entidad "
					+ entidad2.getNombre() + ".";
			MessageDialog.openInformation(AdministradorEditors.getInstance()
					.getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);
		}

		if (card_min1.compareTo("0") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("0") == 0 && card_max2.compareTo("1") == 0) {
			// (0,1)-(0,1) is resolved without asking; it is not part of the choice set below.
			this.armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
			String text = "Transformación de la relación "
					+ this.getNombre()
					+ " (0,1) a (0,1): \nSe deben generar 3 tablas, creando una tabla"
					+ " que involucra a la relación entre "
					+ entidad1.getNombre()
					+ " y "
					+ entidad2.getNombre()
					+ ". Esta tabla incluye las CP de las entidades que relaciona.";
			MessageDialog.openInformation(AdministradorEditors.getInstance()
					.getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);

		}

		// These four pairs have two valid mappings, so the user picks. Option A puts the key of
		// the many or optional side into the other table; option B builds a relation table. Each
		// inner test under option A repeats one of these patterns to decide which entity goes
		// first.
		if ((card_min1.compareTo("0") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("n") == 0)
				|| (card_min1.compareTo("1") == 0
						&& card_max1.compareTo("n") == 0
						&& card_min2.compareTo("0") == 0 && card_max2
						.compareTo("1") == 0)
				|| (card_min1.compareTo("0") == 0
						&& card_max1.compareTo("1") == 0
						&& card_min2.compareTo("0") == 0 && card_max2
						.compareTo("n") == 0)
				|| (card_min1.compareTo("0") == 0
						&& card_max1.compareTo("n") == 0
						&& card_min2.compareTo("0") == 0 && card_max2
						.compareTo("1") == 0)) {

			// Both wizard arguments are empty strings; the dialog text set below carries the
			// explanation.
			EleccionPasajeTablas wizard = new EleccionPasajeTablas("", "");
			// Created with no parent shell.
			final WizardConceptualDialog1 dialog = new WizardConceptualDialog1(
					null, wizard);
			// create() runs first so the dialog's shell and title area exist when they are
			// configured below.
			dialog.create();
			dialog.setTitle("Elección de armado de tablas.");
			dialog.setMessage("Armado de tablas de la relación "
					+ this.getNombre().toUpperCase() + " entre \n las entidades "
					+ entidad1.getNombre().toUpperCase() + " y "
					+ entidad2.getNombre().toUpperCase()
					+ " de cardinalidad (" + card_min1 + "," + card_max1
					+ ") a (" + card_min2 + "," + card_max2 + ").");
			dialog.getShell().setSize(570, 360);
			// Cancelling or closing the dialog leaves these cardinality pairs without any table.
			if (dialog.open() == Window.OK) {
				if (wizard.getOpcA()) {
					if (card_min1.compareTo("0") == 0
							&& card_max1.compareTo("1") == 0
							&& card_min2.compareTo("1") == 0
							&& card_max2.compareTo("n") == 0) {
						this.armarTablapasoIddeN(entidad1, entidad2, card_min1,
								card_max1, card_min2, card_max2);
					}

					if (card_min1.compareTo("1") == 0
							&& card_max1.compareTo("n") == 0
							&& card_min2.compareTo("0") == 0
							&& card_max2.compareTo("1") == 0) {
						this.armarTablapasoIddeN(entidad2, entidad1, card_min2,
								card_max2, card_min1, card_max1);
					}
					if (card_min1.compareTo("0") == 0
							&& card_max1.compareTo("1") == 0
							&& card_min2.compareTo("0") == 0
							&& card_max2.compareTo("n") == 0) {
						this.armarTablapasoIddeN(entidad1, entidad2, card_min1,
								card_max1, card_min2, card_max2);
					}
					if (card_min1.compareTo("0") == 0
							&& card_max1.compareTo("n") == 0
							&& card_min2.compareTo("0") == 0
							&& card_max2.compareTo("1") == 0) {
						this.armarTablapasoIddeN(entidad2, entidad1, card_min2,
								card_max2, card_min1, card_max1);
					}
				}

				// Checked independently of option A, so if the wizard reports both options, both
				// mappings are built.
				if (wizard.getOpcB()) {

					this.armarTablaNaN(card_min1, card_max1, card_min2,
							card_max2);
				}
			}

		}
	}

	/**
	 * Same case split as unoUnoAunoNopc2, but here each explanation dialog opens before its
	 * builder runs, and the ambiguous pairs always get a relation table instead of a user choice.
	 */
	public void unoUnoAunoNopc3(Entidad entidad1, Entidad entidad2,
			String card_max1, String card_max2, String card_min1,
			String card_min2) {

		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("n") == 0) {
			String text = "Transformación de la relación "
					+ this.getNombre()
					+ " (1,1) a (1,N):  \n\nCada "
					+ entidad1.getNombre()
					+ " puede tener múltiples "
					+ entidad2.getNombre()
					+ ", sin embargo, cada "
					+ entidad2.getNombre()
					+ " tiene hasta "
					+ card_max1
					+ " "
					+ entidad2.getNombre()
					+ ". Entonces se puede incorporar a "
					+ entidad2.getNombre()
					+ " como un atributo más de "
					+ entidad1.getNombre()
					+ ", estableciendo de este modo el vínculo"
					+ " sin necesidad de generar otra tabla. Este atributo queda como Clave "
					+ "foránea en " + entidad1.getNombre() + ".";

			MessageDialog.openInformation(AdministradorEditors.getInstance()
					.getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);
			this.armarTablapasoIddeN(entidad1, entidad2, card_min1, card_max1,
					card_min2, card_max2);
		}

		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("n") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("1") == 0) {
			String text = "Transformación de la relación "
					+ this.getNombre()
					+ " (1,N) a (1,1): \n\nCada "
					+ entidad1.getNombre()
					+ " puede tener múltiples "
					+ entidad2.getNombre()
					+ ", sin embargo, cada "
					+ entidad2.getNombre()
					+ " tiene hasta "
					+ card_max1
					+ " "
					+ entidad2.getNombre()
					+ ". Entonces se incorpora a "
					+ entidad2.getNombre()
					+ " como un atributo más"
					+ " de "
					+ entidad1.getNombre()
					+ ", estableciendo de este modo el vínculo"
					+ " sin necesidad de generar otra tabla. Este atributo queda como Clave "
					+ "foránea en " + entidad1.getNombre() + ".";

			MessageDialog.openInformation(AdministradorEditors.getInstance()
					.getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);
			this.armarTablapasoIddeN(entidad2, entidad1, card_min2, card_max2,
					card_min1, card_max1);
		}

		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("0") == 0 && card_max2.compareTo("n") == 0) {
			String text = "Transformación de la relación " + this.getNombre()
					+ " (1,1) a (0,N): \n\nCada " + entidad1.getNombre()
					+ " puede tener múltiples " + entidad2.getNombre()
					+ ", sin embargo, cada " + entidad2.getNombre()
					+ " tiene hasta " + card_max1 + " " + entidad2.getNombre()
					+ ". Entonces se incorpora a " + entidad2.getNombre()
					+ " como un atributo más" + " de " + entidad1.getNombre()
					+ ", estableciendo de este modo el vínculo"
					+ " sin necesidad de generar otra tabla. Este atributo queda como Clave "
					+ "foránea en " + entidad1.getNombre() + ".";

			MessageDialog.openInformation(AdministradorEditors.getInstance()
					.getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);
			this.armarTablapasoIddeN(entidad1, entidad2, card_min1, card_max1,
					card_min2, card_max2);
		}

		if (card_min1.compareTo("0") == 0 && card_max1.compareTo("n") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("1") == 0) {
			String text = "Transformación de la relación " + this.getNombre()
					+ " (1,1) a (0,N): \n\nCada " + entidad1.getNombre()
					+ " puede tener múltiples " + entidad2.getNombre()
					+ ", sin embargo, cada " + entidad2.getNombre()
					+ " tiene hasta " + card_max1 + " " + entidad2.getNombre()
					+ ". Entonces se incorpora a " + entidad2.getNombre()
					+ " como un atributo más" + " de " + entidad1.getNombre()
					+ ", estableciendo de este modo el vínculo"
					+ " sin necesidad de generar otra tabla. Este atributo queda como Clave "
					+ "foránea en " + entidad1.getNombre() + ".";

			MessageDialog.openInformation(AdministradorEditors.getInstance()
					.getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);
			this.armarTablapasoIddeN(entidad2, entidad1, card_min2, card_max2,
					card_min1, card_max1);
		}

		if (card_min1.compareTo("0") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("1") == 0) {
			String text = "Transformación de la relación "
					+ this.getNombre()
					+ " (0,1) a (1,1): \n\nCada entidad se transforma en una tabla con clave principal el identificador de la entidad "
					+ entidad1.getNombre() + ".  ";

			MessageDialog.openInformation(AdministradorEditors.getInstance()
					.getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);
			this.ceroUnoAunoUno(entidad2, entidad1, card_min2, card_max2,
					card_min1, card_max1);
		}

		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("0") == 0 && card_max2.compareTo("1") == 0) {
			String text = "Transformación de la relación "
					+ this.getNombre()
					+ " (0,1) a (1,1): \n\nCada entidad se transforma en una tabla con clave principal el identificador de la entidad "
					+ entidad2.getNombre() + ".  ";

			MessageDialog.openInformation(AdministradorEditors.getInstance()
					.getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);

			this.ceroUnoAunoUno(entidad1, entidad2, card_min1, card_max1,
					card_min2, card_max2);
		}

		// Optional or mixed pairs get a relation table. (0,1)-(0,1) also matches the next test, so
		// armarTablaNaN runs twice; its existeNombreTabla check stores the relation table only
		// once.
		if ((card_min1.compareTo("0") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("n") == 0)
				|| (card_min1.compareTo("1") == 0
						&& card_max1.compareTo("n") == 0
						&& card_min2.compareTo("0") == 0 && card_max2
						.compareTo("1") == 0)
				|| (card_min1.compareTo("0") == 0
						&& card_max1.compareTo("1") == 0
						&& card_min2.compareTo("0") == 0 && card_max2
						.compareTo("1") == 0)
				|| (card_min1.compareTo("0") == 0
						&& card_max1.compareTo("1") == 0
						&& card_min2.compareTo("0") == 0 && card_max2
						.compareTo("n") == 0)
				|| (card_min1.compareTo("0") == 0
						&& card_max1.compareTo("n") == 0
						&& card_min2.compareTo("0") == 0 && card_max2
						.compareTo("1") == 0)) {

			this.armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
		}
		if (card_min1.compareTo("0") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("0") == 0 && card_max2.compareTo("1") == 0) {
			this.armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
		}

	}

	/**
	 * Only (1,1)-(1,1) triggers the merge. armarTablaNueva1a1 reads the entities from the
	 * connectors itself rather than from these parameters.
	 */
	public void unoUnoAunoUno(Entidad entidad1, Entidad entidad2,
			String card_max1, String card_max2, String card_min1,
			String card_min2) {

		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("1") == 0) {
			this.armarTablaNueva1a1();
		}
	}

	/**
	 * Same two patterns and builder as the first two cases of unoUnoAunoNopc2, without the
	 * dialogs.
	 */
	public void unoUnoACeroN(Entidad entidad1, Entidad entidad2,
			String card_max1, String card_max2, String card_min1,
			String card_min2) {
		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("0") == 0 && card_max2.compareTo("n") == 0) {
			this.armarTablapasoIddeN0(entidad1, entidad2);
		}

		if (card_min1.compareTo("0") == 0 && card_max1.compareTo("n") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("1") == 0) {
			this.armarTablapasoIddeN0(entidad2, entidad1);
		}
	}

	public void variosN(Entidad entidad1, Entidad entidad2, String card_max1,
			String card_max2, String card_min1, String card_min2) {
		// Pairs (0,1)-(0,n) and (0,n)-(0,1) pass the key of the (0,n) entity into the table of
		// the (0,1) entity.
		if ((card_min1.compareTo("0") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("0") == 0 && card_max2.compareTo("n") == 0)
				|| (card_min1.compareTo("0") == 0
						&& card_max1.compareTo("n") == 0
						&& card_min2.compareTo("0") == 0 && card_max2
						.compareTo("1") == 0)) {// 0,1-0,n y 0,n-0,1
			// A maximum of "1" on entidad1 means it is the (0,1) side, so it receives the foreign
			// key; otherwise the entities are swapped.
			if (card_max1.compareTo("1") == 0)
				this.armarTabla01a0n(entidad1, entidad2);
			else
				this.armarTabla01a0n(entidad2, entidad1);
		}

		// A maximum outside "n", "1" and "0" (for example (1,3)-(0,1)) or two "n" maxima lead to a
		// relation table. For a numeric maximum such as "3", no pattern in unoUnoAunoN matches, so
		// this is the only builder that runs.
		if ((card_max1.compareTo("n") != 0 && card_max1.compareTo("1") != 0 && card_max1
				.compareTo("0") != 0)
				|| (card_max2.compareTo("n") != 0
						&& card_max2.compareTo("1") != 0 && card_max2
							.compareTo("0") != 0)
				|| (card_max1.compareTo("n") == 0 && card_max2.compareTo("n") == 0)) {
			String card = "(" + card_min1 + "," + card_max1 + ") a ("
					+ card_min2 + "," + card_max1 + ")";
			this.armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
		}
	}

	/**
	 * Both branches pass the (0,1) side first, so armarTablaunoNaCeroUno keys the relation table
	 * by that side's ids.
	 */
	public void unoNaCeroUno(Entidad entidad1, Entidad entidad2,
			String card_max1, String card_max2, String card_min1,
			String card_min2) {
		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("n") == 0
				&& card_min2.compareTo("0") == 0 && card_max2.compareTo("1") == 0) {
			this.armarTablaunoNaCeroUno(entidad2, entidad1, card_min2,
					card_max2, card_min1, card_max1);
		}

		// The extra parentheses do not change the test: all four values must match (0,1)-(1,n).
		if (card_min1.compareTo("0") == 0
				&& (card_max1.compareTo("1") == 0 && card_min2.compareTo("1") == 0 && card_max2
						.compareTo("n") == 0)) {
			this.armarTablaunoNaCeroUno(entidad1, entidad2, card_min1,
					card_max1, card_min2, card_max2);
		}

	}

	/**
	 * Unlike the other case helpers, this one takes cardinalities in (min, max, min, max) order.
	 * Both branches call armarTablapasoIdde1 with the arguments unchanged.
	 */
	public void ceroUnoAunoUno(Entidad entidad1, Entidad entidad2,
			String card_min1, String card_max1, String card_min2,
			String card_max2) {

		if (card_min1.compareTo("0") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("1") == 0) {
			this.armarTablapasoIdde1(entidad1, entidad2);
		}

		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("0") == 0 && card_max2.compareTo("1") == 0) {
			this.armarTablapasoIdde1(entidad1, entidad2);

		}

	}

	/**
	 * Arma la tabla de una relacion ternaria, tomando como identificador los
	 * identificadores de las tres entidades.
	 */
	public void armarTablaTernaria() {
		// The three entities share one listaNombres, so an id name already taken by an earlier
		// entity is skipped for later ones.
		ArrayList<String> listaNombres = new ArrayList<String>();
		ArrayList<String> listaIds = new ArrayList<String>();
		ArrayList<String> listaCampos = new ArrayList<String>();
		TablasFisicoDibujar tab = TablasFisicoDibujar.getInstance();

		Entidad entidad1, entidad2, entidad3;

		entidad1 = (Entidad) ((ConectorRelacion) this.getConectors().get(0))
				.getTarget();
		entidad2 = (Entidad) ((ConectorRelacion) this.getConectors().get(1))
				.getTarget();
		entidad3 = (Entidad) ((ConectorRelacion) this.getConectors().get(2))
				.getTarget();
		// tomo identificadores
		this.tomoIds(entidad1, listaNombres, listaIds);
		if (listaIds.isEmpty()) {
			listaIds.add("id_" + entidad1.getNombre());
		}

		// tam records the size before entidad2 is read. If the size is unchanged, entidad2
		// contributed no new id. For example, with ids [dni] from entidad1 and no identifiers on
		// entidad2, tomoIds adds nothing (the list is non-empty and lacks "id_E2"), so "id_E2" is
		// appended here.
		int tam = listaIds.size();
		this.tomoIds(entidad2, listaNombres, listaIds);
		if (listaIds.size() == tam) {
			listaIds.add("id_" + entidad2.getNombre());
		}
		// The same size check gives entidad3 a fallback id when it adds nothing new.
		tam = listaIds.size();
		this.tomoIds(entidad3, listaNombres, listaIds);
		if (listaIds.size() == tam) {
			listaIds.add("id_" + entidad3.getNombre());
		}
		// tomo campos
		this.metoCampoEnTablaDeRelacion(listaNombres, listaCampos);
		// This text uses <br/> breaks, unlike the dialog messages, which use \n.
		String text = "Transformación de la relación ternaria "
				+ this.getNombre()
				+ ": "
				+ "<br/>Se construye una nueva tabla correspondiente a la relación y se toma como"
				+ " identificador, los identificadores de las tres entidades. <br/><br/>";

		// A table is stored under the relation's name only once; repeated calls leave the first
		// one in place.
		if (!tab.existeNombreTabla(this.getNombre())) {
			tab.guardoTabla(this.getNombre(), listaIds, listaCampos, text);

		}
	}

	public void armarTablaTernaria1(ArrayList<String> lista) {
		ArrayList<String> listaNombres = new ArrayList<String>();
		ArrayList<String> listaIds = new ArrayList<String>();
		ArrayList<String> listaCampos = new ArrayList<String>();

		// The relation's name is appended to the caller's list. The id and field lists built below
		// stay local to this method.
		lista.add(this.getNombre());

		Entidad entidad1, entidad2, entidad3;

		entidad1 = (Entidad) ((ConectorRelacion) this.getConectors().get(0))
				.getTarget();
		entidad2 = (Entidad) ((ConectorRelacion) this.getConectors().get(1))
				.getTarget();
		entidad3 = (Entidad) ((ConectorRelacion) this.getConectors().get(2))
				.getTarget();
		this.tomoIds(entidad1, listaNombres, listaIds);
		// entidad2's ids are collected into listaCampos rather than listaIds.
		this.tomoIds(entidad2, listaNombres, listaCampos);
		this.tomoIds(entidad3, listaNombres, listaIds);
		if (listaIds.isEmpty()) {
			listaIds.add("id_" + entidad1.getNombre());
			listaIds.add("id_" + entidad3.getNombre());
		}
		// tomo campos
		this.metoCampoEnTablaDeRelacion(listaNombres, listaCampos);
	}

	public void armarTablarecursiva(ArrayList<String> lista) {

	}

	public void armarTablapasoIdde1(Entidad entidad1, Entidad entidad2) {
		TablasFisicoDibujar tab = TablasFisicoDibujar.getInstance();
		ArrayList<String> listaNombres = new ArrayList<String>();
		ArrayList<String> listaIds = new ArrayList<String>();
		ArrayList<String> listaCampos = new ArrayList<String>();

		// The (0,1) side is asked to build its own table first, passing this relation's name.
		entidad2.armarTabla(this.getNombre());

		// The ids of the (0,1) side become the key of the table stored under entidad1's name.
		this.tomoIds(entidad2, listaNombres, listaIds);
		if (listaIds.isEmpty()) {
			listaIds.add("id_" + entidad2.getNombre());
		}
		// entidad1's own ids become ordinary fields. No "id_" fallback is added on this path.
		this.armarTablapasoIdde1TomoIds(entidad1, listaNombres, listaCampos);

		// The attributes of entidad1 follow its ids in the field list.
		entidad1.tomoAtributos(listaNombres, listaCampos);

		String text = "Transformación de la relación "
				+ this.getNombre()
				+ " "
				+ "(0,1) a (1,1): "
				+ "<br/>Cada entidad se transforma en una tabla con clave principal el identificador de la entidad "
				+ entidad2.getNombre() + "." + "<br/><br/>";

		// If entidad1 already has a table, only its ids are replaced through reemplazoTabla01a11,
		// and this text is not stored.
		if (!tab.existeNombreTabla(entidad1.getNombre())) {
			// crea tabla entidad 1
			tab.guardoTabla(entidad1.getNombre(), listaIds, listaCampos, text);
		} else {
			tab.reemplazoTabla01a11(entidad1.getNombre(), listaIds);
		}

	}

	/**
	 * Agrega a las listas los ids de la entidad, o el nombre del atributo
	 * polivalente del que nacio.
	 * 
	 * @param ent
	 * @param listaNombres
	 * @param listaIds
	 */
	public void armarTablapasoIdde1TomoIds(Entidad ent,
			ArrayList<String> listaNombres, ArrayList<String> listaIds) {
		// ok is true when the entity did not come from a multivalued attribute (null or empty
		// origin name). Unlike tomoIds, no "id_" fallback is added afterwards.
		Boolean ok = false;
		if (ent.getNacioDeAtrPoli() == null) {
			ok = true;
		} else if (ent.getNacioDeAtrPoli().isEmpty()) {
			ok = true;
		}
		if (ok) {
			Iterator<Identificador> ids = ent.getIdentificadores().iterator();
			while (ids.hasNext()) {
				Identificador id = (Identificador) ids.next();
				// Composite identifiers contribute each component attribute name; simple ones
				// contribute the identifier's own name.
				if (id.isIdentificadorCompuesto()) {
					Iterator<ConectorAtributo> atributos = id.getAtributos()
							.iterator();
					while (atributos.hasNext()) {
						ConectorAtributo atr = (ConectorAtributo) atributos
								.next();
						this.metoIdEnTabla(ent, listaNombres, atr, listaIds);
					}
				} else {
					this.metoIdEnTabla(ent, listaNombres, id, listaIds);
				}
			}

		} else {// nacio de un atributo polivalente
			// An entity created from a multivalued attribute contributes that attribute's name
			// instead of its identifiers, with "_" plus the entity name appended if the name is
			// already taken.
			this.metoIdNombreEnTabla(ent, listaNombres, ent.getNacioDeAtrPoli(),
					listaIds);
		}
	}

	/**
	 * Transforma el 1 a N en una tabla. Arma la tabla de entidad1 con un
	 * nuevo campo por el id de la entidadN.
	 * 
	 * @param entidad1
	 *            Entidad con cardinalidad maxima en 1
	 * @param entidadN
	 *            Entidad con cardinalidad maxima en N
	 */
	public void armarTablapasoIddeN(Entidad entidad1, Entidad entidadN,
			String min1, String max1, String min2, String max2) {
		// For example, min1 "1", max1 "1", min2 "1", max2 "n" gives "(1,1) a (1,n)" for the
		// explanation.
		String cardinalidad = "(" + min1 + "," + max1 + ") a (" + min2 + ","
				+ max2 + ")";
		FileOutHtml.getInstance();
		// The many side builds its own table before its id is passed into entidad1's table.
		entidadN.armarTabla(this.getNombre());
		String text = "Transformación de la relación "
				+ this.getNombre()
				+ " "
				+ cardinalidad
				+ ":"
				+ "<br/>Cada "
				+ entidad1.getNombre()
				+ " puede tener múltiples "
				+ entidadN.getNombre()
				+ ", sin embargo,"
				+ "cada "
				+ entidadN.getNombre()
				+ " tiene hasta "
				+ max1
				+ " "
				+ entidadN.getNombre()
				+ ". Entonces se puede incorporar a "
				+ entidadN.getNombre()
				+ " como un atributo más del "
				+ entidad1.getNombre()
				+ ", estableciendo de este modo el vínculo"
				+ " sin necesidad de generar otra tabla. Este atributo queda como Clave "
				+ "foránea en " + entidad1.getNombre() + "." + "<br/><br/>";

		// The actual foreign-key placement and the storing of the text are done by
		// entidad1.armarTablaConIddeN.
		entidad1.armarTablaConIddeN(entidadN, text, this.getNombre());

	}

	/**
	 * Transforma de 1 a N con participacion parcial de los muchos en una
	 * tabla: el id de entidadN pasa como clave foranea a la tabla de entidad1.
	 * 
	 * @param entidad1
	 *            Entidad con cardinalidad maxima en 1
	 * @param entidadN
	 *            Entidad con cardinalidad maxima en N
	 */
	public void armarTablapasoIddeN0(Entidad entidad1, Entidad entidadN) {

		// Same sequence as armarTablapasoIddeN, with a fixed "(1,1) a (0,n)" text.
		entidadN.armarTabla(this.getNombre());
		String text = "Transformación de la relación "
				+ this.getNombre()
				+ " "
				+ "(1,1) a (0,n): "
				+ "Existe participación parcial "
				+ "del lado de muchos. El identificador de "
				+ entidadN.getNombre()
				+ " pasa como Clave foránea (atributo o grupo de "
				+ "atributos que en otra tabla son Clave Primarias) a la tabla de "
				+ entidad1.getNombre() + ".";

		entidad1.armarTablaConIddeN(entidadN, text, this.getNombre());

	}

	public void armarTabla01a0n(Entidad entidad1, Entidad entidadN) {

		// Same sequence again, used by variosN for (0,1)-(0,n) pairs, with the (0,1) side
		// receiving the key.
		entidadN.armarTabla(this.getNombre());
		String text = "Transformación de la relación "
				+ this.getNombre()
				+ " "
				+ "(0,1) a (0,n): "
				+ "Existe participación parcial "
				+ "de ambos lados. El identificador de "
				+ entidadN.getNombre()
				+ " pasa como Clave foránea a la tabla de "
				+ entidad1.getNombre() + "." + "<br/><br/>";

		entidad1.armarTablaConIddeN(entidadN, text, this.getNombre());

	}

	/**
	 * @param ent
	 *            Entidad a la que tomar los id
	 * @return ArrayList<String> Lista con nombres de los atributos que son id
	 *         de esa entidad ent
	 */
	public ArrayList<String> juntoIds(Entidad ent) {
		// Flattens all identifiers into names without removing duplicates: composite ones give
		// their components, simple ones their own name.
		ArrayList<String> lista = new ArrayList<String>();
		Iterator<Identificador> identificadoresEnt = ent.getIdentificadores()
				.iterator();
		while (identificadoresEnt.hasNext()) {
			Identificador id = (Identificador) identificadoresEnt.next();
			if (id.isIdentificadorCompuesto()) {
				Iterator<ConectorAtributo> atributos = id.getAtributos()
						.iterator();
				while (atributos.hasNext()) {
					ConectorAtributo atr = (ConectorAtributo) atributos.next();
					lista.add(atr.getNombre());
				}
			} else {
				lista.add(id.getNombre());
			}
		}
		return lista;
	}

	/**
	 * @param ent1
	 *            Entidad relacionada sin N
	 * @param ent2
	 *            Entidad relacionada con N
	 * @return true si el ultimo id revisado de ent1 no esta entre los ids de
	 *         ent2.
	 */
	public boolean teniaIdExterno(Entidad ent1, Entidad ent2) {
		// ok is overwritten for every id name, so only the last one counts. For example, ent1 ids
		// [a, b] and ent2 ids [a] give false then true, so the result is true. With no
		// identifiers, the result is false.
		boolean ok = false;
		ArrayList<String> listaNombres = this.juntoIds(ent2);
		Iterator<Identificador> identificadoresEnt = ent1.getIdentificadores()
				.iterator();
		while (identificadoresEnt.hasNext()) {
			Identificador id = (Identificador) identificadoresEnt.next();
			if (id.isIdentificadorCompuesto()) {
				Iterator<ConectorAtributo> atributos = id.getAtributos()
						.iterator();
				while (atributos.hasNext()) {
					ConectorAtributo atr = (ConectorAtributo) atributos.next();
					ok = comprueboNombre(listaNombres, atr.getNombre());

				}
			} else {
				ok = comprueboNombre(listaNombres, id.getNombre());
			}
		}
		return ok;
	}

	public boolean comprueboNombre(ArrayList<String> listaNombres, String nombre) {
		// Inverted membership test: true means the name is not in the list.
		if (listaNombres.contains(nombre)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Merges both entities into one table stored under entidad1's name. entidad1's ids form the
	 * key; entidad2's ids, the attributes of both entities and the relation's attributes become
	 * fields.
	 */
	public void armarTablaNueva1a1() {
		ArrayList<String> listaNombres = new ArrayList<String>();
		ArrayList<String> listaIds = new ArrayList<String>();
		ArrayList<String> listaCampos = new ArrayList<String>();
		TablasFisicoDibujar tab = TablasFisicoDibujar.getInstance();
		Entidad entidad1, entidad2;
		String nombreTabla, text;

		entidad1 = getEntidad0();
		entidad2 = getEntidad1();
		nombreTabla = entidad2.getNombre();
		ArrayList<String> lista = new ArrayList<String>();
		ArrayList<String> listaNuevosAtributos = new ArrayList<String>();
		ArrayList<String> listaNuevosIds = new ArrayList<String>();
		// tomo id de la entidad 1
		this.tomoIds(entidad1, listaNombres, listaIds);
		if (listaIds.isEmpty())
			listaIds.add("id_" + entidad1.getNombre());

		this.tomoIds(entidad2, listaNombres, listaCampos);
		// agrego todos los campos simples de las entidades
		entidad1.tomoAtributos(listaNombres, listaCampos);
		// Both entities share listaNombres, so each name decides its place only once.
		entidad2.tomoAtributos(listaNombres, listaCampos);
		this.metoCampoEnTablaDeRelacion(listaNombres, listaCampos);

		text = "Transformación de la relación " + this.getNombre() + " "
				+ "(1,1) a (1,1): " + "las dos entidades "
				+ "participan con cardinalidad máxima y mínima igual a uno."
				+ "Las entidades " + entidad1.getNombre() + " y "
				+ entidad2.getNombre()
				+ " se transforman en una sola tabla. Se "
				+ "toma el identificador de una de las dos entidades como identificador de la tabla.";

		String nom = entidad1.getNombre();
		// If a table with entidad1's name already exists, it is kept and this merged table is not
		// stored.
		if (!tab.existeNombreTabla(nom)) {
			tab.guardoTabla(nom, listaIds, listaCampos, text);

		}
		// entidad2's name is registered with the shared TablasFisicoDibujar after the merge,
		// although no table is stored under that name here.
		tab.guardoNombreTabla(entidad2.getNombre());
	}

	public Entidad getEntidad0() {
		// getEntidad0 and getEntidad1 read indexes 0 and 1 directly and throw on a relation with
		// fewer connectors.
		return (Entidad) ((ConectorRelacion) this.getConectors().get(0))
				.getTarget();
	}

	public Entidad getEntidad1() {
		return (Entidad) ((ConectorRelacion) this.getConectors().get(1))
				.getTarget();
	}

	/**
	 * Agrega a la lista de nombres y a la lista de ids los ids de la entidad
	 * @param ent
	 * @param listaNombres
	 * @param listaIds
	 */
	public void tomoIds(Entidad ent, ArrayList<String> listaNombres,
			ArrayList<String> listaIds) {
		// Same collection as armarTablapasoIdde1TomoIds, followed by a fallback that looks at the
		// whole list, not just what this call added.
		Boolean ok = false;
		if (ent.getNacioDeAtrPoli() == null) {
			ok = true;
		} else if (ent.getNacioDeAtrPoli().isEmpty()) {
			ok = true;
		}
		if (ok) {
			Iterator<Identificador> ids = ent.getIdentificadores().iterator();
			while (ids.hasNext()) {
				Identificador id = (Identificador) ids.next();
				if (id.isIdentificadorCompuesto()) {
					Iterator<ConectorAtributo> atributos = id.getAtributos()
							.iterator();
					while (atributos.hasNext()) {
						ConectorAtributo atr = (ConectorAtributo) atributos
								.next();
						this.metoIdEnTabla(ent, listaNombres, atr, listaIds);
					}
				} else {
					this.metoIdEnTabla(ent, listaNombres, id, listaIds);
				}
			}

		} else {// nacio de un atributo polivalente
			this.metoIdNombreEnTabla(ent, listaNombres, ent.getNacioDeAtrPoli(),
					listaIds);

		}
		// With nothing collected at all, "id_E" is added. If the list already holds "id_E",
		// "id_E_R" is added instead. For example, in a self relation Persona via Tiene with no
		// identifiers, the first call adds "id_Persona" and the second adds "id_Persona_Tiene".
		if (listaIds.isEmpty()) {
			listaIds.add("id_" + ent.getNombre());
		} else if (listaIds.contains("id_" + ent.getNombre())) {
			listaIds.add("id_" + ent.getNombre() + "_" + this.getNombre());
		}
	}

	public void metoIdEnTabla(Entidad ent, ArrayList<String> listaNombres,
			ConectorAtributo atr, ArrayList<String> listaIds) {
		// A name already in listaNombres is dropped without a suffix, unlike metoIdNombreEnTabla.
		// Recording it in listaNombres blocks later duplicates.
		if (!listaNombres.contains(atr.getNombre())) {
			listaIds.add(atr.getNombre());
			listaNombres.add(atr.getNombre());
		}
	}

	public void metoIdNombreEnTabla(Entidad ent,
			ArrayList<String> listaNombres, String atr,
			ArrayList<String> listaIds) {
		// On a clash, the name is made unique by appending "_" and the entity name, for example
		// "telefono_Cliente".
		if (!listaNombres.contains(atr)) {
			listaIds.add(atr);
			listaNombres.add(atr);
		} else {
			listaIds.add(atr + "_" + ent.getNombre());
			listaNombres.add(atr + "_" + ent.getNombre());
		}
	}

	public void metoIdEnTabla(Entidad ent, ArrayList<String> listaNombres,
			Identificador atr, ArrayList<String> listaIds) {
		// Same rule as the ConectorAtributo overload, applied to a simple identifier's own name.
		if (!listaNombres.contains(atr.getNombre())) {
			listaIds.add(atr.getNombre());
			listaNombres.add(atr.getNombre());
		}
	}

	public void metoCampoEnTablaDeRelacion(ArrayList<String> listaNombres,
			ArrayList<String> listaCampos) {
		Iterator<ConectorAtributo> atributos = getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo con = (ConectorAtributo) atributos.next();
			// Identifier attributes of the relation are excluded; only plain attributes become
			// fields.
			if (!con.isIdentificadorSimple() && !con.isIdentificadorCompuesto()) {
				// A name already used for an id gets "_" plus the relation name. The field name is
				// not added to listaNombres, so two equal field names are both kept.
				if (!listaNombres.contains(con.getNombre()))
					listaCampos.add(con.getNombre());
				else {
					listaCampos.add(con.getNombre() + "_" + getNombre());
				}
			}
		}
	}

	/**
	 * Agrega a la lista de campos los atributos de la entidad que no son
	 * identificadores.
	 * 
	 * @param ent
	 * @param listaCampos
	 */
	public void tomoCampos(Entidad ent, ArrayList<String> listaCampos) {
		// Unlike metoCampoEnTablaDeRelacion, no name check or suffix is applied here.
		Iterator<ConectorAtributo> atributos = ent.getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo con = (ConectorAtributo) atributos.next();
			if (!con.isIdentificadorSimple() && !con.isIdentificadorCompuesto()) {
				listaCampos.add(con.getNombre());
			}
		}
	}

	public void armarTablaNaN(String min1, String max1, String min2, String max2) {
		ArrayList<String> listaNombres = new ArrayList<String>();
		ArrayList<String> listaIds = new ArrayList<String>();
		ArrayList<String> listaCampos = new ArrayList<String>();
		TablasFisicoDibujar tab = TablasFisicoDibujar.getInstance();
		Entidad entidad1, entidad2;
		String card, text;
		entidad1 = getEntidad0();
		entidad2 = getEntidad1();

		// Both entities build their own tables before the relation table is assembled.
		entidad1.armarTabla(this.getNombre());
		entidad2.armarTabla(this.getNombre());

		// Both entities' ids go into listaCampos here, so the key of the relation table is only
		// "id_" plus the relation name, added below.
		this.tomoIds(entidad1, listaNombres, listaCampos);
		if (listaCampos.isEmpty()) {
			listaIds.add("id_" + entidad1.getNombre());
		}
		this.tomoIds(entidad2, listaNombres, listaCampos);
		// A single field after both calls means entidad2 added nothing. For example, [dni] from
		// entidad1 and no new id from entidad2 results in "id_E2" being appended.
		if (listaCampos.size() == 1) {
			listaCampos.add("id_" + entidad2.getNombre());
		}
		this.metoCampoEnTablaDeRelacion(listaNombres, listaCampos);

		// The surrogate key is added last, after any entries placed in listaIds above.
		listaIds.add("id_" + this.getNombre());
		card = "(" + min1 + "," + max1 + ") a (" + min2 + "," + max2 + ")";
		text = "Transformación de la relación " + this.getNombre() + " " + card
				+ ":" + "<br/>Se crea una tabla nueva llamada "
				+ this.getNombre()
				+ " que tiene un identificador,"
				+ " la combinación de atributos que constituyen las claves "
				+ "primarias tanto de E1 como de E2, y los atributos de la relación.<br/>"
				+ "<br/>";

		// Stored only if no table named after the relation exists yet.
		if (!tab.existeNombreTabla(this.getNombre())) {
			tab.guardoTabla(this.getNombre(), listaIds, listaCampos, text);
		}

	}

	public void armarTablaunoNaCeroUno(Entidad entidad1, Entidad entidad2,
			String min1, String max1, String min2, String max2) {
		ArrayList<String> listaNombres = new ArrayList<String>();
		ArrayList<String> listaIds = new ArrayList<String>();
		ArrayList<String> listaCampos = new ArrayList<String>();
		TablasFisicoDibujar tab = TablasFisicoDibujar.getInstance();
		String card, text;

		// Both entities build their own tables first. The (0,1) side, passed first by
		// unoNaCeroUno, supplies the key, and the other side's ids become fields.
		entidad1.armarTabla(this.getNombre());
		entidad2.armarTabla(this.getNombre());
		this.tomoIds(entidad1, listaNombres, listaIds);
		if (listaIds.isEmpty())
			listaIds.add("id_" + entidad1.getNombre());

		this.tomoIds(entidad2, listaNombres, listaCampos);
		this.metoCampoEnTablaDeRelacion(listaNombres, listaCampos);

		card = "(" + min1 + "," + max1 + ") a (" + min2 + "," + max2 + ")";
		text = "Transformación de la relación "
				+ this.getNombre()
				+ " "
				+ card
				+ ":"
				+ "<br/><br/>La relación se convierte en tabla, conformada por el id "
				+ "de la relacion del lado de (0,1) como CP de cada una de las entidades que relaciona. ";
		if (!tab.existeNombreTabla(this.getNombre()))
			tab.guardoTabla(this.getNombre(), listaIds, listaCampos, text);
	}

	public void dibujoTablaLog(ArrayList<String> listaIds,
			ArrayList<String> listaCampos) {
		// Builds one HTML fragment: the table header, underlined upper-case ids, comma-separated
		// fields, a closing tag and spacing, then prints it indented with non-breaking spaces.
		FileOutHtml arch = FileOutHtml.getInstance();
		String tablaLog = "";

		tablaLog += arch.addTablaLog(this.getNombre());
		tablaLog += dibujoIdsLog(listaIds, arch);
		tablaLog += dibujoCamposLog(listaCampos, arch);
		tablaLog += arch.cierroTablaLog();
		tablaLog += arch.addEspacioFLog();

		arch.imprimirLogFisicoTablas(
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
						+ tablaLog);
	}

	public String dibujoIdsLog(ArrayList<String> listaIds, FileOutHtml arch) {
		String log = "";
		Iterator<?> ids = listaIds.iterator();
		// The first id has no leading comma. For example, [dni, cod] gives "<u>DNI</u>" and then
		// ", <u>COD</u>", each passed through addIdentificadorFisico.
		if (ids.hasNext()) {
			String id = (String) ids.next();
			log += arch.addIdentificadorFisico("<u>" + id.toUpperCase()
					+ "</u>");
		}
		while (ids.hasNext()) {
			String id = (String) ids.next();
			log += arch.addIdentificadorFisico(", <u>" + id.toUpperCase()
					+ "</u>");
		}
		return log;
	}

	public String dibujoCamposLog(ArrayList<String> listaCampos, FileOutHtml arch) {
		String log = "";
		Iterator<String> atributos = listaCampos.iterator();
		// Every field is prefixed with ", " because ids come before the fields in the output. An
		// empty list gives an empty string.
		while (atributos.hasNext()) {
			String atr = (String) atributos.next();
			log += (", " + atr);
		}
		return log;
	}

	/*
	 * ******************************************************************
	 * ATRIBUTOS COMPUESTOS
	 * *******************************************************
	 */
	@Override
	public ConectorAtributo dameAtrCompuesto() {
		// Returns a new placeholder ConectorAtributo when there is no composite attribute, so
		// callers never receive null. Otherwise the first composite attribute in list order is
		// returned.
		ConectorAtributo con = new ConectorAtributo("");
		boolean ok = false;
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) this
				.getAtributos().clone()).iterator();

		while (atributos.hasNext() && !ok) {
			ConectorAtributo atributo = (ConectorAtributo) atributos.next();
			if (atributo.isAtributoCompuesto()) {
				con = atributo;
				ok = true;
			}
		}
		return con;

	}

	/*
	 * ******************************************************************
	 * POLIVALENTES
	 * **********************************************************
	 */
	@Override
	public ConectorAtributo damePolivalente() {
		// Same search for multivalued attributes, also returning a placeholder rather than null
		// when none is found.
		boolean ok = false;
		ConectorAtributo con = new ConectorAtributo("");
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) this
				.getAtributos().clone()).iterator();
		while (atributos.hasNext() && !ok) {
			ConectorAtributo atributo = (ConectorAtributo) atributos.next();
			if (atributo.isPolivaliente()) {
				ok = true;
				con = atributo;
			}
		}
		return con;
	}

	/*
	 * A nivel lógico deben eliminarse los atributos compuestos, dejándose
	 * únicamente los simples, quienes son parte de los compuestos, siendo
	 * atributos de las tablas.
	 */
	@Override
	public boolean procesaAtributoCompuesto(boolean huboCambio) {

		// A copy is iterated so that any change the conversion makes to the attribute list does
		// not disturb the loop.
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) this
				.getAtributos().clone()).iterator();
		FileOutHtml logh = FileOutHtml.getInstance();
		while (atributos.hasNext()) {
			ConectorAtributo atributo = (ConectorAtributo) atributos.next();
			if (atributo.isAtributoCompuesto()) {
				// Each composite attribute is counted in ContadorLogico under its own name and its
				// owner's name before it is converted.
				ContadorLogico.getInstance().eliminoCompuesto(
						atributo.getNombre(), atributo.getSource().getNombre());
				atributo.convertirAtributoCompuestoDeRelacion();
				logh.espacioC();
				// The incoming flag is returned unchanged unless something was converted. A caller
				// can chain several passes and learn whether any of them changed the model.
				huboCambio = true;
				String msj = "<b>Se deshizo la operación de eliminar el atributo compuesto"
						+ atributo.getNombre().toUpperCase() + ".</b>";
				// Each conversion registers an undo message, a confirmation question and the owner
				// kind "R" with the ControladorDeshacer singleton.
				ControladorDeshacer.getInstance().agregarMsj(msj);
				String msj1 = "¿Desea deshacer la eliminación del atributo \n compuesto "
						+ atributo.getNombre().toUpperCase() + "?";
				ControladorDeshacer.getInstance().agregarMsjDeshacer(msj1);
				ControladorDeshacer.getInstance().setEntidadORelacion("R");
			}
		}
		return huboCambio;
	}

	@Override
	public ConectorAtributo obtengoAtributoCompuesto(boolean ok) {
		// Unlike dameAtrCompuesto, this returns null when there is no composite attribute.
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) this
				.getAtributos().clone()).iterator();
		boolean encontro = false;
		ConectorAtributo con = null;
		while (atributos.hasNext() && !encontro) {
			ConectorAtributo atributo = (ConectorAtributo) atributos.next();
			if (atributo.isAtributoCompuesto()) {
				con = atributo;
				encontro = true;
				ok = true;
			}
		}
		return con;
	}

	@Override
	public boolean tieneAtrCompuesto() {
		// Scans the whole copy without stopping early; the result only reports whether at least
		// one composite attribute exists.
		boolean ok = false;
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) this
				.getAtributos().clone()).iterator();
		while (atributos.hasNext()) {
			ConectorAtributo atributo = (ConectorAtributo) atributos.next();
			if (atributo.isAtributoCompuesto())
				ok = true;
		}
		return ok;
	}

	@Override
	public boolean tienePolivalente() {
		// Same full scan, for multivalued attributes.
		boolean ok = false;
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) this
				.getAtributos().clone()).iterator();
		while (atributos.hasNext()) {
			ConectorAtributo atributo = (ConectorAtributo) atributos.next();
			if (atributo.isPolivaliente())
				ok = true;
		}
		return ok;
	}

	@Override
	public void setEliminado(boolean el) {
		eliminado = el;
	}

	@Override
	public void eliminar() {
		eliminado = true;
	}

	public boolean isEliminado() {
		return eliminado;
	}

	@Override
	public boolean procesaAtributoPolivalente(boolean huboCambio) {
		// A copy is iterated because deleting the attribute takes it out of the list.
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) this.getAtributos().clone()).iterator();
		while (atributos.hasNext()) {
			ConectorAtributo atributo = (ConectorAtributo) atributos.next();
			if (atributo.isPolivaliente()) {
				// The attribute is counted before the dialog opens, so it is counted even if the
				// user cancels.
				ContadorLogico.getInstance().eliminoPolivalente(
						atributo.getNombre(), atributo.getSource().getNombre());
				// 1-. obtengo las entidades conectadas
				Entidad target = (Entidad) ((ConectorRelacion) getConectors()
						.get(0)).getTarget();
				Entidad target1 = (Entidad) ((ConectorRelacion) getConectors()
						.get(1)).getTarget();
				// The wizard dialog gets a fresh top-level Shell as its parent.
				Shell shell = new Shell();
				String card = "";
				final DeleteAtributoPolivalenteWizard wizard = (new DeleteAtributoPolivalenteWizard(
						"Elimina atributo polivalente"));
				final WizardPolivalenteDialog dialog = new WizardPolivalenteDialog(
						shell, wizard);
				// The wizard receives this relation before the dialog is created.
				wizard.setVariable(this);
				dialog.create();
				// Fixed pixel size and screen position for the cardinality dialog.
				dialog.getShell().setSize(470, 350);
				dialog.getShell().setLocation(445, 230);
				dialog.setTitle("Eliminar atributo polivalente");

				dialog.setMessage("Se va a eliminar el atributo polivalente "
						+ atributo.getNombre().toUpperCase()
						+ ". Ingrese la cardinalidad mínima.");
				// A cancelled dialog leaves the attribute as it is, and nothing is built.
				if (dialog.open() == Window.OK) {
					card = wizard.getCard_min();
				} else {
					continue;
				}
				// 2-. agrego una nueva entidad con nombre igual al atributo
				// polivalente
				String nomAtributoPol = atributo.getNombreAtributo().getNombre();
				// The new entity is named after the attribute and added to the diagram before it
				// gets its identifier and its connector.
				Entidad entidadNueva = new Entidad(nomAtributoPol);
				Diagrama.getInstance().addChild(entidadNueva);
				// 3-. Al ser la nueva entidad creada a raiz de un polivalente,
				// no tiene identificador. Se le agrega un id simple con
				// nombre "id"
				ArrayList<ConectorAtributo> atributosC = new ArrayList<ConectorAtributo>();
				// crearIdSimple fills atributosC, which then becomes the new entity's identifier
				// "id", with no relation connectors involved.
				atributo.crearIdSimple(atributosC, entidadNueva,
						nomAtributoPol);
				ArrayList<ConectorRelacion> conectorRel = new ArrayList<ConectorRelacion>();
				entidadNueva.addIdentificador("id", atributosC, conectorRel);
				// Parses the wizard answer as "min-max". Examples: "-" gives (1,n), "2" gives
				// (2,n), "-5" gives (1,5) and "0-n" gives (0,n).
				String[] arre = card.split("-");
				String min = "";
				String max = "";
				if (card.equals("-")) { // entonces minimo (1, n)
					min = "1";
					max = "n";

				} else {
					if (arre.length == 1) {
						min = arre[0];// sin maximo: se toma n
						max = "n";
					} else {
						if (arre[0].isEmpty()) {
							min = "1";// sin minimo: se toma 1
							max = arre[1].toLowerCase();
						} else {
							min = arre[0];
							max = arre[1].toLowerCase();
						}
					}
				}
				// The chosen cardinalities are recorded for undo before the relation changes.
				ControladorDeshacer.getInstance().agregarCardMinElegida(min);
				ControladorDeshacer.getInstance().agregarCardMaxElegida(max);
				// Position 3 maps to index 2. On a binary relation, this appends and makes it
				// ternary. A second multivalued attribute in the same pass would be inserted at
				// index 2 as well, moving the earlier new entity to the fourth position.
				this.addEntidad(3, entidadNueva, min, max);
				// The attribute is deleted and removed from the diagram only after its replacement
				// entity is connected.
				atributo.delete();
				Diagrama.getInstance().removeChild(atributo);

				String msj = "Se deshizo la operación de eliminar el atributo polivalente "
						+ atributo.getNombre().toUpperCase() + ".";
				ControladorDeshacer.getInstance().agregarMsj(msj);
				String msj1 = "¿Desea deshacer la eliminación del atributo \n polivalente "
						+ atributo.getNombre().toUpperCase() + "?";
				ControladorDeshacer.getInstance().agregarMsjDeshacer(msj1);
				// These log paragraphs describe the step in the HTML output: the attribute's
				// owner, the new entity and the resulting ternary relation.
				FileOutHtml logh = FileOutHtml.getInstance();
				logh.addTextP("El atributo polivalente: "
						+ atributo.getNombre().toUpperCase()
						+ " pertenece a la relación "
						+ this.getNombre().toUpperCase() + ".");
				logh.addTextP("Se crea una nueva entidad con el nombre del atributo polivalente: "
						+ atributo.getNombre().toUpperCase() + ".");
				logh.addTextP("Se construye una relación ternaria.");
				logh.addTextP("<div><br/></div>");
				// Set only when the user confirmed and the attribute was replaced; cancelled
				// attributes leave the flag as it came in.
				huboCambio = true;
			}
		}
		return huboCambio;
	}

}
