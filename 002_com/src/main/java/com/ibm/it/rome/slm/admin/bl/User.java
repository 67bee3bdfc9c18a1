/*
 * Maps one end user to a row of adm.enduser, holding the columns in fields that the setters fill
 * and that load, insert, update and ediSave move to and from the table. Each persistence method
 * brackets its work the same way: sqlBegin, then statement work on the inherited stmt and rs, then
 * sqlCommit, with sqlRollback turning an SQLException into the SlmException that is thrown, and
 * sqlEnd in a finally block. ediSave matches a row by external id and customer, then skips,
 * updates or inserts it depending on whether a row exists and whether any of the name and contact
 * columns differ.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

/**
 * The <b>User</b> class represents an end user, in charge of accessing SLM services.
 *
 */
public class User extends Persistent
{
    static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
    // ------------------------------------------------------------------------
    // INSTANCE VARIABLES
    // ------------------------------------------------------------------------

    /** User name for the SLM application */
    private String      logonName;

    /** User name for people interacting with SLM */
    private String      firstName;
    /** User name for people interacting with SLM */
    private String      middleName;
    /** User name for people interacting with SLM */
    private String      lastName;

    /** Employee number */
    private String      employeeNo;

    /** EMail address */
    private String      emailAddress;

    /** Location */
    private String      location;

    /** Phone */
    private String      phone;

    /** Fax */
    private String      fax;

    /** External Id */
    private String      extId;

    /** Customer Oid */
    private long        customerOid;

    /**
     * User SQL Queries
     */
    private static final String SQL_LOAD   = "SELECT logon_name, first_name, middle_name, last_name, employee_no, email_address, location, phone, fax, customer_id, ext_id, last_modified FROM adm.enduser WHERE id = ?";

    /**
     * Eleven placeholders, bound in this order by insert; ext_id and last_modified are not written
     * here, and last_modified is read back after the insert runs.
     */
    private static final String SQL_INSERT = "INSERT INTO adm.enduser (id, logon_name, first_name, middle_name, last_name, employee_no, email_address, location, phone, fax, customer_id) "
                                                   + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Neither customer_id nor ext_id appears, so update never moves a user to another customer or
     * changes its external id; the tenth placeholder binds the row id.
     */
    private static final String SQL_UPDATE = "UPDATE adm.enduser SET logon_name = ?, first_name = ?, middle_name = ?, last_name = ?, employee_no = ?, "
                                                   + "email_address = ?, location = ?, phone = ?, fax = ? WHERE id = ?";

    /**
     * The column order differs from SQL_LOAD: id comes first and the three name columns come
     * before logon_name, so the indices read in ediSave follow this order, not load's.
     */
    private static final String SQL_LOAD_EDI  = "SELECT id, first_name, middle_name, last_name, logon_name, employee_no, email_address, location, phone, fax FROM adm.enduser "
    	                                               + "WHERE ext_id = ? AND customer_id = ?";

    /**
     * Twelve placeholders, with customer_id eleventh and ext_id twelfth; ediSave binds them in
     * this same order.
     */
    private static final String SQL_INSERT_EDI = "INSERT INTO adm.enduser (id, first_name, middle_name, last_name, logon_name, employee_no, email_address, location, phone, fax, customer_id, ext_id) "
                                                       + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Same nine columns as SQL_UPDATE but in the SQL_LOAD_EDI order, with the matched row id as
     * the tenth placeholder.
     */
    private static final String SQL_UPDATE_EDI = "UPDATE adm.enduser SET first_name = ?, middle_name = ?, last_name = ?, logon_name = ?, employee_no = ?, "
                                                       + "email_address = ?, location = ?, phone = ?, fax = ? WHERE id = ?";

    /** SQL State for detecting duplicate logon name */
    private static final String DUPLICATE_LOGON_SQL_STATE = "70001";

    // ------------------------------------------------------------------------
    // CONSTRUCTORS
    // ------------------------------------------------------------------------

    /**
     * Empty constructor.
     */
    public User()
    {
        // Both constructors set the same table name that every SQL string in this class uses.
        tableName = "adm.enduser";
    }

    /**
     * Creates a new <b>User</b> instance initializing the <b>firstName</b>, <b>lastName</b> and <b>customerOid</b> parameters.
     *  
     * @param firstName
     * @param lastName
     * @param customerOid
     */
    public User(String firstName, String lastName, long customerOid)
    {
        tableName = "adm.enduser";

        // Only the two names and the customer are set here; every other field stays null until a
        // setter or load fills it.
        this.firstName = firstName;
        this.lastName = lastName;
        this.customerOid = customerOid;
    }

    // ------------------------------------------------------------------------
    // INSTANCE METHODS
    // ------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Only the oid, the names, the external id and the employee number are printed; load
        // passes this string to trace output after a successful read.
        return new StringBuffer()
            .append("User (").append(oid).append("): ")
            .append("logonName=").append(logonName).append(", ")
            .append("firstName=").append(firstName).append(", ")
            .append("middleName=").append(middleName).append(", ")
            .append("lastName=").append(lastName).append(", ")
            .append("ext_id=").append(extId).append(", ")
            .append("employeeNo=").append(employeeNo)
            .toString();
    }

    /**
     * Sets the user name for the SLM application.
     * @param  logonName System login user name
     */
    public void setLogonName(String logonName)
    {
        this.logonName = logonName;
    }

    /**
     * Sets the first name.
     * @param  firstName
     */
    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }
    
    /**
     * Sets the middle name.
     * @param  middleName
     */
    public void setMiddleName(String middleName)
    {
        this.middleName = middleName;
    }
    
    /**
     * Sets the last name.
     * @param  lastName
     */
    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    /**
     * Sets the Employee number for the user.
     * @param  employeeNo Employee number
     */
    public void setEmployeeNo(String employeeNo)
    {
        this.employeeNo = employeeNo;
    }

    /***
     * Sets the Employee Email address.
     * @param  emailAddress Employee Email address
     */
    public void setEmailAddress(String emailAddress)
    {
        this.emailAddress = emailAddress;
    }

    /***
     * Sets the user location.
     * @param  location Employee location
     */
    public void setLocation(String location)
    {
        this.location = location;
    }

    /**
     * Sets the phone number.
     * @param  phone Employee telephone number
     */
    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    /**
     * Sets the Fax number.
     * @param  fax Employee fax number
     */
    public void setFax(String fax)
    {
        this.fax = fax;
    }

    /**
     * Sets the customer oid.
     * @param  customerOid a long
     */
    public void setCustomerOid(long customerOid)
    {
        this.customerOid = customerOid;
    }

    /**
     * "Getter" methods.
     * @return the corresponding attribute
     */
    public String getLogonName()
    {
        return logonName;
    }

    public String getFirstName()
    {
        return firstName;
    }
    
    public String getMiddleName()
    {
        return middleName;
    }
    
    public String getLastName()
    {
        return lastName;
    }

    public String getEmployeeNo()
    {
        return employeeNo;
    }

    public String getEmailAddress()
    {
        return emailAddress;
    }

    public String getLocation()
    {
        return location;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getFax()
    {
        return fax;
    }

    public String getExtId()
    {
        return extId;
    }

    public long getCustomerOid()
    {
        return customerOid;
    }

    // ------------------------------------------------------------------------
    // Persistent methods
    // ------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.bl.Persistent#load(long)
     */
    public void load(long oid) throws SlmException
    {
        trace.trace("load(" + oid + ")");
        sqlBegin();
        try {
            // Runs SQL_LOAD for the given id and leaves the result in rs; the reads below take
            // columns 1 to 12 in the SELECT's order.
            sqlLoadObject(SQL_LOAD, oid);
            logonName = SqlUtility.getOptString(rs, 1);
            // First name, last name and ext_id use getString while the other text columns use
            // getOptString, matching which columns this class binds with setString and which with
            // setOptString.
            firstName = SqlUtility.getString(rs, 2);
            middleName = SqlUtility.getOptString(rs, 3);
            lastName = SqlUtility.getString(rs, 4);
            employeeNo = SqlUtility.getOptString(rs, 5);
            emailAddress = SqlUtility.getOptString(rs, 6);
            location = SqlUtility.getOptString(rs, 7);
            phone = SqlUtility.getOptString(rs, 8);
            fax = SqlUtility.getOptString(rs, 9);
            customerOid = SqlUtility.getLong(rs, 10);
            extId = SqlUtility.getString(rs, 11);
            lastModified = SqlUtility.getGmtTimestamp(rs, 12);
            // The commit also runs for this read-only query, so each path through the sqlBegin
            // bracket ends in either a commit or a rollback.
            sqlCommit();
        }
        catch (SQLException e) {
            // sqlRollback returns the exception to throw, so the rollback happens before the
            // caller sees the failure.
            throw sqlRollback(e, "load");
        }
        finally {
            // sqlEnd runs whether the load succeeded or failed; the oid and trace steps after it
            // only run on success, so a failed load leaves this.oid unchanged.
            sqlEnd();
        }

        // Store the object ID.
        this.oid = oid;

        // Show structure.
        trace.data("Loaded object " + this);
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.bl.Persistent#insert()
     */
    void insert() throws SlmException
    {
        trace.entry("insert");
        sqlBegin();
        try {
            // The oid bound as the first value is not assigned in this method, so it must already
            // hold the new row's id when insert is called.
            sqlInsertObject(SQL_INSERT);
            SqlUtility.setLong(stmt, 1, oid);
            SqlUtility.setOptString(stmt, 2, logonName);
            SqlUtility.setString(stmt, 3, firstName);
            SqlUtility.setOptString(stmt, 4, middleName);
            SqlUtility.setString(stmt, 5, lastName);
            SqlUtility.setOptString(stmt, 6, employeeNo);
            SqlUtility.setOptString(stmt, 7, emailAddress);
            SqlUtility.setOptString(stmt, 8, location);
            SqlUtility.setOptString(stmt, 9, phone);
            SqlUtility.setOptString(stmt, 10, fax);
            SqlUtility.setLong(stmt, 11, customerOid);
            // execute runs before the timestamp is read back, and both happen before the commit,
            // inside one transaction.
            stmt.execute();
            // Read back the timestamp.
            lastModified = getDbLastModified();
            sqlCommit();
        }
        catch (SQLException e) {
            SlmException newEx = sqlRollback(e, "insert");
            // getSQLState can return null, hence the null check; a match on the duplicate-logon
            // state replaces the generic exception with one carrying a fixed message code, after
            // the rollback has already run.
            if(e.getSQLState() != null && e.getSQLState().equals(DUPLICATE_LOGON_SQL_STATE)) {
            	newEx = new SlmException("CODDB2003E");
            }
            throw newEx;
        }
        finally {
            sqlEnd();
        }
        trace.exit("insert");
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.bl.Persistent#update()
     */
    void update() throws SlmException
    {
        trace.entry("update");
        sqlBegin();
        try {
            sqlUpdateObject(SQL_UPDATE);
            SqlUtility.setOptString(stmt, 1, logonName);
            SqlUtility.setString(stmt, 2, firstName);
            SqlUtility.setOptString(stmt, 3, middleName);
            SqlUtility.setString(stmt, 4, lastName);
            SqlUtility.setOptString(stmt, 5, employeeNo);
            SqlUtility.setOptString(stmt, 6, emailAddress);
            SqlUtility.setOptString(stmt, 7, location);
            SqlUtility.setOptString(stmt, 8, phone);
            SqlUtility.setOptString(stmt, 9, fax);
            // The tenth placeholder is the WHERE id, so this.oid picks the row; update writes
            // nothing if no row has that id.
            SqlUtility.setLong(stmt, 10, oid);
            stmt.execute();
            // Read back the timestamp.
            lastModified = getDbLastModified();
            sqlCommit();
        }
        catch (SQLException e) {
            SlmException newEx = sqlRollback(e, "update");
            // Same duplicate-logon mapping as insert, because changing the logon name can collide
            // with another user's.
            if(e.getSQLState() != null && e.getSQLState().equals(DUPLICATE_LOGON_SQL_STATE)) {
            	newEx = new SlmException("CODDB2003E");
            }
            throw newEx;
        }
        finally {
            sqlEnd();
        }
        trace.exit("update");
    }
    
    
    /**
     * Save an external end user.
     * This special version is used within the EDI.
     * @param extId
     * @throws SlmException
     */
    public void ediSave(String extId) throws SlmException
    {
        trace.trace("ediSave(" + extId + ")");
        // An empty Id is no external id: it matches no row, and the row is stored without one.
        if (extId.length() == 0) extId = null;

        // One transaction covers the lookup and whichever write follows, committed together
        // further down.
        sqlBegin();
        try {
            // Prepare select statement
            stmt = conn.prepareStatement(SQL_LOAD_EDI);
            SqlUtility.setOptString(stmt, 1, extId);
            // The customer narrows the match, so the same external id under another customer is a
            // different user.
            SqlUtility.setLong(stmt, 2, customerOid);
            rs = stmt.executeQuery(); 
            // Only the first matching row is used; if none matches, the insert branch runs.
            if (rs.next()) {
                // Object exists: load attributes
                long existingOid = SqlUtility.getLong(rs, 1);
                
                // Column indices follow SQL_LOAD_EDI: 1 id, 2 to 4 names, 5 logon name, 6 to 10
                // the other contact fields.
                String dbFirstName = SqlUtility.getString(rs, 2);
                String dbMiddleName = SqlUtility.getOptString(rs, 3);
                String dbLastName = SqlUtility.getString(rs, 4);
                
                String dbLogonName = SqlUtility.getOptString(rs, 5);
                String dbEmployeeNo = SqlUtility.getOptString(rs, 6);
                String dbEmailAddress = SqlUtility.getOptString(rs, 7);
                String dbLocation = SqlUtility.getOptString(rs, 8);
                String dbPhone = SqlUtility.getOptString(rs, 9);
                String dbFax = SqlUtility.getOptString(rs, 10);

                // Close resultset/statement
                SqlUtility.closeResultSet(rs);
                // Closing here frees the shared stmt field before it is reused for the update
                // statement.
                SqlUtility.closeStatement(stmt);
                
                // Check to see if anything changed
                if(dbFirstName.equals(firstName) && dbLastName.equals(lastName) && 
                        DbUtility.optEqualsTo(dbMiddleName, middleName) && DbUtility.optEqualsTo(dbLogonName, logonName) && 
                        DbUtility.optEqualsTo(dbEmployeeNo, employeeNo) && DbUtility.optEqualsTo(dbEmailAddress, emailAddress) &&
                        DbUtility.optEqualsTo(dbLocation, location) && DbUtility.optEqualsTo(dbPhone, phone) &&
                        DbUtility.optEqualsTo(dbFax, fax)) {
                    
                     // Don't touch this object
                    trace.log("Skipping object");
                    
                } else {
                    
                    // Update needed
                    trace.log("Updating object");
                    
                    // Execute update
                    stmt = conn.prepareStatement(SQL_UPDATE_EDI);
                    
                    // Reached when any compared field differs; for example, if only the phone
                    // changed, all nine columns are still rewritten.
                    SqlUtility.setString(stmt, 1, firstName);
                    SqlUtility.setOptString(stmt, 2, middleName);
                    SqlUtility.setOptString(stmt, 3, lastName);
                    
                    SqlUtility.setOptString(stmt, 4, logonName);
                    SqlUtility.setOptString(stmt, 5, employeeNo);
                    SqlUtility.setOptString(stmt, 6, emailAddress);
                    SqlUtility.setOptString(stmt, 7, location);
                    SqlUtility.setOptString(stmt, 8, phone);
                    SqlUtility.setOptString(stmt, 9, fax);
                    // The row id comes from the matched row, not from this.oid, which this branch
                    // leaves unchanged.
                    SqlUtility.setLong(stmt, 10, existingOid);
                    
                    stmt.execute();
                                        
                    SqlUtility.closeStatement(stmt);
                }

            } else {

                // Close resultset/statement
                SqlUtility.closeResultSet(rs);
                // Closed before this.oid and stmt are reassigned for the insert.
                SqlUtility.closeStatement(stmt);

                // Insert new object
                trace.log("Inserting object");
                
                // Get a new OID
                this.oid = getNextOid();

                // Prepare the insert statement
                stmt = conn.prepareStatement(SQL_INSERT_EDI);
                SqlUtility.setLong(stmt, 1, oid);
                
                SqlUtility.setString(stmt, 2, firstName);
                SqlUtility.setOptString(stmt, 3, middleName);
                SqlUtility.setString(stmt, 4, lastName);
                
                SqlUtility.setOptString(stmt, 5, logonName);
                SqlUtility.setOptString(stmt, 6, employeeNo);
                SqlUtility.setOptString(stmt, 7, emailAddress);
                SqlUtility.setOptString(stmt, 8, location);
                SqlUtility.setOptString(stmt, 9, phone);
                SqlUtility.setOptString(stmt, 10, fax);
                
                SqlUtility.setLong(stmt, 11, customerOid);
                // The normalized extId is stored, so an empty string from the caller is written as
                // null.
                SqlUtility.setOptString(stmt, 12, extId);

                stmt.execute();
                SqlUtility.closeStatement(stmt);
            }
            // A skipped row still commits here, ending the transaction the lookup ran in.
            sqlCommit();
        }
        catch (SQLException e) {
            // Any SQL failure in the lookup, update or insert rolls back the whole save; unlike
            // insert and update, no duplicate-logon mapping is done here.
            throw sqlRollback(e, "ediSave");
        }
        finally {
            sqlEnd();
        }
    }
}
