/*
 * Wizard action that, when executed, wraps its configured role list in a ConsumeAddTivoliRootRole
 * and queues it in the shared ConsumerStore through the base class. The base class also applies
 * consume time and dependencies. At build time it adds the consumable and its action class to the
 * built wizard so both are there at run time.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.actions.CMIAddTivoliRootRoles;
import com.syrerio.cmismp.product.consumables.ConsumeAddTivoliRootRole;

public class AddTivoliRootRolesProducer extends CommonWizardProducer {
    public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  public void execute(WizardBeanEvent evt) {
    logEvent(this,"dbg","AddTivoliRootRolesProducer execute Enter.");
    // The consumable must be assigned before addToConsumerStore, which reads it from the inherited
    // field.
    consumable = new ConsumeAddTivoliRootRole(roleList);
    addToConsumerStore();
    logEvent(this,"dbg","AddTivoliRootRolesProducer execute Exit.");
  }
  public String[] getRoleList() {
    return roleList;
  }
  /**
   * Stores the caller's array itself, not a copy, so later edits to that array show up in the next
   * execute.
   */
  public void setRoleList(String[] list) {
    roleList = list;
  }
  public void build(WizardBuilderSupport support) {
    try {
      super.build(support);
      support.putClass(ConsumeAddTivoliRootRole.class.getName());
      support.putClass(CMIAddTivoliRootRoles.class.getName());
    } catch (Exception e) {
        logEvent(this,"err",e.toString());
    }
  }
  /**
   * Defaults to an empty array so execute never passes null when the property is left unset.
   */
  private String[] roleList = new String[0];
}
