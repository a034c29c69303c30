package zalmenix.editors.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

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
		// The whole model is serialized into memory first, so a serialization failure never
		// creates or truncates the file on disk.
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
		// Text positions are copied into the diagram before it is serialized, so the saved diagram
		// matches the saved text.
		simpleEditor.updatePositionsDiagram(diagram);
		
		//We create an instance of the class that groups the graphic diagram and the text
		DocumentoConceptual dc = new DocumentoConceptual(diagram, doc.get());
		
		// The file holds exactly one DocumentoConceptual with both the diagram and the text. Both
		// readers depend on that layout.
		oos.writeObject(dc);
		// Closing flushes the object stream and also closes the stream passed in.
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
		// The file stream is closed by readFromInputStream when it closes its ObjectInputStream.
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
		ObjectInputStream ois = new ObjectInputStream(is);
		Object o = ois.readObject();
		ois.close();
		
		// A file holding any other object type throws ClassCastException here.
		DocumentoConceptual conceptual = (DocumentoConceptual)o;
		
		Diagrama.getInstance();
		// Replaces the shared Diagrama instance with the loaded one, so the rest of the program
		// sees the loaded diagram.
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
		// Deserializes the same file again but keeps only the text. Any diagram objects it reads
		// are discarded.
		InputStream is = new FileInputStream(file);
		ObjectInputStream ois = new ObjectInputStream(is);
		Object o = ois.readObject();
		ois.close();
		
		DocumentoConceptual conceptual = (DocumentoConceptual)o;
		
		return conceptual.getTexto();
	}
	
	
	
	
	//LlamarAl asignar archivo de salida con el valor de null
	public static void createNewFile() {
		// A null file leaves the graphical editor without a target file.
		setFileEditor(null);
	}
	
	
	
	// Set the file being edited.
	// file -> The new file
	
	private static void setFileEditor (File file) {

		((EditorInputGraphical)AdministradorEditors.getInstance().
			getGraphicalEditor().getEditorInput()).setFiles(file);
	}
	
	
	
}
