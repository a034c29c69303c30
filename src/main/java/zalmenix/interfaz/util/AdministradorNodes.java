/*
 * Shared helper for node dialogs and node creation. A lazily created single instance fills JFace
 * ComboViewers with entities, relations, composite attributes, coverages, cardinality strings or a
 * single node, taken from the Diagrama singleton and AdminitradorModeloConceptual, and preselects
 * a given value or a default. It also proposes grid positions and unique default names for new
 * nodes. The fields x, y, cant and cantRelacion persist between calls, so results depend on
 * earlier calls: getX must run before getY, and the name counters only move forward.
 */
package zalmenix.interfaz.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;

import zalmenix.modelo.AtributoCompuesto;
import zalmenix.modelo.Cobertura;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.Entidad;
import zalmenix.modelo.Nodo;
import zalmenix.modelo.ObjetoCaser;
import zalmenix.modelo.Relacion;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

/**
 * Se encarga de centralizar metodos comunes a nodos con la funcionalidad de
 * modificar y crear nodos.
 * 
 */
public class AdministradorNodes {
	/**
	 * Single shared instance, created on the first getInstance call and replaceable through
	 * setAdministradorNodes.
	 */
	private static AdministradorNodes administradorNodes;

	/**
	 * Suffix counter for default entity names; getNombreEntidad raises it past taken names and
	 * nothing resets it, so numbering continues from the last free name found.
	 */
	private int cant = 1;

	/**
	 * Same role as cant, for default relation names.
	 */
	private int cantRelacion = 1;

	/**
	 * Last computed position for a new node; x and y both start at 10 and keep their previous
	 * values while the diagram has no children.
	 */
	private int x = 10;

	private int y = 10;

	/**
	 * Prefix that getNombreEntidad joins with cant, giving names such as NuevaEntidad1; it is
	 * public and not final, so other code can change it.
	 */
	public static String defaultNombreEntidad = "NuevaEntidad";

	public static String defaultNombreRelacion = "NuevaRelacion";

	public static AdministradorNodes getInstance() {
		if (administradorNodes == null) {
			administradorNodes = new AdministradorNodes();
		}
		return administradorNodes;
	}

	/**
	 * Trims both ends and replaces each remaining space with an underscore, so "  mi entidad "
	 * becomes "mi_entidad"; tabs and other inner whitespace are kept, and a null name throws.
	 */
	public String changeNombreObjeto(String nombre) {
		return nombre.trim().replace(" ", "_");
	}

	/**
	 * Shows every entity of the diagram by name and selects the given one; with null nothing is
	 * selected. The input is the list itself, so the content provider converts it to an array on
	 * each refresh.
	 */
	public void getEntidades(ComboViewer comboViewer, Entidad entidad) {
		comboViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((ObjetoCaser) element).getNombre();
			}
		});
		comboViewer.setContentProvider(new IStructuredContentProvider() {
			@Override
			public Object[] getElements(Object inputElement) {
				return ((java.util.List) inputElement).toArray();
			}

			@Override
			public void dispose() {
			}

			@Override
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}

		});
		comboViewer.setInput(Diagrama.getInstance().getEntidades());
		if (entidad != null) {
			comboViewer.setSelection(new StructuredSelection(entidad));
		}

	}

	/**
	 * Same setup as getEntidades, over the diagram's relations.
	 */
	public void setComboDeRelaciones(ComboViewer comboNodes, Relacion relacion) {
		comboNodes.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((ObjetoCaser) element).getNombre();
			}
		});
		comboNodes.setContentProvider(new IStructuredContentProvider() {
			@Override
			public Object[] getElements(Object inputElement) {
				return ((java.util.List) inputElement).toArray();
			}

			@Override
			public void dispose() {
			}

			@Override
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}

		});
		comboNodes.setInput(Diagrama.getInstance().getRelaciones());
		if (relacion != null) {
			comboNodes.setSelection(new StructuredSelection(relacion));
		}
	}

	/**
	 * Carga en el combo los valores de Card_min y selecciona el indicado, o
	 * "1" si no se indica ninguno.
	 * 
	 * @param comboViewer
	 * @param card_min
	 */
	public void getCard_min(ComboViewer comboViewer, String card_min) {
		comboViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return (String) element;
			}
		});
		comboViewer.setContentProvider(new IStructuredContentProvider() {
			@Override
			public Object[] getElements(Object inputElement) {
				return ((java.util.List) inputElement).toArray();
			}

			@Override
			public void dispose() {
			}

			@Override
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}

		});
		// The polyvalent minimum values; AtributosCell reads this same list by position, so its
		// order matters there.
		comboViewer.setInput(AdminitradorModeloConceptual.card_min);
		if (card_min != null) {
			comboViewer.setSelection(new StructuredSelection(card_min));
		} else {
			comboViewer.setSelection(new StructuredSelection("1"));
		}
	}

	/**
	 * Carga en el combo los valores de Card_max y selecciona el indicado, o
	 * "n" si no se indica ninguno.
	 * 
	 * @param comboViewer
	 * @param card_max
	 */
	public void getCard_max(ComboViewer comboViewer, String card_max) {

		comboViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return (String) element;
			}
		});
		comboViewer.setContentProvider(new IStructuredContentProvider() {
			@Override
			public Object[] getElements(Object inputElement) {
				return ((java.util.List) inputElement).toArray();
			}

			@Override
			public void dispose() {
			}

			@Override
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}

		});
		comboViewer.setInput(AdminitradorModeloConceptual.card_max);
		if (card_max != null) {
			comboViewer.setSelection(new StructuredSelection(card_max));
		} else {
			comboViewer.setSelection(new StructuredSelection("n"));
		}
	}

	/**
	 * Fills the combo with the monovalent minimum values and selects card_min, or "1" when it is
	 * null.
	 */
	public void getCard_minMonovalente(ComboViewer comboViewer, String card_min) {
		comboViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return (String) element;
			}
		});
		comboViewer.setContentProvider(new IStructuredContentProvider() {
			@Override
			public Object[] getElements(Object inputElement) {
				return ((java.util.List) inputElement).toArray();
			}

			@Override
			public void dispose() {
			}

			@Override
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}

		});
		comboViewer.setInput(AdminitradorModeloConceptual.card_minMonovalente);
		if (card_min != null) {
			comboViewer.setSelection(new StructuredSelection(card_min));
		} else {
			comboViewer.setSelection(new StructuredSelection("1"));
		}
	}

	/**
	 * Like getCard_minMonovalente, over the monovalent maximum values; the default here is also
	 * "1", not the "n" used by getCard_max.
	 */
	public void getCard_maxMonovalente(ComboViewer comboViewer, String card_max) {
		comboViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return (String) element;
			}
		});
		comboViewer.setContentProvider(new IStructuredContentProvider() {
			@Override
			public Object[] getElements(Object inputElement) {
				return ((java.util.List) inputElement).toArray();
			}

			@Override
			public void dispose() {
			}

			@Override
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}

		});
		comboViewer.setInput(AdminitradorModeloConceptual.card_maxMonovalente);
		if (card_max != null) {
			comboViewer.setSelection(new StructuredSelection(card_max));
		} else {
			comboViewer.setSelection(new StructuredSelection("1"));
		}
	}

	/**
	 * Lists every composite attribute of the diagram, labelled with its owner as "nombre
	 * (propietario)", so attributes with the same name under different owners appear as separate
	 * entries.
	 */
	public void setComboAtributosCompuestos(ComboViewer comboNodes,
			AtributoCompuesto atributoCompuesto) {
		comboNodes.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((ObjetoCaser) element).getNombre()
						+ " ("
						+ ((AtributoCompuesto) element).getPropitario()
								.getNombre() + ")";
			}
		});
		comboNodes.setContentProvider(new IStructuredContentProvider() {
			@Override
			public Object[] getElements(Object inputElement) {
				return ((java.util.List) inputElement).toArray();
			}

			@Override
			public void dispose() {
			}

			@Override
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}
		});
		comboNodes.setInput(Diagrama.getInstance().getAtributosCompuestos());
		if (atributoCompuesto != null) {
			comboNodes.setSelection(new StructuredSelection(atributoCompuesto));
		}
	}

	public void setComboCobertura(ComboViewer comboCobertura,
			Cobertura cobertura) {
		comboCobertura.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((Cobertura) element).getNombre();
			}
		});
		comboCobertura.setContentProvider(new IStructuredContentProvider() {
			@Override
			public Object[] getElements(Object inputElement) {
				// Unlike the other combos, this input is an array of Cobertura and is returned as
				// is.
				return (Cobertura[]) inputElement;
			}

			@Override
			public void dispose() {
			}

			@Override
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}
		});
		comboCobertura.setInput(AdminitradorModeloConceptual.getConceptual()
				.getCoberturas());
		if (cobertura != null) {
			comboCobertura.setSelection(new StructuredSelection(cobertura));
		} else {
			// Without a given coverage, the model's default coverage is preselected.
			comboCobertura
					.setSelection(new StructuredSelection(
							AdminitradorModeloConceptual.coberturaPorDefecto));
		}
	}

	/**
	 * Offers only the given node, in a one-element list, and selects it when it is not null.
	 */
	public void setComboNodes(ComboViewer comboNodes, Nodo node) {
		comboNodes.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((ObjetoCaser) element).getNombre();
			}
		});
		comboNodes.setContentProvider(new IStructuredContentProvider() {
			@Override
			public Object[] getElements(Object inputElement) {
				return ((java.util.List) inputElement).toArray();
			}

			@Override
			public void dispose() {
			}

			@Override
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}

		});
		List<Nodo> n = new ArrayList<Nodo>();
		n.add(node);
		comboNodes.setInput(n);
		if (node != null) {
			comboNodes.setSelection(new StructuredSelection(node));
		}

	}

	/**
	 * Places new nodes on a grid of five columns, spaced 120 apart horizontally and 70 vertically,
	 * based on the current number of diagram children, with rows counted from 1. With 7 children:
	 * fila = 7/5 + 1 = 2, columna = 2, so x = 240 and y = 140. This call also sets y, which getY
	 * only returns. With no children the stored values are returned, 10 and 10 at first.
	 */
	public int getX() {
		int cantChildren = Diagrama.getInstance().getChildrenArray().size();
		if (cantChildren != 0) {
			int fila = (cantChildren / 5) + 1;
			int columna = cantChildren % 5;
			x = columna * 120;
			y = fila * 70;
		}

		return x;
	}

	public int getY() {
		return y;
	}

	/**
	 * Tries NuevaEntidad plus cant and raises cant until the diagram reports the name free. The
	 * counter is not raised after returning, so a second call made before the entity is added
	 * yields the same name. With NuevaEntidad1 taken and cant = 1, it returns NuevaEntidad2 and
	 * leaves cant at 2.
	 */
	public String getNombreEntidad() {
		String nombre = defaultNombreEntidad + cant;
		while (Diagrama.getInstance().existeNombreEntidad(nombre, null)) {
			cant++;
			nombre = defaultNombreEntidad + cant;
		}
		return nombre;
	}

	/**
	 * Same search as getNombreEntidad, over relation names using cantRelacion.
	 */
	public String getNombreRelacion() {
		String nombre = defaultNombreRelacion + cantRelacion;
		while (Diagrama.getInstance().existeNombreRelacion(nombre, null)) {
			cantRelacion++;
			nombre = defaultNombreRelacion + cantRelacion;
		}
		return nombre;
	}

	/**
	 * Returns the current instance without creating one, so it is null until getInstance or
	 * setAdministradorNodes has run.
	 */
	public static AdministradorNodes getAdministradorNodes() {
		return administradorNodes;
	}

	public static void setAdministradorNodes(
			AdministradorNodes administradorNodes) {
		AdministradorNodes.administradorNodes = administradorNodes;
	}

	/**
	 * Clamps the layout in place so a node never starts left of or above the origin; width and
	 * height are left unchanged.
	 */
	public void validarLayout(Rectangle layout) {
		if (layout.y < 0) {
			layout.y = 0;
		}
		if (layout.x < 0) {
			layout.x = 0;
		}
	}

	/**
	 * True when the value is one of the predefined polyvalent minimum values; any other value,
	 * such as one entered in an Otra field, gives false.
	 */
	public static boolean isCardMinPorDefecto(String card_min) {
		return AdminitradorModeloConceptual.card_min.contains(card_min);
	}

	/**
	 * Same check against the predefined maximum values.
	 */
	public static boolean isCardMaxPorDefecto(String card_max) {
		return AdminitradorModeloConceptual.card_max.contains(card_max);
	}
}
