/*
 * Shows a window that runs a duplicate-file search over the preferred folder and lists the groups
 * it finds in a tree, from which files can be marked, deleted from disk, dropped from the list or
 * opened. Starting a search hands DupeSearch.search to a SwingWorker, and the search reports back
 * through the two listener methods: status text is queued onto the event thread, while each found
 * dupe makes the search thread wait until the tree has refreshed. The tree model and the list
 * actions share the search's own dupe lists, so every edit to them is followed by dupesChanged().
 * The busy flag and the disabled buttons keep list edits and the preferences dialog away from a
 * running search. Quitting always goes through one path that cancels the search, saves preferences
 * and exits.
 */
package altarel.view;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingWorker;
import javax.swing.border.BevelBorder;
import javax.swing.tree.TreePath;

import altarel.logic.DupeSearch;
import altarel.logic.DupeSearchListener;
import altarel.logic.FileHelper;
import altarel.model.DupeModel;
import altarel.model.MusicFileModel;
import altarel.model.PrefsModel;

public class MainFrame extends JFrame implements DupeSearchListener {

    /**
     * MainFrame
     * basic application window
     */
     
    //data
    private PrefsModel prefs = new PrefsModel();
    /**
     * Built from the same PrefsModel as this frame, so it searches with whatever the preferences
     * dialog last set; it also owns the dupe lists and the file-error map that the tree and the
     * error form read.
     */
    private DupeSearch dupeSearch;
    /**
     * Wraps the search's dupe lists directly rather than a copy, so edits made by the list actions
     * only show once dupesChanged() is called.
     */
    private DupesTreeModel dupesTreeModel;
    /**
     * Holds the most recently started search worker, or null before the first start; quitting uses
     * it to cancel a search that is still running.
     */
    private SwingWorker worker;
    /**
     * True from the moment the worker's background step begins until done() has reset the buttons;
     * the menu items and the preferences dialog check it, because unlike the buttons they are
     * never disabled.
     */
    private boolean busy;
    
    /**
     * starts the application
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // The frame is built and shown on the event thread, as Swing components must be.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new MainFrame().setVisible(true);
            }
        });
    }

	/**
	 * Loads preferences before the search is built from them, registers for its events, and wraps
	 * its dupe lists in the tree model. The model can only be set after initComponents, because
	 * that is where dupesTree is created.
	 */
	public MainFrame() {
        
        //setup/ fetch preferences
        prefs.LoadUserPrefs();
        
        //setup listener events
        dupeSearch = new DupeSearch(prefs);
        dupeSearch.addSearchEventListener(this);
        
        //setup tree model
        dupesTreeModel = new DupesTreeModel(dupeSearch.getDupes());
        
        initComponents();
        
        //configure tree to use n-tree model
        dupesTree.setModel(dupesTreeModel);
	}
	
    //receive notification when the status changes
	public void searchEventFired(final String searchEventMessage) {
        // The search calls from its worker thread, so the label is set on the event thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            // invokeLater does not wait, so the search thread carries on at once and the queued
            // messages reach the label in the order they were sent.
            public void run() {
                statusBar.setText(searchEventMessage);
            }
        });
    }
    
    //receive notification when a dupe is found
    public void dupeFoundFired (MusicFileModel dupe) {
        //refresh dupes tree on the event thread, while the search waits and its lists stay still
        try {
            java.awt.EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    dupesTreeModel.dupesChanged();
                }
            });
        } catch (InterruptedException ex) {
            // Quit cancels the worker; nothing is left to show.
        } catch (java.lang.reflect.InvocationTargetException ex) {
            // A failure inside the tree refresh is unwrapped and rethrown unchecked, so it leaves
            // this method on the search thread rather than being lost on the event thread.
            throw new RuntimeException(ex.getCause());
        }
    }

    /**
     * setup interface elements
     */
    private void initComponents() {
        dupeTreePopupMenu = new JPopupMenu();
        removeMarkedPopupMenuItem = new JMenuItem();
        playMarkedFilesPopupMenuItem = new JMenuItem();
        mainPanel = new JPanel();
        dupesTreeScroll = new JScrollPane();
        dupesTree = new JTree();
        leftButtonPanel = new JPanel();
        markButton = new JButton();
        deleteButton = new JButton();
        rightButtonPanel = new JPanel();
        startButton = new JButton();
        cancelButton = new JButton();
        errorButton = new JButton();
        statusBar = new JLabel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        quitMenuItem = new JMenuItem();
        editMenu = new JMenu();
        markDupesMenuItem = new JMenuItem();
        deleteMarkedMenuItem = new JMenuItem();
        removeMarkedMenuItem = new JMenuItem();
        jSeparator1 = new JPopupMenu.Separator();
        prefsMenuItem = new JMenuItem();
        helpMenu = new JMenu();
        aboutMenuItem = new JMenuItem();

        removeMarkedPopupMenuItem.setText("Removed marked items from list");
        removeMarkedPopupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeMarkedPopupMenuItemActionPerformed(evt);
            }
        });
        dupeTreePopupMenu.add(removeMarkedPopupMenuItem);

        playMarkedFilesPopupMenuItem.setText("Play selected file(s)");
        playMarkedFilesPopupMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                playMarkedFilesPopupMenuItemActionPerformed(evt);
            }
        });
        dupeTreePopupMenu.add(playMarkedFilesPopupMenuItem);

        // With closing disabled, the window listener below sends the close button through the quit
        // path, so preferences are saved there too.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("AltaRel");
        setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/altarel/images/AltaRel-icon.png")));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        mainPanel.setLayout(new GridBagLayout());

        // The root is hidden, so the top level shows one node per dupe group, each of which opens
        // to its files.
        dupesTree.setRootVisible(false);
        dupesTree.setShowsRootHandles(true);
        // Popup handling is checked on both press and release, because platforms differ in which
        // of the two is the popup trigger.
        dupesTree.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                dupesTreeMousePressed(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                dupesTreeMouseReleased(evt);
            }
        });
        dupesTree.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                dupesTreeKeyPressed(evt);
            }
        });
        dupesTreeScroll.setViewportView(dupesTree);

        // The tree spans both columns, and it is the only cell with a weight, so it takes all the
        // extra space when the window is resized while the button rows keep their preferred size.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        mainPanel.add(dupesTreeScroll, gridBagConstraints);

        leftButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        markButton.setText("Mark dupes");
        markButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                markButtonActionPerformed(evt);
            }
        });
        leftButtonPanel.add(markButton);

        deleteButton.setText("Delete marked");
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });
        leftButtonPanel.add(deleteButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        mainPanel.add(leftButtonPanel, gridBagConstraints);

        rightButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        startButton.setText("Start");
        startButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });
        rightButtonPanel.add(startButton);

        cancelButton.setText("Cancel");
        // Disabled until a search starts; the worker enables it and done() disables it again.
        cancelButton.setEnabled(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        rightButtonPanel.add(cancelButton);

        errorButton.setText("Show errors");
        errorButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                errorButtonActionPerformed(evt);
            }
        });
        rightButtonPanel.add(errorButton);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        mainPanel.add(rightButtonPanel, gridBagConstraints);

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        statusBar.setText("Ready");
        statusBar.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        getContentPane().add(statusBar, java.awt.BorderLayout.SOUTH);

        fileMenu.setText("File");
        quitMenuItem.setText("Quit");
        quitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                quitMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(quitMenuItem);

        menuBar.add(fileMenu);

        editMenu.setText("Edit");
        markDupesMenuItem.setText("Mark duplicate files");
        markDupesMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                markDupesMenuItemActionPerformed(evt);
            }
        });
        editMenu.add(markDupesMenuItem);

        deleteMarkedMenuItem.setText("Delete marked files");
        deleteMarkedMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteMarkedMenuItemActionPerformed(evt);
            }
        });
        editMenu.add(deleteMarkedMenuItem);

        removeMarkedMenuItem.setText("Remove marked items from list");
        removeMarkedMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeMarkedMenuItemActionPerformed(evt);
            }
        });
        editMenu.add(removeMarkedMenuItem);

        editMenu.add(jSeparator1);

        prefsMenuItem.setText("Preferences ...");
        prefsMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prefsMenuItemActionPerformed(evt);
            }
        });
        editMenu.add(prefsMenuItem);

        menuBar.add(editMenu);
        helpMenu.setText("Help");
        aboutMenuItem.setText("About AltaRel ...");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 562 by 482 window; on a 1920 by 1080 screen this gives x = (1920 - 562) / 2 =
        // 679 and y = (1080 - 482) / 2 = 299.
        setBounds((screenSize.width-562)/2, (screenSize.height-482)/2, 562, 482);
    }
 
    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // The dialog is modal, so setVisible blocks until it is closed, and dispose then frees it.
        AboutDialog dlg = new AboutDialog(this, true);
        dlg.setVisible(true);
        dlg.dispose();
    }

    private void quitMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // Stops any running search before preferences are saved and the JVM is terminated by
        // System.exit. Nothing waits for done(), which needs this event thread.
        dupeSearch.cancel();
        if (worker!= null)
            worker.cancel(true);
        
        // Runs even after a cancel, since nothing waits for the worker, so the current preferences
        // are always written before exit. Interrupting the worker lets a search thread stuck in
        // invokeAndWait leave through its InterruptedException branch.
        prefs.SaveUserPrefs();
        System.exit(0);
    }

    private void prefsMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // The search was given this same PrefsModel, so preferences are not edited while it runs.
        if (!busy) {
            PrefsDialog dlg = new PrefsDialog(this, true, prefs);
            dlg.setVisible(true);
            dlg.dispose();
        }
    }

    private void startButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Only one search runs at a time through the window, since the start button stays disabled
        // until done(). Each start replaces the worker field with a new worker.
        worker = new SwingWorker<Void,Void>() {
            @Override
            public Void doInBackground() {
                // Set on the worker thread as the search begins; the button changes are posted to
                // the event thread, because Swing components must not be touched from here.
                busy = true;
                java.awt.EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        errorButton.setEnabled(false);
                        cancelButton.setEnabled(true);
                        startButton.setEnabled(false);
                        markButton.setEnabled(false);
                        deleteButton.setEnabled(false);
                    }
                });
                dupeSearch.search(prefs.getFolder());
                return null;
            }
            
            @Override
            public void done() {
                // done() runs on the event thread after the search has returned, whether it
                // finished or was stopped by the cancel button, so the controls can be touched
                // directly here.
                errorButton.setEnabled(true);
                cancelButton.setEnabled(false);
                startButton.setEnabled(true);
                markButton.setEnabled(true);
                deleteButton.setEnabled(true);
                //finished or cancelled - return to ready 
                statusBar.setText("Ready");
                busy = false;
                // A last refresh, so the tree matches the final state of the lists even when the
                // last change sent no dupe event.
                dupesTreeModel.dupesChanged();
                
                //notify if errors
                if (dupeSearch.getFileErrors().size()>0) {
                    // The error form opens by itself whenever the search recorded at least one
                    // file error.
                    errorButtonActionPerformed(null);
                }
                
                //control exceptions
                try {
                    get(); //catch exceptions
                } catch (Exception ex) {
                    // get() rethrows any exception from the background step wrapped in an
                    // ExecutionException, so its message is the one shown here; a search with no
                    // exception passes this step silently.
                    JOptionPane.showMessageDialog(null, "Error while scanning: " + ex.getMessage());
                }
            }
        };
        
        worker.execute();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Only asks the search to stop; the worker then returns on its own, and done() restores
        // the buttons and the status text.
        dupeSearch.cancel();
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        quitMenuItemActionPerformed(null);
    }

    private void errorButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Shows the error map the search keeps; the button is only enabled while no search runs.
        FileErrorsForm form = new FileErrorsForm(dupeSearch.getFileErrors());
        form.setVisible(true);
    }

    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        LinkedList<String> selectedFiles = new LinkedList<String>();
        
        if (dupesTree.getSelectionPaths()!=null) {
            //get selected files
            for (TreePath selectedNode : dupesTree.getSelectionPaths()) {
               // The text of each selected node is taken as the file path; the same text is later
               // compared with each file's getFilepath() to drop deleted files from the groups.
               selectedFiles.add(selectedNode.getLastPathComponent().toString());
            }
            
            //confirm  selected files
            if (selectedFiles.size()>0) {
                DeleteAffirmDialog dlg = new DeleteAffirmDialog(selectedFiles, this, true);
                dlg.setVisible(true);
                // Only YES_OPTION is taken as confirmation. Any other value leaves the files
                // untouched.
                if (dlg.getResult()==JOptionPane.YES_OPTION) {
                    //delete selected files
                    Map<String, String> deleteErrors = FileHelper.deleteFiles(selectedFiles);
                    
                    // deleteFiles reports failures keyed by file name; an empty map means every
                    // file was deleted.
                    if (deleteErrors.size()>0) {
                        //show error form
                        FileErrorsForm form = new FileErrorsForm(deleteErrors);
                        form.setVisible(true);
                    }
                    
                    //remove files from dupes model
                    for (String filename : selectedFiles) {
                        // Files that failed to delete stay in their groups, so the list still
                        // matches what is on disk.
                        if (!deleteErrors.containsKey(filename)) {
                            for(DupeModel dupe: dupeSearch.getDupes().getDupeModels()) {
                                // Matches are gathered first and removed afterwards, because
                                // removing from the list while looping over it would break the
                                // loop.
                                LinkedList<MusicFileModel> deleteFromModel =  new LinkedList<MusicFileModel>();
                                for(MusicFileModel file: dupe.getDuplicates()) {
                                    if (file.getFilepath().equals(filename)){
                                        deleteFromModel.add(file);
                                    }
                                }
                                for(MusicFileModel file: deleteFromModel) {
                                    dupe.getDuplicates().remove(file);
                                }                              
                            }
                        } 
                    }
                    dupesTreeModel.dupesChanged();
                }
            }
        }
    }    

    /**
     * Selects every file except the first of each group, so one copy of each group stays unmarked
     * and the rest are ready for deletion. Any earlier selection is replaced.
     */
    private void markButtonActionPerformed(java.awt.event.ActionEvent evt) {
        LinkedList<TreePath> selPaths = new LinkedList<TreePath>();
        //expand rows
        for(int i=0; i<dupesTree.getRowCount(); i++) {
            dupesTree.expandRow(i);
        }

        //rows have expanded
        for(DupeModel dupe: dupeSearch.getDupes().getDupeModels()) { 
            if(dupe.hasDuplicates()){
                // Starts at index 1, so a group of 3 files selects its files at indexes 1 and 2
                // and leaves index 0.
                for (int i=1; i<dupe.getDuplicates().size(); i++){
                    // The path of the file itself, so no other row with a like text is marked.
                    selPaths.add(new TreePath(new Object[] {dupesTreeModel.getRoot(), dupe, dupe.getDuplicates().get(i)}));
                }
            }
        }
        //set tree selected path(s)
        dupesTree.setSelectionPaths(selPaths.toArray(new TreePath[0]));
    }

    // The menu items act, like their buttons, only while no search changes the lists.
    private void markDupesMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // Without the busy check, marking would read the lists while the search is still adding to
        // them.
        if (!busy)
            markButtonActionPerformed(null);
    }

    private void deleteMarkedMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (!busy)
            deleteButtonActionPerformed(null);
    }

    /**
     * Removes the selected entries from the list only. Files on disk are not touched. Nothing is
     * removed while a search runs.
     */
    private void removeMarkedMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // Unlike deletion there is no confirmation here, since the files on disk stay where they
        // are.
        LinkedList<String> selectedFiles = new LinkedList<String>();
        
        if (!busy && dupesTree.getSelectionPaths()!=null) {
            //get selected files
            for (TreePath selectedNode : dupesTree.getSelectionPaths()) {
               selectedFiles.add(selectedNode.getLastPathComponent().toString());
            }
            
            //remove files from dupes model
            if (selectedFiles.size()>0) {
                for (String filename : selectedFiles) {
                    for(DupeModel dupe: dupeSearch.getDupes().getDupeModels()) {
                        LinkedList<MusicFileModel> deleteFromModel =  new LinkedList<MusicFileModel>();

                        //match up and mark for removal
                        for(MusicFileModel file: dupe.getDuplicates()) {
                            if (file.getFilepath().equals(filename)){
                                deleteFromModel.add(file);
                            }
                        }

                        //remove from model
                        for(MusicFileModel file: deleteFromModel) {
                            dupe.getDuplicates().remove(file);
                        }                              
                    }
                }
            }
            // Runs even when nothing matched, which at worst redraws the tree unchanged.
            dupesTreeModel.dupesChanged();
        }
    }
    
    private void dupesTreeKeyPressed(java.awt.event.KeyEvent evt) {                                     
        // The Delete key only drops the selected entries from the list; deleting files from disk
        // needs the button or menu item and its confirmation dialog.
        if(evt.getKeyCode()==KeyEvent.VK_DELETE) {
            removeMarkedMenuItemActionPerformed(null);
        }
    }                                       

    private void removeMarkedPopupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {                                                          
        // The popup item shares the menu item's path, including its busy check.
        removeMarkedMenuItemActionPerformed(null);
    }                                                         
    
    private void dupesTreeMousePressed(java.awt.event.MouseEvent evt) {                                       
        if (evt.isPopupTrigger()) {
            dupeTreePopupMenu.show((Component)evt.getSource(), evt.getX(), evt.getY());
        }
        // A double click opens whatever is selected at that moment, in the same way as the popup
        // item.
        if (evt.getClickCount()==2) {
            playMarkedFilesPopupMenuItemActionPerformed(null);
        }
    }                                      

    private void dupesTreeMouseReleased(java.awt.event.MouseEvent evt) {                                        
        if (evt.isPopupTrigger()) {
            dupeTreePopupMenu.show((Component)evt.getSource(), evt.getX(), evt.getY());
        }
    }                                       

    /**
     * Each selected file is opened with its system handler, one at a time; a failure on one file
     * shows a message and the loop moves on to the next. With nothing selected, no file is opened.
     */
    private void playMarkedFilesPopupMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        LinkedList<String> selectedFiles = new LinkedList<String>();
        Desktop desktop = null;
        
        // A null selection leaves the list empty, so only the unsupported-desktop branch below can
        // still show a message.
        if (dupesTree.getSelectionPaths()!=null) {
            //get selected files
            for (TreePath selectedNode : dupesTree.getSelectionPaths()) {
               selectedFiles.add(selectedNode.getLastPathComponent().toString());
            }
        }
        
        //open files
        if (Desktop.isDesktopSupported()) {
            //desktop API available
            desktop = Desktop.getDesktop();
            for (String filename : selectedFiles) {
                try {
                    desktop.open(new File(filename));
                } catch (Exception ex) {
                    //try another way on windows
                    if (System.getProperty("os.name").contains("Windows")) {
                        try {
                            // On Windows a file that Desktop.open could not open is handed to
                            // rundll32's FileProtocolHandler as a second attempt; only if that
                            // also fails is an error shown.
                            Runtime.getRuntime().exec(new String[]{"rundll32", "url.dll,FileProtocolHandler", filename});
                        } catch (IOException ex2) {
                            JOptionPane.showMessageDialog(this, "Error opening " + filename + ": " + ex2.getMessage());
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "Error opening " + filename + ": " + ex.getMessage());
                    }
                }
            }
        } else {
            //Linux
            if (System.getProperty("os.name").contains("Linux")) {
                for (String filename : selectedFiles) {
                    try {
                        Runtime.getRuntime().exec(new String[]{"xdg-open", filename});
                    } catch (IOException ex) {
                        JOptionPane.showMessageDialog(this, "Error opening " + filename + ":" + ex.getMessage());
                    }
                }
            } else {
                //no desktop API and not Linux
                JOptionPane.showMessageDialog(this, "Unsupported Desktop Environment");
            }
        }
    }
    
    /**
     * The components are created in initComponents, so these fields stay null until the
     * constructor has run it.
     */
    private JMenuItem aboutMenuItem;
    private JButton cancelButton;
    private JButton deleteButton;
    private JMenuItem deleteMarkedMenuItem;
    private JPopupMenu dupeTreePopupMenu;
    private JTree dupesTree;
    private JScrollPane dupesTreeScroll;
    private JMenu editMenu;
    private JButton errorButton;
    private JMenu fileMenu;
    private JMenu helpMenu;
    private javax.swing.JPopupMenu.Separator jSeparator1;
    private JPanel leftButtonPanel;
    private JPanel mainPanel;
    private JButton markButton;
    private JMenuItem markDupesMenuItem;
    private JMenuBar menuBar;
    private JMenuItem playMarkedFilesPopupMenuItem;
    private JMenuItem prefsMenuItem;
    private JMenuItem quitMenuItem;
    private JMenuItem removeMarkedMenuItem;
    private JMenuItem removeMarkedPopupMenuItem;
    private JPanel rightButtonPanel;
    private JButton startButton;
    /**
     * Shows the search's latest status message, which arrives through the event queue, and returns
     * to Ready once done() runs.
     */
    private JLabel statusBar;
}
