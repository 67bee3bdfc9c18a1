/*
 * Soft-deletes product, version and release rows in the catalog and reads child links and
 * hierarchy levels for them. Each query runs through a private load routine, which executes a
 * loader's SQL in its own transaction and hands every row back to the loader; the loader keeps the
 * values for the caller to read after load returns. Child ids come from SWPROD_SWPROD_REL rows
 * with TYPE = 1, and each id is turned into a domain object through MapperFactory. Deletion
 * cascades top-down: a product marks its versions, each version marks its releases, and only then
 * is the parent flagged and updated through PersistenceFacade.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence;

import com.ibm.it.rome.slm.catalogmanager.domain.Product;
import com.ibm.it.rome.slm.catalogmanager.domain.Release;
import com.ibm.it.rome.slm.catalogmanager.domain.Version;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.HierarchyLevelType;
import com.ibm.it.rome.slm.catalogmanager.persistence.mappers.MapperFactory;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProductHierManager {

	/**
	 * Contract between load and its query objects: the SQL text, the positional parameters, and a
	 * callback for each row.
	 */
	private interface LoaderClass {

		String getStatement();
		Object[] getParameters();
		void fetchResultSetRow(ResultSet resultSet) throws SQLException;

	}

	/**
	 * Turns auto-commit off and commits even for pure reads; on SQLException it rolls back and
	 * rethrows. The finally block restores auto-commit, then closes the result set, the statement
	 * and the connection in that order.
	 */
	private static void load(LoaderClass ld) throws SQLException {
		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try {
			conn = DatabaseManager.getConnection();
			DatabaseManager.unsetAutoCommit(conn);
			statement = conn.prepareStatement(ld.getStatement());
			// JDBC parameter indexes start at 1, hence i + 1.
			for (int i = 0; i < ld.getParameters().length; i++) {
				statement.setObject(i + 1, ld.getParameters()[i]);
			}
			// execute returns false when the statement yields an update count instead of rows, and
			// then the row callback is never called.
			if (statement.execute()) {
				resultSet = statement.getResultSet();
				while (resultSet.next())
					ld.fetchResultSetRow(resultSet);
			}
			conn.commit();
		} catch (SQLException sqlex) {
			DatabaseManager.rollback(conn);
			throw sqlex;
		} finally {
			DatabaseManager.setAutoCommit(conn);
			DatabaseManager.cleanUp(resultSet);
			DatabaseManager.cleanUp(statement);
			DatabaseManager.cleanUp(conn);

		}

	}
	
	/**
	 * Runs the child query, then loads each Version one at a time by local OID. A parent with no
	 * links gives an empty list, and the order is the database row order because the query has no
	 * ORDER BY.
	 */
	public static List getChildVersions(Long parentOid) throws PersistenceException {
		List out = new ArrayList();
		ChildOIDsLoader ld = new ChildOIDsLoader(parentOid);
		try {
			ProductHierManager.load(ld);
		} catch (SQLException e) {
			throw new PersistenceException("Unable to find child versions.", e);
		}
		for (Iterator i = ld.getOIDs().iterator(); i.hasNext();) {
			Long ver_oid = (Long) i.next();
			Version vr = MapperFactory.version().findByLocalOID(ver_oid);
			out.add(vr);			
		}
		
		return out;
	}
	
	/**
	 * Same steps as getChildVersions, but maps each child id to a Release; markVersionTreeDeleted
	 * calls it with a version OID.
	 */
	public static List getChildReleases(Long parentOid) throws PersistenceException {
		List out = new ArrayList();
		ChildOIDsLoader ld = new ChildOIDsLoader(parentOid);
		try {
			ProductHierManager.load(ld);
		} catch (SQLException e) {
			throw new PersistenceException("Unable to find child releases.", e);
		}
		for (Iterator i = ld.getOIDs().iterator(); i.hasNext();) {
			Long rel_oid = (Long) i.next();
			Release rel = MapperFactory.release().findByLocalOID(rel_oid);
			out.add(rel);			
		}
		
		return out;
	}
	
	
	/**
	 * Versions are flagged before the product, so if marking a child throws, the product itself is
	 * never flagged.
	 */
	public static void markProductTreeDeleted(Long productOid) throws PersistenceException {
		Product product = MapperFactory.product().findByLocalOID(productOid);
		for (Iterator i=getChildVersions(productOid).iterator(); i.hasNext();) {
			markVersionTreeDeleted(((Version)i.next()).getLocalOID());
		}			
		product.setDeleted(true);
		PersistenceFacade.update(product);
	}
	
	/**
	 * Each child release goes to PersistenceFacade.markDeleted before the version is flagged and
	 * updated.
	 */
	public static void markVersionTreeDeleted(Long versionOid) throws PersistenceException {
		Version version = MapperFactory.version().findByLocalOID(versionOid);
		for (Iterator i=getChildReleases(versionOid).iterator(); i.hasNext();)
			PersistenceFacade.markDeleted((Release)i.next());
		version.setDeleted(true);
		PersistenceFacade.update(version);
	}
	
	/**
	 * Finds a live (DELETED = 0) SWPRODUCT row by external id and keeps its ID and TREE_LEVEL.
	 */
	private static class OIDAndLevelLoader implements LoaderClass {

		private Long oid;
		private HierarchyLevelType treeLevel;
		private String extId;
		
		public OIDAndLevelLoader(String extId) {
			this.extId = extId;
		}

		public String getStatement() {			
			return "SELECT ID, TREE_LEVEL FROM SWCAT.SWPRODUCT WHERE EXT_ID = ? AND DELETED = 0";
		}

		public Object[] getParameters() {			
			return new Object[] { extId };
		}

		/**
		 * Each row overwrites the fields, so when several rows match, the last one read wins. With
		 * no rows, oid stays null, which callers take to mean not found.
		 */
		public void fetchResultSetRow(ResultSet resultSet) throws SQLException {
			oid = new Long(resultSet.getLong(1));
			treeLevel = HierarchyLevelType.get(resultSet.getShort(2));
			
		}

		public Long getOid() {
			return oid;
		}

		public HierarchyLevelType getTreeLevel() {
			return treeLevel;
		}
		
	}
	
	/**
	 * Returns null when no live row has this external id.
	 */
	public static HierarchyLevelType getHierarchyLevel(String extId) throws PersistenceException {
		OIDAndLevelLoader ld = new OIDAndLevelLoader(extId);
		try {
			ProductHierManager.load(ld);
		} catch (SQLException e) {
			throw new PersistenceException("Unable to find oid and level for extID " + extId + ".", e);
		}
		if (ld.getOid() == null) return null;
		return ld.getTreeLevel();
	}
	

	
	/**
	 * Resolves the external id to an OID and level, then runs the matching cascade; an unknown id
	 * is ignored without error. Example: level value 2 marks the version and all of its child
	 * releases deleted.
	 */
	public static void markTreeDeleted(String extId) throws PersistenceException {
		OIDAndLevelLoader ld = new OIDAndLevelLoader(extId);
		try {
			ProductHierManager.load(ld);
		} catch (SQLException e) {
			throw new PersistenceException("Unable to find oid and level for extID " + extId + ".", e);
		}
		if (ld.getOid() == null) return;
		HierarchyLevelType treeLevel = ld.getTreeLevel();
		Long oid = ld.getOid();
		// 1 = product, 2 = version, 3 = release
		switch(treeLevel.getValue()) {
		case 1:
			ProductHierManager.markProductTreeDeleted(oid);
			break;
		case 2:
			ProductHierManager.markVersionTreeDeleted(oid);
			break;
		case 3:
			Release release = MapperFactory.release().findByLocalOID(ld.getOid());
			PersistenceFacade.markDeleted(release);
			break;		
		// A level value outside 1 to 3 raises a PersistenceException that names the level and the
		// OID.
		default:
			throw new PersistenceException("Invalid tree level. Level: " + treeLevel.getValue() +
					", oid: " + oid);			
		}
	}
	
	/**
	 * Collects the child ids of one parent. The list grows as rows arrive and is read only after
	 * load returns.
	 */
	private static class ChildOIDsLoader implements LoaderClass {

		private Long parentOID;
		private List childOIDs;
		
		public ChildOIDsLoader(Long parentOID) {
			this.parentOID = parentOID;
			this.childOIDs = new ArrayList();
		}

		public String getStatement() {
			return "SELECT CHILD_ID FROM SWCAT.SWPROD_SWPROD_REL WHERE FATHER_ID = ? AND TYPE = 1";
		}

		public Object[] getParameters() {
			return new Object[] {parentOID};
		}

		public void fetchResultSetRow(ResultSet resultSet) throws SQLException {
			// getLong returns 0 for SQL NULL, so a null CHILD_ID would show up as 0L.
			long childId = resultSet.getLong(1);
			childOIDs.add(new Long(childId));
		}

		public List getOIDs() {
			return childOIDs;
		}
	}
	
}
