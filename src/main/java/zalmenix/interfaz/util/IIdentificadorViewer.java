/*
 * Callbacks that IdentificadoresList invokes on each registered listener when an identifier is
 * added, removed or reported as updated.
 */
package zalmenix.interfaz.util;

import zalmenix.interfaz.dto.IdentificadorDto;

public interface IIdentificadorViewer {
	public void addIdentificador(IdentificadorDto identificadorDto);

	public void removeIdentificador(IdentificadorDto identificadorDto);
	
	public void updateIdentificador(IdentificadorDto identificadorDto);


}
