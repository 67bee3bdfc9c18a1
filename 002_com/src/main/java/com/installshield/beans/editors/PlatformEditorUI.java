/*
 * Provides a two-tab Swing editor for choosing platforms, used either for a platform array or for
 * a single platform plus a custom platform stored on a bean condition. The Predefined tab lists
 * the platforms from the platform factory, as check boxes in multi-select mode or as a
 * single-selection list otherwise. The Custom tab builds a new platform from text fields, and its
 * Add button appends that platform to the predefined list. readFromEditor loads the editor's value
 * into these views and writeToEditor copies the selection back. An inner modal dialog edits the
 * custom platform's extended info as a two-column name/value table.
 */
package com.installshield.beans.editors;

import com.installshield.isje.ISJE;
import com.installshield.isje.UI;
import com.installshield.isje.wizard.BaseWizardProject;
import com.installshield.product.conditions.PlatformProductBeanCondition;
import com.installshield.swing.ColumnConstraints;
import com.installshield.swing.ColumnLayout;
import com.installshield.swing.ModalDialog;
import com.installshield.swing.PopupMenuHandler;
import com.installshield.util.Platform;
import com.installshield.util.PlatformFactory;
import com.installshield.util.sort.PlatformCompare;
import com.installshield.util.sort.SortUtils;
import com.installshield.wizardx.conditions.PlatformWizardBeanCondition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyEditor;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class PlatformEditorUI extends JPanel implements EditorUI, ListSelectionListener, ChangeListener, DocumentListener, java.awt.event.ActionListener {

	private boolean initialized = false; 

	/**
	 * Fixed at construction; it decides whether PredefinedView builds a JList or a check box
	 * panel, and the other members rely on that choice.
	 */
	private boolean singleSelect = false;

	private JTable available = null;
	private JTabbedPane tab;
	private PredefinedView predefined;
	private CustomView custom;

	/**
	 * Receives a ChangeEvent for each notifyChangeListeners call, in registration order.
	 */
	private Vector changeListeners = new Vector();

	private static String ADD_ROW = "New";
	private static String DELETE_ROW = "Delete";

	/**
	 * The most recent custom platform, taken from the bean in readFromEditor or from the Custom
	 * tab's Add button, and written back to the bean condition.
	 */
	private Platform customPlatform = new Platform();
	/**
	 * Set only when readFromEditor receives a SinglePlatformEditor; when it is null,
	 * actionPerformed does not touch a bean.
	 */
	private PropertyEditor editorRef;

	public PlatformEditorUI() { 
		this(false);
	}

	public PlatformEditorUI(boolean singleSelect) { 
		this.singleSelect = singleSelect;

		setLayout(new BorderLayout());

		tab = new JTabbedPane();
		add(tab, BorderLayout.WEST);
		tab.addChangeListener(this);

		// The predefined view must be built before the custom view, because CustomView fills its
		// parent combo box from predefined.getPredefinedPlatformDisplayNames().
		predefined = new PredefinedView(this);
		custom = new CustomView(this);

		tab.addTab("Predefined", predefined);
		tab.addTab("Custom", custom);
	}

	// --- ListSelectionListener ---

	public void valueChanged(ListSelectionEvent e) {
		// Only the predefined JList in single-select mode registers this listener; check boxes in
		// multi-select mode do not.
		notifyChangeListeners();
	}

	// --- DocumentListener ---

	public void changedUpdate(DocumentEvent e) {
		// Reached through the document listeners the Custom tab attaches to its display name,
		// name, version and architecture fields.
		notifyChangeListeners();
	}
	public void insertUpdate(DocumentEvent e) {
		notifyChangeListeners();
	}
	public void removeUpdate(DocumentEvent e) {
		notifyChangeListeners();
	}

	private void notifyChangeListeners() {
		ChangeEvent ce = new ChangeEvent(this);
		for (int i = 0; i < changeListeners.size(); i++) {
			((ChangeListener)changeListeners.elementAt(i)).stateChanged(ce);
		}
	}

	public void addChangeListener(ChangeListener cl) {
		changeListeners.addElement(cl);
	}

	public void removeChangeListener(ChangeListener cl) {
		changeListeners.removeElement(cl);
	}

	// --- ChangeListener ---

	public void stateChanged(ChangeEvent e) {
		// Switching to the Custom tab pre-fills its fields from the first selected predefined
		// platform, so a selection can be edited into a new platform; with nothing selected, the
		// fields stay as they are.
		if (e.getSource() == tab) {
			if (tab.getSelectedComponent() != predefined) {
				if (tab.getSelectedComponent() == custom) {
					if (predefined.getPlatform() != null && predefined.getPlatform().length > 0) {
						custom.setPlatform(predefined.getPlatform()[0]);
					}
				}
			}	
		}
	}

	/**
	 * Invoked by the Custom tab's Add button: the fields become a Platform that is listed and
	 * remembered, and is pushed to the bean at once when a single-platform editor is attached.
	 */
	public void actionPerformed(ActionEvent e) {
		Platform p = custom.getPlatform();
		predefined.addCustomPlatform(p);
		customPlatform = p;
		if (editorRef == null) {
			return;
		}

		// The bean is treated as a product condition when it is one and as a wizard condition
		// otherwise; any other bean type fails on the cast.
		if(((SinglePlatformEditor)editorRef).getBean() instanceof PlatformProductBeanCondition) {
			((PlatformProductBeanCondition)((SinglePlatformEditor)editorRef).getBean()).setCustomPlatform(customPlatform);
		} else {
			((PlatformWizardBeanCondition)((SinglePlatformEditor)editorRef).getBean()).setCustomPlatform(customPlatform);
		}
	}

	public void readFromEditor(PropertyEditor editor) {
		if(!(editor instanceof PlatformEditor) && !(editor instanceof SinglePlatformEditor)) {
			throw new IllegalArgumentException("editor must be PlatformEditor");
		}
		// A PlatformEditor holds a Platform array, while a SinglePlatformEditor holds one Platform
		// and its bean carries the custom platform separately.
		if(editor instanceof PlatformEditor) {
			Platform[] s = (Platform[])editor.getValue();
			predefined.setPlatform(s);
		} else {
			editorRef = editor;
			
			if(((SinglePlatformEditor)editorRef).getBean() instanceof PlatformProductBeanCondition) {
				customPlatform = ((PlatformProductBeanCondition)((SinglePlatformEditor)editorRef).getBean()).getCustomPlatform();
			} else {
				customPlatform = ((PlatformWizardBeanCondition)((SinglePlatformEditor)editorRef).getBean()).getCustomPlatform();
			}
			// The bean's custom platform is listed before the value is selected, so a value equal
			// to it is found in the list and is not appended a second time.
			predefined.addCustomPlatform(customPlatform);
			Platform s = (Platform)editor.getValue();		   		   
			predefined.setPlatform(s);			
		}

		// Picks which tab to show after loading: Predefined when getPlatform returns an array,
		// otherwise Custom only when its fields differ from the dot-filled default this check
		// tests for.
		if (predefined.getPlatform() != null) {
			tab.setSelectedComponent(predefined);
		} else {
			if(custom.getPlatform() != null && (!(custom.getPlatform().getName().equals(".") && 
				   custom.getPlatform().getVersion().equals(".") && 
				   custom.getPlatform().getArch().equals(".") && 
				   custom.getPlatform().getDisplayName().equals(""))))
				tab.setSelectedComponent(custom);
			else
				tab.setSelectedComponent(predefined);
		}
	}

	public void writeToEditor(PropertyEditor editor) {
		if(!(editor instanceof PlatformEditor) && !(editor instanceof SinglePlatformEditor)) {
			throw new IllegalArgumentException("editor must be PlatformEditor");
		}
		Platform[] s = predefined.getPlatform();
		if (editor instanceof PlatformEditor) {
			editor.setValue(s);
		} else {
			// With no selection nothing is written, so the editor keeps its old value; otherwise
			// the custom platform goes to the bean first and then the first selected platform
			// becomes the editor's value.
			if(s.length > 0) {
				
				if(((SinglePlatformEditor)editor).getBean() instanceof PlatformProductBeanCondition) {
					((PlatformProductBeanCondition)((SinglePlatformEditor)editor).getBean()).setCustomPlatform(customPlatform);
				} else {
					((PlatformWizardBeanCondition)((SinglePlatformEditor)editor).getBean()).setCustomPlatform(customPlatform);
				}
				editor.setValue(s[0]);
			}
		}		
	}

	public Component getComponent() {
		return (this);
	}

	public String getTitle() {
		return ("Platform");
	}

	public boolean supportsCancel() {
		return (true);
	}

	/**
	 * Note the argument order: r becomes gridy and c becomes gridx, so constrain(2, 1) is row 2,
	 * column 1, with 4-pixel insets on every side.
	 */
	private GridBagConstraints constrain(int r, int c) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = c;
		gbc.gridy = r;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(4, 4, 4, 4);
		return (gbc);
	}

	class PredefinedView extends JPanel {
		private JList platforms;
		/**
		 * Holds one PlatformItem per entry; in multi-select mode the check box at index i of
		 * content stands for element i here, and every method that adds or reads entries keeps the
		 * two aligned.
		 */
		private Vector platformList = new Vector();
		private JPanel pane0;
		/**
		 * Loaded once by populatePredefinedPlatforms and sorted; later custom platforms go into
		 * platformList, not here.
		 */
		private Platform[] predef = null;
		private JPanel content = null;

		PredefinedView(ListSelectionListener lsl) {
			super();

			setLayout(new BorderLayout());
			setBorder(new EmptyBorder(10, 20, 10, 20));

			pane0 = new JPanel(new ColumnLayout());
			add(pane0, BorderLayout.CENTER);

			JLabel l = new JLabel("Platforms:");
			l.setBorder(new EmptyBorder(0, 0, 4, 0));
			pane0.add(l, new ColumnConstraints(1, 2));

			JScrollPane sp = null;

			if (singleSelect) {
				platforms = new JList();
				sp = new JScrollPane(platforms);
				platforms.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				platforms.addListSelectionListener(lsl);
			} else {
				content = new JPanel();
				sp = new JScrollPane(content);
				sp.setPreferredSize(new Dimension(250, 150));
				content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
				content.setBackground(SystemColor.window);
				content.setLayout(new ColumnLayout(3));
				sp.getVerticalScrollBar().setUnitIncrement(10);
			}
			pane0.add(sp, new ColumnConstraints(2, 2));
			sp.setBorder(BorderFactory.createLineBorder(Color.black, 1));

			// populate display
			populatePredefinedPlatforms();
			// predef is non-null after populatePredefinedPlatforms, even without a factory, so
			// this loop runs zero or more times safely.
			for (int i = 0; i < predef.length; i++) {
				platformList.addElement(new PlatformItem(predef[i]));
			}
			
			if (!singleSelect) {
				for (int i = 0; i < platformList.size(); i++) {
					PlatformItem pi = (PlatformItem)platformList.get(i);
					// Check boxes are added in platformList order, which sets up the index
					// alignment that getPlatform and setPlatform(Platform[]) depend on.
					JCheckBox c = new JCheckBox(pi.toString());					
					content.add(c, ColumnConstraints.createLeftAlign());
					c.setFont(new Font(c.getFont().getName(), Font.PLAIN, c.getFont().getSize()));
					c.setOpaque(true);
					c.setBackground(content.getBackground());
					c.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));				
				}
			} else {
				platforms.setListData(platformList);
			}
		}
		
		/**
		 * Returns the display names of the sorted predefined platforms only, or an empty array
		 * before they are loaded; these fill the Custom tab's parent combo box.
		 */
		public String[] getPredefinedPlatformDisplayNames() {
			String[] retVal = new String[0];
			if(predef != null) {
				retVal = new String[predef.length];
				for(int i = 0; i < predef.length; i++) {
					retVal[i] = predef[i].getDisplayName();	  			
				}
				return retVal;
			}
			return retVal;
		}
		
		/**
		 * Without a platform factory the list starts empty; with one, the platforms are sorted by
		 * PlatformCompare so list order is stable.
		 */
		void populatePredefinedPlatforms() {
			if (predef == null) {
				PlatformFactory pf = Platform.getPlatformFactory();
				if (pf != null) {
					predef = pf.createPredefinedPlatforms();
					SortUtils.qsort(predef, new PlatformCompare());
				} else predef = new Platform[0];
			}
		}

		/**
		 * Collects list indices to check: a match reuses its index, and a platform not yet listed
		 * is appended and gets the last index. For example, with ten entries, one platform
		 * matching entry 4 and one unknown gives indices [4, 10]. Boxes are only checked, never
		 * cleared.
		 */
		public void setPlatform(Platform[] p) {
			int[] indices = new int[0];
			for (int i = 0; p != null && i < p.length; i++) {
				boolean found = false;
				for (int j = 0; j < platformList.size(); j++) {
					// Matching relies on PlatformItem equality, not on Platform identity.
					if (platformList.elementAt(j).equals(new PlatformItem(p[i]))) {
						// add index to list of "to be selected" indices
						int[] indices2 = new int[indices.length+1];
						System.arraycopy(indices, 0, indices2, 0, indices.length);
						indices2[indices.length] = j;
						indices = indices2;
						found = true;
						break;
					}
				}
				if (!found) {
					// if not found in the displayed list item, display it in the list
					addCustomPlatform(p[i]);					
					int[] indices2 = new int[indices.length+1];
					System.arraycopy(indices, 0, indices2, 0, indices.length);
					indices2[indices.length] = platformList.size() - 1;
					indices = indices2;
				}
			}
			for (int i = 0; i < indices.length; i++) {
				((JCheckBox)content.getComponent(indices[i])).setSelected(true);					
			}
		}

		/**
		 * Selects the first matching entry; when none matches, the platform is appended and the
		 * new last row is selected.
		 */
		public void setPlatform(Platform p) {
			for (int i = 0; p != null && i < platformList.size(); i++) {
				if (((PlatformItem)platformList.elementAt(i)).equals(new PlatformItem(p))) {
					platforms.setSelectedIndex(i);
					return;
				}
			}
			
			addCustomPlatform(p);
			platforms.setSelectedIndex(platformList.size() - 1);
		}

		/**
		 * Returns an empty array when nothing is selected, never null, in both modes.
		 */
		public Platform[] getPlatform() {
			Object[] selectedObjects = null;


			if (!singleSelect) {
				Vector selectedRows = new Vector();
				for (int i = 0; i < content.getComponentCount(); i++) {
					if (((JCheckBox)content.getComponent(i)).isSelected()) {
						// Index i of the check box is used directly as the index into
						// platformList.
						selectedRows.addElement((PlatformItem)platformList.get(i));						
					}
				}
				selectedObjects = selectedRows.toArray();
			}
			else {
				selectedObjects = platforms.getSelectedValues();				
			}
			Platform[] p = new Platform[selectedObjects.length];
			for (int i = 0; i < selectedObjects.length; i++)
				p[i] = ((PlatformItem)selectedObjects[i]).platform;
			return (p);
		}
		/**
		 * Duplicate platforms, by PlatformItem equality, are ignored; otherwise the item is
		 * appended and the view updated so list and check boxes stay in step.
		 */
		public void addCustomPlatform(Platform p){
			PlatformItem pi = new PlatformItem(p);
			if(platformList.contains(pi))
				return;
			platformList.add(pi);				   
			if (singleSelect) {
				// The JList is handed the whole vector again so it shows the appended item.
				platforms.setListData(platformList);				
			}
			else {
				JCheckBox c = new JCheckBox(p.getDisplayName());					
				content.add(c, ColumnConstraints.createLeftAlign());
				c.setFont(new Font(c.getFont().getName(), Font.PLAIN, c.getFont().getSize()));
				c.setOpaque(true);
				c.setBackground(content.getBackground());
				c.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));				
			}
		}
	}

	class CustomView extends JPanel implements ActionListener {
		private JTextField displayName, name, version, arch;
		private JComboBox parentDispName;
		private JPanel pane0;
		private JPanel buttonPane;
		private JButton addButton;
		private JButton extendedInfoButton;
		/**
		 * Passed by reference to ExtendedInfoDialog, whose commit clears and refills this same
		 * object, so edits show up here without copying back.
		 */
		private Properties extendedInfo = new Properties();

		CustomView(PlatformEditorUI pv) {
			super();

			setLayout(new BorderLayout());
			setBorder(new EmptyBorder(10, 20, 10, 20));

			pane0 = new JPanel(new GridBagLayout());
			add(pane0, BorderLayout.NORTH);

			pane0.add(new JLabel("Display name:"), constrain(1, 1));
			pane0.add(displayName = new JTextField(30), constrain(1, 2));
			displayName.getDocument().addDocumentListener(pv);

			pane0.add(new JLabel("Name:"), constrain(2, 1));
			pane0.add(name = new JTextField(30), constrain(2, 2));
			name.getDocument().addDocumentListener(pv);

			pane0.add(new JLabel("Version:"), constrain(3, 1));
			pane0.add(version = new JTextField(30), constrain(3, 2));
			version.getDocument().addDocumentListener(pv);

			pane0.add(new JLabel("Architecture:"), constrain(4, 1));
			pane0.add(arch = new JTextField(30), constrain(4, 2));


			pane0.add(new JLabel("Parent Platform:"), constrain(5, 1));
			parentDispName = new JComboBox(predefined.getPredefinedPlatformDisplayNames());
			parentDispName.setEditable(true);
			pane0.add(parentDispName, constrain(5, 2));
			arch.getDocument().addDocumentListener(pv);

			buttonPane = new JPanel(new GridBagLayout());
			pane0.add(buttonPane, constrain(6, 2));

			addButton = new JButton("Add");
			addButton.addActionListener(pv);
			buttonPane.add(addButton, constrain(1, 1));

			extendedInfoButton = new JButton("Extended info");
			extendedInfoButton.addActionListener(this);
			buttonPane.add(extendedInfoButton, constrain(1, 2));

		}

		/**
		 * Fills every field from p, or clears the text fields when p is null; the extended info
		 * replaces the current Properties object.
		 */
		public void setPlatform(Platform p) {
			displayName.setText(p != null ? p.getDisplayName() : "");
			name.setText(p != null ? p.getName() : "");
			version.setText(p != null ? p.getVersion() : "");
			arch.setText(p != null ? p.getArch() : "");
			parentDispName.setSelectedItem(p != null ? p.getParentDisplayName() : "");
			extendedInfo = p.getExtendedInfoAsProperties();
		}

		/**
		 * The parent is whatever the editable combo box holds, so it may be a typed name and not
		 * one of the predefined display names.
		 */
		public Platform getPlatform() {
			Platform p = new Platform(name.getText(), version.getText(),
																arch.getText(), displayName.getText(),	(String)parentDispName.getSelectedItem());
			p.setExtendedInfoAsProperties(extendedInfo);
			return (p);
		}

		/* (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent e) {

			// "Extended info" button
			if (e.getSource() == extendedInfoButton)
				showExtendedInfoDialog(extendedInfo);		

		}

		// ---------------------------------------------------------------------------------------------
		// show this dialog when "Extended info" button is pressed
		private void showExtendedInfoDialog(Properties extendedInfo) {

			// The dialog gets this view as owner and the current Properties object, which it edits
			// in place when OK is pressed.
			ExtendedInfoDialog dialog = new ExtendedInfoDialog(this, extendedInfo);

			dialog.resetUI();
			dialog.setVisible(true);
		}
	}

	class ExtendedInfoDialog extends ModalDialog implements ActionListener {

		private JTable infoTable					= null;
		private JScrollPane scrollPane		= null;
		private JButton okButton;
		private JButton addNewButton;
		private JButton deleteButton;
		private Properties extendedInfo		= null;
		/**
		 * Built in createUI and read by the OK handler and TableAction.
		 */
		private ExtendedInfoTableModel infoTableModel = null;		

		ExtendedInfoDialog(Component owner, Properties vars) {

			super(owner);
			extendedInfo = vars;

			setTitle("Extended platform info");
		}

		public Dimension getPreferredSize() {

			return new Dimension(300, 300);
		}

		protected void createUI() {

			JPanel mainPanel = new JPanel(new BorderLayout());
			getContentPane().add(mainPanel);

			// variable table
			infoTable = new JTable();
			// The model copies the Properties into lists when it is built, so table edits stay in
			// the lists until commit.
			infoTable.setModel(infoTableModel = new ExtendedInfoTableModel());
			// This handler serves the popup menu; a second, separate handler below supplies the
			// toolbar, each with its own pair of actions.
			infoTable.addMouseListener(new ExtendedInfoTableHandler());
			infoTable.setRowSelectionAllowed(false);
			infoTable.getColumnModel().getColumn(0).setCellRenderer(new VariableNameCellRenderer());
			infoTable.getColumnModel().getColumn(1).setCellRenderer(new VariableNameCellRenderer());
			infoTable.getSelectionModel().addListSelectionListener(new ExtendedInfoTableListener());

			scrollPane = new JScrollPane(infoTable);
			mainPanel.add(scrollPane, BorderLayout.CENTER);			

			// getToolBar also sets addNewButton and deleteButton, which ExtendedInfoTableListener
			// later enables and disables.
			mainPanel.add(new ExtendedInfoTableHandler().getToolBar(), BorderLayout.NORTH);

			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPanel, BorderLayout.SOUTH);

			okButton = ModalDialog.createStandardButton("ok");
			okButton.addActionListener(this);
			okButton.setDefaultCapable(true);
			getRootPane().setDefaultButton(okButton);

			addButton(okButton);
			buttonPanel.add(okButton);

			pack();
		}
		protected void resetUI() {
		}
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == okButton) {
				// Table edits reach the shared Properties only through this commit, just before
				// the dialog closes.
				infoTableModel.commit();
				dispose();
			}
		}

		// ---------------------------------------------------------------------------------------------
		// table model
		class ExtendedInfoTableModel extends AbstractTableModel {

			/**
			 * varNames and varValues are parallel lists: row i is the pair at index i in both, and
			 * every insert or remove changes both at the same index.
			 */
			private List varNames 	= new ArrayList();
			private List varValues	= new ArrayList();

			ExtendedInfoTableModel() {

				populateLists();
			}
			/**
			 * Rebuilds the Properties from the rows in order; rows with a null name are skipped,
			 * and a repeated name keeps the value of its last row, e.g. rows (a,1) and (a,2) leave
			 * a=2.
			 */
			public void commit() {
			 extendedInfo.clear();
			 
			 for (int i = 0; i < varNames.size(); i++) {
			 	String name = (String)varNames.get(i);
			 	String val  = (String)varValues.get(i);
			 	if (name != null) {
			 		extendedInfo.setProperty(name, val);
			 	}
			 }
			}

			public int getRowCount() {

				return varNames.size();
			}

			public int getColumnCount() {
				return 2;
			}

			public boolean isCellEditable(int row, int column) {

				return true; 
			}

			/**
			 * Column 0 renames a row and column 1 changes its value; other columns change nothing
			 * but still fire an update.
			 */
			public void setValueAt(Object aValue, int row, int column) {

				switch (column) {
					case 0:
						varNames.set(row, aValue);
						break;
					case 1:
						varValues.set(row, aValue);
						break;
				}
				fireTableCellUpdated(row, column);
			}

			/**
			 * Row order follows the Properties key enumeration, which is the table's iteration
			 * order and not sorted.
			 */
			private void populateLists() {

				String name;
				for (Enumeration e = extendedInfo.keys(); e.hasMoreElements();) {
					name = (String)e.nextElement();
					varNames.add(name);

					String value = extendedInfo.getProperty(name);
					varValues.add(value);
				}
			}

			/**
			 * Every column is reported as String; the Class object is looked up once and cached in
			 * the static stringClass.
			 */
			public Class getColumnClass(int columnIndex) {
				return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
			}

			public String getColumnName(int column) {

				switch (column) {
					case 0:
						return "Name";
					case 1:
						return "Expected Value";
					default:
						return null;
				}
			}

			public Object getValueAt(int row, int column) {

				switch (column) {
					case 0:
						return varNames.get(row);
					case 1:
						return varValues.get(row);
					default:
						return null;
				}
			}

			/**
			 * Rows are handled from the last to the first so that removing one does not shift the
			 * indices of those still to come. Each name is first deleted from the current
			 * project's database definition; if that throws IllegalArgumentException, an error box
			 * is shown and that row is kept.
			 */
			public void deleteVariable(int[] rows) {

				String varName = null;
				// Assumes rows is in ascending order, as JTable.getSelectedRows returns it.
				for (int i = rows.length - 1; i >= 0; i--) {
					varName = (String)varNames.get(rows[i]);
					try {
						((BaseWizardProject)ISJE.getISJE().getCurrentProject()).getISDatabaseDef().deleteVariable(varName);

						varNames.remove(rows[i]);
						varValues.remove(rows[i]);

						fireTableRowsDeleted(rows[i], rows[i]);
					} catch (IllegalArgumentException ex) {
						JOptionPane.showMessageDialog(UI.getUI(), ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
						if (System.getProperty("is.debug") != null)
							ex.printStackTrace();
					}
				}
			}

			/**
			 * index may equal the row count, which appends the row at the end.
			 */
			public void addVariable(String varName, String varStringValue, int index) {
				varNames.add(index, varName);
				varValues.add(index, varStringValue);
				fireTableRowsInserted(index, index);
			}

			/**
			 * Starts counting at the row count and moves up until the name is free, e.g. with 3
			 * rows where NewVariable3 exists it returns NewVariable4.
			 */
			public String getUniqueName() {
				int index = varNames.size();
				String base = "NewVariable";

				while (varNames.contains(base + index))
					index++;

				return base + index;
			}
		}

		// ---------------------------------------------------------------------------------------------
		class TableAction extends AbstractAction {

			private String caption = null;

			TableAction(String caption, ImageIcon icon) {

				super(caption, icon);
				this.caption = caption;
			}
			/**
			 * The caption decides the action: Delete asks for confirmation and needs a selected
			 * row, New inserts a uniquely named empty row after the selected row, or at the end
			 * when none is selected (row 2 selected gives index 3).
			 */
			public void actionPerformed(ActionEvent e) {

				int row = infoTable.getSelectedRow();
				if (caption.equals(DELETE_ROW) && row >= 0) {
					if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(ExtendedInfoDialog.this, "Are you sure, you want to delete ?", "Confirm", JOptionPane.YES_NO_OPTION)) {
						infoTableModel.deleteVariable(infoTable.getSelectedRows());
					}
				} else if (caption.equals(ADD_ROW)) {
					int newIndex = (row < 0) ? infoTableModel.getRowCount() : row + 1;
					infoTableModel.addVariable(infoTableModel.getUniqueName(), "", newIndex);
					infoTable.setEditingRow(newIndex);
					infoTable.setRowSelectionInterval(newIndex, newIndex);
				}
			}
		}

		class ExtendedInfoTableListener implements ListSelectionListener {

			public void valueChanged(ListSelectionEvent e) {
				// Delete is enabled only while a row is selected, matching the popup menu's rule.
				deleteButton.setEnabled(infoTable.getSelectedRow() >= 0);
			}
		}

		class VariableNameCellRenderer extends DefaultTableCellRenderer {

			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Component tableComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				// A focused cell gets a gray line border, and a cell that is also selected ends up
				// with no border, since the second check runs last.
				if (hasFocus)
					setBorder(LineBorder.createGrayLineBorder());
				if (isSelected)
					setBorder(null);
				return tableComponent;
			}
		}

		class ExtendedInfoTableHandler extends PopupMenuHandler {

			TableAction addAction			= null;
			TableAction deleteAction	= null;

			JPopupMenu menu			= null;
			JToolBar toolBar		= null;

			ExtendedInfoTableHandler() {

				super();

				toolBar = new JToolBar();
				addAction	= new TableAction(ADD_ROW, new ImageIcon(getClass().getResource("/com/installshield/images/PathVariable16.gif")));
				deleteAction	= new TableAction(DELETE_ROW, new ImageIcon(getClass().getResource("/com/installshield/images/delete16m.gif")));				
			}

			/**
			 * A new menu is built on each popup, so the enabled state of Delete reflects the
			 * selection at that moment.
			 */
			protected JPopupMenu getPopupMenu(MouseEvent e) {

				menu = new JPopupMenu();
				menu.add(addAction);
				menu.addSeparator();

				if (infoTable.getSelectedRow() < 0)
					menu.add(deleteAction).setEnabled(false);
				else
					menu.add(deleteAction).setEnabled(true);

				return menu;
			}

			public JToolBar getToolBar() {

				// Stores the toolbar buttons in the dialog's fields; Delete starts disabled until
				// the table reports a selection.
				addNewButton = toolBar.add(addAction);
				setToolbarButtonProperties(addNewButton, "New", "Insert new variable");	

				deleteButton = toolBar.add(deleteAction);
				setToolbarButtonProperties(deleteButton, "", "Delete variable");
				deleteButton.setEnabled(false);

				toolBar.setFloatable(false);
				toolBar.setBorderPainted(true);
				return toolBar;
			}

			private void setToolbarButtonProperties(JButton button, String title, String tip) {

				button.setToolTipText(tip);
				button.setText(title);
				// Puts the caption to the right of the icon; Delete is given an empty caption, so
				// it shows only its icon and tooltip.
				button.setHorizontalTextPosition(AbstractButton.RIGHT);
			}
		}
	}

	static Class stringClass = null;

	/**
	 * Turns a ClassNotFoundException into a NoClassDefFoundError, so callers such as
	 * getColumnClass need no checked-exception handling.
	 */
	static Class classForName(String arg1) {
		try {
			return Class.forName(arg1);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
