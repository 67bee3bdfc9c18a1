/*
 * Answers SCP service "1" by writing one line containing getStatus() and closing the response with
 * return code 0. If writing fails, it closes the response with code 2 and the exception text
 * appended to the message.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.slm.scp.SCPerror;

/**
 * PingServer is the server side of service 1.
 * 
 */
public class PingServer extends ServiceSkeleton {

    public PingServer() {
            super ("1");
    }
    
	public int doProcess() {
	int scpReturnCode = 0;
	try {
            putLine(getStatus());
            trace.trace( "Ping successfull scperror {0} service error {1}", 
                 new Object[] { new Integer( scpReturnCode ),
                                                        new Integer( 0 ) } );
	    closeResponseContent(scpReturnCode, 0, SCPerror.getMessage(scpReturnCode) );
        } catch (Exception e) {
            trace.error( e );
	    scpReturnCode = 2;
	    closeResponseContent( scpReturnCode, 0, new StringBuffer().append( SCPerror.getMessage( scpReturnCode ) ).append( "/" ).append( e ).toString() );
        }

		return scpReturnCode;	
	}
}
