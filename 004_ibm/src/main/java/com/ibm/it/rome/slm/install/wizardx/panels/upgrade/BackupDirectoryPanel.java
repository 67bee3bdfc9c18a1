/*
 * Collects and checks the backup directory for an upgrade. queryExit and execute run the same
 * check on the backupDir field, with the patch name appended when one is set. queryExit stops the
 * user from leaving the panel while the check fails, whereas execute only shows the error and logs
 * it. An error text that is null or empty counts as valid input.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.upgrade;

import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.it.rome.slm.install.wizardx.panels.base.BaseUserInputPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.UserInputField;

import java.io.File;

public class BackupDirectoryPanel extends BaseUserInputPanel implements MessagesInterface
{    
    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final String BK_DIR_EXISTS        = "bkDirExists";    
    private static final String BK_DIR_NOT_ALLOWED = "bkDirNotAllowed";    
    private static final String NOT_A_DIRECTORY = "notADirectory";
    private String productRootId = "SLMRoot";
    private String patchName = "";
    
    public boolean queryExit( WizardBeanEvent evt )
    {
        logEvent( this , "msg2" , "Start queryExit()" ) ;
        UserInputField field = getField( "backupDir" );
    	String errorMsg = checkConstraints(field);
    	// Returning true lets the wizard move on. The check returns an empty string when the
    	// directory passes.
    	if ( errorMsg == null ||  errorMsg.equalsIgnoreCase("") ) {
    		logEvent( this , "dbg","Chosen backup dir " + resolveString(field.getValue()));
    		logEvent( this , "msg2" , "Stop queryExit()" ) ;
    		return true;
    	} else {
    		// The message dialog appears only when the wizard has a UI. Without one, the rejection
    		// shows only in the log, but the panel still refuses to exit.
    		if ( getWizard().getUI() != null )
    		    getWizard().getUI().displayUserMessage(
    		        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"),
    		        errorMsg, 4 );
    		logEvent( this , "dbg","Chosen backup dir (not valid) " + resolveString(field.getValue()));
    		logEvent( this , "msg2" , "Stop queryExit()" ) ;
    		return false;
    	}    	
    }
    
    public void execute( WizardBeanEvent evt )
    {
        logEvent( this , "msg2" , "Start execute()" ) ;
        UserInputField field = getField( "backupDir" );
    	// Same check as queryExit, but the result cannot stop the wizard, because execute returns
    	// nothing. An invalid directory is reported and processing continues.
    	String errorMsg = checkConstraints(field);
    	if ( errorMsg == null ||  errorMsg.equalsIgnoreCase("") ) {  		
    	} else {    		
    		if ( getWizard().getUI() != null ) {
    		    getWizard().getUI().displayUserMessage(
    		        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"),
    		        errorMsg, 4 );
    		}    		
    		logEvent( this , "dbg","Chosen backup dir (not valid) " + resolveString(field.getValue()));
    		logEvent( this , "msg2" , "Stop queryExit()" ) ;
    	}    	
    	logEvent( this , "msg2" , "Stop execute()" ) ;
    }
    
    /**
     * Builds the path to check from the resolved field value. When a patch name is set, it adds a
     * separator and the resolved patch name: for example, a field of /bk and a patch name of p1
     * give /bk/p1 where the separator is a slash. Returns the error text gathered by Validator,
     * which is empty when the path passes.
     */
    private String checkConstraints(UserInputField field) {
    	StringBuffer errorBuffer = new StringBuffer();
    	String backupDir = resolveString(field.getValue());
    	if ( patchName != null && patchName != "" )
    	    backupDir = backupDir + File.separator + resolveString(patchName);
    	logEvent( this , "dbg","Checking null value " + backupDir);    	

    	if (!Validator.checkNotNullField("",backupDir,errorBuffer) ) {
    		logEvent( this , "err","The specified directory is null");
    		return errorBuffer.toString();
    	} 

    	return errorBuffer.toString();
    }
    
  	public void setProductRootId(String productRootId) {
  		this.productRootId = productRootId;
  	}
  	
  	public String getProductRootId() {
  		return this.productRootId;
  	}
    public String getPatchName() {
        return this.patchName;
    }

    public void setPatchName(String packageName) {
        this.patchName = packageName;
    }
}
