/*
 * Reads and writes rows of RTM.MODULE and the module-to-component links in RTM.COMP_MOD_REL. Each
 * method builds its SQL string here and hands it to EntityHandler helpers such as loadEntity,
 * EntityIterator, saveEntity and executeUpdate, which call back into fetchEntity to turn rows into
 * Module objects. storeModule saves one module at a time with literal SQL. The underscore methods
 * share two prepared statements and the operationCount counter for bulk inserts, and they must be
 * called in order: _prepareStatements, then _setModule for each module, then _closeStatements to
 * flush what remains and close the statements.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class ModuleHandler extends EntityHandler {
	
	public ModuleHandler(Transaction tx) {
		super(tx);
	}
	
	public Module loadModule(long moduleID) throws SlmException {
		String sql = "select * from RTM.MODULE where ID=" + moduleID;
		return (Module)loadEntity(sql);
	}
	
	/**
	 * Finds one module by its natural key. Size and OS name must match exactly, and the name is
	 * compared without regard to case through upper() on both sides. loadNull supplies the whole
	 * comparison for VALUE, since no operator precedes it in the string.
	 */
	public Module loadModuleByKey( String moduleName, long moduleSize, String moduleOSName, String moduleProductVersion ) throws SlmException {
		String sql = "select * from RTM.MODULE where SIZE_=" + moduleSize +
					" and OS_NAME=" + toText(moduleOSName) +
					" and upper(NAME)=upper(" + toText(moduleName) + ")" +
					" and VALUE" + loadNull(toText(moduleProductVersion));
		return (Module)loadEntity(sql);
	}

	public ResultIterator loadAllModules() throws SlmException {
		String sql = "select * from RTM.MODULE";
		return new EntityHandler.EntityIterator(sql);
	}

	public ResultIterator loadModulesByComponent(long componentID) throws SlmException {
		String sql = "select * from RTM.MODULE where ID in (" +
						"select MODULE_ID from RTM.COMP_MOD_REL where COMPONENT_ID=" + componentID +
					 ")";
		return new EntityHandler.EntityIterator(sql);
	}

	public ResultIterator loadRuntimeModules( long cacheTime, String moduleOSName ) throws SlmException {
		String sql = "select * from RTM.MODULE where RUNTIME=1 and CACHE_TIME>" + cacheTime + " and OS_NAME=" + toText(moduleOSName);
		return new EntityHandler.EntityIterator(sql);
	}

	/**
	 * Selects modules updated after updateTime whose OS is either the given one or 'JVM', so JVM
	 * modules come back whatever OS name is passed.
	 */
	public ResultIterator loadCatalogModules( long updateTime, String moduleOSName ) throws SlmException {
		String sql = "select * from RTM.MODULE where UPDATE_TIME>" + updateTime + " and OS_NAME in (" + "'JVM', " + toText(moduleOSName) + ")";
		return new EntityHandler.EntityIterator(sql);
	}

	/**
	 * Uses the same filter as loadCatalogModules, so for the same arguments it counts the rows
	 * that iterator would return.
	 */
	public int countCatalogModules( long updateTime, String moduleOSName ) throws SlmException {
		String sql = "select count(*) as LINES from RTM.MODULE where UPDATE_TIME>" + updateTime + " and OS_NAME in (" + "'JVM', " + toText(moduleOSName) + ")";
		return countRows(sql);
	}

	/**
	 * Uses the same OS filter again. Because loadCatalogModules compares with a strict >, passing
	 * this maximum back as updateTime returns only modules updated after it.
	 */
	public long maxModuleUpdateTime( String moduleOSName ) throws SlmException {
		String sql = "select max(UPDATE_TIME) as MAX_VALUE from RTM.MODULE where OS_NAME in (" + "'JVM', " + toText(moduleOSName) + ")";
		return selectMax(sql);
	}

	public void storeModule(Module module) throws SlmException {
		PreparedStatement pstmt = null;
		String sqlUpdateModule = null;
		String sqlUpdateLink = null;
		// An ID of 0 marks a new module: it gets a fresh ID and the update SQL stays null, so
		// saveEntity receives null for the update. Otherwise both the insert and the update text
		// are built with the existing ID.
		if (module.getID() == 0) {
			module.setID(idManager.getNextID(5));
		} else {
			sqlUpdateModule = "update RTM.MODULE set " +
								"NAME=" + toText(module.getName()) + ", " +
								"SIZE_=" + module.getSize() + ", " +
								"TYPE=" + module.getType() + ", " +
								"OS_NAME=" + toText(module.getOsName()) + ", " +
								"VALUE=" + storeNull(toText(module.getValue())) + ", " +
								"SCOPE=" + module.getScope() + ", " +
								"RUNTIME=" + toNumber(module.isRuntime()) + ", " +
								"CACHE_TIME=" + module.getCacheTime() + ", " +
								"UPDATE_TIME=" + module.getUpdateTime() +
							  " where ID=" + module.getID();
		}
		// Built after the ID branch so that a new module's freshly assigned ID goes into the
		// insert.
		String sqlInsertModule = "insert into RTM.MODULE(ID, NAME, SIZE_, TYPE, OS_NAME, VALUE, SCOPE, RUNTIME, CACHE_TIME, UPDATE_TIME) values(" +
									module.getID() + ", " +
									toText(module.getName()) + ", " +
									module.getSize() + ", " +
									module.getType() + ", " +
									toText(module.getOsName()) + ", " +
									storeNull(toText(module.getValue())) + ", " +
									module.getScope() + ", " +
									toNumber(module.isRuntime()) + ", " +
									module.getCacheTime() + ", " +
									module.getUpdateTime() +
								 ")";
		saveEntity(sqlInsertModule, sqlUpdateModule);
		// When links are bound, the link table is made to mirror module.getLinkedComponents().
		// Rows for components no longer listed are deleted first, then each listed component is
		// stored through storeComponentLink. For example, with stored links {1,2,3} and the list
		// {2,4}, the delete removes 1 and 3, then links 2 and 4 are stored.
		if (bindLinks) {
			long[] components = module.getLinkedComponents();
			sqlUpdateLink = "delete from RTM.COMP_MOD_REL where MODULE_ID=" + module.getID() + " and COMPONENT_ID not in (" + list(components) +")";
			executeUpdate(sqlUpdateLink);
			for (int i = 0; i < components.length; i++) {
				storeComponentLink(module.getID(), components[i]);
			}
		}
	}

	/**
	 * Passes null as the second argument to saveLink, so only the insert text is supplied for a
	 * link.
	 */
	public void storeComponentLink(long moduleID, long componentID) throws SlmException {
		PreparedStatement pstmt = null;
		String sqlInsertLink = "insert into RTM.COMP_MOD_REL(COMPONENT_ID, MODULE_ID) values(" + componentID + ", " + moduleID + ")";
		saveLink(sqlInsertLink, null);
	}

	public void removeModule(long moduleID) throws SlmException {
		String sqlRemoveModule = "delete from RTM.MODULE where ID=" + moduleID;
		executeUpdate(sqlRemoveModule);
	}

	public void removeComponentLink(long moduleID, long componentID) throws SlmException {
		String sqlRemoveLink = "delete from RTM.COMP_MOD_REL where MODULE_ID=" + moduleID + " and COMPONENT_ID=" + componentID;
		executeUpdate(sqlRemoveLink);
	}

	/**
	 * With autoNext true, the caller has already moved the cursor onto a row; otherwise this reads
	 * the next row itself and returns null when none is left. notifySQLException turns any
	 * SQLException into a thrown SlmException, so a null result means only that no row was found.
	 */
	protected Entity fetchEntity(ResultSet rset, boolean autoNext) throws SlmException {
		Module module = null;
		try {
			if (autoNext || rset.next()) {
				module = new Module(rset.getLong("ID"));
				module.setName(rset.getString("NAME"));
				module.setSize(rset.getLong("SIZE_"));
				module.setType(rset.getInt("TYPE"));
				module.setOsName(rset.getString("OS_NAME"));
				module.setValue(rset.getString("VALUE"));
				module.setScope(rset.getInt("SCOPE"));
				module.setRuntime(rset.getBoolean("RUNTIME"));
				module.setCacheTime(rset.getLong("CACHE_TIME"));
				module.setUpdateTime(rset.getLong("UPDATE_TIME"));
				module.setLastModified(rset.getTimestamp("LAST_MODIFIED"));
				// Component links are loaded with a separate query for each module, and only when
				// bindLinks is set.
				if (bindLinks) {
					String sql = "select COMPONENT_ID as LINK from RTM.COMP_MOD_REL where MODULE_ID=" + module.getID();
					loadLinks(sql, module.getComponentLinkSet(), null, null, null);
				}
			}
		} catch (SQLException e) {
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		return module;
	}
	
	/**
	 * Shared by _prepareStatements, _setModule and _closeStatements; null until _prepareStatements
	 * runs.
	 */
	private PreparedStatement insertStatement;
	private PreparedStatement storeComponentLinkStatement;
	
	/**
	 * This method prepares the statements used for batch storing of modules.
	 * Statements are recycled in each method call, and then closed when
	 * batch flush is called
	 */
	public void _prepareStatements() throws SlmException {
		try {
			/* 2 statements are needed:
			 * 1) insert in MODULE table
			 * 2) insert in COMP_MOD_REL table
			 */
			String sqlStoreModule = "insert into RTM.MODULE(ID, NAME, SIZE_, TYPE, OS_NAME, VALUE, SCOPE, RUNTIME, CACHE_TIME, UPDATE_TIME) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			String sqlStoreModuleLink = "insert into RTM.COMP_MOD_REL(COMPONENT_ID, MODULE_ID) values(?, ?)";
			insertStatement = connection.prepareStatement(sqlStoreModule);
			storeComponentLinkStatement = connection.prepareStatement(sqlStoreModuleLink);
			// Resets the link counter that drives the periodic flush in _setModule.
			operationCount = 0;
		} catch ( SQLException e ) {
			SQLExceptionTracer.notifySQLException(e, trace);
		}
	}

	/**
	 * This method flushes the pending batches and closes the statements
	 * prepared by _prepareStatements().
	 */	
	public void _closeStatements() throws SlmException {
		try
		{
			// Executes whatever is still batched since the last periodic flush; the finally block
			// closes both statements even if this fails.
			insertStatement.executeBatch();
			storeComponentLinkStatement.executeBatch();
		}
		catch( SQLException e )
		{
			SQLExceptionTracer.notifySQLException( e, trace );
		}
		finally
		{
			try
			{
				insertStatement.close();
				storeComponentLinkStatement.close();
			}
			catch( SQLException e )
			{
				trace.debug( e.getMessage() );
			}
		}
	}

	/**
	 * This method adds a module and its component links to the 
	 * batch for subsequent storing to database
	 * @param module module to be stored
	 * @throws SlmException if any error occurs
	 */	
	public void _setModule( Module module ) throws SlmException
	{
		try
		{
			insertStatement.setLong( 1, module.getID() );
			insertStatement.setString( 2, checkString( module.getName() ) );
			insertStatement.setLong( 3, module.getSize() );
			insertStatement.setInt( 4, module.getType() );
			insertStatement.setString( 5, checkString( module.getOsName() ) );
			// Both null and empty values are stored as SQL NULL here.
			if ( ( module.getValue() == null ) || ( module.getValue().equals( "" ) ) )
			{
				insertStatement.setNull( 6, Types.VARCHAR );
			}
			else
			{
				insertStatement.setString( 6, checkString( module.getValue() ) );
			}
			insertStatement.setInt( 7, module.getScope() );
			insertStatement.setInt( 8, toNumber( module.isRuntime() ) );
			insertStatement.setLong( 9, module.getCacheTime() );
			insertStatement.setLong( 10, module.getUpdateTime() );
			insertStatement.addBatch();
			// Every linked component is batched, and no old links are deleted first, unlike in
			// storeModule.
			long[] components = module.getLinkedComponents();
			for ( int i = 0; i < components.length; i++ )
			{
				storeComponentLinkStatement.setLong( 1, components[i] );
				storeComponentLinkStatement.setLong( 2, module.getID() );
				storeComponentLinkStatement.addBatch();
				// operationCount counts links, not modules, so modules without links never trigger
				// a flush. For example, with 2500 modules of 2 links each, the 5000th link is
				// added with the last module, and both batches are executed then.
				operationCount++;
				// flush the batches every 5000 links
				if ( ( operationCount % 5000L ) == 0 )
				{
					// The module batch runs before the link batch, so the rows of the modules
					// named by the flushed links have been sent first.
					insertStatement.executeBatch();
					storeComponentLinkStatement.executeBatch();
				}
			}
		}
		catch( SQLException e )
		{
			SQLExceptionTracer.notifySQLException( e, trace );
		}
	}
}
