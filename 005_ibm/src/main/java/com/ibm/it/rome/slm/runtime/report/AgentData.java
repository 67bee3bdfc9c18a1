package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.runtime.data.Agent;
import com.ibm.it.rome.slm.runtime.data.AgentHandler;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.runtime.license.LicenseReport;
import com.ibm.it.rome.slm.system.OsName;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * The AgentData class contains data relative to an agent of Salm.
 * It also exposes the load method that collects info from the DB and fills
 * the attributes of the related columns of the result set.
 */
public class AgentData extends EntityData
{
	// --------------------------------------------------------
	// Attributes
	// --------------------------------------------------------
	private String hostname;
	/**
	 * Holds the raw OS name; the getter converts it with OsName.toShow before display.
	 */
	private String osName;
	private long divisionID;
	private String nodeTag;
	private String divisionName;

    // --------------------------------------------------------
    // Report
    // --------------------------------------------------------
    private static LicenseReport report = new LicenseReport();

    // --------------------------------------------------------
    // Trace section
    // --------------------------------------------------------
    static Class agentDataClass;
    /**
     * The class object is cached in a static field so the lookup by name happens only once, at
     * class initialization.
     */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( agentDataClass == null? (agentDataClass = loadClass("com.ibm.it.rome.slm.runtime.report.AgentData")) : agentDataClass );

	// ==================================================================
	// Private constants
	// ==================================================================
	private final static String SEP = ", ";


	// ==================================================================
	// Constructors
	// ==================================================================
	/**
	 * Creates a AgentData void instance.
	 */
	public AgentData ()
	{
		super();
	}

	/**
	 * Creates a AgentData from the Agent identification;
	 * initializes the category and the identification.
	 * @param    id                      Agent identification.
	 */
	public AgentData (long id)
	{
		super(id);
	}


	// ==================================================================
	// Getters & Setters
	// ==================================================================

    /**
     * Gets the host name of the agent.
     * @return the host name.
     */
	public String getHostname ()
	{
		return hostname;
	}

	/**
	 * Sets the host name of the agent
	 * @param hostname the host name
	 */
	public void setHostname (String hostname)
	{
		this.hostname = hostname;
	}

	/**
	 * Gets the OS name of the agent
	 * @return the OS name
	 */
	public String getOsName ()
	{
		return OsName.toShow(osName);
	}

	/**
	 * Sets the OS name of the agent
	 * @param osName the OS name
	 */
	void setOsName (String osName)
	{
		this.osName = osName;
	}

	/**
	 * Gets the division identification.
	 * @return the division identification
	 */
	public long getDivisionID ()
	{
		return divisionID;
	}

	/**
	 * Sets the division identification.
	 * @param divisionID the division identification
	 */
	public void setDivisionID (long divisionID)
	{
		this.divisionID = divisionID;
	}

	/**
	 * Gets the node tag of the agent.
	 * @return name   node tag.
	 */
	public String getNodeTag ()
	{
		return nodeTag;
	}

	/**
	 * Sets the node tag of the agent.
	 * @param   nodeTag                 node tag.
	 */
	public void setNodeTag (String nodeTag)
	{
		this.nodeTag = nodeTag;
	}

	/**
	 * Gets the name of the division to which this agent belongs.
	 * @return name   name of the division.
	 */
	public String getDivisionName ()
	{
		return divisionName;
	}

	/**
	 * Sets the name of the division to which this agent belongs.
	 * @param   name                    name.
	 */
	public void setDivisionName (String name)
	{
		divisionName = name;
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
    			trace.data("Agent id is {0}", id);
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
			finally
			{
				Transaction.endTransaction(tx);
			}
		}
	}

	private void loadOnContext (Transaction tx)
        throws SlmException
	{
        Agent agent = null;
        Division division = null;

        // The report fills the agent fields, divisionID among them, first; the division lookup
        // below depends on it.
        if (!report.fillAgentData(this))
        	throw new SlmException("CODDB2002E");

		agent = (new AgentHandler(tx)).loadAgent(id);
		// The OS name and division name are optional: a missing agent or division row leaves that
		// field null, unlike a failed report fill.
		if (agent!=null)
		{
			osName = agent.getOsName();
	    }
		division = (new DivisionHandler(tx)).loadDivision(divisionID);
		if (division!=null)
		{
			divisionName = division.getName();
	    }

        // The report query then adds its own columns to this entity.
        containerResult.getRoot().getQuery().fillEntity(this);

        trace.data("Agent data loaded successfully");
	}


	// ==================================================================
	// Overridden methods
	// ==================================================================
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
       StringBuffer buffer = new StringBuffer("AGENT_DATA { id=").append( this.id ).append(SEP);
       buffer.append("hostname=").append( this.hostname ).append(SEP);
       buffer.append("osName=").append( this.osName ).append(SEP);
       buffer.append("divisionID=").append( this.divisionID ).append(SEP);
       buffer.append("nodeTag=").append( this.nodeTag ).append(SEP);
       buffer.append("divisionName=").append( this.divisionName );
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
