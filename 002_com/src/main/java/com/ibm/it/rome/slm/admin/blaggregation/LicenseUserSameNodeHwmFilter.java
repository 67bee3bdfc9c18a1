/*
 * High-water-mark filter that counts usage per node rather than per agent. Each event is mapped to
 * the agent's node at the event date, and a per-node counter lets only the first install and the
 * last uninstall reach addEvent.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LicenseUserSameNodeHwmFilter extends AbstractHWMFilter {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    private final Map nodeMap = new HashMap();

    public LicenseUserSameNodeHwmFilter(Date dateToUse) {
        super(dateToUse);
    }

    // counts an event only for the first install and the last uninstall on the same node
    protected int insertEvent(byte eventType, long eventTime, Node node, int insertAmount) {
        final boolean shouldAdd;
        final int eventCounter;
        // Keys are Node objects, so grouping depends on Node's equals and hashCode.
        Integer counter = (Integer) nodeMap.get(node);
        int count = counter == null ? 0 : counter.intValue();
        // Any type other than 1 counts as an uninstall. An uninstall arriving first drives the
        // count to -1 and is dropped; a following install brings it back to 0 and is dropped too.
        if (eventType == 1) {
            count++;
            shouldAdd = count == 1;
        } else {
            count--;
            shouldAdd = count == 0;
        }
        nodeMap.put(node, new Integer(count));
        if (shouldAdd) {
            addEvent(eventType, insertAmount, eventTime);
            eventCounter = insertAmount;
        } else {
            eventCounter = 0;
        }
        return eventCounter;
    }

    public int insertEvent(byte eventType, Date date, Agent agent) {
        // date must be non-null, since it is used to look up the node and read its time.
        Node node=agent.getNode(date);
        return insertEvent(eventType, date.getTime(), node, 1);
    }
}
