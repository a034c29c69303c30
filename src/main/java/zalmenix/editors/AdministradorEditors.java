/*
 * Coordinates the workbench editors of the modelling application: a graphical editor for the
 * conceptual or logical diagram, a text editor for the specification, and optionally a text editor
 * for the physical model. One shared instance, reached through getInstance, keeps the current
 * editors, the page they live on, the file the user opened and the path of the conceptual copy.
 * Most opening methods first close everything through cerrarEditors or cerrarEditorsDeshacer, then
 * reopen editors and store the ones found with page.findEditor. Saving writes the graphical
 * editor's model through LoadSaveUtils, either to a user-chosen file or to fixed copy paths under
 * configuration/copias, then marks the editors saved. Much state is shared with the Diagrama
 * singleton, whose file names, table text and log path are read and rewritten here.
 */
package zalmenix.editors;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.eclipse.core.runtime.SafeRunner;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.util.SafeRunnable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.internal.EditorSashContainer;
import org.eclipse.ui.internal.EditorStack;
import org.eclipse.ui.internal.PartPane;
import org.eclipse.ui.internal.PartSite;
import org.eclipse.ui.internal.WorkbenchPage;

import zalmenix.EditorInputGraphical;
import zalmenix.EditorInputText;
import zalmenix.actions.PasarAFisico;
import zalmenix.editors.util.LoadSaveUtils;
import zalmenix.exceptions.OpenEditorException;
import zalmenix.interfaz.util.AdministradorNodes;
import zalmenix.interfaz.util.MensajesConstant;
import zalmenix.modelo.Diagrama;
import zalmenix.modelo.MLAN;
import zalmenix.modelo.util.AdminitradorModeloConceptual;

/**
 * Used as a lazily created singleton; callers inside the class also go through getInstance, so
 * instance state and the static instance are the same object.
 */
public class AdministradorEditors {
	
	/**
	 * Text editor last located by findEditor; cerrarDocumento sets it to null, so callers must
	 * reopen before using it.
	 */
	public TextEditor simpleEditor;
	/**
	 * Active graphical editor; every save method writes this editor's model, so it must be set
	 * before any save or copy runs.
	 */
	public GraphicalEditor graphicalEditor;
	
	/**
	 * Assigned only inside getInstance, on the first call.
	 */
	private static AdministradorEditors administradorEditors;
	/**
	 * Set true once the specification editor is opened; cleared by cerrarDocumento.
	 */
	private boolean isOpen = false;
	private boolean isOpenEditorTexto = false;
	private boolean isOpenEditorGrafico = false;
	/**
	 * Page remembered by the last open; cerrarPage, markSaveLocation and acomodo act on it, so an
	 * open must have run first.
	 */
	private IWorkbenchPage page;
	
	//Archivo abierto por el usuario; se usa al restaurar el modelo.
	
	public String archConceptual = "";
	/**
	 * doSave updates this after a save that picked a path, and restaurarModelo reopens from it;
	 * cerrarDocumento does not clear it.
	 */
	public File archivoAbierto=null;
	public void setArchivoAbierto(File f){
		this.archivoAbierto=f;
	}
	public File getArchivoAbierto(){
		return this.archivoAbierto;
	}
	/**
	 * Separate from graphicalEditor: the open methods here assign graphicalEditor, while this
	 * field starts as its own new GraphicalEditor.
	 */
	public GraphicalEditor graphicalEditor2 = new GraphicalEditor();
	public GraphicalEditor	getGraphicalEditor2(){
		return this.graphicalEditor2 ;
	}
	public void setGraphicalEditor2(GraphicalEditor graphicalEditor){
		this.graphicalEditor2=graphicalEditor;
	}
	/**
	 * Guarda una copia del modelo conceptual, la registra como archivo conceptual
	 * y la abre en el editor del modelo logico.
	 */
	public void  abrirModelo(IWorkbenchPage page,File file ) throws OpenEditorException {
		try{
		this.page=page;

				String arch="";
				// doSaveModelo("C") writes the current graphical model to the fixed conceptual
				// copy path and returns that path; storing it both here and in Diagrama lets later
				// reopen steps rebuild the conceptual editor from it.
				arch=doSaveModelo("C");
				this.archConceptual=arch;
				Diagrama.getInstance().setarchivoConceptual(this.archConceptual);
				File archiv = new File(arch);
				EditorInputGraphical me1 = new EditorInputGraphical("AAAA");
				me1.setFiles(archiv);
				// The logical editor id is opened on the conceptual copy, so the logical diagram
				// starts from the conceptual model just saved.
				page.openEditor(me1,"zalmenix.texteditor.grafico.mygraphicaleditorlogico",true);
				// From here graphicalEditor is the logical editor, so later saves write the
				// logical model.
				this.setGraphicalEditor((GraphicalEditor)page.findEditor(me1));
}catch(Exception e){
	// Any failure, including a null graphicalEditor in doSaveModelo, is reported to the caller as
	// OpenEditorException.
	throw new OpenEditorException();
}
	}
	/**
	 * Writes the current graphical model to the conceptual copy path and returns it without
	 * opening anything; only the page is remembered for later closing.
	 */
	public String copiarModeloDeshacer(IWorkbenchPage page,File file ) throws OpenEditorException {
		try{
		this.page=page;

				String arch="";
				arch=doSaveModelo("C");
				return arch;
}catch(Exception e){
	throw new OpenEditorException();
}
	}
	/**
	 * Closes through the stored page but reopens on page1. The conceptual file is the one recorded
	 * in archConceptual by abrirModelo.
	 */
	public void  abrirModeloDeshacer(String arch, IWorkbenchPage page1 ) throws PartInitException {
			this.cerrarEditorsDeshacer(this.page);
				//Creo los nuevos
				String archivoConceptual=this.archConceptual;
				File fileConceptual = new File (archivoConceptual);
				this.creoModeloConceptual(fileConceptual,page1);
				// Order matters: conceptual editor, then specification, then logical last, so
				// graphicalEditor ends on the logical editor and later saves target it.
				this.creoEspecificacion(fileConceptual,page1);
				File archiv = new File(arch);
				// creoModeloLogicod also sets the stored page to page1, so later closes and saves
				// act on the new page.
				this.creoModeloLogicod(archiv,page1);
	}
	
	/**
	 * Closes the editors, recreates Diagrama and reopens the file recorded in archivoAbierto,
	 * keeping selected values from the old diagram.
	 */
	public void  restaurarModelo() {
		this.cerrarEditorsDeshacer(this.page);
		// These values are read before Diagrama is replaced, since the new instance would not hold
		// them.
		String tablas = Diagrama.getInstance().getTablasFisico();
		String archLog = Diagrama.getInstance().getArchivoLog();
		Diagrama.getInstance().getarchivoLogico();
		File f = Diagrama.getInstance().getFile();
		String archivoConceptual=Diagrama.getInstance().getarchivoConceptual();
		// A fresh Diagrama gives the reopened editors an empty model state.
		Diagrama.setInstance(new Diagrama());
		try {
		// A failure to reopen is only printed; restoration of the saved values still continues
		// below.
		AdministradorEditors.getInstance().abrirEditors(this.page, AdministradorEditors.getInstance().getArchivoAbierto());
		} catch (OpenEditorException e) {
			e.printStackTrace();
		}
		// The restored diagram is marked as MLAN and finalized, and the saved tables, log path,
		// conceptual path and file are put back.
		Diagrama.getInstance().setTipoDiagrama(new MLAN());
		Diagrama.getInstance().setTablasFisico(tablas);
		Diagrama.getInstance().setArchivoLog(archLog);
		Diagrama.getInstance().setarchivoConceptual(archivoConceptual);
		Diagrama.getInstance().setFinalizado(true);
		Diagrama.getInstance().setFile(f);
	}
	
	/**
	 * Opens the conceptual graphical editor on the conceptual path recorded in Diagrama; a
	 * PartInitException is printed and swallowed, while other exceptions become
	 * OpenEditorException. graphicalEditor is not updated here.
	 */
	public void abrirEditorsLogico(IWorkbenchPage page) throws OpenEditorException { 
		try{
		File file=new File(Diagrama.getInstance().getarchivoConceptual());
		this.page=page;
		EditorInputGraphical me = new EditorInputGraphical("ModeloConceptual");
		me.setFiles(file);
			try{

				page.openEditor(me,"zalmenix.texteditor.grafico.mygraphicaleditor",true);		
			} 
			catch (PartInitException e){
				e.printStackTrace();
			}
}catch(Exception e){
	throw new OpenEditorException();
}
	}
		
	public String copioModeloLogico(IWorkbenchPage page,File file) throws OpenEditorException { 
		String arch="";
		try{
		// Any argument other than "C" selects the logical copy path, so this returns the logical
		// copy location.
		arch= doSaveModelo("L");
}catch(Exception e){
	throw new OpenEditorException();
}
		return arch;
	
	}	
	public void abrirModeloLogico(IWorkbenchPage page,File file,String nombreArch,PasarAFisico fisico) throws OpenEditorException {
		try{
			// Tables text is read before closing, because cerrarEditors ends in cerrarDocumento,
			// which nulls graphicalEditor.
			String tablas = AdministradorEditors.getInstance().getGraphicalEditor().getTablasFisico();	
			this.cerrarEditors(page);
			String archivoConceptual=this.archConceptual;
			File fileConceptual = new File (archivoConceptual);
			// Rebuilt in order conceptual, specification, logical, physical, so graphicalEditor
			// ends on the logical editor; acomodo then splits the editor area.
			this.creoModeloConceptual(fileConceptual,page);
			this.creoEspecificacion(fileConceptual,page);
			File archiv = new File(nombreArch);	
			this.creoModeloLogico(archiv,page);
			this.creoModeloFisico(tablas,page);
			this.acomodo();
	}catch(Exception e){
		throw new OpenEditorException();
	}
	}
	
	
	/**
	 * Adds a new empty editor workbook below the default workbook with a 0.9 split ratio, using
	 * the stored page, which must be set.
	 */
	public void acomodo(){
		  EditorSashContainer lp =(EditorSashContainer) ((WorkbenchPage)page)
          .getEditorPresentation().getLayoutPart();
  ((PartSite) getGraphicalEditor().getSite()).getPane();
  // The default editor stack is located by its fixed workbook id.
  EditorStack topEditorStack = (EditorStack) lp.getWorkbookFromID("DefaultEditorWorkbook");
  
  EditorStack bottomEditorStack = EditorStack.newEditorWorkbook(lp, (WorkbenchPage)page);
  lp.add(bottomEditorStack, IPageLayout.BOTTOM, 0.9f, topEditorStack);
	}
	
	/**
	 * Opens the conceptual graphical editor on the file and stores it; if opening fails the
	 * exception is printed and findEditor finds no editor, leaving graphicalEditor null.
	 */
	public void creoModeloConceptual(File file,IWorkbenchPage page){
		EditorInputGraphical ed = new EditorInputGraphical("ModeloConceptual");
		ed.setFiles(file);
			try{

				page.openEditor(ed,"zalmenix.texteditor.grafico.mygraphicaleditor",true);		
			} 
			catch (PartInitException e){
				e.printStackTrace();
			}
			this.setGraphicalEditor((GraphicalEditor)page.findEditor(ed));
	
	}
	
	
	/**
	 * Builds the specification input from the file's text; if reading fails the error is printed
	 * and input stays null.
	 */
	public void creoEspecificacion(File file,IWorkbenchPage page) throws PartInitException{
		IEditorInput input = null;
		try {
			input = createEditorInputText(file);
		} catch (OpenEditorException e) {
			e.printStackTrace();
		}	
		String editorId = "org.eclipse.ui.examples.rcp.texteditor.editors.SimpleEditor";
		try{
			page.openEditor(input,editorId,true);
		} 
		catch (NullPointerException e){
			e.printStackTrace();
		}
		// The editor found is stored, given its initial format, positioned against the current
		// Diagrama and flagged finalizado; a PartInitException from openEditor propagates.
		this.setSimpleEditor((TextEditor)page.findEditor(input) );
		this.isOpen = true;
		TextEditor simpleEditor = AdministradorEditors.getInstance().getSimpleEditor();
		simpleEditor.formatoInicial();
		Diagrama diagrama = Diagrama.getInstance();
		simpleEditor.updateDocumentPosition(diagrama);
		((TextEditor)page.findEditor(input)).setFinalizado(true);
	
	}
	
	
	/**
	 * Opens a text editor titled for the physical model whose content is the given tables string,
	 * flags it finalizado and applies the physical formatting.
	 */
	public void creoModeloFisico(String tablas,IWorkbenchPage page){
		EditorInputText input = new EditorInputText("Modelo Físico");
		input.setTexto(tablas);
		String editorId = "org.eclipse.ui.examples.rcp.texteditor.editors.SimpleEditor";
		try {
			page.openEditor(input, editorId,true);
		} catch (PartInitException e) {
			e.printStackTrace();
		}
		((TextEditor)page.findEditor(input)).setFinalizado(true);
		((TextEditor)page.findEditor(input)).formatoInicialFisico();
	}
	
	/**
	 * Same steps as creoModeloConceptual but with the logical editor id; graphicalEditor ends on
	 * the logical editor.
	 */
	public void creoModeloLogico(File file,IWorkbenchPage page){
		EditorInputGraphical me = new EditorInputGraphical("ModeloLogico");
		me.setFiles(file);
			try{
				page.openEditor(me,"zalmenix.texteditor.grafico.mygraphicaleditorlogico",true);		
			} 
			catch (PartInitException e){
				e.printStackTrace();
			}
			this.setGraphicalEditor((GraphicalEditor)page.findEditor(me));		
	}
	
	public void creoModeloLogicod(File file,IWorkbenchPage paged) throws PartInitException{
		EditorInputGraphical me = new EditorInputGraphical("ModeloLogico");
		me.setFiles(file);
		
		try {
			// The stored page is switched to paged before opening, so the findEditor below, which
			// uses this.page, searches the page where the editor was opened.
			this.setPage(paged);
			paged.openEditor(me, "zalmenix.texteditor.grafico.mygraphicaleditorlogico",true);

		} catch (PartInitException e) {
			e.printStackTrace();
		}

			this.setGraphicalEditor((GraphicalEditor)page.findEditor(me));		
	}
	/**
	 * Creates the shared instance on the first call and returns the same one afterwards.
	 */
	public static AdministradorEditors getInstance(){	
		if(administradorEditors == null){
			administradorEditors = new AdministradorEditors();
		}
		return administradorEditors;
	}

	/**
	 * Resets the log counter, offers to save only when the diagram is conceptual (MCAN or MCdef)
	 * and either editor is dirty, then closes all editors and clears the references.
	 */
	public void cerrarEditors(IWorkbenchPage page){
		Diagrama.getInstance().setcomenzoLog(0);
		if (this.getGraphicalEditor() != null){
			// When graphicalEditor is set but not dirty, simpleEditor must also be non-null, since
			// its isDirty is then called.
			if(this.getGraphicalEditor().isDirty() || this.getSimpleEditor().isDirty()){
				//Antes de cerrar guardo
				if(Diagrama.getInstance().isMCAN()|| Diagrama.getInstance().isMCdef()){
					String[] buttons = {MensajesConstant.respuestaSi, MensajesConstant.respuestaNo, MensajesConstant.respuestaCancel};
					MessageDialog d= new MessageDialog(this.getGraphicalEditor().getSite().getShell(),MensajesConstant.tituloMensajes, null, MensajesConstant.mensajeGuardar,
		                      MessageDialog.QUESTION,buttons,0);
					int yes = d.open();
					// Index 0 is the Si button; choosing No or Cancel skips the save but the
					// editors are still closed.
					if (yes==0){
						AdministradorEditors.getInstance().doSave();
					}
					
				}
				AdministradorEditors.getInstance().setClose(true);
				this.cerrarPage();
	
			} 
			AdministradorEditors.getInstance().setClose(true);
			this.cerrarPage();

		}
		// Runs in every case, so graphicalEditor and simpleEditor are null after any call.
		this.cerrarDocumento();
	}
	
	/**
	 * Same as cerrarEditors but saves dirty editors without asking; doSave may still open a file
	 * dialog when the graphical input has no file.
	 */
	private void cerrarEditorsDeshacer(IWorkbenchPage page){
		if (this.getGraphicalEditor() != null){
		if(this.getGraphicalEditor().isDirty() || this.getSimpleEditor().isDirty()){
			//Antes de cerrar guardo
			String[] buttons = {MensajesConstant.respuestaSi, MensajesConstant.respuestaNo, MensajesConstant.respuestaCancel};
			AdministradorEditors.getInstance().doSave();
			AdministradorEditors.getInstance().setClose(true);
			this.cerrarPage();
		} 
		AdministradorEditors.getInstance().setClose(true);
		this.cerrarPage();

	}
	this.cerrarDocumento();
}
	
	/**
	 * Opens an empty conceptual document after closing the current one.
	 */
	public void abrirEditors(IWorkbenchPage page2){ 
		try{
		ArbolPage arbolPage = new ArbolPage();
		this.cerrarEditors(page2);
		this.page = page2;
		EditorInputGraphical mei = new EditorInputGraphical("ModeloConceptual");
		// MATCH_NONE forces a new graphical editor even if one with an equal input is open; the
		// text editor below uses MATCH_INPUT, so an open editor with an equal input is reused.
		page2.openEditor(mei,"zalmenix.texteditor.grafico.mygraphicaleditor",true,IWorkbenchPage.MATCH_NONE);
			GraphicalEditor graphicalEditor = (GraphicalEditor)page.findEditor(mei);
			this.setGraphicalEditor(graphicalEditor);
			
			IEditorInput input = createEditorInputText();
			String editorId = "org.eclipse.ui.examples.rcp.texteditor.editors.SimpleEditor";
			page.openEditor(input,editorId,true,IWorkbenchPage.MATCH_INPUT);
			TextEditor simpleEditor = (TextEditor) page.findEditor(input); 
			this.setSimpleEditor(simpleEditor);
			this.isOpen = true;
			
			// One ArbolPage is shared by both editors and uses the graphical editor's action
			// registry.
			arbolPage.setActionRegistry(graphicalEditor.getActionRegistry());
			graphicalEditor.setArbolPage(arbolPage);
			simpleEditor.setArbolPage(arbolPage);
			
			// The layout change needs graphicalEditor already set, since it moves that editor's
			// pane.
			setUnoAbajoDelOtro(page2);
		
		} catch (PartInitException e){
			e.printStackTrace();
		} 
	}
	
	/**
	 * Opens a saved document: the same file feeds the specification text and the graphical editor.
	 */
	public void abrirEditors(IWorkbenchPage page, File file) throws OpenEditorException{ 
		try{
			this.cerrarEditors(page);
			this.page=page;
			IEditorInput input = createEditorInputText(file);
			String editorId = "org.eclipse.ui.examples.rcp.texteditor.editors.SimpleEditor";
			EditorInputGraphical me = new EditorInputGraphical("ModeloConceptual");
			me.setFiles(file);
		 	page.openEditor(me,"zalmenix.texteditor.grafico.mygraphicaleditor",true);		
			this.setGraphicalEditor((GraphicalEditor)page.findEditor(me));
			page.openEditor(input,editorId,true);
			this.setSimpleEditor((TextEditor)page.findEditor(input) );
			this.isOpen = true;
			// finalizado is false only for an MCAN diagram; any other diagram type opens with the
			// specification finalized.
			this.getSimpleEditor().setFinalizado(Diagrama.getInstance().isMCAN()?false:true);
		}catch(Exception e){
			throw new OpenEditorException();
		}	
		}
	
	/**
	 * Opens only the physical model text editor; its text comes from Diagrama's tables, so the
	 * null file is not read. Editor references are left unchanged.
	 */
	public void abrirEditorsFisico(IWorkbenchPage page) throws OpenEditorException{
		
		try{
			File file = null;
			this.page=page;
			IEditorInput input = createEditorInputTextFisico(file);
			String editorId = "org.eclipse.ui.examples.rcp.texteditor.editors.SimpleEditor";
			page.openEditor(input,editorId,true);
			
			//hay que crear el texto del modelo físico
			((TextEditor)page.findEditor(input)).formatoInicialFisico();
			
		}catch(Exception e){
			throw new OpenEditorException();
		}	
		}
	
	
	/**
	 * Empty specification input for a new document.
	 */
	private IEditorInput createEditorInputText() {
		EditorInputText input = new EditorInputText("Especificación");		
		return input;		
	}
	
	/**
	 * Reads the whole file as the specification text; any read error becomes OpenEditorException.
	 */
	private IEditorInput createEditorInputText(File file) throws OpenEditorException {
		EditorInputText input = new EditorInputText("Especificación");		
		try{
		input.setTexto(LoadSaveUtils.readTextoFromInputStream(file));
		}catch(Exception e){
			throw new OpenEditorException();
		}
		return input;		
	}
	
	/**
	 * The file argument is not read; the text is Diagrama's physical tables.
	 */
	private IEditorInput createEditorInputTextFisico(File file) throws OpenEditorException {
		EditorInputText input = new EditorInputText("Modelo físico");		
		try{
		String tablas = Diagrama.getInstance().getTablasFisico() ;
		input.setTexto(tablas);
		}catch(Exception e){
			throw new OpenEditorException();
		}
		return input;
	}		
	
	
	
	/**
	 * Guarda el modelo solo mientras el diagrama sea conceptual (MCAN o MCdef).
	 */
public void doSaveGenerico(){
		
		// Requires simpleEditor with a SimpleDocumentProvider; an empty text blocks the save
		// before the diagram type is checked.
		Boolean noExisteTexto = ((SimpleDocumentProvider)this.simpleEditor.getDocumentProvider()).getTexto().isEmpty();
		if (noExisteTexto){
			MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
		          "Información ","Antes de guardar debe completar una especificación o crear un modelo. ");	
		}else if(!Diagrama.getInstance().isMCAN() && !Diagrama.getInstance().isMCdef()){
			MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
		          "","No se pueden guardar cambios del Modelo Conceptual una vez que ha ejecutado el pasaje al Modelo Lógico. \n ");
		}else{
			
		EditorInputGraphical editorInput = ((EditorInputGraphical)this.graphicalEditor.getEditorInput());			
		String archivo = null;
		String nombre = "";
		// With no file behind the graphical input, the user picks one; the filter extension
		// depends on whether the diagram is MCAN or MCdef.
		if (editorInput.getFiles()== null){
			//Guardo
			FileDialog dlg = new FileDialog(this.graphicalEditor.getSite().getShell(), SWT.SAVE);
		if(Diagrama.getInstance().isMCAN()){
			dlg.setFilterExtensions(new String[] { AdminitradorModeloConceptual.extensionArchivo });	
		}else if(Diagrama.getInstance().isMCdef()){
			dlg.setFilterExtensions(new String[] { AdminitradorModeloConceptual.extensionArchivoDef });
		}
			// If the dialog is cancelled, archivo stays null and nothing is written, though the
			// log path below is still updated.
			if (dlg.open() != null){
				archivo = dlg.getFilterPath() + File.separator + dlg.getFileName();			
			}
			nombre = dlg.getFileName();
		}else{
			//ya tenia un nombre de archivo
			archivo = editorInput.getFiles().getAbsolutePath();
			nombre = editorInput.getFiles().getName();
		}
		
		final String nombreArchivo = archivo;
		if (nombreArchivo != null){
			// The write runs first; if it throws, SafeRunner handles the exception and
			// markSaveLocation is skipped.
			SafeRunner.run(new SafeRunnable(){
				public void run() throws Exception{
					writeToFile(nombreArchivo);
					AdministradorEditors.this.markSaveLocation();
				}
			});
		}
		
		new SimpleDateFormat("dd '/' MM '/' yyyy ", new Locale("es_ES"));
		SimpleDateFormat formateadorh = new SimpleDateFormat("HH:mm", new Locale("es_ES"));
		Date fechaDate = new Date();
		String hora = formateadorh.format(fechaDate);
		// The colon is replaced so the time fits in a file name: a file "modelo" saved at 14:05
		// gives "configuration/logs/modelo14_05.log.html".
		hora = hora.replace(":","_");
		Diagrama.getInstance().setArchivoLog("configuration/logs/"+nombre+hora+".log.html" );
		
		}
	}

/**
 * Copies s into t through file channels, transferring s.length() bytes from position 0; any
 * exception is printed and not rethrown.
 */
public void copyFile(File s, File t){
	try {
		FileChannel in = (FileChannel) new FileInputStream(s).getChannel();
		FileChannel out = (FileChannel) new FileOutputStream(t).getChannel();
		in.transferTo(0, s.length(), out);
		in.close();
		out.close();
		}
		catch (Exception e) { System.out.println(e); }	
}
	
/**
 * Same flow as doSaveGenerico without the diagram-type refusal; a file filter is set only for MCAN
 * diagrams.
 */
public void doSave(){
	Boolean noExisteTexto = ((SimpleDocumentProvider)this.simpleEditor.getDocumentProvider()).getTexto().isEmpty();
	if (noExisteTexto){
		MessageDialog.openInformation(AdministradorEditors.getInstance().getGraphicalEditor().getSite().getShell(),
	          "Información ","Antes de guardar debe completar una especificación o crear un modelo. ");	
	}else{
		EditorInputGraphical editorInput = ((EditorInputGraphical)this.graphicalEditor.getEditorInput());			
		String archivo = null;
		String nombre = "";
		if (editorInput.getFiles()== null){
			//Guardo
			FileDialog dlg = new FileDialog(this.graphicalEditor.getSite().getShell(), SWT.SAVE);
		if(Diagrama.getInstance().isMCAN()){
			dlg.setFilterExtensions(new String[] { AdminitradorModeloConceptual.extensionArchivo });	
		}
			if (dlg.open() != null){
				archivo = dlg.getFilterPath() + File.separator + dlg.getFileName();			
			}
			nombre = dlg.getFileName();
		}else{
				//ya tenia un nombre de archivo
				archivo = editorInput.getFiles().getAbsolutePath();
				nombre = editorInput.getFiles().getName();
		}
		
		final String nombreArchivo = archivo;
		if (nombreArchivo != null){
			
			SafeRunner.run(new SafeRunnable(){
				public void run() throws Exception{
					writeToFile(nombreArchivo);
					AdministradorEditors.this.markSaveLocation();
				}
			});
			
		}
		SimpleDateFormat formateador = new SimpleDateFormat("dd '/' MM '/' yyyy ", new Locale("es_ES"));
		SimpleDateFormat formateadorh = new SimpleDateFormat("HH:mm", new Locale("es_ES"));
		Date fechaDate = new Date();
		formateador.format(fechaDate);
		String hora = formateadorh.format(fechaDate);
		hora = hora.replace(":","_");

		Diagrama.getInstance().setArchivoLog("configuration/logs/"+nombre+hora+".log.html" );
		// When a path was chosen, it is recorded in Diagrama and as archivoAbierto, so
		// restaurarModelo reopens the saved file.
		if (archivo != null){
			File guardado = new File(archivo);
			Diagrama.getInstance().setRutaConceptual(guardado.getAbsolutePath());
			this.setArchivoAbierto(guardado);
		}
	}
}
/**
 * Writes the graphical model to a numbered conceptual copy and returns its path; for num 3 the
 * path is "configuration/copias/" plus the separator plus "copiaConceptual3".
 */
public String doSaveModeloConceptualDeshacer(int num){
	EditorInputGraphical editorInput = ((EditorInputGraphical)this.graphicalEditor.getEditorInput());	
	String archivo = null;
	archivo  = "configuration/copias/"+File.separator+"copiaConceptual"+num;
						
	final String nombreArchivo = archivo;
	
	if (nombreArchivo != null){
		
		SafeRunner.run(new SafeRunnable(){
			public void run() throws Exception{
				writeToFile(nombreArchivo);
				AdministradorEditors.this.markSaveLocation();
			}
		});
		
	}
	return archivo;
}
/**
 * Logical counterpart of doSaveModeloConceptualDeshacer, writing to "copiaLogico" followed by num.
 */
public String doSaveModeloLogicoDeshacer(int num){
	EditorInputGraphical editorInput = ((EditorInputGraphical)this.graphicalEditor.getEditorInput());	
	String archivo = null;
	archivo  = "configuration/copias/"+File.separator+"copiaLogico"+num;
						
	final String nombreArchivo = archivo;
	
	if (nombreArchivo != null){
		
		SafeRunner.run(new SafeRunnable(){
			public void run() throws Exception{
				writeToFile(nombreArchivo);
				AdministradorEditors.this.markSaveLocation();
			}
		});
		
	}
	return archivo;
}

/**
 * "C" selects the conceptual copy and any other value the logical copy; the names carry no number,
 * so each call overwrites the previous copy of that kind.
 */
public String doSaveModelo(String tipo){
EditorInputGraphical editorInput = ((EditorInputGraphical)this.graphicalEditor.getEditorInput());	
String archivo = null;

if (tipo=="C"){
archivo  = "configuration/copias/"+File.separator+"copiaConceptual" ;
}else{
	archivo  = "configuration/copias/"+File.separator+"copiaLogico" ;
}
final String nombreArchivo = archivo;

if (nombreArchivo != null){
	
	SafeRunner.run(new SafeRunnable(){
		public void run() throws Exception{
			writeToFile(nombreArchivo);
			AdministradorEditors.this.markSaveLocation();
		}
	});
	
}
return archivo;
}

/**
 * Writes to the same fixed conceptual copy path that doSaveModelo("C") uses.
 */
public String doSaveModelo1(){
	EditorInputGraphical editorInput = ((EditorInputGraphical)this.graphicalEditor.getEditorInput());	
	String archivo = null;
	archivo  = "configuration/copias/"+File.separator+"copiaConceptual" ;
							
	final String nombreArchivo = archivo;
	
	if (nombreArchivo != null){
		
		SafeRunner.run(new SafeRunnable(){
			public void run() throws Exception{
				writeToFile(nombreArchivo);
				AdministradorEditors.this.markSaveLocation();
			}
		});
		
	}
	return archivo;
	}

	/**
	 * Mark a location as saved in workbench.
	 */
	protected void markSaveLocation(){
		// saveEditor with confirm false saves the graphical editor without a prompt; both editors
		// then refresh their save state, so page, graphicalEditor and simpleEditor must all be
		// set.
		this.page.saveEditor(this.getGraphicalEditor(), false);
		this.getGraphicalEditor().updateDoSave();
		this.simpleEditor.updateDoSave();
	}
	
	/**
     * Writes the model of the graphical editor to the file.
	 * @throws Exception 
     */
	protected void writeToFile(String nombreArchivo) throws Exception {
		LoadSaveUtils.writeToFile(this.graphicalEditor.getModel(), nombreArchivo);
	}
		
	public TextEditor getSimpleEditor() {
		return simpleEditor;
	}
	public void setSimpleEditor(TextEditor simpleEditor) {
		this.simpleEditor = simpleEditor;
	}
	public GraphicalEditor getGraphicalEditor() {
		return graphicalEditor;
	}
	public void setGraphicalEditor(GraphicalEditor graphicalEditor) {
		this.graphicalEditor = graphicalEditor;
	}
	public boolean isOpen() {
		return isOpen;
	}
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	
	/**
	 * Both editors must be open, since each is dereferenced.
	 */
	public void finalizar() {
		this.getGraphicalEditor().setFinalizado(true);
		this.getSimpleEditor().setFinalizado(true);
}
	public void sacarFinalizar() {
		this.getGraphicalEditor().setFinalizado(false);
		this.getSimpleEditor().setFinalizado(false);
	}
	
	public boolean isOpenEditorTexto() {
		return isOpenEditorTexto;
	}
	public void setOpenEditorTexto(boolean isOpenEditorTexto) {
		// Closing the text editor sets isClose; when both editor flags are false, checkEditors
		// clears the document state.
		this.isOpenEditorTexto = isOpenEditorTexto;
		this.isClose=!isOpenEditorTexto;
		checkEditors();
	}
	public boolean isOpenEditorGrafico() {
		return isOpenEditorGrafico;
	}
	public void setOpenEditorGrafico(boolean isOpenEditorGrafico) {
		this.isOpenEditorGrafico = isOpenEditorGrafico;
		this.isClose=!isOpenEditorTexto;
		checkEditors();
	}
	
	private void checkEditors() {
		//Si se cerraron los 2 LIMPIAR
		if (!isOpenEditorGrafico && !isOpenEditorTexto){
			this.cerrarDocumento();
			
		}
	}

	/**
	 * Clears the node administrator, both editor references and all open flags; page,
	 * archConceptual and archivoAbierto are kept, which restaurarModelo relies on.
	 */
	private void cerrarDocumento() {
		AdministradorNodes.setAdministradorNodes(null);
		simpleEditor = null;
		graphicalEditor = null;
		isOpen = false;
		isOpenEditorTexto = false;
		isOpenEditorGrafico = false;		
		isClose = false;
	}
	
	public IWorkbenchPage getPage() {
		return page;
	}
	public void setPage(IWorkbenchPage page) {
		this.page = page;
	}
	/**
	 * Set true by the close paths before editors are closed, and reset by cerrarDocumento.
	 */
	private boolean isClose=false;
	public boolean isClose(){
		return isClose;
	}
	public void setClose(boolean isClose){
		this.isClose=isClose;
	}


public void cerrarPage(){
	Diagrama.getInstance().setcomenzoLog(0);
	// Passing true asks the workbench to save dirty editors as they close; the stored page must be
	// set.
	this.page.closeAllEditors(true);

}
	/**
	 * Prints each property change event to standard output.
	 */
	class PropertyChangeLogger implements IPropertyChangeListener{
		public void propertyChange(PropertyChangeEvent event){
			System.out.println("evento"+event);
		}
	}
	

	/**
	 * Stacks the editors vertically: the graphical editor's pane goes into a new workbook below
	 * the one it opened in, and each gets half of the editor area.
	 */
	private void setUnoAbajoDelOtro(IWorkbenchPage page) {
		
		  EditorSashContainer lp =(EditorSashContainer) ((WorkbenchPage)page)
	           .getEditorPresentation().getLayoutPart();
	   PartPane pane = ((PartSite) this.getGraphicalEditor().getSite()).getPane();
	   
	   EditorStack topEditorStack = (EditorStack) pane.getContainer();
	   EditorStack bottomEditorStack2= EditorStack.newEditorWorkbook(lp, (WorkbenchPage)page);
 	  
	   bottomEditorStack2.setID("zalmenix.texteditor.grafico.mygraphicaleditor");
	   // The pane leaves its original stack before joining the new workbook, which is given the
	   // graphical editor id and added below the original stack.
	   topEditorStack.remove(pane);
	   bottomEditorStack2.add(pane);
	   lp.add(bottomEditorStack2, IPageLayout.BOTTOM, 0.5f, topEditorStack); 
		}

}
