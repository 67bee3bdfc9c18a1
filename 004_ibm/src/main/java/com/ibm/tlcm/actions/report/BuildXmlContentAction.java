/*
 * Builds an audit report as UTF-8 XML in memory and, on request, signs the bytes with an RSA key
 * taken from a keystore in the configuration directory. The entry point first loads the report,
 * customer and product summaries, then builds a map of software scan frequency per division, and
 * only then streams SAX events through the inherited handler into a byte buffer. The XML goes from
 * root to header to one product entry per summary bean, each with its servers, LPARs and product
 * identification. Callers set the report id, approver data and the signing flag first, then read
 * the content and signature.
 */
package com.ibm.tlcm.actions.report;

import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.it.rome.slm.cli.tshellextension.commands.security.ItlmSecurityBundle;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.license.mgmt.admin.bl.ControlHandlerBO;
import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.admin.bl.DivisionBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportBO;
import com.ibm.license.mgmt.admin.bl.report.IBMReportDetailsBO;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsInstanceBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsProductBean;
import com.ibm.license.mgmt.service.beans.AuditReportDetailsServerBean;
import com.ibm.license.mgmt.service.beans.AuditReportSummaryProductBean;
import com.ibm.license.mgmt.service.beans.KeyValueBean;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.access.EncryptionAlgorithmBase;
import com.ibm.log.Level;
import com.ibm.tlcm.actions.agent.GetAgentConfAction;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;
import java.util.Date;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Single-use action whose fields are filled step by step during one generation run; the content
 * and signature getters hold results only after that run has finished.
 */
public class BuildXmlContentAction extends AbstractXmlGenerationAction {

    final static String COPYRIGHT = "(C) Copyright Example Vendor 2001,2008. All rights reserved.";

    /**
     * Off by default; when on, it adds the customer comment element and produces a signature after
     * the XML is written.
     */
    private boolean signWithKey = false;

    // data members

    private long reportId;

    /**
     * Loaded in initialize; supplies the customer id and the report period used in the header and
     * in every product detail query.
     */
    private IBMReportBO reportBo;

    // reports summary data
    private AuditReportSummaryProductBean[] beans;

    /**
     * Path to the configuration directory, as returned by the root configuration object.
     */
    private String confDirPath;

    /**
     * Appended to the configuration path with no separator, so the configured location must end
     * with one.
     */
    private static final String KEY_STORE_FILE_NAME = "keys.jks";

    /**
     * Full keystore path, built in initialize before any signing can happen.
     */
    private String keystoreFileName;

    /**
     * Read once when the class loads and shared by every instance.
     */
    private static final char[] KEYSTORE_PASSWORD = (EncryptionAlgorithmBase.getKEY_STORE_PWD()).toCharArray();

    private static final String CERTIFICATE_ALIAS = "eekey";

    private static final char[] CERTIFICATE_PASSWORD = (new String("<certificate-password>")).toCharArray();

    /**
     * Keyed by division oid and filled before any LPAR is written, since each LPAR element looks
     * up its division here.
     */
    private Dictionary<Long, String> softwareScanFrequencyPerDivision;

    /**
     * UTF-8 bytes of the finished document; these exact bytes are the ones that get signed.
     */
    private byte[] xmlContent;

    /**
     * Stays null unless signing was enabled and succeeded.
     */
    private byte[] xmlSignature;

    private String approverName;

    private String approverComments;

    private long customerId;

    private String customerName;

    /**
     * Steps run in a fixed order: initialize sets the customer id and name that the frequency load
     * needs, and the handler must have its result set before any events are emitted. Any
     * SlmException from the steps passes through unchanged; the three caught exception types are
     * all mapped to one error code.
     */
    @Override
    protected void doXmlGenerationAction() throws SlmException {
        trace.entry("doAction");
        // get report info
        try {
            // get all Data
            initialize();
            loadSoftwareScanFrequencyForDivisions();
            // write document to memory
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // An explicit UTF-8 writer keeps the stored bytes independent of the platform default
            // encoding.
            OutputStreamWriter outWriter = new OutputStreamWriter(out, "UTF-8");
            StreamResult streamResult = new StreamResult(outWriter);
            handler.setResult(streamResult);
            generateReport();
            // The buffer is read only after endDocument, so the content holds the whole document.
            xmlContent = out.toByteArray();

            if (signWithKey) {
                // Cryptography is set up only on the signing path, so unsigned reports never touch
                // the keystore.
                securityInit();
                signDocument(xmlContent, keystoreFileName, KEYSTORE_PASSWORD, CERTIFICATE_ALIAS, CERTIFICATE_PASSWORD);
            }
        } catch (TransformerFactoryConfigurationError e) {
            throw new SlmException("CODWI7932E");
        } catch (SAXException e) {
            throw new SlmException("CODWI7932E");
        } catch (UnsupportedEncodingException e) {
            throw new SlmException("CODWI7932E");
        }

        trace.exit("doAction");
    }

    /**
     * Requires the report id to be set already; it fetches the summary products through a nested
     * action with no transaction of its own, loads the report, and resolves the customer name used
     * later for agent configuration lookups.
     */
    private void initialize() throws SlmException {
        trace.entry("initialize");
        confDirPath = SlmRoot.getInstance().getConfFileLocation();
        keystoreFileName = confDirPath + KEY_STORE_FILE_NAME;

        GetAuditReportSummaryProductsAction agetAuditReport = new GetAuditReportSummaryProductsAction();
        agetAuditReport.setReportId(reportId);
        agetAuditReport.executeNoTransaction();
        beans = agetAuditReport.getAuditReportSummaryProducts();
        reportBo = new IBMReportBO();
        reportBo.load(reportId);
        customerId = reportBo.getCustomerId();
        customerName = CustomerBO.findById(customerId).getName();
        trace.exit("initialize");
    }

    /**
     * Wraps the element tree in start and end document events; the handler needs both to produce a
     * complete XML document.
     */
    private void generateReport() throws SAXException, SlmException {
        trace.entry("generateReport");
        handler.startDocument();
        createBasicValues();
        handler.endDocument();
        trace.exit("generateReport");
    }

    /**
     * Produces the root element, then the header, then one product entry per summary bean in array
     * order. An empty bean array still gives an empty product list element.
     */
    private void createBasicValues() throws SlmException, SAXException {
        trace.entry("createBasicValues");
        startElement("AuditReport");
        createHeader();
        startElement("PVU-Product-List");
        for (int i = 0; i < beans.length; i++) {
            createPvuProduct(beans[i]);
        }
        endElement("PVU-Product-List");
        // The customer comment is written only when signing is on and a comment was set.
        if (signWithKey && null != approverComments) {
            createElement("customer-comment", this.approverComments);
        }
        endElement("AuditReport");
        trace.exit("createBasicValues");
    }

    /**
     * Emits the header children in fixed order, mostly from control table values and the report
     * period. The approval date is the time of generation with a literal GMT suffix, and the
     * system discovery element closes the header.
     */
    private void createHeader() throws SlmException, SAXException {
        trace.entry("createHeader");
        ControlHandlerBO ctrlBo = new ControlHandlerBO();
        startElement("Header");
        createElement("lmt-id", ctrlBo.getValue("ID2"));
        createElement("report-period-start", DB2Utility.formatDay(reportBo.getPeriodBegin()));
        createElement("report-period-end", DB2Utility.formatDay(reportBo.getPeriodEnd()));
        createElement("lmt-version", "7.1.0.20");
        createElement("catalog-version", DB2Utility.formatDay(ctrlBo.getDayValue("CATALOG_UPDATE")));
        createElement("report-approver", this.approverName);
        createElement("approval-date", DB2Utility.formatDateTime(new Date()) + " GMT");
        createElement("PVU-table-version", ctrlBo.getValue("VUT_VERSION"));
        createElement("HW-scan-frequency", getHwScanFrequencyString());
        createSystemDiscovery();
        endElement("Header");
        trace.exit("createHeader");
    }

    /**
     * Queries the agent configuration for the customer's organization with the update period key
     * and returns the first result's value as text.
     */
    private String getHwScanFrequencyString() throws SlmException {
        trace.entry("getHwScanFrequencyString");
        GetAgentConfAction action = new GetAgentConfAction();
        // set search organization
        action.setOrganizationName(customerName);
        action.setSelectAll();
        action.setRetrievedKeyname("sys_update_period");
        action.executeNoTransaction();
        String hwScanFreq = action.getAgentConfResults()[0].getValue().getValue().toString();
        trace.exit("getHwScanFrequencyString");
        return hwScanFreq;
    }

    // <SystemDiscovery
    // total-discovered-systems="70"
    // total-systems-noagent="12"
    // total_classified_systems="54" />

    private void createSystemDiscovery() throws SlmException, SAXException {
        trace.entry("createSystemdiscovery");
        long customerId = reportBo.getCustomerId();

        GetNumberOfDiscoveredSystemsAction discoveredSystem = new GetNumberOfDiscoveredSystemsAction(customerId);

        GetNumberOfExcludedDiscoveredSystemsAction exludedDiscoveredSystem = new GetNumberOfExcludedDiscoveredSystemsAction(customerId);

        GetNumberOfSystemsWithoutAgentsAction systemWithoutAgent = new GetNumberOfSystemsWithoutAgentsAction(customerId);

        discoveredSystem.executeNoTransaction();
        exludedDiscoveredSystem.executeNoTransaction();
        systemWithoutAgent.executeNoTransaction();

        AttributesImpl attr = createAttribute("total-discovered-systems", String.valueOf(discoveredSystem.getNumberOfDiscoveredSystems()));
        addAttribute(attr, "total-systems-noagent", String.valueOf(systemWithoutAgent.getNumberOfSystemsWithoutAgents()));
        addAttribute(attr, "total_classified_systems", String.valueOf(exludedDiscoveredSystem.getNumberOfExcludedDiscoveredSystems()));

        createElement("SystemDiscovery", attr);
        trace.exit("createSystemdiscovery");
    }

    /**
     * Makes one detail query per product over the report period, then writes the full and sub
     * capacity values, the server list and the product identification in that order.
     */
    private void createPvuProduct(AuditReportSummaryProductBean bean) throws SlmException, SAXException {
        trace.entry("createPvuProduct");
        long productId = bean.getProductId();
        AttributesImpl attr = createAttribute("id", String.valueOf(productId));
        startElement("PVU-Product-entryType", attr);
        AuditReportDetailsProductBean detailsBean = IBMReportDetailsBO.getAuditReportProductDetails(productId, reportBo.getPeriodBegin(), reportBo
                .getPeriodEnd());

        AttributesImpl fullCapacity = createAttribute("value-units", String.valueOf(bean.getPvuFullCapacity()));
        addAttribute(fullCapacity, "cores", String.valueOf(bean.getCpuCoreFullCapacity()));

        createElement("full-capacity-values", fullCapacity);

        AttributesImpl subCapacity = createAttribute("value-units", String.valueOf(bean.getPvuSubCapacity()));
        addAttribute(subCapacity, "cores", String.valueOf(bean.getCpuCoreSubCapacity()));
        createElement("sub-capacity-values", subCapacity);

        AuditReportDetailsServerBean[] servers = detailsBean.getServers();
        startElement("Server-ListType");
        for (int i = 0; i < servers.length; i++) {
            createServer(servers[i]);
        }
        endElement("Server-ListType");
        createProductIdentification(detailsBean);
        endElement("PVU-Product-entryType");
        trace.exit("createPvuProduct");
    }

    /**
     * The LPAR list element is left out entirely when a server has no instances; capacity values,
     * processor data and the server id follow in every case.
     */
    private void createServer(AuditReportDetailsServerBean bean) throws SlmException, SAXException {
        startElement("Server-entry");
        AuditReportDetailsInstanceBean[] instances = bean.getInstances();
        int numberOfLpars = instances.length;
        if (0 != numberOfLpars) {
            startElement("LPAR-list");
            for (int i = 0; i < numberOfLpars; i++) {
                createLparElement(instances[i]);
            }
            endElement("LPAR-list");
        }
        AttributesImpl fullCapacity = createAttribute("value-units", String.valueOf(bean.getPvuFullCapacity()));
        addAttribute(fullCapacity, "cores", String.valueOf(bean.getCpuCoresFullCapacity()));
        createElement("full-capacity-values", fullCapacity);
        AttributesImpl subCapacity = createAttribute("value-units", String.valueOf(bean.getPvuSubCapacity()));
        addAttribute(subCapacity, "cores", String.valueOf(bean.getCpuCoresSubCapacity()));
        createElement("sub-capacity-values", subCapacity);

        createElement("processor-brand", bean.getProcessorBrand());
        createElement("processor-model", bean.getProcessorModel());
        createElement("processor-type", bean.getProcessorType());
        createElement("processor-vendor", bean.getProcessorVendor());
        createElement("pvu-per-core", Long.toString(bean.getPvuPerCore()));
        createElement("Server-ID", bean.getServerId());
        endElement("Server-entry");

    }

    /**
     * Reason and comment attributes are added only when present. The scan and activity dates are
     * written only when their formatted value is not null, while LPAR-ID is always written, as an
     * empty element when there is no partition id.
     */
    private void createLparElement(AuditReportDetailsInstanceBean bean) throws SlmException, SAXException {
        AttributesImpl attributes = createAttribute("included", String.valueOf(bean.isIncluded()));
        if (bean.getExclusionReason() != null) {
            addAttribute(attributes, "reason", Integer.toString(bean.getExclusionReason().intValue()));
        }
        if (bean.getExclusionComment() != null) {
            addAttribute(attributes, "comment", bean.getExclusionComment());
        }
        startElement("LPAR-element", attributes);
        String temp = null; // store the value of getSomeInformation(). Avoid second invocation.
        temp = DB2Utility.formatDate(bean.getLastSoftwareScan());

        if (temp != null)
            createElement("last_sw_scan", temp);
        temp = DB2Utility.formatDate(bean.getLastAgentActivity());

        if (temp != null)
            createElement("last_agent_activity", temp);
        if (bean.getPartitionId() == null) {
            createEmptyElement("LPAR-ID");
        } else {
            createElement("LPAR-ID", String.valueOf(bean.getPartitionId()));
        }
        // A division that was not loaded for this customer gives null from this lookup.
        temp = softwareScanFrequencyPerDivision.get(Long.valueOf(bean.getDivisionId()));
        createElement("SW-scan-freq", temp);
        String ip = bean.getIpAddress();
        String networkAddress = bean.getNetworkAddress();

        // the hostname is written only when it differs from the IP address
        if (!ip.equals(networkAddress)) {
            createElement("hostname", networkAddress);
        }
        createElement("IP-address", ip);
        endElement("LPAR-element");
    }

    // <ProductIdentification>
    // <ProductName>Tivoli Asset Discovery for z/OS</ProductName>
    // </ProductIdentification>

    private void createProductIdentification(AuditReportDetailsProductBean bean) throws SAXException {
        trace.entry("createProductIdentification");
        startElement("ProductIdentification");
        createElement("ProductName", bean.getName());
        if (0 != bean.getPid().length()) {
            createPidList(bean);
        }
        createVersion(bean.getVersion());
        endElement("ProductIdentification");
        trace.exit("createProductIdentification");
    }

    // <PID-List>
    // <PID value="PID1">
    // <PartNumber-List>
    // <PartNumber value="1234" />
    // <PartNumber value="98765">
    // <description>FunDescription</description>
    // </PartNumber>
    // </PartNumber-List>
    // </PID>
    // </PID-List>

    private void createPidList(AuditReportDetailsProductBean bean) throws SAXException {
        trace.entry("createPidList");
        startElement("PID-List");

        Dictionary productDetails = bean.getProductDetails().getProductDetails();
        Enumeration pids = productDetails.keys();
        while (pids.hasMoreElements()) {
            String pid = (String) pids.nextElement();
            Dictionary partNumbers = (Dictionary) productDetails.get(pid);
            AttributesImpl attributes = createAttribute("value", pid);
            startElement("PID", attributes);
            // A PID with no part numbers is still written, but without a part number list.
            if (0 != partNumbers.size()) {
                createPartNumberList(partNumbers);
            }
            endElement("PID");
        }

        endElement("PID-List");
        trace.exit("createPidList");
    }

    /**
     * Writes one PartNumber element per key; a description element is added only when the
     * description is non-empty.
     */
    private void createPartNumberList(Dictionary<String, String> dictionary) throws SAXException {
        trace.entry("createPartNumberList");
        startElement("PartNumber-List");
        Enumeration partNumbers = dictionary.keys();
        while (partNumbers.hasMoreElements()) {
            String partNumber = (String) partNumbers.nextElement();
            String description = dictionary.get(partNumber);
            AttributesImpl attributes = createAttribute("value", partNumber);
            startElement("PartNumber", attributes);
            if (0 != description.length()) {
                createElement("description", description);
            }
            endElement("PartNumber");
        }
        endElement("PartNumber-List");
        trace.exit("createPartNumberList");
    }

    /**
     * Splits a dotted version into a version value and a release. For example "7.1" gives value 7
     * and Release 1, "7.*" gives value 7 and no release, "*.1" gives a null value, and "7" with no
     * dot is used whole. Tokens after the second are ignored.
     */
    private void createVersion(String versionString) throws SAXException {
        trace.entry("createVersion");
        AttributesImpl valueAttributes = null;
        String value = null;
        // check for *
        if (-1 != versionString.indexOf(".")) {
            StringTokenizer st = new StringTokenizer(versionString.trim(), ".");
            String tempString = st.nextToken();

            if (!tempString.equals("*")) {
                value = tempString;
                if (!(tempString = st.nextToken()).equals("*")) {
                    valueAttributes = createAttribute("value", tempString);
                }
            }
        } else {
            value = versionString;
        }
        AttributesImpl attributes = createAttribute("value", value);
        startElement("Version", attributes);
        // the +release
        if (valueAttributes != null)
            createElement("Release", valueAttributes);
        endElement("Version");
        trace.exit("createVersion");
    }

    // <element name="ProductIdentification">
    // <complexType>
    // <sequence>
    // <element name="ProductName" type="string"/>

    // <choice>
    // <sequence>
    // <element name="PID-List" type="tns:PID-ListType"/>
    // <element name="Version" type="string" minOccurs="0"/>
    // <element name="Release" type="string" minOccurs="0"/>
    // </sequence>
    // <sequence>
    // <element name="PID-List-old" type="tns:PID-List-oldType"/>
    // <element name="Edition" type="string" minOccurs="0"/>
    // </sequence>

    // </choice>
    // </sequence>
    // </complexType>
    // </element>

    private void securityInit() throws SlmException {
        trace.entry("securityInit");

        try {
            EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")));
        } catch (Exception ex) {
            ItlmSecurityBundle.printMessage("errorCryptoInitialization", null, Level.ERROR, this.getClass().getName(), "securityInit");
            trace.jlog("securityInit", "Error inizializing encryption algorithm....");
            throw new SlmException("CODIF6015E");
        }
        trace.exit("securityInit");
    }

    /**
     * Registers the FIPS provider only when it is absent, loads the key under the given alias, and
     * signs the content with SHA1withRSA into the signature field. SlmException from the keystore
     * load is rethrown as is, and any other failure is logged and mapped to one error code.
     */
    private void signDocument(byte[] xmlContentToBeSigned, String keyStoreFileLocation, char[] storePassword, String alias, char[] certificatePassword)
            throws SlmException {
        try {
            if (Security.getProvider("IBMJCEFIPS") == null) {
                Provider ibmJceProv = (Provider) Class.forName("com.ibm.crypto.fips.provider.IBMJCEFIPS").newInstance();
                Security.addProvider(ibmJceProv);
            }

            KeyStore ks = getKeyStore(keyStoreFileLocation, storePassword);
            PrivateKey pk = (PrivateKey) ks.getKey(alias, certificatePassword);

            Signature myRSASign = Signature.getInstance("SHA1withRSA");
            myRSASign.initSign(pk);
            myRSASign.update(xmlContentToBeSigned);
            xmlSignature = myRSASign.sign();
        } catch (SlmException se) {
            throw se;
        } catch (Exception ex) {
            trace.jerror("signDocument", ex);
            throw new SlmException("CODIF8117E");
        }

    }

    /**
     * Loads a JCEKS keystore from the file; the stream is closed by try-with-resources, and a
     * missing file or wrong password surfaces as an SlmException.
     */
    private KeyStore getKeyStore(String keyStoreFileLocation, char[] storePassword) throws SlmException {
        KeyStore ks = null;
        try (FileInputStream keyStoreInputStream = new FileInputStream(keyStoreFileLocation)) {
            ks = KeyStore.getInstance("JCEKS");
            ks.load(keyStoreInputStream, storePassword);

        } catch (Exception ex) {
            trace.jerror("signDocument", ex);
            throw new SlmException("CODIF8117E");
        }
        return ks;
    }

    /**
     * Retrieve the string which describes the software scan frequency locally at each division. The frequency string is the agent rate value followed
     * by a comma and the rate type (once, day, week or month). All the result is store in the instance member softwareScanFrequencyPerDivision
     * 
     * @throws SlmException
     */

    private void loadSoftwareScanFrequencyForDivisions() throws SlmException {
        trace.entry("loadSoftwareScanFrequencyForDivisions");
        softwareScanFrequencyPerDivision = new Hashtable<Long, String>();
        List<DivisionBO> divisionList = DivisionBO.findAllByCustomer(customerId);
        GetAgentConfAction agentConf = new GetAgentConfAction();
        // set search organization
        agentConf.setOrganizationName(customerName);
        String keyNameValue = "inv_rate_value";
        String keyNameType = "inv_rate_type";

        DivisionBO divisionBo;

        for (Iterator<DivisionBO> iterator = divisionList.iterator(); iterator.hasNext();) {
            divisionBo = (DivisionBO) iterator.next();
            agentConf.setRetrievedKeyname(keyNameValue);
            agentConf.setDivision(divisionBo.getName());
            agentConf.executeNoTransaction();

            // Only the first result of each query is used.
            String frequencyValue = agentConf.getAgentConfResults()[0].getValue().getValue().toString();
            agentConf.setRetrievedKeyname(keyNameType);
            agentConf.executeNoTransaction();

            // this is for the type
            KeyValueBean[] values = agentConf.getAgentConfResults();

            String keyValueTypeString = values[0].getValue().getValue().toString();
            // the rate type is a numeric code translated to once,
            // day, week or month

            String completeSoftwareScanFrequency = frequencyValue + "," + translateToHumanReadableString(keyValueTypeString);
            softwareScanFrequencyPerDivision.put(divisionBo.getOid(), completeSoftwareScanFrequency);
        }
        trace.exit("loadSoftwareScanFrequencyForDivisions");
    }

    /**
     * Maps 0 to once, 1 to day, 2 to week and 3 to month; any other number gives null, and a
     * non-numeric string makes parseInt throw NumberFormatException.
     */
    private String translateToHumanReadableString(String string) {
        trace.entry("translateToHumanReadableString");
        String returnValue = null;
        int intValue = Integer.parseInt(string);
        switch (intValue) {
        case 0:
            returnValue = "once";
            break;
        case 1:
            returnValue = "day";
            break;
        case 2:
            returnValue = "week";
            break;
        case 3:
            returnValue = "month";
            break;
        }
        trace.exit("translateToHumanReadableString");
        return returnValue;
    }

    /**
     * Must be called before the action runs, since the flag is read during generation.
     */
    public void setReportKeySigning(boolean automaticSigning) {
        signWithKey = automaticSigning;
    }

    public byte[] getXmlContent() {
        return xmlContent;
    }

    public byte[] getXmlSignature() {
        return xmlSignature;
    }

    public String getApproverComments() {
        return approverComments;
    }

    /**
     * Written into the document only when signing is enabled.
     */
    public void setApproverComments(String approverComments) {
        this.approverComments = approverComments;
    }

    public String getApproverName() {
        return approverName;
    }

    /**
     * Written as the report approver in the header.
     */
    public void setApproverName(String approverName) {
        this.approverName = approverName;
    }

    /**
     * Must be set before the action runs, because initialize loads the report and its summaries by
     * this id.
     */
    public void setReportId(long id) {
        reportId = id;
    }

    public long getReportId() {
        return reportId;
    }

}
