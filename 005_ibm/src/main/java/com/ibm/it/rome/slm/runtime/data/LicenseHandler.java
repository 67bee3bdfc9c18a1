/*
 * Reads and writes License objects in the RTM.LICENSE table and its three relation tables for
 * components, targets and users, building each SQL statement as a string within the Transaction
 * given to the constructor. The load methods pass a query to the inherited loadEntity or
 * EntityIterator, and fetchEntity turns each row into a License. storeLicense writes the license
 * row and then, when bindLinks is set, makes each relation table match the license's link sets;
 * fetchEntity likewise loads links only under bindLinks. The remove methods delete single rows and
 * do not touch any in-memory License.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;

public class LicenseHandler extends EntityHandler {
	
	public LicenseHandler(Transaction tx) {
		super(tx);
	}
	
	public License loadLicense(long id) 
	throws SlmException {
		return (License) loadEntity("select * from RTM.LICENSE where ID="+ id);
	}

	public ResultIterator loadAllLicenses() 
	throws SlmException {
		return new EntityIterator("select * from RTM.LICENSE");
	}
	
	/**
	 * Selects through the component relation table, so only licenses with a stored link row for
	 * that component are returned, whatever an in-memory License holds.
	 */
	public ResultIterator loadLicensesByComponent(long componentId) 
	throws SlmException {
		return new EntityIterator("select * from RTM.LICENSE where ID in ("+ 
			"select LICENSE_ID from RTM.LIC_COMP_REL where COMPONENT_ID="+ componentId +")");
	}
	
	public ResultIterator loadLicensesByUser(long userId) 
	throws SlmException {
		return new EntityIterator("select * from RTM.LICENSE where ID in ("+ 
			"select LICENSE_ID from RTM.LIC_USER_REL where ENDUSER_ID="+ userId +")");
	}

	/**
	 * Both conditions must hold: TARGET_TYPE must equal targetType and a relation row must link
	 * the license to targetId, so the same targetId under another type yields no match.
	 */
	public ResultIterator loadLicensesByTarget(int targetType, long targetId) 
	throws SlmException {
		return new EntityIterator("select * from RTM.LICENSE where TARGET_TYPE="+ targetType +" and ID in ("+ 
			"select LICENSE_ID "+ "from RTM.LIC_TARGET_REL "+ "where TARGET_ID="+ targetId +")");
	}

	public void storeLicense(License licence) 
	throws SlmException {		
		String fillQry = null;
		String updateQry = null;
		
		// A zero ID marks a license not yet stored: it gets a new ID from idManager and no update
		// statement is built. For any other ID both the update and the insert statement are built,
		// and saveEntity receives both.
		if (licence.getID() == 0L)
			licence.setID(idManager.getNextID(4));
		else 
			updateQry = "update RTM.LICENSE set "+ "REF_CODE="+ toText(licence.getRefCode()) +", "+ "SOFTWARE_NAME="+ toText(licence.getSoftwareName()) +", "+ "TREE_LEVEL="+ licence.getTreeLevel() +", "+ "LICENSE_TYPE="+ licence.getLicenseType() +", "+ "CAPACITY_TYPE="+ licence.getCapacityType() +", "+ "MULTI_INSTANCE="+ licence.getMultiInstance() +", "+ "HARD_STOP="+ licence.getHardStop() +", "+ "START_DATE="+ licence.getStartDate() +", "+ "EXPIRATION_DATE="+ licence.getExpirationDate() +", "+ "TARGET_TYPE="+ licence.getTargetType() +", "+ "THRESHOLD="+ licence.getThreshold() +", "+ "QUANTITY="+ licence.getQuantity() +", "+ "ALL_USERS="+ toNumber(licence.getAllUsers()) +", "+ "ALL_TARGETS="+ toNumber(licence.getAllTargets()) +" where ID="+ licence.getID();
					
			// Built after the ID is settled, so a new license is inserted under the ID just
			// assigned; booleans go through toNumber and strings through toText.
			fillQry = "insert into RTM.LICENSE("+
			"ID, REF_CODE, SOFTWARE_NAME, TREE_LEVEL, LICENSE_TYPE, CAPACITY_TYPE, MULTI_INSTANCE, HARD_STOP, "+
			"START_DATE, EXPIRATION_DATE, TARGET_TYPE, THRESHOLD, QUANTITY, ALL_USERS, ALL_TARGETS) values("+ 
			licence.getID() +", "+ 
			toText(licence.getRefCode()) +", "+ 
			toText(licence.getSoftwareName()) +", "+ 
			licence.getTreeLevel() +", "+ 
			licence.getLicenseType() +", "+ 
			licence.getCapacityType() +", "+ 
			licence.getMultiInstance() +", "+ 
			licence.getHardStop() +", "+ 
			licence.getStartDate() +", "+ 
			licence.getExpirationDate() +", "+ 
			licence.getTargetType() +", "+ 
			licence.getThreshold() +", "+ 
			licence.getQuantity() +", "+ 
				toNumber(licence.getAllUsers()) +", "+ 
				toNumber(licence.getAllTargets()) +")";
		
		saveEntity(fillQry, updateQry);
			
		// Synchronises each relation table in two steps: first delete this license's stored rows
		// whose linked ID is not in the current set, then pass every ID in the set to the matching
		// store method. Example: stored components 1 and 2 with set {2,3} deletes row 1, then
		// passes 2 and 3 to storeComponentLink.
		if (bindLinks) {
			// links with components
			long[] componentIds = licence.getLinkedComponents();
			executeUpdate("delete from RTM.LIC_COMP_REL where LICENSE_ID="+ licence.getID() +" and COMPONENT_ID not in ("+ 
				list(componentIds) +")");
			for (int i = 0; i < componentIds.length; i++)
				storeComponentLink(licence.getID(), componentIds[i]);

			// links with targets
			long[] targetIds = licence.getLinkedTargets();
			executeUpdate("delete from RTM.LIC_TARGET_REL where LICENSE_ID="+ licence.getID() +" and TARGET_ID not in ("+ 				list(targetIds) +")");
			for (int i = 0; i < targetIds.length; i++)
				storeTargetLink(licence.getID(), targetIds[i]);

			// links with users
			long[] userIds = licence.getLinkedUsers();
			executeUpdate("delete from RTM.LIC_USER_REL where LICENSE_ID="+ licence.getID() +" and ENDUSER_ID not in ("+ 
				list(userIds) +")");
			for (int i = 0; i < userIds.length; i++)
				storeUserLink(licence.getID(), userIds[i]);
		}
	}

	/**
	 * Only the insert statement is built; updateQry stays null, so saveLink is given no update to
	 * run.
	 */
	public void storeComponentLink(long licenceId, long componentId) 
	throws SlmException {		
		String fillQry = null;
		String updateQry = null;
		
		fillQry = "insert into RTM.LIC_COMP_REL(COMPONENT_ID, LICENSE_ID) values("+ 
			componentId +", "+ licenceId +")";

		saveLink(fillQry, updateQry);
	}
	
	public void storeTargetLink(long licenceId, long targetId) 
	throws SlmException {		
		String fillQry = null;
		String updateQry = null;
		
		fillQry = "insert into RTM.LIC_TARGET_REL(TARGET_ID, LICENSE_ID) values("+ 
			targetId +", "+ licenceId +")";

		saveLink(fillQry, updateQry);
	}

	public void storeUserLink(long licenceId, long userId) 
	throws SlmException {		
		String fillQry = null;
		String updateQry = null;
		
		fillQry = "insert into RTM.LIC_USER_REL(ENDUSER_ID, LICENSE_ID) values("+ 
			userId +", "+ licenceId +")";

		saveLink(fillQry, updateQry);
	}
		
	/**
	 * Deletes only the RTM.LICENSE row; rows in the three relation tables are not deleted here.
	 */
	public void removeLicense(long id) 
	throws SlmException {
		executeUpdate("delete from RTM.LICENSE where ID="+ id);
	}
	
	public void removeComponentLink(long licenceId, long componentId) 
	throws SlmException {
		executeUpdate("delete from RTM.LIC_COMP_REL where "+ 
			"LICENSE_ID="+ licenceId +" and COMPONENT_ID="+ componentId);
	}

	public void removeTargetLink(long licenceId, long targetId) 
	throws SlmException {
		executeUpdate("delete from RTM.LIC_TARGET_REL where "+ 
			"LICENSE_ID="+ licenceId +" and TARGET_ID="+ targetId);
	}

	public void removeUserLink(long licenceId, long userId) 
	throws SlmException {
		executeUpdate("delete from RTM.LIC_USER_REL where "+ 
			"LICENSE_ID="+ licenceId +" and ENDUSER_ID="+ userId);
	}

	/**
	 * With primed true the result set is already on the row to read; otherwise it is advanced
	 * first, and null is returned when no row remains. REF_CODE is trimmed on read, while
	 * SOFTWARE_NAME is kept as stored.
	 */
	protected Entity fetchEntity(ResultSet rset, boolean primed) 
	throws SlmException {
		License licence = null;
		try {
			if (primed || rset.next()) {
				licence = new License(rset.getLong("ID"));
				licence.setRefCode(rset.getString("REF_CODE").trim());
				licence.setSoftwareName(rset.getString("SOFTWARE_NAME"));
				licence.setTreeLevel(rset.getInt("TREE_LEVEL"));
				licence.setLicenseType(rset.getInt("LICENSE_TYPE"));
				licence.setCapacityType(rset.getInt("CAPACITY_TYPE"));
				licence.setMultiInstance(rset.getInt("MULTI_INSTANCE"));
				licence.setHardStop(rset.getInt("HARD_STOP"));
				licence.setStartDate(rset.getLong("START_DATE"));
				licence.setExpirationDate(rset.getLong("EXPIRATION_DATE"));
				licence.setTargetType(rset.getInt("TARGET_TYPE"));
				licence.setThreshold(rset.getInt("THRESHOLD"));
				licence.setQuantity(rset.getInt("QUANTITY"));
				licence.setAllUsers(rset.getBoolean("ALL_USERS"));
				licence.setAllTargets(rset.getBoolean("ALL_TARGETS"));
				licence.setLastModified(rset.getTimestamp("LAST_MODIFIED"));

				// Fills the License's live link sets through the package-private accessors, each
				// query aliasing its ID column as LINK.
				if (bindLinks) {
					// links with components
					loadLinks("select COMPONENT_ID as LINK from RTM.LIC_COMP_REL where "+ 
						"LICENSE_ID="+ licence.getID(), 
						licence.getComponentLinkSet(), null, null, null);
				
					// links with targets
					loadLinks("select TARGET_ID as LINK from RTM.LIC_TARGET_REL where "+
						"LICENSE_ID="+ licence.getID(), 
						licence.getTargetLinkSet(), null, null, null);
				
					// links with users
					loadLinks("select ENDUSER_ID as LINK from RTM.LIC_USER_REL where "+ 
						"LICENSE_ID="+ licence.getID(), 
						licence.getUserLinkSet(), null, null, null);
				}
			}
		} catch (SQLException e) {
			// The SQLException is reported through the tracer and not rethrown, so the caller
			// receives licence as it stood, null if the failure came before it was created.
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		return licence;
	}
	
}
