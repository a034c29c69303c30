package zalmenix.modelo;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.draw2d.geometry.Rectangle;

import zalmenix.interfaz.util.AdministradorNodes;

/**
 * Superclase del modelo se usa para unificar las entidades, relaciones y 
 * relaciones de jerarquia.
 *  
 * @see Entidad
 * @see RelacionJerarquia
 */
public abstract class Nodo extends ObjetoCaser {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Default 100x50 box; the constructor always replaces it with one placed by
	 * AdministradorNodes.
	 */
	private Rectangle layout = new Rectangle(0, 0, 100, 50);

	/**
	 * Constructor por defecto el cual se encarga de manejar una especie
	 * de algoritmo para poder pintar los nodos sin que se encimen cada vez que
	 * se agrega uno nuevo.
	 * 
	 * @see AdministradorNodes
	 */
	public Nodo() {
		// The position comes from the shared AdministradorNodes singleton so that each new node is
		// placed where it does not overlap the previous ones.
		int x = AdministradorNodes.getInstance().getX();
		int y = AdministradorNodes.getInstance().getY();
		layout = new Rectangle(x, y, 100, 50);
	}

	public Rectangle getLayout() {
		return layout;
	}

	/**
	 * The new layout goes through validarLayout before it is stored, and listeners get both the
	 * old and the new rectangle.
	 */
	public void setLayout(Rectangle newLayout) {
		AdministradorNodes.getInstance().validarLayout(newLayout);
		Rectangle oldLayout = layout;
		layout = newLayout;
		getListeners().firePropertyChange("NodeLayout", oldLayout, newLayout);
	}
	
	/**
	 * Operacion que se realiza cuando un atributo compuesto es 
	 * introducido o eliminado, debido a que cuando un atributo
	 * es de dicho tipo, este puede incrementar o descrementar su medida
	 * y esto se debe realizar despues de seleccionarlo.
	 * 
	 * @param atributo atributo al cual se le cambio alguna informacion
	 */
	public void modificarConectores(ConectorAtributo atributo) {	}
	
	/**
	 * Metodo que verifica si es posible borrar todos los atributos indicados,
	 * se detiene en el primero que no se pueda borrar.
	 * 
	 * @param atributos listado de los atributos querer eliminar
	 * @return false si alguno de los atributos no se puede eliminar, true de lo contrario
	 */
	public boolean cantRemoveAtributos(ArrayList<ConectorAtributo> atributos) {

		// Stops at the first attribute that cannot be removed; an empty list gives true.
		Iterator<ConectorAtributo> atributosIt = atributos.iterator();
		boolean cant = true;

		while (atributosIt.hasNext() && cant) {
			ConectorAtributo atributo = atributosIt.next();
			cant = cantRemoveAtributo(atributo);
		}
		return cant;
	}
	
	/**
	 * Metodo que indica si el atributo puede ser eliminado
	 * 
	 * @param atributo atributo a ser eliminado
	 * @return true si se puede eliminar, false de lo contrario
	 */
	public boolean cantRemoveAtributo(ConectorAtributo atributo) {
		// Base nodes allow every removal; subclasses can refuse.
		return true;
	}
	
	/**
	 * Metodo que actualiza la informacion de una entidad si esta es padre o hija, 
	 * se usa especialmente al borrar un atributo identificador, ya que esta informacion
	 * es importante para saber si dicho atributo es obligatorio o no
	 * @param atributoUpdate atributo actualizado recientemente
	 */
	public void updateMasPropiedades(ConectorAtributo atributoUpdate){}
	
	/**
	 * Metodo el cual chequea si un atributo de una entidad es identificador o no.
	 * 
	 * @param atributo atributo a ser chequeado
	 * @return true si lo es y false de lo contrario
	 */
	public boolean isIdentificadorSimple(ConectorAtributo atributo) {
		return false;
	}

	/**
	 * Metodo el cual se encarga de eliminar la informacion 
	 * del nodo seleccionado
	 */
	@Override
	public void delete() {
		// Connections are removed before the subclass cleanup hook runs.
		removeConnections();
		removeMasPropiedades();
	}

	protected void removeMasPropiedades() {
	}

	/**
	 * Metodo mediante el cual se destruyen todos los conectores que tienen
	 * como union a un nodo.
	 */
	protected void removeConnections() {
		// disconnect is expected to remove the connector from these lists, so each list is
		// iterated through a copy.
		ArrayList<?> list = (ArrayList<?>) ((ArrayList<?>)getSourceConnections()).clone();
		Iterator<?> iterator = list.iterator();
		while (iterator.hasNext()) {
			Conector conector = (Conector)iterator.next();
			conector.disconnect();
		}
		iterator = ((ArrayList<?>) ((ArrayList<?>)getTargetConnections()).clone()).iterator();
		while (iterator.hasNext()) {
			Conector conector = (Conector)iterator.next();
			conector.disconnect();
		}
	}

	/**
	 * Metodo para reubicar un atributo el cual ha sido manipulado
	 * y ya posee un nuevo tamano.
	 * 
	 * @param atributo atributo a ser modificado 
	 */
	public void changeLayoutAtributo(ConectorAtributo atributo) {
	}
	
}
