/*
 * Adds an attribute through a wizard dialog and is enabled only for a suitable selection.
 * Enablement is recomputed eagerly: the first selected object must be an EditPart, it must return
 * a non-null command for an "addEditAtributo" request, and the diagram must report isMCAN. When
 * run, the action seeds the wizard with the selected editor text. It then copies the wizard's
 * answers into an AtributoDto, builds a ConectorAtributo from them, and hands only that
 * connector's name to Editor.addAtributo.
 */
package zalmenix.actions.addEditObjetos;

import java.util.HashMap;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.setup.Editor;
import zalmenix.exceptions.CaserException;
import zalmenix.interfaz.AddEditAtributoWizard;
import zalmenix.interfaz.dto.AtributoDto;
import zalmenix.interfaz.util.WizardConceptualDialog1;
import zalmenix.modelo.Cardinalidad;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Elemento;
import zalmenix.modelo.Nodo;
import zalmenix.modelo.TipoAtributo;

public class AddOpcionesEliminacionAtrCompuestos extends SelectionAction{
	
	public AddOpcionesEliminacionAtrCompuestos(IWorkbenchPart part) {
		super(part);
		// With lazy calculation off, SelectionAction calls calculateEnabled on every selection
		// change instead of waiting until the enabled state is queried.
		setLazyEnablementCalculation(false);
		System.out.println("-AddEditAtributoAction-");
	}
	
	@Override
	protected void init() {
		System.out.println("-AddEditAtributoAction.init-");
		setText("Agregar Atributo");
		setToolTipText("Agregar Atributo");
		setId(ActionFactoryObjetoConceptual.ADDEDITATRIBUTO.getId());
		
		// imageDescriptorFromPlugin returns null when the plugin or the image file cannot be
		// found, so the descriptor is set only when one exists.
		ImageDescriptor icon = AbstractUIPlugin.imageDescriptorFromPlugin(
	            "ModeloConceptual", "icons/rename-icon.png");

    	if (icon != null) setImageDescriptor(icon);
	}
	
	
	@Override
	protected boolean calculateEnabled() {
		System.out.println("-AddEditAtributoAction.calculateEnabled-");
		
		// The emptiness test comes first so get(0) cannot fail. The instanceof test protects the
		// EditPart cast inside createAtributoAddEditCommand.
		if (getSelectedObjects().isEmpty() || !(getSelectedObjects().get(0) instanceof EditPart))
			return false;
		// A probe with a blank name and null owner, type and DTO. It only asks whether the
		// selected part handles the request type; the returned command is never executed.
		Command cmd = createAtributoAddEditCommand("", null, null, null);
		if (cmd == null)
			return false;
		
		return Diagrama.getInstance().isMCAN();
	}

	/**
	 * Precondition: the selection is non-empty and its first element is an EditPart, otherwise
	 * get(0) or the cast throws. Returns whatever the part's edit policies produce, which is null
	 * when none understands "addEditAtributo".
	 */
	public Command createAtributoAddEditCommand(String name, Nodo propietario, TipoAtributo tipo, AtributoDto atributoDto){
		System.out.println("-AddEditAtributoAction.createAtributoAddEditCommand-");
		Request renameReq = new Request("addEditAtributo");
		// These four keys are the names under which edit policies read the request's extended
		// data; null values are stored as-is.
		HashMap<String, Object> reqData = new HashMap();
		reqData.put("propietarioNew", propietario);
		reqData.put("nombreNew", name);
		reqData.put("tipoAtributoNew", tipo);
		reqData.put("atributoNew", atributoDto);
		renameReq.setExtendedData(reqData);
			
		EditPart object = (EditPart) getSelectedObjects().get(0);
		Command cmd = object.getCommand(renameReq);	
		return cmd;
	}
 
	/**
	 * atributoDto must be non-null, because its getters are called unconditionally. If any setter
	 * throws CaserException, the later setters are skipped and the partly filled connector is
	 * still returned.
	 */
	public ConectorAtributo createAtributo(String nombre, Elemento propietario,
			TipoAtributo tipoAtributo, AtributoDto atributoDto) {
		System.out.println("-AddEditAtributoAction.createAtributo-");
		ConectorAtributo atributo = new ConectorAtributo(nombre);
		
		try {
			atributo.setTipoAtributo(tipoAtributo);
			atributo.setCardinalidad(atributoDto.getCardinalidad());
			atributo.setCard_min(atributoDto.getCard_min());
			atributo.setCard_max(atributoDto.getCard_max());
			atributo.setPropietario(propietario);
		} catch (CaserException e) {
			}
	
		return atributo;
	}
	

	@Override
	public void run() {
		String nombre = Editor.getSelectionText(AdministradorEditors.getInstance().getSimpleEditor());
		
		AddEditAtributoWizard wizard = new AddEditAtributoWizard(nombre);
		WizardConceptualDialog1 dialog = new WizardConceptualDialog1(
		    getWorkbenchPart().getSite().getShell(), wizard);
		// create() builds the shell and title area, so it must come before setTitle, setMessage
		// and getShell().
		dialog.create();
		dialog.setTitle("Atributo");
		dialog.setMessage("Propiedades del atributo");
		dialog.getShell().setSize(400, 500);
		
		// open() blocks until the dialog closes. Only OK continues, so Cancel leaves the editor
		// unchanged.
		if (dialog.open() == Window.OK) {
	    	String name = wizard.getNewNombre();
	    	// Throws ClassCastException if the wizard's getNodes() value is not an Elemento.
	    	Elemento propitario = (Elemento)wizard.getNodes();
	    	TipoAtributo tipo = wizard.getTipoAtributo();
	    	Cardinalidad cardinalidad = null;
	    	AtributoDto atributoDto = new AtributoDto();
	    	cardinalidad = wizard.getCardinalidad();
	    	atributoDto.setCardinalidad(cardinalidad);
	    	atributoDto.setCard_min(wizard.getCard_min());
	    	atributoDto.setCard_max(wizard.getCard_max());
	    	
	    	ConectorAtributo atributo = createAtributo(name, propitario, tipo, atributoDto);
	    	// Only the connector's name reaches the editor; the connector object itself is not
	    	// passed on.
	    	Editor.addAtributo( getWorkbenchPart(), atributo.getNombreAtributo());
		}
		
	}
	

}
