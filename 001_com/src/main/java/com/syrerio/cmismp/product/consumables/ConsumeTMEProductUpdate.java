package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.TMEProductUpdateAction;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.DescriptionStore;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.OSInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Consumable that applies a TME patch from an .ind file to a managed node, or to the entire TMR
 * when no node is given.
 */
public class ConsumeTMEProductUpdate extends ProductItem implements Consumable {
    public static final String CR = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private static final char COLONCHAR = ':';

    /**
     * default constructor
     */
    public ConsumeTMEProductUpdate() {
    }

    /**
     * constructor with fields
     * 
     * @param imagesDir -
     *            directory in which the images reside
     * @param indFile -
     *            .ind file name
     * @param instVars -
     *            install variables
     * @param mNode -
     *            managed node to update
     * @param abort -
     *            abort value: true or false
     */
    public ConsumeTMEProductUpdate(String imagesDir, String indFile, String[] instVars, String mNode, String abort) {
        this();
        // A missing action class surfaces as a NoClassDefFoundError, because it means the product
        // is packaged wrongly.
        String execClassName = TMEProductUpdateAction.class.getName();
        options.setProperty("execclass", execClassName);

        // The install variables are joined into one string, each followed by a space. For example
        // {"a=1","b=2"} gives "a=1 b=2 ". A null array throws here.
        StringBuffer instVarString = new StringBuffer();
        int instVarsSize = instVars.length;
        for (int i = 0; i < instVarsSize; i++) {
            instVarString.append(instVars[i]);
            instVarString.append(" ");
        }

        options.put("source_dir", imagesDir);
        options.put("patch_ind", indFile);
        options.put("install_vars", instVarString.toString());
        options.put("managed_node", (mNode == null) ? "" : mNode);
        options.put("abortOnPreinstallFailure", abort);
        options.put("indexkey", indFile);
        options.put("indexpath", imagesDir);

        // An empty or null node changes only the displayed target. managed_node keeps the raw
        // value, with null stored as empty.
        if ((mNode != null) && (mNode.length() > 0)) {
            options.put("targetnode", mNode);
        } else {
            options.put("targetnode", "Entire TMR");
        }
        // There is no null check, so an unknown indFile fails the constructor.
        String descr = DescriptionStore.getIndexDescription(indFile).getProductDescription();
        options.setProperty("description", getString("Consume_Install", new Object[] { descr }));
    }

    public void setActionProperties() throws Exception {
        try {
            TMEProductUpdateAction prod = (TMEProductUpdateAction) exec;

            // prefix the source path with the image source node, if any
            String node = getImageSourceNode();
            String path = options.getProperty("indexpath", "NONE");
            OSInfo os = new OSInfo();
            // Only a local Windows path is resolved through 'net use', because drive mappings are
            // meaningful only on this machine.
            if (os.isWindows() && isNodeLocal(node)) {
                path = returnAbsoluteFileName(path);
            }

            if (node == null) {
                prod.setSourceDir(path);
            } else {
                // A remote source is sent as node:path.
                prod.setSourceDir(new StringBuffer(String.valueOf(node)).append(COLONCHAR).append(path).toString());
            }
            prod.setPatchInd(options.getProperty("patch_ind", "NONE"));
            prod.setInstallVars(options.getProperty("install_vars", "NONE"));
            prod.setManagedNode(options.getProperty("managed_node", "NONE"));
            // Only "true" (case-insensitive) enables abort. An absent option defaults to true.
            boolean abort = new Boolean(options.getProperty("abortOnPreinstallFailure", "true")).booleanValue();
            prod.setAbortOnPreinstallFailure(abort);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * gets the node that holds the image
     * 
     * @return the node holding the image source
     */
    public String getImageSourceNode() {
        return options.getProperty("imgsrsnode");
    }

    /**
     * sets the node that holds the image
     * 
     * @param node -
     *            the node holding the image source
     */
    public void setImageSourceNode(String node) {
        options.setProperty("imgsrsnode", node);
    }

    /**
     * A null node is treated as this machine.
     */
    private boolean isNodeLocal(String snode) {
        return (snode == null) ? true : ConsumerStore.getDefaultNode().equalsIgnoreCase(snode);
    }

    /**
     * Resolves a path on a mapped drive to its remote location using 'net use'.
     * Returns the given path unchanged if it cannot be resolved.
     */
    public String returnAbsoluteFileName(String fileFullPath) {
        String absFilePath = fileFullPath;

        String[] cmd = new String[1];
        StringBuffer stdOut = new StringBuffer();
        StringBuffer stdErr = new StringBuffer();
        StringReader sr = null;
        BufferedReader br = null;

        try {

            // Only drive-letter paths are resolved. A path too short to check throws, and the
            // input is returned unchanged.
            if (fileFullPath.charAt(1) == ':') {
                String partName = fileFullPath.substring(0, 2);
                // run the 'net use' command for the drive
                cmd[0] = "net use " + partName;
                CLIExecutor cli = new CLIExecutor();
                int rc = cli.runCLI(cmd, stdOut, stdErr);

                // parse the returned data for the remote name
                if (rc == 0) {

                    List vectorData = new Vector(0);

                    sr = new StringReader(stdOut.toString());
                    br = new BufferedReader(sr);
                    String line = br.readLine();

                    while (line != null) {
                        vectorData.add(line.trim());
                        line = br.readLine();
                    }
                    String remoteStr = "";
                    // The remote share is the last token on the second output line. Shorter output
                    // throws, and the catch then keeps the input path.
                    String mpStr = (String) vectorData.get(1);
                    StringTokenizer st = new StringTokenizer(mpStr);
                    while (st.hasMoreTokens()) {
                        remoteStr = st.nextToken().trim();
                    }

                    // For example, "X:\img" with share "\\srv\s" gives "\\srv\s\img".
                    fileFullPath = remoteStr + (fileFullPath.substring(2, fileFullPath.length()));
                    File remotePath = new File(fileFullPath);

                    // The remote form is used only if it exists.
                    if (remotePath.exists()) {
                        absFilePath = FileHelper.convertToUnixFileSeparators(fileFullPath);
                    }
                }

            }

        } catch (Exception e) {
            // Any error leaves the original path as the result.
            e.getMessage();

        } finally {

            // close reader
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ge) {
                    ge.getMessage();
                }
            }
            if (sr != null) {
                try {
                    sr.close();
                } catch (Exception ge) {
                    ge.getMessage();
                }
            }
        }
        return absFilePath;
    }

}
