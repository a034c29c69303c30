package zalmenix.interfaz.util;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.resource.FontRegistry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

/**
 * Shared fonts and colors for figure drawing.
 */
public class Configuracion {

	/**
	 * Fonts from the registry are created and owned by it; callers must not dispose them.
	 */
	private FontRegistry fontRegistry = new FontRegistry();

	private static Configuracion instance;

	/**
	 * @return la unica instancia de Configuracion
	 */
	public static Configuracion getInstance() {
		if (instance == null) {
			instance = new Configuracion();
		}
		return instance;
	}

	/**
	 * Constructor
	 */
	public Configuracion() {
		// Se configura la fuente del nombre, en este caso Arial tamaño 10.
		fontRegistry.put("nombre", new FontData[] { new FontData("Arial", 10,
				SWT.NORMAL) });
		// Se configura la fuente del nombre del atributo.
		fontRegistry.put("nombreAtributo", new FontData[] { new FontData(
				"Arial", 8, SWT.NORMAL) });
	}

	/**
	 * Fuente del nombre.
	 * 
	 * @return la fuente
	 */
	public Font fontNombre() {
		return fontRegistry.get("nombre");
	}

	/**
	 * Uses the same font as plain attribute names.
	 */
	public Font fontNombreAtributoCompuesto() {
		return fontRegistry.get("nombreAtributo");
	}

	public Font fontNombreAtributo() {
		return fontRegistry.get("nombreAtributo");
	}

	/**
	 * Color para el nombre.
	 * 
	 * @return el color
	 */
	public Color colorNombre() {
		return ColorConstants.darkGray;
	}

	/**
	 * Color para el borde de la figura.
	 * 
	 * @return el color
	 */
	public Color foregroundColor() {
		return ColorConstants.black;
	}

	/**
	 * Color del fondo de la figura.
	 * 
	 * @return devuelve el color
	 */
	public Color backgroundColor() {
		return ColorConstants.white;
	}
}
