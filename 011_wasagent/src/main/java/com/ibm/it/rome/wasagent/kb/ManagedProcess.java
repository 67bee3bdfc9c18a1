package com.ibm.it.rome.wasagent.kb;

import com.ibm.it.rome.wasagent.CredentialsRepository;
import com.ibm.it.rome.wasagent.JMXClient;
import com.ibm.it.rome.wasagent.PersistenceException;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.websphere.management.exception.ConnectorAuthenticationException;
import com.ibm.websphere.management.exception.ConnectorException;

import java.util.ArrayList;

import javax.xml.transform.TransformerException;

/**
 * This class represents a managed Process. This inherits from the public super class JMXClient.
 * It defines all the variables needed to initialize a managed process.
 * It defines also all the rutines to manage a managed process like get/set Methods.
 *
 */
 public class ManagedProcess extends JMXClient implements Destroyable
{

   /**
    * Shared counter behind getIdentifier; every constructor that calls it consumes the next value,
    * so the first process gets 1.
    */
   private  static int id = 0;
   /**
    * Status values double as indexes into processStatus, so toString relies on them staying 0, 1
    * and 2 in the same order as the names added below.
    */
   public static final int MANAGED_PROCESS   = 0;
   public static final int UNMANAGED_PROCESS = 1;
   public static final int INVALID_PROCESS   = 2;

   /**
    * Values assigned by setType; any unrecognised type name maps to TYPE_UNKNOWN.
    */
   public static final int TYPE_UNKNOWN = 0;
   public static final int TYPE_WORKER  = 1;
   public static final int TYPE_DMGR    = 2;

   // display names of the process states, indexed by status value
   protected static ArrayList processStatus = new ArrayList();
   static {
      // Order must match MANAGED_PROCESS, UNMANAGED_PROCESS and INVALID_PROCESS, since toString
      // looks names up by status value.
      processStatus.add("MANAGED");
      processStatus.add("UNMANAGED");
      processStatus.add("INVALID");
   }

 //Data member
 protected String  processname = null;          // Managed Process Name
 /**
  * -1 means not set; checkDefined treats either port at -1 as undefined.
  */
 protected int     soapPort    = -1;            //  SoapPort of ManagedProcess
 protected int     rmiPort     = -1;            // Rmi Port of ManagedProcess
 protected String  host = null;                 // host where the process is running
 protected int     type = TYPE_UNKNOWN;         // type of the Managed Process


protected SecurityCredential  creds = null;
protected Instance            parent = null;
/**
 * Starts INVALID until connect assigns a real outcome.
 */
protected int status = INVALID_PROCESS;
protected boolean defined = false;
/**
 * Identity key used by equals, hashCode and the credential lookup; it is null after the
 * no-argument constructor, so equals and hashCode would then fail.
 */
protected String  hashString = null;       // hash string
protected String completeProductName = null;

 private int identifier;

 /**
  * HashString Separator character
  */
 private static final char HASH_STRING_SEPARATOR = ':';

 private PDLogger logger = WASAgentLogger.getTraceLogger();

 /**
  * Synchronized so concurrent constructors never receive the same identifier.
  */
 public static synchronized int getIdentifier()
 {
    id++;
    return id;
 }
 public ManagedProcess(){
    identifier = getIdentifier();
 }


 /**
  * The parent must be non-null, because its hash string prefixes this one and the process
  * registers itself with it.
  */
 public ManagedProcess(Instance pmanParent, String pprocessName)
 {

     if(logger.isLoggable(Level.DEBUG_MID)) logger.entry(Level.DEBUG_MID,this,"ManagedProcess",logger);

     parent=pmanParent;
     processname=pprocessName;

     identifier =getIdentifier();
     setName(processname);

     // Key is the parent's hash string, a colon, then the process name, e.g. parent key "A" and
     // process "server1" give "A:server1".
     hashString = new StringBuffer().append(parent.getHashString()).
           append(HASH_STRING_SEPARATOR).append(processname).toString();

     // Registers with the parent before the fields below are set, so the parent receives an object
     // whose credentials and defined state are not yet filled in.
     parent.addProcess(this);

     // Retrieves credential of Managed Process
     creds = CredentialsRepository.getCredential(hashString);

     // Ports are still -1 here, so this constructor always leaves the process undefined until both
     // ports are set.
     checkDefined();


     if(logger.isLoggable(Level.DEBUG_MID)) logger.exit(Level.DEBUG_MID,this,"ManagedProcess",logger);

 }


 /**
  * Without a parent the hash string is only the process name, so credentials are stored under that
  * bare name.
  */
 public ManagedProcess(int soapPort, int rmiPort, String processName) {
    this.soapPort = soapPort;
    this.rmiPort = rmiPort;
    this.processname = processName;

    setName(this.processname);
    hashString = processname;
    // Retrieves credential of Managed Process
    creds = CredentialsRepository.getCredential(hashString);
    checkDefined();
 }


 /**
  * This method verifies if all data members are initialized and if the ManagedProcess
  * is defined.
  * @return <b>true</b> if all data members are initialized
  *         <b>false</b> otherwise
  */
 public boolean isDefined(){
     return defined;
 }

 /**
  *
  * @return : the processname
  */
 public String getProcessName(){
     return processname;
 }

 /**
  *
  * @return : the SoapPort of the server
  */
 public int getSoapPort(){
     return soapPort;
 }
 /**
  *
  * @return : the RmiPort of the server
  */
 public int getRmiPort(){
     return rmiPort;
 }

 /**
  * This method verifies if all data members are initialized.
  */
 protected void checkDefined(){
    // Defined only when the name is non-null and neither port is -1; a port of 0 still counts as
    // defined.
    defined = !((processname==null) || (soapPort==-1) || (rmiPort==-1));
 }



 /**
  * Sets the process name and updates the defined state.
  * @param processName  processName
  */
 public void setProcessName(String processName)
 {
     processname=processName;
     setName(processName);
     checkDefined();
 }

 /**
  * Sets the SOAP port and updates the defined state.
  * @param soapPort first socket port
  */
 public void setSoapPort(int soapPort)
 {
  this.soapPort=soapPort;
  checkDefined();

 }

 /**
  * Sets the RMI port and updates the defined state.
  * @param rmiPort second socket port
  */
 public void setRmiPort(int rmiPort) {
    this.rmiPort=rmiPort;
    checkDefined();
 }

    /**
     * Method that return the creds
     */
public SecurityCredential getCreds() {
      return creds;
}


  /**
   * Replacing credentials drops the current connection and retries immediately; persist controls
   * whether they are also saved under hashString.
   */
  public void setCreds(SecurityCredential creds, boolean persist) throws PersistenceException, ConnectorException
  {
     this.creds=creds;



     // Cleanup and resetting the attempt counter come before connect so the new credentials are
     // tried with a full attempt allowance.
     cleanup();
     if(logger.isLoggable(Level.DEBUG_MAX)) logger.text(Level.DEBUG_MAX, this,"setCreds","L3 - resetting the attempts counter");
     resetConnectionAttempts();
     connect();

     // Runs only if connect did not throw, so credentials that fail to connect are never
     // persisted.
     if(persist) CredentialsRepository.setCredential(hashString,creds);
  }

  public void setCompleteProductName(String cn) {
      this.completeProductName = cn;
  }

  public String getCompleteProductName() {
      return this.completeProductName ;
  }

 /**
  * This method overrides the super class method and verify if two ManagedProcess
  * must be considered the same.
  * @param obj <b>ManagedProcess</b> compares with this <b>ManagedProcess</b>
  * @return <b>true</b> if obj is a ManagedProcess and passes the test
  *         <b>false</b>otherwise.
  */
 public boolean equals(Object obj){
    // Equality depends only on hashString, so two processes with the same key are equal whatever
    // their ports or status.
    if (obj == this){
        return true;
    }else{
         if (obj instanceof ManagedProcess){
             ManagedProcess other = (ManagedProcess)obj;
             return hashString.equals( other.hashString );
         }else{
             return false;
         }
    } // end if
 }// end equals


 /**
  * This method overrides the super class method.
  * The aim is to encalculate an hashcode based on managed process coordinate.
  * @return  <b>int</b> returned value.
  */
 public int hashCode(){
    return hashString.hashCode();
 }

 public void destroy()
 {
 }

public String getHost() {
    return host;
}

public void setHost(String aHost) {
    host = aHost;
}

public int getID(){
    return identifier;
}


  public void connect() throws ConnectorAuthenticationException,
                               ConnectorException
  {
     if(logger.isLoggable(Level.DEBUG_MID)) logger.entry(Level.DEBUG_MID,this,"connect",logger);

      // Registers this object with the superclass before connecting.
      setEntry(this);

      try{
         super.connect();

         if(logger.isLoggable(Level.DEBUG_MAX)) logger.text(Level.DEBUG_MAX, this,"connect", "L3 - 'connected' value = " +connected);
         // Either a live connection or a successful query counts as managed.
         if (connected || wereAbleToRunQuery)
            status=MANAGED_PROCESS;

         else {
            status=UNMANAGED_PROCESS;
            if(logger.isLoggable(Level.DEBUG_MAX)) logger.text(Level.DEBUG_MAX, this,"connect", "L3 - Status UNMANAGED because of missing credentials");
         }
      }
      catch (ConnectorAuthenticationException e)
      {
         if(logger.isLoggable(Level.DEBUG_MAX)) logger.text(Level.DEBUG_MAX, this,"connect", "Status UNMANAGED");
         // Authentication failure is reported as UNMANAGED rather than INVALID, and the exception
         // is rethrown to the caller.
         status=UNMANAGED_PROCESS;
         throw (e);
      }
      catch (ConnectorException e)
      {
         if(logger.isLoggable(Level.DEBUG_MAX)) logger.text(Level.DEBUG_MAX, this,"connect", "Status INVALID");
         status=INVALID_PROCESS;
         throw (e);
      }
     catch (TransformerException e)
     {
         if(logger.isLoggable(Level.DEBUG_MAX)) logger.text(Level.DEBUG_MAX, this,"connect", "Status INVALID");
        status=INVALID_PROCESS;
        // Wrapped so callers only need to handle the connector exceptions declared here.
        throw new ConnectorException(e.getMessage(),e);
     }
      if(logger.isLoggable(Level.DEBUG_MID)) logger.exit(Level.DEBUG_MID,this,"connect",logger);
  }



public int getStatus()  {
   return status;
}

/**
 * No range check; a value outside 0 to 2 makes toString fail on the list lookup.
 */
public void setStatus(int aStatus) {
    status = aStatus;
}

public int getType() {
    return type;
}

/**
 * Maps a process type name to one of the TYPE_ constants.
 */
public void setType(String string)
{
    if ("DEPLOYMENT_MANAGER".equals( string ))
        type = TYPE_DMGR;
    else if ("APPLICATION_SERVER".equals( string ))
        type = TYPE_WORKER;
    else
        type = TYPE_UNKNOWN;
}
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("ID-> ");
        sb.append(identifier );
        sb.append("  ");
        sb.append("SERVERNAME-> ");
        sb.append(processname);
        sb.append("  ");
        sb.append("STATUS-> ");
        // Fails if status lies outside the indexes of processStatus.
        sb.append(processStatus.get(status));
        sb.append(" ");
        sb.append("PRODUCT-> ");
        sb.append(completeProductName);
        sb.append("  ");
        sb.append("SOAP-PORT-> ");
        sb.append(soapPort);
        sb.append("  ");
        sb.append("RMI-PORT-> ");
        sb.append(rmiPort);
        sb.append("  ");
        sb.append("HOSTNAME-> ");
        sb.append(host);
        sb.append("  ");
        sb.append("CONFIGURATION-> ");
        sb.append(hashString);
        return sb.toString();
    }
    public void removeChild(Destroyable child)
    {
    }
    public com.ibm.it.rome.wasagent.kb.Destroyable getParent()
    {
        return parent;
    }

}
