/*
 * Maps licenses between the RTM.LICENSE table and License objects, together with their target and
 * end-user links in RTM.LIC_TARGET_REL and RTM.LIC_USER_REL. Loaders build a SELECT and pass it to
 * the inherited loadEntity or to an EntityIterator. fetchEntity turns a row into a License.
 * storeLicense gives unsaved licenses an ID, builds an INSERT and, for saved licenses, an UPDATE,
 * and passes both to saveEntity. When the inherited bindLinks flag is set, link rows are read in
 * fetchEntity and rewritten after the save, and SQL errors become SlmException through
 * SQLExceptionTracer.
 */
package com.ibm.it.rome.slm.runtime.data;

import com.ibm.it.rome.slm.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;

public class LicenseHandler extends EntityHandler
{

	public LicenseHandler(Transaction tx)
	{
		super(tx);
	}

	/* (non-Javadoc)
     * @see com.ibm.it.rome.slm.runtime.data.EntityHandler#fetchEntity(java.sql.ResultSet, boolean)
     */
	protected Entity fetchEntity(ResultSet rs, boolean current) throws SlmException
	{
		License license = null;
		
		try
		{
			// When current is true the caller has already placed rs on a row, so next() is
			// skipped. Otherwise the cursor is advanced, and if there is no row, license stays
			// null and the method returns null.
			if (current || rs.next())
			{
				license = new License(rs.getLong("ID"));
				
				license.setDescription(rs.getString("DESCRIPTION"));
				license.setComponentID(rs.getLong("COMPONENT_ID"));
				license.setCapacityType(rs.getInt("CAPACITY_TYPE"));
				license.setMultiInstance(rs.getInt("MULTI_INSTANCE"));
				license.setHardStop(rs.getInt("HARD_STOP"));
				license.setStartDate(rs.getLong("START_DATE"));
				license.setExpirationDate(rs.getLong("EXPIRATION_DATE"));
				license.setTargetType(rs.getInt("TARGET_TYPE"));
				license.setThreshold(rs.getInt("THRESHOLD"));
				license.setQuantity(rs.getInt("QUANTITY"));
				// LAST_MODIFIED is only read here; neither statement built in storeLicense writes
				// it.
				license.setLastModified(rs.getTimestamp("LAST_MODIFIED"));
	
				if (bindLinks)
				{
					// Both relation queries alias their ID column as LINK, so the same loadLinks
					// call shape serves both tables. The IDs are passed with the set returned by
					// getTargetLinkSet or getUserLinkSet.
					loadLinks("select TARGET_ID as LINK from RTM.LIC_TARGET_REL where LICENSE_ID=" + license.getID(), license.getTargetLinkSet());
					loadLinks("select ENDUSER_ID as LINK from RTM.LIC_USER_REL where LICENSE_ID=" + license.getID(), license.getUserLinkSet());
				}
			}
		}
		catch (SQLException e)
		{
			// e is never null inside this catch, so notifySQLException always throws and the
			// return below is reached only on success or when no row exists.
			SQLExceptionTracer.notifySQLException(e, trace);
		}
		
		return license;
	}

	public ResultIterator loadAllLicenses() throws SlmException
	{
		ResultIterator it = new EntityIterator("select * from RTM.LICENSE");

		return it;
	}

	public License loadLicense(long licenseID) throws SlmException
	{
		License license = (License) loadEntity("select * from RTM.LICENSE where ID=" + licenseID);

		return license;
	}

	public ResultIterator loadLicensesByComponent(long componentID) throws SlmException
	{
		ResultIterator it = new EntityIterator("select * from RTM.LICENSE where COMPONENT_ID=" + componentID);

		return it;
	}

	public ResultIterator loadLicensesByTarget(int targetType, long targetID) throws SlmException
	{
		// Both conditions must hold. For example, targetType 2 with targetID 40 returns only
		// licenses of target type 2 that also have a LIC_TARGET_REL row for target 40.
		ResultIterator it = new EntityIterator(
				"select * " +
				"from RTM.LICENSE " +
				"where TARGET_TYPE=" + targetType + " " +
				"and ID in (" +
					"select LICENSE_ID " +
					"from RTM.LIC_TARGET_REL " +
					"where TARGET_ID=" + targetID +
				")"
			);

		return it;
	}

	public ResultIterator loadLicensesByUser(long userID) throws SlmException
	{
		// Unlike the target lookup, no type filter applies here; membership in LIC_USER_REL for
		// the user alone decides.
		ResultIterator it = new EntityIterator(
				"select * " +
				"from RTM.LICENSE " +
				"where ID in (" +
					"select LICENSE_ID " +
					"from RTM.LIC_USER_REL " +
					"where ENDUSER_ID=" + userID +
				")"
			);

		return it;
	}

	public void removeLicense(long licenseID) throws SlmException
	{
		// Only the LICENSE row is deleted; this statement leaves rows in LIC_TARGET_REL and
		// LIC_USER_REL untouched.
		String sql = "delete from RTM.LICENSE where ID=" + licenseID;
		
		executeUpdate(sql);
	}

	public void removeTargetLink(long licenseID, long targetID) throws SlmException
	{
		String sql = 
			"delete from RTM.LIC_TARGET_REL " +
			"where LICENSE_ID=" + licenseID + " " +
			"and TARGET_ID=" + targetID
			;
		
		executeUpdate(sql);
	}

	public void removeUserLink(long licenseID, long userID) throws SlmException
	{
		String sql = 
			"delete from RTM.LIC_USER_REL " +
			"where LICENSE_ID=" + licenseID + " " +
			"and ENDUSER_ID=" + userID
			;
		
		executeUpdate(sql);
	}

	public void storeLicense(License license) throws SlmException
	{
		long nextID;

		String updateSQL = null;

		// An ID of 0 marks a license never saved, and in that case updateSQL stays null. The new
		// ID must be set before insertSQL is built so the INSERT carries it.
		if (license.getID() == 0)
		{
			// It's a never saved License: give it an ID	
			nextID = idManager.getNextID(5);
			license.setID(nextID);
		}
		else
		{
			// It's an already saved License: create an UPDATE statement
			updateSQL =
				"update RTM.LICENSE " + 
				"set DESCRIPTION=" + toText(license.getDescription()) + ", " + 
					"COMPONENT_ID=" + license.getComponentID() + ", " + 
					"CAPACITY_TYPE=" + license.getCapacityType() + ", " + 
					"MULTI_INSTANCE=" + license.getMultiInstance() + ", " + 
					"HARD_STOP=" + license.getHardStop() + ", " + 
					"START_DATE=" + license.getStartDate() + ", " +
					"EXPIRATION_DATE=" + license.getExpirationDate() + ", " +
					"TARGET_TYPE=" + license.getTargetType() + ", " + 
					"THRESHOLD=" + license.getThreshold() + ", " + 
					"QUANTITY=" + license.getQuantity() + " " +
				"where ID=" + license.getID()
				;
		}

		// Build the INSERT statement
		String insertSQL =
			"insert into RTM.LICENSE(" +
				"ID, " +
				"DESCRIPTION, " +
				"COMPONENT_ID, " +
				"CAPACITY_TYPE, " +
				"MULTI_INSTANCE, " +
				"HARD_STOP, " +
				"START_DATE, " +
				"EXPIRATION_DATE, " +
				"TARGET_TYPE, " +
				"THRESHOLD, " +
				"QUANTITY" +
			") values(" +
				license.getID() + ", " +
				toText(license.getDescription()) + ", " +
				license.getComponentID() + ", " +
				license.getCapacityType() + ", " +
				license.getMultiInstance() + ", " +
				license.getHardStop() + ", " +
				license.getStartDate() + ", " +
				license.getExpirationDate() + ", " +
				license.getTargetType() + ", " +
				license.getThreshold() + ", " +
				license.getQuantity() +
			")";

		// Now execute either the UPDATE or the INSERT
		saveEntity(insertSQL, updateSQL);

		// This runs after saveEntity, so the license ID is in place. Relation rows for IDs missing
		// from each array are deleted first, then one insert is issued per array entry, including
		// IDs whose rows survived the delete, so how a repeated row is handled rests on saveLink.
		if (bindLinks)
		{			
			// Treat Target bindings
			long[] links = license.getLinkedTargets();

			// Delete all the LIC_TARGET_REL not related to the linkedTargets array
			String deleteLinkedTargetsSQL =
				"delete from RTM.LIC_TARGET_REL " +
				"where LICENSE_ID=" + license.getID() + " " +
				"and TARGET_ID not in (" + list(links) + ")";
			
			executeUpdate(deleteLinkedTargetsSQL);

			// Now insert a new LIC_TARGET_REL for each linked Target
			for (int i = 0; i < links.length; i++)
				storeTargetLink(license.getID(), links[i]);

			// Treat User bindings
			links = license.getLinkedUsers();

			// Delete all the LIC_USER_REL not related to the linkedUsers array
			String deleteLinkedUsersSQL =
				"delete from RTM.LIC_USER_REL " +
				"where LICENSE_ID=" + license.getID() + " " +
				"and ENDUSER_ID not in (" + list(links) + ")";
			
			executeUpdate(deleteLinkedUsersSQL);

			// Now insert a new LIC_USER_REL for each linked User
			for (int i = 0; i < links.length; i++)
				storeUserLink(license.getID(), links[i]);
		}
	}

	/**
	 * Writes a single relation row. storeLicense calls it once per linked target, and it can also
	 * be called alone to add one link.
	 */
	public void storeTargetLink(long licenseID, long targetID) throws SlmException
	{
		String sql =
			"insert into RTM.LIC_TARGET_REL(" +
				"TARGET_ID, " +
				"LICENSE_ID" +
			") values(" +
				targetID + ", " +
				licenseID +
			")"
		;
		
		saveLink(sql);
	}

	public void storeUserLink(long licenseID, long userID) throws SlmException
	{
		String sql =
			"insert into RTM.LIC_USER_REL(" +
				"ENDUSER_ID, " +
				"LICENSE_ID" +
			") values(" +
				userID + ", " +
				licenseID +
			")"
		;
		
		saveLink(sql);
	}

}
