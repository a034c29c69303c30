package zalmenix.interfaz;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import zalmenix.interfaz.dto.AtributoDto;

/**
 * Holds the attributes for a table and tells every registered IAtributosListViewer when one is
 * added, removed or updated.
 */
public class AtributosList {

	private final int COUNT = 10;

	private ArrayList<AtributoDto> atributos = new ArrayList<AtributoDto>();
	
	private int newAtributo = 1;
	
	/**
	 * Collection of change listeners.
	 */
	private Set changeListeners = new HashSet();

	public AtributosList(ArrayList<AtributoDto> atributos)
	{
		// Copies the elements into its own list, so later changes to the argument list are not
		// seen here. A null argument throws NullPointerException.
		this.atributos.addAll(atributos);
	}

	private void initData() {
	}

	/**
	 * Get the list of owners; none are available.
	 *
	 * @return null
	 */
	public String[] getOwners() {
		return null;
	}

	/**
	 * Answer the collection of atributos to initialize the table with.
	 *
	 * @return an ArrayList of AtributoDtos
	 */
	public ArrayList<AtributoDto> getAtributos() {
		// Returns the internal list itself. Changes made through it notify no listener.
		return atributos;
	}

	/**
	 * Add a new atributo and notify the listeners.
	 *
	 * @param atributoDto AtributoDto
	 */
	public void addAtributo(AtributoDto atributoDto) {
		// An index equal to size() appends at the end.
		atributos.add(atributos.size(), atributoDto);
		// Listeners are kept in a HashSet, so their notification order is unspecified and a viewer
		// registered twice is notified once.
		Iterator iterator = changeListeners.iterator();
		while (iterator.hasNext()) {
			IAtributosListViewer listViewer = (IAtributosListViewer)iterator.next();
			listViewer.addAtributo(atributoDto);
		}
	}
	
	/**
	 * Remove an atributo from the list and notify the listeners.
	 *
	 * @param atributoDto AtributoDto
	 */
	public void removeTask(AtributoDto atributoDto) {
		// Removes only the first element equal to the argument. Listeners are notified even when
		// nothing matched.
		atributos.remove(atributoDto);
		Iterator iterator = changeListeners.iterator();
		while (iterator.hasNext()) {
			IAtributosListViewer listViewer = (IAtributosListViewer)iterator.next();
			listViewer.removeAtributo(atributoDto);
		}
	}
	
	/**
	 * Notify the listeners that an atributo changed.
	 *
	 * @param atributoDto AtributoDto
	 */
	public void updateAtributo(AtributoDto atributoDto) {
		// The list is not touched here. Only the listeners are told of the change.
		Iterator iterator = changeListeners.iterator();
		while (iterator.hasNext()) {
			IAtributosListViewer listViewer = (IAtributosListViewer)iterator.next();
			listViewer.updateAtributo(atributoDto);
		}
	}
	
	/**
	 * Remove a presentation from the list of change listeners.
	 *
	 * @param viewer the listener.
	 */
	public void removeChangeListener(IAtributosListViewer viewer) {
		changeListeners.remove(viewer);
	}
	
	/**
	 * Add a presentation to the list of change listeners.
	 *
	 * @param viewer the listener.
	 */
	public void addChangeListener(IAtributosListViewer viewer) {
		changeListeners.add(viewer);
	}
	
}
