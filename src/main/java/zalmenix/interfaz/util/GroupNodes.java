package zalmenix.interfaz.util;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import zalmenix.actions.addEditObjetos.AddEditAtributoCompuestoAction;
import zalmenix.modelo.Elemento;
import zalmenix.modelo.Nodo;

public class GroupNodes extends Composite {
	private Combo combo;
	final ComboViewer comboViewerNode;
	Button atributosCompuestosButton; 
	
	/**
	 * These are public static but not final. Any tipos value other than these two leaves the
	 * composite attribute button visible as created.
	 */
	public static int TODOS = 0;
	public static int ENTIDAD_RELACION = 1;
	
	private int tipoPropietario;
	
	private AddEditAtributoCompuestoAction action = new AddEditAtributoCompuestoAction(null);
	ActionContributionItem aci = new ActionContributionItem(action);
	
	public GroupNodes(Composite parent, int style, int tipos) {
		super(parent, style);
		tipoPropietario = tipos;
		GridLayout gridLayout = new GridLayout();
		// Three columns place the three radios on the first row, and the label plus the combo
		// (spanning two cells) on the second row.
		gridLayout.numColumns = 3;
		setLayout(gridLayout);
		
		Button entidadButton = new Button(this, SWT.RADIO);
		GridData gd_entidadButton = new GridData(SWT.CENTER, SWT.CENTER, false, false);
		entidadButton.setLayoutData(gd_entidadButton);
		entidadButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setComboEntidades();
			}
		});
		entidadButton.setText("Entidad");
		
		Button relacionButton = new Button(this, SWT.RADIO);
		relacionButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setComboRelaciones();
			}
		});
		GridData gd_relacionButton = new GridData(SWT.CENTER, SWT.CENTER, false, false);
		relacionButton.setLayoutData(gd_relacionButton);
		relacionButton.setText("Relación");
		
		
		 atributosCompuestosButton = new Button(this, SWT.RADIO);
		 atributosCompuestosButton.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));		
		 atributosCompuestosButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setComboAtributosCompuestos();
			}
		});
		 
		 atributosCompuestosButton.setText("Atributo Compuesto");

		
		Label propitarioLabel = new Label(this, SWT.NONE);
		propitarioLabel.setText("Propietario");
		
		comboViewerNode = new ComboViewer(this, SWT.READ_ONLY);
		combo = comboViewerNode.getCombo();
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
		// The constructor puts no items in the combo, so it stays empty until a radio is chosen or
		// setNode is called.
		setTiposDePropietarios();
	}

	private void setTiposDePropietarios() {
		if (tipoPropietario == ENTIDAD_RELACION){
			// A hidden SWT control keeps its GridLayout cell, so the Propietario label still
			// starts the second row.
			atributosCompuestosButton.setVisible(false);
		}else if (tipoPropietario == TODOS) {
			atributosCompuestosButton.setVisible(true);
		}
	}
	

	public void setComboAtributosCompuestos() {
		AdministradorNodes.getInstance().setComboAtributosCompuestos(comboViewerNode, null);
	}
	
	public void setComboEntidades() {
		AdministradorNodes.getInstance().getEntidades(comboViewerNode, null);
	}
	
	public void setComboRelaciones() {
		AdministradorNodes.getInstance().setComboDeRelaciones(comboViewerNode, null);
	}
	
	public Elemento getNode() {
		// Returns null when nothing is selected; the cast assumes every combo element is an
		// Elemento.
		return (Elemento) ((IStructuredSelection)comboViewerNode.getSelection()).getFirstElement();
	}

	@Override
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}

	public void setNode(Nodo node) {
		AdministradorNodes.getInstance().setComboNodes(comboViewerNode, node);
		// Disabling the composite blocks input to all its child controls, so the preset owner
		// cannot be changed through this group afterwards.
		setEnabled(false);
	}
}
