package zalmenix.commad;

import org.eclipse.gef.commands.Command;

import zalmenix.exceptions.CaserException;
import zalmenix.interfaz.dto.AtributoDto;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Elemento;
import zalmenix.modelo.Nodo;
import zalmenix.modelo.TipoAtributo;

/**
 * Commando para la agregacion o modificacion de atributos.
 * Agrega o modifica los parametros de un atributo proviniendo de un
 * formulario.
 * 
 *
 */
public class AddEditAtributoCommand extends Command {
	/* Atirbuto objeto conector. */
	private ConectorAtributo model;
	/* String para el viejo nombre de atributo */
	private String nombreOld;
	/* String para el nuevo nombre de atributo */
	private String nombreNew;
	/* Propietario nuevo de atributo */
	private Elemento propietarioNew;
	/* Propietario viejo de atributo */
	private Nodo propietarioOld;
	/* Nuevo tipo de atributo */
	private TipoAtributo tipoAtributoNew;
	/* DTO de atributo */
	private AtributoDto atributoDtoNew;
	/* DTO con el tipo y la cardinalidad viejos del atributo */
	private AtributoDto atributoDtoOld;

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	public boolean canExecute() {
		// Without a model the command is reported as not executable, so execute is never called
		// with a null model.
		if (getModel() == null)
			return false;
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		System.out.print("-AddEditAtributoCommand.execute-");
		try {
			// The old name, type, cardinality and owner are saved first so that undo can restore
			// them.
			nombreOld = model.getNombre();
			atributoDtoOld = new AtributoDto(model);
			propietarioOld = (Nodo) model.getSource();
			model.setNombre(nombreNew);
			model.setTipoAtributo(this.tipoAtributoNew);
			// atributoDtoNew must be set before execute, or a NullPointerException is thrown here.
			getModel().setCardinalidad(atributoDtoNew.getCardinalidad());
			getModel().setCard_min(atributoDtoNew.getCard_min());
			getModel().setCard_max(atributoDtoNew.getCard_max());
			
			// The owner is changed last, so if an earlier setter throws CaserException the owner
			// stays unchanged.
			model.setPropietario(propietarioNew);
		} catch (CaserException e) {
			throw new IllegalStateException(e);
		}

	}

	/**
	 * Metodo que modifica el conector de atributo a partir de un Object
	 * 
	 * @param model
	 */
	public void setModel(Object model) {
		System.out.print("-AddEditAtributoCommand.setModel-");
		// The cast throws ClassCastException unless the object is a ConectorAtributo.
		this.model = (ConectorAtributo) model;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		// The values saved by execute come back in the order execute set them.
		try {
			this.model.setNombre(nombreOld);
			model.setTipoAtributo(atributoDtoOld.getTipoAtributo());
			getModel().setCardinalidad(atributoDtoOld.getCardinalidad());
			getModel().setCard_min(atributoDtoOld.getCard_min());
			getModel().setCard_max(atributoDtoOld.getCard_max());
			model.setPropietario((Elemento) propietarioOld);
		} catch (CaserException e) {
			throw new IllegalStateException(e);
		}
		System.out.print("-AddEditAtributoCommand.undo-");
	}
	
	/**
	 * Metodo que retorna el conector de atributo
	 * 
	 * @return ConectorAtributo
	 */
	public ConectorAtributo getModel() {
		System.out.print("-AddEditAtributoCommand.getModel-");
		return model;
	}
	
	/**
	 * Metodo que modifica el conector de atributo
	 * 
	 * @param model
	 */
	public void setModel(ConectorAtributo model) {
		this.model = model;
	}
	
	/**
	 * Metodo que retorna el nombre viejo del atributo
	 * 
	 * @return String
	 */
	public String getNombreOld() {
		return nombreOld;
	}
	
	/**
	 * Metodo que modifica el nombre viejo del atributo
	 * 
	 * @param nombreOld
	 */
	public void setNombreOld(String nombreOld) {
		this.nombreOld = nombreOld;
	}
	
	/**
	 * Metodo que retorna el nuevo nombre del atributo
	 * 
	 * @return String
	 */
	public String getNombreNew() {
		return nombreNew;
	}
	
	/**
	 * Metodo que modifica el nuevo nombre del atributo
	 * 
	 * @param nombreNew
	 */
	public void setNombreNew(String nombreNew) {
		this.nombreNew = nombreNew;
	}
	
	/**
	 * Metodo que retorna el nuevo propietario del atributo
	 * 
	 * @return Elemento
	 */
	public Elemento getPropietarioNew() {
		return propietarioNew;
	}
	
	/**
	 * Metodo que modifica el nuevo propietario del atributo
	 * 
	 * @param propietarioNew
	 */
	public void setPropietarioNew(Elemento propietarioNew) {
		this.propietarioNew = propietarioNew;
	}
	
	/**
	 * Metodo que retorna el viejo propietario del atributo
	 * 
	 * @return Nodo
	 */
	public Nodo getPropietarioOld() {
		return propietarioOld;
	}
	
	/**
	 * Metodo que modifica el viejo propietario del atributo
	 * 
	 * @param propietarioOld
	 */
	public void setPropietarioOld(Nodo propietarioOld) {
		this.propietarioOld = propietarioOld;
	}
	
	/**
	 * Metodo que retorna el nuevo tipo de atributo
	 * 
	 * @return TipoAtributo
	 */
	public TipoAtributo getTipoAtributoNew() {
		return tipoAtributoNew;
	}
	
	/**
	 * Metodo que modifica el nuevo tipo de atributo
	 * 
	 * @param tipoAtributoNew
	 */
	public void setTipoAtributoNew(TipoAtributo tipoAtributoNew) {
		this.tipoAtributoNew = tipoAtributoNew;
	}
	
	/**
	 * Metodo que retorna el nuevo AtributoDto
	 * 
	 * @return AtributoDto
	 */
	public AtributoDto getAtributoDtoNew() {
		System.out.print("-AddEditAtributoCommand.getAtributoDtoNew-");
		return atributoDtoNew;
	}
	
	/**
	 * Metodo que modifica el nuevo AtributoDto
	 * 
	 * @param atributoDtoNew
	 */
	public void setAtributoDtoNew(AtributoDto atributoDtoNew) {
		this.atributoDtoNew = atributoDtoNew;
	}
	
	
}
