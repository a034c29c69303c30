package zalmenix.modelo;

import java.io.Serializable;

/**
 * Clase abstracta que se encarga de caracterizar a un atributo tanto compuesto como simple
 * en este caso solo se usa como contenedor de atributos tanto identificadores como atributos
 * tipicos.
 * 
 * @see TipoIdentificador
 * @see ConectorAtributo
 * @see Entidad
 */
public abstract class TipoAtributo implements Serializable {

	private String nombre;
	
	public TipoAtributo(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * Plain attributes do nothing here; TipoIdentificador overrides this to register the attribute
	 * as an identifier.
	 */
	public void addAtributo(Nodo entidad, ConectorAtributo atributo){}
	
	public boolean isIdentificador() {
		return false;
	}
	
	/**
	 * Delegates naming to the connector.
	 */
	public void createTipoAtributo(ConectorAtributo atributo) {
		atributo.createNombreAtributo();
	}
	
	public boolean isAtributoSimple(){
		return false;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	
	public boolean isIdentificadorSimple(ConectorAtributo atributo){
		return false;
	}
	
	public boolean isIdentificadorCompuesto(){
		return false;
	}
	
	public boolean isPolivalente(){
		return false;
	}
}
