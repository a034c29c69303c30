/*
 * Supplies the text for each column of an attributes table row from its AtributoDto; no column
 * shows an image.
 */
package zalmenix.interfaz;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import zalmenix.interfaz.dto.AtributoDto;

/**
 * Columnas de la tabla de atributos: nombre, cardinalidad minima, cardinalidad maxima e
 * identificador.
 */
public class AtributosLabelProvider extends LabelProvider implements ITableLabelProvider {

	public String getColumnText(Object element, int columnIndex) {
		// Any column index other than 0 to 3 gets the empty string.
		String result = "";
		AtributoDto dto = (AtributoDto) element;
		switch (columnIndex) {
			case 0:
				result = dto.getNombre();
				break;
			case 1:
				result = dto.getCard_min();
				break;
			case 2:
				result = dto.getCard_max();
				break;
			case 3:
				// The identifier flag is shown as "Sí" or "No".
				result = dto.isIdentificador() ? "Sí" : "No";
				break;
		}
		return result;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
}
