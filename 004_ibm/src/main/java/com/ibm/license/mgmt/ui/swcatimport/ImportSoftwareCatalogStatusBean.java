package com.ibm.license.mgmt.ui.swcatimport;

import com.ibm.icu.text.MessageFormat;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IImportExportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.WorkStatusBean;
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
 * Bean for 
 * Import software catalog - status panel.
 */
public class ImportSoftwareCatalogStatusBean 
implements 
	DataBean, ImportSoftwareCatalogElements 
{
	// copyright
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	// trace
	
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ImportSoftwareCatalogStatusBean.class);
	
	// static data
	
	private Locale locale;
			
	private ResourceBundle bundleLabels;
	
	// Dynamic data.
	
	private String m_sImportingStatusText;
	
	// Other private data
	
	// Customer ID.
	
	private long customerId = 1;
	
	private IImportExportService importExportService = ServiceFactory.getImportExportService();
	
	/* List with message objects, which shall be added to task manager before displaying panel on browser. */
	
	private List<TaskInformation> messageQueue;
	
	/* Data bean for file status. */
	
	private WorkStatusBean workStatusBean;
	
	/* import file work ID */
	
	private String importWorkId;
		
	
	/**
	 * Constructor.
	 * 
	 * @param locale 
	 * 			locale
	 */
	public ImportSoftwareCatalogStatusBean(Locale locale) 
	{
		// page locale
		
		this.locale = locale;
		
		// get bundle
		bundleLabels = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.swcatimport.ImportSoftwareCatalog", locale);
		
	}
	
	/**
	 * Sets text for importing status label.
	 * @param statusText
	 * @throws IllegalUserDataException 
	 */
	public void setImportingStatusText(String statusText) throws IllegalUserDataException 
	{
		// Stored as given, with no check, although the signature declares
		// IllegalUserDataException; load() overwrites this value on every call.
		m_sImportingStatusText = statusText;
	}

	/**
	 * Gets text for importing status label.
	 * 
	 * @return Text for importing status label.
	 */
	public String getImportingStatusText() 
	{
		return m_sImportingStatusText;
	}
	
	/**
	 * Implementation of the Databean Interface
	 */
	public Capabilities getCapabilities() 
	{
		// Returning null leaves the framework with no capability description for this bean.
		return null;
	}
	
	/**
	 * Implementation of the Databean Interface
	 */
	public void verifyChanges() throws IllegalUserDataException 
	{
		 
	}
		
	/**
	 * Implementation of the Databean Interface.
	 */
	public void load()
	{
		// Every call starts a new message queue, so messages from an earlier load never pile up;
		// callers must read getMessageQueue() after load().
		tracer.entry("load");
										
		// create message queue
		
		messageQueue = new ArrayList<TaskInformation>();
		
		// load data from DB
		
		this.loadDataFromDb();
		
		// load labels
		
		this.loadLabels();
		
		tracer.exit("load");		
	}
	
	/**
	 * Loads current status of the software catalog import task.
	 */
	private void loadDataFromDb()
	{
		// An explicitly set work ID takes precedence; only when none is set is the import
		// currently in progress looked up.
		tracer.jtrace("loadDataFromDb()", "Trying to load data from DB for import software catalog panel.");
								
		try {			
			
			String selectedImportId;
			
			// A null importWorkId means "use whatever import is in progress", so
			// setImportWorkId(null) returns to that mode.
			if ( this.importWorkId == null )
				selectedImportId = importExportService.getSoftwareCatalogImportInProgress();
			else
				selectedImportId = this.importWorkId;
			
			// No import in progress and no ID set: the error message is queued and workStatusBean
			// is left as it was, which may be a bean from an earlier load.
			if ( selectedImportId == null )
			{
				tracer.jtrace("loadDataFromDb()", "There is no pending software catalog import.");
				
				// message code
				
				String messageCode = "CODUI7003E";
				
				// info message
				
				TaskInformation info = InlineMessageHelper.createTaskInformation(messageCode, null, locale);
				
				// add to queue
				
				messageQueue.add( info );
				
				return;
			}
			
			// From here a status bean is fetched for the fixed customer ID 1.
			tracer.jtrace("loadDataFromDb()", "There is pending software catalog import with work name: " + selectedImportId);
			
			// get status object 
			
			this.workStatusBean = importExportService.getImportFileStatus(selectedImportId, customerId);
			
		}
		catch ( ServiceException e ) 
		{					
			// On a service failure, the service's own message code and parameters are shown to the
			// user in place of a generic error.
			tracer.jerror("loadDataFromDb() ", e);
			
			// info message
			
			TaskInformation info = InlineMessageHelper.createTaskInformation( e.getMessageCode(), e.getMessageParameters(), locale);
			
			// add to queue
			
			messageQueue.add( info );
			
			return;
		}				
	}
		
	/**
	 * Loads the status message and the progress label text.
	 */
	private void loadLabels() 
	{
		// Must run after loadDataFromDb(), because it reads the workStatusBean that method fills
		// in.
		tracer.jtrace("loadLabels", "Trying to load labels for import sw catalog status panel.");
		
		// A status message is queued only when a status bean exists; otherwise the generic error
		// below is queued, so a missing import can yield that error twice in one load.
		if ( this.workStatusBean != null )
		{
			// add message to message queue
			
			TaskInformation importStatusMessage = InlineMessageHelper.createTaskInformation( this.workStatusBean.getStatusCode(), 
																							 this.workStatusBean.getStatusCodeParams(), 
																							 this.locale);
			messageQueue.add( importStatusMessage );
			
			// modify label
			
			// String to be formatted.
			
			String statusText = bundleLabels.getString("Import.Status.Message.Progress");
			// This is needed for apostrophe handling
			statusText = MessageFormat.autoQuoteApostrophe(statusText);
			
			// init modified label
			
			MessageFormat formatter = new MessageFormat(statusText, locale);			

			// The progress value is passed as the single {0} argument. After autoQuoteApostrophe,
			// a lone apostrophe in the bundle text (for example in "l'import") is printed as is
			// and no longer starts a quoted section.
			Object[] msgParams = new Object[] { Integer.valueOf(this.workStatusBean.getProgress()) };
			
			this.m_sImportingStatusText = formatter.format(msgParams);
			
		}
		else 
		{
			// The label is cleared so the panel never shows progress from an earlier refresh.
			this.m_sImportingStatusText = "";
			
			tracer.jtrace("loadLabels()", "Bean with importing status information is null. Internal error.");
		
			// message code
			
			String messageCode = "CODUI7003E";
			
			// info message
			
			TaskInformation info = InlineMessageHelper.createTaskInformation(messageCode, null, locale);
			
			// add to queue
			
			messageQueue.add( info );
		}
	}
	
	/**
	 * Implementation of the Databean Interface. Does nothing.
	 */
	public void save() 
	{
		
	}

	/**
	 * Gets info message beans.
	 * 
	 * @return List with info message beans.
	 */
	public List<TaskInformation> getMessageQueue()	
	{
			
		return messageQueue;
	}
		
	/**
	 * @return work status bean.
	 */
	public WorkStatusBean getWorkStatusBean() 
	{
		return workStatusBean;
	}

	/**
	 * @return import work ID.
	 */
	public String getImportWorkId() {
		return importWorkId;
	}

	/**
	 * @param importWorkId work id for software catalog import.
	 */
	public void setImportWorkId(String importWorkId) {
		this.importWorkId = importWorkId;
	}
		
}
