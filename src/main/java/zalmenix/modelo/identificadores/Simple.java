/*
 * Identifier made of a single attribute, which the constructor retypes as a simple-identifier
 * attribute. delete reverts it to a plain attribute unless the entity still counts it in an
 * identifier. It never includes relationship connectors.
 */
package zalmenix.modelo.identificadores;

import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.ConectorRelacion;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

public class Simple extends Identificador {

	private static final long serialVersionUID = 1L;

	private ConectorAtributo atributo;

	/**
	 * Leaves atributo null until setAtributo is called, unlike the other constructor.
	 */
	public Simple() {
		
	}

	/**
	 * Retypes the attribute and refreshes it immediately, so the change shows before any other
	 * call.
	 */
	public Simple(String nombre, ConectorAtributo atributo) {
		setNombre(nombre);
		this.atributo = atributo;
		atributo.setTipoAtributo(AdminitradorModeloConceptual.getConceptual().getTipoAtributo(AdminitradorModeloConceptual.TIPOIDENTIFICADORSIMPLE));
		atributo.update();
	}

	public ConectorAtributo getAtributo() {
		return atributo;
	}

	public void setAtributo(ConectorAtributo atributo) {
		this.atributo = atributo;
	}

	@Override
	public boolean isAtributoSimple(ConectorAtributo conectorAtributo) {
		// Compares from the argument's side, so a null argument throws while a null atributo just
		// gives false.
		return conectorAtributo.equals(atributo);
	}

	@Override
	public void update() {

	}

	@Override
	public boolean isParteDeIdentificador(ConectorAtributo atributo) {
		return getAtributo().equals(atributo);
	}

	@Override
	public boolean isParteDeIdentificador(ConectorRelacion conectorRelacion) {
		return false;
	}

	@Override
	public String getNombreTipo() {
		return "Simple";
	}

	@Override
	public void delete(Entidad entidad) {
		// Reverts the attribute only when the entity no longer counts it as part of any
		// identifier.
		if (!entidad.isParteDeIdentificador(getAtributo())) {
			getAtributo().setTipoAtributo(
					AdminitradorModeloConceptual
							.getConceptual()
							.getTipoAtributo(
									AdminitradorModeloConceptual.TIPOATRIBUTOSIMPLE));
			getAtributo().update();
		}
	}
}
