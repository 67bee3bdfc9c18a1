/*
 * Contract for an item that runs in three steps, preConsume, doConsume and postConsume, each
 * returning one of the RC codes. The item also carries plain and protected properties, a result
 * record and a consume time, and it is loaded and saved under a file name.
 */
package com.syrerio.cmismp.consumer.model;

import com.installshield.wizard.service.WizardServices;

import java.util.Properties;
import java.util.ResourceBundle;

public interface Consumable {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
	public int VERSION = 5;
	
	/**
	 * RC_NONE means no result; the codes from 4 upward rise in severity as warning, error and
	 * severe.
	 */
	public static final int RC_NONE = -1;
	public static final int RC_OK=0;
	public static final int RC_PRE_SKIPSTEP=2;
	/**
	 * A caller can tell these two apart only by which step returned the value.
	 */
	public static final int RC_POST_REBOOT_WHEN_DONE=RC_PRE_SKIPSTEP;//Both have same numeric value
	public static final int RC_POST_REBOOT_NOW_RESTART=3;
	
	public static final int RC_WARNING = 4;
	public static final int RC_ERROR = 8;
	public static final int RC_SEVERE = 12;

	public String getIndexKey();
	public void setIndexKeyPath(String s);
	public String getIndexKeyPath();
	public String getTargetNode();
	public String getImageSourceNode();
	public void setImageSourceNode(String newStr);
	
	public int preConsume(WizardServices wservices);
	public int doConsume(WizardServices wservices);
	public int postConsume(WizardServices wservices);

	public ResultRecord getResultRecord();
	
	public Properties getProperties();
	public void setProperties(Properties props);
	
	public Properties getProtectedProperties();
	public void setProtectedProperties(Properties props);
	
	public String getDescription();
	public String[] getPreviewDetails();
	public ResourceBundle getSpecificBundle();	// Get the ResourceBundle for this Consumer type

	public long getConsumeTime();
	public void setConsumeTime(String s);
	
	public void loadConsumer(String fn);
	public void saveConsumer(String fn);

}
