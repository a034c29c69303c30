package zalmenix.actions;

import org.eclipse.swt.program.Program;

/**
 * Abre una pagina en el navegador del escritorio.
 */
public class UtilNavegador {

	public void abrirURL(String url) {
		Program.launch(url);
	}
}
