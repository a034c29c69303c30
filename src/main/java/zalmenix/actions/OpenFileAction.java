/*
 * Lets the user pick a file and loads it into freshly reset application state. run and abroArchivo
 * both close the editors in the active page and replace each singleton model and controller with a
 * new instance. They then ask AdministradorEditors to open editors for the file, apply the initial
 * text format and align the text editor with the current Diagrama. run also records the opened
 * file; for paths ending in "cml" it finalizes the diagram and editors, marks the logical process
 * finished and replays it through ProcesoLogico. Any exception in run shows a warning and resets
 * the same state again.
 */
package zalmenix.actions;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.FileOutHtml;
import zalmenix.editors.TextEditor;
import zalmenix.exceptions.OpenEditorException;
import zalmenix.interfaz.util.MensajesConstant;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.TablasFisicoDibujar;

public class OpenFileAction extends Action implements IWorkbenchWindowActionDelegate {

	private IWorkbenchWindow fWindow;

	public void run() {
		// queryFile returns null when the dialog is cancelled or returns an empty path, and in
		// that case nothing is reset.
		File file = queryFile();
		if (file != null)
			try {
				// BORRO Todos los stack y contadores.
				AdministradorEditors.getInstance().cerrarEditors(this.getFWindow().getActivePage());
				// Each singleton is replaced with a new instance rather than cleared, so later
				// getInstance calls see empty state while any object still holding an old instance
				// keeps the old data.
				Diagrama.setInstance(new Diagrama());
				FileOutHtml.getInstance().setInicializar();
				// Borro todas las colecciones del controlador.
				ControladorProcesoJerarquia.setInstance(new ControladorProcesoJerarquia());
				ControladorProcesoCompuesto.setInstance(new ControladorProcesoCompuesto());
				ControladorProcesoPolivalente.setInstance(new ControladorProcesoPolivalente());
				ControladorDeshacer.setInstance(new ControladorDeshacer());
				ContadorLogico.setInstance(new ContadorLogico());
				ControladorIdentificadorExterno.setInstance(new ControladorIdentificadorExterno());
				ControladorProcesoLogico.getInstance().setInstance(new ControladorProcesoLogico());
				// sacarFinalizar is called only when AdministradorEditors reports open editors.
				if (AdministradorEditors.getInstance().isOpen())
					AdministradorEditors.getInstance().sacarFinalizar();

				// BORRO FISICO.
				TablasFisicoDibujar.setInstance(new TablasFisicoDibujar());

				// Abro el editor correspondiente.
				AdministradorEditors.getInstance().abrirEditors(this.getFWindow().getActivePage(), file);
				// abrirEditors must have registered a simple editor, because formatoInicial and
				// updateDocumentPosition are called on it without a null check.
				TextEditor simpleEditor = AdministradorEditors.getInstance().getSimpleEditor();

				// LLAMAR FORMATO INICIAL.
				simpleEditor.formatoInicial();

				Diagrama diagrama = Diagrama.getInstance();
				// Diagrama.getInstance() is read again after loading, so the editor uses whichever
				// instance is current at this point rather than a reference taken before
				// abrirEditors.
				simpleEditor.updateDocumentPosition(diagrama);

				AdministradorEditors.getInstance().setArchivoAbierto(file);

				String rutaFile = file.getAbsolutePath();
				// Takes the last three characters of the absolute path; for example, "/tmp/x.cml"
				// gives "cml". The comparison is case-sensitive and does not check for a dot, so
				// "/tmp/xcml" also matches and "/tmp/x.CML" does not.
				String extension = rutaFile.substring(rutaFile.length() - 3, rutaFile.length());
				String cml = "cml";
				if (extension.equals(cml)) {

					// Entro porque es un archivo logico. Tengo que crear el director indicando que lo debe hacer.
					//debo volver a crear todas las colecciones necesarias para continuar con la ejecucion del programa.
					Diagrama.getInstance().finalizar();

					AdministradorEditors.getInstance().finalizar();
					// fin is set to true before the replay; OperacionDeshacer refuses undo while
					// it is true, and PasarAFisico requires it to be true.
					ControladorProcesoLogico.getInstance().fin = true;
					ProcesoLogico pl = new ProcesoLogico();
					pl.corroDesdeOpenFileAction();
				}


			} catch (Exception e) {
				// Every failure produces one warning, and the state below is reset much as at the
				// start, leaving empty models instead of a half-loaded file.
				MessageDialog.openWarning(this.getFWindow().getShell(), MensajesConstant.tituloMensajes, MensajesConstant.errorOpenFile);

				// Vuelvo las estructuras a su estado inicial.
				AdministradorEditors.getInstance().cerrarEditors(this.getFWindow().getActivePage());
				Diagrama.setInstance(new Diagrama());
				FileOutHtml.getInstance().setInicializar();
				TablasFisicoDibujar.setInstance(new TablasFisicoDibujar());

				ControladorProcesoJerarquia.setInstance(new ControladorProcesoJerarquia());
				ControladorProcesoCompuesto.setInstance(new ControladorProcesoCompuesto());
				ControladorProcesoPolivalente.setInstance(new ControladorProcesoPolivalente());
				ControladorDeshacer.setInstance(new ControladorDeshacer());
				ContadorLogico.setInstance(new ContadorLogico());
				ControladorIdentificadorExterno.setInstance(new ControladorIdentificadorExterno());
				ControladorProcesoLogico.getInstance().setInstance(new ControladorProcesoLogico());
				if (AdministradorEditors.getInstance().isOpen())
					AdministradorEditors.getInstance().sacarFinalizar();
			}
		else if (file != null)
			MessageDialog.openWarning(this.getFWindow().getShell(), MensajesConstant.tituloMensajes, MensajesConstant.errorOpenFile);
	}

	/**
	 * Returns a File for the chosen path, or null when the dialog is cancelled (open returns null)
	 * or the path is empty; the file's existence is not checked here.
	 */
	private File queryFile() {
		FileDialog dialog = new FileDialog(this.getFWindow().getShell(), SWT.OPEN);
		dialog.setText("Abrir Archivo");
		String path = dialog.open();
		if (path != null && path.length() > 0)
			return new File(path);
		return null;
	}

	public OpenFileAction() {
		super();
		setEnabled(true);
	}

	public void dispose() {
		setFWindow(null);
	}

	public void init(IWorkbenchWindow window) {
		setFWindow(window);
	}

	/**
	 * The workbench entry point delegates to run(), so menu and programmatic calls share one flow.
	 */
	public void run(IAction action) {
		run();
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * Runs the same reset-and-load sequence as run, but without error handling, recording the file
	 * or the "cml" replay; exceptions reach the caller, and a cancelled dialog passes null to
	 * abrirEditors after the state has already been reset.
	 */
	public void abroArchivo() throws OpenEditorException {

		File file = queryFile();
		AdministradorEditors.getInstance().cerrarEditors(this.getFWindow().getActivePage());
		Diagrama.setInstance(new Diagrama());
		FileOutHtml.getInstance().setInicializar();
		ControladorProcesoJerarquia.setInstance(new ControladorProcesoJerarquia());
		ControladorProcesoCompuesto.setInstance(new ControladorProcesoCompuesto());
		ControladorProcesoPolivalente.setInstance(new ControladorProcesoPolivalente());
		ControladorDeshacer.setInstance(new ControladorDeshacer());
		ContadorLogico.setInstance(new ContadorLogico());
		ControladorIdentificadorExterno.setInstance(new ControladorIdentificadorExterno());
		ControladorProcesoLogico.getInstance().setInstance(new ControladorProcesoLogico());
		if (AdministradorEditors.getInstance().isOpen())
			AdministradorEditors.getInstance().sacarFinalizar();

		// BORRO FISICO.
		TablasFisicoDibujar.setInstance(new TablasFisicoDibujar());

		// Abro el editor correspondiente.
		AdministradorEditors.getInstance().abrirEditors(this.getFWindow().getActivePage(), file);
		TextEditor simpleEditor = AdministradorEditors.getInstance().getSimpleEditor();

		simpleEditor.formatoInicial();

		Diagrama diagrama = Diagrama.getInstance();
		simpleEditor.updateDocumentPosition(diagrama);
	}

	public void setFWindow(IWorkbenchWindow fWindow) {
		this.fWindow = fWindow;
	}

	public IWorkbenchWindow getFWindow() {
		return fWindow;
	}

}
