/*
 * Converts in both directions between model connectors and identifier node DTOs: attribute
 * connectors to and from NodeInternoDto, and relation connectors to and from NodeExternoDto.
 * Callers share one lazily created instance. Each method returns a new list in input order, with
 * one entry per input element, and an empty input gives an empty list.
 */
package zalmenix.interfaz.dto;

import java.util.ArrayList;
import java.util.Iterator;

import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.ConectorRelacion;

public class AssemblerIdentificadoresDto {
	private static AssemblerIdentificadoresDto instance;
	/**
	 * @return the instance
	 */
	public static AssemblerIdentificadoresDto getInstance() {
		// The instance is created on the first call, and every later call returns that same
		// object.
		if (instance == null) {
			instance = new AssemblerIdentificadoresDto();
		}
		return instance;
	}
	
	
	
	public ArrayList<NodeInternoDto> createNodesInternos(ArrayList<ConectorAtributo> atributos)
	{
		
		Iterator<ConectorAtributo> iterator = atributos.iterator();
		ArrayList<NodeInternoDto> internos = new ArrayList<NodeInternoDto>();
		while (iterator.hasNext()) {
			ConectorAtributo atributo =  iterator.next();
			// Each attribute connector is wrapped in its own NodeInternoDto; IdentificadorDto uses
			// this to build its internal elements.
			internos.add(new NodeInternoDto(atributo));
		}
		return internos;
	}



	public ArrayList<NodeExternoDto> createNodesExertnos(
			ArrayList<ConectorRelacion> conectorsRelaciones) {
		Iterator<ConectorRelacion> iterator = conectorsRelaciones.iterator();
		ArrayList<NodeExternoDto> externos = new ArrayList<NodeExternoDto>();
		while (iterator.hasNext()) {
			ConectorRelacion conectorRelacion = (ConectorRelacion) iterator.next();
			externos.add(new NodeExternoDto(conectorRelacion));
		}
		return externos;
	}



	/**
	 * Goes the opposite way to createNodesInternos, collecting getAtributo of each node in the
	 * same order.
	 */
	public ArrayList<ConectorAtributo> getAtributos(
			ArrayList<NodeInternoDto> nodesInternos) {
		Iterator<NodeInternoDto> iterator = nodesInternos.iterator();
		ArrayList<ConectorAtributo> atributos = new ArrayList<ConectorAtributo>();
		while (iterator.hasNext()) {
			NodeInternoDto nodeInternoDto = iterator.next();
			atributos.add(nodeInternoDto.getAtributo());
		}
		return atributos;
	}



	/**
	 * Goes the opposite way to createNodesExertnos, collecting getConectorRelacion of each node.
	 */
	public ArrayList<ConectorRelacion> getConectorsRelacion(
			ArrayList<NodeExternoDto> nodesExternos) {
		Iterator<NodeExternoDto> iterator = nodesExternos.iterator();
		ArrayList<ConectorRelacion> cr = new ArrayList<ConectorRelacion>();
		while (iterator.hasNext()) {
			NodeExternoDto nodeExternoDto = iterator.next();
			cr.add(nodeExternoDto.getConectorRelacion());
		}
		return cr;
	}
	
		
}
