/*
 * Workbench action that shows the progress wizard for removing composite and multivalued
 * attributes and hierarchies. It reads the three lists held by the ContadorLogico singleton and
 * hands them to ProgressoWizard. It then opens the wizard in a WizardProgressoDialog on a new
 * shell. The wizard shows whatever the lists hold at that moment, so if nothing has been gathered
 * yet it receives empty lists.
 */
package zalmenix.actions;

import zalmenix.interfaz.swtdesigner.SWTResourceManager;

import java.util.ArrayList;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

import zalmenix.interfaz.ProgressoWizard;
import zalmenix.interfaz.util.WizardProgressoDialog;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Entidad;

public class AbrirProgreso extends Action implements 
                                      IWorkbenchWindowActionDelegate
{
  private IWorkbenchWindow fWindow;

  public void run()
  {
	  
	  ArrayList<ConectorAtributo> compuestos = ContadorLogico.getInstance().getCompuestos();
	  ArrayList<ConectorAtributo> polivalentes = ContadorLogico.getInstance().getPolivalentes();
	  ArrayList<Entidad> padres = ContadorLogico.getInstance().getJerarquias();
	  
	  // A new parent shell is made on every run and given the icon, size and title.
	  Shell shell = new Shell();
	  shell.setImage(SWTResourceManager.getImage("configuration/iconos/caser.gif"));
	  shell.setSize(383, 595);
	  shell.setText("Progreso");
      String ttl = "Ventana Progreso";
	  ProgressoWizard wizard = new ProgressoWizard(ttl);
	  WizardProgressoDialog dialog= new WizardProgressoDialog(shell,wizard);
	  wizard.setVariable(compuestos, polivalentes, padres);
	  // create must run before getShell, because the dialog's shell exists only after creation.
	  // The same 383 by 595 size is then applied to the dialog's own shell.
	  dialog.create();
	  dialog.getShell().setSize(383, 595);
	  dialog.setTitle(ttl);
	  dialog.setMessage("Progreso de eliminacion de atributos polivalentes y compuestos y jerarquías");
	  dialog.open();
	  
  }
  public AbrirProgreso()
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

}
