/*
 * Holds the identifier DTOs behind a viewer and tells registered IIdentificadorViewer listeners
 * about changes. addIdentificador appends and removeIdentificador deletes, each before calling the
 * listeners. updateIdentificador only forwards the DTO and leaves the list as it is.
 */
package zalmenix.interfaz.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import zalmenix.interfaz.dto.IdentificadorDto;
import zalmenix.modelo.Entidad;

public class IdentificadoresList{
    private ArrayList<IdentificadorDto> identificadoresDto = new ArrayList();
    private int newIdent = 1;
    /**
     * Being a HashSet, it holds and notifies a listener added twice only once, and the
     * notification order is not fixed.
     */
    private Set changeListeners = new HashSet();
    private Entidad entidad;
    
    public IdentificadoresList(ArrayList<IdentificadorDto> list, Entidad entidad) {
		// Copies the references into this object's own list, so later adds and removes on the
		// caller's list do not show here.
		identificadoresDto.addAll(list);
		this.entidad = entidad;
	}

	public void addIdentificador(IdentificadorDto identificadorDto){
		// Counts adds on top of its starting value of 1; removals never lower it.
		newIdent++;
		identificadoresDto.add(identificadoresDto.size(), identificadorDto);

		Iterator<?> iterator = changeListeners.iterator();
		while(iterator.hasNext()) {
			IIdentificadorViewer lc = (IIdentificadorViewer) iterator.next();
			lc.addIdentificador(identificadorDto);	        	
		}
    }

    public void removeIdentificador(IdentificadorDto identificadorDto){
    	// Removes the first equal element. Listeners are called even when no element matched.
    	identificadoresDto.remove(identificadorDto);
	
		Iterator<?> iterator = changeListeners.iterator();
		while(iterator.hasNext()) {
			IIdentificadorViewer lc = (IIdentificadorViewer) iterator.next();
			lc.removeIdentificador(identificadorDto);	        	
		}
    }
    
    public void updateIdentificador(IdentificadorDto identificadorDto){
    	Iterator<?> iterator = changeListeners.iterator();
    	while(iterator.hasNext()) {
    		IIdentificadorViewer lc = (IIdentificadorViewer) iterator.next();
    		lc.updateIdentificador(identificadorDto);	        	
    	}
    }

    public void removeChangeListener(IIdentificadorViewer identificadorViewer){
    	changeListeners.remove(identificadorViewer);
		
    }

    public void addChangeListener(IIdentificadorViewer identificadorViewer){
		changeListeners.add(identificadorViewer);
		
    }

	public ArrayList<IdentificadorDto> getIdentificadoresDto() {
		// Returns the live list, not a copy; setIdentificadoresDto likewise keeps the caller's
		// list object itself.
		return identificadoresDto;
	}

	public void setIdentificadoresDto(ArrayList<IdentificadorDto> identificadoresDto) {
		this.identificadoresDto = identificadoresDto;
	}
}
