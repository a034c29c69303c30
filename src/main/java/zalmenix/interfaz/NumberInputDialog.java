/*
 * A modal SWT dialog asks for the minimum and maximum cardinality of a polyvalent attribute before
 * the attribute is replaced by a new entity with a (1,N) relation. open builds the shell and
 * stores each text field's content as it changes. It then runs its own event loop until Aceptar
 * disposes the shell, and returns both inputs joined by a hyphen.
 */
package zalmenix.interfaz;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import zalmenix.modelo.ConectorAtributo;

/**
 * Dialog to ask the user for the minimum and maximum cardinality
 * of a polyvalent attribute.
 */
public class NumberInputDialog extends Dialog {

	/**
	 * Last text seen in the minimum field; value1 holds the text of the maximum field.
	 */
	String value ;
	String value1;
	/**
	 * Used as flags, not as numbers: each becomes 1 once its field has fired a Modify event.
	 */
	int min =0;
	int max=0;
	
	public NumberInputDialog(Shell parent) {
		super(parent);
	}

	/**
	 * @param parent
	 * @param style
	 */
	public NumberInputDialog(Shell parent, int style) {
		super(parent, style);
	}
	
	/**
	 * Sets the title of this dialog
	 * 
	 * @param text
	 */
	public void setTitulo(String text) {
	}
	
	/**
	 * Opens the dialog
	 */
	public String open(final ConectorAtributo con, final String desc) {
		// parent window
		final Shell parent = getParent();
		
		final Shell shell = new Shell(parent, SWT.APPLICATION_MODAL | SWT.TITLE | SWT.BORDER);

		shell.setText("Eliminación Del Atributo Polivalente "+con.getNombre().toUpperCase());

		Composite container = new Composite(parent, SWT.NULL);
		GridLayout gridLayout = new GridLayout();
		container.setLayout(gridLayout);
		
		shell.setLayout(new GridLayout(1, true));



		Label label = new Label(shell, SWT.NONE);
		
		// desc goes directly before the source name, so it must end with its own space, for
		// example "entidad " to give "de la entidad PERSONA".
		label.setText("Se va a eliminar el atributo polivalente "+con.getNombre().toUpperCase() + " de la "+desc + con.getSource().getNombre().toUpperCase() +".\n");
		Label label1 = new Label(shell, SWT.NONE);
		label1.setText("Se crea una nueva entidad y una relación con cardinalidad (1,N). \n");
		Label label2 = new Label(shell, SWT.NONE);
		label2.setText("Ingrese la cardinalidad mínima y máxima del atributo polivalente \n");
		final Label label3 = new Label(shell, SWT.NONE);
		label3.setText("");

		
		Label label8 = new Label(shell, SWT.NONE);
		label8.setText("Cardinalidad mínima");
		final Text text = new Text(shell, SWT.SINGLE | SWT.BORDER);

		
		Label label9 = new Label(shell, SWT.NONE);
		label9.setText("Cardinalidad máxima");
		final Text text1 = new Text(shell, SWT.SINGLE | SWT.BORDER);

		
		final Button buttonOK = new Button(shell,SWT.PUSH);
		buttonOK.setText("Aceptar");
		buttonOK.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		text.addListener(SWT.Modify, new Listener() {

			@Override
			public void handleEvent(Event event) {
				try{
					value = text.getText();
					min =1;
					// The button is enabled by whichever field changes second.
					if(max==1) { buttonOK.setEnabled(true); }
					
				}catch(Exception e){
					buttonOK.setEnabled(false);
					
				};
				
			}
			
		});
		
		text1.addListener(SWT.Modify, new Listener() {

			@Override
			public void handleEvent(Event event) {
				try{
					value1 = text1.getText();
					max =1;
					if(min==1){	buttonOK.setEnabled(true);}
					
				}catch(Exception e){
					buttonOK.setEnabled(false);
					
				};
				
				
			}
			
		});
		
		buttonOK.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event e) {
				// Disposing the shell ends the event loop in open, which then returns.
				shell.dispose();
			}
		});
		
		
		// the dialog cannot be closed with the Escape key
		shell.addListener(SWT.Traverse, new Listener() {

			public void handleEvent(Event event) {
				// Vetoing the Escape traversal stops the dialog from closing through that key.
				if (event.detail == SWT.TRAVERSE_ESCAPE)
					event.doit = false;
			}
		});

		text.setText("");
		text1.setText("");
		

		// Put in size needed
		shell.pack();

		shell.open();

		// block until the dialog is closed
		Display display = parent.getDisplay();
		// readAndDispatch handles events for the whole display, and sleep waits while none are
		// pending, so the caller blocks here.
		while (! shell.isDisposed()) {
			if (! display.readAndDispatch())
				display.sleep();
		}

		System.out.println(value+"-"+value1);
		
		// A minimum of "1" and a maximum of "N" give "1-N"; the text is neither parsed nor checked
		// here.
		return value +"-"+value1 ;
	}

}
