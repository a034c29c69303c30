/*
 * Wraps an Identificador, reading its name and type name once at construction. The lists of
 * external relation-connector nodes and internal attribute nodes are built only when first
 * requested, through the shared AssemblerIdentificadoresDto, and then cached.
 */
package zalmenix.interfaz.dto;

import java.util.ArrayList;

import zalmenix.modelo.identificadores.Identificador;

public class IdentificadorDto {
	
	private Identificador identificador;
	private String nombre;
	private String tipo;
	private ArrayList<NodeExternoDto> elementosExternos;
	private ArrayList<NodeInternoDto> elementosInternos;
	
	
	
	public IdentificadorDto() {
		
	}
	
	
	/**
	 * @param identificador
	 */
	public IdentificadorDto(Identificador identificador) {
		super();
		this.nombre = identificador.getNombre();
		this.identificador=identificador;
		this.tipo = identificador.getNombreTipo();
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	/**
	 * @return the identificador
	 */
	public Identificador getIdentificador() {
		return identificador;
	}
	/**
	 * @param identificador the identificador to set
	 */
	public void setIdentificador(Identificador identificador) {
		this.identificador = identificador;
	}
	/**
	 * @return the elementosExternos
	 */
	public ArrayList<NodeExternoDto> getElementosExternos() {
		// The list is built on the first call and the same list is returned afterwards. The
		// identificador must be set by then, otherwise this throws a NullPointerException. Setting
		// the list to null makes the next call rebuild it.
		if (elementosExternos==null) {
			elementosExternos = AssemblerIdentificadoresDto.getInstance().createNodesExertnos(identificador.getEntidadesExternas());
		}
		return elementosExternos;
	}
	/**
	 * @param elementosExternos the elementosExternos to set
	 */
	public void setElementosExternos(ArrayList<NodeExternoDto> elementosExternos) {
		
		this.elementosExternos = elementosExternos;
	}
	/**
	 * @return the elementosInternos
	 */
	public ArrayList<NodeInternoDto> getElementosInternos() {
		// Internal nodes are cached in the same way, built from the identifier's attributes on
		// first use and rebuilt after a null is set.
		if (elementosInternos==null) {
			elementosInternos=AssemblerIdentificadoresDto.getInstance().createNodesInternos(identificador.getAtributos());
		}
		return elementosInternos;
	}
	/**
	 * @param elementosInternos the elementosInternos to set
	 */
	public void setElementosInternos(ArrayList<NodeInternoDto> elementosInternos) {
		this.elementosInternos = elementosInternos;
	}
	
	
	
	
	
}
