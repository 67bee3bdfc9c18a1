/*
 * Shared base for the producer wizard actions. A subclass builds a Consumable in execute, stores
 * it in the protected field, then calls addToConsumerStore. That call registers the consumable in
 * the static ConsumerStore under this bean's id and records which other items it depends on. The
 * consume time and dependency list are ordinary bean properties common to every producer.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;

public class CommonWizardProducer extends WizardAction {
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  /**
   * consumable must already be set; the store entry and its dependencies are both keyed by
   * getBeanId().
   */
  protected void addToConsumerStore() {
    // Only a non-blank time is applied, trimmed: "  later " becomes "later"; a null or blank time
    // leaves the consumable's own value.
    if (consumeTime != null && consumeTime.trim().length()>0)
      consumable.setConsumeTime(consumeTime.trim());
    // The item is added before its dependencies so they attach to an existing entry.
    ConsumerStore.add(getBeanId(),consumable);
    if (dependenciesList != null) {
      for (int i =0;i<dependenciesList.length;i++) {
        // Null and empty entries are skipped. For example, {"a", "", null, "b"} yields exactly two
        // dependency calls, for "a" and "b"; duplicates are passed through as given.
        if(dependenciesList[i] != null && dependenciesList[i].length()>0) {
          ConsumerStore.addToItemDependFrom(getBeanId(),dependenciesList[i]);
        }
      } 
    }
  }
  protected void setConsumable(Consumable consumable) {
    this.consumable = consumable;
  }
  protected Consumable getConsumable() {
    return consumable;
  } 
  public void setDependenciesList(String[] dList) {
    dependenciesList = dList;
  }
  public String[] getDependenciesList() {
    return dependenciesList;
  }
  public void setConsumeTime(String time) {
    consumeTime = time;
  }
  public String getConsumeTime() {
    return consumeTime;
  }  
  protected String consumeTime;
  protected String[] dependenciesList = new String[0];
  protected Consumable consumable;
}
