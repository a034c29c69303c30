package zalmenix.modelo;

/**
 * Hereda de la clase cardinalidad, crea un objeto cardinalidad de tipo polivalente.
 * 
 * @see Cardinalidad
 */
public class Polivalente extends Cardinalidad{
	
	private static final long serialVersionUID = 1L;
	
	public Polivalente(String nombre){
		super(nombre);
	}
	
	/**
	 * Overrides the Cardinalidad check so that only this type reports multivalued.
	 */
	@Override
	public boolean isPolivaliente() {
		return true;
	}
	
}
