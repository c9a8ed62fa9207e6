/*
 * Drives the real main window. start saves a PrefsModel and calls MainFrame.main, then window
 * waits until the frame shows, and each test then works through menus, buttons, the tree and key
 * events as a user would. Every read or change of Swing state goes through onEdt. Clicks are
 * posted with invokeLater so that a modal dialog they open cannot block the test thread, and
 * waitFor polls until the window catches up. Components are found by type and position through
 * find, so the order in which they were added matters. closeWindows disposes every window after
 * each test.
 */
package altarel.view;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

import altarel.logic.DupeSearchTest;
import altarel.model.PrefsModel;

/** tests of the main window's jobs, on a MainFrame started as main starts it (needs a display) */
public class MainFrameTest {
    /**
     * Temporary folder of the current test, set by the tests that write files so they can count
     * what is left on disk.
     */
    private File dir;

    @After
    public void closeWindows() throws Exception {
        // Disposing all windows keeps a later test's window lookup from finding one left showing
        // by an earlier test.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /** runs a call on the event thread and returns its result */
    private static <T> T onEdt(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        SwingUtilities.invokeAndWait(task);
        // get rethrows whatever the call threw, wrapped in an ExecutionException, so an assertion
        // failing on the event thread fails the test.
        return task.get();
    }

    /** waits up to 30 seconds until the condition, checked on the event thread, holds */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At 50 ms a check, the 30000 ms deadline allows about 600 checks before the test fails.
        long deadline = System.currentTimeMillis() + 30000;
        while (!onEdt(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }

    /** @return all components of a type below a container, in layout order */
    private static <T> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // A JMenu keeps its items in its popup menu rather than as children, so getMenuComponents
        // is the way to reach them.
        for (Component c : container instanceof javax.swing.JMenu
                ? ((javax.swing.JMenu) container).getMenuComponents() : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            // Depth first, each component before its children; the tests' get(0) and get(3) rely
            // on this order.
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    /** clicks a button or menu item by its text, later on the event thread, as modal dialogs block */
    private static void click(Container container, String text) throws Exception {
        for (AbstractButton button : onEdt(() -> find(container, AbstractButton.class))) {
            if (button.getText().equals(text)) {
                // invokeAndWait would not return while a modal dialog opened by the click is up,
                // so the click is only queued.
                SwingUtilities.invokeLater(() -> button.doClick());
                return;
            }
        }
        fail("no " + text);
    }

    /** @return the showing window of a type, once it shows */
    private static <T extends Window> T window(Class<T> type) throws Exception {
        // The lambda cannot assign a local variable, so the reference carries the window out.
        AtomicReference<T> found = new AtomicReference<T>();
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                // If several windows of the type are showing, the last one in getWindows wins.
                if (type.isInstance(window) && window.isShowing()) {
                    found.set(type.cast(window));
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** saves the folder in the preferences and starts the program as main does */
    private MainFrame start(String folder) throws Exception {
        PrefsModel prefs = new PrefsModel();
        prefs.setFolder(folder);
        return start(prefs);
    }

    /** saves the preferences and starts the program as main does */
    private MainFrame start(PrefsModel prefs) throws Exception {
        prefs.SaveUserPrefs();
        // main may return before the frame shows, so window waits for it.
        MainFrame.main(new String[0]);
        return window(MainFrame.class);
    }

    /** @return true once no search runs, as Start is enabled again */
    private static boolean ready(MainFrame frame) {
        return find(frame, AbstractButton.class).stream().anyMatch(b -> b.getText().equals("Start") && b.isEnabled());
    }

    /** presses the Delete key on the tree's row, with the first set expanded */
    private static void pressDelete(JTree tree, int row) throws Exception {
        onEdt(() -> {
            // With the first set expanded, rows 1 and 2 are its two files.
            tree.expandRow(0);
            tree.setSelectionRow(row);
            // Dispatched straight to the tree, so its key listeners see a Delete press without the
            // tree needing keyboard focus.
            tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
    }

    /** starts the program on a folder holding two sets of two tagged files, one set's names
     * differing in case only, and one single file, presses Start and waits for the search's end */
    private MainFrame searched() throws Exception {
        dir = Files.createTempDirectory("frame").toFile();
        // a1 and A1 match up to case in both names and tags, b1 and b2 match exactly, and c
        // matches nothing, so the tree gets two sets of two. Holding five files on disk needs a
        // file system where a1.wav and A1.wav are different files.
        DupeSearchTest.writeWav(new File(dir, "a1.wav"), 1, 1, "A", "X");
        DupeSearchTest.writeWav(new File(dir, "A1.wav"), 2, 1, "a", "x");
        DupeSearchTest.writeWav(new File(dir, "b1.wav"), 3, 1, "B", "X");
        DupeSearchTest.writeWav(new File(dir, "b2.wav"), 4, 1, "B", "X");
        DupeSearchTest.writeWav(new File(dir, "c.wav"), 5, 1, "C", "X");
        MainFrame frame = start(dir.getPath());
        JTree tree = onEdt(() -> find(frame, JTree.class).get(0));
        click(frame, "Start");
        // Waiting for Start as well makes sure the search has ended, not only that both sets show.
        waitFor(() -> tree.getModel().getChildCount(tree.getModel().getRoot()) == 2 && ready(frame));
        return frame;
    }

    /** @return the file names shown in the tree */
    private static List<String> shownFiles(JTree tree) throws Exception {
        return onEdt(() -> {
            List<String> files = new ArrayList<String>();
            TreeModel model = tree.getModel();
            for (int i=0; i<model.getChildCount(model.getRoot()); i++) {
                Object set = model.getChild(model.getRoot(), i);
                for (int j=0; j<model.getChildCount(set); j++) {
                    // Each file node prints its path, reduced here to the name.
                    files.add(new File(model.getChild(set, j).toString()).getName());
                }
            }
            files.sort(null);
            return files;
        });
    }

    @Test
    public void startOpensTheWindowAndAboutShowsTheVersion() throws Exception {
        MainFrame frame = start(System.getProperty("user.home"));
        assertEquals("AltaRel", frame.getTitle());
        assertNotNull(frame.getIconImage());

        // By their index in the menu bar, menu 2 holds About and menu 1 holds Preferences.
        click(frame.getJMenuBar().getMenu(2), "About AltaRel ...");
        AboutDialog about = window(AboutDialog.class);
        assertTrue(onEdt(() -> find(about, JLabel.class).get(0).getText()).contains("AltaRel 0.1.2"));
        click(about, "OK");
        waitFor(() -> !about.isShowing());
    }

    @Test
    public void preferencesOkAppliesAndCancelDiscards() throws Exception {
        MainFrame frame = start("/saved/folder");

        click(frame.getJMenuBar().getMenu(1), "Preferences ...");
        PrefsDialog dialog = window(PrefsDialog.class);
        // By the dialog's add order, the first text field is the folder and the fourth check box
        // is the sound criterion.
        assertEquals("/saved/folder", onEdt(() -> find(dialog, JTextField.class).get(0).getText()));
        onEdt(() -> {
            find(dialog, JTextField.class).get(0).setText("/new/folder");
            find(dialog, JCheckBox.class).get(3).setSelected(true);
            return null;
        });
        click(dialog, "OK");
        waitFor(() -> !dialog.isShowing());

        click(frame.getJMenuBar().getMenu(1), "Preferences ...");
        // A new dialog reads the model again, so it shows what OK wrote.
        PrefsDialog again = window(PrefsDialog.class);
        assertEquals("/new/folder", onEdt(() -> find(again, JTextField.class).get(0).getText()));
        assertTrue(onEdt(() -> find(again, JCheckBox.class).get(3).isSelected()));
        onEdt(() -> {
            find(again, JTextField.class).get(0).setText("/discarded");
            return null;
        });
        click(again, "Cancel");
        waitFor(() -> !again.isShowing());

        click(frame.getJMenuBar().getMenu(1), "Preferences ...");
        PrefsDialog last = window(PrefsDialog.class);
        // After Cancel, the third dialog still shows the folder that OK stored.
        assertEquals("/new/folder", onEdt(() -> find(last, JTextField.class).get(0).getText()));
    }

    @Test
    public void searchOfAMissingFolderShowsTheError() throws Exception {
        // Absolute, because the error table's first column is compared with it.
        String missing = new File("target/no-such-folder").getAbsolutePath();
        MainFrame frame = start(missing);
        click(frame, "Start");

        FileErrorsForm form = window(FileErrorsForm.class);
        JTable table = onEdt(() -> find(form, JTable.class).get(0));
        // Row 0 holds the path in column 0 and the message in column 1.
        assertEquals(missing, onEdt(() -> table.getValueAt(0, 0)));
        assertEquals("not found", onEdt(() -> table.getValueAt(0, 1)));
    }

    @Test
    public void aRescanShowsItsNewSetFromTheEventThread() throws Exception {
        dir = Files.createTempDirectory("rescan").toFile();
        DupeSearchTest.writeWav(new File(dir, "1.wav"), 1, 1, "A", "X");
        DupeSearchTest.writeWav(new File(dir, "2.wav"), 2, 1, "A", "X");
        MainFrame frame = start(dir.getPath());
        JTree tree = onEdt(() -> find(frame, JTree.class).get(0));
        click(frame, "Start");
        // The two files form one set, shown as a single collapsed row.
        waitFor(() -> tree.getRowCount() == 1 && ready(frame));

        // New titles on the same files, so the rescan must replace the set labeled with the old
        // title.
        DupeSearchTest.writeWav(new File(dir, "1.wav"), 1, 1, "B", "X");
        DupeSearchTest.writeWav(new File(dir, "2.wav"), 2, 1, "B", "X");
        // Content pane component 1 is the label whose text changes are watched. Each text change
        // and each tree structure change records whether it ran on the event thread.
        List<Boolean> onEventThread = Collections.synchronizedList(new ArrayList<Boolean>());
        ((JLabel) frame.getContentPane().getComponent(1)).addPropertyChangeListener("text",
                e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
        tree.getModel().addTreeModelListener(new TreeModelListener() {
            public void treeStructureChanged(TreeModelEvent e) {
                onEventThread.add(SwingUtilities.isEventDispatchThread());
            }
            public void treeNodesChanged(TreeModelEvent e) { }
            public void treeNodesInserted(TreeModelEvent e) { }
            public void treeNodesRemoved(TreeModelEvent e) { }
        });
        click(frame, "Start");
        // Also waits until the single set's label carries the new title B.
        waitFor(() -> tree.getRowCount() == 1 && ready(frame)
                && tree.getPathForRow(0).getLastPathComponent().toString().equals("Title: B - Artist: X - "));
        // More than two events must be recorded, and none of them off the event thread.
        assertTrue(onEventThread.size() > 2);
        assertFalse(onEventThread.contains(false));
    }

    @Test
    public void markDupesSelectsAllButTheFirstOfEachSet() throws Exception {
        MainFrame frame = searched();
        JTree tree = onEdt(() -> find(frame, JTree.class).get(0));
        click(frame, "Mark dupes");

        // Two sets give two marks. Each path runs root, set, file and points at index 1, the
        // second file, so the first file of each set stays unmarked.
        waitFor(() -> tree.getSelectionCount() == 2);
        for (TreePath path : onEdt(() -> tree.getSelectionPaths())) {
            assertEquals(3, path.getPathCount());
            assertEquals(1, tree.getModel().getIndexOfChild(path.getParentPath().getLastPathComponent(),
                    path.getLastPathComponent()));
        }
    }

    @Test
    public void deleteMarkedDeletesOnYesOnly() throws Exception {
        MainFrame frame = searched();
        JTree tree = onEdt(() -> find(frame, JTree.class).get(0));
        click(frame, "Mark dupes");
        waitFor(() -> tree.getSelectionCount() == 2);

        click(frame, "Delete marked");
        DeleteAffirmDialog dialog = window(DeleteAffirmDialog.class);
        click(dialog, "No");
        waitFor(() -> !dialog.isShowing());
        // No leaves all five files on disk and all four listed files in the tree.
        assertEquals(5, dir.list().length);
        assertEquals(4, shownFiles(tree).size());

        click(frame, "Delete marked");
        click(window(DeleteAffirmDialog.class), "Yes");
        // Yes deletes the two marked files, taking the folder from 5 files to 3. Each set is left
        // with one file, and the tree then holds no set.
        waitFor(() -> dir.list().length == 3);
        waitFor(() -> tree.getModel().getChildCount(tree.getModel().getRoot()) == 0);
    }

    @Test
    public void deleteKeyRemovesFromTheListOnly() throws Exception {
        MainFrame frame = searched();
        JTree tree = onEdt(() -> find(frame, JTree.class).get(0));
        // Row 1 is the first file of the first set. The set left with one file goes too, so two
        // files stay listed while all five stay on disk.
        pressDelete(tree, 1);

        assertEquals(2, shownFiles(tree).size());
        assertEquals(5, dir.list().length);
    }

    @Test
    public void deleteKeyRemovesNothingDuringASearch() throws Exception {
        dir = Files.createTempDirectory("busy").toFile();
        for (int i=1; i<=3; i++) {
            // Same seed and tags for three 6-second files, so all three form one set by sound.
            DupeSearchTest.writeWav(new File(dir, i + ".wav"), 1, 6, "S", "X");
        }
        // fpcalc that holds the search at its third file until the gate file exists
        File fpcalc = Files.createTempFile("fpcalc", ".sh").toFile();
        // Each run appends a line to a calls file beside the script. From the third run on it
        // loops until the gate file exists, then hands its arguments to the fpcalc found on the
        // path.
        Files.writeString(fpcalc.toPath(), "#!/bin/sh\necho >> $0.calls\n"
                + "[ $(wc -l < $0.calls) -lt 3 ] || while [ ! -e $0.gate ]; do sleep 0.1; done\nexec fpcalc \"$@\"\n");
        fpcalc.setExecutable(true);
        PrefsModel prefs = new PrefsModel();
        prefs.setFolder(dir.getPath());
        prefs.setFpCalc(fpcalc.getPath());
        prefs.setCompareSound(true);
        MainFrame frame = start(prefs);
        JTree tree = onEdt(() -> find(frame, JTree.class).get(0));
        click(frame, "Start");
        // The set shows while the third file's fingerprint is still held back.
        waitFor(() -> tree.getRowCount() == 1);

        // Row 2 is the second file of the expanded set; the press comes while the search still
        // runs.
        pressDelete(tree, 2);
        // Opens the gate, letting the third fpcalc run finish the search.
        new File(fpcalc.getPath() + ".gate").createNewFile();
        waitFor(() -> ready(frame));
        // All three files are still listed: the Delete press during the search removed nothing.
        assertEquals(3, shownFiles(tree).size());
    }
}
