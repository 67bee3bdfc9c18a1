/*
 * Persists Module objects in RTM.MODULE and their component links in RTM.COMP_MOD_REL. Queries go
 * to loadEntity or an EntityIterator, and fetchEntity turns rows into Modules. storeModule builds
 * an INSERT plus, for saved modules, an UPDATE for saveEntity. Component links are read and
 * rewritten only when bindLinks is set. Module's value, scope and updateTime fields are neither
 * read nor written here.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ModuleHandler extends EntityHandler
{
	public ModuleHandler(Transaction tx)
	{
		super(tx);
	}

	/* (non-Javadoc)
     * @see com.ibm.it.rome.slm.runtime.data.EntityHandler#fetchEntity(java.sql.ResultSet, boolean)
     */
	protected Entity fetchEntity(ResultSet rs, boolean current) throws SlmException
	{
		Module module = null;
		
		try
		{
			// current means rs already sits on a row; otherwise next() is called, and with no row
			// the method returns null.
			if (current || rs.next())
			{
				module = new Module(rs.getLong("ID"));
				
				module.setName(rs.getString("NAME"));
				module.setSize(rs.getLong("SIZE"));
				module.setType(rs.getInt("TYPE"));
				module.setOsName(rs.getString("OS_NAME"));
				module.setChecksum(rs.getLong("CHECKSUM"));
				// RUNTIME is read as a boolean here, written back through toNumber in storeModule,
				// and compared with 1 in loadRuntimeModules.
				module.setRuntime(rs.getBoolean("RUNTIME"));
				module.setCacheTime(rs.getLong("CACHE_TIME"));
				module.setLastModified(rs.getTimestamp("LAST_MODIFIED"));
				
				if (bindLinks)
					loadLinks("select COMPONENT_ID as LINK from RTM.COMP_MOD_REL where MODULE_ID=" + module.getID(), module.getComponentLinkSet());
			}
		}
		catch (SQLException e)
		{
			// e is non-null in this catch, so notifySQLException always throws an SlmException.
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		
		return module;
	}

	public ResultIterator loadAllModules() throws SlmException
	{
		ResultIterator it = new EntityIterator("select * from RTM.MODULE");
		
		return it;
	}

	public Module loadModule(long moduleID) throws SlmException
	{
		Module res = (Module) loadEntity("select * from RTM.MODULE where ID=" + moduleID);
		
		return res;
	}

	public Module loadModuleByKey(String name, long size, String osName) throws SlmException
	{
		// Size and OS name must match exactly, while the name is compared after ucase on both
		// sides. A stored name app.exe is therefore found when searching for App.EXE with the same
		// size and OS.
		Module res = (Module) loadEntity(
				"select * " +
				"from RTM.MODULE " +
				"where SIZE=" + size + " " +
				"and OS_NAME=" + toText(osName) + " " +
				"and ucase(NAME)=ucase(" + toText(name) + ")"
			);

		return res;
	}

	public ResultIterator loadModulesByComponent(long componentID) throws SlmException
	{
		ResultIterator it = new EntityIterator(
				"select * " +
				"from RTM.MODULE " +
				"where ID in (" +
					"select MODULE_ID " +
					"from RTM.COMP_MOD_REL " +
					"where COMPONENT_ID=" + componentID +
				")"
			);

		return it;
	}

	public ResultIterator loadRuntimeModules(long cacheTime, String osName) throws SlmException
	{
		// CACHE_TIME must be strictly greater. With cacheTime 100, a module cached at 100 is left
		// out and one cached at 101 is returned, provided RUNTIME is 1 and the OS name matches.
		ResultIterator it = new EntityIterator(
				"select * " +
				"from RTM.MODULE " +
				"where RUNTIME=1 " +
				"and CACHE_TIME>" + cacheTime + " " +
				"and OS_NAME=" + toText(osName)	
			);

		return it;
	}

	public void removeComponentLink(long moduleID, long componentID) throws SlmException
	{
		String sql =
			"delete from RTM.COMP_MOD_REL " +
			"where MODULE_ID=" + moduleID + " " +
			"and COMPONENT_ID=" + componentID
			;
		
		executeUpdate(sql);
	}

	public void removeModule(long moduleID) throws SlmException
	{
		// Only the MODULE row is removed; this statement leaves COMP_MOD_REL rows untouched.
		String sql = "delete from RTM.MODULE where ID=" + moduleID;
		
		executeUpdate(sql);
	}

	public void storeComponentLink(long moduleID, long componentID) throws SlmException
	{
		String sql =
			"insert into RTM.COMP_MOD_REL(" +
				"COMPONENT_ID, " +
				"MODULE_ID" +
			") values(" +
				componentID + ", " +
				moduleID +
			")"
		;
		
		saveLink(sql);
	}

	public void storeModule(Module module) throws SlmException
	{
		long nextID;

		String updateSQL = null;

		// An ID of 0 means never saved. A fresh ID is set before insertSQL is built so the INSERT
		// uses it, and updateSQL stays null.
		if (module.getID() == 0)
		{
			// It's a never saved Module: give it an ID	
			nextID = idManager.getNextID(6);
			module.setID(nextID);
		}
		else
		{
			// It's an already saved Module: create an UPDATE statement
			updateSQL =
				"update RTM.MODULE " + 
				"set NAME=" + toText(module.getName()) + ", " + 
					"SIZE=" + module.getSize() + ", " + 
					"TYPE=" + module.getType() + ", " + 
					"OS_NAME=" + toText(module.getOsName()) + ", " + 
					"CHECKSUM=" + module.getChecksum() + ", " + 
					"RUNTIME=" + toNumber(module.isRuntime()) + ", " + 
					"CACHE_TIME=" + module.getCacheTime() + " " + 
				"where ID=" + module.getID()
				;
		}

		// Build the INSERT statement
		String insertSQL =
			"insert into RTM.MODULE(" +
				"ID, " +
				"NAME, " +
				"SIZE, " +
				"TYPE, " +
				"OS_NAME, " +
				"CHECKSUM, " +
				"RUNTIME, " +
				"CACHE_TIME" +
			") values(" +
				module.getID() + ", " +
				toText(module.getName()) + ", " +
				module.getSize() + ", " +
				module.getType() + ", " +
				toText(module.getOsName()) + ", " +
				module.getChecksum() + ", " +
				toNumber(module.isRuntime()) + ", " +
				module.getCacheTime() +
			")";

		// Now execute either the UPDATE or the INSERT
		saveEntity(insertSQL, updateSQL);
		
		// This runs after saveEntity so the module ID exists. COMP_MOD_REL rows for components no
		// longer linked are deleted, then every linked component is inserted again through
		// storeComponentLink, including ones whose rows were kept.
		if (bindLinks)
		{
			// Treat Component bindings
			long[] links = module.getLinkedComponents();

			// Delete all the COMP_MOD_REL not related to the linkedComponents array
			String deleteLinkedComponentsSQL =
				"delete from RTM.COMP_MOD_REL " +
				"where MODULE_ID=" + module.getID() + " " +
				"and COMPONENT_ID not in (" + list(links) + ")";
			executeUpdate(deleteLinkedComponentsSQL);

			// Now insert a new COMP_MOD_REL for each linked Component
			for (int i = 0; i < links.length; i++)
				storeComponentLink(module.getID(), links[i]);
		}
	}

}
