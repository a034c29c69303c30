/*
 * Cell modifier for a JFace attribute table. getValue turns an AtributoDto into the value an
 * editor shows for a column, and modify writes the edited value back to the DTO and then hands it
 * to AtributosList.updateAtributo. Columns are matched by their position in columnNames: name,
 * minimum cardinality, maximum cardinality and identifier flag. Both cardinalities travel as
 * indexes into the model's card_min and card_max lists.
 */
package zalmenix.interfaz.util;

import java.util.List;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.TableItem;

import zalmenix.interfaz.AtributosList;
import zalmenix.interfaz.dto.AtributoDto;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

public class AtributosCell implements ICellModifier {

	private TableViewer tableViewerExample;

	private List columnNames;

	private Entidad entidad;

	private AtributosList atributosList;

	/**
	 * Constructor de la clase.
	 * 
	 * @param tableViewerExample
	 * @param columnNames
	 * @param atributosList
	 */
	public AtributosCell(TableViewer tableViewerExample, List columnNames,
			AtributosList atributosList) {
		super();
		this.tableViewerExample = tableViewerExample;

		this.columnNames = columnNames;

		this.atributosList = atributosList;

	}

	/**
	 * Every cell of every row is editable.
	 */
	public boolean canModify(Object element, String property) {
		return true;
	}

	/**
	 * Valor a editar en la columna indicada; para las cardinalidades devuelve
	 * su posición en la lista.
	 */
	public Object getValue(Object element, String property) {
		// Find the index of the column
		int columnIndex = columnNames.indexOf(property);

		Object result = null;

		AtributoDto atributo = (AtributoDto) element;

		switch (columnIndex) {
		case 0:
			result = new String(atributo.getNombre());
			break;
		case 1:
			String stringValue = atributo.getCard_min();
			AdminitradorModeloConceptual.getConceptual();
			String[] cards_min = AdminitradorModeloConceptual.card_min
					.toArray(new String[3]);
			// Searches from the end for the stored value; if the value is not found, the loop
			// stops at 0, so an unknown cardinality shows as the first entry.
			int i = cards_min.length - 1;
			while (!stringValue.equals(cards_min[i]) && i > 0) {
				i--;
			}
			result = new Integer(i);
			break;
		case 2:
			String stringValuem = atributo.getCard_max();
			AdminitradorModeloConceptual.getConceptual();
			String[] cards_max = AdminitradorModeloConceptual.card_max
					.toArray(new String[3]);
			int j = cards_max.length - 1;
			while (!stringValuem.equals(cards_max[j]) && j > 0) {
				j--;
			}
			result = new Integer(j);
			break;
		case 3:
			result = new Boolean(atributo.isIdentificador());
			break;
		default:
			result = "";
		}
		return result;
	}

	public void modify(Object element, String property, Object value) {

		// Find the index of the column
		int columnIndex = columnNames.indexOf(property);

		// Here the element is the table item, not the DTO, so the DTO is read from the item's
		// data.
		TableItem item = (TableItem) element;

		AtributoDto atributo = (AtributoDto) item.getData();

		switch (columnIndex) {
		case 0:
			String valueString = ((String) value).trim();
			// A name already used by another attribute is dropped without notice, and the old name
			// stays.
			if (chequearNombre(atributo, valueString)) {
				atributo.setNombre(valueString);
			}
			break;

		case 1:
			AdminitradorModeloConceptual.getConceptual();
			String[] min = AdminitradorModeloConceptual.card_min
					.toArray(new String[3]);
			// value is the index chosen in the editor, turned back into the string at that
			// position of the list.
			valueString = min[(Integer) value].trim();
			if (!atributo.getCard_min().equals(valueString)) {
				atributo.setCard_min(valueString);
			}
			break;

		case 2:
			AdminitradorModeloConceptual.getConceptual();
			String[] sm = AdminitradorModeloConceptual.card_max
					.toArray(new String[3]);
			valueString = sm[((Integer) value)].trim();
			if (!atributo.getCard_max().equals(valueString)) {
				atributo.setCard_max(valueString);
			}
			break;

		case 3:
			atributo.setIdentificador((Boolean) value);

			break;
		default:
			break;
		}

		// Called after every edit, even when nothing changed.
		atributosList.updateAtributo(atributo);

	}

	/**
	 * Compueba si el nombre del atributo es repetido. return false si el nombre
	 * es repetido.
	 * 
	 * @param atributoDto
	 * @param newNombre
	 * @return
	 */
	private boolean chequearNombre(AtributoDto atributoDto, String newNombre) {
		// Skipping the attribute's own position lets an unchanged name pass; the comparison is
		// exact and case sensitive.
		int index = atributosList.getAtributos().indexOf(atributoDto);
		for (int i = 0; i < atributosList.getAtributos().size(); i = i + 1) {
			if (!(index == i)) {
				if (((AtributoDto) atributosList.getAtributos().get(i))
						.getNombre().equals(newNombre)) {
					return false;
				}
			}
		}
		return true;
	}
}
