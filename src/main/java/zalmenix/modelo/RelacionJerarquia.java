package zalmenix.modelo;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Clase del modelo que almacena informacion sobre la relacion de jerarquia que se tiene en el diagrama
 * esta hereda de objetosCaser y nodo, cuenta con un conector padre y una lista de conectores hijos, ya que su
 * tamano aumenta o disminuye dependiendo de las conexiones que tenga la relacion.
 * 
 * @see ConectorHijo
 * @see ConectorPadre
 * @see ObjetoCaser
 * @see Nodo
 */
public class RelacionJerarquia extends Nodo {

	private static final long serialVersionUID = 1L;
	
	/** conector que une a la entidad padre con la relacion*/
	private ConectorPadre conectorPadre;
	private Cobertura cobertura;
	
	/** lista de conectores que tiene como target a todas las entidades que se derivan de la relacion de jerarquia*/
	private ArrayList<ConectorHijo> hijos = new ArrayList<ConectorHijo>();
	/**
	 * Width the node will take for the next child; it is computed after the current width has been
	 * applied, so the resize always lags one step behind.
	 */
	private int ancho = 0; //ancho del rectangulo visible.
	
	public static int STYLE_LINE = 1;

	/** apuntador al padre de todas las entidades que derivan de la relacion*/
	private Entidad padre;

	private boolean subcobjunto = true;
	
	private int cantHijos = 0;
	
	public RelacionJerarquia() {
		// Starts at 1x1, so the node is hardly visible until it has at least two children.
		getLayout().setSize(new Dimension(1,1));
	}
	
	public RelacionJerarquia(Cobertura cobertura, Entidad padre){
		this();
		this.cobertura = cobertura;
		this.padre = padre;
	}

	public void addEntidad(Entidad entidad){
		// First child: the parent is joined to it directly, with no hierarchy node in between.
		if(cantHijos == 0){
			conectorPadre = new ConectorPadre(padre, entidad);
			conectorPadre.setCobertura(cobertura);
		}
		else{
			// Second child: the direct link becomes a child connector from this node, the parent
			// is reattached to this node, and the node is added to the diagram 30 below the
			// parent.
			if (cantHijos == 1) {
				ConectorHijo hijo = new ConectorHijo(this, conectorPadre.getTarget());
				hijos.add(hijo);
				conectorPadre.disconnect();
				conectorPadre.reconnect(padre, this);
				Diagrama.getInstance().addChild(this);
				setLayout(new Rectangle(padre.getLayout().x, (padre.getLayout().y+padre.getLayout().height+30), getLayout().width, getLayout().height));
				getLayout().setSize(new Dimension(ancho, getLayout().height));
				// Example: width 100 and entity width 100 give 100 + 100 + 20 = 220.
				ancho = getLayout().width + entidad.getLayout().width + 20;
			}
			conectorPadre.reconnect(padre, this);
			ConectorHijo conectorHijo = new ConectorHijo(this, entidad);
			getLayout().setSize(new Dimension(ancho, getLayout().height));
			ancho = getLayout().width + entidad.getLayout().width + 20;
			hijos.add(conectorHijo);
			getListeners().firePropertyChange("NodeRename", null, null);	
		}
		cantHijos++;
	}
	
	public void update(){
		getListeners().firePropertyChange("NodeRename", null, this);	
	}
	
	public void removeEntidad(Entidad entidad){
		// With a single child only the direct parent link exists; it is dropped without checking
		// which entity was given.
		if(cantHijos == 1){
			conectorPadre.disconnect();
			conectorPadre = null;
			cantHijos--;
		}
		else{
			Iterator<ConectorHijo> iterator = hijos.iterator();
			while (iterator.hasNext()){
				ConectorHijo conectorHijo = iterator.next();
				Entidad e = (Entidad) conectorHijo.getTarget();
				if(e.equals(entidad))
				{
					conectorHijo.disconnect();
					// Return right after removing, because changing hijos while its iterator is
					// still in use would break the loop.
					hijos.remove(conectorHijo);
					cantHijos--;
					ajustarLayout(entidad);
					entidad.setSubconjunto(false);
					getListeners().firePropertyChange("NodeRename", null, null);
					return;
				}
			}
		}
	}
	
	public void removeEntidades(){
		// Iterates over a copy because removeEntidad takes connectors out of hijos.
		Iterator<ConectorHijo> conIterator = ((ArrayList<ConectorHijo>)hijos.clone()).iterator();
		while(conIterator.hasNext())
		{
			ConectorHijo conectorHijo = conIterator.next();
			removeEntidad((Entidad) conectorHijo.getTarget());
		}
	}
	
	private void ajustarLayout(Entidad entidadEliminada) {
		// Back to one child: the node leaves the diagram and the parent is linked straight to the
		// remaining entity.
		if (cantHijos == 1) {
			conectorPadre.disconnect();
			ConectorHijo hijo = hijos.remove(0);
			hijo.disconnect();
			conectorPadre.reconnect(padre, hijo.getTarget());
			Diagrama.getInstance().removeChild(this);
		}
		// Undoes the width added for each child: the pending width (the current width once back to
		// one child) minus the entity width minus 20.
		ancho = (cantHijos == 1 ? getLayout().width : ancho) - entidadEliminada.getLayout().width - 20;
	}
	
	public ArrayList<ConectorHijo> getHijos() {
		return hijos;
	}

	public void setHijos(ArrayList<ConectorHijo> hijos) {
		this.hijos = hijos;
	}

	public Cobertura getCobertura() {
		return cobertura;
	}

	/**
	 * The new coverage is passed on to the parent connector only when that connector exists.
	 */
	public void setCobertura(Cobertura cobertura) {
		this.cobertura = cobertura;
		if (conectorPadre != null)
			conectorPadre.setCobertura(cobertura);
	}

	public Entidad getPadre() {
		return padre;
	}

	public void setPadre(Entidad padre) {
		this.padre = padre;
	}

	public boolean isSubcobjunto() {
		return subcobjunto;
	}

	public void setSubcobjunto(boolean subcobjunto) {
		this.subcobjunto = subcobjunto;
	}
	
}
