package com.ibm.license.mgmt.ui.pvu;

import com.ibm.icu.util.Calendar;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AuditReportStatusBean;
import com.ibm.mdr.DrPortletUser;
import com.ibm.ui.framework.UserTaskManager;

import javax.portlet.PortletRequest;

/**
 * Helper class
 */
public class ReportHelper
{
		static final String    COPYRIGHT    = Copyright.COPYRIGHT_2007;
	
    /** Trace feeder */
    private static TraceHandler.TraceFeeder tracer  = new TraceHandler.TraceFeeder(ReportHelper.class);
    
    /**
     * Same customer id the listener uses, so the latest-signed-report lookup matches the reports
     * created there.
     */
    private static long CUSTOMER_ID = 1L;

	/**
	 * The method enables the buttons on the page depending on the report status and the report comment (for
	 * the delta report button).
	 * 
	 * @param utm
	 *            - User Tasks Manager
	 * @param reportStatus
	 *            - report's status
	 * @param reportComment
	 *            - report's comment
	 */
	public static void setReportLinksAccess(UserTaskManager utm, int reportStatus, String reportComment)
	{
		tracer.entry("setReportLinksAccess");

		// Statuses 3 and 6 show capacity analysis and hide both the XML download and the delta
		// report.
		if ((3 == reportStatus)
				|| (6 == reportStatus))
		{
			tracer.jdebug("setReportLinksAccess", "hiding view delta report button");
			utm.setShown("GroupAnalyzeCapacity", true);
			utm.setShown("DOWNLOAD_AUDIT_REPORT_XML_LINK", false);
			utm.setShown("GroupDeltaReport", false);
		}
		else
		{
			// Status 1 shows only the XML download; capacity analysis and the delta report stay
			// hidden.
			if (1 == reportStatus)
			{
				tracer.jtrace("setReportLinksAccess", " report is signed, cannot see delta report");
				utm.setShown("GroupDeltaReport", false);
				utm.setShown("DOWNLOAD_AUDIT_REPORT_XML_LINK", true);
				utm.setShown("GroupAnalyzeCapacity", false);
			}
			else
			{
				utm.setShown("GroupAnalyzeCapacity", true);
				utm.setShown("DOWNLOAD_AUDIT_REPORT_XML_LINK", false);
				// For all other statuses, the delta report is shown only when the report service
				// finds a signed report that ended within the last two years.
				if (isSignedReport())
				{
					tracer.jdebug("setReportLinksAccess", "showing view delta report button");
					utm.setShown("GroupDeltaReport", true);
				}
				else
				{
					tracer.jdebug("setReportLinksAccess", "hiding view delta report button");
					utm.setShown("GroupDeltaReport", false);
				}
			}
		}

		// The sign group is shown only for status 2. Both PDF links are hidden only for status 6.
		utm.setShown("GroupSignReport", (2 == reportStatus));

		utm.setShown("DOWNLOAD_AUDIT_REPORT_PDF_LINK",
				(6 != reportStatus));

		utm.setShown("DOWNLOAD_REPORT_LINK",
				(6 != reportStatus));

		// This only shows the label; a null or empty comment leaves its visibility as it was.
		if (reportComment != null && reportComment.length() > 0)
		{
			tracer.trace("setReportLinksAccess", " report has description, showing label");
			utm.setShown("LabelReportDescription", true);
		}

		tracer.exit("setReportLinksAccess");
	}

	/**
	 * Enables the sign report button only for users allowed to sign reports.
	 * 
	 * @param utm
	 *            - User Tasks Manager
	 */
	public static void setSignButtonVisibility(UserTaskManager utm)
	{
		tracer.jlog("setSignButtonVisibility", "retriving portlet context ");

		DrPortletUser portletUser = (DrPortletUser) utm.getUserContext();

		PortletRequest pRequest = (PortletRequest) portletUser.getWebApplicationAdapter().getRequest();

		//Signing reports is possible only for users with Software Asset Manager role.
		boolean userIsInRole = true;
		
		// The role is checked only when the request has an authentication type. Without one, the
		// sign button stays enabled.
		if(null != pRequest.getAuthType() && !pRequest.isUserInRole("softwareassetmanager"))
		{
			userIsInRole = false; 
		}
		if(!userIsInRole)
		{
			tracer.jtrace("setSignButtonVisibility"," hiding sign report button");
			utm.setEnabled("ButtonSignReport", false);
		}
		else
		{
			tracer.jtrace("setSignButtonVisibility"," showing sign report button");
			utm.setEnabled("ButtonSignReport", true);
		}
	}

	/**
	 * Checks if there is signed report in the last two years.
	 * 
	 * @return boolean - true if there is signed report in the last two years
	 */
	private static boolean isSignedReport()
	{
		try
		{
		
			AuditReportStatusBean retStatus = ServiceFactory.getReportService().getLatestSignedReport(CUSTOMER_ID);

			if (null == retStatus)
			{
				tracer.jtrace("isSignedReport", "there is no signed report");
				return false;
			}

			// The latest signed report counts only if its period end is strictly after this moment
			// minus two years. A ServiceException also gives false.
			Calendar twoYearsAgo = Calendar.getInstance();
			twoYearsAgo.add(Calendar.YEAR, -2);

			Calendar reportcal = Calendar.getInstance();
			reportcal.setTimeInMillis(retStatus.getPeriodEnd());

			if (twoYearsAgo.before(reportcal))
			{
				tracer
						.jtrace("isSignedReport",
								"In the last two years there is signed report. The link to the view delta report panel is shown");
				return true;
			}
			else
			{
				tracer
						.jtrace("isSignedReport",
								"In the last two years there is NO signed report. The link to the view delta report panel is hidden");
				return false;
			}
		}

		catch (ServiceException e)
		{
			tracer.jerror("isSignedReport", e);
		}
		return false;
	}
}
