/*
 * Removes every hierarchy from the diagram one at a time, as a workbench window action. run()
 * makes repeated passes over a copy of the diagram's entities. Each pass stops at the first parent
 * entity that has children, lets that entity resolve its hierarchy and adds a spacing entry to the
 * HTML log.
 */
package zalmenix.actions;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import zalmenix.editors.FileOutHtml;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;

public class EliminarJerarquia extends Action implements
		IWorkbenchWindowActionDelegate {
	

	/**
	 * The loop makes entity count + 1 passes; with 3 entities that is 4 passes. Because each pass
	 * handles at most one hierarchy, this bounds how many can be removed. Passes that find no
	 * parent with children change nothing.
	 */
	public void run() {		
		FileOutHtml logh = FileOutHtml.getInstance();
		boolean ok = true;
		
		int cant=Diagrama.getInstance().getEntidades().size();
		boolean huboCambio=true;
		     // En cada pasada se procesa como maximo una jerarquia
		     for(int i=0;i<=cant;i++){
				// A fresh copy is taken on every pass, so the next pass sees whatever
				// decideJerarquia changed in the entity list.
				Iterator<Entidad> childrens = ((ArrayList<Entidad>) Diagrama.getInstance().getEntidades().clone()).iterator();
				ok=true;
				while (childrens.hasNext() && ok==true) {
					Entidad objCaser = childrens.next();
	
					if(objCaser.isPadre()){
					  // An entity that is flagged as a parent but whose hierarchy has no children
					  // is skipped.
					  if (objCaser.getRelacionJerarquiaPadre().getHijos().size()>0){
						  objCaser.decideJerarquia();
						  ok=false;
						  logh.espacioP();
						  huboCambio&=true;
					  }
					}
				}
			}
	}

	
	private IWorkbenchWindow fWindow;

	public EliminarJerarquia() {
		setEnabled(true);
	}

	public void dispose() {
		fWindow = null;
	}

	public void init(IWorkbenchWindow window) {
		fWindow = window;
	}

	public void run(IAction action) {
		run();
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

}
