/*
 * Replaces the profile of each target entity. For every entity it first removes the existing
 * profile through a newly prepared delete statement. It then writes the new profile from the
 * ProfileActionData through the insert statement prepared once in createPreparedStatement. The
 * constructor marks the action as not updatable when there are no profile ids and all four hide
 * settings are null. SQL, Slm and Action failures roll back the connection before they are
 * converted or rethrown.
 */
package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.slm.admin.bl.ProfileActionData;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class UpdateProfileAction extends ProfileAction
{
	static final String COPYRIGHT =
			"(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	private final ProfileActionData adminProfile;

	public UpdateProfileAction(long target, final ProfileActionData adminProfile) 
	{
		super(target);
		this.adminProfile = adminProfile;
		// An empty id array counts the same as a null one; for example, no ids with only
		// getHideUser set still leaves the action updatable.
		if ( ( adminProfile.getProfileIds() == null || adminProfile.getProfileIds().length == 0 ) &&
				adminProfile.getHideHostInv() == null &&
				adminProfile.getHideHost() == null &&
				adminProfile.getHideUser() == null &&
				adminProfile.getHideGroup() == null )
		{
			this.updatable = false;
		}
	}

	protected void run(final long entity) throws SlmException, ActionException
	{
	    trace.trace("run(" + entity + ")");

	    PreparedStatement createStmt = null;

	    try 
	    {
	    	// Kept separate from stmt, which holds the insert; it is closed in the finally block
	    	// on success or failure.
	    	createStmt = connection.prepareStatement(createDeleteStatement());
	    	
	    	removeProfile(createStmt, entity);	    	
	    	// The old profile is removed before the new one is written for the same entity.
	    	createProfile(stmt, entity, adminProfile);	    
	    } 
	    catch (SQLException e)
	    {
	    	SqlUtility.rollback(connection);
	        convertSqlException( e, entity );
	    }catch (SlmException e)
	    {
	    	SqlUtility.rollback(connection);	    	
	    	throw e;
	    }catch (ActionException e)
	    {
	    	SqlUtility.rollback(connection);	    	
	    	throw e;
	    }finally
	    {
	    	SqlUtility.closeStatement(createStmt);
	    }
	}
	

    protected void createPreparedStatement() throws SQLException
	{
	    trace.trace("createPreparedStatement()");
	    // Only the insert is prepared up front; the delete is prepared in run for each entity.
	    stmt = connection.prepareStatement(createInsertStatement());
	}

}
