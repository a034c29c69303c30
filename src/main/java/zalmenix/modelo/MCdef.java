package zalmenix.modelo;

/**
 * Hereda de la clase tipoDiagrama, define el tipo de diagrama como una especificacion de un MCAN,
 * con dicha caracterizacion, maneja las opciones que se pueden o no hacer en cada tipo de diagrama
 * 
 * @see TipoDiagrama
 * @see MCAN
 */
public class MCdef extends TipoDiagrama {

	private static final long serialVersionUID = 1L;

	/**
	 * This is a method named like the class, not a constructor; isMCdef is what callers of
	 * TipoDiagrama see.
	 */
	public boolean MCdef(){
		return true;
	}
	
	@Override
	public boolean isMCdef() {
		return true;
	}
	
	
}
