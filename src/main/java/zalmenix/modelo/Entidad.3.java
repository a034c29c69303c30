/*
 * Models an entity of a conceptual diagram: it holds its identifiers, the hierarchy it heads
 * (padreDe) and the hierarchy it belongs to as a subset (subconjuntoDe), and reads its relations
 * through its target connections. decideJerarquia removes a generalization hierarchy by one of
 * three routes, each ending in the deletion of the hierarchy. dejoTodo keeps every entity and
 * links parent and child by a new relation. matoPadre rebuilds every child with the parent's
 * attributes, identifiers and relations, and matoHijos folds the children into the parent. Every
 * new relation, entity or compound identifier is registered in the shared Diagrama singleton, and
 * the armarTabla methods write each entity as a table to the "PasajeFisico" HTML output.
 */
package zalmenix.modelo;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.FileOut;
import zalmenix.editors.FileOutHtml;
import zalmenix.editors.setup.PositionText;
import zalmenix.exceptions.CardinalidadException;
import zalmenix.interfaz.AddopcionJerarquiaMHoDT;
import zalmenix.interfaz.dto.AtributoDto;
import zalmenix.interfaz.util.WizardConceptualDialog;
import zalmenix.modelo.identificadores.Identificador;
import zalmenix.modelo.identificadores.Simple;
import zalmenix.modelo.interfaces.ObjetoConceptual;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

/**
 * The code reads only index 0 of padreDe and subconjuntoDe. addJerarquiaComoPadre adds to padreDe
 * only when it is empty, and addSubconjuntoDe detaches any current parent before adding, so
 * through these methods each list holds at most one relation.
 */
public class Entidad extends Elemento implements ObjetoConceptual{

	private static final long serialVersionUID = 1L;
	/**
	 * Holds Simple and compound identifiers alike; compound ones are also added to the Diagrama
	 * when created here.
	 */
	private ArrayList<Identificador> identificadores = new ArrayList<Identificador>();
	/**
	 * The hierarchy relation in which this entity is a child; getPadre and removeToJerarquia read
	 * and remove index 0.
	 */
	private ArrayList<RelacionJerarquia> subconjuntoDe = new ArrayList<RelacionJerarquia>();
	/**
	 * The hierarchy relation this entity heads; getRelacionJerarquia, getHijos and decideJerarquia
	 * all read index 0 and need it non-empty.
	 */
	private ArrayList<RelacionJerarquia> padreDe = new ArrayList<RelacionJerarquia>();
	/**
	 * Set by addJerarquiaComoPadre and setPadre; nothing in this class sets it back to false
	 * except setPadre.
	 */
	private boolean isPadre=false;
	/**
	 * Set by addSubconjuntoDe and cleared by removeToJerarquia; removeMasPropiedades checks it
	 * before touching subconjuntoDe.
	 */
	private boolean isSubconjunto=false;
	/**
	 * Kept only for the ObjetoConceptual getter and setter below; this class never reads it.
	 */
	private PositionText positionText;
	/**
	 * Es usado para identificar la posicion del elemento al momento de guardar el elemento.
	 */
	private Integer idPosition;
	
	public Entidad() {
		super();
	}

	/**
	 * Only the name is set; the identifiers and both hierarchy lists start empty and both flags
	 * start false.
	 */
	public Entidad(String nombre) {
		super();
		setNombre(nombre);
	}

	/**
	 * Agrega un identificador simple a la colección de identificadores de la entidad
	 * @param nombre
	 * @param ae
	 * @return
	 */
	public Simple addIdentificador(String nombre, ConectorAtributo ae) {
		// Appends without checking for an existing identifier on the same attribute, so two calls
		// register two identifiers.
		Simple nuevo = new Simple(nombre, ae);
		identificadores.add(nuevo);
		return nuevo;
	}

	public Simple addIdentificador(ConectorAtributo ae) {
		// Same as the named overload, but the identifier takes the attribute connector's own name.
		Simple nuevo = new Simple(ae.getNombre(), ae);
		identificadores.add(nuevo);
		return nuevo;
	}
	
	@Override
	protected void removeMasPropiedades() {
		// The flags decide which hierarchy cleanup runs: as parent, the whole hierarchy's entities
		// are removed; as subset, only this entity leaves the parent's relation. Identifiers are
		// removed last in both cases.
		if (isPadre) {
			getPadreDe().get(0).removeEntidades();
		}
		if (isSubconjunto) {
			getSubconjuntoDe().get(0).removeEntidad(this);
		}
		removeIdentificadores();
	}
	
	public void removeIdentificadores() {
		// Iterates a clone because removeIdentificador removes from identificadores; walking the
		// live list while it shrinks would throw ConcurrentModificationException.
		Iterator<Identificador> iterator = ((ArrayList<Identificador>)identificadores.clone()).iterator();
		while (iterator.hasNext()) {
			Identificador identificador = iterator.next();
			removeIdentificador(identificador);
		}
	}
	
	
	public void update(String nombre, Entidad entidadPadre, Cobertura cobertura) {
		setNombre(nombre);
		// Three cases: a new, different parent moves the entity (addSubconjuntoDe detaches the old
		// one); a null parent detaches only if one exists; the same parent does nothing.
		if (entidadPadre!=null) {
			if (!entidadPadre.equals(getPadre())) {
				addSubconjuntoDe(entidadPadre);
			}
		} else {
			if (getPadre()!=null) {
				removeToJerarquia();
			}
		}
		// A non-null cobertura either creates this entity's hierarchy or, if one exists, only
		// changes its coverage.
		if (cobertura!=null) {
			addJerarquiaComoPadre(cobertura);
		}
		this.getListeners().firePropertyChange("NodeRename", null, null);
	}

	public RelacionJerarquia addJerarquiaComoPadre(Cobertura cobertura) {
		// Only the first call creates and returns a relation; later calls change the coverage of
		// the existing one and return null, so callers that need the relation must check padreDe
		// first, as addSubconjuntoDe does.
		if (padreDe.size()==0) {
			RelacionJerarquia relacion = new RelacionJerarquia(cobertura, this);
			padreDe.add(relacion);
			isPadre=true;
			return relacion;
		}  else {
			padreDe.get(0).setCobertura(cobertura);
		}
		return null;
	}

	/**
	 * Retorna al padre
	 * @return null si no tiene padre
	 */
	public Entidad getPadre() {
		// Null when the entity is not a subset; otherwise the parent of the first (and only)
		// subset relation.
		if (subconjuntoDe.size()!=0) {
			return subconjuntoDe.get(0).getPadre();
		} else {
			return null;
		}
	}
	
	/**
	 * Agrega a la entidad el conector jerarquico con el padre
	 * @param entidadPadre
	 */
	public void addSubconjuntoDe(Entidad entidadPadre) {
		// Detaching first keeps the entity a child of one hierarchy at a time.
		if (getPadre()!=null) {
			removeToJerarquia();
		}
		// Reuses the parent's hierarchy if it has one; otherwise creates it with the model's
		// default coverage, which is the case where addJerarquiaComoPadre returns non-null.
		RelacionJerarquia nuevo = entidadPadre.getRelacionJerarquiaPadre();
		if (nuevo==null) {
			nuevo = entidadPadre.addJerarquiaComoPadre(AdminitradorModeloConceptual.coberturaPorDefecto);
		}
		// Both sides are linked: the hierarchy gains this entity as a child and this entity
		// records the hierarchy as its subset relation.
		nuevo.addEntidad(this);
		subconjuntoDe.add(nuevo);
		isSubconjunto=true;
	}
	
	public RelacionJerarquia getRelacionJerarquiaPadre() {
		if (getPadreDe().size()>0) {
			return getPadreDe().get(0);
		}
		return null;
	}

	/**
	 * Intentionally empty overload; the connector-taking overload below does the work.
	 */
	public void changeLayoutAtributo() {}
	
	
	public ArrayList<AtributoCompuesto> getAtributosCompuestos() {
		// Each attribute connector appends its own composite parts to the shared list, so the
		// result gathers all composites of the entity in attribute order.
		Iterator<ConectorAtributo> aIterator = getAtributos().iterator();
		ArrayList<AtributoCompuesto> atributosCompuestos = new ArrayList<AtributoCompuesto>();
		while (aIterator.hasNext()) {
			ConectorAtributo atributo = aIterator.next();
			atributo.addListAtributosCompuestos(atributosCompuestos);
		}
		return atributosCompuestos;
	}
	
	public ArrayList<ObjetoCaser> getChildren() {
		Iterator<ConectorAtributo> aIterator = getAtributos().iterator();
		ArrayList<ObjetoCaser> children = new ArrayList<ObjetoCaser>();
		while (aIterator.hasNext()) {
			ConectorAtributo atributo = aIterator.next();
			// A composite attribute is represented among the children by its getNombreAtributo
			// object, a plain one by the connector itself.
			if (atributo.isAtributoCompuesto()) {
				children.add(atributo.getNombreAtributo());
			} else {
				children.add(atributo);
			}
		}
		return children;
	}
	
	
	@Override
	public void changeLayoutAtributo(ConectorAtributo atributoCambiado) {
		// Only a change to an attribute that belongs to a compound identifier refreshes the
		// identifiers; every identifier is updated, not just the one using that attribute.
		if (atributoCambiado.isIdentificadorCompuesto()) {
			Iterator<Identificador> iterator = identificadores.iterator();
			while (iterator.hasNext()) {
				Identificador identificador = iterator.next();
				identificador.update();
			}
		}
	}
	
	/**
	 * Elimina el conector jerarquico con el padre
	 */
	public void removeToJerarquia() {
		// Precondition: the entity has a parent, since getPadre() returns null otherwise. The
		// child is removed from the parent's hierarchy before the local link is dropped.
		getPadre().getRelacionJerarquiaPadre().removeEntidad(this);
		subconjuntoDe.remove(0);
		isSubconjunto=false;
	}
	
	@Override
	public void modificarConectores(ConectorAtributo atributo) {
		// Delegates to the attribute's type, which decides how to attach the attribute to this
		// entity.
		atributo.getTipoAtributo().addAtributo(this, atributo);
	}
	
	@Override
	public boolean isPadre() {
		return isPadre;
	}
	

	/**
	 * Unlike setSubconjunto, this setter fires a NodeRename change so listeners refresh the node.
	 */
	public void setPadre(boolean isPadre) {
		this.isPadre = isPadre;
		this.getListeners().firePropertyChange("NodeRename", null, null);
	}

	@Override
	public void addListEntidades(ArrayList<Entidad> entidades) {
		// Each entity adds itself; callers pass one list through many elements to collect the
		// entities among them.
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
		// Replaces the list without touching isSubconjunto, so the flag must be kept in step by
		// the caller.
		this.subconjuntoDe = subconjuntoDe;
	}

	public ArrayList<RelacionJerarquia> getPadreDe() {
		return padreDe;
	}

	public void setPadreDe(ArrayList<RelacionJerarquia> padreDe) {
		// Replaces the list without touching isPadre.
		this.padreDe = padreDe;
	}

	public ArrayList<Entidad> getEntidadesRelacionadas() {
		// Every target connection is cast to ConectorRelacion, so a connection of any other kind
		// throws ClassCastException. All entities of each relation are added, with repeats kept.
		Iterator<ObjetoCaser> conectors = getTargetConnections().iterator();
		ArrayList<Entidad> entidades = new ArrayList<Entidad>();
		while (conectors.hasNext()) {
			ConectorRelacion conectorRelacion = (ConectorRelacion) conectors.next();
			Relacion relacion = (Relacion) conectorRelacion.getSource();
			entidades.addAll(relacion.getEntidades());
		}
		return entidades;
	}
	
	public ArrayList<Relacion> getSoloRelaciones() {
		ArrayList<Relacion> relaciones = new ArrayList<>();
		// Unlike getEntidadesRelacionadas, non-relation connections are filtered out with
		// isConectorRelacion before casting.
		Iterator<ObjetoCaser> conectors = getTargetConnections().iterator();
		while (conectors.hasNext()) {
			ObjetoCaser obj = conectors.next();
			if (obj.isConectorRelacion()) {
				ConectorRelacion conectorRelacion= (ConectorRelacion) obj;
				Relacion relacion = (Relacion) conectorRelacion.getSource();
				relaciones.add(relacion);
			}
		}
		return relaciones;
	}

	/**
	 * Devuelve las relaciones que posee la entidad
	 * @return
	 */
	public ArrayList<Relacion> getRelaciones() {
		// Collects the source relation of each relation connector; eliminoRelaciones and the
		// attribute counts in decideJerarquia's helpers build on this kind of scan.
		ArrayList<Relacion> relaciones = new ArrayList<Relacion>();
		Iterator<ObjetoCaser> conectors = getTargetConnections().iterator();
		while (conectors.hasNext()) {
			ObjetoCaser obj = conectors.next();
			if (obj.isConectorRelacion()) {
				ConectorRelacion conectorRelacion = (ConectorRelacion) obj;
				Relacion relacion = (Relacion) conectorRelacion.getSource();
				relaciones.add(relacion);
			}
		}
		return relaciones;
	}
	
	/**
	 * Devuelve la primera relacion con la entidad
	 * @param entidad
	 * @return
	 */
	public Relacion getRelacion(Entidad entidad) {
		// Returns the first relation, in connection order, whose entities include the argument, or
		// null. Every connection is cast without filtering.
		Iterator<ObjetoCaser> conectors = getTargetConnections().iterator();
		while (conectors.hasNext()) {
			ConectorRelacion conectorRelacion = (ConectorRelacion) conectors.next();
			Relacion relacion = (Relacion) conectorRelacion.getSource();
			if (relacion.getEntidades().contains(entidad)) {
				return relacion;
			}
		}
		return null;
	}
	
	/**
	 * Devuelve los conectores que saltan de la entidad a las relaciones
	 * @return
	 */
	public ArrayList<ConectorRelacion> getConectorsRelaciones() {
		// For each relation reached, adds every connector that relation has towards this entity;
		// the verificoCant... methods count this list as the number of relations.
		Iterator<ObjetoCaser> iterator = getTargetConnections().iterator();
		ArrayList<ConectorRelacion> c = new ArrayList<ConectorRelacion>();
		while (iterator.hasNext()) {
			ObjetoCaser conceptual = (ObjetoCaser) iterator.next();
			if (conceptual.isConectorRelacion()) {
				ConectorRelacion conectorRelacion = (ConectorRelacion) conceptual;
				Relacion relacion = (Relacion) conectorRelacion.getSource();
				c.addAll(relacion.getConectors(this));
			}
		}
		return c;
	}

	public void changeLayoutIdentificador() {
		// Asks every identifier to refresh itself, regardless of which attribute changed.
		Iterator<Identificador> iterator = identificadores.iterator();
		while (iterator.hasNext()) {
			Identificador identificador = iterator.next();
			identificador.update();
		}
	}
	
	public boolean isParteDeIdentificador(ConectorRelacion conectorRelacion) {
		// True as soon as any identifier uses the connector; false for an entity without
		// identifiers.
		Iterator<Identificador> iterator = identificadores.iterator();
		while (iterator.hasNext()) {
			Identificador identificador = iterator.next();
			if (identificador.isParteDeIdentificador(conectorRelacion)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Devuelve un identificador compuesto si hay mas de un atributo o algun conector de relacion, sino devuelve uno simple
	 * @param nombre
	 * @param atributos
	 * @return
	 */
	public Identificador addIdentificador(String nombre, ArrayList<ConectorAtributo> atributos, ArrayList<ConectorRelacion> coneList) {
		// Example: one attribute and no relation connectors gives a Simple; two attributes, or any
		// relation connector, gives a compound identifier. Empty lists also take the compound
		// branch because size 0 is not 1.
		if (atributos.size()==1 && coneList.size()==0) {			
			// If the attribute already backs an identifier, the Simple returned is built but not
			// registered, so the attribute is not listed twice.
			if (isParteDeIdentificador(atributos.get(0))) {
				Simple simple = new Simple();
				simple.setNombre(nombre);
				simple.setAtributo(atributos.get(0));
				return simple;
			} else {
				return addIdentificador(nombre, atributos.get(0));
			}
		} else {
			// Compound identifiers are added to the Diagrama as well as to this entity's list.
			zalmenix.modelo.identificadores.IdentificadorCompuesto identificadorCompuesto = new zalmenix.modelo.identificadores.IdentificadorCompuesto(nombre, atributos, coneList, this);
			Diagrama.getInstance().addChild(identificadorCompuesto);
			identificadores.add(identificadorCompuesto);
			return identificadorCompuesto;
		}
	}
	
	/**
	 * Elimina la referencia del identificador 
	 * @param identificador
	 */
	public void removeIdentificador(Identificador identificador) {
		// The contains check lets the method run for an identifier not in the list; delete(this)
		// is called in either case.
		if (identificadores.contains(identificador)) {
			identificadores.remove(identificador);
		}
		identificador.delete(this);
	}
	
	public boolean isParteDeIdentificador(ConectorAtributo atributo) {
		// True as soon as any identifier uses the attribute; false for an entity without
		// identifiers.
		Iterator<Identificador> iterator = identificadores.iterator();
		while (iterator.hasNext()) {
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
		// Returns true exactly when no identifier uses the attribute.
		return !isParteDeIdentificador(atributo);
	}
	
	public ArrayList<ConectorAtributo> posiblesIdentificadore() {
		Iterator<ConectorAtributo> atributos = getAtributos().iterator();
		ArrayList<ConectorAtributo> posibles = new ArrayList<ConectorAtributo>();
		while (atributos.hasNext()) {
			ConectorAtributo atributo = atributos.next();
			// A candidate must be neither composite nor multivalued, and must be mandatory.
			if (!atributo.isAtributoCompuesto() && !atributo.isPolivaliente()) {
				if (atributo.isObligatorio()) {
					posibles.add(atributo);
				}
			}
		}
		return posibles;
	}
	
	public ArrayList<ConectorRelacion> posiblesIdentificadores() {
		// Example: a connector marked posibleIdentificador from a binary relation yields the first
		// connector that relation has towards this entity, kept only if mandatory; n-ary relations
		// are skipped.
		Iterator<ObjetoCaser> iterator = getTargetConnections().iterator();
		ArrayList<ConectorRelacion> c = new ArrayList<ConectorRelacion>();
		while (iterator.hasNext()) {
			ObjetoCaser conceptual = (ObjetoCaser) iterator.next();
			if (conceptual.isConectorRelacion()) {
				ConectorRelacion conectorRelacion = (ConectorRelacion) conceptual;
				if (conectorRelacion.posibleIdentificador()) {
					Relacion relacion = (Relacion) conectorRelacion.getSource();
					if (relacion.isBinaria()) {
						ConectorRelacion posible = relacion.getConectors(this).get(0);
						if (posible.isObligatorio()) {
							c.add(posible);
						}
					}
				}
			}
		}
		return c;
	}
	
	
	public void updateIdentificador(ConectorAtributo atributo) {
		// Skipped when isParteIdentificadorCompuesto is true; otherwise the attribute becomes the
		// model's simple-identifier type and is refreshed.
		if (!isParteIdentificadorCompuesto(atributo)) {
			atributo.setTipoAtributo(AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOIDENTIFICADORSIMPLE));
			atributo.update();
		}
	}
	
	private boolean isParteIdentificadorCompuesto(ConectorAtributo atributo) {
		// Scans every identifier; the first compound one found makes the result true.
		Iterator<Identificador> iterator = identificadores.iterator();
		while (iterator.hasNext()) {
			Identificador identificador = iterator.next();
			if (identificador.isIdentificadorCompuesto()) {
				return true;
			}
		}
		return false;
	}
	
	public void removeIdentificador(ConectorRelacion conectorRelacion) {
		// Iterates a clone because removeIdentificador removes matching identifiers from the live
		// list.
		Iterator<Identificador> iterator = ((ArrayList<Identificador>)identificadores.clone()).iterator();
		while (iterator.hasNext()) {
			Identificador identificador = iterator.next();
			if (identificador.isParteDeIdentificador(conectorRelacion)) {
				removeIdentificador(identificador);
			}
		}
	}
	
	@Override
	public boolean isEntidad() {
		return true;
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
	
	public void procesaAtributoPolivalente() {
		// Iterates a clone of the attribute list so conversions that change the entity's
		// attributes don't disturb the loop.
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)getAtributos().clone()).iterator();
		while(atributos.hasNext()) {
			ConectorAtributo atributo = atributos.next();
			if(atributo.isPolivaliente()) {
				atributo.convertirAtributoPolivalente();
				
			}
			
		}
	}
	public void procesaAtributoCompuesto() {
		// Same snapshot pattern as procesaAtributoPolivalente, for composite attributes.
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)getAtributos().clone()).iterator();
		while(atributos.hasNext()) {
			ConectorAtributo atributo = atributos.next();
			if(atributo.isAtributoCompuesto()) {
				atributo.convertirAtributoCompuesto();
				
			}
			
		}
	}
	
	public void juntarIdentificadores(ArrayList<ConectorAtributo> lista, Entidad propietario) {
		// Each identifier, simple or compound, becomes one new attribute named after it, typed
		// IdentificadorSimple, monovalent with cardinality 0..1, owned by propietario and appended
		// to lista. Example: identifiers "dni" and "legajo" add two attributes.
		Iterator<Identificador> identificadores = getIdentificadores().iterator();
		while(identificadores.hasNext()) {
			Identificador id = identificadores.next();
			String nombreId = id.getNombre();
			TipoAtributo tipo = new IdentificadorSimple(nombreId);
			Cardinalidad cardinalidad = null;
			AtributoDto atributoDto= new AtributoDto();
			
			cardinalidad = new Monovalente("Monovalente");
			
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min("0");
			atributoDto.setCard_max("1");
			
			ConectorAtributo atributo = new ConectorAtributo(nombreId);
			atributo.setTipoAtributo(tipo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			// A CardinalidadException is only printed; the attribute is still owned and added with
			// whatever cardinality was set.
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
			ConectorAtributo nuevo = atributo;
			nuevo.setPropietario(propietario);
			lista.add(nuevo);
		}
	}
	
	public void procesaJerarquia() {
		// Alias for decideJerarquia.
		decideJerarquia();
	}
	
	@Override
	public void decideJerarquia() {
		// Precondition: this entity heads a hierarchy. The path depends on coverage, child count,
		// attribute and relation counts and the user's answers, and every path ends in dejoTodo,
		// matoPadre or the wizard; each step is recorded in the HTML log.
		RelacionJerarquia relJerarquia = getPadreDe().get(0);
			String cobertura = relJerarquia.getCobertura().getAbreviatura();
			//CREO ARCHIVO LOG
			FileOutHtml logh = new FileOutHtml();
			logh.addEspacio();
			String entidades = nombresHijos();
			// Example: parent "Persona" with children "Alumno" and "Docente" writes "Persona /
			// Alumno / Docente / ." because nombresHijos ends with a separator.
			logh.addText("La jerarquía que se va a eliminar esta formada por las siguientes entidades: "+ this.getNombre()+" / " + entidades+".");
			logh.addEspacio();
			logh.addText("La jerarquia tiene cobertura "+cobertura+". ");
			logh.addEspacio();
			if ((cobertura == "(P,E)") || (cobertura == "(P,S)") || (cobertura == "(T,S)")) {
				int cantHijos = relJerarquia.getHijos().size();
				// With these coverages, more than three children always leads to dejoTodo, without
				// asking the user.
				if (cantHijos>3) {
					/**si la cantidad de subentidades es mayor que 3 , dejo todo y agrego relaciones**/
					//LOGH
					logh.addText("La entidad "+this.getNombre()+" tiene "+cantHijos+" subentidades. Como la cantidad de hijos es mayor a tres, se deja todo y se agrega relaciones entre el padre y cada hijo.");
					logh.addEspacio();
					String jerarquia= dameJerarquiaString();
					// Every dialog here uses the shell of the graphical editor held by
					// AdministradorEditors, so an editor must be open.
					MessageDialog.openInformation(
							  AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
						      "Eliminación de jerarquia",
						      "Eliminación de la jerarquía "+jerarquia+" .Como la cantidad de subentidades es mayor a tres, dejo todo y agrego relaciones.");				
					
					dejoTodo();
					
				} else {
					String jerarquia= dameJerarquiaString();
					MessageDialog.openInformation(
							  AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
						      "Eliminación de jerarquia",
						      "Eliminación de la jerarquía "+jerarquia+" .");
					/**Verifico cantAtributos o Relaciones de los hijos**/
					if (verificoCantAtributosYRelacionesHijos()) {
						//se verifica si los hijos son padre de otra jerarquia
						if (!hijosSonPadresDeOtrasJerarquias()) {
							//ningun hijo es padre de otra jerarquia
							//LOG
							logh.addText("Como no hay subentidades que sean hijo y padre a la vez, se le da la opcion de matar a los hijos o dejar todo.");
							logh.addEspacio();
							// Reached only when the children together have fewer than three
							// attributes and fewer than three relations and none heads a
							// hierarchy; the user then chooses between matoHijos and dejoTodo.
							elijoDesicionJerarquiaMatoHoDejoTodo();
						} else {
							//algun hijo es padre de otra jerarquia, entonces hay que dejar todo.
							MessageDialog.openInformation(
									  AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
								      "Eliminación de jerarquia",
								      "Al haber alguna entidad hija que forma parte de otra jeraquia, no le damos la opcion de matar a los hijos.");
							//LOG
							logh.addText("Como existe un hijo que es a su vez padre de otra jeraquia, se deja todo. Por lo tanto se generan nuevas relaciones. ");
							logh.addEspacio();
							// A child that heads its own hierarchy would lose it if the children
							// were removed, so only dejoTodo is offered.
							dejoTodo();
						}
					} else {
						MessageDialog.openInformation(
								  AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
							      "Eliminación de jerarquia",
							      "Como la cantidad de atributos o relaciones es mayor a tres, se deja todo y se agregan relaciones. ");
						//LOG
						logh.addText("Como la cantidad de atributos o relaciones es mayor a tres, se deja todo y se agregan relaciones. ");
						logh.addEspacio();
						// Reached when the children together reach three attributes or three
						// relation connectors.
						dejoTodo();
					}
				}
			}else {
				//en el resto de coberturas se decide entre matar al padre, matar a los hijos o dejar todo
				String jerarquia= dameJerarquiaString();
				// The other coverages let the user remove the parent, but only if the parent
				// itself has fewer than three attributes and fewer than three relation connectors.
				MessageDialog.openInformation(
						  AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
					      "Eliminación de jerarquia",
					      "Eliminación de la jerarquía "+jerarquia+" .");
				/**Verifico cantAtributos o Relaciones del padre**/
				if (verificoCantAtributosYRelacionesPadre()) {
					//LOG
					logh.addText("Como no tiene mas de 3 de atributos o mas de 3 relaciones, se le da al alumno la opcion de matar al padre o dejar todo.");
					logh.addEspacio();
					// A yes runs matoPadre; a no falls back to the same child checks as the branch
					// above, with the child count checked first.
					if (MessageDialog.openQuestion(
							  AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
						      "Eliminación de jerarquia",
						      "¿Quiere Matar al padre. ????")) {
						//LOG
						logh.addText("El alumno tomo la decision de matar al padre. ");
						logh.addEspacio();
						matoPadre();
					} else {
						int cantHijos = relJerarquia.getHijos().size();
						// Example: four children give dejoTodo even though the user declined to
						// remove the parent.
						if (cantHijos>3) {
							//LOG
							logh.addText("Como la cantidad de hijos es mayor a tres, se deja todo y se agregan relaciones. ");
							logh.addEspacio();
							dejoTodo();
						} else if (verificoCantAtributosYRelacionesHijos()) {
							if (!hijosSonPadresDeOtrasJerarquias()) {
								//LOG
								logh.addText("Como los hijos no son padre de otras jerarquias, se le da la opcion al alumno de matar a los hijos.");
								logh.addEspacio();
								elijoDesicionJerarquiaMatoHoDejoTodo();
							} else {
								MessageDialog.openInformation(
										  AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
									      "Eliminación de jerarquia",
									      "Al haber entidades hijas que forman parte de otra jeraquia, no le damos la opcion de matar a los hijos, se deja todo.");
								// No log line is written for this path, unlike the matching branch
								// above.
								dejoTodo();
							}
						} else {
							//LOG
							logh.addText("Como la cantidad de atributos o relaciones de los hijos es mayor a tres, se deja todo.");
							logh.addEspacio();
							dejoTodo();
						}
					}
				} else {
					//LOG
					logh.addText("Como tiene mas de 3 de atributos o mas de 3 relaciones, se deja todo.");
					logh.addEspacio();
					// A parent with three or more attributes or relation connectors is always
					// kept.
					dejoTodo();
				}
			}
	}

	public String nombresHijos() {
		// Example: children "Alumno" and "Docente" give "Alumno / Docente / ", with a trailing
		// separator; no children give an empty string.
		String nom = "";
		Iterator<ConectorHijo> hijos= getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = hijos.next();
			Entidad entHija = (Entidad) hijo.getTarget();
			nom = nom+entHija.getNombre()+" / ";
		}
		return nom;
	}

	public void elijoDesicionJerarquiaMatoHoDejoTodo() {
		//CREO ARCHIVO LOG
		FileOutHtml logh = new FileOutHtml();
		logh.addEspacio();
		// The wizard collects two options; after OK each selected one runs, A before B, and Cancel
		// runs neither.
		AddopcionJerarquiaMHoDT wizard = new AddopcionJerarquiaMHoDT(	"");
		WizardConceptualDialog dialog = new WizardConceptualDialog(null, wizard);
		dialog.create();
		dialog.setTitle("Eliminación de una jerarquia");
		dialog.setMessage("Elija cual de las siguientes opciones quiere utilizar para la eliminación de la jerarquia.");

		// Fixed dialog size set after create(), once the shell exists.
		dialog.getShell().setSize(400, 500);

		if (dialog.open() == Window.OK) {
			if (wizard.getOpcA() == true ) {
				//LOG
				logh.addText("Se toma la decision de matar a los hijos.");
				logh.addEspacio();
				matoHijos();
			} 
			
			if (wizard.getOpcB() == true ) {
				//LOG
				logh.addText("Se toma la decision de dejar todo. Por lo tanto se generan nuevas relaciones. ");
				logh.addEspacio();
				dejoTodo ();
			} 
		}
			
		
		
	}

	public String dameJerarquiaString() {
		// Example: parent "Persona" with children "Alumno" and "Docente" gives
		// "Persona/Alumno/Docente"; with no children only the parent's name.
		String nombre=  getNombre();
		Iterator<ConectorHijo> hijos= getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = hijos.next();
			Entidad entidad = (Entidad) hijo.getTarget();
			nombre = nombre +"/"+entidad.getNombre()+"";
		}
		return nombre;
	}

	public boolean hijosSonPadresDeOtrasJerarquias() {
		// Checks every child without stopping early; true if any child heads a hierarchy of its
		// own.
		boolean ok = false;
		Iterator<ConectorHijo> hijos= getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = hijos.next();
			Entidad entidad = (Entidad) hijo.getTarget();
			if (entidad.isPadre()) {
				ok = true;
			}
		}
		return ok;
	}

	public boolean verificoCantAtributosYRelacionesHijos() {
			// Counts are summed over all children, not per child. Example: children with 1 and 1
			// attributes give 2, which passes; 2 and 1 give 3, which fails the strict test.
			RelacionJerarquia relJerarquia = getPadreDe().get(0);
			Iterator<ConectorHijo> hijos= relJerarquia.getHijos().iterator();
			int cantAtributos = 0;
			int cantRelaciones = 0;
			while (hijos.hasNext()) {
				ConectorHijo hijo = hijos.next();
				Entidad entidad = (Entidad) hijo.getTarget();
				cantAtributos = cantAtributos + entidad.getAtributos().size();
				cantRelaciones = cantRelaciones + entidad.getConectorsRelaciones().size();
			}
			return (cantAtributos < 3 && cantRelaciones < 3);
	}

	public boolean verificoCantAtributosYRelacionesPadre() {
		int cantAtributos = 0;
		int cantRelaciones = 0;
		
		// Same strict limits as for the children, applied to this entity alone: two attributes
		// pass, three do not.
		cantAtributos = cantAtributos + this.getAtributos().size();
		cantRelaciones = cantRelaciones + this.getConectorsRelaciones().size();
				
		return (cantAtributos < 3 && cantRelaciones < 3);
	}

	public void dejoTodo() {
		FileOut log= new FileOut();
		log.addText("Se tomo la opcion de dejar todo.");
		
		// Each child gets its own relation while the hierarchy still exists, because getHijos
		// reads the hierarchy; it is eliminated only after the loop.
		Iterator<ConectorHijo> hijos= getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = hijos.next();
			Entidad entHija = (Entidad) hijo.getTarget();
			creoRelacionEntrePadreHijo(entHija);
		}
		//PROCESO LA JERARQUIA PARA ELIMINARLA		
		getRelacionJerarquia().elimino();
	}

	public void creoRelacionEntrePadreHijo(Entidad entHija) {
		// Example: child "Alumno" yields relation "es_un_alumno", parent at position 1 with 0..1
		// and child at position 2 with 1..1.
		Relacion rel = new Relacion();
		agregoAlDiagrama(rel);
		rel.setNombre("es_un_"+entHija.getNombre().toLowerCase());
		rel.addEntidad(1,this,"0","1");
		rel.addEntidad(2,entHija,"1","1");
		// The child receives the parent's identifiers as its own, since the relation alone would
		// leave it without one.
		entHija.pasarIdentificadores(this);
	}

	public void pasarIdentificadores(Entidad ent) {
		// ent's identifiers become attributes owned by this entity and are registered here as one
		// identifier "id": simple when ent has one identifier, compound when it has more.
		ArrayList<ConectorAtributo> lista= new ArrayList<ConectorAtributo>();
		ent.juntarIdentificadores(lista,this);
		//FALTA IDENTIFICADORES DE LAS RELACIONES
		ArrayList<ConectorRelacion> conectorRel= new ArrayList<ConectorRelacion>();
		
		addIdentificador("id",lista,conectorRel);
		
	}

	public void matoPadre() {
		// For each child a new entity with the same name is built and added to the Diagrama, so
		// the diagram briefly holds two entities with that name until eliminoJerarquia runs.
		FileOut log= new FileOut();
		log.addText("Se tomo la opcion de matar al padre.");
		//LOG
		FileOutHtml logh = new FileOutHtml();
		logh.addFila("Se tomo la opcion de matar al padre.");
		logh.addEspacio();
		ArrayList<Entidad> nuevas = new ArrayList<Entidad>();
		
		Iterator<ConectorHijo> hijos= getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = hijos.next();
			Entidad entHija = (Entidad) hijo.getTarget();
			//Agrego una entidad nueva con el mismo nombre
			String nombre=entHija.getNombre();
			Entidad entidadNueva= new Entidad(nombre);
			//JUNTO LOS IDENTIFICADORES DEL PADRE Y DE LA ENTIDAD HIJA EN UNA LISTA
			ArrayList<ConectorAtributo> lista= new ArrayList<ConectorAtributo>();
			// Parent identifiers come first in the list, then the child's. Example: parent "dni"
			// and child "legajo" give a two-attribute list, so the new entity gets a compound
			// identifier "id".
			juntarIdentificadores(lista, entidadNueva);
			entHija.juntarIdentificadores(lista, entidadNueva);
			//FALTA IDENTIFICADORES DE LAS RELACIONES
			ArrayList<ConectorRelacion> conectorRel= new ArrayList<ConectorRelacion>();
			
			entidadNueva.addIdentificador("id",lista,conectorRel);
			
			//AGREGO LA ENTIDAD AL DIAGRAMA
			agregoAlDiagrama(entidadNueva);
			// The new entity receives the parent's and the child's non-identifier attributes.
			pasarAtributosAHijo(entidadNueva);
			entHija.pasarAtributos(entidadNueva);
			nuevas.add(entidadNueva);
		}
		//PASAR RELACIONES 
		// Relations are passed once every replacement exists, so a relation between two
		// subentities can find both new ends.
		for (int i = 0; i < nuevas.size(); i++) {
			Entidad entHija = (Entidad) getHijos().get(i).getTarget();
			entHija.pasarRelacionesAEntidad(nuevas.get(i));
			pasarRelacionesAHijo(nuevas.get(i));
		}
		// Runs only after every replacement and relation exists, since it deletes the old
		// children, the parent's relations and the parent.
		eliminoJerarquia();
		
	}

	public void eliminoJerarquia() {
		//ELIMINO LAS ENTIDADES HIJAS DE LA JERARQUIA
		eliminoEntidadesHijas();
		//ELIMINO LAS RELACIONES DE LA ENTIDAD
		eliminoRelaciones();
		//ELIMINO LA ENTIDAD PADRE DE LA JERARQUIA
		eliminoEntidad();
	}

	public void eliminoEntidadesHijas() {
		FileOut log= new FileOut();
		log.addText("Elimino entidades hijas.");
		// Iterates a snapshot so deletions that change the hierarchy's child list don't disturb
		// the loop.
		Iterator<ConectorHijo> hijos1= ((ArrayList<ConectorHijo>) getHijos().clone()).iterator();
		while (hijos1.hasNext()) {	
			
				ConectorHijo hijo = hijos1.next();
				Entidad entHija = (Entidad) hijo.getTarget();
				entHija.eliminoEntidad();
		}
	}

	public void eliminoRelaciones() {
		// Each relation of this entity is eliminated through its own elimino method.
		Iterator<Relacion> relaciones=  ((ArrayList<Relacion>) getRelaciones().clone()).iterator();
		while (relaciones.hasNext()) {
			Relacion rel = relaciones.next();
			rel.elimino();
		}
		
	}

	public void agregoAlDiagrama(ObjetoCaser child) {
		// All new model objects go through the shared Diagrama singleton.
		Diagrama.getInstance().addChild(child);
	}

	public void pasarRelacionesAEntidad(Entidad entDestino) {
		// Each relation of this old child is rebuilt once per other participant, then the original
		// is eliminated. Example: "Dicta" between "Docente" and "Curso" becomes "dicta" between
		// the new "Docente" and "Curso", each side keeping its original cardinalities.
		Iterator<Relacion> relaciones=  getSoloRelaciones().iterator();
		while (relaciones.hasNext()) {
			Relacion relacion = relaciones.next();
			
			Iterator<Entidad> entidades= relacion.getEntidades().iterator();
			//RECUPERO LAS CARDINALIDADES
			while (entidades.hasNext()) {
				Entidad ent = entidades.next();
				if (getNombre()!= ent.getNombre()) {
					Relacion rel = new Relacion();
					//AGREGO LA RELACION AL DIAGRAMA
					agregoAlDiagrama(rel);
					rel.setNombre(relacion.getNombre().toLowerCase());		
					ConectorRelacion conector = relacion.getConectorRelacion(this);
					ConectorRelacion conector1 = relacion.getConectorRelacion(ent);
					rel.addEntidad(1,entDestino,conector.getCard_min(),conector.getCard_max());
					// When the other participant is itself a subset entity, the relation goes to a
					// diagram entity with the same name that is not a subset, which is the
					// replacement matoPadre built for it.
					if (ent.isSubconjunto()) {
						Iterator<Entidad> childrens = Diagrama.getInstance().getEntidades().iterator();
						while (childrens.hasNext()) {
							Entidad objCaser = childrens.next();
							if (objCaser.getNombre() == ent.getNombre() &&
							!objCaser.isSubconjunto()) {
								rel.addEntidad(2,objCaser,conector1.getCard_min(),conector1.getCard_max());
							}
						}
					} else {
						rel.addEntidad(2,ent,conector1.getCard_min(),conector1.getCard_max());
					}
				} else {
					//SON LA MISMA ENTIDAD
				}
			}
			relacion.elimino();
		}
	}

	public void pasarRelacionesAHijo(Entidad entHija) {
		
		FileOut log= new FileOut();
		log.addText("Se pasan las relaciones al hijo.");
		Iterator<Relacion> relaciones=  getSoloRelaciones().iterator();
		while (relaciones.hasNext()) {
			Relacion relacion = relaciones.next();
			
			Iterator<Entidad> entidades= relacion.getEntidades().iterator();
			//RECUPERO LAS CARDINALIDADES
			while (entidades.hasNext()) {
				Entidad ent = entidades.next();
				if (getNombre()!= ent.getNombre()) {
					Relacion rel = new Relacion();
					//AGREGO LA RELACION AL DIAGRAMA
					agregoAlDiagrama(rel);
					// Example: parent relation "Vive" copied to "Docente" becomes "docente_vive".
					rel.setNombre((entHija.getNombre()+"_"+relacion.getNombre()).toLowerCase());		
					ConectorRelacion conector = relacion.getConectorRelacion(this);
					ConectorRelacion conector1 = relacion.getConectorRelacion(ent);
					
					// The parent's cardinalities go to the new entity's side and the other
					// participant keeps its own.
					rel.addEntidad(1,entHija,conector.getCard_min(),conector.getCard_max());
					if (ent.isSubconjunto()) {
						Iterator<Entidad> childrens = Diagrama.getInstance().getEntidades().iterator();
						while (childrens.hasNext()) {
							Entidad objCaser = childrens.next();
							if (objCaser.getNombre() == ent.getNombre() &&
							!objCaser.isSubconjunto()) {
								rel.addEntidad(2,objCaser,conector1.getCard_min(),conector1.getCard_max());
							}
						}
					} else {
						rel.addEntidad(2,ent,conector1.getCard_min(),conector1.getCard_max());
					}
				} else {
					//SON LA MISMA ENTIDAD
				}
			}
		}
	
	}

	public void pasarAtributosAHijo(Entidad entHija) {
		FileOut log= new FileOut();
		log.addText("Se pasan los atributos al hijo.");
		// Identifier attributes are skipped; each remaining attribute creates a simple copy with
		// the same name on the target.
		Iterator<ConectorAtributo> atributos= getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo atr = atributos.next();
			if (!atr.isIdentificadorSimple() && !atr.isIdentificadorCompuesto()) {
				atr.crearAtributoSimple(entHija,atr.getNombre());
			}
		}
	}

	public void pasarAtributos(Entidad ent) {
		// Same filter and copy as pasarAtributosAHijo, reading this entity's attributes instead.
		Iterator<ConectorAtributo> atributos= getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo atr = atributos.next();
			if (!atr.isIdentificadorSimple() && !atr.isIdentificadorCompuesto()) {
				atr.crearAtributoSimple(ent,atr.getNombre());
			}
		}
	}

	public void matoHijos() {
		// Order matters: the coverage is read and attributes and relations are moved while the
		// hierarchy still exists, then children are deleted and the hierarchy is eliminated last.
		FileOut log= new FileOut();
		log.addText("Se tomo la opcion de matar a los hijos.");
		//CREO EL ATRIBUTO DE LA GENERALIZACION
		ConectorAtributo con= new ConectorAtributo(getNombre());
		String card_max= getCoberturaMax();
		String card_min= getCoberturaMin();
		// The new "categoria" attribute gets the cardinality limits that getCoberturaMin and
		// getCoberturaMax derive from the hierarchy's coverage.
		con.crearAtributoSimpleCard(this,"categoria",card_max,card_min);
		pasoAtributosDeHijosAPadre();
		pasarRelacionesDeHijosAPadre();
		eliminoEntidadesHijas();
		getRelacionJerarquia().elimino();
	}

	public RelacionJerarquia getRelacionJerarquia() {
		// Precondition: padreDe is non-empty, otherwise get(0) throws IndexOutOfBoundsException.
		return getPadreDe().get(0);
	}

	public void pasoAtributosDeHijosAPadre() {
		FileOut log= new FileOut();
		log.addText("Paso atributos de hijos a padre.");
		Iterator<ConectorHijo> hijos= getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = hijos.next();
			Entidad entidad = (Entidad) hijo.getTarget();
			Iterator<ConectorAtributo> atributos= entidad.getAtributos().iterator();
			while (atributos.hasNext()) {
				ConectorAtributo atr = atributos.next();
				String name = atr.getNombre();
				Elemento propietario = this;
				TipoAtributo tipo = null;
				// Plain attributes keep their type; identifier attributes of a child become simple
				// attributes on the parent.
				if (!atr.getTipoAtributo().isIdentificador() && !atr.getTipoAtributo().isIdentificadorCompuesto()) {
					tipo = atr.getTipoAtributo();
				} else {
					//los identificadores de los hijos pasan al padre como atributos simples
					tipo = new AtributoSimple(name);
				}
				
				Cardinalidad cardinalidad = null;
				AtributoDto atributoDto= new AtributoDto();
				
				// The cardinality object itself is reused from the child's attribute, but the
				// limits are always set to 0..1.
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
				// The new attribute is given the parent as owner; it is not collected in any list
				// here.
				atributo.setPropietario(propietario);
			}
		}
	}

	public ArrayList<ConectorHijo> getHijos() {
		// Children of the hierarchy this entity heads, so the same precondition as
		// getRelacionJerarquia applies.
		return getRelacionJerarquia().getHijos();
	}

	public void pasarRelacionesDeHijosAPadre() {
		FileOut log= new FileOut();
		log.addText("Se pasan relaciones de hijos a padre.");
		// Each child's relations are rebuilt for the parent and the child's originals eliminated.
		Iterator<ConectorHijo> hijos= getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = hijos.next();
			Entidad entidad = (Entidad) hijo.getTarget();
			pasarRelacionesAPadre(entidad);
		}	
	}

	public void pasarRelacionesAPadre(Entidad entHija) {
		FileOut log= new FileOut();
		log.addText("Se pasan relaciones de hijos a padre.");
		// Example: "Dicta" between child "Docente" and "Curso" becomes "persona_dicta" between
		// parent "Persona" and "Curso", with the child's cardinalities on the parent's side.
		Iterator<Relacion> relaciones=  entHija.getSoloRelaciones().iterator();
		while (relaciones.hasNext()) {
			Relacion relacion = relaciones.next();
			
			Iterator<Entidad> entidades= relacion.getEntidades().iterator();
			//RECUPERO LAS CARDINALIDADES
			while (entidades.hasNext()) {
				Entidad ent = entidades.next();
				if (entHija.getNombre()!= ent.getNombre()) {
					Relacion rel = new Relacion();
					//AGREGO LA RELACION AL DIAGRAMA
					agregoAlDiagrama(rel);
					rel.setNombre((this.getNombre()+"_"+relacion.getNombre()).toLowerCase());		
					ConectorRelacion conector = relacion.getConectorRelacion(entHija);
					ConectorRelacion conector1 = relacion.getConectorRelacion(ent);
					
					rel.addEntidad(1,this,conector.getCard_min(),conector.getCard_max());
					rel.addEntidad(2,ent,conector1.getCard_min(),conector1.getCard_max());
				} else {
					//SON LA MISMA ENTIDAD
				}
			}
			// The original relation is eliminated once all its other participants have a copy.
			relacion.elimino();
		}
		
	}

	public String getCoberturaMax() {
		// Maximum per coverage: (T,E) and (P,E) give "1"; (T,S) and any other abbreviation give
		// "n".
		String cobertura = getRelacionJerarquia().getCobertura().getAbreviatura();
		String card_max=null;
		if (cobertura == "(T,E)") {
			card_max="1";
		}else {
			if (cobertura == "(T,S)") {
				card_max="n";
			}else {
				if (cobertura == "(P,E)") {
					card_max="1";
				}else {
					card_max="n";
				}
			}
		}
		return card_max;
	}

	public String getCoberturaMin() {
		// Minimum per coverage: (T,E) and (T,S) give "1"; (P,E) and any other abbreviation give
		// "0".
		String cobertura = getRelacionJerarquia().getCobertura().getAbreviatura();
		String card_min=null;
		if (cobertura == "(T,E)") {
			card_min="1";
		}else {
			if (cobertura == "(T,S)") {
				card_min="1";
			}else {
				if (cobertura == "(P,E)") {
					card_min="0";
				}else {
					card_min="0";
				}
			}
		}
		return card_min;
	}

	public void borroHijos() {
		// Each child's attributes are copied to this entity before the child is removed from the
		// Diagrama; the child's delete() is not called.
		Iterator<ConectorHijo> hijos= getHijos().iterator();
		while (hijos.hasNext()) {
			ConectorHijo hijo = hijos.next();
			Entidad entidad = (Entidad) hijo.getTarget();
			pasoAtributosDeEntidadAotraEntidad(entidad);
			Diagrama.getInstance().removeChild(entidad);
		}	
		
	}

	public void eliminoEntidad() {
		// delete() runs before removal from the Diagrama.
		delete();
		Diagrama.getInstance().removeChild(this);
	}

	public void pasoAtributosDeEntidadAotraEntidad(Entidad origen) {
		// Unlike pasoAtributosDeHijosAPadre, the type and both cardinality limits are copied
		// unchanged, so identifiers stay identifiers.
		Iterator<ConectorAtributo> atributos= origen.getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo atr = atributos.next();
			String name = atr.getNombre();
			Elemento propietario = this;
			TipoAtributo tipo= atr.getTipoAtributo();
			
			Cardinalidad cardinalidad = null;
			AtributoDto atributoDto= new AtributoDto();
			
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
			ConectorAtributo nuevo = atributo;
			nuevo.setPropietario(propietario);
		}
	}

	public Identificador addIdentificadorCompuesto(String nombre, ArrayList<ConectorAtributo> atributos,
			ArrayList<ConectorRelacion> coneList) {
		// Always builds a compound identifier, even for a single attribute, unlike
		// addIdentificador's size check.
		zalmenix.modelo.identificadores.IdentificadorCompuesto identificadorCompuesto = new zalmenix.modelo.identificadores.IdentificadorCompuesto(nombre, atributos, coneList, this);
		Diagrama.getInstance().addChild(identificadorCompuesto);
		identificadores.add(identificadorCompuesto);
		return identificadorCompuesto;
	}
	
	/**
	* Pasa los identificadores no compuestos de la entidad a atributos simples, los agrega a la lista y elimina el identificador
	* @param lista
	* @param propietario
	**/
	public void juntarIdentificadoresPasarASimples(ArrayList<ConectorAtributo> lista, Entidad propietario) {
		Iterator<Identificador> identificadores = getIdentificadores().iterator();
		while(identificadores.hasNext()) {
			Identificador id = identificadores.next();
			// Compound identifiers are left alone; each simple one becomes a monovalent 0..1
			// attribute typed AtributoSimple, is added to lista and then eliminated.
			if(!id.isIdentificadorCompuesto()) {
				String nombreId = id.getNombre();
				TipoAtributo tipo = new AtributoSimple(nombreId);
				Cardinalidad cardinalidad = null;
				AtributoDto atributoDto= new AtributoDto();
				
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
				ConectorAtributo nuevo = atributo;
				nuevo.setPropietario(propietario);
				lista.add(nuevo);
				id.elimino();
			}
		}
		
	}

	
	/**
	 * Arma la tabla con los campos en HTML 
	 * @param lista
	 */
	public void armarTabla(ArrayList<String> lista) {
		// Example: entity "Curso" without identifiers writes key "id_Curso"; with a compound
		// identifier over "codigo" and "anio", both become key columns; then each non-identifier
		// attribute becomes a field.
		FileOutHtml arch = new FileOutHtml("PasajeFisico");
		arch.addTabla(getNombre());
		// The table name is recorded in lista for the caller.
		lista.add(getNombre());
		int cantIds = 0;
		Iterator<Identificador> identificadores= getIdentificadores().iterator();
		while (identificadores.hasNext()) {
			Identificador id = identificadores.next();
			if (id.isIdentificadorCompuesto()) {
				Iterator<ConectorAtributo> atributos= id.getAtributos().iterator();
				while (atributos.hasNext()) {
					ConectorAtributo atr = atributos.next();
					arch.addIdentificador(atr.getNombre());
					cantIds++;
				}
				
			} else {
				arch.addIdentificador(id.getNombre());
				cantIds++;
			}
		}
		
		//si no tiene identificadores se agrega uno por defecto
		if (cantIds == 0) {
			arch.addIdentificador("id_"+this.getNombre());
		}
		Iterator<ConectorAtributo> atributos= getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo con = atributos.next();
			if (con.isIdentificadorSimple()==false && con.isIdentificadorCompuesto()==false) {
				arch.addCampo(con.getNombre());
			}
		}
		
		arch.cierroTabla();
		
	}

	/**
	 * Armar la tabla con el parametro identificador compuesto de la N al final
	 * @param lista
	 */
	public void armarTablaConIddeNcomoAtrib(Entidad entidadN, ArrayList<String> lista) {
		// Like armarTabla, but entidadN's identifiers follow as plain fields instead of key
		// columns, and no default key is written when this entity has none.
		FileOutHtml arch = new FileOutHtml("PasajeFisico");
		arch.addTabla(getNombre());
		lista.add(getNombre());
		Iterator<Identificador> identificadores= getIdentificadores().iterator();
		while (identificadores.hasNext()) {
			Identificador id = identificadores.next();
			if (id.isIdentificadorCompuesto()) {
				Iterator<ConectorAtributo> atributos= id.getAtributos().iterator();
				while (atributos.hasNext()) {
					ConectorAtributo atr = atributos.next();
					arch.addIdentificador(atr.getNombre());
				}
			} else {
				arch.addIdentificador(id.getNombre());
			}
		}
		//AGREGO LA IDENTIFICACION DE LA ENTIDAD N
		Iterator<Identificador> identificadoresN = entidadN.getIdentificadores().iterator();
		while (identificadoresN.hasNext()) {
			Identificador id = identificadoresN.next();
			if (id.isIdentificadorCompuesto()) {
				Iterator<ConectorAtributo> atributosN= id.getAtributos().iterator();
				while (atributosN.hasNext()) {
					ConectorAtributo atr = atributosN.next();
					arch.addCampo(atr.getNombre());
				}
			} else {
				arch.addCampo(id.getNombre());
			}
		}
		Iterator<ConectorAtributo> atributos= getAtributos().iterator();
		while (atributos.hasNext()) {
			ConectorAtributo con = atributos.next();
			//SI NO ES ATRIBUTO IDENTIFICADOR LO AGREGO COMO ATRIBUTO
			if (con.isIdentificadorSimple()==false && con.isIdentificadorCompuesto()==false) {
				arch.addCampo(con.getNombre());
			}
		}
		arch.cierroTabla();
		
	}
	
	
	//ARMAR TABLA CON EL PARAMETRO IDENTIFICADOR COMPUESTO DE LA N AL FINAL
		public void armarTablaConIddeN(Entidad entidadN, ArrayList<String> lista) {
			// Column order: this entity's identifiers as key columns, then entidadN's identifiers
			// as fields, then this entity's non-identifier attributes; the table name is added to
			// lista.
			FileOutHtml arch = new FileOutHtml("PasajeFisico");
			arch.addTabla(getNombre());
			lista.add(getNombre());
			Iterator<Identificador> identificadores= getIdentificadores().iterator();
			while (identificadores.hasNext()) {
				Identificador id = identificadores.next();
				if (id.isIdentificadorCompuesto()) {
					Iterator<ConectorAtributo> atributos= id.getAtributos().iterator();
					while (atributos.hasNext()) {
						ConectorAtributo atr = atributos.next();
						arch.addIdentificador(atr.getNombre());
					}
				} else {
					arch.addIdentificador(id.getNombre());
				}
			}
			//AGREGO LA IDENTIFICACION DE LA ENTIDAD N
			Iterator<Identificador> identificadoresN = entidadN.getIdentificadores().iterator();
			while (identificadoresN.hasNext()) {
				Identificador id = identificadoresN.next();
				if (id.isIdentificadorCompuesto()) {
					Iterator<ConectorAtributo> atributosN= id.getAtributos().iterator();
					while (atributosN.hasNext()) {
						ConectorAtributo atr = atributosN.next();
						arch.addCampo(atr.getNombre());
					}
				} else {
					arch.addCampo(id.getNombre());
				}
			}
			Iterator<ConectorAtributo> atributos= getAtributos().iterator();
			while (atributos.hasNext()) {
				ConectorAtributo con = atributos.next();
				//SI NO ES ATRIBUTO IDENTIFICADOR LO AGREGO COMO ATRIBUTO
				if (con.isIdentificadorSimple()==false && con.isIdentificadorCompuesto()==false) {
					arch.addCampo(con.getNombre());
				}
			}
			arch.cierroTabla();
			
		}
	
}
