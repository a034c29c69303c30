/*
 * Shows an element's attributes in an editable table with Nuevo, Eliminar and Aplicar buttons. The
 * DTO list is wrapped in an AtributosList that becomes the viewer input. The inner content
 * provider registers as that list's listener, and on each add, remove or update callback it
 * changes the matching row and clears isAplicado. Cell edits go through an AtributosCell bound to
 * the same list and column names. aplicar sends the list, together with the owner element, to
 * AppController and sets isAplicado again only when no CardinalidadException is thrown.
 */
package zalmenix.interfaz.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

import zalmenix.controller.AppController;
import zalmenix.exceptions.CardinalidadException;
import zalmenix.interfaz.AddEditAtributoWizard;
import zalmenix.interfaz.AtributosLabelProvider;
import zalmenix.interfaz.AtributosList;
import zalmenix.interfaz.IAtributosListViewer;
import zalmenix.interfaz.dto.AtributoDto;
import zalmenix.modelo.Cardinalidad;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Elemento;
import zalmenix.modelo.TipoAtributo;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

public class TableAtributos extends Composite {
	private ArrayList<AtributoDto> atributosDtos;
	private Elemento nodes;
	private Table tableAtributos;
	private TableViewer tableViewerAtributos;
	private AtributosList atributosList;
	private boolean identificador;
	/**
	 * Any conIdentificador value other than CONIDENTIFICADOR builds the table without the
	 * identifier column.
	 */
	public static int CONIDENTIFICADOR = 1;
	public static int SINIDENTIFICADOR = 0;
	/**
	 * Stays true until a list callback reports a change, and becomes true again only after a
	 * successful aplicar, so callers can read it to detect unapplied edits.
	 */
	private boolean isAplicado = true;
	/**
	 * Used as the column properties and to size the cell editor array, so its length must match
	 * the number of table columns created below.
	 */
	private String[] columnNames = null;

	/**
	 * Create the composite.
	 */
	public TableAtributos(Composite parent, int style, ArrayList<AtributoDto> atributosDto, Elemento nodes, int conIdentificador) {
		super(parent, style);
		if (conIdentificador == CONIDENTIFICADOR) {
			identificador = true;
			columnNames = new String[] {"Nombre", "Card_min", "Card_max", "Identificador" };
		}else{
			identificador = false;
			columnNames = new String[] {"Nombre", "Card_min", "Card_max" };
		}
		
		atributosDtos = atributosDto;
		this.nodes = nodes;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.numColumns = 2;
		setLayout(gridLayout);
		atributosList = new AtributosList(atributosDtos);
		tableViewerAtributos = new TableViewer(this, SWT.BORDER | SWT.FULL_SELECTION);
		tableAtributos = tableViewerAtributos.getTable();
		// Spanning three rows in the first column lets the three buttons stack in the second
		// column beside the table.
		GridData gd_tableAtributos = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 3);
		tableAtributos.setLayoutData(gd_tableAtributos);
		tableAtributos.setLinesVisible(true);
		tableAtributos.setHeaderVisible(true);
		TableColumn columnNombre = new TableColumn(tableAtributos, SWT.NONE, 0);
		columnNombre.setWidth(104);
		columnNombre.setText("Nombre");
		TableColumn columnCard_min = new TableColumn(tableAtributos, SWT.NONE, 1);
		columnCard_min.setWidth(70);
		columnCard_min.setText("Card_min");
		TableColumn columnCard_max = new TableColumn(tableAtributos, SWT.NONE, 2);
		columnCard_max.setWidth(70);
		columnCard_max.setText("Card_max");
		if (isIdentificador()){
			TableColumn columnIdentificador = new TableColumn(tableAtributos, SWT.NONE, 3);
			// Width 0 hides the column from view, while its index 3 still lines up with editors[3]
			// and the fourth column property.
			columnIdentificador.setWidth(0);
			columnIdentificador.setText("Identificador");
		}
		
		Button agregarButton = new Button(this, SWT.NONE);
		agregarButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		agregarButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				agregarAtributo();
			}
		});
		agregarButton.setText("Nuevo");
		// Read once at construction, so a later change in the diagram's MCAN state does not update
		// the button.
		agregarButton.setEnabled(!Diagrama.getInstance().isMCAN());
		Button eliminarButton = new Button(this, SWT.NONE);
		eliminarButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		eliminarButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				AtributoDto atributoDto  = (AtributoDto)((IStructuredSelection)tableViewerAtributos.getSelection()).getFirstElement();
				// If nothing is selected, getFirstElement gives null and the click does nothing.
				if (atributoDto == null)
					return;
				// Removal happens only when the owner's cantRemoveAtributo returns true for the
				// DTO's attribute; otherwise the warning says the attribute is part of the
				// identifier.
				if(cantRemoveAtributo(atributoDto)) {
					// The row is not removed from the viewer here; the viewer follows the list
					// through the content provider registered on it.
					atributosList.removeTask(atributoDto);
				} else
					MessageDialog.openWarning(getShell(), MensajesConstant.tituloMensajes, "El atributo forma parte del identificador de la entidad. ");
			}
		});
		eliminarButton.setText("Eliminar");

		Button aplicarButton = new Button(this, SWT.NONE);
		aplicarButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		aplicarButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				aplicar();
			}
		});
		aplicarButton.setText("Aplicar");
		getCreateTable();
		// JFace requires the content provider to be set before setInput, and setInput then calls
		// inputChanged, which registers the provider as a listener on atributosList.
		tableViewerAtributos.setContentProvider(new AtributosContentProvider());
		tableViewerAtributos.setLabelProvider(new AtributosLabelProvider());
		tableViewerAtributos.setInput(atributosList);
	}

	protected void agregarAtributo() {
		AddEditAtributoWizard wizard = new AddEditAtributoWizard(nodes);
		WizardConceptualDialog dialog = new WizardConceptualDialog(getShell(), wizard);
		dialog.setPageSize(50, 380);
		dialog.create();
		dialog.setTitle("Atributo");
 		dialog.setMessage("Atributo");
		// On cancel nothing changes. On OK, a new DTO is filled from the wizard's name, type,
		// cardinality and bounds, then appended to the list.
		if (dialog.open() == Window.OK) {
			String nombre = wizard.getNewNombre();
			TipoAtributo tipo = wizard.getTipoAtributo();
			Cardinalidad cardinalidad = null;
			AtributoDto atributoDto = new AtributoDto();
			atributoDto.setNombre(nombre);
			cardinalidad = wizard.getCardinalidad();
			atributoDto.setCardinalidad(cardinalidad);
			atributoDto.setCard_min(wizard.getCard_min());
			atributoDto.setCard_max(wizard.getCard_max());
			atributoDto.setTipoAtributo(tipo);
			atributosList.addAtributo(atributoDto);
		}
	}
	
	private void getCreateTable(){
		// Hash lookup maps elements to rows through a hash table, so DTOs must keep a stable
		// equals and hashCode while they are shown.
		tableViewerAtributos.setUseHashlookup(true);
		tableViewerAtributos.setColumnProperties(columnNames);

		CellEditor[] editors = new CellEditor[columnNames.length];

		TextCellEditor textEditor = new TextCellEditor(tableAtributos);
		((Text) textEditor.getControl()).setTextLimit(60);
		editors[0] = textEditor;

		// The combo editors offer only the conceptual model's card_min and card_max values, and
		// they report the chosen item's Integer index, not its text, to the cell modifier.
		String[] s = AdminitradorModeloConceptual.getConceptual().card_min.toArray(new String[3]);
		editors[1] = new ComboBoxCellEditor(tableAtributos, s, SWT.READ_ONLY);
		s = AdminitradorModeloConceptual.getConceptual().card_max.toArray(new String[2]);
		editors[2] = new ComboBoxCellEditor(tableAtributos, s, SWT.READ_ONLY);
		// editors[3] exists only when there is an identifier column; otherwise the array has three
		// slots.
		if (isIdentificador()){
			editors[3] = new CheckboxCellEditor(tableAtributos);
		}

		tableViewerAtributos.setCellEditors(editors);
		// The modifier is bound to the current atributosList, so replacing the list needs a new
		// modifier, as setAtributosDtos does.
		tableViewerAtributos.setCellModifier(new AtributosCell(tableViewerAtributos, getColumnNames(), getAtributosList()));
	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

	public List getColumnNames() {
		return Arrays.asList(columnNames);
	}

	public AtributosList getAtributosList() {
		return atributosList;
	}
	

	public void setAtributosList(AtributosList atributosList) {
		// Only the field changes. The viewer input and the cell modifier keep the previous list,
		// while getElements and dispose read this field.
		this.atributosList = atributosList;
	}
	
	public void aplicar() {
		try {
			AppController.getInstance().updateAtributos(atributosList.getAtributos(), this.nodes);
			setAplicado(true);
		} catch (CardinalidadException e) {
			MessageDialog.openWarning(this.getShell(), MensajesConstant.tituloMensajes, e.getMessage());
		}	
	}
	
	protected boolean cantRemoveAtributo(AtributoDto atributoDto) {
		return nodes.cantRemoveAtributo(atributoDto.getAtributo());
	}

	public boolean isIdentificador() {
		return identificador;
	}

	public void setIdentificador(boolean identificador) {
		this.identificador = identificador;
	}
		
	
	class AtributosContentProvider implements IStructuredContentProvider, IAtributosListViewer {
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
			// Registers on the new input before leaving the old one, so setInput with a fresh list
			// moves the listener across.
			if (newInput != null)
				((AtributosList) newInput).addChangeListener(this);
			if (oldInput != null)
				((AtributosList) oldInput).removeChangeListener(this);
		}

		public void dispose() {
			// Unregisters from the list held in the field, which can differ from the viewer's
			// input after setAtributosList.
			atributosList.removeChangeListener(this);
		}

		public Object[] getElements(Object parent) {
			// Ignores the parent argument and reads the field, so rows come from atributosList as
			// currently set.
			return atributosList.getAtributos().toArray();
		}

		public void addAtributo(AtributoDto atributoDto) {
			// Each callback marks the table as not applied before changing its row.
			setAplicado(false);
			tableViewerAtributos.add(atributoDto);

		}

		public void removeAtributo(AtributoDto atributoDto) {
			setAplicado(false);
			tableViewerAtributos.remove(atributoDto);

		}

		public void updateAtributo(AtributoDto atributoDto) {
			setAplicado(false);
			tableViewerAtributos.update(atributoDto, null);
		}
	}

	public boolean isAplicado() {
		return isAplicado;
	}

	public void setAplicado(boolean isAplicado) {
		this.isAplicado = isAplicado;
	}

	/**
	 * Builds a new AtributosList and makes it the viewer input and cell modifier list.
	 */
	public void setAtributosDtos(ArrayList<AtributoDto> atributosDto) {
		// Setting the modifier and then the input makes inputChanged move the content provider's
		// listener from the old list to this one; isAplicado is not reset.
		this.atributosList = new AtributosList(atributosDto);
		this.atributosDtos = atributosDto;
		tableViewerAtributos.setCellModifier(new AtributosCell(tableViewerAtributos, getColumnNames(), getAtributosList()));
		tableViewerAtributos.setInput(atributosList);
	}
}
