package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Dati di un agente.
 */
public class AgentData extends EntityHistoricalData {

	/** The copyright notice */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. " +
		"All rights reserved.";

	// Il traceHandler
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentData.agentDataClass == null ? (agentDataClass = classForName("com.ibm.it.rome.slm.admin.report.AgentData")) : AgentData.agentDataClass);

	// Il nome dell'agent (hostname)
	private  String hostname;
	// Nome della Division dell'agente
	private String divisionName;
	// La nodeTag
	private String nodeTag;
	// Il nome del Server del nodo
	private String serverName;
	// Il nome dell'OS dell'agente
	private String osName;
	// La data di inventory dell'ultima scansione
	private Date lastScanDate;
	// il numero di install
	private Integer installCount = null;
	// il numero di installations
	private Integer installationsCount = null;
	// il numero di uninstallations
	private Integer uninstallationsCount = null;
	// L'installEvent associato all'agent
	private InstallEvent installEvent = null;
	// Il nome del componente associato all'agent
	private String componentName = null;
	// lista di invenoty link per questo agente
	private List linkList = null;
	// se l'agente ha inventory link 
	private boolean isLinked = false;
	/**
	 * Shared stateless comparators, created once for all instances.
	 */
	private static final Comparator COMPARATOR_BY_INSTALL_EVENT = new ComparatorByInstallEventName();
	private static final Comparator COMPARATOR_BY_HOSTNAME = new ComparatorByHostname();

	/**
	 * Restituisce l'hostname dell'agente.
	 * @return l'hostname dell'agente.
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * Restituisce la nodeTag dell'agente.
	 * @return la nodeTag dell'agente.
	 */
	public String getNodeTag() {
		return nodeTag;
	}

	/**
	 * Restisuisce la divisionName dell'agente.
	 * @return la divisionName dell'agente.
	 */
	public String getDivisionName() {
		return divisionName;
	}

	/**
	 * Restisuisce il serverName dell'agente.
	 * @return il serverName dell'agente.
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * Restituisce il last scan date dell'agente.
	 * @return il last scan date dell'agente.
	 */
	public Date getLastScanDate() {
//		il campo lastscandate non è valorizato per agenti di tipo i5OS
		return "i5/OS".equals(osName)?null:lastScanDate;
	}

	/**
	 * Restituisce il numero di install.
	 * @return il numero di istall.
	 */
	public Integer getInstallCount() {
		return installCount;
	}

	/**
	 * Restituisce il numero di installations
	 * @return il numero di installations.
	 */
	public Integer getInstallationsCount() {
		return installationsCount;
	}

	/**
	 * Restituisce il numero di uninstaltions
	 * @return il numero di uninstallations.
	 */
	public Integer getUninstallationsCount() {
		return uninstallationsCount;
	}

	/**
	 * Restituisce l'install event.
	 * @return l'install event.
	 */
	public InstallEvent getInstallEvent() {
		return installEvent;
	}

	/**
	 * Restituisce il nome del componente associato all'agent
	 * @return il nome del componente associato all'agent.
	 */
	public String getComponentName() {
		return componentName;
	}

	/**
	 * Restituisce il nome dell'OS dell'agente.
	 * @return il nome dell'Os dell'agente.
	 */
	public String getOsName() {
        // The stored OS name is converted for display; toString and the i5/OS check use the raw
        // value.
        return OsName.toShow(osName);
	}

    /** {@inheritDoc} */
    public String getLabel() {
        return hostname;
    }

    /**
     * Restituisce true se esiste almeno un inventory link per questo agente, false
     * altrimenti.
     * @return true se esiste almeno un inventory link per questo agente, false
     * altrimenti.
     */
    public boolean isLinked() {
    	return isLinked;
    }

    /**
     * Restituisce la lista dei link all'agente corrente.
     * @return la lista dei link all'agente corrente.
     */
    public List getLinks() {
    	return linkList;
    }
    
    /**
	 * Restituisce un oggetto <code>AgentData</code>.
	 * @param id l'oid dell'entity di cui restituire le informazioni.
	 */
	public AgentData(long id) {
		super(id);
	}

	/**
	 * Costruttore. Non utilizzare le istanze di questa classe se non si
	 * effettua il binding dei parametri.
	 */
	public AgentData() {
		super();
	}

	/**
	 * Effettua il caricamento dei campi dell'entity bean tramite i
	 * metodi get della stessa. Deve essere gestito il caso in cui l'entity
	 * non sia mappata in proprio (in quanto usata per il rollup).
	 */
	public void load() throws SlmException {
		trace.debug("load(" + id + ")");
		// Loading happens once; a later call leaves fields unchanged even if id or historicalData
		// changes.
		if(!isLoaded) {
			Agent temp = null;
			// With no historical data the current last scan time is read, otherwise the time valid
			// for that historical data.
			if(historicalData == null) {
				temp = new Agent();
				temp.load(id);
				this.lastScanDate = temp.getLastInventoryScanTime();
			} else {
				temp = new Agent();
				temp.load(id);
				this.lastScanDate = temp.getLastInventoryScanTimeH(historicalData);
			}
			if(lastScanDate != null) {
				trace.jdebug("load", "last agent scan event date: {0}", lastScanDate);
			} else {
				trace.jdebug("load", "no scan available");
			}
			// temp is assigned in both branches, so this block always runs when loading.
			if(temp != null) {
				this.hostname = temp.getHostname();
				this.osName   = temp.getOsName();
				Division division = new Division();
				division.load(temp.getDivisionOid());
				this.divisionName = division.getName();
				Node node = new Node();
				node.load(temp.getNodeOid());
				this.nodeTag = node.getTag();
				Server server = new Server();
				server.load(temp.getServerOid());
				this.serverName = server.getName();
				// Unlike AgentBranchData, containerResult is not checked here, so it must be set
				// before load.
				containerResult.getRoot().getQuery().fillEntity(this);
			}
		}
		isLoaded = true;
		trace.debug("Agent data loaded");
	}

	/**
	 * Formatta i dati in una stringa 
	 * @return la stringa formattata
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("[ ")
			.append("id=").append(id).append(",")
			.append("historicalData=").append(historicalData).append(",")
			.append("hostname=").append(hostname).append(",")
			.append("osName=").append(osName).append(",")
			.append("divisionName=").append(divisionName).append(",")
			.append("serverName=").append(serverName).append(",")
			.append("nodeTag=").append(nodeTag).append(",")
			.append("lastScanDate=").append(lastScanDate).append(",")
			.append("installCount=").append(installCount).append(",")
			.append("installEvent=").append(installEvent).append(",")
			.append("installationCount=").append(installationsCount).append(",")
			.append("uninstallationCount=").append(uninstallationsCount).append(",")
			.append("componentName=").append(componentName).append(",")
			.append("isLinked=").append(isLinked).append("]");
		return sb.toString();	
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setNodeTag(String nodeTag) {
		this.nodeTag = nodeTag;
	}

	public void setDivisionName(String divisionName) {
		this.divisionName = divisionName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setLastScanDate(Date lastScanDate) {
		this.lastScanDate = lastScanDate;
	}

	public void setInstallCount(Integer installCount) {
		this.installCount = installCount;
	}

	public void setInstallationsCount(Integer installationsCount) {
		this.installationsCount = installationsCount;
	}

	public void setUninstallationsCount(Integer uninstallationsCount) {
		this.uninstallationsCount = uninstallationsCount;
	}

	public void setInstallEvent(InstallEvent installEvent) {
		this.installEvent = installEvent;
	}

	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	public void setOsName(String osName) {
		this.osName = osName;
	}

	public void setLinkStatus(boolean isLinked) {
		this.isLinked = isLinked;
	}

	public void setLinks(List linkList) {
		this.linkList = linkList;
	}

	/**
	 * Instance access to the hostname ordering, used when no other ordering is chosen.
	 */
	public Comparator getDefaultComparator(){
		return COMPARATOR_BY_HOSTNAME;
	}
	
	
	/**
	 * @return Ritorna il comparatore di default.
	 */
	public static Comparator getComparatorByHostname() {
		return COMPARATOR_BY_HOSTNAME;
	}

	/**
	 * @return Ritorna il comparatore per install event.
	 */
	public static Comparator getComparatorByInstallEventName() {
		return COMPARATOR_BY_INSTALL_EVENT;
	}

	/**
	 * Needs both agents to have an install event with a date, or comparison fails with
	 * NullPointerException.
	 */
	private static class ComparatorByInstallEventName implements Comparator {
		/**
		 * Confronta due AgentData in base alla data dell'install event.
		 * Se i due eventi sono nella stessa data, confronta gli hostname,
		 * poi il tipo di evento.
		 */
		public int compare(Object obj1, Object obj2) {
			AgentData temp1 = (AgentData)obj1;
			AgentData temp2 = (AgentData)obj2;	
			InstallEvent evt1 = temp1.getInstallEvent();
			InstallEvent evt2 = temp2.getInstallEvent();
			
			int comp = evt1.getEventDate().compareTo(evt2.getEventDate());
			// Hostnames are compared only when both are present; otherwise equal dates fall
			// straight to the event type.
			if(comp == 0 && temp1.getHostname() != null && temp2.getHostname() != null) {
				comp = temp1.getHostname().compareTo(temp2.getHostname());
			}
			if(comp == 0) {
				// Event types are compared numerically, lower type first.
				comp = (evt1.getEventType()>evt2.getEventType())? 1 : 
					(evt1.getEventType()==evt2.getEventType())?0 : -1;
			}
			return comp;			
		}
	}
	
	/**
	 * Case sensitive, so "Zeta" sorts before "alpha"; a null hostname on the first agent throws.
	 */
	private static class ComparatorByHostname implements Comparator {
		/**
		 * Confronta due AgentData in base all'hostname in maniera case sensitive.
		 */
		public int compare(Object obj1, Object obj2) {
			AgentData temp1 = (AgentData)obj1;
			AgentData temp2 = (AgentData)obj2;
			String str1 = temp1.getHostname();
			String str2 = temp2.getHostname();
			return str1.compareTo(str2);
		}
	}

	/**
	 * Double dispatch: the visitor receives this object with its AgentData type.
	 */
	public void accept(EntityVisitor visitor) throws SlmException {
		visitor.visit(this);
	}
	

    // Carica la classe per nome, per il trace
    static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
	
    /**
     * Cached class for the trace feeder of this class, separate from the subclass cache.
     */
    static Class agentDataClass; 
}
