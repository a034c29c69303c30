package zalmenix.modelo;

import java.io.Serializable;

import zalmenix.modelo.util.AdminitradorModeloConceptual;

/**
 * Cobertura de una relacion de jerarquia: parcial o total, exclusiva o superpuesta.
 * 
 * @see ParcialExclusiva
 * @see ParcialSuperpuesta
 * @see TotalExclusiva
 * @see TotalSuperpuesta
 * @see RelacionJerarquia
 */
public abstract class Cobertura implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nombre;

	/** Abreviatura que se muestra en el diagrama, por ejemplo "(T,E)". */
	private String abreviatura;

	public Cobertura(String nombre, String abreviatura) {
		this.nombre = nombre;
		this.abreviatura = abreviatura;
	}

	public String getNombre() {
		return nombre;
	}

	public String getAbreviatura() {
		return abreviatura;
	}

	/**
	 * Una cobertura leida de un archivo es la compartida de la misma abreviatura, la que eligen
	 * los combos y comparan las entidades.
	 */
	protected Object readResolve() {
		// The conceptual model and its shared coberturas must be loaded before the read. Without a
		// match the copy that was read is kept, and it then matches no combo choice.
		for (Cobertura cobertura : AdminitradorModeloConceptual.getConceptual().getCoberturas()) {
			if (cobertura.getAbreviatura().equals(abreviatura)) {
				return cobertura;
			}
		}
		return this;
	}

	public abstract boolean isPE();

	public abstract boolean isPS();

	public abstract boolean isTE();

	public abstract boolean isTS();
}
