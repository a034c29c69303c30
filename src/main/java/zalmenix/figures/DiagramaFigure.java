/*
 * Root diagram canvas: a viewport that places child figures at absolute rectangles through an
 * XYLayout, with black foreground and a line border.
 */
package zalmenix.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Rectangle;

public class DiagramaFigure extends Viewport {

	private XYLayout layout;	
	public DiagramaFigure() {
		this.layout = new XYLayout();
		this.setLayoutManager(this.layout);		
		this.setForegroundColor(ColorConstants.black);
        this.setBorder(new LineBorder(0)); 		
	}
	
	public void setLayout(Rectangle rect){
		// Sets bounds only; unlike the node figures, it records no constraint with a parent.
		setBounds(rect);
	}
	
}
