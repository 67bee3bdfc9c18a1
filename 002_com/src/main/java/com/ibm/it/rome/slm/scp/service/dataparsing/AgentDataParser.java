/*
 * Contract shared by the agent data parsers: fetch reads its part of the upload and returns an int
 * status.
 */
package com.ibm.it.rome.slm.scp.service.dataparsing;

import com.ibm.it.rome.slm.system.SlmException;

public interface AgentDataParser {
    
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
                
    public int fetch() throws SlmException;

}
