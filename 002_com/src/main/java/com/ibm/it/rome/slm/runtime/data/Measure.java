/*
 * Value object for one agent measurement, built on the agent ID and send state from
 * EntityNoDataloss. MeasureHandler binds its fields to the RTM.AGENT_MEASURES columns on insert
 * and sets them back one setter per column when reading a row. copy and toString give a detached
 * instance or a log line.
 */
package com.ibm.it.rome.slm.runtime.data;

/**
 * The Measure entity gathers the agent's data (measurements). The fields are:
 * 
 *     metricId long Metric identifier
 *     layerHash String Layer identifier of the measure
 *     quantity int  Metric's quantity inside the Measures
 *     qualifier String Optional qualifier of the measure
 *     sampleTime long Time of the Agent's sampling
 */
public class Measure extends EntityNoDataloss
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
    private long   metricId;
    private String layerHash;
    private int    quantity;
    private String qualifier;
    private long   sampleTime;

    public Measure (long id)
    {
        super( id );
    }

    /**
     * The ID may be 0 so that MeasureHandler.create assigns one; send state keeps the default 0
     * inherited from EntityNoDataloss.
     */
    public Measure(long id, long agentId, long metricId, int quantity, long timestamp,
                    String layerHash)
    {
        super( id );
        this.agentId = agentId;
        this.metricId = metricId;
        this.quantity = quantity;
        this.sampleTime = timestamp;
        this.layerHash = layerHash;
        // The qualifier starts as null here and can only be filled afterwards through
        // setQualifier; MeasureHandler writes it with setOptString.
        this.qualifier = null;
    }

    public long getMetricId ()
    { 
        return metricId;
    }
    
    public int getQuantity ()
    { 
        return quantity;
    }
    
    public long getSampleTime ()
    {
        return sampleTime;
    }
    
    public String getLayerHash () 
    {
        return layerHash;
    }

    public void setMetricId (long metricId) 
    {
        this.metricId = metricId;
    }

    public void setQuantity (int quantity)
    { 
        this.quantity = quantity;
    }

    public void setSampleTime (long sampleTime)
    {
        this.sampleTime = sampleTime;
    }

    public void setLayerHash (String layerHash) 
    {
        this.layerHash = layerHash;
    }

    public String getQualifier ()
    {
        return qualifier;
    }

    public void setQualifier (String qualifier)
    {
        this.qualifier = qualifier;
    }

    public Measure copy( )
    {
        // The copy starts from the ID-only constructor and then takes the agent, metric, layer
        // hash, quantity, sample time and send state.
        Measure m    = new Measure(ID);
        m.agentId    = agentId;
        m.metricId   = metricId;
        m.layerHash  = layerHash;
        m.quantity   = quantity;
        m.sampleTime = sampleTime;
        m.sendState  = sendState;
        return m;
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
       
        // The sample time is printed under the label sampleDate, and null strings print as null.
        buffer.append( "MEASURES { "   )
              .append( "ID="        ).append( ID)        .append( ", ")
              .append( "agentId="   ).append( agentId )  .append( ", ")
              .append( "metricId="  ).append( metricId ) .append( ", ")
              .append( "layerHash=" ).append( layerHash ).append( ", ")
              .append( "quantity="  ).append( quantity ) .append( ", ")
              .append( "qualifier=" ).append( qualifier ).append( ", ")
              .append( "sampleDate=").append( sampleTime ).append( ", ")
              .append( "sendState=" ).append( sendState ).append( " } " );

        return buffer.toString();
    }
}
