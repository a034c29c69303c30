/*
 * Composite attribute type whose createTipoAtributo logs to standard output and then asks the
 * given connector to build a composite attribute.
 */
package zalmenix.modelo;

public class Compuesto extends TipoAtributo {

	private static final long serialVersionUID = 1L;

	public Compuesto(String name) {
		super(name);
		System.out.println("- Compuesto-");
	}

	public void createTipoAtributo(ConectorAtributo conector) {
		System.out.println("- Compuesto.createTipoAtributo-");
		conector.createAtributoCompuesto();
	}

}
