package com.ibm.it.rome.slm.scp.service.old;

import com.ibm.it.rome.slm.scp.old.ScpRequest;
import com.ibm.it.rome.slm.scp.old.ScpResponse;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * This is a slm service interface for all serves
 * 
 */
public interface SlmService extends Cloneable
{
    /**
     * Retrieve the service identifier.
     * 
     * @return Service identifier.
     *
     */
    public String getServiceId();
    
    /**
     * Get status of service.
     * 
     * @return A <code>String</code>.
     *
     */
    public String getStatus();
    
    /**
     * Do service processing
     * @return the response code of the service
     */
    public int doService();

    /**
     * Redeclared public so callers holding only the interface can clone; Object.clone is
     * protected.
     */
    public Object clone();
    
    /**
     * Set the scp request to be used to process the request
     * @param scpRequest the scp request
     */
    public void setScpRequest(ScpRequest scpRequest);
    
    /**
     * @param scpResponse The scpResponse to set.
     */
    public void setScpResponse(ScpResponse scpResponse);
    
    /**
     * Set these, along with the request, before doService, which dereferences the request first.
     */
    public void setInStream(InputStream in);
    public void setOutStream(OutputStream out);

}
