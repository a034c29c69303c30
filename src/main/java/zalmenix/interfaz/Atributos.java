/*
 * Builds a titled dialog with a two-column table and three buttons placed by fixed coordinates
 * beside it, plus OK and Cancel in the button bar. The table comes from a TableViewer and is kept
 * in a field, and only the first button has a selection handler, which is empty.
 */
package zalmenix.interfaz;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class Atributos extends TitleAreaDialog {
	/**
	 * Assigned in createDialogArea, so it stays null until the dialog contents have been created.
	 */
	private Table table;

	public Atributos(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// The superclass supplies the area below the title. The container goes inside it and takes
		// the extra space in both directions.
		Composite area = (Composite) super.createDialogArea(parent);
		
		Composite container = new Composite(area, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		TableViewer tableViewer = new TableViewer(container, SWT.BORDER);
		table = tableViewer.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		// The container has no layout manager, so these bounds place the table. It spans x 25 to
		// 332, which leaves room for the buttons at x 348.
		table.setBounds(25, 22, 307, 100);
		
		TableColumn newColumnTableColumn = new TableColumn(table, SWT.NONE);
		newColumnTableColumn.setWidth(100);
		newColumnTableColumn.setText("New column");
		
		TableColumn newColumnTableColumn_1 = new TableColumn(table, SWT.NONE);
		newColumnTableColumn_1.setWidth(100);
		newColumnTableColumn_1.setText("New column");
		
		Button nuevoButton = new Button(container, SWT.NONE);
		nuevoButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
			}
		});
		nuevoButton.setText("Nuevo");
		nuevoButton.setBounds(348, 28, 61, 25);
				
				Button eliminarButton = new Button(container, SWT.NONE);
				eliminarButton.setText("Eliminar");
				eliminarButton.setBounds(348, 91, 61, 25);
				
				Button modificarButton = new Button(container, SWT.NONE);
				modificarButton.setText("Modificar");
				modificarButton.setBounds(348, 59, 61, 25);

		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL,
				false);
	}

	@Override
	protected Point getInitialSize() {
		// Fixed initial size. Its width of 455 covers the button column's right edge at 348 + 61 =
		// 409.
		return new Point(455, 298);
	}
}
