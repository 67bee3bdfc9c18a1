/*
 * Builds the editing panel for ArchiveTypeInfoEditor: a combo of the four archive type names,
 * media and block size fields, and for suite projects an assemblies folder field with a browse
 * button. readFromEditor loads the editor's value into the widgets and only then attaches the
 * combo listener, so actionPerformed reacts solely to the user's own combo changes by refreshing
 * the size fields and folder state. writeToEditor builds a new ArchiveTypeInfo from the widgets,
 * hands it to the editor, detaches the listener, and for custom or CD-ROM archives copies the
 * folder to a DynamicSuiteBuildConfiguration bean.
 */
package com.installshield.beans.editors;

import com.installshield.archive.ArchiveTypeInfo;
import com.installshield.isje.ISJE;
import com.installshield.isje.build.DynamicSuiteBuildConfiguration;
import com.installshield.isje.product.SuiteProject;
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
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * UI class for ArchiveTypeInfoEditor.
 */
public class ArchiveTypeInfoEditorUI
  extends JPanel
  implements EditorUI, ActionListener {
  /**
   * A size of -1 means the size does not apply to the archive type and is shown as this fixed text
   * instead of a number.
   */
  private static long SIZE_NOT_APPLICABLE = -1; 
  private static String SIZE_NOT_APPLICABLE_STRING = "n\\a"; 
  private JComboBox archiveTypeCB;
  private JTextField mediaSizeField;
  private JTextField blockSizeField;
  private JTextField folderField; 
  private JButton browseButton; 
  /**
   * Decided once at construction from the current project; the folder field and browse button
   * exist only when it is true, and every use of them is guarded by it.
   */
  private boolean isDynSuite;
    
  /**
   * Constructs an ArchiveTypeInfoEditorUI.
   */
  public ArchiveTypeInfoEditorUI() {
      this.archiveTypeCB = null; 
      this.folderField = null; 
      this.browseButton = null; 
      this.isDynSuite = false; 
    
    isDynSuite = ISJE.getISJE().getCurrentProject() instanceof SuiteProject;
    
    setLayout(new ColumnLayout());

    JPanel inSizePane = new JPanel(new ColumnLayout(6));
    add(inSizePane, new ColumnConstraints(2, 2));
    inSizePane.setBorder(BorderFactory.createCompoundBorder(
                           BorderFactory.createTitledBorder(
                           BorderFactory.createEtchedBorder(), "Archive Type",
                           TitledBorder.LEFT, TitledBorder.TOP),
                           BorderFactory.createEmptyBorder(6, 6, 6, 6)));
    
    archiveTypeCB = new JComboBox(createArchiveTypeVector());
    inSizePane.add(archiveTypeCB, new ColumnConstraints(2, 2));
    
    JPanel archivePane = new JPanel(new ColumnLayout(4 ));
    add(archivePane, new ColumnConstraints(2, 2));
    archivePane.setBorder( BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), "Archive Size Information",
            TitledBorder.LEFT, TitledBorder.TOP),
            BorderFactory.createEmptyBorder(6, 6, 6, 6)));

    JPanel pan0 = new JPanel( new BorderLayout( 5, 5 ) );
    pan0.add(new JLabel( "Media Size:" ), BorderLayout.WEST );
    pan0.add(mediaSizeField = new JTextField(12), BorderLayout.CENTER );

    JPanel pan1 = new JPanel( new BorderLayout( 6, 6 ) );
    pan1.add(new JLabel( "Block Size:" ), BorderLayout.WEST );
    pan1.add(blockSizeField = new JTextField(12), BorderLayout.CENTER );
    
    archivePane.add( pan0, ColumnConstraints.createHorizontalFill() );
    archivePane.add( pan1, ColumnConstraints.createHorizontalFill() );

              
    if ( isDynSuite ) 
    {
      JPanel assembliesPane = new JPanel(new ColumnLayout(6));
      assembliesPane.setBorder(BorderFactory.createCompoundBorder(
          BorderFactory.createTitledBorder(
              BorderFactory.createEtchedBorder(), 
              "Assemblies Folder",
              TitledBorder.LEFT, TitledBorder.TOP),
              BorderFactory.createEmptyBorder(6, 6, 6, 6)));
    
      folderField = new JTextField(40); 
      browseButton = new JButton("Browse");
      browseButton.addActionListener(new BrowseListener());
      assembliesPane.add(folderField, ColumnConstraints.createLeftAlign()); 
      assembliesPane.add(browseButton, ColumnConstraints.createRightAlign());
      
      add(assembliesPane, new ColumnConstraints(1, 2));
    }
  }
  

  /**
   * Creates vector of string names of supported types of archives.
   */
  private Vector createArchiveTypeVector() {
    Vector vector = new Vector();
    // The combo lists the directory archive first, which is not code order; selection is matched
    // by name, never by index.
    vector.addElement(ArchiveTypeInfoEditor.DIR_ARCHIVE_NAME);
    vector.addElement(ArchiveTypeInfoEditor.ZIP_ARCHIVE_NAME);
    vector.addElement(ArchiveTypeInfoEditor.CUSTOM_ARCHIVE_NAME);
    vector.addElement(ArchiveTypeInfoEditor.CDROM_ARCHIVE_NAME);
    return vector;
  }

  private void enableListeners() {
    archiveTypeCB.addActionListener(this);
  }

  private void disableListeners() {
    archiveTypeCB.removeActionListener(this);
  }
  /**
   * Configures the state of the various text fields to correctly describe the
   * type of archive.
   */
  private void configureSizeFields(int archiveType, long mediaSize, long blockSize) {
    if ( mediaSize == SIZE_NOT_APPLICABLE )
        	mediaSizeField.setText( SIZE_NOT_APPLICABLE_STRING );
    else
        mediaSizeField.setText( Long.toString(mediaSize) );
    
    if ( blockSize == SIZE_NOT_APPLICABLE )
    	blockSizeField.setText( SIZE_NOT_APPLICABLE_STRING );
    else
        blockSizeField.setText(Long.toString(blockSize));

    // Only the custom size archive (3) lets the user type sizes; the other types show read-only
    // values.
    boolean editable = false;
    // only the custom size archive type (3) has editable sizes
    if ( archiveType == 3 )
    {
        editable = true;
    }
    
    mediaSizeField.setEditable(editable);
    blockSizeField.setEditable(editable);
  }
  
  /* ======================== EditorUI implementation ======================== */
  
  /**
   * Reads the value from the editor and sets the appropriate state in the UI.
   */
  public void readFromEditor(PropertyEditor editor) {
    ArchiveTypeInfo typeInfo = (ArchiveTypeInfo) (editor.getValue());

    // An unknown type code throws before any field is touched.
    switch (typeInfo.getArchiveType()) {
      case 1:
        archiveTypeCB.setSelectedItem(ArchiveTypeInfoEditor.ZIP_ARCHIVE_NAME);
        break;

      case 2:
        archiveTypeCB.setSelectedItem(ArchiveTypeInfoEditor.DIR_ARCHIVE_NAME);
        break;
  
      case 3:
          archiveTypeCB.setSelectedItem(ArchiveTypeInfoEditor.CUSTOM_ARCHIVE_NAME);
          break;

      case 4:
          archiveTypeCB.setSelectedItem(ArchiveTypeInfoEditor.CDROM_ARCHIVE_NAME);
          break;
          
      default:
        throw new IllegalArgumentException("Archive type is invalid: " +
                                           typeInfo.getArchiveType());
    }
    
    configureSizeFields( typeInfo.getArchiveType(), typeInfo.getMediaSize(), typeInfo.getBlockSize() );
    // Attached only after the combo has been set, so setting the selection above does not run
    // actionPerformed and overwrite the loaded sizes.
    enableListeners();
    
    if ( isDynSuite ) {
      enableFolderField(); 
      // The folder is only loaded when the field is enabled, which enableFolderField allows for
      // custom and CD-ROM archives.
      if ( folderField.isEnabled() ) {
        Object bean = ((ArchiveTypeInfoEditor) editor).getBean();
        if ( bean instanceof DynamicSuiteBuildConfiguration  )
          folderField.setText( ((DynamicSuiteBuildConfiguration)bean).getAssembliesFolder() ); 
      }   
    }
    
  }


  private void enableFolderField() {
    
    if ( ! isDynSuite ) 
      return; 

     // Custom and CD-ROM archives are the ones that use an assemblies folder, so only they enable
     // the field and the browse button.
     boolean enabled = 
       (archiveTypeCB.getSelectedItem().equals(ArchiveTypeInfoEditor.CUSTOM_ARCHIVE_NAME)
       || 
       archiveTypeCB.getSelectedItem().equals(ArchiveTypeInfoEditor.CDROM_ARCHIVE_NAME));
     
     folderField.setEnabled(enabled); 
     folderField.setEditable(enabled);
     browseButton.setEnabled(enabled);  
  }
  
  /**
   * Sets the <code>ArchiveTypeInfo</code> value in the editor to correclty
   * reflect the state of the UI. For custom size archive validation is done on values the user has typed - Only positive integer value will be accepted 
   * for both media size and block size, and if user has not entered a legal value-default value will be used.
   * Default values: media size 681984000 bytes and block size 2048 bytes.
   */
  public void writeToEditor(PropertyEditor editor) {
    long mediaSize;
    long blockSize;
    long defaultMediaSize = 681984000L;
    long defaultBlockSize = 2048L;
    
    // A default instance is kept if the selected name matches none of the four known names.
    ArchiveTypeInfo typeInfo = new ArchiveTypeInfo();
    
    String currentArchiveText = (String) (archiveTypeCB.getSelectedItem());
    // Create ArchiveTypeInfo bean
    if ( currentArchiveText.equals( ArchiveTypeInfoEditor.DIR_ARCHIVE_NAME ) ) 
    {
        typeInfo = new ArchiveTypeInfo( 2 );
    }
    else if ( currentArchiveText.equals( ArchiveTypeInfoEditor.ZIP_ARCHIVE_NAME ) ) 
    {
        typeInfo = new ArchiveTypeInfo( 1 );
    }
    else if ( currentArchiveText.equals( ArchiveTypeInfoEditor.CUSTOM_ARCHIVE_NAME ) )
    {
        typeInfo = new ArchiveTypeInfo( 3 );
        
		// Text that does not parse or is zero or negative falls back to the default: "abc" or "-5"
		// in the media field gives 681984000, while "4096" in the block field is kept as 4096.
		try
			{
			   mediaSize = Long.parseLong( mediaSizeField.getText() );
			   if ( mediaSize <= 0 )
				   mediaSize = defaultMediaSize;
			}
		catch (Exception ex) 
			{
			     mediaSize = defaultMediaSize;
			}
			
		try
			{
			   blockSize = Long.parseLong( blockSizeField.getText() );
               if ( blockSize <=0  )
            	   blockSize = defaultBlockSize;
			}
		catch ( Exception ex )
			{
		         blockSize = defaultBlockSize;
			}
       
       typeInfo.setMediaSize(mediaSize);
       typeInfo.setBlockSize(blockSize);
       
    }
    else if ( currentArchiveText.equals( ArchiveTypeInfoEditor.CDROM_ARCHIVE_NAME ) )
    {
        typeInfo = new ArchiveTypeInfo( 4 );
    }

    // A new ArchiveTypeInfo is always handed over, so the editor never shares the object it
    // supplied to readFromEditor.
    editor.setValue(typeInfo);
    // Pairs with enableListeners in readFromEditor, so combo changes are not handled between
    // editing sessions.
    disableListeners();

    if ( isDynSuite ) { 
      // The folder is written back only for custom and CD-ROM archives, matching when the field is
      // enabled.
      if (currentArchiveText.equals( ArchiveTypeInfoEditor.CUSTOM_ARCHIVE_NAME )
            || 
            currentArchiveText.equals(ArchiveTypeInfoEditor.CDROM_ARCHIVE_NAME))
       {
       Object bean = ((ArchiveTypeInfoEditor) editor).getBean(); 
        if ( bean instanceof DynamicSuiteBuildConfiguration  )
          ((DynamicSuiteBuildConfiguration)bean).setAssembliesFolder( folderField.getText() ); 
      }
    }
  }

  public Component getComponent() {
    return this;
  }

  public boolean supportsCancel() {
    return true;
  }

  public String getTitle() {
    return "Archive Type Info";
  }

	/**
	 * Runs when the user picks another archive type and recomputes what the size fields display.
	 * Example: moving from Directory to Custom, both fields still hold the not-applicable text, so
	 * they become 681984000 and 2048 and turn editable.
	 */
	public void actionPerformed(ActionEvent e)
	{
		int archiveType = 1;
		long mediaSize = SIZE_NOT_APPLICABLE;
		long blockSize = SIZE_NOT_APPLICABLE;
	    String currentArchiveText = (String) (archiveTypeCB.getSelectedItem());
	    // Create ArchiveTypeInfo bean
	    if ( currentArchiveText.equals( ArchiveTypeInfoEditor.DIR_ARCHIVE_NAME ) ) 
	    {
	        archiveType = 2;
	        mediaSize = SIZE_NOT_APPLICABLE;
	        blockSize = SIZE_NOT_APPLICABLE;
	    }
	    else if ( currentArchiveText.equals( ArchiveTypeInfoEditor.ZIP_ARCHIVE_NAME ) ) 
	    {
	        archiveType = 1;
	        mediaSize = SIZE_NOT_APPLICABLE;
	        blockSize = SIZE_NOT_APPLICABLE;
	    }
	    else if ( currentArchiveText.equals( ArchiveTypeInfoEditor.CUSTOM_ARCHIVE_NAME ) )
	    {
	    	archiveType = 3;
	    	// For a custom archive, numbers already typed are kept; only the not-applicable marker
	    	// is replaced by the defaults.
	    	if ( mediaSizeField.getText().equals(SIZE_NOT_APPLICABLE_STRING) )
	    		mediaSize = 681984000L; //default media size
	    	else
	    		mediaSize = Long.parseLong( mediaSizeField.getText() );
	    	
	    	if ( blockSizeField.getText().equals(SIZE_NOT_APPLICABLE_STRING) )
	    		blockSize = 2048; //default block size
	    	else
	    		blockSize =  Long.parseLong( blockSizeField.getText() );
	    }
	    else if ( currentArchiveText.equals( ArchiveTypeInfoEditor.CDROM_ARCHIVE_NAME ) )
	    {
	    	archiveType = 4;
	    	// CD-ROM archives always show the fixed default sizes, read-only.
	    	mediaSize = 681984000L; //default media size
	    	blockSize = 2048L; //default block size
	    }
	    
		configureSizeFields( archiveType, mediaSize, blockSize);
        enableFolderField(); 
        
	}

   
  class BrowseListener implements ActionListener
  {
    /* 
     * Capture the actions that effect the component that we are catching events for.
     */
    public void actionPerformed(ActionEvent e) 
    {     
         if (e.getSource() == ArchiveTypeInfoEditorUI.this.browseButton) 
         {
            // Single-selection, directories only; going through getSelectedFileAsString means the
            // folder text can come back in the "$A(name)" form when a path variable is selected in
            // the chooser.
            AliasFileChooser fc   = new AliasFileChooser(ISJE.getISJE().getAliasRepository());
             fc.setDialogTitle("Assemblies Folder");            
             fc.setMultiSelectionEnabled(false);
             fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
             int returnValue       = fc.showOpenDialog(ArchiveTypeInfoEditorUI.this);
             
             if  ( returnValue == JFileChooser.APPROVE_OPTION) 
                 ArchiveTypeInfoEditorUI.this.folderField.setText( fc.getSelectedFileAsString() );
         }
    }   
  };
}
