package zalmenix.editors.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.text.Document;

import zalmenix.EditorInputGraphical;
import zalmenix.editors.AdministradorEditors;
import zalmenix.editors.SimpleDocumentProvider;
import zalmenix.editors.TextEditor;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.DocumentoConceptual;

//////////////////////////////////////////////////////////////////////////////
// This is the class used to write to a file and load files.
//////////////////////////////////////////////////////////////////////////////
public class LoadSaveUtils {
	
	
	public static void writeToFile(Diagrama diagram, String nombreArchivo)
		throws Exception 
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		writeToOutputStream(diagram, out);
		
		// Creates the destination file 
		File file = new File(nombreArchivo);
		FileOutputStream fileOutputStream = new FileOutputStream(file);
		
		// Writes the stream of file to the file of the disc
		try {
			out.writeTo(fileOutputStream);
		} finally {
			fileOutputStream.close();
		}
		
		// Update the input of the graphic editor to reflect the saved file
		((EditorInputGraphical)AdministradorEditors.getInstance().getGraphicalEditor().getEditorInput()).setFiles(file);
				
	}
	
	/**
	 * This method will write the model to an OutputStream.
	 * @param diagram 
	 * @param os 
	 */    
	public static void writeToOutputStream(Diagrama diagram, OutputStream os)
			throws Exception 
	{
		ObjectOutputStream oos = new ObjectOutputStream(os);
		
		TextEditor simpleEditor = AdministradorEditors.getInstance().getSimpleEditor();
		Document doc = (Document)((SimpleDocumentProvider)simpleEditor.getDocumentProvider()).getDocument();
		simpleEditor.updatePositionsDiagram(diagram);
		
		//We create an instance of the class that groups the graphic diagram and the text
		DocumentoConceptual dc = new DocumentoConceptual(diagram, doc.get());
		
		oos.writeObject(dc);
		oos.close();
	}
	
	/**
	 * Load the graphic model File
	 * 
	 * @param file
	 * @return Diagrama
	 * @throws Exception
	 */
	public static Diagrama readFromFile(File file) 
		throws Exception 
	{
		InputStream is = new FileInputStream(file);
		return readFromInputStream(is);
	}

	/**
	 * Load the graphic model from InputStream
	 * 
	 * @param is
	 * @return Diagrama
	 * @throws Exception
	 */
	public static Diagrama readFromInputStream(InputStream is) 
		throws Exception 
	{
		ObjectInputStream ois = abrirModelo(is);
		Object o = ois.readObject();
		ois.close();
		
		DocumentoConceptual conceptual = (DocumentoConceptual)o;
		
		Diagrama.getInstance();
		Diagrama.setInstance(conceptual.getDiagrama());
		return conceptual.getDiagrama();
	}
	
	/**
	 * Load the text
	 * 
	 * @param file
	 * @return the text of the document
	 * @throws Exception
	 */
	public static String readTextoFromInputStream(File file) 
		throws Exception
	{
		InputStream is = new FileInputStream(file);
		ObjectInputStream ois = abrirModelo(is);
		Object o = ois.readObject();
		ois.close();
		
		DocumentoConceptual conceptual = (DocumentoConceptual)o;
		
		return conceptual.getTexto();
	}
	
	
	
	
	/** The classes other than the program's own that the fields of a model hold */
	private static final List<String> CLASES_DEL_MODELO = Arrays.asList("java.lang.Integer",
			"java.lang.Number", "java.util.ArrayList", "java.io.File",
			"org.eclipse.draw2d.geometry.Point", "org.eclipse.draw2d.geometry.Rectangle");
	
	/**
	 * Opens a model's stream that builds only the classes of a model; any other class in the file
	 * is refused before it is built.
	 * 
	 * @param is
	 * @return ObjectInputStream
	 * @throws IOException
	 */
	private static ObjectInputStream abrirModelo(InputStream is) 
		throws IOException 
	{
		return new ObjectInputStream(is) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) 
				throws IOException, ClassNotFoundException 
			{
				if (!desc.getName().startsWith("zalmenix.") && !CLASES_DEL_MODELO.contains(desc.getName()))
					throw new InvalidClassException(desc.getName(), "no es una clase del modelo");
				return super.resolveClass(desc);
			}
		};
	}
	
	//LlamarAl asignar archivo de salida con el valor de null
	public static void createNewFile() {
		setFileEditor(null);
	}
	
	
	
	// Set the file being edited.
	// file -> The new file
	
	private static void setFileEditor (File file) {

		((EditorInputGraphical)AdministradorEditors.getInstance().
			getGraphicalEditor().getEditorInput()).setFiles(file);
	}
	
	
	
}
