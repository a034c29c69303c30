package zalmenix;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Entrada de los editores de texto (la especificacion, el modelo fisico), identificada por su
 * nombre; guarda el texto con el que se abre el documento.
 */
public class EditorInputText implements IEditorInput {

	private String name;

	/**
	 * Empty by default, so an input that is given no text opens an empty document.
	 */
	private String texto = "";

	public EditorInputText(String name) {
		this.name = name;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public boolean exists() {
		return name != null;
	}

	/**
	 * Inputs are equal by name alone, as hashCode is, so opening one whose name is already open
	 * reuses that editor. A null name makes both of them throw.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof EditorInputText)) return false;
		return ((EditorInputText) obj).getName().equals(getName());
	}

	public int hashCode() {
		return name.hashCode();
	}

	public ImageDescriptor getImageDescriptor() {
		return ImageDescriptor.getMissingImageDescriptor();
	}

	public String getName() {
		return name;
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		return name;
	}

	public Object getAdapter(Class adapter) {
		return null;
	}
}
