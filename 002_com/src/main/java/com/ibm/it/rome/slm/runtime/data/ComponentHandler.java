/*
 * Maps rows of RTM.COMPONENT to Component objects and back, building most SQL as strings with the
 * values concatenated in. Single loads go through the inherited loadEntity and multi-row loads
 * through EntityIterator, both relying on the fetchEntity override to turn rows into objects.
 * storeComponent writes one component at a time through saveEntity, while _prepareStatements,
 * _setComponent and _closeStatements form a batched insert path that must be called in that order.
 * loadCompleteHierarchy picks one of three queries from the component's tree level to gather the
 * component with its relatives.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ComponentHandler extends EntityHandler {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved."; //NLS-CHECK
	
	/**
	 * Created only by _prepareStatements; _setComponent and _closeStatements assume it is already
	 * prepared.
	 */
	private PreparedStatement insertStatement;
	
	public ComponentHandler(com.ibm.it.rome.slm.system.transaction.Transaction trans) {
		super(trans);
	}

public Component loadComponent(long componentID) throws SlmException {
	return (Component) loadEntity("select * from RTM.COMPONENT where ID=" + componentID); //NLS-CHECK
}

public ResultIterator loadAllComponents () throws SlmException {
	return new EntityIterator("select * from RTM.COMPONENT"); //NLS-CHECK
}

/**
 * Loads the hierarchy containing a component (the component, its parents and its children),
 * depending on its tree level; null if the component does not exist or its tree level is not
 * 1, 2 or 3.
 */
public ResultIterator loadCompleteHierarchy(long component) throws SlmException {
	Component currentComponent = loadComponent(component);
	if (currentComponent == null)
		return null;
	// Level 3: the component, its parent (its own COMPONENT_ID) and its grandparent (the parent's
	// COMPONENT_ID, reached through the C1/C2 self-join).
	if (currentComponent.getTreeLevel() == 3)
		return new EntityIterator("select * from RTM.COMPONENT where ID=" + component
				+ " or ID in (" + "select COMPONENT_ID as ID " + "from RTM.COMPONENT "
				+ "where ID=" + component + ")" + " or ID in (" + "select C2.COMPONENT_ID as ID "
				+ "from RTM.COMPONENT C1, RTM.COMPONENT C2 " + "where C1.COMPONENT_ID=C2.ID"
				+ " and C1.ID=" + component + ")"); //NLS-CHECK
	// Level 2: the component, its parent and its direct children. Example: component 20 with
	// parent 10 and children 30 and 31 yields rows 10, 20, 30 and 31.
	if (currentComponent.getTreeLevel() == 2)
		return new EntityIterator("select * from RTM.COMPONENT where ID=" + component
				+ " or ID in (" + "select COMPONENT_ID as ID " + "from RTM.COMPONENT "
				+ "where ID=" + component + ")" + " or ID in (" + "select ID as ID "
				+ "from RTM.COMPONENT " + "where COMPONENT_ID=" + component + ")"); //NLS-CHECK
	// Level 1: the component, its children, and its grandchildren, found as rows whose parent C2
	// has the component as its own parent.
	if (currentComponent.getTreeLevel() == 1)
		return new EntityIterator("select * from RTM.COMPONENT where ID=" + component
				+ " or ID in (" + "select ID as ID " + "from RTM.COMPONENT "
				+ "where COMPONENT_ID=" + component + ")" + " or ID in ("
				+ "select C1.ID as ID " + "from RTM.COMPONENT C1, RTM.COMPONENT C2 "
				+ "where C1.COMPONENT_ID=C2.ID" + " and C2.COMPONENT_ID=" + component + ")"); //NLS-CHECK
	// Any other tree level, including 0, gives null just like a missing component.
	return null;
}

/** Loads the runtime components whose cache time is later than the given time. */
public ResultIterator loadRuntimeComponents(long date) throws SlmException {
	return new EntityIterator("select * from RTM.COMPONENT where RUNTIME=1 and CACHE_TIME>" + date); //NLS-CHECK
}

public ResultIterator loadCatalogComponents( long mmdb, long umdb, String option ) throws SlmException {
	// Both time bounds are exclusive, and JVM components are included alongside whatever
	// OSMapping.mapping returns; that text is pasted into the IN list, so it must already be
	// quoted SQL values.
	return new EntityIterator("select * from RTM.COMPONENT where UPDATE_TIME>" + mmdb + " and  UPDATE_TIME<" + umdb + " and PLATFORM in ('JVM', " + OSMapping.mapping( option ) + ")"); //NLS-CHECK
}

public int countCatalogComponents ( long mmdb, long umdb, String option ) throws SlmException {
	// Uses the same filter as loadCatalogComponents, so the count matches what that iterator
	// returns for identical arguments.
	return countRows("select count(*) as LINES from RTM.COMPONENT where UPDATE_TIME>" + mmdb + " and  UPDATE_TIME<" + umdb + " and PLATFORM in ('JVM', " + OSMapping.mapping( option ) + ")"); //NLS-CHECK
}

public long maxComponentUpdateTime( String option ) throws SlmException {
	// Has no time bounds, only the platform filter.
	return selectMax("select max(UPDATE_TIME) as MAX_VALUE from RTM.COMPONENT where PLATFORM in ('JVM', " + OSMapping.mapping( option ) + ")"); //NLS-CHECK
}

public void storeComponent(Component comp) throws SlmException {
	String insertString = null;
	String updateString = null;
	// An ID of 0 marks a new component: it gets the next ID from idManager and only an insert is
	// built. Only six columns are written; parent, name, version, vendor and tree level are not
	// set by either statement.
	if (comp.getID() == 0) {
		comp.setID(idManager.getNextID(1));
		insertString = "insert into RTM.COMPONENT" //NLS-CHECK
			+ "(ID, PLATFORM, ACTIVE, MI_STATUS, DELETED, UPDATE_TIME)"
			+ " values(" + comp.getID()
			+ ", " + toText(comp.getPlatform())
			+ ", " + toNumber(comp.isActive())
			+ ", " + toNumber(comp.getMIstatus())
			+ ", " + toNumber(comp.isDeleted())
			+ ", " + comp.getUpdateTime()
			+ ")";
	} else {
		updateString =
			"update RTM.COMPONENT set PLATFORM=" + toText(comp.getPlatform()) + ", " //NLS-CHECK
			+ "ACTIVE=" + toNumber(comp.isActive()) + ", " //NLS-CHECK
			+ "MI_STATUS=" + toNumber(comp.getMIstatus()) + ", " //NLS-CHECK
			+ "DELETED=" + toNumber(comp.isDeleted()) + ", " //NLS-CHECK
			+ "UPDATE_TIME=" + comp.getUpdateTime() //NLS-CHECK
			+ " where ID=" + comp.getID(); //NLS-CHECK
			
		// For an existing ID both an update and an insert with the same values are built, and
		// saveEntity receives both.
		insertString =
			"insert into RTM.COMPONENT" //NLS-CHECK
			+ "(ID, PLATFORM, ACTIVE, MI_STATUS, DELETED, UPDATE_TIME)"
			+ " values(" + comp.getID() //NLS-CHECK
			+ ", " + toText(comp.getPlatform()) //NLS-CHECK
			+ ", " + toNumber(comp.isActive()) //NLS-CHECK
			+ ", " + toNumber(comp.getMIstatus()) //NLS-CHECK
			+ ", " + toNumber(comp.isDeleted()) //NLS-CHECK
			+ ", " + comp.getUpdateTime() //NLS-CHECK
			+ ")";
	}
	saveEntity(insertString, updateString);
}

public void removeComponent(long compID) throws SlmException {
	executeUpdate("delete from RTM.COMPONENT where ID=" + compID); //NLS-CHECK
}

protected Entity fetchEntity(ResultSet rs, boolean noNext) throws SlmException {
	Component comp = null;
	try {
		// With noNext true, rs already points at the row to read; otherwise one next() is spent
		// here and null is returned on an empty result.
		if (noNext || rs.next()) {
			comp = new Component(rs.getLong("ID")); //NLS-CHECK
			comp.setPlatform(rs.getString("PLATFORM")); //NLS-CHECK
			comp.setActive(rs.getBoolean("ACTIVE")); //NLS-CHECK
			comp.setMIstatus(rs.getBoolean("MI_STATUS")); //NLS-CHECK
			comp.setDeleted(rs.getBoolean("DELETED")); //NLS-CHECK
			comp.setUpdateTime(rs.getLong("UPDATE_TIME")); //NLS-CHECK
			// getLong gives 0 for an SQL NULL, so a component without a parent ends up with parent
			// ID 0.
			comp.setParentID(rs.getLong("COMPONENT_ID")); //NLS-CHECK
			comp.setName(rs.getString("NAME")); //NLS-CHECK
			comp.setVersion(rs.getString("VERSION")); //NLS-CHECK
			comp.setVendorID(rs.getLong("VENDOR_ID")); //NLS-CHECK
			comp.setTreeLevel(rs.getInt("TREE_LEVEL")); //NLS-CHECK
			comp.setLastModified(rs.getTimestamp("LAST_MODIFIED")); //NLS-CHECK
		}
	} catch (SQLException sqlExc) {
		SQLExceptionTracer.notifySQLException(sqlExc, trace);
	}
	return comp;
}

	public void _prepareStatements() throws SlmException {
			try {
				insertStatement = connection.prepareStatement("insert into RTM.COMPONENT(ID, PLATFORM, ACTIVE, MI_STATUS, DELETED, UPDATE_TIME) values(?, ?, ?, ?, ?, ?)"); //NLS-CHECK
				// Resets the counter that _setComponent uses to flush batches, so each prepare
				// starts a fresh batch cycle.
				operationCount = 0;
			} catch (SQLException sqle) {
				SqlUtility.traceSQLException(sqle, "exception in _prepareStatements"); //NLS-CHECK
			SQLExceptionTracer.notifySQLException(sqle, trace);
		} //catch
	} //_prepareStatements

	public void _closeStatements() throws SlmException {
			try {
				// Runs whatever is still queued since the last flush in _setComponent. The
				// statement is closed in the finally block even if that fails, and a close failure
				// is only traced.
				insertStatement.executeBatch();
			} catch (SQLException sqle) {
				SqlUtility.traceSQLException(sqle, "exception in _closeStatements"); //NLS-CHECK
			SQLExceptionTracer.notifySQLException(sqle, trace);
			} finally{
				try {
		  		insertStatement.close();
		  	} catch (SQLException sqle) {
		  		trace.debug(sqle.getMessage());
		  	}
			}
	} //_closeStatements

	public void _setComponent( Component component) throws SlmException {
			try{
				// The component must already carry its ID, since this path does not draw one from
				// idManager.
				insertStatement.setLong(1, component.getID());
				insertStatement.setString(2, checkString(component.getPlatform())); //NLS-CHECK
				insertStatement.setInt(3, toNumber(component.isActive())); //NLS-CHECK
				insertStatement.setInt(4, toNumber(component.getMIstatus())); //NLS-CHECK
				insertStatement.setInt(5, toNumber(component.isDeleted())); //NLS-CHECK
				insertStatement.setLong(6, component.getUpdateTime()); //NLS-CHECK
				insertStatement.addBatch();
				// The batch is executed every MAX_BATCH_SIZE rows to bound its size: with a size
				// of N, the N-th, 2N-th and later multiples execute, and the remainder waits for
				// _closeStatements.
				if (++operationCount % MAX_BATCH_SIZE == 0) {
							insertStatement.executeBatch();
				} //if
			} catch (SQLException sqle) {
				SqlUtility.traceSQLException(sqle, "exception in _setComponent"); //NLS-CHECK
			SQLExceptionTracer.notifySQLException(sqle, trace);
		} //catch
	} //_setComponent
}
