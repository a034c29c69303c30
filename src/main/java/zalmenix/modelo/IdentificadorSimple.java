package zalmenix.modelo;

/**
 * Hereda de la clase TipoIdentificador y se encarga de caracterizar al atributo
 * identificador simple, usado cuando el usuario quiere 
 * colocar que un atributo tradiccional es un identificador.
 * 
 * @see TipoAtributo
 * @see TipoIdentificador
 * @see IdentificadorCompuesto
 */
public class IdentificadorSimple extends TipoIdentificador {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The name is kept by TipoAtributo; isIdentificadorSimple answers true whatever attribute it
	 * receives.
	 */
	public IdentificadorSimple(String nombre) {
		super(nombre);
	}

	@Override
	public boolean isIdentificadorSimple(ConectorAtributo atributo) {
		return true;
	}
	
}
