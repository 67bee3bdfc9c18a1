/*
 * Lists VUT ids relative to one license with a single UNION ALL query. The first half returns the
 * VUTs linked to the license with their creation_date. The second half returns VUTs not linked to
 * it, each paired with the literal '9999-12-31'. Optional manufacturer and processor-family
 * selections narrow both halves through a join on adm.processor_type. fetchQueryRecordSet turns
 * each row into a LicenseVUTableData leaf under rootResult and maps that literal back to a null
 * date, so both methods must use the same literal.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.SelectionData;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;

public class QueryLicenseVUTable extends QueryJDBC {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";
	
	/**
	 * The array carries LicenseVUTableData as its only level type.
	 */
	private static final Class[] dataLevelTypes = new Class[] {
		LicenseVUTableData.class	
	};
	
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}
	
	protected void createQueryStatement() {
        // licenseId is read without a null check and is concatenated as text into both halves of
        // the query.
        Long licenseId = (Long) queryParameterMap.get(QueryParameterType.LICENSE_ID);
        
        // Read input data that are not mandatory
        SelectionData manufacturer = (SelectionData) queryParameterMap.get(QueryParameterType.MANUFACTURER);
        SelectionData processorFamily = (SelectionData) queryParameterMap.get(QueryParameterType.PROCESSOR_FAMILY);
        
        StringBuffer linkedQuery, unlinkedQuery;
        String joinSubQuery = "";
        
        // Calculate filter parameters value
        StringBuffer filterClause = new StringBuffer();
        // The processor_type join is added only when a filter needs its columns, and the same
        // joinSubQuery goes into both selects so the filter columns resolve in each.
        if (manufacturer != null || processorFamily != null) {
            joinSubQuery = " inner join adm.processor_type on adm.vut.processor_type_id=adm.processor_type.id ";
            if (manufacturer != null) {
                DbUtility.appendWhere(filterClause, new StringBuffer().
                        append(" adm.processor_type.vendor_disp_value='").append(SqlUtility.printString(manufacturer.getName())).append("' ").toString());
            }
            if (processorFamily != null) {
                DbUtility.appendWhere(filterClause, new StringBuffer().
                        append(" adm.processor_type.brand_disp_value='").append(SqlUtility.printString(processorFamily.getName())).append("' ").toString());
            }
        }
        
        // Linked VUT set
        linkedQuery = new StringBuffer();
        // The same filter conditions are copied into both WHERE clauses, so a manufacturer or
        // family filter applies equally to linked and unlinked VUTs.
        DbUtility.appendWhere(linkedQuery, filterClause.toString());
        DbUtility.appendWhere(linkedQuery, new StringBuffer().append(" adm.vut_plic_rel.plicense_id=").append(licenseId).toString());
        
        // Unlinked VUT set
        unlinkedQuery = new StringBuffer();
        DbUtility.appendWhere(unlinkedQuery, filterClause.toString());
        // This NOT IN subquery excludes every VUT with a link row for the license, so the two
        // halves never return the same VUT id.
        DbUtility.appendWhere(unlinkedQuery, new StringBuffer().
                append(" adm.vut.id not in (  select vut_id from adm.vut_plic_rel where plicense_id = ")
                		.append(licenseId).append(")").toString());
        
        // The second select puts the literal '9999-12-31' in the date column and also requires
        // end_date to equal the day of SqlUtility.GMT_MAX_END_TIMESTAMP, so only unlinked VUTs
        // with that end date appear.
        queryStatement = new StringBuffer()
				.append("select vut_id, creation_date  from adm.vut_plic_rel ")
				.append(" inner join adm.vut on adm.vut.id = adm.vut_plic_rel.vut_id ").append(joinSubQuery)
				.append(" where ").append(linkedQuery)
				.append(" UNION ALL ")
				.append(" select adm.vut.id, '9999-12-31' ")
				.append(" from adm.vut ").append(joinSubQuery)
				.append(" where ").append(unlinkedQuery)
				.append(" and end_date=").append(SqlUtility.printDay(SqlUtility.GMT_MAX_END_TIMESTAMP)).toString();
	}
	
	protected final void fetchQueryRecordSet(ResultSet recset) throws SQLException {

		while (recset.next()) {
			long vutId = recset.getLong(1);
            Date creationDate = new Date(SqlUtility.getDay(recset, 2).getTime());
            // A row carrying the placeholder date came from the unlinked half, so its date becomes
            // null; a null creation date in LicenseVUTableData therefore marks a VUT that is not
            // linked to the license.
            if (creationDate.compareTo(Date.valueOf("9999-12-31")) == 0) {
                creationDate = null;
            }
			LicenseVUTableData data = new LicenseVUTableData(vutId, creationDate);
			LeafResult leaf = new LeafResult(data);
			rootResult.addChild(leaf);
		}
	}

}
