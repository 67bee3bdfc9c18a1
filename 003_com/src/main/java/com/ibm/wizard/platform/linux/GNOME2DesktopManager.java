/*
 * Creates desktop menu entries. Each item becomes a .desktop file in the desktop root. When
 * /etc/X11/desktop-menus/applications.menu exists, the program group also gets a .directory file
 * and a new Folder node spliced into that XML menu. createDesktopItem stores the group, target
 * folder, keyword and shortcut data in instance fields, then updateMenuXmlSax runs a SAX parser
 * over the menu twice with this object as the DocumentHandler. The callbacks share flag fields
 * that track Name elements and the current folder: in the first, silent round they only detect
 * whether the group is already named, and in the second they echo the XML into a temp file, insert
 * the folder node, and the temp file then replaces the menu. Folder creation and removal, and
 * every owner, group and attribute getter or setter, throw ServiceException 305.
 */
package com.ibm.wizard.platform.linux;

import com.ibm.wizard.platform.linux390.GenericLinux390DesktopManager;
import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.AttributeList;
import org.xml.sax.DocumentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.ParserFactory;

/**
 * Acts as its own SAX1 DocumentHandler, so all parse state lives in fields; one instance must not
 * run two menu updates at once, and the two static round flags are shared by every instance.
 */
class GNOME2DesktopManager
extends GenericLinux390DesktopManager
implements LinuxDesktopManager, DocumentHandler {

    /**
     * Identifier returned by getID.
     */
    static final String GNOME2 = "GNOME2";

    /**
     * Menu file that is backed up, parsed and rewritten; isGNOME2Installed checks the same path as
     * a literal.
     */
    private final String xmlMenuFile = "/etc/X11/desktop-menus/applications.menu";
    /**
     * Group name after evalNull, so blank becomes null; set in createDesktopItem before the
     * shortcut lines are built, because createProgramShortCutProps reads it, and compared with
     * Name text during the dry round.
     */
    private String PROGRAM_GROUP = null;
    /**
     * Category map key last matched by getTargetFolder.
     */
    private String ACTUAL_SEQUENCE = null;
    private String EXTRA_KEY = null;
    /**
     * Menu folder whose Folder element receives the new node; createDesktopItem falls back to
     * Core, so it is non-null once updateMenuXmlSax runs.
     */
    private String TARGET_FOLDER = null;
    /**
     * Set at a Name start tag; in the writing round it is not cleared at end tags, so it stays set
     * until the node is emitted, and characters keeps overwriting sCurrentFolder with each
     * non-blank text until that text equals TARGET_FOLDER.
     */
    private boolean bNameTagFound = false;
    /**
     * Set when another Name starts after the target folder was found; it moves the insertion from
     * before the matching </Folder> to after it.
     */
    private boolean bNestedNameTagFound = false;
    /**
     * Latched once text equal to TARGET_FOLDER is seen; it stops further Name tracking, so the
     * folder-based insertion happens at most once per parse.
     */
    private boolean bCurrentFolderAssigned = false;
    /**
     * Makes the Core insertion after the first </Query> happen once per parse.
     */
    private boolean bCoreProcessed = false;
    private String sCurrentFolder = null;

    /**
     * True while the first, silent parse runs; emit and newLine write nothing then.
     */
    private static boolean bDummyRound = true;
    /**
     * Set in the dry round when a Name's text equals PROGRAM_GROUP; updateMenuXmlSax then skips
     * the writing round.
     */
    private static boolean bIgnoreRound = false;
    /**
     * UTF-8 writer on the temp file, opened in updateMenuXmlSax before either parse.
     */
    private Writer xmlOutputStream;
    private String indentString = "\t";
    /**
     * Raised in startElement and lowered in endElement; newLine writes this many tabs.
     */
    private int indentLevel = 0;

    /**
     * Inputs for getNewFolderNode(), captured in createDesktopItem because the SAX callbacks take
     * no such arguments.
     */
    private String NEW_FOLDER = null;
    private String DOT_DIRECTORY_FILE = null;
    private String SHORTCUT_FILE_NAME = null;
    private Properties EXTENDED_PROPS = null;
    /**
     * Keyword for the folder query when no category array is given; DUMMY_KEYWORD when the target
     * is Core and no other keyword exists.
     */
    private String KEY_WORD = null;

    /**
     * Maps a ';'-joined category sequence to the menu folder name chosen for it.
     */
    private Hashtable categoryMap = new Hashtable();
    /**
     * Used as a set of known category words; only the keys matter.
     */
    private Hashtable categoryTable = new Hashtable();
    /**
     * Fragments written verbatim by getNewFolderNode.
     */
    private static final String BEGIN_FOLDER = "<Folder>";
    private static final String BEGIN_NAME = "<Name>";
    private static final String END_NAME = "</Name>";
    private static final String BEGIN_DESKTOP = "<Desktop>";
    private static final String END_DESKTOP = "</Desktop>";
    private static final String BEGIN_QUERY = "<Query>";
    private static final String BEGIN_AND = "<And>";
    private static final String BEGIN_KEYWORD = "<Keyword>";
    private static final String END_KEYWORD = "</Keyword>";
    private static final String BEGIN_NOT = "<Not>";
    private static final String BEGIN_OR = "<Or>";
    private static final String END_OR = "</Or>";
    private static final String END_NOT = "</Not>";
    private static final String END_AND = "</And>";
    private static final String END_QUERY = "</Query>";
    private static final String DONT_SHOW_EMPTY = "<DontShowIfEmpty/>";
    private static final String END_FOLDER = "</Folder>";
    private static final String CORE = "Core";
    /**
     * Placeholder keyword written into both the shortcut's Categories line and the folder query,
     * so the two match when no usable category exists.
     */
    private static final String DUMMY_KEY = "DUMMY_KEYWORD";

    /**
     * Constructor.
     */
    GNOME2DesktopManager(WizardServices services){
        super( services );

        // Keys are matched token by token in getActualCategorySeqeunce; the value of the best key
        // becomes TARGET_FOLDER.
        categoryMap.put("Core", "Core");
        categoryMap.put("Application;Utility", "Accessories");
        categoryMap.put("Application;Development;X-Red-Hat-Base", "Programming");
        categoryMap.put("Application;Game", "Games");
        categoryMap.put("Application;Graphics", "Graphics");
        categoryMap.put("Application;Network","Internet");
        categoryMap.put("Application;AudioVideo;X-Red-Hat-Base","MultiMedia");
        categoryMap.put("Settings;X-Red-Hat-Base","Preferences");
        categoryMap.put("Application;SystemSetup;X-Red-Hat-Base","System Settings");
        categoryMap.put("Application;System;X-Red-Hat-Base","System");

        // Words treated as standard by extraKeyPresent; any category missing here counts as an
        // extra key.
        categoryTable.put("Core", "");
        categoryTable.put("Application", "");
        categoryTable.put("Utility", "");
        categoryTable.put("Accessories", "");
        categoryTable.put("Development", "");
        categoryTable.put("X-Red-Hat-Base", "");
        categoryTable.put("Programming", "");
        categoryTable.put("Games", "");
        categoryTable.put("Graphics", "");
        categoryTable.put("Network","");
        categoryTable.put("Internet", "");
        categoryTable.put("AudioVideo","");
        categoryTable.put("X-Red-Hat-Base", "");
        categoryTable.put("Settings","");
        categoryTable.put("Preferences","");
        categoryTable.put("SystemSetup","");
        categoryTable.put("System","");
    }

    /**
     * Replaces any earlier .original copy with the current menu, so the backup holds the menu as
     * it was just before this update; failures are only printed and the update goes on.
     */
    private void backupXmlMenu() {
        try {
            File backupFile = new File(xmlMenuFile + ".original");
            if (backupFile.exists()) {
                backupFile.delete();
            }
            copyFile(new File(xmlMenuFile), backupFile);
        } catch (Exception xe) {
            xe.printStackTrace();
        }
    }

    /** The "characters" method of the DocumentHandler interface.
     *
     */
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Name text matters twice: in the dry round a match with PROGRAM_GROUP flags the group as
        // already present, and in either round it records the current folder until TARGET_FOLDER
        // is found.
        String characters = new String(ch, start, length);
        if (bNameTagFound && bDummyRound && ! bIgnoreRound){
            if (characters.trim().equals(PROGRAM_GROUP)){
                bIgnoreRound = true;
            }
        }
        if ((bNameTagFound) && (!bCurrentFolderAssigned) && !characters.trim().equals("")){
            sCurrentFolder = characters.trim();
            if (sCurrentFolder.equals(TARGET_FOLDER)){
                bCurrentFolderAssigned = true;
            }
        }

        // Whitespace-only text is dropped; layout comes from newLine instead.
        if (! characters.trim().equals("")){
            emit(characters);
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an error so callers can use this inline in
     * isAssignableFrom type checks.
     */
    static Class classForName( String className ) {
        try {
            return Class.forName( className );
        }
        catch ( ClassNotFoundException x ) {
            throw new NoClassDefFoundError( x.getMessage() );
        }
    }

    public void copy(String in, String out){
        try {
            /*Copy file by calling the "copy" method of "FileUtils"
             *feature and passing in as parameters the FileInputStream
             *and FileOutputStream to the file locations specified
             *by "in" and "out", respectively
             */

            FileUtils.copy(new FileInputStream(new File(in)), new FileOutputStream(new File(out)));
        }
        catch(Exception e) {
            // Any failure, including a missing source file, is printed and not rethrown.
            e.printStackTrace();
        }
    }

    /** Regular Java method to copy a file from one location to another -
     *  no calls to a file utilities class are involved
     */
    public void copyFile(File in, File out)
    throws IOException {
        // Copies one byte at a time and overwrites out; an IOException goes to the caller.
        FileInputStream fis  = new FileInputStream(in);
        FileOutputStream fos = new FileOutputStream(out);
        int c;
        while ((c = fis.read()) != -1)
        fos.write(c);
        fis.close();
        fos.close();
    }

    public void createDesktopFolder(String context, String programGroup)
    throws ServiceException {
       	// Folder creation is not supported; the other folder, owner and attribute operations throw
       	// the same code.
       	throw new ServiceException( 305 );
    }


    /**
     * @param properties Properties: linux.desktop.extra.showTerminal, linux.desktop.extra.category, linux.desktop.extra.folderIconFile;
     */
    public void createDesktopItem(
        String context,
        String programGroup,
        String title,
        String fileToExecute,
        String arguments,
        String iconFile,
        String actionDescription,
        Properties properties
        )
        throws ServiceException {

        assert_("DesktopItem title is null or empty.",
            context==null || title==null || title.length()==0);

        // The shortcut is named title plus .desktop directly inside the desktop root; programGroup
        // does not change its location.
        FileService fileService = (FileService)services.getService( "fileService" );
        File shortcut = new File( fileService.createFileName(
            getFolderContextAsFile( context, programGroup ).getAbsolutePath(),
            title+getFileExtension()
            ) );

        // Must run before createProgramShortCutProps, which picks the default Categories line from
        // PROGRAM_GROUP; a blank group becomes null and turns off the menu update below.
        PROGRAM_GROUP = evalNull(programGroup);
        programGroup = PROGRAM_GROUP;

        // A new File is never null, so the shortcut is written whether or not the menu file
        // exists.
        if (shortcut != null) {
            String[] lines = createProgramShortCutProps(fileToExecute, arguments, iconFile, title, actionDescription, properties);
            writeAsciiFile(shortcut.getAbsolutePath(), lines);
        }

        /// Update XML Menu
        if (isGNOME2Installed() && programGroup != null){
            FileService fileService2 = (FileService)services.getService( "fileService" );
            // For group MyGroup this gives the Desktop value MyGroup.directory for the menu node
            // and the file /usr/share/desktop-menu-files/MyGroup.directory; substring(1) drops the
            // leading slash.
            String newFolderPath = programGroup + new String("/.directory".substring(1));
            String dotDirectoryFile = "/usr/share/desktop-menu-files/" + programGroup + ".directory";
            // Default icon for the group's .directory file, replaced when
            // linux.desktop.extra.folderIconFile is a String.
            String directoryFile = "redhat-programming.png";
            // programGroup is already non-blank here, since evalNull mapped blank names to null.
            if (!programGroup.trim().equals("")){
                String extraKey = null;
                // A keyword is built only when a category before the last one is unknown;
                // {Application, MyTool} checks only Application, finds it known, and leaves
                // extraKey null.
                if (extraKeyPresent(properties,false)){
                    extraKey = makeKeyword(properties);
                }
                try {
                    // With no category array getTargetFolder returns null and trim() throws, so
                    // the catch picks Core; {Application, Graphics, MyApp} matches key
                    // Application;Graphics on two tokens and gives Graphics.
                    TARGET_FOLDER = getTargetFolder(properties);
                    TARGET_FOLDER = TARGET_FOLDER.trim();
                    TARGET_FOLDER = evalNull(TARGET_FOLDER);
                } catch (Exception e){
                    TARGET_FOLDER = CORE;
                }

                // properties is read directly on this path, so it must not be null.
                Object folderIconFile = properties.get("linux.desktop.extra.folderIconFile");
                if ( ( folderIconFile != null) &&
                     (classForName( "java.lang.String" ).isAssignableFrom( folderIconFile.getClass())) ) {
                    directoryFile = services.resolveString((String) folderIconFile);
                }
                // An existing .directory file is kept, so a later icon setting for the same group
                // does not change it.
                if (!(new File(dotDirectoryFile).exists() )){
                	fileService2.createAsciiFile(new File(dotDirectoryFile).getAbsolutePath(), createDotDirectoryFileProps(programGroup, directoryFile));
                }
                // The backup is taken before the rewrite; restoreXmlMenu copies it back.
                backupXmlMenu();
                // Flags are cleared and node inputs stored before parsing, because the SAX
                // callbacks read only fields.
                bNameTagFound = false;
                bNestedNameTagFound = false;
                bCurrentFolderAssigned = false;
                bCoreProcessed = false;
                sCurrentFolder = null;
                NEW_FOLDER = programGroup;
                DOT_DIRECTORY_FILE = newFolderPath;
                SHORTCUT_FILE_NAME = shortcut.getName();
                EXTENDED_PROPS = properties;

                KEY_WORD = evalNull(extraKey);

                // Covers evalNull returning null for a blank folder name.
                if (TARGET_FOLDER == null){
                    TARGET_FOLDER = CORE;
                }
                // With an empty category array, the shortcut's Categories line is DUMMY_KEYWORD;
                // this gives the Core folder query the same keyword.
                if (KEY_WORD == null && TARGET_FOLDER.equals(CORE)){
                    KEY_WORD = DUMMY_KEY;
                }
                updateMenuXmlSax();
            }

        }
    }

    protected final String[] createDotDirectoryFileProps(
        String name,
        String icon)
    {
        // Five fixed lines of a Directory entry; the same icon fills Icon and MiniIcon, e.g. name
        // MyGroup and icon app.png give Name=MyGroup and MiniIcon=app.png.
        String lines[] = new String[ 5 ];
        int i=0;

        lines[ i++ ] = "[Desktop Entry]";
        lines[ i++ ] = "Name=" + name;
        lines[ i++ ] = "Type=Directory";
        lines[ i++ ] = "Icon=" + icon;
        lines[ i ] = "MiniIcon=" + icon;

        return lines;
    }


    protected final String[] createProgramShortCutProps(
        String fileToExecute,
        String arguments,
        String iconFile,
        String linkName,
        String actionDescription,
        Properties extended
        )
    {
        // Lines go in order: header, Name, Exec with the program quoted and arguments appended as
        // given, Icon, optional Terminal=1, Type, and a Categories line only when
        // linux.desktop.extra.category holds a String array; extended must be non-null.
        Vector lines = new Vector();

        lines.addElement("[Desktop Entry]");
        lines.addElement("Name=" + linkName);
        lines.addElement("Exec=\"" + fileToExecute + "\" " + arguments);
        lines.addElement("Icon=" + iconFile);
        // Only a Boolean true adds Terminal=1; false or another type adds nothing.
        Object showTerminal = extended.get("linux.desktop.extra.showTerminal");
        if (showTerminal!=null && (classForName("java.lang.Boolean")).isAssignableFrom( showTerminal.getClass() )){
        	if (((Boolean) showTerminal).booleanValue())
        		lines.addElement("Terminal=1");
        }
        lines.addElement("Type=Application");
        Object qCategories = extended.get("linux.desktop.extra.category");
        if (qCategories !=null && (classForName("[Ljava.lang.String;")).isAssignableFrom( qCategories.getClass() )){
            String categories[] = (String[]) qCategories;
            // sb gets each category plus ';', while desktopCategory joins the trimmed categories
            // with '_'; {Application, MyTool} gives Application;MyTool; and Application_MyTool.
            StringBuffer sb = new StringBuffer();
            // revert true checks every category, including the last, against categoryTable.
            boolean extraFlag = extraKeyPresent(extended,true);
            String desktopCategory = new String("");
            if (categories != null){
                for (int i = 0;i < categories.length;i++){
                    sb.append(categories[i]).append(';');
                    if (i == 0){
                        desktopCategory = categories[i].trim();
                    } else {
                        desktopCategory = desktopCategory + "_" + categories[i].trim();
                    }
                }
            } else{
                sb.append("");
            }
            boolean isGNOME2 = isGNOME2Installed();

            String mCatStr = sb.toString();
            // Each appended category ends with ';', so a non-empty mCatStr already ends with it
            // here.
            if (mCatStr != null && (! mCatStr.trim().equals("")) && (!mCatStr.endsWith(";"))){
                    mCatStr = mCatStr + ";";
                }

            // Without the menu file the raw list is written. With it, a list holding any unknown
            // word becomes one '_'-joined keyword that matches the Keyword getNewFolderNode
            // writes, e.g. Categories=Application_MyTool;.
            if ((sb.length() > 0) && (!isGNOME2)){
                lines.addElement("Categories=" + mCatStr);
            } else if ((sb.length() > 0) && (isGNOME2)){
                if (extraFlag){
                    lines.addElement("Categories=" + desktopCategory + ";");
                } else{
                    lines.addElement("Categories=" + mCatStr);
                }

            } else if ((sb.length() == 0) && (PROGRAM_GROUP==null)){
                lines.addElement("Categories=Application;Development;X-Red-Hat-Base;");
            }
            else if ((sb.length() == 0) && (PROGRAM_GROUP!=null)){
                lines.addElement("Categories="+DUMMY_KEY+";");
            }
        }

        String[] resultArray = new String[ lines.size() ];
        lines.copyInto(resultArray);
        return resultArray;
    }

    /** Writes data to the output, except during the dry-run round.
     *
     */
    private void emit(String data) throws SAXException {
        try {
            // Each write is flushed, so the temp file holds all emitted text when updateMenuXmlSax
            // copies it; an IOException becomes a SAXException, which ends the parse.
            if (!bDummyRound){
                xmlOutputStream.write(data);
                xmlOutputStream.flush();
            }
        } catch (IOException e) {
            throw new SAXException("I/O error", e);
        }
    }

    /** The "endDocument" method of the DocumentHandler interface.
     *
     *  Flush the output, to make sure we don't leave out any characters.
     */
    public void endDocument() throws SAXException {
        try {
            // Also pushes out the newline and tabs from newLine, which does not flush itself.
            xmlOutputStream.flush();
        } catch (IOException e) {
            throw new SAXException("I/O error", e);
        }
    }
    /** The "endElement" method of the DocumentHandler interface.
     *
     */
    public void endElement(String name) throws SAXException {

        // In the dry round any end tag clears the Name flag, so only text before the next end tag,
        // normally the Name's own text, is compared with PROGRAM_GROUP.
        if (bDummyRound && bNameTagFound){
            bNameTagFound = false;
        }
        // Lowered before newLine so the following line is indented for the parent level.
        indentLevel--;

        // Target folder with no nested Name: the node goes just before its </Folder>, making it
        // the folder's last child, and the cleared flags keep it from being inserted again.
        if (!bNestedNameTagFound && bNameTagFound && bCurrentFolderAssigned && name.equals("Folder") && sCurrentFolder.equals(TARGET_FOLDER)){
            emit(getNewFolderNode());
            bNameTagFound = false;
            bNestedNameTagFound = false;
            sCurrentFolder = "";
        }
        emit("</" + name + ">");
        // Core target: the node follows the first </Query> in the document, once per parse;
        // TARGET_FOLDER is non-null because createDesktopItem defaults it to Core.
        if ((!bCoreProcessed) && TARGET_FOLDER.equals(CORE) && name.equals("Query")){
            emit(getNewFolderNode());
            bNameTagFound = false;
            bNestedNameTagFound = false;
            sCurrentFolder = "";
            bCoreProcessed = true;
        }
        // When a Name followed the target folder's name, the node is written after this closing
        // tag instead of before it.
        if (bNestedNameTagFound && bNameTagFound && bCurrentFolderAssigned && name.equals("Folder") && sCurrentFolder.equals(TARGET_FOLDER)){
            emit(getNewFolderNode());
            bNameTagFound = false;
            bNestedNameTagFound = false;
            sCurrentFolder = "";
        }
        newLine();
    }

    /**
     * Maps null and whitespace-only strings to null; other strings come back untrimmed, so ' Tools
     * ' stays ' Tools '.
     */
    private String evalNull(String str){
        String ret = null;
        if (str == null){
            ret = null;
        } else if (str.trim().length() == 0) {
            ret = null;
        }else {
            ret = str;
        }
        return ret;
    }

    private boolean extraKeyPresent(Properties props, boolean revert){
        // props is read before getCategories, so it must be non-null. Returns true at the first
        // checked word missing from categoryTable; {Application, MyTool} gives false with revert
        // false, since only Application is checked, and true with revert true.
        Object qCategories = props.get("linux.desktop.extra.category");
        String[] categories = getCategories(props);
        if (categories != null) {
            int mRevert = 0;
            if (revert){
                mRevert = categories.length;
            } else{
                mRevert = categories.length - 1;
            }
            for (int i = 0;(i < mRevert);i++){
                if (categoryTable.get(categories[i].trim()) == null) {
                    return true;
                }
            }
            return false;
        }else {
            return false;
        }
    }
    /** Finds the categoryMap key that shares the most tokens with the
     *  given ";"-separated category sequence.
     * @param seqeunceStr String
     * @return String
     */
    private String getActualCategorySeqeunce(String seqeunceStr){
        // Counts how many of each key's tokens occur in the sequence; only a strictly higher count
        // replaces the best, so ties keep the key the Hashtable enumerated first, and no shared
        // token gives null. Application;Network;Foo scores 2 on Application;Network and 1 on
        // Application;Utility.
        Enumeration categoryKeys = categoryMap.keys();
        Vector sequenceVector = tokensToVector(seqeunceStr);

        int maxCount = 0;
        String mSeq = null;
        while (categoryKeys.hasMoreElements()){
            String key = (String) categoryKeys.nextElement();
            String targetFolder = (String)categoryMap.get(key);
            Vector v = tokensToVector(key);
            int i = 0;
            for (int j = 0;j < v.size();j++){
                if (sequenceVector.indexOf(v.elementAt(j)) >= 0) {
                    i++;
                }
            }
            if (i > maxCount) {
                maxCount = i;
                mSeq = key;
            }
        }
        return mSeq;
    }


    /** Extract the categories into the String Array and return it.
     * @param props Properties
     * @return String[]
     */
    private String[] getCategories(Properties props){
        // Returns the property only when it is a String[]; a missing value, another type or a null
        // props gives null.
        if (props == null ){
            return null;
        }else {
            String categories[] = null;
            Object qCategories = props.get("linux.desktop.extra.category");
            if (qCategories !=null && (classForName("[Ljava.lang.String;")).isAssignableFrom( qCategories.getClass() )){
                categories = (String[]) qCategories;
            }
            return categories;
        }
    }

    public FileAttributes getDesktopFolderAttributes(
        String context, String title
        )
    throws ServiceException {

    	throw new ServiceException( 305 );


    }

    public String getDesktopFolderOwner(String context, String func)
    throws ServiceException {

    	throw new ServiceException( 305 );

    }

    public String getDesktopFolderOwnerGroup(String context, String func)
    throws ServiceException {

    	throw new ServiceException( 305 );

    }

    public FileAttributes getDesktopItemAttributes(
        String context, String title, String func
        )
    throws ServiceException {

    	throw new ServiceException( 305 );

    }

    public String getDesktopItemOwner(
        String context, String title, String func
        )
    throws ServiceException {

    	throw new ServiceException( 305 );

    }

    public String getDesktopItemOwnerGroup(
        String context, String title, String func
        )
    throws ServiceException {

    	throw new ServiceException( 305 );

    }

    /**
     * Returns the directory holding the .desktop files; the
     * is.linux.gnome2.desktop system property overrides the default.
     */
    protected final File getDesktopRoot(String context) throws ServiceException {
        // The property overrides the default path; an empty property value makes the method return
        // null, and context is not used.
        String desktopHome = System.getProperty(
            "is.linux.gnome2.desktop"
            );
        if (desktopHome == null)
            desktopHome = "/usr/share/applications";
        if (desktopHome != null && desktopHome.length() > 0)
            return new File(desktopHome);
        return null;
    }

    private String getExtraKey(String coreWord, String extraWord){
        // Returns the tokens of extraWord that coreWord lacks, ';'-joined with a trailing ';', and
        // only when extraWord has more tokens; core Application;Utility and extra
        // Application;Utility;MyTool give MyTool;. A null coreWord returns extraWord, and no
        // difference gives null.
        if (coreWord == null){
            return extraWord;
        }
        Vector extraVector = tokensToVector(extraWord);
        Vector coreVector = tokensToVector(coreWord);
        String s = "";
        if ( extraVector.size() > coreVector.size()){
            for (int i = 0; i < extraVector.size(); i++){
                if (coreVector.indexOf(extraVector.elementAt(i)) < 0){
                    if (s.equals("")){
                        s = (String)extraVector.elementAt(i);
                    }else {
                        s = s + ";" + extraVector.elementAt(i);
                    }
                }
            }
        }
        String ret ;
        if (s.equals(""))
            ret = null;
        else {
            ret = s + ";";
        }
        return ret;

    }

    protected String getFileExtension() {
        return( ".desktop" );
    }

    protected File getFolderContextAsFile( String context, String programGroup )
    throws ServiceException {
        // programGroup selects no subdirectory; every item goes directly into the desktop root.
        assert_( "Desktop item context and program group are null.",
            context==null && programGroup==null );

        return getDesktopRoot( context );
    }

    public String getID() {
        return( GNOME2 );
    }

    private String getNewFolderNode(){
        return getNewFolderNode(NEW_FOLDER,DOT_DIRECTORY_FILE,SHORTCUT_FILE_NAME,EXTENDED_PROPS);
    }

    /**
     * Builds the menu XML fragment for the new program group folder.
     */
    private String getNewFolderNode(String newFolderStr, String dotDirectoryStr, String shortcutNameStr, Properties extendedProps){
        // Builds Folder with Name, Desktop, Query of And(Keyword, Not(Or(Keyword
        // X-Red-Hat-Base-Only))) and DontShowIfEmpty, one element per line, with fixed tab indents
        // that do not follow indentLevel.
        StringBuffer nFolder = new StringBuffer();
        String nl = System.getProperty("line.separator");

        String shortCutKey = shortcutNameStr;
        if (shortCutKey.indexOf(".") > 0){
            shortCutKey = shortCutKey.substring(0,shortCutKey.indexOf("."));
        }

        nFolder.append(indentString + BEGIN_FOLDER);
        nFolder.append(nl);

        // Only the last path segment of the group is used, e.g. Tools/MyGroup gives MyGroup.
        nFolder.append(indentString + BEGIN_NAME +new File(newFolderStr).getName()+ END_NAME);
        nFolder.append(nl);

        nFolder.append(indentString + BEGIN_DESKTOP+dotDirectoryStr+END_DESKTOP);
        nFolder.append(nl);

        nFolder.append(indentString + BEGIN_QUERY);
        nFolder.append(nl);

        nFolder.append(indentString + BEGIN_AND);
        nFolder.append(nl);

        // Joins every category with '_', the same form createProgramShortCutProps writes when a
        // category is unknown; with no categories KEY_WORD is used, and with neither the Keyword
        // is empty.
        String[] categories = getCategories(extendedProps);
        String keyWord = "";
        if (categories != null && categories.length > 0) {
            for (int i = 0; i < categories.length; i++) {
                if (i == 0) {
                    keyWord = categories[i].trim();
                } else {
                    keyWord = keyWord + "_" + categories[i].trim();
                }
            }
        } else if (KEY_WORD != null){
            keyWord = KEY_WORD;
        }

       nFolder.append(indentString + indentString + BEGIN_KEYWORD+ keyWord + END_KEYWORD);
        nFolder.append(nl);

        nFolder.append(indentString + BEGIN_NOT);
        nFolder.append(nl);

        nFolder.append(indentString + BEGIN_OR);
        nFolder.append(nl);

        nFolder.append(indentString + BEGIN_KEYWORD + "X-Red-Hat-Base-Only" + END_KEYWORD);
        nFolder.append(nl);

        nFolder.append(indentString + END_OR);
        nFolder.append(nl);

        nFolder.append(indentString + END_NOT);
        nFolder.append(nl);

        nFolder.append(indentString + END_AND);
        nFolder.append(nl);

        nFolder.append(indentString + END_QUERY);
        nFolder.append(nl);

        nFolder.append(indentString + DONT_SHOW_EMPTY);
        nFolder.append(nl);

        nFolder.append(END_FOLDER);
        nFolder.append(nl);

        return nFolder.toString();
    }

    /** Builds a folder name with the argument properties object
     * @param props Properties
     * @return String
     */
    private String getTargetFolder(Properties props){
        // Joins the categories with ';' and no trailing one, then maps the best-matching
        // categoryMap key to its folder; {Application, Network} gives Internet. Returns null with
        // no String[] property or no shared token.
        String s = null;
        String categories[] = getCategories(props);

        if (categories != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < categories.length; i++) {
                if (i != categories.length -1) {
                    sb.append(categories[i]).append(';');
                }else {
                    sb.append(categories[i]);
                }
            }

            s = getActualCategorySeqeunce(sb.toString());
            ACTUAL_SEQUENCE = s;
            if (s != null){
                return (String)categoryMap.get(s);
            } else{
                return null;
            }

        }
        return null;
    }

    /** The "ignorableWhitespace" method of the DocumentHandler interface.
     *
     *  Do nothing with ignorable whitespace.
     */
    public void ignorableWhitespace(char[] ch, int start, int length) {
    }

    private boolean isGNOME2Installed(){
        // Only checks that the menu file exists.
        return ((new File("/etc/X11/desktop-menus/applications.menu")).exists());
    }

    /**
     * Joins all categories but the last with "_".
     */
    private String makeKeyword(Properties props){
        // Joins all but the last category; {Application, Utility, MyTool} gives
        // Application_Utility, and one category or none gives an empty string, which evalNull
        // later turns into null.
        String k = "";
        Object qCategories = props.get("linux.desktop.extra.category");
        String categories[] = getCategories(props);

        if (categories != null) {
            for (int i = 0; i < categories.length -1; i++) {
                if (i == 0) {
                    k = categories[i].trim();
                } else {
                    k = k + "_" + categories[i].trim();
                }
            }
        }
        return k;
    }

    /** Writes a line separator and the current indentation, except during
     *  the dry-run round.
     */
    private void newLine() throws SAXException {
        // Does not flush; the next emit or endDocument pushes the text out.
        String nl = System.getProperty("line.separator");
        try {
            if (!bDummyRound){
                xmlOutputStream.write(nl);
                for (int i = 0; i < indentLevel; i++) {
                    xmlOutputStream.write(indentString);
                }
            }
        } catch (IOException e) {
            throw new SAXException("I/O error", e);
        }
    }

    /** The "processingInstruction" method of the DocumentHandler interface.
     *
     */
    public void processingInstruction(String target, String data) throws SAXException {
        newLine();
        emit("<?" + target + " " + data + "?>");
    }

    public void removeDesktopFolder(String context, String title)
    throws ServiceException {

    	throw new ServiceException( 305 );

    }

    public void removeDesktopItem(String context, String title, String func)
    throws ServiceException {
        // After the inherited removal returns, marks through systemUtilService that a logout is
        // required; if the removal throws, the mark is not set.
        super.removeDesktopItem(context, title, func);
        ((SystemUtilService)services.getService( "systemUtilService" )).setLogoutRequired(true);
    }

    private void restoreXmlMenu(){
        // Copies the backup made by backupXmlMenu over the menu; a missing backup only prints the
        // exception.
        try {
            File original = new File(xmlMenuFile + ".original");
            copyFile(original,new File(xmlMenuFile));
        } catch (Exception xe) {
            xe.printStackTrace();
        }
    }

    public void setDesktopFolderAttributes(
        String context, String title, FileAttributes attrs
        )
    throws ServiceException {

    	throw new ServiceException( 305 );

    }

    public void setDesktopFolderOwner(String context, String func, String owner)
    throws ServiceException {

    	throw new ServiceException( 305 );

    }

    public void setDesktopFolderOwnerGroup(
        String context, String func, String ownerGroup
        )
    throws ServiceException {

    	throw new ServiceException( 305 );

    }

    public void setDesktopItemAttributes(
        String context, String title, String func, FileAttributes attr
        )
    throws ServiceException {

    	throw new ServiceException( 305 );

    }

    public void setDesktopItemOwner(
        String context, String title, String func, String owner
        )
    throws ServiceException {

    	throw new ServiceException( 305 );

    }

    public void setDesktopItemOwnerGroup(
        String context, String func, String desktopItemOwnerGroup,
        String ownerGroup
        )
    throws ServiceException {

    	throw new ServiceException( 305 );
    }

    /** The "setDocumentLocator" method of the DocumentHandler interface.
     *
     */
    public void setDocumentLocator(Locator l) {
    }

    /** The "startDocument" method of the DocumentHandler interface.
     *
     */
    public void startDocument() throws SAXException {
        // Declares UTF-8, matching the writer's encoding; like all output it is suppressed in the
        // dry round.
        emit("<?xml version='1.0' encoding='UTF-8'?>");
        newLine();

    }

    /** The "startElement" method of the DocumentHandler interface.
     *
     */
    public void startElement(String name, AttributeList attributes)
    throws SAXException {
        indentLevel++;
        // the "startElement" handler just writes the element
        // to the output stream.

        String tag = name;
        // A Name after the target folder's text marks a nested name, which moves the insertion
        // past the next </Folder>.
        if (bNameTagFound && bCurrentFolderAssigned){
            if (tag.trim().equals("Name")){
                bNestedNameTagFound = true;
            }
        }
        // Name starts are tracked only until the target folder is found.
        if ((!bCurrentFolderAssigned) && (tag.trim().equals("Name"))){
            bNameTagFound = true;
        }
        emit("<" + tag + ">");
        // In the dry round every Name sets the flag, whatever the tracking above decided.
        if (bDummyRound && (tag.trim().equals("Name"))){
            bNameTagFound = true;
        }
    }

    private Vector tokensToVector(String token){
        // A string with no ';' becomes one element even if empty, so an empty string gives a
        // single empty element that matches no key; otherwise StringTokenizer drops empty tokens,
        // so 'a;;b;' gives [a, b].
        StringTokenizer strToken = new StringTokenizer(token,";");
        Vector vec = new Vector();
        if (token.indexOf(";") < 0){
            vec.addElement(token);
            return vec;
        } else{
            while (strToken.hasMoreTokens()) {
                vec.addElement(strToken.nextToken());
            }
            return vec;
        }
    }

    /**
     * Parses the menu file twice: a dry run that detects an existing folder
     * for the program group, then a writing run into a temp file that is
     * copied over the menu file.
     */
    private void updateMenuXmlSax(){
        try {
            // The temp writer is opened before the dry round, because endDocument flushes it in
            // both rounds.
            String tmpFile = FileUtils.createTempFile();
            xmlOutputStream = new OutputStreamWriter(new FileOutputStream(new File(tmpFile)),"UTF8");
            // A SAX1 Xerces parser is created by class name, and this object receives every
            // callback.
            Parser parser = ParserFactory.makeParser("org.apache.xerces.parsers.SAXParser");
            parser.setDocumentHandler(this);
            // The static flags are set before each dry run.
            bDummyRound = true;
            bIgnoreRound = false;
            parser.parse(new InputSource(new FileInputStream(new File(xmlMenuFile))));
            // bIgnoreRound is reset before each dry run, so only a Name equal to the current
            // PROGRAM_GROUP makes this call return before the writing run. The
            // temp file was opened above and holds nothing at this point.
            if (bIgnoreRound) return;
            // Writing round: the flags that the dry round changed are reset so folder tracking
            // starts over.
            bDummyRound = false;
            bNameTagFound = false;
            bNestedNameTagFound = false;
            bCurrentFolderAssigned = false;
            bCoreProcessed = false;
            sCurrentFolder = null;
            parser.parse(new InputSource(new FileInputStream(new File(xmlMenuFile))));
            // Reached only after the writing parse finishes; an exception from either parse leaves
            // the menu file as it was and is only printed.
            copyFile(new File(tmpFile),new File(xmlMenuFile));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
