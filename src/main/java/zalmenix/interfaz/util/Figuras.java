package zalmenix.interfaz.util;

import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Definen rutas para acceder a iconos.
 * 
 */
public class Figuras {

	/**
	 * Icono de Entidad.
	 */
	public static final String imagenEntidad = "icons/entidad.gif";

	/**
	 * Icono de Relacion.
	 */
	public static final String imagenRelacion = "icons/rombo.gif";

	/**
	 * Icono de Atributo.
	 */
	public static final String imagenAtributo = "icons/atributo.gif";

	/**
	 * Icono de un Atributo como Identificador.
	 */
	public static final String imagenIdentificador = "icons/identificador.gif";

	/**
	 * Icono de Diagrama.
	 */
	public static final String imagenDiagrama = "icons/diagrama.gif";

	/**
	 * Icono ventana principal.
	 */
	public static final String imagenCaser = "icons/caser.gif";

	/**
	 * Icons for checked and unchecked table cells.
	 */
	public static final String imagenChecked = "icons/checked.gif";

	public static final String imagenUnchecked = "icons/unchecked.gif";

	public final static String imagenCompuesto = "icons/compuesto.gif";

	/**
	 * Crea un ImageDesciptor
	 * 
	 * @param id
	 *            la ruta del icono.
	 * @return un nuevo ImageDescriptor.
	 */
	public static ImageDescriptor createImageDescriptorFor(String id) {
		// Paths are relative to the zalmeNix bundle; if that bundle is not loaded, getBundle
		// returns null and this throws.
		URL url = Platform.getBundle("zalmeNix").getEntry(id);
		return ImageDescriptor.createFromURL(url);
	}

}
