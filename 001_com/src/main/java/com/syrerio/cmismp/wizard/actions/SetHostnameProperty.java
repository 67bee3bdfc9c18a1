package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.CLIExecutor;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

import java.net.InetAddress;
import java.util.StringTokenizer;

/**
 * This class defines the action that sets the hostname properties 
 * of this machine as Java system properties.
 *
 */
public class SetHostnameProperty extends WizardAction
{
	public static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" + 
	"5724-C06\n" + 
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
   * Default constructor<br>
   */
	public SetHostnameProperty()
	{
    super();
	}
  
	/**
   * Derives the fully-qualified hostname and the local hostname and<br> 
   * invokes System.setProperty on the collected values. Logs any<br>
   * errors encountered.
   * 
   * @param event The fired wizard event
   */
	public void execute(WizardBeanEvent event)
	{
    String fqHostname = getFullyQualifiedHostname();
    // A null name means even the plain hostname command failed, so fq.hostname stays unset rather
    // than being set to null.
    if(fqHostname!=null)
    {
      this.logEvent(this,"dbg","Setting Property: fq.hostname to: "+fqHostname);
      System.setProperty("fq.hostname",fqHostname);
    }
    else
    {
      this.logEvent(this,"err","Could not determine any hostname for this machine!!");
    }
    
    try
    {
      // This lookup goes through the Java resolver rather than the hostname command, so its result
      // can differ from fq.hostname.
      System.setProperty("local.dmshostname",InetAddress.getLocalHost().getHostName());
    }
    catch(Exception e)
    {
      this.logEvent(this,"err","Could not determine local hostname for this machine!!");
    }
	}
  
  /**
   * Use multiple methods to attempt to resolve the fully-qualified hostname.
   * @return String The domain qualified hostname, or hostname
   */
  public String getFullyQualifiedHostname()
  {
    String hostName = null;
    String fullyQualifiedHostName = null;
    StringBuffer stdOut = new StringBuffer();
    StringBuffer stdErr = new StringBuffer();
    String[] cmd = new String[1];
    CLIExecutor locCli = new CLIExecutor();
    OSInfo os = new OSInfo();
    
    // get the hostname
    cmd[0] = "hostname";
    try
    {
      locCli.runCLI(cmd,stdOut,stdErr);
      // Output is trimmed to drop the trailing newline; an empty output still counts as a hostname
      // here.
      hostName = stdOut.toString().trim();
    }
    catch(Exception e)
    {
      this.logEvent(this,"dbg",ExceptionHelper.convertStackTraceToString(e));
    }
    
    if(hostName!=null)
    {
      // The buffers are reused for each command, so they are cleared first to keep earlier output
      // out of the parse.
      stdOut.setLength(0);
      stdErr.setLength(0);

      // for **nix platforms (interpreter type 1) - host <hostname> will yield the FQN
      if(os.isLinux()  || os.getInterpType()==1)
      {
        cmd[0] = new StringBuffer("host ").append(hostName).toString();

        try
        {
          locCli.runCLI(cmd,stdOut,stdErr);

          //stdOut contains output, tokenize it
          StringTokenizer st = new StringTokenizer(stdOut.toString(), " ");
          // The first space-separated token of the host output is taken as the name; empty output
          // throws and is only logged.
          fullyQualifiedHostName = st.nextToken();
        }
        catch(Exception e)
        {
          this.logEvent(this,"dbg",ExceptionHelper.convertStackTraceToString(e));
        }
      }
      // otherwise, try nslookup
      //   note: DNS must be enabled for this to work
      
      if(fullyQualifiedHostName==null || fullyQualifiedHostName.indexOf('.')< 0)
      {
        try
        {
          cmd[0] = new StringBuffer("nslookup ").append(hostName).toString();
          stdOut.setLength(0);
          stdErr.setLength(0);

          locCli.runCLI(cmd,stdOut,stdErr);

          //stdOut contains output, tokenize it
          StringTokenizer st = new StringTokenizer(stdOut.toString(), "\n");
          String tok = "";
          int tokIndex = -1;

          while(st.hasMoreTokens())
          {
            tok = st.nextToken();
            tokIndex = tok.indexOf("Name: ");
            if(tokIndex>=0)
            {
              // The offset of 5 skips "Name:" only, and trim removes the space, so "Name:
              // a.b.c" gives "a.b.c".
              fullyQualifiedHostName = tok.substring(tokIndex+5).trim();
              break;
            }
          }
        }
        catch(Exception e)
        {
          this.logEvent(this,"dbg",ExceptionHelper.convertStackTraceToString(e));
        }
      }
      // otherwise, there is no domain name set - use hostName
      if(fullyQualifiedHostName==null  || fullyQualifiedHostName.indexOf('.')< 0)
      {
        this.logEvent(this,"dbg","Domain name search failed, returning hostname");
        
        fullyQualifiedHostName = hostName;
        
      }
    }
    return(fullyQualifiedHostName);
  }

	/**
   * Method from wizard infrastructure
   * 
   * @param support WizardBuilderSupport
   */
	public void build(WizardBuilderSupport support)
	{
    super.build(support);
    try
    {
			support.putClass(ExceptionHelper.class.getName());
    }
    catch(Exception e)
    {
      this.logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
    }
	}
}
