package com.ibm.it.rome.slm.scp.service.dataparsing;

import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

/**
 * Contract shared by all upload parsers; each implementation consumes its own section of the
 * connection stream.
 */
public interface AgentDataParser
{

    public static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

    /**
     * Fetches the data of the upload in the Combo. It assumes there is a Connection with an Agent and so it fetches data
     * starting from it, putting the data in the correct BMOs.
     * 
     * @return 0 in case of success, otherwise an error code.
     * @exception com.ibm.license.mgmt.system.SlmException
     *                if an Error occurred during data parsing.
     */
    public int fetch() throws SlmException;

}
