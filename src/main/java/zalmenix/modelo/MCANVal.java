/*
 * Diagram type whose isMCANVal check returns true instead of the TipoDiagrama default false.
 */
package zalmenix.modelo;

public class MCANVal extends TipoDiagrama {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean isMCANVal() {
		return true;
	}
}
