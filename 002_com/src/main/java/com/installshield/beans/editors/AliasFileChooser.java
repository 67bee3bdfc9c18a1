/*
 * Provides a file chooser that can express chosen paths through named path variables (aliases) and
 * accept such variable-based paths as input. When a repository is given, an inner accessory panel
 * offers a combo box of variable names: picking one moves the chooser to that variable's
 * directory, and the selection is then used to rewrite returned paths into the "$A(name)" form.
 * String inputs go the other way: the variable name in them picks the combo entry, and the
 * repository resolves the string to a real path before it becomes a File. The accessory also
 * listens to the chooser's directory changes, so the combo falls back to "<NONE>" whenever the
 * current directory leaves the selected variable's tree.
 */
package com.installshield.beans.editors;

import com.installshield.isje.AliasListener;
import com.installshield.isje.AliasesDialog;
import com.installshield.isje.EditAliasDialog;
import com.installshield.isje.Meta;
import com.installshield.swing.ColumnConstraints;
import com.installshield.swing.ColumnLayout;
import com.installshield.util.AliasRepository;
import com.installshield.util.AliasUtil;
import com.installshield.util.FileUtils;
import com.installshield.util.StringUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileSystemView;

/**
 * AliasFileChooser, extends standard JFileChooser, that provides standard functionality of 
 * JFileChooser, but is aware of path variables.
 */
public class AliasFileChooser extends JFileChooser
{
    /**
     * Both fields stay null unless the repository constructor receives a non-null repository;
     * every string method then falls back to plain absolute paths.
     */
    private AliasRepository aliasRepository = null;
    private AliasComponent aliasComponent = null;
 
	public AliasFileChooser ( AliasRepository ar )
	{
        // The accessory is only built when a repository exists, because the combo is filled from
        // it and alias lookups go through it.
        if ( ar != null )
        {
		    this.aliasRepository = ar;
                setAccessory(aliasComponent = new AliasComponent(this, ar) );
        }
	}

    public AliasFileChooser() 
    {
        super();
    }

    public AliasFileChooser(File currentDirectory) 
    {
        this(currentDirectory, null);
    }

    public AliasFileChooser(File currentDirectory, FileSystemView fsv) 
    {
        super(currentDirectory, fsv);
    }

    public AliasFileChooser(FileSystemView fsv) 
    {
        super(fsv);
    }
    
	/**
	 * Returns null when nothing is selected.
	 */
	public String getSelectedFileAsString()
	{
		String fileString = null;
		if ( getSelectedFile() != null )
			fileString = getSelectedFile().getAbsolutePath();
        // Each "$" is doubled before any variable substitution, so a literal dollar sign in the
        // path is kept apart from the "$A(...)" prefix that may be added next.
        if ( fileString != null )
            fileString = StringUtils.replace(fileString,"$","$$");
		// With a variable selected whose path is "/opt/app", a chosen file "/opt/app/lib/x.jar"
		// comes back as "$A(APP)/lib/x.jar"; outside that tree or with "<NONE>" the plain path is
		// returned.
		if ( aliasComponent != null && fileString != null )
			return aliasComponent.getAliasString(fileString);
		
		return fileString;
	}

	public String[] getSelectedFilesAsString()
	{
		// Stays null only when the chooser reports no file array at all; otherwise one string is
		// produced per selected file, in the same order.
		String[] fileStrings = null;
		File[] files = getSelectedFiles();
		if ( files != null )
		    fileStrings = new String[files.length];
			
		if ( fileStrings == null )
			return fileStrings;
		
        for( int i = 0; i < files.length; i++ )
        {
            String fileString = StringUtils.replace(files[i].getAbsolutePath(),"$","$$");
            if ( aliasComponent == null )
                fileStrings[i] = fileString;
            else
                fileStrings[i] = aliasComponent.getAliasString(fileString);
        }

		return fileStrings;
	}

	public void setCurrentDirectory(String currentDirectory)
	{
		// If the string names a known variable, selecting it in the combo already moves the
		// chooser, so the raw string is only used as a File path when no accessory exists or no
		// variable could be selected.
		if ( aliasComponent == null || ! aliasComponent.setCurrentAlias(currentDirectory) )   
		    setCurrentDirectory(new File(currentDirectory));
	}

	public void setSelectedFile(String selectedFile)
	{
		// The combo is updated first, which may show a prompt or change directory; the file itself
		// is then set from the resolved string.
		if ( aliasComponent != null )
			aliasComponent.setCurrentAlias(selectedFile);
		
		setSelectedFile(new File(resolveString(selectedFile)));
	}

	public void setSelectedFiles(String[] selectedFiles)
	{
		if ( selectedFiles == null || selectedFiles.length <= 0 )
			return;
		
		// Only the first entry decides which variable the combo shows.
		if ( aliasComponent != null )
			aliasComponent.setCurrentAlias(selectedFiles[0]);
		
		File[] files = new File[selectedFiles.length];
		
		for( int i = 0; i < selectedFiles.length; i++ )
		    files[i] = new File(resolveString(selectedFiles[i]));
		setSelectedFiles(files);
	}
	
	/**
	 * Without a repository the input is returned unchanged, so variable references stay literal in
	 * the resulting File.
	 */
	protected String resolveString(String input)
	{
		String result = input;
		if ( aliasRepository != null )
			result = aliasRepository.getServices().resolveString(input);
		return result;
	}
	
	protected JComponent getAliasAccessory()
	{
	    return aliasComponent;
	}
    
	/**
	 * Accessory panel: keeps the combo of variable names in step with the chooser's directory and
	 * with alias edits made through the dialogs it opens.
	 */
	private class AliasComponent extends JPanel implements ItemListener, ActionListener, AliasListener, PropertyChangeListener
	{ 
		private AliasesDialog dialog = null;
		private AliasRepository repository = null;  //aliases repository
		private AliasFileChooser fileChooser = null;   
		private JComboBox comboBox;
		private JButton createNewBtn;
		/**
		 * Resolved target directory, set by setCurrentAlias just before it selects a combo item so
		 * that itemStateChanged moves to that path instead of the variable's root, and cleared
		 * right after.
		 */
		private String currentDir = null;
		private final String NO_ALIAS = "<NONE>";
		
		public AliasComponent(AliasFileChooser fileChooser, AliasRepository repository)
		{       
			this.fileChooser = fileChooser;
			this.repository = repository;
			// Registering on the chooser lets propertyChange reset the combo when the user
			// navigates out of the selected variable's directory.
			this.fileChooser.addPropertyChangeListener(this);

			setLayout(new ColumnLayout(0));
			JPanel panel = new JPanel(new BorderLayout());
			JPanel innerPanel = new JPanel(new BorderLayout());
			comboBox = new JComboBox();
			// The listener is attached before fillCombo, so the first item added also fires a
			// selection event; that item is "<NONE>" and the handler returns early.
			comboBox.addItemListener(this);

			fillCombo();

			createNewBtn = new JButton("...");
			createNewBtn.setPreferredSize(new Dimension(20, 15));
			createNewBtn.setRequestFocusEnabled(false);
			createNewBtn.setMnemonic('.');
			createNewBtn.addActionListener(this);

			// In express mode the label, combo and button are not placed in the panels, but the
			// combo is still filled and still drives getAliasString.
			if ( ! Meta.getMeta().isExpress() )
			{
			    panel.add(new JLabel("Path Variable:"), BorderLayout.WEST);

			    innerPanel.add(comboBox, BorderLayout.CENTER);
			    innerPanel.add(createNewBtn, BorderLayout.EAST);
			}

			setBorder(BorderFactory.createEmptyBorder(10,10,0,10));
			add(panel, new ColumnConstraints(1, 2));
			add(innerPanel, new ColumnConstraints(1, 2));
		}

	   	/**
		 * Fill in aliases combobox.
		 */	   
		private void fillCombo()
		{
			Enumeration aliasNames = repository.getAliasNames();

			// "<NONE>" always sits at index 0, ahead of the repository's names, and is selected
			// after filling.
			comboBox.addItem (NO_ALIAS);
			
			while ( aliasNames.hasMoreElements() )
			{
				comboBox.addItem(aliasNames.nextElement());
			}

			comboBox.setSelectedIndex(0);
		}

	    /**
		 * Process combobox item's selection change.
		 */   
		public void itemStateChanged(ItemEvent e)
		{
			// Deselection events are ignored; only the newly selected item triggers navigation.
			if (! (e.getSource()==comboBox) || e.getStateChange() != ItemEvent.SELECTED )
				return;

			String aliasName = (String)((JComboBox)e.getSource()).getSelectedItem();
			
			if ( aliasName.equals (NO_ALIAS) )
			    return;

			String aliasPath = repository.getAlias(aliasName);

			if ( new File(aliasPath).isDirectory()   )
			{
				// currentDir is only non-null while setCurrentAlias is selecting an item, so a
				// plain user pick always lands on the variable's root directory.
				if ( ( currentDir != null) && new File(currentDir).exists() )
				{
					currentDir = FileUtils.normalizeFileName( currentDir, '/' );
					fileChooser.setCurrentDirectory(new File(currentDir));
				}
				else
					fileChooser.setCurrentDirectory(new File(aliasPath));
			}
			else
			{
				// The variable's path is not a directory, so the user may edit it; when the edit
				// is declined, cancelled or still not a directory, the combo falls back to
				// "<NONE>", whose own event is ignored.
				if ( JOptionPane.showConfirmDialog( null, aliasPath + " denoted by path variable " + aliasName + " does not exist. Do you want to modify it?", "Path Variable", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE ) == JOptionPane.YES_OPTION )
				{
					// mode 2: edit an existing path variable
					EditAliasDialog dlg = new EditAliasDialog( fileChooser, "Edit Path Variable", repository, 2 );
					dlg.setAliasName(aliasName);
					dlg.setAliasPath(aliasPath);
					dlg.setVisible(true);
					
					if ( dlg.getModalResult() == "ok" )
					{
						File file = new File( repository.getAlias(aliasName) );

						if ( file.isDirectory() )
						{
							fileChooser.setCurrentDirectory(file);
							return;
						}
     				 }
      			 
     			 }    
 				 comboBox.setSelectedItem (NO_ALIAS);
			}
		}
 
 		/**
 		 * Process create path variable button pressed.
 		 */
		public void actionPerformed(ActionEvent e)
		{    
			// One dialog is created and reused; later presses reset it instead of building a new
			// one.
			if ( dialog == null )
				dialog = new AliasesDialog( this, repository );
			else 
				dialog.reset();
			// This panel listens only while the dialog is shown, so adds, renames and deletes made
			// there update the combo, and the listener is removed once setVisible returns.
			dialog.addAliasListener(this);
 
			dialog.setVisible(true);
			dialog.removeAliasListener(this);
		}
	    /**
		 * Sets current alias, by name, associated with input directory path.
		 * @param   current directory path.
		 * @return  if string "aliasName" denoted a valid existing alias name and as a result it was possible to set it to
		 * 					the given combobox otherwise the result is false.
		 */
		public boolean setCurrentAlias(String currentDirectory)
		{
			// Returns false when the string holds no variable name, or when a missing variable is
			// not created; in those cases the caller treats the string as a plain path.
			boolean setItem = true;

			String aliasName = AliasUtil.getAliasNameFromPath(currentDirectory);
			
			if ( aliasName == null )
			    return ! setItem;
			
			if ( repository.aliasExists(aliasName) )
            {
                currentDir = repository.getServices().resolveString(currentDirectory);
                // Re-selecting the item already shown would fire no event, so the selection is
                // cleared first to force itemStateChanged to navigate to currentDir.
                if ( aliasName.equals(comboBox.getSelectedItem()) )
                    comboBox.setSelectedIndex(-1);
                comboBox.setSelectedItem(aliasName);
                currentDir = null;
            }
			else
		 	{
				// confirm create new alias
				if ( JOptionPane.showConfirmDialog( fileChooser, "Path Variable " + aliasName + " does not exist. Do you want to create it ?", "Path Variable",  JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE ) == JOptionPane.YES_OPTION )
				{
					// mode 1: add a new path variable
					EditAliasDialog dlg = new EditAliasDialog( fileChooser, "Add Path Variable", repository, 1 );
					dlg.setAliasName(aliasName);
					dlg.setVisible(true);

					if ( dlg.getModalResult() == "ok" )
					{
						// Even after "ok" the variable may still be absent, so the repository is
						// checked again before the combo gains the name.
						if ( !repository.aliasExists(aliasName) )
							setItem =  false; 
						else
							aliasAdded(aliasName);
					}
					else
						setItem = false; 
				 }
			     if ( ! setItem )
			 		comboBox.setSelectedItem(NO_ALIAS);
			}
			return setItem;
		}
		
		 /**
		  * Get aliasing filename, for input filename, based on selected alias combobox value.
		  */
		public String getAliasString( String filename )
		{
			// Paths are compared with "/" separators so aliases and chosen files match regardless
			// of platform separator.
			filename = FileUtils.normalizeFileName( filename, '/' );
			String result = filename;
			
			String aliasCaption = (String)comboBox.getSelectedItem();
						
			if ( aliasCaption.equals (NO_ALIAS) )
			    return filename;
			
			String aliasName = aliasCaption;
			String aliasPath = FileUtils.normalizeFileName( repository.getAlias(aliasName), '/'  ); //get chosen alias path

			// The trailing-"/" check keeps exactly one separator after the variable: a path
			// "/opt/app/" cuts one more character from the file name, and the "/" is put back.
			if ( isAliasable(filename, aliasPath ) ) 
				result = "$A(" + aliasName + ")" + ( ( aliasPath.endsWith("/") ) ? ("/") : ("") ) + filename.substring(aliasPath.length());
			
			return result;
		}

		/**
		 * Is input filename can be expressed in terms of aliasPath.
		 */
		private boolean isAliasable(String filename, String aliasPath ) 
		{  
            filename = FileUtils.normalizeFileName( filename, '/' );
            aliasPath = FileUtils.normalizeFileName( aliasPath, '/');

            // On case-insensitive file systems both strings are lowercased, so "C:/Data/x" counts
            // as under a variable at "c:/data".
            if ( !FileUtils.isFileSystemCaseSensitive() )
            {
                aliasPath = aliasPath.toLowerCase();
                filename = filename.toLowerCase();
            }
            
			if ( aliasPath.endsWith( File.separator ) ) //remove trailing separator.
                aliasPath = aliasPath.substring(0, aliasPath.lastIndexOf( File.separator ) );
			else if ( aliasPath.endsWith("/"))
			    aliasPath = aliasPath.substring(0, aliasPath.lastIndexOf( "/" ) );

			// The match stops at a path separator, so "/data2/x" does not count as under a variable
			// whose path is "/data".
			return filename.equals( aliasPath ) || filename.startsWith( aliasPath + "/" );
		} 
			
		 /**
		  * Put newly added alias to the current  combobox.
  		  */       
		public void aliasAdded(String aliasName)
		{
			comboBox.addItem(aliasName);
			comboBox.setSelectedItem(aliasName);
		}
		
	    /**
	     * The new name is appended at the end of the combo rather than at the old position, then
	     * selected.
	     */
	    public void aliasRenamed(String originalAliasName, String newAliasName)
		{
			comboBox.removeItem(originalAliasName);
			comboBox.addItem(newAliasName);
			comboBox.setSelectedItem(newAliasName);
		}
		
	    public void aliasDeleted(String aliasName)
		{
			comboBox.removeItem(aliasName);
		}
		
	    public void aliasPathChanged(String aliasName)
		{
			// Clearing and restoring the same index forces a fresh selection event, so the chooser
			// moves to the variable's changed path.
			if ( ((String)comboBox.getSelectedItem()).equals( aliasName ) )
			{
				int idx = comboBox.getSelectedIndex();
				comboBox.setSelectedIndex(-1);
				comboBox.setSelectedIndex(idx);
			}
		}
		
	    /**
		 * Check if current combobox selected alias value is aliasable for the current directory
		 * of fileChooser. If not - set it to NONE.
		 */		
		public void propertyChange(PropertyChangeEvent evt)
		{           
			if ( evt.getPropertyName().equals(JFileChooser.DIRECTORY_CHANGED_PROPERTY) )
			{
				if ( comboBox != null && repository != null )
				{
					String currentAlias = (String)comboBox.getSelectedItem();
					
					if ( currentAlias.equals(NO_ALIAS) )
				        return;
					
					String currentAliasPath = repository.getAlias(currentAlias);
					// The chooser's own moves into the variable's directory keep the selection;
					// only a directory outside its tree resets the combo to "<NONE>".
					boolean setNone =  isAliasable( fileChooser.getCurrentDirectory().getAbsolutePath(), currentAliasPath ) ? false : true;
				 	
 					if ( setNone )
						comboBox.setSelectedItem(NO_ALIAS);
				 }
			 }
		 }
	}
}
