package zalmenix.actions;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;

import zalmenix.EditorInputText;
import zalmenix.editors.AdministradorEditors;
import zalmenix.interfaz.util.MensajesConstant;

public class NewAction extends Action implements IWorkbenchWindowActionDelegate {

	private IWorkbenchWindow fWindow;

	private IWorkbenchPage page2;

	public NewAction() {
		setEnabled(true);
	}

	/**
	 * Abre un documento nuevo, cerrando el actual si el usuario lo confirma.
	 */
	public void run() {

		/*
		 * Cuadro de dialogo para verificar si se quiere abrir un nuevo editor, y desea cerrar el anterior.
		 */
		String[] buttons = { MensajesConstant.respuestaSi, MensajesConstant.respuestaNo };
		// fWindow is set only by init, so running before init or after dispose throws
		// NullPointerException here.
		MessageDialog confirm = new MessageDialog(fWindow.getShell(), MensajesConstant.tituloMensajes, null,
				"¿Está seguro que desea abrir un documento nuevo y cerrar el actual?",
				MessageDialog.QUESTION, buttons, 0);

		// Confirmation is asked only when an editor is open; the first button, "Si", returns index
		// 0, which equals MessageDialog.OK.
		if (AdministradorEditors.getInstance().isOpen()
				&& confirm.open() != MessageDialog.OK) {
			return;
		}
		
		// Metodo para construir el graficalEditor.
		AdministradorEditors.getInstance().abrirEditors(fWindow.getActivePage());
		
		// Abro el editor gráfico.
		int longi = fWindow.getPages().length;
		// Opens the editor on the window's last page, which may differ from the active page passed
		// above.
		IWorkbenchPage d = fWindow.getPages()[longi-1];
		
		try {
			// If opening fails, the stack trace is printed and the text editor is still formatted
			// below.
			d.openEditor(AdministradorEditors.getInstance().getGraphicalEditor()
					.getEditorInput(),
					 "zalmenix.texteditor.grafico.mygraphicaleditor");

		} catch (PartInitException e) {
			e.printStackTrace();
		}
		
		// Aplica el formato inicial al editor de texto.
		AdministradorEditors.getInstance().getSimpleEditor().formatoInicial();
		
	}
	
	

	/**
	 * Builds a text editor input named "Nuevo"; nothing in this class calls it.
	 */
	private IEditorInput createEditorInput() {
		EditorInputText input=new EditorInputText("Nuevo");
		
		return input;
	}

	@Override
	public void dispose() {
		fWindow = null;
	}

	@Override
	public void init(IWorkbenchWindow window) {
		fWindow = window;
	}

	@Override
	public void run(IAction action) {
		run();
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	}

}
