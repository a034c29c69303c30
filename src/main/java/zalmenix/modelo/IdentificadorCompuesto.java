package zalmenix.modelo;

/**
 * Hereda de la clase TipoIdentificador y se encarga de caracterizar al atributo
 * cuando es de tipo identificador compuesto, basicamente es un atributo identificador
 * que va unido a mas atributos identificadores.
 * 
 * @see TipoAtributo
 * @see TipoIdentificador
 * @see IdentificadorSimple
 */
public class IdentificadorCompuesto extends TipoIdentificador {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The name is kept by TipoAtributo; this class only changes the result of
	 * isIdentificadorCompuesto to true.
	 */
	public IdentificadorCompuesto(String nombre) {
		super(nombre);
	}

	@Override
	public boolean isIdentificadorCompuesto() {
		return true;
	}
	
}
