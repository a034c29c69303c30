/*
 * Draws a composite identifier as a figure made of points taken from the midpoints of its
 * identifier nodes. The point list is rebuilt from the model both at creation and on each layout,
 * rename or child-removal event, so the figure always reflects the nodes' current midpoints. The
 * part has no model children.
 */
package zalmenix.parts;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.gef.EditPolicy;

import zalmenix.editpolicies.AppEditLayoutPolicy;
import zalmenix.figures.IdentificadorCompuestoFigure;
import zalmenix.modelo.ObjetoCaser;
import zalmenix.modelo.identificadores.IdentificadorCompuesto;
import zalmenix.modelo.identificadores.NodeIdentificador;

public class IdentificadorCompuestoPart extends AppAbstractEditPart {

	// Crea la figura con el identificador compuesto
	@Override
	protected IFigure createFigure() {
		// Se crea la figura
		IdentificadorCompuestoFigure figure = new IdentificadorCompuestoFigure();
		// se recogen los puntos medios de los nodos del identificador compuesto
		IdentificadorCompuesto identificadorCompuesto = getIdentificadorCompuesto();
		// Points are added in the order getNodesIdentificador iterates, so that order is the order
		// the figure receives them. With two nodes at (10,20) and (30,40), the list is
		// [(10,20),(30,40)]; with no nodes it is empty.
		Iterator<NodeIdentificador> iterator = identificadorCompuesto.getNodesIdentificador()
				.iterator();
		PointList list = new PointList();
		while (iterator.hasNext()) {
			NodeIdentificador nodeIdentificador = iterator.next();
			list.addPoint(nodeIdentificador.getPuntoMedio());
		}
		figure.setPoints(list);
		return figure;
	}

	/**
	 * Repeats the same midpoint collection as createFigure, replacing the figure's whole point
	 * list instead of editing it, so a removed node simply drops out.
	 */
	@Override
	protected void refreshVisuals() {
		IdentificadorCompuestoFigure figure = getFigureIdentificador();
		IdentificadorCompuesto identificadorCompuesto = getIdentificadorCompuesto();
		Iterator<NodeIdentificador> iterator = identificadorCompuesto.getNodesIdentificador()
				.iterator();
		PointList list = new PointList();
		while (iterator.hasNext()) {
			NodeIdentificador nodeIdentificador = iterator.next();
			list.addPoint(nodeIdentificador.getPuntoMedio());
		}
		
		figure.setPoints(list);
	}
	public IdentificadorCompuesto getIdentificadorCompuesto(){
		return (IdentificadorCompuesto) getModel();
	}
	public IdentificadorCompuestoFigure getFigureIdentificador(){
		return (IdentificadorCompuestoFigure)getFigure();
	}
	@Override
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.NODE_ROLE, new AppEditLayoutPolicy());
		installEditPolicy(EditPolicy.LAYOUT_ROLE, new AppEditLayoutPolicy());
	}

	/**
	 * All three events lead to the same full rebuild of the point list.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getPropertyName().equals("NodeLayout")){
			refreshVisuals();}
		if(evt.getPropertyName().equals("NodeRename")){
			refreshVisuals();
		}
		if(evt.getPropertyName().equals("NodeRemoveChild")){
			refreshVisuals();
		}
	}
	@Override
	protected List getModelSourceConnections() {
		return null;
	}
	@Override
	protected List getModelTargetConnections() {
		return null;
	}
	@Override
	public List<ObjetoCaser> getModelChildren() {
		return new ArrayList<ObjetoCaser>();
	}
}
