/*
 * Singleton thread that plugs the runtime into the admin server and then wakes once a minute to
 * run three scheduled jobs: retrying the plugin while unplugged, reloading e-mail recipients, and
 * downloading topology and catalog data from the admin server. Before the loop starts it runs two
 * one-time steps: it migrates system parameters into the runtime DB, and it adds
 * adminUploadPeriodBaseTimeDelta to system.properties. Each job has a due time that
 * RuntimeThreadGroup.nextTime computes from a shared base time, a period and the current time.
 * scheduleTasks sets these in the constructor and again if the clock moves back. The plugged flag
 * is shared with MasterThread, which sends agents only while it is true, and other code can switch
 * the catalog-version and catalog-export steps off or on through setters.
 */
package com.ibm.it.rome.slm.runtime.core;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.data.AgentDefaultParametersHandler;
import com.ibm.it.rome.slm.runtime.data.AgentParameters;
import com.ibm.it.rome.slm.runtime.data.OldDivisionHandler;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.runtime.event.ServerPlugin;
import com.ibm.it.rome.slm.runtime.license.RuntimeCache;
import com.ibm.it.rome.slm.runtime.update.CatalogUpdate;
import com.ibm.it.rome.slm.runtime.update.CatalogVersionUpdate;
import com.ibm.it.rome.slm.runtime.update.ForceAgentPlugIn;
import com.ibm.it.rome.slm.runtime.update.RuntimePlugin;
import com.ibm.it.rome.slm.runtime.update.TopologyUpdate;
import com.ibm.it.rome.slm.scp.client.RuntimePluginClient;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.util.TimeManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class RuntimeCore extends Thread 
{
  static final String COPYRIGHT  = "(C) Copyright IBM Corporation 2005. All rights reserved.";
  
  // Location file name
  private final String SYSTEM_PROPERTIES_FILE = "system.properties";
  
  private static RuntimeCore core = null;
  
  private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(RuntimeCore.class);
  
  private SlmSystem system;
  private ConcurrentLock lock;
  private LogHandler.LogFeeder log;
  
  private boolean running;
  /**
   * True from construction until the first download runs while plugged; it forces that download on
   * the first plugged pass, whatever the download schedule says.
   */
  private boolean startup;
  /**
   * Set from the result of plugin(); MasterThread reads it through isPlugged, and downloads and
   * agent resolution run only while it is true.
   */
  private boolean plugged;
  private boolean updateCatalogFile;
  
  /**
   * Common reference time for all three schedules, taken from the runtimeBaseTime setting by
   * scheduleTasks.
   */
  private long baseTime;
  
  /**
   * Due time of the next plugin retry; checked only while plugged is false.
   */
  private long runtimePluginTime;
  private long runtimePluginPeriod;
  
  /**
   * Due time of the next reload of e-mail recipients through LogHandler.
   */
  private long mailReloadTime;
  private long mailReloadPeriod;
  
  /**
   * Due time of the next download from the admin server; forceDownload can also move it.
   */
  private long adminDownloadTime;
  private long adminDownloadPeriod;
  
  private boolean updateCatalogVersion = false;
  
  // Task names used for scheduling
  private static final String RP = "RuntimePlugin";
  private static final String MR = "MailReload";
  private static final String AD = "AdminDownload";

  /**
   * Synchronized so that concurrent first callers get one instance; the constructor already
   * computes the schedule, so the first call reads the period settings.
   */
  public static synchronized RuntimeCore getInstance() 
    {
      if (core == null) {
        trace.jlog("getInstance()", "Create a new RuntimeCore");
        
        core = new RuntimeCore();
      }
      
      return core;
    } // getInstance()
  
  public boolean isRunning() 
    {
      return running;
    } // isRunning()
  
  public boolean isPlugged() 
    {
      return plugged;
    } // isPlugged()
  
  /**
   * Clearing the flag makes run call plugin() again at the next due runtimePluginTime, and it
   * pauses downloads and MasterThread sends until a plugin succeeds.
   */
  public void forcePlugin() 
    {
      plugged = false;
    } // forcePlugin()
  
  /**
   * Read on each download pass, so a change takes effect at the next download.
   */
  public void setUpdateCatalogFile(boolean updateCatalogFile) 
    {
      this.updateCatalogFile = updateCatalogFile;
    } // setUpdateCatalogFile()
  
  /**
   * Clears the loop flag and interrupts the one-minute sleep; each step in run also checks running
   * first, so a stop that comes mid-pass skips the remaining network calls.
   */
  public void forceStop() 
    {
      this.running = false;
      
      interrupt();
    } // forceStop()
  
  public ConcurrentLock getConcurrentLock() 
    {
      return lock;
    } // getConcurrentLock()
  
  /**
   * now and last start at 0, so the clock-back check cannot fire on the first pass.
   */
  public void run() 
    {
      long now = 0;
      long last = 0;
      
      setName("RuntimeCore");
      
      trace.jstart("run()", "Core thread is starting");
      
      trace.jlog("run()", "Start working");
      
      CatalogBuilder cb = CatalogBuilder.getInstance();
      TopologyUpdate tu = new TopologyUpdate();
      CatalogUpdate  cu = new CatalogUpdate();
      CatalogVersionUpdate cvu = new CatalogVersionUpdate();
      
      this.running = true;
      
      ForceAgentPlugIn fapi = new ForceAgentPlugIn();
      
      // These one-time steps run before the first plugin attempt; both catch and trace their own
      // failures, so neither stops the thread from starting.
      migrateRTMDB();
      
      switchConfFiles();
       
      // The first plugin attempt runs at once, not at runtimePluginTime; later attempts wait for
      // that due time.
      plugged = plugin();
      
      while (running) {
        
        now = TimeManager.getTime();
        
        // A clock moved back would leave every due time far ahead of the new now. For example,
        // with last at 10:00 and now at 09:00, the jobs would wait an extra hour, so all three due
        // times are recomputed from the new now.
        if (now < last) {
          trace.jlog("run()", "The system clock has been moved back ...");
          scheduleTasks();
        }
        
        last = now;
        
        // The next retry time is recomputed after every due attempt, whether it succeeds or not;
        // after a success this branch is skipped until forcePlugin clears plugged.
        if (now >= runtimePluginTime && ! plugged) {
          
          trace.jtrace("run()", "Trying plugin again");
          
          if (running) {
            this.plugged = plugin();
          }
          
          this.runtimePluginTime =
            RuntimeThreadGroup.nextTime(RP, baseTime, runtimePluginPeriod, now);
        } // runtimePlugin event
        
        // Runs on every due time whether the runtime is plugged or not.
        if (now >= mailReloadTime) {
          
          trace.jtrace("run()", "Reloading e-mail recipients");
          
          if (running) {
            LogHandler.reloadRecipients();
          }
          
          this.mailReloadTime =
            RuntimeThreadGroup.nextTime(MR, baseTime, mailReloadPeriod, now);
        } // mailReload event
        
        // While the runtime is unplugged and startup is still true, this block is entered on every
        // pass and only reschedules. The real download then happens on the first pass after a
        // plugin succeeds.
        if ((now >= adminDownloadTime) || (startup)) {
        	
          if (plugged) {
            trace.jtrace("run()", "Downloading data from admin server");
            
            // Cleared only here, so the forced first download happens once, after plugging.
            startup = false;
            
            if (running) {
              tu.receiveTopology();
            }
            
            if (running) {
              cu.receiveCatalog();
            }
            
            // Sending the catalog version and exporting the catalog come after the topology and
            // catalog downloads, in that order, and each can be switched off through its setter.
            if (running && this.updateCatalogVersion) {
              cvu.sendCatalogVersion();
            }
            
            if (running && this.updateCatalogFile) {
              cb.exportCatalog();
            } 	
          }
          
          //Resolve agents which have been sent to admin and resend them if needed
          if ((now >= adminDownloadTime) && (plugged) && (MasterThread.getInstance().areAgentsSent())) {   
              trace.jtrace("run()", "Runtime Server is plugged and Agents has been sent to admin, RuntimeCore thread works");
              // Runs only on passes where the download time is really due, not on the
              // startup-forced pass. It also needs the value from MasterThread's last plugged send
              // to be true.
              fapi.resolveUnsynchedAgents();          
          }
           // The next download time uses the now taken at the start of the pass, so time spent
           // downloading is not added to the schedule.
           this.adminDownloadTime =
            RuntimeThreadGroup.nextTime(AD, baseTime, adminDownloadPeriod, now);
         
         
        } // adminDownload event

        try {
          // The fixed one-minute sleep means due times are checked at most once a minute, so any
          // job can start up to about a minute after its due time.
          sleep(60000);
        }
        catch (InterruptedException e) {
          trace.jtrace("run()", "Interrupted while sleeping before next loop");
        }
      }
      
      trace.jlog("run()", "Stop working");
      
      trace.jstop("run()", "Core thread is ending");
    } // run()
  
  // Adds adminUploadPeriodBaseTimeDelta to system.properties if it is missing
  private void switchConfFiles(){
	  
      trace.entry("Delete system.properties.new file if there is one");
	  // Only the .new file is removed here; if it is absent, nothing happens.
	  String SYSTEM_PROPERTIES_FILE_NEW = SlmRoot.getInstance().getConfFileLocation() + SYSTEM_PROPERTIES_FILE + ".new";
      String SYSTEM_PROPERTIES_FILE_NAME = SlmRoot.getInstance().getConfFileLocation() + SYSTEM_PROPERTIES_FILE;
      File oldConfFile = new File(SYSTEM_PROPERTIES_FILE_NEW);
      
      if (oldConfFile.exists()){
    	  oldConfFile.delete(); // We delete system.properties.new because we don't need it.
      }
  	  
      Properties currentProperties = new Properties();
      FileInputStream inStream = null;
	  	  
      //Let's check if adminUploadPeriodBaseTimeDelta is already present in system.properties	  
	  try {
		  	
		  // The file is loaded only to test for the key; the rewrite below reads it again as plain
		  // text.
		  inStream = new FileInputStream(SYSTEM_PROPERTIES_FILE_NAME);
		  currentProperties.load(inStream);
		  
          if (currentProperties.getProperty("adminUploadPeriodBaseTimeDelta") != null){
        	  
        	  trace.jtrace("switchConfFiles()", "adminUploadPeriodBaseTimeDelta already present in "+ SYSTEM_PROPERTIES_FILE_NAME);
          }else{
        	  
        	  trace.jtrace("switchConfFiles()", "adminUploadPeriodBaseTimeDelta not present in "+ SYSTEM_PROPERTIES_FILE_NAME);
        	  
        	  // The updated content is built in a .tmp file next to system.properties and then
        	  // renamed over it.
        	  String SYSTEM_PROPERTIES_FILE_TMP = SlmRoot.getInstance().getConfFileLocation() + SYSTEM_PROPERTIES_FILE + ".tmp";
        	  
        	  // First of all we read existing properties and write them in a tmp file
        	  BufferedReader in = new BufferedReader(new FileReader(SYSTEM_PROPERTIES_FILE_NAME));
               BufferedWriter out = new BufferedWriter(new FileWriter(SYSTEM_PROPERTIES_FILE_TMP));
               
               String s;
               
               while ((s = in.readLine()) != null)
               {        
                 // Comment lines and blank lines are copied unchanged; only property lines are
                 // split to find their name.
                 if (!s.startsWith("#") && (s.trim().length() > 0)) {
                   // The name is the text before the first '='. For example, "adminUploadPeriod =
                   // 30" gives "adminUploadPeriod ", which trim() turns into the exact key matched
                   // below.
                   String name = s.substring(0, s.indexOf('='));
                     
                   if (name.trim().equals("adminUploadPeriod")) {
                     // Append the new property right after adminUploadPeriod
                     s = s + "\n" + "\n# Time value which is always added to the adminUploadPeriodValue."
                     + "\n# Type: integer, Range: [60-10080], value of 0 disables the parameter"
                     + "\nadminUploadPeriodBaseTimeDelta = 0";
                    }
                 }
                 // Each line is written with a "\n" ending, whatever line ending the original file
                 // used.
                 out.write(s + "\n");
               } //while
    	         
            in.close();
            out.close(); 
           
            // We delete old system.properties
            oldConfFile = new File(SYSTEM_PROPERTIES_FILE_NAME);
            // The original is deleted before the rename, and the rename's boolean result is not
            // checked.
            oldConfFile.delete();
                
            // We create a new system.properties taking properties from tmp file
            File confFileTmp = new File(SYSTEM_PROPERTIES_FILE_TMP);
            File confFile = new File(SYSTEM_PROPERTIES_FILE_NAME);
            confFileTmp.renameTo(confFile);
            
            // We load system Properties again
            SlmSystem system =   SlmSystem.getInstance();
            // Reloading makes the new key visible through SlmSystem without a restart.
            system.loadProperties();
           
            
          }
          
		  
          
	  }catch(Exception e){
		  // Any failure is only traced, and the runtime goes on with its current properties.
		  trace.jerror("switchConfFiles()", e);
	  }finally {
		  try {
			// The finally block closes only the stream opened for the key check.
			if (inStream != null) {
				inStream.close();
			}
		} catch (IOException e) {
			trace.jerror("switchConfFiles()", e);
		}
	  }
  }
   
  // Migrates the system parameters into the runtime DB if not done yet
  private void migrateRTMDB(){
    
    trace.entry("Migrating DB if necessary");

	Transaction transaction = null;
	
	try {
		
		// One transaction covers storing the default parameters, storing each division's
		// parameters and dropping the table. Commit runs only if all of them succeed; otherwise
		// the catch blocks roll everything back.
		transaction = new Transaction();
		
		AgentDefaultParametersHandler adph = new AgentDefaultParametersHandler(transaction);
		
		// Check if migration is necessary
		if (!adph.isRTMDBMigrated()){
		   	trace.entry("Migration is necessary");
		   	Properties props = new Properties();
			   
			// System parameters are migrated to the default parameters (id -1)
			if (system.getProperty("inventoryResendTimes") != null){
			    props.put("resend_times", system.getProperty("inventoryResendTimes"));
		   	 } else {
			    props.put("resend_times", "5");
			 }
			  	
			 // Properties rejects null values, so if any of these settings is missing, put throws
			 // NullPointerException and the whole migration is rolled back.
			 props.put("ping_period", system.getProperty("pingPeriod"));
			 props.put("down_parms_period", system.getProperty("downloadParametersPeriod"));
			 props.put("upload_usage_period", system.getProperty("offlineUsagePeriod"));
			 props.put("proc_list_period", system.getProperty("processListPeriod"));
			 props.put("sys_update_period", system.getProperty("sysConfUpdatePeriod"));
			 props.put("was_check_period", system.getProperty("wasAgentCheckPeriod"));
			 props.put("upload_unk_period", system.getProperty("uploadMinTime")); 
			 	
			 // updateAgentEnabled must be set; a missing value throws NullPointerException, which
			 // is caught below and rolls the migration back.
			 if (system.getProperty("updateAgentEnabled").equalsIgnoreCase("yes")){
				 props.put("update_enabled", "1");
			 } else {
				 props.put("update_enabled", "0");
			 }
			 
			 props.put("update_period", system.getProperty("updateAgentPeriod"));
			   
			trace.data("Updating Division parameters with id: -1");
			// Id -1 holds the default parameter set, stored before any division's set.
			adph.storeParameters(new AgentParameters(-1, props), true);
		  		    	   
		    // Collect the ids of the old divisions
			List<Long> ids = new ArrayList<Long>();
			OldDivisionHandler odh = new OldDivisionHandler(transaction);
				  
			// Each element is a Map whose "ID" entry is cast to Long; these ids choose which
			// divisions get their own copy of the migrated parameters.
			List divdata = odh.loadOldDivisions();
			Iterator itdiv = divdata.iterator();			  
		  
			if (!divdata.isEmpty()){
			   trace.data("There are agent old divisions present on DB");	   
			   while (itdiv.hasNext()){ 
				  Map div = (Map) itdiv.next();
				  ids.add((Long) div.get("ID"));
			   }
			} else {
				   trace.data("No agent parameter present on DB");
			   }
		   
			props.remove("updateAgentEnabled");
						
		    // These two keys are added after the default set was passed to storeParameters, so
		    // only the division sets carry them.
		    props.put("update_start", "0"); 
		    props.put("update_interval", "6");
		   		  		
		    // Store the migrated parameters for every old division
		    Iterator itid = ids.iterator();
				  
			// Every old division gets the same parameter values under its own id; with no old
			// divisions, only the default set is stored.
			while (itid.hasNext()){
				Long id = (Long) itid.next();
				trace.data("Updating Division parameters. Div id: " + id + ". Properties: " + props.toString());
		  	 	adph.storeParameters(new AgentParameters(id.longValue(), props), true);
			}
		   			  	
		   trace.data("Dropping Old Division table on DB");
		   // The old table is dropped inside the same transaction, after all copies are stored.
		   odh.dropOldDivision();
		   		   
		} else {
			trace.entry("Migration is not necessary");
		}
		  		  
		transaction.commit();
		
	      
	} catch (SlmException e) {
		// SlmException is traced only as data, while runtime exceptions get an error trace; both
		// roll back.
		Transaction.rollbackTransaction(transaction);
		trace.data("Exception caught: " + e.getMessage());
	} catch (RuntimeException e) {
		Transaction.rollbackTransaction(transaction);
		trace.jerror("migrateRTMDB()", e);
	} finally {
		// Always ends the transaction, after commit or rollback.
		Transaction.endTransaction(transaction);
	}
  
  }
  
  
  
  /**
   * Returns true only when the admin server answers with code 0. A communication failure or any
   * nonzero code returns false, so run retries at the next runtimePluginTime.
   */
  private boolean plugin() 
  {
    boolean result = true;
    
    trace.entry("plugin");
    
    trace.jlog("plugin()", "Plugging on the admin server");
    
    // A new client is built for each attempt, so nothing from a failed attempt carries over.
    RuntimePluginClient client = new RuntimePluginClient();
    
    client.setRuntimeVersion("2.3.0.70");
    
    if (client.execute()) {
      
      trace.jlog("plugin()", "Communication successful");
      
      int code = client.getReturnCode();
      
      // Return codes sent by the admin server
      switch (code) {
        case 0:
          
          trace.jlog("plugin()", "Plugin accepted on the admin server");
          
          // The runtime id, transaction id and backup-recovery flag sent back by the admin server
          // are passed to RuntimePlugin before the cache is loaded.
          RuntimePlugin rp =
            new RuntimePlugin(client.getRuntimeID(),
                client.getTransactionID(),
                client.isBackupRecovery());
          
          rp.execute();
          
          try {
            // The licence cache of the current-usage screens, once the usage transaction ID
            // handed on by the administration server is stored (IDGenerator.initialize).
            RuntimeCache.getInstance().load();
          }
          catch (SlmException se) {
            trace.jerror("plugin()", se);
          }
          
          try {
            // A failure to log the plugin event is ignored, so it cannot undo an accepted plugin.
            log.log(new ServerPlugin());
          }
          catch (SlmException se) {
          }
          
          
          result = true;
          break;
          
        // These refusal codes, like the default case, differ only in their trace message; every
        // refusal returns false.
        case -501:
          
          trace.jlog("plugin()", "Plugin refused: unknown server");
          result = false;
          break;
          
        case -508:
          
          trace.jlog("plugin()", "Plugin refused: authentication failed");
          result = false;
          break;
          
        case -503:
          
          trace.jlog("plugin()", "Plugin refused: illegal update");
          result = false;
          break;
          
        case -999:
          
          trace.jlog("plugin()", "Internal error on admin server");
          result = false;
          break;
          
        default:
          
          trace.jlog("plugin()", "Unknown return code: value " + code);
          result = false;
         
          break;
      }
    }
    else {
      
      trace.jlog("plugin()", "Communication error: execute()");
      
      result = false;
 
    }
    
    trace.exit("plugin");

    return result;

  } // plugin()
  
  /**
   * Private so that getInstance stays the only way to create the thread.
   */
  private RuntimeCore()
    {
      super(RuntimeThreadGroup.getInstance(), "RuntimeCore");
      
      this.running = true;
      // Switches on the forced first download and both catalog steps; the setters can turn the two
      // catalog steps off later.
      this.startup = true;
      this.updateCatalogVersion = true;
      this.updateCatalogFile = true;
      
      this.log = new LogHandler.LogFeeder();
      
      this.system = SlmSystem.getInstance();
      
      this.lock = new ConcurrentLock();
      
      // Due times are computed here, at construction, so they measure from when the singleton was
      // created, not from when run starts.
      scheduleTasks();
    } // RuntimeCore()
  
  /**
   * Reads the base time and the three periods again on every call, so changed settings apply when
   * this runs again after a clock-back.
   */
  private void scheduleTasks()
    {
      baseTime = RuntimeThreadGroup.baseTime("runtimeBaseTime");

      this.runtimePluginPeriod = RuntimeThreadGroup.delayTime("runtimePluginPeriod");
      
      this.mailReloadPeriod = RuntimeThreadGroup.delayTime("mailReloadPeriod");
      
      this.adminDownloadPeriod = RuntimeThreadGroup.delayTime("adminDownloadPeriod");
      
      long now = TimeManager.getTime();
      
      this.runtimePluginTime =
        RuntimeThreadGroup.nextTime(RP, baseTime, runtimePluginPeriod, now);
      
      this.mailReloadTime =
        RuntimeThreadGroup.nextTime(MR, baseTime, mailReloadPeriod, now);
      
      this.adminDownloadTime =
        RuntimeThreadGroup.nextTime(AD, baseTime, adminDownloadPeriod, now);
    } // scheduleTasks()
  
  public boolean isUpdateCatalogVersion() 
    {
      return updateCatalogVersion;
    } // isUpdateCatalogVersion()
  
  public void setUpdateCatalogVersion(boolean updateCatalogVersion) 
    {
      this.updateCatalogVersion = updateCatalogVersion;
    } // setUpdateCatalogVersion()

  /**
   * Brings the next download from the Admin server forward, to a random time from one to eleven
   * minutes away, so that the runtimes woken together do not download at once.
   */
  public void forceDownload() 
    {
      long now = System.currentTimeMillis();
      // The random value is passed as the period for this one computation. For example,
      // Math.random() = 0.5 gives 600000 * 0.5 + 60000 = 360000 ms. The regular
      // adminDownloadPeriod then applies from the next download on, and nothing is downloaded
      // unless the runtime is plugged.
      this.adminDownloadTime =
        RuntimeThreadGroup.nextTime(AD, baseTime, (long) (600000 * Math.random() + 60000), now);
    } // forceDownload()
} // class
