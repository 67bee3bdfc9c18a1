/*
 * Maps Windows-registry signatures between WinRegSignature objects and the SWCAT.SIGNATURE table,
 * on top of the shared signature mapping in AbstractSignatureMapper. The insert, update and load
 * hooks first let the base class handle the common columns, then bind or read this kind's own
 * fields by position. findByLocalOID loads one signature by id. findByProperties fills a
 * FindByProperties statement source, whose sqlStatement builds the SQL text and collects bind
 * values that parameters then returns in the same order.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.WinRegDataType;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.WinRegSignature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public final class WinRegSignatureMapper extends AbstractSignatureMapper {
	
	static final java.lang.String COPYRIGHT = 
		"(C) Copyright Example Corp 2005." + 
		" All rights reserved.";
	
	/**
	 * This is the same array object as WinRegDataType.TYPE_CODES, so both names see the same
	 * contents; its codes feed getTypeCodes and the SIG_TYPE IN list of the property search.
	 */
	public static final int[] TYPE_CODES = WinRegDataType.TYPE_CODES;
	
	public static final String SIGNATURE_TYPE = "WinReg";

	//Costruttori
	//Non ? consentita la creazione pubblica 
	protected WinRegSignatureMapper() {
		super();
		// The trace feeder is bound to this mapper and is used by both finders to log failures.
		trace = new TraceHandler.TraceFeeder(this);
	}
	
	//Operations

	protected String getSignatureType() {
		return SIGNATURE_TYPE;
	}

	protected int[] getTypeCodes() {
		return TYPE_CODES;
	}
	
	protected void doInsert(
		final PersistentObject persistentObject, 
		final PreparedStatement stmt)
		throws SQLException
	{
		// The base class binds the leading parameters first; the numbering here then starts at 5
		// and must keep matching the column order of the insert statement the base class prepares.
		super.doInsert(persistentObject, stmt);
		
		final WinRegSignature win = (WinRegSignature) persistentObject;
		
		int count = 5;
		stmt.setString(count++, win.getKey());
		// Missing registry data is bound as a typed VARCHAR NULL rather than passed to setString.
		if (win.getData() == null){
			stmt.setNull(count++, Types.VARCHAR);
		} else stmt.setString(count++, win.getData());
		stmt.setInt(count++, win.getScope().getValue());
		stmt.setInt(count++, win.getType().getValue());
		//Valore sempre 0
		stmt.setLong(count++, 0);
	}
	
	protected PersistentObject doLoad(final ResultSet rs) throws SQLException {
		
		// The base class creates the object and fills the shared fields; here columns 5 and 6 give
		// key and data, and column 8 holds the type code turned into a WinRegDataType.
		final WinRegSignature win = (WinRegSignature) super.doLoad(rs);

		int count = 5;
		win.setKey(rs.getString(count++));
		win.setData(rs.getString(count++));
		WinRegDataType wrdt = WinRegDataType.get(rs.getInt(8)); 
		win.setType(wrdt);
		
		return win;
	}

	protected void doUpdate(
		final PersistentObject persistentObject, 
		final PreparedStatement stmt)
		throws SQLException
	{
		super.doUpdate(persistentObject, stmt);
		
		final WinRegSignature win = (WinRegSignature) persistentObject;
		
		// The update statement's own parameters start at index 4 rather than 5, but keep the
		// insert's order: key, data, scope, type, then the constant 0.
		int count = 4;
		stmt.setString(count++, win.getKey());
		if (win.getData() == null){
			stmt.setNull(count++, Types.VARCHAR);
		} else stmt.setString(count++, win.getData());
		stmt.setInt(count++, win.getScope().getValue());
		stmt.setInt(count++, win.getType().getValue());
		//Valore sempre 0
		stmt.setLong(count++, 0);
	}	
	
	public WinRegSignature findByLocalOID(final long localOID) {
		return findByLocalOID(new Long(localOID));
	}
	
	public WinRegSignature findByLocalOID(final Long localOID) {
		try {
			// A persistence failure is traced together with its wrapped cause, and the caller gets
			// null instead of an exception.
			return (WinRegSignature) load(localOID);
		}
		catch (final PersistenceException pe) {
			trace.jerror("findByLocalOID", pe);
			trace.jerror("findByLocalOID:embeddedEx", pe.getException());
			return null;
		}
	}
	
	/**
	 * Each null argument drops its filter; unlike findByLocalOID, a failure is traced and then
	 * rethrown.
	 */
	public List findByProperties(
		final String keyPath,
		final String keyValue,
		final boolean excludeUnassignable,
		final Long disabledLinksToCompLocalOID)
		throws PersistenceException 
	{
		try {
			final FindByProperties stmtSource = new FindByProperties();
			stmtSource.keyPath = keyPath;
			stmtSource.keyValue = keyValue;
			stmtSource.excludeUnassignable = excludeUnassignable;
			stmtSource.disabledLinksToCompLocalOID = disabledLinksToCompLocalOID;
			return abstractFindMultiple(stmtSource);
		}
		catch (final PersistenceException pe) {
			trace.jerror("findByProperties", pe);
			trace.jerror("findByProperties:embeddedEx", pe.getException());
			throw pe;
		}
	}

	/**
	 * parameters returns only the values collected by the latest sqlStatement call, so it is
	 * meaningful only after that call.
	 */
	private static class FindByProperties implements IStatementSource {
		
		private String keyPath;
		
		private String keyValue;

		private boolean excludeUnassignable;
		
		private Long disabledLinksToCompLocalOID;
		
		private List parameters;
		
		public FindByProperties() {
			super();
			parameters = new ArrayList();
		}

		public String sqlStatement() {

			// Clearing first keeps a rebuilt statement from binding the same values twice.
			parameters.clear();
			
			final StringBuffer columns = new StringBuffer();
			for (int i = 0; i < COLUMNS.length; ++i) {
				columns.append(COLUMNS[i]).append(", ");
			}
			// This cuts the trailing separator: with columns A and B the buffer holds "A, B, " and
			// becomes "A, B".
			columns.delete(columns.lastIndexOf(","), columns.length());
			
			//Condizioni
			final StringBuffer condition = new StringBuffer();
			condition.append(" SIG_TYPE IN ( ");

			for (int i = 0; i < TYPE_CODES.length; ++i) {
				if (i > 0) {
					condition.append(",");
				}
				condition.append(TYPE_CODES[i]);
			}
			condition.append(" )");

			condition.append(" AND enabled = 1");

			// Patterns are used as given, with no wildcards added, so a value without % acts as a
			// case-insensitive equality test.
			if (keyPath != null) {
				condition.append(" AND UPPER(NAME) LIKE UPPER(CAST(? AS VARCHAR(254)))");
				parameters.add(keyPath);
			}
			
			if (keyValue != null) {
				condition.append(" AND UPPER(SIG_VALUE) LIKE UPPER(CAST(? AS VARCHAR(254)))");
				parameters.add(keyValue);
			}

			//GESTIONE DEI LINK DISABILITATI
			if (excludeUnassignable || (disabledLinksToCompLocalOID != null)) {
				condition.append(" AND ( ");
				if (excludeUnassignable) {
					condition.append(" ( ");
					//Inclusi se NON INTERNAL
					condition.append("   ( ");
					condition.append("     IBM_SOURCE = 0 OR ");

					//Oppure inclusi se INTERNAL e senza vendor RDNLY
					condition.append("     ( ");
					condition.append("     IBM_SOURCE = 1 AND ");
					condition.append("     NOT EXISTS");
					condition.append("       ( ");
					// This subquery finds a link from the signature to a component whose vendor
					// name appears in SWCAT.RDNLY_VENDOR; such an internal signature is left out.
					condition.append("       SELECT CSR.SIGNATURE_ID FROM SWCAT.COMP_SIG_REL CSR, SWCAT.COMPONENT C, SWCAT.VENDOR V, SWCAT.RDNLY_VENDOR VRO");
					condition.append("       WHERE CSR.SIGNATURE_ID = SWCAT.SIGNATURE.ID");
					condition.append("       AND CSR.COMPONENT_ID = C.ID ");
					condition.append("       AND C.VENDOR_ID = V.ID ");
					condition.append("       AND V.NAME = VRO.NAME ");
					condition.append("       ) ");
					condition.append("     ) ");
					condition.append("   ) AND ");
					
					// An unassignable-excluding search also drops any signature that has a link
					// with STATUS 0.
					condition.append(" NOT EXISTS");
					condition.append(" (");
					condition.append(" SELECT SWCAT.COMP_SIG_REL.SIGNATURE_ID FROM SWCAT.COMP_SIG_REL");
					condition.append(" WHERE SWCAT.COMP_SIG_REL.SIGNATURE_ID = SWCAT.SIGNATURE.ID");
					condition.append(" AND SWCAT.COMP_SIG_REL.STATUS = 0 ");
					condition.append(" ) )");
					if (disabledLinksToCompLocalOID != null) {
						condition.append(" OR ");	
					}
				}
				//Oppure hanno link disabilitato per questo componente
				if (disabledLinksToCompLocalOID != null) {
					condition.append(" EXISTS");
					condition.append(" (");
					condition.append(" SELECT SWCAT.COMP_SIG_REL.SIGNATURE_ID FROM SWCAT.COMP_SIG_REL");
					// The component id is written into the SQL text as a number rather than bound
					// as a parameter.
					condition.append(" WHERE SWCAT.COMP_SIG_REL.COMPONENT_ID = "+disabledLinksToCompLocalOID);
					condition.append(" AND SWCAT.COMP_SIG_REL.STATUS <> 0 ");
					condition.append(" AND SWCAT.COMP_SIG_REL.SIGNATURE_ID = SWCAT.SIGNATURE.ID ");
					condition.append(" )");
				}
				condition.append(" ) ");
			}

			final StringBuffer SQLQueryString = new StringBuffer();
			// The result has the form SELECT columns FROM SWCAT.SIGNATURE WHERE conditions ORDER
			// BY UPPER(NAME), so matches come back sorted by name, ignoring case.
			SQLQueryString.append("SELECT ").append(columns.toString())
					.append(" FROM ").append("SWCAT.SIGNATURE").append(" WHERE")
					.append(condition.toString())
					.append(" ORDER BY UPPER(NAME)");

			return SQLQueryString.toString();
		}

		public Object[] parameters() {
			return parameters.toArray();
		}
		
	}
	
}
