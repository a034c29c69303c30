/*
 * Draws a connection with a polygon decoration at its source end and a coverage label placed near
 * the source endpoint.
 */
package zalmenix.figures;

import org.eclipse.draw2d.ConnectionEndpointLocator;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;

public class ConectorPadreFigure extends PolylineConnection{
	
	private Label cobertura;
	
	public ConectorPadreFigure() {
		
		PolygonDecoration dec = new PolygonDecoration();
		// Scales the decoration's template by 15 along the line and 3 across it, giving a long,
		// narrow arrowhead.
		dec.setScale(15, 3);
		
		this.cobertura = new Label();
		this.add(this.cobertura, new ConnectionEndpointLocator(this,false));
		
		this.setSourceDecoration(dec);		
		this.setLineWidth(1);
	}

	public Label getCobertura() {
		return cobertura;
	}

	public void setCobertura(String cobertura) {
		this.cobertura.setText(cobertura);
	}

}
