package com.syrerio.cmismp.producer;

import com.installshield.wizard.WizardBean;
import com.syrerio.cmismp.producer.util.ProducerTags;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.MalformedProductVersionException;
import com.syrerio.cmismp.util.OSInfo;
import com.syrerio.cmismp.util.SPBProductVersion;
import com.syrerio.cmismp.util.SWDSoftwarePackage;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Software Package Builder
 *
 * Stores all information discovered from the system using the SPB DISCOVERY XML
 * Used to check if a product IS already installed;
 * Used to check if a product NEEDS to be installed
 *
 * Entries:
 *  swdDiscoveredPacks - Arraylist - use to hold all swd discovered
 *
 *  globalConditions - ArrayList - use to hold all conditions which apply to all packages
 *
 *  goldAttributes - ArrayList - initialized array list to restore original state
 *
 *  attributes - ArrayList - used to store conditions which apply to single elements
 *
 *  hostName - String - host name for the system
 *
 *  interp - String - represent the interp (OS type) for the system
 *
 *  wbAction - WizardBean - event context
 *
 */
public class SpbInstallInfo
{
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Acme\n"+
    "5724-C06\n"+
    "(C)Copyright Acme Corp. 2001, 2002. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

  // **************************************** //
  //   Constructor                            //
  // **************************************** //

  public SpbInstallInfo(WizardBean action,
                        String discoveryFile)
  {
    wbAction = action;
    errorMessage="";

    // Retrieve the NLS Resource Bundle
    resBundle = ResourceBundle.getBundle(ProducerTags.SPB_NLS_RESOURCE_FILE);

    SWDSoftwarePackage packInfo = null;
    wbAction.logEvent(this, "dbg", "Enter SPBInstallInfo");

    // get hostname
    hostName = readHostName();
    if (hostName!=null)
      wbAction.logEvent(this, "dbg", "SPBInstallInfo HostName: " + hostName);

    // get interp
    interp = readInterp();
    if (interp!=null)
      wbAction.logEvent(this, "dbg", "SPBInstallInfo Interp: " + interp);
    try
    {

      XmlObj discoverObj = XmlObj.makeXmlObj(discoveryFile);

      // A null result means the file parsed to nothing; the constructor stops here with
      // errorMessage set, leaving the pack, attribute and condition lists empty and goldAttributes
      // unset.
      if (discoverObj==null)
      {
        errorMessage = ProducerTags.getString(resBundle, "File_Is_Empty",
                                              new Object[] {discoveryFile});
        action.logEvent(this, "err", discoveryFile+" is empty.");
        return;
      }

      wbAction.logEvent(this, "dbg", "Adding SPBs to the installInfo object");

      // load the discovered spb attributes
      String spElementTag = "spDiscovery.spbElement";
      XmlObj[] spbsObj = discoverObj.getElements(spElementTag);
      if(spbsObj != null)
      {
        for(int i=0; i<spbsObj.length; i++)
        {
          String name = spbsObj[i].getElementValue("spbElement.spName");
          // Any one missing tag aborts the whole load, so packs added for earlier elements stay in
          // swdDiscoveredPacks but no patch-id attributes, gold copy or interp condition are
          // recorded.
          if (name==null)
          {
            errorMessage = ProducerTags.getString(resBundle, "File_XML_Tag_Missing",
                                              new Object[] {discoveryFile, "<spName>"});
            action.logEvent(this, "err", "<spName> tag is missing.");
            return;
          }
          String version = spbsObj[i].getElementValue("spbElement.spVersion");
          if (version==null)
          {
            errorMessage = ProducerTags.getString(resBundle, "File_XML_Tag_Missing",
                                              new Object[] {discoveryFile, "<spVersion>"});
            action.logEvent(this, "err", "<spVersion> tag is missing.");
            return;
          }
          String status = spbsObj[i].getElementValue("spbElement.spStatus");
          if (status==null)
          {
            errorMessage = ProducerTags.getString(resBundle, "File_XML_Tag_Missing",
                                              new Object[] {discoveryFile, "<spStatus>"});
            action.logEvent(this, "err", "<spStatus> tag is missing.");
            return;
          }

          // load the variables
          Hashtable variables = new Hashtable();
          XmlObj[] varObj = spbsObj[i].getElements("spbElement.spVariable");

          if(varObj != null)
          {
            for(int k=0; k<varObj.length; k++)
            {
              String optionKey = varObj[k].getElementValue("spVariable.variableKey");
              String optionValue = varObj[k].getElementValue("spVariable.variableValue");
              if((optionKey != null) && (optionValue != null))
              {
                // When a key repeats within one element, the first value wins; entries with a null
                // key or value are skipped.
                if(!variables.containsKey(optionKey))
                {
                  variables.put(optionKey, optionValue);
                }
              }
            }
          }
          packInfo = new SWDSoftwarePackage(name,
                                            version,
                                            status,
                                            variables);

          // Add the element to the Array
          swdDiscoveredPacks.add(packInfo);
        }
      }

      // create as an attribute the patch id for the package
      for (int i=0; i<swdDiscoveredPacks.size(); i++)
      {
        SWDSoftwarePackage tmpPack = (SWDSoftwarePackage)swdDiscoveredPacks.get(i);
        attributes.add(tmpPack.getPatchId());
      }
    }
    catch (UpgException ue)
    {
      int excCode = ue.getExceptionCode();
      // Code 3 and 4 select the not-found and not-readable messages; every other code falls back
      // to the generic XML error text.
      if (excCode==3)
        errorMessage = ProducerTags.getString(resBundle, "File_Not_Found",
                                              new Object[] {discoveryFile});
      else if (excCode==4)
        errorMessage = ProducerTags.getString(resBundle, "File_Not_Readable",
                                              new Object[] {discoveryFile});
      else
        errorMessage = ProducerTags.getString(resBundle, "File_Xml_Error",
                                              new Object[] {discoveryFile});
      action.logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ue));
      return;
    }
    catch (MalformedProductVersionException mpve)
    {
      // A bad version is only logged, and construction continues to the gold copy and interp
      // condition with whatever packs were already added.
      action.logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(mpve));
    }

    // make copy of current attributes to restore original state
    goldAttributes = new ArrayList(attributes);

    // add interp to the conditions list
    wbAction.logEvent(this, "dbg", "Adding Interp to Global Conditions");
    // Conditions are matched as exact strings, so a product condition must read "interp:" followed
    // by the same value readInterp returns.
    globalConditions.add("interp:"+interp);

    wbAction.logEvent(this, "dbg", "Exit SPBInstallInfo");
  }

  // **************************************** //
  //   isInstalled/needToInstall              //
  // **************************************** //

  public boolean needToInstall(XmlObj prodElement)
  {
    // Stays true unless a name match, failed dependency or unmet condition clears it, so a product
    // with no patch ids, dependencies or conditions is accepted.
    boolean        accept      = true;

    List           patchIds       = new ArrayList();
    List           elemDependIds  = new ArrayList();
    List           actualDependIds  = new ArrayList();
    wbAction.logEvent(this, "dbg", "Enter needToInstall()");

    String productId = prodElement.getElementValue("productElement.productId");
    if (productId != null)
    {
      wbAction.logEvent(this, "dbg","Checking Product "+productId);
    }

    // Add defaultAttributes to the global attributes for evaluation
    wbAction.logEvent(this, "dbg","Setting local attributes");
    // A fresh list per call, so the evaluation never changes globalConditions or attributes.
    List attribs = new ArrayList(globalConditions);
    attribs.addAll(attributes);

    // Now look up our "PatchId".

    wbAction.logEvent(this, "dbg","Loading Patch IDs");
    XmlObj[] patchesObj = prodElement.getElements("productElement.patchId");

    if(patchesObj != null)
    {
      for(int i=0; i<patchesObj.length; i++)
      {
        String patchIdValue = patchesObj[i].getValue();
        if(patchIdValue != null)
        {
          wbAction.logEvent(this, "dbg","Adding Patch ID: "+patchIdValue);
          try
          {
            SWDSoftwarePackage tmpPack = new SWDSoftwarePackage(patchIdValue);
            patchIds.add(tmpPack);
          }
          catch (Exception e)
          {
            // if the SPB is not in the proper format, log the exception, but continue;
            wbAction.logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
          }
        }
      }
    }

    XmlObj[] notInstIfError = prodElement.getElements("productElement.notInstallIfErrorState");

    wbAction.logEvent(this, "dbg","Check Patch IDs");
    // The decision is per pack name; within one patch id, a name already judged "do not install"
    // stops the scan of further discovered packs.
    if ( (!patchIds.isEmpty()) && (!swdDiscoveredPacks.isEmpty()) )
      for (int i=0; i<patchIds.size(); i++)
      {
        // check the swdDiscoveredPacks for a match with element ID pack
        Hashtable alreadyCheckedPacks         = new Hashtable();
        SWDSoftwarePackage patchIdPack     = (SWDSoftwarePackage)patchIds.get(i);
        String patchIdPackName = patchIdPack.getName();

        wbAction.logEvent(this, "dbg","Checking PatchId "+patchIdPackName);

        for (int j=0; j<swdDiscoveredPacks.size(); j++)
        {
          SWDSoftwarePackage discoveredPack = (SWDSoftwarePackage)swdDiscoveredPacks.get(j);
          String discPackName = discoveredPack.getName();
          // if there is a match, we need to check version numbers
          if ( discPackName.equals(patchIdPackName) )
          {
            // assume no install (most strict)..
            accept = false;
            wbAction.logEvent(this, "dbg","Checking with "+discPackName);
            if (alreadyCheckedPacks.containsKey(discPackName))
            {
              // we know if we did it for the same patch id, we already have the
              // result
              boolean need = ((Boolean)alreadyCheckedPacks.get(discPackName)).booleanValue();
              // if we should not install, stop checking the discovered packages
              if (need==false)
                break;
            }

            String patchIdPackVersion = patchIdPack.getVersion();
            String discoveredVersion = discoveredPack.getVersion();

            // if so when "NotInstallIfErrorState" is declared, we condition if to
            // the current package status
            try
            {
              // check discovered version against the version of the patchID
              if (SPBProductVersion.compareVersion(discoveredVersion, patchIdPackVersion)<0)
              {
                accept = true;
                alreadyCheckedPacks.put(discPackName, new Boolean(accept));
              }
              else // installed.. do we need to look for all packages??
              {
                // Without a notInstallIfErrorState element, a pack for this same product that is
                // not in installed state is reinstalled; productId is dereferenced here and must
                // be present when a name matches.
                if ((notInstIfError==null)&&
                    (productId.equals(discoveredPack.getPatchId()))&&
                    (!discoveredPack.isInstalled()))
                {
                  // not install if Error State is not declared, meaning we install if this package is in error state!
                  accept = true;
                  alreadyCheckedPacks.put(discPackName, new Boolean(accept));
                }
                else
                  alreadyCheckedPacks.put(discPackName, new Boolean(accept));
              }
            } catch (MalformedProductVersionException mpve)
            {
              wbAction.logEvent(this, "dbg",
                                ExceptionHelper.convertStackTraceToString(mpve));
            }
          }
        }
      }
    if (accept == false)
    {
      wbAction.logEvent(this, "dbg",
                        "Patch ID present, product already installed - install FALSE");
      return accept;
    }

    // if the already installed check passed, check
    // dependencies..

    wbAction.logEvent(this, "dbg","Loading and Checking Dependencies");

    // attribs always holds at least the interp condition after a full construction, so
    // dependencies and conditions are normally checked.
    if (!attribs.isEmpty())
    {
      // Now look up the dependencies.
      wbAction.logEvent(this, "dbg","Loading Element Dependencies");
      XmlObj[] dependObj = prodElement.getElements("productElement.dependId");
      if(dependObj != null)
      {
        for(int i=0; i<dependObj.length; i++)
        {
          String dependId = dependObj[i].getValue();
          if(dependId != null)
          {
            try
            {
              wbAction.logEvent(this, "dbg","Adding "+dependId+
                                " to the Element Dependencies List");
              SWDSoftwarePackage tmpPack = new SWDSoftwarePackage(dependId);
              elemDependIds.add(tmpPack);
            }
            catch (Exception e)
            {
              // if the SPB is not in the proper format, log the exception, but continue;
              wbAction.logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
            }
          }
        }
      }
      // Extract the packages from attributes
      wbAction.logEvent(this, "dbg","Loading Actual Dependencies");
      for(int i=0; i<attribs.size(); i++)
      {
        String attrId = (String)attribs.get(i);
        // An attribute such as "pkg.1.2" splits at the first dot into name "pkg" and version
        // "1.2"; entries with no dot or a leading dot, like "interp:..." without one, are ignored.
        int versionStartAt = attrId.indexOf(".");
        if(versionStartAt>0)
        {
          try
          {
            wbAction.logEvent(this, "dbg","Adding "+attrId+
                              " to the Actual Dependencies List");
            String packName = attrId.substring(0, versionStartAt);
            String packVersion = attrId.substring(versionStartAt+1, attrId.length());
            SWDSoftwarePackage tmpPack =
              new SWDSoftwarePackage(packName, packVersion, "");
            actualDependIds.add(tmpPack);
          }
          catch (Exception e)
          {
            // if the SPB is not in the proper format, log the exception, but continue;
            wbAction.logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
          }
        }
      }
      // go through all elementDependencies - if one is not satisfied, fail..
      wbAction.logEvent(this, "dbg","Checking Dependencies");
      if (!elemDependIds.isEmpty())
        for (int i=0; i<elemDependIds.size(); i++)
        {
          // Every declared dependency must be met by a discovered name with an equal or higher
          // version; the first unmet one ends the check with false.
          accept = false;
          SWDSoftwarePackage dependIdPack = (SWDSoftwarePackage)elemDependIds.get(i);
          String dependIdPackName = dependIdPack.getName();
          // need to find a matching if already present
          for (int j=0; j<actualDependIds.size(); j++)
          {
            SWDSoftwarePackage discoveredPack = (SWDSoftwarePackage)actualDependIds.get(j);
            // if there is a match, we need to check version numbers
            if ( discoveredPack.getName().equals(dependIdPackName) )
            {
              String dependIdPackVersion = dependIdPack.getVersion();
              String discoveredVersion = discoveredPack.getVersion();
              // check discovered version against the version of the dependency
              try
              {
                if (SPBProductVersion.compareVersion(discoveredVersion, dependIdPackVersion)>=0)
                {
                  accept = true;
                  break;
                }
              } catch (MalformedProductVersionException mpve)
              {
                wbAction.logEvent(this, "dbg",
                                  ExceptionHelper.convertStackTraceToString(mpve));
              }
            }
          }
          if (accept == false)
          {
            wbAction.logEvent(this, "dbg","Dependency "+dependIdPack.toString()
                              +" is not satisfied, return install FALSE");
            return accept;
          }
        }
    }

    // at this point, if we did not failed any dependencies, we can
    // do the conditions
    // go through all conditions - if one is not satisfied, fail..
    wbAction.logEvent(this, "dbg","Checking Attributes");
    if (!attribs.isEmpty())
    {
      wbAction.logEvent(this, "dbg","Loading Conditions List");
      List conditionList = new ArrayList();
      // Now look up the conditions for this product.
      XmlObj[] fullCondObj = prodElement.getElements("productElement.conditions");

      // So for each condition, we will get an array of "Attribute" objects, copy them
      //  into the array list

      if(fullCondObj != null)
      {
        for(int i=0; i<fullCondObj.length; i++)
        {
          XmlObj[] conditionObj = fullCondObj[i].getElements("conditions.condition");
          if(conditionObj != null)
          {
            for(int q=0; q<conditionObj.length; q++)
            {
              String cond = conditionObj[q].getValue();
              if(cond != null)
              {
                wbAction.logEvent(this, "dbg","Adding "+cond+
                                  " to the Conditions List");
                // Add the Attribute to the array
                conditionList.add(cond);
              }
            }
          }
        }
      }
      wbAction.logEvent(this, "dbg","Checking Conditions");
      // Conditions are ANDed across entries, while "|" inside one entry ORs its alternatives; a
      // "not-" prefix is met when the rest is absent from attribs, e.g. "not-interp:w32-ix86".
      if (!conditionList.isEmpty())
        // go through all conditions - if one is not satisfied, fail..
        for (int i=0; i<conditionList.size(); i++)
        {
          // assume false(most strict)
          accept = false;
          StringTokenizer stok = new StringTokenizer((String)conditionList.get(i),"|");
          // tokenize line - if any of the component is true, i accept
          while(stok.hasMoreTokens())
          {
            String item = stok.nextToken();
            wbAction.logEvent(this, "dbg","Condition is: "+item);
            // handle "not-"
            if(item.startsWith("not-"))
            {
            	item = item.substring(4);
            	if(!attribs.contains(item))
            	{
                wbAction.logEvent(this, "dbg","Condition "+item+
                                  " is satisfied, checking next..");
            		accept = true;
            		break;
            	}
            }
            // handle satisfied condition
            else if(attribs.contains(item))
            {
              wbAction.logEvent(this, "dbg","Condition "+item+
                                " is satisfied, checking next..");
              accept = true;
              break;
            }
          }
          if (accept == false)
          {
            wbAction.logEvent(this, "dbg","Condition "+(String)conditionList.get(i)+
                              " is not satisfied, return install FALSE");
            // Stops at the first unmet condition so false is returned after the exit log.
            break;
          }
        }
    }
    wbAction.logEvent(this, "dbg","Exit needToInstall()");
    return accept;
  }

  /**
   * Verifies if the named product (xmlObj representation )
   * is installed in the discovery install location
   *
   * @return SWDSoftwarePackage - valid if install
   * @param prodElement XmlObj - XML representation of the producElement
   */
  public SWDSoftwarePackage isInstalled(XmlObj prodElement)
  {
    SWDSoftwarePackage swdPackage = null;

    String elemName = prodElement.getElementValue("productElement.productId");

    // check notInstallIfErrorState
    XmlObj[] notInstIfError = prodElement.getElements("productElement.notInstallIfErrorState");

    for(int i=0;i<swdDiscoveredPacks.size();i++)
    {
      SWDSoftwarePackage discPackage = (SWDSoftwarePackage)swdDiscoveredPacks.get(i);
      // Matches on the pack's toString form; a notInstallIfErrorState element makes a matching
      // pack count as installed whatever its status.
      if(elemName.equals(discPackage.toString()))
      {
        if ((notInstIfError!=null)||(discPackage.isInstalled()))
          swdPackage = discPackage;
        break;
      }
    }
    return(swdPackage);
  }

  /**
   * Verifies if the named product (String.version)
   * is installed in the discovery install location
   *
   * @return boolean - true if the discovered package is installed
   * @param nameVersion String - String representation of the product (&lt;prod name>.&lt;prod version>)
   */
  public boolean isInstalled(String nameVersion)
  {
    boolean installed = false;
    for(int i=0;i<swdDiscoveredPacks.size();i++)
    {
      SWDSoftwarePackage discPackage = (SWDSoftwarePackage)swdDiscoveredPacks.get(i);
      if(nameVersion.equals(discPackage.toString()))
      {
        if (discPackage.isInstalled())
          installed = true;
        break;
      }
    }
    return(installed);
  }

  /**
   * Verifies if the named product (pName+pVersion)
   * is installed in the discovery install location
   *
   * @return boolean - true if the discovered package is installed
   * @param pName String - product name
   * @param pVersion String - product version
   */
  public boolean isInstalled(String pName, String pVersion)
  {
    // Builds the same name.version form that the string overload compares with toString.
    return(isInstalled(pName+'.'+ pVersion));
  }
  // **************************************** //
  //   readHostName                           //
  // **************************************** //
  private String readHostName()
  {
    String hName = "";
    String[] cmd = new String[1];
    StringBuffer stdOut = new StringBuffer();
    StringBuffer stdErr = new StringBuffer();
    // Runs the system hostname command; on any failure the empty string is kept.
    cmd[0] = "hostname";

    try
    {
      CLIExecutor cli = new CLIExecutor();
      cli.runCLI(cmd, stdOut, stdErr);
      hName = stdOut.toString().trim();
    }
    catch (Exception e)
    {
      wbAction.logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
    }

    return hName;
  }

  // **************************************** //
  //   readInterp                             //
  // **************************************** //
  private String readInterp()
  {
    OSInfo osInfo = OSInfo.getInstance();
    return osInfo.getInterp();
  }

  // **************************************** //
  //   Reset SPB attributes to original state //
  // **************************************** //
  public void resetAttributes()
  {
    // Relies on goldAttributes having been filled by a constructor that ran to its end.
    attributes.clear(); // assumes earlier constructor has been run
    attributes.addAll(goldAttributes);
  }

  // **************************************** //
  //   public get                             //
  // **************************************** //
  /**
   * Obtain the array list of discovered packages
   * @return - Arraylist swdPacks
   */
  public ArrayList getSwdPacks()
  {
    return (new ArrayList(swdDiscoveredPacks));
  }

  /**
   * Set the discovered packages list
   * @param packs - list of swd packages
   */
  public void setSwdPacks(List packs)
  {
    // Copying first keeps the call correct when packs is this object's own list.
    List tmpList = new ArrayList(packs);
    swdDiscoveredPacks.clear();
    swdDiscoveredPacks.addAll(tmpList);
  }

  /**
   * Obtain the array list of global conditions;
   * The global conditions represent the interp
   * @return - Arraylist globalConditions
   */
  public ArrayList getGlobalConditions()
  {
    return (new ArrayList(globalConditions));
  }

  /**
   * Set the array list of global conditions
   * @param conditions List
   */
  public void setGlobalConditions(List conditions)
  {
    List tmpList = new ArrayList(conditions);
    globalConditions.clear();
    globalConditions.addAll(tmpList);
  }

  /**
   * Obtain the array list of overall attributes; unique product install
   * attributes discovered are stored in this list
   *
   * @return ArrayList
   */
  public ArrayList getAttributes()
  {
    return (new ArrayList(attributes));
  }

  /**
   * Set the array list of overall attributes; unique product install
   * attributes discovered are stored in this list
   *
   * @param newAttrs ArrayList
   */
  public void setAttributes(List newAttrs)
  {
    List tmpList = new ArrayList(newAttrs);
    attributes.clear();
    attributes.addAll(tmpList);
  }

  /**
   * Obtain the host name for the system
   * @return - String hostName
   */
  public String getHostName()
  {
    return hostName;
  }

  /**
   * Set the host name for the system
   * @param hName String
   */
  public void setHostName(String hName)
  {
    hostName = hName;
  }

  /**
   * Obtain the interp value for the system
   * @return String - interp value
   */
  public String getInterp()
  {
    return interp;
  }

  /**
   * Set the interp value for the system
   * @param inter String - interp value
   */
  public void setInterp(String inter)
  {
    interp = inter;
  }

  // **************************************** //
  //   public is                              //
  // **************************************** //
  /**
   * Obtain the error message for this SPB Install process
   * @return String - error message
   */
  public String getErrorMessage()
  {
    return errorMessage;
  }

  // **************************************** //
  //   object variables                       //
  // **************************************** //

  private List           swdDiscoveredPacks  =    new ArrayList();   // use to hold all swd discovered
  private List           globalConditions  =    new ArrayList();   // use to hold all conditions which apply to all packages
  private List           goldAttributes  =    new ArrayList();     // initialized array list to restore original state
  private List           attributes  =    new ArrayList();       // used to store conditions which apply to single elements
  private String         hostName  =    "";        // host name for the system
  private String         interp    =    "";        // represent the interp (OS type) for the system
  private String         errorMessage = "";
  private WizardBean     wbAction = null;
  private ResourceBundle resBundle = null;
}
