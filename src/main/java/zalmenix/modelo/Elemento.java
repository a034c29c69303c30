package zalmenix.modelo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Clase que hereda nodo, tiene varios metodos para facilitar el manejo de atributos, 
 * tanto tradicional como compuestos, cuenta con un arreglo el cual maneja todos los atributos 
 * del mismo y cuenta con algunos metodos para facilitar la contruccion
 * de las lineas de conexion de atributos.
 * 
 * @see Nodo
 * @see Entidad
 */
public class Elemento extends Nodo {

	private static final long serialVersionUID = 1L;
	
	/** arreglo que maneja todas las conexiones del elemento*/
	private ArrayList<ConectorAtributo> atributos = new ArrayList<ConectorAtributo>();

	/**
	 * Metodo que se encarga de anadir un atributo al elemento 
	 * 
	 * @param atributo conectorAtributo que guarda toda la informacion del atributo anadido
	 */
	public void addAtributo(ConectorAtributo atributo) {
		// A connector whose source and target are the same node is rejected, like a null one,
		// before any list is touched.
		if (atributo == null || atributo.getSource() == atributo.getTarget())
			throw new IllegalArgumentException();
		// Only the end that is this element is registered; if neither end is this, no connection
		// list changes, yet the attribute is still stored and announced.
		if (atributo.getSource() == this) {
			getSourceConnections().add(atributo);
			getListeners().firePropertyChange("Shape.SourceConn", null, atributo);
		} else if (atributo.getTarget() == this) {
			getTargetConnections().add(atributo);
			getListeners().firePropertyChange("Shape.TargetConn", null, atributo);
		}
		// Runs before the attribute joins the list, so the subclass hook sees the list as it was
		// before the addition.
		modificarConectores(atributo);
		atributos.add(atributo);
		getListeners().firePropertyChange("NodeAddChild", null, atributo);
	}

	/**
	 * Metodo que se encagar de eliminar un atributo del elemento
	 *  
	 * @param atributo conectorAtributo que guarda toda la informacion del atributo a ser removido
	 */
	public void removeAtributo(ConectorAtributo atributo) {
		// Removal from the list comes before the null check; a null argument removes nothing and
		// then throws.
		atributos.remove(atributo);
		if (atributo == null)
			throw new IllegalArgumentException();
		if (atributo.getSource() == this) {
			getSourceConnections().remove(atributo);
			getListeners().firePropertyChange("Shape.SourceConn", null, atributo);
		} else if (atributo.getTarget() == this) {
			getTargetConnections().remove(atributo);
			getListeners().firePropertyChange("Shape.TargetConn", null, atributo);
		}
		getListeners().firePropertyChange("NodeRemoveChild", null, atributo);
	}
	
	/**
	 * Metodo para actualizar la informacion de todos los atributos del elemento con los ultimo cambios realizados por el usuario
	 * 
	 * @param atributos lista actualizada de atributos que maneja el elemento, atributos nuevos conectados ya con su respectivo conector,
	 * si en la lista se aprecia que algunos ya no estan, significa que deberan ser borrados 
	 */
	public void updateAtributos(ArrayList<ConectorAtributo> atributos){
		// First pass: known attributes are refreshed, new ones attach themselves through
		// addToNode, which may grow this.atributos.
		Iterator<ConectorAtributo> it = atributos.iterator();

		while (it.hasNext()){	
			ConectorAtributo atributoUpdate = it.next();
			if (getAtributos().contains(atributoUpdate))
				atributoUpdate.update();
			else
				atributoUpdate.addToNode(this);
		}
			
		// al borrar un atributo este sale de la lista, por lo que el indice no avanza
		int i = 0;
		// Second pass over the element's own list: any attribute absent from the incoming list
		// calls delete, which must shrink this.atributos or the loop never ends.
		while (i < this.atributos.size()){
			ConectorAtributo atributo = this.atributos.get(i);
			if(!atributos.contains(atributo)){
				atributo.delete();
				continue;
			}
			i++;
		}
	}

	@Override
	public ArrayList<ConectorAtributo> getAtributos() {
		return atributos;
	}

	public void setAtributos(ArrayList<ConectorAtributo> atributos) {
		this.atributos = atributos;
	}

	/**
	 * Metodo para verificar que no haya error de un nombre nuevo (puede ser el mismo del actual) contra los actuales
	 * atributos, se omite la comparacion con el mismo atributo que se esta actualizando
	 * 
	 * @param atributo atributo que es actualizado actualmente
	 * @param nombre nombre nuevo propuesto por el usuario para reemplazar un atributo
	 * @return true si el nuevo nombre ya existe para un atributo, false de lo contrario
	 */
	public boolean existeNombreAtributo(ConectorAtributo atributo, String nombre) {
		Iterator <ConectorAtributo> atrs = atributos.iterator();
		while (atrs.hasNext()) {
			ConectorAtributo atributoIt = atrs.next();
			// The attribute being renamed is skipped, so keeping its current name does not count
			// as a clash.
			if (atributoIt.equals(atributo))
				continue;
			if (atributoIt.getNombre().equals(nombre))
				return true;
		}

		return false;
	}

	@Override
	public void delete() {
		// Iterates over a copy because each attribute's delete may remove it from atributos while
		// the loop runs.
		ArrayList<ConectorAtributo> list = (ArrayList<ConectorAtributo>) atributos.clone();
		Iterator<ConectorAtributo> iterator = list.iterator();
		while (iterator.hasNext()) {
			ConectorAtributo atributo = iterator.next();
			atributo.delete();
		}
		// Attributes are deleted first, then remaining connections, then the subclass cleanup
		// hook.
		removeConnections();
		removeMasPropiedades();
	}

	public boolean esTernaria() {
		return false;
	}
}
