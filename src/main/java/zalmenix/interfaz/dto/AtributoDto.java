/*
 * Holds an attribute's name, cardinality, minimum and maximum, type and identifier flag, read from
 * a ConectorAtributo, and keeps a reference to that connector. Its setters change only the DTO's
 * own fields.
 */
package zalmenix.interfaz.dto;

import zalmenix.modelo.Cardinalidad;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.TipoAtributo;

public class AtributoDto {
	
	private ConectorAtributo atributo;
	private Cardinalidad cardinalidad;
	private String card_min;
	private String card_max;
	private String nombre;
	private boolean isIdentificador;
	private TipoAtributo tipoAtributo;

	public AtributoDto() {
		
	}
	
	
	/**
	 * Each value is read once here, so later changes to the connector are not reflected in the
	 * fields. A null connector throws a NullPointerException on the first getter call.
	 */
	public AtributoDto(ConectorAtributo atributo) {
		super();
		this.atributo = atributo;
		this.nombre = atributo.getNombre();
		this.cardinalidad = atributo.getCardinalidad();
		this.card_min = atributo.getCard_min();
		this.card_max = atributo.getCard_max();
		this.tipoAtributo = atributo.getTipoAtributo();
		// The flag is true when the attribute is either a simple or a composite identifier.
		this.isIdentificador = atributo.isIdentificadorSimple() || atributo.isIdentificadorCompuesto();
	}
	
	
	/**
	 * Leaves atributo, cardinalidad and tipoAtributo null and isIdentificador false, so a DTO
	 * built this way holds only its name and cardinality bounds.
	 */
	public AtributoDto(String nombre, String card_min, String card_max) {
		super();
		this.nombre = nombre;
		this.card_min = card_min;
		this.card_max = card_max;
	}
	public Cardinalidad getCardinalidad() {
		return cardinalidad;
	}
	public void setCardinalidad(Cardinalidad cardinalidad) {
		this.cardinalidad = cardinalidad;
	}
	
	public String getCard_min() {
		return card_min;
	}
	public void setCard_min(String card_min) {
		this.card_min = card_min;
	}
	
	public String getCard_max() {
		return card_max;
	}
	public void setCard_max(String card_max) {
		this.card_max = card_max;
	}
	
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public boolean isIdentificador() {
		return isIdentificador;
	}
	
	public void setIdentificador(boolean isIdentificador) {
		this.isIdentificador = isIdentificador;
	}


	/**
	 * @return the atributo
	 */
	public ConectorAtributo getAtributo() {
		return atributo;
	}


	/**
	 * @param atributo the atributo to set
	 */
	public void setAtributo(ConectorAtributo atributo) {
		this.atributo = atributo;
	}


	/**
	 * @return the tipoAtributo
	 */
	public TipoAtributo getTipoAtributo() {
		return tipoAtributo;
	}


	/**
	 * @param tipoAtributo the tipoAtributo to set
	 */
	public void setTipoAtributo(TipoAtributo tipoAtributo) {
		this.tipoAtributo = tipoAtributo;
	}
	
	
}
