package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.runtime.data.Component;
import com.ibm.it.rome.slm.runtime.data.ComponentHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.runtime.data.Vendor;
import com.ibm.it.rome.slm.runtime.data.VendorHandler;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * The ComponentData class contains data relative to a component of Salm.
 * It also exposes the load method that collects info from the DB and fills
 * the attributes of the related columns of the result set.
 */
public class ComponentData extends EntityData
{
	// --------------------------------------------------------
	// Attributes
	// --------------------------------------------------------
    private String name;
    private String version;
    private String vendorName;
    private int treeLevel;
    private String osName;
    private int level;
    // -----------------------------------
    // Discovered application specific
    // -----------------------------------
    private int inUse;
    /**
     * The usage counters are not set by loadOnContext; they stay zero unless the setters or the
     * query's fillEntity assign them.
     */
    private int HWM;
    private long HWMDate;
    private long HWMResetDate;
    // ----------------------------------------
    // Undiscovered OSComponent specific
    // ----------------------------------------
    private int unlicensedInUse;
    private int unlicensedHWM;
    private long unlicensedHWMResetDate;

    // --------------------------------------------------------
    // Trace section
    // --------------------------------------------------------
    static Class componentDataClass;
    /**
     * The class object is cached in a static field so the lookup by name happens only once, at
     * class initialization.
     */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( componentDataClass == null? (componentDataClass = loadClass("com.ibm.it.rome.slm.runtime.report.ComponentData")) : componentDataClass );

	// ==================================================================
	// Private constants
	// ==================================================================
	private final static String SEP = ", ";


	// ==================================================================
	// Constructors
	// ==================================================================
	/**
	 * Creates a ComponentData void instance.
	 */
	public ComponentData ()
	{
		super();
	}

	/**
	 * Creates a ComponentData from the Component identification;
	 * initializes the category and the identification.
	 * @param    id                      Component identification.
	 */
	public ComponentData (long id)
	{
		super(id);
	}


	// ==================================================================
	// Getters & Setters
	// ==================================================================

    /**
     * Gets the name value of the component
     * @return the name.
     */
	public String getName ()
	{
		return name;
	}

	/**
	 * Sets the name value of the component
	 * @param name the name.
	 */
	public void setName (String name)
	{
		this.name = name;
	}

	/**
	 * Gets the version of the component.
	 * @return the version
	 */
	public String getVersion ()
	{
		return version;
	}

	/**
	 * Sets the version of the component.
	 * @param version the version.
	 */
	public void setVersion (String version)
	{
		this.version = version;
	}

	/**
	 * Gets the name of the vendor of the component
	 * @return the vendor name
	 */
	public String getVendorName ()
	{
		return vendorName;
	}

	/**
     * Sets the name of the vendor of the component
	 * @param vendorName the vendor name.
	 */
	public void setVendorName (String vendorName)
	{
		this.vendorName = vendorName;
	}

	/**
     * Gets the tree value of the component
	 * @return the tree value
	 */
	public int getTreeLevel ()
	{
		return treeLevel;
	}

	/**
     * Sets the tree value of the component
	 * @param treeLevel the tree value
	 */
	public void setTreeLevel (int treeLevel)
	{
		this.treeLevel = treeLevel;
	}

	/**
     * Gets the OS name on which the component runs.
	 * @return the OS name
	 */
	public String getOsName ()
	{
		// Returns the display form of the OS name, not the raw value that is stored.
		return OsName.toShow(osName);
	}

	/**
     * Sets the OS name on which the component runs.
	 * @param osName the OS name
	 */
	void setOsName (String osName)
	{
		this.osName = osName;
	}

	/**
     * Gets the level value of the component
	 * @return the level value
	 */
	public int getLevel ()
	{
		return level;
	}

	/**
     * Sets the level value of the component
	 * @param level the level value
	 */
	public void setLevel (int level)
	{
		this.level = level;
	}

	/**
     * Gets the currently in use value of the component
	 * @return the in use value
	 */
	public int getInUse ()
	{
		return inUse;
	}

	/**
     * Sets the currently in use value of the component
	 * @param inUse the in use value
	 */
	public void setInUse (int inUse)
	{
		this.inUse = inUse;
	}

	/**
     * Gets the hight water mark value of the component
	 * @return the hwm value
	 */
	public int getHWM ()
	{
		return HWM;
	}

	/**
     * Sets the hight water mark value of the component
	 * @param value the hwm value of the component
	 */
	public void setHWM (int value)
	{
		this.HWM = value;
	}

	/**
     * Gets the hight water mark date value of the component
	 * @return the hwm date value
	 */
	public long getHWMDate ()
	{
		return HWMDate;
	}

	/**
     * Sets the hight water mark date value of the component
	 * @param value the hwm date value of the component
	 */
	public void setHWMDate (long value)
	{
		this.HWMDate = value;
	}

	/**
     * Gets the hight water mark reset date value of the component
	 * @return the hwm reset date value
	 */
	public long getHWMResetDate() {
		return HWMResetDate;
	}


	/**
     * Sets the hight water mark reset date value of the component
	 * @param value  Hight water mark reset date value.
	 */
	public void setHWMResetDate(long value) {
		this.HWMResetDate = value;
	}


	/**
     * Gets the currently in use value for unlicensed components
	 * @return the currently in use value for unlicensed components
	 */
	public int getUnlicensedInUse()
	{
		return unlicensedInUse;
	}


	/**
     * Sets the currently in use value for unlicensed components
	 * @param unlicensedInUse  in use value for unlicensed components
	 */
	public void setUnlicensedInUse(int unlicensedInUse)
	{
		this.unlicensedInUse = unlicensedInUse;
	}


	/**
     * Gets the hight water mark value for unlicensed components
	 * @return the hight water mark value for unlicensed components
	 */
	public int getUnlicensedHWM()
	{
		return unlicensedHWM;
	}


	/**
     * Sets the hight water mark value for unlicensed components
	 * @param unlicensedHWM  hight water mark value for unlicensed components
	 */
	public void setUnlicensedHWM(int unlicensedHWM)
	{
		this.unlicensedHWM = unlicensedHWM;
	}


	/**
     * Gets the hight water mark reset date value for unlicensed components
	 * @return the hight water mark reset date value for unlicensed components
	 */
	public long getUnlicensedHWMResetDate()
	{
		return unlicensedHWMResetDate;
	}


	/**
     * Sets the hight water mark reset date value for unlicensed components
	 * @param unlicensedHWMResetDate  hight water mark reset date value for unlicensed components.
	 */
	public void setUnlicensedHWMResetDate(long unlicensedHWMResetDate)
	{
		this.unlicensedHWMResetDate = unlicensedHWMResetDate;
	}


	// ==================================================================
	// Load method
	// ==================================================================
	public void load ()
        throws SlmException
	{
        Transaction tx = null;

		// Loading happens at most once; isLoaded is set only after a successful commit.
		if (!isLoaded)
		{
            try
            {
    		    trace.entry("load");
	    		tx = new Transaction();
    			trace.data("Component id is {0}", id);
	    		loadOnContext(tx);
    			tx.commit();
            	isLoaded = true;
            	trace.data("Loaded: " + this);
            	trace.exit("load");
            }
			catch (SlmException e)
			{
                // The transaction is null when the failure comes before it is created.
                if (tx != null)
                   tx.rollback();
			    throw e;
			}
		}
	}

	private void loadOnContext (Transaction tx)
        throws SlmException
	{
        Component component = null;
        Vendor vendor = null;
        // ---------------------------
        // 1. Component info load.
        // ---------------------------
		component = (new ComponentHandler(tx)).loadComponent(id);
		// A missing component or a missing vendor both raise the same error code.
		if (component==null)
            throw new SlmException("CODDB2002E");
		vendor = (new VendorHandler(tx)).loadVendor(component.getVendorID());
		if (vendor==null)
            throw new SlmException("CODDB2002E");
		// The name field contains the version as well, e.g. "Editor" and "5.1" give "Editor 5.1";
		// the version is also stored on its own.
		name = component.getName() + " " + component.getVersion();
		version = component.getVersion();
		vendorName = vendor.getName();
		osName = component.getOsName();
		level = component.getLevel();
		treeLevel = component.getTreeLevel();
        // Runs after the database fields are set, so the query can add or override columns.
        containerResult.getRoot().getQuery().fillEntity(this);

        trace.data("Component data loaded successfully");
	}


	// ==================================================================
	// Overridden methods
	// ==================================================================
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
       StringBuffer buffer = new StringBuffer("COMPONENT_DATA { id=").append( this.id ).append(SEP);
       buffer.append("name=").append( this.name ).append(SEP);
       buffer.append("version=").append( this.version ).append(SEP);
       buffer.append("vendorName=").append( this.vendorName ).append(SEP);
       buffer.append("treeLevel=").append( this.treeLevel ).append(SEP);
       buffer.append("osName=").append( this.osName ).append(SEP);
       buffer.append("level=").append( this.level ).append(SEP);
       buffer.append("inUse=").append( this.inUse ).append(SEP);
       buffer.append("HWM=").append( this.HWM ).append(SEP);
       buffer.append("HWMDate=").append( this.HWMDate ).append(SEP);
       buffer.append("HWMResetDate=").append( this.HWMResetDate ).append(SEP);
       buffer.append("unlicensedInUse=").append( this.unlicensedInUse ).append(SEP);
       buffer.append("unlicensedHWM=").append( this.unlicensedHWM ).append(SEP);
       buffer.append("unlicensedHWMResetDate=").append( this.unlicensedHWMResetDate );
       buffer.append(" }");
       return buffer.toString();
    }


	// ==================================================================
	// Other methods
	// ==================================================================
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			// A missing class is raised as an Error, because it happens during static
			// initialization.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

}
