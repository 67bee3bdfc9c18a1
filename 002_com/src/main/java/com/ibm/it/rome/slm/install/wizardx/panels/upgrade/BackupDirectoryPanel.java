/*
 * Validates the backup directory chosen on an upgrade wizard panel and blocks the upgrade when the
 * choice is not acceptable. Both queryExit and execute run the same checkConstraints test on the
 * "backupDir" field; it returns an empty string when the path passes and localized error text when
 * it fails. queryExit shows that text in a dialog and keeps the user on the panel, while execute
 * ends the wizard with code 1001. The check appends patchName when one is set, then rejects a
 * missing value, a path that already exists, or a path inside the install location of the bean
 * named by productRootId. Both properties are set through their setters before the panel runs, and
 * checkConstraints reads them.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.upgrade;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.it.rome.slm.install.wizardx.panels.base.BaseUserInputPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.panels.UserInputField;

import java.io.File;

public class BackupDirectoryPanel extends BaseUserInputPanel implements MessagesInterface
{

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
		private static final String 	BK_DIR_EXISTS	="bkDirExists";
		private static final String 	BK_DIR_NOT_ALLOWED	="bkDirNotAllowed";
		private static final String		NOT_A_DIRECTORY	="notADirectory";
		/**
		 * Bean id used to build the "$P(<id>.installLocation)" expression for the forbidden root;
		 * execute only logs a warning for ids other than SLMRoot and tlmt and still runs the
		 * check.
		 */
		private String 				productRootId	="SLMRoot";
		/**
		 * Empty or null means no sub-directory is appended; otherwise its resolved value becomes
		 * the last path element that is checked.
		 */
		private String				patchName		="";
		
		/**
		 * Checks that the specified directory does not exist yet and
		 * is not contained into the productRootId installation location.
		 */
		public boolean queryExit(WizardBeanEvent wizardBeanEvent)
		{
			logEvent(this,"msg2","Start queryExit()");
			boolean res = true;
	 		UserInputField uif = this.getField("backupDir");
	 		//*** Check selected path
	 		String err = this.checkConstraints(uif);
	 		// A null result and an empty result both count as success.
	 		if(err!=null && !(err.equalsIgnoreCase("")))
	 		{
	        	// The dialog reuses the generic user-input panel title, and returning false keeps
	        	// the wizard on this panel so the user can choose again.
	        	getWizard().getUI().displayUserMessage(
	                LocalizedStringResolver.resolve(
	                        "com.installshield.wizardx.i18n.WizardXResources",
	                        "UserInputPanel.title"
	                ),
	                err, 4);  
	 			logEvent(this,"dbg","Chosen backup dir (not valid) "+ resolveString(uif.getValue()));
	 			res = false;
	 		} else
	 		{
	 			logEvent(this,"dbg","Chosen backup dir "+ resolveString(uif.getValue()));
	 		}
	 		
	 		logEvent(this,"msg2","Stop queryExit()");
	 		return res;
		}
				
		public void execute(WizardBeanEvent wizardBeanEvent) 
		{
			logEvent(this,"msg2","Start execute()");
			// The base panel processing runs first, and the validation follows it.
			super.execute(wizardBeanEvent);
			//*** Warn on an unknown product root id
			if ( (!"SLMRoot".equals(productRootId)) && (!"tlmt".equals(productRootId))) {
				logEvent(this,"wrn","Product root id unknown, nor catman or servers: " + productRootId);
			}			
			UserInputField uif = this.getField("backupDir");
	 		// This repeats the queryExit check, but here there is no panel to return to, so any
	 		// error text ends the wizard with code 1001 and then the JVM.
	 		String err = this.checkConstraints(uif);
	 		if(err!=null && !(err.equalsIgnoreCase(""))) {
	 			logEvent(this, "msg2", "MESSAGE  "+err);
	 			getWizard().exit(1001);
	 			System.exit(1001);
	 		}
	 		
			logEvent(this,"msg2","Stop execute()");		
		}

		/**
		 * Checks for the required constraints
		 * @param uif the UserInputField to be tested
		 * @return the String including error messages
		 */
	 	private String checkConstraints(UserInputField uif)
	 	{
	 		StringBuffer err = new StringBuffer();
	 		// Variables in the field value are expanded before any check, so every comparison uses
	 		// the real path.
	 		String selectedDir = resolveString(uif.getValue());
	 		//*** In case of patch installation complete the path with the patch name
	 		if ( (patchName != null) && (!"".equals(patchName)) ) {
		 		// For example, field value "/opt/bk" with patchName "p1" gives "/opt/bk/p1" on
		 		// UNIX, and that combined path is the one tested.
		 		selectedDir = selectedDir + File.separator + resolveString(patchName);
	 		}
 			//*** Check null value
 			logEvent(this,"dbg","Checking null value " + selectedDir);
 			// When Validator reports the value as missing, the text it left in err is returned at
 			// once, so the later checks never see that value.
 			if (!Validator.checkNotNullField("",selectedDir,err)) {
 				logEvent(this,"err","The specified directory is null");
 				return err.toString();
 			}
 			
 			FileService fs = ServiceProvider.getFileService();
 			try {
	 			//*** Check dir existence
 				logEvent(this,"dbg","Checking dir existence " + selectedDir);
	 			// An existing path is rejected; err is replaced, not appended to, with the
	 			// BK_DIR_EXISTS message that carries the path.
	 			if (fs.fileExists(selectedDir)) {
 					logEvent(this,"err","The specified directory already exist: " + selectedDir);
 					err = new StringBuffer(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", BK_DIR_EXISTS, new String[] {selectedDir}));
 					return err.toString();
	 			} else {
 					//*** Check path name against installation location
 					String inspectedDir = selectedDir + File.separator;
	 				String rootPath = resolveString("$P(" + productRootId + ".installLocation)") + File.separator;
	 				//*** Interpreter type 0 is Windows: case-insensitive comparison
	 				if (OSInfo.getInstance().getInterpType()==0) {
	 					inspectedDir = inspectedDir.toUpperCase();
		 				rootPath = rootPath.toUpperCase();
				 		if (inspectedDir.startsWith(rootPath)) {
		 					logEvent(this,"err","The specified directory is contained in the root path" + selectedDir);
		 					err = new StringBuffer(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI",BK_DIR_NOT_ALLOWED, new String[] {selectedDir}));
		 				} 
	 				} else {
	 					//*** UNIX
				 		if (inspectedDir.startsWith(rootPath)) {
		 					logEvent(this,"err","The specified directory is contained in the root path" + selectedDir);
		 					err = new StringBuffer(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI",BK_DIR_NOT_ALLOWED, new String[] {selectedDir}));
				 		} 
	 				}
 				}	 			
 			} catch (ServiceException e) {
	 			logEvent(this,"err","Service Exception caught");
 			}
			// When no check failed, err is still empty and "" is returned.
			return err.toString();
	 	}
	 	
		/**
		 * Sets the product id
		 * @param prodRootId
		 */
		public void setProductRootId(String prodRootId) {
			this.productRootId = prodRootId;
		}
		
		/**
		 * @return The product id
		 */
		public String getProductRootId() {
			return productRootId;
		}

		/**
		 * @return Returns the patchName.
		 */
		public String getPatchName() {
			return patchName;
		}
		/**
		 * @param patchName The patchName to set.
		 */
		public void setPatchName(String patchName) {
			this.patchName = patchName;
		}
}
