package zalmenix.parts;

import java.beans.PropertyChangeListener;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

import zalmenix.modelo.ObjetoCaser;

/**
 * Base for node edit parts whose model is an ObjetoCaser; while active, the part listens for
 * property changes on its model.
 */
public abstract class AppAbstractEditPart extends AbstractGraphicalEditPart implements PropertyChangeListener{

	/**
	 * Agregar el objeto con el cual se esta haciendo la edicion grafica como
	 * escucha de cambios en su propiedades
	 */

	public void activate() {
		// The listener is registered after super.activate() and removed after super.deactivate(),
		// tying listening to the active state.
		super.activate();
		((ObjetoCaser) getModel()).addPropertyChangeListener(this);
	}

	/**
	 * Remover el objeto grafica como escucha de cambios en sus respectivas
	 * propiedades
	 */
	public void deactivate() {
		super.deactivate();
		((ObjetoCaser) getModel()).removePropertyChangeListener(this);
	}
	/** Identificador de la accion de propiedades; null si no tiene. */
	public String getIdActionProperties(){
		// Subclasses that open a properties action return its id here.
		return null;
	}
}
