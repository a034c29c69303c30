/*
 * Draws a relationship as a diamond polygon inscribed in its layout rectangle, with a name label
 * over it, styled from Configuracion. setLayout needs a parent and recomputes the diamond's four
 * points each time the rectangle changes.
 */
package zalmenix.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Polygon;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;

import zalmenix.interfaz.util.Configuracion;

public class RelacionFigure extends Polygon {
	
	private Label nombre;
	private Configuracion configuracion = Configuracion.getInstance();
	
	public RelacionFigure() {
		
		this.nombre = new Label("nnn");		
        // The label starts with the polygon's default bounds; setLayout later gives it the full
        // layout rectangle.
        this.nombre.setBounds(this.getBounds());
        this.nombre.setFont(this.configuracion.fontNombre());
        this.nombre.setForegroundColor(this.configuracion.colorNombre());
        this.add(this.nombre);
              
        this.setLineStyle(Graphics.LINE_SOLID);
        this.setLineWidth(1);
        
        this.setForegroundColor(this.configuracion.foregroundColor());
        this.setBackgroundColor(this.configuracion.backgroundColor());
        
	}
	
	public void setLayout(Rectangle r) {
		getParent().setConstraint(this, r);
		setBounds(r);
		setLayoutRombo(r);
		nombre.setBounds(r);	

	}
	
	/**
	 * Vertices run top, right, bottom, left at the edge midpoints: for (10,20,100,50) they are
	 * (60,20), (110,45), (60,70), (10,45). Integer division drops half a pixel on odd sizes.
	 */
	private void setLayoutRombo(Rectangle r){
		int x = r.x;
		int y = r.y;
		int ancho = r.width;
		int alto = r.height;
		
		Point point1 = new Point(x + ancho / 2, y);
		Point point2 = new Point(x + ancho, y + alto / 2);	
		Point point3 = new Point(x + ancho / 2, y + alto);	
		Point point4 = new Point(x, y + alto / 2);
		
		PointList o = new PointList();
		o.addPoint(point1);
		o.addPoint(point2);
		o.addPoint(point3);
		o.addPoint(point4);
		this.setPoints(o);
	}
	
	public void setNombre(String name){
		this.nombre.setText(name);
	}
	

}
