/*
 * Diagram type whose isMFAN check returns true, overriding the false TipoDiagrama default.
 */
package zalmenix.modelo;

public class MFAN extends TipoDiagrama {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean isMFAN() {
		return true;
	}
}
