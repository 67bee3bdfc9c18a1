package com.ibm.tlcm.actions;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;
import com.ibm.license.mgmt.service.beans.DivisionSoftwareScanBean;
import com.ibm.license.mgmt.service.beans.LocalDate;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Computes per-division inventory scan schedule status; set customerOid, or a divisionOid, then
 * execute and read getScanInfo().
 */
public class GetSoftwareScanInfoAction extends AbstractAction {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private long customerOid;
	private Long divisionOid = null;
	private DivisionSoftwareScanBean[] scanInfo;
	/**
	 * When left null, doAction fills it from the database GMT timestamp, so a caller can pin "now"
	 * for repeatable results.
	 */
	private Date currentTime = null; 
	private LocalDate currentLocalTime = null;
	
	public void setCurrentTime(Date currentTime) {
		this.currentTime = currentTime;
	}

	public DivisionSoftwareScanBean[] getScanInfo() {
		return scanInfo;
	}
	
	/**
	 * Sets the context of an organization.
	 * @param customerId
	 */
	public void setCustomerOid(long customerId) {
		this.customerOid = customerId;
	}
	
	/**
	 * Specifies that data only for a single division must be retrieved.
	 * 
	 * @param divisionId
	 */
	public void setDivisionOid(long divisionId) {
		this.divisionOid = divisionId;
	}

	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction()");
		
		try {
			// The time is captured once, so every division in one run is judged against the same
			// instant.
			if (currentTime == null) {
				// Capture current time
				currentTime = new Date(DB2Utility.getCurrentGmtTimestamp().getTime());
			}
	
			// Prepare convenience LocalDate object
			currentLocalTime = LocalDate.parseDateAsLocal(currentTime);

			if (divisionOid == null) {
				// No division is specified: retrieve scan info for all the divisions in the context of the current customer
				trace.jlog("doAction", "Retrieving data for all divisions");
				List<DivisionBO> divisions = DivisionBO.findAllByCustomer(customerOid);
				scanInfo = new DivisionSoftwareScanBean[divisions.size()]; 
				for (int i=0; i<divisions.size(); i++) {
					scanInfo[i] = getDivisionSoftwareScanInfo(divisions.get(i));
				}
			} else {
				// Use specified division
				trace.jlog("doAction", "Retrieving data for single division only");
				DivisionBO targetDivision = null;
				// A failed load is folded into the same division-not-found error as a null result,
				// so callers see one error code.
				try {
					targetDivision = new DivisionBO();
					targetDivision.load(divisionOid);
				} catch (SlmException e) {
					targetDivision = null;
				}
				if (targetDivision == null) {
					// Requested division could not be loaded
					throw new SlmException("CODIF8054E");
				}
				scanInfo = new DivisionSoftwareScanBean[1];
				scanInfo[0] = getDivisionSoftwareScanInfo(targetDivision);
			}
			
		} catch (ParseException e) {
			trace.error(e);
			throw new SlmException("CODDB3013E");
		}

		trace.exit("doAction()");
	}

	/**
	 * Get scan info for single division.
	 * 
	 * Logic is as follows:
	 *  - Starting from the schedule start date, compute the schedules until the first one later than
	 *    the current time. Keep the last elapsed schedule and the one before it.
	 *  - Count the failed agents since the last elapsed schedule (minus the allowed clock skew).
	 *  - if (failed agents == 0) then status: 1. Done.
	 *  - else if the last elapsed schedule is still within the grace period: status = 0, and the failed
	 *    agents are counted again since the schedule before it (none if that is the start date).
	 *  - else: status = -1.
	 * 
	 * @param division the specified division
	 * @return the division scan bean
	 * @throws SlmException generic error
	 * @throws ParseException parse date error
	 */
	private DivisionSoftwareScanBean getDivisionSoftwareScanInfo(DivisionBO division) throws SlmException, ParseException {
		DivisionSoftwareScanBean scan = new DivisionSoftwareScanBean();

		// Get parameters for the scheduled inventory scan
		Map<String, String> scheduleParams = this.getDivisionParams(division.getOid());
		
		// Start date of the schedule, kept during the scheduling time shifts
		LocalDate currentSchedule = LocalDate.parseDBString(scheduleParams.get("inv_start_date"));

		
		scan.setScanFrequency(Integer.parseInt(scheduleParams.get("inv_rate_value")));
		scan.setScanFrequencyUnit(Integer.parseInt(scheduleParams.get("inv_rate_type")));

		
		// Both start as the start date; if the start is still in the future they stay equal to it,
		// which later marks the first schedule.
		LocalDate previousSchedule = new LocalDate(currentSchedule);
		LocalDate previoussPreviousSchedule = new LocalDate(currentSchedule);
		
		if (scan.getScanFrequencyUnit() == 0) {
			// One-shot
			scan.setNextScheduledScan(currentSchedule);
		} else {
			// Loop computing all the schedules in the past plus the first in the future
			Calendar nextSchedule = Calendar.getInstance();
			nextSchedule.setTime(currentTime);
			Calendar incrementalSchedule = currentSchedule.getDateAsLocalCalendar();
			
			// A non-positive frequency would never advance the loop, so it is skipped and the next
			// scan reported is the start date itself.
			if (scan.getScanFrequency() <= 0) {
				trace.jtraceError("getDivisionSoftwareScanInfo", "Non positive value of scan frequency: " + scan.getScanFrequency(), true);
			} else {				
				// Each pass records the schedule just reached, then steps one period; exits at the
				// first schedule not before now. Example: start Jan 1, weekly, now Jan 16 gives
				// previous Jan 15, next Jan 22.
				while(incrementalSchedule.before(nextSchedule)) {
					
					previousSchedule = LocalDate.parseDateAsLocal(incrementalSchedule.getTime());
					
					switch (scan.getScanFrequencyUnit()) {
						case 1:
							incrementalSchedule.add(Calendar.DAY_OF_YEAR, scan.getScanFrequency());
							break;
						case 2:
							incrementalSchedule.add(Calendar.WEEK_OF_YEAR, scan.getScanFrequency());
							break;
						case 3:
							incrementalSchedule.add(Calendar.MONTH, scan.getScanFrequency());
							break;
						default:
							// Unit 0 is handled separately; any other value is unsupported
							trace.jtraceError("getDivisionSoftwareScanInfo", "Unknown type of schedule unit: " + scan.getScanFrequencyUnit(), true);
							throw new SlmException("CODIF8052E");
					}

					// The older schedule moves forward only while the new one is still in the
					// past, so it ends two steps behind the next scan.
					if (incrementalSchedule.before(nextSchedule)) {
						previoussPreviousSchedule = previousSchedule;
					}					
				}
			}
			
			// The "incrementalSchedule" is now the first schedule in the future
			scan.setNextScheduledScan(LocalDate.parseDateAsLocal(incrementalSchedule.getTime()));
		}
				
		// Max allowed time to complete inventory scan according to configuration (hours converted to ms)
		int gracePeriod = 1000 * 3600 * Integer.parseInt(SlmSystem.getInstance().getProperty("inventoryScanGracePeriod"));
		// Allowed clock skew between server and agents in ms
		long allowedClockSkew = 0;
		String systemClockSkew = SlmSystem.getInstance().getProperty("inventoryScanAllowedClockSkew");
		if (systemClockSkew != null) {
			// Also computed in int before widening to long, so the same overflow bound applies.
			allowedClockSkew = 1000 * 3600 * Integer.parseInt(systemClockSkew);
		} else {
			trace.jlog("doAction", "The inventory scan max allowed clock skew property (inventoryScanAllowedClockSkew) is not set.");
		}
		
		// Basic info
		scan.setDivisionId(division.getOid());
		scan.setDivisionName(division.getName());
		// Date can be null
		Date recentScanTime = AgentBO.getMaxScanTimeByDivision(division.getOid());
		if (recentScanTime != null) {
			scan.setRecentScan(new LocalDate(recentScanTime.getTime()));
		}
		scan.setLastScheduledScan(previousSchedule);
		// Vanilla failed agents for reference
		scan.setFailedAgents(AgentBO.countByDivisionScanTime(division.getOid(), new Timestamp(previousSchedule.getTime() - allowedClockSkew)));
		Calendar scan1Calendar = Calendar.getInstance();
		// Unlike the status check, the first max scan date is measured from the original start
		// date, not a recent schedule.
		scan1Calendar.setTime(currentSchedule.getDateAsLocal());
		scan1Calendar.add(Calendar.MILLISECOND, gracePeriod);

		Calendar scan2Calendar = Calendar.getInstance();
		scan2Calendar.setTime(previousSchedule.getDateAsLocal());
		scan2Calendar.add(Calendar.MILLISECOND, gracePeriod);
		
		scan.setFirstScheduledScanMaxScanDate(LocalDate.parseDateAsLocal(scan1Calendar.getTime()));
		scan.setPrevScheduledScan(previoussPreviousSchedule);
		scan.setLastScheduledScanMaxScanDate(LocalDate.parseDateAsLocal(scan2Calendar.getTime()));

		// Compute status according to the previous schedule
		if (scan.getFailedAgents() == 0) {
			scan.setStatus(1);
		} else if (previousSchedule.getTime() + gracePeriod >= currentLocalTime.getTime()) {
			scan.setStatus(0);
			// Equal times mean no earlier schedule existed to miss.
			if (previoussPreviousSchedule.getTime() == currentSchedule.getTime()) {
				// The first ever possible schedule
				scan.setFailedAgents(0);
			} else {
				scan.setFailedAgents(AgentBO.countByDivisionScanTime(division.getOid(), new Timestamp(previoussPreviousSchedule.getTime() - allowedClockSkew)));
			}
		} else {
			scan.setStatus(-1);
		}
		
		return scan;
	}

	/**
	 * Utility method for retrieving all of the scheduling parameters for a division.
	 * @param divisionId the oid of the requested division
	 * @return the corresponding map of configuration parameters 
	 * @throws SlmException if invalid division
	 */
	private Map<String, String> getDivisionParams(long divisionId) throws SlmException {
		trace.entry("getDivisionParams(long divisionId)");
		
		// Configuration is read for the division node, type 1, not for an agent.
		GetConfAction action = new GetConfAction();
		
		action.setAgent(false);
		action.setTopologyNodeID(divisionId);
		action.setTopologyNodeType((short) 1);
		action.executeNoTransaction();
		
		trace.exit("getDivisionParams(long divisionId)");
		return action.getParameters();
	}
}
