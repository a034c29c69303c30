/*
 * Checked exception that carries only a message and can be caught as a CaserException.
 */
package zalmenix.exceptions;

public class CardinalidadException extends CaserException {

	private static final long serialVersionUID = 1L;
	
	public CardinalidadException(String mensaje){
		super(mensaje);
	}

}
