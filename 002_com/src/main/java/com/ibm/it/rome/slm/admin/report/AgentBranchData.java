package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.Branch;
import com.ibm.it.rome.slm.admin.bl.BranchHome;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.LinkHandler;
import com.ibm.it.rome.slm.admin.bl.SWComponent;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;

/**
 * Dati di un agente ed un branch.
 * Comprende dati provenienti da diverse entità.
 * Dati dell'agente.
 * Dati del branch.
 * Arrichito con i dati ottenuti dall'entity mappata.
 */
public class AgentBranchData extends EntityData {

	/** The copyright notice */
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. " +
		"All rights reserved.";

	// Il traceHandler
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AgentBranchData.agentBranchDataClass == null ? (agentBranchDataClass = classForName("com.ibm.it.rome.slm.admin.report.AgentBranchData")) : AgentBranchData.agentBranchDataClass);

	// Id dell'agent
	private long agentId;
	// Id del Branch
	private long branchId;
	// Type del Branch
	private short branchType;
	// Nome dell'agent
	private String agentName;
	// Nome del Os dell'agente
	private String agentOsName;
	// Nome della Division dell'agente
	private String divisionName;
	// Id del Customer dell'agente
	private long customerId;
	// Id del componente del branch
	private long componentId;
	// Nome e versione del componente del branch
	private String componentLabel;
	// Id del prodotto del branch
	private long productId;
	// Nome e versione del prodotto del branch
	private String productNameAndVersion;
	// Scope del branch
	private String scope = null;
	// Id dello scope del branch
	private String scopeId = null;
	/**
	 * Link counts filled by load; which ones are computed depends on whether scopeId was set
	 * beforehand.
	 */
	private int numGlobalSpecificLink;
	private int numProductSpecificLink;
	private int numGlobalGenericLink;
	private int numProductGenericLink;
	/**
	 * Stays -1 until load or setOrder; load sets it to the number of branches with a lower id.
	 */
	private int order = -1;
	private static final Comparator COMPARATOR_BY_COMP_AGENT_NAMES = new ComparatorByBranchAgent();
	/**
	 * Costruttore. Non utilizzare le istanze di questa classe se non si
	 * effettua il binding dei parametri.
	 */
	public AgentBranchData() {
		super();
	}

	/**
	 * Restituisce un oggetto <code>AgentBranchData</code>.
	 * @param id l'oid dell'entity di cui restituire le informazioni.
	 */
	public AgentBranchData(long id) {
		super(id);
	}
	
	/**
	 * Effettua il caricamento dei campi dell'entity bean tramite i
	 * metodi get della stessa. Deve essere gestito il caso in cui l'entity
	 * non sia mappata in proprio (in quanto usata per il rollup).
	 */
	public void load() throws SlmException {
		// agentId and branchId must be bound through the setters before load, because load reads
		// both and the id constructor does not set them.
		trace.jdebug("load", "agentId=", ""+agentId+", branchId="+branchId);
		// Once loaded, further calls skip all lookups, so changing agentId, branchId or scopeId
		// afterwards has no effect on loaded fields.
		if(!isLoaded) {
			Branch b = new Branch();
			b.load(branchId);
			branchType = b.getType();
			Agent a = new Agent();
			a.load(agentId);
			agentName = a.getHostname();
			agentOsName = a.getOsName();
			customerId = a.getCustomerOid();
			Division division = new Division();
			division.load(a.getDivisionOid());
			divisionName = division.getName();
			
			BranchHome home = new BranchHome();
			// Order is set before the component label is built, because the label uses it to tell
			// branches of the same component apart.
			setOrder(home.countBranchesWithLowerId(branchId));

			// cerco le informazioni sul prodotto
			productId = b.getProductId();
			Component product = new Component();
			product.load(productId);
			productNameAndVersion = product.getName() + " " + product.getVersion();
			
			// cerco le informazioni sul componente
			componentId = b.getComponentId();
			SWComponent comp = new SWComponent();
			comp.load(componentId);
			String coreName = comp.getName() + " " + comp.getVersion() + " " + comp.getOs();
			// Order 0 gives the plain label; order 2 gives e.g. "Comp 1.0 Linux (2)".
			componentLabel = order<1 ? coreName: coreName + " (" + order + ")";

			LinkHandler lh = new LinkHandler();
			// With a scope id the specific count is restricted to that scope and the product
			// specific count is forced to 0; without one the product generic count is 0 instead.
			if(scopeId != null){
				numGlobalSpecificLink = lh.countSpecificLinkByAgentComponentScopeId(agentId,componentId,scopeId);
				numProductSpecificLink = 0;               
				numProductGenericLink = lh.countGenericLinkByAgentComponentProduct(agentId,componentId,productId);
			}
			else{
				numGlobalSpecificLink = lh.countSpecificLinkByAgentComponent(agentId,componentId);
				numProductSpecificLink = lh.countSpecificLinkByAgentComponentProduct(agentId,componentId,productId);
				numProductGenericLink = 0;
			}
			// The global generic count is computed in both cases.
			numGlobalGenericLink = lh.countGenericLinkByAgentComponent(agentId,componentId);

			// Without a container result the entity is not filled by the query, so only the fields
			// loaded above are set.
			if(containerResult != null) {
				trace.jdebug("load", "Filling entity...");
				containerResult.getRoot().getQuery().fillEntity(this);
				trace.jdebug("load", "Entity filled");
			}
		}
		// Set even when loading was skipped, so the flag is true after any call.
		isLoaded = true;
		trace.jdebug("load", "AgentBranchData loaded");
	}

	/**
	 * @return L'id dell'agent.
	 */
	public long getAgentId() {
		return agentId;
	}

	/**
	 * @return Il nome dell'agent.
	 */
	public String getAgentName() {
		return agentName;
	}
	
	/**
	* @return Il nome dell'os del'agent.
	*/
	public String getAgentOsName() {
	   return agentOsName;
	}

	/**
	 * @return L'id del branch.
	 */
	public long getBranchId() {
		return branchId;
	}

	/**
	 * @return Il type del branch.
	 */
	public short getBranchType() {
		return branchType;
	}

	/**
	 * @return L'id del componente.
	 */
	public long getComponentId() {
		return componentId;
	}

	/**
	 * @return Il nome e la versione del componente.
	 */
	public String getComponentLabel() {
		return componentLabel;
	}

	/**
	 * @return Il customer id dell'agente.
	 */
	public long getCustomerId() {
		return customerId;
	}

	/**
	 * @return Il division name dell'agente.
	 */
	public String getDivisionName() {
		return divisionName;
	}

	/**
	 * @return Il campo scope del branch.
	 */
	public String getScope() {
		return scope;
	}
	
	/**
	 * @return Il campo scopeId del branch
	 */
	public String getScopeId(){
		return scopeId;
	}

	/**
	 * @param agentId L'agentId da impostare.
	 */
	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}

	/**
	 * @param agentName Il agentName da impostare.
	 */
	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}
	
	/**
	* @param agentOsName Il agentOsName da impostare.
	*/
	public void setAgentOsName(String agentOsName) {
	   this.agentOsName = agentOsName;
	}

	/**
	 * @param branchId Il branchId da impostare.
	 */
	public void setBranchId(long branchId) {
		this.branchId = branchId;
	}

	/**
	 * @param branchType Il branchType da impostare.
	 */
	public void setBranchType(short branchType) {
		this.branchType = branchType;
	}

	/**
	 * @param componentId Il componentId da impostare.
	 */
	public void setComponentId(long componentId) {
		this.componentId = componentId;
	}

	/**
	 * @param componentNameAndVersion Il componentNameAndVersion da impostare.
	 */
	public void setComponentNameAndVersion(String componentNameAndVersion) {
		this.componentLabel = componentNameAndVersion;
	}

	/**
	 * @param divisionName Il divisionName da impostare.
	 */
	public void setDivisionName(String divisionName) {
		this.divisionName = divisionName;
	}

	/**
	 * @param productId Il productId da impostare.
	 */
	public void setProductId(long productId) {
		this.productId = productId;
	}

	/**
	 * @param scope Il scope da impostare.
	 */
	public void setScope(String scope) {
		this.scope = scope;
	}
	
	/**
	 * @param scopeId Il scopeId da impostare.
	 */
	public void setScopeId(String scopeId){
		this.scopeId = scopeId;
	}

	/**
	 * @param customerOid Il customerId da impostare.
	 */
	public void setCustomerId(long customerOid) {
		this.customerId = customerOid;
	}
	
	public int getNumGlobalGenericLink() {
		return numGlobalGenericLink;
	}
	public int getNumGlobalSpecificLink() {
		return numGlobalSpecificLink;
	}
	public int getNumProductGenericLink() {
		return numProductGenericLink;
	}
	public int getNumProductSpecificLink() {
		return numProductSpecificLink;
	}
	/**
	 * @return Il productId.
	 */
	public long getProductId() {
		return productId;
	}
	/**
	 * @return Il productNameAndVersion del componente.
	 */
	public String getProductNameAndVersion() {
		return productNameAndVersion;
	}
    /**
     * @return the order
     */
    public int getOrder() {
        return order;
    }
    /**
     * @param order
     *            the order to set
     */
    public void setOrder(int order) {
        this.order = order;
    }

	public static Comparator getComparatorByBranchAgent() {
		return COMPARATOR_BY_COMP_AGENT_NAMES;
	}

	/**
	 * Orders by component label followed directly by agent name, with no separator, case
	 * sensitive; a null part is appended as the text "null".
	 */
	private static class ComparatorByBranchAgent implements Comparator {
		/**
		 * Confronta due AgentBranchData in base al nome del componente e
		 * dell'agente in maniera case sensitive.
		 */
		public int compare(Object obj1, Object obj2) {
			AgentBranchData temp1 = (AgentBranchData)obj1;
			AgentBranchData temp2 = (AgentBranchData)obj2;
			String tempStr1 = new StringBuffer().append(temp1.getComponentLabel()).
									append(temp1.getAgentName()).toString();
			String tempStr2 = new StringBuffer().append(temp2.getComponentLabel()).
									append(temp2.getAgentName()).toString();
			return tempStr1.compareTo(tempStr2);
		}
	}
	
	
    /**
     * Formatta i dati in una stringa
     * @return la stringa formattata
     */
    public String toString() {
    	   StringBuffer sb = new StringBuffer("[ ")
   		.append("agentId=").append(agentId).append(", ")
   		.append("branchId=").append(branchId).append(", ")
   		.append("branchType=").append(branchType).append(", ")
   		.append("agentName=").append(agentName).append(", ")
   		.append("agentOsName=").append(agentOsName).append(", ")
   		.append("divisionName=").append(divisionName).append(", ")
   		.append("customerId=").append(customerId).append(", ")
   		.append("componentId=").append(componentId).append(", ")
   		.append("componentLabel=").append(componentLabel).append(", ")
   		.append("productId=").append(productId).append(", ")
   		.append("productNameAndVersion=").append(productNameAndVersion).append(", ")
   		.append("scope=").append(scope).append(", ")
   		.append("scopeId=").append(scopeId).append(", ")
   		.append("numGlobalSpecificLink=").append(numGlobalSpecificLink).append(", ")
   		.append("numProductSpecificLink=").append(numProductSpecificLink).append(", ")
   		.append("numGlobalGenericLink=").append(numGlobalGenericLink).append(", ")
   		.append("numProductGenericLink=").append(numProductGenericLink)
   		.append("]");
		return sb.toString();
    }

    // Carica la classe per nome, per il trace
    static Class classForName(String className) {
		try {
			// A missing class becomes NoClassDefFoundError, an unchecked error, so the static
			// initializer needs no checked exception handling.
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
	
    /**
     * Cached class used to build the trace feeder; it is filled on first use by classForName.
     */
    static Class agentBranchDataClass; 
}
