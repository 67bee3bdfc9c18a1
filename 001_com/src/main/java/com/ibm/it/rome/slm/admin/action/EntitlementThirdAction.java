/*
 * Re-runs the stored entitlement report with the products and expiration criterion chosen in the
 * request, and builds the view model for the next step. The chosen values are written into the
 * "Entitlement" report that an earlier step left in the user session. The report's previous result
 * is dropped, the search is repeated, and every result row is copied into a vector. A fresh empty
 * report is then registered under "LicenseCreate". A Properties object describing the license
 * table, with a localized title, is appended as the vector's last element.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.admin.utils.KeyValueContainer;
import com.ibm.it.rome.common.model.Argument;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;
import com.ibm.it.rome.slm.language.SlmPatternNames;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class EntitlementThirdAction extends Action implements StorableAction {

  private static final int PAGE_SIZE = 1;

  public EntitlementThirdAction() {
    super("EntitlementThird", new String[] { "Product", "ExpirationCriterion" });
  }
  
  public void service() throws CmnException {
    tracer.trace("Entering service");
    Report report = null;
    Vector modelObjectElements = new Vector();
    Object modelObject = new KeyValueContainer();
    Properties licenseCreateProperties = new Properties();
    Report licenseCreateReport = null;
    String licensesTableTitle = null;
    Locale currentLocale = userSession.getLocale();

    tracer.trace("Getting arguments of the request");
    // Each Product value must parse as a Long; a non-numeric value makes Long.valueOf throw
    // NumberFormatException before the stored report is touched.
    final int productArgumentIndex = getIndexOfArgumentName("Product");
    final String[] productArgumentStringValues = getArgumentValues(productArgumentIndex);
    final Long[] productArgumentValues = new Long[productArgumentStringValues.length];
    for (int i = 0; i < productArgumentStringValues.length; i++)
      productArgumentValues[i] = Long.valueOf(productArgumentStringValues[i]);

    final int expirationCriterionArgumentIndex = getIndexOfArgumentName("ExpirationCriterion");
    final String[] expirationCriterionArgumentStringValues = getArgumentValues(expirationCriterionArgumentIndex);

    report = Report.getReport("Entitlement", userSession);

    tracer.trace("Getting arguments stored into report and setting chosen values");
    Argument productArgument = report.getArgument("Product");
    productArgument.setChosenValues(productArgumentValues);
    report.setArgument(productArgument.getName(), productArgument);

    Argument expirationCriterionArgument = report.getArgument("ExpirationCriterion");
    expirationCriterionArgument.setChosenValues(expirationCriterionArgumentStringValues);
    report.setArgument(expirationCriterionArgument.getName(), expirationCriterionArgument);
    report.dumpArguments();

    tracer.trace("Removing result and doing search");
    // The previous result is removed before the search is run again with the newly chosen
    // arguments, so the rows collected below come from this search.
    report.removeResult();
    report.doSearch();
    tracer.trace("Search done");

    report.setPageSize(PAGE_SIZE);
    
    tracer.trace("Adding result first page to model object");
    // Rows are appended in the key iteration order of the map returned by getAll.
    Map pageResult = report.getAll();
    Iterator iterator = pageResult.keySet().iterator();
    for (; iterator.hasNext();) {
      Object key = iterator.next();
      modelObjectElements.addElement(pageResult.get(key));
    }
        
    tracer.trace("Creting License Create Report and storing it into user session");
    licenseCreateReport = new Report();
    Report.setReport("LicenseCreate", licenseCreateReport, userSession);
    
    licenseCreateProperties.setProperty("ReportType", "Entitlement");

    licenseCreateProperties.setProperty("ObjectType", "Entitlement");

    SlmFormatter formatter = new SlmFormatter(currentLocale, SlmPatternNames.PATTERN_BUNDLE);
    String expirationCriterionOra = null;
    // Only the first ExpirationCriterion value picks the bundle key: "0" gives "all", "1" gives
    // "notExpired", "2" gives "expired", and any other number falls back to "all". For example,
    // "2" makes the title pattern receive the localized "expired" text. A non-numeric value throws
    // NumberFormatException from Short.parseShort.
    switch (Short.parseShort(expirationCriterionArgumentStringValues[0])) {
      case 0:
        expirationCriterionOra = "all";
        break;
      case 1:
        expirationCriterionOra = "notExpired";
        break;
      case 2:
        expirationCriterionOra = "expired";
        break;
      default:
        expirationCriterionOra = "all";
    }

    licensesTableTitle = formatter.format("licensesTableTitle",
        new Object[] { DisplayNamesBundle.getStringFromBundle(currentLocale, expirationCriterionOra) });
    licenseCreateProperties.setProperty("TableTitle", licensesTableTitle);

    // The Properties go in after all result rows, so they are always the vector's final element.
    modelObjectElements.addElement(licenseCreateProperties);
    modelObjectElements.trimToSize();
    modelObject = modelObjectElements;
        
    this.modelObject = modelObject;
    this.viewableRootName = "Report";
  }
}
