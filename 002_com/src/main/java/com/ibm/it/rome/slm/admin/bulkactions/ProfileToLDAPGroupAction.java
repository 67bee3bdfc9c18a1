package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.slm.admin.bl.ProfileToLDAPData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.RootResult;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Bulk action that adds or removes profile-to-LDAP-group mappings; each mapping is run under a
 * synthetic id derived from its fields.
 */
public final class ProfileToLDAPGroupAction extends Action
{
    static final String COPYRIGHT =
			"(C) Copyright IBM Corporation 2006. All rights reserved.";
    private Map handledDataById;
    private boolean isDelMode = false;

    private final static String SQL_INSERT_PROFIFILE_TO_LDAP_MAPPING = " insert into ADM.CUST_PROFILE_TO_LDAPGROUP (PROFILE_ID,CUSTOMER_ID,GROUP_NAME)  values (?,?,?)";
    private final static String SQL_DELETE_PROFILE_TO_LDAP_MAPPING = "delete from ADM.CUST_PROFILE_TO_LDAPGROUP where PROFILE_ID = ? and CUSTOMER_ID = ?";
    private final static String SQL_FIND_MAPPING = "select PROFILE_ID from ADM.CUST_PROFILE_TO_LDAPGROUP where PROFILE_ID = ? and CUSTOMER_ID = ?";

    /**
     * Constructor
     * @param datas mappings to handle
     */
    public ProfileToLDAPGroupAction(ProfileToLDAPData[] datas)
    {
    	handledDataById = new HashMap();

    	for(int i = 0; i < datas.length; i++)
    	{
    		// The key concatenates group name, customer id and profile id with no separator, so
    		// different tuples can produce the same string and overwrite each other in the map.
    		String key = "" + datas[i].getGroupName() + datas[i].getCustomerID() + datas[i].getProfileID();
    		trace.jdata("ProfileToLDAPGroupAction(ProfileToLDAPData[])","KEY = " + key);
    		// The id is the String hash widened to long, so it can be negative, and two distinct
    		// keys with equal hashes keep only the later mapping.
    		handledDataById.put(new Long(key.hashCode()), datas[i]);
    	}
	}

    /**
     * Set the internal status to delete
     */
	private void setDelete()
	{
		this.isDelMode = true;
	}

	/**
	 * Set the internal status to add
	 */
	private void setAdd()
	{
		this.isDelMode = false;
	}

	/**
	 * Returns the synthetic ids in map iteration order, which is the order execute will process
	 * them in.
	 */
	private long[] buildIdsList()
	{
		long[] retVal = new long[handledDataById.keySet().size()];

		int i = 0;
		for(Iterator id = handledDataById.keySet().iterator(); id.hasNext() ; i++)
		{
			retVal[i] = ((Long)id.next()).longValue();
		}

		return retVal;
	}

	/**
	 * Run the delete operations
	 * @return the result of the action
	 * @throws SlmException
	 */
	public RootResult deleteData() throws SlmException
	{
		setDelete();
		// The mode must be set before execute so createPreparedStatement picks the delete SQL.
		return execute( buildIdsList() );
	}

	/**
	 * Run the add operation
	 * @return the result of the action
	 * @throws SlmException
	 */
	public RootResult addData() throws SlmException
	{
		setAdd();
		// The mode must be set before execute so createPreparedStatement picks the insert SQL.
		return execute( buildIdsList() );

	}

	/**
	 * Delete a group mapping
	 * @param data
	 * @throws SQLException
	 */
	private void delEntity(ProfileToLDAPData data) throws SQLException
	{
		// Binds only the first two parameters; every group mapped to this profile and customer is
		// deleted, not just the named group.
		stmt.setLong(1, data.getProfileID()); //Profile Id
		stmt.setLong(2, data.getCustomerID()); //customer Id
	}


	/**
	 * Insert a new group mapping
	 * @param data
	 * @throws SQLException
	 */
	private void insertEntity(ProfileToLDAPData data) throws SQLException
	{
		stmt.setLong(1, data.getProfileID()); //Profile Id
		stmt.setLong(2, data.getCustomerID()); //customer Id
		stmt.setString(3, data.getGroupName()); //group name
	}


	/**
	 * @param id
	 * @throws SlmException
	 * @throws ActionException
	 * @see com.ibm.it.rome.slm.admin.bulkactions.Action#run(long)
	 */
	protected void run(final long id) throws SlmException, ActionException
	{
		ProfileToLDAPData data = (ProfileToLDAPData)handledDataById.get(new Long(id));

		trace.jdata("run(long)","processing the entry: " + data);

		try
		{
			if(this.isDelMode)
			{
				// A missing mapping raises an ActionException before the delete is bound, so no
				// update or commit happens for that entry.
				checkMappingExistence(data);
				delEntity(data);
			}
			else
			{
				insertEntity(data);
			}

			stmt.executeUpdate();
			// Each entry commits on its own, so earlier entries stay applied if a later one fails.
			connection.commit();

		}
		catch(SQLException sqle)
		{
			trace.jerror("run(long)",sqle);
			convertSqlException(sqle);
		}

	}

	/**
	 * check the PK existence
	 * @throws SQLException
	 * @throws ActionException
	 */
	private void checkMappingExistence(ProfileToLDAPData data)
	throws SQLException, ActionException
	{
		PreparedStatement ps = null;
		ResultSet rs = null;

		try
		{
			ps = connection.prepareStatement(SQL_FIND_MAPPING);

			ps.setLong(1, data.getProfileID());
			ps.setLong(2, data.getCustomerID());

			rs = ps.executeQuery();

			// Existence is checked on profile and customer only, ignoring the group name.
			if(!rs.next() )
			{
				throw new ActionException(new SlmMessage("CODWI9104W", new Object[] { data.getProfileID() }));
			}

		}
		finally
		{
			// Closed in finally so the cursor and statement are released even when the
			// ActionException is thrown.
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(ps);
		}

	}

	/**
	 * Create needed prepared statement.
	 * @throws SQLException
	 */
	protected void createPreparedStatement() throws SQLException
	{
		//Check if the mode is inserting or deleting
		String statement = isDelMode? SQL_DELETE_PROFILE_TO_LDAP_MAPPING : SQL_INSERT_PROFIFILE_TO_LDAP_MAPPING;


		trace.jdata("createPreparedStatement()","executing query: " + statement);

		stmt = connection.prepareStatement(statement);
	}

	/**
	 * Do nothing
	 */
	protected void checkPrecondition() throws SlmException
	{
	}

	/**
	 * Covert SQLException to the corrisponding ActionException or SlmException.
	 */
	protected void convertSqlException(SQLException sqle) throws ActionException, SlmException
	{
		trace.trace("convertSqlException()");

		// Retrieve the error code
		String sqlError = sqle.getSQLState();

		// If the exception has been generated due to an integrity constraint violation the right message is returned
		if( sqlError == null  || !sqlError.equals("23505") )
		{
			throw SqlUtility.sqlToSlmException(sqle);
		}
		else
		{
			throw new ActionException(new SlmMessage("CODWI9103W", null));
		}
	}

}
