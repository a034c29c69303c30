/*
 * Editor input identified only by its name: it exists whenever a name is set, its tooltip is that
 * name, and it offers a placeholder image, no persistence and no adapter. Its equals also updates
 * the shared Diagrama's tabs, so every type-matching comparison changes tab state as well as
 * answering it.
 */
package zalmenix;

import java.io.File;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

import zalmenix.modelo.Diagrama;

public class EditorInputGraphical implements IEditorInput {

	public String name=null;
	private File files;
	
	public EditorInputGraphical(String name){
		this.name = name;
	}
	
	
    public boolean exists() 
    { 
      if (name != null) return true;
      return false; 
    }
    
    // Besides comparing, records the previously active tab and the one now being activated
    public boolean equals(Object obj) 
    { 
      if (! (obj instanceof EditorInputGraphical)) return false;
      int nro = 0;
      // The tab number comes from this input's name, not from obj's: 1 for ModeloConceptual, 2 for
      // any other name. It is set even when the names then differ.
      if("ModeloConceptual".equals(getName())) nro=1; else nro=2;
      Diagrama.getInstance().setPestañaAnterior(Diagrama.getInstance().getPestañaActual());
      Diagrama.getInstance().setPestañaActual(nro);
      return((EditorInputGraphical)obj).getName().equals(getName());
    }


    public ImageDescriptor getImageDescriptor() 
    {
      return ImageDescriptor.getMissingImageDescriptor();
    }

    public String getName() 
    { 
      return name; 
    }

    public IPersistableElement getPersistable() 
    {
      return null;
    }

    public String getToolTipText() 
    {
      return name;
    }
    public Object getAdapter(Class adapter) 
    {
      return null;
    }


	public File getFiles() {
		return files;
	}


	public void setFiles(File files) {
		this.files = files;
	}
	

}
