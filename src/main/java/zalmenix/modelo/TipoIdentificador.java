package zalmenix.modelo;

/**
 * Hereda de la clase TipoAtributo y se encarga de caracterizar a un atributo para los
 * casos en que estos son identificadores (simple o compuesto).
 * 
 * @see TipoAtributo
 * @see ConectorAtributo
 */
public class TipoIdentificador extends TipoAtributo {

	private static final long serialVersionUID = 1L;

	public TipoIdentificador(String nombre) {
		super(nombre);
	}

	/**
	 * Assumes the node is an Entidad; any other Nodo causes a ClassCastException.
	 */
	@Override
	public void addAtributo(Nodo entidad, ConectorAtributo atributo) {
		((Entidad)entidad).addIdentificador(atributo);
	}
	
	@Override
	public boolean isIdentificador() {
		return true;
	}
	
}
