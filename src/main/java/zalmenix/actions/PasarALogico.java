package zalmenix.actions;

/**
 * Elimina de una vez todos los atributos polivalentes, uno por uno con el
 * ControladorProcesoPolivalente.
 */
public class PasarALogico {

	public void run() {
		ControladorProcesoPolivalente con = ControladorProcesoPolivalente.getInstance();
		con.inicioPolivalente();
		while (con.hayPolivalente()) {
			con.ejecutoPolivalente();
		}
		// Runs once, after no polivalente is left.
		con.finLogPolivalente();
	}
}
