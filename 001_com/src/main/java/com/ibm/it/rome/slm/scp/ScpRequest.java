/*
 * Gives read access to an SCP request's service, requester identity and header completeness.
 */
package com.ibm.it.rome.slm.scp;

public interface ScpRequest {

public SubjectIdentity getRequesterIdentity();

public String getService();

/**
 *
 * @return boolean
 */
public boolean missingScpHeaders();

}
