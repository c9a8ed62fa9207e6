/*
 * Asks the user to confirm deleting a list of files and records the answer; it deletes nothing
 * itself. The constructor builds the form, sets the look-and-feel error icon and writes each given
 * path onto its own line of a read-only text area. Yes or No stores a JOptionPane constant in
 * result and disposes the window, so a caller reads getResult only after the dialog has closed,
 * which for a modal dialog is when setVisible(true) returns.
 */
package altarel.view;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/** Dialog for asking for deletion of selected files
 */
public class DeleteAffirmDialog extends JDialog {
    /**
     * Holds the answer as a JOptionPane constant; the code only ever stores YES_OPTION or
     * NO_OPTION.
     */
    private int result;

    /**
     * @param filelist the list of full filenames that shall be deleted
     * @param parent
     * @param modal
     */
    public DeleteAffirmDialog(List<String> filelist, java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        String filelistText = "";
        // Starts at NO_OPTION, so closing the window without a button counts as a no.
        this.result = JOptionPane.NO_OPTION;

        // This creates warnLabel and filelistTextArea, so it must run before the two statements
        // below use them.
        initComponents();
        // The icon comes from the current look and feel under the OptionPane.errorIcon key.
        warnLabel.setIcon(UIManager.getIcon("OptionPane.errorIcon"));

        // Each path is followed by the platform line separator, so on Unix the list /a.mp3, /b.mp3
        // becomes "/a.mp3\n/b.mp3\n"; an empty list leaves the area blank.
        for (String filename : filelist) {
            filelistText += filename + System.getProperty("line.separator");
        }
        filelistTextArea.setText(filelistText);
    }

    /** returns the result of the dialog (YES_OPTION==0, otherwise no)
     * @return the result of the dialog */
    public int getResult() {
        // Callers should compare with JOptionPane.YES_OPTION; any other value means the user did
        // not confirm.
        return this.result;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        warnLabel = new javax.swing.JLabel();
        textLabel = new javax.swing.JLabel();
        filelistScroll = new javax.swing.JScrollPane();
        filelistTextArea = new javax.swing.JTextArea();
        buttonPanel = new javax.swing.JPanel();
        yesButton = new javax.swing.JButton();
        noButton = new javax.swing.JButton();

        // Closing from the title bar disposes the window without touching result.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Delete files");
        getContentPane().setLayout(new java.awt.GridBagLayout());

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        // As the first component added with default constraints, the warning icon lands in column
        // 0, row 0, beside the question text.
        getContentPane().add(warnLabel, gridBagConstraints);

        textLabel.setText("Are you sure you want to delete the following files:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        getContentPane().add(textLabel, gridBagConstraints);

        filelistTextArea.setColumns(20);
        // Read-only because the list is only shown; editing it would not change what the caller
        // deletes.
        filelistTextArea.setEditable(false);
        filelistTextArea.setRows(5);
        filelistScroll.setViewportView(filelistTextArea);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        // Spanning both columns with non-zero weights and fill BOTH lets the file list take all
        // extra space when the dialog is resized.
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        getContentPane().add(filelistScroll, gridBagConstraints);

        // One row, as many columns as buttons, and a 5 pixel gap, so Yes and No get equal widths.
        buttonPanel.setLayout(new java.awt.GridLayout(1, 0, 5, 0));

        yesButton.setText("Yes");
        yesButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                yesButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(yesButton);

        noButton.setText("No");
        noButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                noButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(noButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 542 by 375 window; on a 1920 by 1080 screen x = (1920-542)/2 = 689 and y =
        // (1080-375)/2 = 352.
        setBounds((screenSize.width-542)/2, (screenSize.height-375)/2, 542, 375);
    }// </editor-fold>//GEN-END:initComponents

    private void yesButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_yesButtonActionPerformed
        // The answer is stored before dispose so it is already set when a modal setVisible call
        // returns to the caller.
        this.result = JOptionPane.YES_OPTION;
        dispose();
    }//GEN-LAST:event_yesButtonActionPerformed

    private void noButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_noButtonActionPerformed
        // Setting NO_OPTION again keeps the answer a no.
        this.result = JOptionPane.NO_OPTION;
        dispose();
    }//GEN-LAST:event_noButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JScrollPane filelistScroll;
    private javax.swing.JTextArea filelistTextArea;
    private javax.swing.JButton noButton;
    private javax.swing.JLabel textLabel;
    private javax.swing.JLabel warnLabel;
    private javax.swing.JButton yesButton;
    // End of variables declaration//GEN-END:variables

}
