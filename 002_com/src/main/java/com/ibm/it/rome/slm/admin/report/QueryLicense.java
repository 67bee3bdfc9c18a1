package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SqlUtility;

public class QueryLicense extends QueryJDBC {
    private static final Class[] dataLevelTypes = new Class[] { LicenseData.class };

    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    protected void createQueryStatement() {
        Long customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        Long licenseId = (Long) queryParameterMap.get(QueryParameterType.PROCURED_LICENSE_ID);

        // Customer id is required even though only the procured license id reaches the SQL.
        if ((customerId == null) || (licenseId == null)) {
            throwMissingParameterException();
        }

        // Selects the ids of licenses that belong to one procured license, ordered by serial id;
        // the Long id is concatenated directly into the condition.
        SqlUtility.SqlQuery query = new SqlUtility.SqlQuery("adm.license.id", "adm.license", "adm.license.plicense_id=" + licenseId, null,
                "adm.license.serial_id");

        queryStatement = query.toString();
    }
}
