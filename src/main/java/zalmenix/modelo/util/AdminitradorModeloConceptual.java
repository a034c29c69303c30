/*
 * Holds the catalogue of the conceptual model: cardinality, attribute-type and coverage objects
 * kept in maps keyed by strings, plus fixed option lists and file extensions. The shared instance
 * is built on the first getConceptual call, and its constructor fills the three maps; a lookup
 * with an unknown key returns null. The option lists are built once, during class initialization,
 * by the private static builders. The coverage map reuses the static default coverage, which is
 * already set before getConceptual can build an instance.
 */
package zalmenix.modelo.util;

import java.util.ArrayList;
import java.util.HashMap;

import zalmenix.modelo.AtributoSimple;
import zalmenix.modelo.Cardinalidad;
import zalmenix.modelo.Cobertura;
import zalmenix.modelo.Compuesto;
import zalmenix.modelo.IdentificadorCompuesto;
import zalmenix.modelo.IdentificadorSimple;
import zalmenix.modelo.Monovalente;
import zalmenix.modelo.ParcialExclusiva;
import zalmenix.modelo.ParcialSuperpuesta;
import zalmenix.modelo.Polivalente;
import zalmenix.modelo.TipoAtributo;
import zalmenix.modelo.TipoIdentificador;
import zalmenix.modelo.TotalExclusiva;
import zalmenix.modelo.TotalSuperpuesta;

public class AdminitradorModeloConceptual {

	public static final String CARD_MIN = "1";
	public static final String CARD_MAX = "n";

	public static final String CARD_MINMonovalente = "1";
	public static final String CARD_MAXMonovalente = "1";

	private static AdminitradorModeloConceptual conceptual;

	/**
	 * Each option list is a new ArrayList made by its builder at class load, so card_min holds 0,
	 * 1, n and card_max holds 1, n.
	 */
	public static ArrayList<String> card_min = AdminitradorModeloConceptual
			.getCard_min();
	public static ArrayList<String> card_max = AdminitradorModeloConceptual
			.getCard_max();

	/**
	 * The single-valued variants narrow the choices: minimum 0 or 1, maximum only 1.
	 */
	public static ArrayList<String> card_minMonovalente = AdminitradorModeloConceptual
			.getCard_minMonovalente();
	public static ArrayList<String> card_maxMonovalente = AdminitradorModeloConceptual
	.getCard_maxMonovalente();
	

	public static String MONOVALIENTE = "Monovalente";
	public static String POLIVALIENTE = "Polivalente";

	public static String TIPOATRIBUTOSIMPLE = "tipoAtributoSimple";
	public static String TIPOIDENTIFICADOR = "tipoIdentificador";
	public static String TIPOIDENTIFICADORSIMPLE = "tipoIdentificadorSimple";
	public static String TIPOIDENTIFICADORCOMPUESTO = "tipoIdentificadorCompuesto";
	public static String TIPOCOMPUESTO = "tipoCompuesto";

	private HashMap<String, Cardinalidad> cardinalidad;
	private HashMap<String, TipoAtributo> tiposAtributos;
	private HashMap<String, Cobertura> coberturas;

	/**
	 * The same object is stored under key pe by armarCoberturas, so getCoberturas also returns it.
	 */
	public static Cobertura coberturaPorDefecto = new ParcialExclusiva(
			"Parcial Exclusiva", "(P,E)");

	public static String extensionArchivo = ".csr";
	public static String extensionArchivoDef = ".cdf";
	public static String extensionArchivoLogico = ".cml";
	public static String extensionArchivoFisico = ".cmf";

	public AdminitradorModeloConceptual() {
		armarCardinalidades();
		armarTiposAtributo();
		armarCoberturas();
		

	}

	/**
	 * The first call builds the instance and its maps; later calls return that same object.
	 */
	public static AdminitradorModeloConceptual getConceptual() {
		if (conceptual == null) {

			conceptual = new AdminitradorModeloConceptual();
		}
		return conceptual;
	}

	private static ArrayList<String> getCard_min() {
		ArrayList<String> card_min = new ArrayList<String>();
		card_min.add("0");
		card_min.add("1");
		card_min.add("n");
		return card_min;

	}

	private static ArrayList<String> getCard_minMonovalente() {
		ArrayList<String> card_min = new ArrayList<String>();
		card_min.add("0");
		card_min.add("1");
		return card_min;

	}

	private static ArrayList<String> getCard_maxMonovalente() {
		ArrayList<String> card_min = new ArrayList<String>();
		card_min.add("1");
		return card_min;

	}

	private static ArrayList<String> getCard_max() {
		ArrayList<String> card_max = new ArrayList<String>();
		card_max.add("1");
		card_max.add("n");
		return card_max;
	}

	private void armarCardinalidades() {
		Cardinalidad monovalente = new Monovalente("Monovalente");
		Cardinalidad polivalente = new Polivalente("Polivalente");

		cardinalidad = new HashMap<String, Cardinalidad>();
		cardinalidad.put(this.MONOVALIENTE, monovalente);
		cardinalidad.put(this.POLIVALIENTE, polivalente);
		
		
	}

	private void armarTiposAtributo() {
		TipoAtributo atributoSimple = new AtributoSimple("Atributo Simple");
		TipoAtributo identificador = new TipoIdentificador("Identificador");
		TipoAtributo simple = new IdentificadorSimple("Identificador Simple");
		TipoAtributo identCompuesto = new IdentificadorCompuesto(
				"Identificador compuesto");
		TipoAtributo compuesto = new Compuesto("Atributo compuesto");

		tiposAtributos = new HashMap<String, TipoAtributo>();

		tiposAtributos.put(TIPOATRIBUTOSIMPLE, atributoSimple);
		tiposAtributos.put(TIPOIDENTIFICADOR, identificador);
		tiposAtributos.put(TIPOIDENTIFICADORSIMPLE, simple);
		tiposAtributos.put(TIPOIDENTIFICADORCOMPUESTO, identCompuesto);
		tiposAtributos.put(TIPOCOMPUESTO, compuesto);
	
	}

	private void armarCoberturas() {
		Cobertura te = new TotalExclusiva("Total Exclusiva", "(T,E)");
		Cobertura ts = new TotalSuperpuesta("Total Superpuesta", "(T,S)");
		// The cast requires coberturaPorDefecto to be a ParcialExclusiva; if the public field were
		// reassigned to another coverage type, this line would throw ClassCastException.
		Cobertura pe = (ParcialExclusiva) coberturaPorDefecto;
		Cobertura ps = new ParcialSuperpuesta("Parcial Superpuesta", "(P,S)");

		coberturas = new HashMap<String, Cobertura>();
		coberturas.put("te", te);
		coberturas.put("ts", ts);
		coberturas.put("pe", pe);
		coberturas.put("ps", ps);
	
	}

	/**
	 * Returns null for any name other than the two keys, Monovalente and Polivalente.
	 */
	public Cardinalidad getCardinalidad(String nombre) {
		return cardinalidad.get(nombre);
	}

	public TipoAtributo getTipoAtributo(String nombre) {
		return tiposAtributos.get(nombre);
	}
	
	/**
	 * Returns the four coverages in HashMap iteration order, not in the order they were put in;
	 * the empty array argument only fixes the element type.
	 */
	public Cobertura[] getCoberturas(){
		return coberturas.values().toArray(new Cobertura[0]);
	
	}
}
