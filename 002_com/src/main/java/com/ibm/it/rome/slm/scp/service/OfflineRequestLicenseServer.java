/*
 * Processes an uploaded table of offline usage rows from an agent and answers each row with its
 * transaction ID, component ID and a status. The request is read in a fixed order: four agent
 * lines, a line before the table, the offline_request rows of exactly seventeen tokens, the end
 * tag and the closing request tag. Each row becomes a Usage object kept in a list. Only after the
 * whole request has parsed is the offline_response table written from that list. Any parse problem
 * returns SCP code 3 before any row is written, and any exception returns code 2.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.runtime.data.Usage;
import com.ibm.it.rome.slm.runtime.license.IDGenerator;
import com.ibm.it.rome.slm.scp.SCPerror;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.scp.util.ScpIterator;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class OfflineRequestLicenseServer extends ServiceSkeleton {

    static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";
        
    /**
     * Exact token count each offline_request row must have; a row with any other count rejects the
     * whole request.
     */
    private static final int CHECK_ELEMENT_NUMBER = 17;
    
    /**
     * Status written for every row of the response; no row is answered with another value.
     */
    private static final int ITLM_STATUS_OK = 0;
        
    public OfflineRequestLicenseServer() {
        // Registers under service name "13". Boolean.valueOf gives true only when the storeUser
        // property is "true", ignoring case, and false when it is missing.
        super("13", true, Boolean.valueOf(SlmSystem.getInstance().getProperty("storeUser")).booleanValue(), true);
    }
    
    /**
     * Returns the SCP code sent in the reply: 0 on success, 3 when a tag or row is malformed, and
     * 2 when anything throws.
     */
    public int doProcess() {
        final String methodName = "doProcess()";

        int scpReturnCode = 0;
        int serviceReturnCode = 0;

        boolean error = false;
        
        Collection usages = null;
       
        trace.jstart(methodName, "start of offline usage service");
                
        // Request lines must be consumed in order: the four agent lines come first so that the
        // next line read is the one before the table.
        try {            
            //read agent  parameters
            String agentAccessURL = getLine();
            String agentDescription = getLine();
            String agentName = getLine();
            String agentSiteName = getLine();
            
            trace.jdebug(methodName, "Starting to parse offline request table..."); 
            // This read must come just before isStartTable, which checks the offline_request start
            // tag.
            String tablePrefix = getLine();
            
            //parsing begin of offline request table
            if(isStartTable("offline_request")) {
                ScpIterator usageString;                
                usages = new ArrayList();
                // The loop stops at the first malformed row or when getComplexLine returns null;
                // rows after a bad one are never read.
                while(!error && (usageString =(getComplexLine())) != null) {                    
                    //check the number of parameters
                    if (usageString.size() != CHECK_ELEMENT_NUMBER) {
                        trace.jdebug(methodName, "Token Number = {0} different than {1}", 
                                new Object[]{Integer.toString(usageString.size()), 
                                                Integer.toString(CHECK_ELEMENT_NUMBER)});
                        // Setting error ends the loop; the request is then rejected below with
                        // code 3 and no usage is answered.
                        error = true;
                    }
                    else {
                        //parse offline request table
                        //first parameter - ignored
                        usageString.next();
                        //second parameter - ignored
                        usageString.next();    
                        //it represents the workID
                        long transactionId = Long.parseLong(usageString.next());
                        //it represents the hwaddress
                        usageString.next();
                        // Fifth token, skipped by position like the others around it.
                        usageString.next();
                        // The sixth token is parsed into a list of longs, and only its first value
                        // becomes the component ID. An empty list would throw at componentId[0]
                        // and end in code 2.
                        long []componentId = fetchLongList(usageString.next());
                        //versionExpiryDate
                        usageString.next();
                        //licenseNumber
                        usageString.next();
                        //offerExpiryDate
                        usageString.next();
                        //authorizationCode
                        usageString.next();
                        //requestDescription
                        usageString.next();
                        //usageDate
                        usageString.next();
                        //quantity
                        usageString.next();
                        //currencyValue
                        usageString.next();
                        //moneyQuantity                       
                        usageString.next();
                        //usageDetailNumber
                        usageString.next();
                       
                        trace.jdata(methodName, 
                                     "Received usage from agent " + getVersionInUse());
                        // The Usage is built with 0L; only its transaction ID and component ID are
                        // set below.
                        Usage usage = new Usage(0L);
                            
                        // A transaction ID of 0 is replaced with a newly generated usage
                        // transaction ID; any other value is kept as sent.
                        if (transactionId == 0)
                            transactionId = IDGenerator.getInstance().createUsageTransactionID();
                        usage.setTransactionId(transactionId);
                        usage.setComponentId(componentId[0]);
                        usages.add(usage);
                    } 
                }
            } else {
                //error during parsing of start offline request table
                scpReturnCode = 3;
                // No start tag means no rows were parsed; the reply is closed with code 3 and no
                // table.
                trace.jdebug(methodName, "Error during parsing of start offline_request table"); 
                closeResponseContent(scpReturnCode, 
                                     serviceReturnCode, 
                                     SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }
            
            //check for parsing error
            if(error) {
                // Checked before the end tag, so a bad row is reported even if the table is also
                // unterminated.
                trace.jdebug(methodName, "Error during parsing of the offline_request table");
                scpReturnCode = 3;
                closeResponseContent(scpReturnCode, 
                                     serviceReturnCode, 
                                     SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }
            
            //parsing end offline request table
            if(!isEndTable("offline_request")) {
                // Reached only after all rows parsed without error; the end tag must name
                // offline_request.
                trace.debug("Error during parsing of end offline_request table"); 
                scpReturnCode = 3;
                closeResponseContent(scpReturnCode, 
                                     serviceReturnCode, 
                                     SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }
            
            //closing request tag
            String closeTag = getLine();
            // The line just read must complete the request; otherwise nothing is answered.
            if(!isWellEndedRequest()) {
                trace.jdebug(methodName, "Error during parsing of end request");
                scpReturnCode = 3;
                closeResponseContent(scpReturnCode, 
                                     serviceReturnCode, 
                                     SCPerror.getMessage(scpReturnCode));
                return scpReturnCode;
            }
            
            // The response table is opened only after every check has passed, so a rejected
            // request never gets a partial offline_response.
            openTable("offline_response");
            if (usages != null) {
            //fill offline response
                ScpContainer scpContainer = new ScpContainer();
                
                for (Iterator iter = usages.iterator(); iter.hasNext();) {
                    // One container is reused for every row and cleared first, so each response
                    // line holds exactly four values: transaction ID, component ID, status and a
                    // trailing 0. For example, a row with transaction 42 and component 7 gives 42,
                    // 7, 0, 0.
                    scpContainer.removeAllElements();
                    Usage usage = (Usage) iter.next();
                    scpContainer.add(usage.getTransactionId());
                    scpContainer.add(usage.getComponentId());
                    scpContainer.add(ITLM_STATUS_OK);
                    
                    scpContainer.add(0);
                    
                    trace.jdata(methodName, "Offline response parameters: ({0})", scpContainer.toString());
                    
                    putComplexLine(scpContainer.iterator());
                }
            }
            // The table is closed even when no rows were sent, giving an empty offline_response.
            closeTable("offline_response");
            closeResponseContent(scpReturnCode,
                                    serviceReturnCode,
                                    SCPerror.getMessage(scpReturnCode));
            trace.jtrace(methodName, "Offline Request License successfull - scp return code={0} service return code={1}", 
                         new Object[]{Integer.toString(scpReturnCode), 
                                      Integer.toString(serviceReturnCode)});
        }catch (Exception e) {
            // The exception text is appended to the code 2 message sent to the agent.
            scpReturnCode = 2;
            trace.error(e);
            closeResponseContent(scpReturnCode,
                    serviceReturnCode,
                    SCPerror.getMessage(scpReturnCode) + "/" + e);
            return scpReturnCode;
        }
        trace.jstop(methodName, "upload offline usage completed");
        return scpReturnCode;
    }
}
