/*
 * Opens a progress window that lists three things taken from ContadorLogico: composite attributes,
 * multivalued attributes and the parent entities of hierarchies. Each list gets its own group and
 * table. Every row shows a tick image when the item reports isEliminado() and a cross otherwise,
 * next to the item's name. open() builds the whole window and then runs its own SWT event loop, so
 * it does not return until the window is closed. The tables live in static fields, so each call to
 * open() replaces the tables of any earlier window.
 */
package zalmenix.actions;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.widgets.FormToolkit;

import zalmenix.interfaz.swtdesigner.SWTResourceManager;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.Entidad;

public class EjemploApplication {

	/**
	 * One toolkit is created on the default Display when the class loads and is shared by all
	 * three tables, only to paint their borders.
	 */
	private static FormToolkit formToolkit = new FormToolkit(Display
			.getDefault());

	/**
	 * These are static, so the tables built by the most recent call to open() overwrite those of
	 * any earlier call.
	 */
	private static Table table_1;
	private static Table table;
	private static Table table_2;

	String title;

	/**
	 * Launch the application.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Any exception thrown while building or running the window is printed and swallowed, so
		// main ends normally.
		try {
			EjemploApplication window = new EjemploApplication();
			window.open();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Muestra el progreso de la eliminacion de atributos compuestos,
	 * polivalentes y jerarquias.
	 */
	public static void open() {

		// All three lists are read once, before any widget exists, so the window shows the state
		// at the moment it opens and never refreshes.
		ArrayList<ConectorAtributo> compuestos = ContadorLogico.getInstance()
				.getCompuestos();
		ArrayList<ConectorAtributo> polivalentes = ContadorLogico.getInstance()
				.getPolivalentes();
		ArrayList<Entidad> padres = ContadorLogico.getInstance()
				.getJerarquias();

		Display display = Display.getDefault();

		// A Shell with no parent is a top-level window.
		final Shell shell = new Shell();
		shell.setImage(SWTResourceManager.getImage("configuration/iconos/caser.gif"));
		shell.setSize(388, 510);
		shell.setText("Progreso");

		Image imageRed = new Image(display, "configuration/iconos/cross.png");
		Image imageGreen = new Image(display, "configuration/iconos/tick.png");
		// With a null layout every widget keeps the coordinates given by setBounds; for example
		// the three groups stack at y = 5, 163 and 314 inside a 388x510 shell.
		shell.setLayout(null);

		final Group grpEliminarAtributosCompuestos = new Group(shell, SWT.NONE);
		grpEliminarAtributosCompuestos.setBounds(5, 5, 315, 153);
		grpEliminarAtributosCompuestos.setText("Eliminación de Atributos Compuestos");

		TableViewer tableViewer_1 = new TableViewer(
				grpEliminarAtributosCompuestos, SWT.BORDER | SWT.FULL_SELECTION);
		table = tableViewer_1.getTable();
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		table.setBounds(45, 20, 264, 115);
		formToolkit.paintBordersFor(table);

		// The first column only carries the status image, since each row sets its text to a single
		// space. pack() resizes the column to its header, so the setWidth value before it does not
		// last.
		TableColumn tableColumn_1 = new TableColumn(table, SWT.NONE);
		tableColumn_1.setWidth(178);
		tableColumn_1.setText("Progreso");
		tableColumn_1.pack();

		TableColumn tableColumn = new TableColumn(table, SWT.NONE);
		tableColumn.setWidth(204);
		tableColumn.setText("         Atributo Compuesto         ");
		tableColumn.pack();

		// The loop walks a shallow copy of the list, so the ContadorLogico list itself is never
		// iterated here.
		Iterator<ConectorAtributo> atributos = ((ArrayList<ConectorAtributo>) compuestos.clone()).iterator();

		while (atributos.hasNext()) {
			ConectorAtributo atributo = atributos.next();
			TableItem item = new TableItem(table, SWT.NONE);

			// A green tick marks an attribute already eliminated and a red cross one still
			// pending.
			if (atributo.isEliminado()) {
				item.setImage(imageGreen);
			} else {
				item.setImage(imageRed);
			}
			item.setData(null);
			// Index 0 of the text array fills the image column and index 1 fills the name column.
			item.setText(new String[] { " ", atributo.getNombre() });
		}

		final Group grpEliminarAtributosPolivalente = new Group(shell, SWT.NONE);
		grpEliminarAtributosPolivalente.setBounds(5, 163, 312, 146);
		grpEliminarAtributosPolivalente.setText("Eliminación de Atributos Polivalente");

		TableViewer tableViewer = new TableViewer(
				grpEliminarAtributosPolivalente, SWT.BORDER
						| SWT.FULL_SELECTION);
		table_1 = tableViewer.getTable();

		table_1.setHeaderVisible(true);
		table_1.setLinesVisible(true);
		table_1.setBounds(46, 20, 260, 108);
		formToolkit.paintBordersFor(table_1);

		TableColumn column1 = new TableColumn(table_1, SWT.NONE);
		column1.setWidth(72);
		column1.setText("Progreso");
		column1.pack();

		TableColumn column = new TableColumn(table_1, SWT.NONE);
		column.setWidth(168);
		column.setText("          Atributo Polivalente          ");
		column.pack();

		// The multivalued table is filled with the same copy, image and text pattern as the
		// composite one.
		Iterator<ConectorAtributo> atributos1 = ((ArrayList<ConectorAtributo>) polivalentes.clone())
				.iterator();

		while (atributos1.hasNext()) {
			ConectorAtributo atributo = atributos1.next();
			TableItem item2 = new TableItem(table_1, SWT.NONE);

			if (atributo.isEliminado()) {
				item2.setImage(imageGreen);
			} else {
				item2.setImage(imageRed);
			}
			item2.setData(null);
			item2.setText(new String[] { " ", atributo.getNombre() });
		}

		final Group grpEliminarJerarquias = new Group(shell, SWT.NONE);
		grpEliminarJerarquias.setBounds(5, 314, 313, 153);
		grpEliminarJerarquias.setText("Eliminación de Jerarquías");

		TableViewer tableViewer_2 = new TableViewer(grpEliminarJerarquias,
				SWT.BORDER | SWT.FULL_SELECTION);
		table_2 = tableViewer_2.getTable();

		table_2.setLinesVisible(true);
		table_2.setHeaderVisible(true);
		table_2.setBounds(44, 23, 263, 112);
		formToolkit.paintBordersFor(table_2);
		TableColumn tableColumn_3 = new TableColumn(table_2, SWT.NONE);
		tableColumn_3.setWidth(213);
		tableColumn_3.setText("Progreso");
		tableColumn_3.pack();

		TableColumn tableColumn_2 = new TableColumn(table_2, SWT.NONE);
		tableColumn_2.setText("                     Jerarquía                     ");
		tableColumn_2.setWidth(210);
		tableColumn_2.pack();
		tableColumn_2.pack();

		// Each entry is a hierarchy parent entity, and its row shows the entity name and its own
		// isEliminado state.
		Iterator<Entidad> entidades = ((ArrayList<Entidad>) padres.clone()).iterator();

		while (entidades.hasNext()) {
			Entidad entidad = entidades.next();
			TableItem item = new TableItem(table_2, SWT.NONE);

			if (entidad.isEliminado()) {
				item.setImage(imageGreen);
			} else {
				item.setImage(imageRed);
			}
			item.setData(null);
			item.setText(new String[] { " ", entidad.getNombre() });
		}

		shell.open();
		shell.layout();
		// readAndDispatch returns false when no event is waiting, and the thread then sleeps until
		// one arrives. The loop ends once the shell is disposed.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
	}

	public String getText() {
		return title;
	}

}
