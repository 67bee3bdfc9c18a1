/*
 * Persists Component entities to the component table and keeps their signature links and branch
 * flags consistent. AbstractMapper drives the load, insert, update and delete workflow, and this
 * class supplies prebuilt SQL strings plus hooks: doInsert, doLoad and doUpdate bind or read
 * columns by position, and the *Dependents hooks then run on the same connection for the relation
 * rows. On update, signature links are replaced wholesale: all links are deleted, then the current
 * non-deleted ones are reinserted, and branch DELETED flags are recomputed. Finders hand
 * IStatementSource objects, which build SQL and matching parameters, to abstractFindSingle or
 * abstractFindMultiple, and most of them trace failures instead of throwing.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.ComponentFinder;
import com.ibm.it.rome.slm.catalogmanager.domain.ComponentSignatureLink;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.Signature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.BatchSQLInfo;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.KeyGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class provides methods to load and search Component
 */
public final class ComponentMapper extends AbstractMapper implements ComponentFinder {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	/* component table */
	private static final String TABLE_NAME = "SWCAT.COMPONENT";
	/**
	 * Column order fixes the positional indexes: COLUMNS[i] is bound or read at index i+1 in
	 * doInsert and doLoad, and every finder selects in this order so doLoad can read their rows.
	 */
	private static final String [] COLUMNS = {"ID", "NAME", "VERSION",
											 "PLATFORM", "DESCRIPTION", 
											 "VENDOR_ID", "EXT_ID", "DELETED"};
	/**
	 * Same as COLUMNS minus ID, which becomes the WHERE key, so doUpdate binds these at 1 to 7 and
	 * ID at 8.
	 */
	private static final String [] UPDATABLE_COLUMNS = {"NAME", "VERSION",
											 "PLATFORM", "DESCRIPTION", 
											 "VENDOR_ID", "EXT_ID", "DELETED"};
	
	/* component-signature relation table */
	private static final String COMP_SIG_TABLE_NAME = "SWCAT.COMP_SIG_REL";
	/**
	 * STATUS 0 marks an enabled link, and a nonzero value stores the disabled scope itself, as
	 * written by linkSignaturesToComponent and read back by loadDependents.
	 */
	private static final String [] COMP_SIG_COLUMNS = {"COMPONENT_ID", "SIGNATURE_ID", "STATUS"};
	
	/* product-component relation table */
	private static final String SWPROD_COMP_REL_TABLE_NAME = "SWCAT.SWPROD_COMP_REL";

	// link status filters used by findBySignatureOID
	public static final int LINK_STATUS_ALL = 0;
	/**
	 * ENABLED filters on STATUS = 0; any value other than ALL or ENABLED takes the STATUS <> 0
	 * branch in FindBySignatureOID.
	 */
	public static final int LINK_STATUS_ENABLED = 1;
	public static final int LINK_STATUS_DISABLED = 2;

	/**
	 * The trace feeder is what the finder methods use to log the wrapper exception and its
	 * embedded cause.
	 */
	protected ComponentMapper() {
		trace = new TraceHandler.TraceFeeder(this);
	}

   	// entity's factory 
	protected PersistentObject createPersistentObject() {
		// Used by doLoad to get an empty Component that it then fills column by column.
		return new Component();
	}
	
	/**
	 * This method provides the SQL statement used by the INSERT method.
 	 * It assumes only one record to be inserted.
	 */
	private final String insertStatement = 
		createInsertStatement(COLUMNS, TABLE_NAME);

	
	/**
	 * Returns the SQL built once by the field initializer rather than rebuilding it per call.
	 */
	protected String insertStatement() {
		return insertStatement;
	}

	/**
	 * This method provides the prepared statement used by the INSERT method.
	 * It assumes only one record to be inserted.
	 */
	protected void doInsert(PersistentObject object, PreparedStatement ps) throws SQLException {
		
		Component c = (Component)object;
		// The key comes from KeyGenerator for this table, not from the database, and is stored on
		// the object so insertDependents can read it back through getLocalOID.
		c.setLocalOID(KeyGenerator.nextKey(TABLE_NAME));
		fixExternalOID (c);
		
		// Parameters follow COLUMNS order, from ID at 1 to DELETED at 8.
		ps.setLong(1, c.getLocalOID());
		ps.setString(2, c.getName());
		ps.setString(3, c.getVersionValue());
		// The platform is stored by its name and the vendor by its local OID, so both must be set
		// on the component before insert; doLoad reverses these lookups.
		ps.setString(4, c.getSupportedPlatform().getName());
		ps.setString(5, c.getDescription());
		ps.setLong(6, c.getVendor().getLocalOID());
		ps.setString(7, c.getExternalOID());
		ps.setBoolean(8, c.isDeleted ());
		}

	/**
	 * This method provides the code to execute after the insertion of the main object
	 * Needed for child and relation data
	 */
	protected void insertDependents(Connection params, PersistentObject object) throws SQLException, PersistenceException {
		Component c = (Component)object;
		Long componentLocalOID = c.getLocalOID();
		// Each element is a ComponentSignatureLink that wraps a Signature and its enabled state.
		Set signatureToLink = c.getSignatureLinks();

		// A component inserted as deleted gets no relation rows at all.
		if (! c.isDeleted ()) {
			// link signatures to component
			linkSignaturesToComponent(params , componentLocalOID, signatureToLink);	
		}
			
		}
	
	/** 
	 * This method provides the SQL statement used by the LOAD method.
	 */
	private final String loadStatement = 
		createLoadStatement(COLUMNS, TABLE_NAME, "ID");	

	
	protected String loadStatement() {
		return loadStatement;
	}

	/**
	 * This method populates the current entity using data stored in the current set of the resultSet
	 * It assumes all entity data are stored in the resultSet starting from the current point 
	 * (including the current one).
	 */
	protected PersistentObject doLoad(ResultSet rs) throws SQLException {
   	
		// Reads the columns in COLUMNS order, so a change to COLUMNS must be mirrored here.
		Component c = (Component) createPersistentObject();
		c.setLocalOID(rs.getLong(1));
		c.setName(rs.getString(2));
		c.setVersionValue(rs.getString(3));
				String st = rs.getString(4);
		// Takes the first platform whose name matches the stored one; the lookup must return at
		// least one element or get(0) throws.
		Platform p = (Platform)MapperFactory.platform().findByName(st).get(0);
		c.setSupportedPlatform(p);
		c.setDescription(rs.getString(5));
		// The vendor is resolved by a separate lookup through the vendor mapper on each load.
		c.setVendor(MapperFactory.vendor().findByLocalOID(rs.getLong(6)));
		c.setExternalOID(rs.getString(7));
		c.setDeleted (rs.getBoolean(8));
		return c;
	}
	
	/**
	 * This method provides the code to load all dependent data
	 * Needed for relation data
	 */
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.AbstractMapper#loadDependents(java.sql.Connection, com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject)
	 */
	protected void loadDependents(Connection params, PersistentObject object) throws SQLException, PersistenceException {
		Component com = (Component) object;
	
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
		    // Selects SIGNATURE_ID then STATUS for this component, matching the getLong(1) and
		    // getShort(2) reads below.
		    pStmt = params.prepareStatement(this.loadAllLinkedSignaturesStatement);
		    pStmt.setLong(1, com.getLocalOID().longValue());
	
		    rs = pStmt.executeQuery();	
	
		    while (rs.next()) {
			Long tmp = new Long (rs.getLong(1));
			// Each linked signature is loaded by its own lookup, one call per relation row.
			Signature sol = MapperFactory.signature().findByLocalOID(tmp.longValue());
	
			short disabledScope = rs.getShort (2);
			ComponentSignatureLink link = new ComponentSignatureLink (sol);
			// STATUS 0 leaves the link as constructed; for example STATUS 3 yields a link with
			// enabled false and disabled scope 3.
			if (disabledScope != 0) {
				link.setEnabled(false);
				link.setDisabledScope (disabledScope);
			}
			com.addSignatureLink(link);
		    }	
		} catch(SQLException e) {
		    // Only SQLException is wrapped here, and the message carries the component id.
		    throw new PersistenceException("Unable to load Signatures linked to Component (" +
						    com.getLocalOID() + ").", e);
		} finally {
		    // Runs on success and on failure, so the statement and result set are always released.
		    DatabaseManager.cleanUp(pStmt, rs);
		}
	}

	/**
	 * This method provides the SQL statement used by the UPDATE method.
	 */
	private final String updateStatement = 
		createUpdateStatement(UPDATABLE_COLUMNS, TABLE_NAME, "ID");
	
	protected String updateStatement() {
		return updateStatement;
	}
		
	/**
	 * Binds UPDATABLE_COLUMNS at 1 to 7 and the ID key last at 8, matching the WHERE placeholder
	 * of createUpdateStatement.
	 */
	protected void doUpdate(PersistentObject object, PreparedStatement ps) throws SQLException {
		Component	c = (Component)object;
		ps.setString(1, c.getName());
		ps.setString(2, c.getVersionValue());
		ps.setString(3, c.getSupportedPlatform().getName());
		ps.setString(4, c.getDescription());
		ps.setLong(5, c.getVendor().getLocalOID());
		ps.setString(6,  c.getExternalOID ());
		ps.setBoolean(7, c.isDeleted ());
		ps.setLong(8, c.getLocalOID());		
	}
	
	/**
	 * This method provides the code to execute after the update of the main object
	 * Needed for child and many-to-many relation data
	 */
	protected void updateDependents(Connection params, PersistentObject object) throws SQLException, PersistenceException {
		Component c = (Component)object;
		Long localComponentOID = c.getLocalOID();
		// The order below matters: existing links are deleted first, so links removed from the set
		// disappear and reinserted ones do not collide with old rows.
		Set signatureToLink = c.getSignatureLinks();

		// unlink all signature associated with component
		unlinkAllSignaturesFromComponent(params , localComponentOID);

		// A deleted component ends up with no signature links, because the delete above already
		// removed them and nothing is reinserted.
		if (! c.isDeleted ()) {
			// link signatures to component
			linkSignaturesToComponent(params , localComponentOID, signatureToLink);	
		}

		// unlink from products if the component is deleted
		if (c.isDeleted()) {
			unlinkAllSWProductsFromComponent(params, localComponentOID);
		}

		// update branches
		updateBranches(params, localComponentOID);			
	}
	
	/**
	 * This method provides the SQL statement used by the DELETE method.
	 */
	private final String deleteStatement = 
		createDeleteStatement(TABLE_NAME, "ID");

		
	/**
	 * Deletes the component row by ID only.
	 */
	protected String deleteStatement() {
		return deleteStatement;
	}
	
	// ----------------------------------------------------------------------
	// Private methods used by update, insert and load dependents functions
	private void linkSignaturesToComponent(Connection params, Long localComponentOID, Set signatureToLink) 
												throws PersistenceException {
		PreparedStatement pStmt = null;
		// Starts as an empty array and is replaced only when executeBatch returns, so the catch
		// block always has a non-null array to give BatchSQLInfo.
		int [] executeResults = new int[0];
		try {
			pStmt = params.prepareStatement(this.linkSignatureStatement);
			for (Iterator iter = signatureToLink.iterator(); iter.hasNext();) {
				ComponentSignatureLink link = (ComponentSignatureLink)iter.next();
				Signature sign = link.getLinkedSignature();
				// Links to deleted signatures are skipped silently, so they are not stored and
				// will not reload.
				if (sign.isDeleted ())
					continue;

				pStmt.setLong(1, localComponentOID.longValue());
				pStmt.setLong(2, sign.getLocalOID());

				// An enabled link stores 0; a disabled link stores its scope, for example scope 2
				// gives STATUS 2. A disabled link whose scope is 0 is stored as 0 and reloads as
				// enabled.
				int disabledScope = 0;

				if (! link.isEnabled ())
					disabledScope = link.getDisabledScope();
				pStmt.setInt(3, disabledScope);

				pStmt.addBatch();			
			}
			// All links go in one batch on the caller's connection, so they share its transaction.
			executeResults = pStmt.executeBatch();
		} catch(SQLException e) {
			BatchSQLInfo batchInfo = new BatchSQLInfo(executeResults);
			throw new PersistenceException("Unable to link" + batchInfo.getFailureInfo() + "Signatures to Component (" +
					localComponentOID + ").", e);
		} finally {
			DatabaseManager.cleanUp(pStmt);
		}	
	}

	/**
	 * Recomputes each branch's DELETED flag as (C + P) - (C * P), which acts as a logical OR of
	 * the 0/1 component and product flags: (1,0) gives 1, (1,1) gives 1+1-1 = 1, and (0,0) gives
	 * 0. The EXISTS clause limits the update to branches of this component whose stored flag
	 * differs from that result.
	 */
	private void updateBranches(Connection params, Long localComponentOID) throws PersistenceException {
				PreparedStatement pStmt = null;
				try {
					pStmt = params.prepareStatement(this.updateBranchStatement);
					pStmt.setLong(1, localComponentOID.longValue());
	
					pStmt.executeUpdate();
				} catch(SQLException e) {
					throw new PersistenceException("Unable to update branches for Component" + localComponentOID +
			  							").", e);
				} finally {
					DatabaseManager.cleanUp(pStmt);
				}
	}

	/**
	 * Removes every relation row for this component, both enabled and disabled, before
	 * updateDependents reinserts the current set.
	 */
	private void unlinkAllSignaturesFromComponent(Connection params, Long localComponentOID) throws PersistenceException {
				PreparedStatement pStmt = null;
				try {
					pStmt = params.prepareStatement(this.unlinkAllSignaturesStatement);
					pStmt.setLong(1, localComponentOID.longValue());	
					pStmt.execute();
				} catch(SQLException e) {
					throw new PersistenceException("Unable to unlink all Signatures from Component (" +
			  							localComponentOID + ").", e);
				} finally {
					DatabaseManager.cleanUp(pStmt);
				}
	}

	/**
	 * Removes the product relation rows of a component; updateDependents calls it only when the
	 * component is marked deleted.
	 */
	private void unlinkAllSWProductsFromComponent(Connection params, Long localComponentOID) throws PersistenceException {
				PreparedStatement pStmt = null;
				try {
					pStmt = params.prepareStatement(this.unlinkAllSWProductsStatement);
					pStmt.setLong(1, localComponentOID.longValue());	
					pStmt.execute();
				} catch(SQLException e) {
					throw new PersistenceException("Unable to unlink all SWProducts from Component (" +
			  							localComponentOID + ").", e);
				} finally {
					DatabaseManager.cleanUp(pStmt);
				}
	}

	/**
	 * Column order here must match the positional reads in loadDependents.
	 */
	private final String loadAllLinkedSignaturesStatement = createLoadStatement(new String[] { "SIGNATURE_ID", "STATUS" }, COMP_SIG_TABLE_NAME, "COMPONENT_ID");

	/**
	 * COMP_SIG_COLUMNS order must match the positional binds in linkSignaturesToComponent:
	 * component, signature, status.
	 */
	private final String linkSignatureStatement = createInsertStatement(COMP_SIG_COLUMNS, COMP_SIG_TABLE_NAME);

	private final String unlinkAllSignaturesStatement = createDeleteStatement(COMP_SIG_TABLE_NAME, "COMPONENT_ID");

	private final String unlinkAllSWProductsStatement = createDeleteStatement(SWPROD_COMP_REL_TABLE_NAME, "COMPONENT_ID");

	// keeps each branch's DELETED flag in sync with the flags of its component and product
	private final String updateBranchStatement = "UPDATE SWCAT.BRANCH AS B SET B.DELETED = ( " +
			"SELECT (C.DELETED + P.DELETED) - (C.DELETED * P.DELETED) " +
			"FROM SWCAT.SWPRODUCT AS P, SWCAT.COMPONENT AS C " +
			"WHERE C.ID = B.COMPONENT_ID " +
			"AND P.ID = B.PRODUCT_ID) " + 
			"WHERE EXISTS " +
			"( SELECT * FROM SWCAT.BRANCH AS BB, SWCAT.COMPONENT AS C, SWCAT.SWPRODUCT AS P " +
			"WHERE C.ID = BB.COMPONENT_ID " + 
			"AND P.ID = BB.PRODUCT_ID " + 
			"AND BB.ID = B.ID " +
			"AND ((C.DELETED + P.DELETED) - (C.DELETED * P.DELETED)) <> B.DELETED " + 
			"AND C.ID = ?)";

	/**
	 * Boxes the key and delegates, so both overloads share the same error handling.
	 */
	public Component findByLocalOID(long localOID) {
		return findByLocalOID(new Long(localOID));
	}

	public Component findByLocalOID(Long lOID) {
		// errors are traced and reported as a null result
		try {
			// Uses the inherited load by primary key; the trace calls below log both the
			// PersistenceException and its embedded cause.
			return (Component)load(lOID);
		} catch (PersistenceException e) {
			trace.jerror("findByLocalOID", e);
			trace.jerror("findByLocalOID:embeddedEx", e.getException());
			return null;
		}
		
	}

	public Component findByExternalOID(String extID) {
		try {
			// Expects at most one row per external id and reports any failure as null.
			return (Component) abstractFindSingle(new FindByExternalOID(extID));
		} catch (PersistenceException e) {
			trace.jerror("findByExternalOID", e);
			trace.jerror("findByExternalOID:embeddedEx", e.getException());
			return null;
		}

	}

	/**
	 * Case-insensitive LIKE on the name with no DELETED filter; a failure yields null, unlike
	 * findBySignatureOID, which yields an empty list.
	 */
	public List findByName(String pattern) {

		try {
			return abstractFindMultiple(new FindByName(pattern));
		} catch (PersistenceException e) {
			trace.jerror("findByName", e);
			trace.jerror("findByName:embeddedEx", e.getException());
			return null;
		}
	}

	/**
	 * "%" matches every non-null name, so deleted components are included.
	 */
	public List findAll() {
		return findByName("%");
	}

	/**
	 * The status filter takes one of the LINK_STATUS_* values; a failure yields an empty list
	 * rather than null.
	 */
	public List findBySignatureOID(Long signatureOID, int linkedStatus) {
		try {
			return abstractFindMultiple(new FindBySignatureOID(signatureOID, linkedStatus));
		} catch (PersistenceException e) {
			trace.jerror("findBySignatureOID", e);
			trace.jerror("findBySignatureOID:embeddedEx", e.getException());
			return new ArrayList();
		}
	}

	/**
	 * The only finder that rethrows after tracing; a null argument drops its condition from the
	 * query.
	 */
	public List findByProperties(String name, String version, Long vendorID, String targetPlatform, boolean customerOnly)
			throws PersistenceException {
		try {
			// Sets the nested class's private fields directly, which the enclosing class may do.
			FindByProperties fbc = new FindByProperties();
			fbc.name = name;
			fbc.version = version;
			fbc.targetPlatform = targetPlatform;
			fbc.vendorID = vendorID;
			fbc.customerOnly = customerOnly;
			return abstractFindMultiple(fbc);
		} catch (PersistenceException e) {
			trace.jerror("findByProperties", e);
			trace.jerror("findByProperties:embeddedEx", e.getException());
			throw e;
		}
	}

	/**
	 * This method loads the persistent object stored in the database using as
	 * key the entity data and not only the entity's local OID.
	 */
	public PersistentObject load(PersistentObject entity) throws PersistenceException {
		// Looks up a component by its natural key of name, version and platform name rather than
		// by local OID.
		Component	c = (Component)entity;
		Connection con = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {	
			// Takes its own connection, so the lookup is not part of any caller's transaction.
			con = DatabaseManager.getConnection();
			ps = con.prepareStatement(this.loadByNaturalKey);
			ps.setString(1, c.getName());
			ps.setString(2, c.getVersionValue());
			ps.setString(3, c.getSupportedPlatform().getName());

			rs = ps.executeQuery();

			// No matching row gives null; when several rows match, only the first is loaded.
			if (!rs.next()) {
				return null;
			}
		
			return this.loadSingleRecord(rs);
		} catch (SQLException e) {
			throw new PersistenceException("Unable to load Component (" + c.getName() + ", " + c.getVersionValue() + ", " + 
					c.getSupportedPlatform().getName() + ").", e);
		} finally {
			// Both cleanups run whether or not the query succeeds.
			DatabaseManager.cleanUp(con);
			DatabaseManager.cleanUp(ps, rs);
		}
	}

	/**
	 * This method provides the prepared statement used by the LOAD BY NATURAL KEY method.
	 */
	private final String loadByNaturalKey = 
		createLoadStatement(COLUMNS, TABLE_NAME, new String[] {"NAME", "VERSION", 
				"PLATFORM"} );

	/* ---------------------------------------------------------------------- */
	/* ---------------------------------------------------------------------- */

	// implementation of methods used to find entities
	private static class FindByProperties implements IStatementSource {
		/**
		 * A null criterion leaves its condition out of the WHERE clause.
		 */
		private String targetPlatform;
		private String name;
		private String version;
		private Long vendorID;
		// when set, components with an IBM external id are excluded
		private boolean customerOnly;

		/**
		 * Filled only by sqlStatement, so parameters() must be called after sqlStatement to line
		 * up with its placeholders.
		 */
		private List parameters = new ArrayList();

		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#sqlStatement()
		 */
		public String sqlStatement() {
			// Clearing first keeps repeated sqlStatement calls from piling up stale values.
			parameters.clear();
			StringBuffer fields = new StringBuffer();
			StringBuffer relations = new StringBuffer();

			for (int i = 0; i < COLUMNS.length; i++) {
				fields.append(COLUMNS[i]).append(", ");
			}
			// Removes the trailing ", ": for example "ID, NAME, " becomes "ID, NAME".
			fields.delete(fields.lastIndexOf(","), fields.length());

			// Deleted components are always excluded, so Boolean.FALSE is always the first
			// parameter.
			relations.append(" DELETED = ?");
			parameters.add(Boolean.FALSE);
			// Each condition appends one "?" and adds its value in the same order; with platform
			// and name set the parameters are [FALSE, platform, name].
			if (targetPlatform != null) {
				relations.append(" AND ").append("PLATFORM").append(" = ?");
				parameters.add(targetPlatform);
			}
			if (vendorID != null) {
				relations.append(" AND ").append("VENDOR_ID").append(" = ?");
				parameters.add(vendorID);
			}

			if (name != null) {
				relations.append(" AND UPPER(");
				relations.append("NAME");
				// The name match is case-insensitive with the value cast to VARCHAR(254), while
				// the version match below is case-sensitive with a cast to VARCHAR(64).
				relations.append(") LIKE UPPER(CAST(?").append(" AS VARCHAR(").append(254).append(")))");
				parameters.add(name);
			}

			if (version != null) {
				relations.append(" AND ");
				relations.append("VERSION");
				relations.append(" LIKE ");
				relations.append("CAST(?").append(" AS VARCHAR(").append(64).append("))");
				parameters.add(version);
			}

			if (customerOnly) {
				// In LIKE the "_" is a single-character wildcard, and rows whose EXT_ID is NULL
				// are also dropped, because NOT applied to an unknown LIKE result is unknown.
				relations.append(" AND NOT EXT_ID like 'IBM_%'");
			}

			StringBuffer sqlInstruction = new StringBuffer();
			sqlInstruction.append("SELECT ").append(fields.toString());
			sqlInstruction.append(" FROM ").append(TABLE_NAME);
			sqlInstruction.append(" WHERE").append(relations.toString());
			// Results are sorted by uppercased name, so the order ignores case.
			sqlInstruction.append(" ORDER BY UPPER(").append("NAME").append(")");
			return sqlInstruction.toString();
		}

		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#parameters()
		 */
		public Object[] parameters() {
			return parameters.toArray();
		}

	};

	private static class FindBySignatureOID implements IStatementSource {
		private Long signatureLocalOID = null;
		/**
		 * Defaults to no status filter until the constructor sets it.
		 */
		private int linkedStatus = LINK_STATUS_ALL;

		public FindBySignatureOID(Long signatureOID, int linkedStatus) {
			this.signatureLocalOID = signatureOID;
			this.linkedStatus = linkedStatus;
		}

		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#sqlStatement()
		 */
		public String sqlStatement() {
			StringBuffer fields = new StringBuffer();

			for (int i = 0; i < COLUMNS.length; i++) {
				fields.append(COLUMNS[i]).append(", ");
			}

			fields.delete(fields.lastIndexOf(","), fields.length());

			StringBuffer sqlInstruction = new StringBuffer();
			sqlInstruction.append("SELECT ").append(fields.toString());
			sqlInstruction.append(" FROM ").append(TABLE_NAME);
			sqlInstruction.append(", ").append(COMP_SIG_TABLE_NAME);
			// Joins components to relation rows on ID = COMPONENT_ID, and the single placeholder
			// takes the signature id from parameters().
			sqlInstruction.append(" WHERE ").append(TABLE_NAME).append(".").append("ID").append(" = ")
											.append(COMP_SIG_TABLE_NAME).append(".").append("COMPONENT_ID").append(" ");
			sqlInstruction.append(" AND ").append("SIGNATURE_ID").append(" = ").append("?").append(" ");
			// ENABLED keeps STATUS 0 only; any other filter value keeps nonzero STATUS rows.
			if (linkedStatus != LINK_STATUS_ALL)
				sqlInstruction.append(" AND ").append(COMP_SIG_TABLE_NAME).append((linkedStatus == LINK_STATUS_ENABLED) ? ".STATUS = 0"
																								: ".STATUS <> 0");
			return sqlInstruction.toString();
		}

		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#parameters()
		 */
		public Object[] parameters() {
			return new Object[] { signatureLocalOID };
		}
	}

	private static class FindByName implements IStatementSource {
		private String pattern = null;

		public FindByName(String pattern) {
			this.pattern = pattern;
		}

		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#sqlStatement()
		 */
		public String sqlStatement() {
			// Matches names case-insensitively with the pattern cast to VARCHAR(50), but sorts by
			// the raw NAME, so sorting is case-sensitive, unlike FindByProperties.
			StringBuffer fields = new StringBuffer();

			for (int i = 0; i < COLUMNS.length; i++) {
				fields.append(COLUMNS[i]).append(", ");
			}

			fields.delete(fields.lastIndexOf(","), fields.length());

			StringBuffer sqlInstruction = new StringBuffer();
			sqlInstruction.append("SELECT ").append(fields.toString());
			sqlInstruction.append(" FROM ").append(TABLE_NAME);
			sqlInstruction.append(" WHERE UPPER(").append("NAME").append(") LIKE UPPER(CAST(?").append(" AS VARCHAR(")
											.append(50).append(")))");
			sqlInstruction.append(" ORDER BY ").append("NAME");
			return sqlInstruction.toString();
		}

		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#parameters()
		 */
		public Object[] parameters() {
			return new Object[] { pattern };
		}
	}

	/**
	 * Matches EXT_ID exactly, with no wildcard and no DELETED filter.
	 */
	private static class FindByExternalOID implements IStatementSource {
		private String externalOID = null;

		public FindByExternalOID(String extOID) {
			this.externalOID = extOID;
		}

		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#sqlStatement()
		 */
		public String sqlStatement() {
			StringBuffer fields = new StringBuffer();

			for (int i = 0; i < COLUMNS.length; i++) {
				fields.append(COLUMNS[i]).append(", ");
			}

			fields.delete(fields.lastIndexOf(","), fields.length());

			StringBuffer sqlInstruction = new StringBuffer();
			sqlInstruction.append("SELECT ").append(fields.toString());
			sqlInstruction.append(" FROM ").append(TABLE_NAME);
			sqlInstruction.append(" WHERE ").append("EXT_ID").append(" = ?");
			return sqlInstruction.toString();
		}

		/* (non-Javadoc)
		 * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#parameters()
		 */
		public Object[] parameters() {
			return new Object[] { externalOID };
		}
	};


	/**
	 * Removes the disabled links (nonzero STATUS) between signatures and the components whose
	 * vendor is not a read-only vendor.
	 */
	public void removeDisabledLinksForNot_RDNLYVendors() throws PersistenceException {
		// Deletes disabled relation rows of components whose vendor name is absent from
		// SWCAT.RDNLY_VENDOR, in its own transaction.
		Connection connection = null;
		PreparedStatement stm = null;
		try {
			connection = DatabaseManager.getConnection();
			// With auto-commit off, the delete is committed or rolled back as a single unit.
			DatabaseManager.unsetAutoCommit(connection);
			stm = connection.prepareStatement("DELETE FROM " + COMP_SIG_TABLE_NAME + " WHERE STATUS <> 0 AND COMPONENT_ID IN"
					+ " (SELECT C.ID FROM " + TABLE_NAME + " C, SWCAT.VENDOR V WHERE C.VENDOR_ID = V.ID"
					+ " AND V.NAME NOT IN (SELECT NAME FROM SWCAT.RDNLY_VENDOR))");
			stm.executeUpdate();
			DatabaseManager.commit(connection);
		} catch (SQLException sqle) {
			// Undoes any partial delete before the SQLException is wrapped.
			DatabaseManager.rollback(connection);
			throw new PersistenceException("Unable to remove the disabled links.", sqle);
		} finally {
			// Restores auto-commit before the connection is released, whether the delete succeeded
			// or not.
			DatabaseManager.setAutoCommit(connection);
			DatabaseManager.cleanUp(stm);
			DatabaseManager.cleanUp(connection);
		}
	}
}
