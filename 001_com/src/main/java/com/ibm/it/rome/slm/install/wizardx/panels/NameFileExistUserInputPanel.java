package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.it.rome.slm.install.wizardx.panels.base.BaseUserInputPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.panels.UserInputField;

/**
 * A user input panel that exits the installation when the file
 * named by the user does not exist.
 */
public class NameFileExistUserInputPanel
	extends BaseUserInputPanel
    implements MessagesInterface
{

	/**
	 * The check runs after the base panel's execute, so the field value is already set.
	 */
	public void execute(WizardBeanEvent event)
	{
		super.execute(event);

		//Check that the file given by the user really exists (without any condition)
		UserInputField field = getField("name");
		String value = field.getValue();
		FileService fs = ServiceProvider.getFileService();

		try
		{
			if (!fs.fileExists(value))
			{
				//The file could not be found
				logEvent(this, "err", "Fatal Error - Unable to find the file " + value);
				//Exit immediately with a unique error code
				getWizard().exit(1001);
				// System.exit follows the wizard exit so that the process really ends with 1001. A
				// ServiceException from the check only prints a stack trace and the installation
				// goes on.
				System.exit(1001);
			}
		} catch (ServiceException e)
		{
			e.printStackTrace();	
		}
	}
}
