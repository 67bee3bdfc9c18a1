/*
 * Converts one procured license to VUT-based accounting. It first loads the license and the master
 * VUT version, then opens a single database transaction. Inside it, it updates the VUT reference
 * through VUTHandler and multiplies quantities by 100 for license types 3, 4, 102 and 103 in the
 * current and history tables. It then remaps those types to 13, 14, 112 and 113, stamps the VUT
 * reference date and scales the usage and inventory watermarks. Any failure rolls back the whole
 * transaction and is reported as a migration error naming the license's reference code.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.SQLException;
import java.util.Date;

public final class IPLAMigrationHandler extends Handler {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2006. All rights reserved.";

	private static MasterVUT cachedVUT;
    
	/**
	 * Update VUT 
	 * 
	 * @param a_licOid l'oid della licenza procurata
	 * @throws SlmException
	 */
	public void licUpdateVUT(long a_licOid) throws SlmException 
	{
		trace.entry("licUpdateVUT(long)");
		ProcuredLicense lic = new ProcuredLicense();
		Date vutDate = null;
		// Load della PLicenza e della versione VUT.
		try {
			// Any failure here, from either the license load or the VUT version lookup, is
			// replaced by convertlic.ErrorAccessingDatabase, and the original exception is not
			// attached.
			lic.load(a_licOid);
			vutDate = VUTHandler.masterGetVUTVersion();
		}
		catch (SlmException e) {

			throw new SlmException("convertlic.ErrorAccessingDatabase");
		}  

		try {
			String refDate = SqlUtility.formatDay(vutDate);
			sqlBegin();
			// Receives the connection opened by sqlBegin, together with the license's previous VUT
			// reference date and the new master version.
			VUTHandler.licUpdateVUT(a_licOid, lic.getVutRefDate(), vutDate, conn);
			
			// Quantita' moltiplicate per 100 per le licenze di tipo 3, 4, 102 e 103.
			sqlExecuteStatement("update ADM.PLICENSE set QUANTITY=QUANTITY*100 where (LICENSE_TYPE=3 or LICENSE_TYPE=4 or LICENSE_TYPE=102 or LICENSE_TYPE=103) and id="+a_licOid);
			sqlExecuteStatement("update ADM.PLICENSE_H set QUANTITY=QUANTITY*100 where (LICENSE_TYPE=3 or LICENSE_TYPE=4 or LICENSE_TYPE=102 or LICENSE_TYPE=103) and id="+a_licOid);
			// The quantity updates must run before the type remap below, because their filters
			// match the old type codes 3, 4, 102 and 103; after the remap those rows would no
			// longer be selected.
			sqlExecuteStatement("update ADM.LICENSE set QUANTITY=QUANTITY*100 where ID in (select LIC.ID from ADM.LICENSE LIC, ADM.PLICENSE PLIC where LIC.PLICENSE_ID=PLIC.ID and PLIC.ID="+a_licOid+" and (PLIC.LICENSE_TYPE=3 or PLIC.LICENSE_TYPE=4 or PLIC.LICENSE_TYPE=102 or PLIC.LICENSE_TYPE=103))");
			sqlExecuteStatement("update ADM.LICENSE_H set QUANTITY=QUANTITY*100 where ID in (select DISTINCT LIC_H.ID from ADM.LICENSE_H LIC_H, ADM.PLICENSE_H PLIC_H where LIC_H.PLICENSE_ID=PLIC_H.ID and PLIC_H.ID="+a_licOid+" and (PLIC_H.LICENSE_TYPE=3 or PLIC_H.LICENSE_TYPE=4 or PLIC_H.LICENSE_TYPE=102 or PLIC_H.LICENSE_TYPE=103))");

			// Maps type 3 to 13, 4 to 14, 102 to 112 and 103 to 113 on the current row, and sets
			// the formatted VUT date in the same statement.
			sqlExecuteStatement("update ADM.PLICENSE set VUT_REF_DATE='"+refDate+"', LICENSE_TYPE="+
				"(CASE WHEN LICENSE_TYPE=3 THEN 13"+
					" WHEN LICENSE_TYPE=4 THEN 14"+
					" WHEN LICENSE_TYPE=102 THEN 112"+
					" WHEN LICENSE_TYPE=103 THEN 113"+
				" END) where id="+a_licOid);

			// Storici.
			sqlExecuteStatement("update ADM.PLICENSE_H set VUT_REF_DATE='"+refDate+"', LICENSE_TYPE=13 where id="+a_licOid+" and LICENSE_TYPE=3");
			// History rows are remapped with one statement per type, each also guarded by the old
			// code.
			sqlExecuteStatement("update ADM.PLICENSE_H set VUT_REF_DATE='"+refDate+"', LICENSE_TYPE=14 where id="+a_licOid+" and LICENSE_TYPE=4");
			sqlExecuteStatement("update ADM.PLICENSE_H set VUT_REF_DATE='"+refDate+"', LICENSE_TYPE=113 where id="+a_licOid+" and LICENSE_TYPE=103");
			sqlExecuteStatement("update ADM.PLICENSE_H set VUT_REF_DATE='"+refDate+"', LICENSE_TYPE=112 where id="+a_licOid+" and LICENSE_TYPE=102");

			// Storici consumi e inventario!
			sqlExecuteStatement("update ADM.USAGE_H_LIC set HWM=HWM*100 where LICENSE_ID in (select lic.id from adm.license lic, adm.plicense plic where plic.id=lic.plicense_id and plic.id="+a_licOid+" and (plic.LICENSE_TYPE=3 or plic.LICENSE_TYPE=4 or plic.LICENSE_TYPE=102 or plic.LICENSE_TYPE=103))");
			sqlExecuteStatement("update ADM.USAGE_H_LIC set AWM=AWM*100 where LICENSE_ID in (select lic.id from adm.license lic, adm.plicense plic where plic.id=lic.plicense_id and plic.id="+a_licOid+" and (plic.LICENSE_TYPE=3 or plic.LICENSE_TYPE=4 or plic.LICENSE_TYPE=102 or plic.LICENSE_TYPE=103))");
			sqlExecuteStatement("update ADM.USAGE_H_LIC_PROD set HWM=HWM*100 where LICENSE_ID in (select lic.id from adm.license lic, adm.plicense plic where plic.id=lic.plicense_id and plic.id="+a_licOid+")");
			sqlExecuteStatement("update ADM.USAGE_H_PLIC set HWM=HWM*100 where PLICENSE_ID="+a_licOid);
			sqlExecuteStatement("update ADM.USAGE_H_PLIC set AWM=AWM*100 where PLICENSE_ID="+a_licOid);
			sqlExecuteStatement("update ADM.USAGE_H_PLIC_PROD set HWM=HWM*100 where PLICENSE_ID="+a_licOid);

			// Inventory watermarks are scaled for every license under this procured license, with
			// no license-type condition.
			sqlExecuteStatement("update ADM.INV_H_LIC set HWM=HWM*100 where LICENSE_ID in (select lic.id from adm.license lic, adm.plicense plic where plic.id=lic.plicense_id and plic.id="+a_licOid+")");
			sqlExecuteStatement("update ADM.INV_H_LIC_PROD set HWM=HWM*100 where LICENSE_ID in (select lic.id from adm.license lic, adm.plicense plic where plic.id=lic.plicense_id and plic.id="+a_licOid+")");
			sqlExecuteStatement("update ADM.INV_H_PLIC set HWM=HWM*100 where PLICENSE_ID="+a_licOid);
			sqlExecuteStatement("update ADM.INV_H_PLIC_PROD set HWM=HWM*100 where PLICENSE_ID="+a_licOid);

			// Nothing becomes durable until this commit, so a failure in any earlier statement
			// leaves every table unchanged.
			sqlCommit();
			trace.exit("licUpdateVUT(long)");
		}	        
		catch (SQLException sqle) {
				sqlRollback();
				// Both SQL and application errors end up as the same convertlic.ErrorMigratingVUT
				// message, parameterised by the license's reference code.
				throw new SlmException("convertlic.ErrorMigratingVUT", new Object[] { lic.getRefCode() });
		} catch (SlmException sqle) {
				sqlRollback();
				throw new SlmException("convertlic.ErrorMigratingVUT", new Object[] { lic.getRefCode() });
		} finally {
			// Runs on success and on failure alike, releasing what sqlBegin acquired.
			sqlEnd();
		} 
	}
}
