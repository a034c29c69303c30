/*
 * Workbench action that has the FileOutHtml singleton build the log's logical and physical parts,
 * then opens the log file named by Diagrama in a browser through UtilNavegador. The window given
 * to init is only stored, and dispose clears it. guardarLog is a separate helper that asks the
 * user for a save path in an SWT save dialog filtered to _LOG.
 */
package zalmenix.actions;

import java.io.File;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.FileOutHtml;
import zalmenix.editors.GraphicalEditor;
import zalmenix.modelo.Diagrama;

public class AbrirLOG extends Action implements 
                                      IWorkbenchWindowActionDelegate
{
  private IWorkbenchWindow fWindow;

  public void run()
  {
	FileOutHtml log = FileOutHtml.getInstance();
	log.armoLogLogico();
	log.armoLogFisico();
	File f = new File(Diagrama.getInstance().getArchivoLog());
	// An absolute path is passed so the browser gets a full location even when the stored log name
	// is relative.
	String ruta = f.getAbsolutePath();
    UtilNavegador n = new UtilNavegador();
    n.abrirURL(ruta);
    System.out.println("nombre");
    System.out.println(Diagrama.getInstance().getArchivoLog());
  }
  public AbrirLOG()
  {
    setEnabled(true);
  }

  public void dispose()
  {
    fWindow = null;
  }

  public void init(IWorkbenchWindow window)
  {
    fWindow = window;
  }

  public void run(IAction action)
  {
    run();
  }

  public void selectionChanged(IAction action,ISelection selection)
  {
  }

  
  public String guardarLog(){
	  String archivo = null;
	  GraphicalEditor g = new GraphicalEditor();
	  FileDialog dlg = new FileDialog(AdministradorEditors.getInstance().graphicalEditor.getSite().getShell(), SWT.SAVE);
	  String[] filterExt = { "_LOG"}; 
	  dlg.setFilterExtensions(filterExt);

	  // open returns null when the dialog is cancelled, so archivo then stays null.
	  String fn = dlg.open();
	  if (fn != null)
	  {
		// The path is rebuilt from the chosen folder and file name rather than taken from fn.
		archivo = dlg.getFilterPath()+File.separator+dlg.getFileName();
		   
	  }
	  return archivo;
  }
}
