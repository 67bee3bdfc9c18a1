package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.util.TimeManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class AdminCore extends Thread {
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2010. All rights reserved.";
    private final String SYSTEM_PROPERTIES_FILE = "system.properties";

	/**
	 * Unique instance of the AdminCore
	 */
	private static AdminCore core = null;

	/**
	 * Trace handler
	 */
    private final static TraceHandler.TraceFeeder trace =
    	new TraceHandler.TraceFeeder(AdminCore.class);

    /**
     * Get the single instance of the AdminCore.
     * 
     * @return the AdminCore instance
     */
    public synchronized static AdminCore getInstance() {
    	if (core == null) {
    		trace.log("Create a new AdminCore");
    		core  = new AdminCore();
    	}
    	
        return core;
    }

	/**
	 * The system configuration
	 */
	private SlmSystem system;

	/**
	 * Finish execution if set to false
	 */
	private boolean running;

	/**
	 * The base time in msec
	 */
    private long baseTime;

    /**
     * This array contains all the periodic task issued by the Core
     */
    private PeriodicTask[] periodicTask = null;
    private String[] taskPropertyName = null;

    /**
     * Whether the AdminCore is running
     * 
     * @return  true if the AdminCore is running, false otherwise
     */
    public boolean isRunning() {
    	return this.running;
    }
    
	/**
	 * Force the end of the core
	 */
	public void forceStop(){
		// The loop tests running before each pass and before sleeping. The interrupt cuts short a
		// sleep that is in progress.
		this.running = false;
		this.interrupt();
	}

    /**
     * Reset the catalog building task period to the value found
     * into properties file 
     */
    protected void setConfiguredCatBuildPeriod() {
    	// Index 9 is the catalog builder slot. It is null when integrationMode is not true, and
    	// then this call throws.
    	periodicTask[9].setPeriod(
    		delayTime(this.taskPropertyName[9]));
    }

    /**
     * Runs the thread.
     */
    public void run() {
    	this.setName("AdminCore");
    	trace.start("Administration server core thread is starting");

	    // wait a while before starting the work
	    trace.log("Waiting 5 seconds");
	    try{
	    	// This pause runs before the conf file check and the first task pass. An interrupt
	    	// here only traces and goes on to start work.
	    	this.sleep(5000);
	    } catch(InterruptedException ex) {
	    	trace.error(ex);
	    }
	    
	    //Checks the system.properties conf file
	    switchConfFiles();
	    
    	trace.log("Start working");
    	while(this.running){
    		try {
        		if(this.running){
		    		// Tasks run one after another on this thread, so a slow task delays every task
		    		// after it. A null slot means the task is skipped.
		    		for (int i=0; i<this.periodicTask.length; ++i) {
		    			if (this.periodicTask[i] != null) {
		    				this.periodicTask[i].checkAndRun(TimeManager.getTime());;
		    			}
		    		}
        		}
			} catch (Exception e) {
				trace.log("THIS IS AN UNEXPECTED EXECPTION : " + e.getMessage());
				trace.error(e);
			} catch (Throwable t) {
	    		System.err.println("A JVM ERROR HAS OCCURRED: " + t.getMessage());
				trace.log("THIS IS AN UNEXPECTED ERROR : " + t.getMessage());
				trace.error(t);
	    		SlmInit.halt(this);
			} finally {
	    		if(this.running) {
	    			try{
						// The loop wakes once a minute, so a task fires up to a minute after its
						// due time. forceStop interrupts this sleep so the thread ends promptly.
						this.sleep(60000); // wait until the next loop	
					} catch (InterruptedException e) {
						// not an error condition
						trace.trace("Interrupted while sleeping before next loop");
					}    			
	    		}
			} 
    	}		
    	trace.log("Stop working");
    	trace.stop("Core thread is ending");
    	
    	// Clearing the singleton lets getInstance build a fresh core, since a finished Thread
    	// cannot be started again.
    	core = null;
    }

    /**
     * Constructs a new AdminCore.
     * Creates one task for each of the operations needed to be done
     */
    private AdminCore() {
    	this.running = true;
    	
        system = SlmSystem.getInstance();
        
        // All current periodical tasks
        this.periodicTask = new PeriodicTask[12];
        this.taskPropertyName = new String[12];      
        this.periodicTask[0] = new ReloadRootAddressTask();
        this.periodicTask[1] = new ActivateProductsTask();
        this.periodicTask[2] = new CleanUsageTask();
        // The tasks that the scheduler of ConfigurationServlet (CoreTasksManager, on when
        // coreEnabled is true) runs are left to it, so that each runs once a period.
        boolean coreTasks = "true".equalsIgnoreCase(system.getProperty("coreEnabled"));
        this.periodicTask[3] = coreTasks ? null : new InventoryBuilderTask();
        this.periodicTask[4] = coreTasks ? null : new AggregateUsageTask();
        this.periodicTask[5] = coreTasks ? null : new CleanServiceTask();
        this.periodicTask[6] = new ServersInactivityCheckTask();
        this.periodicTask[7] = coreTasks ? null : new AgentCheckTask();
        this.periodicTask[8] = coreTasks ? null : new InactivateDuplicatedAgentsTask();
        this.periodicTask[9] = needToSkipCatBuilderTask() ? null :
        					   new CatalogBuilderTask();
        this.periodicTask[10]= new AgentCheckStatusTask();
        this.periodicTask[11]= new AggregateMailNotifier();
        
        // Task periods (in minutes)
        this.taskPropertyName[0] = "mailReloadPeriod";
        this.taskPropertyName[1] = "activateProductsPeriod";
        this.taskPropertyName[2] = "cleanUsagePeriod";
        this.taskPropertyName[3] = "productInventoryBuilderPeriod";
        this.taskPropertyName[4] = "aggregateUsagePeriod";
        this.taskPropertyName[5] = "cleanServicePeriod";
        this.taskPropertyName[6] = "serverInactivityCheckPeriod";
        this.taskPropertyName[7] = "agentCheckPeriod"; 
        this.taskPropertyName[8] = "inactivateDuplicatedAgentPeriod";
        this.taskPropertyName[9] = needToSkipCatBuilderTask() ? null :
        						   "catalogBuilderPeriod";
        this.taskPropertyName[10]= "agentCheckStatusPeriod";
        this.taskPropertyName[11]= "aggregateMailNotifierPeriod";
     
        // The tasks must exist before scheduleTasks runs, because it fills in base time, period
        // and next time for each slot that is not null.
        this.scheduleTasks();
    }

    /**
	 * Initializes the base time that is <b>adminBaseTime</b>
	 * and assigns to every task its configured period
     */
    private void scheduleTasks() {
    	this.baseTime = this.baseTime("adminBaseTime");
		long now = TimeManager.getTime();
		 
    	// Initialize all the periodic tasks
		for (int i=0; i<this.periodicTask.length; ++i) {
			if (this.periodicTask[i] != null) {
				this.periodicTask[i].setBaseTime(this.baseTime);
				// At boot the catalog builder runs every minute instead of its configured period.
				// setConfiguredCatBuildPeriod puts the configured value back later.
				if (i == 9) {
					trace.jdebug("scheduleTasks",
							     "booting Admin, force the cat builder task period to a short value.");
					this.periodicTask[i].setPeriod(60000L);//Every minute
				} else {
					// Ordinary case
					this.periodicTask[i].setPeriod(
							this.delayTime(this.taskPropertyName[i]));
				}
				// Every task is due at once, on the first pass of the loop.
				this.periodicTask[i].setNextTime(now);
				trace.jdata("scheduleTasks",
						new StringBuffer().append(this.periodicTask[i].getClass().getName()).
						   append(": time=").append(new Date(this.periodicTask[i].getTime())).
				           append(", period=").append(this.periodicTask[i].getPeriod()).toString());
			}
		}
    }
    
    
	/**
	 * Get the delay time of periodic jobs in milliseconds
	 * by multiplying the value got from the property
	 * and the number of milliseconds in a minute.
	 * 
	 * @param propName    the name of the property
	 * @return            the delay time
	 */
	private long delayTime(final String propName) {
		// A missing or non-numeric property throws here, which aborts construction of the core.
		// For example, a value of 15 gives 15 * 60000 = 900000 ms.
		return  (Long.parseLong(
						this.system.getProperty(propName)
								   ) * 60000);
	}

	/**
	 * Get the base time in milliseconds.
	 * The base time is got from the property with name <code>propName</code>.
	 * 
	 * @param propName  the name of the property
	 * @return          the base time, 0 if error occurs
	 */
	private long baseTime(final String propName) {
		try {
			final String confTime = 
				this.system.getProperty(propName);

		    // The configured time of day is pinned to 1/1/2000 in Italian short format. For
		    // example, "02:30" is parsed as "1/1/2000 02:30.00", so only the time of day matters.
		    // A value that fails to parse gives a base time of 0.
		    final long gmt = // the configured time on a date in the past
				DateFormat.getDateTimeInstance(
						DateFormat.SHORT, DateFormat.SHORT, Locale.ITALY).
				       parse("1/1/2000 " + confTime + ".00").getTime();
		    trace.data("baseTime=" + gmt + "(" + new Date(gmt) + ")");
		    return gmt;
	    } catch (ParseException e) {
		    return 0L;
	    }
	}
	
    
    /**
     * Check if it is needed to skip the scheduling for CatalogBuilderTask.   <br></br>
     * Only if the system property <code>integrationMode</code> is set to
     * the true value we can proceed.
     *   <br></br>
     * @return true if we should not schedule the CatalogBuilderTask at all,
     *         false if we need to register it.
     */
    private boolean needToSkipCatBuilderTask() {
    	  // Only the text "true", in any case, enables integration. A missing property counts as
    	  // false.
    	  boolean integratedAdmin = new Boolean(system.getProperty("integrationMode")).booleanValue();;
    	  
    		if (!integratedAdmin) {
    		trace.jdebug("needToSkipCatBuilderTask",
    					 "skip the catalog builder task since this Admin is not integrated.");
    		return true;
    	}
    	return false;
    }
    
    /**
     * Conf files needs to be checked in order to assure that the
     * system.properties file contains the new properties.
     * Right now is needed just to add the partialStreamingEnabled
     * property.
     */ 
    private void switchConfFiles() {
    	trace.entry("switchConfFiles");
    	
    	String confFileName = SlmRoot.getInstance().getConfFileLocation() + SYSTEM_PROPERTIES_FILE;    	

		//Open the system.properties file
    	Properties propFile = new Properties();
    	FileInputStream fis = null;
    	BufferedReader breader = null;
    	BufferedWriter bwriter = null;    		
    	
    	try {        				
			fis = new FileInputStream(confFileName);

        	//Load properties from the system propery file
    		propFile.load(fis);    						

    		String newProp = propFile.getProperty("partialStreamingEnabled");
    		// The file is rewritten only when the key is absent, so the check is idempotent across
    		// restarts.
    		if (null == newProp) { //Property partialStreamingEnabled is missing in file system.properties
    			trace.jtrace("switchConfFiles()", "partialStreamingEnabled not present in " + confFileName);

    			// create the temporary full file name
    			String tmpConfFileName = SlmRoot.getInstance().getConfFileLocation() + SYSTEM_PROPERTIES_FILE + ".tmp";    			
    			  			
    			boolean propertyInserted = false;

    			breader = new BufferedReader(new FileReader(confFileName));
				bwriter = new BufferedWriter(new FileWriter(tmpConfFileName));

				String line = null;

				//read the whole file and if the property nodeTag is found, inject the new prop
				while (true) {
					line = breader.readLine();

					if (null == line) break;

					//if needed, inject the new property into the stream just after the property nodeTag
					if(!line.startsWith("#")){
						if(line.trim().length() > 0){
						    int indexEqual = line.indexOf('=');
						    if (indexEqual >= 0) {
						    String currentpropertyName = line.substring(0,indexEqual).trim();
						    if((currentpropertyName.equals("nodeTag"))){
						    	// The new property goes right after nodeTag's line. If there is no
						    	// nodeTag line, it is appended at the end.
						    	line = line + "\n\n# Enable/disable partial streaming feature for large batch reports generation.\n# Type: boolean, Range: [true, false]\npartialStreamingEnabled=true";
						    	propertyInserted = true;
						    }
						    }
						}						
					}					

					//process the result line
					bwriter.write(line + "\n");
				}

				//if the property nodeTag was not found, add the new prop to the end of the new stream
				if(!propertyInserted)
					bwriter.write("\n\n# Enable/disable partial streaming feature for large batch reports generation.\n# Type: boolean, Range: [true, false]\npartialStreamingEnabled=true" + "\n");
				// close the streams and write back the new file
    			fis.close();
    			fis = null;
    			breader.close();
    			breader = null;
    			bwriter.flush();
    			bwriter.close();
    			bwriter = null;
    			//switch the original file with the temp one
    			(new File(confFileName)).delete();
    			(new File(tmpConfFileName)).renameTo(new File(confFileName));

				//Reload the properties in order to make effects of the changes done into the system.properties
				SlmSystem.getInstance().loadProperties();
    		}
    		else {
    			trace.jtrace("switchConfFiles()", "partialStreamingEnabled already present in " + confFileName);
    		}
	    } catch (IOException e) {
		    // On an I/O error the streams stay open and the file is left unchanged, but startup
		    // goes on.
		    trace.error(e);
	    }    	    	
    	trace.exit("switchConfFiles");
	}
}
