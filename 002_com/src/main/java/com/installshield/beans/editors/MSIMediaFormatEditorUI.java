/*
 * Edits an MSI media format value in a Swing panel, where a combo box picks one of eight formats
 * and text fields show media size, size unit and cluster size. readFromEditor maps the property's
 * numeric format code to a combo entry, fills the fields and then starts listening to the combo.
 * Each later selection refreshes the fields through actionPerformed. writeToEditor builds a new
 * MSIMediaFormat from the controls, hands it to the editor and stops listening. Only the Custom
 * format leaves the size fields editable.
 */
package com.installshield.beans.editors;

import com.installshield.isje.build.MSIMediaFormat;
import com.installshield.swing.ColumnConstraints;
import com.installshield.swing.ColumnLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class MSIMediaFormatEditorUI extends JPanel
			implements EditorUI, ActionListener {

	/**
	 * Passed as size and cluster size for preset formats; configureSizeFields ignores those
	 * arguments for every code except 7, so this marker never reaches the display.
	 */
	private static long SIZE_NOT_APPLICABLE = -1;
	private static String UNKNOWN_TYPE_STRING = "Unknown archive type";

	/**
	 * Its entries are the display strings that readFromEditor, writeToEditor and actionPerformed
	 * compare against, so renaming an entry means changing all three methods as well as
	 * createMediaFormatVector.
	 */
	private JComboBox mediaFormatCB = null;
	private JTextField mediaSizeField = null;
	/**
	 * Holds "MB" or "GB"; unit code 0 means MB and any other code means GB.
	 */
	private JComboBox mediaSizeUnitCB = null;
	private JTextField clusterSizeField = null;
	private JCheckBox compressedCB = null;
	private JButton generateButton = null;

	public MSIMediaFormatEditorUI() {
		setLayout( new ColumnLayout());

		JPanel format = new JPanel(new ColumnLayout( 6));
		add(format, new ColumnConstraints( 2, 2));
		format.setBorder( BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(), "Media Format", TitledBorder.LEFT,
																			TitledBorder.TOP
										), BorderFactory.createEmptyBorder( 6, 6, 6, 6)));

		/* MEDIA FORMAT */
		mediaFormatCB = new JComboBox( createMediaFormatVector());
		format.add(mediaFormatCB, new ColumnConstraints( 2, 2));

		JPanel info = new JPanel(new ColumnLayout( 4));
		add(info, new ColumnConstraints( 2, 2));
		info.setBorder( BorderFactory.createCompoundBorder(
 			BorderFactory.createTitledBorder( BorderFactory.createEtchedBorder(),
   			"Media Size Information", TitledBorder.LEFT,
        TitledBorder.TOP
      ), BorderFactory.createEmptyBorder( 6, 6, 6, 6)));

			/* MEDIA SIZE */
			JPanel size = new JPanel(new BorderLayout( 5, 5));
			size.add(new JLabel("Media Size:"), BorderLayout.WEST);
			size.add( mediaSizeField = new JTextField( 12), BorderLayout.CENTER);
			mediaSizeUnitCB = new JComboBox( createMediaSizeUnitVector());
			size.add(mediaSizeUnitCB, BorderLayout.EAST);

			/* CLUSTER SIZE */
			JPanel cluster = new JPanel(new BorderLayout( 6, 6));
			cluster.add(new JLabel("Cluster Size:"), BorderLayout.WEST);
			cluster.add( clusterSizeField = new JTextField( 12), BorderLayout.CENTER);

			/* COMPRESSED */
			JPanel compressed = new JPanel(new BorderLayout( 6, 6));
			compressed.add(new JLabel("Compress Media:"), BorderLayout.WEST);
			compressed.add( compressedCB = new JCheckBox(), BorderLayout.CENTER);

			info.add( size, ColumnConstraints.createHorizontalFill());
			info.add( cluster, ColumnConstraints.createHorizontalFill());
			info.add( compressed, ColumnConstraints.createHorizontalFill());
	}

	/**
	* Return a vector of strings that include media format names.
	**/
	private Vector createMediaFormatVector() {
		// Only the order the combo shows is set here; codes are matched by name elsewhere, so Web
		// (code 8) can sit before Custom (code 7).
		Vector vec = new Vector();
		vec.addElement( "Network Image");
		vec.addElement( "CD-ROM");
		vec.addElement( "DVD-5");
		vec.addElement( "DVD-9");
		vec.addElement( "DVD-10");
		vec.addElement( "DVD-18");
		vec.addElement( "Web");
		vec.addElement( "Custom");
		return vec;
	}

	/**
	* Return a vector of strings that include media size unit names (like 'GB' and 'MB').
	**/
	private Vector createMediaSizeUnitVector() {
		Vector vec = new Vector();
		vec.addElement( "MB");
		vec.addElement( "GB");
		return vec;
	}
	/**
	* Enable the action listeners for property changes.
	**/
	private void enableListeners() {
		// Called only after readFromEditor has set the selection and the fields, so loading a
		// stored value does not pass through actionPerformed.
		mediaFormatCB.addActionListener( this);
	}

	/**
	* Disable any action listeners for property changes.
	**/
	private void disableListeners() {
		// Called at the end of writeToEditor; the next readFromEditor registers the listener
		// again.
		mediaFormatCB.removeActionListener( this);
	}

	/**
	* Configure the fields in the UI, given the type of media format
	* and any size/name/cluster information.
	*
	* @param mediaFormat The media format type.
	* @param formatSize The media format size.
	* @param formatSizeUnit The media format size unit (0 for MB, otherwise GB).
	* @param clusterSize The media format cluster size.
	**/
	private void configureSizeFields( int mediaFormat, int formatSize, int formatSizeUnit, int clusterSize) {
		boolean editable = false;

		// Preset codes 1 to 6 and 8 write fixed text and ignore the size and cluster arguments.
		// Only code 7 shows the numbers passed in, so (7, 650, 0, 2048) shows 650, MB and 2048. A
		// code outside 1 to 8 leaves the texts unchanged but still disables the fields below.
		if (mediaFormat == 1) {
			mediaSizeField.setText( "Unlimited");
			mediaSizeUnitCB.setSelectedItem( "GB");
			clusterSizeField.setText( "n\\a");
		} else if (mediaFormat == 2) {
			mediaSizeField.setText( "650");
			mediaSizeUnitCB.setSelectedItem( "MB");
			clusterSizeField.setText( "2048");
		} else if (mediaFormat == 3) {
			mediaSizeField.setText( "4.38");
			mediaSizeUnitCB.setSelectedItem( "GB");
			clusterSizeField.setText( "2048");
		} else if (mediaFormat == 4) {
			mediaSizeField.setText( "7.36");
			mediaSizeUnitCB.setSelectedItem( "GB");
			clusterSizeField.setText( "2048");
		} else if (mediaFormat == 5) {
			mediaSizeField.setText( "8.75");
			mediaSizeUnitCB.setSelectedItem( "GB");
			clusterSizeField.setText( "2048");
		} else if (mediaFormat == 6) {
			mediaSizeField.setText( "15.83");
			mediaSizeUnitCB.setSelectedItem( "GB");
			clusterSizeField.setText( "2048");
		} else if (mediaFormat == 8) {
			mediaSizeField.setText( "Unlimited");
			mediaSizeUnitCB.setSelectedItem( "GB");
			clusterSizeField.setText( "n\\a");
		} else if (mediaFormat == 7) {
			String unit = "";
			// Unit code 0 shows MB and any other value shows GB, the same mapping writeToEditor
			// uses when saving.
			if (formatSizeUnit == 0)
				unit = "MB";
			else
				unit = "GB";
			mediaSizeField.setText( "" + formatSize);
			mediaSizeUnitCB.setSelectedItem( unit);
			clusterSizeField.setText( "" + clusterSize);
		}
		
		// only the custom format can be edited
		editable = (mediaFormat == 7 ? true : false);
		// Both editable and enabled are switched so that preset figures cannot be typed over and
		// the unit combo cannot be changed.
		mediaSizeField.setEditable( editable);
		mediaSizeField.setEnabled( editable);
		mediaSizeUnitCB.setEditable( editable);
		mediaSizeUnitCB.setEnabled( editable);
		clusterSizeField.setEditable( editable);
		clusterSizeField.setEnabled( editable);		
	}
	
	/**
	* Read the current value from the PropertyEditor.	
	**/
	public void readFromEditor(PropertyEditor editor) {
		// The editor's value must be an MSIMediaFormat; a null value fails at the switch below.
		MSIMediaFormat msiMediaFormat = (MSIMediaFormat) editor.getValue();

		// Codes 1 to 8 are accepted. Any other code throws before the fields are filled or
		// listening starts.
		switch( msiMediaFormat.getMediaFormat()) {
			case 1:
				mediaFormatCB.setSelectedItem( "Network Image");
				break;
			case 2:
				mediaFormatCB.setSelectedItem( "CD-ROM");
				break;
			case 3:
				mediaFormatCB.setSelectedItem( "DVD-5");
				break;
			case 4:
				mediaFormatCB.setSelectedItem( "DVD-9");
				break;
			case 5:
				mediaFormatCB.setSelectedItem( "DVD-10");
				break;
			case 6:
				mediaFormatCB.setSelectedItem( "DVD-18");
				break;
			case 7:
				mediaFormatCB.setSelectedItem( "Custom");
				break;
			case 8:
				mediaFormatCB.setSelectedItem( "Web");
				break;
			default:
				throw new IllegalArgumentException( "Media format is invalid: " + msiMediaFormat.getMediaFormat());
		}

		// The stored size, unit and cluster values only matter for code 7; presets show their
		// fixed figures.
		configureSizeFields( msiMediaFormat.getMediaFormat(),
					msiMediaFormat.getFormatSize(),
					msiMediaFormat.getFormatSizeUnit(),
					msiMediaFormat.getClusterSize());

		compressedCB.setSelected( msiMediaFormat.isCompressed());
		// Listening starts last, after the selection and fields already reflect the stored value.
		enableListeners();
	}

	/**
	* Write the current UI values to the PropertyEditor.
	**/
	public void writeToEditor(PropertyEditor editor) {
		MSIMediaFormat msiMediaFormat = new MSIMediaFormat();
		// If the selected text matches none of the names, the default-constructed MSIMediaFormat
		// from the previous line is the one saved.
		String value = (String) mediaFormatCB.getSelectedItem();

		if (value.equals( "Network Image")) {
			msiMediaFormat = new MSIMediaFormat( 1);
		} else if (value.equals( "CD-ROM")) {
			msiMediaFormat = new MSIMediaFormat( 2);
		} else if (value.equals( "DVD-5")) {
			msiMediaFormat = new MSIMediaFormat( 3);
		} else if (value.equals( "DVD-9")) {
			msiMediaFormat = new MSIMediaFormat( 4);
		} else if (value.equals( "DVD-10")) {
			msiMediaFormat = new MSIMediaFormat( 5);
		} else if (value.equals( "DVD-18")) {
			msiMediaFormat = new MSIMediaFormat( 6);
		} else if (value.equals( "Web")) {
			msiMediaFormat = new MSIMediaFormat( 8);
		} else if (value.equals( "Custom")) {
			msiMediaFormat = new MSIMediaFormat( 7);
			boolean invalid = false;
			String sizeV = "";
			int size = 100;
			int cluster = 1024;			

			// Unparseable or non-positive input falls back to the defaults above. Size text "4.38"
			// or "Unlimited" fails Integer.parseInt and becomes 100, size "0" also becomes 100,
			// and a bad cluster size becomes 1024.
			try {
				size = Integer.parseInt( mediaSizeField.getText());
			} catch (Exception e) {
				invalid = true;	
			}
			if (invalid || size <= 0)
				size = 100;
			msiMediaFormat.setFormatSize( size);
			sizeV = ((String)mediaSizeUnitCB.getSelectedItem());
			// Unit code 0 for MB and 1 otherwise, the inverse of the mapping in
			// configureSizeFields.
			msiMediaFormat.setFormatSizeUnit( sizeV.equals( "MB") ? 0 : 1);

			invalid = false;
			try {
				cluster = Integer.parseInt( clusterSizeField.getText());
			} catch (Exception e) {
				invalid = true;	
			}
			if (invalid || cluster <= 0)
				cluster = 1024;
			msiMediaFormat.setClusterSize( cluster);
		}

		// The compression flag is saved for every format, not only Custom.
		msiMediaFormat.setCompressed( compressedCB.isSelected());

		editor.setValue( msiMediaFormat);
		// Combo changes stop refreshing the fields once the value has been saved.
		disableListeners();
	}

	/**
	* Return the component to represent the UI.
	**/
	public java.awt.Component getComponent() {
		return this;
	}
	public boolean supportsCancel() {
		return true;
	}
	public String getTitle() {
		return "MSI Media Format";
	}
	/**
	 * Runs on each combo selection while listening is on and only refreshes the display; nothing
	 * reaches the editor until writeToEditor. For Custom, the fields still hold the previous
	 * format's text. Switching from CD-ROM keeps 650 MB with cluster 2048. Switching from DVD-5
	 * fails to parse "4.38" and shows 100 GB with cluster 2048. Switching from Network Image shows
	 * 100 GB with cluster 1024.
	 */
	public void actionPerformed( ActionEvent ae) {
		// If the selected text matches no name, these initial values make the fields show the
		// Network Image preset.
		int mediaFormat = 1;
		int formatSize = (int)SIZE_NOT_APPLICABLE;
		int formatSizeUnit = 1;
		int clusterSize = (int)SIZE_NOT_APPLICABLE;

		String value = (String) mediaFormatCB.getSelectedItem();
		if (value.equals( "Network Image")) {
			mediaFormat = 1;
			formatSize = (int)SIZE_NOT_APPLICABLE;
			formatSizeUnit = 1;
			clusterSize = (int)SIZE_NOT_APPLICABLE;
		} else if (value.equals( "CD-ROM")) {
			mediaFormat = 2;
			formatSize = (int)SIZE_NOT_APPLICABLE;
			formatSizeUnit = 0;
			clusterSize = 2048;
		} else if (value.equals( "DVD-5")) {
			mediaFormat = 3;
			formatSize = (int)SIZE_NOT_APPLICABLE;
			formatSizeUnit = 1;
			clusterSize = 2048;
		} else if (value.equals( "DVD-9")) {
			mediaFormat = 4;
			formatSize = (int)SIZE_NOT_APPLICABLE;
			formatSizeUnit = 1;
			clusterSize = 2048;
		} else if (value.equals( "DVD-10")) {
			mediaFormat = 5;
			formatSize = (int)SIZE_NOT_APPLICABLE;
			formatSizeUnit = 1;
			clusterSize = 2048;
		} else if (value.equals( "DVD-18")) {
			mediaFormat = 6;
			formatSize = (int)SIZE_NOT_APPLICABLE;
			formatSizeUnit = 1;
			clusterSize = 2048;
		} else if (value.equals( "Web")) {
			mediaFormat = 8;
			formatSize = (int)SIZE_NOT_APPLICABLE;
			formatSizeUnit = 1;
			clusterSize = (int)SIZE_NOT_APPLICABLE;
		} else if (value.equals( "Custom")) {
			mediaFormat = 7;
			boolean invalid = false;
			String sizeV = "";
			formatSize = 100;
			clusterSize = 1024;			

			try {
 				formatSize = Integer.parseInt( mediaSizeField.getText());
			} catch (Exception e) {
				invalid = true;	
			}
			if (invalid || formatSize <= 0)
				formatSize = 100;
			sizeV = ((String)mediaSizeUnitCB.getSelectedItem());
			formatSizeUnit = (sizeV.equals( "MB") ? 0 : 1);

			invalid = false;
			try {
 				clusterSize = Integer.parseInt( clusterSizeField.getText());
			} catch (Exception e) {
				invalid = true;	
			}
			if (invalid || clusterSize <= 0)
				clusterSize = 1024;
		}

		configureSizeFields( mediaFormat, formatSize, formatSizeUnit, clusterSize);
	}
}
