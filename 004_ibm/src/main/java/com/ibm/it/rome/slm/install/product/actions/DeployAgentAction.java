package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.agentdeploy.Agent;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.Log;

/**
 * Start and manage the deploy of all IEM processes in parallel.
 *
 */
public class DeployAgentAction extends com.installshield.product.actions.ExecAction implements com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface {

    private ThreadGroup threadGroup = new ThreadGroup("Agent Deploy Group");

        /**The number of installed Agent*/
    private volatile int installedAgent;
    
    	/**The total number of Agent*/
    private int totalAgent;

    	/**Reference to the actions wizard*/
    private ProductActionSupport support = null;

    private String messageDeployed = null;

    	/**The list of all Agents object that are still running*/
    private java.util.Vector unendeProcesses = null;

    	/**The list of all Agents object */
    private com.ibm.it.rome.slm.install.util.agentdeploy.Agents agents = null;
        /**The thread map whith a unique key for each thread. */
    private java.util.LinkedHashMap threadMap = new java.util.LinkedHashMap();
        /**The synchronized thread map whith a unique key for each thread. */
    private java.util.Map threadSynchMap = null;
    private com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmWorkingQueue workQueue=null;
        /**Number of thread to manage in the queue */
    private static final int NUMBER_OF_THREADS = 50;
    
   /**
     * @see com.installshield.product.ProductBean#install(ProductActionSupport)
     */
    public void install( ProductActionSupport ps ) throws ProductException {
        /* fill the synchronization pool */
        threadSynchMap = java.util.Collections.synchronizedMap(threadMap);
   
        messageDeployed=com.installshield.util.LocalizedStringResolver.resolve("AgentDeployResources","statusDescription");
        support = ps;

        agents = com.ibm.it.rome.slm.install.util.agentdeploy.Agents.getInstance();
        totalAgent = agents.size();
        // A copy, so agents can be removed from it as they finish while the original list stays
        // whole.
        unendeProcesses = (java.util.Vector)agents.clone();

        /* set the install path */
         String installPath = resolveString("$P(agdpl.installLocation)");
        
        /* build the logger */
        
        try {
            com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.RXALogManager.getInstance(installPath);
            com.ibm.tivoli.remoteaccess.BaseProtocol.setLogger(com.ibm.tivoli.remoteaccess.log.JLogAdapter.getLogger("remoteAccess.logger.className"));
            com.ibm.tivoli.remoteaccess.BaseProtocol.startLogging();
        } catch (com.ibm.license.mgmt.access.InitializationException ex) {
            /* we can't do anything more in this case */
            ex.printStackTrace();
        }
        
        // The queue is given NUMBER_OF_THREADS; each agent's Thread is handed to it instead of
        // being started here.
        workQueue = new com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmWorkingQueue(NUMBER_OF_THREADS);
        
        /* Start all threads to manage the deploy of all IEMs */
        int queuedAgents = 0;
        for(java.util.Iterator i = agents.iterator(); i.hasNext();) {
            /* check for the cancel state */
            if (!checkOperationState(support.getOperationState()))
                break;

            Agent agent = (Agent)i.next();

            /* fill the object with all needed data */
            agent.setInstallPath(installPath);
            agent.setProductActionSupport(support);
            agent.setOriginator(this);

            /* creates and start the process */
            Thread t = new Thread(threadGroup,agent);
            synchronized (threadSynchMap) {
                threadMap.put(agent.getAgentIdString(),t);
            }
            workQueue.execute(t);
            queuedAgents++;
        }
        
        // The counter shown is one ahead of finished agents; for example 0 done of 5 reads "1/5".
        this.support.getOperationState().setStatusDescription(messageDeployed + " " + (installedAgent + 1)+ "/" + totalAgent);

        /* wait until all processes are done or cancel is pressed */
        while ((installedAgent < totalAgent) && checkOperationState(support.getOperationState())) {
            try {
                Thread.sleep(1000L);
            } catch (Throwable ex) {
            }
        }

        synchronized (this) {
            int noEndSize = unendeProcesses.size();
            
            /* send a cancel action to the running processes */
            for(int i = 0; i < noEndSize; i++) {
                // Agents still unfinished after the wait or a cancel are interrupted; each one has to
                // call agentInstalled for the next loop to end.
                sendCancelAction(i);
            }
        }
            
        /* wait for all threads end */   
        while(installedAgent < queuedAgents) {
            try { 
                Thread.sleep(1000L);
            } catch (Throwable ex) {
            }
        }

        /* cleanup all run agents */
        cleanupAgents();
        
        /* clean all pending tasks if the cancel is pressed; complete waits for a first task */
        if (queuedAgents > 0)
            workQueue.complete(checkOperationState(support.getOperationState()));
    }

    /**
     * Interrupt the wait and then the workin thread.
     * @param i The index of the still running Agent.
     */    
    private synchronized void sendCancelAction(int i) {
        Agent agent = (Agent)unendeProcesses.get(i);
        agent.interrupt();
        Thread t = (Thread)threadMap.get(agent.getAgentIdString());
        if (t != null && t.isAlive())
            t.interrupt();
    }
    
    /**
     * @param over The object id.
     * @param message The stringmessage to be showed.
     */    
    public synchronized void agentInstallationPerformed(String over, String message) {
        int i = installedAgent + 1;
        // Integer percentage; for example the 3rd agent of 8 gives 300/8 = 37. totalAgent of zero
        // would divide by zero.
        support.getOperationState().setPercentComplete((100 * i)/totalAgent);
        support.getOperationState().setStatusDescription(over + " " +  message);
        try {
            // Holds the monitor for a second so the per-agent message stays visible; other
            // callbacks wait meanwhile.
            Thread.sleep(1000);
        } catch (Throwable e) {
        }
        
        if (i < totalAgent) {
            String s = messageDeployed + " " + (i + 1)+ "/" + totalAgent;
            support.getOperationState().setStatusDescription(s);
        }
    }
    
    /**
     * Free resouces for a calling Agent.
     * @param agent The deloyed Agent.
     * @param succes Whether the deploy succeeded; if so the private certificate is removed.
     */    
    public synchronized void agentInstalled(Agent agent, boolean succes) {
        // An agent not in the list is still counted by installedAgent++, so a second report for
        // the same agent moves the count past the real total.
        int i = unendeProcesses.indexOf(agent);
        if (i != -1) {
            unendeProcesses.remove(i);
            synchronized (threadSynchMap) {
                threadMap.remove(agent.getAgentIdString());
            }
        }

        if (succes) {
            String pathName = agent.getPrivateCertificatePath();

            // An empty path means no certificate file; the certificate is deleted only after a
            // successful deploy.
            if (!pathName.equals("")) {
                /* remove the certificate from the temp directory */
                java.io.File f = new java.io.File(pathName);
                f.delete();
            } 
        }

        installedAgent++;
    }

    /**
     * Performs all tasks to finish the deploy The global cleanup per agent was already done.
     */
    private void cleanupAgents() {
        /* now create and run the destroy commands */
        for (java.util.Iterator i = unendeProcesses.iterator(); i.hasNext();) {
            Agent agent = (Agent)i.next();
            // Runs only for agents that never called agentInstalled, since finished ones were
            // removed from the list; an agent never started has no client.
            if (agent.getClient() != null)
                agent.getClient().getClientInterface().cleanupEnvironment();
        }
        
        unendeProcesses.removeAllElements();
            
        /* delete all obsolete stored reference to suspended threads*/
        synchronized (threadSynchMap) {
            threadMap.clear();
        }        
    }
    
    public void replace(ProductAction arg0, ProductActionSupport arg1) throws ProductException {
        // Replace runs a full install again.
        install(arg1);
    }
    
      /**
     * @see com.installshield.product.ProductBean#build(com.installshield.product.ProductBuilderSupport)
     */
    public void build(ProductBuilderSupport ps) {
        try {
            ps.putClass("com.installshield.product.actions.ExecAction");
            super.build(ps);
        } catch(Exception e) {
            ps.logEvent(this, Log.ERR, "Unable to build " + this.getClass().getName());    
        }    
    }

}
