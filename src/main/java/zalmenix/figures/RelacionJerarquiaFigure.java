/*
 * Draws a hierarchy marker as an opaque strip holding a black bar one pixel high, stacked by a
 * ToolbarLayout.
 */
package zalmenix.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Rectangle;

public class RelacionJerarquiaFigure extends Figure {
	private Figure linea;

	public RelacionJerarquiaFigure() { 
		
		ToolbarLayout layout = new ToolbarLayout();
		this.setLayoutManager(layout);
		
		this.setOpaque(true);
		this.linea = new Figure();
		
		this.linea.setBackgroundColor(ColorConstants.black);
		this.linea.setBorder(new LineBorder(1));
		
		// Takes the strip's default bounds at construction time, since no layout rectangle has
		// been applied yet.
		this.linea.setBounds(new Rectangle(this
				.getBounds().x, this
				.getBounds().y,this
				.getBounds().width , 1));

		this.add(this.linea);
	}

	public void setLayout(Rectangle rect) {	
		// Applies only x, y and width, forcing the height to 15, so (0,0,80,40) becomes
		// (0,0,80,15); no parent constraint is recorded.
		this.setBounds(new Rectangle(rect.x,rect
				.y, rect.width, 15));
	}

}
