/*
 * Holds addText, whose body does nothing with the text given.
 */
package zalmenix.editors;

public class FileOut {
	
	public void addText(String texto){
		
		
		
	}

}
