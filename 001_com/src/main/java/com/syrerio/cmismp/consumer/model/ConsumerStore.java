/*
 * Keeps one process-wide, all-static store of ItemHandle entries, held both in a list that fixes
 * their order and in a key-to-handle table. open loads the steplist.step elements of an XML file
 * at pathName plus fileName. The add and remove methods keep the list and the table in step and
 * mark the store as changed. close, and commit which calls it, write the list back and commit the
 * security adapter only when the store has changed and file writing is enabled. lockStoreContent
 * rebuilds the counters and builds the dependents. getNext walks the list by status with a cursor
 * that every caller shares.
 */
package com.syrerio.cmismp.consumer.model;

import com.installshield.util.FileUtils;
import com.installshield.util.Log;
import com.installshield.wizard.WizardBean;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.XmlObj;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

public class ConsumerStore {

    public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * With pathName left empty, the file path becomes the separator followed by this name, so it
     * sits at the file system root.
     */
    private static String fileName = "WorkToDo.xml";
    private static String pathName = "";

    /**
     * Starts true, so close writes even before anything is loaded. open clears it only when the
     * file yields step elements.
     */
    private static boolean dbChanged = true;
    /**
     * Set once lockStoreContent has built the dependents; only resetStoreContent clears it.
     */
    private static boolean hasLocked = false;

    /**
     * The list and indx must hold the same ItemHandle objects. The list gives the order for saving
     * and iteration, and indx gives lookup by key.
     */
    private static List data = new ArrayList();
    private static Hashtable indx = new Hashtable();

    /**
     * Cursor for getNext, where -1 means before the first item; getNext increments it before each
     * read.
     */
    private static int dataPointer = -1;
    /**
     * Status that getNext last iterated over. A different status restarts the cursor.
     */
    private static int nextContent = -1;
    /**
     * Shared handle that getSpecific returns for a missing key or index, so callers never get
     * null. Changes made through it persist across lookups.
     */
    private static ItemHandle dummyHandle = null;
    private static boolean speedMode = true;
    /**
     * Off by default, in which case close writes nothing even when the store has changed.
     */
    private static boolean writeFile = false;
    private static boolean logInfo = true;
    private static boolean logDeps = true;

    private static long totalTime = 0;
    private static long takenTime = 0;
    /**
     * One counter per status from 0 to 5, indexed by the status value.
     */
    private static int[] totalCounter = new int[6];

    /**
     * Optional adapter. When null, encode and decode return the value unchanged and close commits
     * nothing extra.
     */
    private static AdapterInterface secHandle = null;

    private static ResourceBundle storeBundle = null;
    private static String defaultNode = null;
    public static Log logGate = null;

    public static final int TOTAL_ADD = 0;
    public static final int TOTAL_SUB = 1;

    // cached resource class used to locate the NLS bundle
    static Class nlsClass;

    static {
        dummyHandle = new ItemHandle();
    }

    public static void setSecuritydHandle(AdapterInterface sHandle) {
        secHandle = sHandle;
    }

    /**
     * The info flag gates debug output from logInfo, and the details flag gates logDetails. Errors
     * are logged whenever a logger is set.
     */
    public static void setLoggingHandle(WizardBean logger, boolean info,
            boolean details ) {
        logGate = logger; 
        logInfo = info;
        logDeps = details;
    }

    public static void setSpeedMode(boolean mode) {
        speedMode = mode;
    }

    public static boolean getSpeedMode() {
        return speedMode;
    }

    public static void setWriteFile(boolean mode) {
        writeFile = mode;
    }

    public static void setDefaultNode(String node) {
        defaultNode = node;
    }

    public static String getDefaultNode() {
        return defaultNode;
    }

    public static void setFileName(String fname) {
        fileName = fname.trim();
    }

    public static void setPathName(String pname) {
        pathName = pname.trim();
    }

    public static String getPathName() {
        return pathName.trim();
    }

    public static int getSize() {
        return data.size();
    }

    public static int getCurrentIndex() {
        return dataPointer;
    }

    public static void addToTotalTime(long amount) {
        ConsumerStore.totalTime += amount;
    }

    public static void addToTakenTime(long amount) {
        ConsumerStore.takenTime += amount;
    }

    public static void subFromTakenTime(long amount) {
        ConsumerStore.takenTime -= amount;
    }

    /**
     * The long total is cast to int, so values beyond the int range are truncated.
     */
    public static int getTotalTime() {
        return (int) ConsumerStore.totalTime;
    }

    public static int getTakenTime() {
        return (int) ConsumerStore.takenTime;
    }

    /**
     * Moves one item's count from status from to status to. For example, 1 to 3 decrements slot 1
     * and increments slot 3.
     */
    public static void computeStateChange(int from, int to) {
        computeStateCounter(TOTAL_SUB, from);
        computeStateCounter(TOTAL_ADD, to);
    }

    public static void computeStateCounter(int operation, int status) {
        // Only the upper bound is checked; statuses above 5 are not counted.
        if (status > 5)
            return;

        if (operation == TOTAL_ADD) {
            ConsumerStore.totalCounter[status]++;
        } else {
            ConsumerStore.totalCounter[status]--;
        }
    }

    public static int getStateCounter(int status) {
        if (status > 5) {
            return 0;
        }
        return ConsumerStore.totalCounter[status];
    }

    public static void resetCurrentIndex() {
        dataPointer = -1;
    }

    /**
     * Also rewinds the getNext cursor but leaves nextContent as it was.
     */
    private static void resetTotals() {
        dataPointer = -1;
        totalTime = 0;
        takenTime = 0;
        totalCounter = new int[6];
    }

    public static void open(String fname) throws Exception {
        fileName = fname;
        open();
        return;
    }

    public static void open() throws Exception {
        String ffName =
                pathName + File.separator + fileName;

        try {
            logInfo("Opening file:" + ffName);
            // Loaded items are appended to whatever the store already holds. A key loaded twice
            // leaves both handles in the list while indx keeps the later one.
            XmlObj itemList = XmlObj.makeXmlObj(ffName);

            XmlObj[] items = itemList.getElements("steplist.step");
            if (items != null) {
                logInfo("Loading Items:" + items.length);

                for (int i = 0; i < items.length; i++) {
                    ItemHandle ih = new ItemHandle();
                    ItemHandle.fromXML(ih, items[i]);

                    data.add(ih);
                    indx.put(ih.getKey(), ih);
                }
                // If no step elements are found, the changed flag keeps its previous value.
                dbChanged = false;
            }

        } catch (Exception e) {
            logError(getString("Error_Generic_IO") + ffName);
            logError(ExceptionHelper.convertStackTraceToString(e));
            // The error is logged and then rethrown to the caller.
            throw e;
        }
    }

    public static void close(String fname) throws Exception {
        fileName = fname;
        close();
    }

    public static void close() throws Exception {
        // Both conditions must hold; otherwise close does nothing, which also makes commit a
        // no-op.
        if (dbChanged && writeFile) {
            String ffName =
                    pathName + File.separator + fileName;
            try {
                logInfo("Saving file:" + ffName);
            } catch (Exception e) {
            }

            try {
                // Creates the target directory first so the write does not fail on a missing path.
                FileUtils.createDirs(new File(pathName));
                XmlObj itemList = new XmlObj();
                itemList.tagName = "steplist";

                for (int i = 0; i < data.size(); i++) {
                    ItemHandle en = (ItemHandle) data.get(i);
                    XmlObj item = ItemHandle.toXML(en);

                    itemList.add(item);

                }
                itemList.writeToFile(ffName, 4);
                // The adapter commits only after the file has been written. A write failure skips
                // the commit and leaves the store marked as changed.
                if (secHandle != null)
                    secHandle.commit();

                dbChanged = false;

            } catch (Exception e) {
                logError(getString("Error_Generic_IO") + ffName);
                logError(ExceptionHelper.convertStackTraceToString(e));
                throw e;
            }

        }
    }

    /**
     * Same as close, with the same conditions on the changed flag and writeFile.
     */
    public static void commit() throws Exception {
        close();
    }

    /**
     * Reads the first element that matches tagName and turns each child into a property named by
     * its tag, using an empty string when the child has no value. If nothing matches, the null or
     * empty result throws inside the try, and the error is logged. Any failure returns whatever
     * properties were set so far.
     */
    public static Properties loadProperties(String tagName, String path) {

        Properties options = new Properties();

        try {
            XmlObj xNode = XmlObj.makeXmlObj(path);

            XmlObj xArray[] = xNode.getElements(tagName);

            XmlObj attList[] = xArray[0].elements;

            if (attList != null) {
                for (int i = 0; i < attList.length; i++) {
                    if (attList[i].value != null) {
                        options.setProperty(
                                attList[i].tagName,
                                attList[i].value);
                    } else {
                        options.setProperty(
                                attList[i].tagName,
                                "");
                    }
                }
            }
        } catch (Exception e) {
            logError(getString("Error_Generic_IO") + path);
            logError(ExceptionHelper.convertStackTraceToString(e));
        }
        return options;
    }

    public static String add(Consumable consumable) {
        // The default key starts at the current size, for example "3" for a store of three items,
        // and counts up past any key already in use.
        return add(nextKey(), consumable, null);
    }

    public static String add(Consumable consumable, ArrayList depends) {
        return add(nextKey(), consumable, depends);
    }

    /**
     * Tries the current size and counts up until a key is free. For example, with keys "0", "1"
     * and "3", the size is 3, "3" is taken, and "4" is returned.
     */
    private static String nextKey() {
        int n = data.size();
        while (indx.containsKey(String.valueOf(n))) {
            n++;
        }
        return String.valueOf(n);
    }

    public static String add(String key, Consumable consumable) {
        return add(key, consumable, null);
    }

    /**
     * Reusing an existing key drops the old handle from the list and appends the new one at the
     * end, so a replaced item moves to the last position. The depends list is copied into a new
     * ArrayList, so later changes to the caller's list do not reach the item.
     */
    public static String add(
            String key,
            Consumable consumable,
            ArrayList depends) {

        ItemHandle ih = new ItemHandle(key, consumable);

        if (depends != null) {
            ih.setDependFrom(new ArrayList(depends));
        }

        ItemHandle ph = (ItemHandle)indx.get(key);
        if( ph != null ) {
           int location = data.indexOf( ph );
           if( location >= 0) {
              data.remove( location );
           }
        }
        data.add(ih);
        indx.put(key, ih);
        dbChanged = true;

        return key;
    }

    /**
     * An unknown key returns false and leaves the changed flag alone.
     */
    public static boolean remove( String key ) {
        ItemHandle ph = (ItemHandle)indx.get(key);
        if( ph != null ) {
           int location = data.indexOf( ph );
           if( location >= 0) {
              data.remove( location );
           }
           indx.remove( key );
           dbChanged = true;
           return true;
        }
        return false;
    }

    /**
     * For an unknown key this returns the list held by the shared dummy handle.
     */
    public static ArrayList getItemDependFrom(String key) {
        return getSpecific(key).getDependFrom();
    }

    public static void addToItemDependFrom(String key, String depend) {
        getSpecific(key).addDependFrom(depend);
    }

    /**
     * Returns the key of the last item in list order, which after a replacement is the most
     * recently added one. On an empty store, index -1 is logged and the dummy handle's key is
     * returned.
     */
    public static String getLastKey() {
        return getSpecific(data.size() - 1).getKey();
    }

    /**
     * The indx parameter hides the static table. The first item in list order whose target node
     * and index file both match wins. A null node throws inside the try, and the method returns
     * null.
     */
    public static String getSpecficKey(String node, String indx) {
        String ret = null;
        try {
            for (int i = 0; i < data.size(); i++) {
                ItemHandle en = (ItemHandle) data.get(i);
                if (node.equals(en.getTargetNode())
                        && indx.equals(en.getIndexeFile())) {
                    ret = en.getKey();
                    break;
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * An out-of-range index is logged and yields the dummy handle.
     */
    public static ItemHandle getSpecific(int i) {
        try {
            return (ItemHandle) data.get(i);
        } catch (Exception e) {
            logError("Exception gettingSpecific Int: [" + i + ']');
            logError(ExceptionHelper.convertStackTraceToString(e));
            return dummyHandle;
        }
    }

    /**
     * A missing key yields the dummy handle without logging. A null key makes Hashtable.get throw,
     * which is logged.
     */
    public static ItemHandle getSpecific(String key) {
        try {
            ItemHandle ih = (ItemHandle) indx.get(key);
            if (ih != null) {
                return ih;
            }
        } catch (Exception e) {
            logError("Exception gettingSpecific Key: [" + key + ']');
            logError(ExceptionHelper.convertStackTraceToString(e));
        }
        return dummyHandle;
    }

    // Iteration restarts from the beginning whenever the requested status changes
    public static ItemHandle getNext(int type) {
        if (nextContent != type) {
            resetCurrentIndex();
            nextContent = type;
        }

        // The cursor is shared and stays at the end once passed. For statuses [1, 2, 1],
        // getNext(1) returns index 0, then index 2, then null, and it keeps returning null until
        // the cursor is reset or another status is requested.
        while (dataPointer < data.size() - 1) {
            dataPointer++;
            ItemHandle ih = (ItemHandle) data.get(dataPointer);
            if (ih.getStatus() == type) {
                return ih;
            }
        }
        return null;
    }

    /**
     * Replaces both collections and marks the store as changed, so a later close with writeFile
     * set writes an empty step list.
     */
    public static void resetStoreContent() {
        dbChanged = true;
        data = new ArrayList();
        indx = new Hashtable();
        hasLocked = false;
        resetTotals();
    }

    /**
     * Pending changes are saved first. Setting the changed flag again forces the next close to
     * rewrite the file. Counters are rebuilt on every call. An exception from commit is logged,
     * not thrown, and skips the remaining steps.
     */
    public static void lockStoreContent() {
        try {
            commit();
            // build the DependTo section of each item
            dbChanged = true;
            checkStoreContent();
            // Dependents are built only once per store content; resetStoreContent clears
            // hasLocked.
            if (!hasLocked) {
                for (int i = 0; i < data.size(); i++) {
                    ItemHandle en = (ItemHandle) data.get(i);

                    en.buildDependTo();
                }
                hasLocked = true;
            }

        } catch (Exception e) {
            logError(getString("Error_Locking_Store"));
            logError(ExceptionHelper.convertStackTraceToString(e));
        }
    }

    /**
     * Clears the times, the counters and the getNext cursor before each item builds its counters.
     * Errors are logged and not thrown.
     */
    public static void checkStoreContent() {
        try {
            ConsumerStore.resetTotals();
            for (int i = 0; i < data.size(); i++) {
                ItemHandle en = (ItemHandle) data.get(i);
                en.buildCounters();
            }
        } catch (Exception e) {
            logError(getString("Error_Checking_Store"));
            logError(ExceptionHelper.convertStackTraceToString(e));
        }
    }

    /**
     * Without an adapter, or when the adapter throws, the value is returned unchanged.
     */
    public static String encode(String aux, String value) {
        if (secHandle != null) {
            try {
                return secHandle.encode(aux, value);
            } catch (Exception e) {
                logError(
                        "Exception encoding Key: [" + aux + ']');
                logError(ExceptionHelper.convertStackTraceToString(e));
            }
        }
        return value;
    }

    /**
     * Mirrors encode: without an adapter, or on failure, the value passes through unchanged.
     */
    public static String decode(String aux, String value) {
        if (secHandle != null) {
            try {
                return secHandle.decode(aux, value);
            } catch (Exception e) {
                logError(
                        "Exception decoding Key: [" + aux + ']');
                logError(ExceptionHelper.convertStackTraceToString(e));
            }
        }
        return value;
    }

    private static void logInfo(String msg) {
        if (logInfo) {
           doLog( "String", "dbg", "ConsumerStore: " + msg );
        }
    }
    private static void logError(String msg) {
        doLog( "String", "err", "ConsumerStore: " + msg );
    }

    /**
     * The bundle is loaded on first use and cached. A missing resource class becomes
     * NoClassDefFoundError, an Error that the catch below does not handle. A missing key is
     * caught, and the key itself is returned as the text.
     */
    public static String getString(String key) {
        try {
            if (storeBundle == null) {
                Class bundleClass;
                if (nlsClass == null) {
                    try {
                        bundleClass =
                                Class.forName(
                                        "com.syrerio.cmismp.consumer.engine.ConsumerNLSResources");
                    } catch (ClassNotFoundException x) {
                        throw new NoClassDefFoundError(x.getMessage());
                    }
                    nlsClass = bundleClass;
                } else {
                    bundleClass = nlsClass;
                }
                storeBundle =
                        ResourceBundle.getBundle(bundleClass.getName());
            }
            return storeBundle.getString(key);
        } catch (Exception e) {
        }
        return key;
    }


    /**
     * Log message if logDeps set
     * @param src origin object
     * @param msg message
     */
    public static void logDetails( Object src, String msg ) {
        // The src argument is ignored, and a fixed source and prefix are used instead.
        if(logDeps) {
            doLog( "String", "dbg", "ConsumerStore: " + msg );
        }
    }

    /**
     * Log INFO message 
     * @param src origin object
     * @param msg message
     */
    public static void logInfo( Object src, String msg ) {
        if(logInfo) {
            doLog( src, "dbg", msg );
        }
    }

    /**
     * Log error message
     * @param src origin object
     * @param msg message
     */
    public static void logError( Object src, String msg ) {
        doLog( src, "err", msg );
    }

    /**
     * Does nothing until setLoggingHandle has supplied a logger.
     */
    private static void doLog( Object src, String lvl, String msg ) {
        if(logGate != null ) {
           logGate.logEvent( src, lvl, msg );
        }
    }


}
