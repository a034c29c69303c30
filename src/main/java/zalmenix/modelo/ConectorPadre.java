/*
 * Connector that holds a Cobertura. Setting it fires PROPERTY_COBERTURA with the connector itself
 * as the new value, so listeners can refresh.
 */
package zalmenix.modelo;

public class ConectorPadre extends Conector{
	
	private static final long serialVersionUID = 1L;
	private Cobertura cobertura;
	public static final String PROPERTY_COBERTURA = "ConectorCobertura";

	public ConectorPadre(ObjetoCaser source, ObjetoCaser target) {
		super(source, target);
	}

	public Cobertura getCobertura() {
		return cobertura;
	}

	public void setCobertura(Cobertura cobertura) {
		this.cobertura = cobertura;
		getListeners().firePropertyChange(PROPERTY_COBERTURA, null, this);
	}

}
