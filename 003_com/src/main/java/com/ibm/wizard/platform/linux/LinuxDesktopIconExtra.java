package com.ibm.wizard.platform.linux;

import com.installshield.product.ProductException;
import com.installshield.product.actions.DesktopIconExtra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * Desktop icon action for Linux; the extra fields become properties handed to the desktop manager
 * through extraProperties().
 */
public class LinuxDesktopIconExtra extends DesktopIconExtra {
    private String scriptFileName = "";
    private boolean showTerminal = false;
    private String folderIconFile = "";
    /**
     * Default categories used when none are set; setCategories replaces the array without copying
     * it.
     */
    private String[] categories = {"Application","Development","X-Red-Hat-Base"};

    /**
     * Constructor. Initializes the folderContext
     */
    public LinuxDesktopIconExtra() {
        // Only fills in a folder context when none is set, so a value already held by the bean is
        // kept.
        if (getFolderContext() == null || getFolderContext().trim().length() <= 0) {
            // init the folder context for new bean definitions
            setFolderContext(LinuxDesktopManager.USER_SPECIFIC_DESKTOPICON);
        }
    }
    
    /**
     * create a shell script that acts as the application launcher: it changes to the
     * working directory and runs the command with its arguments
     * @param workingDirectory 
     * @param commandName command
     * @param arguments 
     * @return fullpath to the file created
     * @throws com.installshield.product.ProductException
     */
    protected java.lang.String createScriptFile(java.lang.String workingDirectory, java.lang.String commandName, java.lang.String arguments) throws com.installshield.product.ProductException {
        java.io.File scriptFile = null;

        // An empty scriptFileName gives a generated name such as "482113_lchr.sh" in the working
        // directory, so two icons can clash only if the random draws match.
        if (scriptFileName.length() != 0)
            scriptFile = new File(workingDirectory, scriptFileName);
        else
            scriptFile =  new java.io.File(workingDirectory, ((int) (Math.random() * 1000000)) + "_lchr" + ".sh");
        // The working directory may not exist yet; its parent folders are created so the launcher
        // can be written.
        File folder = new File(scriptFile.getParent());
        if( !folder.exists()) {
            folder.mkdirs();
        }
        
        PrintWriter out = null;
        try {
            // An existing file of the same name is overwritten.
            out = new PrintWriter(new FileOutputStream(scriptFile.getAbsolutePath()));

            // add the content
            // change to the working directory before running the command
            out.println("#!/bin/sh");
            out.print("cd");
            out.print(' ');
            // The working directory is quoted so that paths with spaces survive the shell; the
            // arguments on the next lines are written as given, unquoted.
            out.println(encloseDoubleQuote(workingDirectory));
            out.print(encloseDoubleQuote(commandName));
            out.print(' ');
            out.println(arguments);

            out.flush();
            out.close();

        } catch (IOException ioe) {
            if (System.getProperty("is.debug") != null)
                ioe.printStackTrace();
            // Any write failure surfaces as ProductException 200; the stack trace is printed only
            // when the is.debug system property is set.
            throw new ProductException(200,"Error creating script Launcher@" + this);
        }
        return scriptFile.getAbsolutePath();
    }
    
    /**
     * Adds a double quote at the start and at the end only where one is not already present, so a
     * value that is already quoted is left unchanged.
     */
    private String encloseDoubleQuote(String command) {
    	// check if the command includes " 
    	byte[] f = {0x022};
    	String s = new String(f);
    	if (command.startsWith(s) == false) 
    		command = s + command;
    	if (command.endsWith(s) == false) 
    		command = command + s;
    	return command;
    }
    /**
     * Extra properties passed on to the desktop manager.
     */
    public java.util.Properties extraProperties() {
        Properties p = new Properties();
        // The terminal flag is stored as a Boolean object, because Properties holds objects and
        // not primitives.
        p.put(LinuxDesktopManager.TERMINAL_PROPERTY_ID, new Boolean(getShowTerminal()));
        // The categories are stored as a String array, not a string, so readers must cast them to
        // String[].
        p.put(LinuxDesktopManager.CATEGORY_PROPERTY_ID, this.getCategories());
        p.put(LinuxDesktopManager.FOLDERICON_PROPERTY_ID, this.getFolderIconFile());
        return p;
    }

    public String[] getCategories() {
        return categories;
    }

    public String getFolderIconFile() {
        return folderIconFile;
    }

    /**
     * Returns the platformId.
     * @return java.lang.String
     */
    protected java.lang.String getPlatformIdImpl() {
        // Platform id for this action; the desktop manager's getID() presumably matches this
        // value.
        return "linux.desktop";
    }

    public String getScriptFileName() {
        return scriptFileName;
    }

    public boolean getShowTerminal() {
        return showTerminal;
    }

    public void setCategories(String[] categories) {
        this.categories = categories;
    }

    public void setFolderIconFile(String folderIconFile) {
        this.folderIconFile = folderIconFile;
    }
    
    public void setScriptFileName(String scriptFilename) {
        this.scriptFileName = scriptFilename;
    }

    public void setShowTerminal(boolean showTerminal) {
        this.showTerminal = showTerminal;
    }
}
