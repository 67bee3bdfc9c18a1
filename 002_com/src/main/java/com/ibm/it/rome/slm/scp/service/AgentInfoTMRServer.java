package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.admin.blservices.AgentInfoTMR;
import com.ibm.it.rome.slm.scp.SCPerror;

/**
 * This class is the server agent info tmr side logic to invoke on the SLM server/relay in order to
 * serve a agent request for a transactional data synchronization.
 * On the agent side there is a client for this service that send to this server an empty message
 * and receive from this side the agent's file path necessary to serve the request.
 */
public class AgentInfoTMRServer extends ServiceSkeleton {

	static final String COPYRIGHT =  "(C) Copyright IBM Corporation 2005. All rights reserved."; //$NON-NLS-1$
	
	public AgentInfoTMRServer() {
	    super("AgentInfoTMR"); //$NON-NLS-1$
	}


	public int doProcess() {
		int scpRetCode = SCP_SUCCESS;
		int retCode = SUCCESS; //Default return code ...
		try {
            trace.jstart("doProcess()", "Starting Agent Info TMR Server."); //$NON-NLS-1$ //$NON-NLS-2$
            
            //Check the last line with content ...
            getLine();
            // The request carries no payload; only the end marker is checked.
            if ( !isWellEndedRequest() ) {
				trace.jlog("doProcess()", //$NON-NLS-1$
                        "Wrong end request : value=" + getLastString()); //$NON-NLS-1$
				scpRetCode = CONTENT_ERROR;
				closeResponseContent(scpRetCode,retCode,SCPerror.getMessage(scpRetCode));
				return scpRetCode;
			}
            
			AgentInfoTMR agentInfoTMR = new AgentInfoTMR(getAuthenticatedRuntime());
            
            boolean serviceResult = agentInfoTMR.execute();
            retCode = agentInfoTMR.getReturnCode();
			
            if ( serviceResult ) {
                
                trace.jdata("doProcess()", "The agent info TMR is redirection in location: {0}", //$NON-NLS-1$ //$NON-NLS-2$
                        agentInfoTMR.getFileURI(getAuthenticatedRuntime().getOid()));
                
				// On success no content is closed here; the reply is a redirect to the agent's
				// file URI.
				setTemporanyMoved(agentInfoTMR.getFileURI(getAuthenticatedRuntime().getOid()));
			} else { 
			    trace.jtrace("doProcess()",  //$NON-NLS-1$
                        "The agent info TMR executed with scp return code {0} service return code {1}",  //$NON-NLS-1$
                        new Object[] {Integer.toString(scpRetCode), Integer.toString(retCode)});
			    
				closeResponseContent(scpRetCode, retCode, SCPerror.getMessage(scpRetCode));
                trace.jstop("doProcess()", "Ending Agent Info TMR Server."); //$NON-NLS-1$ //$NON-NLS-2$
				return scpRetCode;
			}
		} catch (Exception e) {
            trace.error(e);
			scpRetCode = TMP_ERROR;
			closeResponseContent(scpRetCode, retCode, SCPerror.getMessage(scpRetCode) + "/" + e); //$NON-NLS-1$
			return scpRetCode;
		}
		return scpRetCode;
	}

}
