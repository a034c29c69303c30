/*
 * Collects physical tables with their names, identifiers, fields and descriptions, and renders
 * them two ways: a plain-text listing sent to the graphical editor, and an HTML log handed to
 * FileOutHtml. A single shared instance holds all state: the table list, the name list and three
 * strings that only grow. Tables are added with guardoTabla and may be reshaped by
 * reemplazoTabla01a11 before armarArchivo or armarArchivoLog walk the list. Neither rendering
 * clears its string, so calling either again appends the whole output a second time.
 */
package zalmenix.modelo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.FileOutHtml;

public class TablasFisicoDibujar {
	private ArrayList<TablaFisico> tablas=new ArrayList<TablaFisico>();
	private ArrayList<String>nombresTablas=new ArrayList<String>();
	/**
	 * Created on first getInstance; setInstance can swap it, and setting null makes the next
	 * getInstance build a fresh, empty one.
	 */
	private static TablasFisicoDibujar instance;
	/**
	 * HTML fragments gathered by setLogIdsExternos(String); they reach the log only when
	 * idsExternos copies them in.
	 */
	String logIdsExternos="";
	/**
	 * Starts with a header; each table line is appended after it by escribirTablasFisicas.
	 */
	String tablasFisicas="TABLAS: \n \n";
	
	/**
	 * HTML log built only by appending; pasoLog hands the current text to FileOutHtml.
	 */
	String textoLog="";
	
	public static TablasFisicoDibujar getInstance(){
		if(instance== null){
			instance= new TablasFisicoDibujar();
		}
		return instance;
	}
	
	public static void setInstance(TablasFisicoDibujar tab){
		instance= tab;
	}
	public void setLogIdsExternos(String text){
		// Each call wraps the text in its own left-aligned div; the text is inserted as is,
		// without escaping.
		logIdsExternos=logIdsExternos+"<div align=left style='font-size:18;'>"+text+"</div>";
	}
	
	public void agregarTextoLog(String text){
		this.textoLog=this.textoLog+text;
	}
	
	////////LOG GRAFICO/////////////
    public void comienzoLog(){
    	this.textoLog=this.textoLog+"<div align='center' style='background-color:#D8D8D8;width:1000px;font-family:Times New Roman;font-size:20; " +
		"border-style:double' >" +
		"<br><div  style='font-size:26;font-family:Rockwell Extra Bold;color:#6E0CB8;width:950px;' align='center'>CasER 1.1 Log</div><br>"+
		"<div align='center' style='background-color:#F2F2F2;width:920px;font-family:Times New Roman;font-size:20; border: 2px solid;' >" +
		"<br>";
    }
    
    
    public void espacioLog(){
		this.textoLog=this.textoLog+"<div><br></div>";
	}
    public void fechaLog(){
		// The quoted slashes keep spaces around the separators, so day, month and year come out as
		// "dd / MM / yyyy " with a trailing space.
		SimpleDateFormat formateador = new SimpleDateFormat("dd '/' MM '/' yyyy ", new Locale("es_ES"));
		SimpleDateFormat formateadorh = new SimpleDateFormat("HH:mm", new Locale("es_ES"));
		// Both formatters read this one Date, so the shown day and time come from the same
		// instant.
		Date fechaDate = new Date();
		String fecha = formateador.format(fechaDate);
		String hora = formateadorh.format(fechaDate);
		this.textoLog=this.textoLog+"<div align='right'>"+
		"<img src='../iconos/fecha.PNG' widht='18' height='18'   /> "+fecha+"  <img src='../iconos/hora.PNG'/>  " +hora
		+ " &nbsp;&nbsp; </div>";
		
	}
	public void tituloFisico(){
		this.textoLog=this.textoLog+"<br/><div align='left' style='font-size:20;font-weight: bold;color:#6E0CB8;'>&nbsp;&nbsp;"+
		"<img src='../iconos/fisico.png' /> Pasaje a Modelo F\u00edsico: </div>";
	}
		
	
	public void tituloTablas(){
		this.textoLog=this.textoLog+"<div><br/></div><div align='left' style='font-size:18;color:#4501CC;font-weight: bold'>"+
		"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<img src='../iconos/tabla.PNG'/> Tablas generadas: </div>";
	}
	
	//// GUARDO NOMBRE TABLA ////
	public void guardoNombreTabla(String nom){
		this.nombresTablas.add(nom);
	}
	public void agregarNombre(String nombre){
		this.nombresTablas.add(nombre);
	}
	/**
	 * Scans the whole list with no early exit and returns true if any name matches; Objects.equals
	 * lets a null name match null. Names can repeat, since every add path appends without
	 * checking.
	 */
	public boolean existeNombreTabla(String n){
		boolean ok=false;
		Iterator<String> nombres= this.nombresTablas.iterator();
		while(nombres.hasNext()){
			String nom=nombres.next();
			if(Objects.equals(nom, n)){
				ok= true;
			}
		}
		return ok;
	}
	
	/**
	 * The loop keeps going after a match, so with duplicate names the last matching table is
	 * returned; null when none matches.
	 */
	public TablaFisico buscoTabla(String n){
		boolean ok=false;
		TablaFisico tab=null;
		Iterator<TablaFisico> tabs= this.tablas.iterator();
		while(tabs.hasNext()){
			TablaFisico t=tabs.next();
			if(Objects.equals(t.getNombre(), n)){
				ok= true;
				tab=t;
			}
		}
		return tab;
	}
   //// GUARDO NOMBRE TABLA ////
	
	public void guardoTabla(String nom,ArrayList<String> listaIds,ArrayList<String> listaCampos, String desc){
		TablaFisico tabla= new TablaFisico();
		tabla.setTablaFisico(nom, listaIds, listaCampos, desc);
		this.tablas.add(tabla);
		this.nombresTablas.add(nom);
	}
	
	/**
	 * nom must name a stored table, otherwise tabla is null and the next line throws. Every old
	 * identifier except "id_"+nom becomes a field, then the identifiers are replaced by listaIds;
	 * e.g. table "cliente" with ids [id_cliente, dni] gains field dni and takes listaIds as its
	 * ids.
	 */
	public void reemplazoTabla01a11(String nom,ArrayList<String> listaIds){
		TablaFisico tabla=this.buscoTabla(nom);
		ArrayList<String>ids=tabla.getIdentificadores();
		Iterator<String> identificadores=ids.iterator();
		while(identificadores.hasNext()){
			String id=identificadores.next();
			if(!(id.equals("id_"+nom))){
				tabla.getCampos().add(id);
			}
		}
		// Cleared only after the loop, because the loop still reads the old identifiers.
		tabla.getIdentificadores().clear();
		tabla.getIdentificadores().addAll(listaIds);
	}
	public void armarArchivo(){
		Iterator<TablaFisico> tabs= this.tablas.iterator();
		while(tabs.hasNext()){
			TablaFisico tab=tabs.next();
			
			dibujoTablaPestanaFisica(tab);
		}
		escriboArchivoEnDiagrama(tablasFisicas);
	}
	
	/**
	 * The order fixes the layout: header, date, title, external identifiers, tables title, the
	 * wrapped table list and then closing markup.
	 */
	public void armarArchivoLog(){
		this.comienzoLog();
		this.fechaLog();
		this.tituloFisico();
		this.espacioLog();
		this.idsExternos();
		this.tituloTablas();
		this.textoLog=this.textoLog+"<div align='left' style='width:700px;font-family:Times New Roman;font-size:18;' >";
		this.armarTablasLog();
		this.textoLog=this.textoLog+"</div>";
		this.espacioLog();
		this.espacioLog();
		this.espacioLog();
		this.finLog();
		// Runs last so FileOutHtml receives the finished log.
		this.pasoLog();
	}
	
	public void pasoLog(){
		FileOutHtml.getInstance().setTextoLog(this.textoLog);
	}
    public void idsExternos(){
    	this.textoLog=this.textoLog+logIdsExternos;
    }
	public void armarTablasLog(){
		Iterator<TablaFisico> tabs= this.tablas.iterator();
		while(tabs.hasNext()){
			TablaFisico tab=tabs.next();
			dibujoTablaLog(tab);
		}
	}
	  /////// FIN LOG GRAFICO /////////////
	
	
		
	public void comienzoLogFisico(){
		this.textoLog=this.textoLog+"<div align='center' style='background-color:#D8D8D8;width:1000px;font-family:Times New Roman;font-size:20; " +
		"border-style:double' >" +
		"<br><div  style='font-size:26;font-family:Rockwell Extra Bold;color:#6E0CB8;width:950px;' align='center'>CasER 1.1 Log</div><br>"+
		"<div align='center' style='background-color:#F2F2F2;width:920px;font-family:Times New Roman;font-size:20; border: 2px solid;' >" +
		"<br>";
	}
	
	/**
	 * Unlike the one-argument version, this appends a fixed message straight to textoLog, not to
	 * logIdsExternos.
	 */
	public void setLogIdsExternos(){
		this.textoLog=this.textoLog+"<div align=left style='width:750px;font-size:18;'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;No se encontraron identificadores externos para eliminar.</div>";
	}
	
	public void escriboArchivoEnDiagrama(String texto){
		AdministradorEditors.getInstance().getGraphicalEditor().escribirFisico(texto);
	}
	/**
	 * Example: table "cliente" with ids [dni] and fields [Nombre] yields "Cliente (DNI, nombre)"
	 * followed by blank lines.
	 */
	public void dibujoTablaPestanaFisica(TablaFisico tabla){
		String tL="";
		tL=ConvertirPrimeraEnMayuscula(tabla.getNombre());
		tL=tL+" (";
		tL=tL+dibujoIds(tabla.getIdentificadores());
		tL=tL+dibujoCampos(tabla.getCampos());
		tL=tL+")"+"  \n \n";
		this.escribirTablasFisicas(tL);
	}
	
	
	/**
	 * The first identifier has no leading comma, later ones get ", "; an empty list gives "".
	 */
	public String dibujoIds(ArrayList<String> listaIds){
		String id;
		String log="";
		Iterator<String> ids=listaIds.iterator();
		if(ids.hasNext()){
			id=ids.next();
			log=log+id.toUpperCase();		
		}
		while(ids.hasNext()){
			id=ids.next();
			log=log+", "+id.toUpperCase();		
		}
	
		
		
		return log;
		
	}
	
	/**
	 * Every field gets a leading ", " on the assumption that identifiers come first; with no
	 * identifiers the line reads "Cliente (, nombre)".
	 */
	public String dibujoCampos(ArrayList<String> listaCampos){
		String atr;
		String log="";
		Iterator<String> atributos=listaCampos.iterator();
		while(atributos.hasNext()){
			atr=atributos.next();
			log=log+", "+atr.toLowerCase();			
		}
		
		return log;
	}
	/**
	 * Lowercases the text, then uppercases the first character and each character after a space;
	 * "mi tabla" becomes "Mi Tabla". An empty string throws at charAt(0). A trailing space is not
	 * skipped, so it is appended twice: "ab " becomes "Ab  ".
	 */
	public String ConvertirPrimeraEnMayuscula(String Cad){
		int i=1;
		String CadAux=Cad.toLowerCase();
		String Aux=String.valueOf(CadAux.charAt(0)).toUpperCase();
		String Valor=Aux;
		while(i<CadAux.length()){
			Aux=String.valueOf(CadAux.charAt(i));
			 if(Aux.equals(" ")){
				 if(i<CadAux.length()-1){
					 i=i+1;
				 }
				 Valor=Valor+Aux+String.valueOf(CadAux.charAt(i)).toUpperCase();
			 }else{
				 Valor=Valor+Aux;
				
			 }
				 i=i+1;
			 
		}
		return Valor;
	} 
	 public void escribirTablasFisicas(String text){
		tablasFisicas=tablasFisicas+text;
	}
	 
	 public void finLog(){
		this.textoLog=this.textoLog+"</div>"+
		"<div><br></div>";
	}
	 
	 public void dibujoTablaLog(TablaFisico tab){
			FileOutHtml arch=FileOutHtml.getInstance();
			String tabla="";
			tabla=tabla+"<tr><td><b>"+tab.getNombre().toUpperCase() +"</b> ( </td>";
			tabla=tabla+dibujoIdsLog(tab.getIdentificadores(),arch);
			tabla=tabla+dibujoCamposLog(tab.getCampos(),arch);
			tabla=tabla+")"+
			"</tr>";
			// Each table gets a spacer, then its description, then its row.
			this.espacioLog();
			this.textoLog=this.textoLog+"<div >"+tab.getDescripcion()+"</div>";
			this.textoLog=this.textoLog+"<div >"+tabla+"</div>";
		}
		

		public String dibujoIdsLog(ArrayList<String> listaIds,FileOutHtml arch){
			String id;
			String log="";
			Iterator<String> ids=listaIds.iterator();
			if(ids.hasNext()){
				id=ids.next();
				
				// The underlined, uppercased name is passed through addIdentificadorFisico, and
				// whatever that returns is appended; later identifiers put their comma inside the
				// fragment they pass.
				log=log+arch.addIdentificadorFisico("<u>"+id.toUpperCase()+"</u>");
			}
			while(ids.hasNext()){
				id=ids.next();
				log=log+arch.addIdentificadorFisico(", <u>"+id.toUpperCase()+"</u>");
			}		
			return log;
			
		}
		
		public String dibujoCamposLog(ArrayList<String> listaCampos,FileOutHtml arch){
			String atr;
			String log="";
			Iterator<String> atributos=listaCampos.iterator();
			while(atributos.hasNext()){
				atr=atributos.next();
				// Same as dibujoCampos: a leading ", " before every lowercased field.
				log=log+", "+atr.toLowerCase();
			}
			
			return log;
		}

	
	
	
}
