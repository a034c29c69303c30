/*
 * Shared Spanish texts for message dialogs: the dialog title, labels for yes, no, cancel and
 * accept, and prompts for saving, a file open error and undoing an operation.
 */
package zalmenix.interfaz.util;

public class MensajesConstant {
	public static String tituloMensajes="CasER";
	public static String respuestaSi="Sí";
	public static String respuestaNo="No";
	public static String respuestaCancel="Cancelar";
	public static String mensajeGuardar="El documento no fue guardado. ¿Desea guardarlo ahora?";
	public static String errorOpenFile="El archivo no se pudo abrir correctamente.";
	public static String respuestaOK = "Aceptar";
	public static String mensajeDeshacer = "¿Desea deshacer la operación realizada?";
}
