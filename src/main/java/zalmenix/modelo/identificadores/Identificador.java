/*
 * Base for entity identifiers, whether simple or composite. The defaults here describe an
 * identifier with no external parts, no simple attribute and no composite form, and subclasses
 * override the answers that apply to them.
 */
package zalmenix.modelo.identificadores;

import java.util.ArrayList;

import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.ConectorRelacion;
import zalmenix.modelo.Elemento;
import zalmenix.modelo.Entidad;

public abstract class Identificador extends Elemento {
	
	public abstract void delete(Entidad entidad);
	
	public abstract boolean isParteDeIdentificador(ConectorAtributo atributo);
	
	public boolean isAtributoSimple(ConectorAtributo conectorAtributo) {
		return false;
	}

	public abstract boolean isParteDeIdentificador(ConectorRelacion conectorRelacion);
	
	public abstract String getNombreTipo();
	
	public abstract void update();
	
	public boolean isIdentificadorExterno(ConectorRelacion conectorRelacion) {
		return false;
	}
	
	/**
	 * Returns a new empty list on each call, so adding to it changes nothing held by the
	 * identifier.
	 */
	public ArrayList<ConectorRelacion> getEntidadesExternas() {
		return new ArrayList<ConectorRelacion>();
	}
	
	public ArrayList<Externo> getIdentificadoresExternos() {
		return new ArrayList<Externo>();
	}
	
	public boolean isIdentificadorCompuesto() {
		return false;
	}

}
