/*
 * Draws an ellipse holding a name label, with fonts and colors from the Configuracion singleton.
 * setLayout must run after the figure has a parent, because it stores the rectangle as the
 * parent's layout constraint and then gives the ellipse and the label the same bounds.
 */
package zalmenix.figures;

import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Rectangle;

import zalmenix.interfaz.util.Configuracion;

public class AtributoCompuestoFigure extends Ellipse {
	
	private Label nombre;
	private Configuracion configuracion = Configuracion.getInstance();
	
	public AtributoCompuestoFigure() {
		this.nombre = new Label("nnn");		
        // The label starts with the figure's current default bounds; setLayout later replaces
        // them.
        this.nombre.setBounds(this.getBounds());
        this.nombre.setFont(this.configuracion.fontNombreAtributoCompuesto());
        this.nombre.setForegroundColor(this.configuracion.colorNombre());
        this.add(this.nombre);
              
        this.setLineStyle(Graphics.LINE_SOLID);
        this.setLineWidth(1);
        
        this.setForegroundColor(this.configuracion.foregroundColor());
        this.setBackgroundColor(this.configuracion.backgroundColor());
	}
	
	public void setLayout(Rectangle r) {
		// Throws NullPointerException if the figure has not yet been added to a parent.
		getParent().setConstraint(this, r);
		setBounds(r);
		nombre.setBounds(r);
	}
	
	public void setNombre(String nombreNew){
		this.nombre.setText(nombreNew);
	}
	

}
