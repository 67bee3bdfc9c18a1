package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.agentdeploy.Agent;
import com.ibm.it.rome.slm.install.util.agentdeploy.Agents;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.actions.ExecAction;
import com.installshield.util.LocalizedStringResolver;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Action che fa partire il deploy di ogni agent in un thread separato.
 * <br>
 * Lo stato riportato indica il numero di agent installati rispetto al numero
 * totale di agent sottoposti ai processi paralleli.
 */
public class DeployAgentAction extends ExecAction
    implements MessagesInterface {
  
  private Agents agents;
  private Vector unendeProcesses;
  private LinkedHashMap threadMap;
  private Map threadSynchMap;
  private ThreadGroup threadGroup;
  private String messageDeployed;
  /** Numero di agent installati */
  private volatile int installedAgent;
  /** Numero totale dei processi */
  private int totalAgent;
  /** Riferimento usato quando gli agent notificano la fine dal loro thread */
  private ProductActionSupport support = null;

  public DeployAgentAction() {
    threadGroup = new ThreadGroup("Agent Deploy Group");
    installedAgent = 0;
    totalAgent = 0;
    messageDeployed = null;
    unendeProcesses = null;
    agents = null;
    threadMap = new LinkedHashMap();
    threadSynchMap = null;
  }

  public void install(ProductActionSupport support) throws ProductException {
    
    // The synchronized view wraps threadMap itself. Locking on threadSynchMap therefore guards the
    // same map that the put and clear calls below modify directly.
    threadSynchMap = Collections.synchronizedMap(threadMap);
    
    messageDeployed = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources", "statusDescription");
    
    this.support = support;
    agents = Agents.getInstance();
    totalAgent = agents.size();
    // This is a working copy of the agent list. agentInstalled removes each finished agent from
    // it, so whatever remains is the set of agents still to interrupt and to clean up.
    unendeProcesses = (Vector)agents.clone();
    
    String sPath = resolveString("$P(agdpl.installLocation)");
    
    // Creo un thread per ogni Agent; unendeProcesses tiene l'elenco degli
    // agent non ancora conclusi per poterli eventualmente interrompere.
    Iterator it = agents.iterator();
    // Thread creation stops as soon as the operation state check fails. Agents that were never
    // started are counted in totalAgent, not in startedAgents.
    int startedAgents = 0;
    while(it.hasNext() && checkOperationState(support.getOperationState())) {
      Agent agent = (Agent)it.next();
      agent.setInstallPath(sPath);
      agent.setProductActionSupport(support);
      agent.setOriginator(this);
      Thread th = new Thread(threadGroup, agent);
      synchronized(threadSynchMap) {
        // Threads are keyed by agent id, so sendCancelAction and agentInstalled can find the
        // thread that belongs to a given agent.
        threadMap.put(agent.getAgentIdString(), th);        
      }
      th.start();
      startedAgents++;
    }
        
    // Attendo che tutti gli agent siano conclusi o che l'operazione venga cancellata
    support.getOperationState().setPercentComplete(0);
    support.getOperationState().setStatusDescription(new StringBuffer().append(messageDeployed).append(" ").append(installedAgent).append("/").append(totalAgent).toString());
    // This loop polls once per second. installedAgent is incremented only in agentInstalled, which
    // the agents call from their own threads.
    while (installedAgent < totalAgent && checkOperationState(support.getOperationState())){
      try {
        Thread.sleep(1000);
      } catch (Throwable th) {
        // Gestione di try catch sicuro per il thread;
      }
    }
    
    // A stop is sent to every agent still listed, whether the loop above ended by completion or by
    // cancellation.
    synchronized(this) {
      int size = unendeProcesses.size();
      for(int i=0; i<size; i++) {
        sendCancelAction(i);
      }
    }
    
    // Dopo la sendCancelAction aspetto che tutti gli agent abbiano notificato la fine.
    while (installedAgent < startedAgents){
      try {
        Thread.sleep(1000);
      } catch (Throwable th) {
        // Gestione di try catch sicuro per il thread;
      }
    }
    // Cleanup runs only for the agents still left in unendeProcesses.
    cleanupAgents();
  }

  /**
   * Mando l'interruzione al agent
   * @param realIndex Posizione dell'agent nel vector unendeProcesses
   */  
  private synchronized void sendCancelAction(int realIndex){
    // Because this method is synchronized with agentInstalled, an agent cannot be removed from the
    // vector while its entry is being read.
    Agent dplAgent = (Agent)unendeProcesses.get(realIndex);
    dplAgent.interrupt();
    Thread th = (Thread)threadMap.get(dplAgent.getAgentIdString());
    // Only a thread that is still alive is interrupted.
    if (th != null && th.isAlive()) {
      th.interrupt();
    }
  }  
  
  /**
   * Chiamato dall'agent quando ha terminato; aggiorna lo stato e il conteggio
   * degli agent installati.
   * @param operationName Contiene l'operazione che ha fatto partire il thread.
   * @param retVal Contiene il risultato riportato dall'agent
   */
  public synchronized void agentInstalled(String operationName, String retVal, Agent agentOriginator) {
    
    // Aggiorno la percentuale degli agent installati
    support.getOperationState().setPercentComplete(((installedAgent+1) * 100/ totalAgent));
    // The percentage counts this agent as done. With 4 agents and 2 already done, (2+1)*100/4
    // gives 75. Integer division rounds down.
    support.getOperationState().setStatusDescription(new StringBuffer().append(operationName).append(" ").append(retVal).toString());
    
    try {
      // The agent's result stays on screen for five seconds. The lock is held for that time, so
      // other agents reporting and sendCancelAction wait.
      Thread.sleep(5000);
    } catch (Throwable th) {
      // Gestione di try catch sicuro per il thread;
    }
    
    support.getOperationState().setStatusDescription(new StringBuffer().append(messageDeployed).append(" ").append(installedAgent+1).append("/").append(totalAgent).toString());
    // An agent that is not found in the list is still counted as installed below.
    int index = unendeProcesses.indexOf(agentOriginator);
    
    if (index!=-1) {
      unendeProcesses.remove(index);
      threadMap.remove(agentOriginator.getAgentIdString());
    }
    installedAgent++;
  }
  
  private void cleanupAgents() {
    // Faccio il cleanup di tutti gli agent
    Iterator it = unendeProcesses.iterator();
    while(it.hasNext()) {
      Agent a = (Agent)it.next();
      if (a.getClient() != null)
        a.getClient().getClientInterface().cleanupEnvironment();
    }
    
    unendeProcesses.removeAllElements();
    synchronized(threadSynchMap) {
      threadMap.clear();
    }
  }

  public void replace(ProductAction pa, ProductActionSupport pas) throws ProductException {
    // replace performs a full install with the new support object.
    install(pas);
  }

  public void build(ProductBuilderSupport support) {
    try {
      // The ExecAction class is registered before the parent build runs. Any failure is logged,
      // not rethrown.
      support.putClass("com.installshield.product.actions.ExecAction");
      super.build(support);
    } catch (Exception e) {
      support.logEvent(this, "err", new StringBuffer().append("Unable to build ").append(getClass().getName()).toString());
    }
  }
}
