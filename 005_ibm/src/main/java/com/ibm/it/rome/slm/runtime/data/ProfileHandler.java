/*
 * Loads RTM.PROFILE rows as Profile objects through EntityHandler. It offers only lookups by ID,
 * by name and over all rows; no method here writes profiles.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class ProfileHandler extends EntityHandler {
	
	public ProfileHandler(Transaction tx) {
		super(tx);
	}
	
	public Profile loadProfile(long profileID) throws SlmException {
		String sql = "select * from RTM.PROFILE where ID=" + profileID;
		return (Profile)loadEntity(sql);
	}
	
	public Profile loadProfileByKey(String profileName) throws SlmException {
		String sql = "select * from RTM.PROFILE where NAME=" + toText(profileName);
		return (Profile)loadEntity(sql);
	}
	
	public ResultIterator loadAllProfiles() throws SlmException {
		String sql = "select * from RTM.PROFILE";
		return new EntityHandler.EntityIterator(sql);
	}



	/**
	 * Each profile row triggers a second query on RTM.PROFILE_ACTION, whose rows come back from
	 * executeQuery as maps keyed by column name. Every ACTION_KEY/ACTION_VALUE pair is copied into
	 * the profile with setActionValue. Returns null when no row remains; SQL errors are rethrown
	 * as SlmException.
	 */
	protected Entity fetchEntity(ResultSet rset, boolean autoNext) throws SlmException {
		Profile profile = null;
		String sqlActionProperties = null;
		try {
			if (autoNext || rset.next()) {
				profile = new Profile(rset.getLong("ID"));
				profile.setName(rset.getString("NAME"));
				profile.setDescription(rset.getString("DESCRIPTION"));
				profile.setLastModified(rset.getTimestamp("LAST_MODIFIED"));
				sqlActionProperties = "select * from RTM.PROFILE_ACTION where PROFILE_ID=" + profile.getID();
				List actionProperties = executeQuery(sqlActionProperties);
				for (int i = 0; i < actionProperties.size(); i++) {
					profile.setActionValue((String)((Map)actionProperties.get(i)).get("ACTION_KEY"), (String)((Map)actionProperties.get(i)).get("ACTION_VALUE"));
				}
			}
		} catch (SQLException e) {
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		return profile;
	}
	
}
