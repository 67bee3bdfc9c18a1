/*
 * Replaces the set of custom fields enabled for one customer on one table with a requested set,
 * inside a single transaction. setEnabledOptFields reads the currently enabled field ids through
 * the adm.cust_opt_field join and works out which to remove and which to add. It then deletes and
 * inserts only those links, and can also delete the stored field values. The four prepared
 * statements are instance fields that initStatements prepares at the start of each call and the
 * finally block closes. They hold no usable statement outside that call.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CustomFieldHandler extends Handler
{
    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";
    
	private static final String SQL_LOAD_BY_TABLE_NAME =
		"SELECT adm.opt_field_def.id" 
		+ " FROM adm.opt_field_def INNER JOIN adm.cust_opt_field ON adm.opt_field_def.id = adm.cust_opt_field.opt_field_id"
		+ " WHERE adm.opt_field_def.table_name = ? AND adm.cust_opt_field.customer_id = ? ";
	
	private static final String SQL_INSERT_FIELD_DEF =
		"INSERT INTO adm.cust_opt_field (opt_field_id, customer_id) VALUES (?, ?)";

	private static final String SQL_DELETE_FIELD_DEF =
		"DELETE FROM adm.cust_opt_field WHERE opt_field_id = ? " +
		" AND customer_id = ?";
	
	/**
	 * The table name is joined into the SQL text because a placeholder cannot stand for a table,
	 * so that table must have id and customer_id columns. The statement removes the adm.opt_field
	 * values of one field for records that belong to the given customer.
	 */
	private String createSqlDeleteCascade( String tableName ) {
		return "" +
		" DELETE FROM adm.opt_field " +
		" WHERE adm.opt_field.opt_field_id = ? " +
		" AND adm.opt_field.table_record_id IN ( SELECT id FROM " + tableName + " " +
		"WHERE customer_id = ?" + ")";
	}

	private PreparedStatement stmtLoad = null;
	private PreparedStatement stmtInsertFieldRef = null;
	private PreparedStatement stmtDeleteFieldRef= null;
	private PreparedStatement stmtDeleteField = null;

	public void setEnabledOptFields( long customerOid, Class persistentCustomClass, Long [] fieldList, boolean clearContent ) throws SlmException {

		trace.entry( "setEnabledOptFields" );

		List fieldIdList = Arrays.asList( fieldList );

		if ( trace.isTraceable( 8 ) ) {
			trace.data( "customerOid=" + customerOid );
			trace.data( "persistentCustomClass=" + persistentCustomClass.getName() );
			trace.data( "fieldIdList=" + fieldIdList );
			trace.data( "clearContent=" + clearContent );
		}
		
		// Duplicates in fieldList collapse here. An empty list makes every currently enabled field
		// a deletion.
		Set newEnabledOptFields = new HashSet( fieldIdList );
		String persistentTableName = Persistent.getPersistentTableName( persistentCustomClass );

		sqlBegin();

		try {
			
			initStatements( persistentTableName );
			
			Set currentEnabledOptFields = getCurrentEnabledFields( customerOid, persistentTableName );

			// For example, current {1, 2, 3} and requested {2, 4} give deletions {1, 3} and
			// insertion {4}, while 2 is left untouched.
			Set toDeleteList = getOnlyInFirstSet( currentEnabledOptFields, newEnabledOptFields );
			Set toInsertList = getOnlyInFirstSet( newEnabledOptFields, currentEnabledOptFields );

			if ( trace.isTraceable( 8 ) ) {
				trace.data( "currentList = " + currentEnabledOptFields );
				trace.data( "toDeleteList = " + toDeleteList );
				trace.data( "toInsertList = " + toInsertList );
			}
			
			for ( Iterator i = toDeleteList.iterator(); i.hasNext(); ) {
				Long fieldId = ( Long ) i.next();
				deleteCustomFieldDef( customerOid, fieldId.longValue(), clearContent );
			}

			for ( Iterator i = toInsertList.iterator(); i.hasNext(); ) {
				Long fieldId = ( Long ) i.next();
				insertCustomFieldDef( customerOid, fieldId.longValue() );
			}

		    // The commit happens only after every delete and insert has succeeded. Any
		    // SQLException rolls the whole change back.
		    sqlCommit();

			trace.exit( "setEnabledOptFields" );
		}
		catch ( SQLException e ) {
			throw sqlRollback( e, "setEnabledOptFields" );
		}
		finally {
			closeStatements();
			sqlEnd();
		}
	}

	/**
	 * Returns a new set of the elements of a that are absent from b. Both sets must hold Long
	 * values, and the comparison relies on Long.equals.
	 */
	private Set getOnlyInFirstSet( Set a, Set b ) {
		Set result = new HashSet();
		for ( Iterator i = a.iterator(); i.hasNext(); ) {
			Long element = ( Long ) i.next();
			if ( !b.contains( element ) ) {
				result.add( element );
			}
		}
		return result;
	}

	private void initStatements ( String persistentTableName ) throws SQLException {
		stmtLoad = conn.prepareStatement( SQL_LOAD_BY_TABLE_NAME );
		stmtInsertFieldRef = conn.prepareStatement( SQL_INSERT_FIELD_DEF );
		stmtDeleteFieldRef = conn.prepareStatement( SQL_DELETE_FIELD_DEF );
		stmtDeleteField = conn.prepareStatement( createSqlDeleteCascade( persistentTableName ) );
	}

	private void closeStatements () {
		SqlUtility.closeStatement( stmtLoad );
		SqlUtility.closeStatement( stmtInsertFieldRef );
		SqlUtility.closeStatement( stmtDeleteFieldRef );
		SqlUtility.closeStatement( stmtDeleteField );
	}
	
	private Set getCurrentEnabledFields( long customerOid, String persistentTableName ) throws SQLException {
		trace.data( "getCurrentEnabledFields" );
		Set result = new HashSet();
		ResultSet rs = null;
		try {
			// The table name is upper-cased to match the stored table_name values, as
			// CustomFieldDefHome also does.
			SqlUtility.setString( stmtLoad, 1, persistentTableName.toUpperCase() );
			SqlUtility.setLong( stmtLoad, 2, customerOid );
			rs = stmtLoad.executeQuery();
			while ( rs.next() ) {
				// Ids are wrapped as Long so they compare equal to the Long ids from the caller's
				// array in the set difference.
				result.add( new Long( SqlUtility.getLong( rs, 1 ) ) );
	        }
		}
		finally {
			SqlUtility.closeResultSet( rs );
		}
		return result;
	}

	private void insertCustomFieldDef( long customerOid, long fieldId ) throws SQLException {
		trace.data( "insertCustomFieldDef" );
		SqlUtility.setLong( stmtInsertFieldRef, 1, fieldId );
		SqlUtility.setLong( stmtInsertFieldRef, 2, customerOid );
		stmtInsertFieldRef.executeUpdate();
	}

	private void deleteCustomFieldDef( long customerOid, long fieldId, boolean clearContent ) throws SQLException {
		trace.data( "deleteCustomFieldDef" );

		// When clearContent is false, the field's stored values stay in adm.opt_field and only the
		// customer link is removed.
		if ( clearContent ) {
			deleteCustomField( customerOid, fieldId );
		}
		
		SqlUtility.setLong( stmtDeleteFieldRef, 1, fieldId );
		SqlUtility.setLong( stmtDeleteFieldRef, 2, customerOid );
		stmtDeleteFieldRef.executeUpdate();
	}

	private void deleteCustomField( long customerOid, long fieldId ) throws SQLException {
		trace.data( "deleteCustomField" );
		SqlUtility.setLong( stmtDeleteField, 1, fieldId );
		SqlUtility.setLong( stmtDeleteField, 2, customerOid );
		// The count of removed value rows is only traced.
		int cnt = stmtDeleteField.executeUpdate();
		trace.data( "deleted " + cnt + " existing custom fields" );
	}
}
