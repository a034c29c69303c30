/*
 * Turns the interface's attribute DTOs into ConectorAtributo objects and gives them to an
 * Elemento. Callers share one lazily created instance. updateAtributos creates or refreshes the
 * attribute linked to each DTO, then passes the whole list to the element in a single call.
 * getAtributos only gathers attributes that are already linked to DTOs.
 */
package zalmenix.controller;

import java.util.ArrayList;
import java.util.Iterator;

import zalmenix.exceptions.CardinalidadException;
import zalmenix.interfaz.dto.AtributoDto;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Elemento;

public class AppController
{

	/**
	 * Created by the first getInstance call and reused by every later call.
	 */
	private static AppController instance;

	/**
	 * Obtiene la instancia del Controlador
	 * 
	 * @return instaceController
	 */
	public static AppController getInstance()
	{
		if (instance == null)
		{
			instance = new AppController();
		}
		return instance;
	}

	/**
	 * Actualiza todos los atributos basados en un DTO
	 * 
	 * @param DTOS
	 * @param nodes
	 * @throws CardinalidadException
	 */
	public void updateAtributos(ArrayList<AtributoDto> DTOS, Elemento nodes)
			throws CardinalidadException
	{
		Iterator<AtributoDto> i = DTOS.iterator();
		ArrayList<ConectorAtributo> atributos = new ArrayList<ConectorAtributo>();
		ConectorAtributo atributo;
		AtributoDto dto;
		try
		{

			while (i.hasNext())
			{
				dto = i.next();
				atributo = dto.getAtributo();
				// A DTO with no attribute gets a new one built from its name and cardinality
				// limits. The DTO is linked back to it, so a later call updates the same object
				// instead of making another.
				if (atributo == null)
				{
					atributo = new ConectorAtributo(dto.getNombre(),
							dto.getCard_min(), dto.getCard_max());
					atributo.setTipoAtributo(dto.getTipoAtributo());

					dto.setAtributo(atributo);
				}
				else
				{
					// An existing attribute is changed in place, so anything else holding it sees
					// the new values.
					atributo.setNombre(dto.getNombre());
					atributo.setCard_min(dto.getCard_min());
					atributo.setCard_max(dto.getCard_max());
					atributo.setTipoAtributo(dto.getTipoAtributo());
				}
				atributos.add(atributo);
			}
			// The element gets every attribute in DTO order. An empty DTO list passes an empty
			// list.
			nodes.updateAtributos(atributos);
		}
		catch (CardinalidadException e)
		{
			throw e;
		}
	}

	/**
	 * Obtiene los atributos basados en el correspondiente DTO
	 * 
	 * @param DTOS
	 */
	public ArrayList<ConectorAtributo> getAtributos(ArrayList<AtributoDto> DTOS)
	{
		Iterator<AtributoDto> i = DTOS.iterator();
		ArrayList<ConectorAtributo> atributos = new ArrayList<ConectorAtributo>();
		while (i.hasNext())
		{
			AtributoDto atributosDto = i.next();
			// DTOs that have no linked attribute are skipped, so the result can be shorter than
			// the input.
			if (atributosDto.getAtributo() != null)
			{
				atributos.add(atributosDto.getAtributo());
			}
		}
		return atributos;
	}
}
