package com.ibm.wizard.platform.as400;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Base of the OS/400 product actions that carry objects in a save file. At build time the save
 * commands save the objects of the build system into the save file TEMPFILENAMEQSYSFORMAT, which
 * is copied into the installer; at install time it is put back on the target system and the
 * restore commands restore it; uninstall runs the delete commands.
 */
public abstract class as400ProductActionAbstract01 extends ProductAction implements remoteCapable
{
    /** The save file on the system, as LIBRARY/FILE for commands. */
    public static final String TEMPFILENAMEQSYSFORMAT = "QTEMP/ISMPSAVF";

    /** The same save file as a path of the integrated file system. */
    public static final String TEMPFILENAMEIFSFORMAT = "/QSYS.LIB/QTEMP.LIB/ISMPSAVF.FILE";

    /**
     * True: the save file is made again for this build only; false: it is kept at getFileKey()
     * for later builds.
     */
    protected boolean useTempFile = true;

    /**
     * Starts as getFileKey() in build; performSave replaces it with the file it really wrote.
     */
    private String savedFile;

    public abstract String[] generateSaveCommand();

    public abstract String[] generateRestoreCommand();

    public abstract String[] generateDeleteCommand();

    public abstract String generateSavingMessage(String systemName);

    public abstract boolean validateProperties(ProductBuilderSupport abs);

    /** The copy of the save file kept between builds, named after the bean. */
    public String getFileKey()
    {
        return new File(System.getProperty("user.home"), "os400ppk" + File.separator + getBeanId() + ".savf").getPath();
    }

    private String getResourceName()
    {
        return "os400ppk/" + getBeanId() + ".savf";
    }

    /** Saves the objects and puts the save file into the installer; a failure is a build error. */
    public void build(ProductBuilderSupport support)
    {
        // On false, nothing is saved or put into the installer.
        if (!validateProperties(support))
        {
            return;
        }
        // An override of performSave that doesn't set savedFile leaves the kept copy at
        // getFileKey() to be put into the installer.
        savedFile = getFileKey();
        try
        {
            performSave(support);
        }
        catch (ServiceException e)
        {
            support.logEvent(this, "err", e.getMessage());
            return;
        }
        try
        {
            support.putResource(savedFile, getResourceName());
        }
        catch (IOException e)
        {
            support.logEvent(this, "err", e.getMessage());
            return;
        }
        // Reached only when both the save and putResource succeeded.
        IBMAS400PpkUtils.addDependentClasses(support);
    }

    /**
     * Saves the objects into the save file on the build system and copies it here.
     */
    protected void performSave(ProductBuilderSupport abs) throws ServiceException
    {
        AS400 system = new as400ObjectCoordinator().getAS400Object();
        abs.logEvent(this, "msg1", generateSavingMessage(system.getSystemName()));
        // The save file is created or emptied before the save commands write into it.
        prepareSaveFile(system);
        run(system, generateSaveCommand());
        try
        {
            // A kept copy needs its directory under user.home, which may not exist yet.
            File local = useTempFile ? File.createTempFile("os400ppk", ".savf") : new File(getFileKey());
            if (local.getParentFile() != null)
            {
                local.getParentFile().mkdirs();
            }
            // copy closes both streams; savedFile changes only once the whole file is here.
            copy(new IFSFileInputStream(system, TEMPFILENAMEIFSFORMAT), new FileOutputStream(local));
            savedFile = local.getPath();
        }
        catch (IOException e)
        {
            throw new ServiceException(ServiceException.OPERATION_FAILED, e);
        }
    }

    public void install(ProductActionSupport support) throws ProductException
    {
        try
        {
            AS400 system = new as400ObjectCoordinator().getAS400Object();
            // The same name build used with putResource.
            URL resource = getResource(getResourceName());
            if (resource == null)
            {
                throw new ProductException("Missing save file " + getResourceName());
            }
            // The save file is emptied before the copy, so the restore reads only this installer's
            // objects.
            prepareSaveFile(system);
            copy(resource.openStream(), new IFSFileOutputStream(system, TEMPFILENAMEIFSFORMAT, 65535));
            // Runs only after the copy has finished and closed the file on the system.
            run(system, generateRestoreCommand());
        }
        catch (IOException e)
        {
            throw new ProductException(e.getMessage());
        }
        catch (ServiceException e)
        {
            throw new ProductException(e.getMessage());
        }
    }

    public void uninstall(ProductActionSupport support) throws ProductException
    {
        try
        {
            // Only the delete commands run; the save file is not touched.
            run(new as400ObjectCoordinator().getAS400Object(), generateDeleteCommand());
        }
        catch (ServiceException e)
        {
            throw new ProductException(e.getMessage());
        }
    }

    /** Creates the save file, or empties it when it is there. */
    private void prepareSaveFile(AS400 system)
    {
        CommandCall cmd = new CommandCall(system);
        cmd.setCommand("CRTSAVF FILE(" + TEMPFILENAMEQSYSFORMAT + ")");
        // CRTSAVF fails when the file is already there; the result of CLRSAVF is not checked.
        if (!cmd.run())
        {
            cmd.setCommand("CLRSAVF FILE(" + TEMPFILENAMEQSYSFORMAT + ")");
            cmd.run();
        }
    }

    /** Runs the commands in turn; the first that fails stops with its messages. */
    private void run(AS400 system, String[] commands) throws ServiceException
    {
        CommandCall cmd = new CommandCall(system);
        // Commands before a failing one stay done; an empty array runs nothing.
        for (int i = 0; i < commands.length; i++)
        {
            cmd.setCommand(commands[i]);
            if (!cmd.run())
            {
                // The text reads "command: ID text: ID text", one pair for each message.
                StringBuffer text = new StringBuffer(commands[i]);
                AS400Message[] messages = cmd.getMessageList();
                for (int j = 0; j < messages.length; j++)
                {
                    text.append(": ").append(messages[j].getID()).append(' ').append(messages[j].getText());
                }
                throw new ServiceException(ServiceException.OPERATION_FAILED, text.toString());
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException
    {
        try
        {
            // Reads up to 10240 bytes at a time until end of stream.
            byte[] buf = new byte[10240];
            int read;
            while ((read = in.read(buf)) != -1)
            {
                out.write(buf, 0, read);
            }
        }
        finally
        {
            // Both streams are closed whether or not the copy succeeds.
            in.close();
            out.close();
        }
    }
}
