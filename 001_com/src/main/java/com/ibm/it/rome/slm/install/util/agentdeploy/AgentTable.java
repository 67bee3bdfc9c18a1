/*
 * Swing table for editing agent rows, backed by AgentTableModel, that gives each column its own
 * cell editor. Text fields serve the string and numeric columns, combo boxes serve OS, security
 * level and processor type, a masked field with a star renderer serves the password column, and a
 * button editor serves the private certificate column. Columns are located by their localized
 * header names, so each resource string must match a model header, or getColumnIndex throws. Edits
 * set the beingEdited and changed flags, which let callers commit a pending edit with stopAllEdits
 * and query isChanged.
 */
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
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class AgentTable extends JTable implements MessagesInterface {
	/**
	 * Model holding the table's content.
	 */
	AgentTableModel atm = null;
	
	DefaultCellEditor passwordEditor = null;
	

	/**
	 * Public static indices, set by every constructor, so they hold the column layout of the most
	 * recently built table.
	 */
	public static int processorTypeIndex;

	public static int sharedPoolCapacytyIndex;

	public static int systemActiveProcessorsIndex;

	public static int osIndex;

	/**
	 * Per-instance index; it sizes the certificate column and selects its button editor.
	 */
	private int privateCertificateIndex;

	/**
	 * When true, the processor type and the two capacity columns get ColoredCellRenderer.
	 */
	private boolean showColoredRenderer = false;
	
	private JPasswordField passwd = null;
	
	/**
	 * True from a successful editCellAt until the edit stops or stopAllEdits runs.
	 */
	boolean beingEdited = false;

	/**
	 * Static list shared by every table; this class only exposes it.
	 */
	public static List privateCertificateCache = new ArrayList();
	
	/**
	 * Stays true after any edit until reset is called.
	 */
	boolean changed = false;
	EventHandler handler = null;

	/**
	 * Number of the columns storing string
	 */
	private static final int numberOfStringColumns = 7;

	public AgentTable() {
		this(false);
	}

	/**
	 * Allocates the table model.
	 * @param showRenderer
	 */
	public AgentTable(boolean showRenderer) {
		this.showColoredRenderer = showRenderer;
		ListSelectionModel lsm = getSelectionModel();
		lsm.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		/**
		 * Cretes the table model
		 */
		this.atm = new AgentTableModel(this);
		
		// The model must be set before the index lookups below, which search its column headers.
		this.setModel(atm);
		
		systemActiveProcessorsIndex = getColumnModel().getColumnIndex(
				LocalizedStringResolver.resolve("AgentDeployResources", "column.SystemActiveProcessors"));
		
		sharedPoolCapacytyIndex = getColumnModel().getColumnIndex(
				LocalizedStringResolver.resolve("AgentDeployResources", "column.SharedPoolCapacity"));
		
		processorTypeIndex = getColumnModel().getColumnIndex(
				LocalizedStringResolver.resolve("AgentDeployResources", "column.ProcessorType"));
		
		osIndex = getColumnModel().getColumnIndex(
				LocalizedStringResolver.resolve("AgentDeployResources", "column.OS"));
		
		privateCertificateIndex = getColumnModel().getColumnIndex(
				LocalizedStringResolver.resolve("AgentDeployResources", "column.PrivateCertificates"));
		
		// Created before setUpColumnRendering, because every text editor registers this handler
		// for focus and key events.
		this.handler = new EventHandler(this);
		
		repaintTable();
		
		setUpColumnRendering();
		
		// Columns keep their set widths instead of being squeezed to fit the viewport.
		setAutoResizeMode(AUTO_RESIZE_OFF);
	}
	
	
	
	public void repaintTable(){
		
		// Keeps the certificate column at least 180 pixels wide, which is also its preferred
		// width.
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
	
	public void editingStarted(){
		beingEdited = true;
		changed = true;
	}
	
	
	/**
	 * Commits the pending edit of the cell being edited before the data is read.
	 */
	public void stopAllEdits() {
		// Runs only while an edit is open; stopCellEditing writes the editor's value into the
		// model.
		if(beingEdited) {
			beingEdited = false;
			if (getCellEditor() != null)
				getCellEditor().stopCellEditing();
		}
	}
	
	public boolean editCellAt(int row, int column) {
		// Only a successful start counts, marking the table as changed.
		if(super.editCellAt(row, column)) {
			editingStarted();
			return true;
		}
		return false;
	}
	
	public void editingStopped(ChangeEvent e) {
		// The flag is cleared before the superclass removes the editor.
		beingEdited = false;
		super.editingStopped(e);
	}
	
	public void refreshTable(){
		atm.refreshTable();
		setUpColumnRendering();
	}

	private void setUpColumnRendering() {
		setupStringColumnRendering();
		int secLevelIndex = getColumnModel().getColumnIndex
					(LocalizedStringResolver.resolve("AgentDeployResources", "column.SecurLev")); 
		// This local lookup shadows the static osIndex and yields the same value.
		int osIndex = getColumnModel().getColumnIndex
		(LocalizedStringResolver.resolve("AgentDeployResources", "column.OS"));
		int passwordIndex = getColumnModel().getColumnIndex
		(LocalizedStringResolver.resolve("AgentDeployResources", "column.Password"));

				setUpSecurLevColumn(getColumnModel().getColumn(secLevelIndex));
				setUpOSColumn(getColumnModel().getColumn(osIndex));
				setUpPasswordColumn(getColumnModel().getColumn(passwordIndex));
				setUpProcessorTypeColumn(getColumnModel().getColumn(processorTypeIndex));
				// The two numeric columns get the same focus- and key-aware text editor as the
				// string columns.
				setupStringColumnRendering(sharedPoolCapacytyIndex);
				setupStringColumnRendering(systemActiveProcessorsIndex);

				if (showColoredRenderer) {
					getColumnModel().getColumn(processorTypeIndex).setCellRenderer(
							new ColoredCellRenderer());
					getColumnModel().getColumn(sharedPoolCapacytyIndex).setCellRenderer(
							new ColoredCellRenderer());
					getColumnModel().getColumn(systemActiveProcessorsIndex).setCellRenderer(
							new ColoredCellRenderer());
				}
			setUpPrivateCertificateColumn();
	}
	// text editors for the leading string columns
	private void setupStringColumnRendering(){
		// The first seven columns are taken to be text columns; each gets its own field, and every
		// field reports to handler.
		for (int i = 0; i < numberOfStringColumns; i++){
			JTextField newTextField = new JTextField();
			newTextField.addFocusListener(handler);
			newTextField.addKeyListener(handler);
			getColumnModel().getColumn(i).setCellEditor(new TextCellEditor(newTextField));
		}
	}

	public void refreshSelectedTableCell(String value){
		// Writes to the model at the lead selected cell; with no selection, both indices are -1.
		atm.setValueAt(value, getSelectedRow(), getSelectedColumn());
	}
	
	private void setupStringColumnRendering(int index) {
		JTextField newTextField = new JTextField();
		newTextField.addFocusListener(handler);
		newTextField.addKeyListener(handler);
		getColumnModel().getColumn(index).setCellEditor(new TextCellEditor(newTextField));
	}

	private void setUpOSColumn(TableColumn column) {
		ItlmAgentPropertiesRepository.getInstance().getPlatformList();
		JComboBox osComboBox = new JComboBox(new Vector(ItlmAgentPropertiesRepository.getSupportedOS()));
		column.setCellEditor(new DefaultCellEditor(osComboBox));
	}

	private void setUpPrivateCertificateColumn() {
		getColumnModel().getColumn(privateCertificateIndex).setCellEditor(new ButtonCellEditor(handler));
	}
	
	private void setUpSecurLevColumn(TableColumn column) {
		JComboBox secureLevel = new JComboBox(new Vector(ItlmClientBase.getSupportedSecurLevel()));
		column.setCellEditor(new DefaultCellEditor(secureLevel));
	}
	
	private void setUpProcessorTypeColumn(TableColumn column) {
		JComboBox processorType = new JComboBox(new Vector(ItlmClientBase.getSupportedProcessorType()));
		column.setCellEditor(new DefaultCellEditor(processorType));
	}
	
	private void setUpPasswordColumn(TableColumn column) {
		// The field is kept so the password editor masks typed text while a cell is edited.
		passwd = new JPasswordField();
		passwd.addFocusListener(handler);
		passwd.addKeyListener(handler);
		column.setCellEditor(new TextCellEditor(passwd));
		//Own renderer for password field - is displayed in '*' form
		column.setCellRenderer(new PasswordRenderer());
	}
	//Renderer for password column - displays in '****' form
	private class PasswordRenderer implements TableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// A new field per call renders the value as echo characters, colored for the selection
			// state and without a border so it looks like a plain cell.
			JPasswordField f = new JPasswordField((String)value);
			f.setBackground(isSelected ? table.getSelectionBackground()
					: table.getBackground());
			f.setForeground(isSelected ? table.getSelectionForeground()
					: table.getForeground());
			f.setBorder(null);
			return f;
		}
	}

	public List getPrivateCertificateCache(){
		return privateCertificateCache;
	}
}
