package com.ibm.it.rome.slm.runtime.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.runtime.data.Administrator;
import com.ibm.it.rome.slm.runtime.data.AdministratorHandler;
import com.ibm.it.rome.slm.system.transaction.Transaction;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * The AdministratorData class contains data relative to an administrator user of Salm.
 * It also exposes the load method that collects info from the DB and fills
 * the attributes of the related columns of the result set.
 */
public class AdministratorData extends EntityData
{
	// --------------------------------------------------------
	// Attributes
	// --------------------------------------------------------
    private String logonName;
    private String firstName;
    private String middleName;
    private String lastName;
    private String emailAddress;

    // --------------------------------------------------------
    // Trace section
    // --------------------------------------------------------
    static Class administratorDataClass;
    /**
     * The class object is cached in a static field so the lookup by name happens only once, when
     * the class is first initialized.
     */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder( administratorDataClass == null? (administratorDataClass = loadClass("com.ibm.it.rome.slm.runtime.report.AdministratorData")) : administratorDataClass );

	// ==================================================================
	// Private constants
	// ==================================================================
	private final static String SEP = ", ";


	// ==================================================================
	// Constructors
	// ==================================================================
    /**
     * Creates a AdministratorData void instance.
     */
	public AdministratorData ()
	{
		super();
	}

	/**
	 * Creates a AdministratorData from the Administrator identification;
	 * initializes the category and the identification.
	 * @param    id                      Administrator identification.
	 */
	public AdministratorData (long id)
	{
		super(id);
	}


    // ==================================================================
    // Getters & Setters
    // ==================================================================

    /**
     * Gets the logonName value of the Administrator.
     * @return the logon name of the administrator.
     */
	public String getLogonName ()
	{
		return logonName;
	}

	/**
	 * Sets the logon name of the administrator.
	 * @param logonName the logon name.
	 */
	public void setLogonName (String logonName)
	{
		this.logonName = logonName;
	}

	/**
	 * Gets the first name of the administrator.
	 * @return the first name.
	 */
	public String getFirstName ()
	{
		return firstName;
	}

	/**
	 * Sets the first name of the administrator.
	 * @param firstName the first name.
	 */
	public void setFirstName (String firstName)
	{
		this.firstName = firstName;
	}

	/**
	 * Gets the middle name of the administrator.
	 * @return the middle name.
	 */
	public String getMiddleName ()
	{
		return middleName;
	}

	/**
	 * Sets the middle name of the administrator.
	 * @param middleName the middle name.
	 */
	public void setMiddleName (String middleName)
	{
		this.middleName = middleName;
	}

	/**
	 * Gets the last name of the administrator.
	 * @return the last name.
	 */
	public String getLastName ()
	{
		return lastName;
	}

	/**
	 * Sets the last name of the administrator.
	 * @param lastName the last name.
	 */
	public void setLastName (String lastName)
	{
		this.lastName = lastName;
	}

	/**
	 * Gets the email address of the administrator.
	 * @return the email address.
	 */
	public String getEmailAddress ()
	{
		return emailAddress;
	}

	/**
	 * Sets the email address of the administrator.
	 * @param emailAddress the email address.
	 */
	public void setEmailAddress (String emailAddress)
	{
		this.emailAddress = emailAddress;
	}

	/**
	 * Joins the non-blank first, middle and last names with single spaces, e.g. " Ann ", null,
	 * "Lee" gives "Ann Lee"; it returns "" when all three are blank.
	 */
	public String getCompleteName ()
	{
		String name = "";
		if ( (firstName!=null) && (!firstName.trim().equals("")) )
			name += firstName.trim() + " ";
		if ( (middleName!=null) && (!middleName.trim().equals("")) )
			name += middleName.trim() + " ";
		if ( (lastName!=null) && (!lastName.trim().equals("")) )
			name += lastName.trim() + " ";
		// Removes the trailing space left after the last name that was appended.
		name = name.trim();
		return name;
	}


	// ==================================================================
	// Load method
	// ==================================================================
	public void load ()
        throws SlmException
	{
        Transaction tx = null;

		// Loading happens at most once; later calls do nothing once isLoaded is set.
		if (!isLoaded)
		{
            try
            {
    		    trace.entry("load");
	    		tx = new Transaction();
    			trace.data("Administrator id is {0}", id);
	    		loadOnContext(tx);
    			tx.commit();
            	// The flag is set only after the commit succeeds, so a failed load can be tried
            	// again.
            	isLoaded = true;
            	trace.data("Loaded: " + this);
            	trace.exit("load");
            }
			catch (SlmException e)
			{
                // The transaction may still be null if the failure came before it was created.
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

	/**
	 * Runs inside the caller's transaction; the caller commits it or rolls it back.
	 */
	private void loadOnContext (Transaction tx)
        throws SlmException
	{
        Administrator administrator = null;
        // ---------------------------
        // 1. Administrator info loads.
        // ---------------------------
        administrator = (new AdministratorHandler(tx)).loadAdministrator(id);
        // A missing administrator row is reported as an error, not as an empty entity.
        if (administrator==null)
            throw new SlmException("CODDB2002E");
        logonName = administrator.getLogonName();
        firstName = administrator.getFirstName();
        middleName = administrator.getMiddleName();
        lastName = administrator.getLastName();
        emailAddress = administrator.getEmailAddress();
        // Lets the report query add its own columns after the database fields are set.
        containerResult.getRoot().getQuery().fillEntity(this);
        trace.data("Administrator data loaded successfully");
	}


	// ==================================================================
	// Overridden methods
	// ==================================================================
    /**
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
       StringBuffer buffer = new StringBuffer("ADMINISTRATOR_DATA { id=").append( this.id ).append(SEP);
       buffer.append("logonName=").append( this.logonName ).append(SEP);
       buffer.append("firstName=").append( this.firstName ).append(SEP);
       buffer.append("middleName=").append( this.middleName ).append(SEP);
       buffer.append("lastName=").append( this.lastName ).append(SEP);
       buffer.append("emailAddress=").append( this.emailAddress );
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
			// initialization and cannot be recovered.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
