package zalmenix.commad;

import org.eclipse.draw2d.geometry.Rectangle;

import zalmenix.modelo.ConectorAtributo;

/**
 * Command para el cambio de dimensiones de atributo.
 * 
 *
 */
public class AtributoCommamd extends AbstractLayoutCommand {
	/* Atributo para el modelo */
	private ConectorAtributo model;
	/* Tamaño del objeto */
	private Rectangle layout;
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// Execute changes no model state; the constraint stored by setConstraint is never applied.
		System.out.println("Entro al execute");
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * zalmenix.commad.AbstractLayoutCommand#setConstraint(java.lang.Object
	 * )
	 */
	public void setConstraint(Object constraint) {
		// The constraint must be a Rectangle or the cast throws ClassCastException.
		layout = (Rectangle) constraint;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * zalmenix.commad.AbstractLayoutCommand#setModel(java.lang.Object)
	 */
	public void setModel(Object model) {
	}
}
