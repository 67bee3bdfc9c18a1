package com.ibm.it.rome.slm.admin.blaggregation;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * <b>LicenseUserSameAgentHwmFilter<b> -> <code>AbstractHWMFilter</code> 
 * <pre>
 * This filters the entries if the agent repeats: an event is counted only
 * for the first install and the last uninstall on the same agent.
 * </pre>
 */
public class LicenseUserSameAgentHwmFilter extends AbstractHWMFilter {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private final Map agentMap = new HashMap();

    public LicenseUserSameAgentHwmFilter(Date dateToUse) {
        super(dateToUse);
    }

    // summary algorithm						
    protected int insertEvent(byte eventType, long eventTime, Agent agent, int insertAmount) {
        final boolean shouldAdd;
        final int eventCounter;
        Integer counter = (Integer) agentMap.get(agent);
        int count = counter == null ? 0 : counter.intValue();
        if (eventType == 1) {
            count++;
            shouldAdd = count == 1;
        } else {
            count--;
            shouldAdd = count == 0;
        }
        agentMap.put(agent, new Integer(count));
        if (shouldAdd) {
            addEvent(eventType, insertAmount, eventTime);
            eventCounter = insertAmount;
        } else {
            eventCounter = 0;
        }
        return eventCounter;
    }
    
    public int insertEvent(byte eventType, Date date, Agent agent) {
        // Unlike LicenseUserHwmFilter, a null date throws here.
        return insertEvent(eventType, date.getTime(), agent, 1);
      }

}
