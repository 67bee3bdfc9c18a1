package com.ibm.itam.camt.install.client.product.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Class responsible for unjarring a jar file into a target directory
 * 
 *
 */
public class ExtractJarFiles extends WizardAction {
 
    private String jarFile;
    private String jarInstallPath;
    
    /**
     * The open jar, the entry stream and the output file live in fields so init and write can
     * share them. Only one entry is in flight at a time, so one instance must not run two
     * extractions at once.
     */
    JarFile jf;
    InputStream is;
    FileOutputStream fos;
    int copy;
    
    public String jar;
    public String description;
    public String jarLoc;
    
    public void execute(WizardBeanEvent event) {
        String strJarToInstall = resolveString( jarFile );
        String strTargetPath = resolveString( jarInstallPath );
        logEvent( this, "msg2", "jarFileToExtract=" + strJarToInstall + " pathToInstall=" + strTargetPath);
        
        try {
            // The target directory is created before any entry is opened, so entries at the jar
            // root have a folder to land in.
            this.createLocation(strTargetPath);
            jf = new JarFile(strJarToInstall);
            Enumeration en = jf.entries();
            while(en.hasMoreElements()) {
                ZipEntry ze = (ZipEntry)en.nextElement();
                if (ze.isDirectory()) {
                    this.createLocation(strTargetPath + File.separator + ze.getName());
                    continue;
                }
                
                // init opens is and fos for this entry and write drains one into the other. Both
                // are closed here, before the next entry replaces the fields.
                this.init(ze, strTargetPath);
                if (is != null && fos != null) {
                    this.write();
                }
                
                if (is != null) is.close();
                if (fos != null) fos.close();
            }//while
            
        }//try
        catch (IOException e) {
            System.out.println(e);
            e.printStackTrace();
        }//catch
    }
    
    /**
     * Used to create a directory.  This is used to create the 
     *  space where unjarring will happen
     *  @param strFolderLocation as String
     */
   public void createLocation(String strFolderLocation)  {
        
        FileService fs;
        try {
            fs = (FileService)getService("fileService");
            // An existing directory is left alone; only a missing one is created.
            if (fs.isDirectory(strFolderLocation)){
                
            }//if
            else {
                fs.createDirectory(strFolderLocation);
            }//else
        }//try
        catch (ServiceException e) {
            // A failure is only logged. Extraction carries on, and the output file open in init
            // reports any missing folder.
            logEvent( this, "err", e.toString());
        }//catch
    }//method
    
    /**
     * Used to create destination and set up which directories to extract
     * 
     *@param ZipEntry, String destination
     */
   public void init(ZipEntry ze, String destination) {
        
        String name = ze.getName();
        String targetName = destination + File.separator + name;
        String dirName;
        
        // For a root entry such as "a.txt" getParent is null and no folder is made. For
        // "lib/x.jar" it is "lib", which is created under the destination.
        dirName = new File(name).getParent();
        
        if(dirName != null) {
            dirName = destination + File.separator + dirName;
            this.createLocation(dirName);
        }//if
            
        is = null;
        fos = null;
        try{
            is = jf.getInputStream(ze);
            fos = new FileOutputStream(new File(targetName));
        }
        catch(IOException e) {
            logEvent( this, "err", e.toString());
            System.out.println(e);
            e.printStackTrace();
        }//catch
            
    }//method

    
    // Get any services for this action. @param bsupport used for building.
    public void build(WizardBuilderSupport bsupport) {
        super.build(bsupport);
        // Declaring fileService at build time lets getService("fileService") find it at run time.
        bsupport.putRequiredService("fileService");
    }//method
    
    // Copies the current entry's stream into the output file byte by byte.
    public void write() {
        
        try {
            // read returns one byte as 0..255, or -1 at end of stream, so -1 never collides with a
            // data byte.
            while((copy=is.read()) != -1)
                fos.write(copy);
            
        }//try
        catch(IOException e) {
            System.out.println(e);
            e.printStackTrace();
        }//catch
    }//method
    
    // Property getter.  Gets the unjar install path.
    public String getJarInstallPath() {
        return jarInstallPath;
    }

    // Property setter.  Sets the unjar install path.
    public void setJarInstallPath(String installPath) {
        jarInstallPath = installPath;
    }
   
    // Property getter.  Gets filename of jar to unjar.
    public String getJarFile() {
        return jarFile;
    }

    // Property setter.  Sets jar file to unjar.
    public void setJarFile(String fileToUnjar) {
        jarFile = fileToUnjar;
    }
   
}//class
