/*
 * Packages the settings for installing a managed node on a target host as a consumable item. The
 * six-argument constructor stores the host, interpreter, user, install directory and index path in
 * options, and the password in secured. It also adds a fixed index key. setActionProperties copies
 * these values onto the ExecuteManagedNodeInstall held in exec. getPreviewDetails builds display
 * lines from options alone, so the password never shows there.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.ExecuteManagedNodeInstall;

public class ConsumeManagedNodeInstall extends  ProductItem implements Consumable {

    public static final String CR =
            "Licensed Materials - Property of IBM\n" +
            "5724-C06\n" +
            "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    static Class cachedActionClass;

    /**
     * Constructor for ConsumeManagedNodeInstall.
     */
    public ConsumeManagedNodeInstall() {
        super();
    }

    /**
     * Constructor for ConsumeManagedNodeInstall with the target host and install settings.
     */
    public ConsumeManagedNodeInstall(
            String hName, String iTerp, String uName,
            String pswd, String iPath, String indexkpath) {

        this();
        // Resolves the action class on the first call only; later instances reuse the cached
        // Class.
        if (cachedActionClass == null)
            try {
                cachedActionClass = Class.forName("com.syrerio.cmismp.product.actions.ExecuteManagedNodeInstall");
            } catch(ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}

        String execClassName = cachedActionClass.getName();
        options.setProperty("execclass", execClassName);
        options.setProperty("description", getString("Create_Managed _Node"));
        options.put("interp", iTerp);
        options.put("Username", uName);
        // Only the password goes to secured, which getPreviewDetails never reads.
        secured.put("Password", pswd);
        options.put("instDir", iPath);
        // The index key is a fixed value, and setActionProperties does not pass it on.
        options.put("indexkey","TMF.IND");
        options.put("indexpath", indexkpath);
        options.put("targetnode", hName);



    }


    /* (non-Javadoc)
     * @see com.syrerio.cmismp.consumer.model.Consumable#setActionProperties()
     */
    public void setActionProperties() throws Exception {
        try {
            ExecuteManagedNodeInstall mn = (ExecuteManagedNodeInstall)exec;

            // targetnode has no default, so a missing entry passes null; the other setters fall
            // back to NONE.
            mn.setHostName(
                    options.getProperty("targetnode"));
            mn.setInterp(options.getProperty("interp", "NONE"));
            mn.setUserName(options.getProperty("Username", "NONE"));
            mn.setPassword(secured.getProperty("Password", "NONE"));
            mn.setInstDir(options.getProperty("instDir", "NONE"));
            // The index path is handed over as the image path.
            mn.setImagePath(options.getProperty("indexpath", "NONE"));
        }
        catch (Exception e) {
            throw e;
        }
    }

    public String[] getPreviewDetails() {
        // Builds one "label = value" line for each of three keys, taking the label from getString;
        // for example, an interp of sh gives the interp label followed by " = sh".
        String[] varList = new String[3];
        varList[0] = getString("interp")+" = "+options.getProperty("interp");
        varList[1] = getString("Username")+" = "+options.getProperty("Username");
        varList[2] = getString("instDir")+" = "+options.getProperty("instDir");
        return varList;
    }

}
