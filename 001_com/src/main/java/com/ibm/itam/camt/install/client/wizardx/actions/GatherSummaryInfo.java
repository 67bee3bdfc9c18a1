/*
 * Builds an HTML pre-install summary and stores it in the summary property. The summary joins
 * three parts: the product service's summary text, a table of required versus free disk space per
 * partition, and a list of steps chosen from wizard variables. execute picks its path from the
 * wizard mode. In silent mode it builds the summary on the calling thread. Otherwise it starts a
 * thread whose run() builds the summary, and it polls the shared finished flag every 250 ms,
 * moving a progress bar whose pace slows as it passes each milestone. finished becomes true only
 * after setSummary, so the wait ends only once the summary is stored.
 */
package com.ibm.itam.camt.install.client.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.actions.Utility;
import com.installshield.product.RequiredBytesTable;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.OperationRejectedException;
import com.installshield.wizard.AsynchronousWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class GatherSummaryInfo extends AsynchronousWizardAction implements Runnable
{
	public static final String CR = CopyRight.COPYRIGHT;

	public static final String msgBundle = "com.ibm.itam.camt.install.resources.client.InstallMessage";
	public static final String ewiBundle = "com.ibm.itam.camt.install.resources.client.InstallMessageEWI";

	/**
	 * Summary type passed to getProductSummary, together with productType as the format and
	 * PRODUCT_URL as the product.
	 */
	private static final int TYPE = 1;

	private String productType = "html";

	/**
	 * Product descriptor used both for the summary text and for the required-bytes table, so both
	 * describe the same product tree.
	 */
	private static final String PRODUCT_URL = "/product.xml";

	/**
	 * Resolved and shown as the status description when the threaded path starts.
	 */
	private String description = "";
	private String summary = "";

	/**
	 * When true, the polling loop also advances the progress bar; when false, it only waits. In
	 * both cases execute returns only after finished is set.
	 */
	private boolean waitForCompletion = true;
	/**
	 * Progress pacing state, set by resetProgress and updated by incrementProgress on the execute
	 * thread only.
	 */
	private int secondsPerIncrement = 0;
	private int percentMilestone = 0;
	private long lastTime = 0;

	/**
	 * Written by the worker thread and read by execute's polling loops.
	 */
	private boolean finished = false;

	private String message = "";

	public boolean isWaitForCompletion()
	{
		return waitForCompletion;
	}

	public void setWaitForCompletion(boolean waitForCompletion)
	{
		this.waitForCompletion = waitForCompletion;
	}

	public void build(WizardBuilderSupport support)
	{
		super.build(support);
		try
		{
			support.putClass(getClass().getName());
		}
		catch (Exception e)
		{
			support.logEvent(this, "err", "Unable to build " + getClass().getName());
		}
	}

	public void execute(WizardBeanEvent event)
	{

		logEvent(this, "dbg", "Start execute()");
		String mode = Utility.determineMode(event);
		if (mode.equals("silent"))
		{
			logEvent(this, "dbg", "Testing WAS connection for silent mode");
			executeProcess();
		}
		else
		{
			// Cleared before the thread starts, so a true value left by an earlier run cannot end
			// the wait at once.
			finished = false;
			getState().setStatusDescription(resolveString(description));
			resetProgress();
			Thread t = new Thread(this);
			t.setPriority(Thread.NORM_PRIORITY);
			t.start();

			if (waitForCompletion)
			{
				while (!finished)
				{
					try
					{
						Thread.sleep(250);
					}
					catch (InterruptedException e)
					{
						throw new Error();
					}

					incrementProgress();
				}
			}
			else
				while (!finished)
				{
					try
					{
						Thread.sleep(250);
					}
					catch (InterruptedException e)
					{
						throw new Error();
					}
				}

			// A cancelled wizard keeps its current percentage instead of jumping to 100.
			if (!getState().isCanceled())
				getState().setPercentComplete(100);
		}

		logEvent(this, "dbg", "Stop execute()");
		return;
	}

	private void resetProgress()
	{
		// Starts at one percentage point per whole second, up to the first milestone of 33%.
		secondsPerIncrement = 1;
		percentMilestone = 33;
		lastTime = System.currentTimeMillis();
		getState().setPercentComplete(0);
	}

	private void incrementProgress()
	{
		// Stops at 99 so that only execute sets 100 once the work is done.
		if (getState().getPercentComplete() < 99)
		{
			if (getState().getPercentComplete() >= percentMilestone)
			{
				// Each time a milestone is reached, it moves halfway to 100 and the wait per point
				// doubles: 33→66 (2 s), 66→83 (4 s), 83→91 (8 s), 91→95 (16 s), and so on up to
				// 99.
				percentMilestone += Math.floor((100 - percentMilestone) / 2);
				secondsPerIncrement *= 2;
			}

			// Elapsed time is truncated to whole seconds. lastTime is reset only when a point is
			// added, so the 250 ms polls add up toward the interval.
			if ((System.currentTimeMillis() - lastTime) / 1000 >= secondsPerIncrement)
			{
				getState().incrementProgress(1);
				lastTime = System.currentTimeMillis();
			}
		}
	}

	public void cancel() throws OperationRejectedException
	{
		super.cancel();
	}

	private void executeProcess()
	{
		logEvent(this, "dbg", "Start executeProcess()");
		StringBuffer msgBuffer = new StringBuffer();
		StringBuffer summBuffer = new StringBuffer();
		// The summary text comes first, then the space table, then the steps list, each separated
		// by <br>. A failed part contributes an empty string, and the rest is still built.
		summBuffer.append(getISMPPreviewMsg());
		summBuffer.append("<br>" + buildSpaceDetailsMsg());
		summBuffer.append("<br>");
		getExtendMessage(msgBuffer);
		summBuffer.append(msgBuffer.toString());
		setSummary(summBuffer.toString());
		// Set only after setSummary, so a caller waiting on finished sees the stored summary.
		finished = true;
		logEvent(this, "dbg", "Stop execute()");
		return;
	}

	/**
	 * This method builds additional pre-install summary messages based on user input.
	 */
	private void getExtendMessage(StringBuffer extendMsg)
	{
		StringBuffer outputMsg = new StringBuffer();
		extendMsg.append(LocalizedStringResolver.resolve(msgBundle, "installSteps.title") + "<br>");
		String currentUser = resolveString("$W(setParam.currentUser)");
		// Any value other than true, ignoring case, selects the all-users message.
		if (currentUser.equalsIgnoreCase("true"))
			outputMsg.append("- " + LocalizedStringResolver.resolve(msgBundle, "preInstallSumm.currentUser") + "<br>");
		else
			outputMsg.append("- " + LocalizedStringResolver.resolve(msgBundle, "preInstallSumm.allUser") + "<br>");

		String startMainUI = resolveString("$W(setParam.startMainUI)");
		if (startMainUI.equalsIgnoreCase("true"))
			outputMsg.append("- " + LocalizedStringResolver.resolve(msgBundle, "preInstallSumm.launchClient") + "<br>");

		String readme = resolveString("$W(setParam.viewReadme)");
		if (readme.equalsIgnoreCase("true"))
			outputMsg.append("- " + LocalizedStringResolver.resolve(msgBundle, "preInstallSumm.launchReadme") + "<br>");

		// The connection line is added only when a host was entered. Its wording comes from the
		// JVM system property connectStatus, where only the exact value true gives the success
		// message.
		String host = resolveString("$W(wasPing.wasHost)");
		if (host != null && host.length() != 0)
		{
			String port = resolveString("$W(wasPing.port)");
			String context = resolveString("$W(wasPing.contextName)");
			String connected = System.getProperty("connectStatus");
			if (connected != null && connected.equals("true"))
				outputMsg.append("- " + LocalizedStringResolver.resolve(msgBundle, "preInstallSumm.connSuccess", new String[]
				{ host, port, context }) + "<br>");
			else
				outputMsg.append("- " + LocalizedStringResolver.resolve(msgBundle, "preInstallSumm.connFailed", new String[]
				{ host, port, context }) + "<br>");
		}

		extendMsg.append(outputMsg.toString());
		logEvent(this, "dbg", "extendMsg = " + extendMsg.toString());
	}

	private String getISMPPreviewMsg()
	{
		Properties summaryProps = null;
		try
		{
			// Fetched through ServiceProvider rather than getService. A ServiceException makes
			// this part an empty string.
			ProductService ps = ServiceProvider.getProductService();
			summaryProps = ps.getProductSummary(PRODUCT_URL, TYPE, productType);
		}
		catch (ServiceException e)
		{
			logEvent(this, "err", e);
			return "";
		}

		// Reached only when the product service returned the summary properties.
		return resolveString(summaryProps.getProperty("summary.msg"));

	}

	public String buildSpaceDetailsMsg()
	{
		try
		{
			// Maps each partition name to a Long holding the bytes needed on it, summed over all
			// destinations on that partition.
			Hashtable partitions = new Hashtable();
			FileService fs = (FileService) getService("fileService");

			String[] partitionNames = fs.getPartitionNames();
			for (int i = 0; i < partitionNames.length; i++)
			{
				logEvent(this, "dbg", "System Partitions: " + partitionNames[i]);
			}

			ProductService ps = (ProductService) getService("productService");
			RequiredBytesTable rbTable = ps.getRequiredBytes(PRODUCT_URL, ps.getProductTreeRoot(PRODUCT_URL));

			long requiredSpace = rbTable.getTotalBytes();
			logEvent(this, "dbg", "Total Required Space: " + FileUtils.formatSizeAsBytes(requiredSpace));

			Enumeration e = rbTable.locations();
			while (e.hasMoreElements())
			{
				String destination = (String) e.nextElement();
				// Maps the destination to one of the known partitions. Hashtable rejects null
				// keys, so a null partition name sends the method to the catch and it returns an
				// empty string.
				String partitionName = fs.getPartitionName(destination, partitionNames);
				long neededBytes = rbTable.getBytes(destination);

				logEvent(this, "dbg", "Space for Destination: " + destination + " Bytes: " + FileUtils.formatSizeAsBytes(neededBytes) + " Partition: " + partitionName);

				// Accumulates the total: destinations of 10 MB and 5 MB on the same partition give
				// one row of 15 MB.
				Long tempBytes = (Long) partitions.get(partitionName);
				if (tempBytes != null)
					neededBytes += tempBytes.longValue();
				partitions.put(partitionName, new Long(neededBytes));
			}
			StringBuffer sb = new StringBuffer();
			// With no locations, no table is produced and the result is an empty string.
			if (partitions.size() > 0)
			{
				String msgHeader = LocalizedStringResolver.resolve(msgBundle, "preview.spaceTable").trim();
				String msgSpacePartition = LocalizedStringResolver.resolve(msgBundle, "preview.spacePartition").trim();
				String msgSpaceNeeded = LocalizedStringResolver.resolve(msgBundle, "preview.spaceNeeded").trim();
				String msgSpaceFree = LocalizedStringResolver.resolve(msgBundle, "preview.spaceFree").trim();
				sb.append("<TABLE BORDER=1 Width=90%><CAPTION>" + msgHeader + "</CAPTION>" + "<tr><td WIDTH=30% align=center>" + msgSpacePartition + "</TD>" + "<td align=center>" + msgSpaceNeeded + "</TD>" + "<td align=center>" + msgSpaceFree + "</TD></tr>");
				// Rows follow Hashtable key order, not the order the destinations were found.
				Enumeration partitionNamesList = partitions.keys();
				while (partitionNamesList.hasMoreElements())
				{
					String pName = (String) partitionNamesList.nextElement();
					String neededBytes = FileUtils.formatSizeAsBytes((Long) partitions.get(pName));
					// Free space is queried per partition while the row is written.
					String freeBytes = FileUtils.formatSizeAsBytes(fs.getPartitionFreeSpace(pName));

					logEvent(this, "dbg", "Space for Partition: " + pName + " neededBytes: " + neededBytes + " freeBytes: " + freeBytes);
					sb.append("<tr><td WIDTH=30% align=left>" + pName + "</TD>" + "<td  align=RIGHT>" + neededBytes + "</TD>" + "<td  align=RIGHT>" + freeBytes + "</TD></tr>");
				}
				sb.append("</TABLE><br>");
			}
			return sb.toString();
		}
		catch (Exception ex)
		{
			// Any failure in the lookup or the formatting is logged, and the space section becomes
			// an empty string.
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
		}
		return "";
	}

	/**
	 * Runs the actual task.
	 */

	public void run()
	{
		// Entry point for the worker thread started by execute in non-silent mode.
		executeProcess();
	}

	/**
	 * Gets the description property value.
	 * 
	 * @return the description
	 */
	public String getDescription()
	{
		return description;
	}

	/**
	 * Sets the description property value.
	 * 
	 * @param newValue
	 *            the new description
	 */
	public void setDescription(String newValue)
	{
		description = newValue;
	}

	/**
	 * Empty until executeProcess has run.
	 */
	public String getSummary()
	{
		return summary;
	}

	public void setSummary(String summary)
	{
		this.summary = summary;
	}

}
