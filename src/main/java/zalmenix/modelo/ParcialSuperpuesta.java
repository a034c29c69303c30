package zalmenix.modelo;

/**
 * Hereda de la clase Cobertura, se encarga de caracterizar a la relacion de jerarquia
 * como una cobertura parcial superpuesta (por defecto esta sin caracterizar) y el usuario la va creando sobre la marcha.
 * 
 * @see Cobertura
 * @see RelacionJerarquia
 */
public class ParcialSuperpuesta extends Cobertura {

	private static final long serialVersionUID = 1L;

	public ParcialSuperpuesta(String nombre, String abreviatura) {
		super(nombre, abreviatura);
	}

	/**
	 * Exactly one of the four coverage checks is true: isPS.
	 */
	@Override
	public boolean isPS() {
		return true;
	}

	@Override
	public boolean isPE() {
		return false;
	}

	@Override
	public boolean isTS() {
		return false;
	}

	@Override
	public boolean isTE() {
		return false;
	}
}
