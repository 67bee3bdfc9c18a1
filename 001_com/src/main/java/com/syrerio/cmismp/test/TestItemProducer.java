/*
 * Creates a run of test items in ConsumerStore when the wizard runs this action, using the
 * configured description, index file and images directory. Each pass of the loop builds a
 * TestItem, adds it to the store and keeps the returned key. With dependencies enabled, each item
 * after the first is then linked to the item added just before it.
 */
package com.syrerio.cmismp.test;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.consumer.model.TestItem;

public class TestItemProducer extends WizardAction {

  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-C06\n(C)Copyright Acme Systems 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

  public void execute(WizardBeanEvent evt) {

    logEvent(this, "dbg", "TestItemProducer..");
    String pKey = null;
    String key = null;

    // Runs from 0 to numOfItems inclusive, so the default of 1 gives two items, described as
    // itemDesc followed by 0 and 1; a null description yields "null0" and "null1".
    for (int i = 0; i <= numOfItems; i++) {
      TestItem ti = new TestItem("" + getItemDesc() + "" + i, getIndFile(), getImagesDir());
      ti.setOptions(0, 1, 0, 1, 0, 1);
      key = ConsumerStore.add(ti);
      // Skipped on the first pass, where pKey is still null and there is no earlier item to link
      // to.
      if (isAddDependency() && i > 0) {
         ConsumerStore.addToItemDependFrom(key, pKey);
      }
      pKey = key;
    }
    logEvent(this, "dbg", "TestItemProducer Ended.");
  }

  public void build(WizardBuilderSupport support) {
     super.build(support);
  }

    private String imagesDir = null;
    private String indFile = null;
    private String itemDesc = null;
    private int numOfItems = 1;
    private boolean addDependency = false;

    public boolean isAddDependency()
    {
        return addDependency;
    }

    public String getImagesDir()
    {
        return imagesDir;
    }

    public String getIndFile()
    {
        return indFile;
    }

    public String getItemDesc()
    {
        return itemDesc;
    }

    public int getNumOfItems()
    {
        return numOfItems;
    }

    public void setAddDependency(boolean addDepend)
    {
        addDependency = addDepend;
    }

    public void setImagesDir(String images)
    {
        imagesDir = images;
    }

    public void setIndFile(String indexFile)
    {
        indFile = indexFile;
    }

    public void setItemDesc(String itemDescription)
    {
        itemDesc = itemDescription;
    }

    public void setNumOfItems(int numberOfItems)
    {
        numOfItems = numberOfItems;
    }
}
