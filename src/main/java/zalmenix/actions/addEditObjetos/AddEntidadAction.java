/*
 * Entity-adding action for a text editor: the workbench part must be a TextEditor or the
 * constructor's cast throws ClassCastException. createEntidadCommand, which the base calls from
 * calculateEnabled, stores a fresh Entidad in the entidad field and returns a new command.
 * getEntidad names that entity after the current text selection, and executeCommand adds it to the
 * shared Diagrama, sets its final name and hierarchy links, and registers it with the editor. The
 * entidad field is shared state that each enablement check replaces.
 */
package zalmenix.actions.addEditObjetos;

import org.eclipse.gef.commands.Command;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.commad.AddEditEntidadCommand;
import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.TextEditor;
import zalmenix.editors.setup.Editor;
import zalmenix.modelo.Cobertura;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;

public class AddEntidadAction extends AddEditEntidadAction {
	private TextEditor simpleEditor;
	private Entidad entidad;
	
	public AddEntidadAction(IWorkbenchPart part) {
		super(part);
		simpleEditor = (TextEditor)part;
		
	}
	
	@Override
	protected void init(){
		setText("Agregar Entidad");
		setToolTipText("Agrega una entidad");
		setId(ActionFactoryObjetoConceptual.ADDENTIDAD.getId());
		ImageDescriptor icon = AbstractUIPlugin.imageDescriptorFromPlugin("ModeloConceptual", "icons/rename-icon.png");
		if (icon != null) {
			setImageDescriptor(icon);
		}
		setEnabled(true);
	}
	
	@Override
	protected Command createEntidadCommand(String name, Entidad entidadPadre, Cobertura cobertura)
	{
		entidad = new Entidad();
		return new AddEditEntidadCommand();
	}
	
	
	@Override
	public void executeCommand(String nombre, Entidad padre, Cobertura cobertura) {
		// The entity joins the diagram before it is named; a non-null coverage makes it a
		// hierarchy parent, and a non-null padre makes it a subset of that entity.
		Diagrama.getInstance().addEntidad(entidad);
		entidad.setNombre(nombre);
		if (cobertura!=null)
			entidad.addJerarquiaComoPadre(cobertura);
		if (padre!=null)
			entidad.addSubconjuntoDe(padre);
		// The entity is already named and linked when its word is marked in the text.
		Editor.addEntidad(getWorkbenchPart(), entidad);
	}

	public TextEditor getSimpleEditor() {
		return simpleEditor;
	}

	public void setSimpleEditor(TextEditor simpleEditor) {
		this.simpleEditor = simpleEditor;
	}

	@Override
	public Entidad getEntidad() {
		// entidad is assigned only in createEntidadCommand, so that must have run first; the
		// wizard then sees the entity pre-named with the selected text.
		entidad.setNombre(Editor.getSelectionText(AdministradorEditors.getInstance().getSimpleEditor()));
		return entidad;
	}	

}
