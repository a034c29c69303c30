/*
 * Attribute type that reports itself as simple and otherwise keeps TipoAtributo's behaviour.
 */
package zalmenix.modelo;

/**
 * Clase que define un atributo simple.
 *
 */
public class AtributoSimple extends TipoAtributo {

	private static final long serialVersionUID = 1L;

	public AtributoSimple(String nombre) {
		super(nombre);
		System.out.println("-AtributoSimple-");
	}

	public boolean isAtributoSimple() {
		return true;
	}

}
