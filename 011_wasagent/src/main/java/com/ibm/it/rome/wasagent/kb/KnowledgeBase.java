package com.ibm.it.rome.wasagent.kb;

import com.ibm.it.rome.agent.communication.WasPathsResponse;
import com.ibm.it.rome.wasagent.BadInstallationConfigException;
import com.ibm.it.rome.wasagent.InitializationException;
import com.ibm.it.rome.wasagent.Scanners;
import com.ibm.it.rome.wasagent.WASAgent;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import javax.xml.transform.TransformerException;

/** This class is the incarnated knowledge of the installations found on this machine. This is updated according to a scheduled task
 * to keep track of any change on the WAS topology
 */
public class KnowledgeBase extends TimerTask {
  
  /** Processes being managed (running and stopped)
   */
  protected Set processes = new HashSet();
  
  /** Instances discovered on machine
   */
  protected Set instances = new HashSet();
  
  /** Installations discovered on machine
   */
  protected Set installations = new HashSet();
  
  /** Portal information, indexed by instance path
   */
  protected Map portals = new HashMap();
  
  /** Scanners collection
   */
  protected Scanners scanners = null;
  
  private PDLogger logger = com.ibm.it.rome.wasagent.logging.WASAgentLogger.getTraceLogger();
  
  /** Default constructor
   */
  public KnowledgeBase() throws InitializationException{
  	super();
  	this.scanners = WASAgent.getScanners();
  }
  
  /** Parses array of strings and updates installations list. First element is ignored as it contains this agent pid
   */
  public void updateInstallations(String paths[]) {
    Set pathSet=new HashSet();
    // Portal metadata is rebuilt from scratch on every call, so entries for portals that
    // disappeared do not linger for setProductInformation.
    this.portals.clear();
    if (logger.isLoggable(Level.DEBUG_MAX)) logger.text(Level.DEBUG_MAX,this,"updateInstallations",new StringBuffer().append("there are ").append(paths.length-1).append(" paths").toString());
    // Starts at 1 because element 0 is the agent pid. An array of length 0 or 1 yields an empty
    // pathSet, which then removes every known installation.
    for (int i=1;i<paths.length;i++) {
      try {
    	PortalInformation pinfo = new PortalInformation();
    	if (pinfo.create(paths[i])) {
    	  String instanceKey = null;
    	  // The key must match what setProductInformation looks up: an instance directory's
    	  // absolute path, or an installation directory's absolute path as a fallback.
    	  if (pinfo.isPortal6OnOS400())
    		instanceKey = pinfo.getInstance();
    	  else
    		instanceKey = new File(pinfo.getUserInstance()).getAbsolutePath();
    	  if (logger.isLoggable(Level.DEBUG_MAX)) logger.text(Level.DEBUG_MAX,this,"updateInstallations",new StringBuffer().append("Adding portal metadata for ").append(instanceKey).toString());
          this.portals.put(instanceKey, pinfo);
          // For this kind of directory the portal metadata is recorded but neither the instance
          // nor the user instance is added as an installation path.
          if (!PortalInformation.isPortal61ServerDir(paths[i])) {
            if (logger.isLoggable(Level.DEBUG_MAX)) logger.text(Level.DEBUG_MAX,this,"updateInstallations",new StringBuffer().append("Adding Instance ").append(new File (pinfo.getInstance()).getAbsolutePath()).append(" to pathSet").toString());
            pathSet.add(pinfo.getInstance());
            if (logger.isLoggable(Level.DEBUG_MAX)) logger.text(Level.DEBUG_MAX,this,"updateInstallations",new StringBuffer().append("Adding User Instance ").append(new File (pinfo.getUserInstance()).getAbsolutePath()).append(" to pathSet").toString());
            pathSet.add(pinfo.getUserInstance());
          }
        } else {
          if (logger.isLoggable(Level.DEBUG_MAX)) logger.text(Level.DEBUG_MAX,this,"updateInstallations",new StringBuffer().append("Adding non portal installation for ").append(paths[i]).toString());
          pathSet.add(paths[i]);
    	}
      }  catch (Throwable e) {
    	logger.exception(Level.DEBUG_MIN, this, "updateInstallations", e, new StringBuffer().append("Incorrect WebSphere Portal installation at directory: ").append(paths[i]).toString());
      }
    }
    if (logger.isLoggable(Level.DEBUG_MAX)) logger.text(Level.DEBUG_MAX,this,"updateInstallations",new StringBuffer().append("pathSet is: ").append(pathSet.toString()).toString());
    updateInstallations(pathSet);
  }
  
  /** Receives set of paths and updates installations list. No filtering of this set takes place here so if any of these paths is not
   * a valid WAS installation will be ignored.
   */
  public void updateInstallations(Set paths) {
	if (logger.isLoggable(Level.DEBUG_MID)) logger.entry(Level.DEBUG_MID,this,"updateInstallations",logger);
    
    /* Create installations set */
    Set installs=new HashSet();
    
    Iterator paths_itr=paths.iterator();
    while (paths_itr.hasNext()) {
      String current=(String)paths_itr.next();
      if (logger.isLoggable(Level.DEBUG_MID)) logger.text(Level.DEBUG_MID,this,"updateInstallations",new StringBuffer().append("update with install path ").append(current).toString());
      try {
        // Installation creation fails for paths that are not valid installations; those are
        // dropped, which is why no filtering happens before this call.
        installs.add(new Installation(current));
      } catch (InitializationException e) {
        if (logger.isLoggable(Level.DEBUG_MIN)) logger.text(Level.DEBUG_MIN,this,"updateInstallations",new StringBuffer().append("Skipping installation ").append(current).toString());
      }
    }
    
    /* Now add new products or remove old ones */
    this.addNew(installations,installs);
    this.removeOld(installations,installs);
    
    if (logger.isLoggable(Level.DEBUG_MID)) logger.exit(Level.DEBUG_MID,this,new StringBuffer().append("updateInstallations, there are ").append(installations.size()).append(" paths").toString(),logger);
  }
  
  /** Creates new instances list
   */
  public void updateInstances() {
	if (logger.isLoggable(Level.DEBUG_MID)) logger.entry(Level.DEBUG_MID,this,"updateInstances",logger);
    
    Iterator pr_itr=installations.iterator();

    Set tmpInstances=new HashSet();
    Installation tmpProd = null;

    
    /* for each installation defined on machine accumulate all instances */
    while (pr_itr.hasNext()) {
      tmpProd=(Installation)pr_itr.next();
      try {
        tmpInstances.addAll(scanners.instanceDiscovery(tmpProd));
      } catch (BadInstallationConfigException e) {
        if (logger.isLoggable(Level.DEBUG_MIN)) logger.text(Level.DEBUG_MIN,this,"updateInstances",new StringBuffer().append("Skipping installation ").append(tmpProd.getDir().getAbsolutePath()).toString());
      }
    }
    
    
    /* Update with only really new instances */
    this.addNew(instances,tmpInstances);
    this.removeOld(instances,tmpInstances);
    
	if (logger.isLoggable(Level.DEBUG_MID)) logger.exit(Level.DEBUG_MID,this,"updateInstances",logger);
  }
  
  /** Creates new processes list
   */
  public void updateProcesses() {
	if (logger.isLoggable(Level.DEBUG_MID)) logger.entry(Level.DEBUG_MID,this,"updateProcesses",logger);
    
    Set discoveredProcesses=null;
    Instance tmpInstance=null;
    
    Iterator inst_itr=instances.iterator();
    Set tmpProcesses=new HashSet();
    
    /* Set phase, here we discover all processes defined in all instances found on machine */
    
    Set emptyInstances = new HashSet();

    while (inst_itr.hasNext()) {
      tmpInstance=(Instance)inst_itr.next();
      try {
        discoveredProcesses=scanners.instanceScanner(tmpInstance);
        // An instance without servers is removed below together with its subtree; it is
        // rediscovered on a later run once servers appear.
        if (discoveredProcesses == null || (discoveredProcesses != null && discoveredProcesses.size() == 0)) {
          logger.text(Level.DEBUG_MID, this, "updateProcesses", new StringBuffer().append("Instance does not contain any servers inside. Probably WAS profile is not ready yet. Following instance skipped: ").append(tmpInstance.getDir()).toString());
          emptyInstances.add(tmpInstance);
          continue;
        }
        this.setProductInformation(discoveredProcesses,tmpInstance);
        tmpProcesses.addAll(discoveredProcesses);
      } catch (TransformerException e) {
        if (logger.isLoggable(Level.DEBUG_MIN)) logger.exception(Level.DEBUG_MIN,this,"updateProcesses",e,new StringBuffer().append("Error processing file ").append(e.getMessage()).toString());
      } catch (FileNotFoundException e) {
        if (logger.isLoggable(Level.DEBUG_MIN)) logger.exception(Level.DEBUG_MIN,this,"updateProcesses",e,new StringBuffer().append("Cannot analyze configuration, file ").append(e.getMessage()).append(" doesn't exist").toString());
      }
    }
    
    /* Empty instances management */

    if (!emptyInstances.isEmpty()) {
      this.removeSubset(instances, emptyInstances);
      emptyInstances.clear();
    }
    
    /* Add new processes to list */
    this.addNew(processes,tmpProcesses);  	
    /* Remove old ones, destroying them */
    this.removeOld(processes,tmpProcesses);
 	
    /* Now update the new ports  */
    this.updatePorts(processes,tmpProcesses);
    
    if (logger.isLoggable(Level.DEBUG_MID)) logger.exit(Level.DEBUG_MID,this,"updateProcesses",logger);
  }
  
  /**
   * Sets the display product name for each process. A matching portal server gets "product -
   * family - version"; every other process gets the product name and version of its installation,
   * with the family in between unless the installation is a bundle.
   */
  private void setProductInformation(Set aset,Instance inst) {
	if (logger.isLoggable(Level.DEBUG_MID)) logger.entry(Level.DEBUG_MID,this,"setProductInformation",logger);

	//Portal specific code
	if (logger.isLoggable(Level.DEBUG_MIN)) logger.text(Level.DEBUG_MIN,this,"setProductInformation",new StringBuffer().append("Portal specific code against ").append(inst.getDir().getAbsolutePath()).toString());  	
    Iterator itr = aset.iterator();
    while (itr.hasNext()) {
  	  ManagedProcess proc=(ManagedProcess)itr.next();
  	  String procfile = ((Installation) inst.getParent()).getDir().getAbsolutePath();
  	  if (logger.isLoggable(Level.DEBUG_MIN)) logger.text(Level.DEBUG_MIN,this,"setProductInformation",new StringBuffer().append("Working on server ").append(proc.getProcessName()).append(" from installation ").append(procfile).toString());  	
  	  // Lookup by instance directory first, then by installation directory, mirroring the two key
  	  // forms used in updateInstallations.
  	  PortalInformation pinfo = (PortalInformation) this.portals.get(inst.getDir().getAbsolutePath());
  	  if (pinfo == null) {
  		pinfo = (PortalInformation) this.portals.get(procfile);
  	  }
  	  if (pinfo != null) {
  		// Only the server named in the portal metadata is labelled as the portal; other servers in
  		// the same instance fall through to the generic name.
  		if (proc.getProcessName().equals(pinfo.getServer())) {
  		  //Ok we found our portal
  		  if (logger.isLoggable(Level.DEBUG_MIN)) logger.text(Level.DEBUG_MIN,this,"setProductInformation",new StringBuffer().append("Setting portal information. Process: ").append(proc.getProcessName()).append(" - Portal: ").append(pinfo.getServer()).toString());
  		  proc.setCompleteProductName(new StringBuffer().append(pinfo.getProduct()).append(" - ").append(pinfo.getFamily()).append(" - ").append(pinfo.getVersion()).toString());
  		  continue;
  	    }
  	  }
   	  
  	  //Generic code
  	  if (logger.isLoggable(Level.DEBUG_MIN)) logger.text(Level.DEBUG_MIN,this,"setProductInformation","Setting non-portal information");  	
	  Installation photo = (Installation) inst.getParent();
	  proc.setCompleteProductName(photo.isBundle() ? new StringBuffer().append(photo.getProductName()).append(" - ").append(photo.getVersion()).toString() : new StringBuffer().append(photo.getProductName()).append(" - ").append(photo.getProductFamily()).append(" - ").append(photo.getVersion()).toString());
	  if (logger.isLoggable(Level.DEBUG_MAX)) logger.text(Level.DEBUG_MAX,this,"setProductInformation",new StringBuffer().append("Info:name=").append(photo.getProductName()).append("; family=").append(photo.getProductFamily()).append("; version=").append(photo.getVersion()).toString()); 
    }
    
	if (logger.isLoggable(Level.DEBUG_MID)) logger.exit(Level.DEBUG_MID,this,"setProductInformation",logger);
  }
  
  /** Removes an instance from this knowledge base
   */
  protected void removeInstance(Object other) {
    synchronized (this) {
      instances.remove(other);
    }
  }
  
  /** Removes a process from this knowledge base
   */
  protected void removeProcess(Object other) {
    synchronized (this) {
      processes.remove(other);
    }
  }
  
  /** Inserts a process in this knowledge base
   */
  public void insertProcess(Object other) {
    synchronized (this) {
      processes.add(other);
    }
  }
  
  /** Removes and destroys items of target set that are not contained in updatedSet
   * @param target set to process
   * @param updatedSet set to compare with 
   */
  protected void removeOld(Set target,Set updatedSet) {
	if (logger.isLoggable(Level.DEBUG_MAX)) logger.entry(Level.DEBUG_MAX,this,"removeOld",logger);
    
    Iterator pr_itr=target.iterator();
    Destroyable tmpProc=null;
    
    while (pr_itr.hasNext()) {
      tmpProc=(Destroyable)pr_itr.next();
      if (!updatedSet.contains(tmpProc)) {
        tmpProc.destroy();
        pr_itr.remove();
        Destroyable parent = tmpProc.getParent();
        if (parent != null) {
          parent.removeChild(tmpProc);
        }
      }
    }
    
	if (logger.isLoggable(Level.DEBUG_MAX)) logger.exit(Level.DEBUG_MAX,this,"removeOld",logger);
  }
  
  /** Adds to target set elements of updatedSet that are not contained in targetSet
   */
  
  protected void addNew(Set target,Set updatedSet) {
	if (logger.isLoggable(Level.DEBUG_MAX)) logger.entry(Level.DEBUG_MAX,this,"addNew",logger);

    Iterator pr_itr=updatedSet.iterator();
    Object tmpProc=null;
    while (pr_itr.hasNext()) {
      tmpProc=pr_itr.next();
      // The contains check keeps the existing element when an equal one is already present.
      if (!target.contains(tmpProc)) {
        target.add(tmpProc);
      }
    }
    
	if (logger.isLoggable(Level.DEBUG_MAX)) logger.exit(Level.DEBUG_MAX,this,"addNew",logger);
  }
  
  /** Removes nodes of instances branch of tree. This method is used to remove discovered empty instances from current set of 
   * instances. Elements of target contained in subset are destroyed, detached from their parent and removed.
   * @param target set to be reduced
   * @param subset set that contains elements to remove
   */
  protected void removeSubset(Set target, Set subset) {
    if (logger.isLoggable(Level.DEBUG_MAX)) logger.entry(Level.DEBUG_MAX,this,"removeSubset");
    
    Iterator itr = target.iterator();
    Destroyable tmpProc = null;
    
    while (itr.hasNext()) {
      tmpProc = (Destroyable)itr.next();
      if (subset.contains(tmpProc)) {
    	tmpProc.destroy();
        itr.remove();
        Destroyable parent = tmpProc.getParent();
        if (parent != null) {
          parent.removeChild(tmpProc);
        }
        // This removes the element from the instances field even when target is a different set.
        this.removeInstance(tmpProc);
      }
    }
    
    if (logger.isLoggable(Level.DEBUG_MAX)) logger.exit(Level.DEBUG_MAX,this,"removeSubset");
  }
  
  /** Updates SOAP and RMI ports of each process found in updated set. This method assumes that two sets contain ManagedProcess 
   * instances. Elements in both sets are compared using ManagedProcess.equals() method
   * @param target set to update
   * @param updatedSet set to compare to
   */
  protected void updatePorts(Set target, Set updatedSet) {
	if (logger.isLoggable(Level.DEBUG_MAX)) logger.entry(Level.DEBUG_MAX,this,"updatePorts",logger);
    
    Iterator pr_itr = null;
    ManagedProcess existingProcess=null;
    ManagedProcess newProcess=null;
    boolean found = false;
    
    Iterator new_itr = updatedSet.iterator();
    while (new_itr.hasNext()) {
      newProcess=(ManagedProcess)new_itr.next();
      pr_itr = target.iterator();
      found = false;
      // Linear search because the process stored in the set is needed, not just its presence; at
      // most one match per new process is updated.
      while (pr_itr.hasNext() && !found) {
    	existingProcess = (ManagedProcess)pr_itr.next();
    	if (existingProcess.equals(newProcess)) {
    	  existingProcess.setSoapPort(newProcess.getSoapPort());
    	  existingProcess.setRmiPort(newProcess.getRmiPort());
    	  logger.text(Level.DEBUG_MAX,this,"updatePorts",new StringBuffer().append("Ports updated! SOAP port:").append(newProcess.getSoapPort()).append(", RMI port: ").append(newProcess.getRmiPort()).toString());
    	  found = true;
    	}
      }
    }
    
	if (logger.isLoggable(Level.DEBUG_MAX)) logger.exit(Level.DEBUG_MAX,this,"updatePorts",logger);
  }
  
  /** Unless the itlm.test system property is set, installations are retrieved from the native agent through the toolkit.
   * All the knowledge base is then updated
   */
  public void run() {
	Thread.currentThread().setName("KnowledgeBase");
	if (logger.isLoggable(Level.DEBUG_MIN)) logger.entry(Level.DEBUG_MIN,this,"run",logger);
	
    try {
	    
      // Test data used when itlm.test is set, and also left in place when the toolkit returns
      // retCode 1. Element 0 plays the role of the native pid and is skipped by
      // updateInstallations.
      String[] paths = {"1010",
    		            "C:\\Programmi\\IBM\\WebSphere\\AppServer60",
    		            "C:\\Programmi\\IBM\\WebSphere\\AppServer61",
    		            "C:\\Programmi\\IBM\\WebSphere\\AppServer51"};
	
      if (System.getProperty("itlm.test") == null) {
      	  WASAgent agent = WASAgent.getAgent();
	      WasPathsResponse response = WASAgent.getToolkit().getWasInstances();
	      if (response.getRetCode() == 1) {
	    	// These two status codes are handled as the native agent being absent: threads waiting
	    	// on the agent object are woken. The default test paths then stay in use for this run.
	    	if (response.getStatus() == 65538 || response.getStatus() == 65537) {
	    	  if (logger.isLoggable(Level.DEBUG_MIN)) logger.text(Level.DEBUG_MIN,this,"run","Native agent is not running or not even installed, stop WASAgent");
              synchronized (agent) {
	    		agent.notifyAll();
              }
	    	}
	      } else {
	        paths = response.getPaths();
            if (paths != null && paths.length > 0) {
	          // Element 0 of the response is the native agent pid; a mismatch with the pid this
	          // agent recorded only wakes threads waiting on the agent, and the paths are still
	          // processed below.
	          if (paths[0].compareTo(WASAgent.getNativePid()) != 0) {
		        if (logger.isLoggable(Level.DEBUG_MIN)) logger.text(Level.DEBUG_MIN,this,"run",new StringBuffer().append("Native agent pid ").append(paths[0]).append(" doesn't match with ").append(WASAgent.getNativePid()).toString());
              	synchronized (agent) {
	    		  agent.notifyAll();
              	}
              } else {
	            if (logger.isLoggable(Level.DEBUG_MIN)) logger.text(Level.DEBUG_MIN,this,"run",new StringBuffer().append("Native agent pid ").append(paths[0]).append(" matches").toString());
              }
            }
	      }
      }
      
      // List all found WAS installations
      if (logger.isLoggable(Level.DEBUG_MID)) {
    	StringBuffer sb = new StringBuffer();
    	if (paths != null && paths.length > 1) {
    	  for (int j = 1; j<paths.length; j++) {
    		sb.append(paths[j]);
    	    sb.append("|");
    	  }
    	  logger.text(Level.INFO,this,"WAS paths",sb.toString());
    	} else {
    	  logger.text(Level.WARN, this, "WAS paths", "empty set of paths");
    	}
      }
        
      // The three updates run under the instance lock, in this order, because each reads the set
      // filled by the previous one: processes come from instances, instances from installations.
      // removeInstance, removeProcess and insertProcess take the same lock.
      synchronized (this) {
	    updateInstallations(paths);
	    updateInstances();
	    updateProcesses();
	    dumpInstallations();
      }
      
    } catch (Throwable e) {
  	  // Any failure, including a runtime error, is caught so the scheduled timer task is not
  	  // cancelled and the next run still happens.
  	  logger.exception(Level.WARN,this,"uncaughtException",e);
    }
    
    if (logger.isLoggable(Level.DEBUG_MIN)) logger.exit(Level.DEBUG_MIN,this,"run",logger);
  }

  /**
   * Returns the live set, not a copy; callers iterating it should hold this object's lock, which
   * run holds while it modifies the set.
   */
  public Set getProcesses() {
  	return processes;
  }
  
  /** Writes installations tree, related instances and contained processes to the trace log
   */
  private void dumpInstallations() {
	// The string is built only at the most detailed trace level, because its size grows with the
	// number of processes.
	if (logger.isLoggable(Level.DEBUG_MAX)) {
	  String txt = "";
      
	  if (installations.isEmpty()) {
	    txt += "No installations found";
	  } else {
	    txt += "---------------------------\n";
        txt += "--DUMPING INSTALLATIONS--\n";
        txt += "---------------------------\n";
        Iterator itr_prod = installations.iterator();
        Iterator itr_inst = null;
        Iterator itr_proc;
        Installation tmpProd = null;
        Instance tmpInst = null;
        ManagedProcess tmpProc = null;
        while (itr_prod.hasNext()) {
          tmpProd = (Installation)itr_prod.next();
          //fill string with "installation mask"
          txt += "ProdName: ";
          txt += tmpProd.getProductName();
          txt += "\n";
          txt += "ProdVersion: ";
          txt += tmpProd.getVersion();
      	  txt += "\n";
      	  txt += "ProdDir: ";
      	  txt += tmpProd.getDir();
      	  txt += "\n";
          if (tmpProd.getInstances() != null) {
        	itr_inst = tmpProd.getInstances().iterator();
        	while (itr_inst.hasNext()) {
        	  txt += "--Instance: \n";
        	  //fill string with instance
        	  tmpInst = (Instance)itr_inst.next();
        	  txt += "Instance dir: ";
          	  txt += tmpInst.getDir();
          	  txt += "\n";
        	  if (tmpInst.getProcesses() != null) {
        		itr_proc = tmpInst.getProcesses().iterator();
        		while (itr_proc.hasNext()) {
        		  txt += "--Process:\n";
            	  //fill string with process
            	  tmpProc = (ManagedProcess)itr_proc.next();
            	  txt += "Process name: ";
                  txt += tmpProc.getProcessName();
                  txt += "\n";
                  txt += "Process status: ";
                  txt += tmpProc.getStatus();
                  txt += "\n";
                  txt += "Process type: ";
                  txt += tmpProc.getType();
                  txt += "\n";
                  txt += "Process id: ";
                  txt += tmpProc.getID();
              	  txt += "\n";
                  txt += "Process CompleteProductName: ";
                  txt += tmpProc.getCompleteProductName();
                  txt += "\n";
              	  txt += "Process ConnectionAttempts: ";
                  txt += tmpProc.getConnectionAttempts();
              	  txt += "\n";
                  txt += "Process Host: ";
                  txt += tmpProc.getHost();
              	  txt += "\n";
        		}
        	  }
        	}
          }
          txt += "\n";
        }
	  }
      logger.text(Level.DEBUG_MAX, this, "dumpInstallations", txt);
	}
  }
}
