/*
 * Edits the properties of the selected relation. createAddEditRelacionCommand puts the new name,
 * up to three entities and the cardinality map into a request of type "editRelacion" and asks the
 * first selected edit part for the command that handles it. executeCommand builds that command and
 * runs it. getRelacion returns the relation behind the selection, or null when the selection is
 * empty or does not start with an EditPart.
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
import zalmenix.modelo.Entidad;
import zalmenix.modelo.Relacion;

/**
 * Action para editar relaciones
 * Hereda de la clase AddEditRelacionAction.
 * 
 *
 */
public class EditRelacionAction extends AddEditRelacionAction {

  public EditRelacionAction(IWorkbenchPart part) {
    super(part);
  }

  protected void init() {
    setText("Propiedades");
    setToolTipText("Propiedadas");
    setId(ActionFactoryObjetoConceptual.EDITRELACION.getId());

    // A missing icon yields null, so the image is set only when the lookup succeeds.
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
   * zalmenix.actions.addEditObjetos.AddEditRelacionAction#createAddEditRelacionCommand
   * (java.lang.String, zalmenix.modelo.Entidad,
   * zalmenix.modelo.Entidad, zalmenix.modelo.Entidad,
   * java.util.HashMap)
   */
  @Override
  public Command createAddEditRelacionCommand(String nombre, Entidad entidad1,
      Entidad entidad2, Entidad entidad3, HashMap<String, String> card) {

    // Entities go under the keys entidad1New to entidad3New, matching slots 1 to 3; entidad3 is
    // passed on even when null. The card map is stored as given, not copied.
    Request renameReq = new Request("editRelacion");
    HashMap<String, Object> reqData = new HashMap<String, Object>();

    reqData.put("entidad1New", entidad1);
    reqData.put("entidad2New", entidad2);
    reqData.put("entidad3New", entidad3);
    reqData.put("nombreNew", nombre);
    reqData.put("card", card);
    renameReq.setExtendedData(reqData);

    // This reads the first selected item without checking it, so the selection must be non-empty
    // and must start with an EditPart.
    EditPart object = (EditPart) getSelectedObjects().get(0);
    Command cmd = object.getCommand(renameReq);
    return cmd;
  }

  /*
   * (non-Javadoc)
   * @see
   * zalmenix.actions.addEditObjetos.AddEditRelacionAction#executeCommand
   * (java.lang.String, zalmenix.modelo.Entidad,
   * zalmenix.modelo.Entidad, zalmenix.modelo.Entidad,
   * java.util.HashMap)
   */
  public void executeCommand(String nombre, Entidad entidad1, Entidad entidad2,
      Entidad entidad3, HashMap<String, String> cardinalidad) {
    execute(createAddEditRelacionCommand(nombre, entidad1, entidad2, entidad3,
        cardinalidad));
  }

  /*
   * (non-Javadoc)
   * @see
   * zalmenix.actions.addEditObjetos.AddEditRelacionAction#getRelacion()
   */
  @Override
  protected Relacion getRelacion() {
    List<?> objects = getSelectedObjects();
    if (objects.isEmpty()) {
      return null;
    }
    if (!(objects.get(0) instanceof EditPart)) {
      return null;
    }

    EditPart part = (EditPart) objects.get(0);
    // The cast fails with ClassCastException if the selected part's model is not a Relacion.
    return (Relacion) part.getModel();
  }
}
