package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.ServerPlugin;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.it.rome.slm.system.util.ConfigElementBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the server skeleton side for the RuntimePlugin service.<br>
 *
 */
public class RuntimePluginServer extends ServiceSkeleton {
  static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

  // default keys for the agt.cfg
  // they contains list of ConfigElementBean
  private List agtParametersList = null;

  /**
   */
  public RuntimePluginServer() {
    // setting service name...
    super("RuntimePlugin");
  }

  /**
   * This is the basic flow or logic
   * This propery should be the only one making the doProcess dependent to the
   * specific service and protocol version.
   * @return the return code
   */
  public int doProcess() {
    int retCode = 0;
    String protVersion = scpRequest.getProtocolVersion();
    // Requests older than protocol 2.2 are refused with return code 5 and an empty response; only
    // 2.2 and later reach doInternalProcess.
    if (Version.compareVersion(protVersion, "2.2") < 0) {
      trace.jdata( "doProcess()", "The incoming request has a not supported protocol, the request protocol is: " + protVersion ) ;
      retCode = 5;
      closeResponseContent(retCode, 0, SCPerror.getMessage(retCode));
    }
    else
      retCode = doInternalProcess();
    return retCode;
  }

  /**
   * This is the basic flow or logic
   * Although this is the basic logic, it should be considered as a
   * 2.2 protocol version dedicated logic.
   * @return the return code
   */
  public int doInternalProcess() {
	trace.entry("doProcess()");
    int scpReturnCode = 0;
    int serviceRC = 0;
    String runtimeVersion = null;
    long inputRuntimeId = 0;
    boolean inputAdminRecovery=false;
    boolean fipsEnabled=false;
    long runtimeBaseTime=0;
    long runtimePluginPeriod=0;
    long adminDownloadPeriod=0;
    long adminUploadPeriod=0;
    long adminUploadPeriodBaseTimeDelta=0;
    long maxAgentInactivity=0;
    short agtSecurityLevel=0;

    boolean rq2_2;  //  true indicates that the request is coming from Runtime compliant with 2.3.2 protocol release.
    agtParametersList = new ArrayList();
    
    try{
      // input runtime version
      runtimeVersion = getLine();

      // input last runtime ID
      String tmp = getLine();
      // The request lines must arrive in this fixed order: version, runtime id, recovery flag,
      // security level. A non-numeric id or level throws, and the catch block answers with code 2.
      inputRuntimeId = Long.parseLong(tmp);

      // input admin recovery mode boolean for the runtime ( the runtime may think they are in recovery).
      tmp = getLine();
      // Boolean.valueOf yields false for any text other than a case-insensitive "true", including
      // null, so a malformed flag never fails here.
      inputAdminRecovery = Boolean.valueOf(tmp);

      // security level of the agt runtime
      tmp = getLine();
      agtSecurityLevel = Short.parseShort(tmp);

      trace.data( "Runtime Plugin parameters: runtimeVersion={0} inputRuntimeId={1} inputAdminRecovery={2} agtSecurityLevel={3}",new Object[] {runtimeVersion,Long.toString(inputRuntimeId),Boolean.toString(inputAdminRecovery), Short.toString(agtSecurityLevel)});
      // The flag is true for protocol 2.3.2 or later, not 2.2; only then are the seven extra
      // timing and FIPS lines and the default parameters table read from the request.
      rq2_2 = ( Version.compareVersion(scpRequest.getProtocolVersion(), "2.3.2" ) >= 0 );
      if( rq2_2 ){
          // fips enabled
    	  tmp = getLine();
    	  fipsEnabled = Boolean.valueOf(tmp);
    	  
          // runtime base time
    	  tmp = getLine();
    	  runtimeBaseTime = Long.parseLong(tmp);

          // runtime plugin period
    	  tmp = getLine();
    	  runtimePluginPeriod = Long.parseLong(tmp);

          // admin download period
    	  tmp = getLine();
    	  adminDownloadPeriod = Long.parseLong(tmp);

          // admin upload period
    	  tmp = getLine();
    	  adminUploadPeriod = Long.parseLong(tmp);

          // admin upload base time delta
    	  tmp = getLine();
    	  adminUploadPeriodBaseTimeDelta = Long.parseLong(tmp);

          // max agent inactivity
    	  tmp = getLine();
    	  maxAgentInactivity = Long.parseLong(tmp);

    	  trace.data( "Runtime Plugin parameters continued: fipsenabled={0} runtimeBaseTime={1} runtimePluginPeriod={2} adminDownloadPeriod={3} adminUploadPeriod={4} adminUploadPeriodBaseTimeDelta={5} maxAgentInactivity={6}",new Object[] {Boolean.toString(fipsEnabled),Long.toString(runtimeBaseTime),Long.toString(runtimePluginPeriod),Long.toString(adminDownloadPeriod),Long.toString(adminUploadPeriod), Long.toString(adminUploadPeriodBaseTimeDelta), Long.toString(maxAgentInactivity)});
    	  
          //  fetch default keys table 
          scpReturnCode = fetchAgtParametersList("agt_default_parameters", agtParametersList);
          // A malformed parameters table stops processing before the end-request check, so
          // ServerPlugin never runs on partial input.
          if (scpReturnCode != 0) {
          	closeResponseContent(scpReturnCode, serviceRC, SCPerror.getMessage(scpReturnCode));
              return scpReturnCode;
          }
          
      }



      // input the end request
      getLine();
      // The end-request line is read even for older protocols; a missing or wrong terminator gives
      // code 3 with no business call.
      if (!isWellEndedRequest()) {
          trace.log("Wrong end request : value =" + getLastString() );
          scpReturnCode = 3;
          closeResponseContent(scpReturnCode, serviceRC, SCPerror.getMessage(scpReturnCode));
          return scpReturnCode;
      }

      final ServerPlugin sp = new ServerPlugin(getAuthenticatedRuntime());
      sp.setRuntimeVersion(runtimeVersion);
      sp.setReceivedRuntimeID(inputRuntimeId);
      sp.setAdminRecovery(inputAdminRecovery);
      sp.setAgtSecurityLevel(agtSecurityLevel);
      // The extra values are passed only for 2.3.2 or later requests; otherwise ServerPlugin keeps
      // whatever defaults it has.
      if( rq2_2){
          sp.setAdminDownloadPeriod(adminDownloadPeriod);
          sp.setAdminUploadPeriod(adminUploadPeriod);
          sp.setAdminUploadPeriodBaseTimeDelta(adminUploadPeriodBaseTimeDelta);
          sp.setFipsEnabled(fipsEnabled);
          sp.setRuntimeBaseTime(new Long(runtimeBaseTime));
          sp.setMaxAgentInactivity(new Long(maxAgentInactivity));
          sp.setRuntimePluginPeriod(new Long(runtimePluginPeriod));
          
          //  setting default keys table 
          sp.setDefaultAgtKeysList(agtParametersList);
      }

      trace.trace("Executing businness services...");
      final boolean boutputpayload = sp.execute();
      serviceRC = sp.getReturnCode();
      trace.trace("Runtime Plugin executed with scp return code={0} service return code={1}",new Object[] {Integer.toString(scpReturnCode), Integer.toString(serviceRC)});
      // execute succesfully
      if(boutputpayload) {
        final long outputRuntimeId = sp.getServerId();
        final long lastTransactionId = sp.getTransactionId();
        final boolean outputAdminRecovery=sp.isAdminRecovery();
        trace.data( "Output outputRuntimeId={0}, TransactionId={1}, outputAdminRecovery={2}",new Object[] {Long.toString(outputRuntimeId),Long.toString(lastTransactionId),Boolean.toString(outputAdminRecovery)});
        putLine(Long.toString(outputRuntimeId));
        putLine(Long.toString(lastTransactionId));
        putLine(Boolean.toString(outputAdminRecovery));
      } else {
        sendDummyResponse();
      }
      closeResponseContent(scpReturnCode, serviceRC, SCPerror.getMessage(scpReturnCode));
	  trace.exit("doProcess()");
      return scpReturnCode;
    } catch (Exception e) {
      // Any exception, including a parse error, becomes code 2, and the exception text is appended
      // to the error message after a slash.
      scpReturnCode = 2;
	  trace.error(e);
      closeResponseContent(scpReturnCode, serviceRC, SCPerror.getMessage(scpReturnCode) + '/' + e);
      return scpReturnCode;
    }
  }

 /**
  * Method fetchAgtParametersList reads the given table from the request coming from the runtime,
  * checking the consistency of the data.
  * 
  * @return int
  */
  private int fetchAgtParametersList(String tableName, List dBList)
  {
    int returnCode=0;
    int itemsFetched=0;
    
    try
    {
      trace.jtrace("fetchAgtParametersList()", "Starting to fetch table {0}", tableName);
  
      
      // the very first line will contain the table name.
      if((getLine()==null)&&(isStartTable(tableName)))
      {
        // this has to support the null value as a token for MISSING CONFIGUATION, so that every token can have the emebedded null inside.
        ScpIterator scpIter;
        // Reading stops at the first bad line (returnCode 3) or when getComplexLine returns null,
        // which is expected at the table end marker.
        while(((scpIter = getComplexLine())!=null)&&(returnCode==0))
        {
          int NoTokens = 2;
          // Each row must hold exactly two tokens, a name and a value; any other count rejects the
          // whole table.
          if(scpIter.size()==NoTokens) {
            fetchAgtParametersInfo(scpIter,dBList);
            itemsFetched++;
          } 
          else
          {
            // The number of tokens inside each line is wrong 
            returnCode = 3;
            trace.jlog("fetchAgtParametersList()","Wrong Data fetching table " + tableName + ": wrong number of tokens=" + scpIter.size());
          }	  
        }
        // The end marker is checked only when iteration stopped on null. If it stopped on an
        // error, that code is kept and the missing end is not reported.
        if ((scpIter==null)&&(!isEndTable(tableName)))
        { // not end table read ...
          returnCode = 3;
          trace.jlog("fetchAgtParametersList()","Wrong Data fetching table " + tableName + ": no end table");
        }
      }
      else
      {
        returnCode = 3;
        trace.jlog("fetchAgtParametersList()","Wrong Data fetching table " + tableName + ": no start table");
      }
      trace.jdata("fetchAgtParametersList()","Number of items fetched={0}", itemsFetched );
      trace.jtrace("fetchAgtParametersList()","End of the fetch table {0}", tableName );
      return returnCode;
    }
    catch(Exception e)
    {
      trace.error(e);
      returnCode = 2;
      return returnCode;
    }
  }
  
  /**
   * Expects the iterator to hold exactly two tokens, as checked by the caller; either one may be
   * null to mark missing configuration.
   */
  private void fetchAgtParametersInfo(ScpIterator scpIter, List dBList){
	  String pName = scpIter.next();
	  String pValue = scpIter.next();
	  
	  dBList.add(new ConfigElementBean(pName, pValue, null, false));
	  trace.jtrace("fetchAgtParametersInfo()", "Fetched configuration key name : " + pName + " with  value : " + pValue);
  }

  
  /**
   * This is used in order to post a dummy response in the communication channel.
   * Most of the time this situation occurs during the occurrence of an error.
   */
  protected void sendDummyResponse() {
    try {
      // so that they have 3 ZERO
      putLine(0L);
      putLine(0L);
      putLine(0L);
    } catch (IOException e) {
	  trace.error(e);
    }
  }
}
