package zalmenix.modelo;

import java.io.Serializable;

/**
 * A partir de esta clase se pueden heredar distintos tipos de diagramas, cada uno especificando 
 * sus caracteristicas.
 * 
 * @see MCAN
 * @see MCdef
 * @see MCdefVal
 */
public class TipoDiagrama implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Every check is false here; each subclass turns on its own one.
	 */
	public boolean isMCAN() {
		return false;
	}
	
	public boolean isMCANVal(){
		return false;
	}
	
	public boolean isMCdefVal(){
		return false;
	}
	
	public boolean isMCdef(){
		return false;
	}
	
	public boolean isMLAN() {
		return false;
	}

	public boolean isMFAN() {
		return false;
	}
	
}
