package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.admin.blreport.Selection;
import com.ibm.it.rome.slm.admin.model.EntitlementLicense;
import com.ibm.it.rome.slm.admin.model.LicenseUsersSearchOperation;
import com.ibm.it.rome.slm.admin.model.StringArgument;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

/**
 * Handles the second step of adding users to a license and chooses between two paths based on the
 * first UserInitials value. Normally it records the initials on the report's UserInitials argument
 * and builds a mandatory "User" argument. That argument's search operation is given the oids of
 * the users already allowed on the license, and the argument is stored in the "License" report for
 * LicenseAddUsersThirdAction. When the value is "EveryoneIsAllowed", it instead calls
 * removeAllowedUsers(null) on the license and returns the license itself together with flags for
 * the view.
 */
public class LicenseAddUsersSecondAction extends Action implements StorableAction {
	/**
	 * Sentinel initials value that selects the everyone-allowed path; the comparison against it is
	 * exact and case-sensitive.
	 */
	private static final String EVERYONE_IS_ALLOWED = "EveryoneIsAllowed";

	public LicenseAddUsersSecondAction() {
		super("LicenseAddUsersSecond", new String[] { "UserInitials", "LicenseOid" });
	}

	@Override
	public void service() throws CmnException {
		tracer.trace("Entering service");
		System.err.println("ADD USERS SECOND !");
		Properties props = new Properties();
		Long licenseOid = null;
		Report licenseReport = null;
		Argument usersArg = null; // Argument used
		LicenseUsersSearchOperation usersSearchOperation = null;
		List<Selection> allowedUsersList = null;
		long[] allowedUsersArrayOfOids = null;
		Vector ret = new Vector(2); // Return data that have to be displayed.

		Locale locale = userSession.getLocale();
		tracer.trace("Getting arguments of the request");

		String[] userInitials = getArgumentValues(getIndexOfArgumentName("UserInitials"));
		licenseOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName("LicenseOid"))[0]);

		tracer.trace("Getting License Report from User session");
		licenseReport = Report.getReport("License", userSession);

		// Only userInitials[0] is tested, so values {"AB", "EveryoneIsAllowed"} still take the
		// normal path.
		if (!userInitials[0].equals(EVERYONE_IS_ALLOWED)) {
			tracer.trace("Getting UserInitials argument stored into License Report and setting chosen values");

			usersArg = (StringArgument) licenseReport.getArgument("UserInitials");
			usersArg.setChosenValues(userInitials);
			licenseReport.setArgument(usersArg.getName(), usersArg);
			tracer.trace("Creating Search operation for Users");
			usersSearchOperation = new LicenseUsersSearchOperation(new String[] { "UserInitials", "LicenseOid" });
			usersSearchOperation.setUserSession(userSession);
			usersSearchOperation.setArgument(usersArg.getName(), usersArg);
			// The search mode is set to NOT_ALLOWED_FROM_OBJ, and the oids of the currently
			// allowed users are passed along below.
			usersSearchOperation.setParameter("searchMode", LicenseUsersSearchOperation.NOT_ALLOWED_FROM_OBJ);

			allowedUsersList = ((EntitlementLicense) licenseReport.getModelObject(licenseOid)).getAllowedUsers();

			// The oid array is sized to the list and filled in iteration order; for example, three
			// Selection entries give a long[3] with their oids at indexes 0 to 2.
			allowedUsersArrayOfOids = new long[allowedUsersList.size()];

			int i = 0;
			for (Iterator it = allowedUsersList.iterator(); it.hasNext();) {
				allowedUsersArrayOfOids[i++] = ((Selection) it.next()).getOid();
			}

			usersSearchOperation.setParameter("currentlyAllowedUsers", allowedUsersArrayOfOids);

			tracer.trace("Creating User argument");
			usersArg = new StringArgument("User", usersSearchOperation, true, "allListed", locale, true);

			// Storing "User" in the report is what lets LicenseAddUsersThirdAction read it back by
			// that name.
			licenseReport.setArgument(usersArg.getName(), usersArg);
			Report.setReport("License", licenseReport, userSession);

			ret.addElement(usersArg);
			props.setProperty(EVERYONE_IS_ALLOWED, Boolean.FALSE.toString());
			props.setProperty("LicenseOid", licenseOid.toString());
			ret.addElement(props);

			modelObject = ret;
			viewableRootName = "Arguments";

			tracer.trace("Service done");
			// Returning here keeps the everyone-allowed steps below from running on this path.
			return;

		}

		tracer.trace("Removing all Allowed Users");

		// On this path the updated license is put back into the current page, and the model holds
		// the license first and the flags second.
		EntitlementLicense eLic = (EntitlementLicense) licenseReport.getModelObject(licenseOid);
		eLic.removeAllowedUsers(null);
		licenseReport.putIntoCurrentPage(eLic.getOid(), eLic);

		props.setProperty(EVERYONE_IS_ALLOWED, Boolean.TRUE.toString());
		props.setProperty("ReportType", "License");
		props.setProperty("ObjectType", "License");

		ret = new Vector(2);
		ret.addElement(eLic);
		ret.addElement(props);

		modelObject = ret;
		viewableRootName = "Arguments";

		tracer.trace("Service done");

	}
}
