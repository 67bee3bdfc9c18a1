package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.runtime.data.Division;
import com.ibm.it.rome.slm.runtime.data.DivisionHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * The DivisionData class contains data relative to a division of Salm.
 * It also exposes the load method that collects info from the DB and fills
 * the attributes of the related columns of the result set.
 */
public class DivisionData extends EntityData
{
	// --------------------------------------------------------
	// Attributes
	// --------------------------------------------------------
    private String name;
    private int securityLevel;
    /**
     * assignedAgents is never read from the division row; it stays zero unless the query's
     * fillEntity or the setter assigns it.
     */
    private int assignedAgents;

    // --------------------------------------------------------
    // Trace section
    // --------------------------------------------------------
    static Class divisionDataClass;
    /**
     * The class object is cached in a static field so the lookup by name happens only once, at
     * class initialization.
     */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( divisionDataClass == null? (divisionDataClass = loadClass("com.ibm.it.rome.slm.runtime.report.DivisionData")) : divisionDataClass );

	// ==================================================================
	// Private constants
	// ==================================================================
	private final static String SEP = ", ";


	// ==================================================================
	// Constructors
	// ==================================================================
    /**
     * Creates a DivisionData void instance.
     */
	public DivisionData ()
	{
		super();
	}

	/**
	 * Creates a DivisionData from the Division identification;
	 * initializes the category and the identification.
	 * @param    id                      Division identification.
	 */
	public DivisionData (long id)
	{
		super(id);
	}


    // ==================================================================
    // Getters & Setters
    // ==================================================================

    /**
     * Gets the value of the name of the Division.
     * @return the name of the Division.
     */
	public String getName ()
	{
		return name;
	}

	/**
	 * Sets the name of the Division.
	 * @param name the name of the Division.
	 */
	public void setName (String name)
	{
		this.name = name;
	}

    /**
     * Gets the security level of the division.
     * @return the security level of the division.
     */
	public int getSecurityLevel ()
	{
		return securityLevel;
	}

	/**
	 * Sets the security level of the division.
	 * @param securityLevel the security level of the division.
	 */
	public void setSecurityLevel (int securityLevel)
	{
		this.securityLevel = securityLevel;
	}

    /**
      * Gets the number of agents assigned to the division.
      * @return the number of agents assigned to the division.
      */
	public int getAssignedAgents ()
	{
		return assignedAgents;
	}

	/**
	 * Sets the number of agents assigned to the division.
	 * @param assignedAgents the number of agents assigned to the division.
	 */
	public void setAssignedAgents (int assignedAgents)
	{
		this.assignedAgents = assignedAgents;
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
    			trace.data("Divison id is {0}", id);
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
        Division division = null;

		division = (new DivisionHandler(tx)).loadDivision(id);
		// A missing division row raises an error instead of leaving empty fields.
		if (division==null)
            throw new SlmException("CODDB2002E");
		name = division.getName();
		securityLevel = division.getSecurityLevel();
        // The report query fills the remaining columns, such as the agent count.
        containerResult.getRoot().getQuery().fillEntity(this);

        trace.data("Division data loaded successfully");
	}


	// ==================================================================
	// Overridden methods
	// ==================================================================
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
       StringBuffer buffer = new StringBuffer("DIVISION_DATA { id=").append( this.id ).append(SEP);
       buffer.append("name=").append( this.name ).append(SEP);
       buffer.append("securityLevel=").append( this.securityLevel ).append(SEP);
       buffer.append("assignedAgents=").append( this.assignedAgents );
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
