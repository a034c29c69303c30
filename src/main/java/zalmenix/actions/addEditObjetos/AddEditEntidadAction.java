/*
 * Shared behaviour for actions that show the entity properties wizard and hand its results to a
 * subclass. Enablement calls createEntidadCommand with an empty name and nulls; the base version
 * returns null, so a subclass must override it to return a command for the action to be enabled.
 * After OK, run gathers the new name, the coverage when the entity is marked as a parent, and the
 * parent entity when it is a subset, then calls executeCommand. The identifier helpers turn wizard
 * node DTOs into model connectors and add, update or remove identifiers on an entity.
 */
package zalmenix.actions.addEditObjetos;

import java.util.ArrayList;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.interfaz.AddEditEntidadWizard;
import zalmenix.interfaz.dto.AssemblerIdentificadoresDto;
import zalmenix.interfaz.dto.IdentificadorDto;
import zalmenix.interfaz.dto.NodeExternoDto;
import zalmenix.interfaz.dto.NodeInternoDto;
import zalmenix.interfaz.util.WizardConceptualDialog;
import zalmenix.modelo.Cobertura;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.ConectorRelacion;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.identificadores.Identificador;
import zalmenix.modelo.identificadores.IdentificadorCompuesto;

public abstract class AddEditEntidadAction extends SelectionAction{

	public AddEditEntidadAction(IWorkbenchPart part) {
		super(part);
	}
	
	@Override
	protected boolean calculateEnabled() {
		// The placeholder arguments only test whether a command can be built; an override may have
		// side effects here, as AddEntidadAction replaces its entity on each call.
		Command cmd = createEntidadCommand("", null, null);
		if (cmd == null)
			return false;
		return true;
	}

	@Override
	protected void init(){
		setText("Propiedades");
		setToolTipText("Propiedades de una entidad");
		setId(ActionFactoryObjetoConceptual.EDITENTIDAD.getId());
		ImageDescriptor icon = AbstractUIPlugin.imageDescriptorFromPlugin("ModeloConceptual", "icons/rename-icon.png");
		if (icon != null) {
			setImageDescriptor(icon);
		}
		setEnabled(true);
	}
	
	protected Command createEntidadCommand(String name, Entidad entidadPadre, Cobertura cobertura)
	{
		return null;
	}
	
	
	public void run()
	{
		Entidad entidad = getEntidad();
		AddEditEntidadWizard wizard = new AddEditEntidadWizard(entidad,null,this);
		WizardConceptualDialog dialog = new WizardConceptualDialog(getWorkbenchPart().getSite().getShell(), wizard);
		dialog.create();
		dialog.getShell().setSize(400, 500);
		dialog.setTitle("Entidad");
		dialog.setMessage("Propiedades de la entidad.");
		if (dialog.open() == Window.OK)
		{
			String name = wizard.getRenameValue();
			Entidad padre = null;
			Cobertura cobertura = null;
			// cobertura and padre stay null unless the matching wizard flag is set, so
			// executeCommand must accept null for either or both.
			boolean isPadre = wizard.isPadre();
			if (isPadre)
				cobertura = wizard.getCobertura();
			if (wizard.isSubconjunto())
				padre = wizard.getEntidadPadre();
			// Pending attribute edits are applied once, only if the wizard has not done so, before
			// the subclass executes its command.
			if (!wizard.isAplicadoCambioAtributos())
				wizard.aplicarCambiosAtributos();
			executeCommand(name, padre, cobertura);
		}
	}
	
	/**
	 * Receives the wizard's name plus a parent and a coverage that may each be null.
	 */
	public abstract void executeCommand(String nombre, Entidad entidadPadre, Cobertura cobertura);

	/**
	 * Supplies the entity the wizard edits; run calls it first.
	 */
	public abstract Entidad getEntidad();
	
	/**
	 * Internal nodes become attribute connectors and external nodes become relationship connectors
	 * through the shared assembler; the entity then creates the identifier under the given name
	 * and it is returned.
	 */
	public Identificador addIdentificador(
			Entidad entidad, 
			ArrayList<NodeInternoDto> nodesInternos,
			ArrayList<NodeExternoDto> nodesExternos,
			String nombre) {
		ArrayList<ConectorAtributo> atributos = AssemblerIdentificadoresDto.getInstance().getAtributos(nodesInternos);
		ArrayList<ConectorRelacion> cr = AssemblerIdentificadoresDto.getInstance().getConectorsRelacion(nodesExternos);
		
		Identificador ic = entidad.addIdentificador(nombre, atributos, cr);
		return ic;
	}
	
	/**
	 * The DTO's identifier must be an IdentificadorCompuesto or the cast throws
	 * ClassCastException; update receives the DTO's name and the attributes built from the
	 * internal nodes.
	 */
	public void modificarIdentificadorCompuesto(IdentificadorDto identificador, ArrayList<NodeInternoDto> nodesInternos, ArrayList<NodeExternoDto> nodesExternos){
		IdentificadorCompuesto identificadorCompuesto = (IdentificadorCompuesto)identificador.getIdentificador();
		ArrayList<ConectorAtributo> atributos = AssemblerIdentificadoresDto.getInstance().getAtributos(nodesInternos);
		identificadorCompuesto.update(identificador.getNombre(), atributos);
	}
	
	public void eliminarIdentificador(IdentificadorDto identificadorDto, Entidad entidad){
		entidad.removeIdentificador(identificadorDto.getIdentificador());
	}
}
