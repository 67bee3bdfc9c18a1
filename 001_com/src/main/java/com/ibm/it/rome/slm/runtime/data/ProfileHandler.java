/*
 * Loads profiles from RTM.PROFILE, each with its key/value actions from RTM.PROFILE_ACTION. This
 * handler only reads; it has no store or remove method.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class ProfileHandler extends EntityHandler
{
	public ProfileHandler(Transaction tx)
	{
		super(tx);
	}

	/* (non-Javadoc)
     * @see com.ibm.it.rome.slm.runtime.data.EntityHandler#fetchEntity(java.sql.ResultSet, boolean)
     */
	protected Entity fetchEntity(ResultSet rs, boolean current) throws SlmException
	{
		Profile profile = null;
		String sql;
		
		try
		{
			if (current || rs.next())
			{
				profile = new Profile(rs.getLong("ID"));

				profile.setName(rs.getString("NAME"));
				profile.setDescription(rs.getString("DESCRIPTION"));
				profile.setLastModified(rs.getTimestamp("LAST_MODIFIED"));
				
				// Load all the Profile's Action
				sql = "select * from RTM.PROFILE_ACTION where PROFILE_ID=" + profile.getID();
				
				// A second query runs for every fetched profile, and executeQuery yields one Map
				// per row keyed by column name. Each row's ACTION_KEY and ACTION_VALUE, cast to
				// String, go to setActionValue, and a profile with no action rows gets no actions.
				List actions = executeQuery(sql);
				for (int i = 0; i < actions.size(); i++)
				{
					profile.setActionValue(
						(String) ((Map) actions.get(i)).get("ACTION_KEY"),
						(String) ((Map) actions.get(i)).get("ACTION_VALUE"
						));
				}
			}
		}
		catch (SQLException e)
		{
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		
		return profile;
	}

	public ResultIterator loadAllProfiles() throws SlmException
	{
		ResultIterator it = new EntityIterator("select * from RTM.PROFILE");

		return it;
	}

	public Profile loadProfile(long profileID) throws SlmException
	{
		Profile profile = (Profile) loadEntity("select * from RTM.PROFILE where ID=" + profileID);
		
		return profile;
	}

	public Profile loadProfileByKey(String name) throws SlmException
	{
		// Looks a profile up by NAME rather than ID; with no matching row, fetchEntity yields
		// null.
		Profile profile = (Profile) loadEntity("select * from RTM.PROFILE where NAME=" + toText(name));
		
		return profile;
	}

}
