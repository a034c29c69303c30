/*
 * Adds a node to a diagram as an undoable step. The setters ignore values of the wrong type.
 * setLayout does nothing until setNodes has stored a node, so call them in that order. canExecute
 * requires both node and diagram.
 */
package zalmenix.commad;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Nodo;

public class NodesCreateCommand extends Command {

	private Diagrama diagrama = null;

	private Nodo nodes = null;

	public NodesCreateCommand() {}
	
	public void setNodes(Object s) {
		if (s instanceof Nodo)
			this.nodes = (Nodo) s;
		
	}

	public void setDiagrama(Object e) {
		if (e instanceof Diagrama)
			this.diagrama = (Diagrama) e;
	}

	public void setLayout(Rectangle r) {
		if (this.nodes == null)
			return;
		this.nodes.setLayout(r);
	}

	public boolean canExecute() {
		if (this.nodes != null && this.diagrama != null)
			return true;
		else
			return false;
	}

	public void execute() {
		this.diagrama.addChild(this.nodes);

	}

	/**
	 * Undo is allowed only while the diagram still holds the node.
	 */
	public boolean canUndo() {
		if (this.diagrama != null && this.nodes != null) {
			return this.diagrama.contains(nodes);
		} else
			return false;
	}

	public void undo() {
		this.diagrama.removeChild(this.nodes);
	}

}
