/*
 * Handles the WebSphere case of the prerequisite path panel. It writes the same two options-file
 * entries as the DB2 variant (installed flag and location path), but with the asPathPanel texts. A
 * user path is accepted only if it is a directory containing
 * properties/version/platform.websphere. Each failing step logs a msg1 event and returns false, so
 * the log shows which check rejected the path.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;

public class PrerequisitePathPanelWas  extends PrerequisitePathPanel {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";


    public PrerequisitePathPanelWas() {
      super();
    }



    /**
     * With option 1 both entries carry the template string; otherwise they carry the current flag
     * and path, each quoted after -W and the bean id.
     */
    public OptionsTemplateEntry[] getOptionsTemplateEntries(int option) {

        OptionsTemplateEntry[] tmplEntries = new OptionsTemplateEntry[2];

    	String template = "";

        template = getOptionsFileTemplateValueStr();

        String tmplFlgVal = ConsumeTLMNLSResources.getSTRString("asPathPanel.search");
		String tmplFlgArgs = " ";
		String propFlgArgs = option == 1 ? template : Boolean.toString(isPrerequisiteInstalled());
		String tmplVal = "-W " + getBeanId() + ".prerequisiteInstalled=" + '"'+ propFlgArgs + '"';

		tmplEntries[0] = new OptionsTemplateEntry(tmplFlgVal, tmplFlgArgs, tmplVal);    

		tmplFlgVal = ConsumeTLMNLSResources.getSTRString("asPathPanel.browse");
		tmplFlgArgs = " ";
		propFlgArgs = option == 1 ? template : getLocationPath();
		tmplVal = "-W " + getBeanId() + ".locationPath=" + '"'+ propFlgArgs +'"';

		tmplEntries[1] = new OptionsTemplateEntry(tmplFlgVal, tmplFlgArgs, tmplVal);    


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
		
	    if (!fileservice.isDirectory(path))
		{
		    logEvent(this, "msg1", "User provided a path that is not a directory " + path);
		    return false;
		}
		
		// A separator is added only when missing. So /opt/IBM/WebSphere/AppServer and
		// /opt/IBM/WebSphere/AppServer/ both lead to
		// /opt/IBM/WebSphere/AppServer/properties/version/platform.websphere, with no doubled
		// separator.
		StringBuffer filePath = new StringBuffer(path);
		if (!path.endsWith(File.separator)) {
			filePath.append(File.separator);
		}
		filePath.append("properties");
		filePath.append(File.separator);
		filePath.append("version");
		filePath.append(File.separator);
		filePath.append("platform.websphere");

		logEvent(this, "msg1", "Checking WAS presence by looking for " + filePath);
	    // A regular file is required here, unlike the directory test above; when it is missing the
	    // location is rejected.
	    if (!fileservice.fileExists(filePath.toString()))
		{
		    logEvent(this, "msg1", "File not found - check failed");
		    return false;
		}

	    logEvent(this, "msg1", "Check successfull");
		return true;

	}

	
}
