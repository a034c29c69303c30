/*
 * Represents one relationship connector taken as part of a composite identifier, and flags that
 * connector as key while it belongs. The key flag is cleared again when the node leaves the
 * identifier. The node's midpoint comes from its own identifier connector if one was set, and
 * otherwise from the relationship connector.
 */
package zalmenix.modelo.identificadores;

import java.util.ArrayList;

import org.eclipse.draw2d.geometry.Point;

import zalmenix.modelo.ConectorIdentificador;
import zalmenix.modelo.ConectorRelacion;
import zalmenix.modelo.Entidad;

public class Externo extends NodeIdentificador {
	
	private static final long serialVersionUID = 1L;
	
	private ConectorRelacion conectorRelacion;
	private ConectorIdentificador conector;

	/**
	 * Flags the given connector as key at once, so a node is never held with an unflagged
	 * connector.
	 */
	public Externo(ConectorRelacion conectorRelacion){
		this.conectorRelacion = conectorRelacion;
		conectorRelacion.setClave(true);
	}
	
	@Override
	public Point getPuntoMedio() {
		if (conector != null) {
			return conector.getPuntoMedio();
		}
		return conectorRelacion.getPuntoMedio();
	}

	public ConectorRelacion getConectorRelacion() {
		return conectorRelacion;
	}

	/**
	 * Clears the key flag on the previous connector before switching, so only the current one
	 * stays flagged by this node; a null argument throws at setClave.
	 */
	public void setConectorRelacion(ConectorRelacion conectorRelacion) {
		
		if (this.conectorRelacion != null) {
			this.conectorRelacion.setClave(false);
		}
		
		this.conectorRelacion = conectorRelacion;
		conectorRelacion.setClave(true);
	}

	@Override
	public boolean isIdentificador(ConectorRelacion conectorRelacion) {
		return this.conectorRelacion.equals(conectorRelacion);
	}
	
	public void update(){
		conectorRelacion.update();
	}

	@Override
	public void addToExternos(ArrayList<Externo> externos) {
		externos.add(this);
	}

	/**
	 * Ignores the entity and asks the relationship connector itself.
	 */
	@Override
	public boolean isParteDeOtroIdentificador(Entidad entidad) {
		return this.conectorRelacion.isParteDeOtroIdentificador();
	}

	@Override
	public void removePropDeIdent() {
		this.conectorRelacion.setClave(false);
		this.update();
	}
	
	public ConectorIdentificador getConector() {
		return conector;
	}

	public void setConector(ConectorIdentificador conector) {
		this.conector = conector;
	}

	@Override
	public void remove() {
		// Only nodes given an identifier connector have one to disconnect; the others do nothing
		// here.
		if (conector != null)
			conector.disconnect();
	}

	@Override
	public void updatePropiedades(Entidad entidad) {
	}
	
}
