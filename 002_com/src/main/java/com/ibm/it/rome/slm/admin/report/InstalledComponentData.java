package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.InstalledComponent;
import com.ibm.it.rome.slm.admin.bl.SWComponent;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;
import java.util.List;

/**
 * 
 * Class to provide report data for an installed software component.
 * 
 */

public class InstalledComponentData extends EntityData {
	    
    static final String COPYRIGHT = "(C) Copyright Example Co 2005. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace =
				new TraceHandler.TraceFeeder(InstalledComponentData.class);

	
    /** Agent id */
    protected long agentId = 0;
    
    /** Agent name */ 
    protected String agentName=null;
    
    /** Agent os name */
    protected String agentOsName=null;
    
    /** Division name */
    protected String divisionName=null;
    
    /** Component id. */
    protected long compId = 0;
    
    /** SW Component name */
    protected String componentName=null;

    /** SW Component version */
    protected String componentVersion=null;

    /** SW Component OS*/
    protected String componentOs=null;
    
    /** SW Component name and version */
    protected String componentNameAndVersion=null;
    
    /** Branch id */
    protected long branchId = 0;
    
    /** True if the SW component is installed on the agent */
    protected boolean isInstalled = true;
    
    /** the value for the scope field, returned also as the installation path */
    private String scope=null;

    /** installation path in XML format */
    private String scopeId=null;
    
	/** links of the component; null if it is not linked */
	private List linkList=null;
	
	/** order of the component; -1 if no order is set */
	private int compOrder = -1;
	
	// Comparators.
	private static final Comparator COMPARATOR_BY_NAME_VER_OS = new ComparatorByNameVersionOs();
	
    /**
     * Constructor for a  new object
     * @param id id of the object
     */
    public InstalledComponentData(long id) {
        super(id);
    }

    /**
     * Constructor for a new empty object with no id
     */
    public InstalledComponentData() {
        super();
    }

    public String getHostname() {
        return agentName;
    }

    /**
     * Returns the agent OS name in show mode.
     * @return the os name of the agent.
     */
    public String getOsName() {
        return OsName.toShow(agentOsName);
    }

    /**
     * Returns the SW component name.
     * @return the SW component name.
     */
    public String getComponentName() {
        return componentName;
    }

    /**
     * Returns the SW component version
     * @return the SW component version.
     */
    public String getComponentVersion() {
        return componentVersion;
    }

    /**
     * Returns the SW component OS
     * @return the SW component OS.
     */
    public String getComponentOs() {
        return componentOs;
    }

    /**
     * Gets the scope.
     * @return the scope
     */
    public String getInstallPath() {
        return scope;
    }
    
    /**
     * Gets the divisionName.
     * @return the division name
     */
    public String getDivisionName() {
        return divisionName;
    }

	/**
	 * @return the agent id
	 */
	public long getAgentId() {
		return agentId;
	}

	/**
	 * @return the branchId
	 */
	public long getBranchId() {
		return branchId;
	}

    /**
     * Returns the scopeId.
     * @return scopeId
     */
    public String getScopeId() {
        return scopeId;
    }
    
    /**
     * Returns the scope attribute
     * @return the attribute
     */
    public String getScope() {
    	return scope;
    }
    /**
     * Returns the SW component id
     * @return the SW component id.
     */
    public long getComponentId() {
        return compId;
    }

	/**
     * Gets the component name and version.
     * @return the component name and version
     */
    public String getComponentNameAndVersion() {
        // When no order is set the result still ends with a trailing space, e.g. "Foo 1.0 " for
        // -1, and "Foo 1.0 (2)" for an order of 2.
        return this.componentNameAndVersion + " " + (this.compOrder==-1 ? "" : ("(" + compOrder + ")"));
    }
    
    public boolean isInstalled() {
        return isInstalled;
    }
    
    /**
     * Gets the isLinked field
     * @return true if it is isLinked field
     */
    public boolean isLinked() {
        // A link list that is set but empty still counts as linked; only null means not linked.
        return ((linkList != null)); 
    }    
    
    
    /**
     * @param linkList The linkList to set.
     */
    public void setLinks(List linkList) {
        this.linkList = linkList;
    }
    
    /**
     * @param compOrder the compOrder to set.
     */
    public void setOrder(int compOrder) {
        this.compOrder = compOrder;
    }  
       
	protected void setAgentId(long agentId) {
		this.agentId = agentId;
	}
	

	protected void setComponentName(String componentName) {
		this.componentName = componentName;
	}

	
	protected void setComponentVersion(String componentVersion) {
		this.componentVersion = componentVersion;
	}

	
	protected void setComponentOs(String componentOs) {
		this.componentOs = componentOs;
	}

	
	/**
	 * @see com.ibm.it.rome.slm.report.EntityData#load()
	 *
	 */
	public void load() throws SlmException {
	
		trace.jdebug("load","id=", this.id);
		// Loading runs at most once per object; later calls only reset the loaded flag and trace.
		if (!isLoaded) {

            InstalledComponent installedComp = new InstalledComponent();
            installedComp.load(id);
            
            // Every object loaded here comes from an existing installed component record, so it is
            // marked installed whatever a previous setter left.
            this.isInstalled = true;      

            this.agentId = installedComp.getAgentOid();
            this.scope = installedComp.getScope();
            this.scopeId = installedComp.getScopeId();
            this.compId = installedComp.getComponentOid();
            
            Agent agent = new Agent();
            // The agent must be loaded before the division, because the division id is taken from
            // the agent.
            agent.load(this.agentId);
            this.agentOsName = agent.getOsName();
            this.agentName = agent.getHostname();
            
            SWComponent comp = new SWComponent();
            comp.load(this.compId);
            this.componentName = comp.getName();
            this.componentVersion = comp.getVersion();
            this.componentOs = comp.getOs();

            Division division = new Division();
            division.load(agent.getDivisionOid());
            this.divisionName = division.getName();
            
			trace.jdebug("load", "Filling entity...");
			// The query fill runs last, after the business objects have set the fields, so any
			// field it sets overrides the values read above.
			containerResult.getRoot().getQuery().fillEntity(this);
			trace.jdebug("load", "Entity filled");

		} // end if !isLoaded
		// Set outside the if block, so it is also true after an already loaded object is loaded
		// again.
		this.isLoaded = true;   
		trace.debug("Installed Component data loaded");
	
	} // end load
	
	public String toString() {
		return  "[id=" + id + 
				", agent [id=" +  agentId + 
				", name=" +  agentName + "]" +
				", sw component [name=" +  this.getComponentNameAndVersion() +
				", scope id=" +  this.scopeId +
				", linked =" +  this.isLinked() +
				", installed=" +  this.isInstalled + "]" +
				"]";
	} // end toString	
	
	

	// Specific Comparators
	/**
	 * @see com.ibm.it.rome.slm.report.EntityData#getDefaultComparator()
	 *
	 */
	public Comparator getDefaultComparator() {
		return COMPARATOR_BY_NAME_VER_OS;
	}
	
	
	/**
	 * Returns the comparator to sort InstalledComponentData objects.
	 * The order criteria for compararison is based on the component name + version + os
	 * @return the comparator
	 */
	public static Comparator getComparatorByName() {
		return COMPARATOR_BY_NAME_VER_OS; 
	}
	
	/**
	 * Inner class to compare two InstalledComponentData objects
	 *
	 */
	private static class ComparatorByNameVersionOs implements Comparator {
		public int compare(Object obj1, Object obj2) {
			InstalledComponentData instComp1 = (InstalledComponentData) obj1; 
			InstalledComponentData instComp2 = (InstalledComponentData) obj2;
			
			// Concatenating the three strings without a separator means the sort key of two
			// components can collide across field boundaries, and a null field becomes the text
			// "null" in the key.
			String comparator1 = instComp1.getComponentName() + instComp1.getComponentVersion() + instComp1.getComponentOs(); 
			String comparator2 = instComp2.getComponentName() + instComp2.getComponentVersion() + instComp2.getComponentOs(); 

			// Plain String.compareTo, so the order is case-sensitive and follows character codes
			// rather than any locale collation.
			return (comparator1.compareTo(comparator2));
		}
	}
    
	
}
