package zalmenix.interfaz.dto;

import zalmenix.modelo.ConectorAtributo;

/**
 * Atributo de la entidad que puede formar parte de un identificador compuesto.
 */
public class NodeInternoDto {

	private ConectorAtributo atributo;

	public NodeInternoDto(ConectorAtributo atributo) {
		this.atributo = atributo;
	}

	public ConectorAtributo getAtributo() {
		return atributo;
	}

	/**
	 * The attribute's own name, while NodeExternoDto shows the entity at the far end.
	 */
	public String getNombre() {
		return atributo.getNombre();
	}
}
