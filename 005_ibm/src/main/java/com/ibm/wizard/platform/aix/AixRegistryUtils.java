package com.ibm.wizard.platform.aix;

import com.installshield.product.ProductComponent;

import java.io.File;
import java.util.Vector;

/**
 * The AIX software registry (the VPD): the files installed for the current component and the
 * sysck inventory files that record them in the VPD.
 */
public class AixRegistryUtils {

    /** The ID of the component being installed, followed by the paths of its installed files. */
    public static Vector installedFiles = new Vector();

    /** The directory holding the inventory files, one directory per component. */
    static final String INVENTORY_ROOT = "/usr/lpp/ISMP";

    /**
     * True if the VPD commands of AIX are present, so that installed files are recorded in the
     * VPD.
     */
    public static boolean useAixRegistry() {
        // Both sysck and vpdadd must exist; if either is missing the VPD is not used.
        return new File(AixPlatformTools.SYSCK_CMD).exists() && new File(AixPlatformTools.VPDADD_CMD).exists();
    }

    /**
     * Returns the path of the inventory file of the component, or null if its directory is
     * missing and can not be created.
     *
     * @param create create the directory of the file if it is missing
     * @param mustExist return null unless the file itself exists
     */
    public static String locateInventoryFile(ProductComponent component, boolean create, boolean mustExist) {
        String uid = component.getKey().getUID();
        File dir = new File(INVENTORY_ROOT, uid);
        // An existing directory is used as is. mkdirs is tried only when create is true, and its
        // failure gives null.
        if (!dir.isDirectory() && !(create && dir.mkdirs())) {
            return null;
        }
        // For example, the UID abc gives /usr/lpp/ISMP/abc/abc.inventory.
        File file = new File(dir, uid + ".inventory");
        if (mustExist && !file.exists()) {
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Adds the files of the inventory file to the VPD entry of the component, or removes them,
     * with sysck.
     */
    public static void modifyInventoryOfVPD(ProductComponent component, String inventoryFile, boolean add) {
        // -i adds the files and -u removes them. For example: sysck -i -f
        // /usr/lpp/ISMP/abc/abc.inventory abc.
        String[] command = {AixPlatformTools.SYSCK_CMD, add ? "-i" : "-u", "-f", inventoryFile, component.getKey().getUID()};
        AixExecCmd cmd = new AixExecCmd(command);
        // A failure is only logged, never thrown, so callers go on either way.
        if (cmd.getResult() != 0) {
            AixPlatformTools.aixDebugLog(AixPlatformTools.LOG_ERR, "sysck failed for " + inventoryFile + ": " + cmd.getErrors());
        }
    }
}
