/*
 * Common contract for the parts of a composite identifier: each node gives a diagram midpoint and
 * says whether it matches an attribute or a relationship connector, both false by default. Each
 * node also handles its own cleanup when the identifier is deleted.
 */
package zalmenix.modelo.identificadores;

import java.io.Serializable;
import java.util.ArrayList;

import org.eclipse.draw2d.geometry.Point;

import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.ConectorRelacion;
import zalmenix.modelo.Entidad;

public abstract class NodeIdentificador implements Serializable {

	public abstract Point getPuntoMedio();

	public boolean isIdentificador(ConectorRelacion conectorRelacion) {
		return false;
	}

	public abstract boolean isParteDeOtroIdentificador(Entidad entidad);

	public abstract void addToExternos(ArrayList<Externo> externos);

	public boolean is(ConectorAtributo atributo) {
		return false;
	}

	public abstract void removePropDeIdent();

	public abstract void remove();

	public abstract void updatePropiedades(Entidad entidad);

}
