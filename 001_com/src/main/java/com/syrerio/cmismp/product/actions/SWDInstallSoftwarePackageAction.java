/*
 * Builds and runs the SWD command-line tools that install or remove a software package block, from
 * the InstallShield install and uninstall callbacks and from the Executable exec entry point. Each
 * entry point builds a command line from the bean properties: package name, block path, -D
 * variables, extra options and the force flag. It records the command and passes it to runCommand
 * on the SWDCLIService custom service, which fills the shared stdOut and stdErr buffers. install
 * and uninstall report through the register* calls and throw ProductException code 601, while exec
 * returns 8 and appends messages to the buffers instead.
 */
package com.syrerio.cmismp.product.actions;

import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.StringResolverException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.services.WCmdFailedException;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

import java.io.File;

public class SWDInstallSoftwarePackageAction extends CommonProductAction
                                             implements Executable
{
    public static final String CR = "Licensed Materials - Property of Acme\n" +
      "5724-C06\n" +
      "(C)Copyright Acme Corp. 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

    /**
    * Override of standard install method called from InstallShield engine.
    */
    public void install ( ProductActionSupport support ) 
      throws ProductException
    {
      logEvent(this, "dbg", "Enter install");

      setProgressBarLabel ( support );

      try
      {
        // buildInstallCommand returns null both when the block path is blank and when anything
        // fails while building, so the "not set" error also covers build failures.
        String installCmd = buildInstallCommand();

        if(installCmd == null)
        {
            registerInstallFailure("Software package block path is not set!");
            logEvent(this, "err", "Property SoftwarePackageBlockPath not set!");
            throw new ProductException(601, 
              "Property SoftwarePackageBlockPath not set!");
        }
        
        logEvent(this, "dbg", "SPB install command string: " + installCmd);
        registerInstallCommand(installCmd);

        // A failing command or service lookup reaches the ServiceException handler below, after
        // executeCli has logged the details.
        executeCli(installCmd, true);
        registerInstallSuccess("");
      }
      catch (StringResolverException sre)
      {
        registerInstallFailure(getString("ERROR_string_resolve_fail"));
        logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(sre));
        throw new ProductException(601, "Could not resolve string!");
      }
      catch(ServiceException se)
      {
          // The service may wrap the real cause. Unwrapping lets a failed command report its own
          // stderr text, while any other failure reports a generic localized message.
          Throwable th = ExceptionHelper.unwrap(se);
          if(th instanceof WCmdFailedException)
          {
            registerInstallFailure(stdErr.toString());
          }
          else
          {
            String msg = getString("ERROR_cli_execute_fail");
            registerInstallFailure(msg);
          }
          throw new ProductException(601, 
            "CLI executor threw an exception!");
      }
      finally
      {
        // The progress bar advances whether the install succeeded or threw.
        updateProgressBar ( support );
        logEvent(this, "dbg", "Exit install");
      }
    }
    
    
    /**
    * Override of standard uninstall method called from InstallShield engine.
    */
    public void uninstall ( ProductActionSupport support ) 
      throws ProductException
    {
      logEvent(this, "dbg", "Enter uninstall");

      try
      {
        // Returns null when the package name is blank or when building fails for any reason.
        String uninstallCmd = buildUninstallCommand();

        if(uninstallCmd == null)
        {
            registerUninstallFailure("Software package name is not set!");
            logEvent(this, "err", "Property SoftwarePackageName not set!");
            throw new ProductException(601, 
              "Property SoftwarePackageName not set!");
        }
        
        logEvent(this, "dbg", "SPB uninstall command string: " + uninstallCmd);
        registerInstallCommand(uninstallCmd);

        executeCli(uninstallCmd, false);
        registerUninstallSuccess("");
      }
      catch (StringResolverException sre)
      {
        registerUninstallFailure(getString("ERROR_string_resolve_fail"));
        logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(sre));
        throw new ProductException(601, "Could not resolve string!");
      }
      catch(ServiceException se)
      {
          Throwable th = ExceptionHelper.unwrap(se);
          if(th instanceof WCmdFailedException)
          {
            registerUninstallFailure(stdErr.toString());
          }
          else
          {
            String msg = getString("ERROR_cli_execute_fail");
            registerUninstallFailure(msg);
          }
          throw new ProductException(601, 
            "CLI executor threw an exception!");
      }
      finally
      {
        logEvent(this, "dbg", "Exit uninstall");
      }

    }


    /**
    * Construct the complete install command string for the CLI executable.
    * Any failure, including a string resolution failure, yields null.
    */
    private String buildInstallCommand()
      throws StringResolverException
    {
        String instCmd = null;

        try
        {
        try
        {
            // Both properties are resolved before the path is checked, so resolving the name
            // happens even when the path turns out to be empty.
            String pkgName = resolveStringWithValidation(getSoftwarePackageName());
            String pkgPath = resolveStringWithValidation(getSoftwarePackageBlockPath());

            if (pkgPath == null || pkgPath.trim().length() == 0)
            {
                return instCmd;
            }
        
           // Normalizes separators for the local platform. For example, on Windows C:/pkgs/a.spb
           // becomes C:\pkgs\a.spb, and elsewhere backslashes become forward slashes.
           if ( OSInfo.getInstance().isWindows() == true )
              pkgPath = pkgPath.replace ( '/' , File.separatorChar );
           else
              pkgPath = pkgPath.replace ( '\\' , File.separatorChar );

            StringBuffer buff = new StringBuffer();
            
            buff.append("wdinstsp");

            if(force)
            {
                buff.append(" -f");
            }

            // Each variable becomes a -D argument with its value quoted by fixQuotes, e.g.
            // dir=C:\x gives ' -D  dir="C:\x" '. A null variables array makes this loop throw, and
            // the outer catch then turns that into a null command.
            for(int i=0; i<variables.length; i++)
            {
                buff.append(" -D ");
                buff.append(" ");
                buff.append(fixQuotes(resolveStringWithValidation(variables[i])));
                buff.append(" ");
            }
            
            // Options are resolved and appended as given, without quoting, so they may carry
            // several flags.
            if (options.length() > 0)
            {
              buff.append(" ");
              buff.append(resolveStringWithValidation(options));
              buff.append(" ");
            }

            // The -n name flag is added only for a non-blank name.
            if(pkgName.trim().length() > 0)
            {
                buff.append(" -n \"");
                buff.append(pkgName);
                buff.append("\"");
            }

            // The quoted block path is always the last argument.
            buff.append(" \"");
            buff.append(pkgPath);
            buff.append("\"");
            
            instCmd = buff.toString();
        }
        catch (StringResolverException sre)
        {
          // The resolution failure is logged here with its stack trace, since the enclosing catch
          // discards it.
          logEvent(this, "err", ExceptionHelper.convertStackTraceToString(sre));
          throw sre;
        }
        }
        catch(Throwable e)
        {}
        
        return instCmd;
    }
    
    
  /**
   * Quotes the value of a key=value pair, splitting at the first '=', so a=b=c gives a="b=c". Text
   * with no '=' is quoted whole, so abc gives "abc".
   */
  private String fixQuotes(String keyValue)
  {
    int offset = keyValue.indexOf('=');
    String results = "";

    if (offset < 0)
    {
      results = new StringBuffer().append('"').append(keyValue).append('"').toString();
    }
    else
    {
      String key = keyValue.substring(0, offset);
      String value = keyValue.substring(offset +1, keyValue.length() );
      results = new StringBuffer().append(key).append("=\"").append(value).append('"').toString();
    }
    return results;
  }
    
    /**
    * Construct the complete uninstall command string for the CLI executable.
    * Any failure, including a string resolution failure, yields null.
    */
    private String buildUninstallCommand()
      throws StringResolverException
    {
        String uninstCmd = null;
        
        try
        {
        try
        {
            String pkgName = resolveStringWithValidation(getSoftwarePackageName());
    
            // Removal is addressed by package name only, so a blank name yields no command, e.g.
            // wdrmvsp -f "pkg".
            if (pkgName == null || pkgName.trim().length() == 0)
            {
                return uninstCmd;
            }
 
            StringBuffer buff = new StringBuffer();

            buff.append("wdrmvsp");
        
            if(force)
            {
                buff.append(" -f");
            }
            for(int i=0; i<variables.length; i++)
            {
                buff.append(" -D ");
                buff.append(" ");
                buff.append(fixQuotes(resolveStringWithValidation(variables[i])));
                buff.append(" ");
            }
            
            if (options.length() > 0)
            {
              buff.append(" ");
              buff.append(resolveStringWithValidation(options));
              buff.append(" ");
            }
            
            // The quoted package name is always the last argument.
            buff.append(" \"");
            buff.append(pkgName);
            buff.append("\"");

            uninstCmd = buff.toString();
        }
        catch (StringResolverException sre)
        {
          logEvent(this, "err", ExceptionHelper.convertStackTraceToString(sre));
          throw sre;
        }
        }
        catch ( Throwable e )
        {}
        
        return uninstCmd;
    }
    
    
    private void executeCli(String cmd, boolean install)
      throws ServiceException
    {
      // Clearing both buffers first makes them hold only this command's output when the service
      // returns.
      stdOut.setLength(0);
      stdErr.setLength(0);

      try
      {
        GenericCustomService service = 
          ( GenericCustomService ) getService("SWDCLIService");

        logEvent(this, "dbg", "Located SWD CLI Service");

        // The Class array names the runCommand signature being invoked (String, StringBuffer,
        // StringBuffer), so changing the buffer field types changes which method is sought. The
        // service writes into the same buffer objects passed here.
        Class classes[] = {cmd.getClass(), stdOut.getClass(), stdErr.getClass()};
        Object param[] = {cmd, stdOut, stdErr};
        service.invokeMethod("runCommand", classes, param);

        logEvent(this, "dbg", "Command stdout: " + stdOut.toString());
      }
      catch(ServiceException se)
      {
        // Stderr is logged only when it holds more than one character.
        if (stdErr.length() > 1)
        {
          logEvent(this, "err", "Command stderr: " + stdErr.toString());
        }
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
        throw se;
      }
    }


    public String getSoftwarePackageName()
    {
        return softwarePackageName;
    }


    public void setSoftwarePackageName(String name)
    {
        softwarePackageName = name;
    }


    public String getSoftwarePackageBlockPath()
    {
        return softwarePackageBlockPath;
    }


    public void setSoftwarePackageBlockPath(String path)
    {
        softwarePackageBlockPath = path;
    }


    public String[] getVariables()
    {
        return variables;
    }


    public void setVariables(String[] vars)
    {
        variables = vars;
    }


    public String getOptions()
    {
        return options;
    }


    public void setOptions(String opts)
    {
        options = opts;
    }


    public boolean isForce()
    {
        return force;
    }


    public void setForce(boolean forceInstallation)
    {
        force = forceInstallation;
    }


    /**
     * Runs the install command without throwing. It returns 0 when the command ran and 8 when no
     * command could be built or any exception occurred, with status text appended to stdOut and
     * stdErr for getStdOut and getStdErr.
     */
    public int exec()
    {
      logEvent(this, "dbg", "Entering exec");

      int rc = 0;

      try
      {
      try
      {
        String installCmd = buildInstallCommand();

        if(installCmd == null)
        {
          logEvent(this, "err", "Property SoftwarePackageBlockPath not set!");
          // executeCli is not reached on this path, so the message is appended to whatever an
          // earlier run left in stdErr.
          stdErr.append( '\n' + getString("Property_SPB_Path_not_set") );
          rc = 8;
        }
        else
        {
          logEvent(this, "dbg", "SPB install command string: " + installCmd);
          registerInstallCommand(installCmd);

          executeCli(installCmd, true);
          stdOut.append( '\n' + getString("MESSAGE_command_complete") );
        }
      }
      catch (Exception se)
      {
        stdOut.append( '\n' + getString("ERROR_command_failed") );
        // The exception message is used as a resource key for getString, followed by the stack
        // trace. An exception with no message adds nothing to stdErr.
        if (se.getMessage() != null)
        {
          logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
          stdErr.append( '\n' + getString(se.getMessage()) + '\n' + ExceptionHelper.convertStackTraceToString(se));
        }
        rc = 8;
      }
      }
      catch (Throwable e)
      {}
      
      logEvent(this, "dbg", "Exit exec");
      
      return rc;
    }
    
    public String getCommand()
    {
      return getInstallCommand();
    }


    public String getStdOut()
    {
      return stdOut.toString();
    }


    public String getStdErr()
    {
      return stdErr.toString();
    }

    /**
   * Called by the ISMP builder.
   * 
   * @param support
   *          An object passed in by the builder
   */
  public void build(ProductBuilderSupport support)
  {
    super.build(support);
  }


    /**
     * Shared output buffers. executeCli clears them and hands them to the service, exec appends
     * status lines, and getStdOut and getStdErr return their text.
     */
    private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer();

    /**
     * Empty defaults let the commands be built before any setter runs: no -n flag, no -D arguments
     * and no extra options.
     */
    private String softwarePackageName = "";
    private String softwarePackageBlockPath = "";
    private String[] variables = new String[0];
    private String options = "";
    private boolean force = false;
}
