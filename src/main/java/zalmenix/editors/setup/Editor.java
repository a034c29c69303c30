package zalmenix.editors.setup;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.texteditor.ITextEditor;

import zalmenix.editors.TextEditor;
import zalmenix.modelo.interfaces.ObjetoConceptual;

//////////////////////////////////////////////////////////////////////////////
// Colors, categories and helpers for marking conceptual objects in the text editor
//////////////////////////////////////////////////////////////////////////////
public class Editor {
	
	public static Color ENTIDAD = new Color(null, 9, 104, 29);
	public static Color BACK_ENTIDAD = new Color(null, 245, 245, 245);
	public static Color RELACION = new Color(null, 17, 38, 108);
	public static Color BACK_RELACION = new Color(null, 245, 245, 245);
	public static Color ATRIBUTO = new Color(null, 245, 135, 18);
	public static final Color BACK = new Color(null, 245, 245, 245);
	public static String CATEGORIAENTIDAD = "entidad";
	public static String CATEGORIARELACION = "relacion";
	public static String CATEGORIAATRIBUTO = "atributo";
	public static final Color BACK_ATRIBUTO = new Color(null, 245, 245, 245);
	
	
	
	
	/**
	 * Casts the part to TextEditor, so any other workbench part throws ClassCastException. The
	 * selection provider's selection is assumed to be an ITextSelection.
	 */
	public static ITextSelection getSeleccion(IWorkbenchPart workbenchPart)
	{
		ITextEditor editor = (TextEditor)workbenchPart;
		
		ISelectionProvider sp = editor.getSelectionProvider();
		
		ISelection selection = sp.getSelection();
		ITextSelection text = (ITextSelection)selection;
		
		int offset = text.getOffset();
		int length = text.getText().length();
	
		return text;
		
	}
	
	public static String getSelectionText(IWorkbenchPart workbenchPart) 
	{	
		ITextSelection textSel = getSeleccion(workbenchPart);
		
		//Si no se ha realizado una seleccion se forza a que se obtenga la palabra
		//donde se encuentra el cuersor
		if(textSel.getLength() == 0)
		{
			//Obtains the document
			ITextEditor editor = (TextEditor)workbenchPart;
			IDocument doc = editor.getDocumentProvider().getDocument(editor.getEditorInput());
			
			//Get the index of the string
			int cursorBegin = getIndexBegin(doc.get(), textSel.getOffset()); 
			int cursorEnd = getIndexEnd(doc.get(), textSel.getOffset());
			
			// The end index is inclusive, hence +1. Math.max covers a caret on a non-word
			// character, where the end lands before the start. In "ab cd" with the caret at 2,
			// begin is 3 and end is 1, so the result is substring(3,3), an empty string. With the
			// caret at 3, begin is 3 and end is 4, giving "cd".
			return doc.get().substring(cursorBegin, Math.max(cursorBegin, cursorEnd+1));
		}
		else		
			return textSel.getText();
	}
	
	
	/**
	 * With no selection the length is 0, so an empty range is styled at the caret. The three add
	 * methods differ only in colors, category and object.
	 */
	public static void addEntidad(IWorkbenchPart workbenchPart, ObjetoConceptual entidad)
	{
		ITextSelection text = getSeleccion(workbenchPart);
		
		int offset = text.getOffset();
		int length = text.getText().length();
		
		TextEditor speEd = (TextEditor)workbenchPart;
		speEd.addStyleRangeObjeto(offset, length, ENTIDAD, BACK_ENTIDAD, SWT.BOLD, CATEGORIAENTIDAD, entidad);
		
		
	}
	
	
	public static void addRelacion(IWorkbenchPart workbenchPart, ObjetoConceptual relacion)
	{
		ITextSelection text = getSeleccion(workbenchPart);
		
		int offset = text.getOffset();
		int length = text.getText().length();
		
		TextEditor speEd = (TextEditor)workbenchPart;
		speEd.addStyleRangeObjeto(offset, length, RELACION, BACK_RELACION, SWT.BOLD, CATEGORIARELACION, relacion);
		
		
	}
	
	
	public static void addAtributo(IWorkbenchPart workbenchPart, ObjetoConceptual atributo)
	{
		ITextSelection text = getSeleccion(workbenchPart);
		
		int offset = text.getOffset();
		int length = text.getText().length();
		
		TextEditor speEd = (TextEditor)workbenchPart;
		speEd.addStyleRangeObjeto(offset, length, ATRIBUTO, BACK_ATRIBUTO, SWT.BOLD, CATEGORIAATRIBUTO, atributo);
		
		
	}
	
	/**
	 * Get the start of a string to the left, when a point other than a string is found, the index is returned
	 * @param text
	 * @param iniIndex
	 * @return  index
	 */
	public static int getIndexBegin(String text, int iniIndex)
	{
	    boolean ok = true;

	    // Scanning starts at the caret's own character. At the document end the start is clamped
	    // to the last index. Empty text skips the loop and returns 0.
	    for (int retIndex = Math.min(iniIndex, text.length() - 1); (ok & retIndex >= 0); retIndex--)
	    {
	        char actual = text.charAt(retIndex);
	        if (!(Character.isLetter(actual)) & !(Character.isDigit(actual)))
	        {
	            ok = false;
	            return (retIndex + 1);
	        }
	    }

	    // Reached when only letters and digits lie to the left, so the word starts the document.
	    return 0;
	}


	/**
	 * Get the end of a string to the right, when a point other than a string is found, the index is returned
	 * @param text
	 * @param iniIndex
	 * @return index
	 */
	public static int getIndexEnd(String text, int iniIndex)
	{
	    boolean ok = true;
	    
	    // Returns the index of the last letter or digit, inclusive. If the caret's own character
	    // is not one, it returns iniIndex - 1. Empty text returns -1.
	    for (int retIndex = iniIndex; (ok & retIndex <= text.length() - 1); retIndex++)
	    {
	        char actual = text.charAt(retIndex);
	        if (!(Character.isLetter(actual)) & !(Character.isDigit(actual)))
	        {
	            ok = false;
	            return (retIndex - 1);
	        }
	    }
	    return (text.length() - 1);
	}
}
