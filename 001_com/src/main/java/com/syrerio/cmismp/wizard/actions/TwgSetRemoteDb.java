/*
 * Decides whether the database host named in the remoteHostName property is a different machine
 * from the one running the installer, and publishes the answer as the system property
 * twg.instRemoteDb. The local name comes from InetAddress. Both names are reduced to a comparable
 * form and then compared, ignoring case and surrounding blanks.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.net.InetAddress;

public class TwgSetRemoteDb
extends
  WizardAction {
  public TwgSetRemoteDb() {
  } 

  //--------------------------------------------------------------------------
  public void execute(WizardBeanEvent evt) {
    // Defaults to remote; only a matching name turns this off.
    boolean remoteDb = true;
    // getLocalHost yields an empty string on failure, so any non-empty remote name then counts as
    // remote.
    String localHost = getLocalHost();
    String remoteHost = resolveString(getRemoteHostName());

   
    String[] hosts = normalizeHostNames(localHost, remoteHost);
    localHost = hosts[0];
    remoteHost = hosts[1];

    // For example, local host1.example.com and remote HOST1 become host1 and HOST1, which match
    // and give false.
    if(localHost.trim().toLowerCase().equals(remoteHost.trim().toLowerCase())) {
      remoteDb = false;
    }
    // The result is passed to the SPB code through a system property.
    System.setProperty("twg.instRemoteDb", String.valueOf(remoteDb));
  } 

  //--------------------------------------------------------------------------
  private String getLocalHost() {
    String localHost = "";
    try {
      localHost = InetAddress.getLocalHost().getHostName();
    }
    catch (Exception e) {
      logEvent(this, "err",
      ExceptionHelper.convertStackTraceToString(e));
    }
    return localHost;
  } // end getLocalHost

  //--------------------------------------------------------------------------
  private String[] normalizeHostNames(String localName, String remoteName) {
    // Both slots are overwritten below with the possibly shortened names.
    String[] hosts = new String[] {localName,remoteName};
    // The domain is dropped only when exactly one side is qualified; a.x.com and a.y.com stay
    // whole and differ, so they count as remote.
    int localDotIndex = localName.indexOf('.');
    int remoteDotIndex = remoteName.indexOf('.');

    // If the local has a long name but the remote does not
    if(localDotIndex != -1 && remoteDotIndex == -1) {
      localName = localName.substring(0, localDotIndex);
    }
    // If the remote has a long name but the local does not
    if(remoteDotIndex != -1 && localDotIndex == -1) {
      remoteName = remoteName.substring(0, remoteDotIndex);
    }
    hosts[0] = localName;
    hosts[1] = remoteName;
    return hosts;
  }

  //--------------------------------------------------------------------------
  public void setRemoteHostName(String hostName) 
  {   
    remoteHostName = hostName;
  }
  //--------------------------------------------------------------------------
  public String getRemoteHostName() 
  {   
    return remoteHostName;
  }

  //--------------------------------------------------------------------------
  public void build(WizardBuilderSupport support) 
  {   
    super.build(support);
  } // end build

  // Private data
  private String remoteHostName = "";

  public static final String COPYRIGHT = "Licensed Materials - Property of Acme Systems\n5724-C06\n(C)Copyright Acme Systems 2001, 2003. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
} // end TwgSetRemoteDb class
