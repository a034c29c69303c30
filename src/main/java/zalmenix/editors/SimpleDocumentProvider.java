package zalmenix.editors;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.ui.texteditor.AbstractDocumentProvider;

import zalmenix.EditorInputText;

/**
 * Proveedor del documento de un TextEditor: un Document con el texto de su EditorInputText. El
 * modelo y el texto se guardan con LoadSaveUtils, por eso guardar aqui no escribe nada.
 */
public class SimpleDocumentProvider extends AbstractDocumentProvider {

	/**
	 * Only the last document created is kept: a second input on the same provider replaces it.
	 */
	private Document document;

	protected IDocument createDocument(Object element) throws CoreException {
		String texto = null;
		if (element instanceof EditorInputText) {
			texto = ((EditorInputText) element).getTexto();
		}
		// A null text, or an input of another type, gives an empty document.
		document = new Document(texto == null ? "" : texto);
		return document;
	}

	/**
	 * @return el documento que abrio este proveedor
	 */
	public IDocument getDocument() {
		return document;
	}

	/**
	 * @return el texto del documento, vacio si no hay
	 */
	public String getTexto() {
		return document == null ? "" : document.get();
	}

	protected IAnnotationModel createAnnotationModel(Object element) throws CoreException {
		// No annotation model, so the editor shows no markers.
		return null;
	}

	/**
	 * Saving writes nothing; the text is read through getTexto.
	 */
	protected void doSaveDocument(IProgressMonitor monitor, Object element, IDocument document, boolean overwrite)
			throws CoreException {
	}

	protected IRunnableContext getOperationRunner(IProgressMonitor monitor) {
		// With no runner, AbstractDocumentProvider runs its operations directly on the calling
		// thread.
		return null;
	}

	public boolean isReadOnly(Object element) {
		return false;
	}

	public boolean isModifiable(Object element) {
		return true;
	}
}
