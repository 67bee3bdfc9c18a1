/*
 * Sends a batch of Usage records under the UpdateUsage service name by writing one eight-field
 * line per record inside an offline_session table. sendServiceData walks the inherited packet and
 * hands each record to sendUsage, stopping at the first code that is not SUCCESS.
 * receiveServiceData reads nothing back and reports SUCCESS.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.Usage;
import com.ibm.it.rome.slm.scp.util.ScpContainer;

import java.io.IOException;
import java.util.Iterator;

/**
 * Resposible of executing the usage update service.
 */
public class UsageUpdateClient extends DataLossClientSkeleton {
	/**
     * Set the service_name to UpdateUsage.
     */    
    public UsageUpdateClient() {
    	super("UpdateUsage");
	}
    
    /*
	 * @see com.ibm.it.rome.slm.scp.client.DataLossClientSkeleton#sendServiceData()
	 */
    protected int sendServiceData() {
    	trace.entry("sendServiceData()");
        try {
            // Starts at SUCCESS, so an empty packet still opens and closes the table and returns
            // SUCCESS.
            int scpReturnCode = SUCCESS;
            trace.jtrace("sendServiceData", "Sending Update Usage request"); //$NON-NLS-1$
            openTable("offline_session"); //$NON-NLS-1$
            
            if (packet.size() != 0 ) {
			    Iterator iterator = packet.iterator();
                // The loop ends on the first record whose send returns TMP_ERROR, and later
                // records are not written. The table is still closed, because sendUsage catches
                // its own exceptions.
                while (iterator.hasNext() && scpReturnCode == SUCCESS) {
				    Usage usage = (Usage) iterator.next();
					scpReturnCode = sendUsage(usage);
                    trace.jtrace("sendServiceData", "Sent: " + usage.toString()); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }
            closeTable("offline_session"); //$NON-NLS-1$
            trace.exit("sendServiceData()");
            return scpReturnCode;
        } catch (Exception e) {
            trace.error(e);
            // Any exception that reaches this point maps to TMP_ERROR, for example one thrown by
            // openTable.
            return TMP_ERROR;
        }
    }

	
	/*
	 * @see com.ibm.it.rome.slm.scp.client.DataLossClientSkeleton#receiveServiceData()
	 */
    protected int receiveServiceData() {
		return SUCCESS;		
	}
    
    /**
     * Parses the usage information and pass it to SCP 
     * in order to be sent.
     * 
     * @param usage
     * @return int scp return code
     * @throws IOException
     */
    private int sendUsage(Usage usage) throws IOException {
		try {
			// The order of the add calls fixes the field order of the line: transaction,
			// component, scope, agent, user, start, end, usage type.
			ScpContainer container = new ScpContainer();
            container.add(usage.getTransactionId());
            container.add(usage.getComponentId());
            container.add(usage.getScopeId());
            container.add(usage.getAgentId());
            container.add(usage.getUser());
            container.add(usage.getStartTime());
            container.add(usage.getEndTime());
            container.add(usage.getUsageType());
			putComplexLine(container.iterator());
		} catch (Exception e) {
			trace.error(e);
			return TMP_ERROR;
		}
        return SUCCESS;
	}
}
