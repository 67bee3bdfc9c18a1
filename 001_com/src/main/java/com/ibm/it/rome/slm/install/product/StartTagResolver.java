/*
 * Runs a TagResolver over the master tag file of one component under the install location when the
 * product is installed. install builds the file path from the resolved install directory, the
 * component name and the master file name, then creates and starts the resolver. replace runs
 * uninstall and then install.
 */
package com.ibm.it.rome.slm.install.product;

import com.ibm.it.rome.common.resolver.TagResolver;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class StartTagResolver extends ProductAction implements MessagesInterface  
{

  private String installDir = "$P(SLMRoot.installLocation)";
  private String component;
  private String masterFile = "master.tag"; 
  private TagResolver tagResolver = null;

  public void install( ProductActionSupport support ) throws com.installshield.product.ProductException
  {
    logEvent( this, "msg2", "Start install()" );
    	
    // For example, an install location that resolves to /opt/tlm, with component server and the
    // default master file, gives /opt/tlm/server/master.tag; an unset component puts the text null
    // in that segment.
    String args = resolveString (installDir) + File.separator + component + File.separator + masterFile;
    try
    {
         tagResolver = new TagResolver(args);
         tagResolver.start();
    }
    catch(FileNotFoundException e) 
    {
       // Errors opening or reading the file go to standard output, not to the installer log, and
       // install still ends normally.
       System.out.println( "FileNotFoundException: "+e );
    }
    catch(IOException e) 
    {
       System.out.println( "IOException: "+e );
    }

    logEvent( this, "msg2", "Stop install()" );
    	
  }

  public void replace(com.installshield.product.ProductAction action, com.installshield.product.ProductActionSupport support)
                                                                                       throws com.installshield.product.ProductException
  {
    uninstall( support );
    install( support );
  }

  public String getComponent ()
  {
    return component;
  }
    
  public void setComponent (String textDir)
  {
    component = textDir;
  }

  public String getMasterFile ()
  {
    return this.masterFile;
  }
    
  public void setMasterFile (String masterFile)
  {
    this.masterFile = masterFile;
  }

}
