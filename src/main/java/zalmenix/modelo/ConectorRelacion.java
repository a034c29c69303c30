/*
 * Connector from a Relacion to another object. It carries minimum and maximum cardinality (default
 * 0 and n), a key flag and a midpoint. Cardinality changes fire PROPERTY_ENDPOINT, and moving the
 * midpoint asks the source relation to update its layout.
 */
package zalmenix.modelo;

import org.eclipse.draw2d.geometry.Point;

public class ConectorRelacion extends Conector{

	private static final long serialVersionUID = 1L;
	
	private String card_min = "0";
	private String card_max = "n";
	private Point puntoMedio;
	private boolean clave = false;
	
	public ConectorRelacion(ObjetoCaser relacion, ObjetoCaser entidad) {
		super(relacion, entidad);
		puntoMedio = new Point(0, 0);
	}
	
	public String getCard_min() {
		return card_min;
	}
	
	public void setCard_min(String min) {
		this.card_min = min ;
		getListeners().firePropertyChange(PROPERTY_ENDPOINT, null, min);
	}
	
	public String getCard_max() {
		return card_max;
	}
	
	public void setCard_max(String max) {
		this.card_max = max;
		getListeners().firePropertyChange(PROPERTY_ENDPOINT, null, max);
	}
	
	public Point getPuntoMedio() {
		return puntoMedio;
	}
	
	public void setPuntoMedio(Point puntoMedio) {
		// A null point is ignored; otherwise the source must be a Relacion, because it is cast to
		// pass this connector to changeLayoutPuntoMedio.
		if(puntoMedio == null)
			return;
		this.puntoMedio = puntoMedio;
		this.puntoMedio = puntoMedio;
			((Relacion)getSource()).changeLayoutPuntoMedio(this);
	}
	public boolean isIdentificador() {
		return clave;
	}

	public boolean isClave() {
		return clave;
	}
	
	public void setClave(boolean clave) {
		this.clave = clave;
	}
	
	public boolean isConectorRelacion() {
		return true;
	}
	
	public void update() {
		getListeners().firePropertyChange("NodeLayout", null, this);
	}
	
	public boolean isParteDeOtroIdentificador(){
		return ((Relacion)getSource()).isParteDeOtroIdentificador(this);
	}
	
	public boolean isObligatorio() {
		// Mandatory whenever the minimum is any text other than "0", such as "1".
		return !getCard_min().equals("0");
	}
	
	///un objeto cumple con esta condicion cuando sus card max y min son 1
	public boolean posibleIdentificador() {
		// True only when both cardinalities are exactly "1"; "1" and "n" gives false.
		if(getCard_min().equals(getCard_max())){
			return getCard_min().equals("1");
		}
		return false;
	}
	
}
