package zalmenix.commad;

import org.eclipse.gef.commands.Command;

import zalmenix.modelo.Cobertura;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.ObjetoCaser;

/**
 * Commando para la agregacion o modificacion de una entidad.
 * Agrega o modifica los parametros de una entidad proviniendo de un
 * formulario.
 * 
 *
 */
public class AddEditEntidadCommand extends Command {
	/* Objeto Caser **/
	private ObjetoCaser model;
	
	/* Nombre viejo */
	private String oldName;
	
	/* Nuevo nombre */
	private String nombreNew;
	
	/* Nueva entidad padre */
	private Entidad padreNew;
	
	/* Nueva cobertura */
	private Cobertura coberturaNew;
	
	/* Vieja entidad padre */
	private Entidad padreOld;
	
	/* Vieja cobertura */
	private Cobertura coberturaOld;

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		// The old name, parent and coverage are captured before update so that undo can restore
		// them.
		oldName = model.getNombre();
		padreOld = ((Entidad)model).getPadre();
		if (((Entidad)model).getRelacionJerarquiaPadre() != null)
			coberturaOld = ((Entidad)model).getRelacionJerarquiaPadre().getCobertura();
		System.out.print("-AddEditEntidadCommand.execute-");
		((Entidad)model).update(nombreNew, padreNew, coberturaNew);
	}

	/**
	 * Metodo que modifica el objeto modelo
	 * 
	 * @param model
	 */
	public void setModel(Object model) {
		this.model = (ObjetoCaser) model;
	}

	/**
	 * 
	 * @param newName nombre nuevo
	 */
	public void setNombreNew(String newName) {
		this.nombreNew = newName;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		// Undo restores the name, the parent and the coverage held before update.
		((Entidad)model).update(oldName, padreOld, coberturaOld);
	}
	
	/**
	 * Metodo que retorna la nueva Entidad padre
	 * 
	 * @return Entidad
	 */
	public Entidad getPadreNew() {
		return padreNew;
	}
	
	/**
	 * Metodo que modifica la nueva Entidad padre
	 * 
	 * @param padreNew
	 */
	public void setPadreNew(Entidad padreNew) {
		this.padreNew = padreNew;
	}
	
	/**
	 * Metodo que retorna la Cobertura
	 * 
	 * @return Cobertura
	 */
	public Cobertura getCoberturaNew() {
		return coberturaNew;
	}
	
	/**
	 * Metodo que modifica la Cobertura
	 * 
	 * @param coberturaNew
	 */
	public void setCoberturaNew(Cobertura coberturaNew) {
		this.coberturaNew = coberturaNew;
	}
	
	/**
	 * Metodo que retorna la Entidad padre
	 * 
	 * @return Entidad padreOld
	 */
	public Entidad getPadreOld() {
		return padreOld;
	}
	
	/**
	 * Metodo que modifica la Entidad padre
	 * 
	 * @param padreOld
	 */
	public void setPadreOld(Entidad padreOld) {
		this.padreOld = padreOld;
	}
	
	/**
	 * Metodo que retorna la Cobertura
	 * 
	 * @return Cobertura
	 */
	public Cobertura getCoberturaOld() {
		return coberturaOld;
	}
	
	/**
	 * Metodo que modifica la Cobertura
	 * 
	 * @param coberturaOld
	 */
	public void setCoberturaOld(Cobertura coberturaOld) {
		this.coberturaOld = coberturaOld;
	}
	
}
