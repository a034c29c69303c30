/*
 * Singleton that gathers three lists from the Diagrama: attributes marked composite, attributes
 * marked multivalued, and entities that head a hierarchy with at least one child. The progress
 * wizard reads these lists. The elimino methods call eliminar on matching items, and the restauro
 * methods clear their eliminado flag. Attributes are matched by attribute name plus owner name,
 * entities by name alone. The lists only grow, because every gathering call appends again.
 * setInstance replaces the whole state.
 */
package zalmenix.actions;

import java.util.ArrayList;
import java.util.Iterator;

import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.ObjetoCaser;

public class ContadorLogico {

	private ArrayList<Entidad> jerarquias = new ArrayList<Entidad>();
	private ArrayList<ConectorAtributo> polivalentes =new ArrayList<ConectorAtributo>();
	private ArrayList<ConectorAtributo> compuestos = new ArrayList<ConectorAtributo>();
	
	private static ContadorLogico instance;
	
	public static ContadorLogico getInstance(){
		if (instance == null){
			instance = new ContadorLogico();
		}
		return instance;
	}

	/**
	 * guardoCompuestos fills all three lists, not only the composite one.
	 */
	public void recuperoCompuestosPoliyJerarquias(){
		guardoCompuestos();
	}

	public void guardoCompuestos(){
		
		// The walk runs over shallow clones of the diagram's object list and of each attribute
		// list, so the original lists are not iterated directly.
		Iterator<ObjetoCaser> childrens = ((ArrayList<ObjetoCaser>)Diagrama.getInstance().getEntidadesRelacionesAtCompuestos().clone()).iterator();
		while(childrens.hasNext()){
			ObjetoCaser objCaser = childrens.next();
			Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)objCaser.getAtributos().clone()).iterator();
			while(atributos.hasNext()){
				ConectorAtributo atributo = atributos.next();
				if (atributo.isAtributoCompuesto()){
					compuestos.add(atributo);
				}
			}
		}
		
		// This is a second pass over the same objects. An attribute that is both composite and
		// multivalued ends up in both lists.
		Iterator<ObjetoCaser> childrens1 = ((ArrayList<ObjetoCaser>)Diagrama.getInstance().getEntidadesRelacionesAtCompuestos().clone()).iterator();
		while(childrens1.hasNext()){
			ObjetoCaser objCaser = childrens1.next();
			Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)objCaser.getAtributos().clone()).iterator();
			while(atributos.hasNext()){
				ConectorAtributo atributo = atributos.next();
				if (atributo.isPolivaliente()){
					polivalentes.add(atributo);
				}
				
			}
		}

		 
		
		Iterator<Entidad> childrens2 = ((ArrayList<Entidad>)Diagrama.getInstance().getEntidades().clone()).iterator();
		while(childrens2.hasNext()){
			Entidad objCaser = childrens2.next();
			// isPadre is tested first, so the hierarchy relation is read only for parents. A
			// parent whose relation has zero children is skipped.
			if (objCaser.isPadre() && objCaser.getRelacionJerarquiaPadre().getHijos().size() > 0){
				jerarquias.add(objCaser);
			}
		}
		
		
	}
		
	
	/**
	 * Every entry matching both the attribute name and its source's name is handled, not just the
	 * first. The names are compared case-sensitively with equals.
	 */
	public void eliminoCompuesto(String nombre,String nombreEnt){
		Iterator<ConectorAtributo> childrens = compuestos.iterator();
		while(childrens.hasNext()){
			ConectorAtributo atributo = childrens.next();
			if (atributo.getNombre().equals(nombre) && atributo.getSource().getNombre().equals(nombreEnt))
				atributo.eliminar();
		}
	}
	public void eliminoPolivalente(String nombre,String nombreEnt){
		Iterator<ConectorAtributo> childrens = polivalentes.iterator();
		while(childrens.hasNext()){
			ConectorAtributo atributo = childrens.next();
			if (atributo.getNombre().equals(nombre) && atributo.getSource().getNombre().equals(nombreEnt))
				atributo.eliminar();
		}
	}
	/**
	 * Matching is on entity name only, so every gathered parent with that name is affected.
	 */
	public void eliminoEntidad(String nombre){
		Iterator<Entidad> entidades = jerarquias.iterator();
		while(entidades.hasNext()){
			Entidad entidad = entidades.next();
			if (entidad.getNombre().equals(nombre))
				entidad.eliminar();
		}
	}
	
	/**
	 * This only clears the eliminado flag on each entry matching name and owner; nothing else is
	 * called on the attribute.
	 */
	public void restauroCompuesto(String nombre,String nombreEnt){
		Iterator<ConectorAtributo> childrens = compuestos.iterator();
		while(childrens.hasNext()){
			ConectorAtributo atributo = childrens.next();
			if (atributo.getNombre().equals(nombre) && atributo.getSource().getNombre().equals(nombreEnt))
				atributo.setEliminado(false);
		}
	}
	public void restauroPolivalente(String nombre,String nombreEnt){
		Iterator<ConectorAtributo> childrens = polivalentes.iterator();
		while(childrens.hasNext()){
			ConectorAtributo atributo = childrens.next();
			if (atributo.getNombre().equals(nombre) && atributo.getSource().getNombre().equals(nombreEnt))
				atributo.setEliminado(false);
		}
	}
	public void restauroEntidad(String nombre){
		Iterator<Entidad> entidades = jerarquias.iterator();
		while(entidades.hasNext()){
			Entidad entidad = entidades.next();
			if (entidad.getNombre().equals(nombre))
				entidad.setEliminado(false);
		}
	}
	
	public ArrayList<ConectorAtributo> getCompuestos() {
		return compuestos;
	}

	/**
	 * Fills only the multivalued list. Calling it after guardoCompuestos adds the same attributes
	 * a second time.
	 */
	public void guardoPolivalentes(){
		Iterator<ObjetoCaser> childrens = ((ArrayList<ObjetoCaser>)Diagrama.getInstance().getEntidadesRelacionesAtCompuestos().clone()).iterator();
		while(childrens.hasNext()){
			ObjetoCaser objCaser = childrens.next();
			Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>)objCaser.getAtributos().clone()).iterator();
			while(atributos.hasNext()){
				ConectorAtributo atributo = atributos.next();
				if (atributo.isPolivaliente()){
					polivalentes.add(atributo);
				}
				
			}
		}
	}
	
	public ArrayList<ConectorAtributo> getPolivalentes() {
		return polivalentes;
	}
	
	/**
	 * Fills only the hierarchy list, with the same rule as the third pass of guardoCompuestos.
	 * Repeating it duplicates entries.
	 */
	public void guardoJerarquia(){
		Iterator<Entidad> childrens = ((ArrayList<Entidad>)Diagrama.getInstance().getEntidades().clone()).iterator();
		while(childrens.hasNext()){
			Entidad objCaser = childrens.next();
			if (objCaser.isPadre() && objCaser.getRelacionJerarquiaPadre().getHijos().size() > 0){
				jerarquias.add(objCaser);
			}
		}
	}
	public ArrayList<Entidad> getJerarquias() {
		return jerarquias;
	}

	/**
	 * Replacing the instance, for example with null, makes the next getInstance start from empty
	 * lists.
	 */
	public static void setInstance(ContadorLogico con) {
		instance =con;
	}
	
}
