/*
 * Node for one attribute in a composite identifier, placed at the attribute's midpoint. It adds
 * nothing to the external list and has no connector to disconnect. On deletion it either reverts
 * the attribute to a simple attribute or lets the entity refresh it.
 */
package zalmenix.modelo.identificadores;

import java.util.ArrayList;

import org.eclipse.draw2d.geometry.Point;

import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

public class Interno extends NodeIdentificador {

	private static final long serialVersionUID = 1L;

	private ConectorAtributo atributo;

	public Interno(ConectorAtributo atributo) {
		this.atributo = atributo;
	}

	public ConectorAtributo getAtributo() {
		return atributo;
	}

	public void setAtributo(ConectorAtributo atributo) {
		this.atributo = atributo;
	}

	@Override
	public Point getPuntoMedio() {
		return this.atributo.getPuntoMedio();
	}

	@Override
	public void addToExternos(ArrayList<Externo> externos) {
	}

	public boolean is(ConectorAtributo atributo) {
		return this.atributo.equals(atributo);
	}

	@Override
	public boolean isParteDeOtroIdentificador(Entidad entidad) {
		// Asks the entity whether it still counts this attribute as part of an identifier.
		return entidad.isParteDeIdentificador(atributo);
	}

	@Override
	public void removePropDeIdent() {
		this.atributo.setTipoAtributo(AdminitradorModeloConceptual
				.getConceptual().getTipoAtributo(
						AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE));
		this.atributo.update();
	}

	@Override
	public void remove() {
	}

	@Override
	public void updatePropiedades(Entidad entidad) {
		// Used instead of removePropDeIdent when the attribute is still used elsewhere, so the
		// entity decides its new type.
		entidad.updateIdentificador(atributo);
	}

}
