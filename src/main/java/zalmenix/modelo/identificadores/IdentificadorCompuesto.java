/*
 * Builds and maintains a composite identifier over an entity's attributes and relationship
 * connectors. Each attribute becomes an Interno node and each connector an Externo node in
 * nodesIdentificador. The attributes also go into the inherited attribute list and the connectors
 * into entidadesExternas, so these lists must change together. Attributes are retyped as
 * composite-identifier attributes on entry and back to simple attributes when they leave. delete
 * walks every node to undo or refresh its key marks, then removes the identifier from the shared
 * Diagrama.
 */
package zalmenix.modelo.identificadores;

import java.util.ArrayList;
import java.util.Iterator;

import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.ConectorIdentificador;
import zalmenix.modelo.ConectorRelacion;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

public class IdentificadorCompuesto extends Identificador {
	private static final long serialVersionUID = 1L;
	
	private ArrayList<ConectorRelacion> entidadesExternas = new ArrayList<ConectorRelacion>();
	private ArrayList<NodeIdentificador> nodesIdentificador = new ArrayList<NodeIdentificador>();
	
	public IdentificadorCompuesto(){
		
	}
	
	/**
	 * Each attribute is retyped before its layout event fires, so listeners already see it as part
	 * of the identifier; unlike addAtributo, no duplicate check is made.
	 */
	public IdentificadorCompuesto(String nombre, ArrayList<ConectorAtributo> atributos) {
		setNombre(nombre);
		for (Iterator<ConectorAtributo> iterator = atributos.iterator(); iterator.hasNext();) {
			ConectorAtributo atributo = iterator.next();
			atributo.setTipoAtributo(AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOIDENTIFICADORCOMPUESTO));
			this.nodesIdentificador.add(new Interno(atributo));
			getAtributos().add(atributo);
			atributo.getListeners().firePropertyChange("NodeLayout",null, atributo);
		}
	}
	
	/**
	 * With at least one attribute and exactly one connector, that connector gets an Externo
	 * without an identifier connector. Every other case gets a ConectorIdentificador to the entity
	 * for each connector: no connectors, two or more, or a single one with no attributes. For
	 * example, 2 attributes and 1 connector give one Externo without a connector, while 0
	 * attributes and 1 connector give one Externo with a connector.
	 */
	public IdentificadorCompuesto(String nombre, ArrayList<ConectorAtributo> atributos, ArrayList<ConectorRelacion> conectorsRelacion, Entidad entidad) {
		this(nombre, atributos);
		if((atributos.size()>0 && conectorsRelacion.size()==1)){
			ConectorRelacion conectorRelacion = conectorsRelacion.get(0);
			conectorRelacion.setClave(true);
			Externo e = new Externo(conectorRelacion);
			this.nodesIdentificador.add(e);
			getEntidadesExternas().add(conectorRelacion);
			e.update();
		}else{
			for (Iterator<ConectorRelacion> iterator = conectorsRelacion.iterator(); iterator.hasNext();) {
				ConectorRelacion conectorRelacion = iterator.next();
				ConectorIdentificador c = addExterno(conectorRelacion, entidad);
				conectorRelacion.setClave(true);
				Externo e = new Externo(conectorRelacion);
				e.setConector(c);
				this.nodesIdentificador.add(e);
				getEntidadesExternas().add(conectorRelacion);
				e.update();
			}
		}
	}
	
	private ConectorIdentificador addExterno(ConectorRelacion conectorsRelacion, Entidad entidad) {
		ConectorIdentificador c = new ConectorIdentificador(conectorsRelacion, entidad);
		return c;
	}
	
	@Override
	public void addAtributo(ConectorAtributo atributo){
		// Skips attributes already present, which keeps nodes and attributes one-to-one.
		if(!getAtributos().contains(atributo)){
			atributo.setTipoAtributo(AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOIDENTIFICADORCOMPUESTO));
			this.nodesIdentificador.add(new Interno(atributo));
			getAtributos().add(atributo);
			refreshAtributos();
		}
	}
	
	/**
	 * Fires a layout event on every attribute first, then one on the identifier itself.
	 */
	public void refreshAtributos(){
		Iterator<ConectorAtributo> atributosLis = getAtributos().iterator();
		while (atributosLis.hasNext()) {
			ConectorAtributo atributo = (ConectorAtributo) atributosLis.next();
			atributo.getListeners().firePropertyChange("NodeLayout",null, atributo);
		}
		getListeners().firePropertyChange("NodeLayout",null, this);
	}
	
	/**
	 * Removes only the first Interno matching the attribute; Externo nodes never match, because
	 * the base is() returns false.
	 */
	private void removeNodeIdentificador(ConectorAtributo atributo) {
		for (int i = 0; i < getNodesIdentificador().size(); i++) {
			NodeIdentificador ni = getNodesIdentificador().get(i);
			if(ni.is(atributo)){
				getNodesIdentificador().remove(ni);
				return;
			}
		}
	}
	
	@Override
	public void removeAtributo(ConectorAtributo atributo){
		// Does nothing for an attribute outside the identifier; otherwise drops it from both lists
		// and gives it back the simple-attribute type.
		if(getAtributos().contains(atributo)){
			getAtributos().remove(atributo);
			removeNodeIdentificador(atributo);
			atributo.setTipoAtributo(AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE));
			atributo.update();
		}
	}
	
	/**
	 * Each node is disconnected first. Then its key mark is cleared if the entity no longer uses
	 * it in another identifier, or else the entity refreshes it. Removal from the diagram comes
	 * only after every node is handled.
	 */
	public void delete(Entidad entidad){
		for(Iterator<NodeIdentificador> nodeList = getNodesIdentificador().iterator(); nodeList.hasNext();){
			NodeIdentificador nodeIdentificador = (NodeIdentificador) nodeList.next();
			nodeIdentificador.remove();
			if(!nodeIdentificador.isParteDeOtroIdentificador(entidad)){
				nodeIdentificador.removePropDeIdent();
			}else{
				nodeIdentificador.updatePropiedades(entidad);
			}
		}
		remove();
	}
	
	public void update(){
		getListeners().firePropertyChange("NodeLayout", null, this);
	}
	
	public void remove(){
		Diagrama.getInstance().removeChild(this);
	}
	
	/**
	 * Built fresh on each call by letting each node add itself; only Externo nodes do so.
	 */
	public ArrayList<Externo> getIdentificadoresExternos() {
		Iterator<NodeIdentificador> iterator = getNodesIdentificador().iterator();
		ArrayList<Externo> externos = new ArrayList<Externo>();
		while (iterator.hasNext()) {
			NodeIdentificador nodeIdentificador = (NodeIdentificador) iterator.next();
			nodeIdentificador.addToExternos(externos);
		}
		return externos;
	}
	
	public ArrayList<ConectorRelacion> getEntidadesExternas() {
		return entidadesExternas;
	}
	
	/**
	 * True as soon as any node is an Externo over an equal connector.
	 */
	public boolean isIdentificadorExterno(ConectorRelacion conectorRelacion) {
		Iterator<NodeIdentificador> list = getNodesIdentificador().iterator();
		while (list.hasNext()) {
			NodeIdentificador nodeIdentificador = (NodeIdentificador) list
					.next();
			if(nodeIdentificador.isIdentificador(conectorRelacion)){
				return true;
			}
		}
		return false;
	}
	
	public ArrayList<NodeIdentificador> getNodesIdentificador() {
		return nodesIdentificador;
	}

	public void setNodesIdentificador(ArrayList<NodeIdentificador> nodesIdentificador) {
		this.nodesIdentificador = nodesIdentificador;
	}

	/**
	 * The first pass adds the missing attributes, and the second removes those no longer listed.
	 * The second loop advances i only when it keeps an attribute, because removeAtributo shifts
	 * later entries down. For example, with [a,b,c] held and [a,c,d] given, the first pass yields
	 * [a,b,c,d], then b is removed at i=1 and c is checked at that same index.
	 */
	public void updateAtributos(ArrayList<ConectorAtributo> atributos){
		Iterator<ConectorAtributo> it = atributos.iterator();
		while(it.hasNext()){
			ConectorAtributo atributoUpdate = it.next();
			if(!getAtributos().contains(atributoUpdate)){
				addAtributo(atributoUpdate);
			}
		}
		for (int i = 0; i < getAtributos().size();) {
			ConectorAtributo atributo = getAtributos().get(i);
			if(!atributos.contains(atributo)){
				removeAtributo(atributo);
			}else{
				i++;
			}
		}
	}
	
	public void update(String nombre, ArrayList<ConectorAtributo> atributos){
		setNombre(nombre);
		updateAtributos(atributos);
	}
	
	public boolean isParteDeIdentificador(ConectorAtributo atributo){
		return getAtributos().contains(atributo);
	}
	
	@Override
	public boolean isParteDeIdentificador(ConectorRelacion conectorRelacion) {
		return getEntidadesExternas().contains(conectorRelacion);
	}
	
	/**
	 * A "compuesto " prefix is added when attributes plus external connectors exceed one, followed
	 * by externo, interno or mixto. For example, 2 attributes and 1 connector give "compuesto
	 * mixto", 1 attribute alone gives "interno", and none at all gives "externo".
	 */
	public String getNombreTipo(){
		StringBuffer tipo = new StringBuffer();
		if((getAtributos().size()+getEntidadesExternas().size())>1){
			tipo.append("compuesto ");
		}
		if (getAtributos().size() == 0) {
			tipo.append("externo");
		} else if (getEntidadesExternas().size() == 0) {
			tipo.append("interno");
		} else {
			tipo.append("mixto");
		}
		return tipo.toString();
	}

	@Override
	public boolean isIdentificadorCompuesto() {
		return true;
	}
	
}
