/*
 * ConectorAtributo links an owner element (the source, an Entidad or Relacion) to the Atributo
 * node that draws the attribute (the target), and holds the attribute's type and its minimum and
 * maximum cardinality strings. reconnect and disconnect register and unregister the link on both
 * ends, guarded by isConnected, and setPropietario puts the node in the Diagrama singleton and
 * links it to a new owner. The conversion methods rewrite the model: a composite attribute becomes
 * one joined attribute, separate attributes, or a new entity, and a polyvalent attribute becomes a
 * new entity with its own identifier. Each conversion that goes ahead calls eliminoAtributo to
 * remove this connector. The interactive variants ask through wizard dialogs, write explanations
 * to the FileOutHtml log and record the chosen option or cardinalities in ControladorDeshacer. The
 * Deshacer variants repeat the same model changes from given values, with no dialogs and no log.
 */
package zalmenix.modelo;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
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

public class ConectorAtributo  extends Conector {
	
private static final long serialVersionUID = 1L;
	
	/**
	 * source is the owner (an Entidad or Relacion, cast as such by the conversion methods) and
	 * target is normally the nombreAtributo node; disconnect leaves both fields set.
	 */
	private Elemento source, target;
	
	/**
	 * True while this connector is registered on both ends; reconnect and disconnect test it so no
	 * end gets a duplicate entry or a second removal, and delete uses it to decide whether the
	 * node is deleted too.
	 */
	private boolean isConnected;
	
	public static final String LINESTYLE_PROP = "LineStyle";
	
	/**
	 * Starts at 1 and is stored and returned as given, with no range check here.
	 */
	private int lineStyle = 1;
	
    /**
     * Node drawn for the attribute, created on first need by setNombre, createNombreAtributo or
     * createAtributoCompuesto; whichever of these runs first fixes its class.
     */
    private Atributo nombreAtributo;
	
	/**
	 * A fresh Point until setPuntoMedio replaces it.
	 */
	private Point puntoMedio = new Point();
	
	/**
	 * Each connector starts with the simple-attribute type read from the conceptual model
	 * singleton at construction; setTipoAtributo replaces it.
	 */
	private TipoAtributo tipoAtributo = AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE);
	
	/**
	 * Set to the monovalent cardinality by the name constructor and replaced by setCard_max
	 * whenever the maximum is set through it.
	 */
	private Cardinalidad cardinalidad ;
	
	/**
	 * Cardinality strings such as "1", "0" or "n"; both are null until set.
	 */
	private String card_min;
	
	private String card_max;
	
	/**
	 * Changed only by eliminar and setEliminado; delete and eliminoAtributo leave it as it is.
	 */
	private boolean eliminado=false;
	
	@Override
	public void setEliminado(boolean el){
		eliminado=el;
	}

    /**
     * The name goes through super.setNombre, so it is neither trimmed nor underscored and no
     * Atributo node is created here; the cardinality starts as the model's monovalent one.
     */
    public ConectorAtributo(final String nombre) {
    	super.setNombre(nombre);
    	cardinalidad = AdminitradorModeloConceptual.getConceptual().getCardinalidad(AdminitradorModeloConceptual.MONOVALIENTE);
    	
	}
    
    /**
     * The element passed as target becomes the source (the owner), and the freshly created
     * Atributo node becomes the target.
     */
    public ConectorAtributo(final Elemento target, final String nombre) {
    	this(nombre);
		this.source = target;
		// nombreAtributo is normally still null here, because setNombre is only overridden in this
		// class and the constructor calls super.setNombre, so it is created before use as target.
		createNombreAtributo();
		this.target = this.nombreAtributo;
		// isConnected is still false, so disconnect does nothing and reconnect registers the link
		// on both ends.
		disconnect();
		reconnect();
	}
    
    /**
     * card_min is stored directly, without the identifier check of setCard_min, while card_max
     * goes through setCard_max so the cardinality follows it: "n" makes it polyvalent. If
     * setCard_max throws, the exception is dropped, card_max stays null and the monovalent default
     * remains.
     */
    public ConectorAtributo(final String nombre, final String card_min, final String card_max) {
    	this(nombre);
    	try {
    		this.card_min = card_min;
    		setCard_max(card_max);
    	} catch (CardinalidadException e) {
		}
    	
	}

	/**
	 * The node is refreshed before NodeRename is fired with this connector as the new value, so
	 * listeners see the updated node.
	 */
	@Override
	public void update() {
		nombreAtributo.update();
		getListeners().firePropertyChange("NodeRename", null, this); 
	}
	
	/**
	 * Same effect as setPropietario.
	 */
	public void addToNode(final Elemento nodes){
		setPropietario(nodes);
	}
	
	@Override
	public void delete() {
		// isConnected is read before disconnect clears it; only a connector that was connected
		// deletes its node, so a second delete leaves the node alone while NodeRemoveChild is
		// still fired every time.
		final boolean conectado = isConnected;
		disconnect();
		if (conectado)
			nombreAtributo.delete();
		getListeners().firePropertyChange("NodeRemoveChild", null, this); 
	}
	
	@Override
	public void setPuntoMedio(final Point puntoMedio){
		this.puntoMedio = puntoMedio;
		this.puntoMedio = puntoMedio;
		// Asks the owner to lay this attribute out again with the new point; source must already
		// be set.
		source.changeLayoutAtributo(this);			
	}
	
	public void setPropietario(Elemento propietario){
		// nombreAtributo must exist here, and the creation helpers in this class call
		// setTipoAtributo before setPropietario. The node joins the Diagrama singleton and learns
		// its owner before the link is rebuilt.
		Diagrama.getInstance().addChild(nombreAtributo);
		nombreAtributo.setPropitario(propietario);
		this.source = propietario;
		this.target = nombreAtributo;		
		// source and target are already reassigned, so this disconnect/reconnect pair acts on the
		// new ends and leaves the connector registered on propietario.
		disconnect(); 
		reconnect();
		// Layout runs last, once the node is linked to its owner.
		this.getNombreAtributo().setLayout(propietario);
	}

	@Override
	public void addListAtributosCompuestos(final ArrayList<AtributoCompuesto> atributosCompuestos) {
		// Hands the list to the node; nombreAtributo must be non-null.
		this.getNombreAtributo().addListAtributosCompuestos(atributosCompuestos);
	}
	
	@Override
	public void reconnect() {
		if (!isConnected) {
			// Adds this connector to the owner's attributes and to the node's connections, once
			// per connected state.
			source.addAtributo(this);
			target.addConnection(this);
			isConnected = true;
			// fires NodeLayout
			getListeners().firePropertyChange("NodeLayout", null, this); 
		}
	}
	@Override
	public void disconnect() {
		// This only unlinks. delete() also deletes the Atributo node, so a reconnect after
		// disconnect re-links the connector with that node still in place.
		if (isConnected) {
			source.removeAtributo(this);
			target.removeConnection(this);
			isConnected = false;
		}
	}

	/**
	 * Both ends must be non-null and distinct, or IllegalArgumentException is thrown with nothing
	 * changed. The old ends are unlinked before the fields are replaced, so they no longer list
	 * this connector.
	 */
	public void reconnect(final Elemento newSource, final Elemento newTarget) {
		if (newSource != null && newTarget != null && newSource != newTarget) {
			disconnect();
			this.source = newSource;
			this.target = newTarget;
			reconnect();
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	@Override
	public void setNombre(final String nombre) {
		// Example: "  fecha de alta " becomes "fecha_de_alta"; only spaces are replaced, and a
		// null name throws NullPointerException.
		final String nombreMod = nombre.trim().replace(" ", "_");
		super.setNombre(nombreMod);
		// A plain Atributo is created if none exists yet, and its name is kept equal to the
		// connector's.
		if ( getNombreAtributo() == null )
			this.nombreAtributo = new Atributo();
		getNombreAtributo().setNombre(nombreMod);
	}

	@Override
	public int getLineStyle() {
		return lineStyle;
	}

	@Override
	public void setLineStyle(final int lineStyle) {
		this.lineStyle = lineStyle;
	}

	@Override
	public ObjetoCaser getSource() {
		return source;
	}
	
	public void setSource(final Elemento source) {
		this.source = source;
	}

	@Override
	public ObjetoCaser getTarget() {
		return target;
	}
	
	public void setTarget(final Elemento target) {
		this.target = target;
	}

	public Atributo getNombreAtributo() {
		return nombreAtributo;
	}

	public void setNombreAtributo(final Atributo nombreAtributo) {
		this.nombreAtributo = nombreAtributo;
	}

	@Override
	public Point getPuntoMedio() {
		return puntoMedio;
	}

	public TipoAtributo getTipoAtributo() {
		return tipoAtributo;
	}

	public void setTipoAtributo(final TipoAtributo tipoAtributo) {
		this.tipoAtributo = tipoAtributo;
		// The field is assigned before the callback, so anything createTipoAtributo reads through
		// getTipoAtributo sees the new type.
		tipoAtributo.createTipoAtributo(this);
	}
	
	public boolean isIdentificadorSimple() {
		// Delegates to the type, passing this connector so the type can inspect it.
		return getTipoAtributo().isIdentificadorSimple(this);
	}
	
	public boolean isIdentificadorCompuesto() {
		// An identifier that the type does not report as simple counts as composite; an attribute
		// that is not an identifier is neither.
		if ( getTipoAtributo().isIdentificador() )
			return !isIdentificadorSimple();
		return false;
	}
	
	public Cardinalidad getCardinalidad() {
		return cardinalidad;
	}
	
	public void setCardinalidad(final Cardinalidad cardinalidad) {
         // Sets the cardinality without touching card_max, so the two can differ until setCard_max
         // is called again.
         this.cardinalidad = cardinalidad;
	}
	
	public String getCard_min() {
		return card_min;
	}
	
	public void setCard_min(final String card_min) throws CardinalidadException {
		// An identifier attribute accepts only "1" as its minimum, and card_min is left unchanged
		// when the exception is thrown; other types accept any value.
		if ( getTipoAtributo().isIdentificador() && !card_min.equals("1") ) 
			throw new CardinalidadException("La cardinalidad mínima de " +
					getNombreAtributo().getNombre() +
					" no se puede modificar porque forma parte de un indentificador de la entidad. ");
		this.card_min = card_min;
	}
	
	public String getCard_max() {
		return card_max;
	}
	
	public void setCard_max(final String card_max) throws CardinalidadException {
		// The identifier rule applies to the maximum too. Any value other than exactly "1" makes
		// the cardinality polyvalent, so "n", "5" and "N" all do, while "1" makes it monovalent;
		// the field is stored last.
		if ( getTipoAtributo().isIdentificador() && !card_max.equals("1") ) 
			throw new CardinalidadException("La cardinalidad máxima de " +
					getNombreAtributo().getNombre() +
					" no se puede modificar porque forma parte de un indentificador de la entidad. ");
		if (!card_max.equals("1")) {
			setCardinalidad(AdminitradorModeloConceptual.getConceptual().getCardinalidad(AdminitradorModeloConceptual.POLIVALIENTE));
		} else {
			setCardinalidad(AdminitradorModeloConceptual.getConceptual().getCardinalidad(AdminitradorModeloConceptual.MONOVALIENTE));
		}
		this.card_max = card_max;
	}
	
	public void createNombreAtributo() {
		// Acts only when no node exists; an existing node is kept whatever its class.
		if ( getNombreAtributo() == null )
			this.nombreAtributo = new Atributo(getNombre());		
	}
	
	public void createAtributoCompuesto() {
		// Same guard as createNombreAtributo but builds an AtributoCompuesto, so whichever of the
		// two runs first decides the node's class.
		if ( getNombreAtributo() == null )
			this.nombreAtributo = new AtributoCompuesto(getNombre());		
	}
	
	public boolean isAtributoSimple() {
		// Answers from tipoAtributo, while isAtributoCompuesto asks the node, so the two can
		// disagree.
		return tipoAtributo.isAtributoSimple();
	}
	
	public boolean isPolivaliente() {
		// Answers from cardinalidad, which setCard_max keeps in step with card_max.
		return getCardinalidad().isPolivaliente();
	}
	
	@Override
	public boolean isAtributoCompuesto() {
		return getNombreAtributo().isAtributoCompuesto();
	}
	
	public boolean isObligatorio() {
		// True only for the exact string "1"; card_min must be set, because a null value throws
		// NullPointerException.
		return getCard_min().equals("1");
	}
	
	/**
	 * Replays convertirAtributoPolivalente with min and max given as arguments instead of read
	 * from a wizard, with no dialogs and no log. Example: owner Cliente and attribute Telefono
	 * give an entity Telefono with an identifier attribute Telefono and a relation
	 * cliente_telefono, with the owner at position 1 as 1..n and the new entity at position 2 as
	 * min..max.
	 */
	public void convertirAtributoPolivalenteDeshacer(final String min, final String max) {
		String nomAtributoPol=this.getNombreAtributo().getNombre();
		final Entidad entidadNueva=new Entidad(nomAtributoPol);
		entidadNueva.setNacioDeAtrPoli(nomAtributoPol);

		final ArrayList<ConectorAtributo> atributosC=new ArrayList<>();

		final ObjetoCaser origen=this.getSource();
		// The source must be an Entidad, or the cast throws ClassCastException.
		final Entidad entidadOrigen=(Entidad)origen;
		final String nombreOrigen=entidadOrigen.getNombre();
		// The identifier attribute has the attribute's own name and is attached to the new entity
		// before the identifier is built from the list.
		crearIdSimple(atributosC,entidadNueva ,nomAtributoPol);
		
		final ArrayList<ConectorRelacion> conectorRel=new ArrayList<>();
		// The identifier is named "id" and has no relation connectors.
		entidadNueva.addIdentificador("id", atributosC, conectorRel);
		
		final Relacion relacion=new Relacion();
		relacion.setNombre((nombreOrigen+"_"+nomAtributoPol).toLowerCase());
		relacion.addEntidad(1,entidadOrigen,"1","n");
		agregoAlDiagrama(relacion);
		agregoAlDiagrama(entidadNueva);
		relacion.addEntidad(2,entidadNueva,min,max);
		
		// Removed last, after its name and owner have been read.
		eliminoAtributo();
	}
	
	public void agregoAlDiagrama(final ObjetoCaser child) {
		// Adds to the Diagrama singleton; the conversion methods call it for each new entity and
		// relation.
		Diagrama.getInstance().addChild(child);
	}
	
	/**
	 * Pide al usuario la opción con la que se elimina el atributo compuesto de una entidad y la aplica.
	 */
	public void convertirAtributoCompuesto() {

		// The log line naming the composite and its owner is written before the dialog opens, so
		// it is logged even when the user cancels.
		final String nombre=getNombre();
		final AddOpcionesEliminarAtrCompuesto wizard = new AddOpcionesEliminarAtrCompuesto(nombre);
		final WizardConceptualDialog1 dialog = new WizardConceptualDialog1(null,wizard);
		final FileOutHtml logh=FileOutHtml.getInstance();
		logh.addTextC("El atributo compuesto "+this.getNombre().toUpperCase() +
				" pertenece a la entidad "+ 
				this.getSource().getNombre().toUpperCase()+".");
		dialog.create();
		dialog.setTitle(" Eliminación del atributo compuesto "+ this.getNombre().toUpperCase() + 
				"\n de la entidad "+source.getNombre().toUpperCase()+".");
		dialog.setMessage("Elija cual de las siguientes opciones quiere utilizar:");
		dialog.getShell().setSize(400, 500);
       	int resp=dialog.open();
        // Options are tested A, B, C with else-if, so only the first selected one runs, and its
        // number 1, 2 or 3 is recorded in ControladorDeshacer after the model change. OK with no
        // option shows an error dialog, and cancel does nothing.
        if (resp  == WizardDialog.OK){   
			if (wizard.getOpcA()){
				convertirAtributoCompuestoOp1();
				ControladorDeshacer.getInstance().agregarOpcionElegida(1);
			} else if (wizard.getOpcB()){
				convertirAtributoCompuestoOp2();
				ControladorDeshacer.getInstance().agregarOpcionElegida(2);
			} else if (wizard.getOpcC()){
				convertirAtributoCompuestoOp3();
				ControladorDeshacer.getInstance().agregarOpcionElegida(3);
			} else {
				MessageDialog.openError(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell (),
	  					"Eliminación de atributo compuesto "+ this.getNombre().toUpperCase(), 
	  					"No ha elegido ninguna opción para la eliminación \n del atributo compuesto "+this.getNombre().toUpperCase()+".");
			}
         }	
	}
	
	
	
	@Override
	public void convertirAtributoCompuestoOp1() { //concatenar los atributos para obtener uno solo
		//Inicio. Elimino el atributo compuesto
		ObjetoCaser origen=this.getSource();
		// Option A needs an Entidad source; the joined attribute is created before this connector
		// is removed, because the names come from its node.
		Entidad entidadOrigen=(Entidad)origen;
		concatenarAtributos(entidadOrigen);
		eliminoAtributo();
	}
	
	@Override
	public void convertirAtributoCompuestoOp2() { //agregar los atributos que conforman el atributo compuesto sin relación con el atributo compuesto 	   
		//Inicio. Elimino el atributo compuesto
		ObjetoCaser origen=this.getSource();
		// Each child of the composite is copied onto the owner as an attribute of its own and
		// logged as option B, and then this connector is removed.
		Entidad entidadOrigen=(Entidad)origen;
		pasoAtributosDelCompuestoAatributosIndependientesB(entidadOrigen);//Los atributos del compuesto quedan en la entidad
		eliminoAtributo();
	}
	
	@Override
	public void convertirAtributoCompuestoOp3(){ //generando una entidad con los atributos simples
		// Example: owner Persona and composite Domicilio give an entity Domicilio holding copies
		// of the children, a relation persona_domicilio with both sides 1..1, and an identifier
		// attribute id_Domicilio on the new entity.
		String nomAtributoComp=this.getNombreAtributo().getNombre();
		Entidad entidadNueva=new Entidad(nomAtributoComp);
		
		ObjetoCaser origen=this.getSource();
		Entidad entidadOrigen=(Entidad)origen;
		String nombreOrigen=entidadOrigen.getNombre();
		
		
		//Log. Opcion C
		FileOutHtml logh=FileOutHtml.getInstance();
		logh.addTextC("Se toma la opción C: Se genera una nueva entidad ("+nomAtributoComp.toUpperCase()+
				") que representa el atributo compuesto, conformada por cada uno de los atributos "+
				"simples que contiene. Esta nueva entidad debe estar relacionada con la entidad a la cual "+
				"pertenecía el atributo compuesto. Esta solución capta mejor la esencia ");
		logh.addTextC("del atributo compuesto. Es la opción más compleja. ");
		
		//copio los atributos correspondientes
		pasoAtributosDelCompuestoAatributosIndependientes(entidadNueva);//Los atributos del compuesto quedan como nuevos atributos de la entidad nueva.
		
		//genero una relacion y la entidad
		
		final Relacion relacion=new Relacion();
		// The relation and the entity join the diagram before the relation is named and given its
		// two entities.
		agregoAlDiagrama(relacion);
		agregoAlDiagrama(entidadNueva);
		
		relacion.setNombre((nombreOrigen+"_"+nomAtributoComp).toLowerCase());
		logh.addTextC("El nombre de la nueva relación es: "+nombreOrigen.toUpperCase()+"_"+nomAtributoComp.toUpperCase()+".");
		relacion.addEntidad(1,entidadOrigen,"1","1");
		relacion.addEntidad(2,entidadNueva,"1","1");
	
		//Creo el identificador en la nueva entidad 
		final ArrayList<ConectorAtributo> atributosC=new ArrayList<>();
		
		// Unlike the polyvalent conversion, the identifier attribute name here has the "id_"
		// prefix.
		crearIdSimple(atributosC,entidadNueva ,("id_"+nomAtributoComp));
		
		final ArrayList<ConectorRelacion> conectorRel=new ArrayList<>();
		entidadNueva.addIdentificador("id", atributosC, conectorRel);	
		
		//Elimino el atributo compuesto
		eliminoAtributo();
	}
	
	/**
	 * Same as option A but without the log line and without a cast of the owner, so a Relacion
	 * owner also works.
	 */
	public void convertirAtributoCompuestoOp1Deshacer() { //concatenar los atributos para obtener uno solo
		//Inicio. Elimino el atributo compuesto
		ObjetoCaser origen=this.getSource();
		concatenarAtributosDeshacer(origen);
		eliminoAtributo();
	}
	
	/**
	 * Same copies as option B without logging; the owner may be any Elemento.
	 */
	public void convertirAtributoCompuestoOp2Deshacer() { //agregar los atributos que conforman el atributo compuesto sin relación con el atributo compuesto 	   
		//Inicio. Elimino el atributo compuesto
		ObjetoCaser origen=this.getSource();
		pasoAtributosDelCompuestoAatributosIndependientesBDeshacer(origen);//Los atributos del compuesto quedan en la entidad
		eliminoAtributo();
	}
	
	/**
	 * Repeats convertirAtributoCompuestoOp3 step for step, without the log lines.
	 */
	public void convertirAtributoCompuestoOp3Deshacer(){ //generando una entidad con los atributos simples
		String nomAtributoComp=this.getNombreAtributo().getNombre();
		Entidad entidadNueva=new Entidad(nomAtributoComp);
		
		final ObjetoCaser origen=this.getSource();
		final Entidad entidadOrigen=(Entidad)origen;
		final String nombreOrigen=entidadOrigen.getNombre();
		
		//copio los atributos correspondientes
		pasoAtributosDelCompuestoAatributosIndependientes(entidadNueva);//Los atributos del compuesto quedan como nuevos atributos de la entidad nueva.
		
		//genero una relacion y la entidad
		
		final Relacion relacion=new Relacion();
		agregoAlDiagrama(relacion);
		agregoAlDiagrama(entidadNueva);
		
		relacion.setNombre((nombreOrigen+"_"+nomAtributoComp).toLowerCase());
		relacion.addEntidad(1,entidadOrigen,"1","1");
		relacion.addEntidad(2,entidadNueva,"1","1");
	
		//Creo el identificador en la nueva entidad 
		final ArrayList<ConectorAtributo> atributosC=new ArrayList<>();
		
		crearIdSimple(atributosC, entidadNueva,("id_"+nomAtributoComp));
		
		final ArrayList<ConectorRelacion> conectorRel=new ArrayList<>();
		entidadNueva.addIdentificador("id", atributosC, conectorRel);	
		
		//Elimino el atributo compuesto
		eliminoAtributo();
	}
	
	/**
	 * Variant used on replay when the owner is a Relacion. The new entity is added at position 3
	 * of that relation, as in convertirAtributoCompuestoOp3DeRelacion.
	 */
	public void convertirAtributoCompuestoOp3DeshacerRelacion(){ //generando una entidad con los atributos simples
		String nomAtributoComp=this.getNombreAtributo().getNombre();
		Entidad entidadNueva=new Entidad(nomAtributoComp);
		
		final ObjetoCaser origen=this.getSource();
		final Relacion relOrigen=(Relacion)origen;
		relOrigen.getNombre();
		
		//copio los atributos correspondientes
		pasoAtributosDelCompuestoAatributosIndependientes(entidadNueva);//Los atributos del compuesto quedan como nuevos atributos de la entidad nueva.
		
		agregoAlDiagrama(entidadNueva);
		
		// The new entity joins the owning relation at position 3 as 1..1, and no new relation is
		// created.
		relOrigen.addEntidad(3,entidadNueva,"1","1");
	
		//Creo el identificador en la nueva entidad 
		final ArrayList<ConectorAtributo> atributosC=new ArrayList<>();
		
		crearIdSimple(atributosC, entidadNueva,("id_"+nomAtributoComp));
		
		final ArrayList<ConectorRelacion> conectorRel=new ArrayList<>();
		entidadNueva.addIdentificador("id", atributosC, conectorRel);	
		
		//Elimino el atributo compuesto
		eliminoAtributo();
	}

	/**
	 * Uses the same wizard as convertirAtributoCompuesto for a composite owned by a relation;
	 * options A and B call the DeRelacion variants and record 1 or 2.
	 */
	public void convertirAtributoCompuestoDeRelacion() {

		final String nombre=getNombre();
		final AddOpcionesEliminarAtrCompuesto wizard = new AddOpcionesEliminarAtrCompuesto(nombre);
		final WizardConceptualDialog1 dialog = new WizardConceptualDialog1(null,wizard);
		final FileOutHtml logh=FileOutHtml.getInstance();
		logh.addTextC("El atributo compuesto "+this.getNombre().toUpperCase() +
				" pertenece a la relación "+ 
				this.getSource().getNombre().toUpperCase()+".");
		dialog.create();
		dialog.setTitle(" Eliminación del atributo compuesto "+ this.getNombre().toUpperCase() + 
				"\n de la relación "+source.getNombre().toUpperCase()+".");
		dialog.setMessage("Elija cual de las siguientes opciones quiere utilizar para la eliminación del atributo compuesto de la relación: "+getSource().getNombre().toUpperCase()+".");
		dialog.getShell().setSize(400, 500);
       	final int resp=dialog.open();
        if (resp  == WizardDialog.OK){   
			if (wizard.getOpcA()){
				convertirAtributoCompuestoOp1DeRelacion();
				ControladorDeshacer.getInstance().agregarOpcionElegida(1);
			} if (wizard.getOpcB()){
				convertirAtributoCompuestoOp2DeRelacion();
				ControladorDeshacer.getInstance().agregarOpcionElegida(2);
			} if (wizard.getOpcC()){
				// Option C adds the new entity at position 3 of the relation. With two relation
				// connectors the count is 2 and the option runs; with three the count is 3, an
				// information dialog and a log line explain the refusal, and nothing is changed or
				// recorded.
				int tamaño = calculoTamrelacion();
				if ( tamaño == 3 ) {
					MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell (),
		  					"Eliminación ARIBUTO COMPUESTO:", 
		  					"CASER no contempla relaciones 4-narias, por lo tanto la opción c no se puede elegir porque implica crear una entidad nueva con los atributos del atributo compuesto. Por favor elija otra opción. \n ");
					logh.addTextC("Se eligió la opcion C: CASER no contempla relaciones 4-narias, por lo tanto la opción c no se puede elegir porque implica crear una entidad nueva con los atributos del atributo compuesto. ");
				} else {
					logh.addTextC("Se toma la opción C: Se genera una nueva entidad ("+this.getNombre().toUpperCase()+
							"), que representa el atributo compuesto, conformada por cada uno de los atributos "+
							"simples que contiene. Esta nueva entidad está relacionada con la entidad a la cual "+
							"pertenecía el atributo compuesto. Esta solución capta mejor la esencia ");
					logh.addTextC("del atributo compuesto. Opción más compleja. ");
					convertirAtributoCompuestoOp3DeRelacion();
					ControladorDeshacer.getInstance().agregarOpcionElegida(3);
				}
			}
        }	
	}
	
	/**
	 * Counts only the owner's source connections that report isConectorRelacion, skipping the
	 * others; every element must be a Conector for the cast.
	 */
	public int calculoTamrelacion() {
		final Iterator it=this.getSource().getSourceConnections().iterator();
		int tamaño=0;
		while (it.hasNext()) {
			final Conector con=(Conector) it.next();
			if (con.isConectorRelacion()) {
				tamaño++;
			}
		}
		return tamaño;
	}
	
	public void convertirAtributoCompuestoOp1DeRelacion() { //concatenar los atributos para obtener uno solo
		ObjetoCaser origen=this.getSource();
		Relacion relacionOrigen=(Relacion)origen;
		// Needs a Relacion source; the joined attribute is added to the relation, and then this
		// connector is removed.
		concatenarAtributosRelacion(relacionOrigen);
		eliminoAtributo();
	}
	
	/**
	 * Names are gathered first, in the order the node returns its child connectors, and then
	 * joined with "-". Example: calle, numero and ciudad give calle-numero-ciudad, and a single
	 * child gives its name unchanged.
	 */
	public void concatenarAtributos(final ObjetoCaser obj){	
		//Iteracion para concatenar el nombre de los atributos
		final ArrayList<String> atributos=new ArrayList();
		String nombresConcatenados="";
		final Iterator i=getNombreAtributo().getAtributos().iterator();
		while (i.hasNext()) {
			final ConectorAtributo atr=(ConectorAtributo)i.next();
			atributos.add(atr.getNombre());
		}
		final Iterator atr=atributos.iterator();
		boolean pri=true;
		while (atr.hasNext()) {
			final String attr=(String) atr.next();
			if (pri) { //no coloco el guion al primero
				pri=false;
				nombresConcatenados=nombresConcatenados+attr;
			} else {
				nombresConcatenados=nombresConcatenados+"-"+attr;
			}
		}
		// The result becomes one mandatory, monovalent simple attribute on obj, and the log line
		// is written after that attribute exists.
		crearAtributoSimple(obj, nombresConcatenados);	
		final FileOutHtml logh=FileOutHtml.getInstance();
		logh.addTextC("Se toma la opción A: Se genera un único atributo en la entidad "+ 
				this.getSource().getNombre().toUpperCase()+" que se convierte en la concatenación de todos los "+
				"atributos simples que contiene el atributo compuesto ("+nombresConcatenados.toUpperCase()+" ).");
	}
	
	/**
	 * Same joining as concatenarAtributos, without the log line.
	 */
	public void concatenarAtributosDeshacer(final ObjetoCaser obj){		
		//Iteracion para concatenar el nombre de los atributos
		final ArrayList<String> atributos=new ArrayList();
		String nombresConcatenados="";
		final Iterator i=getNombreAtributo().getAtributos().iterator();
		while (i.hasNext()) {
			final ConectorAtributo atr=(ConectorAtributo)i.next();
			atributos.add(atr.getNombre());
		}
		final Iterator atr=atributos.iterator();
		boolean pri=true;
		while (atr.hasNext()) {
			final String attr=(String) atr.next();
			if (pri) { //no coloco el guion al primero
				pri=false;
				nombresConcatenados=nombresConcatenados+attr;
			} else {
				nombresConcatenados=nombresConcatenados+"-"+attr;
			}
		}
		crearAtributoSimple(obj, nombresConcatenados);	
	}
	
	/**
	 * Same joining as concatenarAtributos; only the log wording names a relation.
	 */
	public void concatenarAtributosRelacion(final ObjetoCaser obj){	
		//Iteracion para concatenar el nombre de los atributos
		final ArrayList<String> atributos=new ArrayList();
		String nombresConcatenados="";
		final Iterator i=getNombreAtributo().getAtributos().iterator();
		while (i.hasNext()) {
			final ConectorAtributo atr=(ConectorAtributo)i.next();
			atributos.add(atr.getNombre());
		}
		final Iterator atr=atributos.iterator();
		boolean pri=true;
		while (atr.hasNext()) {
			final String attr=(String) atr.next();
			if (pri) { //no coloco el guion al primero
				pri=false;
				nombresConcatenados=nombresConcatenados+attr;
			} else {
				nombresConcatenados=nombresConcatenados+"-"+attr;
			}
		}
		crearAtributoSimple(obj, nombresConcatenados);	
		final FileOutHtml logh=FileOutHtml.getInstance();
		logh.addTextC("Se toma la opción A: Se genera un único atributo en la relación "+ 
				this.getSource().getNombre().toUpperCase()+" que se convierte en la concatenación de todos los "+
				"atributos simples que contiene el atributo compuesto ("+nombresConcatenados.toUpperCase()+" ).");
	}
	
	public void convertirAtributoCompuestoOp2DeRelacion(){ //agregar los atributos que conforman el atributo compuesto sin relación con el atributo compuesto 	   
		ObjetoCaser origen=this.getSource();
		Relacion relacionOrigen=(Relacion)origen;
		// Copies the children onto the relation with the option B log, then removes this
		// connector.
		pasoAtributosDelCompuestoAatributosIndependientesRelacionB(relacionOrigen);
		eliminoAtributo();
	}

	/**
	 * The new entity gets copies of the children and joins the owning relation at position 3 as
	 * 0..1. Its identifier attribute has the composite's own name, without the "id_" prefix used
	 * by convertirAtributoCompuestoOp3.
	 */
	public void convertirAtributoCompuestoOp3DeRelacion(){ //generando una entidad con los atributos simples
		String nomAtributoComp=this.getNombreAtributo().getNombre();
		Entidad entidadNueva=new Entidad(nomAtributoComp);
		
		ObjetoCaser origen=this.getSource();
		Relacion relacionOrigen=(Relacion)origen;
		
		//copio los atributos correspondientes
		pasoAtributosDelCompuestoAatributosIndependientes(entidadNueva);//Los atributos del compuesto quedan como nuevos atributos de la entidad nueva.
		
		agregoAlDiagrama(entidadNueva);
		
		relacionOrigen.addEntidad(3,entidadNueva,"0","1");
	
		//Creo el identificador en la nueva entidad 
		final ArrayList<ConectorAtributo> atributosC=new ArrayList<>();
		crearIdSimple(atributosC,entidadNueva ,nomAtributoComp);
		final ArrayList<ConectorRelacion> conectorRel=new ArrayList<>();
		entidadNueva.addIdentificador("id", atributosC, conectorRel);
		
		//Elimino el atributo compuesto
		eliminoAtributo();
	}
	
	/**
	 * Builds the new entity and its identifier first, then adds it to the diagram and to the
	 * owning relation, which must be a Relacion for the cast.
	 */
	public void convertirAtributoPolivalenteRelacion(){ 
		String nomAtributoPol=this.getNombreAtributo().getNombre();
		Entidad entidadNueva=new Entidad(nomAtributoPol);
		
		//Creo la entidad con un atributo clave 
		final ArrayList<ConectorAtributo> atributosC=new ArrayList<>();
		crearIdSimple(atributosC,entidadNueva ,nomAtributoPol);
		
		final ArrayList<ConectorRelacion> conectorRel=new ArrayList<>();
		entidadNueva.addIdentificador("id", atributosC, conectorRel);
		
		// The new entity joins the diagram and the relation, with the attribute's cardinality.
		agregoAlDiagrama(entidadNueva);
		((Relacion)this.getSource()).addEntidad(3,entidadNueva,getCard_min(),getCard_max());
			
		//Log. 
		final FileOutHtml logh=FileOutHtml.getInstance();
		// Logged before removal; the owner's name is still read through getSource.
		logh.espacioP();
		logh.addTextP("El atributo polivalente:"+nomAtributoPol.toUpperCase()+" pertenece a la relacion"+
				" + "+this.getSource().getNombre().toUpperCase()+".");
		logh.addTextP("Se crea una nueva entidad con el nombre del atributo polivalente:"+
				nomAtributoPol.toUpperCase()+".");
		
		//Elimino el atributo polivalente
		eliminoAtributo();
	}
	
	/**
	 * Creo un atributo clave simple 
	 */
	public void crearIdSimple(final ArrayList<ConectorAtributo> lista, final Entidad propietario,String nombre){ 
		// Values pass through an AtributoDto and are copied onto a new connector named nombre.
		// setTipoAtributo runs before the cardinality setters, so the identifier checks in
		// setCard_min and setCard_max apply, and both accept the "1" they receive.
		final TipoAtributo tipo=new IdentificadorSimple(nombre);
		Cardinalidad cardinalidad=null;
		final AtributoDto atributoDto=new AtributoDto();
		cardinalidad=new Monovalente("Monovalente");		
		atributoDto.setCardinalidad(cardinalidad);
		// Identifiers require a minimum of "1", which setCard_min accepts for this type.
		atributoDto.setCard_min("1"); //el identificador es obligatorio
		atributoDto.setCard_max("1");
		final ConectorAtributo atributo=new ConectorAtributo(nombre);
		atributo.setTipoAtributo(tipo);				
		// setCard_max below replaces this Monovalente with the model's shared monovalent
		// cardinality, because the maximum is "1".
		atributo.setCardinalidad(atributoDto.getCardinalidad());
		try {
			atributo.setCard_min(atributoDto.getCard_min());
		} catch (final CardinalidadException e) {
			// A rejected value is only printed, and the connector is still attached and listed.
			e.printStackTrace();
		}
		try {
			atributo.setCard_max(atributoDto.getCard_max());
		} catch (final CardinalidadException e) {
			e.printStackTrace();
		}
		final Elemento propietario1=(Elemento)propietario;
		// Attaching puts the node in the diagram and links it to the new entity; the connector is
		// then appended for the caller to pass to addIdentificador.
		atributo.setPropietario(propietario1);
		
		lista.add(atributo);	
		
		
	}

	/**
	 * Same steps as crearIdSimple but with an AtributoSimple type and 1..1, attached to
	 * entidadOrigen, which must be an Elemento; the connector is neither returned nor listed.
	 */
	public void crearAtributoSimple(final ObjetoCaser entidadOrigen, final String nombre){ 
		
		final Elemento propietario=(Elemento)entidadOrigen;
		final TipoAtributo tipo=new AtributoSimple(nombre);
		Cardinalidad cardinalidad=null;
		final AtributoDto atributoDto=new AtributoDto();
		cardinalidad=new Monovalente("Monovalente");		
		atributoDto.setCardinalidad(cardinalidad);
		atributoDto.setCard_min("1"); //para que sea un atributo obligatorio
		atributoDto.setCard_max("1");
		
		final ConectorAtributo atributo=new ConectorAtributo(nombre);
		atributo.setTipoAtributo(tipo);				
		atributo.setCardinalidad(atributoDto.getCardinalidad());
		try {
			atributo.setCard_min(atributoDto.getCard_min());
		} catch (final CardinalidadException e) {
			e.printStackTrace();
		}
		try {
			atributo.setCard_max(atributoDto.getCard_max());
		} catch (final CardinalidadException e) {
			e.printStackTrace();
		}
		atributo.setPropietario(propietario);	
	}
	
	/**
	 * card_max comes before card_min in the parameter list. The Monovalente set first is replaced
	 * by setCard_max, so a maximum of "n" yields a polyvalent attribute.
	 */
	public void crearAtributoSimpleCard(final Entidad entidadOrigen, final String nombre, final String card_max, final String card_min){ 
		
		final Elemento propietario=entidadOrigen;
		final TipoAtributo tipo= new AtributoSimple(nombre);
		Cardinalidad cardinalidad=null;
		final AtributoDto atributoDto=new AtributoDto();
		cardinalidad=new Monovalente("Monovalente");		
		atributoDto.setCardinalidad(cardinalidad);
		atributoDto.setCard_min(card_min);
		atributoDto.setCard_max(card_max);
		final ConectorAtributo atributo=new ConectorAtributo(nombre);
		atributo.setTipoAtributo(tipo);				
		atributo.setCardinalidad(atributoDto.getCardinalidad());
		try {
			atributo.setCard_min(atributoDto.getCard_min());
		} catch (final CardinalidadException e) {
			e.printStackTrace();
		}
		try {
			atributo.setCard_max(atributoDto.getCard_max());
		} catch (final CardinalidadException e) {
			e.printStackTrace();
		}
		
		atributo.setPropietario(propietario);	
	}
	
	/**
	 * For each child connector of the node, a new connector with the child's name, TipoAtributo
	 * object, cardinality and min/max is attached to the given owner. The type object is the same
	 * instance, not a copy, and the children themselves are left as they are.
	 */
	public void pasoAtributosDelCompuestoAatributosIndependientes(final ObjetoCaser entidadOrigen) {
		// Iteracion para crear nuevos atributos
		final Iterator i = getNombreAtributo().getAtributos().iterator();
		while (i.hasNext()) {
			final ConectorAtributo atr = (ConectorAtributo) i.next();
			final String name = atr.getNombre();
			
			final Elemento propietario = (Elemento) entidadOrigen;
			final TipoAtributo tipo = atr.getTipoAtributo();
			Cardinalidad cardinalidad = null;
			final AtributoDto atributoDto = new AtributoDto();
			cardinalidad = atr.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(atr.getCard_min());
			atributoDto.setCard_max(atr.getCard_max());

			// setTipoAtributo comes before the cardinality setters, so a copied identifier is held
			// to the "1" rule; a rejected value is printed and the copy keeps its default.
			final ConectorAtributo atributo = new ConectorAtributo(name);
			atributo.setTipoAtributo(tipo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			try {
				atributo.setCard_min(atributoDto.getCard_min());
			} catch (final CardinalidadException e) {
				e.printStackTrace();
			}
			try {
				atributo.setCard_max(atributoDto.getCard_max());
			} catch (final CardinalidadException e) {
				e.printStackTrace();
			}
			atributo.setPropietario(propietario);
		}
	}
	
	/**
	 * Same copy loop as pasoAtributosDelCompuestoAatributosIndependientes; the owner is cast to
	 * Elemento, so a relation works too.
	 */
	public void pasoAtributosDelCompuestoAatributosIndependientesRelacion(final ObjetoCaser entidadOrigen) {
		// Iteracion para crear nuevos atributos
		final Iterator i = getNombreAtributo().getAtributos().iterator();
		while (i.hasNext()) {
			final ConectorAtributo atr = (ConectorAtributo) i.next();
			final String name = atr.getNombre();
			final Elemento propietario = (Elemento) entidadOrigen;
			final TipoAtributo tipo = atr.getTipoAtributo();
			Cardinalidad cardinalidad = null;
			final AtributoDto atributoDto = new AtributoDto();
			cardinalidad = atr.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(atr.getCard_min());
			atributoDto.setCard_max(atr.getCard_max());

			final ConectorAtributo atributo = new ConectorAtributo(name);
			atributo.setTipoAtributo(tipo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			try {
				atributo.setCard_min(atributoDto.getCard_min());
			} catch (final CardinalidadException e) {
				e.printStackTrace();
			}
			try {
				atributo.setCard_max(atributoDto.getCard_max());
			} catch (final CardinalidadException e) {
				e.printStackTrace();
			}
			atributo.setPropietario(propietario);
		}
	}
	
	/**
	 * Logs option B, copies each child onto the owner as
	 * pasoAtributosDelCompuestoAatributosIndependientes does, and collects the names for a closing
	 * log line. Example: children calle and numero log "Los atributos agregados son: CALLE,
	 * NUMERO, ".
	 */
	public void pasoAtributosDelCompuestoAatributosIndependientesB(final ObjetoCaser entidadOrigen) {
		final FileOutHtml logh = FileOutHtml.getInstance();
		logh.addTextC("Se toma la opción B: Se definen los atributos simples en la entidad "
				+ this.getSource().getNombre().toUpperCase()
				+ " sin un atributo compuesto que los resuma. La cantidad de atributos aumenta pero esta solución permite definir cada uno de los datos en forma independiente (solución más indicada). ");

		String nombresConcat = "Los atributos agregados son: ";
		boolean pri = false;

		// Iteracion para crear nuevos atributos
		final Iterator i = getNombreAtributo().getAtributos().iterator();
		while (i.hasNext()) {
			final ConectorAtributo atr = (ConectorAtributo) i.next();
			final String name = atr.getNombre();
			nombresConcat = nombresConcat + name.toUpperCase() + ", ";
			if (pri) {
				nombresConcat = nombresConcat + ", ";
				pri = true;
			}
			final Elemento propietario = (Elemento) entidadOrigen;
			final TipoAtributo tipo = atr.getTipoAtributo();
			Cardinalidad cardinalidad = null;
			final AtributoDto atributoDto = new AtributoDto();
			cardinalidad = atr.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(atr.getCard_min());
			atributoDto.setCard_max(atr.getCard_max());

			final ConectorAtributo atributo = new ConectorAtributo(name);
			atributo.setTipoAtributo(tipo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			try {
				atributo.setCard_min(atributoDto.getCard_min());
			} catch (final CardinalidadException e) {
				e.printStackTrace();
			}
			try {
				atributo.setCard_max(atributoDto.getCard_max());
			} catch (final CardinalidadException e) {
				e.printStackTrace();
			}
			atributo.setPropietario(propietario);
		}
		// Written after the loop, so it lists every copied child.
		logh.addTextC(nombresConcat);
	}
	
	/**
	 * Same copies as pasoAtributosDelCompuestoAatributosIndependientesB, without either log line.
	 */
	public void pasoAtributosDelCompuestoAatributosIndependientesBDeshacer(final ObjetoCaser entidadOrigen) {
		boolean pri = false;

		// Iteracion para crear nuevos atributos
		final Iterator i = getNombreAtributo().getAtributos().iterator();
		while (i.hasNext()) {
			final ConectorAtributo atr = (ConectorAtributo) i.next();
			final String name = atr.getNombre();
			if (pri) {
				pri = true;
			}
			final Elemento propietario = (Elemento) entidadOrigen;
			final TipoAtributo tipo = atr.getTipoAtributo();
			Cardinalidad cardinalidad = null;
			final AtributoDto atributoDto = new AtributoDto();
			cardinalidad = atr.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(atr.getCard_min());
			atributoDto.setCard_max(atr.getCard_max());

			final ConectorAtributo atributo = new ConectorAtributo(name);
			atributo.setTipoAtributo(tipo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			try {
				atributo.setCard_min(atributoDto.getCard_min());
			} catch (final CardinalidadException e) {
				e.printStackTrace();
			}
			try {
				atributo.setCard_max(atributoDto.getCard_max());
			} catch (final CardinalidadException e) {
				e.printStackTrace();
			}
			atributo.setPropietario(propietario);
		}
	}
	
	/**
	 * Relation counterpart of the option B copy, with the same loop and name list and log wording
	 * for a relation.
	 */
	public void pasoAtributosDelCompuestoAatributosIndependientesRelacionB(final ObjetoCaser entidadOrigen) {
		final FileOutHtml logh = FileOutHtml.getInstance();
		logh.addTextC("Se toma la opción B: Se definen los atributos simples en la relación "
				+ this.getSource().getNombre().toUpperCase()
				+ " sin un atributo compuesto que los resuma. La cantidad de atributos aumenta pero esta solución permite definir cada uno de los datos en forma independiente (solución más indicada). ");
		
		String nombresConcat = "Los atributos agregados son: ";
		boolean pri = false;

		// Iteracion para crear nuevos atributos
		final Iterator i = getNombreAtributo().getAtributos().iterator();
		while (i.hasNext()) {
			final ConectorAtributo atr = (ConectorAtributo) i.next();
			final String name = atr.getNombre();
			nombresConcat = nombresConcat + name.toUpperCase() + ", ";
			if (pri) {
				nombresConcat = nombresConcat + ", ";
				pri = true;
			}
			final Elemento propietario = (Elemento) entidadOrigen;
			final TipoAtributo tipo = atr.getTipoAtributo();
			Cardinalidad cardinalidad = null;
			final AtributoDto atributoDto = new AtributoDto();
			cardinalidad = atr.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(atr.getCard_min());
			atributoDto.setCard_max(atr.getCard_max());

			final ConectorAtributo atributo = new ConectorAtributo(name);
			atributo.setTipoAtributo(tipo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			try {
				atributo.setCard_min(atributoDto.getCard_min());
			} catch (final CardinalidadException e) {
				e.printStackTrace();
			}
			try {
				atributo.setCard_max(atributoDto.getCard_max());
			} catch (final CardinalidadException e) {
				e.printStackTrace();
			}
			atributo.setPropietario(propietario);
		}
		logh.addTextC(nombresConcat);
	}
	
	/**
	 * delete unlinks the connector, deletes its node if it was connected and fires
	 * NodeRemoveChild, and then the connector leaves the Diagrama singleton. The source and target
	 * fields stay set, so getSource still works afterwards, which the log lines at the end of
	 * convertirAtributoPolivalente rely on.
	 */
	public void eliminoAtributo() {
		delete();
		Diagrama.getInstance().removeChild(this);
	}
	
	/**
	 * Same copy loop as pasoAtributosDelCompuestoAatributosIndependientes, with the owner typed as
	 * Entidad.
	 */
	public void pasoAtributosDeEntidadAatributosIndependientes(final Entidad entidadOrigen) {
		// Iteracion para crear nuevos atributos
		final Iterator i = getNombreAtributo().getAtributos().iterator();
		while (i.hasNext()) {
			final ConectorAtributo atr = (ConectorAtributo) i.next();
			final String name = atr.getNombre();
			final Elemento propietario = entidadOrigen;
			final TipoAtributo tipo = atr.getTipoAtributo();
			Cardinalidad cardinalidad = null;
			final AtributoDto atributoDto = new AtributoDto();
			cardinalidad = atr.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(atr.getCard_min());
			atributoDto.setCard_max(atr.getCard_max());

			final ConectorAtributo atributo = new ConectorAtributo(name);
			atributo.setTipoAtributo(tipo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			try {
				atributo.setCard_min(atributoDto.getCard_min());
			} catch (final CardinalidadException e) {
				e.printStackTrace();
			}
			try {
				atributo.setCard_max(atributoDto.getCard_max());
			} catch (final CardinalidadException e) {
				e.printStackTrace();
			}
			atributo.setPropietario(propietario);
		}
	}
	
	/**
	 * Crea en la entidad un atributo simple con el nombre del identificador y lo agrega a la lista.
	 */
	public void copiarAtributo(final Entidad entidadOrigen, final ArrayList<ConectorAtributo> lista, final Identificador atributo){ 
		
        // Built like crearAtributoSimple, simple-typed and 1..1, named after the identifier, then
        // attached to entidadOrigen and appended to lista.
        final Elemento propietario=entidadOrigen;
		
		final TipoAtributo tipo=new AtributoSimple(atributo.getNombre());
		Cardinalidad cardinalidad=null;
		final AtributoDto atributoDto=new AtributoDto();
		cardinalidad=new Monovalente("Monovalente");		
		atributoDto.setCardinalidad(cardinalidad);
		atributoDto.setCard_min("1"); //para que sea un atributo obligatorio
		atributoDto.setCard_max("1");
		
		
		final ConectorAtributo atribu=new ConectorAtributo(atributo.getNombre());
		atribu.setTipoAtributo(tipo);				
		atribu.setCardinalidad(atributoDto.getCardinalidad());
		try {
			atribu.setCard_min(atributoDto.getCard_min());
		} catch (final CardinalidadException e) {
			e.printStackTrace();
		}
		try {
			atribu.setCard_max(atributoDto.getCard_max());
		} catch (final CardinalidadException e) {
			e.printStackTrace();
		}
		
		atribu.setPropietario(propietario);
		lista.add(atribu);
	
	}

	/**
	 * Marca el atributo como eliminado sin quitarlo del gráfico.
	 */
	@Override
	public void eliminar() {
		eliminado=true;
	}
	
	public boolean isEliminado(){
		return eliminado;
	}
	
	/**
	 * Tells the user what will happen, then asks for the cardinality through
	 * DeleteAtributoPolivalenteWizard; cancel returns after the information dialog and before any
	 * model change. The source must be an Entidad.
	 */
	public void convertirAtributoPolivalente(){ 
		String nomAtributoPol=this.getNombreAtributo().getNombre();
		MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell (),
				"Eliminación de atributo POLIVALENTE "+ nomAtributoPol.toUpperCase(), 
				"Se va a eliminar el atributo polivalente "+nomAtributoPol.toUpperCase()+
				" de la entidad "+this.getSource().getNombre().toUpperCase()+". Se va a crear una relación y una entidad. \n ");
		//Pedir cardinalidad máxima y mínima con wizard
		final Shell shell=new Shell();
		String card="";

		// The wizard receives this connector through setVariable before the dialog is created, and
		// only its getCard_min text is used afterwards.
		final DeleteAtributoPolivalenteWizard wizard = new DeleteAtributoPolivalenteWizard("Elimina atributo polivalente");
        final WizardPolivalenteDialog dialog = new WizardPolivalenteDialog(shell,wizard);
        wizard.setVariable(this);
   		dialog.create();
        dialog.getShell().setSize(350, 315);
        dialog.getShell().setLocation(445, 230);
        dialog.setTitle("Eliminar atributo polivalente");
        dialog.setMessage("Se va a eliminar el atributo polivalente "+this.getNombre().toUpperCase()+
        		". Ingrese la cardinalidad mínima.");
       	final int resp=dialog.open();
        if (resp  == WizardDialog.OK){   
        	 card=wizard.getCard_min();
         } else {
        	 return;
         }
		// From here on the dialog was accepted. The owner joins the relation at position 1 as 1..n
		// before the typed cardinality is parsed.
		final Entidad entidadNueva=new Entidad(nomAtributoPol);
		entidadNueva.setNacioDeAtrPoli(nomAtributoPol);

		final ArrayList<ConectorAtributo> atributosC=new ArrayList<>();

		final ObjetoCaser origen=this.getSource();
		final Entidad entidadOrigen=(Entidad)origen;
		final String nombreOrigen=entidadOrigen.getNombre();
		crearIdSimple(atributosC,entidadNueva ,nomAtributoPol);
		
		final ArrayList<ConectorRelacion> conectorRel=new ArrayList<>();
		entidadNueva.addIdentificador("id", atributosC, conectorRel);
		
		final Relacion relacion=new Relacion();
		relacion.setNombre((nombreOrigen+"_"+nomAtributoPol).toLowerCase());
		relacion.addEntidad(1,entidadOrigen,"1","n");
		
		    // The wizard text is read as "min-max". Examples: "-" gives 1..n, "0" gives 0..n, "-5"
		    // gives 1..5, "2-N" gives 2..n. An empty card splits to one empty element, so min
		    // becomes "" and max "n".
		    final String[] arre=card.split("-");
		    	// The relation and the new entity are added to the diagram only after the dialog
		    	// is accepted.
		    	agregoAlDiagrama(relacion);
				agregoAlDiagrama(entidadNueva);		
		String min="", max="";
		
		// The "-" case must come first: split drops trailing empty strings, so "-" splits to an
		// empty array and arre[0] would throw ArrayIndexOutOfBoundsException. The same dropping
		// turns "3-" into one element, giving 3..n, and any parts after the second are ignored.
		if (card.equals("-")) {
			min="1";
			max="n";
		} else if (arre.length==1) {
			 min=arre[0];
			 max="n";
		} else if (arre[0].isEmpty()) {
			min="1";
			max=arre[1].toLowerCase();
		} else {
			 min=arre[0];
			 max=arre[1].toLowerCase();
		}
			
			// The new entity joins at position 2 with the parsed values, which are then recorded
			// in ControladorDeshacer, min first and max second.
			relacion.addEntidad(2,entidadNueva,min,max);
			
			ControladorDeshacer.getInstance().agregarCardMinElegida(min);
			ControladorDeshacer.getInstance().agregarCardMaxElegida(max);
		
		// The attribute is removed before the log lines, which still read the owner through
		// getSource.
		eliminoAtributo();
		
		//Log
		final FileOutHtml logh=FileOutHtml.getInstance();
		logh.addTextP("El atributo polivalente: "+nomAtributoPol.toUpperCase()+
				" pertenece a la entidad "+ 
				this.getSource().getNombre().toUpperCase()+".");
		logh.addTextP("Se crea una nueva entidad con el nombre del atributo polivalente: "+
				nomAtributoPol.toUpperCase()+".");
		logh.addTextP("Se crea una relación con el nombre: "+nombreOrigen.toUpperCase()+"_"+
				nomAtributoPol.toUpperCase()+".");
	}

}
