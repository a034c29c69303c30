/*
 * Creates a new relation rather than editing one, by overriding the hooks of
 * AddEditRelacionAction. The relacion field is state shared by the hooks. Only
 * createAddEditRelacionCommand assigns it, so that method must run before executeCommand or
 * getRelacion, or they hit a null. executeCommand adds the relation to the Diagrama singleton,
 * names it, attaches two or three entities with their cardinalities, and inserts it into the text
 * editor.
 */
package zalmenix.actions.addEditObjetos;

import java.util.HashMap;

import org.eclipse.gef.commands.Command;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.commad.AddEditRelacionCommand;
import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.setup.Editor;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.Relacion;

public class AddRelacionAction extends AddEditRelacionAction{
	
	private Relacion relacion;

	public AddRelacionAction(IWorkbenchPart part) {
		super(part);
	}

	@Override
	protected void init() {
		setText("Agregar Relaci\u00f3n");
		setToolTipText("Agregar");
		setId(ActionFactoryObjetoConceptual.ADDRELACION.getId());
		ImageDescriptor icon = AbstractUIPlugin.imageDescriptorFromPlugin(
	            "ModeloConceptual", "icons/rename-icon.png");

    	if (icon != null) setImageDescriptor(icon);
    	
    	// The action is enabled from initialisation, independent of the current selection.
    	setEnabled(true);
	}
	

	@Override
	public Command createAddEditRelacionCommand(String nombre, Entidad entidad1,
			Entidad entidad2, Entidad entidad3,	HashMap<String, String> card){
		// Each call replaces the previous relation with a fresh one. The arguments are not used
		// here, and the returned command carries no data.
		relacion = new Relacion();
		AddEditRelacionCommand cmd = new AddEditRelacionCommand();
		return cmd;
	}
	

	@Override
	public void executeCommand(String nombre, Entidad entidad1,
								Entidad entidad2, Entidad entidad3,
								 HashMap<String, String> cardinalidad) {
		Diagrama.getInstance().addChild(relacion);
		// Names are stored in lower case, so "Compra" becomes "compra".
		relacion.setNombre(nombre.toLowerCase());
		// Cardinalities are looked up by position suffix, card_min1/card_max1 for entity 1 and so
		// on. A missing key yields null from HashMap.get.
		relacion.addEntidad(1, entidad1,cardinalidad.get("card_min1"), cardinalidad.get("card_max1") );
		relacion.addEntidad(2,entidad2,cardinalidad.get("card_min2"), cardinalidad.get("card_max2"));

		// A null third entity gives a binary relation; otherwise the relation is ternary.
		if (entidad3 != null)
			relacion.addEntidad(3,entidad3, cardinalidad.get("card_min3"), cardinalidad.get("card_max3"));
		Editor.addRelacion(getWorkbenchPart(), relacion);
	}
	

	@Override
	protected Relacion getRelacion() {
		// Each call overwrites the relation's name with the lower-cased selected editor text.
		relacion.setNombre(Editor.getSelectionText(AdministradorEditors.getInstance().getSimpleEditor()).toLowerCase());
		return relacion;
	}

}
