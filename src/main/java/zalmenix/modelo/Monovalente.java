package zalmenix.modelo;

/**
 * Hereda de la clase cardinalidad, crea un objeto cardinalidad de tipo monovalente.
 * 
 * @see Cardinalidad
 */
public class Monovalente extends Cardinalidad {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Only stores the name; isPolivaliente keeps the default of Cardinalidad.
	 */
	public Monovalente(String nombre){
		super(nombre);
	}
}
