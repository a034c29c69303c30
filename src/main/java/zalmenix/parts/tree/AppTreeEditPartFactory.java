/*
 * Maps each diagram model object to the tree edit part that shows it in the outline, then attaches
 * the model to the new part.
 */
package zalmenix.parts.tree;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

import zalmenix.modelo.Atributo;
import zalmenix.modelo.AtributoCompuesto;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.Relacion;
import zalmenix.modelo.RelacionJerarquia;

public class AppTreeEditPartFactory implements EditPartFactory{

	@Override
	public EditPart createEditPart(EditPart context, Object model) {
		AppAbstractTreeEditPart part = null;
		
		// The checks run in order, so AtributoCompuesto is tested before Atributo and a model that
		// is both gets the composite part.
		if(model instanceof Diagrama){
			part = new DiagramaTreeEditPart();
		}else if(model instanceof Entidad){
			part = new EntidadTreeEditPart();
		}else if(model instanceof Relacion){
			part = new RelacionTreeEditPart();
		}else if(model instanceof ConectorAtributo){
			part = new AtributoTreeEditPart();
		}else if(model instanceof AtributoCompuesto){
			part = new AtributoCompuestoTreeEditPart();
		}else if(model instanceof Atributo){
			part = new NombreTreeAtributoPart();
		}else if(model instanceof RelacionJerarquia){
			part = new JerarquiaTreeEditPart();
		}
		
		// Any other model type leaves part null, and null is returned without a model being set.
		if(part!=null) part.setModel(model);
		
		return part;
	}

}
