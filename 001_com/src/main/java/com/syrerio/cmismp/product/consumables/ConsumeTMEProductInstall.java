package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.TMEProductInstallAction;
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
 * Consumable that installs a TME product from an .ind file onto a managed node, or onto the TMR
 * when no node is given. The constructor records everything in options and setActionProperties
 * copies it onto the action.
 */
public class ConsumeTMEProductInstall extends ProductItem implements Consumable {
    public static final String CR = "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private static final char COLONCHAR = ':';

    /**
     * default constructor
     */
    public ConsumeTMEProductInstall() {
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
     *            managed node to install to
     * @param abort -
     *            abort value: true or false
     */
    public ConsumeTMEProductInstall(String imagesDir, String indFile, String[] instVars, String mNode, String abort) {
        this();

        // A missing action class is a packaging error; it surfaces as a NoClassDefFoundError, not
        // as a checked exception.
        String execClassName = TMEProductInstallAction.class.getName();
        options.setProperty("execclass", execClassName);

        options.put("product_ind", indFile);
        options.put("managed_node", (mNode == null) ? "" : mNode);
        options.put("abortOnPreinstallFailure", abort);
        // The same .ind name is stored both as product_ind, which goes to the action, and as
        // indexkey, which is the lookup key for the image index.
        options.put("indexkey", indFile);
        options.put("indexpath", imagesDir);

        // An empty or null node only changes the target shown to the user. The managed_node option
        // keeps the raw value either way, with null stored as empty.
        if ((mNode != null) && (mNode.length() > 0)) {
            options.put("targetnode", mNode);
        } else {
            options.put("targetnode", "TMR");
        }
        // getIndexDescription is dereferenced with no null check, so an indFile that is not in the
        // store fails the constructor.
        String descr = DescriptionStore.getIndexDescription(indFile).getProductDescription();
        options.setProperty("description", getString("Consume_Install", new Object[] { descr }));

        // The install variables are stored under the keylist prefix. buildProductVars and
        // buildPreviewFromProperty read them back with that same key.
        processTmeVariables("keylist", instVars);
    }

    public void setActionProperties() throws Exception {
        try {
            TMEProductInstallAction prod = (TMEProductInstallAction) exec;

            // prefix the source path with the image source node, if any
            String node = getImageSourceNode();
            String path = options.getProperty("indexpath", "NONE");
            OSInfo os = new OSInfo();
            // Only a local image path on Windows is resolved through 'net use'. A path on a remote
            // node is left as given, because the drive mapping would not apply there.
            if (os.isWindows() && isNodeLocal(node)) {
                path = returnAbsoluteFileName(path);
            }
            if (node == null) {
                prod.setSourceDir(path);
            } else {
                // A remote source is sent as node:path, for example "nodeA" and "C:/img" give
                // "nodeA:C:/img".
                prod.setSourceDir(new StringBuffer(String.valueOf(node)).append(COLONCHAR).append(path).toString());
            }

            prod.setProductInd(options.getProperty("product_ind", "NONE"));
            // The variables are joined with a single space as separator.
            prod.setInstallVars(buildProductVars("keylist", " "));
            prod.setManagedNode(options.getProperty("managed_node", "NONE"));
            // Any value other than "true" (case-insensitive) gives false. The default is true only
            // when the option is absent.
            boolean ab = new Boolean(options.getProperty("abortOnPreinstallFailure", "true")).booleanValue();
            prod.setAbortOnPreinstallFailure(ab);

        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Returns the preview details built from the install variables
     * 
     * @return the interesting options of the Consumable
     */
    public String[] getPreviewDetails() {

        List parms = buildPreviewFromProperty("keylist");

        String[] varList = new String[parms.size()];
        varList = (String[]) parms.toArray(varList);

        return varList;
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
     * A null node means the image is on this machine, so it counts as local.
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

            // Only drive-letter paths such as "X:\dir" are handled. A path shorter than two
            // characters throws, the catch swallows it, and the path comes back unchanged.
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
                    // The remote name is taken as the last whitespace-separated token of the
                    // second output line. If the output has fewer than two lines, get(1) throws
                    // and the path is returned unchanged.
                    String mpStr = (String) vectorData.get(1);
                    StringTokenizer st = new StringTokenizer(mpStr);
                    while (st.hasMoreTokens()) {
                        remoteStr = st.nextToken().trim();
                    }

                    // The drive letter is swapped for the remote share. For example, "X:\img\tmf"
                    // with share "\\srv\share" gives "\\srv\share\img\tmf".
                    fileFullPath = remoteStr + (fileFullPath.substring(2, fileFullPath.length()));
                    File remotePath = new File(fileFullPath);

                    // The resolved path is used only if it exists. Otherwise the original drive
                    // path is kept.
                    if (remotePath.exists()) {
                        absFilePath = FileHelper.convertToUnixFileSeparators(fileFullPath);
                    }
                }

            }

        } catch (Exception e) {
            // Any failure falls back to returning the input unchanged.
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
