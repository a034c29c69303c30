/*
 * Builds new diagram model objects for a GEF creation request, choosing what to build from the
 * template class given at construction. New entities and relations are named through the
 * AdministradorNodes singleton, and attribute connectors start with an empty string.
 */
package zalmenix.factories;

import org.eclipse.gef.requests.CreationFactory;

import zalmenix.interfaz.util.AdministradorNodes;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.Relacion;

public class NodeCreationFactory implements CreationFactory {
	
	private Class<?> template;
		
	public NodeCreationFactory(Class<?> t){
		this.template = t;
	}
	
	public Object getNewObject() {
		// A null template yields null, and so does any unmatched class, including subclasses,
		// because the checks below compare classes with ==.
		if(this.template == null)
			return null;
		
		if(this.template == Entidad.class){
			Entidad srv = new Entidad();
			srv.setNombre(AdministradorNodes.getInstance().getNombreEntidad());
			return srv;
		} else if(this.template == ConectorAtributo.class){
			ConectorAtributo atributo = new ConectorAtributo("");
			return atributo;
		} else if(this.template == Relacion.class){
			Relacion relacion= new Relacion();
			relacion.setNombre(AdministradorNodes.getInstance().getNombreRelacion());
			return relacion;
		}
		
		return null;		
	}

	/**
	 * Returns the class given to the constructor, which may be null.
	 */
	public Object getObjectType() {		
		return this.template;
	}

}
