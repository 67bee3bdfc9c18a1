package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeSPBLocalAction;

/**
 * The SPBLocalActionProducer class extends the CommonWizardProducer class that
 * handles the common work for an Action - Trigger Execution of a Software
 * Package Block existing on the Local machine.
 *
 * This producer will create an instance of the ConsumeSPBLocalAction object.
 *
 */

public class SPBLocalActionProducer extends CommonWizardProducer {
	public static final String CR = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

/*******************************************************************************
 * Trigger a Install of the specified software package on the local machine.
 *
 * @param event The Wizard Bean Event.
 */
	public void execute(WizardBeanEvent event) {
		logEvent
			(this,
			 "dbg",
			 "SPBLocalActionProducer execute Enter.");
		// Fills every resolved field read by the constructor below; they stay null until this
		// runs.
		initVars();
		// Create the consumable and add it to the Consumable list.
		consumable = new ConsumeSPBLocalAction(sSoftwarePackageName,
		                                       sSoftwarePackageBlockPath,
	        	                               sSoftwarePackageBlockName,
		                                       resolvedVars,
		                                       sOptions,
		                                       forceStr,
		                                       sOperation);
		// Adds the consumable just built; each execute call appends one more step.
		addToConsumerStore();

		logEvent
			(this,
			 "dbg",
			 "SPBLocalActionProducer execute Exit.");
	}

/*******************************************************************************
 * Resolve all of the bean property variable values.
 */
	protected void initVars() {
		// Each unresolved string value becomes an empty string so the consumable gets no nulls.
		sSoftwarePackageName = resolveString(softwarePackageName);
		if (sSoftwarePackageName == null) {
			sSoftwarePackageName = "";
		}
		sSoftwarePackageBlockPath = resolveString(softwarePackageBlockPath);
		if (sSoftwarePackageBlockPath == null) {
			sSoftwarePackageBlockPath = "";
		}
		sSoftwarePackageBlockName = resolveString(softwarePackageBlockName);
		if (sSoftwarePackageBlockName == null) {
			sSoftwarePackageBlockName = "";
		}
		sOptions = resolveString(options);
		if (sOptions == null) {
			sOptions = "";
		}
		
		// String.valueOf on a boolean gives "true" or "false", never null, so the block below
		// never runs.
		forceStr = String.valueOf(force);
		if (forceStr == null) {
			forceStr = "true";
			force = true;
		}
		
		// An unset or unresolved operation becomes "INSTALL".
		sOperation = resolveString(operation);
		if (sOperation == null) {
			sOperation = "INSTALL";
		}
		// A null variables array throws NullPointerException here; an empty one gives an empty
		// result.
		resolvedVars = new String[variables.length];
		for (int i=0; i < variables.length; i++)
		{
			// Entries are not null-checked; a null result from resolveString is kept at the same
			// index.
			resolvedVars[i] = resolveString(variables[i]);
		}
	}
	
/*******************************************************************************
 * Return the name of the software package to install.
 *
 * @return A String containing the name of the software package to install.
 */
	public String getSoftwarePackageName() {
		return softwarePackageName;
	}

/*******************************************************************************
 * Save the name of the software package to install.
 *
 * @param name The name of the software package to install.
 */
	public void setSoftwarePackageName(String name) {
		softwarePackageName = name;
	}

/*******************************************************************************
 * Return the path to the software package to install.
 *
 * @return A String containing the path to the software package to install.
 */
	public String getSoftwarePackageBlockPath() {
		return softwarePackageBlockPath;
	}

/*******************************************************************************
 * Save the path to the software package to install.
 *
 * @param path The path to the software package to install.
 */
	public void setSoftwarePackageBlockPath(String path) {
		softwarePackageBlockPath = path;
	}

/*******************************************************************************
 * Return the name of the software package block to install.
 *
 * @return A String containing the name of the software package block to install.
 */
	public String getSoftwarePackageBlockName() {
		return softwarePackageBlockName;
	}

/*******************************************************************************
 * Save the name of the software package block to install.
 *
 * @param fName The name of the software package block to install.
 */
	public void setSoftwarePackageBlockName(String fName) {
		softwarePackageBlockName = fName;
	}

/*******************************************************************************
 * Return the list of variables to set prior to installing the software package.
 *
 * @return An array of strings in the form var=value.
 */
	public String[] getVariables() {
		// Returns the stored array itself, not a copy.
		return variables;
	}

/*******************************************************************************
 * Save the list of variables to set prior to installing the software package.
 *
 * @param vars An array of strings in the form var=value.
 */
	public void setVariables(String[] vars) {
		variables = vars;
	}

/*******************************************************************************
 * Return the options that could be used with SWDIS or SWDMGR.
 *
 * @return A String containing options for SWDIS or SWDMGR.
 */
	public String getOptions() {
		return options;
	}

/*******************************************************************************
 * Save the options that could be used with SWDIS or SWDMGR.
 *
 * @param opts A String containing options for SWDIS or SWDMGR.
 */
	public void setOptions(String opts) {
		options = opts;
	}

/*******************************************************************************
 * Return true to install/imit the software package even if prerequisites are not met.
 *
 * @return A boolean value indicating whether to install/imit even if unsuccessful to meet prerequisites.
 */
	public boolean isForce() {
		// Defaults to false; the value is sent as "true" or "false" text through forceStr.
		return force;
	}

/*******************************************************************************
 * Save a boolean value indicating whether to install/imit even if unsuccessful
 * to meet prerequisites.
 *
 * @param isForce true to force install even when prerequisites are not met.
 */
	public void setForce(boolean isForce) {
		force = isForce;
	}

/*******************************************************************************
 * Return the operation to perform. Choices include INSTALL or EXPORT.
 *
 * @return A String containing the operation.
 */
	public String getOperation() {
		return operation;
	}

/*******************************************************************************
 * Save the operation to perform. Choices include INSTALL or EXPORT.
 *
 * @param opts A String containing the operation.
 */
	public void setOperation(String opts) {
		operation = opts;
	}

/*******************************************************************************
 * Return the resolved name of the software package to install.
 *
 * @return A String containing the name of the software package to install.
 */
	public String getResolvedSoftwarePackageName() {
		return sSoftwarePackageName;
	}

/*******************************************************************************
 * Return the resolved path to the software package to install.
 *
 * @return A String containing the path to the software package to install.
 */
	public String getResolvedSoftwarePackageBlockPath() {
		return sSoftwarePackageBlockPath;
	}

/*******************************************************************************
 * Return the resolved name of the software package block to install.
 *
 * @return A String containing the name of the software package block to install.
 */
	public String getResolvedSoftwarePackageBlockName() {
		return sSoftwarePackageBlockName;
	}

/*******************************************************************************
 * Return the resolved options that could be used with SWDIS or SWDMGR.
 *
 * @return A String containing options for SWDIS or SWDMGR.
 */
	public String getResolvedOptions() {
		return sOptions;
	}

/*******************************************************************************
 * Return the resolved Force attribute.
 *
 * @return A String containing a boolean value indicating whether to install/imit even if
 * unsuccessful to meet prerequisites.
 */
	public String getResolvedForce() {
		// Null until initVars has run.
		return forceStr;
	}

/*******************************************************************************
 * Return a resolved String containing the operation to perform. Choices include
 * INSTALL or EXPORT.
 *
 * @return A String containing the operation.
 */
	public String getResolvedOperation() {
		return sOperation;
	}
	
/*******************************************************************************
 * Return the resolved list of variables to set prior to installing the software
 * package.
 *
 * @return An array of strings in the form var=value.
 */
	public String[] getResolvedVars() {
		// Null before initVars runs; afterwards it has the same length as variables.
		return resolvedVars;
	}

/*******************************************************************************
 * Make sure the classes necessary for running use of this producer are added
 * to the built archive.
 *
 * @param support The WizardBuilderSupport object provided by the Wizard.
 */
	public void build(WizardBuilderSupport support) {
		// A missing class is logged only and does not stop the build.
		try {
		
			// Call the super-class build method to do all the common work.
			super.build(support);
            
			// Make sure the Consumable class and the Action class is in the
			// built archive for distribution.
			Class cls = consumeClassCache;
			if (cls == null) {
				try {
					cls = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeSPBLocalAction");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				consumeClassCache = cls;
			}
			// Registers the consumable and the SWDSoftwarePackageAction that runs it.
			support.putClass(cls.getName());
			Class actionCls = actionClassCache;
			if (actionCls == null) {
				try {
					actionCls = Class.forName("com.syrerio.cmismp.product.actions.SWDSoftwarePackageAction");
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
				actionClassCache = actionCls;
			}
			support.putClass(actionCls.getName());
		} catch (Exception ex) {
			logEvent
				(this,
				 "err",
				 ex.toString());
		}
	}

	private String softwarePackageName = null; // Name of the software package
    private String softwarePackageBlockPath = null; // directory path to software package block
    private String softwarePackageBlockName = null; // name of software package block to install
    /**
     * Starts empty rather than null so initVars can size resolvedVars without a null check.
     */
    private String[] variables = new String[0];  // list of variables to set
    private String options = null; // Additional options that could be used with SWDIS or SWDMGR
    private boolean force = false; // Install even if unable to meet prereqs
    private String operation = null;
    private String sSoftwarePackageName = null;
    private String sSoftwarePackageBlockPath = null;
    private String sSoftwarePackageBlockName = null;
    private String sOptions = null;
    private String forceStr = null;
    private String sOperation = null;
	private String[] resolvedVars = null;
	static Class consumeClassCache;
	static Class actionClassCache;
}
