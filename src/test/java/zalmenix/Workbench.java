package zalmenix;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import zalmenix.actions.NewAction;
import zalmenix.editors.AdministradorEditors;
import zalmenix.modelo.Diagrama;

/**
 * Starts the program in this JVM as zalmenix.sh does (Equinox with configuration/config.ini and
 * the bundles of target/plugins, then the workbench with the program's advisor), so that the
 * tests drive the program's own actions. The classes come from the test class path for the
 * tests and the bundles alike. Modal dialogs are answered by the steps a test queues.
 */
public final class Workbench {

	/**
	 * Set only once the workbench is up; non-null means start has already run.
	 */
	private static Display display;

	/**
	 * Tests queue steps on their own thread and the UI thread takes them, hence the locking on
	 * answers.
	 */
	private static final LinkedList<Consumer<Shell>> answers = new LinkedList<Consumer<Shell>>();

	/**
	 * Dialogs already handled, so a dialog that is still closing is not answered twice.
	 */
	private static final Set<Shell> answered = new HashSet<Shell>();

	/** The texts of the dialogs answered so far, and of those nobody expected. */
	public static final List<String> messages = new ArrayList<String>();

	public static final List<String> unexpected = new ArrayList<String>();

	private Workbench() {
	}

	public static synchronized void start() throws Exception {
		// Later tests reuse the running workbench.
		if (display != null) {
			return;
		}
		Properties config = new Properties();
		config.load(new FileInputStream("configuration/config.ini"));
		Map<String, String> properties = new HashMap<String, String>();
		for (String key : config.stringPropertyNames()) {
			properties.put(key, config.getProperty(key));
		}
		// Removed so that no application is launched from the configuration; the workbench is
		// started below instead.
		properties.remove("eclipse.application");
		// Relative bundle names in osgi.bundles resolve against target/plugins.
		properties.put("osgi.syspath", new File("target/plugins").getAbsolutePath());
		// The configuration and workspace go under target/it, apart from the ones the program
		// uses.
		properties.put("osgi.configuration.area", new File("target/it/configuration").toURI().toString());
		properties.put("osgi.instance.area", new File("target/it/workspace").toURI().toString());
		// Drops the bundle state cached by a previous run.
		properties.put("osgi.clean", "true");
		// Keeps the framework running even though no application runs in it.
		properties.put("osgi.noShutdown", "true");
		// Parent loader plus boot delegation of every package: bundles load classes from the test
		// class path, so tests and bundles share classes and statics such as Diagrama's instance.
		properties.put("osgi.parentClassloader", "app");
		properties.put("org.osgi.framework.bootdelegation", "*");
		EclipseStarter.setInitialProperties(properties);
		BundleContext context = EclipseStarter.startup(new String[] { "-consoleLog" }, null);
		for (Bundle bundle : context.getBundles()) {
			// Fragments cannot be started; they attach to their host.
			if (bundle.getHeaders().get("Fragment-Host") == null) {
				bundle.start();
			}
		}
		final CountDownLatch ready = new CountDownLatch(1);
		Thread ui = new Thread(new Runnable() {
			public void run() {
				Display uiDisplay = PlatformUI.createDisplay();
				// The program's advisor, except that it counts down once startup ends;
				// createAndRunWorkbench keeps this thread until the workbench closes.
				PlatformUI.createAndRunWorkbench(uiDisplay, new ApplicationWorkbenchAdvisor() {
					public void postStartup() {
						ready.countDown();
					}
				});
			}
		}, "workbench");
		// Daemon, so the JVM can exit after the tests without the workbench being closed.
		ui.setDaemon(true);
		ui.start();
		ready.await();
		display = PlatformUI.getWorkbench().getDisplay();
		display.syncExec(new Runnable() {
			public void run() {
				// Runs on the UI thread every 100 ms and re-arms itself first, so one failure does
				// not stop the polling. A modal dialog's own event loop still runs timers, so a
				// dialog opened inside ui() gets answered.
				display.timerExec(100, new Runnable() {
					public void run() {
						display.timerExec(100, this);
						try {
							answerDialogs();
						} catch (Throwable failure) {
							unexpected.add(failure.toString());
						}
					}
				});
			}
		});
	}

	public interface Code {
		void run() throws Exception;
	}

	/** Runs the code on the workbench's thread, as a menu action runs. */
	public static void ui(final Code code) throws Exception {
		ui(new Callable<Object>() {
			public Object call() throws Exception {
				code.run();
				return null;
			}
		});
	}

	public static <T> T ui(final Callable<T> code) throws Exception {
		// The arrays carry the result and the failure back from the UI thread.
		final Object[] result = new Object[1];
		final Throwable[] failure = new Throwable[1];
		display.syncExec(new Runnable() {
			public void run() {
				try {
					result[0] = code.call();
				} catch (Throwable e) {
					failure[0] = e;
				}
			}
		});
		// The failure is rethrown on the test thread with its own type, so an AssertionError
		// raised inside fails the test as usual.
		if (failure[0] instanceof Exception) {
			throw (Exception) failure[0];
		}
		if (failure[0] != null) {
			throw (Error) failure[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	public static IWorkbenchWindow window() {
		// Throws if no window is open.
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0];
	}

	public static IWorkbenchPage page() {
		return window().getActivePage();
	}

	/** Queues the answers to the next modal dialogs, in the order they appear. */
	@SafeVarargs
	public static void answer(Consumer<Shell>... steps) {
		synchronized (answers) {
			for (Consumer<Shell> step : steps) {
				answers.add(step);
			}
		}
	}

	/** Presses the button with this label, as the user would. */
	public static Consumer<Shell> press(final String label) {
		return new Consumer<Shell>() {
			public void accept(Shell shell) {
				Button button = button(shell, label);
				if (button == null) {
					throw new AssertionError("no button " + label + " in " + text(shell));
				}
				// Runs the selection listeners as a click would.
				button.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			}
		};
	}

	/** Selects the radio button or check box with this label. */
	public static Consumer<Shell> click(final String label) {
		return new Consumer<Shell>() {
			public void accept(Shell shell) {
				Button button = button(shell, label);
				// setSelection fires no event, so the listeners are notified by hand.
				button.setSelection(true);
				button.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			}
		};
	}

	/** Chooses an item of the n-th combo box of the dialog. */
	public static Consumer<Shell> choose(final int n, final String item) {
		return new Consumer<Shell>() {
			public void accept(Shell shell) {
				List<Combo> combos = new ArrayList<Combo>();
				combos(shell, combos);
				// n counts combos depth first in widget order. indexOf gives -1 for an item that
				// is not listed, and select ignores -1, so the choice stays as it was.
				Combo combo = combos.get(n);
				combo.select(combo.indexOf(item));
				combo.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
			}
		};
	}

	private static void combos(Composite parent, List<Combo> combos) {
		for (Control control : parent.getChildren()) {
			if (control instanceof Combo) {
				combos.add((Combo) control);
			} else if (control instanceof Composite) {
				combos((Composite) control, combos);
			}
		}
	}

	/** Notes the dialog's text as it is now, after the steps before this one. */
	public static final Consumer<Shell> note = new Consumer<Shell>() {
		public void accept(Shell shell) {
			messages.add(text(shell));
		}
	};

	/** The text of the last dialog answered or noted. */
	public static String last() {
		// Throws while nothing has been recorded.
		return messages.get(messages.size() - 1);
	}

	/** Replaces what the user sees in a field of the dialog with another text. */
	public static Consumer<Shell> replace(final String shown, final String value) {
		return new Consumer<Shell>() {
			public void accept(Shell shell) {
				List<Text> texts = new ArrayList<Text>();
				texts(shell, texts);
				for (Text text : texts) {
					// The first editable field showing exactly this text; read-only fields are
					// never candidates.
					if (text.getText().equals(shown)) {
						text.setText(value);
						return;
					}
				}
				throw new AssertionError("no field shows " + shown);
			}
		};
	}

	private static void texts(Composite parent, List<Text> texts) {
		for (Control control : parent.getChildren()) {
			if (control instanceof Text && ((Text) control).getEditable()) {
				texts.add((Text) control);
			} else if (control instanceof Composite) {
				texts((Composite) control, texts);
			}
		}
	}

	/** Applies several steps to the same dialog. */
	@SafeVarargs
	public static Consumer<Shell> all(final Consumer<Shell>... steps) {
		return new Consumer<Shell>() {
			public void accept(Shell shell) {
				for (Consumer<Shell> step : steps) {
					step.accept(shell);
				}
			}
		};
	}

	public static Button button(Composite parent, String label) {
		for (Control control : parent.getChildren()) {
			// Mnemonic ampersands are dropped, so "&Finish" matches "Finish". The search is depth
			// first and the first match wins.
			if (control instanceof Button && ((Button) control).getText().replace("&", "").equals(label)) {
				return (Button) control;
			}
			if (control instanceof Composite) {
				Button button = button((Composite) control, label);
				if (button != null) {
					return button;
				}
			}
		}
		return null;
	}

	/** The texts of the labels, texts, combo boxes and title of a dialog. */
	public static String text(Composite parent) {
		// Depth first, one line per control, with the shell's title first.
		StringBuilder text = new StringBuilder(parent instanceof Shell ? ((Shell) parent).getText() + "\n" : "");
		for (Control control : parent.getChildren()) {
			if (control instanceof Label) {
				text.append(((Label) control).getText()).append('\n');
			} else if (control instanceof Text) {
				text.append(((Text) control).getText()).append('\n');
			} else if (control instanceof Combo) {
				text.append(((Combo) control).getText()).append('\n');
			} else if (control instanceof Composite) {
				text.append(text((Composite) control));
			}
		}
		return text.toString();
	}

	/** The dialogs are answered one step each; a dialog nobody expects is closed after 3 s. */
	private static long firstSeen;

	private static void answerDialogs() {
		Shell dialog = null;
		// When several modal shells are open, the last one in getShells order is taken.
		for (Shell shell : display.getShells()) {
			if (shell.isVisible() && !answered.contains(shell)
					&& (shell.getStyle() & (SWT.APPLICATION_MODAL | SWT.PRIMARY_MODAL | SWT.SYSTEM_MODAL)) != 0) {
				dialog = shell;
			}
		}
		if (dialog == null) {
			// No dialog is open, so the 3 s wait starts over.
			firstSeen = 0;
			return;
		}
		Consumer<Shell> step;
		synchronized (answers) {
			step = answers.poll();
		}
		if (step != null) {
			answered.add(dialog);
			// Recorded before the step runs, so messages holds what the dialog showed when it
			// opened.
			messages.add(text(dialog));
			try {
				step.accept(dialog);
			} catch (RuntimeException | AssertionError failure) {
				unexpected.add(failure.toString());
				// Closing the dialog lets the action that waits on it return, and the failure
				// shows in unexpected.
				dialog.close();
			}
			return;
		}
		// Without a queued step, a dialog gets 3000 ms from the first poll that sees it, in case a
		// step is queued late; then it is closed and recorded.
		if (firstSeen == 0) {
			firstSeen = System.currentTimeMillis();
		} else if (System.currentTimeMillis() - firstSeen > 3000) {
			answered.add(dialog);
			unexpected.add(text(dialog));
			dialog.close();
			firstSeen = 0;
		}
	}

	/** What is typed into a native dialog of GTK, given its X window id. */
	private interface Typing {
		void type(String window) throws Exception;
	}

	/**
	 * Answers the next native dialog of GTK, which SWT does not see, with what is typed into it,
	 * as the user would: the first visible window whose X property ends with the text.
	 */
	private static void whenShown(final String property, final String end, final Typing typing) {
		Thread typist = new Thread(new Runnable() {
			public void run() {
				try {
					// 200 tries 100 ms apart: after about 20 s it gives up without recording
					// anything.
					for (int i = 0; i < 200; i++) {
						Thread.sleep(100);
						// xdotool prints window ids separated by whitespace. xprop prints a line
						// such as WM_WINDOW_ROLE(STRING) = "GtkFileChooserDialog", which is why
						// end includes the quotes.
						for (String window : exec("xdotool", "search", "--onlyvisible", "--class", "SWT").split("\\s+")) {
							if (!window.isEmpty() && exec("xprop", "-id", window, property).trim().endsWith(end)) {
								typing.type(window);
								return;
							}
						}
					}
				} catch (Exception e) {
					unexpected.add(e.toString());
				}
			}
		}, "native dialog");
		typist.setDaemon(true);
		typist.start();
	}

	/** Answers the next file dialog of GTK by typing the path into it. */
	public static void chooseFile(final String path) {
		whenShown("WM_WINDOW_ROLE", "\"GtkFileChooserDialog\"", new Typing() {
			public void type(String window) throws Exception {
				// home folder first: in "Recently Used" there is no location field
				exec("xdotool", "windowfocus", "--sync", window, "key", "alt+Home");
				// The pauses give the dialog time to react between keys.
				Thread.sleep(500);
				// Ctrl+L opens the location field and Ctrl+A selects its text, so the path typed
				// replaces it.
				exec("xdotool", "key", "ctrl+l");
				Thread.sleep(500);
				exec("xdotool", "key", "ctrl+a");
				exec("xdotool", "type", "--delay", "20", path);
				Thread.sleep(300);
				exec("xdotool", "key", "Return");
			}
		});
	}

	/**
	 * Answers the next print dialog of GTK, the one window with no title, with its one printer,
	 * "Print to LPR", selected as it opens: Return prints.
	 */
	public static void print() {
		whenShown("WM_NAME", "=", new Typing() {
			public void type(String window) throws Exception {
				Thread.sleep(1000);
				exec("xdotool", "windowfocus", "--sync", window, "key", "Return");
			}
		});
	}

	/** Runs a command and gives what it printed. */
	public static String exec(String... command) throws Exception {
		// Errors are merged into the output, so one read drains both.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Read fully before waitFor, so a command that prints more than the pipe holds cannot
		// block.
		for (int length; (length = process.getInputStream().read(buffer)) > 0;) {
			output.write(buffer, 0, length);
		}
		process.waitFor();
		return output.toString();
	}

	/** Runs a window action as its menu item does, and checks that every dialog expected came. */
	public static void menu(final IWorkbenchWindowActionDelegate accion) throws Exception {
		ui(new Code() {
			public void run() {
				// init before run, as the workbench does for a delegate; the action passed to run
				// is null.
				accion.init(window());
				accion.run(null);
			}
		});
		// ui has returned, so every dialog the action opened has been handled; a step still queued
		// means a dialog did not come.
		if (!allAnswered()) {
			throw new AssertionError("every dialog expected came");
		}
	}

	/** True when every queued answer was used. */
	public static boolean allAnswered() {
		synchronized (answers) {
			return answers.isEmpty();
		}
	}

	/**
	 * Closes whatever the last test left open, with no prompt, and opens a new document with the
	 * program's own "Nuevo".
	 */
	public static void nuevo() throws Exception {
		ui(new Code() {
			public void run() throws Exception {
				AdministradorEditors.getInstance().setClose(true);
				// false: editors close without asking to save.
				page().closeAllEditors(false);
				// A fresh Diagrama before Nuevo, so nothing of the last test's model stays in the
				// shared instance.
				Diagrama.setInstance(new Diagrama());
				NewAction nuevo = new NewAction();
				nuevo.init(window());
				nuevo.run();
			}
		});
		synchronized (answers) {
			// Cleared after Nuevo, so nothing queued or recorded before carries into the next
			// test.
			answers.clear();
		}
		messages.clear();
		unexpected.clear();
	}
}
