package zalmenix.parts;

import java.beans.PropertyChangeEvent;

import org.eclipse.draw2d.IFigure;

import zalmenix.figures.ConectorPadreFigure;
import zalmenix.modelo.ConectorPadre;

/**
 * Parent connectors show the abbreviation of their coverage, for example "(P,E)"; a null coverage
 * leaves the figure label as it is.
 */
public class ConectorPadrePart extends ConectorPart {
	protected IFigure createFigure() {
		ConectorPadreFigure conectorFigure = new ConectorPadreFigure();

		if (((ConectorPadre) getModel()).getCobertura() != null) {
			conectorFigure.setCobertura(((ConectorPadre) getModel())
					.getCobertura().getAbreviatura());
		}

		return conectorFigure;

	}

	/**
	 * Actualizar la informacion referente a la cobertura. Esta información debe ser actualizada dado
	 * que es posible que sea cambiada por el usuario, en tal caso se dice que la figure debe ser 
	 * refrescada acorde a esta modificacion.
	 */
	protected void refreshVisuals() {
		if (((ConectorPadre) getModel()).getCobertura() != null) {
			((ConectorPadreFigure) getFigure()).setCobertura(
					((ConectorPadre) getModel()).getCobertura().getAbreviatura());
		}
	}

	/**
	 * Propiedades que deberan ser actualizadas si estas cambian. En este caso es importante llamar
	 * al refresh, para que el editPart se en encargue de refrescar el modelo a la Figura.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		// Only coverage changes are handled; this replaces the parent's LineStyle and NodeLayout
		// handling.
		String property = event.getPropertyName();
		if ("ConectorCobertura".equals(property)) {
			refreshVisuals();
		}

	}
}
