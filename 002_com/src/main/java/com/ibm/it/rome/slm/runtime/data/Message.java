package com.ibm.it.rome.slm.runtime.data;

/**
 * This data class represent a communication message between the Server and the Agents.
 */
public class Message extends EntityNoDataloss
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2007. All rights reserved.";
    
    private long serviceId;
    private long serviceReturnCode;
    private String payload;

    /**
     * This is the constructor from the entity identifier
     * @param id entity's identifier
     */
    public Message( long id )
    {
        super( id );
    }

    /**
     * This is the most complete constructors.
     * @param id entity's identifier
     * @param serviceId service id
     * @param serviceReturnCode service return code
     * @param payload response payload string
     */
    public Message( long id, long serviceId, long serviceReturnCode, String payload )
    {
        super( id );
        this.serviceId = serviceId;
        this.serviceReturnCode = serviceReturnCode;
        this.payload = payload;
    }

    /**
     * This method return the payload string
     * @return payload String
     */
    public String getPayload()
    {
        return payload;
    }

    /**
     * This method sets the payload string
     * @param a_payload payload string to set
     */
    public void setPayload( String a_payload )
    {
        this.payload = a_payload;
    }

    /**
    * @return Returns the serviceId.
    */
    public long getServiceId()
    {
        return serviceId;
    }

    /**
    * @param serviceId The serviceId to set.
    */
    public void setServiceId( long serviceId )
    {
        this.serviceId = serviceId;
    }

    /**
    * @return Returns the serviceReturnCode.
    */
    public long getServiceReturnCode()
    {
        return serviceReturnCode;
    }

    /**
    * @param serviceReturnCode The serviceReturnCode to set.
    */
    public void setServiceReturnCode( long serviceReturnCode )
    {
        this.serviceReturnCode = serviceReturnCode;
    }

    /**
     * Make a copy of this entity
     */
    public Message copy( )
    {
        // Copies every field, including the agent ID and the send state.
        Message m = new Message( ID );
        
        m.agentId           = agentId;
        m.serviceId         = serviceId;
        m.serviceReturnCode = serviceReturnCode;
        m.payload           = payload;
        m.sendState         = sendState;
        
        return m;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        
        // The payload is cut to at most 38 characters with its full length appended; null and
        // empty show as NULL and EMPTY.
        buffer.append( "Message { "   )
              .append( "ID="                  ).append( ID)                   .append( ", " )
              .append( "agentId="             ).append( agentId )             .append( ", " )
              .append( "serviceId="           ).append( serviceId )           .append( ", " )
              .append( "serviceReturnCode="   ).append( serviceReturnCode )   .append( ", " )
              .append( "payload="             ).append( payload == null 
                          ? "NULL" : (payload.length() == 0 ? "EMPTY" 
                                        : payload.substring( 0
                                                           , Math.min(38,payload.length())
                                                           )+" ..."
                                          + ", " + "payload lenght=" + payload.length( ) ) ).append( ", " )
              .append( "sendState="           ).append( sendState )           .append( " } " );

        return buffer.toString();
    }
}
