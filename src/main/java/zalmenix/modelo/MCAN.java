package zalmenix.modelo;

/**
 * Clase basica para heredar de tipoDiagrama, se podrian crear mas tipos de diagramas
 * simplemente creandolos en este espacio.
 * 
 * @see TipoDiagrama
 * @see MCdef
 */
public class MCAN extends TipoDiagrama {

	private static final long serialVersionUID = 1L;

	/**
	 * Only this type reports true for isMCAN; every other check stays false from TipoDiagrama.
	 */
	@Override
	public boolean isMCAN() {
		return true;
	}

}
