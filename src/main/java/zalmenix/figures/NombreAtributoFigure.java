/*
 * Shows an attribute name in a label stacked by a ToolbarLayout, and serves as a rotatable
 * decoration that ignores rotation. setNombre sizes the figure from the name's length, and
 * setLayout only moves it, keeping that size.
 */
package zalmenix.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.RotatableDecoration;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

import zalmenix.interfaz.util.Configuracion;

public class NombreAtributoFigure extends Figure implements RotatableDecoration {

	private Label nombreLabel = new Label();
	private String nombre;
	
	private Configuracion configuracion = Configuracion.getInstance();
	
	public NombreAtributoFigure() {
		
		ToolbarLayout layout = new ToolbarLayout();
		
		this.nombreLabel.setFont(this.configuracion.fontNombreAtributo());
		this.nombreLabel.setForegroundColor(this.configuracion.colorNombre());
	
		this.setLayoutManager(layout);
		this.add(nombreLabel,0);
	}
	
	public String getNombre() {
		return this.nombre;
	}
	
	public void setNombre(String nombre) {
		this.nombreLabel.setText(nombre);
		
		// Width is estimated at 8 pixels per character of the trimmed name, with height fixed at
		// 20: "  dni " gives 24x20. A null name throws NullPointerException.
		this.setBounds ( new Rectangle(this.getBounds().x,this.getBounds().y,nombre.trim().length() * 8,20));
	}

	public void setLayout(Rectangle rectangle){
		// Keeps the current width and height, so only the rectangle's x and y are applied.
		int w = this.getBounds().width; 
		int h = this.getBounds().height;
	    this.setBounds(new Rectangle(rectangle.x,rectangle.y,w,h));
	}

	/*
	 * No aplica
	 */
	public void setReferencePoint(Point p) {
		// Rewrites the caller's Point in place to (0,0) and does not rotate anything.
		p.setLocation(new Point(0,0));
	}
}
