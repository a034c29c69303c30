/*
 * Checked exception that mirrors CaserException's four constructors and forwards each to them, so
 * handlers catching CaserException also catch it.
 */
package zalmenix.exceptions;

public class OpenEditorException extends CaserException {

	private static final long serialVersionUID = 1L;

	public OpenEditorException() {
		
	}

	public OpenEditorException(String message, Throwable cause) {
		super(message, cause);
		
	}

	public OpenEditorException(String message) {
		super(message);
		
	}

	public OpenEditorException(Throwable cause) {
		super(cause);
		
	}

}
