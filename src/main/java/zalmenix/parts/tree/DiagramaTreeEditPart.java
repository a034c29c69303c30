/*
 * Root of the outline tree: its children are the diagram's entities followed by its relations, and
 * it rebuilds them whenever a node is added or removed.
 */
package zalmenix.parts.tree;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.Nodo;
import zalmenix.modelo.Relacion;

public class DiagramaTreeEditPart extends AppAbstractTreeEditPart{
	
	@Override
	protected String getText() {
		
		// The root's label is this fixed text, not a value taken from the diagram.
		return "Sole";
	}

	
	protected List<Nodo> getModelChildren() {
        Iterator<Relacion> relaciones = ((Diagrama)getModel()).getRelaciones().iterator();
        Iterator<Entidad> entidades = ((Diagrama)getModel()).getEntidades().iterator();
        
        
        // A new list on every call, with entities added first and relations after, so entities
        // always appear above relations in the tree.
        ArrayList<Nodo> nodes = new ArrayList<Nodo>();
        while (entidades.hasNext()) {
        	Entidad object = entidades.next();
            nodes.add(object);
        }
        while (relaciones.hasNext()) {
            Relacion object = relaciones.next();
            nodes.add(object);
        }
        return nodes;
    }
	
	
	 public void propertyChange(PropertyChangeEvent evt) {
	        if (evt.getPropertyName().equals("NodeAddChild")) {
	            refreshChildren();
	        }
	        // Renames are not handled here because the root label never changes.
	        if(evt.getPropertyName().equals("NodeRemoveChild")){
	        	refreshChildren();
	        }
	    }

}
