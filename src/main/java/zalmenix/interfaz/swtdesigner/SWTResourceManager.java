package zalmenix.interfaz.swtdesigner;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Imagenes y colores compartidos por las ventanas: cada uno se crea una sola vez.
 */
public class SWTResourceManager {

	/**
	 * Keyed by the path exactly as written, so two spellings of one file make two images. Nothing
	 * here disposes the images or the colors.
	 */
	private static Map<String, Image> imagenes = new HashMap<String, Image>();

	private static Map<RGB, Color> colores = new HashMap<RGB, Color>();

	/**
	 * @param path ruta del archivo relativa al directorio de trabajo, por ejemplo
	 *            "configuration/iconos/caser.gif"
	 */
	public static Image getImage(String path) {
		Image image = imagenes.get(path);
		if (image == null) {
			// Display.getCurrent() is null off the UI thread, so the first request for a path or a
			// color must come from that thread.
			image = new Image(Display.getCurrent(), path);
			imagenes.put(path, image);
		}
		return image;
	}

	public static Color getColor(int r, int g, int b) {
		// RGB compares by its components, so equal colors share one entry.
		RGB rgb = new RGB(r, g, b);
		Color color = colores.get(rgb);
		if (color == null) {
			color = new Color(Display.getCurrent(), rgb);
			colores.put(rgb, color);
		}
		return color;
	}
}
