/*
 * Builds the HTML text shown by a preview panel. retrieveFullMessage joins the product summary, an
 * optional per-partition disk space table and post-install steps. The upgrade, patch and
 * spaceDetails flags, set through the setters, decide which parts appear. Steps come from
 * InstallStepsProvider for a wizard bean chosen by those flags.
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

public class ExtendedPreviewPanel
	extends WizardPanel
	implements MessagesInterface {

	public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";
	
	/**
	 * The three values below are the arguments of the product summary request in
	 * getISMPPreviewMsg.
	 */
	private String productType = "html";
	private static final int TYPE = 1;
	private static final String PRODUCT_URL = "/product.xml";

	private boolean upgrade = false;
	private boolean isPatchInstallation = false;
	private boolean spaceDetails = false;
	
	public String retrieveFullMessage() {

		logEvent(this, "dbg", "retrieveFullMessage Started.");
		StringBuffer fullText = new StringBuffer();
		fullText.append(getISMPPreviewMsg());
		// The space table is built only when spaceDetails is set; it defaults to false.
		if ( isSpaceDetails() )
			fullText.append("<br>" + buildSpaceDetailsMsg());
		fullText.append( "<br>");		
		// Upgrade adds the postInstallUpgrade steps. A fresh non-patch install adds the
		// postInstallFresh steps. A fresh patch install adds none, so the text ends at the "<br>"
		// above.
		if(!upgrade){
			if (!isPatchInstallation){
				fullText.append(InstallStepsProvider.getInstance().getStepsMessage(getWizardTree().getBean("postInstallFresh")));	
			}
		}else{			
			fullText.append(InstallStepsProvider.getInstance().getStepsMessage(getWizardTree().getBean("postInstallUpgrade")));
		}
		
		logEvent(this, "dbg", "retrieveFullMessage Ended.");
		
		return fullText.toString();
	}
	
	private String getISMPPreviewMsg(){
		Properties summary = null;
		try {
			summary =
				ServiceProvider.getProductService().getProductSummary(
					PRODUCT_URL,
					TYPE,
					productType);
		} catch (ServiceException e) {
			// After a failure summary stays null, and no summary is shown.
			logEvent(this,  "err", e );
		}
		
		// The summary.msg property is passed through resolveString before it is returned.
		return summary == null ? "" : resolveString(summary.getProperty("summary.msg"));
		
	}
	
	/**
	 * Builds an HTML table with the space needed and free on each partition
	 * used by the installation.
	 */
	public String buildSpaceDetailsMsg() {
		try {
			String[] partitions;
			// Maps each partition name to the total bytes needed on it across all destinations.
			Hashtable indx = new Hashtable();
			RequiredBytesTable bytesTable;
			long totabBytes = 0;
																					
			FileService fService =
				(FileService) getService("fileService");
			partitions = fService.getPartitionNames();
			for (int i = 0; i < partitions.length; i++)
				logEvent(this, "dbg","System Partitions: " + partitions[i]);
			ProductService ps =
				(ProductService) getService("productService");
			String rootBeanId = ps.getProductTreeRoot("/product.xml");
			// Required bytes are taken for the whole product tree, starting at its root bean.
			bytesTable = ps.getRequiredBytes("/product.xml", rootBeanId);

			totabBytes =  bytesTable.getTotalBytes();
			logEvent(this, "dbg","Total Required Space: " + FileUtils.formatSizeAsBytes(totabBytes));
												
			Enumeration enumeration = bytesTable.locations();
			while (enumeration.hasMoreElements()) {
				String destination = (String) enumeration.nextElement();
				String partition =
					fService.getPartitionName(destination, partitions);
				long bytes = bytesTable.getBytes(destination);
				logEvent(this, "dbg",
					"Space for Destination: "
						+ destination
						+ " Bytes: "
						+ FileUtils.formatSizeAsBytes(bytes)
						+ " Partition: "
						+ partition);
				// Destinations on the same partition are summed. For example, 100 bytes for /opt/a
				// and 50 for /opt/b, both on "/", give "/" a total of 150.
				Long tsize = (Long) indx.get(partition);
				if (tsize != null)
					bytes += tsize.longValue();
				indx.put(partition, new Long(bytes));
			}
			StringBuffer sb = new StringBuffer();
			// With no destinations, no table is built and an empty string is returned.
			if (indx.size() > 0) {
				String tableTitle = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "preview.spaceTable").trim();
				String tablePartition = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "preview.spacePartition").trim();
				String tableSpaceNeeded = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "preview.spaceNeeded").trim();
				String tableSpaceFree = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "preview.spaceFree").trim();
				sb.append("<TABLE BORDER=1 Width=90%>");
				sb.append("<CAPTION>"+ tableTitle + "</CAPTION>");
				sb.append("<tr><td WIDTH=50% align=center>"+tablePartition+"</TD>");
				sb.append("<td align=center>"+tableSpaceNeeded+"</TD>");
				sb.append("<td align=center>"+tableSpaceFree+"</TD></tr>");	
				// Hashtable key order is unspecified, so the row order of partitions can differ
				// between runs.
				Enumeration unum = indx.keys();
				while (unum.hasMoreElements()) {
					String partition = (String) unum.nextElement();
					Long lbytes = (Long) indx.get(partition);
					String neededBytes =
						FileUtils.formatSizeAsBytes(lbytes.longValue());
					// Free space is read at the moment the table is built, so it reflects the disk
					// when the panel is entered.
					long lfreebytes =
						fService.getPartitionFreeSpace(partition);
					String freeBytes =
						FileUtils.formatSizeAsBytes(lfreebytes);
					logEvent(this, "dbg","Space for Partition: "
							+ partition
							+ " neededBytes: "
							+ neededBytes
							+ " freeBytes: "
							+ freeBytes);
					sb.append("<tr><td WIDTH=50% align=left>"+partition+"</TD>");
					sb.append("<td  align=RIGHT>"+neededBytes+"</TD>");
					sb.append("<td  align=RIGHT>"+freeBytes+"</TD></tr>");
				}
				sb.append("</TABLE><br>");
			}
			
			return sb.toString();
			
		} catch (Exception e) {			
			// Any failure while gathering sizes is logged with its stack trace, and an empty
			// string drops the table from the preview.
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
			return "";
		}
	}

	public boolean isUpgrade() {
		return upgrade;
	}

	public void setUpgrade(boolean b) {
		upgrade = b;
	}

	public boolean isSpaceDetails() {
		return spaceDetails;
	}

	public void setSpaceDetails(boolean b) {
		spaceDetails = b;
	}

    public boolean isPatchInstallation() {
        return isPatchInstallation;
    }

    public void setPatchInstallation(boolean b) {
        isPatchInstallation = b;
    }
}
