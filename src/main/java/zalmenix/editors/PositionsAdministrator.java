package zalmenix.editors;

import org.eclipse.jface.text.Position;

/**
 * Texto marcado en la especificacion: la posicion registrada en el documento, que se corre al
 * editar el texto, con su identificador y su categoria (entidad, relacion o atributo).
 */
public class PositionsAdministrator {

	private Integer id;

	/**
	 * This is the Position object registered with the document, not a copy, so its offset follows
	 * the edits.
	 */
	private Position realPosition;

	private String categoria;

	public PositionsAdministrator(Integer id, Position realPosition, String categoria) {
		this.id = id;
		this.realPosition = realPosition;
		this.categoria = categoria;
	}

	public Integer getId() {
		return id;
	}

	public Position getRealPosition() {
		return realPosition;
	}

	public String getCategoria() {
		return categoria;
	}
}
