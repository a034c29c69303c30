/*
 * Builds a form row for a minimum cardinality, with a fixed, disabled "n" as the maximum. The
 * minimum comes either from a read-only combo, filled through the AdministradorNodes singleton, or
 * from a text field that is enabled once the "Otra" checkbox is toggled. The constructor creates
 * the widgets and then calls inizalite to fill the combo. getCard_min reads the checkbox to decide
 * which of the two sources answers.
 */
package zalmenix.interfaz.util;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class GroupCardinalidadPolivalenete extends Composite {
	
	private Text textCardMin;
	private Combo comboCard_min;
	private ComboViewer comboViewerCard_min;
	/**
	 * Its checked state, not whether the text field is enabled, decides what getCard_min returns.
	 */
	final Button buttonOtraCardMin;

	public GroupCardinalidadPolivalenete(Composite parent, int style) {
		super(parent, style);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 4;
		setLayout(gridLayout);		
		
		Label card_minLabel = new Label(this, SWT.NONE);
		card_minLabel.setText("Cardinalidad m\u00ednima");
		comboViewerCard_min = new ComboViewer(this, SWT.READ_ONLY);
		comboCard_min = comboViewerCard_min.getCombo();
		comboCard_min.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		buttonOtraCardMin = new Button(this, SWT.CHECK);
		buttonOtraCardMin.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Every selection event, whether it checks or unchecks the box, calls this with
				// true, so the text field becomes enabled on the first toggle and stays enabled.
				setEnabledOtraCard(true);
			}
		});
		buttonOtraCardMin.setText("Otra");
		buttonOtraCardMin.setEnabled(true);
		textCardMin = new Text(this, SWT.BORDER);
		textCardMin.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Each typed digit allows one more character
				if (Character.isDigit(e.character))
					textCardMin.setTextLimit(textCardMin.getTextLimit()+1);
			}
		});
		// The limit starts at 1 and rises on each digit key. After typing 4, 2 and 7 it is 4, one
		// above the count of digit keys pressed, because deletions never lower it.
		textCardMin.setTextLimit(1);
		textCardMin.setEnabled(false);
		textCardMin.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		
		Label card_maxLabel = new Label(this, SWT.NONE);
		card_maxLabel.setText("Cardinalidad m\u00e1xima");
		
		
		// The maximum side is a disabled field holding the single letter n, so only the minimum
		// can be chosen in this group.
		Text txtN = new Text(this, SWT.BORDER);
		txtN.setSize(4, 1);
		txtN.setText("n");
		txtN.setTextLimit(1);
		txtN.setEnabled(false);
		txtN.setBounds(129, 47, 90, 21);
		
		inizalite();
	}
	
	private void comboCard_minMonovalente() {

		// Delegates filling the combo viewer to AdministradorNodes, passing null as the second
		// argument; inizalite makes this same call.
		AdministradorNodes.getInstance().getCard_minMonovalente(comboViewerCard_min,null);
	}
	
	private void comboCard_minPolivalente() {

		AdministradorNodes.getInstance().getCard_min(comboViewerCard_min,null);
	}

	
	private void inizalite(){

		AdministradorNodes.getInstance().getCard_minMonovalente(comboViewerCard_min,null);
	}
	
	private void setEnabledOtraCard(boolean isEnabled) {
		textCardMin.setEnabled(isEnabled);
		buttonOtraCardMin.setEnabled(isEnabled);
	}
	
	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

	public String getCard_min() {
		// When the box is checked, the trimmed text is returned, which may be empty. Otherwise the
		// first combo selection is returned cast to String, and that is null when nothing is
		// selected.
		if (buttonOtraCardMin.getSelection())
			return textCardMin.getText().trim();
		else
			return (String)((IStructuredSelection)comboViewerCard_min.getSelection()).getFirstElement();
	}
	
}
