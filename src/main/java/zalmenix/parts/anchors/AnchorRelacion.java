/*
 * Keeps the LabelAnchor box unchanged; getBox only delegates to the superclass.
 */
package zalmenix.parts.anchors;

import org.eclipse.draw2d.LabelAnchor;
import org.eclipse.draw2d.geometry.Rectangle;

public class AnchorRelacion extends LabelAnchor{
	
	
	@Override
	protected Rectangle getBox() {
		
		return super.getBox();
	}

}
