package com.installshield.beans.editors;

import com.installshield.isje.ISJE;
import com.installshield.isje.actions.ActionUtils;
import com.installshield.swing.ColumnConstraints;
import com.installshield.swing.ColumnLayout;
import com.installshield.swing.IndentedBorder;
import com.installshield.swing.Spacing;
import com.installshield.swing.SplitPane;
import com.installshield.util.FileUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditor;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

/**
 * Image picker: a "Look in" combo of subdirectories of images.dir, a list of image files in the
 * chosen one, a preview, and a path field. The combo, the list and the path field update one
 * another, so the flags below keep those updates from looping.
 */
public class ImageSourceEditorUI extends JPanel implements EditorUI {
	
	private JComboBox comboBox = null;

	private ImagePanel imagePane = null;

	private JTextField locTextField = null;
	
	private JList list = null;

	private String imagesDir = null;
	
	private String aliasedImagesDir = null;
	
	private AliasFileChooser fileChooser = null;

	/**
	 * Cleared while a path-field edit drives updateCombo, so the list selection it causes does not
	 * write back into the field being edited.
	 */
	private boolean canUpdateTextField = true;

	/**
	 * Cleared while a list selection writes the field, so the resulting document events do not run
	 * updateCombo and reselect the list.
	 */
	private boolean propogateDocChange = true;

	/**
	 * Set only while launchBrowseDialog runs, so a click during that time does not open a second
	 * dialog.
	 */
	private boolean secondClick = false;

	/**
	 * Combo index of the one directory added from outside images.dir, or -1 if there is none.
	 * updateCombo only ever inserts it at 0.
	 */
	private int otherDirIndex = -1;

	public ImageSourceEditorUI() {
		super();
		
		// set layout manager
		setLayout(new BorderLayout(0, 7));

		// collect necessary ISJE objects
		imagesDir = ISJE.getISJE().getProperty("images.dir");
		
		// build UI and register listeners
		createUI();

		// fill in data
		initialize();
	}

	// build UI
	private void createUI() {
		JPanel panel;
		JPanel panel2;
		JScrollPane pane1;
		JButton button;

		panel = new JPanel(new BorderLayout(7, 0));
		comboBox = new JComboBox();
		comboBox.addItemListener(new ComboListener());
		comboBox.setMaximumRowCount(4);
		panel.add(new JLabel("Look in:"), BorderLayout.WEST);
		panel.add(comboBox, BorderLayout.CENTER);

		panel2 = new JPanel(new BorderLayout());
		SplitPane pane = null;
		panel2.add(pane = new SplitPane(SplitPane.HORIZONTAL_SPLIT));

		list = new JList();
        list.addListSelectionListener(new ListListener());
		list.setCellRenderer(new IconListCellRenderer());
		
		imagePane = new ImagePanel();
		imagePane.setBackground(SystemColor.white);
		imagePane.setSize(200, 200);
		
		pane.setRightComponent(imagePane);
		imagePane.setBorder(BorderFactory.createLineBorder(Color.black));

		pane1 = new JScrollPane();
		pane1.getViewport().add(list);
		pane.setLeftComponent(pane1);
		pane1.setBorder(new IndentedBorder());

		JPanel filePanel = new JPanel(new BorderLayout(7, 0));
		locTextField = new JTextField(40);
		locTextField.getDocument().addDocumentListener(new TFDocumentListener());
		button = new JButton("Browse");
		button.addActionListener(new ButtonActionListener());
		filePanel.add(new JLabel("File:"), BorderLayout.WEST);
		JPanel p = new JPanel(new ColumnLayout());
		p.add(Spacing.createVerticalSpacing(0), ColumnConstraints.createVerticalFill());
		p.add(locTextField, ColumnConstraints.createHorizontalFill());
		p.add(Spacing.createVerticalSpacing(0), ColumnConstraints.createVerticalFill());
		filePanel.add(p, BorderLayout.CENTER);
		filePanel.add(button, BorderLayout.EAST);

		add(panel, BorderLayout.NORTH);
		add(panel2, BorderLayout.CENTER);
		add(filePanel, BorderLayout.SOUTH);
	
		pane.setDividerLocation(150);

		setPreferredSize(new Dimension(450, 300));
	}
	
	// initialize the UI
	private void initialize() {
		// absolute path to images dir
		aliasedImagesDir = imagesDir;
		// A relative images.dir is taken under ISJE home. The aliased form keeps "$A(IS_HOME)" so
		// paths put in the field stay portable, while imagesDir becomes the real path used for
		// file access.
		if (!new File(imagesDir).isAbsolute()) {
			aliasedImagesDir = "$A(IS_HOME)" + File.separatorChar + imagesDir;
			imagesDir = FileUtils.canonizePath(FileUtils.createFileName(ISJE.getHome(), imagesDir));
			imagesDir = FileUtils.normalizeFileName(imagesDir);
		}
		
		// fill the combo box
		Vector dirList = getDirList(imagesDir);
		for (int i = 0; i < dirList.size(); i++)
			comboBox.addItem(dirList.elementAt(i));
		// Selecting index 0 fires ComboListener, which fills the list for the first subdirectory.
		if (dirList.size() > 0)
			comboBox.setSelectedIndex(0);

		// initialize the file chooser dialog
		initFileChooserDialog();

		// initialize the focus
		locTextField.requestDefaultFocus();
	}
	
	// given a path, return a list of all
	// subdirectories
    private Vector getDirList(String dirPath) {
        Vector dirVector = new Vector();
        File f = new File(dirPath);

        if (f.isDirectory()) {
            String[] dirList = f.list();
			
            // File.list() returns null on an I/O error, so the null check ends the loop rather
            // than throwing.
            for (int i = 0; (dirList != null) && (i < dirList.length); i++) {
                File nextFile = new File(dirPath, dirList[i]);
                if (nextFile.isDirectory())
					dirVector.addElement(dirList[i]);
			}
		}
		
		return dirVector;
    }

    // the dir was changed, update
    // all the components of the
    // dialog box
    private void updateListBox(String selectedItem) {
       // A null item comes from an empty combo or a cleared selection. The list is emptied in that
       // case.
       if (selectedItem != null) {
			Vector filesVector;
			
			// we have to do something special if
			// we are setting the index to Other Dir
			if (comboBox.getSelectedIndex() == otherDirIndex)
				filesVector = getImagesList(selectedItem);
			else
				filesVector = getImagesList(FileUtils.createFileName(imagesDir, selectedItem));
            // Reselects the file named in the field, if the new directory has it, so changing
            // directory keeps the current choice visible. The name is read before the list data
            // changes, because clearing the selection can blank the field.
            String selectedName = FileUtils.getName(locTextField.getText());
            list.setListData(filesVector);
            list.setSelectedValue(selectedName, true);
        } else {
            list.setListData(new Vector());
        }
	}
	
	// update the file location
    private void updateLocationField(String selectedItem) {

        // Skipped while a typed path is being applied, so the user's text is not replaced.
        if (canUpdateTextField) {
            // cool its ok to update this text field
            String selectedDir = "";

            if (selectedItem != null) {
				// we have to do something special if
				// we are setting the index to Other Dir
				if (comboBox.getSelectedIndex() == otherDirIndex)
					selectedDir = FileUtils.createFileName((String)comboBox.getSelectedItem(), selectedItem);
				else
					selectedDir = FileUtils.createFileName(FileUtils.createFileName(aliasedImagesDir, (String)comboBox.getSelectedItem()),
						selectedItem);
            } 
            
			// The text is only set when it differs, which avoids firing document events for no
			// change.
			if (!selectedDir.equals(locTextField.getText()))
				locTextField.setText(selectedDir);                    
        } 
    }
    
    // display the image in the ImagePane
    private void displayImage(String fileLocation) {
        if (isImage(new File(fileLocation))) {
            imagePane.setImage(new ImageIcon(fileLocation));
        } else {
            imagePane.setImage(null);
        }
    }
    
    // given a path, return a list of all the 
    // images at that location
    private Vector getImagesList(String dirPath) {
        Vector filesVector = new Vector();
        File f = new File(dirPath);
        
        if(f.isDirectory()) {
            String[] dirList = f.list();
  
            for(int i = 0; (dirList != null) && ( i < dirList.length); i++) {
                File nextFile = new File(dirPath, dirList[i]);
				
                if(nextFile.isFile() && isImage(nextFile))
                    filesVector.addElement(dirList[i]);
                    
            }
        }
        return filesVector;
    }
    
    //is this an image file?
    private boolean isImage(File f) {
        // The suffix test is case-sensitive. ".jpeg" is only matched in lower case, and ".JPEG"
        // and ".Gif" are never matched.
        if(f.isFile())
            return ((f.getName().endsWith(".gif")) || (f.getName().endsWith(".jpeg"))
                    || (f.getName().endsWith(".jpg")) || (f.getName().endsWith(".GIF")) || (f.getName().endsWith(".JPG")));
        else
            return false;
    }
	
    // initialize the file chooser dialog only for browse task
    private void initFileChooserDialog() {
		fileChooser = new AliasFileChooser(ISJE.getISJE().getAliasRepository());
		
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setDialogTitle("Select Image");
        fileChooser.setMultiSelectionEnabled(false);
 
        //add customFileFilter and not the "AcceptAllFileFilter"
        fileChooser.addChoosableFileFilter(new FileFilter() {
			public String getDescription() {
	            return " Images(*.jpg, *.gif)";
			}
  
            public boolean accept(File f) {
                // This accepts fewer suffixes than isImage (no ".jpeg"). Directories must pass so
                // the user can navigate.
                return (f.isDirectory() || f.getName().endsWith(".gif") || f.getName().endsWith(".GIF")
                        || f.getName().endsWith(".jpg") || f.getName().endsWith(".JPG"));
			}
        });
 
        // Paired with setAcceptAllFileFilterUsed(false), this leaves the image filter as the only
        // choice.
        fileChooser.removeChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
    }
	
    // launch a File Chooser dialog window  
    private void launchBrowseDialog() {
		// A non-empty field seeds the dialog's starting directory, even when it holds an alias.
		// Otherwise the dialog starts in the resolved images dir.
		if (locTextField.getText().trim().length() > 0)
            fileChooser.setCurrentDirectory(locTextField.getText());
        else
           	fileChooser.setCurrentDirectory(new File(imagesDir));
             
		fileChooser.rescanCurrentDirectory();
		
   		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
			
        String selectedFile = fileChooser.getSelectedFileAsString();
        
		if (selectedFile != null) {
			// The combo is matched on the resolved path, while the field keeps the unresolved text
			// with its aliases. The combo is updated first, so the list's selection events fire
			// before setText.
			updateCombo(FileUtils.normalizeFileName(resolveString(selectedFile)));
           	locTextField.setText(FileUtils.normalizeFileName(selectedFile));
		}
    }

	private String resolveString(String s) {
		return ISJE.getISJE().getServices().resolveString(s);
	}

    // select the combo box directory and list entry
    // matching the given file path
    private void updateCombo(String filePath) {
		int selectedItem = -1;
			
		if (imagesDir != null) {
			// is the file under the images dir
			String currCheckDir = filePath;
			boolean checked = false;
			
			// Walks up the parents to find out whether filePath lies anywhere below imagesDir. It
			// ends at the root, where getParent gives null.
			while ((currCheckDir != null) && (!checked)) {
				checked = FileUtils.comparePaths(imagesDir, currCheckDir);
				
				if (!checked)
					currCheckDir = FileUtils.getParent(currCheckDir);
			}

			String simpleName = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
			if (checked) {
				// Only a subdirectory directly below imagesDir can match. A file nested deeper
				// leaves selectedItem at -1, which clears the combo selection.
				for (int i = 0; (selectedItem == -1) && (i < comboBox.getItemCount()); i++) {
					// the selected file might be inside a dir that is not a direct
					// subdir of images dir, so compare full paths
					File testFile = new File(imagesDir + File.separatorChar + comboBox.getItemAt(i) + File.separatorChar + simpleName);
					File origFile = new File(filePath);
					String testPath = testFile.getAbsolutePath();
					String origPath = origFile.getAbsolutePath();

					boolean sameDir = FileUtils.comparePaths(testPath, origPath);
					if (sameDir)
						selectedItem = i;
				}
			} else {
				// its not under the images dir so
				// we need to put an item in the combo
				// box display the dirname and select the item
				
				// the item will go first in the list
				String newDir = getImageDir(filePath);
				// Only one "other" directory is kept. The old one is removed before the new one is
				// inserted at 0, so index 0 stays correct.
				if (newDir != null) {

					// remove any previous "other directory" items
					if (otherDirIndex != -1)
						comboBox.removeItemAt(otherDirIndex);
					comboBox.insertItemAt(newDir, 0);
					otherDirIndex = 0;
					selectedItem = otherDirIndex;
				}
			}

			// An index of -1 clears the combo selection. ComboListener then gets a null item and
			// empties the list.
			comboBox.setSelectedIndex(selectedItem);
			
			if (selectedItem != -1) {
				// Clearing first makes sure a selection event fires even when the same name was
				// already selected.
				list.clearSelection();
				list.setSelectedValue(simpleName, true);
			}
		}
    }
	
	// try and figure out a sensible "folder" from
	// the filename
	private String getImageDir(String filePath) {
		// is it a folder
		if (filePath != null && new File(filePath).isDirectory())
			return filePath;
		
		// its probably a file so get its parent
		String parent = FileUtils.getParent(filePath);
		// A file that does not exist yet still falls back to its parent directory, as long as that
		// directory exists.
		if (parent != null && new File(parent).isDirectory())
			return parent;
		
		// give up
		return null;
	}

	//required implementation of EditorUI
	public Component getComponent() {
		return this;
	}
	
	public void readFromEditor(PropertyEditor editor) {
		// An empty value leaves the UI at its defaults. updateCombo runs on the resolved path, but
		// the field gets the text as stored.
		if ((editor.getAsText() != null) && !editor.getAsText().equals("")) {
			updateCombo(FileUtils.normalizeFileName(resolveString(editor.getAsText())));
			locTextField.setText(editor.getAsText());                
		}
	}
	
	public void writeToEditor(PropertyEditor editor) {
		// The path is saved with '/' as the separator whatever the platform.
		editor.setAsText(FileUtils.normalizeFileName(locTextField.getText(), '/'));
	}

	public String getTitle() {
		return "Select Image";
	}
	
	public boolean supportsCancel() {
		return true;
	}

	// renders list boxes items w/ icons
	class IconListCellRenderer extends DefaultListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			label.setIcon(ActionUtils.loadIcon("/com/installshield/images/img16.gif", 16));
			return label;
		}
	}

	class ImagePanel extends JPanel {
		Image image = null;

		void setImage(ImageIcon icon) {
			if (icon != null)
				image = icon.getImage();
			else
				image = null;
			repaint();
		}

		public void paintComponent(Graphics g) {

			String text = "Cannot display image";

			super.paintComponent(g);

			if (image != null) {
				// does the image fit in this window
				boolean lWidth = (getWidth() > image.getWidth(this)) ? true : false;
				boolean lHeight = (getHeight() > image.getHeight(this)) ? true : false;

				setBackground(Color.white);

				// A fitting image is drawn at its own size with a 10px offset, so an image only a
				// little smaller than the panel can be cut off at the edge.
				if (lWidth && lHeight) {
					g.drawImage(image, 10, 10, lWidth ? image.getWidth(this) : getWidth(),
						lHeight ? image.getHeight(this) : getHeight(), this);
				} else {
					// scale the image down, keeping its aspect ratio
					int W = getWidth();
					int H = getHeight();
					int iW = image.getWidth(this);
					int iH = image.getHeight(this);
					int x = 0;
					int y = 0;
					int width = W;
					int height = H;

					// Whichever side limits the fit keeps the panel size, and the other side is
					// scaled. Example: a 200x100 panel and a 400x400 image give 2.0 > 1.0, so
					// width = 100*400/400 = 100 and the drawn size is 100x100.
					if (((float) W / (float) H) > ((float) iW / (float) iH)) {
						width = (int) (((float) height * (float) iW) / (float) iH);
					} else {
						height = (int) (((float) width * (float) iH) / (float) iW);
					}

					g.drawImage(image, 0, 0, width, height, this);
				}
			} else {
				FontMetrics metrics = g.getFontMetrics();

				int strWidth = metrics.stringWidth(text);
				int strX = (getWidth() - strWidth) / 2;
				int strY = getHeight() / 2;

				g.drawString(text, strX, strY);
			}
		}

		public boolean isFocusTraversable() {
			return false;
		}
    }

	class TFDocumentListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			doChanged();
		}

		public void removeUpdate(DocumentEvent e) {
			doChanged();
		}
	 
		public void changedUpdate(DocumentEvent e) {
			// no attributes
		}
			
		private void doChanged() {
				// Turned off while a list selection writes the field, so no feedback reaches
				// updateCombo.
				if (propogateDocChange) {
					canUpdateTextField = false;

					// The text is resolved first, so aliases such as "$A(IS_HOME)" become real
					// paths for the file checks.
					String pathTxt = (FileUtils.normalizeFileName(resolveString(locTextField.getText())));
					updateCombo(pathTxt);
					displayImage(pathTxt);

					canUpdateTextField = true;
				}
			}
	}
		
	class ButtonActionListener implements ActionListener {
		     // ignore clicks while the browse dialog is open
		     public void actionPerformed(ActionEvent e) {
		     
		     	// showOpenDialog is modal and blocks inside launchBrowseDialog, so the flag stays
		     	// set for as long as the dialog is open.
		     	if (!secondClick) {
		         	secondClick = true;
		         	launchBrowseDialog();
		         	secondClick = false;
		        }
		     }
	}

	class ListListener implements ListSelectionListener {

		/**
		 * called whenever a list selection event is generated.
		 *
		 * @param event the list selection event.
		 */
		public void valueChanged(ListSelectionEvent event) {

			// we don't want to change the text field twice:
			//	once when the user selects something from the list
			//	once to set the displayed value in that item in the list
			//
			if (canUpdateTextField) {
				// don't update the doc
				propogateDocChange = false;

				// set the selection in the textfield
				String fileName = (String) ((JList) event.getSource()).getSelectedValue();
				updateLocationField(fileName);

				// update the image panel to display the selected image
				String pathTxt = (FileUtils.normalizeFileName(resolveString(locTextField.getText())));
				displayImage(pathTxt);

				// reset it
				propogateDocChange = true;
			}
		}
	}

	class ComboListener implements ItemListener {

		/**
		 * called when an item state change event is generated.
		 *
		 * @param event the item state change event.
		 */
		public void itemStateChanged(ItemEvent event) {
			// ItemListener fires for both deselection and selection. Both rebuild the list, which
			// the second call then overwrites.
			String path = (String) ((JComboBox) event.getSource()).getSelectedItem();
			updateListBox(path);
		}
	}

}
