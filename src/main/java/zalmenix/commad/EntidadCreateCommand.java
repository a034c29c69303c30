/*
 * Adds an entity to a diagram as an undoable step. The setters keep a value only when it has the
 * right type. setLayout acts only after an entity is set, so setService must come first.
 * canExecute needs both the entity and the diagram.
 */
package zalmenix.commad;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;

public class EntidadCreateCommand extends Command {

	private Diagrama en = null;

	private Entidad entidad = null;

	public EntidadCreateCommand() {
	}
	
	public void setService(Object s) {
		if (s instanceof Entidad)
			this.entidad = (Entidad) s;
		
	}

	public void setEntreprise(Object e) {
		if (e instanceof Diagrama)
			this.en = (Diagrama) e;
	}

	public void setLayout(Rectangle r) {
		if (this.entidad == null)
			return;
		this.entidad.setLayout(r);
	}

	public boolean canExecute() {
		if (this.entidad != null && this.en != null)
			return true;
		else
			return false;
	}

	public void execute() {
		this.en.addChild(this.entidad);

	}

	/**
	 * Undo is allowed only while the diagram still contains the entity, that is, after execute has
	 * added it.
	 */
	public boolean canUndo() {
		if (this.en != null && this.entidad != null) {
			return this.en.contains(entidad);
		} else
			return false;
	}

	public void undo() {
		this.en.removeChild(this.entidad);

	}
}
