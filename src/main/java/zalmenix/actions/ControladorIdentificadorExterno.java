/*
 * Singleton that drives the first step of moving to the physical model: removing external
 * identifiers. The first call to inicioExterno shows the step dialog, writes the log heading and
 * runs one pass; later calls run one pass each. A pass takes the first entity holding a composite
 * identifier that refers to external entities. It copies those entities' identifiers into that
 * entity, builds a new composite identifier named id from them, deletes the old identifier and
 * logs each step. A pass that changes nothing sets finExterno to true.
 */
package zalmenix.actions;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.dialogs.MessageDialog;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.FileOutHtml;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.ConectorRelacion;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.identificadores.Identificador;

public class ControladorIdentificadorExterno {

	private boolean inicioExterno = false;
	private boolean finExterno = false;
	/**
	 * It starts true and is only ORed with later results, so within this class it stays true.
	 */
	private boolean huboCambioExterno = true;
	private static ControladorIdentificadorExterno instance ;
	
	public static ControladorIdentificadorExterno getInstance() 
	{
		if (instance == null)
		{
			instance = new ControladorIdentificadorExterno();
		}
		return instance;
	}

	public ControladorIdentificadorExterno() 
	{
	}
	
	public void inicioExterno()
	{
		if (!inicioExterno){
			MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(), "Proceso de pasaje al Modelo Físico:","Paso 1: Eliminación de Identificadores Externos.  \n ");	
			comienzoExterno();
		}else{
			ejecutoExterno();
		}	
	}
	
	
	public void comienzoExterno()
	{
		inicioExterno = true;
		inicioLogExterno();
		ejecutoExterno();
	}

	public void ejecutoExterno()
	{
		FileOutHtml logh = FileOutHtml.getInstance();
		boolean ok = false;
		// Entities and identifiers are walked over clones, so the pass can add and remove
		// identifiers while it walks.
		Iterator<Entidad> childrens = ((ArrayList<Entidad>)Diagrama.getInstance().getEntidades().clone()).iterator();
		while( childrens.hasNext() && ok==false){
			Entidad ent = childrens.next();
			// Collects the attributes copied into this entity. It is shared by all of the entity's
			// external identifiers and becomes the parts of the new id.
			ArrayList<ConectorAtributo> lista =  new ArrayList<ConectorAtributo>();
			Iterator<Identificador> identificadores = ((ArrayList<Identificador>)ent.getIdentificadores().clone()).iterator();
			while(identificadores.hasNext()){
				Identificador id = identificadores.next();
				if (id.isIdentificadorCompuesto())
				{
					if (id.getEntidadesExternas().size()>0)
					{
						logh.addText("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Se eliminan los identificadores externos de la entidad: "+ent.getNombre().toUpperCase()+".<br/>");
						Iterator<ConectorRelacion> entExternas = ((ArrayList<ConectorRelacion>)id.getEntidadesExternas().clone()).iterator();
						while(entExternas.hasNext()){
							ConectorRelacion conectorEntExt = entExternas.next();
							// The connector's target is cast to Entidad, and every identifier of
							// that external entity is copied into lista for ent.
							Entidad entExt = (Entidad)conectorEntExt.getTarget();
							Iterator<Identificador> idsEntExterna = ((ArrayList<Identificador>)entExt.getIdentificadores().clone()).iterator();
							while(idsEntExterna.hasNext()){
								Identificador idEntExt = idsEntExterna.next();
								ConectorAtributo con = new ConectorAtributo("");
								con.copiarAtributo(ent, lista, idEntExt);
							}
							logh.addText("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;El identificador externo que se va a eliminar está formado por: "+id.getNombre().toUpperCase()+" y <br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;el identificador de la entidad "+entExt.getNombre().toUpperCase());
							logh.addText("<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Se toma el identificador externo de la entidad : "+entExt.getNombre().toUpperCase()+" y se pasa <br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;a la entidad: "+ent.getNombre().toUpperCase()+" formando parte del nuevo identificador compuesto.");
						}
						ent.juntarIdentificadoresPasarASimples(lista, ent);
						ArrayList<ConectorRelacion> conectorRel = new ArrayList<ConectorRelacion>();
						// The new id gets an empty relation list, so it refers to no external
						// entity.
						ent.addIdentificadorCompuesto("id",lista, conectorRel);
						id.getEntidadesExternas().clear();
						// Only the identifier replaced by "id" is removed; the others stay.
						id.elimino();
						// Setting ok stops the outer loop after this entity, so one pass changes
						// at most one entity. Its remaining identifiers are still checked and
						// share the same lista.
						ok = true;
					}
					// A spacer is logged for every composite identifier, with or without external
					// entities.
					logh.espacio();
				}
			}
			huboCambioExterno = huboCambioExterno ||ok;
		}
		// A pass that changed nothing closes the step.
		if (!ok){
			finLogExterno();
		}
	}
	
	
	public void espacio(){
		FileOutHtml logh = FileOutHtml.getInstance();
		logh.espacio();
	}
	
	public void inicioLogExterno(){
		FileOutHtml logh = FileOutHtml.getInstance();
		logh.tituloIdExternos();
	}
	
	
	public void finLogExterno(){
		if (huboCambioExterno == false)
		{
			FileOutHtml logh = FileOutHtml.getInstance();
			logh.addTextJ("No se encontraron jerarquías para eliminar.");
		}
		finExterno = true;
	}
	
	public boolean finExterno(){
		return finExterno;
	}
	public boolean beginExterno(){
		return inicioExterno;
	}

	public void controlExterno() {
		
	}
	
	/**
	 * Replacing the instance, for example with null, resets the started and finished flags on the
	 * next getInstance.
	 */
	public static void setInstance(ControladorIdentificadorExterno con) {
		instance = con;
	}
}
