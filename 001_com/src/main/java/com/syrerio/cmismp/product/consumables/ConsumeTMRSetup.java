/*
 * Gathers the inputs for a TMR setup run into options, keeps the two passwords in the separate
 * secured store, and later copies everything onto an ExecTMRSetup action. The constructor fixes
 * the index key to TMF.IND and stores the setup directory as indexpath. setActionProperties joins
 * indexpath with the setup file name to form the path of the setup program. Any value absent at
 * that point is passed on as the literal "NONE".
 */
package com.syrerio.cmismp.product.consumables;

import com.installshield.util.FileUtils;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.ExecTMRSetup;
import com.syrerio.cmismp.util.DescriptionStore;

public class ConsumeTMRSetup extends ProductItem implements Consumable {
    public static final String CR = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * default constructor
     */
    public ConsumeTMRSetup() {
    }

    /**
     * constructor with fields
     * 
     * @param responseFileName -
     *            response file name
     * @param setupFileName -
     *            setup file name
     * @param setupDir -
     *            directory in which the setup file resides
     * @param directory -
     *            target directory
     * @param licenseKey -
     *            license key
     * @param user -
     *            user name
     * @param password -
     *            user password
     * @param installPassword -
     *            install password
     */
    public ConsumeTMRSetup(String responseFileName, String setupFileName, String setupDir, String directory,
            String licenseKey, String user, String password, String installPassword) {
        this();

        String execClassName = ExecTMRSetup.class.getName();
        options.setProperty("execclass", execClassName);

        options.put("responseFN", responseFileName);
        options.put("setupFN", setupFileName);
        options.put("targetdirectory", directory);
        options.put("licenseK", licenseKey);
        options.put("usr", user);
        // The passwords go into secured, not options. setActionProperties reads them back from
        // secured first.
        secured.put("passwd", password);
        secured.put("installPasswd", installPassword);

        options.put("indexkey", "TMF.IND");
        options.put("indexpath", setupDir);

        String descr = DescriptionStore.getIndexDescription("TMF.IND").getProductDescription();
        String description;

        // The index description is used only when it is non-null, non-empty and not exactly " ? ".
        // Otherwise the fixed Install_TMR_Server text becomes the description.
        if ((descr != null) && (descr.length() != 0) && (!" ? ".equals(descr)))
            description = getString("Consume_Install", new Object[] { descr });
        else
            description = getString("Install_TMR_Server");
        options.setProperty("description", description);
    }

    public void setActionProperties() throws Exception {
        try {
            ExecTMRSetup tmr = (ExecTMRSetup) exec;

            // A backslash joins directory and file name before normalizeFileName runs. So
            // indexpath "D:\img" and setupFN "setup.exe" give "D:\img\setup.exe", and an item with
            // no stored values gives "NONE\NONE".
            String setupPath = new StringBuffer(String.valueOf(options.getProperty("indexpath", "NONE"))).append('\\')
                    .append(options.getProperty("setupFN", "NONE")).toString();
            setupPath = FileUtils.normalizeFileName(setupPath);
            tmr.setResponseFileName(options.getProperty("responseFN", "NONE"));
            tmr.setSetupFileName(setupPath);
            tmr.setTargetDirectory(options.getProperty("targetdirectory", "NONE"));
            tmr.setLicenseKey(options.getProperty("licenseK", "NONE"));
            tmr.setUser(options.getProperty("usr", "NONE"));
            tmr.setPassword(secured.getProperty("passwd", "NONE"));
            // The install password is looked up in secured first, then in options, and only then
            // defaults to "NONE".
            tmr.setInstallPassword(secured.getProperty("installPasswd", options.getProperty("installPasswd", "NONE")));

        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Returns the preview details showing the target directory
     * 
     * @return the interesting options of the Consumable
     */
    public String[] getPreviewDetails() {

        String varList[] = new String[1];

        // The preview has one line: the localized label, " = " and the target directory. String
        // concatenation prints "null" when no directory was stored.
        varList[0] = getString("targetdirectory") + " = " + options.getProperty("targetdirectory");

        return varList;
    }

}
