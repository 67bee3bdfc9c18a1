/*
 * Wizard action that turns three raw properties into a queued gateway-creation consumable: host,
 * gateway name and gateway port. On execute it first resolves each raw property through the
 * inherited resolveString and stores the results in separate fields. It then builds a
 * ConsumeGatewayCreation from those resolved values and adds it to the consumer store via the base
 * class. The build step packs the consumable and CreateGateway action classes into the wizard.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.actions.CreateGateway;
import com.syrerio.cmismp.product.consumables.ConsumeGatewayCreation;

public class CreateGatewayProducer extends CommonWizardProducer {
    public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
  public void execute(WizardBeanEvent evt) {
    logEvent(this,"dbg","CreateGatewayProducer execute Enter.");
    // Must run before the constructor below, which reads the resolved s-fields rather than the raw
    // properties.
    initVars();
    // Argument order is host, name, port, all Strings, so a swap would still compile.
    consumable = new ConsumeGatewayCreation(sHost, sGwName,sGwPort);
    addToConsumerStore();
    logEvent(this,"dbg","CreateGatewayProducer execute Exit.");
  }
  /**
   * A null result from resolveString becomes "", so the consumable always gets non-null strings
   * even for unset properties.
   */
  private void initVars() {    sHost = resolveString(host);
    if (sHost == null)
      sHost = "";
    sGwName = resolveString(gwName);
    if (sGwName == null)
      sGwName = "";
    sGwPort = resolveString(gwPort);
    if (sGwPort == null)
      sGwPort = "";
    
  }
  public void setHost(String sHost) {
    host = sHost;
  }
  public String getHost() {
    return host;
  }
  public void setGwName(String name) {
    gwName = name;
  }
  public String getGwName() {
    return gwName;
  }
  public void setGwPort(String port) {
    gwPort = port;
  }
  public String getGwPort() {
    return gwPort;
  }
  public void build(WizardBuilderSupport support) {
    try {
      super.build(support);
      support.putClass(ConsumeGatewayCreation.class.getName());
      support.putClass(CreateGateway.class.getName());
    } catch (Exception e) {
      // Any exception from class registration is logged rather than rethrown.
      logEvent(this,"err",e.toString());
    }
  }
  /**
   * Raw property values as set on the bean; the s-prefixed fields below hold their resolved forms
   * and are overwritten on every execute.
   */
  private String host = null;
  private String gwName = null;
  private String gwPort = null;
  private String sHost = null;
  private String sGwName = null;
  private String sGwPort = null;
}
