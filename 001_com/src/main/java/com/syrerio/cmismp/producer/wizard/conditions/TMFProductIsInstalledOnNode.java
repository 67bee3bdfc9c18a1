package com.syrerio.cmismp.producer.wizard.conditions;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.producer.MNodeInfo;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.producer.TMFInstallInfo;

import java.util.List;

/**
 * Represents a condition that checks whether a TMF product is installed on
 * a managed node, or on all managed nodes
 */
public class TMFProductIsInstalledOnNode extends WizardBeanCondition {

  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
      + "5724-C06\n"
      + "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
      + '\n';

  /** 
   * Evaluates whether or not this condition is true.
   * @return True if condition is staisfied, false if not
   */
  public boolean evaluateTrueCondition() {
    // Returns true if the product is installed on the node (or on every node for "ALL")
    logEvent( this, "dbg", "Enter evaluateTrueCondition" );
    boolean found = false;
    TMFInstallInfo tmfInfo = TMFEngineStore.getInstallInfo();
    // Both the product tag and the node name are resolved through wizard services before use, so
    // they may hold wizard variables.
    String prodToCheck = this.getWizardBean().getServices().resolveString( this.getProductToCheck() );
    String targetNode = this.getWizardBean().getServices().resolveString( this.getNodeName() );
    // "ALL" in any case needs the product on every managed node; this is a full match, not a match
    // on any one node.
    if ( "ALL".equalsIgnoreCase( targetNode ) ) {
      List mnodes = tmfInfo.getManagedNodes();
      // An empty or missing node list gives false, never a vacuous true.
      if ( mnodes == null || mnodes.size() == 0 ) {
        found = false;
      } else {
        int foundCount = 0;
        for ( int i = 0; i < mnodes.size(); i++ ) {
          MNodeInfo node = (MNodeInfo) mnodes.get( i );
          List attrs = node.getAttributes();
          if ( attrs.contains( prodToCheck ) ) {
            foundCount++;
          }
        }
        // Counting and comparing with the list size means that one node without the product makes
        // the whole check false.
        if ( foundCount == mnodes.size() ) {
          found = true;
        }
      }
    } else {
      // An unknown node name gives false rather than an error.
      MNodeInfo node = tmfInfo.getManagedNode( targetNode );
      if ( node != null ) {
        List reqs = node.getAttributes();
        if ( reqs.contains( prodToCheck ) ) {
          found = true;
        }
      } else {
        found = false;
      }
    }
    logEvent( this, "dbg", "Exit evaluateTrueCondition" );
    return found;
  }
    
  public String defaultName() {
    return "TMF Product is Installed on Managed Node";
  }

  public String describe() {
    String text = "TMF Product " + this.getProductToCheck();
    if ( this.getEvaluate() == 1)
      text += " must ";
    else
      text += " must not ";

    text += "be installed on ";

    // The description tests the raw name, while evaluation tests the resolved name, so a variable
    // that resolves to "ALL" is described as a single node.
    if ( "ALL".equalsIgnoreCase( this.getNodeName() ) )
      text += "ALL nodes.";
    else
      text += this.getNodeName();

    return text;
  }
  
  /** 
   * Gets the name of the managed node to check
   * @return Name of node
   */
  public String getNodeName() {
    return this.nodeName;
  }

  /** 
   * Sets the name of the managed node to check
   * @param name Name of node, or "ALL" for every managed node
   */
  public void setNodeName( String name ) {
    this.nodeName = name;
  }

  public String getProductToCheck() {
    return this.productTag;
  }

  public void setProductToCheck( String tagName ) {
    this.productTag = tagName;
  }
  
  public void build( WizardBuilderSupport support ) {
    super.build( support );
  }

  private String nodeName = "";
  private String productTag = "";
    
}
