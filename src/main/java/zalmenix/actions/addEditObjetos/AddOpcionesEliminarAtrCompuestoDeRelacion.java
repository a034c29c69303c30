/*
 * Adds an attribute through a wizard and is enabled only when the first selected object is an
 * EditPart. That part must answer an "addEditAtributo" request with a command, and Diagrama must
 * report isMCAN. run opens the wizard seeded with the current editor selection and gathers type,
 * owner and cardinality into an AtributoDto. It then builds a ConectorAtributo and passes that
 * attribute's name to Editor.addAtributo.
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

public class AddOpcionesEliminarAtrCompuestoDeRelacion extends SelectionAction{

	public AddOpcionesEliminarAtrCompuestoDeRelacion(IWorkbenchPart nombre) {
		super(nombre);
		// Turning lazy enablement off makes SelectionAction re-run calculateEnabled on each
		// selection change.
		setLazyEnablementCalculation(false);
		System.out.println("-AddEditAtributoAction-");
	}
	
	@Override
	protected void init() {
		setText("Agregar Atributo");
		setToolTipText("Agregar Atributo");
		setId(ActionFactoryObjetoConceptual.ADDEDITATRIBUTO.getId());
		
		// The icon is optional: imageDescriptorFromPlugin yields null when the plugin or file is
		// absent.
		ImageDescriptor icon = AbstractUIPlugin.imageDescriptorFromPlugin(
	            "ModeloConceptual", "icons/rename-icon.png");

    	if (icon != null) setImageDescriptor(icon);
	}
	
	
	@Override
	protected boolean calculateEnabled() {
		// Checking isEmpty before get(0), and instanceof before the later cast, keeps both from
		// throwing.
		if (getSelectedObjects().isEmpty() || !(getSelectedObjects().get(0) instanceof EditPart))
			return false;
		// This command only tests whether the part supports the request; it is discarded without
		// being executed.
		Command cmd = createAtributoAddEditCommand("", null, null, null);
		if (cmd == null)
			return false;
		
		return Diagrama.getInstance().isMCAN();
	}

	/**
	 * The first selected object must be an EditPart. The result is null when no edit policy of
	 * that part handles the "addEditAtributo" type.
	 */
	public Command createAtributoAddEditCommand(String name, Nodo propietario, TipoAtributo tipo, AtributoDto atributoDto){
		Request renameReq = new Request("addEditAtributo");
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
	 * The DTO may not be null. A CaserException from any setter stops the remaining setters, and
	 * the partly configured connector is returned anyway.
	 */
	public ConectorAtributo createAtributo(String nombre, Elemento propietario,
			TipoAtributo tipoAtributo, AtributoDto atributoDto) {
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
		// The shell exists only after create(), which is why sizing and titles follow it.
		dialog.create();
		dialog.setTitle("Atributo");
		dialog.setMessage("Propiedades del atributo");
		dialog.getShell().setSize(400, 500);
		
		// Cancel or close skips the whole block; only OK creates the attribute.
		if (dialog.open() == Window.OK) {
	    	String name = wizard.getNewNombre();
	    	// The wizard's getNodes() result must be an Elemento, or this cast throws.
	    	Elemento propitario = (Elemento)wizard.getNodes();
	    	TipoAtributo tipo = wizard.getTipoAtributo();
	    	Cardinalidad cardinalidad = null;
	    	AtributoDto atributoDto = new AtributoDto();
	    	cardinalidad = wizard.getCardinalidad();
	    	atributoDto.setCardinalidad(cardinalidad);
	    	atributoDto.setCard_min(wizard.getCard_min());
	    	atributoDto.setCard_max(wizard.getCard_max());
	    	
	    	ConectorAtributo atributo = createAtributo(name, propitario, tipo, atributoDto);
	    	// The editor receives just the attribute name, not the ConectorAtributo.
	    	Editor.addAtributo( getWorkbenchPart(), atributo.getNombreAtributo());
		}
		
	}
	

}
