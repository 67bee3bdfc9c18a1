/*
 * Turns the user's chosen search arguments into filter values, runs one threshold usage query
 * through UsageThresholdProductHome, and buffers each returned sub-report in oidsResult.
 * getResultObjectsMap later turns every buffered sub-report into a UsageThresholdProduct keyed by
 * its oid. A null filter array or initials string is passed to the query to mean no restriction on
 * that dimension. doSearch must run before getResultObjectsMap, because it sets typeOfThreshold
 * and fills the buffer that the second method reads.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.entitlement.OperationContext;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.BufferedSearchOperation;
import com.ibm.it.rome.common.model.SearchOperationConstants;
import com.ibm.it.rome.slm.admin.blreport.Report;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class UsageThresholdSearchOperation extends BufferedSearchOperation {
  /**
   * Copied from the ThresholdType argument in doSearch and handed to every UsageThresholdProduct
   * built in getResultObjectsMap, so it reflects the most recent search.
   */
  private boolean typeOfThreshold;

  public UsageThresholdSearchOperation() {
    super();
  }

  public UsageThresholdSearchOperation(String[] arg_names) {
    super(arg_names);
  }

  public void doSearch() throws SlmException {
    tracer.trace("Entering <doSearch>");
    long[] componentOids = null;
    long[] agentOids = null;
    // The session's "operationContext" attribute supplies the root scope that the query is
    // restricted to.
    long rootID = Long.valueOf(((OperationContext) userSession.getAttribute("operationContext")).getValue());
    /* Retrieve arguments value */
    tracer.trace("Getting chosen values from arguments");
    Object[] chosenValues = ((StringArgument) arguments.get("Platform")).getChosenValues();
    String[] platformNames = new String[chosenValues.length];
    for (int i = 0; i < chosenValues.length; i++) {
      platformNames[i] = (String) chosenValues[i];
      // Platforms are matched by their localized "allListed" display text; once it appears, the
      // whole array becomes null, so earlier entries are dropped too and no platform filter is
      // applied.
      if (platformNames[i].equals(DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "allListed")))    {
        platformNames = null;
        break;
      }
    }
    chosenValues = ((StringArgument) arguments.get("SWVendor")).getChosenValues();
    long[] swVendors = new long[chosenValues.length];
    for (int i = 0; i < chosenValues.length; i++) {
      swVendors[i] = ((Long) chosenValues[i]).longValue();
      // Vendors, unlike platforms, are matched against ALL_KEY; choosing it anywhere in the list
      // removes the vendor filter.
      if ((new Long(swVendors[i])).equals(SearchOperationConstants.ALL_KEY)) {
        swVendors = null;
        break;
      }
    }

    // Only the first chosen value is read; an empty string means no initials were typed.
    String productInitialFilter = (String) ((StringArgument)  arguments.get("ProductInitials")).getChosenValues()[0];
    chosenValues = ((StringArgument) arguments.get("Product")).getChosenValues();

    //Metto tutti i productOid scelti in una lista
    List productList = Arrays.asList(chosenValues);
    // Four cases: ALL without initials gives no product filter; specific products without initials
    // give an oid list; ALL with initials keeps only the initials filter; specific products with
    // initials give the oid list and drop the initials. Example: products 12 and 15 with initials
    // "A" gives componentOids {12, 15} and a null productInitialFilter.
    if ( productList.contains(SearchOperationConstants.ALL_KEY) && productInitialFilter.equals("")) {
      //le scelte sul filtro iniziali sono tutte
      tracer.trace("All Components chosen");
      componentOids = null;
      productInitialFilter = null;

    }
    else {
      if ( (! productList.contains(SearchOperationConstants.ALL_KEY)) &&  productInitialFilter.equals("") ) {
        componentOids = new long[chosenValues.length];
        for (int i = 0; i < chosenValues.length; i++) {
          componentOids[i] = ((Long) chosenValues[i]).longValue();
        }
        productInitialFilter = null;
        tracer.trace("{0} Components chosen", new Integer(componentOids.length));
      }
      else {
        if (  productList.contains(SearchOperationConstants.ALL_KEY) && (! productInitialFilter.equals("")) ) {
          componentOids = null;
          tracer.trace("All Components beginning with {0} chosen", productInitialFilter);
        }
        else {
          if ( (! productList.contains(SearchOperationConstants.ALL_KEY)) &&  (! productInitialFilter.equals("") ) ) {
            componentOids = new long[chosenValues.length];
            for (int i = 0; i < chosenValues.length; i++) {
              componentOids[i] = ((Long) chosenValues[i]).longValue();
            }
            productInitialFilter = null;
            tracer.trace("{0} Components chosen", new Integer(componentOids.length));
          }
        }
      }
    }

    // Agent filtering follows the same four-way rule as products, using AgentInitials and the
    // Agent choices.
    String agentInitialFilter = (String) ((StringArgument)  arguments.get("AgentInitials")).getChosenValues()[0];
    chosenValues = ((StringArgument) arguments.get("Division")).getChosenValues();
    long[] divisionOids = new long[chosenValues.length];
    for (int i = 0; i < chosenValues.length; i++) {
      divisionOids[i] = ((Long) chosenValues[i]).longValue();
      // ALL_KEY among the chosen divisions nulls the array, meaning every division.
      if ((new Long(divisionOids[i])).equals(SearchOperationConstants.ALL_KEY)) {
        divisionOids = null;
        break;
      }
    } 
    chosenValues = ((StringArgument) arguments.get("Agent")).getChosenValues();
    //Metto tutti i EnterpriseResource scelte in una lista
    List enterpriseResourceList = Arrays.asList(chosenValues);
    // ALL without initials removes both agent filters; with initials, only the initials are kept;
    // explicit agents always win over typed initials.
    if ( enterpriseResourceList.contains(SearchOperationConstants.ALL_KEY) && agentInitialFilter.equals("")) {
      //le scelte sul filtro iniziali sono tutte
      tracer.trace("All Agent chosen");
      agentOids = null;
      agentInitialFilter = null;
    }  else {
      if ((!enterpriseResourceList.contains(SearchOperationConstants.ALL_KEY)) && agentInitialFilter.equals("") ) {
        agentOids = new long[chosenValues.length];
        for (int i = 0; i < chosenValues.length; i++) {
          agentOids[i] = ((Long) chosenValues[i]).longValue();
        }
        agentInitialFilter = null;
        tracer.trace("{0} Agents chosen", new Integer(agentOids.length));
      } else  if (enterpriseResourceList.contains(SearchOperationConstants.ALL_KEY) && (! agentInitialFilter.equals("")) ) {
        tracer.trace("All Agents beginning with {0} chosen", agentInitialFilter);
        agentOids = null;
      } else {
        if ((!enterpriseResourceList.contains(SearchOperationConstants.ALL_KEY)) &&  (! agentInitialFilter.equals("") ) ) {
          agentOids = new long[chosenValues.length];
          for (int i = 0; i < chosenValues.length; i++) {
            agentOids[i] = ((Long) chosenValues[i]).longValue();
          }
          agentInitialFilter = null;
          tracer.trace("{0} Agents chosen", new Integer(agentOids.length));
        }
      }
    }

    // Each scalar argument contributes only its first chosen value; the casts assume each argument
    // holds the wrapper type named here.
    short licensesCriterion = ((Short) ((ShortArgument) arguments.get("EntitlementCriterion")).getChosenValues()[0]).shortValue();
    Date checkDate  = (Date) ((DateArgument) arguments.get("Date")).getChosenValues()[0];
    short timeRangeCriterion = ((Short) ((ShortArgument) arguments.get("TimeRange")).getChosenValues()[0]).shortValue();
    boolean thresholdType = ((Boolean) ((BooleanArgument) arguments.get("ThresholdType")).getChosenValues()[0]).booleanValue();
    // Saved so getResultObjectsMap can build products of the same threshold kind.
    typeOfThreshold = thresholdType; 
    boolean thresholdCriterion = ((Boolean) ((BooleanArgument) arguments.get("ThresholdCriterion")).getChosenValues()[0]).booleanValue();
    int threshold = ((Integer) ((IntArgument) arguments.get("Threshold")).getChosenValues()[0]).intValue();
    int thresholdMeasurementUnit = ((Integer) ((IntArgument) arguments.get("CapacityType")).getChosenValues()[0]).intValue();
    boolean orderCriterion = ((Boolean) ((BooleanArgument) arguments.get("OrderCriterion")).getChosenValues()[0]).booleanValue();

    //
    // calcolo dell'intervallo di analisi in funzione della data di riferimento
    // e della time range option scelta
    //
    long checkDateValue = checkDate.getTime();
    long checkStartDateValue;
    // The window start is the reference date minus the range: 0 means one hour, 1 means 24 hours,
    // 7 means seven days, 30 means 30 days, and any other value falls back to 30 days. Example:
    // criterion 7 moves the start 604,800,000 ms before checkDate.
    switch (timeRangeCriterion) {
      case 0:
        checkStartDateValue = checkDateValue - 3600000L; // 1h
        break;
      case 1:
        checkStartDateValue = checkDateValue - 86400000L; // 24h
        break;
      case 7:
        checkStartDateValue = checkDateValue - 604800000L; // 7d
        break;
      case 30:
        checkStartDateValue = checkDateValue - 2592000000L; // 30d
        break;
      default:
        checkStartDateValue = checkDateValue - 2592000000L; // 30d
    }
    //
    // calcolo la data minima di partenza per l'analisi dei dati di uso della licenze
    //
    Date checkStartDate = new Date(checkStartDateValue);

    //  Clear the previous result
    oidsResult.clear();

    // oidsResult was emptied just above, so sub-reports from an earlier run of this operation are
    // not mixed with the new ones.
    UsageThresholdProductHome home = UsageThresholdProductHome.getInstance();
    // Every filter computed above is passed here; a null array or initials string leaves that
    // dimension unrestricted.
    Report rep = home.find(rootID, swVendors, platformNames, componentOids, productInitialFilter, licensesCriterion,
                           divisionOids, agentInitialFilter, agentOids, checkDate, checkStartDate, thresholdType, thresholdCriterion,
                           threshold, thresholdMeasurementUnit, orderCriterion);

    //
    // Controlli sul risultato della ricerca
    //
    if (rep.size() == 0) {
      // An empty report always fails the search with CODWI8700E, using the localized "product"
      // label as both message arguments.
      tracer.trace("No components found...leaving <doSearch>");
      String thr = DisplayNamesBundle.getStringFromBundle(userSession.getLocale(), "product");
      Object[] thrAr= new Object[1];
      thrAr[0]=thr;
      throw new SlmException("CODWI8700E", thrAr, thrAr);
    } else {
      tracer.trace("{0} Component oids found", new Integer(rep.size()));
      tracer.trace("Result of the find:");
      // Usage of oidsResult to store the sub-reports of the returned components.
      for (int i = 0; i < rep.size(); i++) {
        // The sub-report itself is buffered rather than a plain oid, so getResultObjectsMap can
        // load products without querying again.
        Report subRep = rep.getSubReport(i);
        oidsResult.addElement(subRep);
        tracer.trace("{0}", subRep.getRootID());
      }
      // Releases spare capacity once the buffer holds exactly the report's sub-reports.
      oidsResult.trimToSize();
    }

    tracer.trace("Leaving <doSearch>");
  }


  /**
   *  Takes the input through the methods argument and builds type-specific instances
   *  to be put in the result container. Obviously this method is meant to be used
   *  on search methods deriving from BufferedSearchOperation.
   *  @param oidsResult The reports that identify the instances to be built.
   */
  protected Map getResultObjectsMap(Vector oidsResult) throws CmnException {
    // Builds a fresh container each call, replacing any earlier objectsResult.
    tracer.trace("Entering <getResultObjectList>");
    UsageThresholdProduct utProd;

    objectsResult = new KeyValueContainer(oidsResult.size());

    /*  Create the structured result */
    tracer.trace("Loading components");
    for (int i = 0; i < oidsResult.size(); i++) {
      // Each product gets the threshold kind saved by the last doSearch, is filled from its
      // sub-report, and is stored under its own oid.
      utProd = new UsageThresholdProduct(typeOfThreshold);
      utProd.load((Report) oidsResult.elementAt(i));
      objectsResult.put(utProd.getOid(), utProd);
    }
    tracer.trace("Loaded {0} components", new Integer(objectsResult.size()));

    return objectsResult;
  }

}
