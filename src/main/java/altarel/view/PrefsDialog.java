/*
 * Lets the user edit a PrefsModel in a dialog. The constructor builds the form with
 * initComponents, then copies the model's folder, fpcalc path and four compare flags into the
 * fields. The model passed in is the one that changes, and only the OK handler writes the fields
 * back into it. OK and Cancel both end by disposing the dialog. The form is a two-column
 * GridBagLayout: labels on the left, fields and check boxes on the right, and a row with the two
 * buttons at the bottom.
 */
package altarel.view;

import altarel.model.PrefsModel;

/** Dialog for editing the user preferences
 */
public class PrefsDialog extends javax.swing.JDialog {
    /**
     * Held by reference, so values written by OK are seen by whoever passed the model in, with no
     * return value needed.
     */
    private PrefsModel prefs;

    /** Creates new form PrefsDialog
     * @param parent
     * @param modal
     * @param prefs the user preferences to edit
     */
    public PrefsDialog(java.awt.Frame parent, boolean modal, PrefsModel prefs) {
        // With modal true, showing the dialog blocks its caller until OK, Cancel or the window's
        // close button disposes it.
        super(parent, modal);
        this.prefs = prefs;
        // Must run before the fields are filled below, since the components are created here and
        // are null until then.
        initComponents();

        // show the current values; they are written back only by OK
        folderTextField.setText(prefs.getFolder());
        fpCalcTextField.setText(prefs.getFpCalc());
        titleCheckBox.setSelected(prefs.isCompareTitle());
        artistCheckBox.setSelected(prefs.isCompareArtist());
        albumCheckBox.setSelected(prefs.isCompareAlbum());
        soundCheckBox.setSelected(prefs.isCompareSound());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        folderLabel = new javax.swing.JLabel();
        folderTextField = new javax.swing.JTextField();
        fpCalcLabel = new javax.swing.JLabel();
        fpCalcTextField = new javax.swing.JTextField();
        titleCheckBox = new javax.swing.JCheckBox();
        artistCheckBox = new javax.swing.JCheckBox();
        albumCheckBox = new javax.swing.JCheckBox();
        soundCheckBox = new javax.swing.JCheckBox();
        buttonPanel = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        // Closing by the title bar only disposes, which acts like Cancel, because nothing but the
        // OK handler writes to the model.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Preferences");
        getContentPane().setLayout(new java.awt.GridBagLayout());

        folderLabel.setText("Folder:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        // No gridx or gridy is set, so the relative defaults put this first component at column 0,
        // row 0.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        getContentPane().add(folderLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Only the column 1 fields get horizontal weight, so extra width widens them while the
        // labels keep their preferred width.
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        getContentPane().add(folderTextField, gridBagConstraints);

        fpCalcLabel.setText("fpcalc program:");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        getContentPane().add(fpCalcLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        getContentPane().add(fpCalcTextField, gridBagConstraints);

        titleCheckBox.setText("Compare title");
        // Rows 2 to 5 follow the two text rows. The add order also fixes the check boxes' order
        // among the content pane's components, and MainFrameTest relies on it when it takes the
        // fourth check box as the sound criterion.
        addCriterion(titleCheckBox, 2);
        artistCheckBox.setText("Compare artist");
        addCriterion(artistCheckBox, 3);
        albumCheckBox.setText("Compare album");
        addCriterion(albumCheckBox, 4);
        soundCheckBox.setText("Compare sound");
        addCriterion(soundCheckBox, 5);

        // One row whose columns grow with the buttons added, so OK and Cancel get equal width.
        buttonPanel.setLayout(new java.awt.GridLayout(1, 0, 5, 0));

        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(okButton);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        buttonPanel.add(cancelButton);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        // Spans both columns in row 6, below the last criterion. Its weighty of 0.1 is the only
        // vertical weight, so extra height goes to this row, and the unfilled panel stays centered
        // in it at its preferred size.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(buttonPanel, gridBagConstraints);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centers a 480 by 260 window; on a 1920 by 1080 screen the origin is (720, 410).
        setBounds((screenSize.width-480)/2, (screenSize.height-260)/2, 480, 260);
    }// </editor-fold>//GEN-END:initComponents

    /** places a criterion check box in the right column
     * @param checkBox the check box
     * @param gridy its row
     */
    private void addCriterion(javax.swing.JCheckBox checkBox, int gridy) {
        // A fresh constraints object per call keeps one check box's settings from carrying over to
        // the next.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = gridy;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        // A top inset of 0, against 5 for the text rows, keeps the four check boxes packed close
        // together.
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        getContentPane().add(checkBox, gridBagConstraints);
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // Copies all six values in one step, as they stand in the fields.
        prefs.setFolder(folderTextField.getText());
        prefs.setFpCalc(fpCalcTextField.getText());
        prefs.setCompareTitle(titleCheckBox.isSelected());
        prefs.setCompareArtist(artistCheckBox.isSelected());
        prefs.setCompareAlbum(albumCheckBox.isSelected());
        prefs.setCompareSound(soundCheckBox.isSelected());
        // Disposing only after the writes means a modal wait ends once the model already holds the
        // new values.
        dispose();
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Leaves the model untouched, so edits made in the fields are dropped.
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox albumCheckBox;
    private javax.swing.JCheckBox artistCheckBox;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel folderLabel;
    private javax.swing.JTextField folderTextField;
    private javax.swing.JLabel fpCalcLabel;
    private javax.swing.JTextField fpCalcTextField;
    private javax.swing.JButton okButton;
    private javax.swing.JCheckBox soundCheckBox;
    private javax.swing.JCheckBox titleCheckBox;
    // End of variables declaration//GEN-END:variables

}
