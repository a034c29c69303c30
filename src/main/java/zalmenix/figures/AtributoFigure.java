/*
 * Draws an attribute as a connection line with a small ellipse marker at its target and a
 * cardinality label near its target end. Boolean setters reshape the markers: the end ellipse is
 * shown, filled or hidden through its size, and a filled dot is attached at the line's midpoint.
 * Each validate pass fires a layout property event to listeners registered here, so observers can
 * reposition decorations after the line moves.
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

public class AtributoFigure extends PolylineConnection {
	
	private Label nombre;
	private Ellipse ellipseFinal;
	private Ellipse ellipseAtrCompuesto;
	private Label cardinalidad;
	
	private PropertyChangeSupport listeners = new PropertyChangeSupport(this);
	
	public static final String PROPERTY_LAYOUT = "figureLayout";
	
	public AtributoFigure() {
		this.nombre = new Label();
		this.ellipseAtrCompuesto = new Ellipse();
		this.cardinalidad = new Label();
		
		this.ellipseFinal = new Ellipse();
		this.ellipseFinal.setSize(8,8);

		this.add(this.ellipseFinal,new ConnectionLocator(this,ConnectionLocator.TARGET));
		
		this.setLineWidth(1);
		
		this.add(this.cardinalidad,new ConnectionEndpointLocator(this,true));
		
		repaint();
	}
	
	/**
	 * Hides the end marker by shrinking it to 0x0 instead of removing it, so a later true call
	 * restores the 8x8 size.
	 */
	public void setFillAtributoSimple(boolean atributoSimple) {
		if(atributoSimple) {
			this.ellipseFinal.setSize(8,8);
		} else{
			this.ellipseFinal.setSize(0,0);
		}
	}
	/**
	 * The dot is created in the constructor but added as a child only on a true call; false just
	 * shrinks it to 0x0, so getPuntoMedio still has a figure to read.
	 */
	public void setFillAtributoCompuesto(boolean b){
		if(b){
			
			this.ellipseAtrCompuesto.setSize(7, 7);	
			this.ellipseAtrCompuesto.setFill(true);
			this.ellipseAtrCompuesto.setOpaque(true);
		
			this.ellipseAtrCompuesto.setBackgroundColor(ColorConstants.black);
			this.ellipseAtrCompuesto.setForegroundColor(ColorConstants.black);
	
			this.add(this.ellipseAtrCompuesto,new ConnectionLocator(this));
		}else{
			ellipseAtrCompuesto.setSize(0,0);
			
		}
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}
	
	/**
	 * Also sets the line's own fill flag; true makes the end marker a solid black 8x8 dot, while
	 * false paints its interior white and leaves its size as it was.
	 */
	public void setFillAtributo(boolean b){
		super.setFill(b);
		if(b){
			ellipseFinal.setSize(8, 8);	
			ellipseFinal.setFill(true);
			ellipseFinal.setOpaque(true);
			ellipseFinal.setBackgroundColor(ColorConstants.black);
			ellipseFinal.setForegroundColor(ColorConstants.black);
		}else{
			ellipseFinal.setFill(true);
			ellipseFinal.setBackgroundColor(ColorConstants.white);
		}
	}

	
	/**
	 * Multivalued attributes always show "(min,max)". Otherwise the label shows "(0,max)" only
	 * when the minimum is "0" and is blank for a null or any other minimum, so card_min "1" with
	 * polivaliente false gives an empty label.
	 */
	public void setCardinalidad(String card_min,String card_max,boolean polivaliente){
		if(polivaliente){
			this.cardinalidad.setText("(" + card_min + "," + card_max + ")");
		}else
			
			if(card_min==null)
				this.cardinalidad.setText("");
			else
			if(card_min.equals("0")){
				this.cardinalidad.setText("(" + card_min + "," + card_max + ")");
			}else{
				this.cardinalidad.setText("");
				
			}
			
	}
	
	public void setPolivalente(boolean isPolivalente){
		
	}
	
	public void validate() {
		super.validate();
		// Null old and new values still notify listeners, because PropertyChangeSupport suppresses
		// only events whose two values are equal and non-null.
		getListeners().firePropertyChange(PROPERTY_LAYOUT, null, null);
	}

	/**
	 * retorna una coordenada media sobre la linea para poder posicionar la decoracion de atributo compuesto con respecto
	 * de la linea
	 */
	public Point getPuntoMedio(){		
        // Reads the dot's bounds, which the midpoint locator sets only after
        // setFillAtributoCompuesto(true) has added the dot and layout has run.
        return this.ellipseAtrCompuesto.getClientArea().getCenter();
     
	}


	public void setNombre(String nombre) {
		this.nombre.setText(nombre);
	}

	public PropertyChangeSupport getListeners() {
		return listeners;
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		listeners.removePropertyChangeListener(listener);
		
	}
	

}
