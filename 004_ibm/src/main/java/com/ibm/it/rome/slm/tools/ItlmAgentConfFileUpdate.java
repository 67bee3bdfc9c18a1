package com.ibm.it.rome.slm.tools;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.itam.utils.system.CommonParametersInterface;
import com.ibm.license.mgmt.copyright.Copyright;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Per supported platform, applies patched prerequisite versions from a properties file to the
 * platform's installer.xml and, for integrated installs, to SPD and super SPB files in the
 * properties file's folder.
 */
public class ItlmAgentConfFileUpdate implements EntityResolver,
        CommonParametersInterface {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

    /**
     * Constant to access the patched prerequisites file ids from the patch
     * configuration file
     */
    public static final String PREREQUISITES_KEY = "patchedPrerequisites";

    /**
     * Per-platform list of true/false flags, parallel to the prerequisite ids, saying which
     * prerequisites changed.
     */
    public static final String PREREQUISITES_CHANGED_KEY = "patchedChanged";

    /**
     * Constant to access the patched prerequisites spd names from the patch
     * configuration file
     */
    public static final String SPDNAMES_KEY = "patchedSpdNames";

    /**
     * Constant to access the patched prerequisites versions from the patch
     * configuration file
     */
    public static final String PREREQUISITES_VERSIONS = "patchedVersions";

    /**
     * Constant to access the patched prerequisites package names from the patch
     * configuration file
     */
    public static final String PACKAGE_NAMES = "spbNames";

    /** String constant used to build up the above property keys */
    public static final String DOT_STRING = ".";

    /** String constant used to parse the above key values */
    public static final String COMMA_STRING = ",";

    /** The name of the xml file containing the installer data */
    public static final String XML_FILE_NAME = "installer.xml";

    /** The name of the local dtd file to be used instead of the remote one */
    public static final String DTD_FILE_LOCATION = "installer.dtd";

    /** the file xml element */
    public static final String FILE_ELEMENT = "file";

    /** the file id element */
    public static final String FILE_ID_ELEMENT = "file_id";

    /** the file version element */
    public static final String VERSION_ELEMENT = "version";

    /**
     * the required element
     */
    public static final String REQUIRED_ELEMENT = "required";

    /**
     * Set to true for file ids whose changed flag is true in an integrated installation.
     */
    public static final String CM_REQUIRED_ELEMENT = "requiredforcmconnected";

    /**
     * When true on a file element in an integrated installation, the required attribute is forced
     * to true.
     */
    public static final String ITCM_REQUIRED_ELEMENT = "itcm_required";

    /**
     * The integrated SLM installation type
     * 
     */
    public static final int INTEGRATED_INSTALLATION_TYPE = 0;

    /**
     * The standalone SLM installation type
     * 
     */
    public static final int STANDALONE_INSTALLATION_TYPE = 1;

    /** true element constant value */
    private static final String TRUE_VALUE = "true";

    /** No SPB specification constant */
    private static final String NO_SPB_ASSOCIATED = "NO_SPB";

    /** The spd version string place holder */
    private static final String SPD_VERSION_STRING = "<SPD_VERSION>";

    /** Constant to access the super SPB names from the patch configuration file */
    private static final String SUPER_SPB_VERSION_STRING = "patchedSuperSpbName";

    /** SWDIS actions string constants */
    private static final String ADD_FILE_SECTION = "add_file";

    /**
     * Line that closes an add_file section in a super SPB file.
     */
    private static final String END_FILE_SECTION = "end";

    /** The path name for the configuration file with all the required patch dependent values */
    private String confFileName = null;

    /** The path name of the folder containing the xml file */
    private String installPath = null;

    /* String representing the integrated CLI installer */
    private static final String SWDCLI_INSTALLER = "swdcli_installer_";

    /* CLI option string constant */
    private static final String CLI_OPTION = "-c";

    /* CLI option string constant */
    private static final String READ_FROM_INI_OPTION = "READ_FROM_INI_FILE";

    /* SLM installation type */
    private int installationType = INTEGRATED_INSTALLATION_TYPE;

    /**
     * Map containing key-value pairs with <b>key</b> being the file id, and
     * <b>value</b> being the file version
     */
    private Map fileIdMap = new HashMap();

    /**
     * Map containing key-value pairs with <b>key</b> being the spd file name.
     * or an SPB file name, and <b>value</b> being the file version
     */
    private Map spdVersionMap = new HashMap();

    /**
     * The map containing the changed required value for the given file id
     */
    private Map idChangedMap = new HashMap();

    /** Lower-case names of the packages to keep for the current platform */
    private List spbChangedList = new ArrayList();

    /** the platform being updated */
    private String platform = null;

    /** the folder containing the configuration file and the spd files */
    private String spdPath = null;

    /**
     * Always kept in the super SPB, whatever the changed flags say.
     */
    private static final String CERT_FILE_PATH = "cert.arm";

    /**
     * Loads an input property file
     * 
     * @return the loaded properties
     * @throws IOException
     *             if the input property does not exist or if an error occurs
     *             while reading it
     */
    public Properties loadConfProperties() throws IOException {

        // confFileName comes from the constructor, which already failed on null, so only absence
        // is checked here.
        File propFile = new File(confFileName);
        if (!propFile.exists()) {
            throw new IOException("The File " + confFileName
                    + " containing all the patch dependent"
                    + " information "
                    + " does not exists ");
        }
        Properties props = new Properties();
        FileInputStream fis = new FileInputStream(propFile);
        props.load(fis);
        // Skipped if load throws, so the stream stays open on a malformed file.
        FileUtils.closeStream(fis);
        return props;
    }

    private String getXmlFileLocation() {

        return installPath.concat(File.separator).concat(platform).concat(
                File.separator).concat(XML_FILE_NAME);
    }

    private String getDtdFileLocation() {

        return installPath.concat(File.separator).concat(DTD_FILE_LOCATION);
    }

    public static void main(String[] args) {

        // Only prints usage; it does not return, so fewer than two arguments then throws on
        // args[0] or args[1].
        if (args.length != 2) {
            System.err
                    .println("Usage ItlmAgentConfFileUpdate XmlFolderName, patch_Configuration_File_Name");
        }

        ItlmAgentConfFileUpdate configFileUpdate = new ItlmAgentConfFileUpdate(
                args[0], args[1]);
        try {
            configFileUpdate.parseConfProperties(configFileUpdate
                    .loadConfProperties());
        } catch (IOException e) {
            System.err.println(e.getMessage());
        }
    }

    public void parseConfProperties(Properties props) throws IOException {

        // One flag per platform; set when a changed package name contains "swdcli_installer_".
        boolean needsReadFromIniFile[] = new boolean[SUPPORTED_PLATFORMS.length];

        for (int i = 0; i < needsReadFromIniFile.length; i++) {

            // fileIdMap and spbChangedList are reset per platform, but spdVersionMap and
            // idChangedMap are not, so entries from earlier platforms are carried into later ones.
            fileIdMap.clear();
            spbChangedList.clear();
            needsReadFromIniFile[i] = false;
            platform = SUPPORTED_PLATFORMS[i];

            // These four names are always kept for the platform, in lower case since
            // getPrereqNameFromLine compares lower-cased names.
            spbChangedList.add(SUPPORTED_PREREQ_SCRPTS[i].toLowerCase());
            spbChangedList.add(CERT_FILE_PATH.toLowerCase());
            spbChangedList.add(NLS_ENCODING_SCRPTS[i].toLowerCase());
            spbChangedList.add((platform.concat("_agent_config.txt"))
                    .toLowerCase());

            String prereqsValue = null;
            String superSpbNameValue = null;
            String spdNamesValue = null;
            String versionsValue = null;
            String pathedChanged = null;
            String spbNames = null;

            // All keys have the form <name>.<platform>, e.g. patchedPrerequisites.<platform>.
            prereqsValue = props.getProperty(PREREQUISITES_KEY.concat(
                    DOT_STRING).concat(platform));
            superSpbNameValue = props.getProperty(SUPER_SPB_VERSION_STRING
                    .concat(DOT_STRING).concat(platform));
            spdNamesValue = props
                    .getProperty(SPDNAMES_KEY.concat(DOT_STRING).concat(
                            platform));
            versionsValue = props.getProperty(PREREQUISITES_VERSIONS.concat(
                    DOT_STRING).concat(platform));
            pathedChanged = props.getProperty(PREREQUISITES_CHANGED_KEY
                    .concat(DOT_STRING).concat(platform));

            spbNames = props.getProperty(PACKAGE_NAMES.concat(DOT_STRING)
                    .concat(platform));

            // A platform missing any of these five keys is skipped entirely, leaving its XML and
            // SPD files untouched; patchedSuperSpbName is not checked here.
            if ((prereqsValue != null && versionsValue != null
                    && spdNamesValue != null && pathedChanged != null && spbNames != null)) {

                StringTokenizer prerequisitesObjTkn = new StringTokenizer(
                        prereqsValue.trim(), COMMA_STRING);
                StringTokenizer spdNamesObjTkn = new StringTokenizer(
                        spdNamesValue.trim(), COMMA_STRING);
                StringTokenizer versionsObjTkn = new StringTokenizer(
                        versionsValue.trim(), COMMA_STRING);

                StringTokenizer changedObjTkn = new StringTokenizer(
                        pathedChanged.trim(), COMMA_STRING);
                StringTokenizer spbNamesTkn = new StringTokenizer(spbNames
                        .trim(), COMMA_STRING);

                int prereqsElementsCount = prerequisitesObjTkn.countTokens();
                int spdNamesElementsCount = spdNamesObjTkn.countTokens();
                int versionsElementsCount = versionsObjTkn.countTokens();
                int changedElementsCount = changedObjTkn.countTokens();
                int spbNamesTknCount = spbNamesTkn.countTokens();

                // The five comma lists must have the same token count because they are walked in
                // step; a mismatch fails the whole run for this and later platforms.
                if ((prereqsElementsCount != versionsElementsCount
                        || spdNamesElementsCount != versionsElementsCount
                        || changedElementsCount != prereqsElementsCount || spbNamesTknCount != changedElementsCount)) {
                    throw new IOException(
                            "the number of the provided versions does not match"
                                    + " the number of relative file id "
                                    + "or spd files for platform "
                                    + " " + platform);
                }

                while (prerequisitesObjTkn.hasMoreTokens()) {
                    String prereq = prerequisitesObjTkn.nextToken();
                    String spdName = spdNamesObjTkn.nextToken();
                    String prereqVer = versionsObjTkn.nextToken();
                    String changed = changedObjTkn.nextToken();
                    String spb = spbNamesTkn.nextToken();

                    // Anything other than "true", ignoring case, counts as not changed.
                    Boolean changedBool = Boolean.valueOf(changed);
                    idChangedMap.put(prereq, changedBool);

                    fileIdMap.put(prereq, prereqVer);
                    // Keyed by SPD name, so the "NO_SPB" placeholder collapses to one entry;
                    // updateSpdSection skips it.
                    spdVersionMap.put(spdName, prereqVer);

                    if (changedBool.booleanValue()) {
                        spbChangedList.add(spb.toLowerCase());
                        if (spb.indexOf(SWDCLI_INSTALLER) != -1) {
                            needsReadFromIniFile[i] = true;
                        }
                    }
                }
                // installer.xml is rewritten in place for every platform whose keys are present,
                // whatever the installation type.
                updateFileIdSection(loadXML(new File(getXmlFileLocation())),
                        fileIdMap);
                if (installationType != STANDALONE_INSTALLATION_TYPE) {

                    /*
                     * update the spd files if the Token is not "NO_SPB"
                     */
                    updateSpdSection(spdVersionMap);

                    // A missing patchedSuperSpbName.<platform> key means no super spb to update.
                    StringTokenizer superSpbNamesObjTkn = new StringTokenizer(
                            superSpbNameValue == null ? "" : superSpbNameValue.trim(), COMMA_STRING);

                    while (superSpbNamesObjTkn.hasMoreTokens()) {

                        updateSuperSpbSections(superSpbNamesObjTkn.nextToken(),
                                    spbChangedList,   needsReadFromIniFile[i]);
                    }
                }
            }
        }
    }

    /**
     * Creates a new instance of <b>ItlmAgentConfFileUpdate</b>.
     * 
     * @param path1,
     *            the absolute path name of the xml file location
     * @param path2,
     *            path name of the property file containing all the required new
     *            patch information
     */
    public ItlmAgentConfFileUpdate(String path1, String path2) {

        installPath = path1;
        confFileName = path2;
        // Keeps the folder part up to and including the last / or \, e.g. "a/b\c.props" gives
        // "a/b\"; with no separator both indexes are -1 and the result is empty, so the current
        // folder is used.
        spdPath = confFileName.substring(0, 
                (((confFileName.lastIndexOf("/") > confFileName.lastIndexOf("\\")) ? confFileName.lastIndexOf("/") : confFileName.lastIndexOf("\\")) + 1));

    }

    /**
     * Set the installation type: INTEGRATED_INSTALLATION_TYPE or
     * STANDALONE_INSTALLATION_TYPE.
     * 
     * @param installationType
     *            the installation type
     */
    public void setInstallationType(int installationType) {

        this.installationType = installationType;
    }

    /**
     * Redirects any system id ending in "dtd", ignoring case, to the local installer.dtd;
     * returning null for other entities keeps the parser's default resolution.
     */
    public InputSource resolveEntity(String arg0, String arg1) {

        InputSource in = null;
        if (arg1 != null && arg1.toLowerCase().endsWith("dtd")) {
            File f = new File(getDtdFileLocation());
            // Only logs; the InputSource still points at the missing file and the parse fails
            // later.
            if (!f.exists()) {
                System.out.println("Unable to load dtd file");
            }
            try {
                in = new InputSource(f.toURL().toString());
            } catch (MalformedURLException e) {
                System.out.println(e.getMessage());
            }
        }
        return in;
    }

    private Document loadXML(File xmlFile) throws IOException {

        DocumentBuilder builder = null;
        DocumentBuilderFactory factory = null;
        FileInputStream in = null;
        Document document = null;
        InputSource xmlInputSource = null;
        try {

            in = new FileInputStream(xmlFile);
            xmlInputSource = new InputSource(in);
            factory = DocumentBuilderFactory.newInstance();
            // Entity references are not expanded and external general entities are off, so only
            // the DTD goes through resolveEntity.
            factory.setExpandEntityReferences(false);
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder = factory.newDocumentBuilder();

            builder.setEntityResolver(this);
            document = builder.parse(xmlInputSource);

        } catch (ParserConfigurationException e) {
            // Parser errors are wrapped as IOException with only the message kept, so callers
            // handle one exception type.
            throw new IOException(e.getMessage());
        } catch (SAXException e) {
            throw new IOException(e.getMessage());
        } finally {
            FileUtils.closeStream(in);
        }
        return document;
    }

    /**
     * modify the file elements of the xml file and save it
     * 
     * @param document
     *            the loaded xml document
     * @param idsMap
     *            the new versions by file id
     */
    public void updateFileIdSection(Document document, Map idsMap)
            throws IOException {

        /* get the root node list */
        NodeList rootNodeList = document.getDocumentElement()
                .getElementsByTagName(FILE_ELEMENT);

        /*
         * for each found element check the content and modify relative version
         */
        for (int i = 0; i < rootNodeList.getLength(); ++i) {

            // getElementsByTagName returns only elements, so the cast holds.
            Element rootElement = (Element) (rootNodeList.item(i));

            String fileId = rootElement.getAttribute(FILE_ID_ELEMENT);

            // required and requiredforcmconnected are only ever set to true, never cleared.
            if ((installationType == INTEGRATED_INSTALLATION_TYPE)) {
                boolean bITCMRequired = (Boolean.valueOf(rootElement
                        .getAttribute(ITCM_REQUIRED_ELEMENT))).booleanValue();
                if (bITCMRequired) {
                    rootElement.setAttribute(REQUIRED_ELEMENT, TRUE_VALUE);
                }
                // Uses idChangedMap, which holds every platform handled so far, not only the
                // current one.
                boolean bCMRequired = Boolean.TRUE.equals(idChangedMap.get(fileId));
                if (bCMRequired) {
                    rootElement.setAttribute(CM_REQUIRED_ELEMENT, TRUE_VALUE);
                }
            }
            // File ids not listed in the patch keep their existing version.
            String newVersion = ((String) idsMap.get(fileId));
            if (newVersion != null) {
                rootElement.setAttribute(VERSION_ELEMENT, newVersion);
            }
        }

        /* normalize text representation */
        document.getDocumentElement().normalize();
        saveUpdateResult(document);
    }

    /**
     * save the updated xml file
     * 
     * @param document
     *            the updated xml document
     */
    public void saveUpdateResult(Document document) throws IOException {

        OutputFormat format = new OutputFormat(document);
        // Written with CRLF line ends whatever the platform running the tool.
        format.setLineSeparator("\r\n");
        // Overwrites installer.xml directly with no backup, so a failure while serialising can
        // leave it partly written.
        FileOutputStream out = new FileOutputStream(getXmlFileLocation());
        XMLSerializer serializer = new XMLSerializer(out, format);
        serializer.serialize(document);
        FileUtils.closeStream(out);
    }

    /**
     * update the spd files
     * 
     * @param spdVersionMap
     */
    private void updateSpdSection(Map spdVersionMap) {

        /* get the map keys */
        Iterator spdFilesIt = spdVersionMap.keySet().iterator();

        String spdFileName = null;
        String spdFileVersion = null;

        /*
         * for each found spd file update the version if it is different from
         * "NO_SPB"
         */
        while (spdFilesIt.hasNext()) {

            spdFileName = (String) spdFilesIt.next();

            spdFileVersion = (String) spdVersionMap.get(spdFileName);

            try {
                // "NO_SPB" marks a prerequisite with no SPD file; an error on one file is logged
                // and the loop moves to the next.
                if (!spdFileName.equals(NO_SPB_ASSOCIATED)) {
                    updateSPDFileVersion(spdPath + spdFileName, spdFileVersion);
                }
            } catch (IOException e) {
                System.out.println("Cannot set the version: " + spdFileVersion
                        + " for file: " + spdFileName);
                e.printStackTrace();
            }
        }
    }

    /**
     * update an spd file version
     * 
     * @param spdFileName,
     *            the file to be updated
     * @param spdFileVersion:
     *            the new version to be used
     */
    public void updateSPDFileVersion(String spdFileName, String spdFileVersion)
            throws IOException {

        /* build a backup copy */
        final String backupFileName = spdFileName + ".BK";
        BufferedReader bufReader = null;

        // Copies the original to a .BK file and reads from that copy, so the original path can be
        // rewritten from scratch.
        moveFile(spdFileName, backupFileName);
        bufReader = new BufferedReader(new FileReader(backupFileName));

        final FileWriter fwriter = new FileWriter(spdFileName);

        String buf1 = bufReader.readLine();

        final Pattern replacementPattern = Pattern.compile(SPD_VERSION_STRING);

        while (buf1 != null) {
            Matcher m = replacementPattern.matcher(buf1);
            // Only the first <SPD_VERSION> on a line is replaced; later ones on the same line stay
            // as they are.
            if (m.find()) {

                StringBuffer sb = new StringBuffer();
                // appendReplacement treats $ and \ in the version as group syntax, so a version
                // holding them fails or is altered.
                m.appendReplacement(sb, spdFileVersion);
                m.appendTail(sb);
                buf1 = sb.toString();
            }
            // Every line ends with \n, whatever the original line endings were.
            fwriter.write(buf1 + "\n");
            buf1 = bufReader.readLine();
        }
        bufReader.close();
        fwriter.close();
        // Reached only on success; if anything throws earlier, the .BK copy stays on disk.
        new File(backupFileName).delete();
    }

    /**
     * Copy a file directly.
     * 
     * @param from. the source file
     * @param to. the target file
     */
    private void moveFile(String from, String to) throws IOException {

        File toFile = new File(to);
        // Not strictly needed, since the FileOutputStream below creates or truncates the file
        // anyway.
        toFile.createNewFile();

        FileInputStream fin = new FileInputStream(from);
        FileOutputStream fout = new FileOutputStream(to);

        FileChannel srcChannel = fin.getChannel();
        FileChannel dstChannel = fout.getChannel();

        // A single transferTo may copy fewer bytes than asked; the return value is not checked.
        srcChannel.transferTo(0, srcChannel.size(), dstChannel);

        srcChannel.close();
        dstChannel.close();
        fin.close();
        fout.close();
    }

    /**
     * Rewrites a super SPB file keeping only the add_file sections whose
     * file name is in the given list; all other lines are copied unchanged.
     * Optionally removes the "-c READ_FROM_INI_FILE" CLI option from each line.
     * 
     * @param superSpbFileName
     *            the currently used super SPB
     * @param prereqNames
     *            the patched prerequisites list
     * @param needsReadFromIniOptionRemoval
     *            whether the READ_FROM_INI_FILE CLI option must be removed
     * @throws IOException
     *             if an error occurs while working with files
     */
    public void updateSuperSpbSections(String superSpbFileName, List prereqNames,
            boolean needsReadFromIniOptionRemoval) throws IOException {

        boolean prereqMatches = false;
        boolean addFileAction = false;

        StringBuffer actionBuffer = null;

        String spbFileToBeUpdated = spdPath.concat(superSpbFileName);
        String backupFileName = spbFileToBeUpdated + ".BK";

        // The super SPB is copied to .BK and then rewritten from the copy, like the SPD files.
        moveFile(spbFileToBeUpdated, backupFileName);

        FileInputStream fin = new FileInputStream(backupFileName);
        FileOutputStream fout = new FileOutputStream(spbFileToBeUpdated, false);

        BufferedReader reader = null;
        PrintWriter writer = null;

        reader = new BufferedReader(new InputStreamReader(fin));
        writer = new PrintWriter(new OutputStreamWriter(fout));
        String readLine = null;

        while ((readLine = reader.readLine()) != null) {

            String outLine = readLine;

            if (needsReadFromIniOptionRemoval) {
                // The option is removed before the section checks, so the tests below see the
                // cleaned line.
                outLine = replaceCliOptions(readLine);
            }

            // A new add_file line starts a fresh buffer; lines of an unclosed earlier section are
            // dropped.
            if (outLine.trim().equals(ADD_FILE_SECTION)) {
                actionBuffer = new StringBuffer();
                addFileAction = true;
            }

            if (addFileAction) {
                actionBuffer.append(outLine + System.getProperty("line.separator"));
                // Any line starting with "name" sets the match, so a later name line in the same
                // section overrides an earlier one.
                if (outLine.trim().startsWith("name")) {
                    prereqMatches = getPrereqNameFromLine(outLine, prereqNames);

                }
                else if (outLine.trim().equals(END_FILE_SECTION)) {
                    addFileAction = false;
                    if (prereqMatches) {
                        // println adds a separator after lines that already end in one, so each
                        // kept section is followed by a blank line.
                        fillOutputWithBuffer(writer, actionBuffer);
                    }
                    prereqMatches = false;
                    actionBuffer = null;
                }
            } else {
                // Lines outside add_file sections are always copied.
                writer.println(outLine);
            }
        }
        // A section never closed by "end" stays buffered and is not written.
        reader.close();
        writer.close();
        new File(backupFileName).delete();
    }

    private String replaceCliOptions(String readLine) {

        String replacementValue = readLine;
        // Also eats the whitespace before "-c", e.g. "run -c READ_FROM_INI_FILE x" gives "run x";
        // only the first match on a line is removed.
        String regExpression = "[\\s]*" + CLI_OPTION + "[\\s]*"
                + READ_FROM_INI_OPTION;
        final Pattern replacementPattern = Pattern.compile(regExpression);
        Matcher m = replacementPattern.matcher(readLine);
        if (m.find()) {
            StringBuffer newResult = new StringBuffer();
            m.appendReplacement(newResult, "");
            m.appendTail(newResult);
            replacementValue = newResult.toString();
        }
        return replacementValue;
    }

    private boolean getPrereqNameFromLine(String line, List prereqNames) {

        String key = "name";
        StringTokenizer strTokens = new StringTokenizer(line);
        // Expects exactly "name", one separator token such as "=", and the path, split on
        // whitespace; a path with spaces makes more tokens and never matches.
        if (strTokens.countTokens() != 3) {
            return false;
        }
        if (!(strTokens.nextToken().trim()).equals(key)) {
            return false;
        }
        strTokens.nextToken();
        String prereqFilePath = strTokens.nextToken();
        // Uses "/" if the path holds one at all, otherwise "\"; in a path with both, the part
        // after the last "/" is taken and may still hold a "\".
        int slashValue = ((prereqFilePath.indexOf("/") != -1) ? prereqFilePath
                .lastIndexOf("/") : prereqFilePath.lastIndexOf("\\"));

        String pathValue = prereqFilePath.substring(slashValue + 1);

        // prereqNames holds lower-case names, so the comparison ignores case only because the file
        // name is lower-cased here.
        if (prereqNames.contains(pathValue.toLowerCase())) { return true; }
        return false;
    }

    /**
     * Write the buffered lines to the writer
     * 
     * @param writer
     *            the writer associated with the new super SPB file.
     * @param buffer
     *            the buffer containing the lines of a matching add_file
     *            section of the current super SPB
     */
    private void fillOutputWithBuffer(PrintWriter writer, StringBuffer buffer) {

        writer.println(buffer.toString());
    }
}
