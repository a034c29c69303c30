package zalmenix.modelo;

/**
 * Hereda de la clase Cobertura, se encarga de caracterizar a la relacion de jerarquia
 * como una cobertura total superpuesta (por defecto esta sin caracterizar) y el usuario la va creando sobre la marcha.
 *  
 * @see Cobertura
 * @see RelacionJerarquia
 */
public class TotalSuperpuesta extends Cobertura {
	
	private static final long serialVersionUID = 1L;
	
	public TotalSuperpuesta(String nombre, String abreviatura) {
		super(nombre, abreviatura);
	}

	/**
	 * Exactly one of the four coverage checks is true: isTS.
	 */
	@Override
	public boolean isPS() {
		return false;
	}

	@Override
	public boolean isPE() {
		return false;
	}

	@Override
	public boolean isTS() {
		return true;
	}

	@Override
	public boolean isTE() {
		return false;
	}
	
}
