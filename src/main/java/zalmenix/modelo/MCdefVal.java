package zalmenix.modelo;

public class MCdefVal extends TipoDiagrama {

	private static final long serialVersionUID = 1L;

	/**
	 * Not a constructor and not an override; isMCdefVal below reports this type.
	 */
	public boolean MCdefVal(){
		return true;
	}

	public boolean isMCdefVal(){
		return true;
	}
}
