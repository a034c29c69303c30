/*
 * Draws a plain connection line that can carry a filled black 7x7 dot at its midpoint, flagging an
 * external identifier. The dot is created on the first true call and later hidden by sizing it to
 * 0x0, so getPuntoMedio returns null until that first call. Each validate fires a layout property
 * event to the listeners held in the current support object.
 */
package zalmenix.figures;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;

public class ConectorFigure extends PolylineConnection {
	
	private Label label;	
	private Ellipse ellipseIdentExterno;
	
	private PropertyChangeSupport listeners = new PropertyChangeSupport(this);
	
	public static final String PROPERTY_LAYOUT = "figureLayout";
	
	
	public ConectorFigure() {
		this.label = new Label("");
				
		this.setLineWidth(1);		
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
		
	}
	
	/**
	 * A repeated true call reuses the same dot and adds it again with a fresh midpoint locator.
	 */
	public void setFillIdentificadorExterno(boolean isIdentExterno){
		if(isIdentExterno){	
			if(this.ellipseIdentExterno==null)
				this.ellipseIdentExterno = new Ellipse();
			
			this.ellipseIdentExterno.setSize(7, 7);	
			this.ellipseIdentExterno.setFill(true);
			this.ellipseIdentExterno.setOpaque(true);
		
			this.ellipseIdentExterno.setBackgroundColor(ColorConstants.black);
			this.ellipseIdentExterno.setForegroundColor(ColorConstants.black);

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
		// Listeners added to the previous support object stop getting PROPERTY_LAYOUT events from
		// this figure.
		this.listeners = listeners;
	}
	
	/**
	 * retorna una coordenada media sobre la linea para poder posicionar la decoracion de identificador externo con respecto
	 * de la linea
	 */
	public Point getPuntoMedio(){
		// A hidden 0x0 dot still returns a point; only a dot that was never created gives null.
		if(this.ellipseIdentExterno!=null)
			return this.ellipseIdentExterno.getClientArea().getCenter();
		else return null;
	}

	public void setPuntos(PointList list) {
		this.setPoints(list);
				
	}

	public void setLabelText(String text) {
		this.label.setText(text);
		
	}

}
