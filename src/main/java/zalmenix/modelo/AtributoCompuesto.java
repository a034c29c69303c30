/*
 * Composite attribute. Deleting it first deletes each of its attribute connectors. Its scan
 * converts any multivalued sub-attribute and queues undo messages for each one.
 */
package zalmenix.modelo;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.draw2d.geometry.Rectangle;

import zalmenix.actions.ControladorDeshacer;

public class AtributoCompuesto extends Atributo {
	
	private static final long serialVersionUID = 1L;
	
	public AtributoCompuesto() {
		super();
	}
	
	public AtributoCompuesto(String name) {
		super(name);
		System.out.println("- AtributoCompuesto-");
		// Replaces the box set by the super constructor with one 25 pixels tall instead of 20.
		Rectangle rectangle = new Rectangle(0, 0, name.length()*10, 25);
		setLayout(rectangle);
	}

	public void delete() {
		// The list is cloned so the loop does not walk the live list while each connector is
		// deleted.
		ArrayList<ConectorAtributo> list = (ArrayList<ConectorAtributo>) getAtributos().clone();
		Iterator<ConectorAtributo> iterator = list.iterator();
		ConectorAtributo atributo;
		while (iterator.hasNext()) {
			atributo = iterator.next();
			atributo.delete();
		}
		Diagrama.getInstance().removeChild(this);
	}

	/**
	 * Adds itself to the caller's list, which gathers composite attributes.
	 */
	public void addListAtributosCompuestos(ArrayList<AtributoCompuesto> atributosCompuestos) {
		atributosCompuestos.add(this);
	}
	
	public boolean isAtributoCompuesto() {
		return true;
	}

	//se verifica si tiene atributos que sean polivalentes
	public boolean procesaAtributoPolivalente(boolean huboCambio) {
		ConectorAtributo atributo;
		Iterator<ConectorAtributo> atributos = getAtributos().iterator();
		String msj;/*creo un mensaje*/
		
		// Each multivalued connector is converted, and two messages go to the undo controller. The
		// result is true if any connector was converted, and otherwise equals the argument passed
		// in.
		while (atributos.hasNext()) {
			atributo = atributos.next();
			if(atributo.isPolivaliente()){
				atributo.convertirAtributoPolivalente();
				huboCambio = true;
				msj = new StringBuilder("si").append("Se deshizo la operación de eliminar el atributo polivalente ").append(atributo.getNombre().toUpperCase()).append(".</b>").toString();
				
				ControladorDeshacer.getInstance().agregarMsj(msj);
				msj = new StringBuilder("¿Desea deshacer la eliminación del atributo \n polivalente ").append(atributo.getNombre().toUpperCase()).append("?").toString();
				ControladorDeshacer.getInstance().agregarMsjDeshacer(msj);
			} 
		}
		
		return huboCambio;
	}
	
}
