package zalmenix.editors;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zalmenix.modelo.Diagrama;

public class FileOutHtml {
	
	// Textos acumulados para cada sección del log lógico.
	private String textCompuesto = "";
	private String textPolivalente = "";
	private String textJerarquia = "";
	
	private static FileOutHtml instance;
	private String textoLog = ""; // Cadena de salida.
	private String textFisico="";
	
	/**
	 * Lazy singleton with no synchronization, so it assumes callers run on one thread. The first
	 * call creates the instance, and creating it touches the log file.
	 */
	public static FileOutHtml getInstance() {
		
		if (instance == null) {
			instance = new FileOutHtml();
		}
		return instance;
	}
	
	/*******************************************************************
	 * Permite eliminar todo lo que se ha incio para poder reiniciar un log de casser.
	 *******************************************************************/
	public void setInicializar(){
		// This replaces the shared instance with one whose section texts and textoLog are empty.
		// The object this is called on keeps its own accumulated fields, so callers must call
		// getInstance() again afterwards.
		instance= new FileOutHtml();
	}
	
	public void setTextoLog(String text) {
		this.textoLog = text;
	}
	
	
	public FileOutHtml(){
		// Opening in append mode and closing at once creates the log file if it is absent without
		// truncating existing content. An IOException is only printed, and construction still
		// succeeds.
		try {
			FileWriter archivo=new FileWriter (Diagrama.getInstance().getArchivoLog(),true);//log de salida.
			PrintWriter out=new PrintWriter(archivo);
			out.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}			
	}
	
	/********************************************************
	 * Permite dar la apariencia de log lógico al archivo de salida.
	 ********************************************************/
	public void armoLogLogico(){
		// Sections go out in a fixed order: header, date and logical title, then compound,
		// polyvalent and hierarchy blocks, then the closing markup. Reordering these calls changes
		// the nesting of the divs that cabecera opens.
		FileOutHtml logh = getInstance();
		comienzo(logh);
		// The armoX helpers print the accumulated text of this object, but they write through
		// logh. If this is not the current instance, the texts and the titles come from different
		// objects.
		armoC(logh);
		armoP(logh);
		armoJ(logh);
		logh.fin(logh);
	}
	/********************************************************
	 * Permite dar la apariencia de log físico al archivo de salida.
	 ********************************************************/
	
	public void armoLogFisico(){
		// textoLog holds only the last value set by setTextoLog or the addXLog/cierroTablaLog
		// methods, because those replace it instead of appending. One call therefore writes a
		// single fragment.
		imprimir(this.textoLog);
	}
	
	/********************************************************
	 * Permite agregar lo que se escribe en la variable textoFisico.
	 *******************************************************/
	public void completoTablas(){
		tituloTablas();		
		espacioLog();
		
	}
	/*******************************************************
	 * Agrega la cabecera y la fecha del archivo de Log físico.
	 * también el título Pasaje a modelo físico.
	 * @param arch
	 *******************************************************/
	public void comienzoFisico(FileOutHtml arch){
		arch.cabeceraLog();
		arch.fechaLog();
		arch.tituloFisico();
		arch.espacioLog();
		
	}
	
	public void inicioLogCompuesto(FileOutHtml logh){
		logh.tituloCompuestos();// Imprime al comienzo del log los mensajes de compuestos.
	}
	
	public void inicioLogJerarquia(FileOutHtml logh){
		logh.tituloJerarquia();//.... Imprime al comienzo del log los mensajes de Jerarquia.
	}
	
	public void inicioLogPolivalente(FileOutHtml logh){
		logh.tituloPolivalentes();//.... Imprime al comienzo del log los mensajes de polivalentes.
	}
	
	public void comienzo(FileOutHtml logh){
		logh.cabecera();// Imprime al comienzo del log la cabecera.
		logh.fecha();
		logh.tituloLogico();
		
	} 
	
	public void armoC(FileOutHtml logh){
		inicioLogCompuesto(logh);
		// Printed once per call and never cleared here, so a second armoLogLogico repeats the
		// whole compound block.
		logh.imprimir(this.textCompuesto);//Imprime al comienzo del log los log de compuestos.
	}
	
	public void armoP(FileOutHtml logh){
		inicioLogPolivalente(logh);
		logh.imprimir(this.textPolivalente);//Imprime al comienzo del log los log de polivalentes.
	}
	
	public void armoJ(FileOutHtml logh){
		inicioLogJerarquia(logh);
		logh.imprimir(this.textJerarquia);//Imprime al comienzo del log los log de Jerarquia.
	}
	public void fin(FileOutHtml logh){
		// Called twice on purpose. Each call appends "<br></div><br/></div>", so together they
		// close four divs.
		logh.fin(); // Imprime el fin del log.
		logh.fin();
	}
	
	public void cabecera(){

		// This opens three divs (outer frame, and the inner box after the title). They are left
		// open and closed later by fin().
		String text = "<div align='center' style='background-color:#D8D8D8;width:1000px;font-family:Times New Roman;font-size:20; border-style:double' >" +
				""+"<br>"+
				"<div  style='font-size:26;font-family:Rockwell Extra Bold;color:#6E0CB8;width:950px;' align='center'>CasER 1.1 Log</div>"+
				"<br>"+
				"<div align='center' style='background-color:#F2F2F2;width:920px;font-family:Times New Roman;font-size:20; border: 2px solid;' >"+//Todo el formato y colores del título
				"<br>";
		

		imprimir(text);
		
	}
	public void fecha(){
		
			// The quoted slashes are literals, so the date comes out as two-digit day, month and
			// four-digit year separated by " / ", with a trailing space. Both formats are purely
			// numeric, so the locale does not change the text.
			SimpleDateFormat formateador = new SimpleDateFormat("dd '/' MM '/' yyyy ", new Locale("es_ES")); 
			SimpleDateFormat formateadorh = new SimpleDateFormat("HH:mm", new Locale("es_ES"));
			Date fechaDate = new Date(); 
			String fecha = formateador.format(fechaDate);
			String hora = formateadorh.format(fechaDate);
		
		
			String text = "<div align='right'>"+
						  "<img src='../iconos/fecha.PNG' widht='18' height='18'   /> "+fecha+ 
						  "  <img src='../iconos/hora.PNG'/>  "+hora+" &nbsp;&nbsp; "+
						  "</div>";

			
			imprimir(text);
	
}
	public void espacio(){
		String text="<br>";
		imprimir(text);
	}
	public void cabeceraLog(){

		String text = "<div align='center' style='background-color:#D8D8D8;width:1000px;font-family:Times New Roman;font-size:20; border-style:double' >" +//Todo el formato y colores del título
				""+
				"<br>"+
				"<div  style='font-size:26;font-family:Rockwell Extra Bold;color:#6E0CB8;width:950px;' align='center'>CasER 1.1 Log</div>"+
				"<br>"+
				"<div align='center' style='background-color:#F2F2F2;width:920px;font-family:Times New Roman;font-size:20; border: 2px solid;' >"+
				"<br>";
		

		// Unlike cabecera(), this goes to the in-memory physical text, not to the file.
		imprimirLogFisico(text);
		
	}
	
	public void fechaLog(){
		
		SimpleDateFormat formateador = new SimpleDateFormat("dd '/' MM '/' yyyy ", new Locale("es_ES")); 
		SimpleDateFormat formateadorh = new SimpleDateFormat("HH:mm", new Locale("es_ES"));
		Date fechaDate = new Date(); 
		String fecha = formateador.format(fechaDate);//semiseto la fecha en formato especial
		String hora = formateadorh.format(fechaDate);//semiseto la hora en formato especial
		
		String text = 	"<div align='right'><img src='../iconos/fecha.PNG' widht='18' height='18'   /> "+
						fecha+"  <img src='../iconos/hora.PNG'/>  "+hora+" &nbsp;&nbsp; "+
						"</div>";
			
		imprimirLogFisico(text);
	}
	
	/**************************************************
	 * Salto de línea del archivo log file con espacio.
	 **************************************************/
	public void espacioLog(){
		// Same markup as espacioC/P/J. Only the destination buffer differs.
		String text="<div><br></div>";
		imprimirLogFisico(text);
	}
	
	public void espacioC(){
		String text="<div><br></div>";
		guardarTextoCompuesto(text);
	}
	/**************************************************
	 * Salto de línea del archivo log file con espacio.
	 **************************************************/
	public void espacioP(){
		String text="<div><br></div>";	
		guardarTextoPolivalente(text);
	}
	/**************************************************
	 * Salto de línea del archivo log file con espacio.
	 **************************************************/
	public void espacioJ(){
		String text="<div><br></div>";
		guardarTextoJerarquia(text);//guardo en texto jerarquía para luego imprimir.
	}
	/**************************************************
	 * Final del log con un <div><div> y un salto de línea
	 * y sus respectivos divs.
	 **************************************************/
	public void fin(){
		// Closes two divs per call, which is why fin(FileOutHtml) calls it twice to match
		// cabecera().
		String text = "<br></div><br/></div>";
		
		imprimir(text);//cierra el div que comienza el titulo. Fecha y salto línea más el salto de fin.
	}
	
	public void finFisico(){
		String text = "<br></div><div><br/></div><div><br/></div></div>";
		
		imprimirLogFisico(text);
	}
	/*************************************************
	 * Imprime el título para compuestos.
	 **************************************************/
	public void tituloCompuestos(){
		String text = "<div><br/></div>"+"<div style='width:60px;'></div>"+
		"<div align='left' style='font-size:18;color:#4501CC;font-weight: bold'>"+
		"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
		"<img src='../iconos/compuesto.PNG'/> Eliminación de Atributos compuestos: <br/>"+
		"</div>"+
		"<div><br/></div>";
		imprimir(text);
	}
	/*************************************************
	 * Imprime el título para Polivalentes.
	 **************************************************/
	public void tituloPolivalentes(){
		String text = 
		"<div><br/></div>"+"<div style='width:60px;'></div>"+
		"<div align='left' style='font-size:18;color:#4501CC;font-weight: bold'>"+
			"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
			"<img src='../iconos/polivalentes.PNG'/> \n"+
			" Eliminación de Atributos polivalentes: <br/>"+
		"</div>"+
		"<div><br/></div>";
		imprimir(text);
		
	}
	/*************************************************
	 * Imprime el título para Jerarquía.
	 **************************************************/
	public void tituloJerarquia(){
		String text = "<div><br/></div>"+"<div style='width:60px;'></div>"+
		"<div align='left' style='font-size:18;color:#4501CC;font-weight: bold'>"+
			"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
			"<img src='../iconos/jerarquia.PNG'/> Eliminación de Jerarquías: <br/>"+
		"</div>"+
		"<div><br/></div>";
		imprimir(text);
	}
	public void tituloIdExternos(){//Escribe Identificadores externos.
		String text = "<div><br/></div>"+
		"<div align='left' style='font-size:18;color:#4501CC;font-weight: bold'>"+
		"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
		"<img src='../iconos/externos.PNG'/> Eliminación de Identificadores externos: "+
		"</div>"+
		"<div><br/><br/></div>";//Salto de línea con más espacio.
		imprimirLogFisico(text);	}
	
	/*************************************************
	 * Imprime el título para la tabla que se ha generado.
	 **************************************************/
	public void tituloTablas(){
		String text = "<div><br/><br/></div>"+
		"<div><br/></div>"+
		"<div align='left' style='font-size:18;color:#4501CC;font-weight: bold'>"+
			"&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
			"<img src='../iconos/tabla.PNG'/> Tablas generadas: "+
		"</div>"+
		"<div><br/></div>";
		imprimirLogFisico(text);
	}

	/*************************************************
	 * Título para el pasaje a modelo lógico.
	 **************************************************/
	public void tituloLogico(){
		String text="<br/>"+
				"<div align='left' style='font-size:20;font-weight: bold;" +
				"color:#6E0CB8;'>"+
				"&nbsp;&nbsp;"+
				"<img src='../iconos/logico.PNG'/>" +
				" Pasaje a Modelo Lógico: <br/>"+
				"</div>";
		imprimir(text);
		
	}
	/*************************************************
	 * Título para el pasaje a modelo físico.
	 **************************************************/
	public void tituloFisico(){
		String text="<br/>"+
				"<div align='left' style='font-size:20;font-weight: bold;" +
				"color:#6E0CB8;'>"+
				"&nbsp;&nbsp;"+
				"<img src='../iconos/fisico.png' />" +
				" Pasaje a Modelo Físico: "+
				"</div>";
		imprimirLogFisico(text);
	}

	/*************************************************
	 * Imprime la cadena de texto al archivo, la cual llega por parámetro.
	 * @param text
	 **************************************************/
	public void imprimir(String text){
		try {
			// Each call reopens the file in append mode and closes it, so every fragment is
			// flushed right away and survives if the program stops later. println adds a line
			// separator after each fragment. On IOException the text is lost and only the stack
			// trace is printed.
			FileWriter archivo=new FileWriter (Diagrama.getInstance().getArchivoLog(),true);			
			PrintWriter out=new PrintWriter(archivo);
			out.println(text);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
	
	public void addTextLogF (String text) {
		
		imprimirLogFisico("<div align='left' style='width:750px;font-size:18;'>"+text+" </div>");
	}
	public void imprimirLogFisico(String text){
		// This only accumulates in memory. Nothing here writes textFisico to the log file.
		this.textFisico+=text;
	}
	
	public void imprimirLogFisicoTablas(String text){
		this.textFisico+="<div style='width:60px;'>&nbsp;</div>"+
		"<div align='left' style='width:750px;font-size:18;'>"+text+"</div>";
	}
	public void imprimirLogFisicoIdExt(){
		this.textFisico+="<div align='left' style='width:750px;font-size:18;'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;No se encontraron identificadores externos para eliminar.</div>";
	}
	public void imprimirLogFisicoIdExt1(String text){
		this.textFisico+="<div style='width:60px;'>&nbsp;</div>"+
		"<div align='left' style='width:750px;font-size:18;'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+
		"<div style='width:700px;'>"+
		text+
		"</div></div>";
	}
	
	
	/*************************************************
	 * Permite agregar una imagen al log. La imagen debe estar en una ruta especificada.
	 * @param imagen
	 **************************************************/
	public void addImagen(String imagen){
		// The path is inserted unquoted and unescaped, so it must not contain spaces or '>'.
		imprimir("<div align=center><img src="+imagen+"></img></div>");
	}
	/*************************************************
	 * Permite agregar un título en el log.
	 * @param titulo
	 **************************************************/
	public void addTitulo(String titulo){
		// The title is shown uppercased. A null title throws NullPointerException.
		imprimir("<div align=center><u>"+titulo.toUpperCase()+"</u></div>");
	}
	
	/*************************************************
	 * Permite agregar un título en el log, con un color específico.
	 * @param titulo
	 * @param color
	 **************************************************/
	public void addTituloColor(String titulo, String color){
		imprimir("<div align=center style='color:"+color+"'><u>"+titulo.toUpperCase()+"</u></div>");
	}
	
	/*************************************************
	 * Permite acumular el texto de compuestos.
	 * @param text
	 **************************************************/
	public void guardarTextoCompuesto(String text){		
		// Plain string concatenation with no reset. The buffer grows until the instance is
		// replaced by setInicializar.
		this.textCompuesto+= text;
	}

	/*************************************************
	 * Permite acumular el texto de polivalentes.
	 * @param text
	 **************************************************/
	public void guardarTextoPolivalente(String text){
		this.textPolivalente+= text;		
	}

	/*************************************************
	 * Permite acumular el texto de jerarquía.
	 * @param text
	 **************************************************/
	public void guardarTextoJerarquia(String text){
		this.textJerarquia+= text;
	}

	/*************************************************
	 * Permite agregar un texto con formato en el log, getión de compuesto.
	 * @param text
	 **************************************************/
	public void addTextC(String text) {
		
		guardarTextoCompuesto("<div align='left' style='width:750px;font-size:18;'>"+text+" </div>");
	}
	/*************************************************
	 * Permite agregar un texto con formato en el log, getión de polivalente.
	 * @param text
	 **************************************************/
	public void addTextP(String text) {
		
		guardarTextoPolivalente("<div align='left' style='width:750px;font-size:18;'>"+text+" </div>");
	}
	/*************************************************
	 * Permite agregar un texto con formato en el log, getión de jerarquía.
	 * @param text
	 **************************************************/
	public void addTextJ(String text) {
		
		guardarTextoJerarquia("<div align='left' style='width:750px;font-size:18;'>"+text+" </div>");
	}

	/*************************************************
	 * Permite agregar un texto con formato en el log
	 * Agrega al final luego de lo que haya escrito en el texto guardado.
	 * bien escribir por partes o pesonalizadas.
	 * @param text
	 **************************************************/
	public void addText(String text) {
		
		imprimir("<div align='left' style='width:750px;font-size:18;'>"+text+" </div>");
		
	}
	/***********************************
	 * Permite agregar el mensaje en log con un edit puntual que esté en "deshacer".
	 * @param text
	 ***********************************/
	public void addDeshacerC(String text){
		
		// Every undo message is followed by a blank div, so consecutive entries stay visually
		// separated.
		guardarTextoCompuesto("<div align='left' style='width:750px;font-size:18;'>"+text+" </div>");
		espacioC();//Salta de línea con el "/texto".
	}
	/***********************************
	 * Permite agregar el mensaje en log con un edit puntual que esté en "deshacer".
	 * @param text
	 ***********************************/
	public void addDeshacerP(String text){
		
		guardarTextoPolivalente("<div align='left' style='width:750px;font-size:18;'>"+text+" </div>");
		espacioP();//Salta de línea con el "/texto".
	}
	/***********************************
	 * Permite agregar el mensaje en log con un edit puntual que esté en "deshacer".
	 * @param text
	 ***********************************/
	public void addDeshacerJ(String text){
		
		guardarTextoJerarquia("<div align='left' style='width:750px;font-size:18;'>"+text+" </div>");
		espacioJ();//Salta de línea con el "/texto".
	}
	//Permite armar la linea de la tabla, agrega el nombre de la tabla.
	public String addTabla(String nombre){
		
		String log="";
		
		try {
			
			// The table is written to a fixed relative path, resolved against the working
			// directory and not against the log file from Diagrama.
			FileWriter archivo=new FileWriter ("configuration/PasajeFisico.html",true);
			PrintWriter out=new PrintWriter(archivo);
			out.println("<tr><td>"+nombre.toUpperCase()+
			" ( </td>");//En el imprimir se salta de línea, no lo agrego al final.
			out.close();
			// The editor is updated only after the file write succeeds. If the write fails, the
			// method returns "" and the editor gets nothing.
			armarTextoCaserFisico(ConvertirPrimeraEnMayuscula(nombre)+" (");
			// The file gets the name fully uppercased, while the editor and the return value get
			// each word capitalized. For example, "CLIENTE activo" becomes "CLIENTE ACTIVO (" in
			// the file and "Cliente Activo (" in the editor.
			log =ConvertirPrimeraEnMayuscula(nombre)+ " (";
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return log;
		
		
	}
	//Permite armar la linea de la tabla, agrega el nombre de la tabla.
	public String addTablaLog(String nombre){
		
		// This replaces textoLog instead of appending, so each table line must be consumed before
		// the next addXLog call.
		this.textoLog="<tr><td><b>"+nombre.toUpperCase()+"</b> ( </td>";
		
		return this.textoLog;
		
		
	}
	
	public String ConvertirPrimeraEnMayuscula(String Cad) {
		// An empty string throws StringIndexOutOfBoundsException at charAt(0). Null throws
		// NullPointerException.
		String CadAux = Cad.toLowerCase();
		String Aux = String.valueOf(CadAux.charAt(0)).toUpperCase();
		String Valor = Aux;
		for (int i = 1; i < CadAux.length(); i++) {

			Aux = String.valueOf(CadAux.charAt(i));
			// On a space, the loop skips ahead and uppercases the next character, so "hola mundo"
			// becomes "Hola Mundo". A second consecutive space is consumed as that character, so
			// "a  b" becomes "A  b". A trailing space is appended twice: "ab " becomes "Ab  ".
			if (Aux.equals(" ")) {
				if (i < CadAux.length() - 1) {
					i++;
				}
				Valor += Aux + String.valueOf(CadAux.charAt(i))
						.toUpperCase();
			} else {
				Valor += Aux;
			}

		}
		 return Valor;
	}

	
public void armarTextoCaserFisico(String tex){
	// Read-modify-write of the editor's physical text. Fragments are appended in call order, with
	// no separator added here.
	String texto= AdministradorEditors.getInstance().getGraphicalEditor()
			.getTablasFisico();
	texto+=tex;
	AdministradorEditors.getInstance().getGraphicalEditor().escribirFisico(
			texto);
		
	}
		
	
//Permite agregar un identificador a la linea de la tabla.
	//Tiene subrayado.
	public void addIdentificador(String nombre){		
		try {
			
			FileWriter archivo=new FileWriter ("configuration/PasajeFisico.html",true);
			PrintWriter out=new PrintWriter(archivo);
			out.println("<td><u>"+nombre.toUpperCase()+
					"</u> </td>");
			out.close();
			// The identifier is uppercased in the editor, while addCampo lowercases fields, so
			// case alone marks identifiers in the editor text.
			armarTextoCaserFisico(nombre.toUpperCase());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	public String addIdentificadorFisico(String nombre){
		this.textoLog="<td><u>"+nombre+"</u> </td>";
		
		return this.textoLog ;
	}
	
	//PERMITE AGREGAR UN CAMPO o atributo NO IDENTIFICADOR.
	public void addCampo(String nombre){
		
		
		try {
			
			FileWriter archivo=new FileWriter ("configuration/PasajeFisico.html",true);
			PrintWriter out=new PrintWriter(archivo);
			out.println("<td>"+nombre.toUpperCase()+
					" </td>");	//En el imprimir se salta de línea, no lo agrego al final.
			out.close();
			//Se muestra en letra minúscula.
			armarTextoCaserFisico(nombre.toLowerCase());
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	//CIERRA LA LÍNEA de la tabla 
	public void cierroTabla(){
		try {
			
			FileWriter archivo=new FileWriter ("configuration/PasajeFisico.html",true);
			PrintWriter out=new PrintWriter(archivo);
			// Pairs with the "<tr>" opened in addTabla. It must follow that table's identifiers
			// and fields to close the row.
			out.println(")</tr>");
			out.close();
			//Para el editor físico
			armarTextoCaserFisico(")");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
			
		}
	
	public String cierroTablaLog(){
		
		this.textoLog=")</tr>";
		
		return this.textoLog;		
		}
	
	public void addTituloF(String titulo){
	}
	
	public void addEspacioF(){
		
		try {
			
			FileWriter archivo=new FileWriter ("configuration/PasajeFisico.html",true);
			PrintWriter out=new PrintWriter(archivo);
			out.println("<tr><td><br></td></tr>");
			out.close();
			// In the editor a table separator is a newline. In the file it is an empty table row.
			armarTextoCaserFisico("\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
				
		
	}
	
	public String addEspacioFLog(){
		textoLog = "<tr><td><br></td></tr>";
		return textoLog;
	}
	
	/*************************************************
	 * Constructor de la clase FileOutHtml; el parámetro no se usa.
	 *************************************************/
	public FileOutHtml(String arch){	
		try {
			FileWriter archivo=new FileWriter (Diagrama.getInstance().getArchivoLog(),true);//log de salida.
			PrintWriter out=new PrintWriter(archivo);
			out.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}			
	}
	
	
}
