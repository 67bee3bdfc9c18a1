package com.syrerio.cmismp.consumer.engine;

import com.syrerio.cmismp.consumer.model.BasicItem;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.consumer.model.ItemHandle;
import com.syrerio.cmismp.consumer.model.ResultRecord;
import com.syrerio.cmismp.util.DescriptionStore;
import com.syrerio.cmismp.util.IndexDescription;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;

/**
 * The Dialog class used to visualize and manage a ConsumerItem
 *
 */

public class ConsumerInfoDialog extends JDialog implements ActionListener,
		FocusListener {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
			+ "5724-C06\n"
			+ "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private static final int BUTTONWIDTH = 80;
	private static final int BUTTONHEIGHT = 25;
	private static final double CONSTRAINTWEIGHTX = 1.0;
	private static final int TEXTFIELDCOLS = 30;
	private static final int CONSTRAINTANCHOR = GridBagConstraints.NORTHWEST;
	private static final int DIMENSIONWIDTH = 450;
	private static final int DIMENSIONHEIGHT = 400;

	// fields
	private ItemHandle pItem;

	private Consumable cItem;

	private JComboBox statusCombo;

	private JPanel propsPane;

	private JPanel imagesPane;

	private IndexDescription desc;

	private JButton okButton;

	private JButton applyButton;

	private JButton cancelButton;

	private JTable stepTable;

	/**
	 * Once set by saveChanges, this flag stays true for the rest of the dialog, even if a later
	 * Apply restores the original status.
	 */
	private boolean statusChanged = false;

	// internationalization
	private ResourceBundle bundle_consume;

	private ResourceBundle bundle_consumer;

	private boolean itemException;
	
	// cached resource bundle classes
	static Class consumeBundleClass;

	static Class consumerBundleClass;

	// methods

	/**
	 * The Dialog constructor
	 * 
	 * @param newOwner
	 *            the dialog owner
	 * @param newItem
	 *            the item handler containing the consumer item
	 * @param newTable
	 *            a reference that will be acted upon by methods depending on
	 *            local changes
	 * @param showAll
	 *            a boolean that decides which view to be shown
	 */

	public ConsumerInfoDialog(Frame newOwner, ItemHandle newItem,
			JTable newTable, boolean showAll) {
		super(newOwner);

		// The bundle classes are cached in static fields, so later dialogs reuse the same Class
		// objects to look up the bundles by name.
		Class _cls = (consumeBundleClass != null) ? consumeBundleClass 
				: (consumeBundleClass = 
				   com.syrerio.cmismp.product.consumables.ConsumeNLSResources.class); 
		
		bundle_consume = java.util.ResourceBundle
		 .getBundle(_cls.getName());
		_cls =  (consumerBundleClass != null) ? consumerBundleClass  : (consumerBundleClass = 
			com.syrerio.cmismp.consumer.engine.ConsumerNLSResources.class); 		
		bundle_consumer = java.util.ResourceBundle
		.getBundle(_cls.getName());
		
		itemException = false;
		setResizable(true);
		// Because the dialog is modal, showing it blocks the caller until OK or Cancel disposes
		// it.
		setModal(true);
		setSize(new Dimension(DIMENSIONWIDTH, DIMENSIONHEIGHT));
		pItem = newItem;
		String description = newItem.getDescription();
		int status = newItem.getStatus();
		stepTable = newTable;
		try {
			cItem = newItem.getItem();
		} catch (Exception ex) {
			// If the item cannot be loaded, an empty BasicItem fills in so the tabs can still be
			// built, and itemException keeps OK and Apply disabled for the life of the dialog.
			cItem = new BasicItem();
			itemException = true;
			ex.getMessage();
		}
		// Plain and protected properties are read once here. saveChanges later reads them again
		// from the same item and writes into them.
		Properties props = cItem.getProperties();
		Properties secprops = cItem.getProtectedProperties();
		ResultRecord resReconfigure = cItem.getResultRecord();
		ResourceBundle bundle = cItem.getSpecificBundle();
		setTitle(description);

		JTabbedPane mainPane = new JTabbedPane();
		JPanel generalPane = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = CONSTRAINTANCHOR;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(0, 0, 5, 0); // space after each component
		c.gridwidth = 1; // this component isn't
							// the last one in its row
		generalPane.add(new JLabel(getString(bundle_consumer,
				"InfoDialog_Description")), c);
		// A 10-pixel strut separates each label from its field in every row of every pane.
		generalPane.add(Box.createHorizontalStrut(10), c);
		c.gridwidth = GridBagConstraints.REMAINDER; // this component is the
													// last one in its row
		JTextField tt1 = new JTextField(TEXTFIELDCOLS);
		tt1.setText(description);
		tt1.setEnabled(false);
		c.weightx = CONSTRAINTWEIGHTX;
		generalPane.add(tt1, c);
		c.gridwidth = 1; // this component isn't
							// the last one in its row
		c.weightx = 0.0;
		generalPane.add(new JLabel(getString(bundle_consumer,
				"InfoDialog_Target")), c);
		generalPane.add(Box.createHorizontalStrut(10), c);
		c.gridwidth = GridBagConstraints.REMAINDER; // this component is the
													// last one in its row
		JTextField tt2 = new JTextField(10);
		tt2.setText(newItem.getTargetNode());
		tt2.setEnabled(false);
		c.weightx = CONSTRAINTWEIGHTX;
		generalPane.add(tt2, c);
		c.gridwidth = 1; // this component isn't
							// the last one in its row
		c.weightx = 0.0;
		generalPane
				.add(new JLabel(getString(bundle_consumer, "InfoDialog_Status")),
						c);
		generalPane.add(Box.createHorizontalStrut(10), c);
		c.gridwidth = GridBagConstraints.REMAINDER; // this component is the
													// last one in its row
		JTextField tt3 = new JTextField(10);
		// The item status is used directly as an index into statusNames, so it must lie within
		// that array.
		tt3.setText(ConsumerSwingImpl.statusNames[status]);
		tt3.setEnabled(false);
		c.weightx = CONSTRAINTWEIGHTX;
		generalPane.add(tt3, c);
		c.gridwidth = 1; // this component isn't
							// the last one in its row
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		generalPane.add(new JLabel(getString(bundle_consumer,
				"InfoDialog_ChangeStatus")), c);
		generalPane.add(Box.createHorizontalStrut(10), c);
		c.gridwidth = GridBagConstraints.REMAINDER; // this component is the
													// last one in its row
		statusCombo = new JComboBox(ConsumerSwingImpl.statusNamesSelect);
		// saveChanges compares the combo's selected index with the status number, so
		// statusNamesSelect must list statuses in the same order as their numeric values.
		statusCombo.setSelectedItem(ConsumerSwingImpl.statusNames[status]);
		statusCombo.addActionListener(this);
		generalPane.add(statusCombo, c);
		JScrollPane scrollPane0 = new JScrollPane(generalPane);
		mainPane.addTab(getString(bundle_consumer, "InfoDialog_Status"),
				scrollPane0);
		propsPane = new JPanel(new GridBagLayout());
		GridBagConstraints c1 = new GridBagConstraints();
		c1.anchor = CONSTRAINTANCHOR;
		c1.fill = GridBagConstraints.BOTH;
		c1.insets = new Insets(0, 0, 5, 0); // space after each component

		Enumeration en = props.propertyNames();
		while (en.hasMoreElements()) {
			String prope = (String) en.nextElement();
			String rValue = props.getProperty(prope, "NONE");
			String traduction = "NONE";
			if (bundle != null) {
				traduction = getString(bundle, prope);
			} else {
				traduction = getString(bundle_consume, prope);
			}
			// getString returns "NONE" for a key the bundle lacks, so a property with no label
			// gets no field and saveChanges leaves its value as it is.
			if (!"NONE".equalsIgnoreCase(traduction)) {
				c1.gridwidth = 1; // this component
									// isn't the last
									// one in its row
				c1.weightx = 0.0;
				propsPane.add(new JLabel(traduction), c1);
				propsPane.add(Box.createHorizontalStrut(10), c1);
				c1.gridwidth = GridBagConstraints.REMAINDER; // this component
																// is the last
																// one in its
																// row
				JTextField t1 = new JTextField(TEXTFIELDCOLS);
				// The field carries the property key as its name, and saveChanges matches the
				// field back to the property through that name.
				t1.setName(prope);
				t1.setText(rValue);
				t1.addFocusListener(this);
				c1.weightx = CONSTRAINTWEIGHTX;
				propsPane.add(t1, c1);
			}
		}
		Enumeration sen = secprops.propertyNames();
		while (sen.hasMoreElements()) {
			String prope = (String) sen.nextElement();
			String rValue = secprops.getProperty(prope, "NONE");
			String traduction = "NONE";
			if (bundle != null) {
				traduction = getString(bundle, prope);
			} else {
				traduction = getString(bundle_consume, prope);
			}
			// Protected properties follow the same label rule as plain ones, but they are shown in
			// password fields.
			if (!"NONE".equalsIgnoreCase(traduction)) {
				c1.gridwidth = 1; // this component
									// isn't the last
									// one in its row
				c1.weightx = 0.0;
				propsPane.add(new JLabel(traduction), c1);
				propsPane.add(Box.createHorizontalStrut(10), c1);
				c1.gridwidth = GridBagConstraints.REMAINDER; // this component
																// is the last
																// one in its
																// row
				JPasswordField t1 = new JPasswordField(TEXTFIELDCOLS);
				// The field is named after the protected key. saveChanges can read it with a
				// JTextField cast because JPasswordField is a subclass of JTextField.
				t1.setName(prope);
				t1.setText(rValue);
				t1.addFocusListener(this);
				c1.weightx = CONSTRAINTWEIGHTX;
				propsPane.add(t1, c1);
			}
		}

		JScrollPane scrollPane1 = new JScrollPane(propsPane);
		mainPane.addTab(getString(bundle_consumer, "InfoDialog_Properties"),
				scrollPane1);
		String indexkey = cItem.getIndexKey();
		if (indexkey != null) {
			imagesPane = new JPanel(new GridBagLayout());
			GridBagConstraints c2 = new GridBagConstraints();
			c2.anchor = CONSTRAINTANCHOR;
			c2.fill = GridBagConstraints.BOTH;
			c2.insets = new Insets(0, 0, 5, 0); // space after each component

			// desc is set only here, and saveChanges reads it only when imagesPane is not null, so
			// both depend on the index key being present.
			desc = DescriptionStore.getIndexDescription(indexkey);
			c2.gridwidth = 1; // this component isn't
								// the last one in its
								// row
			imagesPane.add(new JLabel("File Name  "), c2);
			imagesPane.add(Box.createHorizontalStrut(10), c2);
			c2.gridwidth = GridBagConstraints.REMAINDER; // this component is
															// the last one in
															// its row
			JTextField t11 = new JTextField(TEXTFIELDCOLS);
			t11.setText(desc.getFileName());
			// These names are the exact strings saveChanges looks for when it copies fields back
			// into desc.
			t11.setName("FileName");
			t11.setEnabled(true);
			t11.addFocusListener(this);
			c2.weightx = CONSTRAINTWEIGHTX;
			imagesPane.add(t11, c2);
			c2.gridwidth = 1; // this component isn't
								// the last one in its
								// row
			c2.weightx = 0.0;
			imagesPane.add(new JLabel("Product Desc  "), c2);
			imagesPane.add(Box.createHorizontalStrut(10), c2);
			c2.gridwidth = GridBagConstraints.REMAINDER; // this component is
															// the last one in
															// its row
			JTextField t12 = new JTextField(TEXTFIELDCOLS);
			t12.setText(desc.getProductDescription());
			t12.setName("ProductDesc");
			t12.setEnabled(true);
			t12.addFocusListener(this);
			c2.weightx = CONSTRAINTWEIGHTX;
			imagesPane.add(t12, c2);
			c2.gridwidth = 1; // this component isn't
								// the last one in its
								// row
			c2.weightx = 0.0;
			imagesPane.add(new JLabel("Disk Name    "), c2);
			imagesPane.add(Box.createHorizontalStrut(10), c2);
			c2.gridwidth = GridBagConstraints.REMAINDER; // this component is
															// the last one in
															// its row
			JTextField t13 = new JTextField(TEXTFIELDCOLS);
			t13.setText(desc.getDiskName());
			t13.setName("DiskName");
			t13.setEnabled(true);
			t13.addFocusListener(this);
			c2.weightx = CONSTRAINTWEIGHTX;
			imagesPane.add(t13, c2);
			c2.gridwidth = 1; // this component isn't
								// the last one in its
								// row
			c2.weightx = 0.0;
			imagesPane.add(new JLabel("Search String  "), c2);
			imagesPane.add(Box.createHorizontalStrut(10), c2);
			c2.gridwidth = GridBagConstraints.REMAINDER; // this component is
															// the last one in
															// its row
			JTextField t14 = new JTextField(TEXTFIELDCOLS);
			t14.setText(desc.getSearchString());
			t14.setName("SearchString");
			t14.setEnabled(true);
			t14.addFocusListener(this);
			c2.weightx = CONSTRAINTWEIGHTX;
			imagesPane.add(t14, c2);
			c2.gridwidth = 1; // this component isn't
								// the last one in its
								// row
			c2.weightx = 0.0;
			imagesPane.add(new JLabel("Opt File Name  "), c2);
			imagesPane.add(Box.createHorizontalStrut(10), c2);
			c2.gridwidth = GridBagConstraints.REMAINDER; // this component is
															// the last one in
															// its row
			JTextField t15 = new JTextField(TEXTFIELDCOLS);
			t15.setText(desc.getOptFileName());
			t15.setName("OptFileName");
			t15.setEnabled(true);
			t15.addFocusListener(this);
			c2.weightx = CONSTRAINTWEIGHTX;
			imagesPane.add(t15, c2);
			c2.gridwidth = 1; // this component isn't
								// the last one in its
								// row
			c2.weightx = 0.0;
			imagesPane.add(new JLabel("Opt Search  "), c2);
			imagesPane.add(Box.createHorizontalStrut(10), c2);
			c2.gridwidth = GridBagConstraints.REMAINDER; // this component is
															// the last one in
															// its row
			JTextField t16 = new JTextField(TEXTFIELDCOLS);
			t16.setText(desc.getOptSearchString());
			t16.setName("OptSearch");
			t16.setEnabled(true);
			t16.addFocusListener(this);
			c2.weightx = CONSTRAINTWEIGHTX;
			imagesPane.add(t16, c2);

			JScrollPane scrollPane2 = new JScrollPane(imagesPane);
			// The Images tab is built and imagesPane is set whenever an index key exists, even
			// when showAll hides the tab, so saveChanges still writes these fields back to desc.
			if (showAll)
				mainPane.addTab("Images", scrollPane2);
		}
		JTextArea depFeedback = new JTextArea();
		depFeedback.setEditable(false);
		// take care of not too long text
		depFeedback.setLineWrap(true);
		// The dependency text lists each related item's status name, key and description, with one
		// line per item.
		depFeedback.append("----------- Depend From \n");
		List df = pItem.getDependFrom();
		for (int i = 0; i < df.size(); i++) {
			String key = (String) df.get(i);
			// Every key in the dependency list is expected to resolve in ConsumerStore, because
			// the returned handle is used without a check.
			ItemHandle en2 = ConsumerStore.getSpecific(key);
			depFeedback.append(ConsumerSwingImpl.statusNames[en2.getStatus()]
					+ " Key: " + en2.getKey() + " Desc: "
					+ en2.getDescription() + '\n');
		}
		depFeedback.append("----------- Depend To \n");
		df = pItem.getDependTo();
		for (int i = 0; i < df.size(); i++) {
			String key = (String) df.get(i);
			ItemHandle en2 = ConsumerStore.getSpecific(key);
			depFeedback.append(ConsumerSwingImpl.statusNames[en2.getStatus()]
					+ " Key: " + en2.getKey() + " Desc: "
					+ en2.getDescription() + '\n');
		}

		JScrollPane scrollPane3 = new JScrollPane(depFeedback);
		if (showAll)
			mainPane.addTab(
					getString(bundle_consumer, "InfoDialog_Deps"),
					scrollPane3);
		JTextArea feedback = new JTextArea();
		feedback.setEditable(false);
		// take care of not too long text
		feedback.setLineWrap(true);
		// A return code of -1 leaves the Output tab holding a single blank line instead of the
		// result sections.
		if (resReconfigure.getReturnCode() == -1) {
			feedback.append(" \n");
		} else {
			feedback.append("----------- Time Stamp  ----------\n");
			feedback.append(resReconfigure.getTimeStamp() + "\n");
			feedback.append("----------- Return code ----------\n");
			feedback.append(resReconfigure.getReturnCode() + "\n");
			feedback.append("----------- DiagRecord -----------\n");
			feedback.append(resReconfigure.getDiagnosticRecord() + "\n");
			feedback.append("----------- Command --------------\n");
			feedback.append(resReconfigure.getCommand() + "\n");
			feedback.append("----------- Command output -------\n");
			feedback.append(resReconfigure.getStdOut() + "\n");
			feedback.append("----------- Error log ------------\n");
			feedback.append(resReconfigure.getStdErr() + "\n");
		}
		JScrollPane scrollPane4 = new JScrollPane(feedback);
		mainPane.addTab(getString(bundle_consumer, "InfoDialog_Output"),
				scrollPane4);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainPane, BorderLayout.CENTER);

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));

		okButton = new JButton(getString(bundle_consumer,
				"InfoDialog_OK"));
		okButton.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		// OK and Apply start disabled and become enabled on the first field focus or combo action.
		// This happens only when the item loaded without error.
		okButton.setEnabled(false);
		okButton.setPreferredSize(new Dimension(80, 25));
		okButton.setToolTipText(getString(bundle_consumer,
				"InfoDialog_OK"));
		try {
			// When the mnemonic key is missing, getObject returns the string "NONE". The Integer
			// cast then throws, and the exception is caught, so the button simply has no mnemonic.
			okButton.setMnemonic(((Integer) getObject(bundle_consumer,
					"InfoDialog_mnOK")).intValue());
		} catch (Exception ex) {
			ex.getMessage();
		}
		buttonPane.add(okButton);
		okButton.addActionListener(this);

		cancelButton = new JButton(getString(bundle_consumer,
				"InfoDialog_Cancel"));
		cancelButton.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		cancelButton.setPreferredSize(new Dimension(80, 25));
		cancelButton.setToolTipText(getString(bundle_consumer,
				"InfoDialog_Cancel"));
		try {
			cancelButton.setMnemonic(((Integer) getObject(bundle_consumer,
					"InfoDialog_mnCancel")).intValue());
		} catch (Exception ex) {
			ex.getMessage();
		}
		buttonPane.add(cancelButton);
		cancelButton.addActionListener(this);

		applyButton = new JButton(getString(bundle_consumer,
				"InfoDialog_Apply"));
		applyButton.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		applyButton.setPreferredSize(new Dimension(80, 25));
		applyButton.setEnabled(false);
		applyButton.setToolTipText(getString(bundle_consumer,
				"InfoDialog_Apply"));
		try {
			applyButton.setMnemonic(((Integer) getObject(bundle_consumer,
					"InfoDialog_mnApply")).intValue());
		} catch (Exception ex) {
			ex.getMessage();
		}
		buttonPane.add(applyButton);
		applyButton.addActionListener(this);

		getContentPane().add(buttonPane, BorderLayout.SOUTH);
	}

	/**
	 * Reaction of pressed buttons: save changes if needed and decide if the
	 * dialog has to reload the component status
	 * 
	 * @param evt
	 *            the pressed button
	 */
	public void actionPerformed(ActionEvent evt) {
		// Changes are copied into the item before putItem(true) is called and before the dialog is
		// disposed. Reversing these steps would discard the edits.
		if (evt.getSource().equals(okButton)) {
			saveChanges();
			pItem.putItem(true);
			dispose();
		} else if (evt.getSource().equals(cancelButton)) {
			dispose();
		} else if (evt.getSource().equals(applyButton)) {
			// Apply disables itself until the next focus or combo event, so pressing it twice in a
			// row does not save twice.
			applyButton.setEnabled(false);
			saveChanges();
			pItem.putItem(true);
			// The step table is refreshed only after a status change. Edits to properties alone do
			// not refresh it.
			if (statusChanged)
				((ConsumerStepTableModel) stepTable.getModel())
						.fireTableDataChanged();
		} else if (evt.getSource().equals(statusCombo)) {
			if (!itemException) {
				okButton.setEnabled(true); // enable ok button when something is
											// changed
				applyButton.setEnabled(true); // enable apply button also
			}
		}
	}

	/**
	 * Focus listener's method
	 */
	public void focusLost(FocusEvent evt) {

	}

	/**
	 * Get focus listener's method
	 * 
	 * @param evt
	 *            the component on focus
	 */
	public void focusGained(FocusEvent evt) {
		// Focus alone counts as a change, even if the user edits nothing, so merely clicking into
		// a field enables OK and Apply.
		if (!itemException) {
			okButton.setEnabled(true); // enable ok button when something is
										// changed
			applyButton.setEnabled(true); // enable apply button also
		}
	}

	/**
	 * Reveal the status of the status combo box
	 * 
	 * @return a boolean stating if the status was changed
	 */
	public boolean wasStatusChanged() {
		return statusChanged;
	}

	/**
	 * This private method takes care of remembering all local changes to the
	 * item
	 */
	private void saveChanges() {
		// Only components on propsPane are scanned here. Labels and struts have no name, so they
		// never match a property key.
		Component[] answers = propsPane.getComponents();
		Properties props = cItem.getProperties();
		Properties secprops = cItem.getProtectedProperties();
		int preStatus = pItem.getStatus();
		// The combo index is taken as the new status number, so index 2 means status 2.
		// statusChanged is set only when the index differs from the current status.
		if (preStatus != statusCombo.getSelectedIndex()) {
			statusChanged = true;
			pItem.setStatus(statusCombo.getSelectedIndex());
		}
		Enumeration en = props.propertyNames();
		while (en.hasMoreElements()) {
			String key = (String) en.nextElement();
			for (int i = 0; i < answers.length; i++) {
				Component c = answers[i];
				if (c.getName() == key) {
					String t = ((JTextField) c).getText();
					// A missing or empty text becomes "", so a stored property is never set to
					// null.
					if (t == null || t.length() < 1)
						t = "";
					props.setProperty(key, t);
				}
			}
		}
		Enumeration sen = secprops.propertyNames();
		while (sen.hasMoreElements()) {
			String key = (String) sen.nextElement();
			for (int i = 0; i < answers.length; i++) {
				Component c = answers[i];
				if (c.getName() == key) {
					String t = ((JTextField) c).getText();
					if (t == null || t.length() < 1)
						t = "";
					secprops.setProperty(key, t);
				}
			}
		}
		if (imagesPane != null) {
			Component[] answersImages = imagesPane.getComponents();
			for (int i = 0; i < answersImages.length; i++) {
				Component c = answersImages[i];
				if (c.getName() == "FileName") {
					String t1 = ((JTextField) c).getText();
					if (t1 == null || t1.length() < 1)
						t1 = "";
					desc.setFileName(t1);
				}
				if (c.getName() == "ProductDesc") {
					String t1 = ((JTextField) c).getText();
					if (t1 == null || t1.length() < 1)
						t1 = "";
					desc.setProductDescription(t1);
				}
				if (c.getName() == "DiskName") {
					String t1 = ((JTextField) c).getText();
					if (t1 == null || t1.length() < 1)
						t1 = "";
					desc.setDiskName(t1);
				}
				if (c.getName() == "SearchString") {
					String t1 = ((JTextField) c).getText();
					if (t1 == null || t1.length() < 1)
						t1 = "";
					desc.setSearchString(t1);
				}
				if (c.getName() == "OptFileName") {
					String t1 = ((JTextField) c).getText();
					if (t1 == null || t1.length() < 1)
						t1 = "";
					desc.setOptFileName(t1);
				}
				if (c.getName() == "OptSearch") {
					String t1 = ((JTextField) c).getText();
					if (t1 == null || t1.length() < 1)
						t1 = "";
					desc.setOptSearchString(t1);
				}
			}
		}
	}

	/**
	 * Resource resolution method
	 * 
	 * @param res
	 *            the related resource bundle
	 * @param key
	 *            the key label
	 * @return the string associatied with the key label
	 */
	public String getString(ResourceBundle res, String key) {
		// "NONE" is returned whenever the lookup fails for any reason, including a null bundle or
		// a missing key. Callers treat this value as meaning no label.
		String str = "NONE";
		try {
			str = res.getString(key);
		} catch (Throwable t) {
			t.getMessage();
		}
		return str;
	}

	/**
	 * Resource resolution method
	 * 
	 * @param res
	 *            the related resource bundle
	 * @param key
	 *            the key label
	 * @return the object associatied with the key label
	 */
	public Object getObject(ResourceBundle res, String key) {
		// As in getString, "NONE" is returned when the lookup fails, so callers that expect
		// another type must be ready for a failed cast.
		Object value = "NONE";
		try {
			value = res.getObject(key);
		} catch (Throwable t) {
			t.getMessage();
		}
		return value;
	}

} /* END ConsumerInfoDialog */
