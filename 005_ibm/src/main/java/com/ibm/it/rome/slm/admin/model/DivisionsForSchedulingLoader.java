package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.DivisionData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Loads the list of divisions with their scan scheduling data.
 * 
 */
public class DivisionsForSchedulingLoader extends AbstractPageLoader {

  // Copyright
  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved."; //$NON-NLS-1$

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.it.rome.slm.report.PageLoader#loadImpl(com.ibm.it.rome.slm.admin.model.DataModel,
   *      com.ibm.it.rome.slm.report.Result, int, int, java.util.Locale)
   */
  protected void loadImpl(DataModel model, Result result, int startIndex, int endIndex, Locale locale) {

    DivisionData divisionData = null;

    // LOOP: for each row into the Division table (from <code>initial</code> to
    // <code>initial + range</code>)
    for (int i = startIndex; i <= endIndex; i++) {

      // Retrieve the data.
      divisionData = (DivisionData) result.getChildAt(i).getEntityData();
      // Ensure the Division exists
      try {
        // A row that cannot be loaded is added as a failed entry, and the loop continues.
        divisionData.load();
      } catch (SlmException e) {
        model.newFailedEntry();
        tracer.debug("Fail to load the Entity Data"); //$NON-NLS-1$
        continue;
      }

      // Adding the entries to be displayed into the HTML.
      model.newEntry();

      // Division main attributes
      model.addValue("name", getValue(divisionData.getName())); //$NON-NLS-1$

      // Retrieve Division Security level.
      try {
        // If the level cannot be localized, the cell shows "-".
        model.addValue("securityLevel", SecurityLevelDisplay.getLocalizedSecurityLevel(divisionData.getSecurityLevel(), locale)); //$NON-NLS-1$
      } catch (SlmException e) {
        model.addValue("securityLevel", "-"); //$NON-NLS-1$ //$NON-NLS-2$
      }

      // Retrieving the Last Scheduled Scan.
      try {
        // The last scan time can fail on its own; that shows "-" and the rest of the row is kept.
        model.addValue("lastScheduledScanTime", getValue(divisionData.getLastScanReceived(), locale)); //$NON-NLS-1$
      } catch (SlmException e) {
        model.addValue("lastScheduledScanTime", "-"); //$NON-NLS-1$ //$NON-NLS-2$
      }

      // Retrieving the Next Scheduled Scan.
      model.addValue("startScheduledScanTime", getValue(divisionData.getScheduledStartTime(), locale)); //$NON-NLS-1$

      // Retrieve the rate type of the next scheduled scan.
      if (divisionData.getScheduledRateType() != null) {
        // Rate types 0 to 3 map to once, days, weeks and months; any other value adds no frequency
        // type to the row.
        switch (divisionData.getScheduledRateType().intValue()) {
        case 0:
          model.addValue("frequencyTypeScheduledScan", DisplayNamesBundle.getStringFromBundle(locale, "once")); //$NON-NLS-1$ //$NON-NLS-2$
          break;
        case 1:
          model.addValue("frequencyTypeScheduledScan", DisplayNamesBundle.getStringFromBundle(locale, "days")); //$NON-NLS-1$ //$NON-NLS-2$
          break;
        case 2:
          model.addValue("frequencyTypeScheduledScan", DisplayNamesBundle.getStringFromBundle(locale, "weeks")); //$NON-NLS-1$ //$NON-NLS-2$
          break;
        case 3:
          model.addValue("frequencyTypeScheduledScan", DisplayNamesBundle.getStringFromBundle(locale, "months")); //$NON-NLS-1$ //$NON-NLS-2$
          break;
        }
      } else {
        // A null rate type means there is no next scan to describe.
        model.addValue("frequencyTypeScheduledScan", "-"); //$NON-NLS-1$ //$NON-NLS-2$
      }

      // The rate value is added even when the rate type is unknown or null.
      model.addValue("frequencyValueScheduledScan", getValue(divisionData.getScheduledRateValue())); //$NON-NLS-1$
    }
  }
}
