/*
 * Builds the HTML text of the install preview. queryEnter calls retrieveFullMessage and caches the
 * result in fullMessage, and ExtendedPreviewPanelSwingImpl shows that cached text when the panel
 * is entered. The message joins three parts: the product summary from the product service, an
 * optional table of disk space per partition, and a list of post-install steps. The upgrade,
 * patchInstallation and spaceDetails flags, set through their setters, decide which parts appear.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.InstallStepsProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.RequiredBytesTable;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class ExtendedPreviewPanel extends WizardPanel implements MessagesInterface {
	
	public static final String	CR	= "(C) Copyright Example Corp 2003-2008. All rights reserved.";
	
	/**
	 * Passed as the format argument of getProductSummary.
	 */
	private String productType = "html";
	private static final int TYPE = 1;
	/**
	 * Every product service call in this class addresses the product through this same path.
	 */
	private static final String PRODUCT_URL = "/product.xml";
	private boolean upgrade = false;
	private boolean isPatchInstallation = false;
	private boolean spaceDetails = false;
	/**
	 * Stays empty until queryEnter has run, so the Swing view shows nothing if it is entered
	 * first.
	 */
	String fullMessage = "";
	
	public ExtendedPreviewPanel() {
		super();
	}
	
	/**
	 * The steps part is chosen by the flags. When upgrade is true, the postInstallUpgrade steps
	 * are used whatever the patch flag says. When upgrade is false and patch is true, no steps are
	 * added. When both are false, the postInstallFresh steps are used.
	 */
	public String retrieveFullMessage() {
		logEvent(this, "dbg", "retrieveFullMessage Started.");
		StringBuffer msg = new StringBuffer();
		
		msg.append(getISMPPreviewMsg());
		
		// if necessary append space details
		if (isSpaceDetails()) msg.append("<br>" + buildSpaceDetailsMsg());
		// append post installation steps (fresh or upgrade)
		msg.append("<br>");
		
		if (this.upgrade == false) {
			
	        if (isPatchInstallation) 
	            // no post installation steps for a patch installation
	        	msg.append(""); 
	        else {
	        	// it is a new installation
			   String totalPostInstallMsg = InstallStepsProvider.getInstance().getStepsMessage(this.getWizardTree().getBean("postInstallFresh"));
			   
			   msg.append(totalPostInstallMsg);
	        }
		} else {
		   String totalPostInstallMsg = InstallStepsProvider.getInstance().getStepsMessage(this.getWizardTree().getBean("postInstallUpgrade"));
		   
		   msg.append(totalPostInstallMsg);
		}
		
		logEvent(this, "dbg", "retrieveFullMessage Ended.");
		
		return msg.toString();
	}
	
	/**
	 * If the product service throws, the error is logged and an empty summary is returned, so the
	 * rest of the message is still built.
	 */
	private String getISMPPreviewMsg() {
		Properties previewProperty = null;
		try {
			previewProperty = ServiceProvider.getProductService().getProductSummary(PRODUCT_URL, TYPE, productType);
		}  catch (ServiceException e1) {
			logEvent(this, "err", e1);
		}
		// resolveString expands any property references in the summary text.
		String msg = previewProperty == null ? "" : resolveString(previewProperty.getProperty("summary.msg"));
		return msg;
	}
	
	/**
	 * Adds up the required bytes of each install location by the partition it maps to. For
	 * example, locations needing 10 MB and 5 MB on the same partition give one row of 15 MB.
	 * Returns an empty string when there are no locations or when any step throws.
	 */
	public String buildSpaceDetailsMsg() {
		
		try {
			Hashtable partitionSizeTable = new Hashtable();
			FileService fs = (FileService) getService("fileService");
			
			// Get the current system partitions
			String[] partitions = fs.getPartitionNames();
			for (int i = 0; i < partitions.length; i++) {
				logEvent(this, "dbg", "System Partitions: " + partitions[i]);
			}
			// Get total product required bytes
			ProductService ps = (ProductService)getService("productService");
			RequiredBytesTable rbt = ps.getRequiredBytes(PRODUCT_URL, ps.getProductTreeRoot(PRODUCT_URL));
			long totalRequiredBytes = rbt.getTotalBytes();
			logEvent(this, "dbg", "Total Required Space: " + FileUtils.formatSizeAsBytes(totalRequiredBytes));
			
			// Calculate required bytes by partition
			Enumeration locations = rbt.locations();
			while (locations.hasMoreElements()) {
				// Get the location and check the partition to which it is mapped
				String dest = (String)locations.nextElement();
				String part = fs.getPartitionName(dest, partitions);
				long bytes = rbt.getBytes(dest);
				logEvent(this, "dbg", "Space for Destination: " + dest + " Bytes: " + FileUtils.formatSizeAsBytes(bytes) + " Partition: " + part);
				
				// Update table with the new value
				Long previousBytes = (Long)partitionSizeTable.get(part);
				// The first location on a partition has no earlier total, so its bytes are stored
				// as they are.
				if (previousBytes != null) 
					bytes += previousBytes.longValue();
				partitionSizeTable.put(part, new Long(bytes));
			}
			
			StringBuffer spaceMsg = new StringBuffer();
			// With no locations the table stays empty, and control falls through to return an
			// empty string.
			if (partitionSizeTable.size() > 0) {
				String spaceTableCaption = LocalizedStringResolver.resolve("InstallMessage","preview.spaceTable").trim();
				String spacePartition = LocalizedStringResolver.resolve("InstallMessage","preview.spacePartition").trim();
				String spaceNeeded = LocalizedStringResolver.resolve("InstallMessage","preview.spaceNeeded").trim();
				String spaceFree = LocalizedStringResolver.resolve("InstallMessage","preview.spaceFree").trim();
				
				spaceMsg.append("<TABLE BORDER=1 Width=90%><CAPTION>"+spaceTableCaption+"</CAPTION>");
				spaceMsg.append("<tr><td WIDTH=50% align=center>"+spacePartition+"</TD><td align=center>"+spaceNeeded+"</TD><td align=center>"+spaceFree+"</TD></tr>");
				
				// Hashtable keys come back in no fixed order, so the order of the rows is not
				// guaranteed.
				Enumeration enumeration = partitionSizeTable.keys();
				while (enumeration.hasMoreElements()) {
					String cur = (String)enumeration.nextElement();
					
					String neededBytes = FileUtils.formatSizeAsBytes(((Long)partitionSizeTable.get(cur)).longValue());
					// Free space is read once per partition when the table is built, not when the
					// panel is shown.
					String freeBytes = FileUtils.formatSizeAsBytes(fs.getPartitionFreeSpace(cur));
					logEvent(this, "dbg", "Space for Partition: " + cur + " neededBytes: " + neededBytes + " freeBytes: " + freeBytes);
					
					spaceMsg.append("<tr><td WIDTH=50% align=left>" + cur + "</TD><td  align=RIGHT>" + neededBytes + "</TD><td  align=RIGHT>" + freeBytes + "</TD></tr>");
				}
				spaceMsg.append("</TABLE><br>");
				
				return spaceMsg.toString();
			}
		}  catch (Exception e) {
			// Any failure is logged with its stack trace and the space table is left out, so the
			// preview still shows.
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
		return "";
	}
	
	/**
	 * The message is rebuilt on every entry, so changes to the flags or the product made since the
	 * last visit show up.
	 */
	public boolean queryEnter(WizardBeanEvent evt) {
		fullMessage = retrieveFullMessage();
		this.logEvent(this, "dbg", fullMessage);
		return super.queryEnter(evt);
	}
	
	public boolean isUpgrade() {
		return upgrade;
	}
	
	public void setUpgrade(boolean v) {
		this.upgrade = v;
	}
	
	public boolean isSpaceDetails() {
		return spaceDetails;
	}
	
	public void setSpaceDetails(boolean v) {
		this.spaceDetails = v;
	}
	
	public boolean isPatchInstallation() {
		return isPatchInstallation;
	}
	
	public void setPatchInstallation(boolean v) {
		this.isPatchInstallation = v;
	}
	
	public String getFullMessage() {
		return fullMessage;
	}
	
}
