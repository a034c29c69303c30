package zalmenix.modelo;

import java.io.Serializable;

/**
 * Cardinalidad de un atributo: monovalente o polivalente.
 * 
 * @see Monovalente
 * @see Polivalente
 */
public class Cardinalidad implements Serializable {

	/**
	 * Fixed, so saved models still read after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	private String nombre;

	public Cardinalidad(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * Solo Polivalente devuelve true.
	 */
	public boolean isPolivaliente() {
		return false;
	}
}
