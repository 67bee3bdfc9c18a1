package com.ibm.it.rome.slm.runtime.data;

/**
 * Base for entities kept until sent: each carries a send state and the owning agent's ID, which
 * the handlers store and filter on.
 */
public abstract class EntityNoDataloss extends Entity
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Zero until marked sent; the handlers write 1 after a row has been sent.
     */
    protected short sendState = 0;

    /**
     * Identifier of the agent the entity belongs to
     */
    protected long agentId;

    public EntityNoDataloss( long id )
    {
        super( id );
    }
    
    public short getSendState()
    {
        return sendState;
    }

    public void setSendState(short sendState)
    {
        this.sendState = sendState;
    }

    /**
     * @return the agentId
     */
    public long getAgentId()
    {
        return agentId;
    }

    /**
     * @param agentId the agentId to set
     */
    public void setAgentId( long agentId )
    {
        this.agentId = agentId;
    }
}
