/*
 * Supplies table text for identifier rows: column 0 shows the name, column 1 the type, and no
 * column has an image.
 */
package zalmenix.interfaz.util;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import zalmenix.interfaz.dto.IdentificadorDto;

public class IdentificadoreLabelProvider extends LabelProvider implements ITableLabelProvider{
	public String getColumnText(Object element, int columnIndex) {
		String result = "";
	    IdentificadorDto dto = (IdentificadorDto) element;
		// Any other column index matches no case and returns the empty string.
		switch (columnIndex) {
			case 0:
				result = dto.getNombre();
				break;
			case 1:
				result = dto.getTipo();
				break;
		}
		return result;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
}
