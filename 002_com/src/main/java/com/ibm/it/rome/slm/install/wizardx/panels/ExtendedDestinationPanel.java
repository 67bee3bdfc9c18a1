package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.wizardbeans.DestinationPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTextField;

/**
 * Destination panel that adds a check for blanks in the path outside Windows.
 */
public class ExtendedDestinationPanel extends DestinationPanel implements MessagesInterface {

	public final static String CR = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
	
  public void build(WizardBuilderSupport support) 
  {
    // delegate build to the superclass so it can build events, variables,
    // services, etc.
    super.build(support);
    
    try {
      // put the classname of the superclass into the project that is being built
      support.putClass("com.installshield.product.wizardbeans.DestinationPanel");
    }
    catch( Exception e ) {
      support.logEvent(this, "err", "Unable to build " + getClass().getName());
      
    }
  }
  
  /**
   * Validates the install location before the standard execution.
   */
  public void execute(WizardBeanEvent ev) {
  	logEvent(this, "msg2", "Start execute()");
	// Runs before super.execute so a bad path ends the install before the standard step runs.
	checkInstPath(true, null);
    super.execute(ev);
	logEvent(this, "msg2", "Stop execute()");
  }
  
  /**
  * @return true if the panel can be left with the typed destination path
  */
  public boolean queryExit(WizardBeanEvent event) {
  	logEvent(this, "msg2", "Start queryExit()");
	
	// The superclass check runs first; the path check only runs when it passes.
	if (!super.queryExit(event)) return false;
	
	return checkInstPath(false, event);
	
  }
 
  private boolean checkInstPath(boolean isExecute, WizardBeanEvent event) {
  	
	boolean retValue = true;
	String destinationPath = null;
	JTextField currentFolderTextField = null;
	
	// Execute reads the resolved installLocation property; queryExit reads the text field, since
	// the typed value may not be stored yet.
	if( isExecute == true )
	{
		destinationPath = resolveString("$P(installLocation)");
	}
	else
	{
		// I need to pick up the value I have typed, otherwise I will not be able to validate the name!
		if( event.getUserInterface() instanceof SwingWizardUI )
		{
			currentFolderTextField = getJTextField( ( ( SwingWizardUI )event.getUserInterface()).getFrame() );
		}
		destinationPath = ( currentFolderTextField != null ) ? currentFolderTextField.getText() : resolveString("$P(installLocation)");
	}

    logEvent( this, "dbg", "Install directory: " + destinationPath );
    
	try
	{
		if( isExecute == true )
		{
			// validate the path
	    	FileService fileService = ( FileService )getService( "fileService" );
    		// The file name check runs only on the execute path.
    		fileService.validateFileName( destinationPath );
		}

		// outside Windows the destination path must not contain spaces
		if ( !OSInfo.getInstance().isWindows() && destinationPath.indexOf( " " ) != -1 )
		{
			throw new ServiceException(314, "Destination path contains one or more spaces" );
		}
	}
	catch (ServiceException e)
	{
    	logEvent(this, "err", "Exception getting file service " + e.getMessage());
    	logEvent( this, "msg1", "Check inst path: it may contain special characters for this OS " + e.getMessage());
    	// In execute mode a bad path exits with code 1005; in interactive mode a message is shown
    	// and the panel stays open.
    	if( isExecute == true )
    	{
    		getWizard().exit(1005);
      		System.exit(1005);
    	}
    	else
    	{
			String errorMessage = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "destinationContainsBlanks" );
      		getWizard().getUI().displayUserMessage(	LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), errorMessage, 4 );
      		retValue = false;
    	}
    }

	return retValue;
  }

  /**
   * Searches the component tree depth-first for the first text field.
   */
  private JTextField getJTextField(Container container) {
	Component[] components = container.getComponents();
	for (int i = 0; i < components.length; i++) {
		if (components[i] instanceof JTextField) {
			return (JTextField) components[i];
		}
		if (components[i] instanceof Container) {
			JTextField textField = getJTextField((Container) components[i]);
			if (textField != null) {
				return textField;
			}
		}
	}
	return null;
  }

}
