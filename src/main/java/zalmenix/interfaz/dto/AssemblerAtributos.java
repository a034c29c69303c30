/*
 * Turns each ConectorAtributo in a list into an AtributoDto, keeping list order, and returns a new
 * list, which is empty when the input is empty.
 */
package zalmenix.interfaz.dto;

import java.util.ArrayList;
import java.util.Iterator;

import zalmenix.modelo.ConectorAtributo;

public class AssemblerAtributos {
	
	public static ArrayList<AtributoDto> getAtributosDto(ArrayList<ConectorAtributo> atributos)
	{
		Iterator<ConectorAtributo> iterator = atributos.iterator();
		ArrayList<AtributoDto> list = new ArrayList<AtributoDto>();
		while (iterator.hasNext()) {
			ConectorAtributo atributo =  iterator.next();
			AtributoDto atributoDto = new AtributoDto(atributo);
			list.add(atributoDto);
		}
		return list;
	}
}
