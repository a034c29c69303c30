package zalmenix.actions;

/**
 * Primer paso del pasaje al Modelo Fisico: elimina los identificadores externos de todas las
 * entidades, llevando el ControladorIdentificadorExterno hasta el final.
 */
public class EliminarIdExternos {

	public void run() {
		ControladorIdentificadorExterno con = ControladorIdentificadorExterno.getInstance();
		con.inicioExterno();
		// inicioExterno must run first; ejecutoExterno repeats until finExterno reports the end.
		while (!con.finExterno()) {
			con.ejecutoExterno();
		}
	}
}
