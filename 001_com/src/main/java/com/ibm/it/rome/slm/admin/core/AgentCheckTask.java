/*
 * On each run, makes three checks through AgentHome in a fixed order: agents reporting version
 * 1.1.1, inactive agents, and agents whose inventory is out of synch. Each check loads every
 * matching agent, groups them by customer into one event object per customer, then logs and
 * flushes each event through the log inherited from PeriodicTask. All three share one try block,
 * so an SlmException in one check skips the checks after it until the next run.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.event.AgentInactive;
import com.ibm.it.rome.slm.admin.event.AgentInventoryOutOfSynch;
import com.ibm.it.rome.slm.admin.event.AgentUnsupported;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class AgentCheckTask extends PeriodicTask {
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

    private AgentHome myAgentHome;

    public AgentCheckTask() {
        super();
        this.myAgentHome = new AgentHome();
    }

    public void run() {
        trace.entry("run()");

        try {
            checkUnsupportAgents();
            checkInactiveAgents();
            checkInventoryOutOfSynch();
        }
        catch (SlmException e) {
            trace.jlog("run", "Slm exception occurred during AdminCore operation: server inactivity checking");
            // The exception does not escape; run returns normally after logging.
            e.formatMessages(Locale.US);
        }

        trace.exit("run()");
    }

    private void checkInventoryOutOfSynch() throws SlmException {
        Enumeration enumInventoryOutOfSynch = myAgentHome.findInventoryOutOfSynch();
        // Key := Customer Oid , Value := AgentInventoryOutOfSynch
        Map customers = new HashMap();

        while (enumInventoryOutOfSynch.hasMoreElements()) {
            // Each element is a boxed agent oid, and a full Agent is loaded for each one, so the
            // work grows with the number of matches.
            long agentOid = ((Long) enumInventoryOutOfSynch.nextElement()).longValue();

            Agent agent = new Agent();
            agent.load(agentOid);

            // For example, agents A and B of customer 7 and agent C of customer 9 yield two
            // events, one holding A and B and one holding C, and each customer record is loaded
            // only once. The lookup key is agent.getCustomerOid() but the stored key is
            // customer.getOid(), so grouping relies on a loaded Customer reporting the oid it was
            // loaded with.
            if (customers.containsKey(new Long(agent.getCustomerOid()))) {
                AgentInventoryOutOfSynch aios = (AgentInventoryOutOfSynch)customers.get(new Long(agent.getCustomerOid()));
                aios.addAgentEvent(agent);
            }
            else {
                Customer customer = new Customer();
                customer.load(agent.getCustomerOid());
                AgentInventoryOutOfSynch aios = new AgentInventoryOutOfSynch(customer.getName());
                aios.addAgentEvent(agent);
                customers.put(new Long(customer.getOid()), aios);
            }
        }

        // HashMap gives no defined iteration order, so events for different customers are logged
        // in no particular order.
        Iterator customersIterator = customers.values().iterator();

        while (customersIterator.hasNext()) {
            AgentInventoryOutOfSynch aios = (AgentInventoryOutOfSynch)customersIterator.next();
            trace.jdebug("checkInventoryOutOfSynch", "The agent(s) with customerName: " + aios.getCustomerName() + ", has the inventory scan out of synch");
            log.log(aios);
            log.flush();
        }
    }

    /**
     * Uses the same grouping as checkInventoryOutOfSynch and produces one AgentInactive per
     * customer; which agents count as inactive is decided by AgentHome.findInactive.
     */
    private void checkInactiveAgents() throws SlmException {
        Enumeration enumInactiveAgents = myAgentHome.findInactive();
        // Key := Customer Oid , Value := AgentInactive
        Map customers = new HashMap();

        while (enumInactiveAgents.hasMoreElements()) {
            long currentAgent = ((Long) enumInactiveAgents.nextElement()).longValue();

            Agent inactiveAgent = new Agent();
            inactiveAgent.load(currentAgent);

            if (customers.containsKey(new Long(inactiveAgent.getCustomerOid()))) {
                AgentInactive inactive = (AgentInactive)customers.get(new Long(inactiveAgent.getCustomerOid()));
                inactive.addAgentEvent(inactiveAgent);
            }
            else {
                Customer customer = new Customer();
                customer.load(inactiveAgent.getCustomerOid());
                AgentInactive inactive = new AgentInactive(customer.getName());
                inactive.addAgentEvent(inactiveAgent);
                customers.put(new Long(customer.getOid()), inactive);
            }
        }

        Iterator customersIterator = customers.values().iterator();

        while (customersIterator.hasNext()) {
            AgentInactive inactive = (AgentInactive)customersIterator.next();
            trace.jdebug("checkInactiveAgents", "The agent(s) with customerName: " + inactive.getCustomerName() + " is inactive");
            log.log(inactive);
            log.flush();
        }
    }

    /**
     * Unlike the other two events, AgentUnsupported also receives the customer oid, and
     * setUnsupportedVersion records the version string that was searched for.
     */
    private void checkUnsupportAgents() throws SlmException {
        // Only this exact version string is matched; to report another version, this literal and
        // the one passed to setUnsupportedVersion must change together.
        Enumeration enumUnsupported = myAgentHome.findByVersion("1.1.1");
        // Key := Customer Oid , Value := AgentUnsupported
        Map customers = new HashMap();

        while (enumUnsupported.hasMoreElements()) {
            long currentAgent = ((Long) enumUnsupported.nextElement()).longValue();

            Agent unsupportedAgent = new Agent();
            unsupportedAgent.load(currentAgent);

            if (customers.containsKey(new Long(unsupportedAgent.getCustomerOid()))) {
                AgentUnsupported unsupported = (AgentUnsupported)customers.get(new Long(unsupportedAgent.getCustomerOid()));
                unsupported.addAgentEvent(unsupportedAgent);
            }
            else {
                Customer customer = new Customer();
                customer.load(unsupportedAgent.getCustomerOid());
                AgentUnsupported unsupported = new AgentUnsupported(customer.getName(), customer.getOid());
                unsupported.setUnsupportedVersion("1.1.1");
                unsupported.addAgentEvent(unsupportedAgent);
                customers.put(new Long(customer.getOid()), unsupported);
            }
        }

        Iterator customersIterator = customers.values().iterator();

        while (customersIterator.hasNext()) {
            AgentUnsupported unsupported = (AgentUnsupported)customersIterator.next();
            trace.jdebug("checkUnsupportAgents", "The version of the agent(s) (customerName: " + unsupported.getCustomerName() + ") is unsupported");
            log.log(unsupported);
            log.flush();
        }
    }
}
