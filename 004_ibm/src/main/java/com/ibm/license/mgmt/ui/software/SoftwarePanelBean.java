/*
 * Fetches the software catalog version from the server service in load() and formats it as a
 * medium-style date in the bean's locale, in the GMT time zone. If the service call fails, load()
 * queues a task message and stores a localized placeholder text instead. The message queue exists
 * only after load() has run, and save() and verifyChanges() do nothing.
 */
package com.ibm.license.mgmt.ui.software;

import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.TimeZone;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IServerService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Software panel data bean implementation.
 * 
 */
public class SoftwarePanelBean implements DataBean, SoftwareElement
{
	/**
	 * constant copyright comment
	 */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	// trace handler
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
			SoftwarePanelBean.class);

	//software catalog version
	private String m_sSoftwareCatalogVersion;
	private Locale locale;
	// task information messages
	private List<TaskInformation> messageQueue;
	/**
	 * Resolved once per locale in the constructor; load() reads its placeholder text for a failed
	 * version lookup from here.
	 */
	ResourceBundle bundle;
	
	/**
	 * Class constructor.
	 * @param locale locale
	 */
	public SoftwarePanelBean(Locale locale)
	{
		trace.entry("SoftwarePanelBean");
		this.locale = locale;
		bundle = ResourceBundle
			.getBundle("com.ibm.license.mgmt.ui.software.Software", locale);
		trace.exit("SoftwarePanelBean");
	}
	
	/**
	 * Used to set SW Catalog version.
	 * 
	 * @param swCatVersion 
	 */
	public void setSoftwareCatalogVersion(String swCatVersion) 
		throws IllegalUserDataException
	{
		// Stored as given; the next load() overwrites it with the value from the server.
		m_sSoftwareCatalogVersion = swCatVersion; 
	}
	
	public String getSoftwareCatalogVersion()
	{
		return m_sSoftwareCatalogVersion;
	}
	
	/**
	 * no implemented
	 */
	public Capabilities getCapabilities()
	{
		// no implementation
		return null;
	}
	
	/**
	 * no implemented
	 */
	public void verifyChanges() throws IllegalUserDataException
	{
		// no implementation
	}

	/**
	 *  Return messages (yellow flag)
	 *  @return list of task information messages
	 */
	public List<TaskInformation> getMessageQueue()
	{
		// Null until load() first runs; each load() replaces the list, so messages from earlier
		// loads are dropped.
		return messageQueue;
	}

	/**
	 * Load method. 
	 */
	public void load()
	{
		trace.entry("load");
		DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
		// Formatting in GMT makes the shown day independent of the server's default time zone.
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		messageQueue = new ArrayList<TaskInformation>();
		IServerService service = ServiceFactory.getServerService();

		try 
		{
			m_sSoftwareCatalogVersion
				= df.format(service.getSWCatalogVersion());
		} 
		catch (ServiceException e) 
		{
			messageQueue.add(InlineMessageHelper.createTaskInformation 
				(e.getMessageCode(), e.getMessageParameters(), locale));
			trace.jerror("loadInitialData", e);
			// The placeholder replaces any earlier value, so the panel never keeps a version from
			// a previous successful load.
			m_sSoftwareCatalogVersion = bundle.getString("UnknownVersion");
		}
		trace.exit("load");
	}
	
	/**
	 * Save method - not implemented
	 */
	public void save()
	{
		//do nothing
	}
	
}
