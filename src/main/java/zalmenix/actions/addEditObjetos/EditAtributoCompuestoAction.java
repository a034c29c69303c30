/*
 * Edit variant of the composite-attribute action. It sets the label, tooltip, id and command id,
 * and it takes the attribute to edit from the model of the first selected edit part.
 */
package zalmenix.actions.addEditObjetos;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.modelo.AtributoCompuesto;

public class EditAtributoCompuestoAction extends AddEditAtributoCompuestoAction{

	public EditAtributoCompuestoAction(IWorkbenchPart part) {
		super(part);
	}

	@Override
	protected void init() {
		setText("Propiedades");
		setToolTipText("Propiedadas del atributo compuesto");	
		setId(ActionFactoryObjetoConceptual.EDITATRIBUTOCOMPUESTO.getId());
		// Using the same id as the action definition lets a command or key binding registered
		// under that id invoke this action.
		setActionDefinitionId(ActionFactoryObjetoConceptual.EDITATRIBUTOCOMPUESTO.getId());
		ImageDescriptor icon = AbstractUIPlugin.imageDescriptorFromPlugin(
	            "ModeloConceptual", "icons/rename-icon.png");

    	if (icon != null) 
    		setImageDescriptor(icon);
    	
    	setEnabled(true);
	}

	/**
	 * Returns null for an empty selection or when the first object is not an EditPart. A model
	 * that is not an AtributoCompuesto makes the cast throw ClassCastException.
	 */
	@Override
	public AtributoCompuesto getAtributo(){
		List<?> objects = getSelectedObjects();
		if(objects.isEmpty()) 
			return null;
		if(!(objects.get(0) instanceof EditPart))
			return null;
		EditPart part = (EditPart)objects.get(0);
		return (AtributoCompuesto)part.getModel();
	}
}
