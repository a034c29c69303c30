/*
 * Builds a one-page JFace wizard that creates or edits an identifier of an entity. An identifier
 * is made of attributes (internal nodes) and related entities (external nodes). The page shows
 * each kind as a pair of lists, with candidates on the left and chosen members on the right; the
 * >> and << buttons move the selected item across. The chosen members live only in the viewers,
 * because ListViewer add and remove change the widget but not the input list. performFinish reads
 * the members back, checks the name and the member count for the Simple or Compuesto mode, and
 * stores the result in the wizard's fields for the caller's getters.
 */
package zalmenix.interfaz;

import java.util.ArrayList;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Text;

import zalmenix.interfaz.dto.AssemblerIdentificadoresDto;
import zalmenix.interfaz.dto.IdentificadorDto;
import zalmenix.interfaz.dto.NodeExternoDto;
import zalmenix.interfaz.dto.NodeInternoDto;
import zalmenix.modelo.ConectorAtributo;
import zalmenix.modelo.ConectorRelacion;
import zalmenix.modelo.Entidad;

public class AddEditIdentiCompuesto extends Wizard {

	/**
	 * Both lists start empty, so the getters never return null before a finish. performFinish
	 * overwrites them on every attempt, including rejected ones.
	 */
	private ArrayList<NodeInternoDto> nodesInternos;
	private ArrayList<NodeExternoDto> nodesExternos;
	
	/**
	 * Name taken from the page's text field at the last finish attempt. It stays null until then.
	 */
	private String nombre;

	/**
	 * Edit mode: the page opens with the identifier's current name and members already in the
	 * chosen lists.
	 */
	public AddEditIdentiCompuesto(IdentificadorDto identificadorDto, Entidad entidadUpdate) {
		nodesInternos = new ArrayList<NodeInternoDto>();
		nodesExternos = new ArrayList<NodeExternoDto>();
		addPage(new AddEditIdentCompuestoPage(identificadorDto, entidadUpdate));
	}

	/**
	 * Create mode: every candidate of the entity starts on the left and the name starts empty.
	 */
	public AddEditIdentiCompuesto(Entidad entidadUpdate) {
		nodesInternos = new ArrayList<NodeInternoDto>();
		nodesExternos = new ArrayList<NodeExternoDto>();
		addPage(new AddEditIdentCompuestoPage(entidadUpdate));
	}

	/**
	 * The lookup is by page name, so it depends on the page calling super("pageIdent"). With any
	 * other name this returns null.
	 */
	private AddEditIdentCompuestoPage getEditPage() {
		return (AddEditIdentCompuestoPage) getPage("pageIdent");
	}

	/**
	 * Returning false keeps the wizard open and shows the error on the page. For example,
	 * Compuesto with one attribute and no entity gives 1 + 0 <= 1, which is rejected; adding one
	 * entity gives 2, which is accepted.
	 */
	@Override
	public boolean performFinish() {
		// The lists and name are stored before validation, so the wizard fields hold the page
		// state even when this returns false.
		nodesInternos = getEditPage().getNodesInternos();
		nodesExternos = getEditPage().getNodesExternos();
		nombre = getEditPage().getNombreIdent();
		if (nombre == null || nombre.equals("")){
			this.getEditPage().setErrorMessage("Elija un nombre para el identificador.");
			return false;
		} else if (this.getEditPage().isSimple()){
			if (nodesExternos.size()  + nodesInternos.size() != 1) {
				this.getEditPage().setErrorMessage("Seleccione un atributo o entidad.");
				return false;
			}
		}
		else if (nodesInternos.size() + nodesExternos.size() <= 1) {
			this.getEditPage().setErrorMessage("El identificador debe ser compuesto.");
			return false;
		}
		return true;
	}

	/**
	 * The page holds all widgets and the Simple/Compuesto mode. The outer wizard only validates
	 * and keeps the result.
	 */
	private class AddEditIdentCompuestoPage extends WizardPage {

		private List listAtributos;
		private List listIdent;
		private List listEntidadesExternas;
		private List listEntidadesIdentificador;
		private Text textNombre;

		/**
		 * Candidate attributes shown on the left. In edit mode this excludes those already in the
		 * identifier.
		 */
		private ArrayList<NodeInternoDto> posiblesInternos;
		/**
		 * Input of the chosen-attribute viewer. Moves made through the buttons are not written
		 * back here.
		 */
		private ArrayList<NodeInternoDto> internos;

		private ArrayList<NodeExternoDto> posiblesExternos;
		private ArrayList<NodeExternoDto> externos;
		
		private Entidad entidadUpdate;
		
		private ListViewer listViewerAtributos;
		private ListViewer listViewerIdent;
		private ListViewer listViewerEntidadesExternas;
		private ListViewer listViewerEntidadesIdentificador;
		
		/**
		 * Initial text for the name field, copied into it by createControl.
		 */
		private String nombre;
		
		/**
		 * False until the Simple radio takes effect. performFinish reads it to pick the
		 * member-count rule.
		 */
		private boolean simple;

		/**
		 * Shared start for both constructors: empty name and empty chosen lists, so create mode
		 * shows nothing on the right.
		 */
		public AddEditIdentCompuestoPage() {
			super("pageIdent");
			nombre = "";
			internos = new ArrayList<NodeInternoDto>();
			externos = new ArrayList<NodeExternoDto>();
			simple = false;
		}

		public AddEditIdentCompuestoPage(Entidad entidadUpdate) {
			this();
			setTitle("Identificador");
			setMessage("Nuevo identificador");
			// posiblesIdentificadore supplies attribute connectors and posiblesIdentificadores
			// supplies relationship connectors; both are turned into nodes by the assembler.
			posiblesInternos = AssemblerIdentificadoresDto.getInstance().createNodesInternos(
					entidadUpdate.posiblesIdentificadore());
			posiblesExternos =AssemblerIdentificadoresDto.getInstance().createNodesExertnos(
					entidadUpdate.posiblesIdentificadores());
			this.entidadUpdate = entidadUpdate;
		}

		public AddEditIdentCompuestoPage(IdentificadorDto identificadorDto, Entidad entidadUpdate) {
			this();
			setTitle("Identificador");
			setMessage("Modificar identificador");
			this.entidadUpdate = entidadUpdate;
			nombre = identificadorDto.getNombre();
			// Works on clones so the removeAll calls below only shrink the copies.
			ArrayList<ConectorAtributo> atributos = (ArrayList<ConectorAtributo>) entidadUpdate
					.posiblesIdentificadore().clone();
			ArrayList<ConectorRelacion> conectoresRelacion = (ArrayList<ConectorRelacion>) entidadUpdate
					.posiblesIdentificadores().clone();
			this.entidadUpdate = entidadUpdate;
			internos = identificadorDto.getElementosInternos();
			externos = identificadorDto.getElementosExternos();
			// Removes the connectors behind the identifier's current members, so no member appears
			// both as candidate and as chosen.
			atributos.removeAll(AssemblerIdentificadoresDto.getInstance().getAtributos(internos));
			conectoresRelacion.removeAll(AssemblerIdentificadoresDto.getInstance().getConectorsRelacion(externos));
			posiblesInternos = AssemblerIdentificadoresDto.getInstance().createNodesInternos(atributos);
			posiblesExternos = AssemblerIdentificadoresDto.getInstance().createNodesExertnos(conectoresRelacion);
		}

		/**
		 * Collects the chosen attributes in display order by reading the viewer, not internos,
		 * because the buttons only change the viewer. Needs createControl to have run.
		 */
		public ArrayList<NodeInternoDto> getNodesInternos() {
			ArrayList<NodeInternoDto> a = new ArrayList<NodeInternoDto>();
			int i = 0;
			// ListViewer.getElementAt returns null for an index past the last item, which ends the
			// loop. With three items, indices 0 to 2 are added and index 3 stops it.
			for (NodeInternoDto nodo = (NodeInternoDto) listViewerIdent
					.getElementAt(i); nodo != null; nodo = (NodeInternoDto) listViewerIdent
					.getElementAt(i)) {
				a.add(nodo);
				i++;
			}
			return a;
		}

		public ArrayList<NodeExternoDto> getNodesExternos() {
			ArrayList<NodeExternoDto> a = new ArrayList<NodeExternoDto>();
			int i = 0;
			for (NodeExternoDto nodo = (NodeExternoDto) listViewerEntidadesIdentificador
					.getElementAt(i); nodo != null; nodo = (NodeExternoDto) listViewerEntidadesIdentificador
					.getElementAt(i)) {
				a.add(nodo);
				i++;
			}
			return a;
		}
		
		/**
		 * Reads the widget directly, so it fails if called before createControl.
		 */
		public String getNombreIdent(){
			return textNombre.getText();
		}

		/**
		 * Two-column grid: the radio row and both groups span both columns, and the name label and
		 * text share a row.
		 */
		public void createControl(Composite parent) {
			
			Composite container = new Composite(parent, SWT.NULL);
			GridLayout layoutContenedor = new GridLayout();
			layoutContenedor.numColumns = 2;
			container.setLayout(layoutContenedor);
			setControl(container);

			Composite tipoComposite = new Composite(container, SWT.NONE);
			tipoComposite.setLayoutData(new GridData(SWT.CENTER, SWT.FILL, true, false, 2, 1));
			GridLayout layoutTipo = new GridLayout();
			layoutTipo.numColumns = 2;
			tipoComposite.setLayout(layoutTipo);
					
			// Neither radio is selected at first, so simple stays false and the Compuesto rules
			// apply until Simple is clicked.
			final Button simpleButton = new Button(tipoComposite, SWT.RADIO);
			simpleButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					setPropiedadesSimple();
				}
			});
			simpleButton.setText("Simple");			
			final Button compuestoButton = new Button(tipoComposite, SWT.RADIO);
			compuestoButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					setPropiedadesCompuesto();
				}
			});
			compuestoButton.setText("Compuesto");			

			Label nombreIdentificadorLabel = new Label(container, SWT.NONE);
			nombreIdentificadorLabel.setLayoutData(new GridData());
			nombreIdentificadorLabel.setText("Nombre Identificador");
			
			textNombre = new Text(container, SWT.BORDER);
			GridData gd_textNombre = new GridData(SWT.FILL, SWT.CENTER, true, false);
			textNombre.setLayoutData(gd_textNombre);
			textNombre.setText(nombre);

			// This label has no text and only fills a full row between the name field and the
			// attributes group.
			Label elijaLosAtributosLabel = new Label(container, SWT.NONE);
			elijaLosAtributosLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));

			Group atributosGroup = new Group(container, SWT.NONE);
			atributosGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
			atributosGroup.setText("Atributos");

			listViewerAtributos = new ListViewer(atributosGroup,
					SWT.BORDER);
			listAtributos = listViewerAtributos.getList();
			listAtributos.setLayoutData(new GridData(SWT.FILL,
					SWT.FILL, true, true));

			// The middle column of the group holds the >> and << buttons, between the candidate
			// list and the chosen list.
			Composite botonesAtributos = new Composite(atributosGroup, SWT.NONE);
			botonesAtributos.setLayout(new GridLayout());
			Button buttonAgregar = new Button(botonesAtributos, SWT.NONE);
			buttonAgregar.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					agregarNodeInterno();
				}
			});
			buttonAgregar.setText(">>");

			Button buttonEliminar = new Button(botonesAtributos, SWT.NONE);
			buttonEliminar.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					borrarNodeInterno();
				}
			});
			buttonEliminar.setText("<<");
			// This layout data replaces the one set right after the viewer was built, so the
			// candidate attribute list stretches horizontally but not vertically.
			listAtributos = listViewerAtributos.getList();
			listAtributos.setLayoutData(new GridData(SWT.FILL, SWT.CENTER,
					true, false));
			listViewerIdent = new ListViewer(atributosGroup,
					SWT.BORDER);
			listIdent = listViewerIdent.getList();
			listIdent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			listIdent = listViewerIdent.getList();
			// Three columns: candidates, buttons, chosen. The layout is applied when the group is
			// laid out, so setting it after the children are added still places them in this
			// order.
			GridLayout layoutAtributos = new GridLayout();
			layoutAtributos.numColumns = 3;
			atributosGroup.setLayout(layoutAtributos);

			Group entidadesGroup = new Group(container, SWT.NONE);
			entidadesGroup.setText("Entidades");
			GridData gd_entidadesGroup = new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1);
			entidadesGroup.setLayoutData(gd_entidadesGroup);
			GridLayout layoutEntidades = new GridLayout();
			layoutEntidades.numColumns = 3;
			entidadesGroup.setLayout(layoutEntidades);

			listViewerEntidadesExternas = new ListViewer(entidadesGroup,
					SWT.BORDER);

			listEntidadesExternas = listViewerEntidadesExternas.getList();
			listEntidadesExternas.setLayoutData(new GridData(SWT.FILL,SWT.CENTER, true, false));

			Composite botonesEntidades = new Composite(entidadesGroup, SWT.NONE);
			botonesEntidades.setLayout(new GridLayout());
			Button buttonAgregarEntidad = new Button(botonesEntidades, SWT.NONE);
			buttonAgregarEntidad.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					agregarNodeExterno();
				}
			});
			buttonAgregarEntidad.setText(">>");
			
			Button buttonBorrarEntidad = new Button(botonesEntidades, SWT.NONE);
			buttonBorrarEntidad.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					borrarNodeExterno();
				}
			});
			buttonBorrarEntidad.setText("<<");
			
			listViewerEntidadesIdentificador = new ListViewer(entidadesGroup,
					SWT.BORDER);
			listEntidadesIdentificador = listViewerEntidadesIdentificador.getList();
			listEntidadesIdentificador.setLayoutData(new GridData(SWT.FILL,SWT.CENTER, true, false));
			// Empty filler that takes the next cell of the two-column container.
			new Label(container, SWT.NONE);

			// Each viewer gets its providers before setInput, because JFace requires a content
			// provider when input is set. This must follow the viewer construction above.
			createPosiblesNodesInternos();
			createNodesInternos();
			createPosiblesNodesExternos();
			createNodesExternos();
		}
		
		/**
		 * Re-enables the name field and both candidate lists, undoing what Simple mode and a
		 * simple-mode add turned off.
		 */
		private void setPropiedadesCompuesto(){
			textNombre.setEnabled(true);
			simple = false;
			listViewerEntidadesExternas.getList().setEnabled(true);
			listViewerAtributos.getList().setEnabled(true);
		}

		/**
		 * The counts come from the wizard's nodesExternos and nodesInternos, not from the viewers.
		 * Those lists stay empty until performFinish runs, so before any finish attempt the switch
		 * to Simple always happens. If the condition fails, the mode stays unchanged even though
		 * the radio shows Simple.
		 */
		private void setPropiedadesSimple() {
			if (nodesExternos.size() + nodesInternos.size() <= 1){
				// In Simple mode the name is not typed: adding a member copies that member's name
				// into the field.
				textNombre.setEnabled(false);
				simple = true;
			}			
		}
		
		private void createPosiblesNodesInternos() {
			// The viewer maps elements to items through a hash table, so node equals and hashCode
			// decide which item add and remove act on.
			listViewerAtributos.setUseHashlookup(true);
			listViewerAtributos.setLabelProvider(new LabelProvider() {
				public String getText(Object element) {
					return ((NodeInternoDto) element).getNombre();
				}
			});
			// Accepts every element, so nothing is hidden.
			listViewerAtributos.addFilter(new ViewerFilter() {
				public boolean select(Viewer viewer, Object parent, Object element) {
					return true;
				}
			});
			// Every pair compares as equal, so the sorter adds no ordering of its own.
			listViewerAtributos.setSorter(new ViewerSorter() {
				public int compare(Viewer viewer, Object obj1, Object obj2) {
					return 0;
				}
			});
			// The input must be a java.util.List, and its array is what the viewer shows.
			listViewerAtributos.setContentProvider(new IStructuredContentProvider() {
				public Object[] getElements(Object inputElement) {
					return ((java.util.List<?>) inputElement).toArray();
				}
				public void dispose() {}
				public void inputChanged(Viewer viewer, Object oldInput,Object newInput) {
				}
			});
			listViewerAtributos.setInput(posiblesInternos);
		}

		private void createNodesInternos() {
			listViewerIdent.setUseHashlookup(true);
			listViewerIdent.setLabelProvider(new LabelProvider() {
				public String getText(Object element) {
					return ((NodeInternoDto) element).getNombre();
				}
			});
			listViewerIdent.setSorter(new ViewerSorter() {
				public int compare(Viewer viewer, Object obj1, Object obj2) {
					return 0;
				}
			});
			listViewerIdent.setContentProvider(new IStructuredContentProvider() {
				public Object[] getElements(Object inputElement) {
					return ((java.util.List<?>) inputElement).toArray();
				}
				public void dispose() {}
				public void inputChanged(Viewer viewer, Object oldInput,Object newInput) {
					}
			});
			// In edit mode this is the identifier's member list. In create mode it is the empty
			// list from the no-argument constructor.
			listViewerIdent.setInput(internos);
		}

		private void createPosiblesNodesExternos() {
			listViewerEntidadesExternas.setUseHashlookup(true);
			listViewerEntidadesExternas.setLabelProvider(new LabelProvider() {
				public String getText(Object element) {
					return ((NodeExternoDto) element).getNombre();
				}
			});
			listViewerEntidadesExternas.addFilter(new ViewerFilter() {
				public boolean select(Viewer viewer, Object parent, Object element) {
					return true;
				}
			});
			listViewerEntidadesExternas.setSorter(new ViewerSorter() {
				public int compare(Viewer viewer, Object obj1, Object obj2) {
					return 0;
				}
			});
			listViewerEntidadesExternas.setContentProvider(new IStructuredContentProvider() {
				public Object[] getElements(Object inputElement) {
					return ((java.util.List<?>) inputElement).toArray();
				}
				public void dispose() {}
				public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
			});
			listViewerEntidadesExternas.setInput(posiblesExternos);
		}
		
		/**
		 * @return the simple
		 */
		public boolean isSimple() {
			// performFinish reads this to choose between the exactly-one rule and the
			// more-than-one rule.
			return simple;
		}
		
		/**
		 * @param simple the simple to set
		 */
		public void setSimple(boolean simple) {
			// Changes only the flag. Unlike the radio handlers, it leaves the name field and list
			// enablement as they are.
			this.simple = simple;
		}


		private void createNodesExternos() {
			listViewerEntidadesIdentificador.setUseHashlookup(true);
			listViewerEntidadesIdentificador.setLabelProvider(new LabelProvider() {
				public String getText(Object element) {
					return ((NodeExternoDto) element).getNombre();
				}
			});
			listViewerEntidadesIdentificador.setSorter(new ViewerSorter() {
				public int compare(Viewer viewer, Object obj1, Object obj2) {
					return 0;
				}
			});
			listViewerEntidadesIdentificador.setContentProvider(new IStructuredContentProvider() {
				public Object[] getElements(Object inputElement) {
					return ((java.util.List<?>) inputElement).toArray();
				}
				public void dispose() {}
				public void inputChanged(Viewer viewer, Object oldInput,Object newInput) {}
			});
			listViewerEntidadesIdentificador.setInput(externos);
		}

		/**
		 * Moves the first selected candidate attribute to the chosen list. With nothing selected,
		 * it does nothing.
		 */
		private void agregarNodeInterno() {
			IStructuredSelection selection = ((IStructuredSelection) listViewerAtributos
					.getSelection());
			NodeInternoDto element = (NodeInternoDto) selection
					.getFirstElement();
			if (element == null) {
				return;
			}
			listViewerIdent.add(element);
			listViewerAtributos.remove(element);
			// In Simple mode the first addition fills the name and disables both candidate lists,
			// which blocks further selections on the left.
			if (simple) {
				textNombre.setText(element.getNombre());
				listViewerEntidadesExternas.getList().setEnabled(false);
				listViewerAtributos.getList().setEnabled(false);
			}				
		}

		/**
		 * Same move as agregarNodeInterno, for related entities. Simple mode also locks both
		 * candidate lists here.
		 */
		private void agregarNodeExterno() {
			IStructuredSelection selection = ((IStructuredSelection) listViewerEntidadesExternas
					.getSelection());
			NodeExternoDto element = (NodeExternoDto) selection
					.getFirstElement();
			if (element == null) {
				return;
			}
			listViewerEntidadesIdentificador.add(element);
			listViewerEntidadesExternas.remove(element);
			if (simple) {
				textNombre.setText(element.getNombre());
				listViewerEntidadesExternas.getList().setEnabled(false);
				listViewerAtributos.getList().setEnabled(false);
			}				
		}

		/**
		 * Moves the selected chosen attribute back to the candidates. Removing any member
		 * re-enables both candidate lists, so in Simple mode another member can be picked.
		 */
		private void borrarNodeInterno() {
			IStructuredSelection selection = ((IStructuredSelection) listViewerIdent
					.getSelection());
			NodeInternoDto element = (NodeInternoDto) selection
					.getFirstElement();
			if (element == null) {
				return;
			}
			// The element is added before it is removed from the other viewer. At every moment it
			// is shown in at least one list.
			listViewerAtributos.add(element);
			listViewerIdent.remove(element);
			listViewerEntidadesExternas.getList().setEnabled(true);
			listViewerAtributos.getList().setEnabled(true);
			
		}

		/**
		 * Mirror of borrarNodeInterno for the entity lists. It likewise re-enables both candidate
		 * lists but leaves the name field unchanged.
		 */
		private void borrarNodeExterno() {
			IStructuredSelection selection = ((IStructuredSelection) listViewerEntidadesIdentificador
					.getSelection());
			NodeExternoDto element = (NodeExternoDto) selection
					.getFirstElement();
			if (element == null) {
				return;
			}
			listViewerEntidadesExternas.add(element);
			listViewerEntidadesIdentificador.remove(element);
			listViewerEntidadesExternas.getList().setEnabled(true);
			listViewerAtributos.getList().setEnabled(true);
		}

		/**
		 * The entity is kept only for this accessor. The candidate lists were already built from
		 * it in the constructor.
		 */
		public Entidad getEntidadUpdate() {
			return entidadUpdate;
		}

		public void setEntidadUpdate(Entidad entidadUpdate) {
			this.entidadUpdate = entidadUpdate;
		}
	}

	/**
	 * @return the nombre
	 */
	public String getNombre() {
		// Returns null until performFinish has run at least once.
		return nombre;
	}

	/**
	 * @param nombre the nombre to set
	 */
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	/**
	 * @return the nodesInternos
	 */
	public ArrayList<NodeInternoDto> getNodesInternos() {
		// Returns the page's chosen attributes from the last finish attempt, or an empty list
		// before any attempt.
		return nodesInternos;
	}

	/**
	 * @param nodesInternos the nodesInternos to set
	 */
	public void setNodesInternos(ArrayList<NodeInternoDto> nodesInternos) {
		this.nodesInternos = nodesInternos;
	}

	/**
	 * @return the nodesExternos
	 */
	public ArrayList<NodeExternoDto> getNodesExternos() {
		// Returns the page's chosen entities from the last finish attempt, or an empty list before
		// any attempt.
		return nodesExternos;
	}

	/**
	 * @param nodesExternos the nodesExternos to set
	 */
	public void setNodesExternos(ArrayList<NodeExternoDto> nodesExternos) {
		this.nodesExternos = nodesExternos;
	}

}
