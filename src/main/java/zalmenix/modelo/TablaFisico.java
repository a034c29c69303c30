package zalmenix.modelo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Clase del modelo que se encarga de guardar todos los datos de las entidades 
 * al ser mapeadas una a una como la tabla, se le asignan atributos identificadores
 * campos y descripcion de todo esto.
 * 
 * @see TipoAtributo
 * @see TipoIdentificador
 * @see Entidad
 */
public class TablaFisico {
	
	private String nombre;
	private ArrayList<String> identificadores = new ArrayList<String>();
	private ArrayList<String> campos = new ArrayList<String>();
	private String descripcion;

	/**
	 * Operacion que se encarga de cargar la informacion general de la entidad 
	 * 
	 * @param nom nombre del elemento
	 * @param ids identificadores del objeto
	 * @param camp campos del elemento
	 * @param desc descripcion del objeto
	 */
	public void setTablaFisico(String nom, ArrayList<String> ids, ArrayList<String> camp, String desc) {
		nombre = nom;
		// The lists are stored as given, not copied, so later changes by the caller appear in the
		// table.
		identificadores = ids;
		campos = camp;
		descripcion = desc;
	}
	public void dibujarTabla(){
		
	}
	
	public String getNombre() {
		return nombre;
	}

	public ArrayList<String> getIdentificadores() {
		return identificadores;
	}

	public ArrayList<String> getCampos() {
		return campos;
	}

	public String getDescripcion() {
		return descripcion;
	}
	
	/** Funcion para chequear si alguno de los nombres de la lista ya existe
	 * como identificador o como campo de la tabla
	 * 
	 * @param lista lista de identificadores posibles que se quiere chequear 
	 * @return true si esta repetido, false de lo contrario 
	 */
	public boolean existeNombreEnIdOCampo(ArrayList<String> lista){
		// Returns true if any name equals an identifier or a field; it checks every name without
		// stopping early, and an empty list gives false.
		boolean ok = false;
		Iterator<String> nombres = lista.iterator();
		while (nombres.hasNext()){
			String nombre = (String) nombres.next();
			Iterator<String> ids = identificadores.iterator();
			while (ids.hasNext()){
				String id = (String) ids.next();
				if (id.equals(nombre))
					ok = true;
			}
			Iterator<String> campitos = campos.iterator();
			while (campitos.hasNext()){
				String camp = (String) campitos.next();
				if (camp.equals(nombre))
					ok = true;
			}
		}
		return ok;
	}
}
