/*
 * Builds the window's three menus and the actions they hold. makeActions creates and registers the
 * finish action and the workbench's delete and quit actions, which stay null until then, so
 * fillMenuBar must run after it. Each menu, and the bar itself, gets an MB_ADDITIONS group marker
 * where contributed actions are inserted.
 */
package zalmenix;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

import zalmenix.actions.FinalizarAction;
import zalmenix.interfaz.util.Figuras;

/**
 * Menus de la ventana. Las acciones de zalmenix.actions se agregan desde el action set de
 * plugin.xml en los grupos "additions" de estos menus.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	private IWorkbenchAction finalizarAction;
	private IWorkbenchAction deleteAction;
	private IWorkbenchAction quitAction;

	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	protected void makeActions(IWorkbenchWindow window) {
		finalizarAction = new FinalizarAction("Finalizar", Figuras.createImageDescriptorFor(Figuras.imagenDiagrama));
		// The id is set before register, which needs an id to bind keys and to dispose the action
		// with the window.
		finalizarAction.setId("zalmenix.actions.FinalizarAction");
		register(finalizarAction);
		deleteAction = ActionFactory.DELETE.create(window);
		// The factory's default label is replaced with the Spanish text.
		deleteAction.setText("Eliminar");
		register(deleteAction);
		quitAction = ActionFactory.QUIT.create(window);
		quitAction.setText("Salir");
		register(quitAction);
	}

	protected void fillMenuBar(IMenuManager menuBar) {
		// The "&" marks the mnemonic letter, and the second argument is the menu id that
		// contributions target.
		MenuManager archivo = new MenuManager("&Archivo", "archivo");
		// Here contributions go above the separator and Salir, in Editar after Eliminar, and in
		// the conceptual menu before Finalizar.
		archivo.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		archivo.add(new Separator());
		archivo.add(quitAction);
		menuBar.add(archivo);

		MenuManager editar = new MenuManager("&Editar", "editar");
		editar.add(deleteAction);
		editar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		menuBar.add(editar);

		MenuManager conceptual = new MenuManager("Modelo &Conceptual", "conceptual");
		conceptual.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		conceptual.add(finalizarAction);
		menuBar.add(conceptual);

		// The top-level marker lets contributed menus appear after these three.
		menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
	}
}
