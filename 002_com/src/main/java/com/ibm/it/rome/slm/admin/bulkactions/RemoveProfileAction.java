/*
 * Removes the profile of each target entity through the delete statement built by the parent
 * class, committing after each entity so that a failure on one entity leaves earlier removals in
 * place.
 */
package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;

public class RemoveProfileAction extends ProfileAction
{
	static final String COPYRIGHT =
			"(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    public RemoveProfileAction(long target) 
	{
		super(target);
	}

	protected void run(final long entity) throws SlmException, ActionException
	{
	    trace.trace("run(" + entity + ")");
	    
	    try 
	    {
	    	// stmt is the delete statement prepared once in createPreparedStatement and reused for
	    	// every entity.
	    	removeProfile(stmt, entity);	    	
	    	connection.commit();
	    } 
	    catch (SQLException e)
	    {
	    	// Rolls back this entity's uncommitted work before the error is converted, with the
	    	// entity id passed along.
	    	SqlUtility.rollback(connection);
	        convertSqlException( e, entity );
	    }catch (SlmException e)
	    {
	    	SqlUtility.rollback(connection);
	    	throw e;
	    }
	}
	

    protected void createPreparedStatement() throws SQLException
	{
	    trace.trace("createPreparedStatement()");
	    stmt = connection.prepareStatement(createDeleteStatement());
	}

}
