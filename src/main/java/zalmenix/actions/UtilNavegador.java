package zalmenix.actions;

import java.io.IOException;

import org.eclipse.swt.program.Program;

/**
 * Abre una pagina en el navegador del escritorio. SWT solo lo encuentra en un escritorio GNOME;
 * en los demas, o si le falta la biblioteca de GNOME 2, lo abre xdg-open.
 */
public class UtilNavegador {

	public void abrirURL(String url) {
		boolean abierto;
		try {
			abierto = Program.launch(url);
		} catch (UnsatisfiedLinkError e) {
			abierto = false;
		}
		if (!abierto) {
			try {
				// The array form passes the URL as one argument, without splitting it on spaces.
				Runtime.getRuntime().exec(new String[] { "xdg-open", url });
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
