package zalmenix.actions;

import java.io.IOException;

import org.eclipse.swt.program.Program;

/**
 * Abre una pagina en el navegador del escritorio. SWT 3.3 solo lo encuentra en un escritorio
 * GNOME 2; en los demas lo abre xdg-open.
 */
public class UtilNavegador {

	public void abrirURL(String url) {
		if (!Program.launch(url)) {
			try {
				Runtime.getRuntime().exec(new String[] { "xdg-open", url });
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
