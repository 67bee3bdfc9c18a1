package com.ibm.license.mgmt.ui.swcatimport;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IImportExportService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.WorkStatusBean;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.fileupload.FileUploadControl;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Listener for Software catalog import status panel.
 * 
 */
public class ImportSoftwareCatalogStatusListener 
implements
	TaskActionListener,
	ImportSoftwareCatalogElements 
{
	
	// copyright
	
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	// Trace.
	
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ImportSoftwareCatalogStatusListener.class);
	
	// Page locale.
	
	private Locale locale;
	
	// Customer ID.
	
	private long customerId = 1;
	
	// Resource bundle for UI labels. 
	
	private ResourceBundle bundleLabels;
		
	// UI manager for the panel.
	
	private UserTaskManager utm;
	
	// Service class.
	
	private IImportExportService service = ServiceFactory.getImportExportService();
	
	/* Data bean for file status. */
	
	private WorkStatusBean workStatusBean;
	
	 /* Panel bean. */ 
	
	private ImportSoftwareCatalogStatusBean bean;
	
	/*
	 * Id of the panel which was displayed first 
	 * on the page.
	 */
	
	private int firstPanelInvokedId;

	
	/**
	 * Constructor.
	 * 
	 * @param locale
	 *            Locale
	 */
	public ImportSoftwareCatalogStatusListener(Locale locale) 
	{
		// The same bundle as the status bean's, so labels stay consistent between the bean and its
		// listener.
		super();
		
		this.locale = locale;
		
		bundleLabels = ResourceBundle.getBundle("com.ibm.license.mgmt.ui.swcatimport.ImportSoftwareCatalog", locale);
	}
	
	/**
	 * Implementation of the TaskActionListener interface. Processes the actions
	 * which come from user tasks (panels).
	 * 
	 * @param event
	 *            Action event
	 */
	public void actionPerformed(TaskActionEvent event) 
	{
		// utm must be set through setUtm() before any action arrives; otherwise the call below
		// throws NullPointerException.
		tracer.entry("actionPerformed");
		
		// Get action command.
		
		String actionCommand = event.getActionCommand();
		
		tracer.jtrace("actionPerformed()", "Trying to run action: " + actionCommand);
			        	
        // remove all task messages
        
        utm.removeAllTaskInformation();
        
        /* Processing the actions. */
        
        if ( "ButtonRefresh".equals(actionCommand) )
        {
        	this.actionRefresh();
        } 
        else if ( "ButtonCloseCancel".equals(actionCommand) )
        {
        	this.actionCloseCancel();
        } 
        else {

            // Unknown commands are logged and the user sees the generic error message; the page is
            // not refreshed.
            tracer.jerror("actionPerformed()", new Throwable(
			                  "Trying to process unknown action: " + actionCommand));
            
            utm.addTaskInformation( InlineMessageHelper.createTaskInformation("CODUI7003E", null, this.locale));
        }
                
        tracer.exit("actionPerformed");
	}
	
	/**
	 * Handler for close/cancel action. Cancels import software catalog
	 * if the task is in progress.
	 *
	 */
	private void actionCloseCancel()
	{
		// workStatusBean is filled in only by actionRefresh(), so until the first refresh it is
		// null and no cancel is attempted.
		tracer.entry("actionCloseCancel");
		
		tracer.jtrace("actionCloseCancel()", "User press cancel/close");
		
		/* Cancel the import only for work statuses other than 1 and 3. */
		
		if ( workStatusBean != null &&
			 workStatusBean.getWorkStatus() != 1 &&
			 workStatusBean.getWorkStatus() != 3 )
		{
			
			tracer.jtrace("actionCloseCancel()", "Trying to cancel current importing task. Invoking BL method to do that.");
			
			try 
			{
				this.service.cancelImportFile(this.bean.getImportWorkId(), this.customerId);
			}
			catch (ServiceException e) 
			{
				// The trace label names a different method than the current one.
				tracer.jerror("processImportStatus()", e);
				
				utm.addTaskInformation( InlineMessageHelper.createTaskInformation(e.getMessageCode(),
																				  e.getMessageParameters(),
																				  locale) );
				
				// When the cancel fails, navigation is skipped so the error stays visible on the
				// current panel.
				return;
			}
		}
		
		/* Dispatch the navigation according to the id of the 
		 * panel which was displayed first. */
		
		if ( this.firstPanelInvokedId == 1 )
		{
			// The value 1 means the page was opened from a parent task, so closing goes back to
			// it.
			tracer.jtrace("actionCloseCancel()", "Returning to status panel.");
			
			MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
		}
		else if ( this.firstPanelInvokedId == 2 )
		{
			// The value 2 means this flow began on the main panel, so a fresh main panel is
			// opened.
			tracer.jtrace("actionCloseCancel()", "Opening main panel.");
			
			this.openMainPanel();
		}
		else
			tracer.jerror("actionCloseCancel()", new Throwable("Unknown id of first invoked panel on page"));
		
		tracer.exit("actionCloseCancel");
	}
	
	/**
	 * Handler for refresh button.
	 *
	 */
	private void actionRefresh()
	{
		// bean must be set through setBean() before a refresh, or load() throws
		// NullPointerException.
		tracer.entry("actionRefresh");
		
		tracer.jtrace("actionRefresh()", "User press refresh");
		
		// load page
		
		this.bean.load();
		
		// add information messages from bean to queue
        
        InlineMessageHelper.addMessagesToUserTaskManager(this.utm, this.bean.getMessageQueue());
        
        // get work status bean
        
        workStatusBean = this.bean.getWorkStatusBean();
        
        /* check status of the software catalog import. */
        
       if ( this.workStatusBean != null )
       {
    	   // The button is only ever enabled here, never disabled; a status outside 1, 2 and 3
    	   // leaves its current state unchanged.
    	   tracer.jtrace("actionRefresh()", "Changing cancel/close button label on import sw catalog status panel.");
    	   	    	   
    	   // get work status
    	   int currentStatus = workStatusBean.getWorkStatus();
    	   
    	   /* enable close/cancel button for work statuses 3, 2 and 1 */
    	   
    	   if ( currentStatus == 3 ||
    		    currentStatus == 2 || 
    		    currentStatus == 1 )
    		   utm.setEnabled( "ButtonCloseCancel", true);
       }
			
		// refresh utm
        
		utm.refreshAllElements();
		
		tracer.exit("actionRefresh");
	}
	
	/**
	 * Opens main panel.
	 *
	 */
	private void openMainPanel()
	{
		// Builds a new main-panel task that shares this locale and takes utm as its parent.
		tracer.entry("openMainPanel");
		
        tracer.jlog("openMainPanel()", "Trying to open main panel.");
        
     // Try to load page.
        
        try 
        {
	        // Create listener.
        	
	        ImportSoftwareCatalogMainListener listener = new ImportSoftwareCatalogMainListener(locale);
	            
	        // Create bean
	        
        	ImportSoftwareCatalogMainBean bean = new ImportSoftwareCatalogMainBean(locale);
        		
        	// Load bean
        	
            bean.load();
            
        	// Create bean list.
        	
            DataBean[] beans = new DataBean[] { bean };

            // Create properties 
            
            Properties prop = new Properties();
            		
            //	Create file upload control and add it to property
            
            FileUploadControl fileUploadControl = new FileUploadControl();

            // The framework looks up this property key to find the element manager for the upload
            // control.
            prop.put("FILE_UPLOAD_CONTROL.ELEMENTMANAGER", fileUploadControl);
             
            // Init utm 
            
            UserTaskManager mainUTM =
                new UserTaskManager("com.ibm.license.mgmt.ui.swcatimport.ImportSoftwareCatalog", prop,
                                    "PanelMain", beans, this.locale, this.utm);
            
	
            /* Add listener. */
            
            listener.setUtm(mainUTM);
            
            /* Set id of the panel which was opened on the page first. */
            
            listener.setFirstPanelInvokedId(this.firstPanelInvokedId);
            
            // The first-panel ID is passed on so that the main panel's own close action can
            // navigate correctly.
            mainUTM.addTaskActionListener(listener);
            
            /* Adding file upload control event listener. */
             
            fileUploadControl.addFileUploadListener(listener);
                        
            // Add information messages from bean to queue.
            
            InlineMessageHelper.addMessagesToUserTaskManager(mainUTM, bean.getMessageQueue());

            // Add task to adapter.
            
            MultiTaskWebApplicationAdapter adapter = MultiTaskWebApplicationAdapter.getInstance(utm);
            
            // The task is registered with the adapter before invoke(), so the adapter knows the
            // task it is about to display.
            adapter.addTask(mainUTM);
            
            // Invoke UTM
            
            mainUTM.invoke();
        }
        catch (Throwable e)
        {
            tracer.jlog("openMainPanel()", "Error " + e.getMessage());
            tracer.jerror("openMainPanel()", e);
            
            // Any failure, including runtime errors, ends on the generic error page instead of a
            // half-built panel.
            ErrorPanel.displayErrorPage(utm);
        }
                
        tracer.exit("openMainPanel");
	}
		
	/**
	 * @param utm
	 *            The utm to set.
	 */
	public void setUtm(UserTaskManager utm) 
	{
		this.utm = utm;
	}
	
	/**
	 * @param bean The panel bean to set.
	 */
	public void setBean(ImportSoftwareCatalogStatusBean bean) 
	{
		this.bean = bean;
	}
	
	/**
	 * @param firstPanelInvokedId the firstPanelInvokedId to set
	 */
	public void setFirstPanelInvokedId(int firstPanelInvokedId) 
	{
		this.firstPanelInvokedId = firstPanelInvokedId;
	}
	
}
