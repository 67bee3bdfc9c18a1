/*
 * Picks which distributed license a release running on an agent should count against for a user,
 * and lists the dates at which the agent's metrics change. For the pick, getDistributedLicense
 * gathers the distributed licenses of every procured license of the release and keeps those
 * assignable to both the agent and the user. filterByExclusiveComparator then narrows them to the
 * top-ranked group. Remaining ties are broken by sorting on identifier, then drawing an index from
 * the agent hash weighted by score, so one agent always gets the same license from the same
 * candidates. The class holds no state besides tracing and a shared empty array.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.Metric;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LicenseCacheHandler {
  static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

  // trace handler
  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(LicenseCacheHandler.class);

  /**
   * Returned both when a license type has fixed metrics and when no change dates are found, and
   * also used as the type template for toArray.
   */
  private static final Date[] EMPTY_DATE_ARRAY = new Date[] {};

  /**
   * Chooses the distributed license to assign to the release running on the agent for the user.
   * 
   * @param agent
   * @param release
   * @param user
   * @param startDate
   * @param endDate
   * @return the chosen license, a wrapper describing why no license is assignable, or null when the
   *         release has no license
   */
  public DistributedLicenseWrapper getDistributedLicense(Agent agent, Release release, User user, Date startDate, Date endDate) {

    if (trace.isTraceable(8)) {
      trace.jdata("getDistributedLicense", "entry");
      trace.jdata("getDistributedLicense", new StringBuffer().append("agent:").append(agent).append(", release:").append(release).append(", user:").append(user).append(", startDate:").append(
          SqlUtility.formatDate(startDate)).append(", endDate:").append(SqlUtility.formatDate(endDate)).toString());
    }
    //Search if the license is distributed to that release
    List dLicenses = release.getProcuredLicenseList();
    // Returning null here means "no license at all", which differs from the wrapper returned below
    // when licenses exist but none can be assigned.
    if (dLicenses == null || dLicenses.isEmpty()) {
      trace.jdebug("getDistributedLicense", "There isn't any associated license to the release");
      return null;
    }

    List validDLicenses = new ArrayList(dLicenses.size());
    List invalidDLicenseWrapper = new ArrayList();
    DistributedLicenseWrapper tmpLicenseWrapper;
    boolean userAssignable;
    boolean isAgentAssignable;
    Iterator iterator = dLicenses.iterator();

    while (iterator.hasNext()) {

      Collection cDLicense = ((ProcuredLicense) iterator.next()).getDistributedLicenses();
      Iterator iterator2 = cDLicense.iterator();

      while (iterator2.hasNext()) {
        DistributedLicense dLicense = (DistributedLicense) iterator2.next();
        userAssignable = dLicense.isUserAssignable(user);
        isAgentAssignable = dLicense.isAgentAssignable(agent);
        if (isAgentAssignable && userAssignable) {
          validDLicenses.add(dLicense);
        } else {
          // Each rejected license gets its own wrapper recording which check failed; both flags
          // are set when both the user and the agent checks fail.
          tmpLicenseWrapper = new DistributedLicenseWrapper();
          tmpLicenseWrapper.setUnlicensedUser(!userAssignable);
          tmpLicenseWrapper.setWrongLicenseDistribution(!isAgentAssignable);
          invalidDLicenseWrapper.add(tmpLicenseWrapper);
        }
      }

    }

    if (trace.isTraceable(8)) {
      trace.jdata("getDistributedLicense", new StringBuffer().append("valid dlicenses: ").append(validDLicenses).toString());
    }

    if (validDLicenses.size() == 0) {
      // Only the first rejected license's reasons are reported. Null comes back when the procured
      // licenses carried no distributed licenses at all.
      return (invalidDLicenseWrapper.size() > 0) ? (DistributedLicenseWrapper) invalidDLicenseWrapper.get(0) : null;
    } else if (validDLicenses.size() == 1) {
      return new DistributedLicenseWrapper((DistributedLicense) validDLicenses.get(0));
    }
    //Exclusive comparator
    DistributedLicense[] scoredDLicense = this.filterByExclusiveComparator(validDLicenses);
    if (scoredDLicense.length == 1) {
      if (trace.isTraceable(8)) {
        trace.jdata("getDistributedLicense", new StringBuffer().append("Choose license: ").append(scoredDLicense[0]).toString());
      }
      return new DistributedLicenseWrapper(scoredDLicense[0]);
    }

    //Sort by Identifier
    Arrays.sort(scoredDLicense, DistributedLicense.ID_COMPARATOR);
    int totalScore = this.sumLicenseScore(scoredDLicense);
    if (trace.isTraceable(8)) {
      trace.jdata("getDistributedLicense", new StringBuffer().append("scoredDLicense: ").append(Arrays.asList(scoredDLicense)).toString());
    }
    // Example: scores 3, 5, 2 give totalScore 10, and agent hash 27 gives remainder 7.
    // getLicenseIndexByScore accumulates 3 (not above 7), then 8 (above 7), so index 1 is chosen.
    // A zero total gives remainder 0, which falls through to the last index.
    int remainder = (totalScore > 0) ? agent.getHash() % totalScore : 0;
    int index = getLicenseIndexByScore(scoredDLicense, remainder);
    if (trace.isTraceable(8)) {
      trace.jdata("getDistributedLicense", new StringBuffer().append("totalScore: ").append(totalScore).append(", remainder: ").append(remainder).append(", index: ").append(index).toString());
      trace.jdata("getDistributedLicense", new StringBuffer().append("Choose license: ").append(scoredDLicense[index]).toString());

    }
    return new DistributedLicenseWrapper(scoredDLicense[index]);
  }

  /**
   * Walks from the agent's target metric in effect at startDate up through each overlying target
   * metric. For every level whose type the license type supports, it collects the change dates of
   * each license metric between the bounds. A HashSet removes duplicate dates across metrics and
   * levels, and the result is sorted ascending.
   */
  public Date[] getTimeIntervals(Agent agent, ProcuredLicense plicense, Date startDate, Date endDate) {
    if (trace.isTraceable(8)) {
      trace.jdata("getTimeIntervals", new StringBuffer().append("Session Parameters: agentID ").append(agent.getId()).toString());
      trace.jdata("getTimeIntervals", new StringBuffer().append("Session Parameters: ProcuredLicense ID ").append(plicense.getId()).toString());
      trace.jdata("getTimeIntervals", new StringBuffer().append("Session Parameters: startDate ").append(startDate).toString());
      trace.jdata("getTimeIntervals", new StringBuffer().append("Session Parameters: endDate ").append(endDate).toString());
    }

    LicenseType lt = plicense.getLicenseType();
    if (lt.hasFixedMetrics()) {
      return EMPTY_DATE_ARRAY;
    }
    Metric[] metrics = lt.getMetrics();

    // allDates stays null until the first date arrives, so null here means no level produced any
    // date.
    Set allDates = null;
    for (TargetMetric tm = agent.getOverlyingTargetMetric(startDate); tm != null; tm = tm.getOverlyingTargetMetric()) {
      trace.jdebug("getTimeIntervals", new StringBuffer().append("TargetMetric ID ").append(tm.getId()).toString());
      trace.jdebug("getTimeIntervals", new StringBuffer().append("TargetMetric Type ").append(tm.getType()).toString());

      if (lt.isTargetMetricTypeSupported(tm.getType())) {
        //Add target metric dates
        for (int i = 0; i < metrics.length; i++) {
          Date[] dates = tm.getChangedMetricTimeIntervals(metrics[i], startDate, endDate);
          for (int j = 0; j < dates.length; j++) {
            if (allDates == null) {
              allDates = new HashSet();
            }
            allDates.add(dates[j]);
          }
        }
      }
    }

    if (allDates == null) {
      return EMPTY_DATE_ARRAY;
    }
    Date[] result = (Date[]) allDates.toArray(EMPTY_DATE_ARRAY);
    Arrays.sort(result);
    return result;
  }

  /**
   * One pass keeps a current best. A positive comparison means the best outranks the candidate, so
   * the candidate is dropped. A negative comparison means the candidate outranks it, so every
   * earlier entry is dropped and the candidate becomes the best. Zero is a tie, so the candidate
   * is kept. Example: [A, B, C] with A tying B and C beating A yields [C]. Requires a non-empty
   * list; the caller passes at least two entries.
   */
  private DistributedLicense[] filterByExclusiveComparator(List validDLicenses) {
    boolean[] isValid = new boolean[validDLicenses.size()];
    //All valid
    Arrays.fill(isValid, true);

    DistributedLicense evalDLicense = (DistributedLicense) validDLicenses.get(0);
    int resultCount = 1;

    for (int i = 1; i < validDLicenses.size(); i++) {
      DistributedLicense dLicense = (DistributedLicense) validDLicenses.get(i);
      // Each candidate is compared only with the current best, not with every entry kept so far.
      int result = DistributedLicense.EXCLUSIVE_COMPARATOR.compare(evalDLicense, dLicense);
      if (result > 0) {
        //the current dLicense is not valid
        isValid[i] = false;
      } else if (result < 0) {
        //all previous dlicense are invalid
        Arrays.fill(isValid, 0, i, false);
        //the dLicense is valid
        resultCount = 1;

        evalDLicense = dLicense;
      } else {
        //the dLicense is valid
        resultCount++;
      }
    }

    // resultCount matches the number of true flags, because a reset to 1 happens exactly when all
    // earlier flags are cleared and only index i stays true.
    DistributedLicense[] result = new DistributedLicense[resultCount];
    int j = 0;
    for (int i = 0; i < isValid.length; i++) {
      if (isValid[i]) {
        result[j] = (DistributedLicense) validDLicenses.get(i);
        j++;
      }
    }

    return result;
  }

  private int sumLicenseScore(DistributedLicense[] dLicenses) {
    int result = 0;
    for (int i = 0; i < dLicenses.length; i++) {
      result += dLicenses[i].getScore();
    }
    return result;
  }

  /**
   * Returns the first index whose running score sum exceeds remainder. The last entry is never
   * summed; it takes any remainder the earlier sums do not exceed, including the all-zero-score
   * case.
   */
  private int getLicenseIndexByScore(DistributedLicense[] validDLicenses, int remainder) {
    int totalScore = 0;
    for (int i = 0; i < validDLicenses.length - 1; i++) {
      totalScore += validDLicenses[i].getScore();
      if (totalScore > remainder) {
        return i;
      }
    }
    return validDLicenses.length - 1;
  }
}
