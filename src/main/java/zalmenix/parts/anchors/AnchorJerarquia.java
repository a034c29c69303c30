/*
 * Places each child connection of a hierarchy relation at its own point along the owner's top
 * edge, ordered by the child's position in the relation's child list. The constructor records that
 * position, and getBox recomputes the spacing from the owner's current bounds on every call.
 */
package zalmenix.parts.anchors;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

import zalmenix.modelo.ConectorHijo;
import zalmenix.modelo.RelacionJerarquia;

public class AnchorJerarquia extends ChopboxAnchor{

	
	private int hijos;
	private int x;
	private int index;
	private RelacionJerarquia relacionJerarquia;
	
	public AnchorJerarquia() {
		
	}
	
	public AnchorJerarquia(IFigure owner,RelacionJerarquia relacionJerarquia,ConectorHijo conectorHijo) {
		super(owner);
		this.relacionJerarquia=relacionJerarquia;
		// indexOf returns -1 when the connector is not among the children; with more than one
		// child that puts the point one step left of the owner.
		index = relacionJerarquia.getHijos().indexOf(conectorHijo);
		hijos = relacionJerarquia.getHijos().size();
		int anchoOwner = getOwner().getBounds().width;
		if(hijos-1 == 0){
			x=relacionJerarquia.getLayout().x;
		}else{
			x=relacionJerarquia.getLayout().x+index*(anchoOwner/(hijos-1));
		}
	}
	@Override
	protected Rectangle getBox() {
			// spread the children's anchor points evenly along the owner's top edge
			hijos = relacionJerarquia.getHijos().size();
			int anchoOwner = getOwner().getBounds().width;
			if(hijos-1 == 0){
				x=getOwner().getBounds().x;
			}else{
				// Integer spacing: width 100 with 3 children gives a step of 50, so indexes 0, 1
				// and 2 sit at x, x+50 and x+100. A single child skips the division, which would
				// otherwise divide by zero.
				x=getOwner().getBounds().x+index*(anchoOwner/(hijos-1));
			}
			
			Point punto = new Point(x, getOwner().getBounds().y);
			
			// Both corners are the same point, so the box holds only that point and the anchor
			// resolves to it.
			return new Rectangle(punto, punto);
		
	}

}
