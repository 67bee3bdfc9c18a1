/*
 * Builds a plain-text install summary from the shared InstallStatusStore and, when a results file
 * name can be resolved, appends a detailed per-item log to that file. execute drives the flow: it
 * resolves the file name, builds the report, writes the file, then stores the report plus a
 * file-location message in resultsText for display. wasCancelled decides cancellation from either
 * a named wizard bean's state or the cancel point property, and the answer changes which messages
 * the report shows. Localized text comes from a resource bundle that getString loads on its first
 * call.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.FileUtils;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.RunnableWizardBeanState;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.InstallStatusItem;
import com.syrerio.cmismp.util.InstallStatusStore;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
* Builds the install summary report and appends it, with the status of
* every recorded item, to the results output file.
*/
public class GenerateSummaryAction extends WizardAction 
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
    /**
     * Loaded on the first getString call and reused by this instance afterwards.
     */
    private ResourceBundle bundle = null;      
    
    /**
     * Path expression for the results file; generateFileName resolves and canonizes it, and a
     * blank value falls back to a default file under the temp directory.
     */
    private String resultsOutputFile		= null;
    /**
     * Holds the report followed by the file-location message once execute has run past the report
     * step.
     */
    private String resultsText				= null;
    /**
     * Set true when the report finds no failed items, and reset to false if building the report
     * throws.
     */
    private boolean successful				= false;    
    /**
     * Resolved at the end of execute; a value of "true", ignoring case, ends the wizard with an
     * error.
     */
    private String silentPoint 				= "";
    /**
     * Counts as cancelled only when it resolves to exactly "true" after trimming, and only when
     * installBean is blank.
     */
    private String cancelPoint				= "";
    /**
     * When it resolves to "true", ignoring case, a successful run shows the restart message
     * instead of the plain success message.
     */
    private String restartPoint				= "";
    /**
     * Name of a wizard bean whose runnable state decides cancellation; when set, it takes
     * precedence over the cancel point.
     */
    private String installBean				= "";    
    /**
     * Set when the store holds no on-system items; this class never sets it back to false.
     */
    private boolean nothingDone				= false;
    
    public String getText()
    {
    	return this.resultsText;
    }
    
    public void setText( String ttext )
    {
    	this.resultsText = ttext;
    }
    
    public String getCancelPoint()
    {
    	return this.cancelPoint;
    }
    
    public void setCancelPoint( String cancelPt )
    {
    	this.cancelPoint = cancelPt;
    }
       
    public boolean getNothingDone()
    {
    	return this.nothingDone;
    }
    
	/**
	 * execute
	 * 
	 * executes the WizardAction
	 * 
	 * @param - WizardBeanEvent e -- WizardBeanEvent
	 */
	public void execute( WizardBeanEvent e )
	{        
		this.logEvent( this, "dbg", "Enter execute" );		
		
		try
		{
			// The name is empty when resolution threw; then no file is written and the file
			// message is a single space.
			String filename = generateFileName();
			String installReport = generateInstallReport();
			
			if ( filename.length() > 0 )
				generateOutputFile( filename, installReport );
			this.resultsText =  installReport.toString() + '\n' + generateFileMessage( filename );		
		
			// Checked only after the summary and the file are produced, so the file exists even
			// when a silent run is reported as failed.
			String silentFailed = resolveString( this.getSilentPoint() ).trim();
			if ( "true".equalsIgnoreCase( silentFailed ) )
			{
				String msg = getString( "ERROR_SilentFailed" );
				logEvent( this, "err", msg );
				getWizard().exit( 1005 );
				// Both the wizard and the JVM are ended with the same exit code.
				System.exit( 1005 );
			}
		}
		catch ( Exception ex )
		{
			// Only the message is logged; if the failure came before the resultsText assignment,
			// resultsText keeps its earlier value.
			logEvent( this, "err", ex.getMessage() );
		}                        		
		
		logEvent( this, "dbg", "Exit execute" );				
	}
	
	/**
	 * generateFileMessage
	 * 
	 * Generates a final message to indicate where the output file is stored.
	 * 
	 */
	private String generateFileMessage( String filename )
	{    
		String message = " ";
		if ( filename.length() > 0 )
		{
			String msg = getString( "MESSAGE_ResultsOutputFile" );
			message = MessageFormat.format( msg, new Object[] { filename } );
		}
		
		return message;
	}
	
    /**
     * generateInstallReport
     * 
     * Returns the install report as a string
     * 
     */
	private String generateInstallReport()
	{    
		InstallStatusStore installStatus = InstallStatusStore.getInstallInstance();
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter( sw );    	
		boolean errors = false;
		
		try
		{    	
			// Resolved once up front so every restart check below uses the same value.
			String mustRestart = resolveString( this.getRestartPoint() ).trim();			
			
			// first display a message if this the install was cancelled
			if ( wasCancelled() )
			{
	            pw.println( getString( "MESSAGE_Cancelled" ) );
	            pw.println();			
			}
			
			// Step 1: process failures
			if ( installStatus.getFailedItemCount() > 0 )
			{        
				errors = true;
				
				// When cancelled, the cancel message is already at the top, so the failure heading
				// is left out.
				if ( ! wasCancelled() )
				{
		            pw.println( getString( "MESSAGE_Failed" ) );
		            pw.println();
				}
				
	            pw.println( getString( "LABEL_FailedItem" ) );

	            Iterator it = installStatus.getFailedItems();
				InstallStatusItem item = (InstallStatusItem)it.next();
				
	            pw.println( "   " + item.getDescription() );
	        	String msg = item.getMessage();
	        	// The reason block is added only when the item carries a non-empty message.
	        	if ( msg.length() > 0 )
	        	{
	                pw.println();                
		            pw.println( getString( "LABEL_FailedItemReason" ) );
		            pw.println( msg );
	        	}
	        	
	            pw.println();
			}
						
			// Step 2: check pass items list
			if ( ! errors )
				this.successful = true;
			
			// Example: no failed items, two on-system items, restart point "TRUE", not cancelled
			// gives the restart message, the successful-items heading and both titles.
			if ( installStatus.getOnSystemItemCount() > 0 )
			{
				if ( errors == false && ! wasCancelled() && mustRestart.compareToIgnoreCase( "true" ) == 0 )
				{
					pw.println( getString( "MESSAGE_RestartRequired" ) );
					pw.println();
				}
				else if ( errors == false && ! wasCancelled() )
				{
					pw.println( getString( "MESSAGE_PerformSuccessful" ) );
					pw.println();
				}
				
				if ( wasCancelled() )
					pw.println( getString( "MESSAGE_SuccessfulItemsBeforeCanceled" ) );
				else
					pw.println( getString( "MESSAGE_SuccessfulItems" ) );
										
				Iterator it = installStatus.getOnSystemItems();
				while( it.hasNext() )
				{
					InstallStatusItem item = (InstallStatusItem) it.next();
					
					String title = item.getDescription();
					// Items whose trimmed description has five or fewer characters are left out of
					// the list.
					if ( title.trim().length() > 5 )
						pw.println( "   " + title );
				}
			}
			else
			{
				pw.println( getString( "MESSAGE_NothingDone" ) );
				nothingDone = true;
			}
			pw.flush();
		}
		catch( Exception e )
		{
			logEvent( this, "err", "Generate Summary !!!" );
			logEvent( this, "err", ExceptionHelper.convertStackTraceToString( e ) );
			// The stack trace also goes into the report text, so the user sees it on the summary.
			pw.println( ExceptionHelper.convertStackTraceToString( e ) );
			
			this.successful = false;
		}
		finally
		{
			pw.close();
		}		
		
		return sw.toString();
	}
	    
	/**
	 * Opens the file in append mode, so repeated runs accumulate; writes a banner, the report
	 * text, then one block per item from getAllItems with its time, description, status, command
	 * and, for the failure types, its message.
	 */
	private void generateOutputFile( String filename, String screenOne )
	{
		PrintWriter pw = null;
		
		try
		{
			pw = new PrintWriter( new FileWriter( filename, true ) );
			
			InstallStatusStore store = InstallStatusStore.getInstallInstance();
			
			pw.println( "********************************************" );
			pw.println( "********************************************" );
			pw.println();
			pw.println( screenOne );
			pw.println( "********************************************" );
			
			Iterator it = store.getAllItems();
			while( it.hasNext() )
			{
				InstallStatusItem item = (InstallStatusItem) it.next();
				
				pw.print( item.getEventTime() + " - " + item.getDescription() + " - " );
				
				// event types: 0 installed, 1 install failed, 2 uninstalled, 3 uninstall failed
				switch( item.getEventType() )
				{
					case 1:
						pw.print( "--->>> " );
						pw.print( getString( "MESSAGE_Failed" ) );
						pw.println( " <<<---" );											
						break;
					case 0:
						pw.println( getString( "MESSAGE_Succeeded" ) );
						break;
					case 3:
						pw.print( "--->>> " );
						pw.print( getString( "MESSAGE_ErrorUninstalled" ) );
						pw.println( " <<<---" );
						break;
					case 2:
						pw.println( getString( "MESSAGE_Uninstalled" ) );
						break;
				}
				
				// The command is printed for every item, whatever its event type.
				pw.println( item.getCommand() );
				
				// it's a failure, get the exception message
				switch( item.getEventType() )
				{
					case 1:	
						pw.println( "<<<" + item.getMessage() + ">>>" );
						break;
					case 3:
						pw.println( "<<< " + item.getMessage() + ">>>" );
						break;
				}
				pw.println( "**********" );				
				// Flushing after each item keeps the blocks already written if a later item fails.
				pw.flush();
			}
		}
		catch (IOException ex)
		{
        	// On an I/O failure the error is only logged, and the file may hold part of the log.
        	logEvent( this, "err", ExceptionHelper.convertStackTraceToString( ex ) );			      
		}
		finally
		{
			if ( pw != null )
				pw.close();
		}
	}
	
	/**
	 * Returns the canonized results path with fixed separators, or an empty string when string
	 * resolution throws.
	 */
	private String generateFileName()
	{
		String filename = "";
		try
		{
			filename = FileUtils.canonizePath( resolveStringWithValidation( this.getResultsOutputFile() ).trim() );
			// If resolving the configured path throws, the default path is not tried and the empty
			// name is returned.
			if ( filename.length() == 0 )
				filename = FileUtils.canonizePath( resolveStringWithValidation( "$D(temp)/cmasummary.log" ) );   
			
			filename = FileHelper.fixFileSeparators( filename );
		}
		catch( StringResolverException ex )
		{
        	logEvent( this, "err", ExceptionHelper.convertStackTraceToString( ex ) );			      
		}
		
		return filename;
	}
	
	/**
	 * Re-resolves both properties on every call, so each report step sees the current cancel
	 * state.
	 */
	protected boolean wasCancelled()
	{
		boolean wasCancel = false;
		
        // update the exitCode. If canceled, report to the installer that there was a
        // cancel operation
        //
        String bino = resolveString( this.getInstallBean() ).trim();        
        String biko = resolveString( this.getCancelPoint() ).trim();
        
        // A named bean decides by its own canceled flag, and the cancel point is then ignored.
        if ( bino.length() > 0 )
        {
        	// Cancel by the request of CM Installer
            WizardAction action = (WizardAction)getWizardTree().getBean( bino );
            RunnableWizardBeanState state = action.getState();
            
        	if ( state.isCanceled() )
        		wasCancel = true;
        	else
        		wasCancel = false;
        }
        else if ( biko.length() > 0 )
        {
        	// Cancel by the request of end user
        	if ( "true".equals( biko ) )
        		wasCancel = true;
        }
		
		return wasCancel;
	}	    
         
	/**
	* Gets a String from the bundle.  The bundle is created as needed.
	*/
	public String getString( String key )
	{
	   	 String result = null;
	   	 
	    if ( this.bundle == null ) 
	    {
	        // The class lookup is cached in a static field shared by all instances, while each
	        // instance keeps its own bundle.
	        Class c = cachedClass;		 
	        if ( c == null )	// is it in cache?
	        {
	            try
	            {
	                c = Class.forName( "com.syrerio.cmismp.wizard.panels.CommonNLSResources" );
	            }
	            catch (ClassNotFoundException e)
	            {
	                throw new NoClassDefFoundError( e.getMessage() );
	            }
	            cachedClass = c;
	        }
	        
	        this.bundle = ResourceBundle.getBundle( c.getName() );
	    }
	 
	   	 try
	   	 {
	       	result = bundle.getString( key );
	   	 }
	   	 catch(Throwable t)
	   	 {
	       	logEvent( this, "err", t );
	       	// A missing key, or any failure reading it, is logged and the key itself is returned
	       	// as the text.
	       	result = key;
	   	 }
	    
	    return result;
	}

	public boolean isSuccessful()
	{
	    return this.successful;
	}
    
	public String getResultsOutputFile()
	{
	    return this.resultsOutputFile;
	}
	
	public void setResultsOutputFile( String file )
	{
		this.resultsOutputFile = file;
	}
	
	public String getInstallBean()
	{
	 	return this.installBean;
	}

	public void setInstallBean(String info)
	{
	  	this.installBean = info;
	}
	
	public String getRestartPoint()
	{
	    return this.restartPoint;
	}
	
	public void setRestartPoint( String restartPt )
	{
		this.restartPoint = restartPt;
	}	
	
	public String getSilentPoint()
	{
		return this.silentPoint;
	}
	
	public void setSilentPoint( String silentPt )
	{
		this.silentPoint = silentPt;
	}	

	static Class cachedClass;
}
