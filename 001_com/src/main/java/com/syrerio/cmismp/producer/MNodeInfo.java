/*
 * Holds one managed node for an installer wizard: its host name, interp, credentials, install
 * directories, gateway flags, a list of attribute strings and a list of host tags. It also
 * decides, from product metadata given as XmlObj, whether a product element should be installed on
 * the node. A node is built either from a discovered XML record or from explicit values. The
 * record path reads the name, interp, patch ids, gateway flag and directories, and tags the host
 * MN and possibly GW. The explicit path derives the directories from one destination path and
 * leaves the host tags empty. Every constructor builds the attribute list as interp, then a tier1
 * or tier2 tag, then each patch id, and snapshots it into goldenAttr for resetAttributes.
 * needToInstall merges caller-supplied global conditions with these attributes and checks patch
 * ids, then targets against host tags, then conditions and dependencies.
 */
package com.syrerio.cmismp.producer;

import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardAction;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.XmlObj;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Instances are mutable through public setters, and the two list fields are copied element by
 * element on the way in and out, so callers never hold the internal lists.
 */
public class MNodeInfo{
    public MNodeInfo()
    {
        // Delegates to the full constructor with empty strings and false flags; because the
        // patch-id string is empty and "" is not a tier1 interp, the attribute list becomes ["",
        // "tier2"] and goldenAttr copies that.
        this("","","","","","",false,false,false,"","","","","","");
    }

    public MNodeInfo(XmlObj discoveredNodeObj)
    {
        // Runs the no-argument constructor first so every field has its default value; the
        // attribute entries it adds are discarded by the clear below.
        this();

        List tier1Interps = fillTier1List();

        // case of a discovered MN
        name = discoveredNodeObj.getElementValue("ManagedNode.hostName");
        // A node built from a scan record counts as already existing.
        alreadyExists = true;
        interp = discoveredNodeObj.getElementValue("ManagedNode.interp");
        attributes.clear();
        // Index 0 holds the interp and index 1 the tier tag; tier membership is a plain equality
        // lookup in the list from fillTier1List, so "hpux11" gives tier1 while any interp outside
        // the list, or a null one, gives tier2.
        attributes.add(0,interp);
        if(tier1Interps.contains(attributes.get(0)))
        {
            attributes.add(1,"tier1");
        }
        else
        {
            attributes.add(1,"tier2");
        }

        String pIds = discoveredNodeObj.getElementValue("ManagedNode.patchIds");
        // Without patch ids in the record the field keeps the empty string set by the no-argument
        // constructor, so the tokenizer below adds nothing.
        if(pIds != null)
        {
            patchIds = pIds; // there are patches
        }

        // Patch ids are split on whitespace, the StringTokenizer default, so a value of "P1 P2"
        // appends "P1" and then "P2" after the tier tag.
        StringTokenizer stok = new StringTokenizer(patchIds);
        while(stok.hasMoreTokens())
        {
            attributes.add(stok.nextToken());
        }

        // Only the exact string "1" sets the gateway flag; any other value leaves it false, and
        // calling equals on the literal avoids a NullPointerException when the value is null.
        if("1".equals(discoveredNodeObj.getElementValue("ManagedNode.gateway")))
        {
            gatewayExists = true;
        }

        desktop = discoveredNodeObj.getElementValue("ManagedNode.desktop");
        if(desktop == null)
        {
            desktop="";
        }
        // Credentials are not read from the scan record, so they start empty and must be supplied
        // through the setters.
        login = "";
        password = "";
        instpassw = "";

        // Sets destination and all six directory fields from the record, using empty strings for
        // absent ones.
        initializeMNDirectories(discoveredNodeObj);

        // Fill the host tags:
        hostTags.add("MN");
        // Host tags are what needToInstall matches product targets against, so a discovered node
        // carries MN and, when a gateway exists, GW as well.
        if(gatewayExists)
        {
            hostTags.add("GW");
        }

        // Fill golden attr list => this is what never change
        goldenAttr = new ArrayList(attributes);

    }

    public MNodeInfo(String host, String user, String pwd, String inter, String destDir, String pIds)
    {
        // Convenience form with the reboot, gateway-install and already-exists flags all false.
        this(host, user, pwd, inter, destDir, pIds,false, false, false);
    }

    public MNodeInfo(String host, String user, String pwd, String inter, String destDir, String pIds, boolean boot, boolean instGw,boolean exists)
    {
        // Stores the raw values and builds the attribute list, passing empty directory strings
        // that the code below then overwrites.
        this(host,user,pwd,inter,destDir,pIds,boot,instGw,exists, "","","","","","");

        // Derive the inner directories from the destination directory,
        // with a drive letter on Windows and without one elsewhere
        destDir = FileHelper.convertToUnixFileSeparators(destDir.trim());
        // A Windows interp gets a drive letter added when missing, any other interp has one
        // removed; position 1 is tested for a colon, so the trimmed, converted path needs at least
        // two characters or substring throws StringIndexOutOfBoundsException.
        if (inter.compareTo("w32-ix86") == 0) {
            if (destDir.substring(1,2).compareTo(":")!=0) {
                // Example: a converted path "/opt/app" becomes "C:/opt/app", while "D:/app" is
                // left as is.
                destDir = new StringBuffer("C:"). append(destDir). toString();
            }
        } else {
            if (destDir.substring(1,2).compareTo(":") == 0) {
                // Example: "C:/opt/app" becomes "/opt/app" for a non-Windows interp.
                destDir = destDir.substring(2);
            }
        }
        // Each directory is the adjusted destination plus a fixed suffix, e.g. "C:/opt/app" gives
        // bindir "C:/opt/app/bin". The destination field keeps the value exactly as passed in,
        // before trimming and adjustment, since only the local parameter is reassigned here.
        bindir = new StringBuffer(destDir) .append("/bin").toString();
        dbdir = new StringBuffer(destDir) .append("/db").toString();
        libdir = new StringBuffer(destDir) .append("/lib").toString();
        msgdir = new StringBuffer(destDir) .append("/msg_cat").toString();
        mandir = new StringBuffer(destDir) .append("/man").toString();
        appddir = new StringBuffer(destDir) .append("/usr/lib/X11").toString();

    }
    /**
     * Full constructor reached by every other constructor. pIds must not be null because
     * StringTokenizer is built from it. Host tags are not set here, so a node built only through
     * this path has an empty tag list until setHostTags or addHostTags is called.
     */
    public MNodeInfo(String host, String user, String pwd, String inter, String destDir, String pIds, boolean boot, boolean instGw,boolean exists,String dbDir, String msgDir, String libDir, String manDir, String appdDir, String binDir)
    {
        name = host;
        interp = inter;
        login = user;
        password = pwd;
        patchIds = pIds;
        destination = destDir;
        reboot = boot;
        installGateway = instGw;
        alreadyExists = exists;

        List tier1Interps = fillTier1List();

        // Same attribute layout as the discovered-node constructor: interp, tier tag, then the
        // whitespace-separated patch ids.
        attributes.add(0,interp);
        if(tier1Interps.contains(attributes.get(0)))
        {
            attributes.add(1,"tier1");
        }
        else
        {
            attributes.add(1,"tier2");
        }

        StringTokenizer stok = new StringTokenizer(pIds);
        while(stok.hasMoreTokens())
        {
            attributes.add(stok.nextToken());
        }

        bindir = binDir;
        dbdir = dbDir;
        libdir = libDir;
        msgdir = msgDir;
        mandir = manDir;
        appddir = appdDir;
        // Fill golden attr list => this is what never can change
        goldenAttr = new ArrayList(attributes);
    }

    //=======================================================//
    //***   This function decides if the product with the  ***//
    //***    prerequisites given must be installed or not. ***//
    //=======================================================//
    public boolean needToInstall(WizardAction wAction,List globalConditions, XmlObj prodElements)
    {
        // Returns true only if every check passes in order: the product is not already installed,
        // at least one target matches a host tag when targets exist, and every condition and
        // dependency holds. Each step logs through the wizard action.
        boolean accept = true;
        wAction.logEvent(this,"dbg","Enter MNodeInfo.needToInstall()");
        //--------- Set the local variables
        wAction.logEvent(this,"dbg","Setting local attributes");
        // attrs is a new list with the global conditions first and this node's attributes after,
        // so neither source list is changed; globalConditions must not be null or the ArrayList
        // copy throws.
        List attrs = new ArrayList(globalConditions); // get a copy of global condition list
                                                      //// and start adding prereqs from node
        attrs.addAll(attributes); // add local attributes for this node

        //---------- Check if the product is already installed
        accept = !productIsInstalled(wAction,prodElements);
        // A product whose patch ids are all found among the attributes is rejected at once, before
        // targets or conditions are read.
        if(!accept)
        {
            wAction.logEvent(this,"dbg","Patch ID present, product already installed - install FALSE");
            // product already installed
            return accept;
            // no need to proceed further
        }

        //---------- Get the target List
        List targetList = new ArrayList();
        wAction.logEvent(this,"dbg","Loading Target list");
        // DefinedTarget and InstallationTarget values from every targets element are gathered into
        // one list and treated alike; null values are skipped.
        XmlObj[] fullTargetObj = prodElements.getElements("productElement.targets");
        XmlObj[] definedTgtObj;
        XmlObj[] installTgtObj;

        if(fullTargetObj != null) // if we have some target b4 or after element
        {
            String defTarget;
            String instTarget;
            for(int k=0;k<fullTargetObj.length;k++)
            {
                definedTgtObj = fullTargetObj[k].getElements("targets.DefinedTarget");
                if(definedTgtObj != null)
                {
                    for(int i=0;i<definedTgtObj.length;i++)
                    {
                        defTarget = definedTgtObj[i].getValue();
                        if(defTarget != null)
                        {
                            wAction.logEvent(this,"dbg","Adding "+defTarget+" to the target list");
                            targetList.add(defTarget);
                        }
                    }
                }
                installTgtObj = fullTargetObj[k].getElements("targets.InstallationTarget");
                if(installTgtObj != null)
                {
                    for(int i=0;i<installTgtObj.length;i++)
                    {
                        instTarget = installTgtObj[i].getValue();
                        if(instTarget != null)
                        {
                            wAction.logEvent(this,"dbg","Adding "+instTarget+" to the target list");
                            targetList.add(instTarget);
                        }
                    }
                }
            }
        } // if we have some target b4 or after element

        //---------- Check if at least one item of the target list matches the host tags
        wAction.logEvent(this,"dbg","Check Target list on node "+name);
        // With no targets the check is skipped and accept stays true; with targets at least one
        // host tag must appear among them. Example: targets [GW] with host tags [MN] give false,
        // with host tags [MN, GW] give true.
        if(!targetList.isEmpty())
        {
            accept = false;
            // An empty host tag list leaves accept false whenever targets exist.
            if(!hostTags.isEmpty())
            {
                for(int i=0;i<hostTags.size();i++)
                {
                    if(targetList.contains(hostTags.get(i)))
                    {
                        wAction.logEvent(this,"dbg","Valid Installation Target, install TRUE");
                        accept = true;
                        break;
                    }
                }
            }
        }

        if(!accept)
        {
            wAction.logEvent(this,"dbg","Installation Target missing - install FALSE");
            // some installation target not matched
            return accept;
        }

        //--------- Check if attributes are matching
        wAction.logEvent(this,"dbg","Checking Attributes");
        // This block is skipped only when both the global conditions and the node attributes are
        // empty, in which case accept stays true from the target check.
        if(!attrs.isEmpty())
        {
            // Now we get the list of all conditions and dependencies
            wAction.logEvent(this,"dbg","Loading Conditions List");
            List conditionList = new ArrayList();
            // Conditions and dependency ids land in one list and are judged by the same rule, so a
            // dependency holds when its id appears in attrs, for instance as one of the node's
            // patch ids.
            XmlObj[] fullCondObj = prodElements.getElements("productElement.conditions");
            XmlObj[] conditionObj;
            if(fullCondObj != null)
            {
                String cond;
                for(int i=0;i<fullCondObj.length;i++)
                {
                    conditionObj = fullCondObj[i].getElements("conditions.condition");
                    if(conditionObj != null)
                    {
                        for(int q=0;q<conditionObj.length;q++)
                        {
                            cond = conditionObj[q].getValue();
                            if(cond != null)
                            {
                                wAction.logEvent(this,"dbg","Adding "+cond+" to the Conditions List");
                                conditionList.add(cond);
                            }
                        }
                    }
                }
            }

            // add the dependencies to the condition list
            wAction.logEvent(this,"dbg","Loading Dependencies");
            XmlObj[] dependObj = prodElements.getElements("productElement.dependId");
            String dependId;
            if(dependObj != null)
            {
                for(int i=0;i<dependObj.length;i++)
                {
                    dependId = dependObj[i].getValue();
                    if(dependId != null)
                    {
                        wAction.logEvent(this,"dbg","Adding "+dependId+" to the Dependencies List");
                        conditionList.add(dependId);
                    }
                }
            }


            // Now we check that every prerequisites are ok.
            wAction.logEvent(this,"dbg","Checking Conditions And Dependencies");
            // Each entry is an OR of alternatives separated by "|", and all entries must hold;
            // accept is reset to false for each entry and set true by the first alternative that
            // holds.
            if(!conditionList.isEmpty())
            {
                for(int i=0;i<conditionList.size();i++)
                {
                    accept = false;
                    // StringTokenizer drops empty pieces, so "a||b" yields only "a" and "b".
                    StringTokenizer stok = new StringTokenizer((String)conditionList.get(i),"|");
                    String item;
                    while(stok.hasMoreTokens())
                    {
                        item = stok.nextToken();
                        wAction.logEvent(this,"dbg","Condition/Dependency is: "+item);
                        // A "not-" alternative holds when the name after the prefix is absent from
                        // both the host tags and attrs; if the name is present, the loop moves to
                        // the next alternative. Example: "not-GW|solaris2" on a node tagged only
                        // [MN] holds at once.
                        if(item.startsWith("not-"))
                        {
                            item=item.substring(4);
                            if(hostTags.contains(item) || attrs.contains(item))
                            {
                                continue;
                            }
                            wAction.logEvent(this,"dbg","Condition/Dependency "+item+" is satisfied, checking next..");
                            accept = true;
                            break;
                        }
                        // A plain alternative is looked up only in attrs, not in the host tags, so
                        // a condition such as "MN" holds only if it is among the global conditions
                        // or node attributes.
                        if(attrs.contains(item))
                        {
                            wAction.logEvent(this,"dbg","Condition/Dependency "+item+" is satisfied, checking next..");
                            accept = true;
                            break;
                        }
                    }//while
                    // The first entry with no satisfied alternative stops the loop, leaving accept
                    // false as the result.
                    if(!accept)
                    {
                        wAction.logEvent(this,"dbg","Condition/Dependency "+((String)conditionList.get(i))+" is not satisfied, return install FALSE");
                        break;
                    }
                }
            }
        }
        wAction.logEvent(this,"dbg","Exit MNodeInfo.needToInstall()");
        return accept;
    }


    //=================================================//
    //*** This function checks if a product is already installed
    //=================================================//
    public boolean productIsInstalled(WizardAction wAction, XmlObj elementObj)
    {
        // The product counts as installed only when it lists at least one patch id and each one
        // appears in the node attributes; an empty patch list or empty attributes gives false.
        // Example: ids [P1, P2] against attributes [solaris2, tier1, P1] give false because P2 is
        // missing.
        boolean installed = false;
        List pIds = new ArrayList();
        wAction.logEvent(this,"dbg","Loading Patch IDs");
        XmlObj[] patchesObj = elementObj.getElements("productElement.patchId");
        if(patchesObj != null)
        {
            String patchIdValue;
            for(int i=0;i<patchesObj.length;i++)
            {
                patchIdValue = patchesObj[i].getValue();
                if(patchIdValue != null)
                {
                    wAction.logEvent(this,"dbg","Adding Patch ID: "+patchIdValue);
                    pIds.add(patchIdValue);
                }
            }
        }

        wAction.logEvent(this,"dbg","Check Patch IDs on node "+name);
        if(!pIds.isEmpty() && !attributes.isEmpty())
        {
            installed = true;
            for(int i=0;i<pIds.size();i++)
            {
                if(!attributes.contains(pIds.get(i)))
                {
                    // one patchIds not present
                    wAction.logEvent(this,"dbg","Patch ID missing, install TRUE");
                    installed=false;
                    break;
                }
            }
        }
        return installed;
    }
    //================================================//

    //================================================//
    // Fill the tier 1 interp list
    //================================================//
    private static ArrayList fillTier1List()
    {
        // we put here all tier1 interp list
        List tier1Interps = new ArrayList();
        // The list is rebuilt on every call; membership decides whether attribute index 1 becomes
        // "tier1" or "tier2".
        tier1Interps.add("aix4-r1");
        tier1Interps.add("w32-ix86");
        tier1Interps.add("solaris2");
        tier1Interps.add("hpux10");
        tier1Interps.add("hpux11");
        return (ArrayList)tier1Interps;
    }

    //================================================//
    // Fill the directories for subdirectories from the
    // elements given from the scan.
    //================================================//
    private void initializeMNDirectories(XmlObj discoveredNodeObj)
    {
        // Each value read from the record falls back to the empty string, so the directory getters
        // of a discovered node return "" rather than null for absent elements.
        destination = discoveredNodeObj.getElementValue("ManagedNode.destination");
        if(destination == null)
        {
            destination = "";
        }
        bindir     = discoveredNodeObj.getElementValue("ManagedNode.binDir");
        if(bindir == null)
        {
            bindir = "";
        }
        dbdir      = discoveredNodeObj.getElementValue("ManagedNode.dbDir");
        if(dbdir == null)
        {
            dbdir = "";
        }
         libdir     = discoveredNodeObj.getElementValue("ManagedNode.libDir");
        if(libdir == null)
        {
            libdir = "";
        }
        msgdir     = discoveredNodeObj.getElementValue("ManagedNode.msgDir");
        if(msgdir == null)
        {
            msgdir = "";
        }
        mandir  = discoveredNodeObj.getElementValue("ManagedNode.manDir");
        if(mandir == null)
        {
            mandir = "";
        }
        appddir  = discoveredNodeObj.getElementValue("ManagedNode.appdDir");
        if(appddir == null)
        {
            appddir = "";
        }
    }

    //================================================//
    // Reset the attributes to golden attributes
    //================================================//
    public void resetAttributes()
    {
        // Restores the list captured at the end of construction, discarding changes made through
        // setAttributes; goldenAttr is not modified by any method after the constructors.
        attributes.clear();
        attributes.addAll(goldenAttr);
    }

    //================================================//
    // Resolve some variables in string
    //================================================//
    public String resString(String unres)
    {
        // Replaces the three placeholders in turn, each step working on the previous result; the
        // oid goes in as decimal text, so an oid never set gives "-1".
        String res = unres;
                res = StringUtils.replace(res,"?NodeOid", String.valueOf(oidNumber));
                res = StringUtils.replace(res,"?NodeName",name);
                res = StringUtils.replace(res,"?NodeInterp",interp);
                return res;
    }//resString()


    //================================================//
    // Equality by node name, ignoring case
    //================================================//
    public boolean equals(Object obj)
    {
        // Two nodes are equal when their names match ignoring case, and null or any other type is
        // unequal; this node's name must not be null, or equalsIgnoreCase throws.
        boolean equals = false;
        if(obj == null)
        {
            equals = false;
        }
        else if(obj instanceof MNodeInfo)
        {
            String nodeName =((MNodeInfo)obj).getName();
            if(this.getName().equalsIgnoreCase(nodeName))
            {
                equals = true;
            }
        }
        else
        {
            equals = false;
        }

        return equals;
    }
    public int hashCode()
    {
        // Hashes the name alone; a null name throws NullPointerException.
        return this.getName().hashCode();
    }


    //================================================//
    // Accessor methods
    //================================================//
    public String getName()
    {
        return name;
    }

    public void setName(String mnName)
    {
        name = mnName;
    }

    public int getOidNumber()
    {
        return oidNumber;
    }

    public void setOidNumber(int od)
    {
        oidNumber = od;
    }

    public boolean getGatewayExists()
    {
        return gatewayExists;
    }

    public void setGatewayExists(boolean exists)
    {
        gatewayExists = exists;
    }

    public boolean getAlreadyExists()
    {
        return alreadyExists;
    }

    public void setAlreadyExists(boolean exists)
    {
        alreadyExists = exists;
    }

    public boolean getAvailable()
    {
        return available;
    }

    public void setAvailable(boolean isAvailable)
    {
        available = isAvailable;
    }

    public String getDesktop()
    {
        return desktop;
    }

    public void setDesktop(String dkt)
    {
        desktop = dkt;
    }

    public String getPatchIds()
    {
        return patchIds;
    }

    public void setPatchIds(String pids)
    {
        patchIds = pids;
    }

    // return a copy
    public ArrayList getAttributes()
    {
        List tmpList = new ArrayList(attributes);
        return (ArrayList)tmpList;
    }

    // store a copy
    public void setAttributes(List newAttrs)
    {
        // The argument is copied before the clear, so a null argument throws while the current
        // contents are still intact, and the internal list object itself is kept.
        List tmpList = new ArrayList(newAttrs);
        attributes.clear();
        attributes.addAll(tmpList);
    }

    public String getLogin()
    {
        return login;
    }

    public void setLogin(String mnlogin)
    {
        login = mnlogin;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String pwd)
    {
        password = pwd;
    }

    public String getDestination()
    {
        return destination;
    }

    public void setDestination(String destDir)
    {
        destination = destDir;
    }

    public String getBindir()
    {
        return bindir;
    }

    public void setBindir(String binDir)
    {
        bindir = binDir;
    }

    public String getDbdir()
    {
        return dbdir;
    }

    public void setDbdir(String dbDir)
    {
        dbdir = dbDir;
    }

    public String getLibdir()
    {
        return libdir;
    }

    public void setLibdir(String libDir)
    {
        libdir = libDir;
    }

    public String getMsgdir()
    {
        return msgdir;
    }

    public void setMsgdir(String msgDir)
    {
        msgdir = msgDir;
    }

    public String getMandir()
    {
        return mandir;
    }

    public void setMandir(String manDir)
    {
        mandir = manDir;
    }

    public String getAppddir()
    {
        return appddir;
    }

    public void setAppddir(String appdDir)
    {
        appddir = appdDir;
    }

    public String getInstpassw()
    {
        return instpassw;
    }

    public void setInstpassw(String instPwd)
    {
        instpassw = instPwd;
    }

    public String getInterp()
    {
        return interp;
    }

    public void setInterp(String newInterp)
    {
        interp = newInterp;
    }

    public String getGwPort()
    {
        return gwPort;
    }

    public void setGwPort(String port)
    {
        gwPort = port;
    }

    public String getGwLabel()
    {
        return gwLabel;
    }

    public void setGwLabel(String label)
    {
        gwLabel = label;
    }

    public boolean getReboot()
    {
        return reboot;
    }

    public void setReboot(boolean boot)
    {
        reboot = boot;
    }

    public boolean getInstallGateway()
    {
        return installGateway;
    }

    public void setInstallGateway(boolean gw)
    {
        installGateway = gw;
    }

    public boolean getSelected()
    {
        return selected;
    }

    public void setSelected(boolean sel)
    {
        selected = sel;
    }

    // return a copy
    public ArrayList getHostTags()
    {
        List tmpList = new ArrayList(hostTags);
        return (ArrayList)tmpList;
    }

    // store a copy
    public void setHostTags(List tags)
    {
        // As with setAttributes, the copy happens first, so a null list throws before the existing
        // tags are removed.
        List tmpList = new ArrayList(tags);
        hostTags.clear();
        hostTags.addAll(tmpList);
    }

    // set host tags for array
    public void setHostTags(String [] tags)
    {
        // Replaces all tags in array order without removing duplicates, unlike addHostTags.
        hostTags.clear();
        for(int i=0;i<tags.length;i++)
        {
            hostTags.add(tags[i]);
        }

    }

    // add tags from an array

    public void addHostTags(String [] tags)
    {
        for(int i=0;i<tags.length;i++)
        {
            // Tags already present are skipped, so repeated calls do not add the same tag twice.
            if(!hostTags.contains(tags[i]))
            {
                hostTags.add(tags[i]);
            }
        }
    }

    //================================================//
    // Function to print the info
    //================================================//
    public String dumpManagedNode()
    {
        StringBuffer dump = new StringBuffer();

        String newline = "\n";
        // Get the OS-dependent line separator!
        newline = System.getProperty("line.separator");

        // Fields are written one per line after a leading separator; the password and installation
        // password are not included.
        dump.append(new StringBuffer(String.valueOf(newline)).append("Name          : ").append(name).append(newline).toString());
        dump.append(new StringBuffer("GW Exists     : ").append((new Boolean(gatewayExists)).toString()).append(newline).toString());
        dump.append(new StringBuffer("MN Exists     : ").append((new Boolean(alreadyExists)).toString()).append(newline).toString());
        dump.append(new StringBuffer("Dswin Path    : ").append(desktop).append(newline).toString());
        dump.append(new StringBuffer("Patch IDs     : ").append(patchIds).append(newline).toString());
        dump.append(new StringBuffer("User Name     : ").append(login).append(newline).toString());
        dump.append(new StringBuffer("Inst Dir      : ").append(destination).append(newline).toString());
        dump.append(new StringBuffer("Interp        : ").append(interp).append(newline).toString());
        dump.append(new StringBuffer("GW Port       : ").append(gwPort).append(newline).toString());
        dump.append(new StringBuffer("GW Label      : ").append(gwLabel).append(newline).toString());
        dump.append(new StringBuffer("Install GW    : ").append((new Boolean(installGateway)).toString()).append(newline).toString());
        dump.append(new StringBuffer("MN selected   : ").append((new Boolean(selected)).toString()).append(newline).toString());

        // print the attributes
        StringBuffer attrs = new StringBuffer();
        String att;
        for(int i=0;i<attributes.size();i++)
        {
            att = (String)attributes.get(i);
            // Each attribute is wrapped in single spaces, so ["a", "b"] renders as " a  b " after
            // the label.
            attrs.append(new StringBuffer(String.valueOf(' ')).append(att).append(' ').toString());
        }
        dump.append(new StringBuffer("Attributes    :").append(attrs.toString()).append(newline).toString());

        // print the host tags
        StringBuffer tags = new StringBuffer();
        String htags;
        for(int i=0;i<hostTags.size();i++)
        {
            // Host tags use the same space-wrapped format as the attributes.
            htags = (String)hostTags.get(i);
            tags.append(new StringBuffer(String.valueOf(' ')).append(htags).append(' ').toString());
        }
        dump.append(new StringBuffer("Host Tags     :").append(tags.toString()).append(newline).toString());


      return dump.toString();
    }

    private String name = "";
    /**
     * Stays -1 until setOidNumber is called; resString inserts this number for the oid
     * placeholder.
     */
    private int oidNumber = -1;
    private boolean gatewayExists = false;
    private boolean alreadyExists = false;
    /**
     * available and selected start true, while the other flags start false.
     */
    private boolean available = true;
    private String desktop = "";
    private String patchIds = "";
    /**
     * Ordered as interp, tier tag, then patch ids at construction; setAttributes may replace the
     * contents with any list.
     */
    private List attributes = new ArrayList();
    /**
     * Snapshot of attributes taken at the end of construction and used by resetAttributes.
     */
    private List goldenAttr = new ArrayList();
    private String login = "";
    private String password = "";
    private String destination = "";
    private String bindir = "";
    private String dbdir = "";
    private String libdir = "";
    private String msgdir = "";
    private String mandir = "";
    private String appddir = "";
    private String instpassw = "";
    private String interp = "";
    private String gwPort = "";
    private String gwLabel="";
    private boolean reboot = false;
    private boolean installGateway = false;
    private boolean selected = true;
    /**
     * Matched against product targets and "not-" conditions in needToInstall.
     */
    private List hostTags = new ArrayList();

    // Depot Data Structure
    private String nodePrefix = "";
    /**
     * The prefix is independent of the drive table but reset with it by depotingReset.
     */
    public String getNodePrefix() {
        return nodePrefix;
    }
    public void setNodePrefix(String prefix) {
        nodePrefix = prefix;
    }
    /**
     * Maps a drive key to a path as described below; replaced by a new table in depotingReset.
     */
    private Hashtable indexHolder = new Hashtable();

  /**
   * This function stores a path under a key in the hashtable holding the nodes' drive
   * file system structure:
   * path: \\host\c$\path...
   * key: c:
   */
  public void addIndexPrefix(String key, String path) {
    try {
        // Hashtable rejects a null key or value with NullPointerException; the catch absorbs it so
        // nothing is stored, and an existing key has its path overwritten.
        indexHolder.put(key, path);
    } catch (Exception e) {
        e.getMessage();
    }
  }

  /**
   * This function returns the path stored under a key in the hashtable holding the nodes' drive
   * file system structure:
   * path: \\host\c$\path...
   * key: c:
   */
  public String getIndexPrefix(String key) {
    // Returns null when nothing is stored under the key; a null key makes get throw, which the
    // catch turns into a null result.
    String prefix = null;
    try {
        prefix = (String)indexHolder.get(key);
    } catch (Exception e) {
        e.getMessage();
    }
    return prefix;
  }

  /**
   * This function resets the node prefix and the indexHolder hashtable
   */
  public void depotingReset() {
    // Afterwards getIndexPrefix returns null for every key until addIndexPrefix stores new paths.
    nodePrefix = "";
    indexHolder = new Hashtable();
  }

  public static final String COPYRIGHT =
   "Licensed Materials - Property of IBM\n"
  +"5724-C06\n"
  +"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
  + "US Government Users Restricted Rights - Use, duplication or\n"
  + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

}
