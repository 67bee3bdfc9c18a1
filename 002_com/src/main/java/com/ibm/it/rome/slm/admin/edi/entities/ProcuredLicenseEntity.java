/*
 * Carries one procured license and its distributions between the database, XML and CSV forms used
 * by import and export. load fills the fields through LicenseEdi and wraps each distribution
 * License in a LicenseEntity tied back by the Id. save rebuilds a ProcuredLicense plus a License
 * array and stores both in one ediSave. In XML, setAttribute treats a second Id as the start of a
 * distribution. In CSV, the license has one row and each distribution a row in a related file,
 * matched through getReference; dates go through the DateFormat given by setDateFormat.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.common.util.Currency;
import com.ibm.it.rome.common.util.Money;
import com.ibm.it.rome.slm.admin.bl.License;
import com.ibm.it.rome.slm.admin.bl.LicenseEdi;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBEntity;
import com.ibm.it.rome.slm.admin.edi.db.DBHome;
import com.ibm.it.rome.slm.admin.edi.xml.XMLEntity;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.log.Level;

import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Exchange form of a procured license of an organization, with its distributions
 * (each one a LicenseEntity), which the export leaves out when asked to.
 * In XML the distributions follow the fields of the procured license inside a
 * Distributions element, each License starting with its Id.
 */
public final class ProcuredLicenseEntity extends Entity
                                         implements EntityDefs, CSVEntity, XMLEntity, DBEntity {


    /**
     * Text fields start empty rather than null, and load passes each through getValue, so toCSV
     * writes an empty value and appendXML leaves the element out until a value is set.
     */
    private String softwareName = "";
    private int licenseType;
    private int quantity;
    private String owner = "";
    /**
     * Purchase type and threshold start at ProcuredLicense's defaults, which stand when an import
     * gives no such tag.
     */
    private int purchaseType = ProcuredLicense.DEFAULT_PURCHASE_TYPE;
    /**
     * Cost is kept as text: load takes the amount's decimal string, and save builds a Money only
     * when both cost and currency are non-empty.
     */
    private String cost = "";
    private String currency = "";
    /**
     * Absent dates stay null; formatDate writes them as an empty string and parseDate turns an
     * empty string back into null.
     */
    private Date deliveryDate;
    private Date startDate;
    private Date expirationDate;
    private String contractRef = "";
    private String orderRef = "";
    private String licenseKey = "";
    private String tsAndCs = "";
    private String notes = "";
    private int threshold = ProcuredLicense.DEFAULT_THRESHOLD;
    /** The reference code, which ties the licence's row of a CSV file to the rows of its distributions. */
    private String refCode = "";

    /** The distributions, as LicenseEntity. */
    private List distributions = new ArrayList();
    /** The distribution being read from XML, null outside a License element. */
    private LicenseEntity currentDistribution = null;
    /** True when the distributions are not exported. */
    private boolean noDistribution = false;

    /**
     * Not set by any method here but setDateFormat, which must come before a non-null date is
     * formatted or a non-empty date is parsed.
     */
    private DateFormat dateFormatter;

    /** Separates the ids of a distribution's targets, or of its users, in one CSV field. */
    private static final String IDS_SEPARATOR = "-:-";

    /**
     * Also names the entity in the load and save error messages.
     */
    public String getName() {
        return "ProcuredLicense";
    }

    public String getNames() {
        return "ProcuredLicenses";
    }

    /**
     * Set by the export when the distributions are left out.
     */
    public void setNoDistributionFlag(boolean noDistribution) {
        this.noDistribution = noDistribution;
    }

    public void setDateFormat(DateFormat formatter) {
        dateFormatter = formatter;
    }

    public void load(long id, DBHome db) throws EdiException {
        // Any failure of ediLoad is reported with the entity name and id and rethrown as a bare
        // EdiException, before any field is changed.
        trace.entry("load (" + id + ")");
        LicenseEdi licenseEdi = new LicenseEdi();
        ProcuredLicense license;
        try {
            licenseEdi.ediLoad(id);
            license = licenseEdi.getPLicense();
        } catch (Exception e) {
            EdiBundle.printMessage("dataexp.errorLoadingEntity",
                        new Object[] {getName(), new Long(id)},
                        Level.ERROR, getClass().getName(), "load");
            trace.error(e);
            throw new EdiException();
        }
        customerName = db.getCustomerName(license.getCustomerOid());
        extId = license.getExtId();
        softwareName = getValue(license.getSoftwareName());
        licenseType = license.getLicenseType();
        // The stored quantity is converted for the license's capacity type and rounded to a whole
        // number, so a shown value of 2.5 becomes 3.
        quantity = Math.round(CapacityType.getQuantityToShow(license.getCapacityType(), license.getQuantity()));
        owner = getValue(license.getOwner());
        purchaseType = license.getPurchaseType();
        Money totalCost = license.getTotalCost();
        // A license without a total cost leaves cost and currency empty, which save reads as no
        // cost.
        if (totalCost != null) {
            cost = totalCost.getAmount().toString();
            currency = totalCost.getCurrency().getCurrencyCode();
        }
        deliveryDate = license.getDeliveryDate();
        startDate = license.getStartDate();
        expirationDate = license.getExpirationDate();
        contractRef = getValue(license.getContractRef());
        orderRef = getValue(license.getOrderRef());
        licenseKey = getValue(license.getLicenseKey());
        tsAndCs = getValue(license.getTsAndCs());
        notes = getValue(license.getNotes());
        threshold = license.getThreshold();
        refCode = getValue(license.getRefCode());
        License[] licenses = licenseEdi.getDLicenses();
        for (int i = 0; i < licenses.length; i++) {
            LicenseEntity distribution = new LicenseEntity();
            // Each distribution converts its quantity with the procured license's capacity type
            // and gets the Id as its PLReference.
            distribution.fillFromBLLicense(licenses[i], customerName, license.getCapacityType());
            distribution.setPLReference(extId);
            distributions.add(distribution);
        }
        trace.exit("load (" + id + ")");
    }

    public void save(DBHome db) throws EdiException {
        trace.entry("save");
        // The customer id is looked up outside the try, so whatever getCustomerId throws reaches
        // the caller without the save message.
        long customerId = db.getCustomerId(customerName);
        try {
            // The license is built with quantity 0 and the start date, or the current time when
            // none was read.
            ProcuredLicense license = new ProcuredLicense(softwareName, licenseType, 0,
                    (startDate == null) ? new Date() : startDate, customerId);
            // The quantity is set only now because its conversion needs the capacity type of the
            // built license.
            license.setQuantity(CapacityType.getQuantityToStore(license.getCapacityType(), quantity));
            license.setOwner(owner);
            license.setPurchaseType(purchaseType);
            if (cost.length() != 0 && currency.length() != 0) {
                // new BigDecimal throws NumberFormatException on text such as "12,50"; the generic
                // catch below reports it.
                license.setCost(new Money(new BigDecimal(cost), Currency.getInstance(currency)));
            }
            license.setDeliveryDate(deliveryDate);
            license.setExpirationDate(expirationDate);
            license.setContractRef(contractRef);
            license.setOrderRef(orderRef);
            license.setLicenseKey(licenseKey);
            license.setTsAndCs(tsAndCs);
            license.setNotes(notes);
            license.setThreshold(threshold);
            license.setModifiedBy(MODIFIED_BY_IMPORT_PROCESS);
            License[] licenses = new License[distributions.size()];
            for (int i = 0; i < licenses.length; i++) {
                // Distributions become License objects of the same customer and capacity type, in
                // list order.
                licenses[i] = ((LicenseEntity) distributions.get(i)).getLicense(customerId,
                        license.getCapacityType(), customerId);
            }
            LicenseEdi licenseEdi = new LicenseEdi();
            licenseEdi.setPLicense(license);
            licenseEdi.setDLicenses(licenses);
            // One call stores the procured license and all its distributions under the customer
            // and extId.
            licenseEdi.ediSave(customerId, extId);
        } catch (EdiException e) {
            // An EdiException is passed on as it is; any other failure is reported once, with the
            // entity name and extId.
            throw e;
        } catch (Exception e) {
            EdiBundle.printMessage("dataimp.ErrorSavingEntity",
                    new Object[] {getName(), extId},
                    Level.ERROR, getClass().getName(), "save");
            trace.error(e);
            throw new EdiException();
        }
        trace.exit("save");
    }

    public String toXML() {
        trace.entry("toXML (" + extId + ", " + customerName + ")");
        StringBuffer sb = new StringBuffer();
        // Elements are tab-indented, one level for ProcuredLicense and two for its fields.
        sb.append('\t').append(openTag("ProcuredLicense")).append(NEW_LINE);
        appendXML(sb, "OrganizationName", customerName);
        // The Id element is written even when empty, unlike the fields that go through appendXML.
        sb.append('\t').append('\t').append(openTag("Id")).append(toXMLString(extId)).append(closeTag("Id"));
        appendXML(sb, "SoftwareName", softwareName);
        appendXML(sb, "LicenseType", String.valueOf(licenseType));
        appendXML(sb, "Quantity", String.valueOf(quantity));
        appendXML(sb, "Owner", owner);
        appendXML(sb, "PurchaseType", String.valueOf(purchaseType));
        appendXML(sb, "Cost", cost);
        appendXML(sb, "Currency", currency);
        appendXML(sb, "DeliveryDate", formatDate(deliveryDate));
        appendXML(sb, "StartDate", formatDate(startDate));
        appendXML(sb, "ExpirationDate", formatDate(expirationDate));
        appendXML(sb, "ContractRef", contractRef);
        appendXML(sb, "OrderRef", orderRef);
        appendXML(sb, "LicenseKey", licenseKey);
        appendXML(sb, "TermsAndConditions", tsAndCs);
        appendXML(sb, "Notes", notes);
        appendXML(sb, "Threshold", String.valueOf(threshold));
        appendXML(sb, "RefCode", refCode);
        // Distributions are nested only when the export has not left them out and there is at
        // least one, so an empty Distributions element is never written.
        if (!noDistribution && distributions.size() > 0) {
            sb.append('\t').append('\t').append(openTag("Distributions")).append(NEW_LINE);
            for (int i = 0; i < distributions.size(); i++) {
                sb.append(((LicenseEntity) distributions.get(i)).toXML());
            }
            sb.append('\t').append('\t').append(closeTag("Distributions"));
        }
        sb.append('\t').append(closeTag("ProcuredLicense"));
        trace.exit("toXML (" + extId + ", " + customerName + ")");
        return sb.toString();
    }

    private void appendXML(StringBuffer sb, String tag, String value) {
        // Empty values are left out, as in the other entities.
        if (value != null && value.length() != 0) {
            sb.append('\t').append('\t').append(openTag(tag)).append(toXMLString(value)).append(closeTag(tag));
        }
    }

    /**
     * The fields of the procured license come first; the Id that follows them opens a
     * distribution, whose fields go to it until its License element ends.
     */
    public void setAttribute(String tag, String value) throws EdiException {
        trace.trace("setAttribute (" + tag + ", " + value + ")");
        // A second Id, read once extId is set, opens a new distribution with the organization name
        // read so far; for example, after <Id>P1</Id>, a later <Id>D1</Id> creates the
        // distribution and the branch below gives it D1 as its own Id.
        if (tag.equals("Id") && extId != null) {
            currentDistribution = new LicenseEntity();
            currentDistribution.setAttribute("OrganizationName", customerName);
        }
        if (currentDistribution != null) {
            // The License tag closes a distribution: it is tied to this license's extId and kept,
            // and later tags go to the procured license again.
            if (tag.equals("License")) {
                currentDistribution.setPLReference(extId);
                distributions.add(currentDistribution);
                currentDistribution = null;
            } else {
                // Every other tag inside a License element belongs to the distribution.
                currentDistribution.setAttribute(tag, value);
            }
            return;
        }
        try {
            if (tag.equals("OrganizationName")) {
                customerName = value;
            } else if (tag.equals("Id")) {
                extId = value;
            } else if (tag.equals("SoftwareName")) {
                softwareName = value;
            } else if (tag.equals("LicenseType")) {
                // Numeric tags must hold plain integers; a value such as "2.5" or an empty one
                // makes parseInt throw.
                licenseType = Integer.parseInt(value);
            } else if (tag.equals("Quantity")) {
                quantity = Integer.parseInt(value);
            } else if (tag.equals("Owner")) {
                owner = value;
            } else if (tag.equals("PurchaseType")) {
                purchaseType = Integer.parseInt(value);
            } else if (tag.equals("Cost")) {
                cost = value;
            } else if (tag.equals("Currency")) {
                currency = value;
            } else if (tag.equals("DeliveryDate")) {
                // A malformed date makes the DateFormat throw ParseException; an empty value gives
                // null.
                deliveryDate = parseDate(value);
            } else if (tag.equals("StartDate")) {
                startDate = parseDate(value);
            } else if (tag.equals("ExpirationDate")) {
                expirationDate = parseDate(value);
            } else if (tag.equals("ContractRef")) {
                contractRef = value;
            } else if (tag.equals("OrderRef")) {
                orderRef = value;
            } else if (tag.equals("LicenseKey")) {
                licenseKey = value;
            } else if (tag.equals("TermsAndConditions")) {
                tsAndCs = value;
            } else if (tag.equals("Notes")) {
                notes = value;
            } else if (tag.equals("Threshold")) {
                threshold = Integer.parseInt(value);
            } else if (tag.equals("RefCode")) {
                refCode = value;
            } else if (tag.equals("Distributions")) {
            } else {
                // Any tag not listed, the Distributions wrapper aside, stops the import with
                // EdiException after an unknown-field message.
                EdiBundle.printMessage("edi.EntityFieldUnknown",
                        new Object[] {tag},
                        Level.ERROR, getClass().getName(), "setAttribute");
                throw new EdiException();
            }
        } catch (NumberFormatException e) {
            // Bad numbers and bad dates both get the invalid-number message, naming the tag and
            // the value.
            EdiBundle.printMessage("edi.invalidNumberFormat", new Object[] {tag, value}, Level.ERROR, getClass().getName(), "setAttribute");
            trace.error(e);
            throw new EdiException();
        } catch (ParseException e) {
            EdiBundle.printMessage("edi.invalidNumberFormat", new Object[] {tag, value}, Level.ERROR, getClass().getName(), "setAttribute");
            trace.error(e);
            throw new EdiException();
        }
    }

    public String toCSVHeader() {
        // Each name pairs with the value toCSV writes in the same position.
        return "OrganizationName,Id,SoftwareName,LicenseType,Quantity,Owner,PurchaseType,Cost,Currency,"
            + "DeliveryDate,StartDate,ExpirationDate,ContractRef,OrderRef,LicenseKey,Threshold,RefCode";
    }

    public String toCSV() {
        // Only the organization name goes through toCSVString; the other values are appended as
        // they are, with absent dates written empty.
        StringBuffer sb = new StringBuffer(toCSVString(customerName));
        sb.append(',').append(extId);
        sb.append(',').append(softwareName);
        sb.append(',').append(licenseType);
        sb.append(',').append(quantity);
        sb.append(',').append(owner);
        sb.append(',').append(purchaseType);
        sb.append(',').append(cost);
        sb.append(',').append(currency);
        sb.append(',').append(formatDate(deliveryDate));
        sb.append(',').append(formatDate(startDate));
        sb.append(',').append(formatDate(expirationDate));
        sb.append(',').append(contractRef);
        sb.append(',').append(orderRef);
        sb.append(',').append(licenseKey);
        sb.append(',').append(threshold);
        sb.append(',').append(refCode);
        return sb.toString();
    }

    /**
     * The file of the distributions: the main file's name with "_distribution" before its
     * extension. The reader takes only this first file of a procured licence whose header has no
     * ElectronicEntitlementID, as this entity's has not.
     */
    public File[] getRelatedFiles(File file) {
        // For example, /data/pl.csv gives /data/pl_distribution.csv, and /data/pl, with no dot,
        // gives /data/pl_distribution.
        String name = file.getAbsolutePath();
        int index = name.lastIndexOf(".");
        return new File[] {new File((index == -1) ? name + "_distribution"
                : new StringBuffer(name).insert(index, "_distribution").toString())};
    }

    /**
     * A distribution's row: its License row, whose PLReference is the procured licence's RefCode
     * (its Id when it has none, as a file that xml2csv writes), then the ids of its targets and of
     * its users, each joined by IDS_SEPARATOR.
     */
    public String[] getRelatedCSVHeader() {
        // Two id-list columns follow LicenseEntity's own columns, filled by getRelatedEntities and
        // read by setRelatedAttribute.
        return new String[] {new LicenseEntity().toCSVHeader() + ",TargetIds,UserIds"};
    }

    public String[][] getRelatedEntities() {
        // With noDistribution set the array is empty, so no distribution rows are returned.
        String[] rows = new String[noDistribution ? 0 : distributions.size()];
        for (int i = 0; i < rows.length; i++) {
            LicenseEntity distribution = (LicenseEntity) distributions.get(i);
            // Each distribution's PLReference is set to this license's reference so that
            // setRelatedAttribute can match the row on import.
            distribution.setPLReference(getReference());
            String[][] related = distribution.getRelatedEntities();
            // related[0] holds the distribution's target rows and related[1] its user rows, each
            // reduced to one field.
            rows[i] = distribution.toCSV() + ',' + joinIds(related[0]) + ',' + joinIds(related[1]);
        }
        return new String[][] {rows};
    }

    /**
     * Adds the distribution of a row of the distributions' file when the row is of this procured
     * licence; the rows of the other licences are skipped, and all rows when it has no reference.
     */
    public void setRelatedAttribute(short index, String[] values) throws EdiException {
        String reference = getReference();
        // values[0] is the organization and values[2] the PLReference; with RefCode empty and Id
        // P1, a row of the same organization whose PLReference is P1 is taken and one with P2
        // skipped.
        if (!customerName.equals(values[0]) || reference.length() == 0 || !reference.equals(getValue(values[2]))) {
            return;
        }
        LicenseEntity distribution = new LicenseEntity();
        // Columns 1, 3, 4 and 5 are read as Id, Quantity, TargetType and AllUsers, so the related
        // header must keep them in those places.
        distribution.setAttribute("OrganizationName", values[0]);
        distribution.setAttribute("Id", values[1]);
        distribution.setAttribute("Quantity", values[3]);
        distribution.setAttribute("TargetType", values[4]);
        distribution.setAttribute("AllUsers", values[5]);
        // the targets, then the users, as LicenseEntity takes them from its own related files
        for (short related = 0; related < 2; related++) {
            // A null column gives no ids; "T1-:-T2" splits into T1 and T2, each passed on as a
            // four-column row whose last column is the id.
            String[] ids = (values[6 + related] == null) ? new String[0] : values[6 + related].split(IDS_SEPARATOR);
            for (int i = 0; i < ids.length; i++) {
                distribution.setRelatedAttribute(related, new String[] {values[0], values[1], values[2], ids[i]});
            }
        }
        distributions.add(distribution);
    }

    private String getReference() {
        // RefCode takes precedence over the Id; with both empty the reference is empty and
        // setRelatedAttribute takes no rows.
        return (refCode.length() != 0) ? refCode : getValue(extId);
    }

    /** The last column of each of LicenseEntity's related rows (a target's or a user's id), joined. */
    private static String joinIds(String[] rows) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < rows.length; i++) {
            // Rows "Org,D1,P1,T1" and "Org,D1,P1,T2" give "T1-:-T2"; an empty array gives an empty
            // string.
            sb.append((i == 0) ? "" : IDS_SEPARATOR).append(rows[i].substring(rows[i].lastIndexOf(',') + 1));
        }
        return sb.toString();
    }

    private String formatDate(Date date) {
        // Null is written as an empty string without touching the formatter.
        return (date == null) ? "" : dateFormatter.format(date);
    }

    private Date parseDate(String value) throws ParseException {
        // An empty value means no date, and the formatter is not used.
        return (value.length() == 0) ? null : dateFormatter.parse(value);
    }

    private static String getValue(String value) {
        // Turns null from the business layer into the empty string that the fields and the CSV and
        // XML forms expect.
        return (value == null) ? "" : value;
    }
}
