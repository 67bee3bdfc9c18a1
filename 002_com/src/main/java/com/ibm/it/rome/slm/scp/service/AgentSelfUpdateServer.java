/*
 * Serves an agent's self-update request by reading the agent's parameters line by line, checking
 * that the request ends correctly, and loading them into an AgentSelfUpdate. It then runs that
 * object and streams its commands and file URIs back as the response. The protocol version of the
 * request decides which of two line layouts is read, and each getLine consumes the next line, so
 * the read order must match the order the agent sends. Return code 0 means the request was
 * handled, 3 means a malformed request or SPB table, and 2 means an exception. Any other nonzero
 * code from fetchSpbList is passed through unchanged.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.common.util.CommonParametersInterface;
import com.ibm.tlcm.msghandler.applet.util.SlmEntriesCollection;
import com.ibm.tlcm.msghandler.applet.util.SlmEntry;
import com.ibm.it.rome.slm.runtime.service.AgentSelfUpdate;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.Version;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;

public class AgentSelfUpdateServer extends ServiceSkeleton implements CommonParametersInterface {

	
    public AgentSelfUpdateServer()
    {
        // Registers this service under the identifier "12" through the skeleton constructor.
        super("12");
    }

    public int doProcess()
    {
    	int scpReturnCode = 0;
        // A request at protocol "2.1" compares below "2.2" and takes the older layout. "2.2" and
        // anything higher take doProcess22, and the chosen method's code is returned as is.
        if(Version.compareVersion(scpRequest.getProtocolVersion(), "2.2") < 0)
            scpReturnCode = doProcess21();
        else
            scpReturnCode = doProcess22();
        return scpReturnCode;
    }

    /**
     * Reads the 2.2 layout: fixed parameter lines, optional install-path and s390 lines, the
     * "spbs" table, then the end of the request. After a successful execute it writes commands, a
     * "files" table, the configuration file name and the serialized file.
     */
    public int doProcess22()
    {
        int scpReturnCode = 0;
        boolean agent2201 = Version.compareVersion(getVersionInUse(), "2.2.0.1") >=0;
        String processorType = null;
        String systemActiveProcessors = null;
        String sharedPoolCapacity = null;
        SlmEntriesCollection spbList = new SlmEntriesCollection();
        try{
            long agentId = getAgentID();
            String osName = getLine();
            String osVersion = getLine();
            String osArch = getLine();
            String divisionInfo = getLine();
            String server = getLine();
            String port = getLine();
            String fileSep = getLine();
            String customer = getCustomerName();
            String userHome = getLine();
            // Both certificate values must be decimal longs, and they are later turned into Dates
            // as milliseconds since the epoch. A non-numeric line throws NumberFormatException,
            // which the catch below turns into code 2.
            long certificateStart = Long.parseLong(getLine());
            long certificateExpiration = Long.parseLong(getLine());
            String SSLPort = getLine();
            String securityLevel = getLine();
            String isFIPSEnabled=getLine();
            String useProxy = getLine();
            String proxyName = getLine();
            String proxyPort = getLine();
            String maxCacheSize = getLine();
            String cliPath = getLine();
            String agentInstallPath = null;
            if(agent2201)
            	agentInstallPath = getLine();
             // Any architecture string containing "s390" (for example "s390x") carries three more
             // lines. They are read in this order: processor type, shared pool capacity, active
             // processors.
             if(osArch.indexOf("s390") != -1){
             	processorType = getLine();
             	sharedPoolCapacity = getLine();
                systemActiveProcessors = getLine();
            	trace.data("... AgentSelfUpdate parameter cont. : Processor Type ({0}) Shared Pool Capacity({1}) System Active Processors({2}) ",
            			new Object[] {processorType, sharedPoolCapacity, systemActiveProcessors});
            }
            trace.data("AgentSelfUpdate parameter: agentId({0}) osName({1}) osVersion({2}) osArch({3}) divisionInfo({4}) server({5}) port({6}) fileSep({7})",
            		new Object[] {
            			new Long(agentId),
            			osName,
            			osVersion,
            			osArch,
            			divisionInfo,
            			server,
            			port,
            			fileSep
            		});
            trace.data("... AgentSelfUpdate parameter cont. : customer({0}) userHome({1})",
            		new Object[] {
            			customer,
            			userHome
            		});
            trace.data("... AgentSelfUpdate parameter cont. : Certificate Start ({0}) Expiration({1}) SSL Port({2}) Security Level({3}) ",
            		new Object[] {
             			new Date(certificateStart).toString(),
             			new Date(certificateExpiration).toString(),
            			SSLPort,
             			securityLevel
        		});
            trace.data("... AgentSelfUpdate parameter cont. : Fips Enabled ({0}) useProxy({1}) Proxy Name({2}) Proxy Port({3})  Max Cache Size({4}) Cli Path({5}) Agent Install Path ({6}) ",
            		new Object[] {
            		isFIPSEnabled,
            		useProxy,
            		proxyName,
            		proxyPort,
            		maxCacheSize,
            		cliPath,
            		agentInstallPath
            });
            // The SPB table comes after all parameter lines; a nonzero result ends the request
            // with that code before the end check.
            scpReturnCode = fetchSpbList("spbs", spbList);
            if(scpReturnCode != 0)
            {
                closeResponseContent(scpReturnCode, 0, SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }
            // One more line is read before isWellEndedRequest judges the request end; a bad end
            // gives code 3 and no update is run.
            getLine();
            if(!isWellEndedRequest())
            {
                trace.debug("Wrong end request : value {0}", getLastString());
                scpReturnCode = 3;
                closeResponseContent(scpReturnCode, 0, SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }

            trace.debug("Loading the AgentSelfUpdate...");
            AgentSelfUpdate agentSelfUpdate = new AgentSelfUpdate();
            agentSelfUpdate.setAgentId(agentId);
            agentSelfUpdate.setCustomer(customer);
            agentSelfUpdate.setDivisionInfo(divisionInfo);
            agentSelfUpdate.setFileSep(fileSep);
            agentSelfUpdate.setOsArch(osArch);
            agentSelfUpdate.setOsName(osName);
            agentSelfUpdate.setOsVersion(osVersion);
            agentSelfUpdate.setPort(port);
            agentSelfUpdate.setServer(server);
            agentSelfUpdate.setUserHome(userHome);
            agentSelfUpdate.setCertificateValidity(new Date(certificateStart), new Date(certificateExpiration));
            agentSelfUpdate.setSecurityLevel(securityLevel);
            agentSelfUpdate.setSSLPort(SSLPort);
            // Marks the layout as non-2.1, the opposite of doProcess21, which sets this flag to
            // true.
            agentSelfUpdate.setIsAnAgent21(false);
            agentSelfUpdate.setFipsEnabled(isFIPSEnabled);
            agentSelfUpdate.setUseProxy(useProxy);
            agentSelfUpdate.setProxyName(proxyName);
            agentSelfUpdate.setProxyPort(proxyPort);
            agentSelfUpdate.setMaxCacheSize(maxCacheSize);
            agentSelfUpdate.setCliPath(cliPath);
            if(agent2201){
            	agentSelfUpdate.setAgentInstallPath(agentInstallPath);
            	agentSelfUpdate.setIsAnAgent2201(true);
            }
            agentSelfUpdate.setIsAnAgent2201(agent2201);
            // The s390 values are passed on only when they were read above; otherwise they stay
            // null and are not set.
            if(osArch.indexOf("s390") != -1){
            	agentSelfUpdate.setProcessorType(processorType);
            	agentSelfUpdate.setSystemActiveProcessors(systemActiveProcessors);
                agentSelfUpdate.setSharedPoolCapacity(sharedPoolCapacity);
            }
            
            agentSelfUpdate.setSpbList(spbList);
            // When execute fails, the SCP code stays 0 and the failure travels in the service
            // return code taken from getReturnCode.
            if(!agentSelfUpdate.execute())
            {
                closeResponseContent(scpReturnCode, agentSelfUpdate.getReturnCode(), SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }


            // Response order: command lines, then the "files" table of URIs, then the
            // configuration file name and the serialized file content. doProcess21 sends only the
            // first two.
            innerSend(agentSelfUpdate.getFullCommands().iterator());
            openTable("files");
            innerSend(agentSelfUpdate.getURIs().iterator());
            closeTable("files");
            putLine(agentSelfUpdate.getConfFileName());
            putLine(agentSelfUpdate.getFileSerializedAsString());
            trace.trace("AgentSelfUpdate Service successfull. scpReturnCode{0} serviceReturnCode={1}",
            		new Object[] {
            			new Integer(scpReturnCode),
            			new Integer(agentSelfUpdate.getReturnCode())
            		});
            closeResponseContent(scpReturnCode, agentSelfUpdate.getReturnCode(), SCPerror.getMessage(scpReturnCode));
        }
        catch(Exception e) {
            trace.error(e);
            // Any exception (parse, I/O, ClassCastException in innerSend) becomes code 2, with the
            // exception text appended to the message.
            scpReturnCode = 2;
            closeResponseContent(scpReturnCode, 0, SCPerror.getMessage(scpReturnCode) + "/" + e);
        }
        return scpReturnCode;
    }

	/**
	 * Reads one table of SPB rows into spbList, checking for the table start before any rows. Each
	 * row must have exactly two tokens, id then version. Returns 0 on success, 3 on a format error
	 * or a missing start or end marker, and 2 on an exception.
	 */
	private int fetchSpbList(String tableName, SlmEntriesCollection spbList)
    {
        int result = 0;
        int dataLen = 2;
        int i = 0;
        try
        {
            trace.jtrace("fetchSpbList()", "Starting to fetch table {0}", tableName);
            String startAgentInfo = getLine();
    		if (startAgentInfo != null || !isStartTable(tableName)) {
    			result = 3;
    			trace.jlog("fetchMeasures()",
    					"Wrong Data fetching table " + tableName
    							+ ": no start table");
    		} else {
	            ScpIterator sl;
	            while((sl = getComplexLine()) != null && result == 0){    
		            // A row with, say, three tokens sets 3, which stops the loop on its next test,
		            // and is not added.
		            if(sl.size() != dataLen)
		            {
		                result = 3;
		                trace.jlog("fetchSpbList()", "Wrong Data fetching table " + tableName + ": wrong number of tokens=" + sl.size());
		            } else
		            {
		            	fetchSpbInfo(sl, spbList);
		            	i++;
		            }
	            }
	
	            // The end marker is checked only when the loop stopped on a null line, not when it
	            // stopped on a bad row.
	            if(sl == null && !isEndTable(tableName))
	            {
	                result = 3;
	                trace.jlog("fetchMeasures()", "Wrong Data fetching table " + tableName + ": no end table");
	            }
    		}
            // i counts only rows that were accepted into spbList.
            trace.jdata("fetchSpbList()", "Number of items fetched={0}", i);
            trace.jtrace("fetchSpbList()", "End of the fetch table {0}", tableName);
        }
        catch(Exception e)
        {
            trace.error(e);
            result = 2;
        }
        return result;
    }

    /**
     * Consumes exactly two tokens from the row, id first and version second. The SlmEntry gets
     * null or false for every other constructor argument.
     */
    private void fetchSpbInfo(ScpIterator sl, SlmEntriesCollection spbList){
        String spbId = sl.next();
        String spbVersion = sl.next();
        SlmEntry spbInfo = new SlmEntry(null, false, null, null, false, spbVersion, spbId);
        spbList.addElement(spbInfo);
        trace.jtrace("fetchSpbInfo()", "Fetched : " + spbInfo.toCompactString());
    }
    
    
    /**
     * Reads the pre-2.2 layout, which adds agent version, node, GSK version and scanner version
     * lines. It has no SPB table and no FIPS, proxy, cache, CLI, install-path or s390 lines.
     */
    public int doProcess21()
    {
        int scpReturnCode = 0;
        try
        {
        	// 1. Fetching request data parameters sent from agent
            long agentId = getAgentID();
            String agentVersion = getLine();
            String osName = getLine();
            String osVersion = getLine();
            String osArch = getLine();

            String divisionInfo = getLine();
            String node = getLine();
            String server = getLine();
            String port = getLine();
            String fileSep = getLine();
            String customer = getCustomerName();
            String userHome = getLine();
            String gskVersion = getLine();
            String scannerVersion = getLine();
            long certificateStart = Long.parseLong(getLine());
            long certificateExpiration = Long.parseLong(getLine());
            String SSLPort = getLine();
            String securityLevel = getLine();
            trace.data("AgentSelfUpdate parameter: agentId({0}) agentVersion({1}) osName({2}) osVersion({3}) osArch({4}) divisionInfo({5}) node({6}) server({7}) port({8}) fileSep({9})",
            		new Object[] {
            			new Long(agentId), 
            			agentVersion,
            			osName,
            			osVersion,
            			osArch,
            			divisionInfo,
            			node,
            			server,
            			port,
            			fileSep 
            			});
            trace.data("... AgentSelfUpdate parameter cont. : customer({0}) userHome({1})",
            		new Object[] {
            				customer,
            				userHome
        		});
            trace.data("... AgentSelfUpdate parameter cont. : GSKVersion({0}) scannerVersion({1}) Certificate Start ({2}) Expiration({3}) SSL Port({4}) Security Level({5}) ",
            		new Object[] {
             			gskVersion,
             			scannerVersion,
             			new Date(certificateStart).toString(),
             			new Date(certificateExpiration).toString(),
            			SSLPort,
             			securityLevel
        		});
            
            // The same end-of-request check as the 2.2 path; a bad end returns 3 before any
            // AgentSelfUpdate is built.
            getLine();
            if(!isWellEndedRequest())
            {
                trace.debug("Wrong end request : value {0}", getLastString());
                scpReturnCode = 3;
                closeResponseContent(scpReturnCode, 0, SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }

            trace.debug("Loading the AgentSelfUpdate...");
            AgentSelfUpdate agentSelfUpdate = new AgentSelfUpdate();
            // Flags the 2.1 layout so the update knows which parameters were supplied.
            agentSelfUpdate.setIsAnAgent21(true);
            agentSelfUpdate.setAgentId(agentId);
            agentSelfUpdate.setAgentVersion(agentVersion);
            agentSelfUpdate.setCustomer(customer);
            agentSelfUpdate.setDivisionInfo(divisionInfo);
            agentSelfUpdate.setFileSep(fileSep);
            agentSelfUpdate.setNode(node);
            agentSelfUpdate.setOsArch(osArch);
            agentSelfUpdate.setOsName(osName);
            agentSelfUpdate.setOsVersion(osVersion);
            agentSelfUpdate.setPort(port);
            agentSelfUpdate.setServer(server);
            agentSelfUpdate.setUserHome(userHome);
            agentSelfUpdate.setGSKVersion(gskVersion);
            agentSelfUpdate.setCertificateValidity(new Date(certificateStart), new Date(certificateExpiration));
            agentSelfUpdate.setSecurityLevel(securityLevel);
            agentSelfUpdate.setSSLPort(SSLPort);
            agentSelfUpdate.setScanVersion(scannerVersion);
            // On failure the SCP code stays 0 and the service code reports the error, as in the
            // 2.2 path.
            if(!agentSelfUpdate.execute())
            {
                closeResponseContent(scpReturnCode, agentSelfUpdate.getReturnCode(), SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }


            innerSend(agentSelfUpdate.getFullCommands().iterator());
            openTable("files");
            innerSend(agentSelfUpdate.getURIs().iterator());
            closeTable("files");
            trace.trace("AgentSelfUpdate Service successfull. scpReturnCode{0} serviceReturnCode={1}",
            		new Object[] {
            			new Integer(scpReturnCode),
            			new Integer(agentSelfUpdate.getReturnCode())
            		});
            closeResponseContent(scpReturnCode, agentSelfUpdate.getReturnCode(), SCPerror.getMessage(scpReturnCode));
        }
        catch(Exception e) {
            trace.error(e);
            scpReturnCode = 2;
            closeResponseContent(scpReturnCode, 0, SCPerror.getMessage(scpReturnCode) + "/" + e);
        }
        return scpReturnCode;
    }

    /**
     * Writes each iterator element as one response line, in iteration order. Elements are cast to
     * String, so a non-String element throws, and the caller's handler turns that into code 2.
     */
    private void innerSend(Iterator i)
        throws IOException
    {
        for(; i.hasNext(); putLine((String)i.next()));
    }



}
