package zalmenix.parts.tree;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.gef.DragTracker;
import org.eclipse.gef.Request;
import org.eclipse.gef.editparts.AbstractTreeEditPart;
import org.eclipse.swt.graphics.Image;

import zalmenix.editors.AdministradorEditors;
import zalmenix.interfaz.util.Figuras;
import zalmenix.modelo.ObjetoCaser;
import zalmenix.modelo.interfaces.ObjetoConceptual;

/**
 * Base tree part that listens to its model while active; the model must be an ObjetoCaser.
 */
public class AppAbstractTreeEditPart extends AbstractTreeEditPart implements PropertyChangeListener {
	
	/* The tree item's icon and the path it was created from; disposed in removeNotify. */
	private Image image;
	private String rutaImage;

	/**
	 * Shows the icon at that path on the tree item. The image is created only when the path
	 * changes, and the one it replaces is disposed.
	 */
	protected void setIcono(String ruta) {
		Image anterior = null;
		if (!ruta.equals(rutaImage)) {
			anterior = image;
			image = Figuras.createImageDescriptorFor(ruta).createImage();
			rutaImage = ruta;
		}
		setWidgetImage(image);
		if (anterior != null) {
			anterior.dispose();
		}
	}

	@Override
	public void removeNotify() {
		if (image != null) {
			setWidgetImage(null);
			image.dispose();
			image = null;
			rutaImage = null;
		}
		super.removeNotify();
	}

	@Override
	public DragTracker getDragTracker(Request req) {
		// Starting a drag also selects the model in the text editor, so the model must be an
		// ObjetoConceptual.
		AdministradorEditors.getInstance().getSimpleEditor().selectTextObject((ObjetoConceptual)getModel());
		return super.getDragTracker(req);
	}

	@Override
	public void activate() {
		// The listener is added after activation and removed before deactivation, so events never
		// reach an inactive part.
		super.activate();
		((ObjetoCaser) getModel()).addPropertyChangeListener(this);
	}

	@Override
	public void deactivate() {
		((ObjetoCaser) getModel()).removePropertyChangeListener(this);
		super.deactivate();
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		
	}
	
	/**
	 * Null means the part has no properties action; subclasses return an action id.
	 */
	public String getIdActionProperties(){
		return null;
	}
	
	@Override
	protected String getText() {
		
		return "PORFI";
	}
	
}
