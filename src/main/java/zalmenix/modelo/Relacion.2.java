/*
 * Models a relationship of the conceptual diagram and turns it into physical tables. Its links to
 * entities are an ordered list of ConectorRelacion, where entity number n (counting from 1) sits
 * at index n-1, and the editing methods keep entity identifiers consistent when connectors change
 * or the relationship is removed. armarTabla dispatches on the connector count: the binary path
 * reads the cardinalities of the first two connectors, picks a rule by comparing them with "0",
 * "1" and "n", may show a dialog, and registers tables in the shared TablasFisicoDibujar instance
 * using key and field lists built by tomoIds and metoCampoEnTablaDeRelacion. The
 * attribute-processing methods convert composite and multivalued attributes; a multivalued one
 * becomes a new entity added as the third connector, and each conversion records undo messages in
 * ControladorDeshacer.
 */
package zalmenix.modelo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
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
 * Esta clase define los atributos y métodos de las relaciones.
 *
 */
public class Relacion extends Elemento implements ObjetoConceptual {

	/** Representación serializable de la clase. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Ordered connector list where index i holds entity number i+1. Initial capacity 3 matches the
	 * most entities the table builders read. getConectors(entidad) casts this field to ArrayList,
	 * so any list passed to setConectors must be an ArrayList or that cast throws
	 * ClassCastException.
	 */
	private List<ConectorRelacion> conectors = new ArrayList<ConectorRelacion>(3);
	/**
	 * Held only for the ObjetoConceptual accessors below; nothing else in this class reads it.
	 */
	private PositionText positionText;
	private Integer idPosition;
	/**
	 * Flag set by eliminar and setEliminado and read by isEliminado; setting it does not by itself
	 * remove anything from the diagram.
	 */
	public boolean eliminado = false;
	
	
	/* Métodos de servicio */
	/**
	 * Dado un número de entidad, la entidad y las cardinalidades correspondientes, crea
	 * un nuevo conector entre la relación y la entidad dada.
	 * 
	 * @param nroEntidad
	 * @param entidad
	 * @param card_min
	 * @param card_max
	 */
	public void addEntidad(final int nroEntidad, final Entidad entidad, final String card_min, final String card_max) {

		// The connector takes this relationship as source and the entity as target, with both
		// cardinality strings copied onto it.
		ConectorRelacion conector = new ConectorRelacion(this, entidad);
		conector.setCard_min(card_min);
		conector.setCard_max(card_max);

		// Inserts rather than replaces, shifting later connectors up, so nroEntidad must be
		// between 1 and size+1 or IndexOutOfBoundsException is thrown; for example, with two
		// connectors addEntidad(3, ...) appends at index 2, while addEntidad(1, ...) pushes the
		// old first connector to number 2.
		conectors.add(nroEntidad-1, conector);
	}
	
	/**
	 * Devuelve el punto medio del conector asociado a la entidad.
	 * 
	 * @param entidad
	 * @return
	 */
	public Point getPuntoMedio(Entidad entidad) {
		
		// If the entity has no connector here, getConectorRelacion returns null and this call
		// throws NullPointerException.
		return getConectorRelacion(entidad).getPuntoMedio();
	}
	
	/**
	 * Dada una entidad devuelve el conector de la relación asociado con la misma, 
	 * si existe, retornando null en otro caso.
	 * 
	 * @param entidad
	 * @return
	 */
	public ConectorRelacion getConectorRelacion(Entidad entidad) {
		
		// Linear search using equals on the target; the first match wins, so when the same entity
		// appears on two connectors only the earlier one is ever returned.
		for (ConectorRelacion conectorRelacion : conectors) {
			if(conectorRelacion.getTarget().equals(entidad)) {
				return conectorRelacion;
			}
		}
		return null;
	}
	
    /**
     * Modifica la entidad de la vista.
     * 
     * @param nroEntidad
     * @param entidad
     * @param card_min
     * @param card_max
     */
    public void editEntidad(final int nroEntidad, final Entidad entidad, final String card_min, final String card_max) {
    	
    	// A null entity removes the connector at that position, and nothing else is done.
    	if(entidad == null){
    		removeEntidad(nroEntidad);
    		return;
    	}
    	// Trace for a binary relationship with nroEntidad 3: addEntidad appends the new connector
    	// at index 2, the get below then fetches that same connector, its target already equals
    	// entidad, so only the cardinalities are written again.
    	if(conectors.size() == 2 && nroEntidad == 3){ //si es una relacion binaria y cambia para agregar una tercera entidad
    		addEntidad(nroEntidad, entidad, card_min, card_max);
    	}
    	
    	// The list get throws IndexOutOfBoundsException for a position past the end (apart from
    	// the case just handled), so the null test below only catches a null element stored in the
    	// list.
    	ConectorRelacion conector = conectors.get(nroEntidad-1);
        if (conector==null){ //no existe ninguna entidad en la vista
        	addEntidad(nroEntidad, entidad, card_min, card_max);
        }
        else{
	        if (! entidad.equals(conectors.get(nroEntidad-1).getTarget())) {
	            Entidad entidadOld = (Entidad) conectors.get(nroEntidad-1).getTarget();
	            
	            /* Si la entidad anterior tiene identificadores formados con los otros
	             * conectores de la relación, se remueven de esos identificadores. */ 
            
	            Iterator<ConectorRelacion> cr = getConectors(entidadOld).iterator();
	            // getConectors(entidadOld) excludes the old entity's own connector, so only
	            // identifiers built on the relationship's other connectors are checked and
	            // removed.
	            while(cr.hasNext()){
	            	ConectorRelacion conectorRelacion2 = cr.next();
	            	if(entidadOld.isParteDeIdentificador(conectorRelacion2)){
	            		entidadOld.removeIdentificador(conectorRelacion2);
	            	}
	            }
            
	            /* reconectar el conector cambiando su entidad target. */
	            conector.reconnect(this, entidad);
	        }
	        // Cardinalities are written in both branches, so an edit that keeps the same entity
	        // still updates them.
	        conector.setCard_min(card_min);
	        conector.setCard_max(card_max);
        }
    }

    /**
     * Dado un número de entidad remueve la entidad del list de conectores
     * de la relación.
     * 
     * @param nroEntidad
     */
    private void removeEntidad(int nroEntidad) {
        // Only the upper bound is checked; nroEntidad 0 or lower reaches remove with a negative
        // index and throws. Removing shifts later connectors down, e.g. removing number 2 of three
        // makes the old third connector number 2.
        if (conectors.size()>=nroEntidad){
        	conectors.remove(nroEntidad-1);
        }
    }

    /**
     * Retorna la entidad asociado con un número de entidad.
     * 
     * @param nroEntidad
     * @return
     */
    public Entidad getEntidad(int nroEntidad) {
        // Out-of-range numbers, including 0, are turned into null through the caught exception, so
        // getEntidad(3) on a binary relationship returns null instead of throwing.
        try{
        	if (conectors.get(nroEntidad-1)==null){
        		return null;
        	}
        	else{
        		return (Entidad) conectors.get(nroEntidad-1).getTarget();
        	}
            
        }
        catch (IndexOutOfBoundsException e){
        	return null;
        }
    }

    /**
     * Devuelve un list de las entidades asociadas a la relación.
     * 
     * @return
     */
    public ArrayList<Entidad> getEntidades(){
    	// Builds a fresh list in connector order, so index i matches connector i and changing the
    	// result does not change the relationship; each target is cast to Entidad.
    	Iterator<ConectorRelacion> conIterator = conectors.iterator();
    	ArrayList<Entidad> entidades = new ArrayList<Entidad>();
    	while (conIterator.hasNext()) {
			ConectorRelacion conectorRelacion = conIterator.next();
			entidades.add((Entidad)conectorRelacion.getTarget());
		}
    	
    	return entidades;
    }    
    
    /**
     * Agrega conectores a la relación dada una lista de entidades.
     * 
     * @param entidades
     */
    public void addEntidades(ArrayList<Entidad> entidades){
    	// Appends one connector per entity in list order without setting any cardinality, unlike
    	// addEntidad.
    	Iterator<Entidad> iterator = entidades.iterator();
    	while (iterator.hasNext()) {
			Entidad entidad = iterator.next();
			ConectorRelacion conector = new ConectorRelacion(this, entidad);
			conectors.add(conector);
		}
    }
    
	@Override
	public void addListRelaciones(ArrayList<Relacion> relaciones) {
		// Adds this relationship to the caller's collecting list.
		relaciones.add(this);
	}	

    /**
     * Devuelve el conector de acuerdo al número de entidad asociada.
     *
     * @param nroConector
     * @return
     */
    public ConectorRelacion getConector(int nroConector) {
        // Returns null past the end, but like removeEntidad it does not guard numbers below 1,
        // which throw.
        if (conectors.size()>=nroConector)
            return conectors.get(nroConector-1);
        else
            return null;
    }

    /**
     * Dado el numero de entidad en la relacion, obtiene la cardinalidad
     * mínima del conector.
     * @param nroEntidad El número de la entidad deseada.
     * @return Retorna la cardinalidad mínima asociada a la entidad.
     */
    public String getCard_min(int nroEntidad) {
        // Null is returned when no connector exists at that number, e.g. getCard_min(3) on a
        // binary relationship.
        ConectorRelacion conectorRelacion = getConector(nroEntidad);
        
        if (conectorRelacion != null){
            return conectorRelacion.getCard_min();
        }else{
            return null;
        }
    }

    /**
     * Dado el numero de entidad en la relacion, obtiene la cardinalidad
     * máxima del conector.
     * @param nroEntidad El número de la entidad deseada.
     * @return Retorna la cardinalidad máxima asociada a la entidad.
     */
    public String getCard_max(int nroEntidad) {
    	// Same lookup and null rule as getCard_min, reading the maximum instead.
    	ConectorRelacion conectorRelacion = getConector(nroEntidad);
        if (conectorRelacion != null){
            return conectorRelacion.getCard_max();
        }else{
            return null;
        }
    }

    /**
     * Devuelve el list de conectores de la relación.
     * 
     * @return
     */
	public List<ConectorRelacion> getConectors() {
		// Returns the live list, so callers that add or remove through it change the relationship
		// directly.
		return conectors;
	}
	
	/**
	 * Devuelve una lista con los conectores de la relación, excepto el
	 * asociado a la entidad dada.
	 * 
	 * @param entidad
	 * @return
	 */
	public List<ConectorRelacion> getConectors(Entidad entidad) {
		// Shallow copy, then removal of the entity's connector; if the entity is not connected,
		// remove(null) removes nothing and the full copy comes back. Example: connectors to A, B,
		// C with entidad B give [A, C].
		ArrayList<ConectorRelacion> cr = (ArrayList<ConectorRelacion>) ((ArrayList<ConectorRelacion>) conectors).clone();
		cr.remove(getConectorRelacion(entidad));
		return cr;
	}
	
	public void setConectors(List<ConectorRelacion> conectors) {
		// The list is stored as given, so later changes the caller makes to it are seen here.
		this.conectors = conectors;
	}
	
	/**
	 * Si es clave recorre las entidades y actualiza los identificadores con clave.	
	 *
	 * @param conectorRelacion
	 */
	public void changeLayoutPuntoMedio(ConectorRelacion conectorRelacion){
		
		// Only a key connector makes every connected entity refresh its identifier layout; other
		// connectors return without work.
		if(conectorRelacion.isClave()){
			Iterator<Entidad> enti = getEntidades().iterator();
			while(enti.hasNext()){
				Entidad entidad = enti.next();
				entidad.changeLayoutIdentificador();
			}
		}
		else{
			return;
		}
	}

	/**
	 * Devuelve verdadero si el conector forma parte de un identificador de alguna
	 * de las entidades de la relación, false en otro caso.
	 * 
	 * @param conectorRelacion
	 * @return
	 */
	public boolean isParteDeOtroIdentificador(ConectorRelacion conectorRelacion) {
		
		// Asks each connected entity in turn and stops at the first one whose identifiers use the
		// given connector.
		Iterator<ConectorRelacion> conIterator = conectors.iterator();
		while (conIterator.hasNext()) {
			ConectorRelacion cr = conIterator.next();
			if(((Entidad)cr.getTarget()).isParteDeIdentificador(conectorRelacion)){
				return true;
			}
		}
		return false;
	}	
	
	/**
	 * Al remover la relación, este método también remueve los conectores de los
	 * identificadores de las entidades de los que forman parte.
	 */
	@Override
	protected void removeMasPropiedades() {
				
		// Every connector is checked against every connected entity, so an entity loses
		// identifiers built on any connector of this relationship, not only its own; a ternary
		// relationship makes 3 x 3 = 9 checks.
		Iterator<ConectorRelacion> conec = conectors.iterator();
		while (conec.hasNext()) {
			ConectorRelacion cr = conec.next();
			
			Iterator<Entidad> iterator = getEntidades().iterator();
			while (iterator.hasNext()) {
				Entidad entidad = iterator.next();
				if(entidad.isParteDeIdentificador(cr)){
					entidad.removeIdentificador(cr);
				}
			}
		}
	}

	/**
	 * Devuelve true si la relacion es binaria, false en otro caso.
	 * 
	 * @return
	 */
	public boolean isBinaria() {
		
		// Counts entities through getEntidades, which has one entry per connector, so this agrees
		// with a connector count of 2.
		if(getEntidades().size() == 2){
			return true;
		}
		return false;
	}
	
	/**
	 * Analiza si una relación esta relacionada con identificador.
	 * 
	 * @param entidad
	 * @return
	 */
	public boolean isRelacionConIdentificador(Entidad entidad){
		
		// For a binary relationship the remaining list holds just the other entity's connector. If
		// the list is empty, get(0) throws IndexOutOfBoundsException.
		List<ConectorRelacion> c = getConectors(entidad);
		
		// Only the first remaining connector is tested; for a ternary relationship the third is
		// never looked at.
		return isParteDeOtroIdentificador(c.get(0));
	}
	
	/*
	 * Métodos implementados
	 */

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
	 * delete() runs before the relationship is taken out of the diagram singleton, so removal work
	 * in delete still sees it as a child.
	 */
	@Override
	public void elimino() {
		
		delete();
		Diagrama.getInstance().removeChild(this);
	}

	@Override
	public boolean isRelacion() {
		
		return true;
	}

	@Override
	public boolean esTernaria() {
		// Counts connectors directly; exactly three means ternary.
		int longitud = getConectors().size();
		if (longitud == 3){
			return true;
		}
		return false;
	}

	@Override
	public void procesaIdExternos() {

		Iterator<ConectorRelacion> conectores = getConectors().iterator();
		while (conectores.hasNext()) {
			ConectorRelacion relacion = (ConectorRelacion) conectores.next();
		}
		
	}

	/**
	 * Exactly two connectors take the binary path with the option; any other count goes to
	 * armarTablaTernaria, which ignores opc and reads connectors 0 to 2, so it needs three.
	 */
	public void armarTabla(int opc) {
		if (getConectors().size() == 2 ) {
			armarTablaBinaria(opc);
		}else{
			armarTablaTernaria();
		}
		
	}
	
	/**
	 * Suffix 0 and 1 name connector indexes 0 and 1; each of these four getters throws if that
	 * connector does not exist.
	 */
	public String getCard_max0(){
		return getConectors().get(0).getCard_max();
	} 
	
	public String getCard_max1(){
		return getConectors().get(1).getCard_max();
	} 
	
	public String getCard_min0(){
		return getConectors().get(0).getCard_min();
	} 
	
	public String getCard_min1(){
		return getConectors().get(1).getCard_min();
	}
	
	/**
	 * Names ending in 1 refer to connector 0 and names ending in 2 to connector 1. Option 1 and
	 * option 2 choose the handler; any other value builds nothing, and hacerTablaOpcion3 is not
	 * reached from here.
	 */
	public void armarTablaBinaria(int opc){
		Entidad entidad1 = (Entidad) getConectors().get(0).getTarget();
		Entidad entidad2 = (Entidad) getConectors().get(1).getTarget();
		String card_max1 = getCard_max0();
		String card_max2 = getCard_max1();
		String card_min1 = getCard_min0();
		String card_min2 = getCard_min1();
		
		if(opc == 1){
			hacerTablaOpcion1(entidad1, entidad2, card_max1, card_max2, card_min1, card_min2);
		} else {
			if (opc == 2){
				hacerTablaOpcion2(entidad1, entidad2, card_max1, card_max2, card_min1, card_min2);
			} 
		}
	}
	
	/**
	 * Llama a los métodos correspondientes segun las cardinalidades de la relacion
	 * de las entidades.
	 * @param entidad1
	 * @param entidad2
	 * @param card_max1
	 * @param card_max2
	 * @param card_min1
	 * @param card_min2
	 */
	public void hacerTablaOpcion1(Entidad entidad1, Entidad entidad2,
			String card_max1, String card_max2, String card_min1, String card_min2){
		
		// unoUnoAunoUno runs first and acts only on (1,1) a (1,1), so that case gets its merged
		// table before the branch below.
		unoUnoAunoUno(entidad1, entidad2, card_max1,card_max2, card_min1, card_min2);
			
		if (entidad1.getNombre() == entidad2.getNombre()){
			armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
		} else{
			// Both handlers always run in this branch; their matching conditions do not overlap,
			// so each cardinality pair is handled by at most one of them.
			variosN(entidad1, entidad2, card_max1,card_max2, card_min1, card_min2);
			unoUnoAunoN(entidad1, entidad2, card_max1,card_max2, card_min1, card_min2);
		}
	}
	
	
	/**
	 * Note the parameter order here and in most helpers is max1, max2, min1, min2, while
	 * armarTablaNaN and the armarTablapaso methods take min1, max1, min2, max2.
	 */
	public void hacerTablaOpcion2(Entidad entidad1, Entidad entidad2,
			String card_max1, String card_max2, String card_min1, String card_min2) {

		unoUnoAunoUno(entidad1, entidad2, card_max1, card_max2, card_min1,
				card_min2);

		if (entidad1.getNombre() == entidad2.getNombre()) {
			armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
		} else {
			// Both maxima "n" show the explanation first and then build the many-to-many table;
			// unoUnoAunoNopc2 still runs afterwards, but every one of its conditions needs a
			// maximum of "1", so nothing more is built for this case.
			if (card_max1.compareTo("n") == 0 && card_max2.compareTo("n") == 0) {
				
				String card = "";
				card = card + "(" + card_min1;
				card = card + "," + card_max1;
				card = card + ") a (" + card_min2;
				card = card + "," + card_max1;
				card = card + ")";
				
				String text = "Transformación de la relación " + getNombre() + " " + card 
						+ ":\n\nSe crea una tabla nueva llamada " + getNombre() + " que tiene un identificador, "
						+ "la combinación de atributos que constituyen las claves primarias de las entidades "
						+ entidad1.getNombre() + " y " + entidad2.getNombre() + 
						", y los atributos de la relación."; 
				
				// The message dialog is modal and uses the shell of the current graphical editor,
				// so the table below is only built after the user closes it.
				MessageDialog.openInformation(AdministradorEditors.getInstance().
						getGraphicalEditor().getSite().getShell(),
						"Pasaje físico paso a paso:", text);
				
				armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
			}

			unoUnoAunoNopc2(entidad1, entidad2, card_max1, card_max2, card_min1,
					card_min2);

		}

	}
	
	
	/**
	 * Same routing as option 2 but without the message before the many-to-many table, and
	 * finishing with unoUnoAunoNopc3.
	 */
	public void hacerTablaOpcion3(Entidad entidad1, Entidad entidad2,
			String card_max1, String card_max2, String card_min1,
			String card_min2) {
		
		unoUnoAunoUno(entidad1, entidad2, card_max1, card_max2, card_min1,
				card_min2);

		if (entidad1.getNombre() == entidad2.getNombre()) {
			armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
		} else {
			if (card_max1.compareTo("n") == 0 && card_max2.compareTo("n") == 0) {
				armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
			}

			unoUnoAunoNopc3(entidad1, entidad2, card_max1, card_max2, card_min1,
					card_min2);

		}
	}
	
	
	
	/**
	 * Nine independent if blocks, each fixing all four values to a distinct tuple, so at most one
	 * fires. In each foreign-key call the side whose maximum is "n" is passed second as entidadN;
	 * for (1,n) a (1,1) the entities and their cardinalities are swapped.
	 */
	public void unoUnoAunoN(Entidad entidad1, Entidad entidad2, 
			String card_max1, String card_max2, String card_min1, String card_min2) {
		
		if (card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("n") == 0) {
				armarTablapasoIddeN(entidad1, entidad2, card_min1, card_max1, card_min2, card_max2);
		}
		if (card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("n") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("1") == 0) {
				armarTablapasoIddeN(entidad2, entidad1, card_min2, card_max2, card_min1, card_max1);
		}
		if (card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("n") == 0) {
				armarTablapasoIddeN(entidad1, entidad2, card_min1, card_max1, card_min2, card_max2);
		}
		if (card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("n") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("1") == 0) {
				armarTablapasoIddeN(entidad2, entidad1, card_min2, card_max2, card_min1, card_max1);
		}
		if (card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("n") == 0) {
				armarTablapasoIddeN(entidad1, entidad2, card_min1, card_max1, card_min2, card_max2);
		}
		if (card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("n") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("1") == 0) {
				armarTablapasoIddeN(entidad2, entidad1, card_min2, card_max2, card_min1, card_max1);
		}
		if (card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("1") == 0) {
				// The side with (1,1) is passed first, so ceroUnoAunoUno matches its second
				// condition and calls armarTablapasoIdde1(entidad2, entidad1): entidad2's table is
				// keyed by entidad1's identifiers.
				ceroUnoAunoUno(entidad2, entidad1, card_min2, card_max2, card_min1, card_max1);
		}
		if (card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("1") == 0) {
				// Mirror of the previous case: entidad1 has (1,1), so entidad1's table is keyed by
				// entidad2's identifiers.
				ceroUnoAunoUno(entidad1, entidad2, card_min1, card_max1, card_min2, card_max2);
		}
		if (card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("1") == 0) {
				armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
		}
		
	}
	
	
	/**
	 * Together with the both-"n" case and unoUnoAunoUno in hacerTablaOpcion2, the blocks here give
	 * each mix of minimum 0 or 1 and maximum 1 or n exactly one rule. Unlike option 3, each table
	 * here is built before its message is shown.
	 */
	public void unoUnoAunoNopc2(Entidad entidad1, Entidad entidad2, String card_max1, String card_max2, 
			String card_min1, String card_min2) {
		
		// Partial participation on the many side uses armarTablapasoIddeN0, which differs from
		// armarTablapasoIddeN only in the logged text; the (1,1) side is passed first.
		if (card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("n") == 0) {
				//Existe participacion parcial del lado de (0,N), y participacion total de (1,1)
				armarTablapasoIddeN0(entidad1, entidad2);
				String text = "Transformación de la relación " + getNombre() 
					+ " (1,1) a (0,n): "
					+"\n\nExiste participación parcial del lado de muchos. El identificador de "
					+ entidad2.getNombre() + " pasa como Clave foránea a la tabla de "
					+ entidad1.getNombre() + ".";
				MessageDialog.openInformation(AdministradorEditors.getInstance().
						getGraphicalEditor().getSite().getShell(),
						"Pasaje físico paso a paso:", text);
		}
		if (card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("n") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("1") == 0) {
				//Existe participacion parcial del lado de (0,N), y participacion total de (1,1)
				armarTablapasoIddeN0(entidad2, entidad1);
				String text = "Transformación de la relación " + getNombre() 
				+ " (1,1) a (0,n):"
				+"\n\n Existe participación parcial del lado de muchos. El identificador de "
				+ entidad1.getNombre() + " pasa como Clave foránea a la tabla de "
				+ entidad2.getNombre() + ".";
				MessageDialog.openInformation(AdministradorEditors.getInstance().
						getGraphicalEditor().getSite().getShell(),
						"Pasaje físico paso a paso:", text);
		}
		
		// Total participation on both sides: the foreign key goes into the (1,1) side's table
		// through armarTablapasoIddeN.
		if (card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("n") == 0) {
				//participacion total
				armarTablapasoIddeN(entidad1, entidad2, card_min1, card_max1, card_min2, card_max2);
		}
		if (card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("n") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("1") == 0) {
				armarTablapasoIddeN(entidad2, entidad1, card_min2, card_max2, card_min1, card_max1);
		}
		// Same routing as in unoUnoAunoN: the (1,1) entity is passed first so its table is keyed
		// by the (0,1) entity's identifiers.
		if (card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("1") == 0) {
				ceroUnoAunoUno(entidad2, entidad1, card_min2, card_max2, card_min1, card_max1);
				String text = "Transformación de la relación " + getNombre() 
				+ " (0,1) a (1,1): "+ "\n\nCada entidad se transforma en una tabla con clave principal "
						+ "el identificador de la entidad " + entidad1.getNombre() + ".";
				MessageDialog.openInformation(AdministradorEditors.getInstance().
						getGraphicalEditor().getSite().getShell(), 
						"Pasaje físico paso a paso:", text);
		}
		if (card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("1") == 0) {
				ceroUnoAunoUno(entidad1, entidad2, card_min1, card_max1, card_min2, card_max2);
				String text = "Transformación de la relación " + getNombre() 
				+ " (0,1) a (1,1): "+ "\n\nCada entidad se transforma en una tabla con clave principal "
						+ "el identificador de la entidad " + entidad2.getNombre() + ".";
				MessageDialog.openInformation(AdministradorEditors.getInstance().
						getGraphicalEditor().getSite().getShell(),
						"Pasaje físico paso a paso:", text);
		}
		// Both sides optional with maximum 1: a separate relationship table is built, in addition
		// to the two entity tables armarTablaNaN creates.
		if (card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("1") == 0) {
				armarTablaNaN(card_min1, card_max1, card_min2, card_max2);	//armar 3 tablas
				String text = "Transformación de la relación " + getNombre() 
				+ " (0,1) a (0,1): "+ "\nSe deben generar 3 tablas, "
						+ "creando una tabla que involucra a la relación entre " 
						+ entidad1.getNombre() + " y " + entidad2.getNombre() 
							+ ". Esta tabla incluye las CP de las entidades que relaciona.";
				
				
				MessageDialog.openInformation(AdministradorEditors.getInstance().
						getGraphicalEditor().getSite().getShell(),
						"Pasaje físico paso a paso:", text);
		}
		// These four optional combinations are left to the user, who picks a foreign key (option
		// A) or a separate table (option B).
		if (card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("n") == 0 
			||
			card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("n") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("1") == 0
			
			||
			card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("n") == 0
			||
			card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("n") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("1") == 0) {
			
			// El usuario elige cómo armar las tablas para la cardinalidad opcional.
			EleccionPasajeTablas wizard = new EleccionPasajeTablas("", "");
			// The dialog gets a null parent shell.
			WizardConceptualDialog1 dialog = new WizardConceptualDialog1(null, (IWizard) wizard);
			
			// The dialog is created before its title, message and shell size are set, and open()
			// returns Window.OK only when the user confirms; a cancel builds nothing.
			dialog.create();
			dialog.setTitle("Elección de armado de tablas.");
			dialog.setMessage("Armado de tablas de la relación " + this.getNombre().toUpperCase() + " entre "
					+ "\n las entidades " + entidad1.getNombre().toUpperCase() 
					+ " y " + entidad2.getNombre().toUpperCase() 
					+ " de cardinalidad "+"(" + card_min1 + "," + card_max1 
					+ ") a (" + card_min2 + "," + card_max2 + ").");
			dialog.getShell().setSize(570, 360);
			
			if (dialog.open() == Window.OK) {
				
				// In each of the four cases the entity whose maximum is "n" is passed second as
				// entidadN, so the other entity's table receives the foreign key.
				if(wizard.getOpcA()){
					if (card_min1.compareTo("0") == 0 &&
						card_max1.compareTo("1") == 0 &&
						card_min2.compareTo("1") == 0 &&
						card_max2.compareTo("n") == 0)
						armarTablapasoIddeN(entidad1, entidad2, card_min1, card_max1, card_min2, card_max2);
					if (card_min1.compareTo("1") == 0 &&
						card_max1.compareTo("n") == 0 &&
						card_min2.compareTo("0") == 0 &&
						card_max2.compareTo("1") == 0)
						armarTablapasoIddeN(entidad2, entidad1, card_min2, card_max2, card_min1, card_max1);
					if (card_min1.compareTo("0") == 0 &&
						card_max1.compareTo("1") == 0 &&
						card_min2.compareTo("0") == 0 &&
						card_max2.compareTo("n") == 0)
						armarTablapasoIddeN(entidad1, entidad2, card_min1, card_max1, card_min2, card_max2);
					if (card_min1.compareTo("0") == 0 &&
						card_max1.compareTo("n") == 0 &&
						card_min2.compareTo("0") == 0 &&
						card_max2.compareTo("1") == 0)
						armarTablapasoIddeN(entidad2, entidad1, card_min2, card_max2, card_min1, card_max1);
				}
			
				// Option B is tested independently of option A, so if the wizard reports both,
				// both the foreign key and the separate table are built.
				if(wizard.getOpcB()){		
					armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
				}	
			}
		}
	}
	
	
	
	/**
	 * Unlike option 2, every explained case shows its message before the table is built.
	 */
	public void unoUnoAunoNopc3(Entidad entidad1, Entidad entidad2, String card_max1, String card_max2, 
			String card_min1, String card_min2) {
		
		if (card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("n") == 0) {

			// Transformación de (1,1) a (1,n)
			String text = "Transformación de la relación " + getNombre() + " (1,1) a (1,N): " 
					+ " \n\nCada " + entidad1.getNombre() + " puede tener múltiples " + entidad2.getNombre()
					+  ", sin embargo, cada " + entidad2.getNombre() + " tiene hasta " + card_max1 + " " + entidad2.getNombre() 
					+  ". Entonces se puede incorporar a " 
					+ entidad2.getNombre() + " como un atributo más de " + entidad1.getNombre() 
					+ ", estableciendo de este modo el vínculo sin necesidad de generar otra tabla. Este atributo "
							+ "queda como Clave "+ "foránea en " + entidad1.getNombre() +  ".";
			
			
			MessageDialog.openInformation(AdministradorEditors.getInstance().
					getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);
			
			// Same call as in unoUnoAunoN for (1,1) a (1,n): entidad2 is the many side passed as
			// entidadN.
			armarTablapasoIddeN(entidad1, entidad2, card_min1, card_max1, card_min2, card_max2);
		}
		if (card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("n") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("1") == 0) {

			// Transformación de (1,n) a (1,1)
			String text = "Transformación de la relación " + getNombre() + " (1,N) a (1,1): " 
					+ "\n\nCada " + entidad1.getNombre() + " puede tener múltiples " + entidad2.getNombre()
					+  ", sin embargo, cada " + entidad2.getNombre() + " tiene hasta " + card_max1 + " " + entidad2.getNombre() 
					+  ". Entonces se incorpora a " 
					+ entidad2.getNombre() + " como un atributo más de " + entidad1.getNombre() 
					+ ", estableciendo de este modo el vínculo sin necesidad de generar otra tabla. Este atributo "
							+ "queda como Clave "+ "foránea en " + entidad1.getNombre() +  ".";
			
			
			MessageDialog.openInformation(AdministradorEditors.getInstance().
					getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);
			
			// The many side is entidad1 here, so the entities and their cardinalities are swapped
			// before the call.
			armarTablapasoIddeN(entidad2, entidad1, card_min2, card_max2, card_min1, card_max1);
			
		}
		
		
		if (card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("n") == 0) {
		
			// Transformación de (1,1) a (0,n)
			String text = "Transformación de la relación " + getNombre() + " (1,1) a (0,N): " 
					+ "\n\nCada " + entidad1.getNombre() + " puede tener múltiples " + entidad2.getNombre()
					+  ", sin embargo, cada " + entidad2.getNombre() + " tiene hasta " + card_max1 + " " + entidad2.getNombre() 
					+  ". Entonces se incorpora a " 
					+ entidad2.getNombre() + " como un atributo más de " + entidad1.getNombre() 
					+ ", estableciendo de este modo el vínculo sin necesidad de generar otra tabla. Este atributo "
							+ "queda como Clave "+ "foránea en " + entidad1.getNombre() +  ".";
			
			
			MessageDialog.openInformation(AdministradorEditors.getInstance().
					getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);
			
			armarTablapasoIddeN(entidad1, entidad2, card_min1, card_max1, card_min2, card_max2);
		}
		
		
		if (card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("n") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("1") == 0) {
			
			// Transformación de (0,n) a (1,1)
			String text = "Transformación de la relación " + getNombre() + " (1,1) a (0,N): " 
					+ "\n\nCada " + entidad1.getNombre() + " puede tener múltiples " + entidad2.getNombre()
					+  ", sin embargo, cada " + entidad2.getNombre() + " tiene hasta " + card_max1 + " " + entidad2.getNombre() 
					+  ". Entonces se incorpora a " 
					+ entidad2.getNombre() + " como un atributo más de " + entidad1.getNombre() 
					+ ", estableciendo de este modo el vínculo sin necesidad de generar otra tabla. Este atributo "
							+ "queda como Clave "+ "foránea en " + entidad1.getNombre() +  ".";
			
			
			MessageDialog.openInformation(AdministradorEditors.getInstance().
					getGraphicalEditor().getSite().getShell(),
					"Pasaje físico paso a paso:", text);
			
			armarTablapasoIddeN(entidad2, entidad1, card_min2, card_max2, card_min1, card_max1);
			
		}
		
		
		if (card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("1") == 0) {
			
			// Transformación de (0,1) a (1,1)
			String text = "Transformación de la relación " + getNombre() + " (0,1) a (1,1): " 
					+ "\n\nCada entidad se transforma en una tabla con clave principal "
					+ "el identificador de la entidad " + entidad1.getNombre()+".  ";
			
			
			MessageDialog.openInformation(AdministradorEditors.getInstance().
					getGraphicalEditor().getSite().getShell(), "Pasaje físico paso a paso:", text);					
			// The (1,1) entity is passed first, so ceroUnoAunoUno keys its table with the (0,1)
			// entity's identifiers.
			ceroUnoAunoUno(entidad2, entidad1, card_min2, card_max2, card_min1, card_max1);
			
		}
		if (card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("1") == 0) {
			
			// Transformación de (1,1) a (0,1)
			String text = "Transformación de la relación " + getNombre() + " (0,1) a (1,1): " 
					+ "\n\nCada entidad se transforma en una tabla con clave principal "
					+ "el identificador de la entidad " + entidad2.getNombre()+".  ";
			
			
			MessageDialog.openInformation(AdministradorEditors.getInstance().
					getGraphicalEditor().getSite().getShell(), "Pasaje físico paso a paso:", text);					
			ceroUnoAunoUno(entidad1, entidad2, card_min1, card_max1, card_min2, card_max2);
			
		}
		
		
		// Five optional combinations fall back to the separate relationship table, with no user
		// choice as in option 2.
		if (card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("n") == 0 
				||
			card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("n") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("1") == 0
			||
			card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("1") == 0
			||
			card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("n") == 0
			||
			card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("n") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("1") == 0) {
			
			//Transformacion generica: una tabla por cada entidad y una tabla
			//con los atributos de la relación y las claves de las entidades.
			armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
		}
		
		
		// (0,1) a (0,1) also matched the group above; armarTablaNaN saves its table only when no
		// table of the relationship's name is registered, so this second call does not save a
		// second copy.
		if (card_min1.compareTo("0") == 0 &&
			card_max1.compareTo("1") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("1") == 0) {
			armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
		}

	}
	
	
	/**
	 * Only the (1,1) a (1,1) tuple builds anything: the two entities merge into one table.
	 */
	public void unoUnoAunoUno(Entidad entidad1, Entidad entidad2, String card_max1, String card_max2, 
			String card_min1, String card_min2) {
		
		if (card_min1.compareTo("1") == 0 && card_max1.compareTo("1") == 0
				&& card_min2.compareTo("1") == 0 && card_max2.compareTo("1") == 0) {
			armarTablaNueva1a1();
			
		}
	}

	
	
	/**
	 * Handles (1,1) a (0,n) in either order, always passing the (1,1) side first and the many side
	 * as entidadN.
	 */
	public void unoUnoACeroN(Entidad entidad1, Entidad entidad2, String card_max1, String card_max2, 
			String card_min1, String card_min2) {
		
		if (card_min1.compareTo("1") == 0
				&& card_max1.compareTo("1") == 0
				&& card_min2.compareTo("0") == 0
				&& card_max2.compareTo("n") == 0) {
			armarTablapasoIddeN0(entidad1, entidad2);
		}
		if (card_min1.compareTo("0") == 0
				&& card_max1.compareTo("n") == 0
				&& card_min2.compareTo("1") == 0
				&& card_max2.compareTo("1") == 0) {
			armarTablapasoIddeN0(entidad2, entidad1);
		}
	}
	
	
	/**
	 * Handles (0,1) a (0,n) in either order, plus a separate table for any pair whose maxima are
	 * both "n" or include a value other than "n", "1" or "0".
	 */
	public void variosN(Entidad entidad1, Entidad entidad2, String card_max1, String card_max2, 
			String card_min1, String card_min2) {
		
		//		(0,1)	    (0,n)		

		if (card_min1.compareTo("0") == 0
				&& card_max1.compareTo("1") == 0
				&& card_min2.compareTo("0") == 0
				&& card_max2.compareTo("n") == 0
				
				
				||
				
				card_min1.compareTo("0") == 0
				&& card_max1.compareTo("n") == 0
				&& card_min2.compareTo("0") == 0
					&& card_max2.compareTo("1") == 0
				
				) {

			// (0,1) a (0,n) in either order passes the side with maximum 1 first.
			if (card_max1.compareTo("1") == 0) {
				armarTabla01a0n(entidad1, entidad2);
			} else {
				armarTabla01a0n(entidad2, entidad1);
			}

		}
		// Example: maxima "1" and "5" make this true through "5", so a separate relationship table
		// is built; (0,1) a (0,n) fails it, because both maxima are valid and not both "n".
		if ((card_max1.compareTo("n") != 0 && card_max1.compareTo("1") != 0 && card_max1
				.compareTo("0") != 0)
				|| (card_max2.compareTo("n") != 0 && card_max2.compareTo("1") != 0 && card_max2
						.compareTo("0") != 0)
				||

						card_max1.compareTo("n") == 0
						&& card_max2.compareTo("n") == 0 //maximos de N N
				) {
			String card = "";
			card = card + "(" + card_min1;
			card = card + "," + card_max1;
			card = card + ") a (" + card_min2;
			card = card + "," + card_max1;
			card = card + ")";

			armarTablaNaN(card_min1, card_max1, card_min2, card_max2);
		}

	}
	
	
	/**
	 * Handles (1,n) a (0,1) in either order; the (0,1) side is always passed first, since
	 * armarTablaunoNaCeroUno takes the key from its first entity.
	 */
	public void unoNaCeroUno(Entidad entidad1, Entidad entidad2, String card_max1, String card_max2, 
			String card_min1, String card_min2) {
		
		if (card_min1.compareTo("1") == 0 &&
			card_max1.compareTo("n") == 0 &&
			card_min2.compareTo("0") == 0 &&
			card_max2.compareTo("1") == 0) {
				//una tabla involucrada en el pasaje es la entidad con cardinalidad maxima N, 
				//y debo agregar el identificador de la entidad con max 1 en la tabla resultante
			armarTablaunoNaCeroUno(entidad2, entidad1, card_min2, card_max2, card_min1, card_max1);
		}
		if (card_min1.compareTo("0") == 0 && card_max1.compareTo("1") == 0
				&&
			card_min2.compareTo("1") == 0 &&
			card_max2.compareTo("n") == 0) {	//combinaciones de (0,1) con (1,n)
				armarTablaunoNaCeroUno(entidad1, entidad2, card_min1, card_max1, card_min2, card_max2);
		}
		
	}
	
	/**
	 * Parameter order here is min1, max1, min2, max2. Both branches make the same call, so only
	 * the argument order decides the result: entidad1's table is keyed by entidad2's identifiers.
	 */
	public void ceroUnoAunoUno(Entidad entidad1, Entidad entidad2, String card_min1, String card_max1, 
			String card_min2, String card_max2) {
		
		if (card_min1.compareTo("0") == 0 &&
				card_max1.compareTo("1") == 0 &&
				card_min2.compareTo("1") == 0 &&
				card_max2.compareTo("1") == 0) {			
					armarTablapasoIdde1(entidad1, entidad2);
		}
		if (card_min1.compareTo("1") == 0 &&
				card_max1.compareTo("1") == 0 &&
				card_min2.compareTo("0") == 0 &&
				card_max2.compareTo("1") == 0) {
			armarTablapasoIdde1(entidad1, entidad2);
		}
	}
	
	
	public void armarTablaTernaria(){
		
		//Arma la tabla correspondiente a la relación ternaria.
		//Por cada una de las entidades, obtiene la clave primaria, y la copia analogamente.
		//Copia también los atributos de la relación.
		ArrayList<String> listaNombres = new ArrayList<String>();
		ArrayList<String> listaIds = new ArrayList<String>();
		ArrayList<String> listaCampos = new ArrayList<String>();		
		// Tables are stored in the shared TablasFisicoDibujar singleton, which also answers
		// whether a name is already taken.
		TablasFisicoDibujar tab = TablasFisicoDibujar.getInstance();
		
		Entidad entidad1 = (Entidad) getConectors().get(0).getTarget();
		Entidad entidad2 = (Entidad) getConectors().get(1).getTarget();		
		Entidad entidad3 = (Entidad) getConectors().get(2).getTarget();
		
		// listaNombres is shared across the three entities, so an identifier name already taken is
		// skipped; two entities both keyed by "codigo" contribute a single "codigo" to the key.
		tomoIds(entidad1, listaNombres, listaIds);
		//Si no tiene identificadores se usa un identificador generado con el nombre de la entidad
		if(listaIds.isEmpty()){
			String id = "id_" + entidad1.getNombre();
			listaIds.add(id);
		}
		
		// tomoIds adds its generated id only when the whole list is still empty, so for the second
		// and third entities the size is compared instead. Example: E1 keyed by "dni", E2 with no
		// identifiers, E3 keyed by "cod" gives [dni, id_E2, cod].
		int tam = listaIds.size();
		tomoIds(entidad2, listaNombres, listaIds);
		if(listaIds.size() == tam)
		{
			String id = "id_" + entidad2.getNombre();
			listaIds.add(id);
		}
		tam = listaIds.size();
		tomoIds(entidad3, listaNombres, listaIds);
		if(listaIds.size() == tam)
		{
			 String id = "id_" + entidad3.getNombre();
			 listaIds.add(id);
		}
		metoCampoEnTablaDeRelacion(listaNombres, listaCampos);
		String text = "Transformación de la relación ternaria " + getNombre()+": <br/>"+
		"Se construye una nueva tabla correspondiente a la relación y se toma como identificador, "+
		"los identificadores de las tres entidades. <br/><br/>";
		
		//Solamente guardo la tabla si todavia no existe. En este modelo NO SE PUEDEN REPETIR NOMBRES
		//de tablas, por lo que si la tabla ya existe no la vuelvo a crear.
		if (!tab.existeNombreTabla(getNombre()))
			tab.guardoTabla(getNombre(), listaIds, listaCampos, text);
	}
	
	
	public void armarTablaTernaria1(ArrayList<String> lista){ 
		
		//Reúne los identificadores de las entidades y los atributos de la relación ternaria,
		//sin guardar la tabla.
		ArrayList<String> listaNombres = new ArrayList<String>();
		ArrayList<String> listaIds = new ArrayList<String>();
		ArrayList<String> listaCampos = new ArrayList<String>();		
		
		// The relationship name is the only thing passed back to the caller; the three lists below
		// are local to this method.
		lista.add(getNombre());
		
		Entidad entidad1 = (Entidad) getConectors().get(0).getTarget();
		Entidad entidad2 = (Entidad) getConectors().get(1).getTarget();
	
		Entidad entidad3 = (Entidad) getConectors().get(2).getTarget();
		
		tomoIds(entidad1, listaNombres, listaIds);
		
		// The second entity's identifiers go into listaCampos, not listaIds.
		tomoIds(entidad2, listaNombres, listaCampos);
		tomoIds(entidad3, listaNombres, listaIds);
			
		//Si no tiene identificadores se usan identificadores generados con los nombres de las entidades
		if(listaIds.isEmpty())
		{
			String id = "id_" + entidad1.getNombre();
			listaIds.add(id);
			id = "id_" + entidad3.getNombre();
			listaIds.add(id);
		}
		
		
		metoCampoEnTablaDeRelacion(listaNombres, listaCampos);
	
	}
	
	public void armarTablarecursiva(ArrayList<String> lista){
	}
	
	/**
	 * Arma la tabla de entidad1 tomando como identificador el de entidad2.
	 * Solo se utiliza para (0,1) a (1,1).
	 * @param entidad1
	 * @param entidad2
	 */
	public void armarTablapasoIdde1(Entidad entidad1, Entidad entidad2) {
		// The table of entidad2 is built first, then a table named after entidad1 whose key is
		// entidad2's identifiers and whose fields are entidad1's own identifiers followed by what
		// entidad1.tomoAtributos adds. Example: entidad2 keyed by "dni" and entidad1 keyed by
		// "nro" give key [dni] and fields beginning with nro.
		TablasFisicoDibujar tab = TablasFisicoDibujar.getInstance();
		ArrayList<String> listaNombres = new ArrayList<String>();
		ArrayList<String> listaIds = new ArrayList<String>();
		ArrayList<String> listaCampos = new ArrayList<String>();
		
		entidad2.armarTabla(getNombre());
		
		tomoIds(entidad2, listaNombres, listaIds);
		
		//Si no tiene identificadores se usa un identificador generado con el nombre de la entidad
		if(listaIds.isEmpty())
		{
			String id = "id_" + entidad2.getNombre();
			listaIds.add(id);
		}
		
		armarTablapasoIdde1TomoIds(entidad1, listaNombres, listaCampos);
		entidad1.tomoAtributos(listaNombres, listaCampos);

		String text = "Transformación de la relación " + getNombre() + " (0,1) a (1,1): "+
		"<br/>Cada entidad se transforma en una tabla con clave principal el "
		+ "identificador de la entidad " + entidad2.getNombre() + ".<br/><br/>";
		
		// A new table is saved when entidad1's name is free; otherwise the existing table of that
		// name has its key list replaced.
		if (!tab.existeNombreTabla(entidad1.getNombre())){
			tab.guardoTabla(entidad1.getNombre(), listaIds, listaCampos, text);
		}
		else{
			tab.reemplazoTabla01a11(entidad1.getNombre(), listaIds);
		}
	}
	
	/**
	 * Agrega a la lista los identificadores de la entidad, o el nombre del
	 * atributo polivalente del que nació la entidad.
	 * @param ent
	 * @param listaNombres
	 * @param listaIds
	 */
	public void armarTablapasoIdde1TomoIds(Entidad ent, ArrayList<String> listaNombres, ArrayList<String> listaIds){
		
		// A null and an empty getNacioDeAtrPoli are treated alike. Unlike tomoIds, no generated
		// "id_" name is added when nothing is found.
		Boolean ok = false;
		
		if(ent.getNacioDeAtrPoli() == null)	{	ok = true; }
		else { if(ent.getNacioDeAtrPoli().isEmpty())	{ ok = true; }	}
		
		// Simple identifiers contribute their own name; composite ones contribute each attribute
		// name, all through metoIdEnTabla, which skips names already in listaNombres.
		if(ok){
			Iterator<Identificador> ids = ent.getIdentificadores().iterator();
			while(ids.hasNext()){
				Identificador id = ids.next();
				if(id.isIdentificadorCompuesto()){
					Iterator<ConectorAtributo> atributos = 
							id.getAtributos().iterator();
					while(atributos.hasNext()){
						ConectorAtributo atr = atributos.next();
						metoIdEnTabla(ent, listaNombres,  atr, listaIds);
					}
				} else {	
					metoIdEnTabla(ent, listaNombres,  id, listaIds);
				}
			}		
		} else {		
			metoIdNombreEnTabla(ent, listaNombres,  ent.getNacioDeAtrPoli(), listaIds);	
		}
	}
	
	/* Pasaje físico con el identificador de entidadN como clave foránea en entidad1
	 * entidad1: conserva su clave primaria
	 * entidadN: conserva su clave primaria
	 */ 
	public void armarTablapasoIddeN(Entidad entidad1, Entidad entidadN, 
			String min1, String max1, String min2, String max2){

		// Cardinality label in the same "(min,max) a (min,max)" form used by the other builders,
		// e.g. "(1,1) a (1,n)".
		String cardinalidad = "(" + min1 + "," + max1 + ") a (" + min2 + "," + max2 + ")";

		FileOutHtml logh = FileOutHtml.getInstance();
		
		// entidadN's table is built before entidad1's table, which receives entidadN's identifier
		// as a foreign key through armarTablaConIddeN.
		entidadN.armarTabla(getNombre());
		
		String text = "Transformación de la relación " + getNombre() + " " + cardinalidad + ":<br/>" 
				+ "Cada " + entidad1.getNombre() + " puede tener múltiples " + entidadN.getNombre()
				+ ", sin embargo,cada " + entidadN.getNombre() + " tiene hasta " + max1 + " "+ entidadN.getNombre() 
				+  ". Entonces se puede incorporar a " 
				+ entidadN.getNombre() + " como un atributo más del " + entidad1.getNombre() 
				+ ", estableciendo de este modo el vínculo sin necesidad de generar otra tabla. Este atributo "
						+ "queda como Clave "+ "foránea en " + entidad1.getNombre() +  ".<br/><br/>";
		entidad1.armarTablaConIddeN(entidadN, text, this.getNombre());
	}
	
	/* Pasaje físico de (1,1) a (0,n)
	 * entidad1: conserva su clave primaria
	 * entidadN: conserva su clave primaria
	 */ 
	public void armarTablapasoIddeN0(Entidad entidad1, Entidad entidadN){
		// Same steps as armarTablapasoIddeN; only the explanation text differs.
		entidadN.armarTabla(getNombre());

		String text = "Transformación de la relación " + getNombre() 
				+ " (1,1) a (0,n): Existe participación parcial del lado de muchos. El "
				+ "identificador de " + entidadN.getNombre() + " pasa como Clave foránea (atributo o grupo de atributos "
				+ "que en otra tabla son Clave Primarias) a la tabla de " + entidad1.getNombre() + ".";
		
		entidad1.armarTablaConIddeN(entidadN, text, this.getNombre());
		
	}

	
	/* Pasaje físico de (0,1) a (0,n)
	 * entidad1: conserva su clave primaria
	 * entidadN: conserva su clave primaria
	 */ 
	public void armarTabla01a0n(Entidad entidad1, Entidad entidadN){
		// Same steps as armarTablapasoIddeN, with text for partial participation on both sides.
		entidadN.armarTabla(getNombre());
		
		String text = "Transformación de la relación " + getNombre() 
				+ " (0,1) a (0,n): Existe participación parcial de ambos lados. El "
				+ "identificador de " + entidadN.getNombre() + " pasa como Clave foránea a la tabla de " 
				+ entidad1.getNombre() + ".<br/><br/>";
		
		entidad1.armarTablaConIddeN(entidadN, text, this.getNombre());
	}
	
	public ArrayList<String> juntoIds(Entidad ent){
		// Flattens identifier names: a simple identifier gives its name and a composite one gives
		// each attribute name. Example: "dni" plus composite (serie, numero) gives [dni, serie,
		// numero].
		ArrayList<String> lista = new ArrayList<String>();
		Iterator<Identificador> identificadoresEnt = 
				ent.getIdentificadores().iterator();
		while(identificadoresEnt.hasNext()){
			Identificador id = identificadoresEnt.next();
			if(id.isIdentificadorCompuesto()){
				Iterator<ConectorAtributo> atributos = 
						id.getAtributos().iterator();
				while(atributos.hasNext()){
					ConectorAtributo atr = atributos.next();
					lista.add(atr.getNombre());
				}
			} else {
				lista.add(id.getNombre());
			}
		}

		return lista;
	}
	
	public boolean teniaIdExterno(Entidad ent1, Entidad ent2){
		
		// ok is overwritten on every name visited, so the result is the check of the last name:
		// true when it is not among ent2's identifier names, false when it is, and false when ent1
		// has no identifiers. Example: ent2 [dni] and ent1 [dni, cod] give true.
		boolean ok = false;

		ArrayList<String> listaNombres = juntoIds(ent2);
		Iterator<Identificador> identificadoresEnt = 
				ent1.getIdentificadores().iterator();
		while(identificadoresEnt.hasNext()){
			Identificador id = identificadoresEnt.next();
			if(id.isIdentificadorCompuesto()){
				Iterator<ConectorAtributo> atributos = 
						id.getAtributos().iterator();
				while(atributos.hasNext()){
					ConectorAtributo atr = atributos.next();
					ok = comprueboNombre(listaNombres, atr.getNombre());
				}
			} else 
					ok = comprueboNombre(listaNombres, id.getNombre());		
		}
		return ok;
	}
	
	/**
	 * Comprueba el nombre del atributo. Devuelve false si está en la lista,
	 * true en otro caso.
	 * 
	 * @param listaNombres
	 * @param nombre
	 * @return
	 */
	public boolean comprueboNombre(ArrayList<String> listaNombres, String nombre) {
		
			// Inverted sense: true means the name is not yet used. contains relies on
			// String.equals, so the match is case-sensitive.
			if(listaNombres.contains(nombre)){
				return false;
			}
		return true;
	}

	/**
	 * Merges both entities into one table named after entidad1: key from entidad1's identifiers,
	 * fields from entidad2's identifiers, then both entities' attributes and the relationship's
	 * attributes.
	 */
	public void armarTablaNueva1a1() {

		ArrayList<String> listaNombres = new ArrayList<String>();
		ArrayList<String> listaIds = new ArrayList<String>();
		ArrayList<String> listaCampos = new ArrayList<String>();
		
		TablasFisicoDibujar tab = TablasFisicoDibujar.getInstance();
		
		Entidad entidad1 = getEntidad0();
		Entidad entidad2 = getEntidad1();
		
		
		String nombre = entidad2.getNombre();		
		ArrayList<String> listaNombres2 = new ArrayList<String>();
		ArrayList<String> listaIds2 = new ArrayList<String>();
		ArrayList<String> listaCampos2 = new ArrayList<String>();
		
		// entidad1 is read first, so on a name clash its identifier wins: if both have "codigo",
		// the key holds codigo and entidad2's codigo is skipped.
		tomoIds(entidad1, listaNombres, listaIds);
		//Si no tiene identificadores se usa un identificador generado con el nombre de la entidad
		if(listaIds.isEmpty())
		{
			String id = "id_" + entidad1.getNombre();
			listaIds.add(id);
		}
		
		tomoIds(entidad2, listaNombres, listaCampos);			
		
		entidad1.tomoAtributos(listaNombres, listaCampos);
		entidad2.tomoAtributos(listaNombres, listaCampos);
		
		metoCampoEnTablaDeRelacion(listaNombres, listaCampos);
		
		String text = "Transformación de la relación " + getNombre() + " (1,1) a (1,1): "+
		"las dos entidades participan con cardinalidad máxima y mínima igual a uno."+
		"Las entidades " + entidad1.getNombre() +" y "+ entidad2.getNombre() +
		" se transforman en una sola tabla. Se toma el identificador de una de las dos entidades " +
		"como identificador de la tabla.";
		
		//Solamente guardo la tabla si todavia no existe. En este modelo NO SE PUEDEN REPETIR NOMBRES
		//de tablas, por lo que si la tabla ya existe no la vuelvo a crear.
		String nom = entidad1.getNombre();
		// The merged table is saved only if its name is free, but entidad2's name is recorded in
		// TablasFisicoDibujar either way.
		if (!tab.existeNombreTabla(nom))
			tab.guardoTabla(nom, listaIds, listaCampos, text);

		tab.guardoNombreTabla(entidad2.getNombre());
			
	}
	/**
	 * Target of connector 0; this getter and getEntidad1 throw if the relationship has fewer
	 * connectors than the index read.
	 */
	public Entidad getEntidad0() {	//Cuando hablo de una relacion binaria
		return (Entidad) getConectors().get(0).getTarget();
	}
	
	public Entidad getEntidad1()	{
		return (Entidad) getConectors().get(1).getTarget();
	}
	
	/* Agrega a la lista los identificadores de la entidad. Constituye un método
	 * auxiliar para la creación de tablas físicas.
	 */
	public void tomoIds(Entidad ent, ArrayList<String> listaNombres, ArrayList<String> listaIds) {
		
		// null and empty getNacioDeAtrPoli both mean a normal entity; otherwise the entity
		// contributes the stored name of the multivalued attribute it came from.
		Boolean ok = false;
		
		if(ent.getNacioDeAtrPoli() == null)	{	ok = true; }
		else { if(ent.getNacioDeAtrPoli().isEmpty())	{ ok = true; }	}
		
		if(ok){
			Iterator<Identificador> ids = ent.getIdentificadores().iterator();
	
			while(ids.hasNext()){
				Identificador id = ids.next();
				if(id.isIdentificadorCompuesto()){
	
					Iterator<ConectorAtributo> atributos = 
							id.getAtributos().iterator();
					while(atributos.hasNext()){
						ConectorAtributo atr = atributos.next();
						metoIdEnTabla(ent, listaNombres,  atr, listaIds);
					}
				} else {	
					metoIdEnTabla(ent, listaNombres,  id, listaIds);
				}
			}				
		} else {
			
			metoIdNombreEnTabla(ent, listaNombres,  ent.getNacioDeAtrPoli(), listaIds);
		}
		
		//Si no tiene identificadores se usa un identificador generado con el nombre de la entidad
		if(listaIds.isEmpty())
			{
				String id = "id_" + ent.getNombre();
				listaIds.add(id);
			}
				else{
				if(listaIds.contains("id_" + ent.getNombre()))
				{	
					String id = "id_" + ent.getNombre()+"_"+this.getNombre();
					listaIds.add(id);
				}
			}
	}
	
	public void metoIdEnTabla(Entidad ent, ArrayList<String> listaNombres, ConectorAtributo atr, ArrayList<String> listaIds) {
			// New names go to both lists; a repeated name is dropped from both, not renamed.
			if(!listaNombres.contains(atr.getNombre())){
				listaIds.add(atr.getNombre());
				listaNombres.add(atr.getNombre());
			}
	}
	
	/* Agrega el nombre; si ya existe, lo agrega con el nombre de la entidad como sufijo */
	public void metoIdNombreEnTabla(Entidad ent, ArrayList<String> listaNombres, String atr, ArrayList<String> listaIds) {
		// Unlike metoIdEnTabla, a clash is renamed, not dropped: "telefono" already present for
		// entity "Contacto" becomes "telefono_Contacto".
		if(!listaNombres.contains(atr)){
			listaIds.add(atr);
			listaNombres.add(atr);
		}
		else{
			listaIds.add(atr+"_"+ent.getNombre());
			listaNombres.add(atr+"_"+ent.getNombre());
		}
	}
	
	public void metoIdEnTabla(Entidad ent, ArrayList<String> listaNombres, Identificador atr, ArrayList<String> listaIds) {
			// Same rule as the ConectorAtributo overload, keyed by the identifier's name.
			if(!listaNombres.contains(atr.getNombre())){
				listaIds.add(atr.getNombre());
				listaNombres.add(atr.getNombre());
			}
	}
	
	/**
	 * Copies the relationship's attributes that are not identifiers into listaCampos. Names
	 * clashing with listaNombres get the relationship name as suffix, e.g. "fecha" in "Compra"
	 * becomes "fecha_Compra"; listaNombres itself is not updated here.
	 */
	public void metoCampoEnTablaDeRelacion(ArrayList<String> listaNombres, ArrayList<String> listaCampos) {
		// copio los atributos	
		Iterator<ConectorAtributo> atributos = this.getAtributos().iterator();		
		while(atributos.hasNext()){
			ConectorAtributo con = atributos.next();
			if ( 			con.isIdentificadorSimple() == false 
						&&  con.isIdentificadorCompuesto() == false){
				if(!listaNombres.contains(con.getNombre())){
					listaCampos.add(con.getNombre());
				}
				else{
					listaCampos.add(con.getNombre()+"_"+getNombre());
				}				
			}
		}
	}
	
	/**
	 * Like metoCampoEnTablaDeRelacion but for an entity's attributes, and without any clash check
	 * or renaming.
	 */
	public void tomoCampos(Entidad ent, ArrayList<String> listaCampos) {

		Iterator<ConectorAtributo> atributos = ent.getAtributos().iterator();
	
		while(atributos.hasNext()){
			ConectorAtributo con = atributos.next();
			if ( 			con.isIdentificadorSimple() == false 
						&&  con.isIdentificadorCompuesto() == false){
				listaCampos.add(con.getNombre());
			}
		}
	}

	/**
	 * min and max are only used in the explanation text. Both entity tables are built first; the
	 * entities' identifiers become fields of the new table, and its key gets "id_" plus the
	 * relationship name.
	 */
	public void armarTablaNaN(String min1, String max1, String min2, String max2) {
		ArrayList<String> listaNombres = new ArrayList<String>();
		ArrayList<String> listaIds = new ArrayList<String>();
		ArrayList<String> listaCampos = new ArrayList<String>();
		
		TablasFisicoDibujar tab = TablasFisicoDibujar.getInstance();
		
		Entidad entidad1 = getEntidad0();
		Entidad entidad2 = getEntidad1();

		entidad1.armarTabla(getNombre());	//crea las tablas de las entidades
		entidad2.armarTabla(getNombre());
		
		tomoIds(entidad1, listaNombres, listaCampos);
		//Si no tiene identificadores se usa un identificador generado con el nombre de la entidad
		if(listaCampos.isEmpty()){	listaIds.add("id_" + entidad1.getNombre());	}
				
		tomoIds(entidad2, listaNombres, listaCampos);
		// Example: entidad1 keyed by "dni" and entidad2 "Curso" with no identifiers leaves one
		// field after the second tomoIds, so "id_Curso" is added, giving fields [dni, id_Curso].
		if(listaCampos.size()==1){
			listaCampos.add("id_" + entidad2.getNombre());
		}
		
		metoCampoEnTablaDeRelacion(listaNombres, listaCampos);
		
		// Added to the key in every case, e.g. "id_Inscripcion" for a relationship named
		// Inscripcion.
		listaIds.add("id_"+getNombre());
		
		String card = "";
		card = card + "(" + min1;
		card = card + "," + max1;
		card = card + ") a (" + min2;
		card = card + "," + max2;
		card = card + ")";
		
		String text = "Transformación de la relación " + getNombre() + " " + card + ":<br/>" + 
		"Se crea una tabla nueva llamada " + getNombre() 
		+ " que tiene un identificador, la combinación de atributos que constituyen las claves primarias tanto de E1 como de E2, "
		+ "y los atributos de la relación.<br/><br/>";
		
		// Saved only if no table of the relationship's name is registered yet.
		if (!tab.existeNombreTabla(getNombre()))
			
			tab.guardoTabla(getNombre(), listaIds, listaCampos, text);
	}
	
	/**
	 * Both entity tables are built, then a relationship table keyed by entidad1's identifiers,
	 * which callers make the (0,1) side, with entidad2's identifiers and the relationship's
	 * attributes as fields.
	 */
	public void armarTablaunoNaCeroUno(Entidad entidad1,  Entidad entidad2, String min1, 
			String max1, String min2, String max2) {
		
		//(1,n) a (0,1)	o	(0,1) a (1,n): la relacion se convierte en tabla.
		
		ArrayList<String> listaNombres = new ArrayList<String>();
		ArrayList<String> listaIds = new ArrayList<String>();
		ArrayList<String> listaCampos = new ArrayList<String>();
		
		TablasFisicoDibujar tab = TablasFisicoDibujar.getInstance();
		
		entidad1.armarTabla(getNombre());	//crea las tablas de las entidades
		entidad2.armarTabla(getNombre());
		
		tomoIds(entidad1, listaNombres, listaIds);
		//Si no tiene identificadores se usa un identificador generado con el nombre de la entidad
		if(listaIds.isEmpty())
		{
			String id = "id_" + entidad1.getNombre();
			listaIds.add(id);
		}
		
		tomoIds(entidad2, listaNombres, listaCampos);			
		
		metoCampoEnTablaDeRelacion(listaNombres, listaCampos);
		
		String card = "";
		card = card + "(" + min1;
		card = card + "," + max1;
		card = card + ") a (" + min2;
		card = card + "," + max2;
		card = card + ")";
				
		String text = "Transformación de la relación " + getNombre() + " " + card + ":<br/><br/>La relación "
		+ "se convierte en tabla, conformada por el id de la relacion del lado de (0,1) como CP de cada una de "
		+ "las entidades que relaciona. ";

		//Solamente guardo la tabla si todavia no existe. En este modelo NO SE PUEDEN REPETIR NOMBRES
		//de tablas, por lo que si la tabla ya existe no la vuelvo a crear.
		if (!tab.existeNombreTabla(getNombre()))
			tab.guardoTabla(getNombre(), listaIds, listaCampos, text);
	}
	
	/**
	 * Builds one HTML row for this relationship's table in a fixed order: header with its name,
	 * identifiers, fields, closing tag and spacer; the row is printed behind a run of non-breaking
	 * spaces that indent it.
	 */
	public void dibujoTablaLog(ArrayList<String> listaIds, ArrayList<String> listaCampos) {
		// dibujo tabla

		FileOutHtml arch = FileOutHtml.getInstance();
		String tablaLog = "";
		tablaLog = tablaLog + arch.addTablaLog(this.getNombre());// nombre tabla

		tablaLog = tablaLog + dibujoIdsLog(listaIds, arch);		//Identificadores
		tablaLog = tablaLog + dibujoCamposLog(listaCampos, arch);
		tablaLog = tablaLog + arch.cierroTablaLog();		
		//Aqui un espacio (etiqueta final de la tabla)
		tablaLog = tablaLog + arch.addEspacioFLog();
		//Imprimo la tabla
		arch.imprimirLogFisicoTablas(
				"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
				+ "&nbsp;&nbsp;&nbsp;" + tablaLog);

	}
	
	public String dibujoIdsLog(ArrayList<String> listaIds, FileOutHtml arch) {
		String log = "";
		Iterator<String> ids = listaIds.iterator();

		// The first identifier is handled apart, so only later ones get a leading comma; ["dni",
		// "cod"] yields <u>DNI</u> then , <u>COD</u>, each passed through addIdentificadorFisico.
		if (ids.hasNext()) {
			String id = (String) ids.next();
			log = log
					+ arch.addIdentificadorFisico("<u>"
							+ id.toUpperCase() + "</u>");
		}
		while (ids.hasNext()) {
			String id = (String) ids.next();
			log = log
					+ arch.addIdentificadorFisico(", <u>"
							+ id.toUpperCase() + "</u>");
		}
		return log;
	}
	
	/**
	 * Every field gets a leading comma because fields always follow the identifiers; names keep
	 * their case and are not underlined. ["fecha"] gives ", fecha", and an empty list gives "".
	 */
	public String dibujoCamposLog(ArrayList<String> listaCampos, FileOutHtml arch) {
		String log = "";
		Iterator<String> atributos = listaCampos.iterator();
		while (atributos.hasNext()) {
			String atr = (String) atributos.next();
			log += ", " + atr;
		}
		return log;
	}

	/**
	 * Returns the first composite attribute in list order; when there is none, a new
	 * ConectorAtributo with an empty name comes back instead of null.
	 */
	@Override
	public ConectorAtributo dameAtrCompuesto() {
		ConectorAtributo con = new ConectorAtributo("");
		boolean ok = false;
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
		while(atributos.hasNext() && !ok){
			ConectorAtributo atributo = atributos.next();
			if(atributo.isAtributoCompuesto()){
				con = atributo;
				ok = true;
			}
		}
		return con; 
	}
	
	/**
	 * Same search as dameAtrCompuesto for multivalued attributes, with the same empty-name result
	 * when none is found.
	 */
	@Override
	public ConectorAtributo damePolivalente() {
		boolean ok = false;
		ConectorAtributo con = new ConectorAtributo("");
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
		while(atributos.hasNext() && !ok){
			ConectorAtributo atributo = atributos.next();
			if(atributo.isPolivaliente()){
				ok = true;
				con = atributo;
			}
		}
		return con; 
	}
	
	@Override
	public boolean procesaAtributoCompuesto(boolean huboCambio) {
		
		// Iterates a copy, so changes to the attribute list during conversion do not affect the
		// loop. Every composite attribute is converted, not just the first, and the result is true
		// if any was converted, otherwise the value passed in.
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
		FileOutHtml logh = FileOutHtml.getInstance();
		while(atributos.hasNext()){
			
			ConectorAtributo atributo = atributos.next();
			if(atributo.isAtributoCompuesto()){
				ContadorLogico.getInstance().eliminoCompuesto(atributo.getNombre(), atributo.getSource().getNombre());
				
			      /*CONSERVAR ATRIBUTOS*/
			      
			      atributo.convertirAtributoCompuestoDeRelacion();			      
			      logh.espacioC();
			      huboCambio = true;
			      String msj = "<b>Se deshizo la operación de eliminar el atributo compuesto" + atributo.getNombre().toUpperCase() + ".</b>";
			      ControladorDeshacer.getInstance().agregarMsj(msj);
			      String msj1 = "¿Desea deshacer la eliminación del atributo \n compuesto " + atributo.getNombre().toUpperCase() + "?";
			      ControladorDeshacer.getInstance().agregarMsjDeshacer(msj1);
			      // Marks the pending undo as belonging to a relationship, recorded as "R".
			      ControladorDeshacer.getInstance().setEntidadORelacion("R");
				}
		}
		return huboCambio;
	}
	
	@Override
	public ConectorAtributo obtengoAtributoCompuesto(boolean ok) {
		// Unlike dameAtrCompuesto, this returns null when no composite attribute exists.
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator(); 
		boolean encontro = false;
		ConectorAtributo con = null;
		while(atributos.hasNext() && !encontro){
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
	public boolean tieneAtrCompuesto() {
		// Scans the whole list without stopping early; true if any attribute is composite.
		boolean ok = false;
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator(); 
		while(atributos.hasNext()){
			ConectorAtributo atributo = atributos.next();
			if(atributo.isAtributoCompuesto()){
				ok = true;
			}
		}
		return ok;
	}
	
	@Override
	public boolean tienePolivalente() {
		// Same full scan for multivalued attributes.
		boolean ok = false;
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator(); 
		while(atributos.hasNext()){
			ConectorAtributo atributo = atributos.next();
			if(atributo.isPolivaliente()){
				ok = true;
			}
		}
		return ok;
	}
	
	@Override
	public void setEliminado(boolean el){
		eliminado = el;
	}
	
	@Override
	public void eliminar(){
		eliminado = true;
	}
	
	public boolean isEliminado(){
		return eliminado;
	}

	/**
	 * Each multivalued attribute becomes a new entity joined as the third connector, turning a
	 * binary relationship ternary, and the attribute is then deleted from the diagram.
	 */
	@Override
	public boolean procesaAtributoPolivalente(boolean huboCambio) {
		
		// A copy is iterated because deleting the attribute takes it out of the list.
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) getAtributos().clone()).iterator();
	
		while(atributos.hasNext()){
			
			ConectorAtributo atributo = atributos.next();
			if(atributo.isPolivaliente()){
				ContadorLogico.getInstance().eliminoPolivalente(atributo.getNombre(), atributo.getSource().getNombre());
				
				// Requires at least two connectors; otherwise get throws
				// IndexOutOfBoundsException.
				Entidad entidad1 = (Entidad) (getConectors().get(0).getTarget());
				Entidad entidad2 = (Entidad) (getConectors().get(1).getTarget());
				
				// The wizard dialog gets a new top-level shell as parent, and setVariable hands
				// this relationship to the wizard.
				Shell shell = new Shell();				
				String card = "";
			    DeleteAtributoPolivalenteWizard wizard = new DeleteAtributoPolivalenteWizard("Elimina atributo polivalente");
			    WizardPolivalenteDialog dialog = new WizardPolivalenteDialog(shell, (IWizard) wizard);
			    wizard.setVariable(this);
			    
			    // create() comes before the shell is resized and moved, and before the title and
			    // message are set.
			    dialog.create();
			    dialog.getShell().setSize(470, 350);
			    dialog.getShell().setLocation(445, 230);
			    dialog.setTitle("Eliminar atributo polivalente");
			    dialog.setMessage("Se va a eliminar el atributo polivalente "+this.getNombre().toUpperCase() + ". Ingrese la cardinalidad mínima.");
			    
			    // A cancelled dialog leaves the attribute as it is, and nothing is built.
			    if (dialog.open() == Window.OK) {
			    	card = wizard.getCard_min();
			    } else {
			    	continue;
			    }
			    
				String nomAtributoPol = atributo.getNombreAtributo().getNombre();
				// The new entity takes the name of the attribute's name object and is added to the
				// diagram before its identifier is built.
				Entidad entidadNueva = new Entidad(nomAtributoPol);
				Diagrama.getInstance().addChild(entidadNueva);
				ArrayList<ConectorAtributo> atributosC = new ArrayList<ConectorAtributo>();
				atributo.crearIdSimple(atributosC, entidadNueva, nomAtributoPol);
				ArrayList<ConectorRelacion> conectorRel = new ArrayList<ConectorRelacion>();
				// The identifier "id" is made from the created simple attribute alone, with an
				// empty connector list, so it does not depend on any relationship.
				entidadNueva.addIdentificador("id", atributosC, conectorRel);
				
			    // card tiene la forma "min-max"
				String[] arre = card.split("-");
			    
			    String min = "";
			    String max = "";

			    // "-" is checked first because split drops trailing empty strings and returns an
			    // empty array for it. Traces: "-" gives (1,n); "0" or "0-" give ["0"] and so
			    // (0,n); "-N" gives ["", "N"] and so (1,n); "0-N" gives (0,n).
			    if(card.equals("-")){
			    	min = "1";
			    	max = "n";
			    } else {
				    if(arre.length == 1){
				    	min = arre[0];
				    	max = "n";
				    } else {
					    if(arre[0].isEmpty()){
					    	min = "1";
					    	max = arre[1].toLowerCase();
					    } else {
					    	min = arre[0];
					    	max = arre[1].toLowerCase(); //pueden ingresar N
					    }
				    }	
			    }			    
			    // The chosen cardinalities are recorded with ControladorDeshacer alongside the
			    // undo messages below.
			    ControladorDeshacer.getInstance().agregarCardMinElegida(min);
			    ControladorDeshacer.getInstance().agregarCardMaxElegida(max);			    
			    // Inserted as entity number 3; with two connectors it is appended, and if a third
			    // already exists that one moves to number 4.
			    addEntidad(3, entidadNueva, min, max);
			    atributo.delete();
			    Diagrama.getInstance().removeChild(atributo);
			    
			    String msj = "Se deshizo la operación de eliminar el atributo polivalente " + atributo.getNombre().toUpperCase() + ".";
			    ControladorDeshacer.getInstance().agregarMsj(msj);
			    String msj1 = "¿Desea deshacer la eliminación del atributo \n polivalente " + atributo.getNombre().toUpperCase() + "?";
			    ControladorDeshacer.getInstance().agregarMsjDeshacer(msj1);
			    
			    FileOutHtml logh = FileOutHtml.getInstance();
			    logh.addTextP("El atributo polivalente: " + atributo.getNombre().toUpperCase() + " pertenece a la relación " + this.getNombre().toUpperCase() + ".");
			    logh.addTextP("Se crea una nueva entidad con el nombre del atributo polivalente: " + atributo.getNombre().toUpperCase() + ".");
			    logh.addTextP("Se construye una relación ternaria.");
			    logh.addTextP("<div><br/></div>");
			    
			    // Set only after a confirmed conversion; cancelled dialogs leave the flag as it
			    // came in.
			    huboCambio = true;
			}
		}
		
		return huboCambio;
	}
}
