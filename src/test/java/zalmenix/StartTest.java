/*
 * Checks, without starting the platform, that plugin.xml, MANIFEST.MF and config.ini agree with
 * each other and with the compiled classes. All paths are relative to the working directory.
 * plugin.xml is parsed into a DOM when the test object is created, and find and attributes are the
 * lookups into it that the tests share.
 */
package zalmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.equinox.app.IApplication;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * What the start rests on: plugin.xml, MANIFEST.MF and config.ini agree with each other and with
 * the classes in the build.
 */
public class StartTest {

	private final Document plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("plugin.xml"));

	/**
	 * This constructor only declares throws Exception, which lets the field initializer call the
	 * XML parser.
	 */
	public StartTest() throws Exception {
	}

	@Test
	public void theApplicationStartsTheWorkbenchInThePerspective() throws Exception {
		Manifest manifest = new Manifest(new FileInputStream("META-INF/MANIFEST.MF"));
		String bundle = manifest.getMainAttributes().getValue("Bundle-SymbolicName");
		assertEquals("zalmeNix;singleton:=true", bundle);
		Properties config = new Properties();
		config.load(new FileInputStream("configuration/config.ini"));
		Element application = find("org.eclipse.core.runtime.applications");
		// config.ini must name the application as "zalmeNix." followed by the extension id.
		assertEquals(config.getProperty("eclipse.application"), "zalmeNix." + application.getAttribute("id"));
		Element run = (Element) application.getElementsByTagName("run").item(0);
		// The run class is loaded by name and must implement IApplication, so a wrong name fails
		// here and not at launch.
		assertTrue(IApplication.class.isAssignableFrom(Class.forName(run.getAttribute("class"))));
		// The advisor's initial perspective must be among the declared perspective ids.
		assertTrue(attributes("perspective", "id").contains(new ApplicationWorkbenchAdvisor().getInitialWindowPerspectiveId()));
		assertTrue(config.getProperty("osgi.bundles").contains("zalmeNix.jar"));
	}

	@Test
	public void everyClassThePluginNamesIsInTheBuild() throws Exception {
		// "*" matches every element, and getAttribute returns "" when an attribute is absent,
		// hence the isEmpty skip.
		NodeList all = plugin.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			for (String attribute : new String[] { "class", "contributorClass" }) {
				String name = ((Element) all.item(i)).getAttribute(attribute);
				if (!name.isEmpty()) {
					// Passing false loads the class without running static initializers, so no
					// workbench is needed.
					Class.forName(name, false, getClass().getClassLoader());
				}
			}
		}
	}

	@Test
	public void everyEditorTheBuiltCodeOpensIsDeclaredWithAnIcon() throws Exception {
		Set<String> declared = attributes("editor", "id");
		NodeList editors = plugin.getElementsByTagName("editor");
		for (int i = 0; i < editors.getLength(); i++) {
			String icon = ((Element) editors.item(i)).getAttribute("icon");
			// An editor with no icon attribute gives "", which is not a file, so the assertion
			// fails with the path as its message.
			assertTrue(icon, new File(icon).isFile());
		}
		// Captures the first quoted dotted id inside an openEditor( call before its semicolon, or
		// after editorId =; DOTALL lets the call span lines.
		Pattern opened = Pattern.compile("(?:openEditor\\([^;]*?|editorId\\s*=\\s*)\"([\\w.]+)\"", Pattern.DOTALL);
		List<Path> sources;
		try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
			sources = walk.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
		}
		for (Path source : sources) {
			// For example, zalmenix/editors/X.java becomes zalmenix.editors.X.
			String name = Paths.get("src/main/java").relativize(source).toString().replace(".java", "").replace('/', '.');
			// Sources without a compiled class are skipped, as are names containing ".2" or ".3".
			if (name.contains(".2") || name.contains(".3") || !built(name)) {
				continue;
			}
			Matcher m = opened.matcher(new String(Files.readAllBytes(source), StandardCharsets.UTF_8));
			while (m.find()) {
				assertTrue(source + " opens " + m.group(1), declared.contains(m.group(1)));
			}
		}
	}

	private boolean built(String name) {
		try {
			Class.forName(name, false, getClass().getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	private Element find(String point) {
		NodeList extensions = plugin.getElementsByTagName("extension");
		for (int i = 0; i < extensions.getLength(); i++) {
			if (point.equals(((Element) extensions.item(i)).getAttribute("point"))) {
				return (Element) extensions.item(i);
			}
		}
		// A missing extension fails the test here instead of returning null.
		throw new AssertionError("no extension " + point);
	}

	/**
	 * Each element with the tag adds a value, and a missing attribute adds "".
	 */
	private Set<String> attributes(String tag, String attribute) {
		Set<String> values = new HashSet<String>();
		NodeList nodes = plugin.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			values.add(((Element) nodes.item(i)).getAttribute(attribute));
		}
		return values;
	}
}
