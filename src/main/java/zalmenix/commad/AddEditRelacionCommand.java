package zalmenix.commad;

import java.util.HashMap;

import org.eclipse.gef.commands.Command;

import zalmenix.modelo.Entidad;
import zalmenix.modelo.Relacion;

/**
 * Commando para la agregacion o modificacion de una relacion.
 * Agrega o modifica los parametros de una relacion proviniendo de un
 * formulario.
 * 
 *
 */
public class AddEditRelacionCommand extends Command {
	/* Objeto Relacion */
	private Relacion model;
	/* Viejo nombre */
	private String nombreOld;
	/* Nuevo nombre */
	private String nombreNew;
	/* Nueva entidad1 */
	private Entidad entidad1New;
	/* Vieja entidad1 */
	private Entidad entidad1Old;
	/* Nueva entidad2 */
	private Entidad entidad2New;
	/* Vieja entidad2 */
	private Entidad entidad2Old;
	/* Nueva entidad3 */
	private Entidad entidad3New;
	/* Vieja entidad3 */
	private Entidad entidad3Old;
	/* Hash para la cardindalidad */
	private HashMap<String, String> card;
	/* Hash para la cardinalidad vieja */
	private HashMap<String, String> cardOld = new HashMap<String, String>();

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#canExecute()
	 */
	public boolean canExecute() {
		// A null model makes the command not executable, so execute always has a Relacion.
		if (getModel() == null)
			return false;
		return true;
	}

	/**
	 * Metodo que retorna el modelo como Relacion
	 * @return Relacion
	 */
	private Relacion getRelacion() {
		return (Relacion) model;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#execute()
	 */
	public void execute() {
		System.out.print("-AddEditRelacionCommand.execute-");
		nombreOld = model.getNombre();
		// The entities and cardinalities held now are saved so that undo can restore them.
		entidad1Old = getRelacion().getEntidad(1);
		entidad2Old = getRelacion().getEntidad(2);
		entidad3Old = getRelacion().getEntidad(3);
		for (int i = 1; i <= 3; i++) {
			cardOld.put("card_min" + i, getRelacion().getCard_min(i));
			cardOld.put("card_max" + i, getRelacion().getCard_max(i));
		}
		// The name is stored in lower case, so "Compra" becomes "compra"; nombreNew must not be
		// null.
		getRelacion().setNombre(nombreNew.toLowerCase());
		
		// With no connectors the relation is new, so its entities are added; otherwise the
		// existing ones are edited.
		if (getRelacion().getConectors().size() == 0){
			// The map must hold keys "card_min1", "card_max1" and so on; a missing key yields null
			// for that bound.
			getRelacion().addEntidad(1, entidad1New, card.get("card_min1"), card.get("card_max1"));
			getRelacion().addEntidad(2, entidad2New, card.get("card_min2"), card.get("card_max2"));
			
			// The third entity is added only when one was given, giving a binary or a ternary
			// relation.
			if(entidad3New != null)
				getRelacion().addEntidad(3, entidad3New, card.get("card_min3"), card.get("card_max3"));
		}else{
			getRelacion().editEntidad(1, entidad1New, card.get("card_min1"), card.get("card_max1"));
			getRelacion().editEntidad(2, entidad2New, card.get("card_min2"), card.get("card_max2"));
			// In edit mode position 3 is always passed on, even when entidad3New is null.
			getRelacion().editEntidad(3, entidad3New, card.get("card_min3"), card.get("card_max3"));
		}
		
		
		
	}

	/**
	 * Metodo que modifica la relacion modelo a partir de un Object
	 * 
	 * @param model
	 */
	public void setModel(Object model) {
		this.model = (Relacion) model;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		// Undo restores the name, and the entities and cardinalities saved by execute, from the
		// last position to the first so that a removed position does not shift the others.
		this.model.setNombre(nombreOld);
		getRelacion().editEntidad(3, entidad3Old, cardOld.get("card_min3"), cardOld.get("card_max3"));
		getRelacion().editEntidad(2, entidad2Old, cardOld.get("card_min2"), cardOld.get("card_max2"));
		getRelacion().editEntidad(1, entidad1Old, cardOld.get("card_min1"), cardOld.get("card_max1"));
	}
	
	/**
	 * Metodo que retorna la relacion modelo
	 * 
	 * @return Relacion
	 */
	public Relacion getModel() {
		return model;
	}
	
	/**
	 * Metodo que modifica la relacion modelo
	 * 
	 * @param model
	 */
	public void setModel(Relacion model) {
		this.model = model;
	}
	
	/**
	 * Metodo que retorna el nombre viejo
	 * 
	 * @return String
	 */
	public String getNombreOld() {
		return nombreOld;
	}
	
	/**
	 * Metodo que modifica el nombre viejo
	 * 
	 * @param nombreOld
	 */
	public void setNombreOld(String nombreOld) {
		this.nombreOld = nombreOld;
	}
	
	/**
	 * Metodo que retorna el nuevo nombre
	 * 
	 * @return String
	 */
	public String getNombreNew() {
		return nombreNew;
	}
	
	/**
	 * Metodo que modifica el nuevo nombre
	 * 
	 * @param nombreNew
	 */
	public void setNombreNew(String nombreNew) {
		this.nombreNew = nombreNew;
	}
	
	/**
	 * Metodo que retorna la nueva entidad1
	 * 
	 * @return Entidad
	 */
	public Entidad getEntidad1New() {
		return entidad1New;
	}
	
	/**
	 * Metodo que modifica la nueva entidad1
	 * 
	 * @param entidad1New
	 */
	public void setEntidad1New(Entidad entidad1New) {
		this.entidad1New = entidad1New;
	}
	
	/**
	 * Metodo que retorna la vieja entidad1
	 * 
	 * @return Entidad
	 */
	public Entidad getEntidad1Old() {
		return entidad1Old;
	}
	
	/**
	 * Metodo que modifica la vieja entidad1
	 * 
	 * @param entidad1Old
	 */
	public void setEntidad1Old(Entidad entidad1Old) {
		this.entidad1Old = entidad1Old;
	}
	
	/**
	 * Metodo que retorna la nueva entidad2
	 * 
	 * @return Entidad
	 */
	public Entidad getEntidad2New() {
		return entidad2New;
	}
	
	/**
	 * Metodo que modifica la nueva entidad2
	 * 
	 * @param entidad2New
	 */
	public void setEntidad2New(Entidad entidad2New) {
		this.entidad2New = entidad2New;
	}
	
	/**
	 * Metodo que retorna la vieja entida2
	 * 
	 * @return Entidad
	 */
	public Entidad getEntidad2Old() {
		return entidad2Old;
	}
	
	/**
	 * Metodo que modifica la vieja entida2
	 * 
	 * @param entidad2Old
	 */
	public void setEntidad2Old(Entidad entidad2Old) {
		this.entidad2Old = entidad2Old;
	}
	
	/**
	 * Metodo que retorna la nueva entidad3
	 * 
	 * @return Entidad
	 */
	public Entidad getEntidad3New() {
		return entidad3New;
	}
	
	/**
	 * Metodo que modifica la nueva entidad3
	 * 
	 * @param entidad3New
	 */
	public void setEntidad3New(Entidad entidad3New) {
		this.entidad3New = entidad3New;
	}
	
	/**
	 * Metodo que retorna la vieja entidad3
	 * 
	 * @return Entidad
	 */
	public Entidad getEntidad3Old() {
		return entidad3Old;
	}
	
	/**
	 * Metodo que modifica la vieja entidad3
	 * 
	 * @param entidad3Old
	 */
	public void setEntidad3Old(Entidad entidad3Old) {
		this.entidad3Old = entidad3Old;
	}
	
	/**
	 * Metodo que retorna la cardinalidad
	 * 
	 * @return HashMap<String, String>
	 */
	public HashMap<String, String> getCard() {
		return card;
	}
	
	/**
	 * Metodo que modifica la cardinalidad
	 * 
	 * @param card
	 */
	public void setCard(HashMap<String, String> card) {
		this.card = card;
	}
	
}
