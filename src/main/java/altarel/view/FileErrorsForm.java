package altarel.view;

import java.util.Map;

import javax.swing.table.DefaultTableModel;

/** Window listing files or folders with their error messages
 */
public class FileErrorsForm extends javax.swing.JFrame {

    /** Creates new form FileErrorsForm
     * @param errors map of file or folder names to error messages
     */
    public FileErrorsForm(Map<String, String> errors) {
        initComponents();

        // one row per file; the table shows the errors as they are now
        DefaultTableModel model = new DefaultTableModel(new Object[] {"File", "Error"}, 0);
        for (Map.Entry<String, String> error : errors.entrySet()) {
            model.addRow(new Object[] {error.getKey(), error.getValue()});
        }
        errorsTable.setModel(model);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        errorsScroll = new javax.swing.JScrollPane();
        errorsTable = new javax.swing.JTable();
        closeButton = new javax.swing.JButton();

        // Closing disposes this window only; the application keeps running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("File errors");
        getContentPane().setLayout(new java.awt.GridBagLayout());

        // the list is for reading only
        errorsTable.setDefaultEditor(Object.class, null);
        errorsScroll.setViewportView(errorsTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 0, 5);
        getContentPane().add(errorsScroll, gridBagConstraints);

        closeButton.setText("Close");
        closeButton.setMargin(new java.awt.Insets(2, 30, 2, 30));
        closeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(5, 5, 5, 5);
        getContentPane().add(closeButton, gridBagConstraints);

        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-600)/2, (screenSize.height-300)/2, 600, 300);
    }// </editor-fold>//GEN-END:initComponents

    private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeButtonActionPerformed
        dispose();
    }//GEN-LAST:event_closeButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton closeButton;
    private javax.swing.JScrollPane errorsScroll;
    private javax.swing.JTable errorsTable;
    // End of variables declaration//GEN-END:variables

}
