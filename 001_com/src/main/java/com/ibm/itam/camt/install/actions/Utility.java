package com.ibm.itam.camt.install.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizardx.panels.UserInputField;
import com.installshield.wizardx.panels.UserInputPanel;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.net.ServerSocketFactory;

/**
 * This is a class of functions used by InstallShield used to support CAMT installation.  It is
 * a collection of static methods of general purpose functions. 
 */
public class Utility extends WizardAction
{

  /*
   * This method returns the current mode, as named by the user interface of the given event.
   * 
   * @return string reflecting the mode (e.g., "silent" for unattended)
   *
   */
  public static String determineMode(WizardBeanEvent ev)
  {
    WizardUI ui = ev.getUserInterface();
    // Without a user interface the mode is "silent"; the result is always lower-cased, so compare
    // against lower-case names.
    String mode = "silent";
    if (ui != null)
    {
      mode = ui.getName();
    }
    return(mode.toLowerCase());
  }

  /**
   * Function to check an IP address to see if it is a dotted IP address
   *
   * @param addr IP address to check
   * @return true if it appears to be a valid IP address, false otherwise
   */
  public static boolean isIpAddress(String addr)
  {
    // Null and the empty string both return true; only the character set is checked, so "999..1"
    // or "." also pass.
    boolean is_valid_ipaddress = true;
    if (addr != null)
    {
      for (int i = 0; i < addr.length(); i++)
      {
        switch (addr.charAt(i))
        {
          case '.':
          case '0':
          case '1':
          case '2':
          case '3':
          case '4':
          case '5':
          case '6':
          case '7':
          case '8':
          case '9':
            break;
          default:
            is_valid_ipaddress = false;
        }
      }
    }
    return is_valid_ipaddress;
  }

  /**
   * Function to determine if a port number is available on the system
   * for use by the installed
   *
   * @param portnum Port number to check
   * @return true if it is available, false if it is being used
   */
  public static boolean isPortAvailable(int portnum)
  {
    // Only a BindException counts as "in use"; any other failure (e.g. a permission error on a low
    // port, or a port outside 0..65535) still reports the port as available.
    boolean is_available = true;
    try
    {
      (ServerSocketFactory.getDefault()).createServerSocket(portnum).close();
    }
    catch (java.net.BindException e)
    {
      is_available = false;
    }
    catch (Exception e)
    {
      // ignore everything else
    }
    return is_available;
  }

  /**
   * Retrieves the value of a property from the given property
   * file.
   */
  public static String extractValueFromFile(String path, String prop)
  {
    String valueProp = null;
    BufferedReader in = null;
    FileInputStream inStream = null;
    try
    {
      inStream = new FileInputStream(path);
      in = new BufferedReader(new InputStreamReader(inStream));
      String line = null;
      while ( (line=in.readLine())!=null )
      {
        // Matching is by prefix only and the last matching line wins; the value is everything
        // after the prefix, so with prop "port=" the line "port=8080" yields "8080", while prop
        // "port" also matches "portal=1" and yields "al=1".
        if ( line.startsWith(prop) )
        {
          valueProp = line.substring(prop.length());
        }
      }
    }
    catch (IOException e)
    {
      // A missing or unreadable file gives null, the same as a property that is absent.
      valueProp = null;
    }
    finally
    {
      if (in!=null)
      {
        try
        {
          in.close();
          // Closing the reader closes the wrapped stream, so inStream is cleared to skip a second
          // close.
          inStream = null;
        }
        catch (IOException e){}
      }
      if (inStream!=null)
      {
        try
        {
          inStream.close();
        }
        catch (IOException e){}
      }
    }
    return valueProp;
  }

  /*
   * Function to check a password to see if it has any of the characters
   * that ISM does not handle properly
   *
   * @param password password value to check
   * @return null if it appears to be a valid password, error string if not
   */
  public static String checkForUnsupportedPasswordChars(String password)
  {
    boolean no_unsupported_chars = true;
    StringBuffer error_chars = new StringBuffer();
    if (password != null)
    {
      for (int i = 0; i<password.length(); i++)
      {
        switch (password.charAt(i))
        {
          case '=':
          case '<':
          case '>':
          case '|':
          case '&':
          case ',':
          case ';':
          case '"':
          case '^':
          // 163 is the char value matched here alongside the ASCII characters; it is appended as
          // that character in the error list.
          case 163:
          case '\\':
            // Every occurrence is listed, so "a=b=c" reports "= = ".
            error_chars.append(password.charAt(i)).append(" ");
            no_unsupported_chars = false;
            break;
          case ' ':
            error_chars.append("[space] ");
            no_unsupported_chars = false;
            break;
          default:
            break;
        }
      }
    }
    // Null input counts as having no unsupported characters and returns null.
    if (no_unsupported_chars == false)
      return error_chars.toString();
    else
      return null;
  }

  public static void setUserInputPanelField(String panel_ID, String field_Name, String field_Value, WizardAction this_action)
  {
    boolean success = false;
    Object field_values_o = this_action.getWizardTree().findWizardBean(panel_ID);
    // The cast throws ClassCastException if the bean is not a UserInputPanel, and a missing bean
    // gives a NullPointerException; neither is caught here.
    UserInputPanel field_values = (UserInputPanel) field_values_o;
    UserInputField[] uifs = field_values.getFields();
    for ( int i=0 ; i< uifs.length ; i++)
    {
      // All fields with the matching name are set, not only the first.
      if (uifs[i].getName().equals(field_Name))
      {
        this_action.logEvent(this_action, "dbg", "Invoking " + panel_ID +"->"+field_Name+"." + "setValue(" + field_Value+")" );
        uifs[i].setValue(field_Value);
        success = true;
      }
    }
    if (success == false)
    {
      this_action.logEvent(this_action, "dbg", "Error: Unable to find field " + field_Name + " on panel " + panel_ID + "->"+field_Name +
        ".  Failed to set value " + field_Value + ")" );
    }
  }

  public static void setBeanValue(String bean_ID,
                                  String bean_property, String property_Value,
                                  WizardAction this_action)
  {
    setBeanValue(bean_ID, bean_property, property_Value, this_action, true);
  }

  public static void setBeanValue(String bean_ID,
                                  String bean_property, String property_Value,
                                  WizardAction this_action, boolean showProperty)
  {
    try
    {
      // Masking runs before the argument checks, so a null property_Value with showProperty false
      // throws into the catch, which masks again and throws a second NullPointerException out of
      // the method.
      String property_Value_masked = "";
      // mask the string with asterisks if we're not allowed to show the property
      if (showProperty)
      {
        property_Value_masked = property_Value;
      }
      else
      {
        // The mask keeps the value's length: "secret" logs as "******".
        for (int i=0; i<property_Value.length(); i++)
          property_Value_masked = property_Value_masked + "*";
      }

      if ( (bean_ID.length() <= 0) ||
           (bean_property.length() <= 0) )
      {
        this_action.logEvent(this_action, "dbg", "Error: Invalid arguments: " +
                             "bean ID (" + bean_ID + ") or bean property (" +
                             bean_property + ") is empty.");
      }
      else
      {
        // capitalize the first character of the bean's property name
        bean_property = bean_property.substring(0,1).toUpperCase() +
                        bean_property.substring(1);
        // With "port" the method looked up is "setPort", taking exactly the runtime class of
        // property_Value (normally String); a setter declared with another parameter type is not
        // found.
        Object newObj = this_action.getWizardTree().findWizardBean(bean_ID);
        if (newObj != null)
        {
          Class newObjClass = newObj.getClass();
          if (newObjClass != null)
          {
            // getMethod throws NoSuchMethodException rather than returning null, so a missing
            // setter is reported through the catch block.
            Method m = newObjClass.getMethod("set"+bean_property,
                                             property_Value.getClass());
            if (m != null)
            {
              this_action.logEvent(this_action, "dbg", "Invoking " + bean_ID + "." + "set" + bean_property + "(" + property_Value_masked + ")" );
              m.invoke(newObj, property_Value);
            }
            else
            {
              this_action.logEvent(this_action, "dbg", "Error calling " + bean_ID + "." + "set" + bean_property + "(" + property_Value_masked + "): method is null!" );
            }
          }
          else
          {
            this_action.logEvent(this_action, "dbg", "Error: Unable to determine the class of bean [" + bean_ID + "]");
          }
        }
        else
        {
          this_action.logEvent(this_action, "dbg", "Error: Unable to get bean with ID [" + bean_ID + "]");
        }
      }
    }
    catch (Exception e)
    {
      String property_Value_masked = "";
      // mask the string with asterisks if we're not allowed to show the property
      if (showProperty)
      {
        property_Value_masked = property_Value;
      }
      else
      {
        for (int i=0; i<property_Value.length(); i++)
          property_Value_masked = property_Value_masked + "*";
      }
      this_action.logEvent(this_action, "dbg", "Error calling " + bean_ID + "." + "set" + bean_property + "(" + property_Value_masked + "): " + e );
    }
  }

  /**
   * Retrieves the value of a property from the given property
   * file.
   */
  public static String getPropValue(String path, String prop)
  {
    String propValue = null;
    FileInputStream inStream   = null;
    try
    {
      inStream   = new FileInputStream(path); // Load the file

      // Create the Property object to read the properties from
      // the properity file
      Properties prop_list = new Properties();

      // Properties.load reads ISO-8859-1 and handles escapes, unlike extractValueFromFile, which
      // reads raw lines.
      prop_list.load(inStream);

      // Get the value of the property specified
      propValue   = prop_list.getProperty(prop);
    }
    catch (Exception e)
    {
      // Any failure, including a missing file, is printed and yields null.
      e.printStackTrace();
    }
    finally
    {
      if (inStream   != null)
      {
        try
        {
          inStream  .close();
        }
        catch (IOException e){}
      }
    }
    return propValue;
  }

  /**
   * Sets the value of a property in a property file
   */
  public static boolean setPropValue(String path, String prop, String value)
  {
    return setPropValue(path, prop, value, null);
  }

  /**
   * Sets the value of a property in a property file
   */
  public static boolean setPropValue(String path, String prop, String value, String comments)
  {
    FileOutputStream outProps = null;
    try
    {
      Properties propList = new Properties();
      FileInputStream inStream = null;
      try
      {
        inStream = new FileInputStream(path);
        // A missing file is tolerated: the load error is printed and a new file holding only this
        // property is written.
        propList.load(inStream);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      finally
      {
        if (inStream != null)
        {
          try
          {
            inStream.close();
          }
          catch (IOException e){}
        }
      }
      // Properties.store rewrites the whole file, so existing comments and key order are lost.
      propList.setProperty(prop, value);

      // ensure the directories exist
      File f = new File(path);
      // getParent() is null for a bare file name, and new File(null) throws NullPointerException,
      // which the outer catch turns into false.
      if (!new File(f.getParent()).exists())
      {
        if (!createDir(f.getParent()))
          return false; // bail out if this fails
      }

      outProps = new FileOutputStream(path);
      propList.store(outProps, comments);
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return false;
    }
    finally
    {
      if (outProps != null)
      {
        try
        {
          outProps.close();
        }
        catch (IOException e){}
      }
    }
  }

  /**
   * Property file merging is not implemented; always returns false.
   */
  public static boolean mergePropertyFiles(String propFileName, String target, Map overrideInfo, WizardAction this_action)
  {
    boolean returnVal = false;

    return returnVal;
  }

  /**
   * Property file merging is not implemented; always returns false.
   */
  public static boolean mergePropertyFiles(String propFileName, String target, WizardAction this_action)
  {
    return mergePropertyFiles(propFileName, target, null, this_action);
  }

  /**
   * Property file merging is not implemented; always returns false.
   */
  public static boolean mergePropertyFiles(String target, Map overrideInfo, WizardAction this_action)
  {
    return mergePropertyFiles(target, null, overrideInfo, this_action);
  }

  public static String encrypt(String unencryptedString)
  {
    return encrypt(unencryptedString, null);
  }
  public static String encrypt(String unencryptedString, WizardAction this_action)
  {
  	return "";
  }

  public static String decrypt(String encryptedString)
  {
    return decrypt(encryptedString, null);
  }
  public static String decrypt(String encryptedString, WizardAction this_action)
  {
    return "";
  }

  /*
   * Function to determine if a port number is a valid port number
   *
   * @param portString Port number to check
   * @return true if it is a number from 1 to 65535, false otherwise
   */
  public static boolean isValidPort(String portString)
  {
    boolean is_valid = true;
    int portInt = 0;
    try
    {
      portInt = Integer.parseInt(portString);
      // Accepts 1 to 65535; null or non-numeric text is caught and gives false.
      if (portInt <= 0 || portInt >= 65536)
      {
        is_valid = false;
      }
    }
    catch (Exception e)
    {
      is_valid = false;
    }
    return is_valid;
  }

  public static boolean validateDirectoryName(String directory, FileService fileService, WizardAction this_action)
  {
    boolean validname = true;
    try
    {
      File foo = new File(directory);
      if (foo.isDirectory())
      {
        validname = true;
        this_action.logEvent(this_action, "dbg", "ValidateDirectoryName determined that directory [" + directory + "] already exists.");
      }
      else if (foo.exists())
      {
          validname = false;
        this_action.logEvent(this_action, "dbg", "ValidateDirectoryName determined that file named [" + directory + "] already exists.");
      }
      else
      {
        // A non-existent path is judged by actually creating it and deleting it again through the
        // FileService.
        fileService.createDirectory(directory);
        fileService.deleteDirectory(directory);
        validname = true;
        this_action.logEvent(this_action, "dbg", "ValidateDirectoryName was able to create and remove the directory [" + directory + "]");
      }
    }
    catch (ServiceException e)
    {
      this_action.logEvent(this_action, "dbg", "ValidateDirectoryName encountered exception testing directory [" + directory + "]: " + e.getMessage());
      this_action.logEvent(this_action, "dbg", Utility.getStackTrace(e));
      validname = false;
    }
    return validname;
  }



  public static String getStackTrace(Throwable t)
  {
    String message  = null;
    ByteArrayOutputStream baos = null;
    PrintWriter pw = null;
    try
    {
      if (null  == t)
      {
        // A null argument is caught just below and only printed, so null comes back.
        throw new IllegalArgumentException();
      }
      baos  = new ByteArrayOutputStream();
      // The PrintWriter is closed after baos; closing ByteArrayOutputStream has no effect, so the
      // order is harmless.
      pw  = new PrintWriter(baos, true );
      t.printStackTrace ( pw );
      message  = baos.toString();
    }
    catch  ( Exception exArg )
    {
      exArg.printStackTrace();
    }
    finally
    {
      try
      {
        if (baos !=  null)
        {
          baos .close();
        }
        if (pw !=  null)
        {
          pw .close();
        }
      }
      catch(IOException ex)
      {
        ex.printStackTrace();
      }
    }
    return message;
  }


  /**
   * Executes a given argument(program)
   */
  public static CommandExecOutput executeCommand(String commandLine)
  {
    return Utility.executeCommand(new String[] { commandLine });
  }

  /**
   * Executes the given command with specified parameters
   */
  public static CommandExecOutput executeCommand(String[] commandLine)
  {
    CommandExecOutput cmdExecOutput = new CommandExecOutput();
    try
    {
      Process process = null;

      // a single element is passed to exec() as a whole command line
      if (commandLine.length == 1)
      {
        // A single element goes to exec(String), which splits it on whitespace with no quoting, so
        // a path holding spaces must be passed as separate array elements instead.
        process = Runtime.getRuntime().exec(commandLine[0]);
      }
      else
      {
        process = Runtime.getRuntime().exec(commandLine);
      }
      // Stderr is drained on a separate thread while stdout is read, so neither pipe can fill
      // and block the child.
      final InputStream errStream = process.getErrorStream();
      final String[] errOut = new String[1];
      Thread errThread = new Thread()
      {
        public void run()
        {
          try
          {
            errOut[0] = captureProcessOutput(errStream);
          }
          catch (IOException ioe)
          {}
        }
      };
      errThread.start();
      cmdExecOutput.setStdOut(captureProcessOutput(process.getInputStream()));
      errThread.join();
      cmdExecOutput.setStdErr(errOut[0]);
      process.waitFor();

      // exitValue() throws IllegalThreadStateException until the process has ended, so waitFor()
      // has to come first; destroy() afterwards only releases resources.
      int exitValue = process.exitValue(); // must call waitFor before exitValue

      process.destroy();

      if (exitValue == 0)
        cmdExecOutput.setSuccess(true);
      else
      {
        cmdExecOutput.setSuccess(false);
      }
    }
    catch (Throwable t)
    {
      // Any failure, including a failed exec or an interrupt, leaves success at its default and
      // stdout/stderr unset; callers cannot tell "did not run" from "ran and failed" by success
      // alone.
      System.out.println("Stacktrace: " + t);
    }
    return cmdExecOutput;
  }


  private static String captureProcessOutput(InputStream is)
    throws IOException
  {
    BufferedReader br = null;
    try
    {
      br = new BufferedReader(new InputStreamReader(is));
      String line = null;
      StringBuffer retVal = new StringBuffer("");
      while ( (line = br.readLine()) != null)
      {
        // Each line gets "\n" whatever the platform separator was, so "a\r\nb" comes back as
        // "a\nb\n".
        retVal.append(line + "\n");
      }
      // Empty output is returned as null, not "", so callers must null-check stdout and stderr.
      if (retVal.length() == 0)
        return null;
      else
        return retVal.toString();
    }
    finally
    {
      if (br != null)
      {
        try
        {
          br.close();
        }
        catch (IOException ioe)
        {}
      }
    }
  }

  public static boolean searchString(String SearchString, String KeyWord)
  {
    StringTokenizer line = new StringTokenizer(SearchString, "\n");
    while (line.hasMoreTokens() == true)
    {
      String o1 = line.nextToken();
      System.out.println("o1=" + o1);
      StringTokenizer word = new StringTokenizer(o1);
      while (word.hasMoreTokens() == true)
      {
        String o2 = word.nextToken();
        if (o2.equals(KeyWord))
        {
          System.out.println("o2=" + o2);
          return true;
        }
      }
    }
    return false;
  }


  /**
   * Turns command line parameter(String array) into string
   */
  private static String getCommandLine(String[] parameters)
  {
    List commands = null;
    commands = new Vector();

    String commandLine = null;
    for (int i = 0; i < parameters.length; i++)
    {
      String parameter = parameters[i];
      // Parameters are re-split on whitespace, so one element "a b" becomes two tokens.
      StringTokenizer parameterToken =
        new StringTokenizer(parameter);
      while (parameterToken.hasMoreTokens())
      {
        commands.add(parameterToken.nextToken());
      }
    }

    String[] commandsCopy = new String[commands.size()];
    Iterator iter = commands.iterator();
    int index = 0;
    while (iter.hasNext())
    {
      commandsCopy[index] = (String) iter.next();
      index++;
    }

    boolean hide_next_parm = false;
    StringBuffer parmList = new StringBuffer(128);
    if ((commandsCopy != null) && (commandsCopy.length > 0))
    {
      for (int i = 0; i < commandsCopy.length; i++)
      {
        if (hide_next_parm == true)
        {
          hide_next_parm = false;
          for (int j=0; j<commandsCopy[i].length(); j++)
            parmList.append("*");
          parmList.append(" ");
        }
        else
        {
          parmList.append(commandsCopy[i]).append(" ");
        }
        // The token after "-password" is replaced by asterisks of the same length, e.g. "-password
        // abc" becomes "-password ***".
        if (commandsCopy[i].equals("-password"))
          hide_next_parm = true;
      }
    }
    commandLine = parmList.toString().trim();
    return commandLine;
  }

  /**
   * Creates a directory specified by the given path.
   *
   * @param path -- Path of the directory to be created
   *
   * @return TRUE if the directory was created, FALSE otherwise.
   */
  private static boolean createDir(String path)
  {
    File newDir = new File(path);
    if (!newDir.exists())
    {
      // first ensure the parent directory exists
      if (!new File(newDir.getParent()).exists())
      {
        // recurse to create its parents
        if (!createDir(newDir.getParent()))
          return false; // bail out if we cannot create one of the parents
      }
      try
      {
        // mkdir returns false if another process created the directory meanwhile, so a race
        // reports failure.
        if (newDir.mkdir())
        {
          return true;
        }
        else
        {
          return false;
        }
      }
      catch (Exception ex)
      {
        System.out.println(ex);
        return false;
      }
    }
    else
    {
      return true;
    }
  }



  public static boolean testServerConnectivity(String hostname, String portnum,
    String contextName, StringBuffer msgBuf)
  {
    boolean conpassed = false;
    URLConnection urlConn = null;
    Integer portInteger = null;
    // A non-numeric portnum throws NumberFormatException out of this method, since it is parsed
    // outside any try.
    portInteger = new Integer(portnum);
    msgBuf.append("Connection attributes: hostname = " + hostname +
      " portNumber = " + portnum + " contextName = " + contextName);

    // Create URL object for server
    URL serverURL = null;
    try
    {
      serverURL = new URL("http", hostname, portInteger.intValue(), contextName);
    }
    catch (MalformedURLException mue)
    {
      msgBuf.append(" Failed to construct URL object - " + mue.getMessage());
      return conpassed;
    }
    // Open a connection to the URL object
    try
    {
      urlConn = serverURL.openConnection();
      // Success only means a TCP connection to the HTTP host was opened; no request is sent and no
      // status is checked.
      urlConn.connect();
    }
    catch (IOException ioe)
    {
      msgBuf.append(" Failed to open URL connection - " + ioe.getMessage());
      urlConn = null;
      return conpassed;
    }
    conpassed = true;
    msgBuf.append(" Successfully connected to Server");
    urlConn = null;
    return conpassed;
  }

  public static String removeHTMLTags(String orgStr)
  {
    // Only these exact lower-case forms are removed; "<BR>" or "<br/>" remain.
    String[] tags =
    {
      "<br>", "&nbsp;", "<b>", "</b>"
    };
    String retStr = orgStr;
    for (int i = 0; i < tags.length; i++)
    {
      retStr = Utility.removeAll(retStr, tags[i]);
    }
    return retStr;
  }

  /**
    *
    * @param str Source String
    * @param pattern substring pattern in the form of a String
    * @return Returns a new string with all occurrences of the pattern removed
    * from the source string
    */
   public static String removeAll(String str, String pattern)
   {
     // Null and empty input both return "", never null.
     if (isEmptyString(str)) return "";
     if (isEmptyString(pattern)) return str;
     int patternIndex = str.indexOf(pattern);
     if (patternIndex == -1) return str;
     StringBuffer sb = new StringBuffer();
     int lastIndex = 0;
     while (patternIndex != -1)
     {
       sb.append(str.substring(lastIndex, patternIndex));
       // The search resumes after each match, so matches never overlap: removing "aa" from "aaa"
       // leaves "a".
       lastIndex = patternIndex + pattern.length();
       patternIndex = str.indexOf(pattern, lastIndex);
     }
     sb.append(str.substring(lastIndex));
     return sb.toString();
   }

   public static boolean isEmptyString(String str)
   {
     if ((str == null) || (str.length() == 0)) return true;
     else return false;
   }

   public static boolean isContainHTMLTags(String orgStr)
   {
     String[] tags =
     {
       "<br>", "&nbsp;", "<b>", "</b>"
     };
     for (int i = 0; i < tags.length; i++)
     {
       // A null orgStr throws NullPointerException here, unlike removeAll.
       if (orgStr.indexOf(tags[i])!=-1)
         return true;
     }
     return false;
   }
}
