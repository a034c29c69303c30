/*
 * Holds a fixed set of action identifiers as shared constants. Each instance only carries the id
 * string that getId returns, so callers write ADDENTIDAD.getId() instead of repeating the literal.
 */
package zalmenix.actions;

/**
 * Identificadores de las acciones que agregan y editan los objetos del modelo conceptual, al
 * modo de org.eclipse.ui.actions.ActionFactory: ADDENTIDAD.getId().
 */
public class ActionFactoryObjetoConceptual {

	public static final ActionFactoryObjetoConceptual ADDEDITATRIBUTO = new ActionFactoryObjetoConceptual("zalmenix.addEditAtributo");

	public static final ActionFactoryObjetoConceptual ADDENTIDAD = new ActionFactoryObjetoConceptual("zalmenix.addEntidad");

	public static final ActionFactoryObjetoConceptual ADDRELACION = new ActionFactoryObjetoConceptual("zalmenix.addRelacion");

	public static final ActionFactoryObjetoConceptual EDITENTIDAD = new ActionFactoryObjetoConceptual("zalmenix.editEntidad");

	public static final ActionFactoryObjetoConceptual EDITRELACION = new ActionFactoryObjetoConceptual("zalmenix.editRelacion");

	public static final ActionFactoryObjetoConceptual EDITATRIBUTOCOMPUESTO = new ActionFactoryObjetoConceptual("zalmenix.editAtributoCompuesto");

	public static final ActionFactoryObjetoConceptual ADDATRIBUTOCOMPUESTO = new ActionFactoryObjetoConceptual("zalmenix.addAtributoCompuesto");

	/**
	 * The id is final and set once, so an instance's id never changes.
	 */
	private final String id;

	/**
	 * The constructor is private, so the seven constants above are the only instances.
	 */
	private ActionFactoryObjetoConceptual(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
