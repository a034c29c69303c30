/*
 * Opens a wizard dialog for a composite attribute and, when the user confirms with OK, writes the
 * chosen name, cardinality and minimum and maximum bounds onto the attribute's connector and asks
 * it to update. run builds the wizard around the result of getAtributo, then sizes and titles the
 * dialog. After OK it applies any pending wizard attribute changes before reading the min and max
 * values into an AtributoDto, and modificarAtributo moves the DTO's values onto the
 * ConectorAtributo.
 */
package zalmenix.actions.addEditObjetos;

import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.exceptions.CaserException;
import zalmenix.interfaz.AddEditAtributoCompuestoWizard;
import zalmenix.interfaz.dto.AtributoDto;
import zalmenix.interfaz.util.WizardConceptualDialog;
import zalmenix.modelo.AtributoCompuesto;
import zalmenix.modelo.Cardinalidad;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

public class AddEditAtributoCompuestoAction extends SelectionAction{

	public AddEditAtributoCompuestoAction(IWorkbenchPart part) {
		super(part);
	}
	
	@Override
	protected void init(){
		// The action's constructor calls this, so the label, ids and icon are set before the
		// action is registered; both the id and the action definition id come from
		// ADDATRIBUTOCOMPUESTO.
		setText("Agregar atributo");
		setToolTipText("Agregar Atributo");
		setId(ActionFactoryObjetoConceptual.ADDATRIBUTOCOMPUESTO.getId());
		setActionDefinitionId(ActionFactoryObjetoConceptual.ADDATRIBUTOCOMPUESTO.getId());
		ImageDescriptor icon = AbstractUIPlugin.imageDescriptorFromPlugin("ModeloConceptual", "icons/rename-icon.png");
		// The icon is set only when the plugin image resolves; otherwise the action shows its text
		// alone.
		if (icon != null) {
			setImageDescriptor(icon);
		}
		setEnabled(true);
	}
	
	public void run()
	{
		AtributoCompuesto atributoCompuesto = getAtributo(); 
		AddEditAtributoCompuestoWizard wizard = new AddEditAtributoCompuestoWizard(
				"Aca  iria el nombre del atributo en caso de editar",atributoCompuesto);
		WizardConceptualDialog dialog = new WizardConceptualDialog(getWorkbenchPart().getSite().getShell(), wizard);
		// create must come first because the dialog's shell exists only after it, and
		// getShell().setSize depends on that shell.
		dialog.create();
		dialog.getShell().setSize(400, 400);
		dialog.setTitle("Atributo Compuesto");
		dialog.setMessage("Propiedades");
		
		// Only OK changes the attribute; cancelling leaves it as it was.
		if (dialog.open() == Window.OK)
		{
			String name = wizard.getNombreNew();
			wizard.getNodes();
			AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOCOMPUESTO);
			Cardinalidad cardinalidad = wizard.getCardinalidad();
			AtributoDto atributoDto = new AtributoDto();
			atributoDto.setAtributo(atributoCompuesto.getAtributo());
			atributoDto.setCardinalidad(cardinalidad);
			// The wizard's attribute changes are applied here only if it has not applied them
			// already, so they are never applied twice, and this happens before the min and max
			// bounds are read.
			if (!wizard.isAplicadoCambioAtributos())
				wizard.aplicarCambiosAtributos();
			
			atributoDto.setCard_min(wizard.getCard_min());
			atributoDto.setCard_max(wizard.getCard_max());
			this.modificarAtributo(name,atributoDto);
		}
	}
	
	/**
	 * Copies name, cardinality, card_min and card_max onto the connector wrapped by the DTO in
	 * that order, then calls update so the connector acts on the new values together.
	 */
	private void modificarAtributo(String nombre, AtributoDto atributoDto){
		try {
			ConectorAtributo atributo = atributoDto.getAtributo();
			atributo.setNombre(nombre);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			atributo.setCard_min(atributoDto.getCard_min());
			atributo.setCard_max(atributoDto.getCard_max());
			atributo.update();
		} catch (CaserException e) {

		}
	}
	
	public AtributoCompuesto getAtributo(){
		return null;
	}

	/**
	 * Enabled whatever the selection is.
	 */
	@Override
	protected boolean calculateEnabled() {
		return true;
	}
	

}
