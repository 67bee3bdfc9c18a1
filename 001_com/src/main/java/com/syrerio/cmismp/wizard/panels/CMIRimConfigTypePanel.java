package com.syrerio.cmismp.wizard.panels;

import com.installshield.util.FileUtils;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.CMValidator;
import com.syrerio.cmismp.util.OSInfo;
import com.syrerio.cmismp.util.ParmSet;

import java.util.ResourceBundle;

/**
 * Panel bean for choosing the RDBMS type used by the RIM and the
 * location of the database client CLI.
 */
public class CMIRimConfigTypePanel extends CommonCorePanel {
    public static final String COPYRIGHT = 
    "Licensed Materials - Property of Acme Software\n5724-C06\n(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

	// defines the database type
    private int databaseType = 0;

	// defines the database client CLI location
    private String dbcliLocation = null;

    private boolean showall = true;

	// RIM vendor type
    private String rdbmsRimVendor = null;

	//define the rdbms type string
	private String databaseTypeString = null;

	//Selection type for different RDBMS
	private int rdbmsSelectionType = 0;


	public static final int DB2			= 0;
	public static final int ORACLE		= 1;
	public static final int SYBASE		= 2;
	public static final int INFORMIX	= 3;
	public static final int MSSQL		= 4;

    private ParmSet dbparms = null;

	// user selected values
	private int userDatabaseType = 0;
	private String userDbcliLocationString = null;


    /**
     * method inherited to provide specific string information for
     * options template generation
     * @param iOptionsFileTemplateValue
     * @return entry array for options template
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int iOptionsFileTemplateValue) {
        // make sure the resource bundle is loaded for getting strings
        coreBundle = ResourceBundle.getBundle(TMFServerNLSResources.class.getName());

		String optionsKey1 = "RdbmsSelectionType Values";
		String optionsDoc1 = " ";
		// Each entry writes a -W beanId.property= line; template value 1 writes a placeholder
		// instead of the current value.
		String optionsStr1 = "-W " + getBeanId() + ".RdbmsSelectionType=";
		optionsStr1 = (iOptionsFileTemplateValue == 1)
			  ? optionsStr1 + getOptionsFileTemplateValueStr()
			  : optionsStr1 + getRdbmsSelectionType();


		String optionsKey = "rdbmsRimVendor";
		String optionsDoc = " ";
		String optionsStr = "-W " + getBeanId() + ".rdbmsRimVendor=";
		optionsStr = (iOptionsFileTemplateValue == 1)
			  ? optionsStr + getOptionsFileTemplateValueStr()
			  : optionsStr + getRdbmsRimVendor();

		String optionsKey3 = getString("DB_CLI_INTERP_LOCATION");
		String optionsDoc3 = " ";
		String optionsStr3 = "-W " + getBeanId() + ".DbcliLocation=";
        // The CLI path is quoted so paths with spaces stay one option value.
        optionsStr3 = (iOptionsFileTemplateValue == 1)
                ? optionsStr3 + '"' + getOptionsFileTemplateValueStr() + '"'
                : optionsStr3 + '"' + getDbcliLocation() + '"';

        return new OptionsTemplateEntry[]{
                new OptionsTemplateEntry(optionsKey1, optionsDoc1, optionsStr1),
                new OptionsTemplateEntry(optionsKey, optionsDoc, optionsStr),
				new OptionsTemplateEntry(optionsKey3, optionsDoc3, optionsStr3)
        };
    }

    public void setDatabaseType(int db) {
        databaseType = db;
    }

    public int getDatabaseType() {
        return databaseType;
    }

    public void setDbcliLocation(String s) {
        dbcliLocation = s;
    }

    public String getDbcliLocation() {
        return dbcliLocation;
    }

    public void setShowall(boolean b) {
        showall = b;
    }

    public boolean getShowall() {
        return showall;
    }
    public void setRdbmsRimVendor(String s) {
        rdbmsRimVendor = s;
    }

    public String getRdbmsRimVendor() {
        return rdbmsRimVendor;
    }

    public void setDatabaseTypeString(String s) {
        databaseTypeString = s;
    }

    public String getDatabaseTypeString() {
        return databaseTypeString;
    }

    /**
     * @param i the rdbms selection type
     */
    public void setRdbmsSelectionType(int i) {
        this.rdbmsSelectionType = i;
    }

    /**
     * @return int
     */
    public int getRdbmsSelectionType() {
        return rdbmsSelectionType;
    }

	/*
     * set the user selected database type
     */
    protected void setUserDatabaseType(int db) {
        // The user choice is also pushed to the model property so both stay the same.
        userDatabaseType = db;
		// also set it to the model
		setDatabaseType(db);
    }

    /**
     * get the user selected database type
     * @return the user selected database type
     */
    protected int getUserDatabaseType() {
        return userDatabaseType;
    }


    /*
     * set the user selected db client path
     */
    protected void setUserDbcliLocationString(String s) {
        userDbcliLocationString = s;
		// also set it to the model
		setDbcliLocation(s);
    }

    /**
     * get the user selected database client location
     * @return the user selected database client location
     */
    protected String getUserDbcliLocationString() {
        return userDbcliLocationString;
    }

    /**
     * Called when the panel is entered in the forward direction.
     * @param evt WizardBeanEvent
     * @return the result of the superclass queryEnter
     */
    public boolean queryEnter(WizardBeanEvent evt) {
        logEvent(this, "dbg", "CMIRimConfigTypePanel: queryEnter() entry");

        // make sure the resource bundle is loaded for getting strings
        coreBundle = ResourceBundle.getBundle(TMFServerNLSResources.class.getName());

        return super.queryEnter(evt);
    }

    /**
     * @param evt WizardBeanEvent
     */
    public boolean entered(WizardBeanEvent evt) {
        logEvent(this, "dbg", "CMIRimConfigTypePanel: entered() entry");
        return super.entered(evt);
    }

    /**
     * Runs after the wizard leaves the panel, adding the client path to dbparms when one is set.
     */
    public void exited(WizardBeanEvent evt) {
        logEvent(this, "dbg", "CMIRimConfigTypePanel: exited() entry");
        super.exited(evt);
        logSummary();
		if (getDbcliLocation() != null) {
			// dbparms is only assigned in interactive validateFields, so this line expects a
			// non-silent validation to have run first.
			dbparms.add("ClientPath", getDbcliLocation());
		}
    }

    public boolean queryExit(WizardBeanEvent evt) {
        logEvent(this, "dbg", "CMIRimConfigTypePanel: queryExit() entry");
        // add additional logic here if needed
        // be sure to call super to perform validation error checking
        return super.queryExit(evt);
    }



	/**
	 * @param evt WizardBeanEvent
	 */
	public void execute(WizardBeanEvent evt) {
		logEvent(this, "dbg", "CMIRimConfigTypePanel: execute() entry");

		// make sure the resource bundle is loaded for getting strings
		coreBundle = ResourceBundle.getBundle(TMFServerNLSResources.class.getName());

		//resolve the variables in the values
		if (getDatabaseTypeString() != null) {
			// Variables are resolved before super.execute so later steps see concrete values, not
			// unresolved placeholders.
			setDatabaseTypeString(resolveString(getDatabaseTypeString()));
		}
		if (getDbcliLocation() != null) {
			setDbcliLocation(resolveString(getDbcliLocation()));
		}

		super.execute(evt);
	}

	/**
	 * where you would perform validation to allow or disallow data entry
	 * for this panel
	 *
	 * @param prSilent - if true - then don't display any dialogs
	 */
    protected boolean validateFields(boolean prSilent) {

		String vlMsg = null;
		boolean vlResult = true;
		String field = "";

		if (!prSilent) {
			// Get an instance of the status logger helper class
			dbparms = CommonStatusLogger.getInstance().getParmSet(getDatabaseTypeString());
			setRdbmsRimVendor(dbparms.get("RimVendor"));
		}

		try {
			if (!prSilent) {
				if (getDatabaseTypeString() != null) {
					dbparms.add("dbtype", getDatabaseTypeString());
				}
				
				// Selection types above 1 turn on the admin fields; 0 and 1 hide them.
				if (getRdbmsSelectionType() > 1) {
					logEvent(this, "dbg", "CMIRimConfigTypePanel: validateFields() RdbmsSelectionType > 1");
					dbparms.add("showadmin", "YES");
				} else {
					logEvent(this, "dbg", "CMIRimConfigTypePanel: validateFields() RdbmsSelectionType < 1");
					dbparms.add("showadmin", "NO");
				}
			}
		
			// Any selection type above 0 needs a CLI path; for example type 1 keeps the path but
			// hides admin fields.
			if (getRdbmsSelectionType() > 0)	{

				// Normalize the path for the Db CLI location
				if (!prSilent) {
					// The interactive path normalizes even a null location; the silent path skips
					// null to avoid normalizing nothing.
					setDbcliLocation(FileUtils.normalizeFileName(getDbcliLocation(),'/'));
				} else if (getDbcliLocation() != null) {
					setDbcliLocation(FileUtils.normalizeFileName(getDbcliLocation(),'/'));
				}

				// A failed path check records the field name so the dialog can send focus back to
				// it.
				if (!CMValidator.isPath(getDbcliLocation())) {
					vlMsg = CMValidator.makeMessage(getString("DB_CLI_INTERP_LOCATION"));
					vlResult = false;
					field = "dbcliLocation";
				}

			} else {
				// selection type 0 needs no client CLI location, so clear it
				setDbcliLocation(null);
			}

			if (prSilent) {
				logSummary();
			}

			// if there are any errors, display a message dialog and return false
			// so the user can fix the problem
			if (!vlResult) {
				// Silent runs have no UI, so the error goes to the error log rather than a dialog.
				if (prSilent) {
					logEvent(this, "err", vlMsg);
				} else {
					logEvent(this, "dbg", vlMsg);
					CMValidator.showMessageDialog(
						((AWTWizardUI)getWizard().getUI()).getFrame(),
						vlMsg,
						1);
					// select the invalid input field
					if (field.compareTo("")!=0) {
						selectImplField(field);
					} // end if()
				}
			}

		} catch (Exception we) {
			// log the exception
			logEvent(this, "err", we);
		}

		return vlResult;
    }

    //-----------------------------------------------------------------
    // log the details of this panel
    // --------------------------------------------------------------------
    protected void logSummary() {
        String st = "";

        if (databaseTypeString != null) {
            st = st + "  database type = "
                  + getDatabaseTypeString() + '\n';
        }

        if (getDbcliLocation() != null) {
            st = st + "  DB CLI Location = "
                  + getDbcliLocation() + '\n';
        }

        // The summary is logged under the class name and holds only the non-null values, so it may
        // be empty.
        logEntry(this.getClass().getName(), st);
    }


    /*
     * returns the FileService
     */
    public FileService getFileService() {
        // get the file service
        FileService fService = null;
        // A missing or failing service is logged and null is returned, so callers must check for
        // null.
        try {
            fService = (FileService) getService("fileService");
        } catch (Throwable ex) {
            logEvent(this, "err", ex);
            logEvent(this, "err", "exception in FileService");
        }

        return fService;
    }

    public void build(WizardBuilderSupport support) {
        try {
            super.build(support);
            // The bean, its helper classes and the file and product services must be listed here
            // to be packaged into the built installer.
            support.putClass(this.getClass().getName());

            // register our services
            support.putRequiredService("fileService");
            support.putRequiredService("productService");

            support.putClass(OSInfo.class.getName());
            support.putClass(CMValidator.class.getName());
            support.putClass(TMFServerNLSResources.class.getName());

        } catch (Throwable t) {
            support.logEvent(this, "err", t);
        }
    }
}
