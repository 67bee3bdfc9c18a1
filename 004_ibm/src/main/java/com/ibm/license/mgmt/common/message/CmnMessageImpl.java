/*
 * Holds one message's TMS ID, parameter arrays and creation time, and derives its type from the
 * ID's last character. CmnException passes its message accessors to an instance and copies one
 * through clone.
 */
package com.ibm.license.mgmt.common.message;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

import java.util.Date;

public class CmnMessageImpl implements CmnMessageTypes, CmnMessage, Cloneable
{
    protected String tmsId = null;

    protected String type = null;

    protected String text = null;

    protected String explanation = null;

    protected String action = null;

    protected Object[] msgParms = null;

    protected Object[] explParms = null;

    protected Object[] actnParms = null;

    protected Date creationTime = null;
    
    protected boolean isHelpAvailable = true;

    private String className = null;

    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    protected static TraceHandler.TraceFeeder tracer = null;

    public CmnMessageImpl(String tmsID, Object[] parametersText)
    {
        this.creationTime = new Date();
        this.tmsId = tmsID;
        this.msgParms = parametersText;
        // Takes the last character as the type, so "CODIF1100E" gives "E"; an empty or null ID
        // throws here.
        this.type = tmsId.substring(tmsId.length()-1, tmsId.length());

        if ((!this.type.equals(CmnMessageImpl.types[0])) &&
            (!this.type.equals(CmnMessageImpl.types[1])) &&
            (!this.type.equals(CmnMessageImpl.types[2])))
        {
            this.type = CmnMessageImpl.types[0];
        }

        // The tracer is static, so each new instance replaces the feeder shared by all instances.
        this.tracer = new TraceHandler.TraceFeeder(this.getClass());
    }

    public CmnMessageImpl(String tmsID,
    						Object[] parametersText,
                            Object[] parametersExplanation,
                            Object[] parametersAction)
    {
        this.creationTime = new Date();
        this.tmsId = tmsID;
        this.msgParms = parametersText;
        this.explParms = parametersExplanation;
        this.actnParms = parametersAction;
        this.type = tmsId.substring(tmsId.length()-1, tmsId.length());

        if ((!this.type.equals(CmnMessageImpl.types[0])) &&
            (!this.type.equals(CmnMessageImpl.types[1])) &&
            (!this.type.equals(CmnMessageImpl.types[2])))
        {
            this.type = CmnMessageImpl.types[0];
        }

        this.tracer = new TraceHandler.TraceFeeder(this.getClass());
    }

    public void setMessageSource(Object source)
   {
       // A Class source is recorded by its own name, and any other object by the name of its
       // runtime class; a null source throws.
       if (source instanceof Class)
       {
           this.className = ((Class)source).getName();
       }
       else
       {
           this.className = source.getClass().getName();
       }
   }

    public String getTMSID()
{
    return this.tmsId;
}

    public Object clone()
    {
        // super.clone copies fields shallowly, so the clone shares the parameter arrays and the
        // Date with this instance.
        try
        {
            //Shallow clone suffisant
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Not reached while the class implements Cloneable; rethrown unchecked so callers need
            // no catch.
            throw new InternalError(e.toString());
        }
    }

    public Object[] getTextParameters()
    {
        return this.msgParms;
    }    
    
    public boolean isHelpAvailable()
    {
        return this.isHelpAvailable;
    }

    public Date getCreationDate()
    {
        return this.creationTime;
    }

    public String getClassCreationName()
    {
        return this.className;
    }

    public String getType()
    {
        return this.type;
    }
}
