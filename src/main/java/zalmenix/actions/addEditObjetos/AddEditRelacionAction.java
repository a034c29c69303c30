/*
 * Base for actions that edit a relationship through a wizard and hand the result to a subclass.
 * Enablement depends on createAddEditRelacionCommand returning non-null when called with an empty
 * name and null arguments. After OK, run reads the name, three entities and six cardinality
 * strings, packs the cardinalities into a map, applies pending wizard attribute changes and then
 * calls executeCommand.
 */
package zalmenix.actions.addEditObjetos;

import java.util.HashMap;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchPart;

import zalmenix.interfaz.AddEditRelacionWizard;
import zalmenix.interfaz.util.WizardConceptualDialog;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.Relacion;

public abstract class AddEditRelacionAction extends SelectionAction{

	public AddEditRelacionAction(IWorkbenchPart part) {
		super(part);
	}
	
	@Override
	protected boolean calculateEnabled() {
		Command cmd = createAddEditRelacionCommand("", null, null, null, null);
		if (cmd == null)
			return false;
		return true;
	}
	
	public void run()
	{
		AddEditRelacionWizard wizard = new AddEditRelacionWizard(getRelacion());
		WizardConceptualDialog dialog = new WizardConceptualDialog(getWorkbenchPart().getSite().getShell(), wizard);
		dialog.create();
		dialog.getShell().setSize(400, 500);
		dialog.setTitle("Relación");
		dialog.setMessage("Propiedades de la relación");
		if (dialog.open() == Window.OK)
		{
			String name = wizard.getNombre();
			Entidad entidad1 = wizard.getEntidad1();
			Entidad entidad2 = wizard.getEntidad2();
			Entidad entidad3 = wizard.getEntidad3();
			// Each key pairs a bound with an entity position, for example card_min2 and card_max2
			// belong to entidad2; executeCommand implementations must look values up by these
			// exact strings.
			HashMap<String,String> card = new HashMap<String,String>();
			card.put("card_min1", wizard.getCard_min1());
			card.put("card_max1", wizard.getCard_max1());
			card.put("card_min2", wizard.getCard_min2());
			card.put("card_max2", wizard.getCard_max2());
			card.put("card_min3", wizard.getCard_min3());
			card.put("card_max3", wizard.getCard_max3());
			// Attribute changes are applied at most once, and before executeCommand runs.
			if (!wizard.isAplicadoCambioAtributos())
				wizard.aplicarCambiosAtributos();
			
			executeCommand(name, entidad1, entidad2, entidad3, card);
		}
	}
	
	protected abstract Relacion getRelacion();
	
	public abstract Command createAddEditRelacionCommand(String name, Entidad entidad1, Entidad entidad2, Entidad entidad3, HashMap<String,String> card);

	public abstract void executeCommand(String nombre, Entidad entidad1, Entidad entidad2,Entidad entidad3, HashMap<String, String> card);



}
