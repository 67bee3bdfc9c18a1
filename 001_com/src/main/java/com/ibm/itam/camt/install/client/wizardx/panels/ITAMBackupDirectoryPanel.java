/*
 * Wizard panel that asks for a backup directory and rejects a value that is empty, already exists,
 * or lies inside the product's install location. The value comes from the wizard property
 * backupDirectoryPanel.backupDir, which setFieldValue copies into the backupDir field on entry and
 * in execute. checkConstraints validates it, appending patchName when set, and returns an empty
 * string when the value is acceptable. Interactively, queryExit shows the message and keeps the
 * panel open, while execute ends the JVM on an invalid value. getOptionsTemplateEntries emits the
 * field as a -W option for a response file.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.itam.camt.common.CopyRight;
import com.ibm.it.rome.slm.install.wizardx.panels.base.BaseUserInputPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.panels.UserInputField;

import java.io.File;

public class ITAMBackupDirectoryPanel extends BaseUserInputPanel {

	private static final String CR = CopyRight.COPYRIGHT;
	
	public final static String msgBundle = "com.ibm.itam.camt.install.resources.client.InstallMessage";
	public final static String ewiBundle = "com.ibm.itam.camt.install.resources.client.InstallMessageEWI";

	/**
	 * Appended after the empty-value message.
	 */
	private final static String lineSeparator = System.getProperty("line.separator");


	/**
	 * Message keys in ewiBundle; each takes the checked path as its only argument.
	 */
	private static final String BK_DIR_EXISTS = "bkDirExists";
	private static final String BK_DIR_NOT_ALLOWED = "bkDirNotAllowed";

	/**
	 * Bean id whose installLocation property gives the root that backup paths must lie outside.
	 */
	private String productRootId = "tlmt";
	/**
	 * When non-empty, resolved and appended as a subdirectory of the chosen path before checking,
	 * e.g. /bk with "p1" is checked as /bk/p1 on Unix.
	 */
	private String patchName = "";



	public ITAMBackupDirectoryPanel() {
		super();
	}

	public OptionsTemplateEntry[] getOptionsTemplateEntries(int requestType) {
		StringBuffer sb = null;
		String option = null;
		OptionsTemplateEntry[] okSet = new OptionsTemplateEntry[1];
		okSet[0] = null;

		OptionsTemplateEntry ote = null;

		getOptionsFileTemplateValueStr();

		String productName = resolveString( "$P(displayName)" );
		// The field value is resolved so that placeholders in it are replaced by their values
		// before being written into the option.
		String bkDir = resolveString(this.getField("backupDir").getValue());


		String description0 = LocalizedStringResolver.resolve( msgBundle, "backup.caption", 
				new String[] {productName});
		String description1 = LocalizedStringResolver.resolve( msgBundle, "backup.browse.caption");

		// The value is quoted so a path with spaces stays one option, e.g. -W
		// backupDirectoryPanel.backupDir="C:\bk dir".
		option = "-W backupDirectoryPanel.backupDir=" + "\"" + bkDir + "\"";
		ote = new OptionsTemplateEntry( description0,description1, option);
		okSet[0] = ote;

		return okSet;
	}

	public boolean queryExit(WizardBeanEvent ev){
		logEvent(this,"dbg", "Start queryExit()");
		//check if the field has been populated with a valid value.
		UserInputField f = getField("backupDir");
		String fieldMsg = checkConstraints(f);
		// A null or empty message means valid; any text blocks leaving the panel.
		if (fieldMsg != null && !fieldMsg.equalsIgnoreCase("")){
			getWizard().getUI().displayUserMessage(
					LocalizedStringResolver.resolve(
							"com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"), fieldMsg, 4);
			logEvent(this,"dbg", "Chosen backup dir (not valid) "+resolveString(f.getValue()) );			
			logEvent(this,"dbg", "Stop queryExit()");
			return false;
		}
		logEvent(this,"dbg", "Chosen backup dir "+resolveString(f.getValue()));

		logEvent(this,"dbg", "Stop queryExit()");
		return true;
	}


	/**
	 * In silent mode the value comes from the wizard property, and an invalid value ends the JVM
	 * with a non-zero status without showing a message.
	 */
	public void execute(WizardBeanEvent ev) 
	{		
		logEvent(this,"dbg", "Start execute()");

		// The parent runs first, then setFieldValue overwrites the field with the property value,
		// so the check uses the value supplied in silent mode.
		super.execute(ev);

		setFieldValue();


		//check if the field has been populated with a valid value.
		String fieldMsg = checkConstraints(this.getField("backupDir"));
		if (fieldMsg != null && !fieldMsg.equalsIgnoreCase("")){
			logEvent(this,"dbg","MESSAGE  "+ fieldMsg );			
			getWizard().exit(1);
			System.exit(1);
		}


		logEvent(this,"dbg", "Stop execute()");
	}

	public boolean queryEnter(WizardBeanEvent ev){
		logEvent(this,"dbg", "****Start queryEnter");
		// The field shows the current property value each time the panel is entered.
		setFieldValue();
		logEvent(this,"dbg", "****Stop queryEnter");

		return true;
	}
	private void setFieldValue() {
		logEvent(this,"dbg", "****Start setFieldValue");
		String tmp = resolveString("$W(backupDirectoryPanel.backupDir)");
		logEvent(this,"dbg", "(initial) backupDirectoryPanel.backupDir=" + tmp);
		getField("backupDir").setValue(tmp);
		logEvent(this,"dbg", "(current) backupDirectoryPanel.backupDir=" + getField("backupDir").getValue());
		logEvent(this,"dbg", "****Stop setFieldValue");
	}

	private String checkConstraints(UserInputField f) {
		StringBuffer msg = new StringBuffer();
		String delimitedValue = resolveString(f.getValue());
		// patchName is appended only when both it and the value are non-empty, so an empty value
		// still reaches the empty check below.
		if (patchName != null && patchName.length() != 0
				&& delimitedValue != null && delimitedValue.trim().length() != 0){
			delimitedValue = delimitedValue + File.separator + resolveString(patchName);
		}
		logEvent(this,"dbg", "Checking null value "+delimitedValue );
		// A value of only whitespace counts as empty.
		if ((delimitedValue == null) || (delimitedValue.trim().length()==0))
		{
			logEvent(this,"err", "The specified directory is null");
			String errMsg = LocalizedStringResolver.resolve(
					ewiBundle, "genericNotNull");

			msg.append(errMsg + lineSeparator);

		}
		else
		{
			FileService fs = ServiceProvider.getFileService();
			try
			{
				logEvent(this,"dbg", "Checking dir existence "+delimitedValue );
				// An existing path returns at once with only the exists message, so the directory
				// must not exist yet.
				if (fs.fileExists(delimitedValue) == true)
				{
					logEvent(this,"err", "The specified directory already exist: " + delimitedValue);
					return (new StringBuffer(LocalizedStringResolver.resolve(
							ewiBundle, BK_DIR_EXISTS,
							new String[] { delimitedValue }))).toString();
				}
				else
				{

					// Trailing separators on both paths stop a sibling with the same prefix from
					// matching. With root /opt/tlm, /opt/tlm2/ does not start with /opt/tlm/,
					// while /opt/tlm/bk/ and the root itself do and are rejected.
					String delimitedDir =	delimitedValue + File.separator;
					String delimitedRoot = resolveString("$P("+productRootId+".installLocation)");
					delimitedRoot = delimitedRoot + File.separator;
					logEvent(this,"dbg", "delimitedValue=" + delimitedDir + " delimitedRoot=" + delimitedRoot);

					boolean startsWith = false;
					// interpreter type 0 compares paths case-insensitively
					if (OSInfo.getInstance().getInterpType() == 0) {
						if ( delimitedDir.toUpperCase().startsWith(delimitedRoot.toUpperCase()) == true)
							startsWith = true; 
					} else {
						if ( delimitedDir.startsWith(delimitedRoot) == true)
							startsWith = true;
					}
					if (startsWith == true)
					{
						logEvent(this,"err", "The specified directory is contained in the root path" + delimitedValue);
						// Replaces the still empty buffer with the not-allowed message.
						msg = new StringBuffer(LocalizedStringResolver.resolve(
								ewiBundle, BK_DIR_NOT_ALLOWED,
								new String[] { delimitedValue }));
					}
				}
			}
			catch (ServiceException e)
			{
				// On a ServiceException the message stays empty, so the value passes.
				logEvent(this,"err", "Service Exception caught");
			}
		}
		
		// An empty string means every rule passed; both callers test for that.
		return msg.toString();
	}
	public void setProductRootId(String productRootId) {
		this.productRootId = productRootId;
	}
	public String getProductRootId() {
		return productRootId;
	}

	public String getPatchName() {
		return patchName;
	}

	public void setPatchName(String patchName) {
		this.patchName = patchName;
	}	


}
