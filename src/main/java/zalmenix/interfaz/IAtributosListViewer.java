package zalmenix.interfaz;

import zalmenix.interfaz.dto.AtributoDto;

/**
 * Interface for a list of atributos that can be added, removed and updated.
 */
public interface IAtributosListViewer {
	/**
	 * Callbacks a viewer implements to mirror changes made to the list of atributos.
	 */
	public void addAtributo(AtributoDto atributo);
	public void removeAtributo(AtributoDto atributo);
	public void updateAtributo(AtributoDto atributo);
}
