package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.PropertiesMerger;
import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.util.StructureMigrator;
import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.Log;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

public class MergeInvoker extends WizardAction implements MessagesInterface
{
	String pathnames;
	private String component = "";
	private String sourceDirectory="";
	public void execute(WizardBeanEvent event)
	{

		logEvent(this, Log.MSG2, "Start execute()");
		super.execute(event);

		FileWriter out=null;
		//if the preference is to backup (and one had backuped.....)
		if (System.getProperty("PropertiesBackupperExecuted."+getComponent())!=null)
		{
		//check every pathname of the beans that are involved....
			String[] pn=StringToArrayTokenizer.convert(getWizard().getServices().resolveString(getPathnames()),",");
			for (int i=0;i<pn.length;i++)
			{
				//Migration part
				VersionTokenizer vt = new VersionTokenizer(System.getProperty("installedVersion"));
				VersionTokenizer vt2 = new VersionTokenizer("1.2");
				logEvent(this, Log.MSG1, System.getProperty("installedVersion"));
				// For versions below 1.2, the scp.properties file next to communication.properties
				// is migrated and written as the backup file, and that file then feeds the merge
				// below.
				if( ( (pn[i].indexOf("communication.properties") != -1) ) && (vt.isLowerThan(vt2)) )
				{
					try
					{
						// For example, /a/communication.properties gives /a/scp.properties.
						String scp = pn[i].substring(0,pn[i].indexOf("communication.properties"))+"scp"+".properties";
						Properties migrated = StructureMigrator.migrateScp(new File(scp),System.getProperty("installedVersion"), "1.2");
						File f = null;
						f = new File(backedup(pn[i]));
						out = new FileWriter(f);
						migrated.store(new PrintWriter(out), null);
					}
					catch(IOException e)
					{
						logEvent(this, Log.ERR, "Cannot create file "+backedup(pn[i])+".\n Exception: "+e);
					}
					finally {
			 			try 
						{
							if(out!=null)
								out.close();
						}
						catch(IOException e) 
						{
							logEvent(this, Log.ERR, "An I/O error occurred while closing file "+backedup(pn[i])+".\n Exception: "+e);
						}
					}
				}
				//else everything is as usual....
				try
				{
					/*merge the old one with the new one, and put all in the new one*/
					new PropertiesMerger(backedup(pn[i]),pn[i]).writeMergedStringBuffer(merged(pn[i]));
				}
				catch (FileNotFoundException e)
				{							
					logEvent(this, Log.WRN, "File "+pn[i]+" cannot be migrated.\n Exception: "+e);
				}
			}
		}
		logEvent(this, Log.MSG2, "Stop execute()");
	}
	//auxillary functions, for making pathnames....

	private String backedup(String pn)
	{
		//delete the path, until the last slash....
		int slash1=pn.lastIndexOf('\\');
		int slash2=pn.lastIndexOf('/');
		if (slash2>slash1) 
			slash1=slash2;
		// Cuts the name at the first occurrence of "properties" in the file name.
		// For example, /x/communication.properties gives communication.bak in the
		// source directory.
		int dot=pn.indexOf("properties", slash1+1);

		String name=pn.substring(slash1+1,((dot!=-1)?dot:pn.length()))+"bak";
		return resolveString(sourceDirectory)+File.separator+name;
	}
	
	private String merged(String pn)
	{
		return pn;
	}

	public String getPathnames() {
		return pathnames;
	}

	public void setPathnames(String pathnames) {
		this.pathnames = pathnames;
	}

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getSourceDirectory() {
		return sourceDirectory;
	}

	public void setSourceDirectory(String sourceDirectory) {
		this.sourceDirectory = sourceDirectory;
	}
}
