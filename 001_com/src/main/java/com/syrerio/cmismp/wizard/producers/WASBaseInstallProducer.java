package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.actions.WASBaseInstall;
import com.syrerio.cmismp.product.consumables.ConsumeWASBaseInstall;

/**
 * Wizard bean that turns a source directory, a response file and an operation type into a
 * ConsumeWASBaseInstall and registers it in the consumer store.
 */
public class WASBaseInstallProducer extends CommonWizardProducer
{
public static final String CR = "Licensed Materials - Property of IBM\n"
					   + "5724-C06\n"
    	               + "(C)Copyright IBM Corp. 2001, 2003. All Rights Reserved.\n"
    	               + "US Government Users Restricted Rights - Use, duplication or\n"
      		           + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
                       + "\n"
    	               ;
	public void execute(WizardBeanEvent event)
	{
  		logEvent(this, "dbg", "WASBaseInstallProducer execute Enter.");
		
		// The fields must be resolved before the constructor below reads them.
		initVars();
		
		consumable = new ConsumeWASBaseInstall(	sSourceDirectory,
												sResponseFile,
												sOperationType
												);
		addToConsumerStore();
  		logEvent(this, "dbg", "WASBaseInstallProducer execute Exit.");
	}

	private void initVars()
	{
		// There is no null fallback here, unlike the other producers, so whatever resolveString
		// returns goes straight to the consumable.
		sSourceDirectory = resolveString(sourceDirectory);
		sResponseFile = resolveString(responseFile);
		sOperationType = resolveString(operationType);
	}
	
	/**
	 * Standard set method for the JavaBean:
	 * @param newSourceDirectory java.lang.String The Source Directory.
	 */
	public void setSourceDirectory(java.lang.String newSourceDirectory)
	{
		sourceDirectory = newSourceDirectory;
	}

	/**
	 * Standard get method for the JavaBean:
	 */
	public String getSourceDirectory()
	{
		return sourceDirectory;
	}

	/**
	 * Standard set method for the JavaBean:
	 * @param newResponseFile java.lang.String The ResponseFile. 
	 */
	public void setResponseFile(java.lang.String newResponseFile)
	{
		responseFile = newResponseFile;
	}

	/**
	 * Standard get method for the JavaBean:
	 */
	public String getResponseFile()
	{
		return responseFile;
	}

	/**
	 * Standard set method for the JavaBean:
	 * @param newOperationType java.lang.String the operationType (e.g. INSTALL).
	 */
	public void setOperationType(java.lang.String newOperationType)
	{
		operationType = newOperationType;
	}

	/**
	 * Standard get method for the JavaBean:
	 */
	public String getOperationType()
	{
		return operationType;
	}

	/**
	 * Call the super's build method.
	 * Put ConsumeWASBaseInstall class and WASBaseInstall class to the builder.
	 */
	public void build(WizardBuilderSupport support)
	{
		// Any exception from the build is logged and not rethrown, so the build goes on without
		// the two classes being added.
		try
		{
			super.build(support);
			// Put the classes (the consumable and the task) into the produce bean.
  			support.putClass(ConsumeWASBaseInstall.class.getName());
  			support.putClass(WASBaseInstall.class.getName());
		}
		catch(Exception e)
		{
	  		logEvent(this, "err", e.toString());
		}
	}
	
    //-----Fields from the wizard-----
	private String sourceDirectory  = "";
	private String responseFile     = "";
	/**
	 * This default applies only when the wizard never sets the property; a null passed to the
	 * setter replaces it.
	 */
	private String operationType    = "INSTALL";

    //-----Resolved fields-----
    private String sSourceDirectory = null;
    private String sResponseFile    = null;
    private String sOperationType   = null;
}
