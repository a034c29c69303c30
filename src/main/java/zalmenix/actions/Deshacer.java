package zalmenix.actions;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.ui.IWorkbenchPage;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.FileOutHtml;
import zalmenix.exceptions.OpenEditorException;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.ObjetoCaser;

/**
 * One undo step of the diagram conversion: the kind of operation ("C" compound, "P" multivalued,
 * "J" hierarchy), the object it touched and the options chosen, so the step can be replayed when a
 * later step is undone.
 */
public class Deshacer {

	private String archConceptual = "\n";

	private String archLogico = "\n";

	private Deshacer anterior, siguiente;

	private String tipo = "";

	public String descripcionOperacion = "";

	public String descripcionOperacionDeshacer = "";

	public IWorkbenchPage paged;

	public ObjetoCaser objeto;

	private int opcionElegida = 0;

	private String carMinElegida;

	private String cardMaxElegida;

	private String entidadORelacion = "";

	// * Metodo que se usa para que el Deshacer actual debe deshacer su
	// accion. *

	public void deshacerAccion() {

	}

	// * Metodo que setea si el objeto es una entidad o una relacion ("R"). *
	public void setEntidadORelacion(String valor) {
		this.entidadORelacion = valor;
	}

	// * Metodo que retorna si el objeto es una entidad o una relacion ("R"). *
	public String getEntidadORelacion() {
		return this.entidadORelacion;
	}

	// * Metodo que setea la opcion elegida por el usuario al convertir *
	// * el diagrama. *

	public void setOpcionElegida(int num) {
		this.opcionElegida = num;

		String opc = "";
		if (num == 1)
			opc = "1";
		else if (num == 2)
			opc = "2";
		else
			opc = "3";

		// The option is also added to the diagram's shared list as "1", "2" or "3"; any value
		// other than 1 or 2 is stored as "3", so every call grows that list by one entry.
		Diagrama.getInstance().getlistaOpElegida().add(opc);

	}

	// * Metodo que retorna la opcion elegida por el usuario al convertir *
	// * el diagrama. *

	public int getOpcionElegida() {
		return this.opcionElegida;
	}

	// * Metodo que setea la cardinalidad minima elegida por el usuario al
	// * convertir * el diagrama. *

	public void setCardMinElegida(String num) {
		carMinElegida = num;
		// Unlike the maximum, the minimum cardinality is also added to the diagram's shared option
		// list, so calling this twice adds two entries.
		Diagrama.getInstance().getlistaOpElegida().add(num);
	}

	// * Metodo que retorna la cardinalidad minima elegida por el usuario al
	// * convertir * el diagrama. *

	public String getCardMinElegida() {
		return this.carMinElegida;
	}

	// * Metodo que setea la cardinalidad maxima elegida por el usuario al
	// * convertir * el diagrama. *

	public void setCardMaxElegida(String num) {
		cardMaxElegida = num;
	}

	// * Metodo que retorna la cardinalidad maxima elegida por el usuario al
	// * convertir * el diagrama. *

	public String getCardMaxElegida() {
		return this.cardMaxElegida;
	}

	// * Metodo que retorna el objeto de caser que debe deshacerse. *

	public ObjetoCaser getObjetoCaser() {
		return objeto;
	}

	// * Metodo que setea el objeto de caser que debe deshacerse. *

	public void setObjetoCaser(ObjetoCaser obj) {
		objeto = obj;
	}

	// * Metodo que setea la pagina. *

	public void setPagina(IWorkbenchPage page1) {
		this.paged = page1;
	}

	// * Metodo que devuelve la pagina. *

	public IWorkbenchPage getPage() {
		return paged;
	}

	// * Metodo que devuelve la descripcion de la operacion realizada por
	// * el usuario. *

	public String getDescripcionOperacion() {
		return descripcionOperacion;
	}

	// * Metodo que setea la descripcion de la operacion realizada por
	// * el usuario. *

	public void setDescripcionOperacion(String desc) {
		this.descripcionOperacion = desc;
	}

	// * Metodo que guarda los archivos conceptual y logico. *

	public void guardarArchivos(String arcC, String arcL) {

		this.archConceptual = arcC;
		this.archLogico = arcL;

	}

	/**
	 * Reopens the model from the stored logical text; any failure inside the editor manager is
	 * reported as OpenEditorException, and the cause is not kept.
	 */
	public void abrirModelo() throws OpenEditorException {
		try {
			AdministradorEditors.getInstance().abrirModeloDeshacer(
					this.archLogico, this.paged);
		} catch (Exception e) {
			throw new OpenEditorException();
		}
	}

	public void deshacerOperacion() {
		// Tipo is compared by reference with ==, so this only matches when the value set through
		// setTipo is the same String instance as the literal.
		if (tipo == "C") {
			// For "C" and "P" the object must be a ConectorAtributo, otherwise the cast throws
			// ClassCastException.
			ContadorLogico.getInstance().restauroCompuesto(
					this.objeto.getNombre(),((ConectorAtributo)this.objeto).getSource().getNombre());
		}
		if (tipo == "P") {
			ContadorLogico.getInstance().restauroPolivalente(
					this.objeto.getNombre(),((ConectorAtributo)this.objeto).getSource().getNombre());
		}
		if (tipo == "J") {
			ContadorLogico.getInstance().restauroEntidad(
					this.objeto.getNombre());
		}
		// The log entry is written before the model is rebuilt, so it is recorded even if the
		// replay fails.
		loguear();
		restauroModelo();
	}

	/**
	 * Rebuilds the model from scratch: the model is restored and copied again, then every recorded
	 * step except the last is run again in its original order.
	 */
	public void restauroModelo() {

		
		AdministradorEditors.getInstance().restaurarModelo();

		ProcesoLogico p = new ProcesoLogico();

		p.copioDiagrama();

		int tamDeshaceres = ControladorDeshacer.getInstance()
				.getColDeshacer().size();
		int x = 0;

		// Se rehacen todas las operaciones salvo la ultima
		Iterator<Deshacer> desasheres = ((ArrayList<Deshacer>) ControladorDeshacer.getInstance().getColDeshacer().clone()).iterator();
		while (desasheres.hasNext()) {
			Deshacer des = desasheres.next();
			// x counts the steps already seen; with 4 recorded steps only the first 3 are
			// replayed. Any type that is neither "C" nor "P" is treated as a hierarchy.
			if (tamDeshaceres != ++x) {
				if (des.getTipo() == "C") {
					des.hagoCompuesto();
				} else if (des.getTipo() == "P") {
					des.hagoPolivalente();
				} else {
					des.hagoJerarquia();
				}
			}
		}

	}

	public void hagoCompuesto() {
		ConectorAtributo con = null;
		boolean ok = false;

		Iterator<ObjetoCaser> childrens = ((ArrayList<ObjetoCaser>) Diagrama
				.getInstance().getEntidadesRelacionesAtCompuestos().clone())
				.iterator();
		// Stops at the first object that returns a compound connector; if none does, con stays
		// null and the call below throws NullPointerException.
		while (childrens.hasNext() && ok == false) {
			ObjetoCaser objCaser = childrens.next();
			con = objCaser.obtengoAtributoCompuesto(ok);
			if (con != null) {
				ok = true;
			}
		}
		if (this.getOpcionElegida() == 1) {
			con.convertirAtributoCompuestoOp1Deshacer();

		} else if (this.getOpcionElegida() == 2) {
			con.convertirAtributoCompuestoOp2Deshacer();
		} else {
			// Option 3 has its own path for relations, selected by the "R" marker; any other
			// marker goes to the entity path.
			if (entidadORelacion.equals("R")) {
				con.convertirAtributoCompuestoOp3DeshacerRelacion();
			} else
				con.convertirAtributoCompuestoOp3Deshacer();
		}

	}

	public void hagoPolivalente() {
		ConectorAtributo con = null;
		boolean ok = false;

		Iterator<ObjetoCaser> childrens = ((ArrayList<ObjetoCaser>) Diagrama
				.getInstance().getEntidadesRelacionesAtCompuestos().clone())
				.iterator();
		while (childrens.hasNext() && ok == false) {
			ObjetoCaser objCaser = childrens.next();
			con = objCaser.obtengoAtributoPolivalente(ok);
			if (con != null) {
				ok = true;
			}
		}
		// Also assumes a multivalued connector was found; if none was, con is null here.
		con.getSource().procesaAtributoPolivalenteDeshacer(
				this.getCardMinElegida(), this.getCardMaxElegida());
	}

	public void hagoJerarquia() {
		Entidad entidad = null;
		boolean ok = false;
		Iterator<Entidad> entidades = ((ArrayList<Entidad>) Diagrama
				.getInstance().getEntidades().clone())
				.iterator();
		while (entidades.hasNext() && ok == false) {
			Entidad ent = entidades.next();

			// Takes the first parent entity that still has children and clears its parent flag. If
			// none is found, entidad stays null.
			if (ent.isPadre()) {
				if (ent.getRelacionJerarquiaPadre().getHijos().size() > 0) {
					ok = true;
					ent.setPadre(false);
					entidad = ent;
				}
			}
		}

		entidad.procesoJerarquiaDeshacer(this.getOpcionElegida());

	}

	public void loguear() {
		FileOutHtml log = FileOutHtml.getInstance();

		// Any type other than "C" or "P" is logged as a hierarchy undo.
		if (this.getTipo() == "C") {
			log.addDeshacerC(this.getDescripcionOperacion());
		} else if (this.getTipo() == "P") {
			log.addDeshacerP(this.getDescripcionOperacion());
		} else {
			log.addDeshacerJ(this.getDescripcionOperacion());
		}
	}

	public void setAnterior(Deshacer ant) {
		this.anterior = ant;
	}

	public void setSiguiente(Deshacer sig) {
		this.siguiente = sig;
	}

	public void setArchConceptual(String arch) {
		archConceptual = arch;
	}

	public void setArchLog(String arch) {
		archLogico = arch;
	}

	public void setTipo(String tip) {
		this.tipo = tip;
	}

	public String getTipo() {
		return this.tipo;
	}

}
