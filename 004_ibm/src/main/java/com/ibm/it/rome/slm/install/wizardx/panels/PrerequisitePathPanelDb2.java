/*
 * Handles the DB2 case of the prerequisite path panel. It writes the panel's two options-file
 * entries: whether the prerequisite is installed, and its location path. It also decides whether a
 * path the user gave is a usable DB2 location, and clears the shared prerequisite bean on reset.
 * The directory check depends on the OS. On Windows any existing directory passes; on other
 * systems the path must contain a sqllib subdirectory. resetPrereqBean finds the bean by
 * getPrereqBeanId in the wizard tree, overwrites its fields, then resets this panel's own
 * installed flag and path.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.DatabaseInfo;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class PrerequisitePathPanelDb2 extends PrerequisitePathPanel  {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    public PrerequisitePathPanelDb2() {
      super();
    }



    /**
     * Returns exactly two entries, each a -W property line for this bean. With option 1 both
     * values are the template string from getOptionsFileTemplateValueStr. Otherwise they are the
     * current state, so a bean id X with the flag set gives -W X.prerequisiteInstalled="true".
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int option) {

    	OptionsTemplateEntry[] tmplEntries = new OptionsTemplateEntry[2];

    	String template = "";
        template = getOptionsFileTemplateValueStr();

		String tmplFlagInstall = ConsumeTLMNLSResources.getSTRString("dbPathPanel.search");
		String tmplFlagValueInstall = " ";
		String propFlagValueInstall = option == 1 ? template : Boolean.toString(isPrerequisiteInstalled());
		String installTemplate = "-W " + getBeanId() + ".prerequisiteInstalled=" + '"'+ propFlagValueInstall + '"';

		tmplEntries[0] = new OptionsTemplateEntry(tmplFlagInstall, tmplFlagValueInstall, installTemplate);    

		String tmplFlagSearch = ConsumeTLMNLSResources.getSTRString("dbPathPanel.browse");
		String tmplFlagValueSearch = " ";
		// The path is wrapped in double quotes, so a location containing spaces stays one value on
		// the generated line.
		String propFlagValueSearch = option == 1 ? template : getLocationPath();
		String searchTemplate = "-W " + getBeanId() + ".locationPath=" + '"'+ propFlagValueSearch +'"';

		tmplEntries[1] = new OptionsTemplateEntry(tmplFlagSearch, tmplFlagValueSearch, searchTemplate);

        return tmplEntries;

    }
    

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.install.wizardx.panels.PrerequisitePathPanel#evaluateDirectory(java.lang.String)
	 */
	@Override
	protected boolean evaluateDirectory(String path)
	throws ServiceException
	{
	    FileService fileservice = (FileService) getService("fileService");
		
	    // For example, /home/db2inst1 passes on a non-Windows system only if /home/db2inst1/sqllib
	    // is a directory.
	    if (OSInfo.getInstance().isWindows()){
	    	if (fileservice.isDirectory(path)) 
			{
			    return true;
			}
			else return false;
	    }
		
	    if (fileservice.isDirectory(path+File.separator+"sqllib"))
		{
		    return true;
		}
	    else return false;
	    
	}
	
	@Override
	protected void resetPrereqBean()
	{		
		logEvent(this, "dbg",  "Reseting Prereq bean: "+getPrereqBeanId());
		PrerequisiteInfo pre = (PrerequisiteInfo)getWizard().getWizardTree().findWizardBean(getPrereqBeanId());
		
		// If no bean has this id, or it is not a DatabaseInfo, only a debug message is logged and
		// nothing on the bean changes.
		if(pre != null)
		{	
			if( pre instanceof DatabaseInfo )
			{
				// Each string field gets "No", the drive gets null and serverInstalled gets false;
				// the shared fields are written through both the base type and the DatabaseInfo
				// cast.
				pre.setDrive(null);
				pre.setSearchPath("No");
				pre.setVersion("No");
				pre.setMajorVersion("No");
				pre.setInstallLocation("No");
				((DatabaseInfo)pre).setServerInstalled(false);
				((DatabaseInfo)pre).setDefaultDbPath("No");
				((DatabaseInfo)pre).setDrive(null);
				((DatabaseInfo)pre).setInstallLocation("No");
				((DatabaseInfo)pre).setMajorVersion("No");
				((DatabaseInfo)pre).setPort("No");
				((DatabaseInfo)pre).setSearchPath("No");
				((DatabaseInfo)pre).setUser("No");
				((DatabaseInfo)pre).setVersion("No");
			}else logEvent(this, "dbg",  "Error: Prereq bean not instance of DatabaseInfo");
		}else logEvent(this, "dbg",  "Error: Prereq bean not found");
		
		// Reset the panel
		setPrerequisiteInstalled(false);
		// The panel's flag and path are cleared in every case, even when the bean was missing or
		// of another type.
		setLocationPath(null);
	}
		
}
