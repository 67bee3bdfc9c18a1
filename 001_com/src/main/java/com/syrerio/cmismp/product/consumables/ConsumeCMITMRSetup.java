package com.syrerio.cmismp.product.consumables;

import com.installshield.util.FileUtils;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.CMIExecTMRSetup;
import com.syrerio.cmismp.util.DescriptionStore;

/**
 * This class is a wrapper class for the CMIExecTMRSetup action.
 *
 * @see com.syrerio.cmismp.product.actions.CMIExecTMRSetup
 */

public class ConsumeCMITMRSetup extends ProductItem implements Consumable {

    public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     *  constructs an instance of this class.
     */

    public ConsumeCMITMRSetup() {
    }
 
     /**
     *  constructs an instance of this class. 
     *   
     *  @param responseFileName Response File name
     *  @param setupFileName	File name for the setup exe
     *	@param setupPath Setup Path name
     * 	@param directory Target directory location
     * 	@param licenseKey License Key
     * 	@param user	Installation User Name
     * 	@param password	Installation Password
     * 	@param installPassword Installation Password	
     */

    public ConsumeCMITMRSetup(String responseFileName, String setupFileName, String setupPath, String directory, String licenseKey, 
        String user, String password, String installPassword) {
		
	this();
	options.setProperty( "execclass", CMIExecTMRSetup.class.getName());

	options.put("responseFN", responseFileName);
	options.put("setupFN", setupFileName);
	options.put("targetdirectory", directory);
	options.put("licenseK", licenseKey);
	options.put("usr", user);
	// The password is kept in secured rather than options, and setActionProperties reads it back
	// from secured.
	secured.put("passwd", password);
	secured.put("installPasswd", installPassword);

	options.put("indexkey", "TMF.IND");
	options.put("indexpath", setupPath);
	String productDesc = DescriptionStore.getIndexDescription("TMF.IND").getProductDescription();
   	// A null, empty or " ? " description for TMF.IND falls back to the fixed TMR server text.
   	String mydes = ((productDesc != null) && !productDesc.equals(" ? ") && (productDesc.length() != 0) ) ? getString("Consume_Install", new Object[] {productDesc}) : getString("Install_TMR_Server");
	options.setProperty("description", mydes);
    }
    
    /**
     *  Implemented method from the Consumable interface.
     *   
     */

    public void setActionProperties() throws Exception {

	try {
	   CMIExecTMRSetup exe = (CMIExecTMRSetup)exec;
	   // The path and file name are joined with a backslash and then normalized, so a setupPath of
	   // "C:\\cd" and setupFN "setup.exe" give "C:\\cd\\setup.exe" in platform form.
	   String setupFileName = options.getProperty("indexpath", "NONE") + '\\' + options.getProperty("setupFN", "NONE");
	   setupFileName = FileUtils.normalizeFileName(setupFileName);
	   exe.setResponseFileName(options.getProperty("responseFN", "NONE"));
	   exe.setSetupFileName(setupFileName);
	   exe.setTargetDirectory(options.getProperty("targetdirectory", "NONE"));
	   exe.setLicenseKey(options.getProperty("licenseK", "NONE"));
	   exe.setUser(options.getProperty("usr", "NONE"));
	   exe.setPassword(secured.getProperty("passwd", "NONE"));
	   exe.setInstallPassword(secured.getProperty("installPasswd", options.getProperty("installPasswd", "NONE")));

	} catch (Exception e) {
		throw e;
	}
    }

    /**
     *  Implemented method from the Consumable interface.
     *
     */

    public String[] getPreviewDetails() {

	String[] varList = new String[1];
	// Only the target directory is previewed, so the license key and passwords never appear in the
	// preview.
	varList[0] = getString("targetdirectory") + " = " + options.getProperty("targetdirectory");
	return varList;
    }

}
