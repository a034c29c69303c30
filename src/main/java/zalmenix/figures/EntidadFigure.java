/*
 * Draws an entity as an opaque box with a one-pixel border and a name label, with fonts and colors
 * from the Configuracion singleton.
 */
package zalmenix.figures;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Rectangle;

import zalmenix.interfaz.util.Configuracion;

public class EntidadFigure extends Figure {

	private Label nombre;
	public static final int SERVICE_FIGURE_DEFWIDTH	 = 100;
	public static final int SERVICE_FIGURE_DEFHEIGHT = 50;
	private Configuracion configuracion = Configuracion.getInstance();
	
	public EntidadFigure() {
		this.nombre = new Label();
		this.nombre.setFont(this.configuracion.fontNombre());
		this.nombre.setForegroundColor(this.configuracion.colorNombre());	

		this.add(nombre);

		this.setForegroundColor(this.configuracion.foregroundColor());
		this.setBackgroundColor(this.configuracion.backgroundColor());
		this.setBorder(new LineBorder(1));
		this.setOpaque(true);
	}
	
	public void setNombre(String text){
		this.nombre.setText(text);	
	}

	public void setLayout(Rectangle rect) {
		// Needs a parent, since it records the rectangle as the layout constraint there; the box
		// and the label then get the same bounds, so the name spans the whole box.
		getParent().setConstraint(this, rect);
		setBounds(rect);
		nombre.setBounds(rect);
	}
}
