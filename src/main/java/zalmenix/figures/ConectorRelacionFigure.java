/*
 * Draws a relationship connection with a cardinality label near its target end, initially "(0,n)",
 * and an optional filled black dot at the midpoint marking an external identifier. The dot is
 * built on the first true call and later hidden by shrinking it to 0x0. validate fires a layout
 * property event after each layout pass, and getPuntoMedio gives listeners the dot's centre for
 * placing other decorations.
 */
package zalmenix.figures;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionEndpointLocator;
import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Point;

public class ConectorRelacionFigure extends PolylineConnection {
	
	private Label cardinalidad;	
	private Ellipse ellipseIdentExterno;
	
	private PropertyChangeSupport listeners = new PropertyChangeSupport(this);
	
	public static final String PROPERTY_LAYOUT = "figureLayout";
	
	
	public ConectorRelacionFigure() {
		this.cardinalidad = new Label("(0,n)");
		
		this.add(this.cardinalidad,new ConnectionEndpointLocator(this,true));
				
		this.setLineWidth(1);		
	}
	
	public void setCardinalidad(String card_min,String card_max){		
		// Formats with no checks: min "1" and max "n" give "(1,n)", and a null argument shows as
		// the text "null".
		this.cardinalidad.setText("(" + card_min + "," + card_max + ")");
	}
	
	public void setFillIdentificadorExterno(boolean isIdentExterno){
		if(isIdentExterno){	
			if(this.ellipseIdentExterno==null)
				this.ellipseIdentExterno = new Ellipse();
			
			this.ellipseIdentExterno.setSize(7, 7);	
			this.ellipseIdentExterno.setFill(true);
			this.ellipseIdentExterno.setOpaque(true);
		
			this.ellipseIdentExterno.setBackgroundColor(ColorConstants.black);
			this.ellipseIdentExterno.setForegroundColor(ColorConstants.black);

			// Repeated true calls reuse the same dot and add it again with a new midpoint locator.
			this.add(ellipseIdentExterno,new ConnectionLocator(this));
			
		}else if(this.ellipseIdentExterno!=null){
			ellipseIdentExterno.setSize(0,0);
		}
		
	}
	
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}
	
	public void validate() {
		super.validate();
		getListeners().firePropertyChange(PROPERTY_LAYOUT, null, null);
	}

	public PropertyChangeSupport getListeners() {
		return listeners;
	}

	public void setListeners(PropertyChangeSupport listeners) {
		// Listeners registered on the previous support object no longer get PROPERTY_LAYOUT events
		// from this figure.
		this.listeners = listeners;
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
		
	}

	/**
	 * retorna una coordenada media sobre la linea para poder posicionar la decoracion de identificador externo con respecto
	 * de la linea
	 */
	public Point getPuntoMedio(){
		// Null until setFillIdentificadorExterno(true) has run once; a dot hidden at 0x0 still
		// yields a point.
		if(this.ellipseIdentExterno!=null)
			return this.ellipseIdentExterno.getClientArea().getCenter();
		else return null;
	}

}
