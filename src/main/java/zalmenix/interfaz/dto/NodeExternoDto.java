package zalmenix.interfaz.dto;

import zalmenix.modelo.ConectorRelacion;

/**
 * Conector de relacion hacia otra entidad, que puede formar parte de un identificador compuesto
 * como identificador externo.
 */
public class NodeExternoDto {

	private ConectorRelacion conectorRelacion;

	public NodeExternoDto(ConectorRelacion conectorRelacion) {
		this.conectorRelacion = conectorRelacion;
	}

	public ConectorRelacion getConectorRelacion() {
		return conectorRelacion;
	}

	/**
	 * @return el nombre de la entidad del otro lado de la relacion
	 */
	public String getNombre() {
		// The connector's target is read as the other entity; a connector with no target throws
		// here.
		return conectorRelacion.getTarget().getNombre();
	}
}
