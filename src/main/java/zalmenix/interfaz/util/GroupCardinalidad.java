/*
 * Composite for choosing a cardinality. Two radio buttons pick monovalent or polyvalent, and two
 * read-only combos, filled by AdministradorNodes, offer the matching minimum and maximum values.
 * Monovalent is selected at start, and inizalite loads its lists. Switching the radio reloads both
 * combos and, only for polyvalent, enables the Otra check boxes and text fields for a custom
 * value. getCard_min and getCard_max read either the text field or the combo, and
 * getTipoCardinalidad maps the radio choice to a model Cardinalidad.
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

import zalmenix.modelo.Cardinalidad;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

public class GroupCardinalidad extends Composite {
	private Text textCardMax;
	private Text textCardMin;
	private Combo combo_CardMax;
	private Combo comboCard_min;
	private ComboViewer comboViewerCard_max;
	private ComboViewer comboViewerCard_min;
	final Button monovalienteButton;
	final Button polivaliente;
	final Button buttonOtraCardMin;
	private Button buttonOtraCardMax;

	/**
	 * Create the composite
	 * 
	 * @param parent
	 * @param style
	 */
	public GroupCardinalidad(Composite parent, int style) {
		super(parent, style);

		GridLayout gridLayout = new GridLayout();
		// Four columns: each radio spans two, and each cardinality row holds a label, a combo, an
		// Otra check box and a text field.
		gridLayout.numColumns = 4;
		setLayout(gridLayout);

		monovalienteButton = new Button(this, SWT.RADIO);
		monovalienteButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER,
				false, false, 2, 1));
		monovalienteButton.setSelection(true);

		monovalienteButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Reloading passes null, so any earlier choice is replaced by the default "1".
				comboCard_minMonovalente();
				comboCard_maxMonovalente();
				setEnabledOtraCard(false);
			}
		});
		monovalienteButton.setText("Monovalente");

		polivaliente = new Button(this, SWT.RADIO);
		polivaliente.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The polyvalent defaults are "1" for the minimum and "n" for the maximum.
				comboCard_minPolivalente();
				comboCard_maxPolivalente();
				setEnabledOtraCard(true);
			}
		});
		final GridData gd_polivaliente = new GridData(SWT.CENTER, SWT.CENTER,
				true, false, 2, 1);
		polivaliente.setLayoutData(gd_polivaliente);
		polivaliente.setText("Polivalente");

		final Label card_minLabel = new Label(this, SWT.NONE);
		card_minLabel.setLayoutData(new GridData());
		card_minLabel.setText("Card_min");

		comboViewerCard_min = new ComboViewer(this, SWT.READ_ONLY);
		comboCard_min = comboViewerCard_min.getCombo();
		final GridData gd_comboCard_min = new GridData(SWT.FILL, SWT.CENTER,
				true, false);
		comboCard_min.setLayoutData(gd_comboCard_min);

		buttonOtraCardMin = new Button(this, SWT.CHECK);
		// The listener is empty; the box's state is only read in getCard_min.
		buttonOtraCardMin.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
			}
		});
		buttonOtraCardMin.setEnabled(false);

		buttonOtraCardMin.setLayoutData(new GridData());
		buttonOtraCardMin.setText("Otra");

		textCardMin = new Text(this, SWT.BORDER);
		textCardMin.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// The field starts limited to one character, and each digit key pressed raises the
				// limit by one while other keys leave it unchanged, so after typing 12 the limit
				// is 3.
				if (Character.isDigit(e.character)) {
					textCardMin.setTextLimit(textCardMin.getTextLimit() + 1);
				}
			}
		});
		textCardMin.setTextLimit(1);
		textCardMin.setEnabled(false);

		final GridData gd_textCardMin = new GridData(SWT.FILL, SWT.CENTER,
				true, false);

		textCardMin.setLayoutData(gd_textCardMin);

		Label card_maxLabel = new Label(this, SWT.NONE);
		card_maxLabel.setLayoutData(new GridData());
		card_maxLabel.setText("Card_max");

		comboViewerCard_max = new ComboViewer(this, SWT.READ_ONLY);
		combo_CardMax = comboViewerCard_max.getCombo();
		final GridData gd_combo_CardMax = new GridData(SWT.FILL, SWT.CENTER,
				true, false);
		combo_CardMax.setLayoutData(gd_combo_CardMax);

		buttonOtraCardMax = new Button(this, SWT.CHECK);
		buttonOtraCardMax.setEnabled(false);

		buttonOtraCardMax.setLayoutData(new GridData());
		buttonOtraCardMax.setText("Otra");

		textCardMax = new Text(this, SWT.BORDER);
		textCardMax.setTextLimit(1);
		textCardMax.setEnabled(false);

		final GridData gd_textCardMax = new GridData(SWT.FILL, SWT.CENTER,
				true, false);

		textCardMax.setLayoutData(gd_textCardMax);
		// Same growing limit as textCardMin.
		textCardMax.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if (Character.isDigit(e.character)) {
					textCardMax.setTextLimit(textCardMax.getTextLimit() + 1);
				}
			}
		});

		// Runs last, after both combo viewers exist, and loads the monovalent lists to match the
		// preselected radio.
		inizalite();
	}

	public Cardinalidad getTipoCardinalidad() {

		// Reads the radio state; anything other than monovalent yields the polyvalent cardinality.
		if (monovalienteButton.getSelection()) {
			return AdminitradorModeloConceptual.getConceptual()
					.getCardinalidad(AdminitradorModeloConceptual.MONOVALIENTE);
		}
		return AdminitradorModeloConceptual.getConceptual().getCardinalidad(
				AdminitradorModeloConceptual.POLIVALIENTE);

	}

	/**
	 * Carga en comboViewerCard_min los valores monovalentes.
	 */
	private void comboCard_minMonovalente() {
		AdministradorNodes.getInstance().getCard_minMonovalente(
				comboViewerCard_min, null);
	}

	/**
	 * Carga en comboViewerCard_max los valores monovalentes.
	 */
	private void comboCard_maxMonovalente() {
		AdministradorNodes.getInstance().getCard_maxMonovalente(
				comboViewerCard_max, null);
	}

	private void comboCard_minPolivalente() {
		AdministradorNodes.getInstance().getCard_min(comboViewerCard_min, null);
	}

	/**
	 * Carga en comboViewerCard_max los valores polivalentes.
	 */
	private void comboCard_maxPolivalente() {
		AdministradorNodes.getInstance().getCard_max(comboViewerCard_max, null);
	}

	public String getCard_min() {

		// A checked Otra box counts only while polyvalent is selected; in monovalent mode the box
		// can remain checked but disabled.
		if (polivaliente.getSelection() && buttonOtraCardMin.getSelection()) {
			return textCardMin.getText().trim();
		}
		// Otherwise returns the first selected combo element, which is null when nothing is
		// selected.
		return (String) ((IStructuredSelection) comboViewerCard_min
				.getSelection()).getFirstElement();
	}

	public String getCard_max() {

		if (polivaliente.getSelection() && buttonOtraCardMax.getSelection()) {
			return textCardMax.getText().trim();
		}
		return (String) ((IStructuredSelection) comboViewerCard_max
				.getSelection()).getFirstElement();
	}

	private void inizalite() {
		AdministradorNodes.getInstance().getCard_minMonovalente(
				comboViewerCard_min, null);
		AdministradorNodes.getInstance().getCard_maxMonovalente(
				comboViewerCard_max, null);
	}

	/**
	 * Enables or disables both Otra boxes and both text fields together; their checked state and
	 * text are kept.
	 */
	private void setEnabledOtraCard(boolean isEnabled) {
		textCardMin.setEnabled(isEnabled);
		textCardMax.setEnabled(isEnabled);
		buttonOtraCardMax.setEnabled(isEnabled);
		buttonOtraCardMin.setEnabled(isEnabled);
	}

	@Override
	protected void checkSubclass() {

	}

}
