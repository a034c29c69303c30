/*
 * Models one entity of a conceptual diagram and the ways it is reshaped. It keeps the entity's
 * identifiers, the generalization hierarchy it heads (padreDe) and the one it belongs to
 * (subconjuntoDe), with boolean flags that mirror those two lists. Queries over attributes and
 * relation connectors build on what Elemento supplies, and most changes go through the Diagrama
 * singleton, where new relations, entities and compound identifiers are added. Hierarchy removal
 * starts in decideJerarquia, which asks through a dialog how to remove it: delete the children,
 * delete the parent, or keep every entity. The *Deshacer variants repeat the same steps without
 * writing FileOut text or recording the chosen option on ControladorDeshacer. The final group of
 * methods collects identifier and field names into string lists and stores tables in
 * TablasFisicoDibujar, writing HTML through FileOutHtml.
 */
package zalmenix.modelo;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;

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

/**
 * padreDe and subconjuntoDe are lists, but the code only ever reads index 0, so each holds at most
 * one hierarchy in practice. Several methods call get(0) without checking for an empty list and
 * then throw IndexOutOfBoundsException.
 */
public class Entidad extends Elemento implements ObjetoConceptual{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Holds Simple and compound identifiers. The add methods append without checking for
	 * duplicates, and removeIdentificador both removes an entry and calls its delete.
	 */
	private ArrayList<Identificador> identificadores=new ArrayList<Identificador>();
	/**
	 * Read only at index 0. addSubconjuntoDe detaches any current parent before adding, which
	 * keeps this list to at most one element.
	 */
	private ArrayList<RelacionJerarquia> subconjuntoDe=new ArrayList<RelacionJerarquia>();
	/**
	 * addJerarquiaComoPadre creates an entry only when this list is empty. Otherwise it replaces
	 * the cobertura of the existing entry, so an entity heads at most one hierarchy.
	 */
	private ArrayList<RelacionJerarquia> padreDe=new ArrayList<RelacionJerarquia>();
	/**
	 * removeMasPropiedades decides from these flags, not from the list sizes. A flag set to true
	 * over an empty list therefore fails at get(0).
	 */
	private boolean isPadre=false;
	private boolean isSubconjunto=false;
 	/**
 	 * Stored only, for the interface accessors below. Nothing in this class reads positionText or
 	 * idPosition.
 	 */
 	private PositionText positionText;
	private Integer idPosition;
	/**
	 * The default is empty. tomoIds treats null or empty as "take the ids from the identifiers";
	 * any other value becomes the single id column.
	 */
	private String nacioDeAtrPoli="";
	
	/**
	 * Public and written from two places, setEliminado and eliminar. isEliminado reads it back.
	 */
	public boolean eliminado = false;   
		
	@Override
	public void setEliminado(boolean el) {
		this.eliminado=el;
		
	}
	
	public Entidad() {
		
	}
	
	public Entidad(String nombre) {
		setNombre(nombre);
	}
	
	/**
	 * Wraps the attribute in a new Simple and appends it. Calling this twice with the same
	 * attribute gives two separate identifiers.
	 */
	public Simple addIdentificador(String nombre, ConectorAtributo atributo) {
		Simple simple = new Simple(nombre, atributo);
		identificadores.add(simple);
		return simple;
	}
	
	/**
	 * Same as the two-argument form, but the identifier takes the attribute's own name.
	 */
	public Simple addIdentificador(ConectorAtributo atributo) {
		Simple simple = new Simple(atributo.getNombre(), atributo);
		identificadores.add(simple);
		return simple;
	}

	@Override
	protected void removeMasPropiedades() {
		// The order matters: first leave the roles in the hierarchies, then drop the identifiers.
		// A parent empties its own hierarchy of entities, and a member removes only itself from
		// its parent's hierarchy.
		if(isPadre) getPadreDe().get(0).removeEntidades();
		if(isSubconjunto) getSubconjuntoDe().get(0).removeEntidad(this);
		removeIdentificadores();
	}

	public void removeIdentificadores(){
		// Iterates over a clone because removeIdentificador removes entries from identificadores.
		// Iterating the live list while it shrinks would throw ConcurrentModificationException.
		for (Iterator<Identificador> iterator = ((ArrayList<Identificador>) identificadores.clone()).iterator(); iterator.hasNext();) {
			Identificador identificador = iterator.next();
			removeIdentificador(identificador);
		}
	}

	/**
	 * Applies an edit in this order: rename, reattach or detach the parent, set the cobertura,
	 * then notify listeners. If entidadPadre is the current parent, membership is left untouched.
	 * If it is null while a parent exists, the entity leaves that hierarchy.
	 */
	public void update(String nombre, Entidad entidadPadre, Cobertura cobertura){
		setNombre(nombre);
		if (entidadPadre!=null) {
			if (!entidadPadre.equals(getPadre())){
				addSubconjuntoDe(entidadPadre);
			}
		} else {
			if (getPadre()!=null)removeToJerarquia();
		}
		
		// A non-null cobertura turns this entity into a parent even when it had no children. It
		// either creates a hierarchy or replaces the cobertura of the existing one.
		if (cobertura!=null){
			addJerarquiaComoPadre(cobertura);
		}
		// Sent with null old and new values, so listeners learn only that the node changed.
		getListeners().firePropertyChange("NodeRename", null, null);
	}
	
	/**
	 * Returns the new RelacionJerarquia only when one is created. It returns null when an existing
	 * one is updated. addSubconjuntoDe calls it only after getRelacionJerarquiaPadre returned
	 * null, so it always gets a non-null result.
	 */
	public RelacionJerarquia addJerarquiaComoPadre(Cobertura cobertura){
		if (padreDe.size()==0){
			RelacionJerarquia relacionJerarquia = new RelacionJerarquia(cobertura, this);
			padreDe.add(relacionJerarquia);
			isPadre = true;
			return relacionJerarquia;
		} else {
			padreDe.get(0).setCobertura(cobertura);
		}		
		return null;
	}
	
	/**
	 * The parent is reached through the hierarchy stored at subconjuntoDe[0]. The result is null
	 * when the entity belongs to no hierarchy.
	 */
	public Entidad getPadre(){
		if (subconjuntoDe.size()!=0) return subconjuntoDe.get(0).getPadre();
		return null;
	}
	
	/**
	 * Detaches from any current parent first, so the entity is never in two hierarchies. It then
	 * reuses the new parent's hierarchy or creates one with coberturaPorDefecto, and links both
	 * directions: the hierarchy gains this entity and subconjuntoDe gains the hierarchy.
	 */
	public void addSubconjuntoDe(Entidad entidadPadre){
		if (getPadre()!=null) removeToJerarquia();
		RelacionJerarquia jerarquia = entidadPadre.getRelacionJerarquiaPadre();
		if (jerarquia==null){
			jerarquia = entidadPadre.addJerarquiaComoPadre(AdminitradorModeloConceptual.coberturaPorDefecto);
		}
		jerarquia.addEntidad(this);
		subconjuntoDe.add(jerarquia);
		isSubconjunto = true;
	}

	/**
	 * Null-safe counterpart of getRelacionJerarquia, which throws on an empty padreDe instead of
	 * returning null.
	 */
	public RelacionJerarquia getRelacionJerarquiaPadre(){
		if (getPadreDe().size() > 0) {
			return getPadreDe().get(0);
		} 
		return null;
	}

	public void changeLayoutAtributo(){}

	/**
	 * Each attribute appends its composite parts into the one shared list through
	 * addListAtributosCompuestos. The result is the concatenation in attribute order.
	 */
	@SuppressWarnings("unchecked")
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
	 * A composite attribute contributes its getNombreAtributo() object. Any other attribute
	 * contributes the connector itself.
	 */
	@SuppressWarnings("unchecked")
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
	
	@Override
	public void changeLayoutAtributo(ConectorAtributo atributo){
		if (atributo.isIdentificadorCompuesto()){
			for (Iterator<Identificador> iterator = identificadores.iterator(); iterator.hasNext();) {
				Identificador identificador = iterator.next();
				identificador.update();
			}
		}
	}

	/**
	 * Precondition: getPadre() is non-null, which is why update and addSubconjuntoDe test it
	 * first. The hierarchy side is cleared before subconjuntoDe[0] is dropped, because getPadre
	 * reads that element.
	 */
	public void removeToJerarquia(){
		getPadre().getRelacionJerarquiaPadre().removeEntidad(this);
		subconjuntoDe.remove(0);
		isSubconjunto=false;
	}

	@Override
	public void modificarConectores(ConectorAtributo atributo){
		atributo.getTipoAtributo().addAtributo(this, atributo);
	}
	
	@Override
	public boolean isPadre() {
		return isPadre;
	}
	
	/**
	 * Unlike setSubconjunto, this setter also fires NodeRename, so the figure is redrawn.
	 */
	public void setPadre(boolean isPadre) {
		this.isPadre=isPadre;
		getListeners().firePropertyChange("NodeRename", null, null);
	}

	@Override
	public void addListEntidades(ArrayList<Entidad> entidades){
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
	
	@SuppressWarnings("unchecked")
	public ArrayList<Entidad> getEntidadesRelacionadas() {
		Iterator<ObjetoCaser> conectors = getTargetConnections().iterator();
		ArrayList<Entidad> entidades = new ArrayList<Entidad>();
		while (conectors.hasNext()) {
			ConectorRelacion conectorRelacion = (ConectorRelacion) conectors.next();
			Relacion relacion = (Relacion)conectorRelacion.getSource();
			entidades.addAll(relacion.getEntidades());	
		}
		return entidades;
	}
	
	
	/**
	 * The filtered form: target connections that are not relation connectors are skipped, and one
	 * Relacion is listed per relation connector.
	 */
	public ArrayList<Relacion> getSoloRelaciones() {
		ArrayList<Relacion> relaciones = new ArrayList<Relacion>();
		Iterator<ObjetoCaser> conectors = getTargetConnections().iterator();
		while (conectors.hasNext()) {
			ObjetoCaser obj = conectors.next();
			if (obj.isConectorRelacion()){
				ConectorRelacion conectorRelacion = (ConectorRelacion)obj;
				Relacion relacion = (Relacion)conectorRelacion.getSource();
				relaciones.add(relacion);
			}
		}
		return relaciones;
	}
	
	/**
	 * Casts every target connection without filtering, like getEntidadesRelacionadas.
	 * eliminoRelaciones depends on this list.
	 */
	public ArrayList<Relacion> getRelaciones() {
		ArrayList<Relacion> relaciones = new ArrayList<Relacion>();
		Iterator<ObjetoCaser> conectors = getTargetConnections().iterator();
		while (conectors.hasNext()) {
			ConectorRelacion conectorRelacion = (ConectorRelacion) conectors.next();
			Relacion relacion = (Relacion)conectorRelacion.getSource();
			relaciones.add(relacion);
		}
		return relaciones;
	}
	
	/**
	 * Returns the source Relacion of the first connector whose target equals entidad, or null when
	 * no connector matches.
	 */
	public Relacion getRelacion(Entidad entidad) {
		Iterator<ObjetoCaser> conectors = getTargetConnections().iterator();
		while (conectors.hasNext()) {
			ConectorRelacion conectorRelacion = (ConectorRelacion) conectors.next();
			if (conectorRelacion.getTarget().equals(entidad)) {
				return (Relacion)conectorRelacion.getSource();	
			}
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<ConectorRelacion> getConectorsRelaciones() {
		Iterator<ObjetoCaser> iterator = getTargetConnections().iterator();
		ArrayList<ConectorRelacion> c = new ArrayList<ConectorRelacion>();
		while(iterator.hasNext()){
			ObjetoCaser conceptual = iterator.next();
			if (conceptual.isConectorRelacion()){
				ConectorRelacion conectorRelacion =(ConectorRelacion)conceptual;
				Relacion relacion = (Relacion)conectorRelacion.getSource();
				c.addAll(relacion.getConectors(this));
			}
		}
		return c;
	}
	
	/**
	 * Refreshes every identifier, whichever attributes changed.
	 */
	public void changeLayoutIdentificador() {
		for (Iterator<Identificador> iterator = identificadores.iterator(); iterator.hasNext();) {
			Identificador identificador = iterator.next();
			identificador.update();
		}
	}
	
	/**
	 * Stops at the first identifier that contains the connector. The answer is false when there
	 * are no identifiers.
	 */
	public boolean isParteDeIdentificador(ConectorRelacion conectorRelacion) {
		for (Iterator<Identificador> iterator = identificadores.iterator(); iterator.hasNext();) {
			Identificador identificador = iterator.next();
			if (identificador.isParteDeIdentificador(conectorRelacion)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A single attribute with no connectors gives a simple identifier. Any other mix gives a
	 * compound one, added both to the Diagrama and to the list; for example, 2 attributes and 0
	 * connectors, 1 attribute and 1 connector, or two empty lists.
	 */
	public Identificador addIdentificador(String nombre, ArrayList<ConectorAtributo> atributos,
										  ArrayList<ConectorRelacion> coneList) {
		Identificador identificador;
		if(atributos.size() == 1 && coneList.size() == 0) {
			// When the attribute already belongs to an identifier, a Simple is built and returned
			// but is not stored in identificadores. Otherwise the stored path through
			// addIdentificador is taken.
			if (isParteDeIdentificador(atributos.get(0))) {
				Simple simple = new Simple();
				simple.setNombre(nombre);
				simple.setAtributo(atributos.get(0));
				identificador = simple;
			} else {
				identificador = addIdentificador(nombre, atributos.get(0));
			}
		} else {
			zalmenix.modelo.identificadores.IdentificadorCompuesto identificadorCompuesto = new zalmenix.modelo.identificadores.IdentificadorCompuesto(nombre, atributos, coneList, this);
			Diagrama.getInstance().addChild(identificadorCompuesto);
			identificadores.add(identificadorCompuesto);
			identificador= identificadorCompuesto;
		}
		return identificador;
	}
	
	/**
	 * The identifier is removed only if present, but delete(this) runs in both cases.
	 */
	public void removeIdentificador(final Identificador identificador){
		if(identificadores.contains(identificador)){
			identificadores.remove(identificador);
		}
		identificador.delete(this);
	}
	
	public boolean isParteDeIdentificador(ConectorAtributo atributo) {
		for (Iterator<Identificador> iterator = identificadores.iterator(); iterator.hasNext();) {
			Identificador identificador = iterator.next();
			if (identificador.isParteDeIdentificador(atributo)) {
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
	
	@SuppressWarnings("unchecked")
	public ArrayList<ConectorAtributo> posiblesIdentificadore(){
		Iterator<ConectorAtributo> atributos = getAtributos().iterator();
		ArrayList<ConectorAtributo> posibles=new ArrayList<ConectorAtributo>();
		while (atributos.hasNext()) {
			ConectorAtributo atributo = atributos.next();
			if (!atributo.isAtributoCompuesto() && (!atributo.isPolivaliente() && atributo.isObligatorio())) {
				 posibles.add(atributo);
			}
		}
		return posibles;
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList<ConectorRelacion> posiblesIdentificadores(){
		Iterator<ObjetoCaser> iterator = getTargetConnections().iterator();
		ArrayList<ConectorRelacion> c = new ArrayList<ConectorRelacion>();
		while(iterator.hasNext()){
			ObjetoCaser conceptual = iterator.next();
			if (conceptual.isConectorRelacion()){
				ConectorRelacion conectorRelacion =(ConectorRelacion)conceptual;
				if (conectorRelacion.posibleIdentificador()){
					Relacion relacion = (Relacion)conectorRelacion.getSource();
					if (relacion.isBinaria()){
						ConectorRelacion posible = (ConectorRelacion) relacion.getConectors(this).get(0);
						if (posible.isObligatorio()){
							c.add(posible);
						}
					}
				}
			}
		}
		return c;
	}
	
	public void updateIdentificador(ConectorAtributo atributo) {
		// The attribute's type becomes TIPOIDENTIFICADORSIMPLE only when
		// isParteIdentificadorCompuesto returns false. Otherwise the attribute is left unchanged.
		if (!isParteIdentificadorCompuesto(atributo)) {
			atributo.setTipoAtributo(AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOIDENTIFICADORSIMPLE));
			atributo.update();
		}
	}
	
	private boolean isParteIdentificadorCompuesto(ConectorAtributo atributo) {
		for (Iterator<Identificador> iterator = identificadores.iterator(); iterator.hasNext();) {
			Identificador identificador = iterator.next();
			if (identificador.isIdentificadorCompuesto()) {
				return true;
			} 
		}
		return false;
	}

	public void removeIdentificador(ConectorRelacion conectorRelacion){
		// Iterates over a clone for the same reason as removeIdentificadores: removeIdentificador
		// removes entries while the loop runs. Every identifier that contains the connector is
		// removed, not just the first.
		for (Iterator<Identificador> iterator = ((ArrayList<Identificador>) identificadores.clone()).iterator(); iterator.hasNext();) {
			Identificador identificador = iterator.next();
			if (identificador.isParteDeIdentificador(conectorRelacion)) removeIdentificador(identificador);
		}
	}

	@Override
	public PositionText getPositionText() {
		return positionText;
	}

	@Override
	public void setPositionText(PositionText positionText) {
		this.positionText=positionText;
	}

	@Override
	public Integer getIdPosition() {
		return idPosition;
	}

	@Override
	public void setIdPosition(Integer idPosition) {
		this.idPosition=idPosition;
	}
	
	@Override
	public boolean procesaAtributoPolivalente(boolean huboCambio) {
		FileOutHtml logh = FileOutHtml.getInstance();
		// Iterates over a copy so that changes the conversion makes to the attribute list do not
		// break the iteration.
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)getAtributos().clone()).iterator();
		
		 while (atributos.hasNext() && !huboCambio) {
			 ConectorAtributo atributo = atributos.next();
			
			 if (atributo.isPolivaliente()) {
				 // The count is recorded before the attribute is converted, while getNombre and
				 // getSource still refer to the original attribute.
				 ContadorLogico.getInstance().eliminoPolivalente(atributo.getNombre(), atributo.getSource().getNombre());
				 atributo.convertirAtributoPolivalente();
				 logh.espacioP();
				 huboCambio=true;
				 // Two texts go to ControladorDeshacer: an HTML message and a question about
				 // undoing, both with the attribute name in upper case.
				 String msj="<b>Se deshizo la operación de eliminar el atributo polivalente "+atributo.getNombre().toUpperCase()+".</b>";
				 ControladorDeshacer.getInstance().agregarMsj(msj);
				 String msj1="¿Desea deshacer la eliminación del atributo \n polivalente "+atributo.getNombre().toUpperCase()+"?";
				 ControladorDeshacer.getInstance().agregarMsjDeshacer(msj1);
			 }

		 }
		 
		return huboCambio;
	}
	
	@Override
	public boolean procesaAtributoPolivalenteDeshacer(String min, String max) {

		boolean ok=false;
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)getAtributos().clone()).iterator();
		
		 while (atributos.hasNext() && !ok) {
			 ConectorAtributo atributo = atributos.next();
			
			 if (atributo.isPolivaliente()) {
				 ContadorLogico.getInstance().eliminoPolivalente(atributo.getNombre(), atributo.getSource().getNombre());
				 atributo.convertirAtributoPolivalenteDeshacer(min, max);
				 ok=true;
			 }

		 }

		return ok;
	}
	
	@Override
	public boolean tienePolivalente() {
		boolean ok=false;
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)getAtributos().clone()).iterator();
		 while (atributos.hasNext() && !ok) {
			 ConectorAtributo atributo = atributos.next();
			 if (atributo.isPolivaliente()) {
				 ok=true;
			 }
		 }
		 
		return ok;
	}
	
	@Override
	public ConectorAtributo damePolivalente() {
		boolean ok=false;
		ConectorAtributo con=new ConectorAtributo("");
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)getAtributos().clone()).iterator();
		 while (atributos.hasNext() && !ok) {
			 ConectorAtributo atributo = atributos.next();
			 if (atributo.isPolivaliente()) {
				  con=atributo;
				 ok=true;
				 
			 }
		 }
		
		
		return con;
	}
	
	@Override
	public boolean tieneAtrCompuesto() {
		boolean ok=false;
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)getAtributos().clone()).iterator();
		 while (atributos.hasNext() && !ok) {
			 ConectorAtributo atributo = atributos.next();
			 if (atributo.isAtributoCompuesto()) {
				 ok=true;
			 }
		 }
		 
		return ok;
	}
	
	@Override
	public ConectorAtributo dameAtrCompuesto() {
		ConectorAtributo con=new ConectorAtributo("");
		boolean ok=false;
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)getAtributos().clone()).iterator();
		
		 while (atributos.hasNext() && !ok) {
			 ConectorAtributo atributo = atributos.next();
			
			 if (atributo.isAtributoCompuesto()) {
				 con=atributo;
				 ok=true;
			 }

		 }		
		
		return con;
	}
	
	@Override
	public boolean procesaAtributoCompuesto(boolean huboCambio) {
		FileOutHtml logh = FileOutHtml.getInstance();
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)getAtributos().clone()).iterator();
		
		 while (atributos.hasNext() && !huboCambio) {
			 ConectorAtributo atributo = atributos.next();
			
			 if (atributo.isAtributoCompuesto()) {
				 ContadorLogico.getInstance().eliminoCompuesto(atributo.getNombre(), atributo.getSource().getNombre());
				 atributo.convertirAtributoCompuesto();
				 logh.espacioC();
				 huboCambio=true;
				 String msj="<b>Se deshizo la operación de eliminar el atributo compuesto "+atributo.getNombre().toUpperCase()+".</b>";
				 ControladorDeshacer.getInstance().agregarMsj(msj);
				 String msj1="¿Desea deshacer la eliminación del atributo \n compuesto "+atributo.getNombre().toUpperCase()+"?";
				 ControladorDeshacer.getInstance().agregarMsjDeshacer(msj1);
			 }

		 }	

		
		return huboCambio;
	}
	
	/**
	 * Returns the first composite attribute, or null when there is none. Callers learn of success
	 * only through the return value.
	 */
	public ConectorAtributo obtengoJerarquia(boolean ok) {
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)getAtributos().clone()).iterator();
		boolean encontro=false;
		ConectorAtributo con=null;
		
		 while (atributos.hasNext() && !encontro) {
			 ConectorAtributo atributo = atributos.next();
			
			 if (atributo.isAtributoCompuesto()) {
				 con=atributo;
				 encontro=true;
				 ok=true;
				 	
			 }

		 }	

		
		return con;
	}
	
	@Override
	public ConectorAtributo obtengoAtributoCompuesto(boolean ok) {
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)getAtributos().clone()).iterator();
		boolean encontro=false;
		ConectorAtributo con=null;
		
		 while (atributos.hasNext() && !encontro) {
			 
			 ConectorAtributo atributo = atributos.next();
			
			 if (atributo.isAtributoCompuesto()) {
				 
				 con=atributo;
				 encontro=true;
				 ok=true;		
				 
			 }

		 }	

		
		return con;
	}
	
	@Override
	public ConectorAtributo obtengoAtributoPolivalente(boolean ok) {
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)getAtributos().clone()).iterator();
		boolean encontro=false;
		ConectorAtributo con=null;
		
		 while (atributos.hasNext() && !encontro) {
			 
			 ConectorAtributo atributo = atributos.next();
			
			 if (atributo.isPolivaliente()) {
				 con=atributo;
				 encontro=true;
				 ok=true;		
				 
			 }

		 }	

		
		return con;
	}
	
	@Override
	public boolean procesaAtributoCompuestoDeshacer(boolean huboCambio) {
		FileOutHtml logh = FileOutHtml.getInstance();
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)getAtributos().clone()).iterator();
		
		 while (atributos.hasNext() && !huboCambio) {
			 ConectorAtributo atributo = atributos.next();
			
			 if (atributo.isAtributoCompuesto()) {
				 ContadorLogico.getInstance().eliminoCompuesto(atributo.getNombre(), atributo.getSource().getNombre());
				 atributo.convertirAtributoCompuestoOp1();
				 logh.espacioC();
				 huboCambio=true;
				 String msj="<b>Se deshizo la operación de eliminar el atributo compuesto "+atributo.getNombre().toUpperCase()+".</b>";
				 ControladorDeshacer.getInstance().agregarMsj(msj);
				 String msj1="¿Desea deshacer la eliminación del atributo \n compuesto "+atributo.getNombre().toUpperCase()+"?";
				 ControladorDeshacer.getInstance().agregarMsjDeshacer(msj1);
			 }

		 }	

		
		return huboCambio;
	}
	
	/**
	 * Turns each identifier into a new attribute appended to lista. Each one is named after the
	 * identifier, has type IdentificadorSimple and cardinality Monovalente 0..1, and is owned by
	 * propietario. pasoIdAtrRelPadreAHijos calls this for parent and child with the same
	 * propietario, so both sets end up in one list.
	 */
	public void juntarIdentificadores(ArrayList<ConectorAtributo> lista, Entidad propietario) {
		Iterator<Identificador> identificadores = getIdentificadores().iterator();
		
		while (identificadores.hasNext()) {
			Identificador id = identificadores.next();	
			AtributoDto atributoDto=new AtributoDto();
			// AtributoDto only carries the values into the setters below. It is not stored.
			atributoDto.setCardinalidad(new Monovalente("Monovalente"));
			atributoDto.setCard_min("0");
			atributoDto.setCard_max("1");
			ConectorAtributo atributo =new ConectorAtributo(id.getNombre());
			atributo.setTipoAtributo(new IdentificadorSimple(id.getNombre()));
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			// A CardinalidadException is printed and skipped, and the attribute is still added to
			// lista.
			try {
				atributo.setCard_min(atributoDto.getCard_min());
			} catch (CardinalidadException e1) {
				e1.printStackTrace();
			}
			try {
				atributo.setCard_max(atributoDto.getCard_max());
			} catch (CardinalidadException e1) {
				e1.printStackTrace();
			}
			atributo.setPropietario(propietario);
			lista.add(atributo);
					
		}
	}
	
	public void procesoJerarquiaDeshacer(int opc) {		
		// The option numbers match what the forward methods record: 1 from matoHijos, 2 from
		// matoPadre and 3 from dejoTodo. Any other value, 0 included, keeps every entity.
		if (opc==1) {
			matoHijosDeshacer();
		}
		else {
			if (opc==2) {
				matoPadreDeshacer();
			}
			else {
				dejoTodoDeshacer();
			}
		}
	}
	
	@Override
	public void decideJerarquia() {
		// Precondition: padreDe is non-empty, since get(0) follows. isPadre is cleared at the very
		// start and stays cleared even if the user cancels the dialog later.
		setPadre(false);
		RelacionJerarquia relJerarquia=(RelacionJerarquia)getPadreDe().get(0);
		Cobertura cobertura=relJerarquia.getCobertura();		
		String entidades=nombresHijos();
		escriboEnLogJ("La jerarquía que se va a eliminar esta formada por las siguientes entidades:<br/> "+getNombre().toUpperCase()+" / "+entidades.toUpperCase()+".");
		escriboEnLogJ("La jerarquía tiene cobertura "+cobertura.getNombre()+".");
		String jerarquia=dameJerarquiaString().toUpperCase();
		
		// With isPE or isPS coverage only two options are offered, delete children or keep
		// everything. Any other coverage also offers deleting the parent. In both cases, a child
		// that heads a hierarchy with children forces dejoTodo.
		if (cobertura.isPE() || cobertura.isPS()) {
			
			if (!hijosSonPadresDeOtrasJerarquias()) {
				escriboEnLogJ("Como no hay subentidades que sean hijo y padre a la vez, se le da la opción de eliminar a los <br/>hijos o dejar todo.");
				elijoDesicionJerarquiaMatoHoDejoTodo(jerarquia);
			}
			else {
				// The message is shown on the shell of the current graphical editor, so an open
				// editor is required.
				MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "Eliminación de JERARQUIA:", "Al haber alguna entidad hija que forma parte de otra jeraquía, no le damos la opción de eliminar a los hijos. \n ");
				escriboEnLogJ("Como existe un hijo que es a su vez padre de otra jeraquia, se deja todo. Por lo tanto se generan <br/>nuevas relaciones.");
				dejoTodo();
			}
		}
		else {
			
			if (!hijosSonPadresDeOtrasJerarquias()) {
				elijoDesicionJerarquiaMatoHoDejoTodoOMatoPadre(jerarquia);
			}
			else {
				
				MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "Eliminación de jerarquia", "Eliminación de la jerarquía "+jerarquia+" . \n ");
				// Repeats the check that led into this branch, so the extra message and log line
				// accompany the forced dejoTodo.
				if (hijosSonPadresDeOtrasJerarquias()) {					
				MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "Eliminación de JERARQUIA:", "Al haber entidades hijas que forman parte de otra jeraquia, no le damos la opción de eliminar a los hijos, se deja todo. \n ");
					escriboEnLogJ("Al haber entidades hijas que forman parte de otra jeraquia, no le damos la opcion de eliminar a los hijos, se deja todo.");
				}
				dejoTodo();				
			}			
		}
	}
	
	public String nombresHijos(){
		// Joins child names with " / " and skips the separator after the last one. Children
		// Alumno, Docente and Otro give "Alumno / Docente / Otro"; one child gives just its name,
		// and none gives "".
		String nom="";
		int tam=getHijos().size();
		int ini=0;
		Iterator<ConectorHijo> hijos= this.getHijos().iterator();		
		while (hijos.hasNext()) {
			ConectorHijo hijo= hijos.next();
			Entidad entHija = (Entidad) hijo.getTarget();
			nom+=entHija.getNombre();
			if (ini!=tam-1) {
				nom+=" / ";
			}
			ini+=1;
		}
		return nom;
	}

	/**
	 * Nothing happens if the dialog is not closed with OK. The two flags are tested separately, so
	 * this code alone does not prevent both actions from running in order.
	 */
	public void elijoDesicionJerarquiaMatoHoDejoTodo(String jerarquia) {
		FileOutHtml logh = FileOutHtml.getInstance();
		AddopcionJerarquiaMHoDT wizard=new AddopcionJerarquiaMHoDT("");
		WizardConceptualDialog1 dialog = new WizardConceptualDialog1(null,wizard);
		dialog.create();		
		dialog.setTitle("Eliminación de la jerarquía "+jerarquia+" .");
		dialog.setMessage("Elija cual de las siguientes opciones quiere utilizar para la eliminación de la jerarquía.");
		// The size is set after create(), once the shell exists, and before open().
		dialog.getShell().setSize(480,550);
		if(dialog.open() == Window.OK){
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
	 * Offers three choices. As in the two-option dialog, each flag is tested independently, and a
	 * cancelled dialog changes nothing.
	 */
	public void elijoDesicionJerarquiaMatoHoDejoTodoOMatoPadre(String jerarquia) {
		FileOutHtml logh = FileOutHtml.getInstance();
		AddopcionJerarquiaMHoDToMP wizard=new AddopcionJerarquiaMHoDToMP("");
		WizardConceptualDialog1 dialog = new WizardConceptualDialog1(null,wizard);
		dialog.create();		
		dialog.setTitle("Eliminación de la jerarquía "+jerarquia+" .");
		dialog.setMessage("Elija cual de las siguientes opciones quiere utilizar para la eliminación de la jerarquía.");
		dialog.getShell().setSize(470,600);
		if(dialog.open() == Window.OK){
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
	
	public String dameJerarquiaString() {
		// Builds "Parent/ChildA/ChildB" with no spaces, unlike the " / " separator used by
		// nombresHijos.
		String nombre=getNombre();
		Iterator<ConectorHijo> hijos=getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo =hijos.next();
			Entidad entidad=(Entidad)hijo.getTarget();
			nombre+="/"+entidad.getNombre();		
		}
		return nombre;	
	}
	
	/**
	 * True when any child is itself a parent whose hierarchy has at least one child. A child
	 * flagged as parent with an empty hierarchy does not count.
	 */
	public boolean hijosSonPadresDeOtrasJerarquias() {
		boolean ok=false;
		Iterator<ConectorHijo> hijos=getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo =hijos.next();
			Entidad entidad=(Entidad)hijo.getTarget();
			if (entidad.isPadre()) {
				if (entidad.getRelacionJerarquiaPadre().getHijos().size()>0) {
					ok=true;
				}
			}			
		}
		return ok;
	}
	
	public boolean verificoCantAtributosYRelacionesHijos() {
		// Counts are summed across all children, and both totals must be at most 3. Two children
		// with 2 attributes each give 4, so the result is false. Requires padreDe to be non-empty.
		RelacionJerarquia relJerarquia=(RelacionJerarquia)getPadreDe().get(0);
		Iterator<ConectorHijo> hijos=relJerarquia.getHijos().iterator();
		int cantAtributos=0;
		int cantRelaciones=0;
		while (hijos.hasNext()) {
			ConectorHijo hijo =hijos.next();
			Entidad entidad=(Entidad)hijo.getTarget();
			cantAtributos+=entidad.getAtributos().size();
			cantRelaciones+= entidad.getConectorsRelaciones().size();
		}		
		return cantAtributos<=3 && cantRelaciones<=3;
	}	
	
	/**
	 * The same rule as above, applied to attributes only.
	 */
	public boolean verificoCantAtributos() {
		RelacionJerarquia relJerarquia=(RelacionJerarquia)getPadreDe().get(0);
		Iterator<ConectorHijo> hijos=relJerarquia.getHijos().iterator();
		int cantAtributos=0;
		while (hijos.hasNext()) {
			ConectorHijo hijo =hijos.next();
			Entidad entidad=(Entidad)hijo.getTarget();
			cantAtributos+=entidad.getAtributos().size();			
		}		
		return cantAtributos<=3;
	}
	
	/**
	 * The same rule applied to relation connectors only, summed over every child.
	 */
	public boolean verificoCantRelacionesHijos() {
		RelacionJerarquia relJerarquia=(RelacionJerarquia)getPadreDe().get(0);
		Iterator<ConectorHijo> hijos=relJerarquia.getHijos().iterator();
		int cantRelaciones=0;
		while (hijos.hasNext()) {
			ConectorHijo hijo =hijos.next();
			Entidad entidad=(Entidad)hijo.getTarget();
			cantRelaciones+= entidad.getConectorsRelaciones().size();
		}		
		return cantRelaciones<=3;
	}
	
	public boolean verificoCantAtributosYRelacionesPadre() {
		// The parent test uses strict less-than, unlike the children's test. 2 attributes and 2
		// connectors pass; 3 of either fail.
		int cantAtributos=0;
		int cantRelaciones=0;
		cantAtributos+=getAtributos().size();
		cantRelaciones+= getConectorsRelaciones().size();
		return cantAtributos<3 && cantRelaciones<3;
	}
	
	/**
	 * Keeps every entity and replaces the hierarchy with one relation per child. The hierarchy is
	 * removed only after the loop, because getHijos reads through it. Recording option 3 assumes
	 * ControladorDeshacer already holds a last entry.
	 */
	public void dejoTodo() {
		FileOut log= new FileOut();
		log.addText("Se tomo la opción de conservar todas las entidades.");
		Iterator<ConectorHijo> hijos=getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo =hijos.next();
			Entidad entHija=(Entidad)hijo.getTarget();			
			creoRelacionEntrePadreHijo(entHija);
		}	
		getRelacionJerarquia().elimino();
		ControladorDeshacer.getInstance().getUltimoDeshacer().setOpcionElegida(3);
	}
	
	/**
	 * Same steps as dejoTodo without the FileOut line or the recorded option.
	 */
	public void dejoTodoDeshacer() {
		Iterator<ConectorHijo> hijos=getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo =hijos.next();
			Entidad entHija=(Entidad)hijo.getTarget();			
			creoRelacionEntrePadreHijo(entHija);
		}	
		getRelacionJerarquia().elimino();
	}
	
	public void creoRelacionEntrePadreHijo(Entidad entHija) {	
		// The relation is added to the Diagrama before its name and ends are set. Child "Alumno"
		// gives "es_un_alumno", with the parent at end 1 as 0..1 and the child at end 2 as 1..1.
		Relacion rel=new Relacion();
		agregoAlDiagrama(rel);
		rel.setNombre(("es_un_"+entHija.getNombre()).toLowerCase());
		rel.addEntidad(1,this,"0","1");
		rel.addEntidad(2,entHija,"1","1");
	}
	
	/**
	 * Copies ent's identifiers as new attributes owned by this entity and wraps them in one
	 * identifier named "id". A single attribute that no existing identifier uses becomes a Simple;
	 * any other count becomes a compound identifier.
	 */
	public void pasarIdentificadores(Entidad ent) {
		ArrayList<ConectorAtributo> lista=new ArrayList<ConectorAtributo>();
		ent.juntarIdentificadores(lista,this);
		ArrayList<ConectorRelacion> conectorRel = new ArrayList<ConectorRelacion>();
		this.addIdentificador("id",lista,conectorRel);
	}
	
	public void matoPadreDeshacer() {	
		// Same steps as matoPadre without the log line and the recorded option 2.
		pasoIdAtrRelPadreAHijos();
		eliminoJerarquia();
	}
	
	public void matoPadre() {	
		FileOut log= new FileOut();
		log.addText("Se tomo la opción de eliminar al padre.");
		// New entities replace the children and take over the parent's data; only after that are
		// the children, the parent's relations and the parent deleted.
		pasoIdAtrRelPadreAHijos();
		eliminoJerarquia();
		ControladorDeshacer.getInstance().getUltimoDeshacer().setOpcionElegida(2);
	}
	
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
	
	public void pasoIdAtrRelPadreAHijos() {
		// For each child, builds a same-named new entity. Its "id" identifier is made from the
		// parent's identifiers followed by the child's. It then receives the non-identifier
		// attributes of the parent and the child, the relations of the child and the parent, and
		// the grandchildren when the child heads a hierarchy.
		Iterator<ConectorHijo> hijos=getHijos().iterator();
		while (hijos.hasNext()) {
			Entidad entHija = (Entidad)hijos.next().getTarget();
			Entidad entidadNueva=new Entidad(entHija.getNombre());	
			ArrayList<ConectorAtributo> lista=new ArrayList<ConectorAtributo>();
			// The parent's identifiers come first, so they lead the compound identifier's
			// attribute list.
			juntarIdentificadores(lista,entidadNueva);
			entHija.juntarIdentificadores(lista,entidadNueva); 
			entidadNueva.addIdentificador("id",lista,new ArrayList<ConectorRelacion>()); 
			agregoAlDiagrama(entidadNueva);
			pasarAtributosAHijo(entidadNueva);
			entHija.pasarAtributos(entidadNueva);
			// The child's relations are moved and their originals deleted. The parent's relations
			// are copied and kept for the next child; eliminoJerarquia removes them at the end.
			entHija.pasarRelacionesAEntidad(entidadNueva);
			pasarRelacionesAHijo(entidadNueva);
			// Reads the field directly, the same value isPadre() returns.
			if (entHija.isPadre) {
				entHija.pasarHijos(entidadNueva);
			}
		}		
	}
	
	/**
	 * entNueva gets a hierarchy through addJerarquiaComoPadre, but padreDe is then replaced by a
	 * list holding a second RelacionJerarquia, rel. Each old grandchild gets its own list holding
	 * rel and is added to rel.
	 */
	public void pasarHijos(Entidad entNueva) {
		// The cobertura object is shared with the new hierarchies, not copied. The old hierarchy
		// is left as it was; only each grandchild's subconjuntoDe is replaced.
		RelacionJerarquia relacion=getPadreDe().get(0);		
		entNueva.addJerarquiaComoPadre(relacion.getCobertura());
		ArrayList<RelacionJerarquia> padreDe=new ArrayList<RelacionJerarquia>();	
		RelacionJerarquia rel=new RelacionJerarquia(relacion.getCobertura(),entNueva);
		// addJerarquiaComoPadre already set the flag. This call also fires NodeRename.
		entNueva.setPadre(true);
		Iterator<ConectorHijo> hijos= relacion.getHijos().iterator();
		while (hijos.hasNext()) {
			Entidad hijo =(Entidad)hijos.next().getTarget();
			hijo.setSubconjunto(true);
			ArrayList<RelacionJerarquia> subconjuntoHijo=new ArrayList<RelacionJerarquia>();
			subconjuntoHijo.add(rel);
			hijo.setSubconjuntoDe(subconjuntoHijo);
			rel.addEntidad(hijo);	
		}
		padreDe.add(rel);
		entNueva.setPadreDe(padreDe);	
	}
	
	public void eliminoJerarquia() {
		// Deletes in order: children, then the parent's relations, then the parent itself.
		eliminoEntidadesHijas();
		eliminoRelaciones();
		eliminoEntidad();
	}
	public void eliminoEntidadesHijas() {
		FileOut log= new FileOut();
		log.addText("Elimino entidades hijas.");
		// Iterates a clone because deleting children can change the list that getHijos returns.
		Iterator<ConectorHijo> hijos=((ArrayList<ConectorHijo>)getHijos().clone()).iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo =hijos.next();
			Entidad entHija=(Entidad)hijo.getTarget();
			entHija.eliminoEntidad();
		}		
	}
	public void eliminoRelaciones() {
		// Goes through getRelaciones, which casts every target connection, so only relation
		// connectors are expected here.
		Iterator<Relacion> relaciones=((ArrayList<Relacion>)getRelaciones().clone()).iterator();
		while (relaciones.hasNext()) {
        	Relacion rel =relaciones.next();
        	rel.elimino();
		}
	}	
	
	public void agregoAlDiagrama(ObjetoCaser child) {
		Diagrama.getInstance().addChild(child);
	}
	
	public void pasarRelacionesAEntidad(Entidad entDestino) {
		// For each of this entity's relations, makes one new relation per other participant, with
		// entDestino at end 1 and the participant at end 2. Both ends keep their original
		// cardinalities, and the relation name is lowercased. The original relation is then
		// deleted.
		Iterator<Relacion> relaciones=getSoloRelaciones().iterator();
		while (relaciones.hasNext()) {
			Relacion relacion =relaciones.next();
			Iterator<Entidad> entidades=relacion.getEntidades().iterator();			
            while (entidades.hasNext()) {            	
                Entidad ent=entidades.next();                
                // Participants with this entity's name are skipped, so a relation whose only
                // participant is this entity yields nothing.
                if(this.getNombre()!=ent.getNombre()){
					
					Relacion rel=new Relacion();
					agregoAlDiagrama(rel);
					rel.setNombre((relacion.getNombre()).toLowerCase());
					ConectorRelacion conector = relacion.getConectorRelacion(this);
					ConectorRelacion conector1 = relacion.getConectorRelacion(ent);	
					rel.addEntidad(1,entDestino,conector.getCard_min(),conector.getCard_max());
					// A participant that is a subset member is replaced by every diagram entity
					// with the same name that is not a subset member, for example an entity
					// created in pasoIdAtrRelPadreAHijos.
					if (ent.isSubconjunto()) {
						Iterator<Entidad> childrens= Diagrama.getInstance().getEntidades().iterator();
						while (childrens.hasNext()) {
							Entidad objCaser=childrens.next();
							if (objCaser.getNombre()==ent.getNombre() && !objCaser.isSubconjunto()) {								
								rel.addEntidad(2,objCaser,conector1.getCard_min(),conector1.getCard_max());	
							}							
						}						
					}
					else {
						rel.addEntidad(2,ent,conector1.getCard_min(),conector1.getCard_max());
					}                    
				}				
			}
			// Deleted only after every participant has been handled, because the loop reads
			// connectors from this relation.
			relacion.elimino();
		}
	}
	
	public void pasarRelacionesAHijo(Entidad entHija) {
		// Differs from pasarRelacionesAEntidad in two ways. The new name carries the child's
		// prefix. The original relations are kept, because this runs once per child from
		// pasoIdAtrRelPadreAHijos.
		FileOut log= new FileOut();
		log.addText("Se pasan las relaciones al hijo.");
		Iterator<Relacion> relaciones=getSoloRelaciones().iterator();
		while (relaciones.hasNext()) {
			Relacion relacion =relaciones.next();
			Iterator<Entidad> entidades=relacion.getEntidades().iterator();			
            while (entidades.hasNext()) {            	
            	Entidad ent=entidades.next();
                
                if(this.getNombre()!=ent.getNombre()){
					
					Relacion rel=new Relacion();
					agregoAlDiagrama(rel);
					// Child "Alumno" and relation "Inscribe" give "alumno_inscribe".
					rel.setNombre((entHija.getNombre()+"_"+relacion.getNombre()).toLowerCase());
					ConectorRelacion conector = relacion.getConectorRelacion(this);
					ConectorRelacion conector1 = relacion.getConectorRelacion(ent);	
					rel.addEntidad(1,entHija,conector.getCard_min(),conector.getCard_max());
					// Substitution happens only when the participant is a subset member that has
					// the new child's name. Other participants are linked as they are.
					if(ent.isSubconjunto() && ent.getNombre()==entHija.getNombre()) {
						Iterator<Entidad> childrens= Diagrama.getInstance().getEntidades().iterator();
						while (childrens.hasNext()) {
							Entidad objCaser=childrens.next();
							if (objCaser.getNombre()==ent.getNombre() && !objCaser.isSubconjunto()) {								
								rel.addEntidad(2,objCaser,conector1.getCard_min(),conector1.getCard_max());	
							}							
						}						
					}
					else {
						rel.addEntidad(2,ent,conector1.getCard_min(),conector1.getCard_max());
					}											
				}
			}
		}
				
	}
	
	public void pasarAtributosAHijo(Entidad entHija) {
		// Identifier attributes are skipped because identifiers travel separately through
		// juntarIdentificadores. Each remaining attribute is recreated under entHija with the same
		// name.
		FileOut log= new FileOut();
		log.addText("Se pasan los atributos al hijo.");
		Iterator<ConectorAtributo> atributos= getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo atr =atributos.next();
			if (!atr.isIdentificadorSimple() && !atr.isIdentificadorCompuesto()) {
				atr.crearAtributoSimple(entHija, atr.getNombre());
			}				
		}
	}
	
	public void pasarAtributos(Entidad ent) {
		// The same copy as pasarAtributosAHijo, without the log line. pasoIdAtrRelPadreAHijos
		// calls it on the child to fill the new entity.
		Iterator<ConectorAtributo> atributos= getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo atr =atributos.next();
			if (!atr.isIdentificadorSimple() && !atr.isIdentificadorCompuesto()) {
				atr.crearAtributoSimple(ent, atr.getNombre());
			}				
		}
	}	
	
	public void matoHijos() {
		// Keeps the parent and deletes the children. The parent gains a mandatory "categoria"
		// attribute, then the children's attributes and relations, after which the children and
		// the hierarchy are removed. Option 1 is recorded on the last undo entry.
		FileOut log= new FileOut();
		log.addText("Se tomo la opción de eliminar a los hijos.");
		ConectorAtributo con = new ConectorAtributo(getNombre());
		getCoberturaMax();
		getCoberturaMin();
		// The temporary connector is used only to create the attribute: "categoria" goes onto this
		// entity with bounds 1..1.
		con.crearAtributoSimpleCard(this, "categoria", "1", "1");
		pasoAtributosDeHijosAPadre();
		pasarRelacionesDeHijosAPadre();
		eliminoEntidadesHijas();
		// Runs after eliminoEntidadesHijas, so the hierarchy is removed once its children are
		// gone.
		getRelacionJerarquia().elimino();
		ControladorDeshacer.getInstance().getUltimoDeshacer().setOpcionElegida(1);
	}
	
	public void matoHijosDeshacer() {
		// Same sequence as matoHijos without the FileOut line and the recorded option.
		ConectorAtributo con = new ConectorAtributo(getNombre());
		getCoberturaMax();
		getCoberturaMin();
		con.crearAtributoSimpleCard(this, "categoria", "1", "1");
		pasoAtributosDeHijosAPadre();
		pasarRelacionesDeHijosAPadre();
		eliminoEntidadesHijas();
		getRelacionJerarquia().elimino();
	}
	
	
	public RelacionJerarquia getRelacionJerarquia() {
		// Throws IndexOutOfBoundsException when padreDe is empty. getHijos and every method built
		// on it share this precondition.
		RelacionJerarquia relacion =getPadreDe().get(0);
		return relacion;
	}
	
	public void pasoAtributosDeHijosAPadre() {
		// Each child attribute becomes a new attribute owned by the parent with bounds 0..1,
		// whatever the child's bounds were. It keeps the child's cardinality object.
		FileOut log= new FileOut();
		log.addText("Paso atributos de hijos a padre.");
		Iterator<ConectorHijo> hijos=getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = hijos.next();
			Entidad entidad=(Entidad)hijo.getTarget();

			Iterator<ConectorAtributo>atributos=entidad.getAtributos().iterator();
			while (atributos.hasNext()) {
				ConectorAtributo atr= atributos.next();
				// Identifier-typed attributes are downgraded to a new AtributoSimple. Other
				// attributes reuse the child's type object as it is.
				if (atr.getTipoAtributo().isIdentificador() || atr.getTipoAtributo().isIdentificadorCompuesto()) {
					String name=atr.getNombre();
					Elemento propietario=this;
					TipoAtributo tipo=new AtributoSimple(name);
					Cardinalidad cardinalidad=null;
					AtributoDto atributoDto=new AtributoDto();
					cardinalidad=atr.getCardinalidad();
					atributoDto.setCardinalidad(cardinalidad);
					atributoDto.setCard_min("0");
					atributoDto.setCard_max("1");
					ConectorAtributo atributo =new ConectorAtributo(name);
					atributo.setTipoAtributo(tipo);
					atributo.setCardinalidad(atributoDto.getCardinalidad());
					try {
						atributo.setCard_min(atributoDto.getCard_min());
					} catch (CardinalidadException e1) {
						e1.printStackTrace();
					}
					try {
						atributo.setCard_max(atributoDto.getCard_max());
					} catch (CardinalidadException e1) {
						e1.printStackTrace();
					}
					// The new connector is stored in no list here; setPropietario is its only link
					// to the parent.
					atributo.setPropietario(propietario);
				}
				else {
					String name=atr.getNombre();
					Elemento propietario=this;
					TipoAtributo tipo=atr.getTipoAtributo();
					Cardinalidad cardinalidad=null;
					AtributoDto atributoDto=new AtributoDto();
					cardinalidad=atr.getCardinalidad();
					atributoDto.setCardinalidad(cardinalidad);
					atributoDto.setCard_min("0");
					atributoDto.setCard_max("1");
					ConectorAtributo atributo =new ConectorAtributo(name);
					atributo.setTipoAtributo(tipo);
					atributo.setCardinalidad(atributoDto.getCardinalidad());
					try {
						atributo.setCard_min(atributoDto.getCard_min());
					} catch (CardinalidadException e1) {
						e1.printStackTrace();
					}
					try {
						atributo.setCard_max(atributoDto.getCard_max());
					} catch (CardinalidadException e1) {
						e1.printStackTrace();
					}
					atributo.setPropietario(propietario);
				}			
			}	
		}				
	}
	
	public ArrayList<ConectorHijo> getHijos(){
		// Reads through getRelacionJerarquia, so it throws when this entity heads no hierarchy.
		return getRelacionJerarquia().getHijos();
	}
	
	/**
	 * Each child's relations are moved one by one to the parent through pasarRelacionesAPadre.
	 */
	public void pasarRelacionesDeHijosAPadre() {
		FileOut log= new FileOut();
		log.addText("Se pasan relaciones de hijos a padre.");
		Iterator<ConectorHijo> hijos=getHijos().iterator();		
		while (hijos.hasNext()) {
			ConectorHijo hijo = hijos.next();
			Entidad entidad=(Entidad)hijo.getTarget();
			pasarRelacionesAPadre(entidad);			
		}		
	}
	
	/**
	 * The new relations are named parent_relation and join the parent with every other
	 * participant. The original relation is deleted after the loop.
	 */
	public void pasarRelacionesAPadre(Entidad entHija) {
		FileOut log= new FileOut();
		log.addText("Se pasan relaciones de hijos a padre.");
		Iterator<Relacion> relaciones=entHija.getSoloRelaciones().iterator();
		while (relaciones.hasNext()) {
			Relacion relacion =relaciones.next();
			Iterator<Entidad> entidades=relacion.getEntidades().iterator();
			while (entidades.hasNext()) {
				Entidad ent=entidades.next();
				if (entHija.getNombre()!=ent.getNombre()) {
					Relacion rel=new Relacion();
					agregoAlDiagrama(rel);
					rel.setNombre((getNombre()+"_"+relacion.getNombre()).toLowerCase());
					ConectorRelacion conector = relacion.getConectorRelacion(entHija);
					ConectorRelacion conector1 = relacion.getConectorRelacion(ent);
					String carmin="";
					String carmax="";
					// A child minimum of "1" becomes "0" for the parent; other minimums and the
					// maximum carry over. Child bounds 1..n give 0..n, and 0..1 stays 0..1. The
					// far end keeps its bounds.
					if (conector.getCard_min().equals("1")) {
						carmin="0";
					}
					else {
						carmin=conector.getCard_min();
					}
					carmax=conector.getCard_max();
					rel.addEntidad(1,this,carmin,carmax);
					rel.addEntidad(2,ent,conector1.getCard_min(),conector1.getCard_max());
				}
			}
			relacion.elimino();
		}	
	}
	
	public String getCoberturaMax() {
		// Maps the abbreviation "(T,E)" to "1", "(T,S)" to "n" and "(P,E)" to "1". Any other value
		// gives "n".
		String cobertura=getRelacionJerarquia().getCobertura().getAbreviatura();
		String card_max=null;
		
		if (cobertura=="(T,E)") {
			card_max="1";
		}
		else {
			if (cobertura=="(T,S)") {
				card_max="n";
			}
			else {
				if (cobertura=="(P,E)") {
					card_max="1";
				}
				else {
					card_max="n";
				}				
			}			
		}		
		return card_max;
	}
	
	public String getCoberturaMin() {
		// Maps the abbreviation "(T,E)" or "(T,S)" to "1". Every other value, "(P,E)" included,
		// gives "0".
		String cobertura=getRelacionJerarquia().getCobertura().getAbreviatura();
		String card_min=null;
		
		if (cobertura=="(T,E)") {
			card_min="1";
		}
		else {
			if (cobertura=="(T,S)") {
				card_min="1";
			}
			else {
				if (cobertura=="(P,E)") {
					card_min="0";
				}
				else {
					card_min="0";
				}				
			}			
		}		
		return card_min;
	}
		
	/**
	 * Copies each child's attributes onto this entity with their own bounds, then removes the
	 * child from the Diagrama. Unlike eliminoEntidad, delete() is not called on the child.
	 */
	public void borroHijos() {
		Iterator<ConectorHijo> hijos=getHijos().iterator();		
		while (hijos.hasNext()) {
			ConectorHijo hijo = hijos.next();
			Entidad entidad=(Entidad)hijo.getTarget();
			pasoAtributosDeEntidadAotraEntidad(entidad);			
			Diagrama.getInstance().removeChild(entidad);
		}
	}
	
	public void eliminoEntidad() {
		// delete() runs before the Diagrama drops this entity.
		this.delete();
		Diagrama.getInstance().removeChild(this);
	}
	
	/**
	 * Full copy: name, type object, cardinality and both bounds all come from the source
	 * attribute. A CardinalidadException only prints its stack trace.
	 */
	public void pasoAtributosDeEntidadAotraEntidad(Entidad origen) {
		Iterator<ConectorAtributo>atributos=origen.getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo atr= atributos.next();
			String name=atr.getNombre();
			Elemento propietario=this;
			TipoAtributo tipo=atr.getTipoAtributo();
			Cardinalidad cardinalidad=null;
			AtributoDto atributoDto=new AtributoDto();
			cardinalidad=atr.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(atr.getCard_min());
			atributoDto.setCard_max(atr.getCard_max());
			ConectorAtributo atributo =new ConectorAtributo(name);
			atributo.setTipoAtributo(tipo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			try {
				atributo.setCard_min(atributoDto.getCard_min());
			} catch (CardinalidadException e1) {
				e1.printStackTrace();
			}
			try {
				atributo.setCard_max(atributoDto.getCard_max());
			} catch (CardinalidadException e1) {
				e1.printStackTrace();
			}
			atributo.setPropietario(propietario);			
		}			
	}
		
	
	public Identificador addIdentificadorCompuesto(String nombre, ArrayList<ConectorAtributo> atributos,
			  ArrayList<ConectorRelacion> coneList) {
		// Always builds a compound identifier, even for a single attribute. This differs from
		// addIdentificador, which may build a Simple.
		zalmenix.modelo.identificadores.IdentificadorCompuesto identificadorCompuesto = new zalmenix.modelo.identificadores.IdentificadorCompuesto(nombre, atributos, coneList, this);
		Diagrama.getInstance().addChild(identificadorCompuesto);
		identificadores.add(identificadorCompuesto);
		Identificador identificador= identificadorCompuesto;
		return identificador;
	}
	
	@Override
	public boolean isEntidad() {
		return true;
	}
	
	/**
	 * Only non-compound identifiers are handled. Each becomes a plain AtributoSimple with
	 * Monovalente 0..1 owned by propietario, and the identifier is then removed with elimino. This
	 * differs from juntarIdentificadores, which builds IdentificadorSimple types and keeps the
	 * identifiers.
	 */
	public void juntarIdentificadoresPasarASimples(ArrayList<ConectorAtributo> lista, Entidad propietario) {
		Iterator<Identificador> identificadores = getIdentificadores().iterator();
		
		while (identificadores.hasNext()) {
			Identificador id = identificadores.next();	
			if (!id.isIdentificadorCompuesto()) {
				String nombreId=id.getNombre();
				TipoAtributo tipo=new AtributoSimple(nombreId);
				Cardinalidad cardinalidad=null;
				AtributoDto atributoDto=new AtributoDto();
				cardinalidad=new Monovalente("Monovalente");
				atributoDto.setCardinalidad(cardinalidad);
				atributoDto.setCard_min("0");
				atributoDto.setCard_max("1");
				ConectorAtributo atributo =new ConectorAtributo(nombreId);
				atributo.setTipoAtributo(tipo);
				atributo.setCardinalidad(atributoDto.getCardinalidad());
				try {
					atributo.setCard_min(atributoDto.getCard_min());
				} catch (CardinalidadException e1) {
					e1.printStackTrace();
				}
				try {
					atributo.setCard_max(atributoDto.getCard_max());
				} catch (CardinalidadException e1) {
					e1.printStackTrace();
				}
				Elemento propietario1=propietario;
				atributo.setPropietario(propietario1);
				
				lista.add(atributo);
				id.elimino();
			}		
		}
	}
	
	public void armarTabla(String nombreRealcion) {		
		// Does nothing when a table with this name already exists. Otherwise the table gets this
		// entity's id columns and its non-identifier attribute names, with an empty description.
		ArrayList<String> listaIds= new ArrayList<String>();
		ArrayList<String> listaCampos= new ArrayList<String>();	
		ArrayList<String> listaNombres=new ArrayList<String>();
		TablasFisicoDibujar tab=TablasFisicoDibujar.getInstance();	
		String nombre=getNombre();
		if (!tab.existeNombreTabla(nombre)) {
			tomoIds(listaNombres,listaIds,nombreRealcion);
			if (listaIds.size()==0 && !tab.existeNombreTabla("id_"+nombre)) {
				listaIds.add("id_"+nombre);
			}
			tomoAtributos(listaNombres,listaCampos);
			tab.guardoTabla(nombre, listaIds,listaCampos,"");
		}		
	}
	
	public void tomoIds(ArrayList<String> listaNombres, ArrayList<String> listaIds, String nombreRelacion) {		
		// When nacioDeAtrPoli is null or empty, the ids come from the identifiers. Otherwise that
		// name is the only id. Names are deduplicated through listaNombres, which the caller may
		// share across several entities.
		Boolean ok=false;
		if (getNacioDeAtrPoli()==null) {
			ok=true;
		}
		else {
			if (getNacioDeAtrPoli().isEmpty()) {
				ok=true;
			}
		}
		
		if (ok) {
			Iterator<Identificador> ids=getIdentificadores().iterator();		
			while (ids.hasNext()) {
				Identificador id= ids.next();
				// A compound identifier contributes the names of its attributes, not its own name.
				if (id.isIdentificadorCompuesto()) {
					Iterator<ConectorAtributo> atributos=id.getAtributos().iterator();
					while (atributos.hasNext()) {
						ConectorAtributo atr = atributos.next();
						metoIdEnTabla(listaNombres,atr,listaIds);
					}
				}
				else {
					metoIdEnTabla(listaNombres,id,listaIds);					
				}	
			}
		}
		else {			
			metoIdNombreEnTabla(listaNombres,getNacioDeAtrPoli(),listaIds);
		}
		
		
		// Entity "Persona" with no ids gives ["id_Persona"]. If "id_Persona" is already an id and
		// the relation is "vive", "id_Persona_vive" is appended.
		if (listaIds.isEmpty()) {
			listaIds.add("id_"+getNombre());
		}
		else {
			if (listaIds.contains("id_"+getNombre())) {
				listaIds.add("id_"+getNombre()+"_"+nombreRelacion);
			}
		}
	}

	public void tomoIds(ArrayList<String> listaNombresN, ArrayList<String> listaIds, ArrayList<String> listaNombres, String nombreRelacion) {
		
		Boolean ok=false;
		if (getNacioDeAtrPoli()==null) {
			ok=true;
		}
		else {
			if (getNacioDeAtrPoli().isEmpty()) {
				ok=true;
			}
		}
		
		if (ok) {
			Iterator<Identificador> ids=getIdentificadores().iterator();		
			while (ids.hasNext()) {
				Identificador id= ids.next();
				if (id.isIdentificadorCompuesto()) {
					Iterator<ConectorAtributo> atributos=id.getAtributos().iterator();
					while (atributos.hasNext()) {
						ConectorAtributo atr = atributos.next();					
						if (!listaNombres.contains(atr.getNombre())) {
							metoIdEnTabla(listaNombresN,atr,listaIds);
						}
					}
				}
				else {
					if (!listaNombres.contains(id.getNombre())) {
						metoIdEnTabla(listaNombresN,id,listaIds);
					}										
				}	
			}
		}
		else {
			metoIdNombreEnTabla(listaNombresN,getNacioDeAtrPoli(),listaIds);
		}
		
		if (listaIds.isEmpty()) {
			listaIds.add("id_"+getNombre());
		}
		else {
			if (listaIds.contains("id_"+getNombre())) {
				listaIds.add("id_"+getNombre()+"_"+nombreRelacion);
			}
		}
	}
	
	public void metoIdEnTabla(ArrayList<String> listaNombres, ConectorAtributo atr, ArrayList<String> listaIds ) {
		// Each name is added to both lists only if listaNombres lacks it, so one shared
		// listaNombres keeps names unique across calls.
		if (!listaNombres.contains(atr.getNombre())) {
			listaIds.add(atr.getNombre());
			listaNombres.add(atr.getNombre());
		}		
	}
	
	public void metoIdNombreEnTabla(ArrayList<String> listaNombres, String atr, ArrayList<String> listaIds ) {
		// Same dedup rule for a plain string name.
		if (!listaNombres.contains(atr)) {
			listaIds.add(atr);
			listaNombres.add(atr);
		}		
	}
	
	public void metoIdEnTabla(ArrayList<String> listaNombres, Identificador atr, ArrayList<String> listaIds ) {
		// Same dedup rule, taking the name from the identifier itself.
		if (!listaNombres.contains(atr.getNombre())) {
			listaIds.add(atr.getNombre());
			listaNombres.add(atr.getNombre());
		}		
	}
	
	public void dibujoTablaLog(ArrayList<String> listaIds, ArrayList<String> listaCampos) {
		// Assembles the table header, the ids, the fields and the closing markup into one string.
		// It prints that string with a leading run of non-breaking spaces, then prints one more
		// spacing line.
		FileOutHtml arch = FileOutHtml.getInstance();
		String tablaLog="";			
		tablaLog+=arch.addTablaLog(getNombre());			
		tablaLog+=dibujoIdsLog(listaIds,arch);
		tablaLog+=dibujoCamposLog(listaCampos,arch);
		tablaLog+=arch.cierroTablaLog();
		tablaLog+=arch.addEspacioFLog();			
		arch.imprimirLogFisicoTablas("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+tablaLog);
		arch.imprimirLogFisico(arch.addEspacioFLog());
	}
	
	public String dibujoIdsLog(ArrayList<String> listaIds, FileOutHtml arch) {
		// The first id is written without a comma; each later id is prefixed with ", ". All are
		// underlined and in upper case. ["dni","cod"] give "<u>DNI</u>" and then ", <u>COD</u>".
		String log="";
		Iterator<String>ids=listaIds.iterator();
		if (ids.hasNext()) {
			String id =ids.next();
			log+=arch.addIdentificadorFisico("<u>"+id.toUpperCase()+"</u>");		
		}
		while (ids.hasNext()) {
			String id= ids.next();
			log+=arch.addIdentificadorFisico(", <u>"+id.toUpperCase()+"</u>");			
		}		
		return log;
	}
		
	public String dibujoCamposLog(ArrayList<String> listaCampos, FileOutHtml arch) {
		// Each field is prefixed with ", " so it follows the ids. An empty list gives "".
		String log="";
		Iterator<String> atributos=listaCampos.iterator();
		while (atributos.hasNext()) {
			String atr =atributos.next();
			log+=", "+atr;			
		}		
		return log;
	}
		
	public void tomoAtributos(ArrayList<String> listaNombres, ArrayList<String> listaCampos) {
		// Only non-identifier attributes become fields. A name already in listaNombres gets "_"
		// plus the entity name: "nombre" on Persona becomes "nombre_Persona". Fields are not added
		// to listaNombres.
		Iterator<ConectorAtributo> atributos=getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo con= atributos.next();
			if (!con.isIdentificadorSimple() && !con.isIdentificadorCompuesto()) {
				if (!listaNombres.contains(con.getNombre())) {
					listaCampos.add(con.getNombre());
				} else {
					listaCampos.add(con.getNombre()+"_"+getNombre());
				}
			}				
		}
	}
	
	public void armarTablaConIddeN(Entidad entidadN,String descLog, String nombreRelacion) {

		ArrayList<String> listaNombres=new ArrayList<String>();
		ArrayList<String> listaIds= new ArrayList<String>();
		ArrayList<String> listaCampos= new ArrayList<String>();
		ArrayList<String> listaCamposN= new ArrayList<String>();
		ArrayList<String> listaNombresN= new ArrayList<String>();
		tomoIds(listaNombres,listaIds,nombreRelacion);
		if (listaIds.size()==0) {
			listaIds.add("id_"+getNombre());		
		}
		// The step runs only when none of this entity's identifiers has external entities.
		if (noEsIdExterno()) {
			entidadN.tomoIds(listaNombresN, listaCamposN,listaNombres,nombreRelacion);
			entidadN.tomoIds(listaNombres, listaCampos,nombreRelacion);
		}		
		tomoAtributos(listaNombres,listaCampos);
		TablasFisicoDibujar tab=TablasFisicoDibujar.getInstance();
		// A new table is stored with descLog. If the table already exists, only listaCamposN is
		// appended, and only when none of those names is already an id or field there.
		if (!tab.existeNombreTabla(getNombre())) {			
				tab.guardoTabla(getNombre(),listaIds,listaCampos,descLog);
		}
		else {
			TablaFisico tabFisico = tab.buscoTabla(getNombre());
			if (!tabFisico.existeNombreEnIdOCampo(listaCamposN)) {				
				tabFisico.getCampos().addAll(listaCamposN);
			}
		}		
	}
	
	public boolean noEsIdExterno() {
		// True when no identifier lists any external entity. It is also true when there are no
		// identifiers.
		boolean ok=true;
		Iterator<Identificador> ids=this.getIdentificadores().iterator();
		while (ids.hasNext()) {
			Identificador id=ids.next();
			if (id.getEntidadesExternas().size()>0) {
				ok=false;
			}
		}		
		return ok;
	}
	
	public String getNacioDeAtrPoli() {
		return nacioDeAtrPoli;
	}
	
	public void setNacioDeAtrPoli(String nom) {
		nacioDeAtrPoli=nom;
	}
	
	@Override
	public void eliminar() {
		this.eliminado=true;		
	}
	
	public boolean isEliminado() {
		return eliminado;
	}
	
}
