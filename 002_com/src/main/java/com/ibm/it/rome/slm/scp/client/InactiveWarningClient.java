package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Agent;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>Class responsibility: this class is responsible for the communication between SLM Runtime and SLM Admin server
 * for the InactiveWarningService service. It collects all the inactive agents and sends them to the Server.</p>
 */
public class InactiveWarningClient extends ClientSkeleton {
    /**
     * The list of error codes, known when the execute of the service is terminated. each error codes is an Integer Object
     */
    private List errorCodesList = new LinkedList();


    /**
     * The list of inactive agents to send to the admin server
     */
    private List inactiveAgentsList = null;


    /**
     * Class constructor: the Service Name is hardcoded
     */
    public InactiveWarningClient(List inactiveAgents) {
        // The service id is the key used for the URL and stream-factory lookups in the base
        // constructor.
        super("AgentInactiveWarning");

        // The list is held by reference and read only when execute() runs; null sends an empty
        // table.
        this.inactiveAgentsList = inactiveAgents;
    }


    /**
     * Method used to send service data
     *
     * @return Error code: 0 success
     */
    protected int sendServiceData() {
        this.trace.jstart("sendServiceData()", "sendServiceData()"); //$NON-NLS-1$
        int retCode = 0;

        //try to get the runtime out stream and send data...
        try {
            this.trace.jtrace("sendServiceData()", "Sending InactiveWarningClient request"); //$NON-NLS-1$ //$NON-NLS-2$

            // start sending the inactive agents
            this.openTable("inactiveAgents");

            // send the inactive agents
            if (this.inactiveAgentsList != null) {
                int piSize = this.inactiveAgentsList.size();
                int i = 0;
                // Sending stops at the first agent that fails, and that agent's code is returned.
                while (i < piSize && retCode == 0) {
                    retCode = this.writeInactiveAgent((Agent) this.inactiveAgentsList.get(i));
                    i++;
                }

                // On error the table is left unclosed and the code is returned without the closing
                // marker.
                if (retCode != 0) {
                    this.trace.jdebug("sendServiceData()", "Error during the sending of an Inactive Agent");
                    return retCode;
                }
            }

            // close the inactive agents
            this.closeTable("inactiveAgents");

            // success
            this.trace.jstop("sendServiceData()", "sendServiceData()");
            return 0;
        } catch (Exception e) {
            this.trace.error(e);
            retCode = 2;
        }

        // error occurred...
        return retCode;
    }


    /**
     * Method used to receive service data. In this case it is the error codes.
     *
     * @return Error code: 0 success
     */
    protected int receiveServiceData() {
        // tracing section
        this.trace.jstart("receiveServiceData()", "receiveServiceData()"); //$NON-NLS-1$

        // the line read from the server
        String mCode;

        // init the return code
        int retCode = 0;
        // The server answers with a table of this name holding one integer code per line.
        final String tableName = "codes";
        int nbrCodesRead = 0;

        try {
            // wait for the 'codes' start table marker
            this.trace.jtrace("receiveServiceData()", "Fetching return codes..."); //$NON-NLS-1$ //$NON-NLS-2$
            // This test is true whenever the first line is non-null, so a start marker is accepted
            // only when getLine() returns null and isStartTable confirms it.
            if (!((mCode = this.getLine()) == null) || !this.isStartTable(tableName)) {
                retCode = 3;
                this.trace.jdebug("receiveServiceData()", "Wrong Data fetching error codes: no start table");
                return retCode;
            }

            int code;
            // getLine() returning null ends the data rows; a non-numeric row throws
            // NumberFormatException and the method returns 2.
            while ((mCode = this.getLine()) != null) {
                code = Integer.parseInt(mCode);
                nbrCodesRead++;
                // Codes accumulate across calls: the list is never cleared, so executing the same
                // client twice appends the second run's codes.
                this.errorCodesList.add(new Integer(code));
            }

            // if the data sending ended in error...
            if (this.getLocalScpReturnCode() != 0) {
                // A local error seen while reading takes priority over the end-marker check.
                retCode = this.getLocalScpReturnCode();
                return retCode;
            }

            // wait for the 'codes' end table marker
            if (!this.isEndTable(tableName)) {
                retCode = 3;
                this.trace.jdebug("receiveServiceData()", "Wrong Data fetching error codes: no end table");
                return retCode;
            }

            // success
            this.trace.jtrace("receiveServiceData()", "Fetched {0} error codes ", nbrCodesRead);
            retCode = 0;
            this.trace.jstop("receiveServiceData()", "receiveServiceData()"); //$NON-NLS-1$
        } catch (Exception e) {
            // code to deal with exception
            this.trace.error(e);
            retCode = 2;
        }

        return retCode;
    }


    /**
     * Method send the agent IDs to the server. An agent ID is sent on  one line.
     *
     * @param a : the Agent to be sent
     * @return Error code: 0 success
     */
    public int writeInactiveAgent(Agent a) {
        // One agent id is written per line, in decimal.
        try {
            // send the agentID
            this.putLine(Long.toString(a.getID()));
        } catch (Exception e) {
            // code to deal with exception
            this.trace.error(e);
            return 2;
        }

        return 0;
    }


    /**
     * retrieve the List of error codes.
     * This method shall be called only when the execute method has returned success
     *
     * @return List of error codes sent back by the server. Each element is an Integer object.
     */
    public List getErrorCodes() {
        // The live list is returned, not a copy; its contents are complete only after a successful
        // execute().
        return this.errorCodesList;
    }
}
