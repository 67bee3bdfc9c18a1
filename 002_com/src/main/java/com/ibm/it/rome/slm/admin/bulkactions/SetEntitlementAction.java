package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.slm.admin.bl.Component;
import com.ibm.it.rome.slm.admin.bl.Customer;
import com.ibm.it.rome.slm.admin.bl.Entitlement;
import com.ibm.it.rome.slm.admin.bl.ProductPropertyActionData;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This class implements the bulk entitlement setting of software products.
 *
 */
public class SetEntitlementAction extends Action
{
	public static final String COPYRIGHT =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private long customerId;
	private ProductPropertyActionData productProperty;

	/**
	 * Constructor.
	 * @param customerId customer id.
	 * @param productProperty the property to set and its value.
	 */
	public SetEntitlementAction(long customerId, ProductPropertyActionData productProperty)
	{
		this.customerId = customerId;
		this.productProperty = null;
		this.productProperty = productProperty;
	}

	/**
	 * This method sets a configuration property into the Entitlement Data of the product
	 * with the passed <code>id</code>.
	 * @param id id of the software product.
	 */
	protected void run(long id) throws SlmException, ActionException
	{
		trace.jtrace("run", "id=" + id);

		// load the product details
		Component component = new Component();
		component.load(id);

		Entitlement ent = new Entitlement();
		boolean consistentEntitlementSetting = true;

		// if the software product is a bundle
		if (component.getTreeLevel() == 3)
		{
			ent.load(id, customerId); // load the entitlement of the bundle

			// Consistency is judged on the state before the update, because updateEntitlement
			// forces the dependent flag and would hide the conflict.
			consistentEntitlementSetting = checkEntitlementSetting(id, ent); // check if the entitlement setting will be consistent after the change
			updateEntitlement(id, ent); // update the entitlement

			if (!consistentEntitlementSetting)
			{
				trace.jlog("run", "Entitlement setting required for product with id=" + id + " is inconsistent. It will be forced a consistent state.");
				throw new com.ibm.it.rome.slm.admin.bulkactions.ActionException(
					new SlmMessage("CODIF9300W", new Object[]{component.getName() + " " + component.getVersion()}));
			}
		}
		else
		{
			// Returns an empty set for any level other than 1 or 2, in which case nothing is
			// updated and no warning is raised.
			Set relIds = retrieveReleases(id, component.getTreeLevel()); // retrieve the associated releases

			// for each associated release
			for (Iterator relIt = relIds.iterator(); relIt.hasNext();)
			{
				Long relId = (Long) relIt.next();

				ent.load(relId.longValue(), customerId); // load the entitlement of the release
				// All releases are checked before any is changed, so the result reflects the
				// original state of each one.
				if (!checkEntitlementSetting(relId, ent)) // check if the entitlement setting is consistent
				{
					trace.jlog("run", "Check on release with id=" + relId + " FAILED. So, entitlement setting required for product with id=" + id + " will be forced.");
					consistentEntitlementSetting = false;
				}
			}

			// for each associated release
			for (Iterator relIt = relIds.iterator(); relIt.hasNext();)
			{
				Long relId = (Long) relIt.next();

				// The Entitlement object is shared across the loop, so each release must be
				// reloaded before being updated.
				ent.load(relId.longValue(), customerId); // reload the entitlement of the release
				updateEntitlement(relId, ent); // update the entitlement
			}

			// Thrown only after all releases are saved, so the change persists even though the
			// caller receives a warning.
			if (!consistentEntitlementSetting)
			{
				trace.jlog("run", "Entitlement setting required for product with id=" + id + " is inconsistent. It will be forced to a consistent one.");
				throw new com.ibm.it.rome.slm.admin.bulkactions.ActionException(
					new SlmMessage("CODIF9300W", new Object[]{component.getName() + " " + component.getVersion()}));
			}
		}
	}

	/**
	 * This method checks if the entitlement setting after the change will be consistent.
	 * @param id id of the software product.
	 * @param ent Entitlement Data of the software product.
	 * @return true if the entitlement setting will BE consistent.
	 */
	private boolean checkEntitlementSetting(long id, Entitlement ent)
	{
		boolean toBeConsistent = true;

		// if the property to be set is discovery
		if (productProperty.getProperty() == 1)
		{
			// if discovery is being set off
			if (!productProperty.isEnabled())
			{
				toBeConsistent = !ent.getActive(); // the setting would be inconsistent if monitoring is currently on
			}
		}

		return toBeConsistent;
	}

	/**
	 * It updates the entitlement of the software product.
	 * @param id id of the software product.
	 * @param ent Entitlement Data of the software product.
	 * @throws SlmException
	 */
	private void updateEntitlement(long id, Entitlement ent) throws SlmException
	{
		// if the property to be set is discovery
		if (productProperty.getProperty() == 1)
		{
			trace.jtrace("updateEntitlement", "Updating invStatus for product with id=" + id + ", value=" + productProperty.isEnabled());
			ent.setInvStatus(productProperty.isEnabled());

			// if monitoring is on while discovery is being set off
			if (ent.getActive() && !productProperty.isEnabled())
			{
				trace.jlog("updateEntitlement", "Forcing monitoring off for product with id=" + id + " as discovery of it has been disabled.");
				ent.setActive(false); // force monitoring off
			}
		}
		// if the property to be set is MI
		else if (productProperty.getProperty() == 2)
		{
			trace.jtrace("updateEntitlement", "Updating miStatus for product with id=" + id + ", value=" + productProperty.isEnabled());
			ent.setMiStatus(productProperty.isEnabled());
		}
		// if the property to be set is monitoring
		else if (productProperty.getProperty() == 3)
		{
			trace.jtrace("updateEntitlement", "Updating monitoringStatus for product with id=" + id + ", value=" + productProperty.isEnabled());
			ent.setActive(productProperty.isEnabled());

			// if monitoring is on while discovery is off
			if (ent.getActive() && !ent.getInvStatus())
			{
				trace.jlog("updateEntitlement", "Forcing discovery of product with id=" + id + " as monitoring of it has been enabled.");
				ent.setInvStatus(true);
			}
		}

		// Saved even when the property code matches none of the branches, rewriting the loaded
		// values unchanged.
		ent.save(); // persist the entitlement
		trace.jtrace("saveEntitlement","Entitlement for product with id=" + id + " successfully saved");
	}

	/**
	 * Retrieves all the releases associated with the software product with the passed <code>id</code>.
	 * @param id id of the software product.
	 * @param treeLevel product level in the hierarchy.
	 * @return a set of releases ids.
	 * @throws SlmException
	 */
	private Set retrieveReleases(long id, int treeLevel) throws SlmException
	{
		String sql = null;

		Set relIds = new HashSet();

		if (treeLevel == 1)
		{
			sql = "SELECT adm.swprod_hier.release_id"
				+ " FROM adm.swprod_hier"
				+ " WHERE adm.swprod_hier.product_id = ?";
		}
		else if (treeLevel == 2)
		{
			sql = "SELECT adm.swprod_hier.release_id"
				+ " FROM adm.swprod_hier"
				+ " WHERE adm.swprod_hier.version_id = ?";
		}
		else // bundles have no associated releases
		{
			return relIds;
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = connection.prepareStatement(sql);

			stmt.setLong(1, id);
			rs = stmt.executeQuery();

			while (rs.next())
			{
				relIds.add(new Long(rs.getLong(1)));
			}

			// Commit ends the read transaction; a failure rolls back and rethrows as SlmException.
			connection.commit();
		}
		catch (SQLException e)
		{
			SqlUtility.rollback(connection);
			throw SqlUtility.sqlToSlmException(e);
		}
		finally
		{
			SqlUtility.closeResultSet(rs);
			SqlUtility.closeStatement(stmt);
		}

		return relIds;
	}

	/**
	 * This method is not used.
	 */
	protected void createPreparedStatement() throws SQLException
	{}

	/**
	 * This method checks if a customer with the id passed in the constructor exists.
	 */
	protected void checkPrecondition() throws SlmException
	{
		trace.jtrace("checkPrecondition", "Checking customer existence");
		Customer cust = new Customer();
		try {
			cust.load(customerId);
		} catch (SlmException e) {
			// A not-found load error is replaced by a warning about the missing customer; every
			// other error propagates unchanged.
			if (e.getTMSID().equals("CODDB2002E"))
				throw new SlmException("CODDB3003W", null);
			else
				throw e;
		}
	}
}
