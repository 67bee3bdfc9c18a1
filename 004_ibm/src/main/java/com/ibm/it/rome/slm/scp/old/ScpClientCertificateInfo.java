/*
 * Holds an organization name and a numeric agent ID that are not changed after construction, and
 * prints them as, for example, {Organization Name=Sales,AgentId=42}.
 */
package com.ibm.it.rome.slm.scp.old;

import com.ibm.license.mgmt.copyright.Copyright;

public class ScpClientCertificateInfo {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

    private String organizationName;
    private long agentId;

    public ScpClientCertificateInfo(String organizationName, long agentId) {
        this.organizationName = organizationName;
        this.agentId = agentId;
    }

    public long getAgentId() {
        return agentId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    @Override
    public String toString() {
        StringBuffer stb = new StringBuffer();

        stb.append("{Organization Name=");
        stb.append(organizationName);
        stb.append(",AgentId=");
        stb.append(agentId);
        stb.append("}");
        
        return stb.toString();
    }
}
