/*
 * Discovers an existing management region by running command-line queries through the "TMEService"
 * custom service, then writes the results to a discovery XML file. execute resets all per-run
 * fields and calls doDiscovery. doDiscovery checks that the setup file and oserv are present and
 * reads the region server and region oid. It then builds one MNodeInfo per managed node and
 * gateway in mnVector and parses the installed-software listing from "wlsinst -ah" into swArray.
 * Catalog descriptions are matched against those lines to fill swVector and tpVector, and
 * buildSwXML merges each node's patch IDs and saves nodes and region data. The methods share state
 * through instance fields, so they must run in the order doDiscovery calls them.
 */
package com.syrerio.cmismp.producer.wizard.actions;

import com.installshield.util.FileUtils;
import com.installshield.util.StringUtils;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.producer.MNodeInfo;
import com.syrerio.cmismp.producer.util.ProducerTags;
import com.syrerio.cmismp.producer.util.SoftwareConfigInfo;
import com.syrerio.cmismp.producer.util.XmlDiscoveryData;
import com.syrerio.cmismp.util.CMRefresh;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class TMRDiscoveryBean extends CancelableWizardAction {
    public static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM\n"
            + "5724-C06\n"
            + "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Trimmed lines of the "wlsinst -ah" output; a failed command is replaced by an empty array,
     * so parseSoftware then sees zero lines.
     */
    private String[] wlsinstOut = null;
    /**
     * Region oid read from the service; ManagedNode and Gateway lookup lines are kept only when
     * they contain it, and the text before it is taken as the name.
     */
    private String regionNum = "";
    /**
     * Name of the region server; it is also stored in mnArray[0] and is used to tell its own node
     * and software entries apart from those of other hosts.
     */
    private String tmrServer = "";
    private String tmrRegionName = "";
    private String interpType = "";
    /**
     * Title of the first software entry that parseSoftware reads; buildSWVector uses it as the
     * description of the region server's product entry.
     */
    private String fworkTitle = "";
    /**
     * Install directory of the node that findMNData is examining, copied into that node's
     * MNodeInfo; it is set from winstdir output or, when that leaves it blank, from binaries.
     */
    private String destDirectory = "";
    /**
     * This field and the four below it, plus binaries, hold directory values for the node being
     * examined; parseDirectories resets and fills them, and findMNData copies them into the node's
     * record.
     */
    private String csDatabase = "";
    private String msgCatalogs = "";
    private String libraries = "";
    private String manPages = "";
    private String x11ResourceFiles = "";
    private String binaries = "";
    /**
     * Patch IDs gathered for the region server's product entry; handleTempPatch removes each temp
     * patch name from it.
     */
    private String basepatchlist = "";
    /**
     * Path set through setDiscoveryXmlFile; buildSwXML resolves it each time it writes.
     */
    private String discoveryXmlFile = "";
    private String[] mnArray = new String[1];  //  Temporary until we get better information
    /**
     * Holds one "Type;Title;host;interp;" line per installed copy, such as "Product;Base
     * 4.1;hostA;w32-ix86;". parseSoftware grows it as soon as the last slot fills, so a null
     * always follows the last entry, and the scanning loops use that null as their end marker.
     */
    private String[] swArray = new String[2];  //  See Above Comment
    /**
     * Holds ProductInfo lookup output and is later overwritten by PatchInfo output, so the product
     * pass must finish before callLookupPatchInfo runs; each line holds a name, a tab and an oid.
     */
    private String[] prodArray = null;
    /**
     * Output of "wlsinst -av", read at most once per run and searched by parseDirectories for
     * every node.
     */
    private String[] tmrArray = null;
    
    /**
     * MNodeInfo records: the region server first, then managed nodes, then gateways that are not
     * managed nodes; buildSwXML writes each one.
     */
    private List mnVector = new Vector();
    /**
     * SoftwareConfigInfo entries, one per host and product or patch; mergePatchIDLists collects
     * patch IDs from them by host name.
     */
    private List swVector = new Vector();
    /**
     * TempPatchConfigInfo entries, one per temp patch name, each with the semicolon-terminated
     * list of hosts that have it.
     */
    private List tpVector = new Vector();
    
    /**
     * Obtained lazily by obtainTMEService; every command and region query goes through its
     * invokeMethod.
     */
    private GenericCustomService tmeService = null;
    
    /**
     * Number of extra slots added whenever swArray fills, e.g. after the second entry the array
     * grows from 2 to 2 + 1000 = 1002 slots.
     */
    private static final int SWARRAYBUFFER = 1000;
    /**
     * Length of the "description:" label, so getPPName starts reading just after it.
     */
    private static final int DESCLENGTH = 12;
    
    /**
     * Becomes false, with a message from the bundle, only when buildSWVector cannot query the name
     * registry; execute resets both values.
     */
    private boolean successful = true;
    private String errorMessage = "";

    /**
     * Loaded on the first execute and kept across runs for status text and error messages.
     */
    private ResourceBundle resBundle = null;   

    //-------------------------------------------------
    //  Start Wizard Action Methods

    public void execute(WizardBeanEvent event)
    {
        // Reset here because initDiscoveryVars does not touch the result flags.
        successful = true;
        errorMessage = "";
        
        if (resBundle == null) {
            resBundle = ResourceBundle.getBundle(ProducerTags.TME_NLS_RESOURCE_FILE);    
        }
        getState().setStatusDescription(ProducerTags.getString(resBundle, "Tme_Discovery_Working"));
        CMRefresh.refresh(event);
        // initDiscoveryVars sets tmeService to null, so the service is obtained after it; the
        // other methods would otherwise fetch it on first use.
        initDiscoveryVars();
        obtainTMEService();

        // The outcome is visible only through successful, errorMessage and the written file.
        doDiscovery();
    }

    //-------------------------------------------------
    //  Start Private Methods

    private void doDiscovery()
    {
        logEvent(this, "dbg", "Entering discovery process.");
        // When the setup file or oserv is missing, only the XML file is written; mnVector is still
        // empty, so it gets no nodes and empty region data.
        boolean tmeThere = checkforTME();
        if (!tmeThere)
        {
            logEvent(this, "dbg", "TME is not present.  No discovery to do.");
            //  Write the discovery file without any software
            buildSwXML();
            return;
        }
        // Also stores regionNum, which findManagedNodes and findGateways need to filter their
        // lookup lines, so this call must come first.
        tmrServer = readTMRServerName();
        mnArray[0] = tmrServer;  //  Temporary until we get better information
        // The region name from "wls -l" is written later by createRegionData.
        readTMRRegionName();

        //  Add TMR to vector 
        MNodeInfo tmrInfo =  findMNData(tmrServer, 1);
        // The server goes in with oid number 1 before any managed node, so it stays the first
        // element of mnVector, which addtoMNArray checks first.
        mnVector.add(tmrInfo);
        // findManagedNodes may replace mnArray with a larger array, so its length is read only
        // after this call.
        findManagedNodes();
        int mnlines = mnArray.length;     
        String mnname = "";
    
        //  Move through MN array and add managed nodes to vector
        for (int k = 1; k < mnlines; k++) 
        { 
            //  Stop at the first empty slot or at the TMR entry, since
            //  the TMR is already in the vector
            if (mnArray[k] == null || mnArray[k] == tmrServer)
            {
                break;
            }

            mnname = mnArray[k];
            // Each listed node costs a wlookup, a winstdir and a winterp run through addToMNVector
            // and findMNData.
            addToMNVector(mnname);
        }

        //  Check Gateways for name and port and add Gateways that aren't managed node
        findGateways();

        //  Do wlsinst -ah
        String wlsinstCmd = "wlsinst -ah";
        // Gateways were already added to mnVector by addtoMNArray without going through
        // findMNData. A failed wlsinst run becomes an empty array, so no software lines are parsed
        // and no hosts match later.
        wlsinstOut = runCommand(wlsinstCmd);
        if (wlsinstOut == null)
        {
            wlsinstOut = new String[0];
        }
        
        // parseSoftware must run before buildSWVector, which matches against swArray and uses
        // fworkTitle; buildSwXML runs last because it merges swVector and tpVector.
        parseSoftware();
        buildSWVector();
        buildSwXML();
    }

    /**
     * Asks the wizard file service whether the path exists; a service error is logged and counts
     * as not found.
     */
    private boolean desktopExe(String exefilepath)
    {
        boolean exethere = false;
        FileService fileService;

        try
        {
            fileService = (FileService)getService("fileService");
            if (fileService.fileExists(exefilepath) == true)
            {
                exethere = true;
            }
        }
        catch(ServiceException e)
        {
            logEvent(this, "err", e);
        }
        logEvent(this,"dbg", new StringBuffer("Look for tivoli.exe file ").append(exefilepath).append(" exists = ").append(exethere).toString());

        return exethere;
    }

    /**
     * Obtains the service if it is still null. Output lines are trimmed, so stdout "  a\n b \n"
     * gives {"a", "b"}, and blank output gives an empty array rather than null. Only
     * ServiceException and IOException are logged; any other Throwable, including one caused by a
     * missing service, quietly produces null, which callers treat as a failed command.
     */
    private String[] runCommand(String cmdtorun)
    {
        String[] returnData = (String[]) null;
        List vectorData = new Vector(0);
        StringBuffer stdOutBuff = new StringBuffer();
        StringBuffer stdErrBuff = new StringBuffer();
  
        if (tmeService == null) {
            obtainTMEService();
        }
        
        //  The command is run through the TME service, which runs it in the
        //  TME environment.  Each line of standard output becomes one entry
        //  of the returned array; null is returned on failure.
        try
        {
            tmeService.invokeMethod("runCommand",
                                    new Class[] {cmdtorun.getClass(),
                                                 stdOutBuff.getClass(),
                                                 stdErrBuff.getClass()},
                                    new Object[] {cmdtorun,
                                                  stdOutBuff,
                                                  stdErrBuff});

            StringReader sr = new StringReader(stdOutBuff.toString());
            BufferedReader br = new BufferedReader(sr);
      
            String line = br.readLine();
            
            while (line != null)
            {           
                vectorData.add(line.trim());
                line = br.readLine();
            }
            returnData = new String[vectorData.size()];
            // Copied into a String[] because toArray returns an Object[].
            System.arraycopy(vectorData.toArray(), 0, returnData, 0, vectorData.size());
            br.close();
            sr.close();
        }
        catch (ServiceException se)
        {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
        }
        catch (IOException ioe)
        {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ioe));
        }
        catch (Throwable e)
        {
            //  we will return null
        }
        return returnData;
    }


    //-------------------------------------------------
    //  Start Methods for parsing and collecting data
     
    private void parseSoftware()
    {
        String[] newswArray = (String[]) null;
        String prodOrPatch = "";   //  Product or Patch
        String hostname = "";
        String outLine = "";
        String interpTyp = "";
        String softwareTitle = ""; 
        String saveTitle = ""; 

        int interpat = -1;    //  Starting point for interp
        int headerCount = 0;  //  Used to tell whether software is product or patch
        int swCount = 0;
        
              
        try
        {
            int lineCount = wlsinstOut.length;

            boolean foundFwork = false;
             
            // Parsing works on a copy of the command output.
            String[] softwareArray = new String[lineCount];
            System.arraycopy(wlsinstOut, 0, softwareArray, 0, lineCount);
            
            for (int i = 0; i < lineCount; i++)
            {
                //  Not a separator line
                if (softwareArray[i].indexOf("------*") < 0)
                {
                    //  Only packages and products in header one and two
                    //  Only patches in header three and four
                    
                    //  Found first header -- software is product
                    if (headerCount == 1)
                    {
                        prodOrPatch = "Product;";
                        outLine = prodOrPatch;
                    }
                    //  Found third header -- software is patch
                    else if (headerCount == 3)
                    {
                        prodOrPatch = "Patch;";
                        outLine = prodOrPatch;
                    }
                    //  A line without any letters is treated as a header or blank line
                    else if (softwareArray[i].toUpperCase() != softwareArray[i].toLowerCase())
                    {
                        //  First line after the header is the software title
                        if (outLine.equals(prodOrPatch))
                        {
                            softwareTitle = softwareArray[i].trim();
                            saveTitle = softwareTitle;
                            outLine = outLine + softwareTitle + ';';
                            // The first title seen becomes fworkTitle.
                            if (!foundFwork)
                            {
                                fworkTitle = saveTitle;
                                foundFwork = true;
                            }
                        }
                        //  Otherwise, separate hostname and interp
                        else
                        {
                            // For "hostA  w32-ix86", findInterp gives 7; characters 0 to 5 trimmed
                            // give "hostA" and the rest gives "w32-ix86". The character just
                            // before the interp is dropped, and the stored line becomes, for
                            // example, "Product;Base 4.1;hostA;w32-ix86;".
                            interpat = findInterp(softwareArray[i]);
                            hostname = softwareArray[i].substring(0, interpat - 1);   //  Hostname
                            hostname = hostname.trim();
                            interpTyp = softwareArray[i].substring(interpat, softwareArray[i].length()); //  Interp type
                            interpTyp = interpTyp.trim();

                            outLine = outLine + hostname + ';' + interpTyp + ';';   //  Add hostname and interp to running word
                            logEvent(this, "dbg", new StringBuffer("Found software: ").append(outLine).toString());

                            //  Save the line in the array
                            swArray[swCount] = outLine;
                            swCount++;
                            
                            // Growing as soon as the last slot is filled keeps swArray[swCount]
                            // null, which buildSWVector and addTmrVectorEntries depend on to stop.
                            if (swCount >= swArray.length)    //  Dynamically grow
                            {
                                logEvent(this, "dbg", new StringBuffer("Making sw array bigger.  New size: ").append(swCount + SWARRAYBUFFER).toString());
                                newswArray = swArray;
                                swArray = new String[swCount + SWARRAYBUFFER];
        
                                for (int x = 0; x < swCount; x++ )
                                {
                                    logEvent(this, "dbg", new StringBuffer("Copying entry ").append(x).toString());
                                    swArray[x] = newswArray[x];
                                }
                            }
                            //  Reset running word for next line
                            outLine = prodOrPatch;
                            // The title is kept, so further host lines under the same title each
                            // produce another entry.
                            outLine = outLine + saveTitle + ';';   //  Add title to prod or app
                        }
                    }
                    //  It is a header
                    else 
                    { 
                        // Header and blank lines reset the word to the bare type, so the next
                        // lettered line is taken as a title.
                        outLine = prodOrPatch;
                    } 
                }
                //  Found a separator line
                else
                {
                    headerCount++;
                    continue;
                }    
            }
        }
        catch (Exception e)
        {
            // Any exception stops parsing at that line; entries already in swArray are kept.
            logEvent(this, "err", e);
        }
  }
     

     
    /**
     * Both values come from the service in one try block; if getTMRServerName fails, getRegionOid
     * is not called, regionNum keeps the empty value set by initDiscoveryVars, and "" is returned.
     */
    private String readTMRServerName()
    {
        String serverName = "";
        
        if (tmeService == null) {
            obtainTMEService();
        }
 
        //  The TME service provides the TMR server name and the region oid
        try
        {
            serverName = (String) tmeService.invokeMethod("getTMRServerName",
                                                          null,
                                                          null);
            regionNum = (String) tmeService.invokeMethod("getRegionOid",
                                                         null,
                                                         null);
        }
        catch (ServiceException se)
        {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
        }
        catch (Throwable e)
        {
            //  we will return what we have
        }
        return serverName;
    }

     
    /**
     * Takes the first "wls -l" line that contains "TMF_PolicyRegion:" and keeps the trimmed text
     * starting seven characters after the start of its first "::". When no line matches,
     * tmrRegionName keeps the empty value set by initDiscoveryVars.
     */
    private void readTMRRegionName() 
    {
        String cmdStringx = "";
        
            cmdStringx="wls -l";
            String [] wlsout = runCommand(cmdStringx);

            if (wlsout == null)
            {
                logEvent(this, "err", "Unable to read TMR Region Name.");
                tmrRegionName = "";
                return;
            }
            
            for (int i = 0; i < wlsout.length; i++)
            {
                logEvent(this, "dbg", new StringBuffer("Line from wls output is: ").append(wlsout[i]).toString());
                if (wlsout[i].indexOf("TMF_PolicyRegion:") >= 0)
                {
                    tmrRegionName = wlsout[i].substring(wlsout[i].indexOf("::") + 7, wlsout[i].length());

                    tmrRegionName = tmrRegionName.trim();
                    break;
                }
            }

    } 
 
     
    /**
     * Builds an MNodeInfo for one node from winstdir, winterp and the cached "wlsinst -av"
     * listing. The directory values pass through instance fields shared with parseDirectories, so
     * the record holds what that parse left for this node. A node whose winterp query returns
     * nothing is marked unavailable, but the rest of its record is still built.
     */
    private MNodeInfo findMNData(String mNode, int oidNumber)
    { 
        String cmdStringx = "";
        
        //  Assume node is available
        boolean available = true;
        
        cmdStringx = new StringBuffer("winstdir ").append(mNode).toString();
        String[] lookupinstdir = runCommand(cmdStringx);
        if (lookupinstdir != null && lookupinstdir.length > 0)
        {
            String tempdest = lookupinstdir[0].trim();
            // Four characters are dropped, e.g. "C:\apps\bin" becomes "C:\apps" and "/opt/x/bin"
            // becomes "/opt/x".
            if (tempdest.endsWith("\\bin") == true || tempdest.endsWith("/bin") == true)
            {
                //  Directory may include /bin, which we don't want to store
                destDirectory = tempdest.substring(0, tempdest.length() - 4);
            }
            else
            {
                destDirectory = tempdest;
            }
        }
            
        //  Get interpType
        interpType = "";
        // interpType is cleared first so that a failed query leaves it empty rather than holding
        // the previous node's value; parseDirectories may then fill it.
        cmdStringx = new StringBuffer("winterp ").append(mNode).toString();
        String[] lookupinterp = runCommand(cmdStringx);
        
        if (lookupinterp != null && lookupinterp.length > 0) 
        {    
            interpType = lookupinterp[0].trim();
        }   //  End if
        else
        {
            available = false;
        }

        //  Build list of files to parse
        callLookupDirectories();
        //  Check output for values after node name/interp pattern matches
        parseDirectories(mNode, interpType);
        //  Fall back to the binaries directory if no install directory was found
        if (StringUtils.isWhitespace(destDirectory) == true) 
        {
            //  If bin is at the end of the path, we should remove it
            if (binaries.endsWith("\\bin") == true || binaries.endsWith("/bin") == true)
            {
                destDirectory = binaries.substring(0, binaries.length() - 4);
            }
            else
            {
                destDirectory = binaries;
            }
        }    
        
        // The record is built from the shared fields after parseDirectories has run, so any change
        // in the order of calls above changes what is stored.
        MNodeInfo nodeInfo = 
            new MNodeInfo(
                mNode, 
                "", "", 
                interpType, destDirectory, "", 
                false, false, true,
                csDatabase, msgCatalogs, libraries, manPages, 
                x11ResourceFiles, binaries);
        nodeInfo.setAvailable(available);
        // addtoMNArray compares this number against a gateway's oid when the gateway's host cannot
        // be queried.
        nodeInfo.setOidNumber(oidNumber);
        
        return nodeInfo;
    }
    
    /**
     * Clears the directory fields, finds the first "wlsinst -av" line that starts with the node
     * name and contains its interp, and reads the following lines while they contain letters. Each
     * key keeps only its first value. BIN, LIB, DB, ALIDB and MAN keep the first word after the
     * key, while APPD and CAT keep the rest of the line. The value starts one character past the
     * key, e.g. "BIN /opt/x/bin 12" gives "/opt/x/bin".
     */
    private void parseDirectories(String mNode, String interp)
    {
        csDatabase = "";
        msgCatalogs = "";
        libraries = "";
        manPages = "";
        x11ResourceFiles = "";
        binaries = "";
                                
        if (tmrArray != null)
        {
            for (int i=0; i < tmrArray.length; i++)
            {  
                //  Find the line for this node and interp
                if (tmrArray[i].trim().startsWith(mNode) && tmrArray[i].indexOf(interp) >= 0)
                {
                    //  No interp given -- take it from the rest of the line
                    if (StringUtils.isWhitespace(interp) == true)
                    {
                        // With an empty interp, the indexOf test above matches any line that
                        // starts with the node name, so the interp is read from the text after the
                        // name on that line.
                        int start   = tmrArray[i].indexOf(mNode);
                        //  Assumes that there is only a machine name and an interp type
                        interpType = tmrArray[i].substring(start + mNode.length()).trim();
                    }
                    // Moves past the node's own line to the directory lines that follow it.
                    i++;

                    //  Read the directory lines for this node
                    while (tmrArray[i].toLowerCase() != tmrArray[i].toUpperCase() && i < tmrArray.length - 1)
                    {
                        //  Pick up Components
                        if (tmrArray[i].trim().startsWith("ALIDB") && csDatabase == "")
                        {
                            // ALIDB and DB lines both fill csDatabase; whichever comes first is
                            // kept.
                            csDatabase = tmrArray[i].substring(tmrArray[i].indexOf("ALIDB") + 6, tmrArray[i].length()).trim();
                            csDatabase = csDatabase.substring(0, csDatabase.indexOf(" "));
                        }
                        //  Pick up X11 Files
                        if (tmrArray[i].trim().startsWith("APPD") && x11ResourceFiles == "")
                        {
                            x11ResourceFiles = tmrArray[i].substring(tmrArray[i].indexOf("APPD") + 5, tmrArray[i].length()).trim();
                        }
                        //  Pick up Binaries
                        if (tmrArray[i].trim().startsWith("BIN") && binaries == "")
                        {
                            binaries = tmrArray[i].substring(tmrArray[i].indexOf("BIN") + 4, tmrArray[i].length()).trim();
                            binaries = binaries.substring(0, binaries.indexOf(" "));
                        }
                        //  Pick up Message Catalogs
                        if (tmrArray[i].trim().startsWith("CAT") && msgCatalogs == "")
                        {
                            msgCatalogs = tmrArray[i].substring(tmrArray[i].indexOf("CAT") + 4, tmrArray[i].length()).trim();
                        }
                        //  Pick up Libraries 
                        if (tmrArray[i].trim().startsWith("LIB") && libraries == "")
                        {
                            libraries = tmrArray[i].substring(tmrArray[i].indexOf("LIB") + 4, tmrArray[i].length()).trim();
                            libraries = libraries.substring(0, libraries.indexOf(" "));
                        }
                        //  Pick up Database
                        if (tmrArray[i].trim().startsWith("DB") && csDatabase == "")
                        {
                            csDatabase = tmrArray[i].substring(tmrArray[i].indexOf("DB") + 3, tmrArray[i].length()).trim();
                            csDatabase = csDatabase.substring(0, csDatabase.indexOf(" "));
                        } 
                        //  Pick up Manual Pages
                        if (tmrArray[i].trim().startsWith("MAN") && manPages == "")
                        {
                            manPages = tmrArray[i].substring(tmrArray[i].indexOf("MAN") + 4, tmrArray[i].length()).trim();
                            manPages = manPages.substring(0, manPages.indexOf(" "));
                        }
                        i++; 
                    }   //  End while
                    // Only the first matching node line is used.
                    break;
     
                }   //  End if
            }   //  End for
        }   //  End of if direct output is not null
    }


    //  Run idlcall _get_catalog for the given object


    private String[] getCatalogInfo(String soid)
    {
        // A failed call yields an empty array, so getPPName and getPatches both return "" for that
        // oid.
        String[] catalogInfo = (String[]) null;
        String cmdString = new StringBuffer("idlcall ").append(soid).append(" _get_catalog").toString();
                     
        catalogInfo = runCommand(cmdString);
        if (catalogInfo == null)
        {
            logEvent(this, "err", new StringBuffer("Unable to retrieve catalog info for object ").append(soid).toString());
            catalogInfo = new String[0];
        }
        
        return catalogInfo;
    }
     

    /**
     * For "description:Base 4.1:x", the text after the 12-character label is "Base 4.1:x", which
     * is cut at the next colon to give "Base 4.1". Returns "" when there is no description line;
     * the patch pass treats such a patch as a possible temp patch.
     */
    private String getPPName(String[] catInfo)
    {
        //  Look for description and copy that because some of the other fields are null
        String ppDescription = "";
        
        for (int l = 0; l < catInfo.length; l++)
        {
            //  Look for the description field in patch cat info
            if (catInfo[l].indexOf("description:") >= 0)
            {
                ppDescription = catInfo[l].substring(catInfo[l].indexOf("description:") + DESCLENGTH, catInfo[l].length());
                ppDescription = ppDescription.substring(0, ppDescription.indexOf(":"));

                break;  //  We found everything we need...
            }
        }
        
        return ppDescription;
    }
     

    /**
     * Appends each trimmed "patch_id:" value followed by a space, so lines "patch_id: P1" and
     * "patch_id: P2" give "P1 P2 ". Returns "" when there are none. Lines containing 'TEMP' are
     * only logged.
     */
    private String getPatches(String[] catInfo, String soid)
    {
        String patchList = "";
        String patchData = "";
        
        for (int l = 0; l < catInfo.length; l++)
        {
            //  Look for the patch_id field in cat info
            if (catInfo[l].indexOf("patch_id:") >= 0)
            {
                patchData = catInfo[l].substring(catInfo[l].indexOf("patch_id:") + 9, catInfo[l].length());
                patchData = patchData.trim();
                patchList = patchList + patchData + ' ';
            }
            if (catInfo[l].indexOf("'TEMP'") >= 0)
            {
                logEvent(this, "dbg", new StringBuffer("Found a TEMP description for OID ").append(soid).toString());
            }
        }
        
        return patchList;
    }
     
     
    /**
     * The node number is the text between the first and last dot of the first output line, e.g.
     * "100.3.77" gives 3. When the lookup fails, the fixed fallback string goes through the same
     * steps and gives -1.
     */
    private void addToMNVector(String manNode)
    {
        String cmd = new StringBuffer("wlookup -r ManagedNode -L ").append(manNode).toString();
        String[] nodeOid = runCommand(cmd);
        if (nodeOid == null)
        {
            logEvent(this, "err", new StringBuffer("Unable to retrieve oid for node ").append(manNode).toString());
            nodeOid = new String[] {"1234567890.-1.123"};
        }
        
        String oid = nodeOid[0].substring(nodeOid[0].indexOf(".") + 1, nodeOid[0].lastIndexOf("."));
        MNodeInfo nodeInfo = findMNData(manNode, Integer.parseInt(oid));
        mnVector.add(nodeInfo);
    }
    
    
    /**
     * Builds swVector in three passes that must keep this order: the region server's product entry
     * with patch IDs from the name registry, then products from ProductInfo, then patches from
     * PatchInfo. Each product or patch is matched to swArray by the prefix "Type;description;",
     * and one entry is added per host found there. A failed registry query sets successful to
     * false and returns before any entry is added.
     */
    private void buildSWVector()
    {
        String cmdStringx = "";
        String patchIdList = "";
        String ppName = "";
        String lookForSw = "";
        String swData = "";
        String swData2 = "";
        String swDataHost = "";
        String swDataPorP = "";
        char dquote = '"';    //  idlcall uses double quotes to delimit strings
                              //  We want those stripped out
        String[] swareArray = (String[]) null;

        SoftwareConfigInfo swCI = new SoftwareConfigInfo();
        
        //  Look up the name registry
        cmdStringx = "wlookup NameRegistry";
        String[] lookupNS = runCommand(cmdStringx);
        if (lookupNS == null)
        {
            successful = false;
            errorMessage = ProducerTags.getString(resBundle, "CMW2011E");
            return;
        }
        // Only the first output line is used as the registry oid.
        String instOid = lookupNS[0].trim();
        logEvent(this, "dbg", new StringBuffer("NameRegistry OID is ").append(instOid).toString());
        OSInfo osInfo = OSInfo.getInstance();

        // The Windows form puts two backslashes before each double quote, and the other form puts
        // one.
        if (osInfo.isWindows())
        {
            cmdStringx = new StringBuffer("idlcall -v ").append(instOid).append(" lookup \\\\\"distinguished\\\\\" \\\\\"Installation\\\\\"").toString();
        }
        else
        {
            //  Should be UNIX
            cmdStringx = new StringBuffer("idlcall -v ").append(instOid).append(" lookup \\\"distinguished\\\" \\\"Installation\\\"").toString();
        }
                    
        swareArray = runCommand(cmdStringx);
                   
        if (swareArray == null)
        {
            successful = false;
            errorMessage = ProducerTags.getString(resBundle, "CMW2011E");
            return;
        }
        int lineCount = swareArray.length;
                            
        for (int l = 0; l < lineCount; l++)
        {
             
            //  Found data}   {"
            if (swareArray[l].indexOf("} {") >= 0)
            {
                 
                // Takes the text after "} {", then the text after the next double quote, and turns
                // the remaining quotes into spaces, e.g. `} { "P1" "P2"` becomes `P1   P2 `. Only
                // the last matching line survives in swData2.
                swData2 = swareArray[l].substring(swareArray[l].indexOf("} {") + 3, swareArray[l].length());
                swData2 = swData2.substring(swData2.indexOf("\"") + 1, swData2.length());
                swData2 = swData2.replace(dquote, ' ');
                swCI.setHostName( tmrServer );
                swCI.setSwType("Product");
                swCI.setSwDescription( fworkTitle );
            }   
        } 

        // Set after the loop, so with no matching line the IDs are "" while host, type and
        // description are never set.
        swCI.setSwPatchIDs(swData2);

        //  Keep the framework patch list so temp patches can be removed from it
        basepatchlist = swData2;
          
        logEvent(this, "dbg", new StringBuffer("Adding TMR entry to software vector: ").append(swCI.getHostName()).append(' ').append(swCI.getSwType()).append(' ').append(swCI.getSwDescription()).append(' ').append(swCI.getSwPatchIDs()).toString());
        ((Vector) swVector).addElement(swCI);
        //  Add framework entries for the other hosts that have it
        addTmrVectorEntries(swCI);
                  
        //  Get product info  for all products
        callLookupProductInfo(); 
        // Product pass: each ProductInfo line's catalog description is looked up in swArray as
        // "Product;description;".
        swDataPorP = "Product;";
        String piName = "";
        String piOid = "";
         
        for (int w = 0; w < prodArray.length; w++)
        {
            logEvent(this, "dbg", new StringBuffer("Read entry from ProductInfo list number ").append(w).toString());
            if (prodArray[w] == null)
                break;
             
            if (prodArray[w].trim().length() != 0)
            {   
                logEvent(this, "dbg", new StringBuffer("ProductInfo entry is ").append(prodArray[w]).toString());
                // indexOf(9) finds the tab between name and oid, e.g. "Base\t100.1.5" gives name
                // "Base" and oid "100.1.5".
                piName = prodArray[w].substring(0, prodArray[w].indexOf(9)).trim();
                piOid = prodArray[w].substring(prodArray[w].indexOf(9) + 1, prodArray[w].length()).trim();
                 
                //  Use catalog interface to get ProductPackages for every product
                String[] ppCatalog = getCatalogInfo(piOid);
                ppName = "";
                // The same patch list is given to every host found with this product.
                ppName = getPPName(ppCatalog);
                patchIdList = "";
                
                //  Get the patchids for the current software component
                patchIdList = getPatches(ppCatalog, piOid);
                   
                lookForSw = new StringBuffer(swDataPorP).append(ppName).append(';').toString();
                logEvent(this, "dbg", new StringBuffer("looking for software: ").append(lookForSw).toString());
                // The scan stops at the null that always follows the last entry.
                for (int y = 0; y < swArray.length && swArray[y] != null; y++)
                {
                    //  Grab the next line in the array
                    swData = swArray[y];

                    //  If a piece of software is the same as a product,
                    //  extract the data from table
                    if (swData.startsWith(lookForSw)) 
                    {
                        //  Add new element to vector
                        SoftwareConfigInfo swCI2 = new SoftwareConfigInfo();
                        
                        logEvent(this, "dbg", new StringBuffer("found a match: ").append(swData).toString()); 
                        swDataHost = swData.substring(lookForSw.length(), swData.length());
                        swDataHost = swDataHost.substring(0, swDataHost.indexOf(";"));
                        logEvent(this, "dbg", new StringBuffer("software is on host name: ").append(swDataHost).toString()); 
                         
                        swCI2.setHostName(swDataHost);
                        swCI2.setSwType("Product");
                        swCI2.setSwDescription(ppName);
                        swCI2.setSwPatchIDs(patchIdList);
                         
                        logEvent(this, "dbg", new StringBuffer("adding element to software vector:  ").append(swCI2.getHostName()).append(' ').append(swCI2.getSwType()).append(' ').append(swCI2.getSwDescription()).append(' ').append(swCI2.getSwPatchIDs()).toString());
                        ((Vector) swVector).addElement(swCI2);
                    }   //   End swData.startsWith..
                }
            }
        }   //  End for through all products
              
        //  Get patch info for all patches
        callLookupPatchInfo();
        // The patch pass reuses prodArray, which now holds the PatchInfo output.
        swDataPorP = "Patch;";   //  matches swArray format
        piName = "";
        piOid = "";
         
        for (int w = 0; w < prodArray.length; w++)
        {
            logEvent(this, "dbg", new StringBuffer("Read entry from PatchInfo list number ").append(w).toString());
            if (prodArray[w] == null)
                break;
             
            if (prodArray[w].trim().length() != 0)
            {
                logEvent(this, "dbg", new StringBuffer("PatchInfo entry is ").append(prodArray[w]).toString());
                piName = prodArray[w].substring(0, prodArray[w].indexOf(9)).trim();
                piOid = prodArray[w].substring(prodArray[w].indexOf(9) + 1, prodArray[w].length()).trim();
                 
                //  Use catalog interface to get the catalog for every patch
                String[] ppCatalog = getCatalogInfo(piOid);
                            
                ppName = "";
                ppName = getPPName(ppCatalog);
                // A patch without a description is handled as a temp patch only when it also has
                // no patch IDs; either way it is not matched against swArray.
                if (ppName == "")   
                {
                    patchIdList = "";
                    //  Get the patchids for the current software component
                    patchIdList = getPatches(ppCatalog, piOid);                   
                        
                    //  No patch ids -- treat it as a temp patch
                    if ("".equals(patchIdList))
                    {
                        logEvent(this, "dbg", new StringBuffer("Handling TEMP patch: ").append(piName).toString() );
                        try
                        {
                            handleTempPatch(piName, piOid);
                        }
                        catch(Exception e)
                        {
                            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
                        }
                    }
                    continue;
                }

                patchIdList = "";
                //  Get the patchids for the current software component
                patchIdList = getPatches(ppCatalog, piOid);
                lookForSw = new StringBuffer(swDataPorP).append(ppName).append(';').toString();
                logEvent(this, "dbg", new StringBuffer("looking for software: ").append(lookForSw).toString());
                for (int y = 0; y < swArray.length; y++)
                {
                    // Reaching the end marker with an empty patch list also treats the patch as a
                    // temp patch. Errors from handleTempPatch are logged and the pass continues.
                    if (swArray[y] == null)
                    {
                        if ("".equals(patchIdList))
                        {
                            logEvent(this, "dbg", new StringBuffer("Handling TEMP patch: ").append(piName).toString() );
                            try
                            {
                                handleTempPatch(piName, piOid);
                            }
                            catch(Exception e)
                            {
                                logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
                            }
                        }
                        break;      //  Quit when we see an empty line
                    }
                    //  Grab the next line in the array
                    swData = swArray[y];
                    //  If a piece of software is the same as a patch,
                    //  extract the data from table
                    if (swData.startsWith(lookForSw)) 
                    {
                        //  Add new element to vector
                        SoftwareConfigInfo swCI3 = new SoftwareConfigInfo();
                        
                        logEvent(this, "dbg", new StringBuffer("found a match: ").append(swData).toString()); 
                        swDataHost = swData.substring(lookForSw.length(), swData.length());
                        swDataHost = swDataHost.substring(0, swDataHost.indexOf(";"));
                        logEvent(this, "dbg", new StringBuffer("software is on host name: ").append(swDataHost).toString()); 
                         
                        swCI3.setHostName(swDataHost);
                        swCI3.setSwType("Patch");
                        swCI3.setSwDescription(ppName);
                        swCI3.setSwPatchIDs(patchIdList);
                         
                        logEvent(this, "dbg", new StringBuffer("adding element to software vector: ").append(swDataHost).append(" PATCH ").append(ppName).append(" patches ").append(patchIdList).toString());
                        ((Vector) swVector).addElement(swCI3);
                    }   //   End swData.startsWith..
                }
            }
        }   //  End for through all patches
    }   //  End of buildSWVector
     
     
    /**
     * Gives every other host listed under the same type and title as the region server's entry a
     * copy of that entry's patch list. Lines that contain the server name anywhere are skipped,
     * since the server already has its own entry.
     */
    private void addTmrVectorEntries(SoftwareConfigInfo tmrCI)
    {
        //  Get the type, description and patches from the TMR entry
        String swDataPorP = tmrCI.getSwType();
        String ppName = tmrCI.getSwDescription();
        String swDataHost = "";
        String patchIdList = tmrCI.getSwPatchIDs();
       
        String swData = "";
        String lookForSw = swDataPorP + ';' + ppName + ';';
        logEvent(this, "dbg", new StringBuffer("looking for software: ").append(lookForSw).toString());
        
        for (int y = 0; y < swArray.length; y++)
        {
            if (swArray[y] == null)
            {
                break;      //  Quit when we see an empty line
            }
            //  Grab the next line in the array
            swData = swArray[y];
            //  Same software on a host other than the TMR server
            if (swData.startsWith(lookForSw) && swData.indexOf(tmrServer) < 0) 
            {
                //  Add new element to vector
                SoftwareConfigInfo swCInew = new SoftwareConfigInfo();
                
                logEvent(this, "dbg", new StringBuffer("found a match: ").append(swData).toString()); 
                swDataHost = swData.substring(lookForSw.length(), swData.length());
                swDataHost = swDataHost.substring(0, swDataHost.indexOf(";"));
                logEvent(this, "dbg", new StringBuffer("software is on host name: ").append(swDataHost).toString()); 
                 
                swCInew.setHostName(swDataHost);
                swCInew.setSwType(swDataPorP);
                swCInew.setSwDescription(ppName);
                swCInew.setSwPatchIDs(patchIdList);
                 
                logEvent(this, "dbg", new StringBuffer("adding element to software vector:  ").append(swCInew.getHostName()).append(' ').append(swCInew.getSwType()).append(' ').append(swCInew.getSwDescription()).append(' ').append(swCInew.getSwPatchIDs()).toString());
                ((Vector) swVector).addElement(swCInew);
            }   //   End swData.startsWith..
        }
    }
     
     
    /**
     * Logs every swVector entry at debug level.
     */
    protected void showSwVector()
    {
        SoftwareConfigInfo swvEntry = null;
         
        logEvent(this, "dbg", new StringBuffer("There are ").append(swVector.size()).append(" elements in swVector.").toString());
        for (int x = 0; x < swVector.size(); x++ )
        {
            swvEntry = (SoftwareConfigInfo)((Vector) swVector).elementAt(x);
            logEvent(this, "dbg", new StringBuffer("Element ").append(x).append(" is ").append(swvEntry.getHostName()).append(' ').append(swvEntry.getSwType()).append(' ').append(swvEntry.getSwDescription()).append(' ').append(swvEntry.getSwPatchIDs()).toString());
        }   //  End of print vector loop
    }
     
    
    /**
     * A failed lookup becomes a single empty line, which the product loop skips, so no products
     * are processed.
     */
    private void callLookupProductInfo()
    {
        String cmdString = "";
        cmdString = "wlookup -ar ProductInfo";
        
             
        prodArray   = runCommand(cmdString);
        if (prodArray == null) prodArray = new String[] {""};
    }

     
    /**
     * Overwrites prodArray, so it is called only after the product pass has finished.
     */
    private void callLookupPatchInfo()
    {
        String cmdString = "";

        cmdString = "wlookup -ar PatchInfo";
       
        prodArray   = runCommand(cmdString);
        if (prodArray == null) prodArray = new String[] {""};
    }
     
    
    /**
     * If the command fails, tmrArray stays null, so the next findMNData call runs it again and
     * parseDirectories leaves the fields empty in the meantime.
     */
    private void callLookupDirectories()
    {
        //  Only look up the directories once
        if (tmrArray == null)
        {
            String cmdString = "";
 
 
            cmdString = "wlsinst -av";
            tmrArray   = runCommand(cmdString);
        }
    }
     
    
    /**
     * Keeps lines that contain regionNum and takes the trimmed text before the character preceding
     * it, e.g. "nodeA 1234.2.3" with region "1234" gives "nodeA". Names other than the server go
     * into mnArray from slot 1 in listing order.
     */
    private void findManagedNodes()
    {
        String cmdStringx = "";
        cmdStringx = "wlookup -ar ManagedNode";
        String[] managedNodeArray = runCommand(cmdStringx);
        if (managedNodeArray == null) return;
        int lineCount = managedNodeArray.length;
        logEvent(this, "dbg", new StringBuffer("Number of lines in MN list is ").append(lineCount).toString());
         
        // The array only grows; slot 0 keeps the server name stored by doDiscovery.
        if (lineCount > mnArray.length)
        {
            logEvent(this, "dbg", new StringBuffer("Making MN array bigger.  New size: ").append(lineCount).toString());
             
            //  Need to save tmrserver at position 0!
            String saveLine = mnArray[0];
            mnArray = new String[lineCount];
            mnArray[0] = saveLine;
            logEvent(this, "dbg", new StringBuffer("Adding back TMR entry: ").append(saveLine).toString());
        }
             
        int j = 1; 
        int regionnumberloc = -1;
        int endofnodename = -1;
        String tempString = "";
        for (int i = 0; i < lineCount; i++) 
        {
            regionnumberloc = managedNodeArray[i].indexOf(regionNum);
            if (regionnumberloc >= 0)
            {
                endofnodename = regionnumberloc - 1;
                tempString = managedNodeArray[i].substring(0, endofnodename).trim();
                //  Add it to the array if it isnt the tmr
                if (tempString.equals(tmrServer) == false)
                {
                    mnArray[j] = tempString;   //  Save trimmed string
                    logEvent(this, "dbg", new StringBuffer("Adding managed node: ").append(tempString).toString());
                    j++;
                }
            }
        }   //  End for
    }
     
    
    private void addtoMNArray(String gwName, String gwOid)
    {
        //  Find the gateway's host and port, then add it to the node list
        //  or mark the existing node as a gateway
        String cmdStringx = "";
        String gwHost = "";
        String gwPort = "";

        // Asks for the gateway's resource_host. If that query fails, the node number in the
        // gateway oid, e.g. 4 in "100.4.9", is matched against the oid numbers in mnVector, and
        // the port stays "".
        cmdStringx = new StringBuffer("idlattr -t -g ").append(gwOid).append(" resource_host string").toString();
        String[] mnOid = runCommand(cmdStringx);
    
        if (mnOid == null)
        {
            //  Couldn't get the host oid -- use the node number from the gateway oid
            String nodeOid = gwOid.substring(gwOid.indexOf(".") + 1, gwOid.lastIndexOf("."));
            int od = Integer.parseInt(nodeOid);
             
            //  Set gwHost from Managed Node list
            for (int i = 0; i < mnVector.size(); i++)
            {
                MNodeInfo nodeInfo = (MNodeInfo)mnVector.get(i);
                if (nodeInfo.getOidNumber() == od)
                {
                    gwHost = nodeInfo.getName();
                    break;
                }
            }
        }
        else
        {
            // Otherwise the host name is the label of the host object and the port comes from
            // _get_port; only the first line of each reply is used.
            cmdStringx = new StringBuffer("idlattr -t -g ").append(mnOid[0].trim()).append(" label Object").toString();
            
            String[] labelOut = runCommand(cmdStringx);
            if (labelOut != null && labelOut.length > 0)
            {
                gwHost = labelOut[0].trim();
            }
             
            cmdStringx = new StringBuffer("idlcall -v ").append(gwOid).append(" _get_port").toString();
            String[] portOut = runCommand(cmdStringx);
            if (portOut != null && portOut.length > 0)
            {
                gwPort = portOut[0].trim();
            }
        }
        
        //  Add Gateway to managed node list
        int arraysize = mnArray.length;
        boolean itsThere = false;
        int firstslot = 0;  
        // The scan stops at the first null slot or at a name match, so slots after a null are
        // never compared.
        for (int i = 0; i < arraysize; i++)
        {
            if (mnArray[i] == null)
            {
                firstslot = i;
                break;
            }
            else if (mnArray[i].equals(gwHost))
            {
                itsThere = true;
                break;           //  Found the machine
            }
        }
        if (!itsThere)    //  The managednode table didn't include the machine -- add 
        {
            mnArray[firstslot] = gwHost;
            logEvent(this, "dbg", new StringBuffer("Adding Gateway to managed node vector: ").append(gwHost).toString());
            // A gateway-only machine gets a minimal record, marked unavailable, that carries only
            // its name, gateway label and port.
            MNodeInfo nodeInfo = 
                new MNodeInfo(
                gwHost, 
                "", "", 
                "", "", "", 
                false, true, true,
                "", "", "", "", 
                "", "");
            nodeInfo.setGwLabel(gwName);              
            nodeInfo.setGwPort(gwPort);
            nodeInfo.setAvailable(false);
            mnVector.add(nodeInfo);
        }
        else    //  ...It was in managednode, find it in the vector and mark it as a gateway
        {
            // The region server is the first element, so it is checked before the loop; gwmnindex
            // ends equal to the index of the matching element.
            MNodeInfo nodeInfo = (MNodeInfo)((Vector) mnVector).firstElement();
            int gwmnindex = 0;
            boolean gwThere = false;
                     
            if (!nodeInfo.getName().equals(gwHost))    //  Not the first entry -- search the rest
            {
                for (int x = 1; x < mnVector.size(); x++)
                {
                    gwmnindex++;
                    nodeInfo = (MNodeInfo)((Vector) mnVector).elementAt(x);
                    if (nodeInfo.getName().equals(gwHost))
                    {
                    logEvent(this, "dbg", new StringBuffer("Found gateway in vector at ").append(gwmnindex).toString());
                        gwThere = true;
                        break;
                    }
                }
            }
            else
            {
                logEvent(this, "dbg", new StringBuffer("Found gateway in vector at ").append(gwmnindex).toString());
                gwThere = true;
            }
                     
            // When the machine is in mnArray but not in mnVector, nothing is changed.
            if (gwThere)
            {
                nodeInfo.setGwLabel(gwName);              
                nodeInfo.setGwPort(gwPort);
                nodeInfo.setGatewayExists(true);
                ((Vector) mnVector).setElementAt(nodeInfo, gwmnindex);
            }
        }
    }
     
     
    /**
     * For "gw1 1234.5.6" with region "1234", the name is "gw1", and the oid, cut from the
     * character before the region number and trimmed, is "1234.5.6". Each gateway then goes
     * through addtoMNArray, which expects mnVector to hold the managed nodes already.
     */
    private void findGateways()
    {
        String cmdStringx = "wlookup -ar Gateway";
        String[] gatewayArray = runCommand(cmdStringx);
        if (gatewayArray == null) return;
        int lineCount = gatewayArray.length;
        logEvent(this, "dbg", new StringBuffer("Number of lines in GW list is ").append(lineCount).toString());

        int regionnumberloc = -1;
        int endofnodename = -1;
        for (int i = 0; i < lineCount; i++)
        {
            regionnumberloc = gatewayArray[i].indexOf(regionNum);
            if (regionnumberloc >= 0)
            {
                endofnodename = regionnumberloc - 1;
                String gwName = gatewayArray[i].substring(0, endofnodename).trim();
                String gwOid = gatewayArray[i].substring(endofnodename, gatewayArray[i].length()).trim();
                
                logEvent(this, "dbg", new StringBuffer("Found a gateway: ").append(gwName).append('\t').append(gwOid).toString());
                addtoMNArray(gwName, gwOid);
            }
        }
    }

    


    /**
     * Writes mnVector and the region to the discovery file. A missing file is first created as a
     * skeleton and then loaded. Only the managed nodes are cleared before being added again, so
     * each run replaces them.
     */
    private void buildSwXML()
    {

        XmlDiscoveryData discoveryxml = null;
        String itspatchids = "";
        String itsdesktoppath = "";
        String itsdesktopfile = "";
        // The configured path goes through resolveString and then canonizePath before use.
        String file = FileUtils.canonizePath(resolveString(getDiscoveryXmlFile())); 

        // discoveryxml was just set to null, so this block runs on every call.
        if (discoveryxml == null)
        {
            logEvent(this, "dbg", new StringBuffer("Creating XmlDiscoveryData from ").append(file).toString());

            File discFile = new File(file);

            if (!discFile.exists())
            {
                generateDiscoveryFile(file);
            }


            discoveryxml = new XmlDiscoveryData(file);
        }

        //  Initialize nodeInfo to avoid warning about instantiation
        MNodeInfo nodeInfo = new MNodeInfo();
        discoveryxml.clearManagedNodes();
        for (int i=0; i < mnVector.size(); i++)  //  Add nodes in vector to database
        {
            nodeInfo = (MNodeInfo)((Vector) mnVector).elementAt(i);
            //  Get patches from all the other vectors...
            itspatchids = mergePatchIDLists(nodeInfo.getName());
            nodeInfo.setPatchIds(itspatchids);
            // Only the region server on Windows gets a desktop path, and only when the executable
            // is found in the directory read from the registry; every other node gets "".
            if (nodeInfo.getName().trim() ==  tmrServer.trim())
            {
                //  Only the TMR server on Windows gets a desktop path
                OSInfo osInfo = OSInfo.getInstance();

                if (osInfo.isWindows())
                {
                    logEvent(this, "dbg", "Building XML entry for TMR Server.");
                    itsdesktoppath = readDswinPath();
                    // The executable name is appended after a backslash; an empty registry value
                    // makes the check look for the bare name after a backslash.
                    itsdesktopfile = new StringBuffer(String.valueOf(itsdesktoppath)).append( "\\tivoli.exe" ).toString();
                    
                    logEvent(this, "dbg", new StringBuffer("Registry key for TMR Server's Desktop Path is ").append(itsdesktoppath).toString());

                    if (desktopExe(itsdesktopfile) == false)
                    {
                        itsdesktoppath = "";
                        logEvent(this,"dbg","Desktop exe not found.");
                    }
                }
                else
                {
                    itsdesktoppath = "";
                }
            }
            else
            {
               itsdesktoppath = "";
            }
            nodeInfo.setDesktop(itsdesktoppath);
            discoveryxml.createManagedNode(nodeInfo);
        }
        // Region data is added after the nodes, and the result is saved back to the same file.
        discoveryxml.createRegionData(tmrServer, tmrRegionName);
        logEvent(this, "dbg",new StringBuffer("Saving discovery configuration to ").append(file).toString());

        discoveryxml.exportXmlData(file);
    }
     
     
    /**
     * Joins the patch lists of this host's swVector entries with spaces, then appends IDs of temp
     * patches whose host list contains "name;". For example, entries "P1 P2 " and "P3 " plus temp
     * patch "T1" give "P1 P2  P3  T1", with doubled spaces caused by the trailing spaces from
     * getPatches.
     */
    private String mergePatchIDLists(String mycomputer)
    {
        logEvent(this, "dbg", new StringBuffer("Merging patch lists for ").append(mycomputer).toString());
         
        String giantpatchlist = "";
        String paddedHost = "";
        SoftwareConfigInfo swareci = new SoftwareConfigInfo();
        TempPatchConfigInfo tempci = new TempPatchConfigInfo();
         
        for (int i = 0; i < swVector.size(); i++)
        {
            logEvent(this, "dbg", new StringBuffer("Read element number ").append(i).append(" from software vector").toString());
             
            swareci = (SoftwareConfigInfo)((Vector) swVector).elementAt(i);
            if (mycomputer.trim().equals(swareci.getHostName().trim()) == true)
            {
                logEvent(this, "dbg", new StringBuffer("Found a patchid list for ").append(swareci.getHostName()).toString());
                 
                if (!"".equals(giantpatchlist))
                {
                    giantpatchlist = giantpatchlist + ' ';
                }
                 
                giantpatchlist = giantpatchlist + swareci.getSwPatchIDs();
            }
            else
            { 
                logEvent(this, "dbg", new StringBuffer("nodename is ").append(mycomputer).append(" and vector entry is for ").append(swareci.getHostName()).toString());
            }
        }
         
        //  Add in temp patches
        paddedHost = new StringBuffer(String.valueOf(mycomputer)).append(';').toString();
        for (int j = 0; j < tpVector.size(); j++)
        {
            logEvent(this, "dbg", new StringBuffer("Read element number ").append(j).append(" from temp patch vector").toString());
             
            tempci = (TempPatchConfigInfo)((Vector) tpVector).elementAt(j);
            // Hosts are stored with trailing semicolons, so searching for "hostA;" does not match
            // "hostAB;".
            if (tempci.getHostsWithPatch().indexOf(paddedHost) >= 0)
            {
                logEvent(this, "dbg", new StringBuffer("Found a temp patchid for ").append(mycomputer).toString());
                if (!"".equals(giantpatchlist))
                {
                    giantpatchlist = giantpatchlist + ' ';
                }
                giantpatchlist = giantpatchlist + tempci.getPatchID();
            }
        }
        return giantpatchlist;
    }


    /**
     * Removes the temp patch name and the character after it from basepatchlist, e.g. "P1 T1 P2"
     * without "T1" becomes "P1 P2". It then records each host returned by _get_locations in
     * tpVector. A failed location query leaves tpVector unchanged.
     */
    private void handleTempPatch(String temppatch, String patchoid)
        throws Exception 
    {

        String[] idlcalloutput = (String[]) null;
        String patchline = "";
        String hname = "";
        String cmdStringx = "";
        String tempPatchList = "";
        
        //  We need to remove temp patch name from base patch list.    
        if (basepatchlist.indexOf(temppatch) >= 0)
        {
        tempPatchList = basepatchlist.substring(0, basepatchlist.indexOf(temppatch));
        tempPatchList += basepatchlist.substring(basepatchlist.indexOf(temppatch) + temppatch.length() + 1,
                         basepatchlist.length());
         basepatchlist = tempPatchList;
        }
         
        //  Find the hosts the temp patch is installed on
        cmdStringx = new StringBuffer("idlcall ").append(patchoid).append(" _get_locations").toString();
         
        idlcalloutput = runCommand(cmdStringx);
        if (idlcalloutput == null) return;
        int lineCount = idlcalloutput.length;
        logEvent(this, "dbg", new StringBuffer("Number of lines in temp patch list is ").append(lineCount).toString());
         
        int j = 0;
        for (int i = 0; i < lineCount; i++)
        {
            // The loop runs while `{ "` is found, since a missing match gives j = -1 + 3 = 2. Each
            // pass stores the remainder back into the line so the next search finds the next host,
            // e.g. `{ "a.x.org" } { "b" }` yields "a" and then "b".
            for (j = idlcalloutput[i].indexOf("{ \"") + 3; j >= 3; j = idlcalloutput[i].indexOf("{ \"") + 3)
            {
                //  Grab data after {...
                patchline = idlcalloutput[i].substring(j, idlcalloutput[i].length());
                //  Set the next start to get the next hostname
                idlcalloutput[i] = patchline;
                hname = "";

                 //  Grab the quoted host name without its domain
                 int quoteIndex = patchline.indexOf("\"");
                 if( quoteIndex != -1 ) {
                    hname = patchline.substring( 0, quoteIndex );
                    int index = hname.indexOf(".");
                    
                    if( index != -1 ) {
                        // Only the part before the first dot is kept.
                        hname = hname.substring( 0, index );
                    }
                 }
                if (StringUtils.isWhitespace(hname) == false)
                {
                    logEvent(this, "dbg", new StringBuffer("Found a location: ").append(hname).toString());

                    addtoTempPatchVector( temppatch, hname );         //  Add temp to vector list
                }
            }     
        }
    }

    
    /**
     * Appends the host with a trailing semicolon to the entry for this patch ID, or creates that
     * entry when none exists; a host already found in the list is not added again.
     */
    private void addtoTempPatchVector(String temppn, String tempisonhost)
    {
        for (int i=0; i < tpVector.size(); i++)
        {
            TempPatchConfigInfo tpci = (TempPatchConfigInfo)((Vector) tpVector).elementAt(i);
            if (temppn.equals(tpci.getPatchID()))
            {
                if (tpci.getHostsWithPatch().indexOf(tempisonhost) >= 0)
                {
                    return; //  Already in the list
                }
                String newHosts = tpci.getHostsWithPatch();
                newHosts = newHosts + tempisonhost + ';';
                tpci.setHostsWithPatch(newHosts);
                ((Vector) tpVector).setElementAt(tpci, i);  //  Put it back in the vector
                return;
            }
        }
        TempPatchConfigInfo temppci = new TempPatchConfigInfo();

        temppci.setPatchID(temppn);
        String temphost2 = tempisonhost + ';';
        temppci.setHostsWithPatch(temphost2);
        ((Vector) tpVector).addElement(temppci);
    }

     
    /**
     * Returns where the interp name starts in a wlsinst host line. That is the first known interp,
     * checked in this fixed order, found past index 0; failing that, the position after the last
     * space; failing that, the line length. parseSoftware cuts the hostname one character before
     * this position.
     */
    public int findInterp(String lineIn)
    {
        if (lineIn.indexOf("aix4-r1") > 0)
        {
            return lineIn.indexOf("aix4-r1");
        }
        if (lineIn.indexOf("w32-ix86") > 0)
        {
            return lineIn.indexOf("w32-ix86");
        }
        
        if (lineIn.indexOf("aix4-r2") > 0)
        {
            return lineIn.indexOf("aix4-r2");
        }
        
        if (lineIn.indexOf("solaris2") > 0)
        {
            return lineIn.indexOf("solaris2");
        }
        if (lineIn.indexOf("aix4-r3") > 0)
        {
            return lineIn.indexOf("aix4-r3");
        }
        
        if (lineIn.indexOf("hpux10") > 0)
        {
            return lineIn.indexOf("hpux10");
        }
        
        if (lineIn.indexOf("aix5-r1") > 0)
        {
            return lineIn.indexOf("aix5-r1");
        }
        
        if (lineIn.indexOf("hpux11") > 0)
        {
            return lineIn.indexOf("hpux11");
        }
        
        if (lineIn.indexOf("linux-ix86") > 0)
        {
            return lineIn.indexOf("linux-ix86");
        }
        
        if (lineIn.indexOf("nwr-ix86") > 0)
        {
            return lineIn.indexOf("nwr-ix86");
        }
        
        if (lineIn.indexOf("os2-ix86") > 0)
        {
            return lineIn.indexOf("os2-ix86");
        }
        //  If we make it here we looked for all known interps
        String unknownInterp = lineIn;   //  Put it in temp string for commands below
        unknownInterp.trim();
        // For "hostA custom-x", the last space is at 5, so 6 is returned.
        int index = unknownInterp.lastIndexOf(" ");
        if (index != -1)
        {
            return index + 1;
        }
        //  No space found -- interp starts past the end of the line
        return lineIn.length(); 
    }


    
    /**
     * Reads the "Path" value under the App Paths key for the desktop executable through the
     * wizard's registry service; returns "" when the key or value is missing or any error occurs.
     */
    private String readDswinPath() 
    {
        String dswinPath = "";

           try
           {
               final String dsWinKey = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\tivoli.exe";
               Win32RegistryService regService = 
                   (Win32RegistryService) getService( "win32RegistryService" );
               logEvent(this, "dbg", "W32RegistryService initialized");

               if( regService.keyExists( 4, dsWinKey ) && 
                   regService.valueExists( 4, dsWinKey, "Path" ) )
               {
                   dswinPath = regService.getStringValue( 4, 
                                                          dsWinKey, "Path", false );

               }
           }
           catch(ServiceException se)
           {
               logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
           }
           catch(Throwable e)
           {
           }

           return dswinPath;
    }

     

    
    /**
     * The environment counts as present only when the setup file named by the service exists and
     * checkOserv reports oserv running; any failure gives false.
     */
    private boolean checkforTME()
    {
        boolean exists = false;
        String file = "";

        // get a reference to the TME service if needed
        if (tmeService == null) {
            obtainTMEService();
        }
        
        try
        {
            // get the setup environment file from the TME service
            file = (String) tmeService.invokeMethod("getSetupEnvFileName",
                                                   null, null);
            
            FileService fileService = (FileService)getService("fileService");
            if (fileService.fileExists(file) == true)
            {
                logEvent(this, "dbg", new StringBuffer("Look for TME:  file ").append(file).append(" exists = ").append(true).toString());
                exists = checkOserv();
            }
        }
        catch (ServiceException se)
        {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
            
        }
        catch (Throwable e)
        {
            //we will return false
        }

        logEvent(this, "dbg", new StringBuffer("Check for TME:  Oserv running: ").append(exists).toString());
                 
        return exists;
    }
    
    /**
     * A null or non-Boolean reply ends in the Throwable handler, so the result is false.
     */
    private boolean checkOserv()
    {
        
        boolean oservOK = false;
        
        // get a reference to the TME service if needed
        if (tmeService == null) {
            obtainTMEService();
        }
        
        try
        {
            Boolean running = (Boolean) tmeService.invokeMethod("isOservRunning",
                                                                null, null);
            oservOK = running.booleanValue();
            if (oservOK == false) {
                logEvent(this, "wrn", "Setup script is present, but OSERV is not running.");
            }
        }
        catch (ServiceException se)
        {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
        }
        catch (Throwable e)
        {
            //we will return false
        }
        
        logEvent(this, "dbg", new StringBuffer("checkOserv:  TME running: ").append(oservOK).toString());
        
        return oservOK;
    }


    /**
     * Pairs a temp patch ID with the hosts that have it, stored as "hostA;hostB;";
     * mergePatchIDLists searches that string for "name;".
     */
    private class TempPatchConfigInfo 
    {
        private String patchID;
        private String hostsWithPatch;
 
        TempPatchConfigInfo() { this("", ""); }
 
        TempPatchConfigInfo( String patchID, String hostsWithPatch )
        {
            this.patchID = patchID;
            this.hostsWithPatch = hostsWithPatch;
        }
 
        private void setPatchID( String newPatchID ) { patchID = newPatchID; }
     
        private String getPatchID() { return patchID; }
     
        private void setHostsWithPatch( String newHostsWithPatch )
        {
            hostsWithPatch = newHostsWithPatch;
        }
     
        private String getHostsWithPatch() { return hostsWithPatch; }
    }

    /**
     * Writes a skeleton with root TMRDiscoveryData and empty ManagedNodes and Endpoints elements
     * so that XmlDiscoveryData has a file to load; a write error is only logged.
     */
    private void generateDiscoveryFile( String fileName )
    {
        XmlObj root = new XmlObj();
        
        root.tagName = "TMRDiscoveryData";
        
        XmlObj mnElem = new XmlObj("ManagedNodes", "");
        root.add(mnElem);
        
        XmlObj epElem = new XmlObj("Endpoints", "");
        root.add(epElem);
  
        try
        {
            root.writeToFile(fileName);
        }
        catch(UpgException ue)
        {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ue));
        }
    }


    /**
     * Restores every per-run field to its starting value so a repeated execute carries over no
     * nodes, software or cached output. successful, errorMessage, resBundle and discoveryXmlFile
     * are left as they are.
     */
    private void initDiscoveryVars()
    {
        wlsinstOut = null;
        regionNum = "";
        tmrServer = "";
        tmrRegionName = "";
        interpType = "";
        fworkTitle = "";
        destDirectory = "";
        csDatabase = "";
        msgCatalogs = "";
        libraries = "";
        manPages = "";
        x11ResourceFiles = "";
        binaries = "";
        basepatchlist = "";
        mnArray = new String[1];  //  Temporary until we get better information
        swArray = new String[2];  //  See Above Comment
        prodArray = null;
        tmrArray = null;
        mnVector = new Vector();
        swVector = new Vector();
        tpVector = new Vector();
        tmeService = null;
    }



    
    //****************************************************
    //  Start get and set Methods

    public String getDiscoveryXmlFile()
    {
        return discoveryXmlFile;
    }

    /**
     * buildSwXML reads this value at write time and passes it through resolveString.
     */
    public void setDiscoveryXmlFile( String discoveryFile )
    {
        discoveryXmlFile = discoveryFile;
    }

    /**
     * Meaningful only after execute; it is set only when the name registry query fails.
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * False only when buildSWVector could not query the name registry during the last execute.
     */
    public boolean isSuccessful()
    {
        return successful;
    }
    
    public void build(WizardBuilderSupport support) {
        super.build(support);
    }

    //  End get and set Methods
    
    
    private void obtainTMEService() 
    { 
        // Looks the service up once. On failure the field stays null, and the catch-all handlers
        // in the callers then produce their null, empty or false results.
        if (tmeService == null) {
            try
            {
                tmeService = 
                (GenericCustomService) getService("TMEService");
            }
            catch(ServiceException se)
            {
                logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
            }
        }
        
    }
}
