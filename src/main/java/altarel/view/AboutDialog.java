/*
 * Builds an about window with an icon on the left, an HTML text label on the right and an OK
 * button below spanning both columns, then centres it on the screen. The constructor first builds
 * the components and only then fills the version placeholders in the label text. OK disposes the
 * window, and so does the title-bar close button.
 */
package altarel.view;

/** About dialog view
 */
public class AboutDialog extends javax.swing.JDialog {

    /** Creates new form AboutDialog
     */
    public AboutDialog(java.awt.Frame parent, boolean modal) {
        // The Java rules require the superclass call to come first; it makes the given frame the
        // dialog's owner and sets whether it blocks input to other windows.
        super(parent, modal);
        // This creates aboutLabel, so it must run before the placeholder replacements below, which
        // would otherwise hit a null field.
        initComponents();

        // fill in the version numbers (major.minor.release)
        aboutLabel.setText(aboutLabel.getText().replace("{vmaj}", Integer.toString(0)));
        // Together with the lines around it, "AltaRel {vmaj}.{vmin}.{vrel}" becomes "AltaRel
        // 0.1.2". Each placeholder appears once in the text.
        aboutLabel.setText(aboutLabel.getText().replace("{vmin}", Integer.toString(1)));
        aboutLabel.setText(aboutLabel.getText().replace("{vrel}", Integer.toString(2)));
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        aboutLabel = new javax.swing.JLabel();
        okButton = new javax.swing.JButton();
        iconLabel = new javax.swing.JLabel();

        // Closing from the title bar disposes the dialog, the same as pressing OK.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About AltaRel");
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // Inside the HTML the literal newlines are ignored and only the br tags break lines; the
        // {vmaj}, {vmin} and {vrel} placeholders stay in this text until the constructor replaces
        // them.
        aboutLabel.setText("<html>\nAltaRel {vmaj}.{vmin}.{vrel}<br><br>\nSimple music file duplicate finder<br><br>\nCopyright (C) 2011 Alex Sample<br><br>\nThis program is distributed under the terms of the GNU General Public License v3.<br>\nSee file COPYING for a full copy of the licence text.<br><br>\nThis program is using the JAudiotagger library, which is distributed under the terms of the GNU Lesser General Public License.\nSee file COPYING.JAudiotagger for a full copy of the licence text.\n</html>\n");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        // Non-zero weights let the text cell take the extra room when the window is resized, and
        // fill BOTH stretches the label into it.
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(aboutLabel, gridBagConstraints);

        okButton.setText("OK");
        okButton.setMargin(new java.awt.Insets(2, 30, 2, 30));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Spanning two columns puts the OK button centred under both the icon cell and the text
        // cell.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(okButton, gridBagConstraints);

        // The icon is loaded as a resource from the classpath, not from the file system.
        iconLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/altarel/images/AltaRel-icon.png")));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // WEST keeps the icon at the left edge of its cell.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(iconLabel, gridBagConstraints);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 479 by 349 window; on a 1920 by 1080 screen x = (1920-479)/2 = 720 and y =
        // (1080-349)/2 = 365, using integer division.
        setBounds((screenSize.width-479)/2, (screenSize.height-349)/2, 479, 349);
    }// </editor-fold>//GEN-END:initComponents

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        dispose();
    }//GEN-LAST:event_okButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel aboutLabel;
    private javax.swing.JLabel iconLabel;
    private javax.swing.JButton okButton;
    // End of variables declaration//GEN-END:variables

}
