package com.syrerio.cmismp.consumer.model;

import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.XmlObj;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Used by ConsumerStore to manage the list of Consumables
 * The Item encapsulates the Consumable and keep various info on it
 * The Persistence of a Consumable to disk will be handled by the
 * ItemHandle.
 */
public class ItemHandle {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-C06\n(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n";

    public static final int VERSION=5;

    public static final int READY = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;
    public static final int HELD = 3;
    public static final int RUNNING = 4;
    public static final int WARNING = 5;

    private int status = READY;
    private int statusFrom = READY;
    private String key = null;
    private long consumeTime = DEFAULT_CONSUME_TIME;
    private String description = null;
    private String targetNode = null;
    private String indexeFile = null;
    private String itemClass = null;
    private Consumable item = null;
    private String itemPath = null;
    private ArrayList dependFrom = new ArrayList();
    private ArrayList dependTo = new ArrayList();
    private String exMsg = null;

    private static final int DEFAULT_CONSUME_TIME = 60;

    /**
     * Creates a placeholder item with a dummy key and description.
     */
    public ItemHandle() {
        description = "dummyHandle";
        key = "dummyKey";
    }

    /**
     * Constructor called on each instance of this class. Sets indexe and targetnode for the consumable
     * referenced by this item.
     *
     * @param k Key
     * @param ic Consumable
     */
    public ItemHandle(String k, Consumable ic) {
        // Runs the no-arg constructor first; every field it sets is then overwritten from the
        // Consumable.
        this();

        key = k;
        item = ic;

        consumeTime = ic.getConsumeTime();
        description = ic.getDescription();
        targetNode = ic.getTargetNode();
        indexeFile = ic.getIndexKey();
        itemClass = ic.getClass().getName();

        // The item file lives beside the store as "Item" plus the key, e.g. key "7" gives
        // <storePath>/Item7.
        itemPath = new StringBuffer(String.valueOf(ConsumerStore.getPathName())).append(File.separator).
                append("Item").append(key).toString();

        // Outside speed mode the Consumable is written to disk at once and, once saved, dropped
        // from memory; getItem reloads it on demand.
        if (!ConsumerStore.getSpeedMode()) {
            if (saveConsumerItem(itemPath, item)) {
                item = null;
            }
        }
    }

    /**
     * Serialises the handle as a "step" element; if an in-memory Consumable is held it is also
     * written to itemPath, so the XML and the on-disk item stay in step.
     */
    public static XmlObj toXML(ItemHandle ih) {
        XmlObj itemObj = new XmlObj();
        {
            itemObj.tagName = "step";

            try {
                itemObj.add(new XmlObj("key", ih.key));
                itemObj.add(new XmlObj("description", ih.description));
                itemObj.add(new XmlObj("target", ih.targetNode));
                itemObj.add(new XmlObj("indref", ih.indexeFile));
                itemObj.add(new XmlObj("itemclass", ih.itemClass));
                itemObj.add(new XmlObj("itemstatus", String.valueOf(ih.status)));
                itemObj.add(new XmlObj("time", String.valueOf(ih.consumeTime)));
                itemObj.add(new XmlObj("itempath", ih.itemPath));

                // Dependencies are joined with a trailing ';' each, e.g. keys A and B give "A;B;",
                // which fromXML splits and filters back.
                StringBuffer sb = new StringBuffer();
                {
                    for (int i = 0; i < ih.dependFrom.size(); i++) {
                        String ikey = (String) ih.dependFrom.get(i);
                        sb.append(new StringBuffer(String.valueOf(ikey)).append(';').toString());
                    }
                }
                itemObj.add(new XmlObj("dependfrom", sb.toString()));

                if (ih.item != null)
                    saveConsumerItem(ih.itemPath, ih.item);

            } catch (Exception e) {
                ConsumerStore.logError(ih, new StringBuffer(String.valueOf(ConsumerStore.getString("Error_Generic_IO"))).append(ih.key).toString());
                ConsumerStore.logError(ih, ExceptionHelper.convertStackTraceToString(e));
            }
        }
        return itemObj;
    }

    /**
     * Fields missing from the XML end up null; a bad status or time falls back to READY or
     * DEFAULT_CONSUME_TIME and keeps the message in exMsg.
     */
    public static void fromXML(ItemHandle ih, XmlObj itemObj) {
        try {
            ih.key = itemObj.getElementValue("step.key");
            ih.description = itemObj.getElementValue("step.description");
            ih.targetNode = itemObj.getElementValue("step.target");
            ih.indexeFile = itemObj.getElementValue("step.indref");
            ih.itemClass = itemObj.getElementValue("step.itemclass");
            try {
                ih.status =  Integer.valueOf(itemObj.getElementValue("step.itemstatus").trim()).intValue();
            } catch (Throwable t) {
                ih.exMsg = t.getMessage();
                ih.status = READY;
            }
            try {
                // The parsed long is narrowed to int before widening back, so values beyond the
                // int range wrap.
                ih.consumeTime = Long.valueOf(itemObj.getElementValue("step.time").trim()).intValue();
            } catch (Throwable t) {
                ih.exMsg = t.getMessage();
                ih.consumeTime = DEFAULT_CONSUME_TIME;

            }
            ih.itemPath = itemObj.getElementValue("step.itempath");
            String deps = itemObj.getElementValue("step.dependfrom");
            // Empty tokens are skipped, so the trailing ';' written by toXML adds no blank key.
            if(deps != null){
                {
                    final StringTokenizer st = new StringTokenizer(deps, ";");
                    while (st.hasMoreTokens()) {
                        String ikey = st.nextToken().trim();
                        if (ikey != null && ikey.length() > 0)
                            ih.dependFrom.add(ikey);
                    }
                }
            }
        } catch (Exception e) {
            ConsumerStore.logError(ih, new StringBuffer(String.valueOf(ConsumerStore.getString("Error_Generic_IO"))).append(ih.key).toString());
            ConsumerStore.logError(ih, ExceptionHelper.convertStackTraceToString(e));
        }
    }

    /**
     * Persistence on disk storage for Consumable when the Item (aka ItemHandle) is put away by the Consumable
     * created by an Item. Also known as Swapping to disk
     * @param itPath
     * @param it
     * @return false when writing it failed
     */
    private static boolean saveConsumerItem(String itPath, Consumable it) {
        try {
            if (it != null) {
                ConsumerStore.logInfo(it, new StringBuffer("savingConsumer For: ").
                        append(it.getClass().getName()).toString());
                it.saveConsumer(itPath);
            }
            return true;
        } catch (Exception e) {
            ConsumerStore.logError(it, "Exception in saveConsumerItem");
            ConsumerStore.logError(it, ExceptionHelper.convertStackTraceToString(e));
            return false;
        }
    }

    /**
     * Called by the ItemHandle to load a Consumable once an Item is taken out of disk storage
     * @param ih
     * @throws java.lang.Exception
     */
    private static void loadConsumerItem(ItemHandle ih) throws Exception {
        try {
            if (ih.item == null) {
                ConsumerStore.logInfo(ih, new StringBuffer("loadingConsumer For: ").append(ih.itemClass).toString());
                final Class c = Class.forName(ih.itemClass);
                ih.item = (Consumable) c.newInstance();
                ih.item.loadConsumer(ih.itemPath);
            }
        } catch (Exception e) {
           ConsumerStore.logError(ih, new StringBuffer(String.valueOf(ConsumerStore.getString("Error_Loading_Consumable"))).append(ih.itemClass).toString());
           ConsumerStore.logError(ih, ExceptionHelper.convertStackTraceToString(e));
           throw(e);
        }
    }

    /**
     * Returns Array of all keys of the Consumables depending on this one.
     */
    public ArrayList getDependTo() {
        return dependTo;
    }

    /**
     * Returns Array of all key from which an Consumable depends on.
     */
    public ArrayList getDependFrom() {
        return dependFrom;
    }

    /**
     * Sets Array of all key from which an Consumable depends on.
     * @param df ArrayList
     */
    public void setDependFrom(ArrayList df) {
        dependFrom = df;
    }
    /**
     * Adds a particular to a Consumable depends on.
     * @param k Key
     */
    public void addDependTo(String k) {
        dependTo.add(k);
    }

    /**
     * Adds a particular from a Consumable depends on.
     * @param k Key
     */
    public void addDependFrom(String k) {
        dependFrom.add(k);
    }

    /**
     * Rebuild the list to which an Consumable Id
     * depends on from the list of which an Consumable
     * depends on.
     */
    public void buildDependTo() {
        for (int i = 0; i < dependFrom.size(); i++) {
            final String ikey = (String) dependFrom.get(i);
            ItemHandle en = ConsumerStore.getSpecific(ikey);
            en.addDependTo(key);
        }
    }

    /**
     * May be called by the ConsumerStore to re-build its counters.
     * If taken time are off this is a way to correct
     */
    public void buildCounters() {
        ConsumerStore.addToTotalTime(consumeTime);

        if (status == RUNNING)
            status = READY;

        if (status != READY && status != HELD) {
            ConsumerStore.addToTakenTime(consumeTime);
        }
        ConsumerStore.computeStateCounter(READY, status);
    }

    /**
     * This routine verifies a change of status of an Consumable.
     * It will loop need to propagate a status change to all Consumable
     * depending on it.
     */
    private void dependecyCheck() {
        if (propagateChange(statusFrom, status)) {
            ConsumerStore.logDetails(this, new StringBuffer("Item [").append(key).
                append("] dependecyCheck - Need to propagate status change...").toString());

            for (int i = 0; i < dependTo.size(); i++) {
                final String ikey = (String) dependTo.get(i);
                ItemHandle en = ConsumerStore.getSpecific(ikey);

                ConsumerStore.logDetails(this, new StringBuffer("Item [").
                        append(key).append("] dependecyCheck - Propagatig status change to [").
                        append(en.getKey()).append(']').toString());
                en.dependecyStatusChange(status);
            }
        }
    }

    /**
     * This routine examine the status of an Consumable and decides
     * wether or not an Consumable it depends on has changed status and
     * it can now run.
     * @param s new status of the Consumable depended on
     */
    public void dependecyStatusChange(int s) {
        ConsumerStore.logDetails(this, new StringBuffer("Item [").append(key).
                append("] dependecyStatusChange - Checking...").toString());

        if (s == ERROR || s == HELD) {
            ConsumerStore.logDetails(this, new StringBuffer("Item [").append(key).
                    append("] dependecyStatusChange - Holding Item.").toString());

            setStatus(HELD);
            return;
        }

        if (s == READY || s == SUCCESS) {
            if (areDependFromOk()) { // ok then I can do it
                ConsumerStore.logDetails(this, new StringBuffer("Item [").append(key).
                        append("] dependecyStatusChange - Setting to ready.").toString());

                setStatus(READY);
            } else {
                //
                // Still held because other Consumable fail.
                //
                ConsumerStore.logDetails(this, new StringBuffer("Item [").append(key).
                        append("] dependecyStatusChange - Cannot set to ready.").toString());
            }
            return;
        }
         // should not land here
        ConsumerStore.logError(this, new StringBuffer("Item [").
                append(key).
                append("] dependecyStatusChange - Unexpected Status Received: ").
                append(s).
                toString());
    }

    /**
     * Must examine the status of all Consumable we depends on and determine wether
     * we must be held because on of our depend Consumable fail.
     * @return boolean
     */
    private boolean areDependFromOk() {
        for (int i = 0; i < dependFrom.size(); i++) {
            final String ikey = (String) dependFrom.get(i);
            final int enStatus = ConsumerStore.getSpecific(ikey).getStatus();

            if (enStatus == ERROR || enStatus == HELD) {
                ConsumerStore.logDetails(this, new StringBuffer("Item [").append(key).
                        append("] areDependFromOk - Cannot set to ready.").toString());

                return false;
            }
        }
        return true;
    }

    /**
     * This routine verifies if a status change should be propagate to other Consumable.
     * @param stFrom
     * @param inStatus
     *
     * @return boolean
     */
    private static boolean propagateChange(int stFrom, int inStatus) {

        if (inStatus == RUNNING) {
            return false;
        }
        if (inStatus == WARNING) {
            return false;
        }
        if (stFrom == READY) {
            if (inStatus == ERROR) {
                return true;
            }
            if (inStatus == HELD) {
                return true;
            }
        }
        if (stFrom == ERROR) {
            if (inStatus == READY) {
                return true;
            }
            if (inStatus == SUCCESS) {
                return true;
            }
        }
        if (stFrom == HELD) {
            return true;
        }
        if (stFrom == RUNNING) {
            if (inStatus == ERROR) {
                return true;
            }
            if (inStatus == HELD) {
                return true;
            }
        }
        if (stFrom == SUCCESS) {
            if (inStatus == ERROR) {
                return true;
            }
            if (inStatus == HELD) {
                return true;
            }
        }
        if (stFrom == WARNING) {
            if (inStatus == ERROR) {
                return true;
            }
            if (inStatus == HELD) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return Consumable Consumable to be managed
     * @exception  java.lang.Exception Exception loading Consumable
     */
    public Consumable getItem() throws Exception {
        if (item == null) {
            ItemHandle.loadConsumerItem(this);
        }
        return item;
    }

    /**
     * This routine may be called to disable an Consumable and free
     * up dynamic storage. An Consumable that put itself away should
     * call this routine with changed set to true;
     * @param changed boolean which will be used to decide to save or not
     */
    public void putItem(boolean changed) {
        if (item != null && !ConsumerStore.getSpeedMode()) {
            if (!changed || ItemHandle.saveConsumerItem(itemPath, item)) {
                item = null;
            }
        }
    }

    /**
     * Change the current status of an Consumable to a new status.
     * This will also propagate a status change to all Consumable
     * depending directly on the Consumable.
     *
     * @param s status to be change to.
     */
    public void setStatus(int s) {
        ConsumerStore.logInfo(this, new StringBuffer("Item [").append(key).append("] Changing Status From: ").
                append(status).append(" To: ").append(s).toString());

        if (s != status) {
            statusFrom = status;
            status = s;

            ConsumerStore.computeStateChange(statusFrom, status);

            if (s != RUNNING) {
                // propagate change first and than update timings
                dependecyCheck();

                updateTakenTimings(statusFrom, status, consumeTime);
            }
        }
    }

    /**
     * Update the Taken Times
     * @param stFrom status from
     * @param inStatus status to
     * @param conTime Time to adjust taken time of ConsumerStore
     */
    public static void updateTakenTimings(int stFrom, int inStatus, long conTime) {
        if (stFrom == READY && isStatusFinal(inStatus)) {
            ConsumerStore.addToTakenTime(conTime);
        } else {
            if (stFrom == RUNNING && isStatusFinal(inStatus)) {
                ConsumerStore.addToTakenTime(conTime);
            } else {
                if (stFrom == HELD && isStatusFinal(inStatus)) {
                    ConsumerStore.addToTakenTime(conTime);
                } else {
                    if (inStatus == READY && isStatusFinal(stFrom)) {
                        ConsumerStore.subFromTakenTime(conTime);
                    } else {
                        if (inStatus == HELD && isStatusFinal(stFrom))
                            ConsumerStore.subFromTakenTime(conTime);
                    }
                }
            }
        }
    }

    /**
     * Return true is status given is final
     * @param s status to test
     * @return boolean <code>true</code> if final
     */
    private static boolean isStatusFinal(int s) {
        boolean retVal = false;
        if (s == SUCCESS || s == ERROR || s == WARNING)
            retVal = true;
        return retVal;
    }

    /**
     * This method by default is not synchronized. Caller should synchronized() the ItemHandle object
     * @return status of the item handle
     */
    public int getStatus() {
        return status;
    }

    /**
     * Change the Id of the Consumable
     * @param k Key
     */
    public void setKey(String k) {
        key = k;
    }

    /**
     * Returns the Id of the Consumable
     * @return key Key
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns the Description of this Consumable
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Return the Target node on an Consumable will execute on.
     * @return targetNode
     */
    public String getTargetNode() {
        return targetNode;
    }

    /**
     * Returns the file from which an Consumable can retreive it's data
     * <b>optional</b>
     * @return indexeFile
     */
    public String getIndexeFile() {
        return indexeFile;
    }

    /**
     * Returns the Time an Consumable has allocated to complete its job.
     * Time unit are not enforced upfront.
     * @return consumeTime
     *
     * @see com.syrerio.cmismp.consumer.model.Consumable
     */
    public long getConsumeTime() {
        return consumeTime;
    }
}
