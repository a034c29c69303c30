/*
 * Edits the properties of the first selected diagram element. init sets the label, tooltip, id and
 * icon. createEntidadCommand packs the new name, parent entity and coverage into a request of type
 * "propiedades" and asks the selected edit part for the matching command. executeCommand runs that
 * command. getEntidad reads the entity behind the selection and returns null when nothing usable
 * is selected.
 */
package zalmenix.actions.addEditObjetos;

import java.util.HashMap;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import zalmenix.actions.ActionFactoryObjetoConceptual;
import zalmenix.modelo.Cobertura;
import zalmenix.modelo.Entidad;

/**
 * Action para editar entidades
 * Hereda de la clase AddEditEntidadAction.
 * 
 *
 */
public class EditEntidadAction extends AddEditEntidadAction {

  public EditEntidadAction(IWorkbenchPart part) {
    super(part);
  }

  protected void init() {
    setText("Propiedades");
    setToolTipText("Desde aca se puede modificar las propidades de la entidad");
    setId(ActionFactoryObjetoConceptual.EDITENTIDAD.getId());

    // The icon is looked up in the plug-in with id ModeloConceptual; if it is not found the result
    // is null and the action keeps no image.
    ImageDescriptor icon = AbstractUIPlugin.imageDescriptorFromPlugin(
        "ModeloConceptual", "icons/rename-icon.png"); //$NON-NLS-1$
    if (icon != null) {
      setImageDescriptor(icon);
    }
    setEnabled(true);
  }

  /*
   * (non-Javadoc)
   * @see
   * zalmenix.actions.addEditObjetos.AddEditEntidadAction#createEntidadCommand
   * (java.lang.String, zalmenix.modelo.Entidad,
   * zalmenix.modelo.Cobertura)
   */
  protected Command createEntidadCommand(String name, Entidad entidadPadre,
	        Cobertura cobertura) {
    // The selection must be non-empty and its first item an EditPart, or get or the cast throws;
    // only getEntidad checks both.
    EditPart object = (EditPart) getSelectedObjects().get(0);
    Request addEditEntidad = new Request("propiedades");
    HashMap<String, Object> reqData = new HashMap<String, Object>();

    reqData.put("padreNew", entidadPadre);
    reqData.put("nombreNew", name);
    reqData.put("coberturaNew", cobertura);
    addEditEntidad.setExtendedData(reqData);

    // GEF's getCommand asks the part's edit policies for a command for this request, so the map
    // keys above must match what those policies read; the result may be null.
    Command cmd = object.getCommand(addEditEntidad);
    return cmd;
  }

  /*
   * (non-Javadoc)
   * @see
   * zalmenix.actions.addEditObjetos.AddEditEntidadAction#executeCommand
   * (java.lang.String, zalmenix.modelo.Entidad,
   * zalmenix.modelo.Cobertura)
   */
  public void executeCommand(String name, Entidad padre, Cobertura cobertura) {
    execute(createEntidadCommand(name, padre, cobertura));
  }

  /*
   * (non-Javadoc)
   * @see
   * zalmenix.actions.addEditObjetos.AddEditEntidadAction#getEntidad()
   */
  @Override
  public Entidad getEntidad() {
    List<?> objects = getSelectedObjects();
    if (objects.isEmpty()) {
      return null;
    }
    if (!(objects.get(0) instanceof EditPart)) {
      return null;
    }

    EditPart part = (EditPart) objects.get(0);
    // The cast throws ClassCastException when the selected part's model is not an Entidad.
    return (Entidad) part.getModel();
  }
}
