/*
 * Diagram type whose isMLAN check returns true, overriding the false TipoDiagrama default.
 */
package zalmenix.modelo;

public class MLAN extends TipoDiagrama {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean isMLAN() {
		return true;
	}
}
