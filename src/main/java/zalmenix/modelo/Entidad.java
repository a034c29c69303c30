/*
 * Models one entity of a conceptual diagram: its identifiers, its place in a generalization
 * hierarchy (as parent through padreDe, as child through subconjuntoDe) and queries over its
 * attribute and relationship connectors. On top of that it runs model transformations. Multivalued
 * and composite attributes are converted one per call. A hierarchy is removed by one of three
 * choices (drop the children, keep every entity, drop the parent), picked in a wizard dialog,
 * logged to FileOut/FileOutHtml and stored as an option number on the last ControladorDeshacer
 * entry; the Deshacer variants repeat the same model changes without dialog, text log or recorded
 * option. It also derives key-column and field names for physical tables kept in
 * TablasFisicoDibujar. The hierarchy code reads only element 0 of padreDe and subconjuntoDe, so
 * every elimination method assumes this entity is already the parent of a hierarchy.
 */
package zalmenix.modelo;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.dialogs.MessageDialog;

import zalmenix.actions.ContadorLogico;
import zalmenix.actions.ControladorDeshacer;
import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.FileOut;
import zalmenix.editors.FileOutHtml;
import zalmenix.editors.setup.PositionText;
import zalmenix.exceptions.CardinalidadException;
import zalmenix.interfaz.AddopcionJerarquiaMHoDT;
import zalmenix.interfaz.AddopcionJerarquiaMHoDToMP;
import zalmenix.interfaz.dto.AtributoDto;
import zalmenix.interfaz.util.WizardConceptualDialog1;
import zalmenix.modelo.identificadores.Identificador;
import zalmenix.modelo.identificadores.Simple;
import zalmenix.modelo.interfaces.ObjetoConceptual;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

public class Entidad extends Elemento implements ObjetoConceptual {

	private static final long serialVersionUID = 1L;
	/**
	 * Identifiers of this entity, either Simple or composite, kept in insertion order; the add and
	 * remove methods below are the only code here that changes it, and no duplicate check is made.
	 */
	private ArrayList<Identificador> identificadores = new ArrayList<Identificador>();
	/**
	 * Hierarchies in which this entity is a child; only index 0 is ever read, and addSubconjuntoDe
	 * detaches from any existing parent before adding, so it normally holds zero or one element.
	 */
	private ArrayList<RelacionJerarquia> subconjuntoDe = new ArrayList<RelacionJerarquia>();
	/**
	 * Hierarchy this entity is the parent of; addJerarquiaComoPadre adds one only while the list
	 * is empty, and getRelacionJerarquia reads index 0 without a size check.
	 */
	private ArrayList<RelacionJerarquia> padreDe = new ArrayList<RelacionJerarquia>();
	/**
	 * Kept in step with padreDe by addJerarquiaComoPadre; removeMasPropiedades trusts it to mean
	 * padreDe has an element, so setting it true through setPadre on an empty list makes that
	 * removal throw.
	 */
	private boolean isPadre = false; 
	private boolean isSubconjunto = false;
	/**
	 * Text position and its id are only stored and returned here, for the ObjetoConceptual
	 * interface.
	 */
	private PositionText positionText;
	private Integer idPosition;
	
	/**
	 * Source name used by tomoIds: while null or empty the key columns come from the identifiers,
	 * otherwise this single name is the key column.
	 */
	private String nacioDeAtrPoli = "";
	
	/**
	 * Set by setEliminado and eliminar and read back through isEliminado; nothing else in this
	 * class consults it.
	 */
	public boolean eliminado = false;
	
	@Override
	public void setEliminado(boolean el) {
		eliminado = el;
	}

	public Entidad(){

	}
	
	public Entidad(String nombre){
		setNombre(nombre);
	}

	/**
	 * Wraps the connector in a new Simple identifier, appends it and returns it; calling it twice
	 * with the same connector appends two identifiers.
	 */
	public Simple addIdentificador(String nombre, ConectorAtributo atributo) {
		Simple simple = new Simple(nombre,atributo);
		identificadores.add(simple);
		return simple;
	}
	
	/**
	 * Same as the two-argument form, taking the identifier name from the connector itself.
	 */
	public Simple addIdentificador(ConectorAtributo atributo) {
		Simple simple = new Simple(atributo.getNombre(),atributo);
		identificadores.add(simple);
		return simple;
	}
	
	
	
	/**
	 * Detaches the entity from its hierarchies before dropping its identifiers: as a parent it
	 * asks its hierarchy to remove its entities, as a child it removes itself from the parent's
	 * hierarchy.
	 */
	@Override
	protected void removeMasPropiedades() {
		if(isPadre){
			padreDe.get(0).removeEntidades();
		}
		
		if(isSubconjunto){
			subconjuntoDe.get(0).removeEntidad(this);
		}
		
		removeIdentificadores();
	}
	
	public void removeIdentificadores() {
		// Loops over a shallow clone because removeIdentificador removes from identificadores;
		// iterating the live list while removing would throw ConcurrentModificationException.
		Iterator<Identificador> iterator = ((ArrayList<Identificador>) identificadores.clone()).iterator();
		while (iterator.hasNext()) {
			Identificador identificador = iterator.next();
			removeIdentificador(identificador);
		}
	}
	
	/**
	 * Renames, then reconciles the parent: a different non-null parent moves the entity under it
	 * (addSubconjuntoDe detaches from the old one itself), a null parent detaches it, and the same
	 * parent changes nothing. A non-null coverage then creates this entity's own hierarchy or
	 * changes the coverage of the existing one. Example: an entity under A with update("X", B,
	 * null) ends up under B with its parent role untouched. The final NodeRename event lets
	 * listeners redraw.
	 */
	public void update(String nombre, Entidad entidadPadre, Cobertura cobertura) {
		setNombre(nombre);
		
		if(entidadPadre != null){
			if(!entidadPadre.equals(getPadre())){  
				addSubconjuntoDe(entidadPadre);
			}
			}else if(getPadre() != null){
			removeToJerarquia();
		}
	
		if(cobertura != null){ 
			addJerarquiaComoPadre(cobertura);
		}
		
		getListeners().firePropertyChange("NodeRename", null, null);
	}
		
	
	/**
	 * The first call creates the hierarchy, sets isPadre and returns it; later calls only change
	 * its coverage and return null, so a caller that needs the relation afterwards must use
	 * getRelacionJerarquiaPadre.
	 */
	public RelacionJerarquia addJerarquiaComoPadre(Cobertura cobertura){
		if(padreDe.size() == 0){	
			RelacionJerarquia relacionJerarquia = new RelacionJerarquia(cobertura,this);
			padreDe.add(relacionJerarquia);
			isPadre = true;
			return relacionJerarquia;
		}else{
			padreDe.get(0).setCobertura(cobertura);
			return null;
		}

	}
	
	//////JERARQUIA
	public Entidad getPadre(){
		if(subconjuntoDe.size() != 0){
			return subconjuntoDe.get(0).getPadre();
		}else{
			return null;
		}
	}
	
	/**
	 * Precondition: entidadPadre is non-null. Detaching first keeps the entity a child of a single
	 * hierarchy. If the parent has no hierarchy yet one is created with the default coverage from
	 * AdminitradorModeloConceptual, and since it is created only when none exists the returned
	 * relation is non-null. The link is recorded on both sides: the hierarchy adds this child and
	 * this entity stores the hierarchy.
	 */
	public void addSubconjuntoDe(Entidad entidadPadre) {
		if(getPadre() != null){
			removeToJerarquia();
		}
		RelacionJerarquia jerarquia = entidadPadre.getRelacionJerarquiaPadre();
		if(jerarquia == null) {
			jerarquia = entidadPadre.addJerarquiaComoPadre(AdminitradorModeloConceptual.coberturaPorDefecto); 
		}
		jerarquia.addEntidad(this);
		subconjuntoDe.add(jerarquia);
		isSubconjunto = true;   
	}

	/**
	 * Null-returning counterpart of getRelacionJerarquia, safe to call on an entity that is not a
	 * parent.
	 */
	public RelacionJerarquia getRelacionJerarquiaPadre() {
		if(getPadreDe().size() > 0){
			return getPadreDe().get(0); 
		}else{
			return null;
		}
	}

	public void changeLayoutAtributo() {

	}

	/**
	 * Each attribute connector appends its own composite attributes into the shared list, so
	 * nested parts end up in one flat list built fresh on every call.
	 */
	public ArrayList<AtributoCompuesto> getAtributosCompuestos() {
		Iterator<ConectorAtributo> aIterator = getAtributos().iterator();
		ArrayList<AtributoCompuesto> atributosCompuestos = new ArrayList<AtributoCompuesto>();
		while (aIterator.hasNext()) {
			ConectorAtributo atributo = aIterator.next();
			atributo.addListAtributosCompuestos(atributosCompuestos);
		}
		return atributosCompuestos;
	}

	/**
	 * A composite attribute is listed through the object returned by getNombreAtributo, any other
	 * attribute through its connector; order follows getAtributos.
	 */
	public ArrayList<ObjetoCaser> getChildren() {
		Iterator<ConectorAtributo> aIterator = getAtributos().iterator();
		ArrayList<ObjetoCaser> children = new ArrayList<ObjetoCaser>();
		while (aIterator.hasNext()) {
			ConectorAtributo atributo = aIterator.next();
			if (atributo.isAtributoCompuesto()) {
				children.add(atributo.getNombreAtributo());
			} else {
				children.add(atributo);
			}
		}
		return children;
	}

	
	/**
	 * Identifiers are refreshed only when the added attribute is a composite identifier; other
	 * additions leave them untouched.
	 */
	@Override
	public void changeLayoutAtributo(ConectorAtributo atributoAgregado) {
		if (atributoAgregado.isIdentificadorCompuesto()) {
			Iterator<Identificador> iterator = identificadores.iterator();
			while (iterator.hasNext()) {
				Identificador identificador = (Identificador) iterator.next();
				identificador.update();
			}
		}
	}
	

	/**
	 * Precondition: getPadre() is non-null, otherwise the first call throws NullPointerException.
	 * The entity leaves the parent's hierarchy first, then its own record at index 0 is dropped
	 * and the child flag cleared.
	 */
	public void removeToJerarquia() {
		getPadre().getRelacionJerarquiaPadre().removeEntidad(this);  
		subconjuntoDe.remove(0);
		isSubconjunto = false;
	}

	/**
	 * Double dispatch: the attribute's type decides how the connector is attached to this entity.
	 */
	@Override
	public void modificarConectores(ConectorAtributo conectorAtributo) {
		conectorAtributo.getTipoAtributo().addAtributo(this,conectorAtributo);
	}

	@Override
	public boolean isPadre() {
		return isPadre;
	}

	/**
	 * Only the flag changes, padreDe is left as is; the NodeRename event makes the figure redraw.
	 */
	public void setPadre(boolean isPadre) {
		this.isPadre = isPadre;
		getListeners().firePropertyChange("NodeRename", null, null);
	}
	
	@Override
	public void addListEntidades(ArrayList<Entidad> entidades) {
		entidades.add(this);
		
	}

	public boolean isSubconjunto() {
		return isSubconjunto;
	}

	public void setSubconjunto(boolean isSubconjunto) {
		this.isSubconjunto = isSubconjunto;
	}

	public ArrayList<RelacionJerarquia> getSubconjuntoDe() {
		return subconjuntoDe;
	}

	public void setSubconjuntoDe(ArrayList<RelacionJerarquia> subconjuntoDe) {
		this.subconjuntoDe = subconjuntoDe;
	}

	public ArrayList<RelacionJerarquia> getPadreDe() {
		return padreDe;
	}

	public void setPadreDe(ArrayList<RelacionJerarquia> padreDe) {
		this.padreDe = padreDe;
	}

	/**
	 * Precondition: every target connection is a ConectorRelacion, since each one is cast without
	 * the isConectorRelacion check used below. Entities of all these relations are concatenated,
	 * so an entity shared by two relations appears twice.
	 */
	public ArrayList<Entidad> getEntidadesRelacionadas(){
		Iterator<ObjetoCaser> conectors = getTargetConnections().iterator();
		ArrayList<Entidad> entidades = new ArrayList<Entidad>();
		while (conectors.hasNext()) {
			ConectorRelacion conectorRelacion = (ConectorRelacion) conectors.next();
			Relacion relacion = (Relacion) conectorRelacion.getSource();
			entidades.addAll(relacion.getEntidades());
		}		
		return entidades;
	}

	//solo las conexiones que son conectores de relacion
	public ArrayList<Relacion> getSoloRelaciones(){
		ArrayList<Relacion> relaciones = new ArrayList<Relacion>();
		Iterator<ObjetoCaser> conectors = getTargetConnections().iterator();
		while (conectors.hasNext()) {
			ObjetoCaser obj = conectors.next();
			if(obj.isConectorRelacion()){
				ConectorRelacion conectorRelacion = (ConectorRelacion) obj;
				Relacion relacion = (Relacion) conectorRelacion.getSource();
				relaciones.add(relacion);
			}
		}
		return relaciones;
	}

	
	/**
	 * Gives the same list as getSoloRelaciones, filtering with continue instead of a nested if.
	 */
	public ArrayList<Relacion> getRelaciones(){
		ArrayList<Relacion> relaciones = new ArrayList<Relacion>();
		Iterator<ObjetoCaser> conectors = getTargetConnections().iterator();
		while (conectors.hasNext()) {
			ObjetoCaser obj = conectors.next();
			if(!obj.isConectorRelacion()){
				continue;
			}
			ConectorRelacion conectorRelacion = (ConectorRelacion) obj;
			Relacion relacion = (Relacion) conectorRelacion.getSource();
			relaciones.add(relacion);
		}
		return relaciones;
	}
	
	/**
	 * First relation among this entity's relation connectors whose participants include the given
	 * entity, or null when none does.
	 */
	public Relacion getRelacion(Entidad entidad){
		Iterator<ObjetoCaser> conectors = getTargetConnections().iterator();
		while (conectors.hasNext()) {
			ObjetoCaser obj = conectors.next();
			if(!obj.isConectorRelacion()){
				continue;
			}
			Relacion relacion = (Relacion) ((ConectorRelacion) obj).getSource();
			if(relacion.getEntidades().contains(entidad)){
				return relacion;
			}
		}
		return null;
	}
	
	/**
	 * For each relation reached through a relation connector, adds every connector that relation
	 * holds for this entity; the verifico methods count this list.
	 */
	public ArrayList<ConectorRelacion> getConectorsRelaciones(){
		Iterator<ObjetoCaser> iterator = getTargetConnections().iterator();
		ArrayList<ConectorRelacion> c = new ArrayList<ConectorRelacion>();
		while (iterator.hasNext()) {
			ObjetoCaser conceptual = iterator.next();
			if(conceptual.isConectorRelacion()){
				ConectorRelacion conectorRelacion = (ConectorRelacion) conceptual;
				Relacion relacion = (Relacion) conectorRelacion.getSource();
				c.addAll(relacion.getConectors(this));
			}
		}
		return c;
	}

	/**
	 * Asks every identifier to refresh its layout.
	 */
	public void changeLayoutIdentificador() {
		Iterator<Identificador> iterator = identificadores.iterator();
		while (iterator.hasNext()) {
			Identificador identificador = (Identificador) iterator.next();
			identificador.update();
		}
	}

	/**
	 * True as soon as one identifier uses the given relation connector, false for an entity with
	 * no identifiers.
	 */
	public boolean isParteDeIdentificador(ConectorRelacion conectorRelacion) {
		Iterator<Identificador> iterator = identificadores.iterator();
		while (iterator.hasNext()) {
			Identificador identificador = (Identificador) iterator.next();
			if(identificador.isParteDeIdentificador(conectorRelacion)){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Exactly one attribute and no relation connectors gives a simple identifier: if that
	 * attribute already belongs to an identifier a Simple is built and returned without being
	 * added to identificadores, otherwise the two-argument overload appends it. Any other
	 * combination, including two empty lists, builds a composite identifier, adds it to the
	 * diagram as a child and appends it. Example: [dni] with no connectors gives a Simple;
	 * [nombre, apellido] gives a composite.
	 */
	public Identificador addIdentificador(String nombre, ArrayList<ConectorAtributo> atributos,
			ArrayList<ConectorRelacion> coneList) {
		Identificador identificador;
		if(atributos.size() == 1 && coneList.size() == 0){
			if(isParteDeIdentificador(atributos.get(0))){
				Simple simple = new Simple();
				simple.setNombre(nombre);
				simple.setAtributo(atributos.get(0));
				identificador = simple;
			}else{
				identificador = addIdentificador(nombre, atributos.get(0));
			}
		}else{
			zalmenix.modelo.identificadores.IdentificadorCompuesto  identificadorCompuesto= new zalmenix.modelo.identificadores.IdentificadorCompuesto(nombre, atributos, coneList, this);
			Diagrama.getInstance().addChild(identificadorCompuesto);
			identificadores.add(identificadorCompuesto);
			identificador = identificadorCompuesto;
		}
		
		return identificador;
		
	}

	/**
	 * The list is changed only if it holds the identifier, yet delete(this) is called in every
	 * case.
	 */
	public void removeIdentificador(Identificador identificador) {
		if(identificadores.contains(identificador)){
			identificadores.remove(identificador);
		}
		
		identificador.delete(this);
	}

	/**
	 * True as soon as one identifier contains the attribute.
	 */
	public boolean isParteDeIdentificador(ConectorAtributo atributo) {
		Iterator<Identificador> iterator = identificadores.iterator();
		while (iterator.hasNext()) {
			Identificador identificador = (Identificador) iterator.next();
			if(identificador.isParteDeIdentificador(atributo)){
				return true;
			}
		}
		return false;
	}

	public ArrayList<Identificador> getIdentificadores() {
		return identificadores;
	}

	public void setIdentificadores(ArrayList<Identificador> identificadores) {
		this.identificadores = identificadores;
	}

	
	
	@Override
	public boolean cantRemoveAtributo(ConectorAtributo atributo) {
		return !isParteDeIdentificador(atributo);
	}

	
	/**
	 * Candidates for simple identifiers: attributes that are neither composite nor multivalued and
	 * are mandatory.
	 */
	public ArrayList<ConectorAtributo> posiblesIdentificadore(){
		Iterator<ConectorAtributo> atributos = getAtributos().iterator();
		ArrayList<ConectorAtributo> posibles = new ArrayList<ConectorAtributo>();
		while (atributos.hasNext()) {
			ConectorAtributo atributo = atributos.next();
			if(!atributo.isAtributoCompuesto() && !atributo.isPolivaliente()){
				if(atributo.isObligatorio()){
					posibles.add(atributo);
				}
			}
		}
		return posibles;
	}

	/**
	 * A relation connector counts when it is marked as a possible identifier and its relation is
	 * binary; the candidate kept is the first connector the relation holds for this entity, and
	 * only when that one is mandatory.
	 */
	public ArrayList<ConectorRelacion> posiblesIdentificadores() {
		Iterator<ObjetoCaser> iterator = getTargetConnections().iterator();
		ArrayList<ConectorRelacion> c = new ArrayList<ConectorRelacion>();
		while (iterator.hasNext()) {
			ObjetoCaser conceptual = iterator.next();
			if(conceptual.isConectorRelacion()){
				ConectorRelacion conectorRelacion = (ConectorRelacion) conceptual;
				if(conectorRelacion.posibleIdentificador()){
					Relacion relacion = (Relacion) conectorRelacion.getSource();
					if(relacion.isBinaria()){
						ConectorRelacion posible = relacion.getConectors(this).get(0);
						if(posible.isObligatorio()){
							c.add(posible);
						}
					}
					
				}
			}
		}
		return c;
	}
	
	public void updateIdentificador(ConectorAtributo atributo) {
		// An attribute that is part of a composite identifier keeps its type; any other attribute
		// gets the simple-identifier type.
		if(!isParteIdentificadorCompuesto(atributo)){
			// The type is looked up by key from the conceptual administrator; update() afterwards
			// lets the connector reflect the new type.
			atributo.setTipoAtributo(AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOIDENTIFICADORSIMPLE));
			atributo.update();
		}
	}


	/**
	 * Unlike isParteDeIdentificador, only composite identifiers count here.
	 */
	private boolean isParteIdentificadorCompuesto(
			ConectorAtributo atributo) {
		Iterator<Identificador> iterator = identificadores.iterator();
		while (iterator.hasNext()) {
			Identificador identificador = (Identificador) iterator.next();
			if(identificador.isIdentificadorCompuesto() && identificador.isParteDeIdentificador(atributo)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Iterates a clone because removeIdentificador shrinks the list; every identifier that uses
	 * the connector is removed, not just the first.
	 */
	public void removeIdentificador(ConectorRelacion conectorRelacion) {
		Iterator<Identificador> iterator = ((ArrayList<Identificador>) identificadores.clone()).iterator();
		while (iterator.hasNext()) {
			Identificador identificador = iterator.next();
			if(identificador.isParteDeIdentificador(conectorRelacion)){
				removeIdentificador(identificador);
			}
		}
		
	}

	@Override
	public PositionText getPositionText() {
		return positionText;
	}

	@Override
	public void setPositionText(PositionText positionText) {
		this.positionText = positionText;
	}

	@Override
	public Integer getIdPosition() {
		return idPosition;
	}

	@Override
	public void setIdPosition(Integer idPosition) {
		this.idPosition = idPosition;
	}

	/**
	 * Converts at most one multivalued attribute per call: the loop stops once huboCambio is true,
	 * and a call with true does nothing and returns true. It walks a clone because the conversion
	 * changes the attribute list. For the converted attribute it records the removal in
	 * ContadorLogico, adds spacing to the HTML log and queues two messages on ControladorDeshacer,
	 * a bold notice and a question for the undo prompt. Callers can repeat the call until it
	 * returns false.
	 */
	@Override
	public boolean procesaAtributoPolivalente(boolean huboCambio) {
		FileOutHtml logh = FileOutHtml.getInstance();
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
		while (atributos.hasNext() && (!huboCambio)) {
			ConectorAtributo atributo = atributos.next();
			if(atributo.isPolivaliente()){
				ContadorLogico.getInstance().eliminoPolivalente(atributo.getNombre(), atributo.getSource().getNombre());
				atributo.convertirAtributoPolivalente();
				logh.espacioP();
				huboCambio = true;
				String msj = "<b>Se deshizo la operación de eliminar el atributo polivalente "+ atributo.getNombre().toUpperCase() +".</b>";
				ControladorDeshacer.getInstance().agregarMsj(msj);
				String msj1 = "¿Desea deshacer la eliminación del atributo \n polivalente "+ atributo.getNombre().toUpperCase() +"?";
				ControladorDeshacer.getInstance().agregarMsjDeshacer(msj1);
			}
		}
		return huboCambio;
	}
	
	@Override
	public boolean procesaAtributoPolivalenteDeshacer(String min,  String max) {
		boolean ok = false;
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
		while (atributos.hasNext() && (!ok)) {
			ConectorAtributo atributo = atributos.next();
			if(atributo.isPolivaliente()){
				ContadorLogico.getInstance().eliminoPolivalente(atributo.getNombre(), atributo.getSource().getNombre());
				atributo.convertirAtributoPolivalenteDeshacer(min,max);
				ok = true;
			}
		}
		return ok;
	}
	

	@Override
	public boolean tienePolivalente() {
		boolean ok = false;
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
		while (atributos.hasNext() && (!ok)) {
			ConectorAtributo atributo = atributos.next();
			if(atributo.isPolivaliente()){
				ok = true;
			}
		}
		return ok;
	}
	
	@Override
	public ConectorAtributo damePolivalente() {
		boolean ok = false;
		ConectorAtributo con = new ConectorAtributo("");
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
		while (atributos.hasNext() && (!ok)) {
			ConectorAtributo atributo = atributos.next();
			if(atributo.isPolivaliente()){
				ok = true;
				con = atributo;
			}
		}
		return con;
	}

	
	@Override
	public boolean tieneAtrCompuesto() {
		boolean ok = false;
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
		while (atributos.hasNext() && (!ok)) {
			ConectorAtributo atributo = atributos.next();
			if(atributo.isAtributoCompuesto()){
				ok = true;
			}
		}
		return ok;
	}
	
	@Override
	public ConectorAtributo dameAtrCompuesto() {
		ConectorAtributo con = new ConectorAtributo("");
		boolean ok = false;
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
		while (atributos.hasNext() && (!ok)) {
			ConectorAtributo atributo = atributos.next();
			if(atributo.isAtributoCompuesto()){
				con = atributo;
				
				ok = true;
			}
		}
		return con;
	}
	
	@Override
	public boolean procesaAtributoCompuesto(boolean huboCambio) {
		FileOutHtml logh = FileOutHtml.getInstance();
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
		while (atributos.hasNext() && (!huboCambio)) {
			ConectorAtributo atributo = atributos.next();
			if(atributo.isAtributoCompuesto()){
				ContadorLogico.getInstance().eliminoCompuesto(atributo.getNombre(), atributo.getSource().getNombre());
				atributo.convertirAtributoCompuesto();
				logh.espacioC();
				huboCambio = true;
				String msj = "<b>Se deshizo la operación de eliminar el atributo compuesto "+ atributo.getNombre().toUpperCase() +".</b>";
				ControladorDeshacer.getInstance().agregarMsj(msj);
				String msj1 = "¿Desea deshacer la eliminación del atributo \n compuesto "+ atributo.getNombre().toUpperCase() +"?";
				ControladorDeshacer.getInstance().agregarMsjDeshacer(msj1);
			}
		}
		return huboCambio;
	}
	
	/**
	 * Returns the first composite attribute, or null when there is none.
	 */
	public ConectorAtributo obtengoJerarquia(boolean ok) {
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
		boolean encontro = false;
		ConectorAtributo con = null;
		while (atributos.hasNext() && (!encontro)) {
			ConectorAtributo atributo = atributos.next();
			if(atributo.isAtributoCompuesto()){
				con = atributo;
				encontro = true;
				ok = true;
			}
		}
		return con;
	}
	
	@Override
	public ConectorAtributo obtengoAtributoCompuesto(boolean ok) {
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
		boolean encontro = false;
		ConectorAtributo con = null;
		while (atributos.hasNext() && (!encontro)) {
			ConectorAtributo atributo = atributos.next();
			if(atributo.isAtributoCompuesto()){
				con = atributo;
				encontro = true;
				ok = true;
			}
		}
		return con;
	}
	
	@Override
	public ConectorAtributo obtengoAtributoPolivalente(boolean ok) {
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
		boolean encontro = false;
		ConectorAtributo con = null;
		while (atributos.hasNext() && (!encontro)) {
			ConectorAtributo atributo = atributos.next();
			if(atributo.isPolivaliente()){
				con = atributo;
				encontro = true;
				ok = true;
			}
		}
		return con;
	}
	
	@Override
	public boolean procesaAtributoCompuestoDeshacer(boolean huboCambio) {
		FileOutHtml logh = FileOutHtml.getInstance();
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
		while (atributos.hasNext() && (!huboCambio)) {
			ConectorAtributo atributo = atributos.next();
			if(atributo.isAtributoCompuesto()){
				ContadorLogico.getInstance().eliminoCompuesto(atributo.getNombre(), atributo.getSource().getNombre());
				atributo.convertirAtributoCompuestoOp1();
				logh.espacioC();
				huboCambio = true;
				String msj = "<b>Se deshizo la operación de eliminar el atributo compuesto "+ atributo.getNombre().toUpperCase() +".</b>";
				ControladorDeshacer.getInstance().agregarMsj(msj);
				String msj1 = "¿Desea deshacer la eliminación del atributo \n compuesto "+ atributo.getNombre().toUpperCase() +"?";
				ControladorDeshacer.getInstance().agregarMsjDeshacer(msj1);
			}
		}
		return huboCambio;
	}

	
	
	
	/**
	 * Every identifier, simple or composite, becomes one new connector named after it, typed
	 * IdentificadorSimple, single-valued with cardinality 0..1, owned by propietario and appended
	 * to lista. A CardinalidadException from the setters is only printed, and the connector is
	 * appended anyway.
	 */
	public void juntarIdentificadores(ArrayList<ConectorAtributo> lista, Entidad propietario) {
		Iterator<Identificador> identificadores = getIdentificadores().iterator();
		while (identificadores.hasNext()) {
			Identificador id = (Identificador) identificadores.next();
			AtributoDto atributoDto = new AtributoDto();
			atributoDto.setCardinalidad(new Monovalente("Monovalente"));
			atributoDto.setCard_min("0");
			atributoDto.setCard_max("1");
			ConectorAtributo atributo = new ConectorAtributo(id.getNombre());
			atributo.setTipoAtributo(new IdentificadorSimple(id.getNombre()));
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
			lista.add(atributo);
		}

	}
	
	
	/**
	 * Option codes match what the forward paths store: 1 from matoHijos, 2 from matoPadre; any
	 * other value, including the 3 stored by dejoTodo, keeps all entities.
	 */
	public void procesoJerarquiaDeshacer(int opc) {
		if(opc == 1){
		    matoHijosDeshacer();
		}else if(opc == 2){
			matoPadreDeshacer();
		}else{
			dejoTodoDeshacer();
		}
	}

	
	/**
	 * Precondition: this entity is the parent of a hierarchy. isPadre is cleared first, then the
	 * hierarchy members and coverage are logged. When the coverage reports isPE or isPS and no
	 * child heads a non-empty hierarchy of its own, a two-option wizard is shown; otherwise an
	 * information dialog is shown and all entities are kept. For other coverages the same test
	 * picks the three-option wizard or the keep-all path.
	 */
	@Override
	public void decideJerarquia() {
		setPadre(false);  
		RelacionJerarquia relJerarquia = getPadreDe().get(0);
		Cobertura cobertura = relJerarquia.getCobertura();
		String entidades = nombresHijos();
		escriboEnLogJ("La jerarquía que se va a eliminar esta formada por las siguientes entidades:<br/> "+ getNombre().toUpperCase()+ " / "+ entidades.toUpperCase()+".");
		escriboEnLogJ("La jerarquía tiene cobertura "+ cobertura.getNombre() +".");
		String jerarquia = dameJerarquiaString().toUpperCase();
		if(cobertura.isPE() || cobertura.isPS()){
			if(!hijosSonPadresDeOtrasJerarquias()){
				//hago elijo opcion 1 o 2 
				escriboEnLogJ("Como no hay subentidades que sean hijo y padre a la vez, se le da la opción de eliminar a los <br/>hijos o dejar todo.");
			    elijoDesicionJerarquiaMatoHoDejoTodo(jerarquia);
			}else{
				MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "Eliminación de JERARQUIA:",
		 					"Al haber alguna entidad hija que forma parte de otra jeraquía, no le damos la opción de eliminar a los hijos. \n ");
				escriboEnLogJ("Como existe un hijo que es a su vez padre de otra jeraquia, se deja todo. Por lo tanto se generan <br/>nuevas relaciones.");
				dejoTodo();
			}
		}else{
			if(!hijosSonPadresDeOtrasJerarquias()){
				//hago elijoOpcion 1,2,3 
				elijoDesicionJerarquiaMatoHoDejoTodoOMatoPadre(jerarquia);
			}else{
				 MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "Eliminación de jerarquia",
						"Eliminación de la jerarquía "+ jerarquia+" . \n ");
		// In this branch the condition is already known true, so both information dialogs open one
		// after the other before everything is kept.
		if(hijosSonPadresDeOtrasJerarquias()){
			MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "Eliminación de JERARQUIA:",
		 	"Al haber entidades hijas que forman parte de otra jeraquia, no le damos la opción de eliminar a los hijos, se deja todo. \n ");
					escriboEnLogJ("Al haber entidades hijas que forman parte de otra jeraquia, no le damos la opcion de eliminar a los hijos, se deja todo.");
		  }
		dejoTodo();
			}
			
		}		
	}
	
	
	/**
	 * Joins child names with " / ", comparing a counter with size-1 to leave the separator off
	 * after the last one. Example: children A, B, C give "A / B / C"; no children give an empty
	 * result.
	 */
	public String nombresHijos() {
		String nom = "";
		int tam = getHijos().size();
		int ini = 0;
		Iterator<ConectorHijo> hijos = getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = (ConectorHijo) hijos.next();
			Entidad entHija =  (Entidad) hijo.getTarget();
			nom = nom+entHija.getNombre();
			if(ini != tam-1){
				nom = nom+" / ";
			}
			ini++;
		}
		return nom;
	}
	
	/**
	 * Each flag is tested on its own, so the code runs every option the wizard reports, A before
	 * B; a cancelled dialog changes nothing.
	 */
	public void elijoDesicionJerarquiaMatoHoDejoTodo(String jerarquia) {
		FileOutHtml logh = FileOutHtml.getInstance();
		AddopcionJerarquiaMHoDT wizard = new AddopcionJerarquiaMHoDT("");
		WizardConceptualDialog1 dialog = new WizardConceptualDialog1(null, wizard);
			dialog.create(); 
			dialog.setTitle("Eliminación de la jerarquía "+ jerarquia+" .");
			dialog.setMessage("Elija cual de las siguientes opciones quiere utilizar para la eliminación de la jerarquía.");
			// Fixed shell size of 480 by 550 pixels, set after create() because the shell exists
			// only from then on.
			dialog.getShell().setSize(480, 550);
			if (dialog.open() == WizardConceptualDialog1.OK) {
				if (wizard.getOpcA()) { 
				      logh.addTextJ("Se toma la decision de eliminar a los hijos.");
					  matoHijos();	
				}
				if (wizard.getOpcB()) {  
					logh.addTextJ("Se toma la decision de conservar todas las entidades. Por lo tanto se generan nuevas relaciones. ");
					dejoTodo();
				}
			}
	}
	
	/**
	 * Three-option version: A drops the children, B keeps everything, C drops the parent; flags
	 * are checked independently in that order.
	 */
	public void elijoDesicionJerarquiaMatoHoDejoTodoOMatoPadre(String jerarquia) {
		FileOutHtml logh = FileOutHtml.getInstance();
		AddopcionJerarquiaMHoDToMP wizard = new AddopcionJerarquiaMHoDToMP("");
		WizardConceptualDialog1 dialog = new WizardConceptualDialog1(null, wizard);
			dialog.create();
			dialog.setTitle("Eliminación de la jerarquía "+ jerarquia+" .");
			dialog.setMessage("Elija cual de las siguientes opciones quiere utilizar para la eliminación de la jerarquía.");
			dialog.getShell().setSize(470, 600);
			if (dialog.open() == WizardConceptualDialog1.OK) {
				if (wizard.getOpcA()) {
					logh.addTextJ("Se toma la decision de eliminar a los hijos.");
					matoHijos();	
				}
				if (wizard.getOpcB()) {
					logh.addTextJ("Se toma la decision de dejar todo. Por lo tanto se generan nuevas relaciones. ");
					dejoTodo();
				} 
				if (wizard.getOpcC()) {
					logh.addTextJ("Se toma la decision de eliminar al padre. ");
					matoPadre();
				}
			}
	}
	
	
	/**
	 * Parent name followed by "/" and each child name, without spaces, for example "P/A/B"; it is
	 * uppercased by decideJerarquia for titles.
	 */
	public String dameJerarquiaString(){
		String nombre = getNombre();
		Iterator<ConectorHijo> hijos = getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = (ConectorHijo) hijos.next();
			Entidad entidad =  (Entidad) hijo.getTarget();
			nombre+="/"+entidad.getNombre();
		}
		return nombre;
	}
	/**
	 * True when any child is flagged as a parent and its own hierarchy has at least one child;
	 * such a child must have a padreDe entry, or getRelacionJerarquiaPadre returns null and the
	 * call throws.
	 */
	public boolean hijosSonPadresDeOtrasJerarquias(){
		boolean ok =  false;
		Iterator<ConectorHijo> hijos = getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = (ConectorHijo) hijos.next();
			Entidad entidad =  (Entidad) hijo.getTarget();
			if(entidad.isPadre() && (entidad.getRelacionJerarquiaPadre().getHijos().size()>0)){
				ok = true;
			}
		}
		return ok;
	}
	
	/**
	 * Totals are summed over all children, not checked per child: children with 2 and 1 attributes
	 * give 3, which passes, while a total of 4 fails. Both totals must be at most 3.
	 */
	public boolean verificoCantAtributosYRelacionesHijos(){
		RelacionJerarquia relJerarquia = getPadreDe().get(0);
		Iterator<ConectorHijo> hijos = relJerarquia.getHijos().iterator();
		int cantAtributos = 0;
		int cantRelaciones = 0;
		while (hijos.hasNext()) {
			ConectorHijo hijo = (ConectorHijo) hijos.next();
			Entidad entidad =  (Entidad) hijo.getTarget();
			cantAtributos+=entidad.getAtributos().size();
			cantRelaciones+=entidad.getConectorsRelaciones().size();
		}
		return (cantAtributos <= 3 && cantRelaciones <= 3);
	}
	
	/**
	 * Attribute-only version of the combined children check, with the same limit of 3 in total.
	 */
	public boolean verificoCantAtributos(){
		RelacionJerarquia relJerarquia = getPadreDe().get(0);
		Iterator<ConectorHijo> hijos = relJerarquia.getHijos().iterator();
		int cantAtributos = 0;
		while (hijos.hasNext()) {
			ConectorHijo hijo = (ConectorHijo) hijos.next();
			Entidad entidad =  (Entidad) hijo.getTarget();
			cantAtributos+=entidad.getAtributos().size();
		}
		return (cantAtributos <= 3);
	}
	
	/**
	 * Relation-connector-only version of the combined children check, with the same limit of 3 in
	 * total.
	 */
	public boolean verificoCantRelacionesHijos(){
		RelacionJerarquia relJerarquia = getPadreDe().get(0);
		Iterator<ConectorHijo> hijos = relJerarquia.getHijos().iterator();
		int cantRelaciones = 0;
		while (hijos.hasNext()) {
			ConectorHijo hijo = (ConectorHijo) hijos.next();
			Entidad entidad =  (Entidad) hijo.getTarget();
			cantRelaciones+=entidad.getConectorsRelaciones().size();
		}
		return ( cantRelaciones <= 3);
	}
	
	
	/**
	 * Uses a strict bound, unlike the children checks: a parent with exactly 3 attributes fails
	 * here, while children totalling 3 pass.
	 */
	public boolean verificoCantAtributosYRelacionesPadre(){
		int cantAtributos = 0;
		int cantRelaciones = 0;
			cantAtributos+=this.getAtributos().size();
			cantRelaciones+=this.getConectorsRelaciones().size();
		return (cantAtributos < 3 && cantRelaciones < 3);
	}
	
	
	/**
	 * Each child gets an es_un relation to this parent before the hierarchy is deleted; the order
	 * matters because getHijos reads the children from that hierarchy. Storing option 3 assumes
	 * ControladorDeshacer already has a last entry.
	 */
	public void dejoTodo() {
		FileOut log  = new FileOut();
		log.addText("Se tomo la opción de conservar todas las entidades.");
		Iterator<ConectorHijo> hijos = getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = (ConectorHijo) hijos.next();
			Entidad entHija =  (Entidad) hijo.getTarget();
			creoRelacionEntrePadreHijo(entHija);
		}
		getRelacionJerarquia().elimino();
		ControladorDeshacer.getInstance().getUltimoDeshacer().setOpcionElegida(3);
	}
	
	

	/**
	 * Same model changes as dejoTodo without the text log or stored option.
	 */
	public void dejoTodoDeshacer() {
		Iterator<ConectorHijo> hijos = getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = (ConectorHijo) hijos.next();
			Entidad entHija =  (Entidad) hijo.getTarget();
			creoRelacionEntrePadreHijo(entHija);
		}
		getRelacionJerarquia().elimino();
	}
	
	/**
	 * The relation is added to the diagram first, then named, for example "es_un_alumno" for a
	 * child named Alumno; the parent takes side 1 with cardinality 0..1 and the child side 2 with
	 * 1..1.
	 */
	public void creoRelacionEntrePadreHijo(Entidad entHija) {
		Relacion rel = new Relacion();
		agregoAlDiagrama(rel);
		rel.setNombre(("es_un_"+entHija.getNombre()).toLowerCase());
		rel.addEntidad(1, this, "0", "1");  
		rel.addEntidad(2, entHija, "1", "1"); 
	}

	/**
	 * ent's identifiers become connectors owned by this entity and are registered as one
	 * identifier named "id": a single identifier takes the simple branch of addIdentificador,
	 * several form a composite.
	 */
	public void pasarIdentificadores(Entidad ent){
		ArrayList<ConectorAtributo> lista = new ArrayList<ConectorAtributo>();
		//lista = juntamos todos los identificadores de ent como atributos
		ent.juntarIdentificadores(lista, this);
		ArrayList<ConectorRelacion> conectorRel = new ArrayList<ConectorRelacion>();//relaciones de otras tablas
		addIdentificador("id", lista, conectorRel);
		
	}
	
	/**
	 * Same steps as matoPadre without the text log or stored option.
	 */
	public void matoPadreDeshacer(){
		pasoIdAtrRelPadreAHijos();
		eliminoJerarquia();  
	}
	
	/**
	 * Identifiers, attributes and relations are handed to new entities before eliminoJerarquia
	 * deletes the children, this entity's relations and this entity; reversing the order would
	 * copy from objects already removed. Option 2 is stored on the last undo entry.
	 */
	public void matoPadre() {
		FileOut log  = new FileOut();
		log.addText("Se tomo la opción de eliminar al padre.");
		pasoIdAtrRelPadreAHijos();
		eliminoJerarquia();  
		ControladorDeshacer.getInstance().getUltimoDeshacer().setOpcionElegida(2);
	}

	/**
	 * Forwards the text to the hierarchy section of the HTML log; the P and C helpers below do the
	 * same through addTextP and addTextC.
	 */
	public void escriboEnLogJ(String text) {
		FileOutHtml logh = FileOutHtml.getInstance();
		logh.addTextJ(text);
	}
	
	public void escriboEnLogP(String text) {
		FileOutHtml logh = FileOutHtml.getInstance();
		logh.addTextP(text);
	}
	
	public void escriboEnLogC(String text) {
		FileOutHtml logh = FileOutHtml.getInstance();
		logh.addTextC(text);
	}
	

	/**
	 * For each child a new entity with the child's name is built. Its identifier "id" combines the
	 * parent's identifiers first and then the child's, so a parent with one identifier and a child
	 * with one give a two-part composite. It is added to the diagram, receives the non-identifier
	 * attributes of the parent and of the child, takes over the child's relations (the originals
	 * are deleted there) and copies of the parent's relations, and inherits the child's own
	 * hierarchy if the child is a parent. The old child stays until eliminoJerarquia removes it.
	 */
	public void pasoIdAtrRelPadreAHijos() {
		Iterator<ConectorHijo> hijos = getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = (ConectorHijo) hijos.next();
			Entidad entHija =  (Entidad) hijo.getTarget();
		
			Entidad entidadNueva = new Entidad(entHija.getNombre());
			ArrayList<ConectorAtributo> lista = new ArrayList<ConectorAtributo>();

			juntarIdentificadores(lista, entidadNueva);
			entHija.juntarIdentificadores(lista, entidadNueva);
			entidadNueva.addIdentificador("id", lista, new ArrayList<ConectorRelacion>());
	
			agregoAlDiagrama(entidadNueva);
			pasarAtributosAHijo(entidadNueva);
			entHija.pasarAtributos(entidadNueva);
			entHija.pasarRelacionesAEntidad(entidadNueva);
			pasarRelacionesAHijo(entidadNueva);
			
			if(entHija.isPadre){  
				entHija.pasarHijos(entidadNueva);
			}
			
		}
	}

	
	/**
	 * Rebuilds this entity's hierarchy under entNueva with the same coverage: each grandchild is
	 * flagged as a subset and registered in the new hierarchy, and its former subconjuntoDe list
	 * is replaced.
	 */
	public void pasarHijos(Entidad entNueva){
		RelacionJerarquia relacion = getPadreDe().get(0);
		entNueva.addJerarquiaComoPadre(relacion.getCobertura());
		ArrayList<RelacionJerarquia> padreDe = new ArrayList<RelacionJerarquia>();
		RelacionJerarquia rel = new RelacionJerarquia(relacion.getCobertura(),entNueva);
		entNueva.setPadre(true);
		Iterator<ConectorHijo> hijos = relacion.getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo conector = (ConectorHijo) hijos.next();
			Entidad hijo = (Entidad) conector.getTarget();
			hijo.setSubconjunto(true);
			// Each grandchild gets its own list holding rel.
			ArrayList<RelacionJerarquia> subconjuntoDeHijo = new ArrayList<RelacionJerarquia>();
			subconjuntoDeHijo.add(rel);
			hijo.setSubconjuntoDe(subconjuntoDeHijo);
			rel.addEntidad(hijo);
		}
		// setPadreDe replaces the list filled by addJerarquiaComoPadre above, so rel is the
		// hierarchy entNueva keeps.
		padreDe.add(rel);
		entNueva.setPadreDe(padreDe);
		
	}
	
	
	
	/**
	 * Children go first, then this entity's relations, then this entity.
	 */
	public void eliminoJerarquia() {
		eliminoEntidadesHijas();
		eliminoRelaciones();
		eliminoEntidad();
	}

	public void eliminoEntidadesHijas() {
		FileOut log  = new FileOut();
		log.addText("Elimino entidades hijas.");
		// Iterates a shallow copy so the loop is not disturbed if deleting a child changes the
		// hierarchy's child list.
		Iterator<ConectorHijo> hijos1 = ((ArrayList<ConectorHijo>)getHijos().clone()).iterator();
		while (hijos1.hasNext()) {
			ConectorHijo hijo = (ConectorHijo) hijos1.next();
			Entidad entHija =  (Entidad) hijo.getTarget();
			entHija.eliminoEntidad();
			
		}
	}
	
	public void eliminoRelaciones() {
		// Works on a copy so deleting a relation during the loop cannot affect iteration.
		Iterator<Relacion> relaciones = ((ArrayList<Relacion>) getRelaciones().clone()).iterator();
		while (relaciones.hasNext()) {
			Relacion rel = (Relacion) relaciones.next();
			rel.elimino();
		}
	}

	
	/**
	 * Registers the object with the diagram singleton so it is drawn.
	 */
	public void agregoAlDiagrama(ObjetoCaser child){
		Diagrama.getInstance().addChild(child);
	}

	

	/**
	 * For each relation of this entity and each other participant, a relation with the same
	 * lowercased name links entDestino on side 1, using this entity's cardinality, to the
	 * participant on side 2, using the participant's. When that participant is itself a subset, a
	 * non-subset entity with the same name in the diagram (such as a replacement built by
	 * pasoIdAtrRelPadreAHijos) is linked instead, and the original is used only if none is found.
	 * Each original relation is deleted after its copies exist.
	 */
	public void pasarRelacionesAEntidad(Entidad entDestino){
		Iterator<Relacion> relaciones = getSoloRelaciones().iterator();
		while (relaciones.hasNext()) {
			Relacion relacion = (Relacion) relaciones.next();
			Iterator<Entidad> entidades = relacion.getEntidades().iterator();
			while (entidades.hasNext()) {
				Entidad ent = (Entidad) entidades.next();
				if(getNombre()!= ent.getNombre()){
					Relacion rel = new Relacion();
					agregoAlDiagrama(rel);
					rel.setNombre(relacion.getNombre().toLowerCase());
					ConectorRelacion conector =  relacion.getConectorRelacion(this);
					ConectorRelacion conector1 = relacion.getConectorRelacion(ent);
					rel.addEntidad(1, entDestino, conector.getCard_min(), conector.getCard_max()); //se coloca la del hijo
					if(ent.isSubconjunto()){
						boolean encontrado = false;
						Iterator<Entidad> childrens = Diagrama.getInstance().getEntidades().iterator();
						while (childrens.hasNext()) {
							Entidad objCaser = (Entidad) childrens.next();
							if(objCaser.getNombre()==ent.getNombre() && !objCaser.isSubconjunto()){
								rel.addEntidad(2, objCaser, conector1.getCard_min(), conector1.getCard_max());
								encontrado = true;
							}
						}
						if(!encontrado){
							rel.addEntidad(2, ent, conector1.getCard_min(), conector1.getCard_max());
						}
					}else{
						rel.addEntidad(2, ent, conector1.getCard_min(), conector1.getCard_max());
					}
				}
			}
			relacion.elimino();
		}
	}
		
	
	/**
	 * Copies the parent's relations to the new entity with the name prefixed by it, for example
	 * "alumno_vive_en". The originals are not deleted here, because this runs once per child;
	 * eliminoRelaciones removes them later. When the other participant is a subset with the new
	 * entity's name, only a same-named non-subset entity is linked, and if none exists the copy
	 * gets no second participant.
	 */
	public void pasarRelacionesAHijo(Entidad entHija) {
		FileOut log  = new FileOut();
		log.addText("Se pasan las relaciones al hijo.");
		Iterator<Relacion> relaciones = getSoloRelaciones().iterator();
		while (relaciones.hasNext()) {
			Relacion relacion = (Relacion) relaciones.next();
			Iterator<Entidad> entidades = relacion.getEntidades().iterator();
			while (entidades.hasNext()) {
				Entidad ent = (Entidad) entidades.next();
				if(getNombre()!= ent.getNombre()){
					Relacion rel = new Relacion();
					agregoAlDiagrama(rel);
					rel.setNombre((entHija.getNombre()+"_"+relacion.getNombre()).toLowerCase());
					ConectorRelacion conector =  relacion.getConectorRelacion(this);
					ConectorRelacion conector1 = relacion.getConectorRelacion(ent);
					rel.addEntidad(1, entHija, conector.getCard_min(), conector.getCard_max()); //se coloca la del hijo
					if(ent.isSubconjunto() && ent.getNombre()==entHija.getNombre()){
						Iterator<Entidad> childrens = Diagrama.getInstance().getEntidades().iterator();
						while (childrens.hasNext()) {
							Entidad objCaser = (Entidad) childrens.next();
							if(objCaser.getNombre()==ent.getNombre() && !objCaser.isSubconjunto()){
								rel.addEntidad(2, objCaser, conector1.getCard_min(), conector1.getCard_max());
							}
						}
					}else{
						rel.addEntidad(2, ent, conector1.getCard_min(), conector1.getCard_max());
					}
				}
			}
		}
	}
		

	/**
	 * Identifier attributes are skipped because the new entity already carries them in its
	 * combined "id" identifier; the rest are created as simple attributes with the same name.
	 */
	public void pasarAtributosAHijo(Entidad entHija) {
		FileOut log  = new FileOut();
		log.addText("Se pasan los atributos al hijo.");
		Iterator<ConectorAtributo> atributos = getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo atr = (ConectorAtributo) atributos.next();
			if (!atr.isIdentificadorSimple() && !atr.isIdentificadorCompuesto()){
				atr.crearAtributoSimple(entHija, atr.getNombre());
			}
		}
	}
	
	/**
	 * Same copy rule as pasarAtributosAHijo, called on the child to move its own attributes to the
	 * new entity.
	 */
	public void pasarAtributos(Entidad ent) {
		Iterator<ConectorAtributo> atributos = getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo atr = (ConectorAtributo) atributos.next();

			if (!atr.isIdentificadorSimple() && !atr.isIdentificadorCompuesto()){
				atr.crearAtributoSimple(ent, atr.getNombre());
			}
		}
	}
	
	/**
	 * Adds a mandatory single-valued "categoria" attribute to this parent (con only serves as the
	 * call target), copies the children's attributes and relations onto it, deletes the children
	 * and then the hierarchy, and stores option 1. The copies must come before
	 * eliminoEntidadesHijas, which removes their source.
	 */
	public void matoHijos() {
		FileOut log  = new FileOut();
		log.addText("Se tomo la opción de eliminar a los hijos.");
		ConectorAtributo con = new ConectorAtributo(getNombre());
		getCoberturaMax();
		getCoberturaMin();
		con.crearAtributoSimpleCard(this, "categoria", "1", "1"); 
		pasoAtributosDeHijosAPadre();
		pasarRelacionesDeHijosAPadre();
		eliminoEntidadesHijas();
		getRelacionJerarquia().elimino();
		
		ControladorDeshacer.getInstance().getUltimoDeshacer().setOpcionElegida(1);
	}

	
	/**
	 * Same model changes as matoHijos without the text log or stored option.
	 */
	public void matoHijosDeshacer() {
		ConectorAtributo con = new ConectorAtributo(getNombre());
		getCoberturaMax();
		getCoberturaMin();
		con.crearAtributoSimpleCard(this, "categoria", "1", "1"); 
		pasoAtributosDeHijosAPadre();
		pasarRelacionesDeHijosAPadre();
		eliminoEntidadesHijas();
		getRelacionJerarquia().elimino();
	}
	
	/**
	 * Reads index 0 without a check and throws IndexOutOfBoundsException when this entity is not a
	 * parent; getHijos and every elimination path depend on it.
	 */
	public RelacionJerarquia getRelacionJerarquia(){
		return getPadreDe().get(0);
	}


	/**
	 * Each child attribute is rebuilt with this entity as owner. Identifier types become
	 * AtributoSimple so the parent keeps only its own identifiers, and other types are reused. The
	 * cardinality object is copied, but the bounds are forced to 0..1, which leaves the attribute
	 * optional on the parent. Exceptions from the bound setters are only printed.
	 */
	public void pasoAtributosDeHijosAPadre() {
		FileOut log  = new FileOut();
		log.addText("Paso atributos de hijos a padre.");
		Iterator<ConectorHijo> hijos = getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = (ConectorHijo) hijos.next();
			Entidad entidad =  (Entidad) hijo.getTarget();
			Iterator<ConectorAtributo> atributos = entidad.getAtributos().iterator();
			while (atributos.hasNext()) {
				ConectorAtributo atr = (ConectorAtributo) atributos.next();
				String name = atr.getNombre();
				Elemento propietario = this;
				TipoAtributo tipo = null;
				if(atr.getTipoAtributo().isIdentificador() || atr.getTipoAtributo().isIdentificadorCompuesto()){
					tipo = new AtributoSimple(name);
				}else{
					tipo = atr.getTipoAtributo();
				}
				Cardinalidad cardinalidad = null;
				AtributoDto atributoDto = new AtributoDto();
				cardinalidad = atr.getCardinalidad();
				atributoDto.setCardinalidad(cardinalidad);
				atributoDto.setCard_min("0");
				atributoDto.setCard_max("1");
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
	}


	/**
	 * Children of the hierarchy this entity heads, read through getRelacionJerarquia and so bound
	 * by its precondition.
	 */
	public ArrayList<ConectorHijo> getHijos() {	
		return getRelacionJerarquia().getHijos();
	}


	public void pasarRelacionesDeHijosAPadre() {
		FileOut log  = new FileOut();
		log.addText("Se pasan relaciones de hijos a padre.");
		Iterator<ConectorHijo> hijos = getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = (ConectorHijo) hijos.next();
			Entidad entidad =  (Entidad) hijo.getTarget();
			pasarRelacionesAPadre(entidad);
		}
		
	}


	/**
	 * Each relation of the child is recreated for this parent as "<parent>_<relation>" in lower
	 * case. The parent's side takes the child's cardinality with a minimum of 1 relaxed to 0 and
	 * the maximum kept, so 1..n becomes 0..n and 0..1 stays 0..1. The other participant keeps its
	 * own cardinality. The child's original relation is deleted after its copies.
	 */
	public void pasarRelacionesAPadre(Entidad entHija) {
		FileOut log  = new FileOut();
		log.addText("Se pasan relaciones de hijos a padre.");
		Iterator<Relacion> relaciones = entHija.getSoloRelaciones().iterator();
		while (relaciones.hasNext()) {
			Relacion relacion = (Relacion) relaciones.next();
			Iterator<Entidad> entidades = relacion.getEntidades().iterator();
			while (entidades.hasNext()) {
				Entidad ent = (Entidad) entidades.next();
				if(entHija.getNombre()!= ent.getNombre()){
					Relacion rel = new Relacion();
					agregoAlDiagrama(rel);
					rel.setNombre((getNombre()+"_"+relacion.getNombre()).toLowerCase());
					ConectorRelacion conector =  relacion.getConectorRelacion(entHija);
					ConectorRelacion conector1 = relacion.getConectorRelacion(ent);
					String carmin = "";
					String carmax = "";
					if(conector.getCard_min().equals("1")){
						carmin = "0";
					}else{
						carmin = conector.getCard_min();
					}
						
					carmax = conector.getCard_max();
					rel.addEntidad(1, this, carmin, carmax); //se coloca la del hijo
					rel.addEntidad(2, ent, conector1.getCard_min(), conector1.getCard_max());
				}
			}
			relacion.elimino();
		}
	}

	public String getCoberturaMax() {
		String cobertura = getRelacionJerarquia().getCobertura().getAbreviatura();
		String card_max = null;
		if (cobertura == "(T,E)") { 
			card_max = "1";
		} else if (cobertura == "(T,S)"){
			card_max = "n";
		}else if (cobertura == "(P,E)"){
			card_max = "1";
		}else{
			card_max = "n";
		}
		return card_max;
	}
	
	public String getCoberturaMin() {
		String cobertura = getRelacionJerarquia().getCobertura().getAbreviatura();
		String card_min = null;
		if (cobertura == "(T,E)") { 
			card_min = "1";
		} else if (cobertura == "(T,S)"){
			card_min = "1";
		}else if (cobertura == "(P,E)"){
			card_min = "0";
		}else{
			card_min = "0";
		}
		return card_min;
	}


	/**
	 * Copies each child's attributes to this entity, then only removes the child from the diagram;
	 * unlike eliminoEntidad it does not call delete().
	 */
	public void borroHijos() {
		Iterator<ConectorHijo> hijos = getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = (ConectorHijo) hijos.next();
			Entidad entidad =  (Entidad) hijo.getTarget();
			pasoAtributosDeEntidadAotraEntidad(entidad);
			Diagrama.getInstance().removeChild(entidad);
		}
	}

	
	/**
	 * Deletes the model element first, then removes it from the diagram.
	 */
	public void eliminoEntidad() {
		delete();
		Diagrama.getInstance().removeChild(this);
	}
	
	
	/**
	 * Copies every attribute of origen with its original type, cardinality and bounds and this
	 * entity as owner; unlike pasoAtributosDeHijosAPadre nothing is downgraded or made optional.
	 */
	public void pasoAtributosDeEntidadAotraEntidad(Entidad origen){
		Iterator<ConectorAtributo> atributos = origen.getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo atr = (ConectorAtributo) atributos.next();
			String name = atr.getNombre();
			Elemento propietario = this;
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
	 * Always builds a composite identifier, even for a single attribute, unlike the list overload
	 * of addIdentificador.
	 */
	public Identificador addIdentificadorCompuesto(String nombre,
			ArrayList<ConectorAtributo> atributos,
			ArrayList<ConectorRelacion> coneList) {
		zalmenix.modelo.identificadores.IdentificadorCompuesto  identificadorCompuesto= new zalmenix.modelo.identificadores.IdentificadorCompuesto(nombre, atributos, coneList, this);
		Diagrama.getInstance().addChild(identificadorCompuesto);
		identificadores.add(identificadorCompuesto);
		return identificadorCompuesto;
	}
	
	@Override
	public boolean isEntidad() {
		return true;
	}
	
	
	/**
	 * Only simple identifiers are handled: each becomes a single-valued AtributoSimple connector
	 * with bounds 0..1, owned by propietario and appended to lista, and the identifier itself is
	 * then eliminated. Composite identifiers are left in place.
	 */
	public void juntarIdentificadoresPasarASimples(ArrayList<ConectorAtributo> lista, Entidad propietario) {
		Iterator<Identificador> identificadores = getIdentificadores().iterator();
		while (identificadores.hasNext()) {
			Identificador id = (Identificador) identificadores.next();
			if(!id.isIdentificadorCompuesto()){
				String nombreId = id.getNombre();
				TipoAtributo tipo = new AtributoSimple(nombreId);
				Cardinalidad cardinalidad = null;
				AtributoDto atributoDto = new AtributoDto();
				cardinalidad = new Monovalente("Monovalente");
				atributoDto.setCardinalidad(cardinalidad);
				atributoDto.setCard_min("0");
				atributoDto.setCard_max("1");
				ConectorAtributo atributo = new ConectorAtributo(nombreId);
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
				atributo.setPropietario((Elemento)propietario1);
				lista.add(atributo);
				id.elimino();
			}
		}

	}


	/**
	 * Does nothing when a table with this entity's name already exists. Key columns come from
	 * tomoIds and fields from tomoAtributos; both share listaNombres, so a field named like a key
	 * column is renamed. The table is stored with an empty description.
	 */
	public void armarTabla(String nombreRealcion) {
		ArrayList<String> listaIds = new ArrayList<String>();
		ArrayList<String> listaCampos  = new ArrayList<String>(); 
		ArrayList<String> listaNombres = new ArrayList<String>();

		TablasFisicoDibujar tab = TablasFisicoDibujar.getInstance();
		String nombre = getNombre();

		if (!tab.existeNombreTabla(nombre)){
			tomoIds(listaNombres, listaIds, nombreRealcion);
			if(listaIds.size() == 0){
				if(!tab.existeNombreTabla("id_"+nombre)){
					listaIds.add("id_"+nombre);
				}
			}
			tomoAtributos(listaNombres, listaCampos);
			tab.guardoTabla(nombre, listaIds, listaCampos, "");
		}
	}
	
	
	
	/**
	 * While nacioDeAtrPoli is null or empty the keys are the identifier names, with composite
	 * identifiers expanded into their attributes and repeats skipped through listaNombres;
	 * otherwise the single source name is the key. Afterwards an empty list gets "id_<entity>",
	 * and a list already holding that name gets "id_<entity>_<relation>" as well. Example: an
	 * entity Curso with no identifiers yields ["id_Curso"].
	 */
	public void tomoIds(ArrayList<String> listaNombres, ArrayList<String> listaIds, String nombreRelacion) {
		Boolean ok = false;
		if(getNacioDeAtrPoli() == null){
			ok = true;
		}else{
			if(getNacioDeAtrPoli().isEmpty()){
				ok = true;
			}
		}

		if(ok){
			Iterator<Identificador> ids = getIdentificadores().iterator();
			while (ids.hasNext()) {
				Identificador id = (Identificador) ids.next();
				if(id.isIdentificadorCompuesto()){
					Iterator<ConectorAtributo> atributos = id.getAtributos().iterator();
					while (atributos.hasNext()) {
						ConectorAtributo atr = atributos.next();
						metoIdEnTabla(listaNombres, atr, listaIds);
					}
				}else{ 
					metoIdEnTabla(listaNombres, id, listaIds); 
				}
			}

		}else{
			metoIdNombreEnTabla(listaNombres, getNacioDeAtrPoli(), listaIds);
		}

		if(listaIds.isEmpty()){
			listaIds.add("id_"+getNombre());
		}else if(listaIds.contains("id_"+getNombre())){
			listaIds.add("id_"+getNombre()+'_'+nombreRelacion);
		}
	}
	


	/**
	 * Same rules as the three-argument form, except that names already in listaNombres (the other
	 * table's) are skipped; names actually taken are recorded in listaNombresN.
	 */
	public void tomoIds(ArrayList<String> listaNombresN,  ArrayList<String> listaIds, ArrayList<String> listaNombres, String nombreRelacion) {
			Boolean ok = false;
		if(getNacioDeAtrPoli() == null){
			ok = true;
		}else{
			if(getNacioDeAtrPoli().isEmpty()){
				ok = true;
			}
		}

		if(ok){
			Iterator<Identificador> ids = getIdentificadores().iterator();
			while (ids.hasNext()) {
				Identificador id = (Identificador) ids.next();
				if(id.isIdentificadorCompuesto()){
					Iterator<ConectorAtributo> atributos = id.getAtributos().iterator();
					while (atributos.hasNext()) {
						ConectorAtributo atr = atributos.next();
						if(!listaNombres.contains(atr.getNombre())){
							metoIdEnTabla(listaNombresN, atr, listaIds);
						}
					}
				}else{ 
					if(!listaNombres.contains(id.getNombre())){
						metoIdEnTabla(listaNombresN, id, listaIds);
					}
				}
			}

		}else{
			metoIdNombreEnTabla(listaNombresN, getNacioDeAtrPoli(), listaIds);
		}

		if(listaIds.isEmpty()){
			listaIds.add("id_"+getNombre());
		}else if(listaIds.contains("id_"+getNombre())){
			listaIds.add("id_"+getNombre()+'_'+nombreRelacion);
		}
	}

	
	/**
	 * listaNombres acts as a seen-set: a name is added to listaIds only the first time, and both
	 * lists grow together.
	 */
	public void metoIdEnTabla(ArrayList<String> listaNombres, ConectorAtributo atr, ArrayList<String> listaIds) {
		if(!listaNombres.contains(atr.getNombre())){
			listaIds.add(atr.getNombre());
			listaNombres.add(atr.getNombre());
		}
		
	}

	/**
	 * Same seen-set rule for a plain name.
	 */
	public void metoIdNombreEnTabla(ArrayList<String> listaNombres, String atr, ArrayList<String> listaIds) {
		if(!listaNombres.contains(atr)){
			listaIds.add(atr);
			listaNombres.add(atr);
		}
		
	}
	

	
	/**
	 * Same seen-set rule for an identifier.
	 */
	public void metoIdEnTabla(ArrayList<String> listaNombres, Identificador atr, ArrayList<String> listaIds) {
		if(!listaNombres.contains(atr.getNombre())){
			listaIds.add(atr.getNombre());
			listaNombres.add(atr.getNombre());
		}
		
	}

	/**
	 * Builds the HTML for one table (header with the entity name, key columns, fields, closing
	 * tag, spacing), indents it with a run of non-breaking spaces and prints it to the physical
	 * tables log, then writes extra spacing to the physical log.
	 */
	public void dibujoTablaLog(ArrayList<String> listaIds, ArrayList<String> listaCampos) {
		FileOutHtml arch = FileOutHtml.getInstance();
		String tablaLog = ""; 
		tablaLog += arch.addTablaLog(getNombre());
		tablaLog += dibujoIdsLog(listaIds, arch);
		tablaLog += dibujoCamposLog(listaCampos, arch);
		tablaLog += arch.cierroTablaLog();
		tablaLog+=arch.addEspacioFLog();
		arch.imprimirLogFisicoTablas("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+tablaLog);
		arch.imprimirLogFisico(arch.addEspacioFLog());
		
	}
	
	/**
	 * The first key is written as underlined uppercase without a leading comma and each further
	 * one with ", " before it; for example [a, b] produces "<u>A</u>" followed by ", <u>B</u>".
	 */
	public String dibujoIdsLog(ArrayList<String> listaIds, FileOutHtml arch) {
		String log = "";
		Iterator<String> ids = listaIds.iterator();
		if(ids.hasNext()){
			String id = ids.next(); 
			log += arch.addIdentificadorFisico("<u>"+id.toUpperCase()+"</u>");
		}

		while (ids.hasNext()) {
			String id = (String) ids.next(); 
			log += arch.addIdentificadorFisico(", <u>"+id.toUpperCase()+"</u>"); 
		} 
		return log;
	}
	
		
	/**
	 * Each field is prefixed with ", " so the result follows the key list directly; for example
	 * [x, y] gives ", x, y". Field names are not uppercased.
	 */
	public String dibujoCamposLog(ArrayList<String> listaCampos, FileOutHtml arch) {
		String log = "";	
		Iterator<String> atributos = listaCampos.iterator();
		while (atributos.hasNext()) {
			String atr = (String) atributos.next();
			log+=", "+atr;
		}
		return log;
	}


	/**
	 * Only non-identifier attributes become fields; a name already used by a key gets "_<entity>"
	 * appended, so "nombre" becomes "nombre_Curso". New field names are not added to listaNombres,
	 * so two equal field names are both kept.
	 */
	public void tomoAtributos(ArrayList<String> listaNombres, ArrayList<String> listaCampos) {
		Iterator<ConectorAtributo> atributos = getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo con = atributos.next();
			if(!con.isIdentificadorSimple() && !con.isIdentificadorCompuesto()){
				if(!listaNombres.contains(con.getNombre())){
					listaCampos.add(con.getNombre());
				}else{
					listaCampos.add(con.getNombre()+'_'+getNombre());
				}
			}

		}
	}


	/**
	 * Starts from this entity's keys. When no identifier refers to external entities, entidadN's
	 * keys are collected twice: into listaCamposN, leaving out names this table already uses, and
	 * into listaCampos as ordinary fields. Its own attributes are then added. A new table is
	 * stored with descLog; for an existing table only listaCamposN is appended, and only when none
	 * of those names is already a key or field there.
	 */
	public void armarTablaConIddeN(Entidad entidadN, String descLog, String nombreRelacion) {
		ArrayList<String> listaNombres = new ArrayList<String>();
		ArrayList<String> listaIds = new ArrayList<String>();
		ArrayList<String> listaCampos  = new ArrayList<String>(); 
		ArrayList<String> listaCamposN  = new ArrayList<String>(); 
		ArrayList<String> listaNombresN  = new ArrayList<String>();

		tomoIds(listaNombres, listaIds, nombreRelacion);
		if(listaIds.size() == 0){
			listaIds.add("id_"+getNombre());
		}
		if(noEsIdExterno()){
			entidadN.tomoIds(listaNombresN, listaCamposN, listaNombres, nombreRelacion);
			entidadN.tomoIds(listaNombres, listaCampos, nombreRelacion);
		}
	
		tomoAtributos(listaNombres, listaCampos);
		
		TablasFisicoDibujar tab = TablasFisicoDibujar.getInstance();
		if (!tab.existeNombreTabla(getNombre())){
			tab.guardoTabla(getNombre(), listaIds, listaCampos, descLog);
		}else{
			TablaFisico tabFisico = tab.buscoTabla(getNombre());
			if(!tabFisico.existeNombreEnIdOCampo(listaCamposN)){
				tabFisico.getCampos().addAll(listaCamposN);
			}
		}

	}


	/**
	 * False as soon as any identifier lists at least one external entity; true for an entity with
	 * no identifiers.
	 */
	public boolean noEsIdExterno() {
		boolean ok = true;
		Iterator<Identificador> ids = getIdentificadores().iterator();
		while (ids.hasNext()) {
			Identificador id = (Identificador) ids.next();
			if(id.getEntidadesExternas().size() > 0){
				ok = false;
			}
		}
		return ok;
	}


	public String getNacioDeAtrPoli() {
		return nacioDeAtrPoli;
	}


	public void setNacioDeAtrPoli(String nom) {
		nacioDeAtrPoli = nom;
	}

	@Override
	public void eliminar() {
		eliminado = true;
	}
	
	public boolean isEliminado() {
		return eliminado;
	}
	
}
