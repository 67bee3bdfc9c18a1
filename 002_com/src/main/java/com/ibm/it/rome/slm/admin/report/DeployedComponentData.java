/*
 * Holds one deployed software component for reports, filling in agent, node, division, component,
 * vendor, product and link details in load(). load() reads the deployed component record first and
 * then loads each related business object by the ids it carries. The getters only read fields that
 * load() sets, so callers must call load() first; until then ids read -1 and strings read null.
 * load() runs its lookups once per instance, guarded by the inherited isLoaded flag, and ends by
 * passing the instance to the container query's fillEntity. Both comparator accessors return one
 * shared static comparator that orders instances by component name, version and display OS.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.BasePropertyHandler;
import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.DeployedComponent;
import com.ibm.it.rome.slm.admin.bl.DeployedComponentHandler;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.admin.bl.LinkProperty;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.admin.bl.SWComponent;
import com.ibm.it.rome.slm.admin.bl.Vendor;
import com.ibm.it.rome.slm.report.EntityHistoricalData;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.BaseProperty;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Comparator;
import java.util.Date;

/**
 * This class contains all the information about a single deployed SW Component.
 */
public class DeployedComponentData extends EntityHistoricalData
{
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 * Set during static initialization by the expression below, which resolves this class by name
	 * through loadClass and passes it to the trace feeder.
	 */
	static Class deployedComponentDataClass;

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder (
		deployedComponentDataClass == null ? deployedComponentDataClass = loadClass("com.ibm.it.rome.slm.admin.report.DeployedComponentData") : deployedComponentDataClass);
  
    /**
     * This id and the other ids below start at -1 and are replaced by load(), so a -1 read means
     * load() has not run.
     */
    protected long		agentId			= -1;
	protected String	agentName		= null;
	protected String	agentOsName		= null;
	protected String	divisionName	= null;
	protected String	agentNodeTag	= null;
	protected Date		scanTime		= null;

	protected long		compId			= -1;
	protected String 	componentName 	= null;
	protected String 	installPath 	= null;
	protected String 	componentVersion 	= null;
	protected String 	componentNameAndVersion 	= null;
	protected String	componentOs		= null;
	protected String	componentVendor	= null;	// Can be null

	protected long		prodId			= -1;
	protected String	productName		= null;
	protected String	productVersion	= null;
	protected String	productNameAndVersion	= null;

	protected long		branchId		= -1;

	/**
	 * Defaults to true; load() never changes it, and only setIsInstalled does.
	 */
	private boolean isInstalled = true;
	private Short	mappingType;	// Link type, null if no link exists
	private String  mappingOwner; // Owner of the link, if exist
	private Date mappingCreateDate;
	private Long	linkId;   // Id of link between product and swcomponent, it can be null

	
	public DeployedComponentData(long entityId)
	{
		super(entityId);
	}
	
	public DeployedComponentData()
	{
		super();
	}

	public String getHostname()
	{
		return agentName;
	}

	/** Returns the operating system of the agent. */
	public String getOsName()
	{
		// Passes the stored agent OS value through OsName.toShow, so callers get the display form
		// rather than the stored value.
		return OsName.toShow(agentOsName);
	}

	/** Returns the node tag. */
	public String getNodeTag()
	{
		return agentNodeTag;
	}

	public String getComponentName()
	{
		return componentName;
	}

	public String getComponentVersion()
	{
		return componentVersion;
	}

	public String getComponentNameAndVersion()
	{
		// Built in load() as name, space, version, so a name "Editor" and version "2.1" give
		// "Editor 2.1"; it stays null before load().
		return componentNameAndVersion;
	}

	public String getComponentOs()
	{
		// Converted for display here, unlike getLabel, which appends the raw componentOs.
		return OsName.toShow(componentOs);
	}

	/** Returns the product name. */
	public String getProductName()
	{
		return productName;
	}

	public String getProductVersion()
	{
		return productVersion;
	}

	public String getProductNameAndVersion()
	{
		return productNameAndVersion;
	}

	public String getInstallPath()
	{
		return installPath;
	}

	public Date getScanTime()
	{
		return scanTime;
	}

	public String getDivisionName()
	{
		return divisionName;
	}

	public long getBranchId()
	{
		return branchId;
	}

	public long getAgentId()
	{
		return agentId;
	}

	public String getComponentVendor()
	{
		return componentVendor;
	}
    /**
     * @return true if a mapping exists and is a server defined one
     */
	public boolean isServerDefined()
	{
		// The null check comes first because mappingType is set only when load() found a link, so
		// with no link this returns false instead of dereferencing null.
		return mappingType != null && mappingType.equals(BaseProperty.TYPE_SERVER_DEFINED_LINK);
		
	}
    /**
     * @return mapping owner if mapping exists, NULL otherwise
     */
    public String getMappingOwner(){
    	return mappingOwner;
    }
	   /**
     * @return mapping created date if mapping exists, NULL otherwise
     */
    public Date getMappingCreatedDate(){
    	return mappingCreateDate;
    }
    
	public String getLabel()
	{
		// Joins name, version and the raw OS value with single spaces, so "Editor" and "2.1" give
		// "Editor 2.1", a space and the stored OS value; StringBuffer appends a null field as the
		// text "null".
		return new StringBuffer().append(componentName)
				.append(" ")
				.append(componentVersion)
				.append(" ")
				.append(componentOs)
				.toString();
	}
	
	/**
	 * This method allow to know if the component is currently installed
	 * on the client.
	 */
	public boolean isInstalled()
	{
		return this.isInstalled;
	}
	
	/**
	 * This method allow to set if the component is currently installed on 
	 * the client.
	 */
	public void setIsInstalled(boolean b)
	{
		this.isInstalled = b;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.report.EntityData#load()
	 */
	public void load() throws SlmException
	{
			trace.jdebug("load", "id={0}", id );
			
			// The lookups below run only on the first call; later calls skip straight to setting
			// isLoaded again.
			if ( !isLoaded )
		{
			// Start with the properties loaded by DB Query.
			DeployedComponent dc = new DeployedComponent();
			// Fills dc from the record with this entity id; the agent, component, product and
			// branch ids used below all come from it, so it must run before any other load.
			new DeployedComponentHandler().fillDeployedComponent(id, dc);

			// Fill agent and other deployed component structure 
			this.agentId			= dc.getAgentOid();
			this.installPath		= dc.getScope();
			this.compId				= dc.getComponentOid();
			// Returns a boxed id, or null when no link exists; that null decides later whether the
			// mapping properties are read.
			this.linkId		        = dc.findLinkID(this.id);
			
			// Fill agent properties.
			Agent agent				= new Agent();
			agent.load(this.agentId);
			this.agentOsName		= agent.getOsName();
			this.agentName			= agent.getHostname();
			// Without historical data the agent's latest scan time is used; with it, the time as
			// of that historical point is tried first, and the latest time is the fallback when
			// that lookup gives null.
			if (historicalData == null)
				this.scanTime		= agent.getLastInventoryScanTime();
			else
			{
				this.scanTime		= agent.getLastInventoryScanTimeH(historicalData);	
				if ( this.scanTime == null )
				{
					this.scanTime		= agent.getLastInventoryScanTime();
				}
			}
			trace.jdebug("load", "last agent scan event date: {0}", this.scanTime.toString() );
			
			// Fill node attributes.
			Node node				= new Node();
			// Node and division are reached through ids held by the agent, so agent.load must come
			// before these loads.
			node.load(agent.getNodeOid());
			this.agentNodeTag		= node.getTag();

			// Fill division info
			Division d = new Division();
			d.load(agent.getDivisionOid());
			this.divisionName = d.getName();

			// Fill sw component attributes.
			SWComponent swc			= new SWComponent();
			swc.load(this.compId);
			this.componentName		= swc.getName();
			this.componentVersion		= swc.getVersion();
			this.componentNameAndVersion = new StringBuffer().append(this.componentName).append(" ").append(this.componentVersion).toString();
			this.componentOs 		= swc.getOs();
				
			// The vendor is resolved from the software component's vendor id, not from the
			// deployed record.
			long vendorOid	= swc.getVendorOid();
			Vendor vendor = new Vendor();
			vendor.load(vendorOid);
			this.componentVendor	= vendor.getName();

			//Product
			this.prodId		= dc.getProductOid();
			Component comp		= new Component();
			comp.load(this.prodId);
			this.productName		= comp.getName();
			this.productVersion		= comp.getVersion();
			this.productNameAndVersion = new StringBuffer().append(this.productName).append(" ").append(this.productVersion).toString();
			
			this.branchId	= dc.getBranchOid();
			// Mapping type, owner and creation date are read only for an existing link; otherwise
			// they stay null, and getMappingOwner, getMappingCreatedDate and isServerDefined
			// depend on that.
			if (linkId != null) {
    		   BasePropertyHandler bph = new BasePropertyHandler();
    		   LinkProperty lp		   = bph.loadLinkCreateProperty(linkId);
    		   mappingType = new Short(lp.getType());
    		   mappingOwner = lp.getValue();
    		   mappingCreateDate = lp.getCreationDate();
    		}	


			// Fill the entity with the data returned by the query.
            trace.jdebug("load", "Filling entity..." );
			// Lets the root query of the container result copy its selected columns into this
			// instance; containerResult must be non-null here.
			containerResult.getRoot().getQuery().fillEntity(this);
            trace.jdebug("load", "Entity filled" );

		}

		// This is set outside the guard, so it runs on every call.
		isLoaded = true;
		trace.debug("Component data loaded");
	}
	
    public String toString()
    {
        return new StringBuffer().append("[id=").append(id)
            .append(", agent id=").append(this.agentId)
            .append(", product name=").append(this.productName)
            .append(", sw component name=").append(this.componentName)
            .append(", install path=").append(this.installPath).append("]")
            .toString();
    }

	/**
	 * Casts both arguments, so comparing any other type throws ClassCastException. It concatenates
	 * name, version and display OS into one string for each side and compares the two strings
	 * lexicographically, so "Editor" "2.1" sorts before "Editor" "3.0".
	 */
	private static class ComparatorByNameVersionOs implements Comparator
	{       
        public int compare(Object a, Object b)
        {
            DeployedComponentData deployedComponentData1 = (DeployedComponentData)a;
            DeployedComponentData deployedComponentData2 = (DeployedComponentData)b;
            
            return new StringBuffer().append(deployedComponentData1.getComponentName())
                .append(deployedComponentData1.getComponentVersion())
                .append(deployedComponentData1.getComponentOs()).toString().
					compareTo(
							new StringBuffer().append(deployedComponentData2.getComponentName())
								.append(deployedComponentData2.getComponentVersion())
								.append(deployedComponentData2.getComponentOs()).toString() );
                
        }
    }
    public Comparator getDefaultComparator()
    {
        return COMPARATOR_BY_NAME_VER_OS;
    }
	
    /**
     * A single stateless instance, so getDefaultComparator and getComparatorByName return the same
     * object.
     */
    private static final Comparator COMPARATOR_BY_NAME_VER_OS = new ComparatorByNameVersionOs();
	
	/**
	 * Despite its name, this returns the same name, version and OS comparator as
	 * getDefaultComparator, not one that compares names only.
	 */
	public static Comparator getComparatorByName()
	{
		return COMPARATOR_BY_NAME_VER_OS;
	}
	
	public void accept(EntityVisitor visitor) throws SlmException
	{
		// Double dispatch, so the visitor's overload for this type does the export work.
		visitor.visit(this);
	}
	
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be
     * called from the static field initializer.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException exc)
        {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
}
