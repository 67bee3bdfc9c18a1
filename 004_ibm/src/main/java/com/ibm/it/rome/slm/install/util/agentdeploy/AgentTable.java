/*
 * Swing table for editing the agents to deploy, backed by an AgentTableModel that is given the
 * table itself. The constructor looks up column positions by their localized header names and then
 * installs per-column editors. These are text fields wired to a shared EventHandler, combo boxes
 * for security level, OS, processor type and install-on-dynamic-domain, a masked password column
 * and a button editor for the private certificate. The beingEdited and changed flags track edits
 * started through editCellAt, so callers can commit with stopAllEdits and query isChanged.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.itam.utils.system.CommonParametersInterface;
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
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class AgentTable extends JTable implements MessagesInterface {

	  AgentTableModel atm = null;
	  javax.swing.DefaultCellEditor passwordEditor = null;
	  /**
	   * Column positions shared by every AgentTable instance; each constructor overwrites them
	   * from its own column model.
	   */
	  public static int processorTypeIndex;
	  public static int sharedPoolCapacytyIndex;
	  public static int systemActiveProcessorsIndex;
	  public static int osIndex;
	  public static int agtInstallPathIndex;
	  public static int userNameIndex;
	  public static int installOnDDIndex;
	  /**
	   * Per-instance, unlike the other indexes; used for the certificate editor and its width.
	   */
	  private int privateCertificateIndex;
      private boolean showColoredRenderer = false;
      private JPasswordField passwd = null;
      
      /**
       * True while a cell editor is open; changed stays true from the first edit until reset.
       */
      boolean beingEdited = false;
      
      /**
       * Static list shared by all tables; getPrivateCertificateCache returns this same list.
       */
      public static List privateCertificateCache = new ArrayList();
      boolean changed = false;
      EventHandler handler = null;
      
      /**
       * The first this many columns get plain text editors in setupStringColumnRendering().
       */
      private static final int numberOfStringColumns = 4;
      /**
       * Index 0 is false, so the install-on-dynamic-domain combo lists false first.
       */
      private static final String[] trueOrFalse = {"false", "true"};

	  public AgentTable() {

	    this(false);
	  }

	  public AgentTable(boolean showColoredRenderer) {
		  this.showColoredRenderer = showColoredRenderer;
		  getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	      atm = new AgentTableModel(this);
	      setModel(atm);          

	      // getColumnIndex matches column identifiers, so each localized name must equal a model
	      // header or an IllegalArgumentException is thrown.
	      systemActiveProcessorsIndex = getColumnModel().getColumnIndex(LocalizedStringResolver.resolve("AgentDeployResources", "column.SystemActiveProcessors"));
	      sharedPoolCapacytyIndex = getColumnModel().getColumnIndex(LocalizedStringResolver.resolve("AgentDeployResources", "column.SharedPoolCapacity"));
	      processorTypeIndex = getColumnModel().getColumnIndex(LocalizedStringResolver.resolve("AgentDeployResources", "column.ProcessorType"));
	      osIndex = getColumnModel().getColumnIndex(LocalizedStringResolver.resolve("AgentDeployResources", "column.OS"));
	      privateCertificateIndex = getColumnModel().getColumnIndex(LocalizedStringResolver.resolve("AgentDeployResources", "column.PrivateCertificates"));
	      agtInstallPathIndex = getColumnModel().getColumnIndex(LocalizedStringResolver.resolve("AgentDeployResources", "column.AgtInstallPath"));
	      userNameIndex = getColumnModel().getColumnIndex(LocalizedStringResolver.resolve("AgentDeployResources", "column.UserName"));
	      installOnDDIndex = getColumnModel().getColumnIndex(LocalizedStringResolver.resolve("AgentDeployResources", "column.InstallOnDD"));
	      
	      // The handler must exist before the editors are built, because every text field
	      // registers it as its focus and key listener.
	      handler = new EventHandler(this);
	      
	      repaintTable();
	      setUpColumnRendering();
	      
	      // With auto-resize off, the 180-pixel certificate column keeps its width and the table
	      // scrolls sideways instead.
	      setAutoResizeMode(AUTO_RESIZE_OFF);
	  }
	  
	  public void repaintTable() {
		  getColumnModel().getColumn(privateCertificateIndex).setMinWidth(180);
		  getColumnModel().getColumn(privateCertificateIndex).setPreferredWidth(180);
	  }
	  
	  public boolean isChanged() {
		  return changed;
	  }
	  
	  /**
	   * Clears both flags without committing an open editor; stopAllEdits is what commits one.
	   */
	  public void reset () {
		  beingEdited = false;
		  changed = false;
	  }
	  
	  public void editingStarted() {
		  beingEdited = true;
		  changed = true;
	  }
	  
	  /**
	   * Commits the editor of the cell being edited, whatever the current selection.
	   */
	  public void stopAllEdits() {
		  // beingEdited is cleared first, so the editingStopped callback that follows finds it
		  // already false.
		  if (beingEdited) {
			  beingEdited = false;
			  if (getCellEditor() != null)
				  getCellEditor().stopCellEditing();
		  }
	  }
	  
	  public boolean editCellAt(int row, int column) {
		  // Only an edit that actually starts marks the table changed; a refused edit leaves both
		  // flags alone.
		  if (super.editCellAt(row,column)) {
			  editingStarted();
			  return true;
		  } else {
			  return false;
		  }
	  }
	  
	  public void editingStopped(ChangeEvent e) {
		  beingEdited = false;
		  super.editingStopped(e);
	  }
	  
	  public void refreshTable() {
		// Editors and renderers belong to TableColumn objects, so they are installed again after
		// the model refresh.
		atm.refreshTable();
		setUpColumnRendering();
	  }

	  private void setUpColumnRendering() {
			
		    // Runs first so the per-column setups below can replace the editor on any of the first
		    // four columns.
		    setupStringColumnRendering();
		    int securpColumnNumber = getColumnModel().getColumnIndex(LocalizedStringResolver.resolve("AgentDeployResources", "column.SecurLev"));
		    int os = getColumnModel().getColumnIndex(LocalizedStringResolver.resolve("AgentDeployResources", "column.OS"));
		    int passwordColumnNumber = getColumnModel().getColumnIndex(LocalizedStringResolver.resolve("AgentDeployResources", "column.Password"));
		    int citDestinationPathColumnNumber = getColumnModel().getColumnIndex(LocalizedStringResolver.resolve("AgentDeployResources", "column.CitDestinationPath"));
		    
		    setUpSecurLevColumn(getColumnModel().getColumn(securpColumnNumber));
		    setUpOSColumn(getColumnModel().getColumn(os));
		    setUpPasswordColumn(getColumnModel().getColumn(passwordColumnNumber));
	  		setupStringColumnRendering(userNameIndex);
	  		setUpProcessorTypeColumn(getColumnModel().getColumn(processorTypeIndex));
	  		setupStringColumnRendering(sharedPoolCapacytyIndex);
	  		setupStringColumnRendering(systemActiveProcessorsIndex);
	  		setUpInstalledOnDDColumn(getColumnModel().getColumn(installOnDDIndex));
	  		
	  		// The colored renderer goes only on the four platform-specific columns that the parser
	  		// ties to linux390 and SunOS.
	  		if (showColoredRenderer) {
	  		    getColumnModel().getColumn(processorTypeIndex).setCellRenderer(new ColoredCellRenderer());
	  		    getColumnModel().getColumn(sharedPoolCapacytyIndex).setCellRenderer(new ColoredCellRenderer());
	  		    getColumnModel().getColumn(systemActiveProcessorsIndex).setCellRenderer(new ColoredCellRenderer());
	  		    getColumnModel().getColumn(installOnDDIndex).setCellRenderer(new ColoredCellRenderer());
	  		}
	  		
	  		setUpPrivateCertificateColumn();
	  		setupStringColumnRendering(citDestinationPathColumnNumber);
		}
		
		private void setupStringColumnRendering() {

			JTextField field = null;

			for (int i = 0; i < numberOfStringColumns; i++) {
			  field = new JTextField();
			  field.addFocusListener(handler);
			  field.addKeyListener(handler);
			  getColumnModel().getColumn(i).setCellEditor(new TextCellEditor(field));
			}
		}
		
		public void refreshSelectedTableCell (String newValue) {
			// Writes into the model at the selected cell; with nothing selected both indexes are
			// -1.
			atm.setValueAt(newValue, getSelectedRow(), getSelectedColumn());
		}
		
	    private void setupStringColumnRendering(int column) {

	    	JTextField field = new JTextField();
	    	field.addFocusListener(handler);
	    	field.addKeyListener(handler);
	    	getColumnModel().getColumn(column).setCellEditor(new TextCellEditor(field));
	    }
	
	    private void setUpOSColumn(TableColumn osColumn) {

	    	ItlmAgentPropertiesRepository.getInstance().getPlatformList();
	    	JComboBox comboBox = new JComboBox(new Vector(ItlmAgentPropertiesRepository.getSupportedOS()));
	    	osColumn.setCellEditor(new DefaultCellEditor(comboBox));
	    }
	    
		/**
		 * Builds a new masked field for each painted cell and copies the table's selected or
		 * normal colors so it matches its neighbours; the cell value must be a String.
		 */
		private class PasswordRenderer implements TableCellRenderer {
		  public Component getTableCellRendererComponent(JTable table, Object cellValueObject, boolean isSelected, boolean hasFocus, int row, int column) {

		    JPasswordField c = new JPasswordField((String)cellValueObject);
		    c.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		    c.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		    c.setBorder(null);
		    
		    return c;
		  }
		}
		
		private void setUpPrivateCertificateColumn() {
			// The button editor shares the table's EventHandler with the text editors.
			getColumnModel().getColumn(privateCertificateIndex).setCellEditor(new ButtonCellEditor(handler));
		}
		
		private void setUpSecurLevColumn(TableColumn securLev) {
			JComboBox comboBox = new JComboBox(new Vector(ItlmClientBase.getSupportedSecurLevel()));
			securLev.setCellEditor(new DefaultCellEditor(comboBox));
		}
		
		private void setUpProcessorTypeColumn(TableColumn procType) {
			// Offers brand names, the same form AgentParser stores after mapping a processorType
			// code.
			JComboBox pt = new JComboBox(CommonParametersInterface.PROCESSORS_BRAND_NAMES);
			procType.setCellEditor(new DefaultCellEditor(pt));
		}
		
		private void setUpPasswordColumn(TableColumn passwordColumn) {
	    	passwd = new JPasswordField();
	    	passwd.addFocusListener(handler);
	    	passwd.addKeyListener(handler);
	    	// Editor and renderer are both password fields, so the value stays masked while edited
	    	// and while displayed.
	    	passwordColumn.setCellEditor(new TextCellEditor(passwd));
	    	passwordColumn.setCellRenderer(new PasswordRenderer());
		}
		
		public List getPrivateCertificateCache() {
			return privateCertificateCache;
		}
		
		private void setUpInstalledOnDDColumn(TableColumn installOnDDColumn) {

			JComboBox comboBox = new JComboBox(trueOrFalse);
			installOnDDColumn.setCellEditor(new DefaultCellEditor(comboBox));
		}
}
