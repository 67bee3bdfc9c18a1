package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.slm.install.util.commondeploy.ItlmAgentPropertiesRepository;
import com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmClientBase;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/*
 * Definition of the table of agents displayed to the user.
 * It inherits from JTable and sets up the editors and renderers of its columns.
 *
 */

public class AgentTable extends JTable implements MessagesInterface {

  /**
   * Model owned by this table. It is created in the constructor and reloaded by refreshTable.
   */
  AgentTableModel atm = null;

  DefaultCellEditor passwordEditor = null;

  /**
   * These indexes are static and set by each constructor, so the most recently built table
   * determines them for every instance.
   */
  public static int processorTypeIndex;

  public static int sharedPoolCapacytyIndex;

  public static int systemActiveProcessorsIndex;
  
  public static int osIndex;

  private int privateCertificateIndex;

  private boolean showColoredRenderer = false;

  private JPasswordField passwd = null;

  boolean beingEdited = false;

  /**
   * The cache is shared by all tables. The instance getter returns this same static list.
   */
  public static List privateCertificateCache = new ArrayList();

  // true, when a value of the table is changed after the initialization of the
  // table
  boolean changed = false;

  EventHandler handler = null;

  /**
   * Columns 0 to 6 receive the generic text editor. The column order in the model must keep the
   * string columns first.
   */
  private static final int numberOfStringColumns = 7; // how many columns do
                                                      // need a generic string
                                                      // editor

  public AgentTable() {
    this(false);
  }

  public AgentTable(boolean showColoredRenderer) {
    super();
    this.showColoredRenderer = showColoredRenderer;

    // set up table selection mode and table model
    getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    atm = new AgentTableModel(this);
    setModel(atm);
    
    
    // gets the indexes of the corresponding columns
    systemActiveProcessorsIndex = getColumnModel().getColumnIndex(
        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
            "column.SystemActiveProcessors"));

    sharedPoolCapacytyIndex = getColumnModel().getColumnIndex(
        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
            "column.SharedPoolCapacity"));

    processorTypeIndex = getColumnModel().getColumnIndex(
        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
            "column.ProcessorType"));

    osIndex = getColumnModel().getColumnIndex(
            LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
                "column.OS"));
    
    
                              
    privateCertificateIndex = getColumnModel().getColumnIndex(
        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
            "column.PrivateCertificates"));

    // The handler must exist before setUpColumnRendering, since every text and password editor
    // registers it as a focus and key listener.
    handler = new EventHandler(this);

    // setting cell renderers and editors
    repaintTable();
    setUpColumnRendering();

    // remove forced resizing of columns
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  }

  public void repaintTable() {

    // the width of the text field needed to display to the user a private certificate file is set higher
    getColumnModel().getColumn(privateCertificateIndex).setMinWidth(180);
    getColumnModel().getColumn(privateCertificateIndex).setPreferredWidth(180);

  }

  public boolean isChanged() {
    return changed;
  }

  public void reset() {
    beingEdited = false;
    changed = false;
  }

  /*
   * When an editing cell has started changed is set to true and beingEdited to true.
   */

  public void editingStarted() {
    beingEdited = true;
    changed = true;
  }

  public void stopAllEdits() {
    if (beingEdited) {
      beingEdited = false;
      // The editor is the one currently editing a cell, independent of the current selection.
      TableCellEditor editor = getCellEditor();
      if (editor != null) {
        editor.stopCellEditing();
      }
    }
  }

  public boolean editCellAt(int row, int column) {
    boolean retValue = super.editCellAt(row, column);

    // beingEdited and changed are set only when editing actually starts. A rejected edit leaves
    // both unchanged.
    if (retValue) {
      editingStarted();
      return (true);
    }

    return (false);
  }

  public void editingStopped(ChangeEvent e) {
    beingEdited = false;
    super.editingStopped(e);
  }

  /*
   * Reloads the table data and sets up the column editors and renderers again.
   */

  public void refreshTable() {
    // reload the table data
    atm.refreshTable();
    // The editors are attached again after the reload, which suggests reloading the model can lose
    // column settings.
    setUpColumnRendering();
  }

  /*
   * This method attaches to the existing TableColumns a specific TableCellEditor and/or TableCellRenderer.
   */

  private void setUpColumnRendering() {

    setupStringColumnRendering();

    
    
    
    int securColumnIndex = getColumnModel().getColumnIndex(
        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
            "column.SecurLev"));
    
    int osColumnIndex = getColumnModel().getColumnIndex(
    		LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
    		"column.OS"));
    
    
    
    int passwordColumnIndex = getColumnModel().getColumnIndex(
        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources",
            "column.Password"));
    
    setUpSecurLevColumn(getColumnModel().getColumn(securColumnIndex));
    
    setUpOSColumn(getColumnModel().getColumn(osColumnIndex));    
    setUpPasswordColumn(getColumnModel().getColumn(passwordColumnIndex));
    setUpProcessorTypeColumn(getColumnModel().getColumn(processorTypeIndex));
    // The numeric columns get plain text editors, so no numeric check happens while editing.
    setupStringColumnRendering(sharedPoolCapacytyIndex);
    setupStringColumnRendering(systemActiveProcessorsIndex);

    if (showColoredRenderer) {
      // Colored renderers are used only for the three processor-related columns, and only when the
      // table was built with showColoredRenderer.
      getColumnModel().getColumn(processorTypeIndex).setCellRenderer(new ColoredCellRenderer());
      getColumnModel().getColumn(sharedPoolCapacytyIndex).setCellRenderer(new ColoredCellRenderer());
      getColumnModel().getColumn(systemActiveProcessorsIndex).setCellRenderer(new ColoredCellRenderer());
    }

    setUpPrivateCertificateColumn();
  }

  /*
   * Columns from 0 to numberOfStringColumns are editable with a generic string editor. To change the table default string editor (JTextField) call the method
   * setDefaultEditor(Class columnClass, TableCellEditor editor) and change the table default editor
   */
  private void setupStringColumnRendering() {
    for (int i = 0; i < numberOfStringColumns; i++) {
      JTextField tf = new JTextField();
      tf.addFocusListener(handler);  
      tf.addKeyListener(handler);
      getColumnModel().getColumn(i).setCellEditor(new TextCellEditor(tf));
    }
  }

  public void refreshSelectedTableCell(final String newValue) {
    atm.setValueAt(newValue, this.getSelectedRow(), this.getSelectedColumn());
  }

  private void setupStringColumnRendering(int columnIndex) {
    JTextField tf = new JTextField();
    tf.addFocusListener(handler);                  
    tf.addKeyListener(handler);
    getColumnModel().getColumn(columnIndex).setCellEditor(new TextCellEditor(tf));
  }

  
  /*
   * It enables the user to choose the operating system  
   */
  private void setUpOSColumn(final TableColumn secColumn) {
    // The return value is discarded. The call appears to be needed only for its effect before
    // getSupportedOS is read.
    ItlmAgentPropertiesRepository.getInstance().getPlatformList();
    Vector obs = new Vector(ItlmAgentPropertiesRepository.getSupportedOS());
	final JComboBox cbOS = new JComboBox(obs);
    secColumn.setCellEditor(new DefaultCellEditor(cbOS));
  }
  
  
  
  private void setUpPrivateCertificateColumn() {
    getColumnModel().getColumn(privateCertificateIndex).setCellEditor(new ButtonCellEditor(handler));
  }

  private void setUpSecurLevColumn(final TableColumn secColumn) {
    Vector sls = new Vector(ItlmClientBase.getSupportedSecurLevel());
    final JComboBox cbSecurLev = new JComboBox(sls);
    secColumn.setCellEditor(new DefaultCellEditor(cbSecurLev));
  }

  private void setUpProcessorTypeColumn(final TableColumn ptColumn) {
    Vector pts = new Vector(ItlmClientBase.getSupportedProcessorType());
    final JComboBox cbProcessorType = new JComboBox(pts);
    ptColumn.setCellEditor(new DefaultCellEditor(cbProcessorType));
  }

  private void setUpPasswordColumn(final TableColumn pColumn) {
    passwd = new JPasswordField();
    passwd.addFocusListener(handler);
    passwd.addKeyListener(handler);
    pColumn.setCellEditor(new TextCellEditor(passwd));

    // The renderer masks the stored password. The cast in it expects the cell value to be a
    // String.
    pColumn.setCellRenderer(new PasswordRenderer());

  }

  public List getPrivateCertificateCache() {
    return AgentTable.privateCertificateCache;
  }

  // Renders a password string masked
  private class PasswordRenderer implements TableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      // A new field is built on every paint. A null value gives an empty masked field.
      JPasswordField renData = new JPasswordField((String) value);
      renData.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
      renData.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
      renData.setBorder(null);
      return renData;
    }
  }
}
