package com.syrerio.cmismp.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Contains store for information about successful installation of each ISC 
 *  component.
 *
 */
public class InstallStatusStore {

    public static final String COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-C06\n" +
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * SimpleDateFormat is not thread-safe, so this shared formatter assumes the store is used from
     * a single thread.
     */
    private final static SimpleDateFormat DF = 
        new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    /** Constants (4) for use with successful item classification. 
        They may be used in call to addItemStatus() call as integer identifier.
     */
    public static final int INSTALL_GOOD = 0;
    public static final int INSTALL_FAIL = 1;
    public static final int REMOVAL_GOOD = 2;
    public static final int REMOVAL_FAIL = 3;

    /** Singleton instance of the InstallStatusStore object */
    private static InstallStatusStore installInstance = null;

    /** Contains list of components.   */
    private Hashtable db = new Hashtable();
    /**
     * allItems keeps every record in insertion order; db holds only the latest successful install
     * per description.
     */
    private List allItems = new ArrayList();
    /**
     * tempItems is rebuilt on every count or iterator call, so an earlier iterator over it stays
     * tied to the previous list.
     */
    private List tempItems = null;

    private InstallStatusStore(){
    }

    /** Add component to the list of successful components.
     *  @param desc component description
     *  @param msg install return message
     *  @param cmd command run during install
     *  @return new instance of InstallStatusItem
     */
    public InstallStatusItem addInstallSuccess(String desc, String msg, 
            String cmd){
        
        InstallStatusItem isi = addItemStatus(desc, msg, cmd, INSTALL_GOOD);
        String key = isi.getDescription();
        // Descriptions of five characters or fewer, including the "*" placeholder, are recorded
        // but never marked as on the system.
        if( key.length() > 5 ) {
            isi.onSystemYes();  
            // A later success with the same description replaces the earlier item in db, while
            // both stay in allItems.
            db.put(key, isi);
        }
        return isi;
    }

    /** Add component to the list of failed components.
     *  @param desc component description
     *  @param msg install return message
     *  @param cmd command run during install
     *  @return new instance of InstallStatusItem
     */
    public InstallStatusItem addInstallFailure(String desc, String msg, 
            String cmd){

        return addItemStatus(desc, msg, cmd, INSTALL_FAIL);
    }

    /** Add component to the list of successfully uninstalled components.
     *  @param desc component description
     *  @param msg install return message
     *  @param cmd command run during install
     *  @return new instance of InstallStatusItem
     */
    public InstallStatusItem addUninstallSuccess(String desc, 
            String msg, String cmd){

        InstallStatusItem isi = addItemStatus(desc, msg, cmd, REMOVAL_GOOD);
        String key = isi.getDescription();
        if( key.length() > 5 ) {
            // Every stored item with this description is cleared, including older successes.
            Iterator it = allItems.iterator();
            while( it.hasNext() ){
                InstallStatusItem dum = (InstallStatusItem) it.next();
                if( key.equals(dum.getDescription()) ) {
                    dum.onSystemNot();
                }
            }
        }

        return isi;
    }

    /** Add component to the list of removal failed components.
     *  @param desc component description
     *  @param msg install return message
     *  @param cmd command run during install
     *  @return new instance of InstallStatusItem
     */
    public InstallStatusItem addUninstallFailure(String desc, 
            String msg, String cmd){

        return addItemStatus(desc, msg, cmd, REMOVAL_FAIL);
    }

    /** Number of items in the successful store.
     */
    public int getSuccessfulItemCount() {
        // Counts only INSTALL_GOOD items; removal results are never counted here.
        extractType(INSTALL_GOOD);
        return tempItems.size();
    }

    /** Number of items in the failed store.
     */
    public int getFailedItemCount() {
        extractType(INSTALL_FAIL);
        return tempItems.size();
    }

    /** Number of items in the 'on system' store.
     */
    public int getOnSystemItemCount() {
        extractOnSystem();
        return tempItems.size();
    }

    /** Get all successfully installed InstallStatusItem (item) objects.
     *  @return returns general iterator
     */
    public Iterator getSuccessfulItems() {
        extractType(INSTALL_GOOD);
        return tempItems.iterator();
    }

    /** Get all failed items.
     *  @return returns general iterator
     */
    public Iterator getFailedItems(){
        extractType(INSTALL_FAIL);
        return tempItems.iterator();
    }

    /** Get all items 'on system'.
     *  @return returns general iterator
     */
    public Iterator getOnSystemItems(){
        extractOnSystem();
        return tempItems.iterator();
    }

    /** Number of items in the 'all' store */
    public int getAllItemCount(){
        return allItems.size();
    }

    /** Get each component's iterator, in the order the items were added.
     *  @return returns iterator
     */
    public Iterator getAllItems(){
        return allItems.iterator();
    }

    /** Extract all items of particular type (success/fail).
     */
    private void extractType(int type){
        tempItems = new ArrayList();
        Iterator it = allItems.iterator();
        InstallStatusItem item;
        while( it.hasNext() ){
            item = (InstallStatusItem)it.next();
            if( item.matchEventType(type) )  tempItems.add(item);
        }
    }

    /** Extract all items which are 'on system'.
     */
    private void extractOnSystem(){
        tempItems = new ArrayList();
        Iterator it = allItems.iterator();
        InstallStatusItem item;
        while( it.hasNext() ){
            item = (InstallStatusItem)it.next();
            if( item.isOnSystem() )  tempItems.add(item);
        }
    }

    /** Get singleton instance of the InstallStatusStore object.
     */
    public static InstallStatusStore getInstallInstance(){
        // Lazy creation is not synchronized, so concurrent first calls could create two instances.
        if(installInstance == null){
            installInstance = new InstallStatusStore();
        }
        return installInstance;
    }

    /** Add component to the list of components.
     *  @param des component description
     *  @param msg install return message
     *  @param cmd command run during install
     *  @param stat suggests component's installation (INSTALL_GOOD or a 
           different status identifier)
     *  @return new instance of InstallStatusItem
     */
    private InstallStatusItem addItemStatus(String des, String msg, String cmd, 
            int stat) {
        InstallStatusItem item = new InstallStatusItem(des, msg, cmd, stat, 
            getTimeStamp());
        allItems.add(item);
        return item;
    }
    
    /** Get time stamp in format: 'yyyy.mm.dd 24:59:59'
     *  @return returns time stamp
     */
    public String getTimeStamp() {
        // For example, a store at 14:05:09 on 3 March 2004 gives "2004.03.05 14:05:09"-style text
        // as "2004.03.03 14:05:09".
        return DF.format(new Date());
    }
}
