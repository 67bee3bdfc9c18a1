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

/**
 *	User should enter a working directory for SLM Upgrade
 */
public class BackupDirectoryPanel extends BaseUserInputPanel implements MessagesInterface {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	private static final String BK_DIR_EXISTS = "bkDirExists";
	private static final String BK_DIR_NOT_ALLOWED = "bkDirNotAllowed";
	@SuppressWarnings("unused")
	private static final String NOT_A_DIRECTORY = "notADirectory";
	private String productRootId = "SLMRoot";
	private String patchName = "";


	/**
	 *	Check if the backup directory is valid
	 */
	public boolean queryExit(WizardBeanEvent event) {
		logEvent(this, "msg2", 	"Start queryExit()");
		/* ----------------------------------------------------------
		 Recupera il campo della UserInputPanel
		 ---------------------------------------------------------- */
		UserInputField field = null;
		field = getField("backupDir");
		String errMsg = null;
		 /* --------------------------------------
		 Controllo sulla directory inserita
		 -------------------------------------- */
		errMsg = checkConstraints(field);
		// A null or empty message means every check passed; any other text blocks leaving the
		// panel.
		if ((errMsg!=null && !errMsg.equalsIgnoreCase(""))){
            // The dialog title comes from the InstallShield WizardX resources, and the checker's
            // message is shown as the body.
            getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), errMsg, 4);
            logEvent(this, "dbg","Chosen backup dir (not valid) "+resolveString(field.getValue()));
            logEvent(this, "msg2", "Stop queryExit()");
            return false;
		} else {
			logEvent(this, "dbg","Chosen backup dir "+resolveString(field.getValue()));
			logEvent(this, "msg2", "Stop queryExit()");
			return true;
		}
	}

	/* (non-Javadoc)
	 * @see com.installshield.wizard.AbstractWizardBean#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", 	"Start execute()");
		super.execute(event);
		UserInputField field = null;
		
		/* ----------------------------------------------------------
		 Check root id. It can be SLMRoot or tlmt. The first one is
		 related to the catman upgrade, the second to the servers.
		 ---------------------------------------------------------- */
		if (!"SLMRoot".equals(productRootId) && !"tlmt".equals(productRootId)) {
			logEvent(this, "wrn","Product root id unknown, nor catman or servers: "+productRootId);
		}
						
		field = getField("backupDir");
		String errMsg = null;

		/* --------------------------------------
		 Controllo sulla directory inserita
		 -------------------------------------- */
		errMsg = checkConstraints(field);
		
		// Runs the same checks as queryExit, so a value that reaches this point without the panel
		// being shown, such as in a silent run, is still validated.
		if ((errMsg!=null && !errMsg.equalsIgnoreCase(""))){
            logEvent(this, "msg2","MESSAGE  "+errMsg);
			// The wizard is told to exit with 1001 first, and then the JVM is stopped with the
			// same code, so no later bean runs on an invalid directory.
			getWizard().exit(1001);
			System.exit(1001);
		}
		logEvent(this, "msg2", "Stop execute()");
	}

	/**
	 * Check if the directory is valid
	 * @param field the backup directory field
	 * @return the error message, empty if the directory is valid
	 */
	private String checkConstraints(UserInputField field) {
		StringBuffer tempErrorMsg = new StringBuffer();
		
		/* ----------------------------------------------------------
		 Verifica che la stringa contenuta nel campo "backupDir"
		 sia valida. Controllo:
		 - che non sia vuoto
		 - che la cartella non esista
		 - che la cartella non si trovi sotto la main directory del prodotto
		   (su Windows il confronto ignora maiuscole e minuscole)
		 ---------------------------------------------------------- */
		
		//Get the field value
		String fieldValue = resolveString(field.getValue());
		
		//Check if it is an upgrade path
		if ((patchName != null) && (patchName.length() > 0)) {
			 // With a patch name set, the directory that is checked is the typed path plus the
			 // patch name, e.g. "/bk" and "p1" give "/bk/p1".
			 fieldValue = 	fieldValue + File.separator + resolveString(patchName);
		}
		
		
		
		/*
		 *  -------------------
		 *  Checking null value
		 *  -------------------
		 */
		logEvent(this, "dbg", "Checking null value "+fieldValue);
		// An empty value returns the validator's message at once and skips the existence and
		// location checks.
		if ((Validator.checkNotNullField("", fieldValue, tempErrorMsg) == false)) {
			logEvent(this, "err","The specified directory is null");
			return tempErrorMsg.toString();
		}

		FileService fs = ServiceProvider.getFileService();

		try {
			// Verifica se esiste
			logEvent(this, "dbg", "Checking dir existence "+fieldValue);
		 	// An existing path is rejected with the bkDirExists message, whether it is a file or a
		 	// directory.
		 	if (fs.fileExists(fieldValue)) {
				logEvent(this, "err","The specified directory already exist: "+fieldValue);
				tempErrorMsg = new StringBuffer(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
																				BK_DIR_EXISTS,
																				new String[]{fieldValue}));											
				return tempErrorMsg.toString();
			}
			
			// Non deve trovarsi sotto la directory in-place
			String scriptTargetDir = fieldValue+File.separator;
			// The root comes from the installLocation property of the product bean named by
			// productRootId, so the check depends on that id.
			String rootDir = resolveString("$P("+ productRootId+".installLocation)")+File.separator;
			
			// Interpreter type 0 compares without case, and every other type compares paths
			// exactly.
			if (OSInfo.getInstance().getInterpType() == 0) {
				if (scriptTargetDir.toUpperCase().startsWith(rootDir.toUpperCase()) == true) {
					logEvent(this, "err","The specified directory is contained in the root path" + fieldValue);
					tempErrorMsg = new StringBuffer(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
																					BK_DIR_NOT_ALLOWED,
																					new String[]{fieldValue}));
				}
			} else {
				if (scriptTargetDir.startsWith(rootDir) == true) {
					logEvent(this, "err","The specified directory is contained in the root path" + fieldValue);
					tempErrorMsg = new StringBuffer(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
																					BK_DIR_NOT_ALLOWED,
																					new String[]{fieldValue}));
				}
			}
		} catch (ServiceException e) {
			// A file service failure is only logged, and the message built so far is returned,
			// which may be empty and so lets the value pass.
			logEvent(this, "err","Service Exception caught");
		}
		return tempErrorMsg.toString();
	}

	/**
	 * The id is expected to be SLMRoot or tlmt; any other value only logs a warning in execute.
	 */
	public void setProductRootId(String productRootId) {
		this.productRootId = productRootId;
	}

	public String getProductRootId() {
		return productRootId;
	}

	public String getPatchName() {
		return this.patchName;
	}

	public void setPatchName(String patchName) {
		this.patchName = patchName;
	}
	
	
}
