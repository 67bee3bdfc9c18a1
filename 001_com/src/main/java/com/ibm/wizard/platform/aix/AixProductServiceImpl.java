/*
 * Adds AIX-specific steps to the pure-Java product service around install and uninstall. Before
 * install, it reads the shared free-space cache in AixFileUtils (filled by product checks and
 * cleared in executeChecks) to find file systems that need to grow, shows them in the pre-install
 * summary and grows them with chfs in preInstallProduct. While each component installs, the
 * service listens on the product tree and gathers created file paths in
 * AixRegistryUtils.installedFiles, whose element 0 is the component id. Afterwards it writes an
 * inventory file from that list and queues it, and postInstallProduct adds each queued inventory
 * to the VPD. On uninstall it removes inventory records and rewrites the summary file, and it
 * passes a terminal type to desktop icon actions.
 */
package com.ibm.wizard.platform.aix;

import com.installshield.product.Product;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionEvent;
import com.installshield.product.ProductActionListener;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductComponent;
import com.installshield.product.ProductException;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.actions.DesktopIcon;
import com.installshield.product.actions.DesktopIconExtra;
import com.installshield.product.actions.UninstallerLauncher;
import com.installshield.product.service.product.PureJavaProductServiceImpl;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.MutableOperationState;
import com.installshield.wizard.service.OperationKey;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * AIX product service implementation.
 */

public class AixProductServiceImpl extends PureJavaProductServiceImpl implements ProductActionListener 
{
    private static final String copyright = "(C) Copyright Sample Vendor 2000.";
    /**
     * Set to the product passed to getProductInstallSummary each time a pre-install summary is
     * built.
     */
    private Product activeProduct;
    private int _currentComponentFileTypes;
    /**
     * Maps file-system paths to their cache values for file systems that need space but have no
     * expansion data. It is created lazily by requiresFileSystemExpansion and read by
     * getPreInstallSummary to list them in a warning.
     */
    private Hashtable dfsList;
    /**
     * Value that modifySummaryFile writes into the third colon-separated field of the summary
     * line.
     */
    private String FINALSTATE = "1";
    
    /** Constructor - inherit from PureJavaProductServiceImpl */
    public AixProductServiceImpl() 
    {
    	super();
    }

    /**
     * Implemented in native code. It receives an uninstaller key joined with "|" and the installed
     * launcher file name. registerUninstaller treats a return of 0 as success and anything else as
     * failure, which it only logs.
     */
    private native int nativeVPDModifyUninstaller(String uiName, String instFileName);


  /**
     * Reports whether the product can be installed on this system.
     */

    public int getSystemCompatibility() 
    {
        // The result is 0 unless AixPlatformTools.isCompatible passes, in which case it is 5; the
        // value goes back to the caller unchanged.
        int compatible = 0;
        if(AixPlatformTools.isCompatible()) 
        {
            compatible = 5;
        }
        AixPlatformTools.aixDebugLog(128, "getSystemCompatibility in ProductService returning: "+compatible);
        return compatible;
    }

    /**
     * Builds the summary shown before install. It starts from the base product summary and appends
     * two sections: one warning that lists the file systems in dfsList, and one notice that lists
     * the file systems about to be expanded. "html" dialogs get <p>, <br> and <blockquote> markup,
     * "text" dialogs get newlines with a three-space indent, and any other dialog name gets the
     * text with no separators.
     */
    protected Properties getPreInstallSummary(String treeName, String dialogName) throws ServiceException 
    {
        AixPlatformTools.aixDebugLog(128, "getPreInstallSummary() in AixProductServiceImpl");
	 	Properties props = null;
        boolean showAlternateSummary = false;
        String warning = null;
        StringBuffer sb = null;


        // An empty or absent cache means no product check has run, so there is nothing to report
        // and the base summary is used unchanged.
        if(AixFileUtils.adjustedFreeSpaceCache == null || AixFileUtils.adjustedFreeSpaceCache.isEmpty()) 
        {
            return super.getPreInstallSummary(treeName, dialogName);
        }


        // Check for file systems that require expansion first. If expansion required
        // display that as the last warning item on the summary.

        Hashtable expFList = requiresFileSystemExpansion();

        // Put file systems missed during find_prereq in summary

        if(dfsList != null && (dfsList.size() > 0)) 
        {
            // dfsList has just been refreshed as a side effect of the requiresFileSystemExpansion
            // call above, so that call must stay ahead of this block or the warning would show
            // stale or no data.
            showAlternateSummary = true;
            props = new Properties();
            ProductTree tree = getProductTree(treeName);
            Product product = (Product)tree.getRoot();
            // The warning is appended to the normal product summary rather than replacing it, so
            // the user still sees what will be installed.
            sb = new StringBuffer(getProductInstallSummary(treeName, product, dialogName));
            if (dialogName.equals("html"))
            {
                sb.append("<p>");
            }
            else if (dialogName.equals("text"))
            {
            	sb.append("\n\n   ");
            }
	        sb.append(LocalizedStringResolver.resolve(AixResources.class.getName(), "dfsWarning"));

            if (dialogName.equals("html"))
            {
                sb.append("<p>");
            }
            else if (dialogName.equals("text"))
            {
                sb.append("\n\n   ");
            }

	        if (dialogName.equals("html"))
    	    {
    	      sb.append("<blockquote>");
      	    }
            // Hashtable key order is not defined, so the listed file systems may appear in any
            // order.
            Enumeration e = dfsList.keys();
            while(e.hasMoreElements()) 
            {
                sb.append((String)e.nextElement());
                if (dialogName.equals("html"))
                {
		          sb.append("<br>");
	            }
    	        else if (dialogName.equals("text"))
        	    {
		          sb.append("\n   ");
    	        }
            }
	        if (dialogName.equals("html"))
    	    {
    	      sb.append("</blockquote>");
      	    }
        }


        // Display file systems that are expanding if required
        if(expFList != null && (expFList.size() > 0)) 
        {
            AixPlatformTools.aixDebugLog(8,"Expansion is required in getPreInstallSummary");

            // If the dfsList block already built sb, it is reused so that both sections end up in
            // one message. Otherwise the base product summary is fetched here first.
            if(!showAlternateSummary) 
            {
                showAlternateSummary = true;

                props = new Properties();
                ProductTree tree = getProductTree(treeName);
                Product product = (Product)tree.getRoot();
                sb = new StringBuffer(getProductInstallSummary(treeName, product, dialogName));
            }

	        if (dialogName.equals("html"))
    	    {
	          sb.append("<p>");
	        }
            else if (dialogName.equals("text"))
            {
              sb.append("\n\n   ");
            }

	        sb.append(LocalizedStringResolver.resolve(AixResources.class.getName(), "fileSystemExpanding"));

	        if (dialogName.equals("html"))
    	    {
	          sb.append("<p>");
	        }
            else if (dialogName.equals("text"))
            {
              sb.append("\n\n   ");
            }
	        if (dialogName.equals("html"))
    	    {
    	      sb.append("<blockquote>");
      	    }
            Enumeration e = expFList.keys();
            while(e.hasMoreElements()) 
            {
                sb.append((String)e.nextElement());
                if (dialogName.equals("html"))
                {
		          sb.append("<br>");
	            }
    	        else if (dialogName.equals("text"))
        	    {
		          sb.append("\n   ");
    	        }
            }
	        if (dialogName.equals("html"))
    	    {
    	      sb.append("</blockquote>");
      	    }
        }

        // The custom message is returned only when at least one of the two lists was non-empty.
        // Otherwise the base summary is returned as is.
        if(showAlternateSummary) 
        {
            // The message replaces whatever the base would have put under "summary.msg"; no other
            // properties are set.
            props.put("summary.msg", sb.toString());
            return props;
        }


        return super.getPreInstallSummary(treeName, dialogName);
    }

    // expand file systems if necessary

    protected void preInstallProduct(ProductTree tree, ProductActionSupport pas) throws ServiceException
    {
        // Expands any file systems found short of space before the base install runs, so the files
        // fit when they are laid down.
        AixPlatformTools.aixDebugLog(128, "Entering preInstallProduct");
        AixPlatformTools.aixDebugLog(8,"Checking for requires file system expansion in preInstallProduct");

        // The map holds each file-system path and the number of 512-byte blocks it must grow by.
        Hashtable expFList = requiresFileSystemExpansion();
        if((expFList != null) && (expFList.size() > 0)) 
        {
            // Both free-space caches are cleared only when at least one chfs call succeeded, since
            // their figures no longer match the disk after an expansion.
            if(expandFileSystems(pas, expFList)) 
            {
                // Invalidate caches because contents of free space hashtables
                // are no longer correct

                AixFileUtils.cachePartitionFreeSpace.clear();
                AixFileUtils.adjustedFreeSpaceCache.clear();
            }

            // Add "installing" flag to FreeSpaceCache.

            AixFileUtils.adjustedFreeSpaceCache.put("installing","yes");
        }

        // The "installing" marker added above does not start with "/", so
        // requiresFileSystemExpansion ignores it, yet it keeps adjustedFreeSpaceCache non-empty
        // for the emptiness checks elsewhere.
        AixPlatformTools.aixDebugLog(128,"Leaving AixProductServiceImpl.preInstallProduct (calling super)");
    	super.preInstallProduct(tree, pas);
    }

    /**
     * Overrides base method - checks installed status; if just installed
     * display any special comments received from product actions
     */

    protected Properties getPostInstallSummary(String treeName, String dialogName, int status) throws ServiceException 
    {
        String summ = null;
        String comment = null;
        // The base summary is fetched first; it is changed only when status is 2, the
        // just-installed case.
        Properties props = super.getPostInstallSummary(treeName, dialogName, status);
	
	// if we just installed...
        if(status == 2) 
        {
	    // Append any special comments
            StringBuffer sb = new StringBuffer(props.getProperty("summary.msg"));

            // When desktopInstalled is 1, a single "noDesktop" note is added and the cleanup
            // actions are not scanned. Otherwise each cleanup key that starts with "dt:addItem"
            // adds one "addedIcon" note, so two icon actions give two identical notes.
            if(AixPlatformTools.desktopInstalled == 1) 
            {
                AixPlatformTools.addPostInstallComment(LocalizedStringResolver.resolve(AixResources.class.getName(), "noDesktop").trim());
            }
            else if(AixPlatformTools.toDoAtCleanup != null && AixPlatformTools.toDoAtCleanup.size() > 0) 
            {
                Enumeration cleanupEnum = AixPlatformTools.toDoAtCleanup.keys();
                while(cleanupEnum.hasMoreElements()) 
                {
                    String action = (String)cleanupEnum.nextElement();
                    if(action.startsWith("dt:addItem")) 
                    {
                        AixPlatformTools.addPostInstallComment(LocalizedStringResolver.resolve(AixResources.class.getName(), "addedIcon").trim());
                    }
                }
            }

            // Display the post install comments if there are any...
            if(AixPlatformTools.getPostInstallComments() != null && AixPlatformTools.getPostInstallComments().size() > 0)
	        {
			    // A separator comes before the first comment and after each one. For example, two
			    // comments in a text dialog give "\n\n   A\n\n   B\n\n   ".
			    if (dialogName.equals("html"))
			    {
			        sb.append("<p>");
			    }
			    else if (dialogName.equals("text"))
			    {
				    sb.append("\n\n   ");
			    }

               Enumeration itr = AixPlatformTools.getPostInstallComments().elements();
               while (itr.hasMoreElements())
               {
		           comment = (String)itr.nextElement();
			       sb.append(comment);

			       if (dialogName.equals("html"))
			       {
			            sb.append("<p>");
			       }
			       else if (dialogName.equals("text"))
			       {
			            sb.append("\n\n   ");
			       }
    	       }
           }

	       // Only in the status 2 path is "summary.msg" overwritten with the extended text.
	       summ = sb.toString();
	            
	       props.put("summary.msg", summ);
        }
    
        return props;
    }

    /**
     * Overrides base method - display any post uninstall comments.
     * Just uninstalled at this point.
     */

    protected Properties getPostUninstallSummary(String treeName, String dialogName, int status) throws ServiceException 
    {
        String summ = null;
        String comment = null;
        Properties props = super.getPostUninstallSummary(treeName, dialogName, status);
	
        // Status 4 is the only case handled; for any other status, or when there are no uninstall
        // comments, the base properties are returned untouched.
        if(status == 4) 
        {
            if(AixPlatformTools.getPostUninstallComments() != null && AixPlatformTools.getPostUninstallComments().size() > 0) 
            {
                StringBuffer sb = new StringBuffer(props.getProperty("summary.msg"));

                if (dialogName.equals("html"))
                {
                    sb.append("<p>");
                }
                else if (dialogName.equals("text"))
                {
                    sb.append("\n\n   ");
                }
    
                // Comments are appended in the order elements() yields them, each followed by the
                // dialog's separator.
                Enumeration itr = AixPlatformTools.getPostUninstallComments().elements();
                
                while(itr.hasMoreElements())
                {
                    comment = (String)itr.nextElement();
                    sb.append(comment);
    
                    if (dialogName.equals("html"))
                    {
                        sb.append("<p>");
                    }
                    else if (dialogName.equals("text"))
                    {
                        sb.append("\n\n   ");
                    }
                }

                summ = sb.toString();
	            
                props.put("summary.msg", summ);
            }
        }
        return props;
    }


    /**
     * Overrides base method - clear adjustedFreeSpaceCache prior to
     * executing the product checks so that a new list is generated
     * for this latest check.
     */

    public Properties executeChecks(String tree, String[] ids, String type) 
    {
        AixPlatformTools.aixDebugLog(128,"Entering AixProductServiceImpl.executeChecks");

        // Clearing the cache forces the coming checks to build a fresh set of entries. Without
        // this, file systems reported by an earlier check would still be seen as needing
        // expansion.
        if(AixFileUtils.adjustedFreeSpaceCache != null && !AixFileUtils.adjustedFreeSpaceCache.isEmpty()) 
        {
            AixPlatformTools.aixDebugLog(4,"Clearing adjustedFreeSpaceCache in executeChecks");
            AixFileUtils.adjustedFreeSpaceCache.clear();
        }

        AixPlatformTools.aixDebugLog(128,"Leaving AixProductServiceImpl.executeChecks (calling super)");
        return super.executeChecks(tree, ids, type);
    }

    /**
     * Overrides base method - logs entry and delegates to the base install.
     */

    public OperationKey installProduct(String treeName) throws ServiceException  
    {
        AixPlatformTools.aixDebugLog(128,"Entering AixProductServiceImpl.installProduct");

        AixPlatformTools.aixDebugLog(128,"Leaving AixProductServiceImpl.installProduct(calling super)");
        // No AIX-specific work happens here; the install steps run through the overridden
        // protected hooks of the base class.
        return super.installProduct(treeName);
    }

    // this needs to get called with each action.
    // it passes the desktop terminal type to the action services for use later on.
    protected void installProductAction(ProductAction action, ProductActionSupport pas) throws ProductException
    {
        DesktopIconExtra deskIconEx = null;
        Class cls = null; 
        // If the desktop icon class cannot be loaded, catching Throwable also covers class-loading
        // errors, and no terminal type is set at all.
        try {cls = Class.forName("com.installshield.product.actions.DesktopIcon");} catch(Throwable t){cls=null;}
		
	if (cls != null)
	{
	        if(action instanceof DesktopIcon)
		{
            	    // Icon settings for AIX are kept in the bean's extended properties under
            	    // "aixppk". Only a DesktopIconExtra found there is used.
            	    Object pd = ((ProductBean)action).getExtendedProperties().get("aixppk");
        	    if (pd instanceof DesktopIconExtra)
            	    {
                	deskIconEx = (DesktopIconExtra)pd;
        	    }
        	}
        
        	if(deskIconEx != null) 
        	{
                    // The icon's own terminal type is used when an AIX extra is present. Every
                    // other action, and every icon without one, gets 0, so later services always
                    // find a value.
                    action.getServices().setValue("terminalType", new Integer(((AixDesktopIconExtra)deskIconEx).getTerminalType()));
         	}
        	else 
        	{
            		action.getServices().setValue("terminalType", new Integer(0));
        	}
	}
        // The base install of the action runs in every case, after terminalType has been set.
        super.installProductAction(action, pas);
    }

    // this needs to get called with each action.
    // it passes the desktop terminal type to the action services for use later on.
    protected void replaceProductAction(ProductAction oldAction, ProductAction newAction, ProductActionSupport pas)	throws ProductException
    {
        DesktopIconExtra deskIconEx = null;

        Class cls = null; 
        try {cls = Class.forName("com.installshield.product.actions.DesktopIcon");} catch(Throwable t){cls=null;}
		
		if (cls != null)
		{
		    // Only the old action is inspected, and only its services receive terminalType;
		    // newAction is passed on to the base unchanged.
		    if(oldAction instanceof DesktopIcon)
			{
	           	Object pd = ((ProductBean)oldAction).getExtendedProperties().get("aixppk");
	           	if (pd instanceof DesktopIconExtra)
	           	{
	               deskIconEx = (DesktopIconExtra)pd;
	           	}
			}

	       	if(deskIconEx != null) 
	        {
	                oldAction.getServices().setValue("terminalType", new Integer(((AixDesktopIconExtra)deskIconEx).getTerminalType()));
	        }
	        else 
	        {
	                oldAction.getServices().setValue("terminalType", new Integer(0));
	        }
		}
         super.replaceProductAction(oldAction, newAction, pas);
       
    }


    /**
     * Scans adjustedFreeSpaceCache and returns the file systems to grow, mapped to a block count.
     * Keys that do not start with "/" are skipped. A value with no ":" marks a file system that
     * cannot be expanded, and it goes into dfsList. Otherwise field 2 of the value, as
     * getFieldFromString counts it, is read as bytes and divided by 512 with integer division. The
     * result is never null, only possibly empty.
     */
    private Hashtable requiresFileSystemExpansion() throws ServiceException 
    {
        AixPlatformTools.aixDebugLog(128, "Entering AixProductServiceImpl.requiresFileSystemExpansion");
        String fs = "";
        String pExp = "";
        Hashtable expF = new Hashtable();

        if(AixFileUtils.adjustedFreeSpaceCache == null || AixFileUtils.adjustedFreeSpaceCache.isEmpty()) 
        {
            // No product check has populated the cache yet; nothing to expand.
            AixPlatformTools.aixDebugLog(8,"Checking for file system expansion but no product check performed yet. Returning FALSE");
        }
        else 
        {
            Enumeration cEnum = AixFileUtils.adjustedFreeSpaceCache.keys();
            while(cEnum.hasMoreElements()) 
            {
                fs = (String)cEnum.nextElement();
                pExp = (String)AixFileUtils.adjustedFreeSpaceCache.get(fs);
                AixPlatformTools.aixDebugLog(8,"In requiresFileSystemExpansion, data is "+fs+":"+pExp);

                if(fs.startsWith("/")) 
                {
                    if(pExp.indexOf(":") == -1)
                    {
                        //  only specified for file systems that cannot be expanded (i.e. doesnt have expansion data)
                        if(dfsList == null) 
                        {
                            dfsList = new Hashtable();
                        }
                        dfsList.put(fs, pExp);
                    }
                    else
                    {
                        String pSize = AixPlatformTools.getFieldFromString(pExp, ":", 2);
                        // For example, a field of "5000" gives 5000/512 = 9 blocks, with the
                        // remaining 392 bytes dropped. Anything below 512 is left out entirely.
                        if(pSize != null && Long.parseLong(pSize) >= 512L) 
                        { 
                            // it is at least one 512-byte block
                            long conv = (Long.parseLong(pSize) / 512L) ;
                            expF.put(fs, String.valueOf(conv));
                        }
                    }
                }
            }
        }
        AixPlatformTools.aixDebugLog(128, "Leaving AixProductServiceImpl.requiresFileSystemExpansion");

        return expF;
    }

    //
    // Expand file systems
    //
    private boolean expandFileSystems(ProductActionSupport pas, Hashtable expFList) throws ServiceException 
    {
        // Runs chfs once per entry, showing progress through a timer thread that moves one step
        // per file system, and returns true if any expansion ran. The first nonzero result throws
        // ServiceException 315, so file systems after that one are not expanded.
        AixPlatformTools.aixDebugLog(128, "Entering AixProductServiceImpl.expandFileSystems");
		boolean expanded = false;
        String target = "";

        AixExecCmd   cmd = null;

        String incSize = "";

        if(expFList.size() > 0) 
        {
            
            MutableOperationState o = pas.getOperationState();
            int itemCount = expFList.size();
            // Each item gets 100 units, plus 100 extra. For example, 3 file systems give a timer
            // length of 400 with increments from 0 to 3.
            int interval = 100 * itemCount;
            AixPackageProgressTimer timer = new AixPackageProgressTimer(o, interval + 100, 0, itemCount);
            // The current status text is saved so it can be restored once expansion finishes.
            String currentDesc = (o.getProgress()).getStatusDescription();
            Thread t = new Thread(timer);
            t.start();

            // The same array is reused on each pass, with slots 2 and 3 overwritten. For example,
            // with target "/usr" and a count of "9", the call becomes /usr/sbin/chfs -a size=+9
            // /usr.
            String[] chfsparms = { "/usr/sbin/chfs", "-a", "", "" };

            Enumeration itr = expFList.keys();
            while(itr.hasMoreElements()) 
            {
                target = (String)itr.nextElement();

                o.setStatusDescription(LocalizedStringResolver.resolve(AixResources.class.getName(), "expanding", new String[] {target} )); 

                incSize = (String)expFList.get(target);
                AixPlatformTools.aixDebugLog(8,"Expanding file system: "+target+" by: "+incSize);

                chfsparms[2] = "size=+" + incSize.trim();
                chfsparms[3] = target;

		cmd = new AixExecCmd(chfsparms);
                // A nonzero result from the command is treated as failure, and its error output is
                // put in the exception message.
                if(cmd.getResult() != 0) 
                {
                    throw new ServiceException(315,
                                               "Failure while attempting to expand file systems: "+cmd.getErrors()); 
                }

                expanded = true;
                // The timer moves on only between items; the final step is covered by done().
                if(itr.hasMoreElements()) 
                {
                    timer.moveToNextIncrement();
                }
            }
            timer.done();
            o.resetUpdateCounter(); // move back to zero incase timer didn't register the last one
            o.setStatusDescription(currentDesc);
        }
        AixPlatformTools.aixDebugLog(128, "Leaving AixProductServiceImpl.expandFileSystems");

        return expanded;
    }

    /**
     * Sets the installedFiles Vector to start at element 0 with bean id
     * DO NOT CHANGE THIS LOGIC BECAUSE THE CREATION OF THE INVENTORY FILE
     * IN POSTINSTALLPRODUCTCOMPONENT RELIES ON THE COMPONENT ID BEING
     * ELEMENT 0 OF THIS VECTOR.
     *
     */

    protected boolean preInstallProductComponent(ProductBean bean, ProductActionSupport pas) throws ServiceException 
    {
        // Element 0 of installedFiles must be this component's id. If the list already starts with
        // this id, it is kept with its files; otherwise it is emptied and restarted with the new
        // id.
        AixPlatformTools.aixDebugLog(128, "preInstallProductComponent() in AixProductServiceImpl");

        String componentID = bean.getBeanId();

        if(AixRegistryUtils.installedFiles.size() > 0) 
        {
            if(!((String)AixRegistryUtils.installedFiles.firstElement()).equals(componentID)) 
            {
                AixRegistryUtils.installedFiles.removeAllElements();
                AixRegistryUtils.installedFiles.addElement(componentID);
            }
        }
        else 
        {
            AixRegistryUtils.installedFiles.addElement(componentID);
        }
        // add the event listener to the product tree.
        // (for capturing the creates and deletes)
        ProductTree tree = bean.getProductTree();
        if(tree != null) 
        {
            // While registered, productActionPerformed records every file this component creates
            // or deletes. postInstallProductComponent removes the listener again.
            tree.addProductActionListener(this);
        }
        return super.preInstallProductComponent(bean, pas);
    }

    // create the inventory file for this component and queue it for the VPD

    protected void postInstallProductComponent(ProductBean bean, ProductActionSupport pas) throws ServiceException 
    {
        AixPlatformTools.aixDebugLog(128, "postInstallProductComponent() in AixProductServiceImpl");

        // remove the event listener from the product tree.
        ProductTree tree = bean.getProductTree();
        // After the listener is removed, file events are no longer recorded against this
        // component.
        tree.removeProductActionListener(this);

        String inventoryFile = "";
        // More than one element means at least one file path follows the component id; with only
        // the id there is nothing to inventory.
        if(AixRegistryUtils.installedFiles.size() > 1) 
        {
            inventoryFile = createInventoryFile(bean);
        }

        // createInventoryFile may return null, so only a non-empty file name is queued, keyed by
        // the bean, for postInstallProduct to add to the VPD.
        if(inventoryFile != null && inventoryFile.trim().length() > 0) 
        {
            AixPlatformTools.itemsToInventory.put(bean, inventoryFile);
        }

        super.postInstallProductComponent(bean, pas);
    }

    // add the inventory info to the VPD node for each component.
    protected void postInstallProduct(ProductTree tree, ProductActionSupport pas) throws ServiceException 
    {
        // Adds every queued inventory file to its component's VPD node, with a progress timer,
        // after all components have installed.
        AixPlatformTools.aixDebugLog(128, "postInstallProduct() in AixProductServiceImpl");

        // cache contains components and associated inventory files.

        if(AixPlatformTools.itemsToInventory.size() > 0) 
        {
            ProductComponent component;
            String inventoryFile;
            Enumeration itr;

            MutableOperationState o = pas.getOperationState();
            int itemCount = AixPlatformTools.itemsToInventory.size();
            int interval = 100 * itemCount;
            // Unlike file-system expansion, no extra 100 is added here, so 4 components give a
            // timer length of 400.
            AixPackageProgressTimer timer = new AixPackageProgressTimer(o, interval, 0, itemCount);
            String currentDesc = (o.getProgress()).getStatusDescription();
            Thread t = new Thread(timer);
            t.start();

            o.setStatusDescription(LocalizedStringResolver.resolve(AixResources.class.getName(), "updatingInventory"));

            itr = AixPlatformTools.itemsToInventory.keys();
            while(itr.hasMoreElements()) 
            {
                component = (ProductComponent)itr.nextElement();
                inventoryFile = (String)AixPlatformTools.itemsToInventory.get(component);

                // add the inventory of the component to its VPD node
                AixRegistryUtils.modifyInventoryOfVPD(component, inventoryFile, true);
                AixPlatformTools.itemsToInventory.remove(component);
			
                if(itr.hasMoreElements()) 
                {
                    timer.moveToNextIncrement();
                }
            }
            timer.done();
            o.setStatusDescription(currentDesc);
        }
        super.postInstallProduct(tree, pas);
    }

    /**
     * Handles the creation and deletion of files. Adds any files installed
     * to the installedFiles pool so we can track all that were installed by
     * this product.
     */

    public void productActionPerformed(ProductActionEvent evt) 
    {
        String cmd = "";
        // createFile events carry a File, and its absolute path is added once; the contains check
        // prevents duplicates. deleteFile events carry a String path, which is removed if present.
        // replaceFile is only logged and changes nothing.
        if(evt.getCommand().equals("createFile")) 
        {
            File f = (File)evt.getData();
            if(!AixRegistryUtils.installedFiles.contains(f.getAbsolutePath())) 
            {
                AixRegistryUtils.installedFiles.addElement(f.getAbsolutePath());
            }
        }
        else if(evt.getCommand().equals("deleteFile")) 
        {
            String file = (String)evt.getData();
            if(AixRegistryUtils.installedFiles.contains(file)) 
            {
                AixRegistryUtils.installedFiles.removeElement(file);
            }
        }
        else if(evt.getCommand().equals("replaceFile"))
        {
            File f = (File)evt.getData();
            String file = f.getAbsolutePath();
            AixPlatformTools.aixDebugLog(4,"Caught a REPLACE_FILE action in product service for : "+file);
        }

        AixPlatformTools.aixDebugLog(4,"productActionPerformed: command="+evt.getCommand());
        AixPlatformTools.aixDebugLog(4,"\t\t            file="+evt.getData());
        AixPlatformTools.aixDebugLog(4, "------------------------------------------------------");
    }

    /**
     * Writes one stanza per installed file to the component's inventory file and returns that
     * file's path. It returns null when the bean is not a ProductComponent, when the AIX registry
     * is not in use, when there are fewer than two entries, or when no location can be found.
     */
    private String createInventoryFile(ProductBean component) 
    {
        String line = "";
        String interimLocation = null;
        String destination = "";
        PrintWriter pw;
        FileOutputStream pos;
        FileService fSrv = null;
        ProductComponent thisComponent;

        // Does not apply to products. Also die if not using AIX registry.
        if((component instanceof ProductComponent) == false || !AixRegistryUtils.useAixRegistry() || AixRegistryUtils.installedFiles.size() < 2) 
        {
            return null;
        }

        thisComponent = (ProductComponent)component;

        try 
        {
            // A failure to get the file service is logged but does not stop the inventory from
            // being written.
            fSrv = (FileService)getServices().getService("fileService");
        }
        catch(ServiceException e) 
        {
            log(this, "err", "  - ERROR: Could not get file services to create inventory file.");
        }

        try 
        {
            // generate final file name and location
            destination = AixRegistryUtils.locateInventoryFile(thisComponent, true, false);

            if(destination == null) 
            {
                AixPlatformTools.aixDebugLog(2, "createInventoryFile:\tunable to create location for inventory file.");
                log(this, "wrn", " - WARNING: unable to create location for inventory file.");

                return null;
            }

            // Passing false truncates any existing inventory file, so it holds only this run's
            // files.
            pos = new FileOutputStream(destination, false);
            pw = new PrintWriter(pos, true); // - autoflush is on

            AixPlatformTools.aixDebugLog(4, "createInventoryFile:\tinstalledFiles="+AixRegistryUtils.installedFiles);
            AixPlatformTools.aixDebugLog(4, "-----------------------------------------------------------");

            // The loop starts at 1 because element 0 is the component id. A stanza reads
            // "<path>:", then "type = FILE", then "class = apply,inventory,<component UID>", then
            // "size = <bytes>", then a blank line.
            for(int i = 1; i < AixRegistryUtils.installedFiles.size(); i++) 
            {
                // write the entry in .inventory file format

                line = (String)AixRegistryUtils.installedFiles.elementAt(i)+":";
                pw.println(line);
                pw.println("	type = FILE");
                pw.println("	class = apply,inventory,"+thisComponent.getKey().getUID());

                try 
                {
                    // File.length gives 0 for empty or missing files, and those stanzas leave out
                    // the size line and log a warning instead.
                    if (new File((String)AixRegistryUtils.installedFiles.elementAt(i)).length() > 0)
                    {
                        pw.println("	size = "+new File((String)AixRegistryUtils.installedFiles.elementAt(i)).length());
                    }
                    else
                    {
                        log(this, "wrn", "  - WARNING: Got invalid size of 0 for file: "+ line);
                    }
                }
                catch(Exception sfs) 
                {
                    log(this, "wrn", "  - WARNING: Could not get file size for: "+ line);
                }
                pw.println("");
            }
            // package up the finished index file
            pw.flush();
            pw.close();
        }
        catch(IOException ioe) 
        {
            log(this, "err", "  - ERROR: unable to create security file: "+destination);
        }

        // The path is returned even if writing failed part way through; an IOException is only
        // logged.
        return destination;
    }

    /**
     * Uninstalls the product by delegating to the base implementation.
     */

    public OperationKey uninstallProduct(String treeName) throws ServiceException 
    {
        AixPlatformTools.aixDebugLog(128, "uninstallProduct() in AixProductServiceImpl");

        return super.uninstallProduct(treeName);
    }

    /**
     * Runs the base uninstall first and then, when the AIX registry is used, removes this
     * component's inventory from the VPD.
     */
    protected void uninstallProductComponent(ProductBean component, ProductActionSupport pas, int preloadIndex) throws ServiceException 
    {
        String inventoryFile = "";
        ProductComponent comp;

        AixPlatformTools.aixDebugLog(128, "uninstallProductComponent("+((ProductComponent)component).getKey().getUID()+") in AixProductServiceImpl");

        super.uninstallProductComponent(component, pas, preloadIndex);

        // Components still queued in itemsToInventory are skipped, because their inventory was
        // never added to the VPD.
        if(AixRegistryUtils.useAixRegistry() && !AixPlatformTools.itemsToInventory.containsKey((ProductComponent)component)) 
        {
	    // we should be able to just locate the file because there is
	    // no need to uninstall unless an install has been done.
            inventoryFile = AixRegistryUtils.locateInventoryFile((ProductComponent)component, false, true);
            // now, remove the original inventory file info
            if((new File(inventoryFile)).exists()) 
            {
                // Passing false removes the inventory entries that were added at install time;
                // nothing is done if the inventory file is not on disk.
                AixRegistryUtils.modifyInventoryOfVPD((ProductComponent)component, inventoryFile, false);
            }
        }
        return;
    }

    /**
     * Modifies the uninstaller entries for all of the products and components
     * that aree getting updated. (not created).
     */

    protected void registerUninstaller(ProductTree tree) throws ServiceException 
    {
        // When the tree has an installed uninstaller launcher, each key in uninstallersToUpdate is
        // joined with "|" and the native call points that VPD entry at the launcher. Empty names
        // are skipped, and a failed call is only logged. The base registration runs afterwards in
        // all cases, including when there is no launcher.
        AixPlatformTools.aixDebugLog(144, "Entering registerUninstaller");

        UninstallerLauncher ul = tree.getUninstallerLauncher();
        String launcherLoc = "";
        String uiName = "";
        int rc = -1;

        if(ul != null) 
        {
            launcherLoc = ul.getInstalledFileName();
            if(launcherLoc != null && launcherLoc.trim().length() > 0) 
            {
                Enumeration keys;
                SoftwareObjectKey key;

                AixPlatformTools.aixDebugLog(4, "Uninstaller launcher location: "+launcherLoc);
                uiName = "";
                // go through set of entries and modify
                keys = AixRegistryUtils.uninstallersToUpdate.elements();
                while(keys.hasMoreElements()) 
                {
                    uiName = AixRegistryUtils.convertKeyToString((SoftwareObjectKey)keys.nextElement(), "|");
                    if(uiName.trim().length() > 0) 
                    {
                        AixPlatformTools.aixDebugLog(4, "Modifying uninstaller entry : "+uiName);
                        // NATIVE CODE;
                        rc = nativeVPDModifyUninstaller(uiName, launcherLoc);

                        if(rc == 0) 
                        {
                            // successful
                            AixPlatformTools.aixDebugLog(4, " - nativeVPDModifyUninstaller worked rc: "+rc);
                        }
                        else 
                        {
                            // error
                            AixPlatformTools.aixDebugLog(4, " - nativeVPDModifyUninstaller failed rc: "+rc);
                        }
                        uiName = "";
                    }
                }
            }
        }
        super.registerUninstaller(tree);
        return;
    }

    protected void unregisterUninstaller(ProductTree tree) throws ServiceException 
    {
        // The summary file is rewritten before the base unregistration runs.
        AixPlatformTools.aixDebugLog(128, "unregisterUninstaller() in AixProductServiceImpl");

        // Make appropriate changes to the summary file (/var/adm/sw/ismp.summary)
        modifySummaryFile();

        // Calling super will unregister other things from VPD.
        super.unregisterUninstaller(tree);
    }

    // file format:
    //   1:<uninstaller status>:<last uninstaller status>
    // only the third field (index 2) is replaced.

    private void modifySummaryFile() 
    {
        // Reads only the first line of the summary file, sets field index 2 to FINALSTATE and
        // writes the line back. For example, "1:2:0" becomes "1:2:1". A line with fewer than three
        // fields keeps its fields unchanged. Blank fields other than index 2 keep their colons but
        // lose their content. If the vector is null or empty, the file is rewritten as one empty
        // line.
        AixPlatformTools.aixDebugLog("modifySummaryFile() in ProductServiceImpl");

        FileInputStream summaryFile = null;
        PrintWriter pw;
        String line = null;
        String newLine = "";
        String rString = "";
        FileOutputStream pos;
        int i = 0;

        String files = new String("/var/adm/sw/ismp.summary");

        // read the file
        try 
        {
            // If the file cannot be opened, the method returns without writing anything.
            summaryFile = new FileInputStream(files);
        }
        catch(Exception e) 
        {
        	AixPlatformTools.aixDebugLog("  - ERROR: cannot find summary file: "+files);
        	return;
        }

        BufferedReader br = new BufferedReader(new InputStreamReader(summaryFile));

        try 
        {
            line = br.readLine();
        }
        catch (Exception rl)
        {
            AixPlatformTools.aixDebugLog("  - ERROR: cannot readLine of summary file: "+files);
        }

        // turn the line into a vector

        Vector lineV = AixPlatformTools.convertStringToVector(line, ":", true);

        newLine = "";
        if(lineV != null && lineV.size() > 0) 
        {
            for(i = 0; i < lineV.size(); i++) 
            {
                // only modify the third field
                if(i == 2)
                {
                    newLine += FINALSTATE;
                }
                else if(((String)lineV.elementAt(i)).trim().length() > 0)
                {
                    newLine += (String)lineV.elementAt(i);
                }
                if(i < lineV.size() - 1) 
                {
                    newLine += ":";
                }
            }
        }

        // close the input stream so we can write out the new file.
        try 
        {
            // The input stream is closed before the same file is reopened for writing.
            summaryFile.close();
        }
        catch(Exception ce)
        {
            AixPlatformTools.aixDebugLog("  - ERROR: cannot close summary file: "+files);
        }

        // write the new info to the output file
        try 
        {
            // Passing false truncates the file, so it holds only the rebuilt line.
            pos = new FileOutputStream(files, false);
            pw = new PrintWriter(pos, true); // - autoflush is on
    
            pw.println(newLine);
            pw.flush();
            pw.close();
        }
        catch(Exception pe)
        {
			AixPlatformTools.aixDebugLog("Could not write file");
        }
    }

    public void cleanup() throws ServiceException 
    {
        super.cleanup();
    }

	/* Records the active product and logs whether it is installed.
     * 
     */
    	
    protected String getProductInstallSummary(String treeName, Product product, String dialogName) 
    {
		// The product is recorded on every summary request. An install status of 3 is logged as
		// installed, and any other status as not installed.
		activeProduct = product;
		
		if(product.getInstallStatus()==3)	
		{
			String productname = product.getName();
			String productnumber = product.getProductNumber();
			AixPlatformTools.aixDebugLog("Product has been installed");
			AixPlatformTools.aixDebugLog("getName = "+productname+" number = "+productnumber);	
		}
		else
		{
			AixPlatformTools.aixDebugLog("Product has not been installed");
		}	
	// The summary text comes entirely from the base class; this override only records the product
	// and logs.
	return super.getProductInstallSummary(treeName, product, dialogName);
    }	
}
