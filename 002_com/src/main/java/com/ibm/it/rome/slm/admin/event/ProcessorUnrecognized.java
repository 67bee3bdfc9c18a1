/*
 * Gathers, per license, how many agents had unrecognized processors and renders the entries as a
 * mail body. Callers add one entry per license through addProcessorByLicenseEvent, then use
 * hasEvents to see whether anything was recorded. getMailBody and toString write one line per
 * entry, in the order the entries were added, after the base body. Unlike the EventCustomer
 * subclasses, it is built without a sender id.
 */
package com.ibm.it.rome.slm.admin.event;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/** Defines an event type that reports, per license, the agents with
 * unrecognized processors.
*/
public class ProcessorUnrecognized extends Event
{

    private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ProcessorUnrecognized.class);

    static final String COPYRIGHT = "(C) Copyright Example Software Inc. 2006. All rights reserved.";

    /**
     * Holds LicenseProcessorInfo entries in the order they were added. It starts empty, so
     * hasEvents is false until the first add.
     */
    private List licenseProcessorInfo;
    // Usage: the profiles that have to receive the event notification
    private static final int PROFILE_NOTIFICATION[] = {
        2, 5, 7
    };

    public ProcessorUnrecognized()
    {
        super(PROFILE_NOTIFICATION, "Processor Unrecognized");
        name = LogHandler.getResource("name.processorunrecognized");
        category = LogHandler.getResource("category.usage");
        message = LogHandler.getResource("message.processorunrecognized");
        actions[0] = true;
        actions[1] = true;
        licenseProcessorInfo = new ArrayList();
    }

    public String getMailBody()
    {
        trace.jlog("getMailBody", "entry");
        StringBuffer text = new StringBuffer();
        text.append(super.getMailBody());
        for(Iterator e = licenseProcessorInfo.iterator(); e.hasNext();)
        {
            LicenseProcessorInfo info = (LicenseProcessorInfo)e.next();
            text.append(LogHandler.getResource("field.license") + ": " + info.licRefId + "   ");
            // The date is printed with Date's default text form, not the GMT formatter used by the
            // other events.
            text.append(LogHandler.getResource("field.date") + ": " + info.date + "  ");
            // The cast truncates the float, so a count of 3.7 is printed as 3.
            text.append(LogHandler.getResource("field.numofagents") + ": " + (int)info.agentNumber);
            text.append(CRLF);
        }
        
        trace.jlog("getMailBody", "exit");
        return text.toString();
    }

    public String toString()
    {
        return getMailBody();
    }

    /**
     * No check is made for duplicates, so adding the same license twice yields two lines in the
     * mail.
     */
    public void addProcessorByLicenseEvent(String licRefID, Date lastRun, float unknownProcessor)
    {
        LicenseProcessorInfo info = new LicenseProcessorInfo(licRefID, lastRun, unknownProcessor);
        licenseProcessorInfo.add(info);
    }

    /**
     * Holds one line's values, which getMailBody reads directly.
     */
    private class LicenseProcessorInfo
    {

        private String licRefId;
        private Date date;
        private float agentNumber;
    
        LicenseProcessorInfo(String licRefId, Date date, float agentNumber)
        {
            this.licRefId = licRefId;
            this.date = date;
            this.agentNumber = agentNumber;
       }
    }
    
    public boolean hasEvents()
    {
        return !licenseProcessorInfo.isEmpty();
    }

}
