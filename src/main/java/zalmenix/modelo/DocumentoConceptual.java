package zalmenix.modelo;

import java.io.Serializable;

/**
 * Clase principal del modelo, se encarga de contener tanto el diagrama como la informacion
 * de los textos asociados a el, cuenta con 2 sub-diagramas, uno con el diagrama asociado a la 
 * parte conceptual del documento y otro con el diagrama relativo a la ventana de validacion.
 */
public class DocumentoConceptual implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/** diagrama principal del documento, contiene toda la informacion concerniente al diagrama ER que se esta trabajando*/
	private Diagrama diagrama;
	
	/** contiene todos los textos asociados al documento*/
	private String texto;
	
	/** diagrama para poder trabajar con la parte de validacion*/
	private Diagrama diagramaVal;
	
	/** diagrama del documento correspondiente a la parte de validacion*/
	private Diagrama textoVal;
	
	/**
	 * Empty constructor for serialization and for callers that assign the diagrams later through
	 * the setters; every field starts null.
	 */
	public DocumentoConceptual() {}
	
	public DocumentoConceptual(Diagrama diagrama, String texto){
		this.diagrama = diagrama;
		this.texto = texto;
	}

	/**
	 * The validation diagram is only set here or through setDiagramaVal; the two-argument
	 * constructor leaves it null, so callers of getDiagramaVal must handle null.
	 */
	public DocumentoConceptual(Diagrama diagrama, String texto, Diagrama diagramaVal){
		this.diagrama = diagrama;
		this.texto = texto;
		this.diagramaVal = diagramaVal;
	}
	
	public Diagrama getDiagrama() {
		return diagrama;
	}

	public Diagrama getDiagramaVal() {
		return diagramaVal;
	}

	public void setDiagrama(Diagrama diagrama) {
		this.diagrama = diagrama;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public void setDiagramaVal(Diagrama diagramaVal) {
		this.diagramaVal = diagramaVal;
	}
}
