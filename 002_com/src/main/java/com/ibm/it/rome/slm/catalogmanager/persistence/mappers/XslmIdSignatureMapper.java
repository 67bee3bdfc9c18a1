/*
 * Maps XSLM-id signatures between XslmIdSignature objects and SWCAT.SIGNATURE, storing the four
 * ids joined by dots in the name column. Insert and update let the base class bind the shared
 * columns, then bind the composed name, a NULL value, the scope, the fixed type code and 0. Load
 * splits the name back into the four ids. findByProperties builds a FindByProperties statement
 * source whose LIKE pattern is made from the same four ids with wildcards.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.XslmIdSignature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class XslmIdSignatureMapper extends AbstractSignatureMapper {
	
	static final java.lang.String COPYRIGHT = 
		"(C) Copyright Example Corp 2005." + 
		" All rights reserved.";

	/**
	 * A single code, 10: it is written as the type on every insert and update and is the only type
	 * the property search accepts.
	 */
	public static final int[] TYPE_CODES = new int[] {10};
	
	public static final String SIGNATURE_TYPE = "XslmId";

	//Costruttori
	//Non ? consentita la creazione pubblica 
	protected XslmIdSignatureMapper() {
		super();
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
		super.doInsert(persistentObject, stmt);
		
		final XslmIdSignature opo = (XslmIdSignature) persistentObject;
		
		//Il nome viene creato
		int count = 5;
		// Example: publisher P, product X, version 1 and feature F give the name "P.X.1.F"; a null
		// id is appended as the text "null".
		final String composedName = createComposedName(opo);
		stmt.setString(count++, composedName);
		
		//Il valore e' sempre null
		stmt.setNull(count++, Types.VARCHAR);

		//Scope
		stmt.setInt(count++, opo.getScope().getValue());

		//Type di una xslm id non e' modificabile
		stmt.setInt(count++, TYPE_CODES[0]);

		//Valore sempre 0
		stmt.setLong(count++, 0);
	}
	
	protected PersistentObject doLoad(final ResultSet rs) throws SQLException {
		
		final XslmIdSignature xlmid = (XslmIdSignature) super.doLoad(rs);
		
		//Vado ad impostare le varie chiavi sulla base del nome
		final StringTokenizer tokenizer = new StringTokenizer(rs.getString(5), ".");
		// StringTokenizer merges neighbouring dots and skips empty parts, so an empty or dotted id
		// shifts the later ids left; missing parts leave their setters uncalled.
		if (tokenizer.hasMoreTokens()) xlmid.setPublisherID(tokenizer.nextToken());
		if (tokenizer.hasMoreTokens()) xlmid.setProductID(tokenizer.nextToken());
		if (tokenizer.hasMoreTokens()) xlmid.setVersionID(tokenizer.nextToken());
		if (tokenizer.hasMoreTokens()) xlmid.setFeatureID(tokenizer.nextToken());
		
		return xlmid;
	}

	protected void doUpdate(
		final PersistentObject persistentObject, 
		final PreparedStatement stmt)
		throws SQLException
	{
		super.doUpdate(persistentObject, stmt);
		
		final XslmIdSignature opo = (XslmIdSignature) persistentObject;
		
		// The update's own parameters start at index 4, one earlier than in doInsert, with the
		// same order of values.
		int count = 4;
		
		//Il nome viene creato
		final String composedName = createComposedName(opo);
		stmt.setString(count++, composedName);
		
		//Il valore e' sempre null
		stmt.setNull(count++, Types.VARCHAR);
		
		//Scope
		stmt.setInt(count++, opo.getScope().getValue());
		
		//Lo Type di una XslmId non e' modificabile
		stmt.setInt(count++, TYPE_CODES[0]);
		//Valore sempre 0
		stmt.setInt(count++, 0);   
		
	}	
	
	/**
	 * The order publisher, product, version, feature must match the order doLoad reads the parts
	 * back in.
	 */
	private String createComposedName(final XslmIdSignature xsig) {
		//Creazio del nome a partire dalle chiavi
		final StringBuffer compKey = new StringBuffer();
		compKey.append(xsig.getPublisherID()).append(".").append(xsig.getProductID()).append(".").
				append(xsig.getVersionID()).append(".").append(xsig.getFeatureID());
		return compKey.toString();
	}
	
	public XslmIdSignature findByLocalOID(final long localOID) {
		return findByLocalOID(new Long(localOID));
	}
	
	public XslmIdSignature findByLocalOID(final Long localOID) {
		try {
			// On a persistence failure the error and its wrapped cause are traced, and null is
			// returned.
			return (XslmIdSignature) load(localOID);
		}
		catch (final PersistenceException pe) {
			trace.jerror("findByLocalOID", pe);
			trace.jerror("findByLocalOID:embeddedEx", pe.getException());
			return null;
		}
	}
	
	/**
	 * Null ids become empty pattern parts; a null platform drops the platform filter; failures are
	 * traced and rethrown.
	 */
	public List findByProperties(
		final String publisherID,
		final String productID,
		final String versionID,
		final String featureID,
		final String targetPlatform)
		throws PersistenceException 
	{
		try {
			final FindByProperties stmtSource = new FindByProperties();
			stmtSource.publisherID = publisherID;
			stmtSource.productID = productID;
			stmtSource.versionID = versionID;
			stmtSource.featureID = featureID;
			stmtSource.targetPlatform = targetPlatform;
			return abstractFindMultiple(stmtSource);
		}
		catch (final PersistenceException pe) {
			trace.jerror("findByProperties", pe);
			trace.jerror("findByProperties:embeddedEx", pe.getException());
			throw pe;
		}
	}

	private static class FindByProperties implements IStatementSource {
		
		private String publisherID, productID, versionID, featureID;
		
		private String targetPlatform;
		
		private List parameters;
		
		public FindByProperties() {
			super();
			parameters = new ArrayList();
		}

		/**
		 * Example: publisher "ABC" with the rest null gives "ABC%.%.%.%"; since % also matches
		 * dots, each part acts as a prefix match.
		 */
		private String getPattern(){

			final StringBuffer compKey = new StringBuffer();
			compKey.append(publisherID != null ? publisherID : "").append("%").append(".");
			compKey.append(productID != null ? productID : "").append("%").append(".");
			compKey.append(versionID != null ? versionID : "").append("%").append(".");
			compKey.append(featureID != null ? featureID : "").append("%");

			return compKey.toString();
		}

		public String sqlStatement() {

			parameters.clear();
			
			final StringBuffer columns = new StringBuffer();
			for (int i = 0; i < COLUMNS.length; ++i) {
				columns.append(COLUMNS[i]).append(", ");
			}
			columns.delete(columns.lastIndexOf(","), columns.length());
			
			//Condizioni
			final StringBuffer condition = new StringBuffer();
			// The type code is written into the SQL text, not bound.
			condition.append(" TYPE = " + TYPE_CODES[0]);
			
			condition.append(" AND enabled = 1");
			
			// The name filter is always present and its value is always the first parameter.
			condition.append(" AND UPPER(NAME) LIKE UPPER(CAST(? AS VARCHAR(254)))");
			parameters.add(getPattern());
			
			// The platform is compared for exact equality, unlike the case-insensitive name match.
			if (targetPlatform != null) {
				condition.append(" AND PLATFORM = ?");
				parameters.add(targetPlatform);
			}

			final StringBuffer SQLQueryString = new StringBuffer();
			SQLQueryString.append("SELECT ").append(columns.toString()).
				append(" FROM ").append("SWCAT.SIGNATURE").
				append(" WHERE").append(condition.toString()).append(" ORDER BY UPPER(NAME)");

			return SQLQueryString.toString();
		}

		/**
		 * Values come from the latest sqlStatement call, in the order of its placeholders.
		 */
		public Object[] parameters() {
			return parameters.toArray();
		}
		
	}
	
}
