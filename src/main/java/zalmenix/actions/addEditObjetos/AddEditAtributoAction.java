/*
 * Adds an attribute to the conceptual diagram from a selection action. calculateEnabled sends an
 * addEditAtributo request to the selected edit part as a probe. It enables the action only when
 * the part answers with a command and the diagram is a conceptual model. run opens a wizard seeded
 * with the text selected in the simple editor, builds a ConectorAtributo from the answers and
 * passes its name to Editor.addAtributo.
 */
package zalmenix.actions.addEditObjetos;

import java.util.HashMap;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.setup.Editor;
import zalmenix.exceptions.CaserException;
import zalmenix.interfaz.AddEditAtributoWizard;
import zalmenix.interfaz.dto.AtributoDto;
import zalmenix.interfaz.util.WizardConceptualDialog;
import zalmenix.modelo.Cardinalidad;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Elemento;
import zalmenix.modelo.Nodo;
import zalmenix.modelo.TipoAtributo;

/**
 * Action para agregar un atributo
 *
 */
public class AddEditAtributoAction extends SelectionAction {

	/**
	 * Constructor
	 * @param part Editor
	 */
	public AddEditAtributoAction(IWorkbenchPart part) {
		super(part);
		// Enablement is recomputed on each selection change instead of waiting until the action is
		// queried.
		setLazyEnablementCalculation(false);
	}

	/**
	 * Metodo que inicializa los principales parámetros para la acción
	 */
	@Override
	protected void init() {				
		// menu attributes.
		setText("Agregar Atributo");
		setToolTipText("Agregar Atributo");
		setId(ActionFactoryObjetoConceptual.ADDEDITATRIBUTO.getId());
		
		// Get the RENAME icons.
		ImageDescriptor icon  =AbstractUIPlugin.imageDescriptorFromPlugin(
				"ModeloConceptual",
                "icons/rename-icon.png");
		// imageDescriptorFromPlugin returns null when the plugin or icon cannot be found, so an
		// image is set only when one was found.
		if ( icon != null ) {
        	setImageDescriptor(icon);
		}
	}

	/**
	 * Metodo que habilita la acción si el objeto seleccionado genera un comando
	 * y el diagrama es un Modelo Conceptual
	 */
	@Override
	protected boolean calculateEnabled() 
	{
		// This check comes first because createAtributoAddEditCommand reads element 0 of the
		// selection, which would fail on an empty list.
		if (getSelectedObjects().isEmpty())
			{return false;}
		// The probe uses an empty name and null data, because only whether the edit part answers
		// with a command matters here.
		Command cmd = createAtributoAddEditCommand("",null, null, null);
		if (cmd == null)
			{return false;}
		return Diagrama.getInstance().isMCAN(); 
	}
	
	/**
	 * Pide al objeto seleccionado el comando para agregar o editar un atributo
	 */
	public Command createAtributoAddEditCommand(String name, Nodo propietario, TipoAtributo tipo, AtributoDto atributoDto) 
	{
		Request renameReq = new Request("addEditAtributo");
		HashMap<String , Object> reqData = new HashMap<String, Object>();
		reqData.put("propietarioNew", propietario);				
		reqData.put("nombreNew", name);
		reqData.put("tipoAtributoNew", tipo);
		
		reqData.put("atributoNew", atributoDto);
		renameReq.setExtendedData(reqData);
		// Only the first selected object is asked, and it must be an EditPart; a null command
		// means the part does not handle this request.
		EditPart object =  (EditPart)getSelectedObjects().get(0);
		Command cmd = object.getCommand(renameReq);
		return cmd;
	}
	
	/**
	 * Crea el conector del atributo con los datos indicados
	 */
	public ConectorAtributo createAtributo(String nombre, Elemento propietario, TipoAtributo tipoAtributo, AtributoDto atributoDto)
	{
		ConectorAtributo atributo = new ConectorAtributo(nombre);
		// atributoDto must be non-null because its getters are called. A CaserException from any
		// setter is dropped, and the connector keeps whatever the earlier setters stored.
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

	/**
	 * Crea el diálogo para ingresar los datos del atributo
	 */
	@Override
	public void run() 
	{
		String nombre = Editor.getSelectionText(AdministradorEditors.getInstance().getSimpleEditor());
		AddEditAtributoWizard wizard = new AddEditAtributoWizard(nombre);				
		WizardConceptualDialog dialog = new WizardConceptualDialog(getWorkbenchPart().getSite().getShell(), wizard);
		dialog.create();
		dialog.setTitle("Atributo");
		dialog.setMessage("Propiedades del atributo");
		dialog.getShell().setSize(400, 500);

		// Cancelling the dialog adds nothing.
		if (dialog.open() == WizardConceptualDialog.OK)
		{
			String name = wizard.getNewNombre();
			Elemento propitario = (Elemento)wizard.getNodes();
			TipoAtributo tipo = wizard.getTipoAtributo();
			Cardinalidad cardinalidad = null;
			AtributoDto atributoDto = new AtributoDto();
			cardinalidad = wizard.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(wizard.getCard_min());
			atributoDto.setCard_max(wizard.getCard_max());
			ConectorAtributo atributo = createAtributo(name, propitario, tipo, atributoDto);
			// Only the connector's name reaches the editor.
			Editor.addAtributo(getWorkbenchPart(), atributo.getNombreAtributo());
		}		
	}
}
