/*
 * Holds one inventory sample for an agent: the sample time and the record text that
 * InventoryHandler stores in the COMPONENT_LIST column of RTM.INVENTORY, alongside the agent ID
 * and send state kept by EntityNoDataloss.
 */
package com.ibm.it.rome.slm.runtime.data;

public class Inventory extends EntityNoDataloss
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    public static final long MI_REASON = (long)0;
    public static final char INTRA_SEP = (char)4;
    public static final char END_SEP   = (char)5;

    private long   sampleTime;
    private String invClob;

    public Inventory (long id)
    {
        super( id );
    }

    public long getSampleTime ()
    {
        return sampleTime;
    }

    public void setSampleTime (long sampleTime)
    {
        this.sampleTime = sampleTime;
    }

    
    public void setInvRecord (String record)
    {
        this.invClob = record;
    }

    public String getInvRecords()
    {
        return invClob;
    }
    
    public Inventory copy()
    {
        // Builds a separate Inventory with the same ID, agent, record text, sample time and send
        // state, so later field changes on the copy leave this instance untouched.
        Inventory i = new Inventory( ID );
        i.agentId    = agentId;
        i.invClob    = invClob;
        i.sampleTime = sampleTime;
        i.sendState  = sendState;
        return i;
    }
    
    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
       
        // The record text is printed in full under the label inventoryList.
        buffer.append( "INVENTORY { "         )
              .append( "ID="           ).append( ID)           .append( ", ")
              .append( "agentId="      ).append( agentId )     .append( ", ")
              .append( "inventoryList=").append( invClob )     .append( ", ")
              .append( "sampleTime="   ).append( sampleTime )  .append( ", ")
              .append( "sendState="    ).append( sendState )   .append( " } " );

        return buffer.toString();
    }
}
