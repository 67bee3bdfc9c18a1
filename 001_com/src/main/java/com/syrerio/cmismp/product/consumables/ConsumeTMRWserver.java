/*
 * Collects a wserver command, the image path, a license key and six target directories into
 * options. setActionProperties then copies them one to one onto a CMIExecTMRWserver action. The
 * description is chosen from the TMF.IND index entry, falling back to a fixed text. The preview
 * shows only the binaries directory.
 */
package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.CMIExecTMRWserver;
import com.syrerio.cmismp.util.DescriptionStore;

public class ConsumeTMRWserver extends ProductItem implements Consumable {
    public static final String CR = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * default constructor
     */
    public ConsumeTMRWserver() {
    }

    /**
     * constructor with fields
     * 
     * @param wserverCmd -
     *            the wserver command
     * @param imagesPath -
     *            directory in which the images reside
     * @param licenseKey -
     *            license key
     * @param binDir -
     *            binaries directory
     * @param dbDir -
     *            database directory
     * @param libDir -
     *            libraries directory
     * @param manDir -
     *            man pages directory
     * @param appdDir -
     *            X11 directory
     * @param msgDir -
     *            messages directory
     */
    public ConsumeTMRWserver(String wserverCmd, String imagesPath, String licenseKey, String binDir, String dbDir,
            String libDir, String manDir, String appdDir, String msgDir) {
        this();

        String execClassName = CMIExecTMRWserver.class.getName();
        options.setProperty("execclass", execClassName);

        // Each value is stored under its own key. setActionProperties reads the same keys and
        // substitutes "NONE" for any key that is absent.
        options.put("wserverC", wserverCmd);
        options.put("cDROMPath", imagesPath);
        options.put("licenseK", licenseKey);
        options.put("binariesDirectory", binDir);
        options.put("databaseDirectory", dbDir);
        options.put("librariesDirectory", libDir);
        options.put("manPagesDirectory", manDir);
        options.put("x11Directory", appdDir);
        options.put("messagesDirectory", msgDir);
        options.put("indexkey", "TMF.IND");
        // indexpath gets the same imagesPath as cDROMPath, and it is indexpath that
        // setActionProperties hands to setCdromPath.
        options.put("indexpath", imagesPath);

        String descr = DescriptionStore.getIndexDescription("TMF.IND").getProductDescription();
        String description;

        // When the description is null, empty or exactly " ? ", the generic Install_TMR_Server
        // text replaces the formatted Consume_Install message.
        if ((descr != null) && (descr.length() != 0) && (!" ? ".equals(descr)))
            description = getString("Consume_Install", new Object[] { descr });
        else
            description = getString("Install_TMR_Server");
        options.setProperty("description", description);
    }

    public void setActionProperties() throws Exception {
        try {

            // The cast throws ClassCastException unless exec holds a CMIExecTMRWserver. The catch
            // below rethrows it unchanged.
            CMIExecTMRWserver tmr = (CMIExecTMRWserver) exec;

            tmr.setWserverCmd(options.getProperty("wserverC", "NONE"));
            tmr.setCdromPath(options.getProperty("indexpath", "NONE"));
            tmr.setLicenseKey(options.getProperty("licenseK", "NONE"));
            tmr.setBinariesDirectory(options.getProperty("binariesDirectory", "NONE"));
            tmr.setDatabaseDirectory(options.getProperty("databaseDirectory", "NONE"));
            tmr.setLibrariesDirectory(options.getProperty("librariesDirectory", "NONE"));
            tmr.setManPagesDirectory(options.getProperty("manPagesDirectory", "NONE"));
            tmr.setX11Directory(options.getProperty("x11Directory", "NONE"));
            tmr.setMessagesDirectory(options.getProperty("messagesDirectory", "NONE"));

        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Returns the preview details showing the binaries directory
     * 
     * @return the interesting options of the Consumable
     */
    public String[] getPreviewDetails() {

        String varList[] = new String[1];

        // Only the binaries directory is previewed, as the localized label, " = " and the stored
        // value. For example, a binDir of "/opt/bin" shows as "label = /opt/bin".
        varList[0] = getString("binariesDirectory") + " = " + options.getProperty("binariesDirectory");

        return varList;
    }
}
