package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.ResultIterator;
import com.ibm.it.rome.slm.runtime.data.Transaction;
import com.ibm.it.rome.slm.runtime.event.AgentInactive;
import com.ibm.it.rome.slm.runtime.event.LogHandler;
import com.ibm.it.rome.slm.scp.client.AgentUpdateClient;
import com.ibm.it.rome.slm.scp.client.InactiveWarningClient;
import com.ibm.it.rome.slm.scp.client.InventoryUpdateClient;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;

/**
 * Questa classe si occupa di ricercare gli agenti inattivi, di inviare l'inventario degli agenti non ancora trasmesso
 * e di trasmettere l'elenco degli agenti che sono stati aggiornati.
 */
public class AgentUpdate {
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(this);
	private LogHandler.LogFeeder log = new LogHandler.LogFeeder();

	/**
	 * Cerca gli agenti inattivi e invia le relative segnalazioni al GMT.
	 * @return <code>true</code> se l'operazione si è conclusa con successo, <code>false</code> altrimenti.
	 */
	public boolean findInactiveAgents() {
		Transaction trans = null;
		int code, error;
		boolean fail;
		boolean forcePlugin = false;
		boolean inactive;
		long idleTime, currTime, warningTime;
		AgentHandler ahnd;
		ResultIterator iter;
		Agent agent;
		InactiveWarningClient client;
		AgentInactive event;

		trace.trace("Looking for inactive agents");
		try {
			trans = new Transaction();
			ahnd = new AgentHandler(trans);

			// Elabora tutti gli agenti inattivi cercando quelli che vanno segnalati
			ahnd.bindLinks(false);
			// maxAgentInactivity is given in minutes and converted to milliseconds here, e.g. 30
			// becomes 1800000. A missing or non-numeric value throws NumberFormatException, which
			// the SlmException handler does not catch.
			idleTime = 60000 * Long.parseLong(SlmSystem.getInstance().getProperty("maxAgentInactivity"));
			iter = ahnd.loadIdleAgents(idleTime);
			while (iter.hasNext()) {
				agent = (Agent)iter.next();
				trace.data("Sending inactive warning for agent {0}", agent);

				fail = false;
				client = new InactiveWarningClient();
				// A nonzero code means the request could not be built. send(false) is still
				// called, the agent is skipped and the loop goes on.
				code = client.setAgent(agent);
				if (code != 0) {
					trace.trace("Communication error: value {0}", code);
					client.send(false);
					fail = true;
				}
				else if (!client.send(true)) {
					trace.trace("Communication error: send");
					fail = true;
				}
				if (!fail) {
					error = client.getServiceError();
					inactive = false;
					currTime = System.currentTimeMillis();
					warningTime = agent.getWarningTime();

					// Only a service error of 0 can log the inactive event. Every other code
					// leaves the warning time unchanged.
					switch (error) {
					case 0:
						// La segnalazione e' stata spedita correttamente: segnala nel log l'inattivita'
						// se e' trascorso un periodo sufficiente dall'ultima segnalazione
						if (currTime - warningTime <= idleTime)
							inactive = false;
						else
							inactive = true;
						trace.trace("The agent is idle since a long time");
						break;

					case -1:
						// L'agente e' sconosciuto al server: se non e' da inviare va cancellato
						if (!agent.getSendAgent())
							ahnd.removeAgent(agent.getID());
						trace.trace("Notification refused: unknown agent");
						break;

					case -501:
						// Il server e' sconosciuto: va ripiegato
						forcePlugin = true;
						trace.trace("Notification refused: unknown server");
						break;

					case -503:
						// L'aggiornamento del server per l'agente non e' consistente
						agent.setSendAgent(true);
						ahnd.storeAgent(agent);
						trace.trace("Notification refused: illegal update");
						break;

					case -999:
						// Errore interno del server
						trace.trace("Internal error on admin server");
						break;

					default:
						trace.debug("Unknown return code: value {0}", error);
						break;
					}

					if (inactive) {
						trace.trace("Logging agent inactive event");
						event = new AgentInactive();
						event.setAgentHostname(agent.getHostname());
						event.setNodeTag(agent.getNodeTag());
						event.setOsName(agent.getOsName());
						// The warning time is stored only after the event is logged, so the next
						// run measures the idle period from this warning.
						event.setLastDate(agent.getAliveTime());

						log.log(event);
						agent.setWarningTime(currTime);
						ahnd.storeAgent(agent);
					}
				}
			}
			iter.close();
			// The plugin is forced only once, after the whole loop, even if several agents got the
			// -501 reply.
			if (forcePlugin) {
				RuntimeCore.getInstance().forcePlugin();
			}
			trans.commit();
		}
		catch (SlmException slme) {
			if (trans != null) {
				try {
					trans.rollback();
				}
				catch (SlmException slme1) {
					// Ignora l'errore di rollback
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Spedisce l'inventario degli agenti non ancora trasmesso.
	 * @return <code>true</code> se l'operazione si è conclusa con successo, <code>false</code> altrimenti.
	 */
	public boolean sendAgentsInventory() {
		Transaction trans = null;
		int count, code, error;
		boolean fail;
		boolean forcePlugin = false;
		AgentHandler ahnd;
		ResultIterator iter;
		Agent agent;
		InventoryUpdateClient client;

		trace.trace("Sending agents inventory to admin server");
		try {

			trans = new Transaction();
			ahnd = new AgentHandler(trans);

			// Elabora al massimo 500 agenti cercando i record con l'inventario da inviare
			iter = ahnd.loadUnsentInventory();
			count = 0;
			// At most 500 records are handled per call; any remaining ones are picked up by later
			// calls. The count is incremented only when hasNext is true.
			while (iter.hasNext() && (count++ < 500)) {
				agent = (Agent)iter.next();
				trace.data("Sending inventory for agent {0}", agent);

				fail = false;
				client = new InventoryUpdateClient();
				code = client.setAgent(agent);
				if (code != 0) {
					trace.trace("Communication error: value {0}", code);
					client.send(false);
					fail = true;
				}
				else if (!client.send(true)) {
					trace.trace("Communication error: send");
					fail = true;
				}
				if (!fail) {
					// Links are turned off while the agent is stored and turned back on at the end
					// of each successful exchange. After a failed send they are left as they were.
					ahnd.bindLinks(false);
					error = client.getServiceError();
					switch (error) {
					case 0:
						// L'inventario e' stato consegnato correttamente: si pone il send_inventory a false
						agent.setSendInventory(false);
						ahnd.storeAgent(agent);
						trace.trace("Inventory accepted");
						break;

					case -1:
						// L'agente e' sconosciuto al server: va segnalato per l'invio dell'anagrafica
						agent.setSendAgent(true);
						ahnd.storeAgent(agent);
						trace.trace("Inventory refused: unknown agent");
						break;

					case -501:
						// Il server e' sconosciuto: va ripiegato
						forcePlugin = true;
						trace.trace("Inventory refused: unknown server");
						break;

					case -503:
						// L'aggiornamento del server per l'agente non e' consistente
						agent.setSendAgent(true);
						ahnd.storeAgent(agent);
						trace.trace("Inventory refused: illegal update");
						break;

					case -999:
						// Errore interno del server
						trace.trace("Internal error on admin server");
						break;

					default:
						trace.debug("Unknown return code: value {0}", error);
						break;
					}
					ahnd.bindLinks(true);
				}
			}
			iter.close();
			if (forcePlugin) {
				RuntimeCore.getInstance().forcePlugin();
			}
			trans.commit();
		}
		catch (SlmException slme) {
			if (trans != null) {
				try {
					trans.rollback();
				}
				catch (SlmException slme1) {
					// Ignora l'errore di rollback
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Spedisce all'admin server gli agenti aggiornati non ancora inviati.
	 * @return <code>true</code> se l'operazione si è conclusa con successo, <code>false</code> altrimenti.
	 */
	public boolean sendPluggedAgents() {
		Transaction trans = null;
		int count, code, error;
		boolean fail, remove;
		boolean forcePlugin = false;
		AgentHandler ahnd;
		ResultIterator iter;
		Agent agent;
		AgentUpdateClient client;

		trace.trace("Sending updated agents to admin server");
		try {

			trans = new Transaction();
			ahnd = new AgentHandler(trans);

			// Elabora i record inviando gli aggiornamenti di record Agent
			// Esce dal ciclo se finisce la lista degli elementi o sono stati elaborati 500 elementi
			ahnd.bindLinks(false);
			iter = ahnd.loadUnsentAgents();
			count = 0;
			while (iter.hasNext() && (count++ < 500)) {
				agent = (Agent)iter.next();
				trace.data("Sending agent {0}", agent);

				fail = false;
				client = new AgentUpdateClient();
				code = client.setAgent(agent);
				if (code != 0) {
					trace.trace("Communication error: value {0}", code);
					client.send(false);
					fail = true;
				}
				else if (!client.send(true)) {
					trace.trace("Communication error: send");
					fail = true;
				}

				// Analizza il risultato per distinguere le condizioni che richiedono la rimozione del record
				if (!fail) {
					remove = false;
					error = client.getServiceError();
					switch (error) {
					case 0:
						// L'aggiornamento e' stato consegnato correttamente: si pone il send_agent a false
						agent.setSendAgent(false);
						ahnd.storeAgent(agent);
						trace.trace("Agent accepted");
						break;

					case -2:
						// Il division e' sconosciuto: va cancellato
						remove = true;
						trace.trace("Agent refused: unknown division");
						break;

					case -3:
						// Il node e' sconosciuto: va cancellato
						remove = true;
						trace.trace("Agent refused: unknown node");
						break;

					case -501:
						// Il server e' sconosciuto: va ripiegato
						forcePlugin = true;
						trace.trace("Agent refused: unknown server");
						break;

					case -502:
						// Il server e' diverso da quello dell'agente: va cancellato
						remove = true;
						trace.trace("Agent refused: plugged on a different server");
						break;

					case -503:
						// L'aggiornamento del server per l'agente non e' consistente
						remove = true;
						trace.trace("Agent refused: illegal update");
						break;

					case -999:
						// Errore interno del server
						trace.trace("Internal error on admin server");
						break;

					default:
						trace.debug("Unknown return code: value {0}", error);
						break;
					}
					if (remove) {
						trace.data("Removing agent {0}", agent);
						ahnd.removeAgent(agent.getID());
					}
				}
			}
			iter.close();
			if (forcePlugin) {
				RuntimeCore.getInstance().forcePlugin();
			}
			trans.commit();
		}
		catch (SlmException slme) {
			if (trans != null) {
				try {
					trans.rollback();
				}
				catch (SlmException slme1) {
					// Ignora l'errore di rollback
				}
			}
			return false;
		}
		return true;
	}
}
