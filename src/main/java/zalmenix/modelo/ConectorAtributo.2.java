/*
 * Models a diagram connector that links an owner element (an entity or a relation) to the node
 * that draws one of its attributes, and holds that attribute's type, cardinality and min/max
 * bounds. Construction or setPropietario adds the node to the Diagrama singleton and registers the
 * connector with both ends through the reconnect/disconnect pair, which isConnected guards; both
 * fire property changes that redraw it. The conversion methods rewrite composite and multivalued
 * attributes. They open wizards, build replacement attributes, entities and relations through the
 * crear* and paso* helpers, log each choice through FileOutHtml and record choices with
 * ControladorDeshacer. They finish with eliminoAtributo, which removes this connector. Methods
 * ending in Deshacer repeat a conversion without dialogs or log lines.
 */
package zalmenix.modelo;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

import zalmenix.actions.ControladorDeshacer;
import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.FileOutHtml;
import zalmenix.exceptions.CardinalidadException;
import zalmenix.interfaz.AddOpcionesEliminarAtrCompuesto;
import zalmenix.interfaz.DeleteAtributoPolivalenteWizard;
import zalmenix.interfaz.dto.AtributoDto;
import zalmenix.interfaz.util.WizardConceptualDialog1;
import zalmenix.interfaz.util.WizardPolivalenteDialog;
import zalmenix.modelo.identificadores.Identificador;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

public class ConectorAtributo extends Conector {

	private static final long serialVersionUID = 1L;

	/**
	 * source is the owning element (an entity or a relation) and target is normally the attribute
	 * node; the constructors, setPropietario and reconnect(Elemento, Elemento) always set the two
	 * together.
	 */
	private Elemento source, target;
	/**
	 * True while this connector is registered with source and target; it turns repeated reconnect
	 * or disconnect calls into no-ops, so each registration happens once.
	 */
	private boolean isConnected;

	public static final String LINESTYLE_PROP = "LineStyle";

	private int lineStyle = 1;
	/**
	 * The node that draws this attribute on the diagram. It stays null after the String
	 * constructor until setNombre, createNombreAtributo or createAtributoCompuesto creates it, and
	 * whichever runs first decides whether the node is plain or composite.
	 */
	private Atributo nombreAtributo;
	/**
	 * Layout point for the attribute; setPuntoMedio also asks the source to lay the attribute out
	 * again.
	 */
	private Point puntoMedio = new Point();
	/**
	 * Default type, looked up in the shared conceptual model when the object is built;
	 * setTipoAtributo replaces it and lets the new type set up this connector.
	 */
	private TipoAtributo tipoAtributo = AdminitradorModeloConceptual
			.getConceptual().getTipoAtributo(
					AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE);
	/**
	 * setCard_max keeps this in step with card_max and overwrites whatever setCardinalidad stored
	 * before; for example, setCard_max("n") selects POLIVALIENTE.
	 */
	private Cardinalidad cardinalidad;
	/**
	 * Bounds are kept as strings such as "0", "1" or "n"; both stay null after the one-name
	 * constructors until a setter runs.
	 */
	private String card_min, card_max;

	/**
	 * Set by eliminar and setEliminado and read by isEliminado; the flag does not detach the
	 * connector, which is the job of delete and eliminoAtributo.
	 */
	private boolean eliminado = false;

	@Override
	public void setEliminado(boolean el) {
		this.eliminado = el;
	}

	/**
	 * Starts monovalent, but only names the connector through Conector and leaves source, target
	 * and the attribute node unset, so a node and an owner must be supplied before reconnect or
	 * setPuntoMedio dereference them.
	 */
	public ConectorAtributo(String nombre) {
		super.setNombre(nombre);
		this.cardinalidad = AdminitradorModeloConceptual.getConceptual()
				.getCardinalidad(
						AdminitradorModeloConceptual.MONOVALIENTE);
	}

	public ConectorAtributo(Elemento target, String nombre) {
		this(nombre);
		// The element passed in becomes the owner (source), not the target.
		this.source = target;
		// this(nombre) does not create the attribute node, so it is created here.
		// The target is that node.
		createNombreAtributo();
		this.target = this.nombreAtributo;
		// isConnected is still false here, so disconnect does nothing and reconnect registers the
		// connector with the owner and with the new node.
		disconnect();
		reconnect();
	}

	/**
	 * card_min is stored without the identifier check. If setCard_max throws, the exception is
	 * ignored, card_max stays null and the cardinality stays monovalent.
	 */
	public ConectorAtributo(String nombre, String card_min, String card_max) {
		this(nombre);
		try {
			this.card_min = card_min;
			this.setCard_max(card_max);
		} catch (CardinalidadException e) {
		}
	}

	@Override
	public void update() {
		nombreAtributo.update();
		// forzar repintar con una propiedad ficticia
		getListeners().firePropertyChange("NodeRename", null, this);
	}

	/**
	 * Alias of setPropietario.
	 */
	public void addToNode(Elemento nodes) {
		setPropietario(nodes);
	}

	@Override
	public void delete() {
		// Unregisters from both ends and deletes the node before listeners receive
		// NodeRemoveChild; the connector itself stays in the Diagrama until eliminoAtributo
		// removes it.
		disconnect();
		getListeners().firePropertyChange("NodeRemoveChild", null, this);
	}

	@Override
	public void setPuntoMedio(Point puntoMedio) {
		this.puntoMedio = puntoMedio;
		this.puntoMedio = puntoMedio;
		// The source lays this attribute out again around the new point, so source must already be
		// set.
		source.changeLayoutAtributo(this);
	}

	// Make connections
	public void setPropietario(Elemento propietario) {
		// The node joins the diagram and gets its new owner before source and target are rewired.
		// A new connector has isConnected false, so disconnect is skipped and reconnect registers
		// it with propietario; setLayout runs only after that registration.
		Diagrama.getInstance().addChild(nombreAtributo);
		nombreAtributo.setPropitario(propietario);
		this.source = propietario;
		this.target = this.nombreAtributo;
		disconnect();
		reconnect();
		this.getNombreAtributo().setLayout(propietario);
	}

	/**
	 * Passes the list straight to the attribute node, which must already exist.
	 */
	@Override
	public void addListAtributosCompuestos(
			ArrayList<AtributoCompuesto> atributosCompuestos) {
		this.getNombreAtributo().addListAtributosCompuestos(
				atributosCompuestos);
	}

	@Override
	public void reconnect() {
		// Registers only once: the owner lists this connector among its attributes, the target
		// among its connections, and NodeLayout tells listeners to lay it out.
		if (!isConnected) {
			source.addAtributo(this);
			target.addConnection(this);
			isConnected = true;
			getListeners().firePropertyChange("NodeLayout", null, this);
		}
	}

	@Override
	public void disconnect() {
		// Reverses reconnect and also deletes the attribute node, even when reconnect(Elemento,
		// Elemento) replaced the target with another element.
		if (isConnected) {
			source.removeAtributo(this);
			target.removeConnection(this);
			nombreAtributo.delete();
			isConnected = false;
		}
	}

	public void reconnect(Elemento newSource, Elemento newTarget) {
		// Rejects null ends, and a connector from an element to itself, with
		// IllegalArgumentException before any state changes; otherwise it unregisters from the old
		// ends and registers with the new ones.
		if (newSource == null || newTarget == null || newSource == newTarget)
			throw new IllegalArgumentException();
		disconnect();
		source = newSource;
		target = newTarget;
		reconnect();
	}

	@Override
	public void setNombre(String nombre) {
		// Example: "  fecha alta " becomes "fecha_alta". The node is created here if it is
		// missing, so renaming also ensures the node exists; nombre must be non-null.
		String nombreMod = nombre.trim().replace(" ", "_");
		super.setNombre(nombreMod);
		if (this.getNombreAtributo() == null)
			nombreAtributo = new Atributo();
		this.getNombreAtributo().setNombre(nombreMod);
	}

	@Override
	public int getLineStyle() {
		return lineStyle;
	}

	@Override
	public void setLineStyle(int lineStyle) {
		this.lineStyle = lineStyle;
	}

	@Override
	public ObjetoCaser getSource() {
		return source;
	}

	/**
	 * Replaces only the reference and leaves registration as it was; reconnect(Elemento, Elemento)
	 * moves a connected connector properly.
	 */
	public void setSource(Elemento source) {
		this.source = source;
	}

	@Override
	public ObjetoCaser getTarget() {
		return target;
	}

	/**
	 * As with setSource, only the reference changes.
	 */
	public void setTarget(Elemento target) {
		this.target = target;
	}

	public Atributo getNombreAtributo() {
		return nombreAtributo;
	}

	/**
	 * Swaps the node without touching registrations; a later disconnect deletes whichever node is
	 * set here.
	 */
	public void setNombreAtributo(Atributo nombreAtributo) {
		this.nombreAtributo = nombreAtributo;
	}

	@Override
	public Point getPuntoMedio() {
		return puntoMedio;
	}

	public TipoAtributo getTipoAtributo() {
		return tipoAtributo;
	}

	public void setTipoAtributo(TipoAtributo tipoAtributo) {
		this.tipoAtributo = tipoAtributo;
		// The new type configures this connector. Call this before setCard_min or setCard_max,
		// because the identifier check in those setters reads the type.
		tipoAtributo.createTipoAtributo(this);
	}

	public boolean isIdentificadorSimple() {
		// Delegates to the type and passes this connector, so the answer can depend on the
		// connector as well as on the type.
		return getTipoAtributo().isIdentificadorSimple(this);
	}

	public boolean isIdentificadorCompuesto() {
		// An identifier type that is not a simple identifier counts as composite; any
		// non-identifier type gives false.
		if (this.getTipoAtributo().isIdentificador())
			return !this.isIdentificadorSimple();
		return false;
	}

	public Cardinalidad getCardinalidad() {
		return cardinalidad;
	}

	public void setCardinalidad(Cardinalidad cardinalidad) {
		this.cardinalidad = cardinalidad;
	}

	public String getCard_min() {
		return card_min;
	}

	public void setCard_min(String card_min) throws CardinalidadException {
		// Identifier attributes accept only the minimum "1"; any other value throws and leaves
		// card_min unchanged. card_min must be non-null.
		if (this.getTipoAtributo().isIdentificador() && !card_min.equals("1"))
			throw new CardinalidadException(
					"La cardinalidad mínima de "
							+ this.getNombreAtributo().getNombre()
							+ " no se puede modificar"
							+ " porque forma parte de un indentificador de la entidad. ");
		this.card_min = card_min;
	}

	public String getCard_max() {
		return card_max;
	}

	public void setCard_max(String card_max) throws CardinalidadException {
		// Uses the same identifier rule as setCard_min and checks it first, so a rejected value
		// changes neither card_max nor cardinality. Any maximum other than "1" selects
		// POLIVALIENTE and "1" selects MONOVALIENTE; "n" and "5" both give polyvalent.
		if (this.getTipoAtributo().isIdentificador() && !card_max.equals("1"))
			throw new CardinalidadException("La cardinalidad máxima de "
					+ this.getNombreAtributo().getNombre()
					+ " no se puede modificar"
					+ " porque forma parte de un indentificador de la entidad. ");
		if (!card_max.equals("1"))
			this.setCardinalidad(AdminitradorModeloConceptual.getConceptual()
					.getCardinalidad(
							AdminitradorModeloConceptual.POLIVALIENTE));
		else
			this.setCardinalidad(AdminitradorModeloConceptual.getConceptual()
					.getCardinalidad(
							AdminitradorModeloConceptual.MONOVALIENTE));
		this.card_max = card_max;
	}

	// Create un AtributoSimple
	public void createNombreAtributo() {
		// Creates a plain node named after the connector only when none exists; an existing node,
		// plain or composite, is kept.
		if (this.getNombreAtributo() == null) {
			nombreAtributo = new Atributo(this.getNombre());
		}
	}

	// Create un AtributoCompuesto
	public void createAtributoCompuesto() {
		// Has the same guard as createNombreAtributo, so it takes effect only when it runs before
		// any node has been created.
		if (this.getNombreAtributo() == null) {
			nombreAtributo = new AtributoCompuesto(this.getNombre());
		}
	}

	public boolean isAtributoSimple() {
		// The answer comes from the type, whereas isAtributoCompuesto asks the node, so the two
		// can disagree if they are set apart.
		return tipoAtributo.isAtributoSimple();

	}

	public boolean isPolivaliente() {
		return this.getCardinalidad().isPolivaliente();
	}

	@Override
	public boolean isAtributoCompuesto() {
		return getNombreAtributo().isAtributoCompuesto();
	}

	public boolean isObligatorio() {
		// True only for the minimum "1"; "0" or any other string gives false, and a null card_min
		// throws NullPointerException.
		return this.getCard_min().equals("1");
	}

	/**
	 * Repeats the multivalued-attribute conversion without dialogs, taking the bounds from the
	 * caller where convertirAtributoPolivalente asks the user; the owner must be an Entidad.
	 * Example: owner "Cliente" and attribute "Telefono" give the relation "cliente_telefono", with
	 * the owner at position 1 as 1..n and the new entity at position 2 as min..max.
	 */
	public void convertirAtributoPolivalenteDeshacer(String min, String max) {
		// crear entidad con el nombre del atributo polivalente
		String nomAtributoPol = this.getNombreAtributo().getNombre();
		Entidad entidadNueva = new Entidad(nomAtributoPol);
		entidadNueva.setNacioDeAtrPoli(nomAtributoPol);

		// agrego el identificador PK
		ArrayList<ConectorAtributo> atributosC = new ArrayList<ConectorAtributo>();

		Entidad entidadOrigen = (Entidad) this.getSource();
		String nombreOrigen = entidadOrigen.getNombre();

		// The identifier attribute takes the attribute's own name and is attached to the new
		// entity before addIdentificador groups it under "id".
		crearIdSimple(atributosC, entidadNueva, nomAtributoPol);
		ArrayList<ConectorRelacion> conectorRel = new ArrayList<ConectorRelacion>();
		entidadNueva.addIdentificador("id", atributosC, conectorRel);

		// Crear relacion entre la entidad > relación < entidad nueva
		Relacion relacion = new Relacion();
		relacion.setNombre((nombreOrigen + "_" + nomAtributoPol).toLowerCase());
		relacion.addEntidad(1, entidadOrigen, "1", "n");

		agregoAlDiagrama(relacion);
		agregoAlDiagrama(entidadNueva);
		// The new entity joins the relation only after both are in the diagram; this connector is
		// removed last, after its name and owner have been read.
		relacion.addEntidad(2, entidadNueva, min, max);
		this.eliminoAtributo();

	}

	/**
	 * Adds to the shared Diagrama singleton; every conversion adds the relations and entities it
	 * creates through here.
	 */
	public void agregoAlDiagrama(ObjetoCaser child) {
		Diagrama.getInstance().addChild(child);
	}

	/**
	 * Convertir atributo compuesto
	 */
	public void convertirAtributoCompuesto() {

		String nombre = this.getNombre();

		AddOpcionesEliminarAtrCompuesto wizard = new AddOpcionesEliminarAtrCompuesto(
				nombre);
		WizardConceptualDialog1 dialog = new WizardConceptualDialog1(null,
				wizard);

		// log.html
		FileOutHtml logh = FileOutHtml.getInstance();
		// This log line is written before the dialog opens, so it appears even when the user
		// cancels.
		logh.addTextC("El atributo compuesto "
				+ this.getNombre().toUpperCase() + " pertenece a la entidad "
				+ this.getSource().getNombre().toUpperCase() + ".");

		dialog.create();
		dialog.setTitle(" Eliminación del atributo compuesto "
				+ this.getNombre().toUpperCase() + "\n de la entidad "
				+ source.getNombre().toUpperCase() + ".");
		dialog.setMessage("Elija cual de las siguientes opciones quiere utilizar:");
		dialog.getShell().setSize(400, 500);

		// Only OK runs a conversion. The else-if chain runs at most one option and records its
		// number, 1 to 3, with ControladorDeshacer after the conversion; if no option was chosen,
		// it shows an error instead.
		if (dialog.open() == Window.OK) {
			if (wizard.getOpcA()) {
				this.convertirAtributoCompuestoOp1();
				ControladorDeshacer.getInstance().agregarOpcionElegida(1);
			} else if (wizard.getOpcB()) {
				this.convertirAtributoCompuestoOp2();
				ControladorDeshacer.getInstance().agregarOpcionElegida(2);
			} else if (wizard.getOpcC()) {
				this.convertirAtributoCompuestoOp3();
				ControladorDeshacer.getInstance().agregarOpcionElegida(3);
			} else {
				MessageDialog.openError(AdministradorEditors.getInstance()
						.getGraphicalEditor().getSite().getShell(),
						"Eliminación de atributo compuesto "
								+ this.getNombre().toUpperCase(),
						"No ha elegido ninguna opción para la eliminación \n"
								+ " del atributo compuesto "
								+ this.getNombre().toUpperCase() + ".");
			}
		}
	}

	@Override
	public void convertirAtributoCompuestoOp1() {
		// Option A needs an Entidad owner: the children's names are merged into one simple
		// attribute on it, and this connector is then removed.
		Entidad entidadOrigen = (Entidad) this.getSource();

		this.concatenarAtributos(entidadOrigen);

		this.eliminoAtributo();
	}

	@Override
	public void convertirAtributoCompuestoOp2() {
		Entidad entidadOrigen = (Entidad) this.getSource();

		// Option B: each child becomes its own attribute of the owning entity and keeps its type
		// and bounds.
		this.pasoAtributosDelCompuestoAatributosIndependientesB(entidadOrigen);

		this.eliminoAtributo();
	}

	@Override
	public void convertirAtributoCompuestoOp3() {
		// Option C: a new entity named after the composite receives copies of the children, is
		// linked to the owner by a relation with 1..1 on both sides, and gets a simple identifier.
		// Example: owner "Cliente" and composite "Direccion" give the relation "cliente_direccion"
		// and the identifier attribute "id_Direccion".
		String nomAtributoComp = this.getNombreAtributo().getNombre();
		Entidad entidadNueva = new Entidad(nomAtributoComp);
		Entidad entidadOrigen = (Entidad) this.getSource();
		String nombreOrigen = entidadOrigen.getNombre();

		// log.html
		FileOutHtml logh = FileOutHtml.getInstance();
		logh.addTextC("Se toma la opción C: Se genera una nueva entidad ("
				+ nomAtributoComp.toUpperCase()
				+ ") que representa el"
				+ " atributo compuesto, conformada por cada uno de los"
				+ " atributos simples que contiene. Esta nueva entidad debe"
				+ " estar relacionada con la entidad a la cual pertenecía el"
				+ " atributo compuesto. Esta solución capta mejor la esencia ");
		logh.addTextC("del atributo compuesto." + " Es la opción más compleja. ");

		// The children are copied before the entity joins the diagram; setPropietario on each copy
		// adds that copy's node to the diagram at once.
		this.pasoAtributosDelCompuestoAatributosIndependientes(entidadNueva);

		Relacion relacion = new Relacion();
		// The relation and the entity are both in the diagram before addEntidad links them.
		this.agregoAlDiagrama(relacion);
		this.agregoAlDiagrama(entidadNueva);

		relacion.setNombre((nombreOrigen + "_" + nomAtributoComp).toLowerCase());

		// log.html
		logh.addTextC("El nombre de la nueva relación es: "
				+ nombreOrigen.toUpperCase() + "_"
				+ nomAtributoComp.toUpperCase() + ".");
		relacion.addEntidad(1, entidadOrigen, "1", "1");
		relacion.addEntidad(2, entidadNueva, "1", "1");

		// agrego el identificador
		ArrayList<ConectorAtributo> atributosC = new ArrayList<ConectorAtributo>();
		crearIdSimple(atributosC, entidadNueva, "id_" + nomAtributoComp);
		ArrayList<ConectorRelacion> conectorRel = new ArrayList<ConectorRelacion>();
		entidadNueva.addIdentificador("id", atributosC, conectorRel);

		this.eliminoAtributo();
	}

	/**
	 * Same as option A but without the log line. The source only needs to be an Elemento, since
	 * crearAtributoSimple casts it to that.
	 */
	public void convertirAtributoCompuestoOp1Deshacer() {
		ObjetoCaser origen = this.getSource();

		this.concatenarAtributosDeshacer(origen);

		this.eliminoAtributo();
	}

	/**
	 * Same as option B but without any log lines.
	 */
	public void convertirAtributoCompuestoOp2Deshacer() {
		ObjetoCaser origen = this.getSource();

		this.pasoAtributosDelCompuestoAatributosIndependientesBDeshacer(origen);

		this.eliminoAtributo();
	}

	/**
	 * Same steps as convertirAtributoCompuestoOp3, without the log lines.
	 */
	public void convertirAtributoCompuestoOp3Deshacer() {
		String nomAtributoComp = this.getNombreAtributo().getNombre();
		Entidad entidadNueva = new Entidad(nomAtributoComp);
		Entidad entidadOrigen = (Entidad) this.getSource();
		String nombreOrigen = entidadOrigen.getNombre();

		this.pasoAtributosDelCompuestoAatributosIndependientes(entidadNueva);

		Relacion relacion = new Relacion();
		this.agregoAlDiagrama(relacion);
		this.agregoAlDiagrama(entidadNueva);

		relacion.setNombre((nombreOrigen + "_" + nomAtributoComp).toLowerCase());

		relacion.addEntidad(1, entidadOrigen, "1", "1");
		relacion.addEntidad(2, entidadNueva, "1", "1");

		// agrego el identificador
		ArrayList<ConectorAtributo> atributosC = new ArrayList<ConectorAtributo>();
		crearIdSimple(atributosC, entidadNueva, "id_" + nomAtributoComp);
		ArrayList<ConectorRelacion> conectorRel = new ArrayList<ConectorRelacion>();
		entidadNueva.addIdentificador("id", atributosC, conectorRel);

		this.eliminoAtributo();
	}

	/**
	 * Option C for a composite owned by a Relacion: the new entity joins that relation at position
	 * 2 as 1..1, and no new relation is created.
	 */
	public void convertirAtributoCompuestoOp3DeshacerRelacion() {
		String nomAtributoComp = this.getNombreAtributo().getNombre();
		Entidad entidadNueva = new Entidad(nomAtributoComp);
		Relacion relOrigen = (Relacion) this.getSource();
		relOrigen.getNombre();

		this.pasoAtributosDelCompuestoAatributosIndependientes(entidadNueva);

		this.agregoAlDiagrama(entidadNueva);

		relOrigen.addEntidad(2, entidadNueva, "1", "1");

		// agrego el identificador
		ArrayList<ConectorAtributo> atributosC = new ArrayList<ConectorAtributo>();
		this.crearIdSimple(atributosC, entidadNueva, "id_" + nomAtributoComp);
		ArrayList<ConectorRelacion> conectorRel = new ArrayList<ConectorRelacion>();
		entidadNueva.addIdentificador("id", atributosC, conectorRel);

		this.eliminoAtributo();
	}

	public void convertirAtributoCompuestoDeRelacion() {
		String nombre = this.getNombre();

		AddOpcionesEliminarAtrCompuesto wizard = new AddOpcionesEliminarAtrCompuesto(
				nombre);
		WizardConceptualDialog1 dialog = new WizardConceptualDialog1(null,
				wizard);

		// log.html
		FileOutHtml logh = FileOutHtml.getInstance();
		logh.addTextC("El atributo compuesto "
				+ this.getNombre().toUpperCase() + " pertenece a la relación "
				+ this.getSource().getNombre().toUpperCase() + ".");

		dialog.create();
		dialog.setTitle(" Eliminación del atributo compuesto "
				+ this.getNombre().toUpperCase() + "\n de la relación "
				+ source.getNombre().toUpperCase() + ".");
		dialog.setMessage("Elija cual de las siguientes opciones quiere utilizar"
				+ " para la eliminación del atributo compuesto de la relación: "
				+ this.getSource().getNombre().toUpperCase() + ".");
		dialog.getShell().setSize(400, 500);

		// Unlike the entity version, the three options are checked by separate ifs, and no error
		// appears when none was chosen.
		if (dialog.open() == Window.OK) {
			if (wizard.getOpcA()) {
				this.convertirAtributoCompuestoOp1DeRelacion();
				ControladorDeshacer.getInstance().agregarOpcionElegida(1);
			}
			if (wizard.getOpcB()) {
				this.convertirAtributoCompuestoOp2DeRelacion();
				ControladorDeshacer.getInstance().agregarOpcionElegida(2);
			}
			if (wizard.getOpcC()) {
				// Option C adds one more entity to the relation, so an information dialog and a
				// log line refuse it when the count is 3; in that case nothing is converted or
				// recorded.
				int tamaño = this.calculoTamrelacion();
				if (tamaño == 3) {
					MessageDialog
							.openInformation(
									AdministradorEditors.getInstance()
											.getGraphicalEditor().getSite()
											.getShell(),
									"Eliminación ARIBUTO COMPUESTO:",
									"CASER no contempla relaciones 4-narias,"
											+ " por lo tanto la opción c no se puede elegir porque"
											+ " implica crear una entidad nueva con los atributos del atributo"
											+ " compuesto. Por favor elija otra opción. \n ");
					logh.addTextC("Se eligió la opcion C: CASER no contempla"
							+ " relaciones 4-narias, por lo tanto la opción c no se"
							+ " puede elegir porque implica crear una entidad nueva con"
							+ " los atributos del atributo compuesto. ");
				} else {
					logh.addTextC("Se toma la opción C: Se genera una nueva entidad ("
							+ this.getNombre().toUpperCase()
							+ "),"
							+ " que representa el atributo compuesto, conformada por cada uno de los"
							+ " atributos simples que contiene. Esta nueva entidad está relacionada"
							+ " con la entidad a la cual pertenecía el atributo compuesto."
							+ " Esta solución capta mejor la esencia ");
					logh.addTextC("del atributo compuesto."
							+ " Opción más compleja. ");
					this.convertirAtributoCompuestoOp3DeRelacion();
					ControladorDeshacer.getInstance().agregarOpcionElegida(3);
				}
			}
		}
	}

	/**
	 * Counts the ConectorRelacion entries among the source's outgoing connections; for example,
	 * three connections of which two are relation connectors give 2. Every element must be a
	 * Conector, or the cast throws.
	 */
	public int calculoTamrelacion() {
		Iterator<ObjetoCaser> conectores = this.getSource()
				.getSourceConnections().iterator();
		int tamaño = 0;
		while (conectores.hasNext()) {
			Conector con = (Conector) conectores.next();
			if (con.isConectorRelacion())
				tamaño++;
		}
		return tamaño;
	}

	/**
	 * Option A for an owner that must be a Relacion.
	 */
	public void convertirAtributoCompuestoOp1DeRelacion() {
		Relacion relacionOrigen = (Relacion) this.getSource();

		this.concatenarAtributosRelacion(relacionOrigen);

		this.eliminoAtributo();
	}

	/**
	 * Example: children "calle", "numero" and "piso" give "calle-numero-piso"; a single child
	 * gives its own name, and no children give an empty name. The attribute is added to obj, while
	 * the log names the current source.
	 */
	public void concatenarAtributos(ObjetoCaser obj) {
		ArrayList<String> atributos = new ArrayList<String>();
		String nombresConcatenados = "";

		Iterator<ConectorAtributo> atributosDelCompuesto = this
				.getNombreAtributo().getAtributos().iterator();
		while (atributosDelCompuesto.hasNext()) {
			ConectorAtributo atr = atributosDelCompuesto.next();
			atributos.add(atr.getNombre());
		}

		// The pri flag puts "-" before every name except the first.
		Iterator<String> atributosStr = atributos.iterator();
		boolean pri = true;
		while (atributosStr.hasNext()) {
			String attr = (String) atributosStr.next();
			if (pri) {
				pri = false;
				nombresConcatenados += attr;
				continue;
			}
			nombresConcatenados += "-" + attr;
		}

		this.crearAtributoSimple(obj, nombresConcatenados);

		// ADD TO HTML
		FileOutHtml logh = FileOutHtml.getInstance();
		logh.addTextC("Se toma la opción A: Se genera un único atributo en la entidad "
				+ this.getSource().getNombre().toUpperCase()
				+ " que se convierte en la concatenación"
				+ " de todos los atributos simples que contiene el atributo"
				+ " compuesto ("
				+ nombresConcatenados.toUpperCase()
				+ " )."
				+ "");
	}

	/**
	 * The same concatenation as concatenarAtributos, without logging.
	 */
	public void concatenarAtributosDeshacer(ObjetoCaser obj) {
		ArrayList<String> atributos = new ArrayList<String>();
		String nombresConcatenados = "";

		Iterator<ConectorAtributo> atributosDelCompuesto = this
				.getNombreAtributo().getAtributos().iterator();
		while (atributosDelCompuesto.hasNext()) {
			ConectorAtributo atr = atributosDelCompuesto.next();
			atributos.add(atr.getNombre());
		}

		Iterator<String> atributosStr = atributos.iterator();
		boolean pri = true;
		while (atributosStr.hasNext()) {
			String attr = (String) atributosStr.next();
			if (pri) {
				pri = false;
				nombresConcatenados += attr;
				continue;
			}
			nombresConcatenados += "-" + attr;
		}

		this.crearAtributoSimple(obj, nombresConcatenados);
	}

	/**
	 * The same concatenation as concatenarAtributos; only the log text mentions a relation.
	 */
	public void concatenarAtributosRelacion(ObjetoCaser obj) {
		ArrayList<String> atributos = new ArrayList<String>();
		String nombresConcatenados = "";

		Iterator<ConectorAtributo> atributosDelCompuesto = this
				.getNombreAtributo().getAtributos().iterator();
		while (atributosDelCompuesto.hasNext()) {
			ConectorAtributo atr = atributosDelCompuesto.next();
			atributos.add(atr.getNombre());
		}

		Iterator<String> atributosStr = atributos.iterator();
		boolean pri = true;
		while (atributosStr.hasNext()) {
			String attr = (String) atributosStr.next();
			if (pri) {
				pri = false;
				nombresConcatenados += attr;
				continue;
			}
			nombresConcatenados += "-" + attr;
		}

		this.crearAtributoSimple(obj, nombresConcatenados);

		// ADD TO HTML
		FileOutHtml logh = FileOutHtml.getInstance();
		logh.addTextC("Se toma la opción A: Se genera un único atributo en la relación "
				+ this.getSource().getNombre().toUpperCase()
				+ " que se convierte en la concatenación"
				+ " de todos los atributos simples que contiene el atributo"
				+ " compuesto ("
				+ nombresConcatenados.toUpperCase()
				+ " )."
				+ "");
	}

	/**
	 * Option B for a Relacion owner: the children become attributes of the relation itself.
	 */
	public void convertirAtributoCompuestoOp2DeRelacion() {
		Relacion relacionOrigen = (Relacion) this.getSource();

		this.pasoAtributosDelCompuestoAatributosIndependientesRelacionB(relacionOrigen);

		this.eliminoAtributo();
	}

	/**
	 * Option C for a Relacion owner: the new entity joins the relation at position 3 as 0..1. Its
	 * identifier takes the composite's plain name, without the "id_" prefix the entity version
	 * uses.
	 */
	public void convertirAtributoCompuestoOp3DeRelacion() {
		String nomAtributoComp = this.getNombreAtributo().getNombre();
		Entidad entidadNueva = new Entidad(nomAtributoComp);
		Relacion relacionOrigen = (Relacion) this.getSource();

		this.pasoAtributosDelCompuestoAatributosIndependientes(entidadNueva);

		this.agregoAlDiagrama(entidadNueva);

		relacionOrigen.addEntidad(3, entidadNueva, "0", "1");

		// agrego el identificador
		ArrayList<ConectorAtributo> atributosC = new ArrayList<ConectorAtributo>();
		this.crearIdSimple(atributosC, entidadNueva, nomAtributoComp);
		ArrayList<ConectorRelacion> conectorRel = new ArrayList<ConectorRelacion>();
		entidadNueva.addIdentificador("id", atributosC, conectorRel);

		this.eliminoAtributo();
	}

	/**
	 * Replaces this multivalued attribute of a relation with a new entity named after it, which
	 * joins the diagram and the relation with the attribute's cardinality.
	 */
	public void convertirAtributoPolivalenteRelacion() {
		// crear entidad con el nombre del atributo polivalente
		String nomAtributoPol = this.getNombreAtributo().getNombre();
		Entidad entidadNueva = new Entidad(nomAtributoPol);

		// The identifier is named after the attribute, attached to the new entity and then grouped
		// under "id".
		ArrayList<ConectorAtributo> atributosC = new ArrayList<ConectorAtributo>();
		this.crearIdSimple(atributosC, entidadNueva, nomAtributoPol);
		ArrayList<ConectorRelacion> conectorRel = new ArrayList<ConectorRelacion>();

		entidadNueva.addIdentificador("id", atributosC, conectorRel);

		// The entity is in the diagram before addEntidad places it at position 3 with this
		// attribute's own bounds; for example, min "0" and max "n" carry over unchanged.
		this.agregoAlDiagrama(entidadNueva);
		((Relacion) this.getSource()).addEntidad(3, entidadNueva,
				this.getCard_min(), this.getCard_max());

		// /log.html
		FileOutHtml logh = FileOutHtml.getInstance();
		// These log lines read getSource before eliminoAtributo, which runs last.
		logh.espacioP();
		logh.addTextP("El atributo polivalente:" + nomAtributoPol.toUpperCase()
				+ " pertenece a la relacion + "
				+ this.getSource().getNombre().toUpperCase() + ".");
		logh.addTextP("Se crea una nueva entidad con el nombre del atributo polivalente:"
				+ nomAtributoPol.toUpperCase() + ".");

		this.eliminoAtributo();
	}

	/**
	 * Builds a simple-identifier attribute, attaches it to the owner and appends it to lista for
	 * addIdentificador. The bounds are 1..1, the only ones setCard_min and setCard_max accept for
	 * identifier types.
	 */
	public void crearIdSimple(ArrayList<ConectorAtributo> lista,
			Entidad propietario, String nombre) {
		// The type is set before the bounds so that the identifier check applies. With "1" both
		// setters accept the value, and setCard_max("1") replaces the Monovalente made here with
		// the model's MONOVALIENTE cardinality.
		TipoAtributo tipo = new IdentificadorSimple(nombre);
		Cardinalidad cardinalidad = null;

		AtributoDto atributoDto = new AtributoDto();
		cardinalidad = new Monovalente("Monovalente");
		atributoDto.setCardinalidad(cardinalidad);
		atributoDto.setCard_min("1");
		atributoDto.setCard_max("1");

		ConectorAtributo atributo = new ConectorAtributo(nombre);
		atributo.setTipoAtributo(tipo);
		atributo.setCardinalidad(atributoDto.getCardinalidad());
		try {
			atributo.setCard_min(atributoDto.getCard_min());
		} catch (CardinalidadException e) {
			e.printStackTrace();
		}
		try {
			atributo.setCard_max(atributoDto.getCard_max());
		} catch (CardinalidadException e) {
			e.printStackTrace();
		}

		Elemento propietario1 = propietario;
		// setPropietario adds the node to the diagram and registers it with the entity before the
		// caller passes lista to addIdentificador.
		atributo.setPropietario(propietario1);

		lista.add(atributo);
	}

	/**
	 * Adds a 1..1 simple attribute to an owner that must be an Elemento, or the cast throws
	 * ClassCastException. The dto only carries the values, and setCard_max("1") sets the final
	 * cardinality from the shared model.
	 */
	public void crearAtributoSimple(ObjetoCaser entidadOrigen, String nombre) {
		Elemento propietario = (Elemento) entidadOrigen;
		TipoAtributo tipo = new AtributoSimple(nombre);
		Cardinalidad cardinalidad = null;

		AtributoDto atributoDto = new AtributoDto();
		cardinalidad = new Monovalente("Monovalente");
		atributoDto.setCardinalidad(cardinalidad);
		atributoDto.setCard_min("1");
		atributoDto.setCard_max("1");

		ConectorAtributo atributo = new ConectorAtributo(nombre);
		atributo.setTipoAtributo(tipo);
		atributo.setCardinalidad(atributoDto.getCardinalidad());
		try {
			atributo.setCard_min(atributoDto.getCard_min());
		} catch (CardinalidadException e) {
			e.printStackTrace();
		}
		try {
			atributo.setCard_max(atributoDto.getCard_max());
		} catch (CardinalidadException e) {
			e.printStackTrace();
		}

		atributo.setPropietario(propietario);
	}

	/**
	 * Note the argument order: card_max comes before card_min. setCard_max then replaces the
	 * Monovalente set first with a cardinality chosen by card_max; for example, "n" gives
	 * POLIVALIENTE.
	 */
	public void crearAtributoSimpleCard(Entidad entidadOrigen, String nombre,
			String card_max, String card_min) {
		Elemento propietario = entidadOrigen;
		TipoAtributo tipo = new AtributoSimple(nombre);
		Cardinalidad cardinalidad = null;

		AtributoDto atributoDto = new AtributoDto();
		cardinalidad = new Monovalente("Monovalente");
		atributoDto.setCardinalidad(cardinalidad);
		atributoDto.setCard_min(card_min);
		atributoDto.setCard_max(card_max);

		ConectorAtributo atributo = new ConectorAtributo(nombre);
		atributo.setTipoAtributo(tipo);
		atributo.setCardinalidad(atributoDto.getCardinalidad());
		try {
			atributo.setCard_min(atributoDto.getCard_min());
		} catch (CardinalidadException e) {
			e.printStackTrace();
		}
		try {
			atributo.setCard_max(atributoDto.getCard_max());
		} catch (CardinalidadException e) {
			e.printStackTrace();
		}

		atributo.setPropietario(propietario);
	}

	/**
	 * Copies every child of the composite node onto entidadOrigen, which may be any Elemento. Each
	 * copy shares the child's TipoAtributo object and takes its cardinality and bounds; if a
	 * setter rejects a bound, the exception is printed and that bound stays null on the copy. The
	 * children themselves are left in place.
	 */
	public void pasoAtributosDelCompuestoAatributosIndependientes(
			ObjetoCaser entidadOrigen) {
		Iterator<ConectorAtributo> atributosDelCompuesto = this
				.getNombreAtributo().getAtributos().iterator();
		while (atributosDelCompuesto.hasNext()) {
			ConectorAtributo atr = atributosDelCompuesto.next();
			String name = atr.getNombre();
			Elemento propietario = (Elemento) entidadOrigen;
			TipoAtributo tipo = atr.getTipoAtributo();
			Cardinalidad cardinalidad = null;

			AtributoDto atributoDto = new AtributoDto();
			cardinalidad = atr.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(atr.getCard_min());
			atributoDto.setCard_max(atr.getCard_max());

			ConectorAtributo atributo = new ConectorAtributo(name);
			atributo.setTipoAtributo(tipo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			try {
				atributo.setCard_min(atributoDto.getCard_min());
			} catch (CardinalidadException e) {
				e.printStackTrace();
			}
			try {
				atributo.setCard_max(atributoDto.getCard_max());
			} catch (CardinalidadException e) {
				e.printStackTrace();
			}

			atributo.setPropietario(propietario);
		}
	}

	/**
	 * Performs the same copy as pasoAtributosDelCompuestoAatributosIndependientes, for relation
	 * owners.
	 */
	public void pasoAtributosDelCompuestoAatributosIndependientesRelacion(
			ObjetoCaser entidadOrigen) {
		Iterator<ConectorAtributo> atributosDelCompuesto = this
				.getNombreAtributo().getAtributos().iterator();
		while (atributosDelCompuesto.hasNext()) {
			ConectorAtributo atr = atributosDelCompuesto.next();
			String name = atr.getNombre();
			Elemento propietario = (Elemento) entidadOrigen;
			TipoAtributo tipo = atr.getTipoAtributo();
			Cardinalidad cardinalidad = null;

			AtributoDto atributoDto = new AtributoDto();
			cardinalidad = atr.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(atr.getCard_min());
			atributoDto.setCard_max(atr.getCard_max());

			ConectorAtributo atributo = new ConectorAtributo(name);
			atributo.setTipoAtributo(tipo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			try {
				atributo.setCard_min(atributoDto.getCard_min());
			} catch (CardinalidadException e) {
				e.printStackTrace();
			}
			try {
				atributo.setCard_max(atributoDto.getCard_max());
			} catch (CardinalidadException e) {
				e.printStackTrace();
			}

			atributo.setPropietario(propietario);
		}
	}

	/**
	 * Logs the option B text, copies each child onto entidadOrigen as
	 * pasoAtributosDelCompuestoAatributosIndependientes does, then logs the names. Example:
	 * children calle and numero give the line "Los atributos agregados son: CALLE, NUMERO, ".
	 */
	public void pasoAtributosDelCompuestoAatributosIndependientesB(
			ObjetoCaser entidadOrigen) {
		FileOutHtml logh = FileOutHtml.getInstance();
		logh.addTextC("Se toma la opción B: Se definen los atributos simples en la entidad "
				+ this.getSource().getNombre().toUpperCase()
				+ " sin un atributo compuesto que los resuma. La cantidad de atributos aumenta pero esta solución"
				+ " permite definir cada uno de los datos en forma independiente (solución más indicada). ");

		String nombresConcat = "Los atributos agregados son: ";
		int pri = 0;

		Iterator<ConectorAtributo> atributosDelCompuesto = this
				.getNombreAtributo().getAtributos().iterator();
		while (atributosDelCompuesto.hasNext()) {
			ConectorAtributo atr = atributosDelCompuesto.next();
			String name = atr.getNombre();

			nombresConcat += name.toUpperCase() + ", ";

			if (pri != 0) {
				nombresConcat += ", ";
				pri = 1;
			}
			Elemento propietario = (Elemento) entidadOrigen;
			TipoAtributo tipo = atr.getTipoAtributo();
			Cardinalidad cardinalidad = null;

			AtributoDto atributoDto = new AtributoDto();
			cardinalidad = atr.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(atr.getCard_min());
			atributoDto.setCard_max(atr.getCard_max());

			ConectorAtributo atributo = new ConectorAtributo(name);
			atributo.setTipoAtributo(tipo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			try {
				atributo.setCard_min(atributoDto.getCard_min());
			} catch (CardinalidadException e) {
				e.printStackTrace();
			}
			try {
				atributo.setCard_max(atributoDto.getCard_max());
			} catch (CardinalidadException e) {
				e.printStackTrace();
			}

			atributo.setPropietario(propietario);
		}
		logh.addTextC(nombresConcat);
	}

	/**
	 * Only the copy step of option B, with no logging at all.
	 */
	public void pasoAtributosDelCompuestoAatributosIndependientesBDeshacer(
			ObjetoCaser entidadOrigen) {
		int pri = 0;
		Iterator<ConectorAtributo> atributosDelCompuesto = this
				.getNombreAtributo().getAtributos().iterator();
		while (atributosDelCompuesto.hasNext()) {
			ConectorAtributo atr = atributosDelCompuesto.next();
			String name = atr.getNombre();

			if (pri != 0) {
				pri = 1;
			}
			Elemento propietario = (Elemento) entidadOrigen;
			TipoAtributo tipo = atr.getTipoAtributo();
			Cardinalidad cardinalidad = null;

			AtributoDto atributoDto = new AtributoDto();
			cardinalidad = atr.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(atr.getCard_min());
			atributoDto.setCard_max(atr.getCard_max());

			ConectorAtributo atributo = new ConectorAtributo(name);
			atributo.setTipoAtributo(tipo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			try {
				atributo.setCard_min(atributoDto.getCard_min());
			} catch (CardinalidadException e) {
				e.printStackTrace();
			}
			try {
				atributo.setCard_max(atributoDto.getCard_max());
			} catch (CardinalidadException e) {
				e.printStackTrace();
			}

			atributo.setPropietario(propietario);
		}
	}

	/**
	 * Relation version of option B; only the log wording differs.
	 */
	public void pasoAtributosDelCompuestoAatributosIndependientesRelacionB(
			ObjetoCaser entidadOrigen) {
		FileOutHtml logh = FileOutHtml.getInstance();
		logh.addTextC("Se toma la opción B: Se definen los atributos simples en la relación "
				+ this.getSource().getNombre().toUpperCase()
				+ " sin un atributo compuesto que los resuma. La cantidad de atributos aumenta pero esta solución"
				+ " permite definir cada uno de los datos en forma independiente (solución más indicada). ");

		String nombresConcat = "Los atributos agregados son: ";
		int pri = 0;

		Iterator<ConectorAtributo> atributosDelCompuesto = this
				.getNombreAtributo().getAtributos().iterator();
		while (atributosDelCompuesto.hasNext()) {
			ConectorAtributo atr = atributosDelCompuesto.next();
			String name = atr.getNombre();

			nombresConcat += name.toUpperCase() + ", ";

			if (pri != 0) {
				nombresConcat += ", ";
				pri = 1;
			}
			Elemento propietario = (Elemento) entidadOrigen;
			TipoAtributo tipo = atr.getTipoAtributo();
			Cardinalidad cardinalidad = null;

			AtributoDto atributoDto = new AtributoDto();
			cardinalidad = atr.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(atr.getCard_min());
			atributoDto.setCard_max(atr.getCard_max());

			ConectorAtributo atributo = new ConectorAtributo(name);
			atributo.setTipoAtributo(tipo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			try {
				atributo.setCard_min(atributoDto.getCard_min());
			} catch (CardinalidadException e) {
				e.printStackTrace();
			}
			try {
				atributo.setCard_max(atributoDto.getCard_max());
			} catch (CardinalidadException e) {
				e.printStackTrace();
			}

			atributo.setPropietario(propietario);
		}
		logh.addTextC(nombresConcat);
	}

	/**
	 * delete unregisters from both ends, deletes the node and fires NodeRemoveChild, and then the
	 * connector leaves the Diagrama singleton. source is not cleared, so getSource still works
	 * after this call.
	 */
	public void eliminoAtributo() {
		this.delete();
		Diagrama.getInstance().removeChild(this);
	}

	/**
	 * Los atributos del compuesto se copian como atributos independientes de
	 * la entidad dada.
	 * 
	 * @param entidadOrigen
	 */
	public void pasoAtributosDeEntidadAatributosIndependientes(
			Entidad entidadOrigen) {

		Iterator<ConectorAtributo> atributosDelCompuesto = this
				.getNombreAtributo().getAtributos().iterator();
		while (atributosDelCompuesto.hasNext()) {
			// Uses the same copy loop as the other paso methods, with the owner typed as Entidad.
			ConectorAtributo atr = atributosDelCompuesto.next();
			String name = atr.getNombre();
			Elemento propietario = (Elemento) entidadOrigen;
			TipoAtributo tipo = atr.getTipoAtributo();
			Cardinalidad cardinalidad = null;

			AtributoDto atributoDto = new AtributoDto();
			cardinalidad = atr.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(atr.getCard_min());
			atributoDto.setCard_max(atr.getCard_max());

			ConectorAtributo atributo = new ConectorAtributo(name);
			atributo.setTipoAtributo(tipo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			try {
				atributo.setCard_min(atributoDto.getCard_min());
			} catch (CardinalidadException e) {
				e.printStackTrace();
			}
			try {
				atributo.setCard_max(atributoDto.getCard_max());
			} catch (CardinalidadException e) {
				e.printStackTrace();
			}

			atributo.setPropietario(propietario);
		}
	}

	/**
	 * Builds a simple 1..1 attribute named after the given Identificador, attaches it to
	 * entidadOrigen and appends it to lista; the copy's type is AtributoSimple, not an identifier
	 * type.
	 */
	public void copiarAtributo(Entidad entidadOrigen,
			ArrayList<ConectorAtributo> lista, Identificador atributo) {
		Elemento propietario = (Elemento) entidadOrigen;
		TipoAtributo tipo = new AtributoSimple(atributo.getNombre());
		Cardinalidad cardinalidad = null;

		AtributoDto atributoDto = new AtributoDto();
		cardinalidad = new Monovalente("Monovalente");
		atributoDto.setCardinalidad(cardinalidad);
		atributoDto.setCard_min("1");
		atributoDto.setCard_max("1");

		ConectorAtributo atribu = new ConectorAtributo(atributo.getNombre());
		atribu.setTipoAtributo(tipo);
		atribu.setCardinalidad(atributoDto.getCardinalidad());
		try {
			atribu.setCard_min(atributoDto.getCard_min());
		} catch (CardinalidadException e) {
			e.printStackTrace();
		}
		try {
			atribu.setCard_max(atributoDto.getCard_max());
		} catch (CardinalidadException e) {
			e.printStackTrace();
		}

		atribu.setPropietario(propietario);

		lista.add(atribu);
	}

	@Override
	public void eliminar() {
		// Only sets the flag; registrations and diagram membership stay as they were.
		this.eliminado = true;
	}

	public boolean isEliminado() {
		return this.eliminado;
	}

	/**
	 * For an attribute owned by an Entidad: informs the user, builds the new entity with its
	 * identifier, and creates a relation with the owner at position 1 as 1..n. It then asks for
	 * the bounds of the other side, links the new entity at position 2, records the bounds with
	 * ControladorDeshacer and removes this connector.
	 */
	public void convertirAtributoPolivalente() {
		// crear entidad con el nombre del atributo polivalente
		String nomAtributoPol = this.getNombreAtributo().getNombre();
		MessageDialog
				.openInformation(
						AdministradorEditors.getInstance()
								.getGraphicalEditor().getSite().getShell(),
						"Eliminación de atributo POLIVALENTE "
								+ nomAtributoPol.toUpperCase(),
						"Se va a eliminar el atributo polivalente "
								+ nomAtributoPol.toUpperCase()
								+ " de la entidad "
								+ this.getSource().getNombre().toUpperCase()
								+ ". Se va a crear una relación y una entidad. \n ");
		Entidad entidadNueva = new Entidad(nomAtributoPol);
		entidadNueva.setNacioDeAtrPoli(nomAtributoPol);

		// agrego el identificador PK
		ArrayList<ConectorAtributo> atributosC = new ArrayList<ConectorAtributo>();

		Entidad entidadOrigen = (Entidad) this.getSource();
		String nombreOrigen = entidadOrigen.getNombre();

		this.crearIdSimple(atributosC, entidadNueva, nomAtributoPol);
		ArrayList<ConectorRelacion> conectorRel = new ArrayList<ConectorRelacion>();
		entidadNueva.addIdentificador("id", atributosC, conectorRel);

		// Crear relacion entre la entidad > relación < entidad nueva
		Relacion relacion = new Relacion();
		// Example: owner "Cliente" and attribute "Telefono" give the relation name
		// "cliente_telefono".
		relacion.setNombre((nombreOrigen + "_" + nomAtributoPol).toLowerCase());
		relacion.addEntidad(1, entidadOrigen, "1", "n");

		// A new top-level Shell on the default Display parents the bounds wizard; setVariable
		// passes this connector to the wizard.
		Shell shell = new Shell();

		String card = "";
		DeleteAtributoPolivalenteWizard wizard = new DeleteAtributoPolivalenteWizard(
				"Elimina atributo polivalente");
		WizardPolivalenteDialog dialog = new WizardPolivalenteDialog(shell, wizard);
		wizard.setVariable(this);

		dialog.create();
		dialog.getShell().setSize(350, 315);
		dialog.getShell().setLocation(445, 230);
		dialog.setTitle("Eliminar atributo polivalente");
		dialog.setMessage("Se va a eliminar el atributo polivalente "
				+ this.getNombre().toUpperCase()
				+ ". Ingrese la cardinalidad mínima.");

		// If the user cancels, card stays empty and the bounds below fall back to 1..n.
		if (dialog.open() == Window.OK) {
			card = wizard.getCard_min();
		}

		// split drops trailing empty strings: "3-" gives ["3"], "-5" gives ["", "5"], "0-N" gives
		// ["0", "N"], and "-" gives an empty array, which the first case below handles.
		String[] arre = card.split("-");

		// The relation and the entity enter the diagram whatever the user entered, even after a
		// cancel.
		this.agregoAlDiagrama(relacion);
		this.agregoAlDiagrama(entidadNueva);
		String min = "";
		String max = "";

		// Worked cases: "" or "-" give 1..n; "0" and "3-" give 0..n and 3..n; "-5" gives 1..5;
		// "0-N" gives 0..n, since the maximum is lowercased. The text is not checked further, so
		// "a-b-c" gives a..b.
		if (card.equals("-") || card.isEmpty()) {
			min = "1";
			max = "n";
		} else if (arre.length == 1) {
			min = arre[0];
			max = "n";
		} else if (arre[0].isEmpty()) {
			min = "1";
			max = arre[1].toLowerCase();
		} else {
			min = arre[0];
			max = arre[1].toLowerCase();
		}

		relacion.addEntidad(2, entidadNueva, min, max);
		// Me guardo la opción elegida por el usuario
		ControladorDeshacer.getInstance().agregarCardMinElegida(min);
		ControladorDeshacer.getInstance().agregarCardMaxElegida(max);
		this.eliminoAtributo();

		// /log.html
		FileOutHtml logh = FileOutHtml.getInstance();
		// These lines run after eliminoAtributo and still work, because removal leaves source set.
		logh.addTextP("El atributo polivalente: "
				+ nomAtributoPol.toUpperCase() + " pertenece a la entidad "
				+ this.getSource().getNombre().toUpperCase() + ".");
		logh.addTextP("Se crea una nueva entidad con el nombre del atributo polivalente: "
				+ nomAtributoPol.toUpperCase() + ".");
		logh.addTextP("Se crea una relación con el nombre: "
				+ nombreOrigen.toUpperCase() + "_"
				+ nomAtributoPol.toUpperCase() + ".");
	}

}
