/*
 * Builds a consumable that records a Windows desktop setup in its options and later copies those
 * options into a DSWinInstall action. The constructor fills the options, setActionProperties reads
 * them back into the exec object, which must already be a DSWinInstall, and getPreviewDetails
 * shows only the install location. The action class is looked up once and cached in a static field
 * shared by every instance.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.DSWinInstall;
import com.syrerio.cmismp.util.DescriptionStore;

public class ConsumeDSWinInstall extends ProductItem implements Consumable
{
    public static final String CR = 
        "Licensed Materials - Property of Example Corp" + "\n" + 
        "5724-C06" + "\n" + 
        "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved." + "\n" + 
        "US Government Users Restricted Rights - Use, duplication or" + "\n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp." + "\n" + "\n";

    // our action
    static Class actionClass = null;

    /**
     * Default constructor
     */
	public ConsumeDSWinInstall(){
	}
    
    /** 
     * Constructor.
     * Sets the options of the consumable.
     *
     * @param setupPath             install-image directory
     * @param setupFileName         name of the setup file
     * @param dswinInstallLocation  install-Location
     */
	public ConsumeDSWinInstall(String setupPath, String setupFileName, String dswinInstallLocation){	    
	    this();
	    
	    // The lookup runs only while the cache is empty; a missing class surfaces as
	    // NoClassDefFoundError, an Error rather than an Exception.
	    if (actionClass == null){
	        Class tempActionClass = null;
	        try
	        {
	         tempActionClass = Class.forName("com.syrerio.cmismp.product.actions.DSWinInstall");
	        } catch (ClassNotFoundException x) 
	        {
	            throw new NoClassDefFoundError(x.getMessage());
	        }
	        actionClass = tempActionClass;
	    }
        String execClassName = actionClass.getName();
	    options.setProperty("execclass", execClassName);
	    options.put("setupPath", setupPath);
	    options.put("setupFN", setupFileName);
	    options.put("dswinInstallLocation", dswinInstallLocation);
	    // The setup path is stored twice, and setActionProperties reads the indexpath copy, so
	    // changing only setupPath has no effect on the action.
	    options.put("indexkey","DESKTOP");
	    options.put("indexpath", setupPath);
	    String description;
        String descr = DescriptionStore.getIndexDescription("DESKTOP").getProductDescription();
        // The product description is used only when it is non-null, non-empty and not exactly " ?
        // "; otherwise the fixed resource text is used.
        if ((descr != null) && (descr.length() != 0) && !" ? ".equals(descr)) {
            description = getString("Consume_Install",new Object[]{descr});
        } else {
            description = getString("Install_Tivoli_Desktop ");
        }
		options.setProperty("description", description);
	}

    /**
     * This property sets DSWinInstallActions's properties with values from consumable.
     */
    public void setActionProperties() throws Exception
    {
        try
        {
            // A ClassCastException here, when exec is not a DSWinInstall, is rethrown unchanged to
            // the caller.
            DSWinInstall ds = (DSWinInstall) exec;
            // Keys that were never set reach the action as "NONE".
            ds.setSetupPath(options.getProperty("indexpath","NONE"));
            ds.setSetupFileName(options.getProperty("setupFN","NONE"));
            ds.setDswinInstallLocation(options.getProperty("dswinInstallLocation", "NONE"));
        } catch(Exception e)
        {
            throw e;

        }
    }
    
    /** 
     *  overriden method of class ProductItem
     *  gets a String array of details of this Product-Item 
     *  to be dispayed on the preview panel.
     */
	public String[] getPreviewDetails(){
		String[] varList = new String[1];
		// If the location was never stored, getProperty gives null and the line reads "... =
		// null".
		varList[0] = getString("dswinInstallLocation") + " = " + options.getProperty("dswinInstallLocation");
		return varList;
    }
}
