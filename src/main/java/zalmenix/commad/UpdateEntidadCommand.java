/*
 * Changes an entity's name, parent and coverage in a single update call, using the values from
 * setNewName, setPadreNew and setCoberturaNew. execute saves the current name before updating, and
 * undo writes that saved name back through setNombre.
 */
package zalmenix.commad;

import org.eclipse.gef.commands.Command;

import zalmenix.modelo.Cobertura;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.ObjetoCaser;

public class UpdateEntidadCommand extends Command {

	private ObjetoCaser model;
	private String oldName;
	private String newName;
	private Entidad padreNew;
	private Cobertura coberturaNew;
	private Entidad padreOld;
	private Cobertura coberturaOld;

	/**
	 * The model must be an Entidad, because the update call casts it.
	 */
	public void execute() {
		oldName = model.getNombre();
		((Entidad)model).update(newName, padreNew, coberturaNew);
	}

	public void setModel(Object model) {
		this.model = (ObjetoCaser) model;
	}

	public void setNewName(String newName) {
		this.newName = newName;
	}

	/**
	 * Run execute before this, otherwise oldName is still null and the name is set to null.
	 */
	public void undo() {
		this.model.setNombre(oldName);
	}
	
	public Entidad getPadreNew() {
		return padreNew;
	}
	
	public void setPadreNew(Entidad padreNew) {
		this.padreNew = padreNew;
	}
	public Cobertura getCoberturaNew() {
		return coberturaNew;
	}
	
	public void setCoberturaNew(Cobertura coberturaNew) {
		this.coberturaNew = coberturaNew;
	}
	
	public Entidad getPadreOld() {
		return padreOld;
	}
	
	public void setPadreOld(Entidad padreOld) {
		this.padreOld = padreOld;
	}
	
	public Cobertura getCoberturaOld() {
		return coberturaOld;
	}
	
	public void setCoberturaOld(Cobertura coberturaOld) {
		this.coberturaOld = coberturaOld;
	}
}
