/*
 * Builds the HTML text that the preview panel shows. It joins the product summary from the product
 * service, an optional table of needed and free space per partition, and a post-install steps
 * message chosen by the upgrade and patch flags. The flags are set through the setters and must be
 * in place before retrieveFullMessage is called. If the summary or the space table fails, that
 * part becomes an empty string and the rest of the message is still built.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.InstallStepsProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.RequiredBytesTable;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class ExtendedPreviewPanel extends WizardPanel implements MessagesInterface {
    public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";

    /**
     * Passed as the third argument of getProductSummary; the rest of the message is HTML markup
     * built to sit beside this summary.
     */
    private String productType = "html";

    private static final int TYPE = 1;

    /**
     * The same product descriptor is used for the summary and for the required-bytes query, so
     * both describe one product tree.
     */
    private static final String PRODUCT_URL = "/product.xml";

    private boolean upgrade = false;
    private boolean isPatchInstallation = false;

    /**
     * When true, retrieveFullMessage inserts the table from buildSpaceDetailsMsg after the
     * summary.
     */
    private boolean spaceDetails = false;

public ExtendedPreviewPanel() {
	super();
}

/**
 * Concatenates the summary, the optional space table and the steps message, each separated by
 * "<br>", and returns the whole string.
 */
public String retrieveFullMessage() {
    logEvent(this, "dbg", "retrieveFullMessage Started.");

    StringBuffer msg = new StringBuffer();

    msg.append(this.getISMPPreviewMsg());

    if (isSpaceDetails())
    {
        // buildSpaceDetailsMsg returns "" on failure or when no locations exist, so only the
        // "<br>" is added in those cases.
        msg.append("<br>" + this.buildSpaceDetailsMsg());
    }

    msg.append("<br>");
    // upgrade takes precedence: upgrade true gives the upgrade steps whatever the patch flag is;
    // neither flag gives the fresh steps; patch alone appends no steps message at all.
    if (!upgrade) {
        if (!isPatchInstallation) {
            // The bean named here must exist in the wizard tree, since its result is handed
            // straight to the steps provider.
            msg.append(InstallStepsProvider.getInstance().getStepsMessage(
                    getWizardTree().getBean("postInstallFresh")));
        }
    }
    else{
        msg.append(InstallStepsProvider.getInstance().getStepsMessage(
                getWizardTree().getBean("postInstallUpgrade")));
    }

    logEvent(this, "dbg", "retrieveFullMessage Ended.");
    return msg.toString();
}

/**
 * The ServiceException is only logged, and then the summary is empty.
 */
private String getISMPPreviewMsg() {
    Properties result = null;

    try {
        // On ServiceException, result stays null and the catch below only logs it.
        result = ServiceProvider.getProductService().getProductSummary(PRODUCT_URL, TYPE, this.productType );
    }

    catch (ServiceException e) {
        logEvent(this, "err", e);
    }
    // The summary.msg property goes through resolveString, so wizard expressions inside it are
    // expanded; a failed lookup yields "".
    return result == null ? "" : resolveString(result.getProperty("summary.msg"));
}

/**
 * Builds an HTML table with the space needed and free for each partition.
 */
public String buildSpaceDetailsMsg (){

    try
    {
        // Maps partition name to a Long of total bytes required on that partition.
        Hashtable productDetailSpace = new Hashtable();

        FileService fileService = (FileService) getService("fileService");
        // The partition list is needed to map each install location to the partition that holds
        // it.
        String partitions[] = fileService.getPartitionNames();

        for (int i = 0; i < partitions.length; i++) {
            logEvent(this, "dbg", "System Partitions: " + partitions[i]);
        }

        ProductService productService = (ProductService) getService("productService");
        // Required bytes are computed for the whole product tree, starting at its root.
        RequiredBytesTable products = productService.getRequiredBytes(PRODUCT_URL,
                productService.getProductTreeRoot(PRODUCT_URL));

        long totalBytes = products.getTotalBytes();
        logEvent(this, "dbg", "Total Required Space: " + FileUtils.formatSizeAsBytes(totalBytes));

        Enumeration destinations = products.locations();
        while (destinations.hasMoreElements()) {
            String location = (String) destinations.nextElement();
            String partName = fileService.getPartitionName(location, partitions);
            long bytes = products.getBytes(location);
            logEvent(this, "dbg", "Space for Destination: " + location + " Bytes: "
                    + FileUtils.formatSizeAsBytes(bytes)
                    + " Partition: " + partName);

            // Sums bytes for locations on the same partition; for example, 100 and 50 bytes for
            // two folders on one partition give a single entry of 150.
            Long curBytes = (Long) productDetailSpace.get(partName);
            if (curBytes != null) {
                bytes += curBytes.longValue();
            }
            productDetailSpace.put(partName, new Long(bytes));
        }

        StringBuffer spaceDetailMsg = new StringBuffer();
        // With no locations, the map is empty and an empty string is returned instead of a table.
        if (productDetailSpace.size() > 0) {
            String spaceTable = LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.InstallMessage",
                    "preview.spaceTable").trim();
            String spacePartition = LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.InstallMessage",
                    "preview.spacePartition").trim();
            String spaceNeeded = LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.InstallMessage",
                    "preview.spaceNeeded").trim();
            String spaceFree = LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.InstallMessage",
                    "preview.spaceFree").trim();
            // Header row of the table: partition name, space needed, space free, with localized
            // captions.
            spaceDetailMsg.append("<TABLE BORDER=1 Width=90%><CAPTION>" + spaceTable + "</CAPTION>"
                    +"<tr><td WIDTH=50% align=center>" + spacePartition + "</TD>"
                    +"<td align=center>" + spaceNeeded + "</TD>"
                    +"<td align=center>" + spaceFree + "</TD></tr>");

            // Hashtable key order is not defined, so the row order of the table can vary.
            Enumeration partitionNames = productDetailSpace.keys();
            while (partitionNames.hasMoreElements()) {
                String partitionName = (String) partitionNames.nextElement();

                String neededBytes = FileUtils.formatSizeAsBytes(((Long) productDetailSpace.get(partitionName)).longValue());
                // Free space is read per partition at the moment the table is built, not cached.
                String freeBytes = FileUtils.formatSizeAsBytes(fileService.getPartitionFreeSpace(partitionName));
                logEvent(this, "dbg", "Space for Partition: " + partitionName
                        + " neededBytes: " + neededBytes
                        + " freeBytes: " + freeBytes);

                spaceDetailMsg.append("<tr><td WIDTH=50% align=left>" + partitionName + "</TD>"
                        + "<td  align=RIGHT>" + neededBytes + "</TD>"
                        + "<td  align=RIGHT>" + freeBytes + "</TD></tr>");
            }

            spaceDetailMsg.append("</TABLE><br>");
        }
        return spaceDetailMsg.toString();
    }
    catch (Exception e)
    {
        // Any failure while building the table is logged with its stack trace and turns the table
        // into an empty string, so the preview still shows.
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        return "";
    }
}

public boolean isUpgrade() {
    return upgrade;
}

/**
 * Read by retrieveFullMessage to choose between upgrade and fresh steps.
 */
public void setUpgrade( boolean upgrade ) {
    this.upgrade = upgrade;
}

public boolean isSpaceDetails() {
    return spaceDetails;
}

public void setSpaceDetails( boolean spaceDetails ) {
    this.spaceDetails = spaceDetails;
}

public boolean isPatchInstallation() {
    return isPatchInstallation;
}

/**
 * Only matters when upgrade is false; a patch then suppresses the fresh-install steps.
 */
public void setPatchInstallation(boolean isPatchInstallation) {
    this.isPatchInstallation = isPatchInstallation;
}}
