/*
 * Maps each model object to a new edit part by testing its type in a fixed order, then attaches
 * the model to that part.
 */
package zalmenix.parts;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;

import zalmenix.modelo.Atributo;
import zalmenix.modelo.AtributoCompuesto;
import zalmenix.modelo.Conector;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.ConectorHijo;
import zalmenix.modelo.ConectorIdentificador;
import zalmenix.modelo.ConectorPadre;
import zalmenix.modelo.ConectorRelacion;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.Relacion;
import zalmenix.modelo.RelacionJerarquia;
import zalmenix.modelo.identificadores.IdentificadorCompuesto;

/**
 * Clase utilizada para la creacion del EditPart que corresponde a cada
 * objeto del modelo.
 **/
public class AppEditPartFactory implements EditPartFactory {

	public EditPart createEditPart(EditPart context, Object model) {
		/* Garantizar que se cree un nuevo edit part correspondiente */
		EditPart part = null;
		// The first matching test wins. The specific connector types are tested before Conector,
		// and AtributoCompuesto before Atributo, so any of them that extends the later type still
		// gets its own part.
		if (model instanceof Diagrama) {
			part = new DiagramaPart();
		} else if (model instanceof Entidad) {
			part = new EntidadPart();
		} else if (model instanceof ConectorAtributo) {
			part = new AtributoPart();
		} else if (model instanceof ConectorHijo) {
			part = new ConectorHijoPart();
		} else if (model instanceof ConectorPadre) {
			part = new ConectorPadrePart();
		} else if (model instanceof ConectorRelacion) {
			part = new ConectorRelacionPart();
		} else if (model instanceof ConectorIdentificador) {
			part = new ConectorIdentificadorPart();
		} else if (model instanceof Conector) {
			part = new ConectorPart();
		} else if (model instanceof Relacion) {
			part = new RelacionPart();
		} else if (model instanceof AtributoCompuesto) {
			part = new AtributoCompuestoPart();
		} else if (model instanceof Atributo) {
			part = new NombreAtributoPart();
		} else if (model instanceof RelacionJerarquia) {
			part = new RelacionJerarquiaPart();
		} else if (model instanceof IdentificadorCompuesto) {
			part = new IdentificadorCompuestoPart();
		}
		((AbstractGraphicalEditPart) part).setModel(model);
		return part;
	}
}
