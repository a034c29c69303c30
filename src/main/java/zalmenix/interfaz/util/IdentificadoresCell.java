/*
 * Cell modifier for an identifier table that reports every cell as not editable, so JFace never
 * activates a cell editor through it. getValue still maps a column property to the row's name or
 * type.
 */
package zalmenix.interfaz.util;

import java.util.List;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;

import zalmenix.interfaz.dto.IdentificadorDto;
import zalmenix.modelo.Entidad;

public class IdentificadoresCell implements ICellModifier {
	  private TableViewer tableViewer;
	  private List columnNames;
	  private IdentificadoresList identificadoresList;
	  private Entidad entidadUpdate;
	  
	  public IdentificadoresCell(TableViewer tableViewer, List columnNames, IdentificadoresList identificadoresList, Entidad entidadUpdate) {
	    this.tableViewer = tableViewer;
	    this.columnNames = columnNames;
	    this.identificadoresList = identificadoresList;
	    this.entidadUpdate = entidadUpdate;
	  }

	  public boolean canModify(Object element, String property) {
		return false;
	  }
	  
	  public Object getValue(Object element, String property) {
	    // The property is looked up by position in columnNames. Index 0 gives the name and 1 the
	    // type; an unknown property (-1) or any other index gives the empty string.
	    int columnIndex= columnNames.indexOf(property);
	    Object result = null;
	    IdentificadorDto dto = (IdentificadorDto) element;
	    switch (columnIndex) {
	      case 0 :
	        result = new String(dto.getNombre());
	         break;
	      case 1 :
		        result = new String(dto.getTipo());
		        break;
	      default :
	        result = "";
	    }
	    return result;
	  }

	  public void modify(Object element, String property, Object value) {
	  }
}
