/*
 * Moves or resizes a node: setModel and setConstraint store the node and its new Rectangle, and
 * execute passes that rectangle to the node's setLayout; both setters must run first.
 */
package zalmenix.commad;

import org.eclipse.draw2d.geometry.Rectangle;

import zalmenix.modelo.Nodo;

public class NodoChangeLayoutCommand extends AbstractLayoutCommand {
	private Nodo model;
	private Rectangle layout;

	public NodoChangeLayoutCommand() {
	}

	public void execute() {
		this.model.setLayout(this.layout);
	}

	public void setConstraint(Object rect) {
		this.layout = (Rectangle) rect;
	}

	public void setModel(Object model) {
		this.model = (Nodo) model;
	}
}
