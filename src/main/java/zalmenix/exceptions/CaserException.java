/*
 * Base checked exception whose four constructors pass message and cause straight to Exception; the
 * no-argument form leaves both unset.
 */
package zalmenix.exceptions;

public class CaserException extends Exception {

	private static final long serialVersionUID = 1L;

	public CaserException() {
		
	}

	public CaserException(String message, Throwable cause) {
		super(message, cause);
		
	}

	public CaserException(String message) {
		super(message);
		
	}

	public CaserException(Throwable cause) {
		super(cause);
		
	}

}
