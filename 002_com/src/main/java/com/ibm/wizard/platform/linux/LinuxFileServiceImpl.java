/*
 * Implements the installer's file service for Linux on top of the pure-Java service. Permission,
 * owner, group, time, umask and free-space calls go through the shared UnixShellInterface native
 * object. Directory deletion runs rm and rmdir through sh, and partition queries parse text
 * returned by GenericLinuxCommands. The native-backed methods act only after initialized() has set
 * the initialized flag from a successful shell-interface start; before that, getters return null
 * or -1 and setters do nothing. Permissions move between FileAttributes flags and Unix mode bits
 * through getAttributeObject and getGUMode.
 */
package com.ibm.wizard.platform.linux;

import com.ibm.wizard.platform.linux.utils.SimpleLinuxPPKLogger;
import com.ibm.wizard.platform.linux.utils.UnixShellInterface;
import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.PureJavaFileServiceImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class LinuxFileServiceImpl extends PureJavaFileServiceImpl
{
    
    private static final String copyright = "(C) Copyright IBM Corporation 2000, 2001.";

  private static String UX   = "u+x";
  /**
   * Formats times as ten digits in the default time zone: two-digit year, then month, day, hour
   * and minute. It is shared by every convertDate call.
   */
  private static SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmm");

  private static int S_ISUID = 04000;  //set user id on execution 
  private static int S_ISGID = 02000;  //set group id on execution 
  private static int S_ISVTX = 01000;  //sticky bit 
  private static int S_IRWXU = 00700;  //read, write, execute:owner 
  private static int S_IRUSR = 00400;  //read:	owner 
  private static int S_IWUSR = 00200;  //write:	owner 
  private static int S_IXUSR = 00100;  //execute:	owner 
  private static int S_IRWXG = 00070;  //read, write, execute:group 
  private static int S_IRGRP = 00040;  //read:			group 
  private static int S_IWGRP = 00020;  //write:		group 
  private static int S_IXGRP = 00010;  //execute:		group 
  private static int S_IRWXO = 00007;  //read, write, execute:other 
  private static int S_IROTH = 00004;  //read:			other 
  private static int S_IWOTH = 00002;  //write:		other 
  private static int S_IXOTH = 00001;  //execute:		other 


  /**
   * Supplies the raw mount text and file-system-type text that the partition methods parse.
   */
  GenericLinuxCommands commandLineInterface;
  
  /**
   * Becomes true only when UnixShellInterface.initialize returns true in initialized(). It stays
   * false if that call throws.
   */
  private boolean initialized = false;

    public LinuxFileServiceImpl()
    {
      commandLineInterface = new GenericLinuxCommands();
    }

    public void cleanup() throws ServiceException
    {
      // Stops the shell interface that every native-backed method in this class calls through.
      UnixShellInterface.shutDown();

    }

  /**
   * Seconds and milliseconds are dropped, because the pattern ends at minutes.
   */
  private static String convertDate(long d)
  {
    return (sdf.format(new Date(d)));
  }

 private void debug(String s)
  {
   // Prints only when the linux.gusupport system property is set, whatever its value.
   if (System.getProperty("linux.gusupport") != null)
        System.out.println(s);
  }

    public int deleteDirectory(String name, boolean mustBeEmpty, boolean recurse) throws ServiceException
    {
        int ret = 0;
        
        boolean error = false;
        String errorString = "";

        // The name is resolved against the current directory for the checks and the shell
        // commands, but the superclass branch receives the name as given.
        String dirname = createFileName(getCurrentDirectory(), name);
        // A directory with no parent is the file-system root. Refusing it here keeps rm -rf from
        // ever being run on it.
        if (fileExists(dirname) && isDirectory(dirname) && getParent(dirname) == null)
           throw new ServiceException(305, "deleteDirectory cannot be used to delete the root directory");
    
	if (!isDirectory(dirname))
	{
	   // not a directory: nothing to delete
	}
	else if (! mustBeEmpty && !recurse)
	  {
	    try
	      {
		String cmdRemoveAllFiles =  new StringBuffer(FileUtils.appendSeparator(dirname, getSeparator())).append("*").toString();

		// The path goes to sh as positional argument $1, with "sh" filling $0, so it reaches rm as
		// one quoted word instead of being spliced into the command text.
		CommandResult ret1 = CommandUtils.executeCommand( "sh", new String[] { "-c", "rm -f \"$1\"", "sh", cmdRemoveAllFiles } );

		// rmdir runs only when rm exited 0. On either failure, that command's stderr becomes the
		// exception message.
		if (ret1.getExitCode() == 0)
		  {
		    ret1 = CommandUtils.executeCommand( "sh", new String[] { "-c", "rmdir \"$1\"", "sh", dirname } );
		    if (ret1.getExitCode() != 0)	{error = true; errorString = ret1.getStderr();}
		  }
		else {error = true; errorString = ret1.getStderr();}
	      }
	    catch ( Exception e)
	      {
		// Any failure to start the command is wrapped, so callers only ever see ServiceException.
		throw new ServiceException(e);
	      }
	  }
	else if (mustBeEmpty && !recurse)
	  try
	    {
	      String cmdRemoveDir;
	      cmdRemoveDir = "rmdir \"$1\"";
	      CommandResult ret1 = CommandUtils.executeCommand( "sh", new String[] { "-c", cmdRemoveDir, "sh", dirname } );
	      if (ret1.getExitCode() != 0)	{error = true; errorString = ret1.getStderr();}
	    }
	  catch ( Exception e)
	    {
	      throw new ServiceException(e);
	    }
	else if (!mustBeEmpty && recurse)
	  {
	    try
	      {
		String cmdRemoveAllFilesAndDirt;
		cmdRemoveAllFilesAndDirt = "rm -rf \"$1\"";

		CommandResult ret1 = CommandUtils.executeCommand( "sh", new String[] { "-c", cmdRemoveAllFilesAndDirt, "sh", dirname } );
		if (ret1.getExitCode() != 0)	{error = true; errorString = ret1.getStderr();}
	      }
	    catch ( Exception e)
	      {
		throw new ServiceException(e);
	      }
	  }
	else
	   ret = super.deleteDirectory(name, mustBeEmpty, recurse);

        // A non-zero exit code from any shell branch ends up here and is thrown as code 2,
        // carrying the failing command's stderr.
        if (error)
            throw new ServiceException(2, new StringBuffer("Error deleting directory: ").append(errorString).toString());

        return ret;
    }

  /**
   * Turns a numeric mode into FileAttributes, setting one attribute for each permission bit as
   * paired below. For example, 0644 (decimal 420) sets owner read and write, group read and other
   * read, which are attributes 1, 2, 8 and 64.
   */
  private static FileAttributes getAttributeObject(int i)
   {
    FileAttributes fa = new FileAttributes();

    if (( i & S_IRUSR ) == S_IRUSR )  fa.setAttributeState( 1, true);
    if (( i & S_IRGRP ) == S_IRGRP )  fa.setAttributeState( 8, true);
    if (( i & S_IROTH ) == S_IROTH )  fa.setAttributeState( 64, true);
    if (( i & S_IWUSR ) == S_IWUSR )  fa.setAttributeState( 2, true);
    if (( i & S_IWGRP ) == S_IWGRP )  fa.setAttributeState( 16, true);
    if (( i & S_IWOTH ) == S_IWOTH )  fa.setAttributeState( 128, true);
    if (( i & S_IXUSR ) == S_IXUSR )  fa.setAttributeState( 4, true);
    if (( i & S_IXGRP ) == S_IXGRP )  fa.setAttributeState( 32, true);
    if (( i & S_IXOTH ) == S_IXOTH )  fa.setAttributeState( 256, true);

    return ( fa );
   }
  
  /**
   * Returns a calendar field as text. MONTH gets 1 added because Calendar months count from 0, and
   * every field except YEAR is zero-padded to two digits. For example, month index 0 gives "01"
   * and day 7 gives "07".
   */
  private String getCalendarField(Calendar date, int field)
  {
    StringBuffer buf = new StringBuffer();

    if (field == Calendar.MONTH)
      buf.append(date.get(field) + 1);
    else
      buf.append(date.get(field));

    if (field != Calendar.YEAR && buf.length() < 2)
      buf.insert(0, 0);

    return buf.toString();
  }

  public FileAttributes getFileAttributes(String filename) throws ServiceException
  {
    // The native reply is parsed as a base-10 int, so the shell side must report the mode in
    // decimal. A non-numeric reply throws NumberFormatException.
    if (initialized)
      return getAttributeObject(Integer.parseInt(UnixShellInterface.getNativeObject().invokeMethod("getFileAttributes", new String [] {filename})));
    else
      return null;
  }
    
  public String getFileOwner(String filename) throws ServiceException
  {
    if (initialized)
      return (UnixShellInterface.getNativeObject().invokeMethod("getFileOwner", new String [] {filename}));
    else
      return null;
  }

  public String getFileOwnerGroup(String filename) throws ServiceException
  {
    if (initialized)
      return (UnixShellInterface.getNativeObject().invokeMethod("getFileOwnerGroup", new String [] {filename}));
    else
      return null;
  }

  /**
   * Builds the three-digit octal mode string that the native setFileAttributes receives. Each
   * digit adds 4 for read, 2 for write and 1 for execute. For example, owner read, write and
   * execute, with read and execute for group and other, gives "755".
   */
  public static String getGUMode(FileAttributes f)
  {
    int user = 0;
    int group = 0;
    int other = 0;
    
    if (f.getAttributeState( 1 ))	user |= 4;
    if (f.getAttributeState( 8 ))	group |= 4;
    if (f.getAttributeState( 64 ))	other |= 4;

    if (f.getAttributeState( 2 ))	user |= 2;
    if (f.getAttributeState( 16 ))	group |= 2;
    if (f.getAttributeState( 128 ))	other |= 2;

    if (f.getAttributeState( 4 ))	user |= 1;
    if (f.getAttributeState( 32 ))	group |= 1;
    if (f.getAttributeState( 256 ))	other |= 1;

    StringBuffer r = new StringBuffer();
    r.append(user).append(group).append(other);

    return r.toString();
  }

  /**
   * Uses the same mapping as getGUMode, but packs the result into one int with the S_ constants,
   * so the example above yields 0755.
   */
  private static int getMode(FileAttributes f)
  {
    int i = 0;
    
    if (f.getAttributeState( 1 ))	i |= S_IRUSR;
    if (f.getAttributeState( 8 ))	i |= S_IRGRP;
    if (f.getAttributeState( 64 ))	i |= S_IROTH;

    if (f.getAttributeState( 2 ))	i |= S_IWUSR;
    if (f.getAttributeState( 16 ))	i |= S_IWGRP;
    if (f.getAttributeState( 128 ))	i |= S_IWOTH;

    if (f.getAttributeState( 4 ))	i |= S_IXUSR;
    if (f.getAttributeState( 32 ))	i |= S_IXGRP;
    if (f.getAttributeState( 256 ))	i |= S_IXOTH;

    return i;
  }

  public String getName()
  {
    return "LinuxFileServiceImpl";
  }

    public String getNamedDirectory(String type) throws ServiceException
    {
        // Each known type maps to a fixed Linux path. "timestamp" instead returns the current time
        // in milliseconds as text, and unknown types go to the superclass. A null type throws
        // NullPointerException.
        if (type.equals("home"))
            return System.getProperty("user.home");
        else
        if (type.equals("install"))
            return "/opt";
        else
        if (type.equals("lib"))
            return "/usr/lib";
        else
        if (type.equals("log"))
            return "/var/log";
        else
        if (type.equals("temp"))
            return "/tmp";
        else
        if (type.equals("timestamp"))
            return String.valueOf(new Date().getTime());
        else
            return super.getNamedDirectory(type);
    }

  public String getPartitionFormat(String partition) throws ServiceException
  {
    String temp = commandLineInterface.fileSystemType(partition);    
    // Drops the text before the first newline and returns the second space-separated token of what
    // remains. If there is no newline, substring(-1) throws StringIndexOutOfBoundsException.
    String partCategory = getToken(temp.substring(temp.indexOf('\n')), " ", 2);

    return (partCategory);
  }

  public long getPartitionFreeSpace(String partition) throws ServiceException
  {
    if (initialized)
      return Long.parseLong(UnixShellInterface.getNativeObject().invokeMethod("getPartitionFreeSpace", new String[] {partition}));
    else
      return -1;
  }

  /**
   * Collects the third token of each newline-terminated line whose first token contains "/"; any
   * text after the last newline is ignored. For example, "/dev/hda1 on /boot type ext2 (rw)"
   * contributes "/boot", while a line starting with "proc" is skipped.
   */
  public String[] getPartitionNames() throws ServiceException
  {
    String temp = commandLineInterface.mountInfo();    

    Vector mountPoints = new Vector();
    String part;
    StringTokenizer st;
    int start, end;

    start = 0;
    end = temp.indexOf('\n');
    
 
    while (end != -1)
    {
      st = new StringTokenizer(temp.substring(start, end), " ");

      part = st.nextToken();
      // A line whose first token contains a slash but that has fewer than three tokens throws
      // NoSuchElementException.
      if (part.indexOf("/") >= 0)
      {
	st.nextToken();
	mountPoints.addElement(st.nextToken());
      }
      start = end+1;
      end = temp.indexOf('\n', start);
    }

    String[] names = new String[mountPoints.size()];

    mountPoints.copyInto(names);

    return names;
  }

  public int getPartitionType(String partition) throws ServiceException
  {
    String partitionName = partition.trim();    

    // cd, floppy and tape devices are removable (2), everything else is not (1)
    if (partitionName.startsWith("/dev/"))
      if (partitionName.substring(5).endsWith("cd") || partitionName.substring(5).endsWith("fd") || partitionName.substring(5).endsWith("rmt"))
        return 2;
    
    // Any path outside /dev/ also lands here. For example, "/dev/cdrom" ends with "rom", so it is
    // reported as 1.
    return 1;
  }

  public String getSeparator()
  {
    return ("/");

  }

    public int getSystemCompatibility()
    {
        int rc = 0;
        // Reports compatibility level 5 only when the os.name check in LinuxPlatform passes, and 0
        // otherwise.
        if (com.ibm.wizard.platform.linux.LinuxPlatform.isCompatibleWith(com.ibm.wizard.platform.linux.LinuxPlatform.LINUX_ANY, com.ibm.wizard.platform.linux.LinuxPlatform.ARCH_ANY))
            rc = 5;

        return rc;
    }

  public int getSystemUMask() throws ServiceException
  {
    // Like the other native getters, returns -1 instead of a mask until initialization has
    // succeeded.
    if (initialized)
      return Integer.parseInt(UnixShellInterface.getNativeObject().invokeMethod("getSystemUMask", new String[0]));
    else
      return -1;
  }
  
  /**
   * Returns the numberOfTokens-th token, counting from 1. Passing 0 returns null, and asking past
   * the last token throws NoSuchElementException. For example, getToken("a b c", " ", 2) returns
   * "b".
   */
  private String getToken(String theString, String delim, int numberOfTokens)
  {
    StringTokenizer st = new StringTokenizer(theString, delim);
    String rst = null;
    int x;

    for (x=0; x<numberOfTokens; x++)
      rst = st.nextToken();

    return rst;
	
  }    

    protected void initialized()
    {
        // The superclass initialization runs first; then the bundled Linux shell helper script is
        // used to start the shared interface.
        super.initialized();

        try {
        // Only a true return enables the native-backed methods. Both exception types leave the
        // flag false and are reported, not rethrown.
        initialized = UnixShellInterface.initialize(getResource("linuxppk/gushellsupport.sh"));
        } catch (IOException e) {
            System.err.println("Error: Linux File Service Initialization Failed. Turn on the System property 'EnableLinuxPPKLogger' for more stack trace details");
            SimpleLinuxPPKLogger.log(e);
        } catch (ServiceException e) {
            System.err.println("Error: Linux File Service Initialization Failed. Turn on the System property 'EnableLinuxPPKLogger' for more stack trace details");
            SimpleLinuxPPKLogger.log(e);
        }

    }

  /**
   * Scans lines until one has a third token exactly equal to partition, then checks only that
   * line's sixth token for a 'w'. For example, "/dev/hda1 on /boot type ext2 (rw)" with partition
   * "/boot" gives true, and no matching line gives false.
   */
  public boolean isPartitionWritable(String partition) throws ServiceException
    {
      String temp = commandLineInterface.mountInfo();    
      String mp;
      String opts;
      boolean found = false;
      boolean isWritable = false;
      int start, end;

      start = 0;
      end = temp.indexOf('\n');
 
      while ((end != -1) && !found)
	{
	  mp = temp.substring(start, end);
	  if (getToken(mp, " ", 3).compareTo(partition) == 0)
	    {
	      found = true;
	      // Now need to check the options.

	      opts = getToken(mp, " ", 6);

	      if (opts.indexOf( (int) 'w') != -1)
		isWritable = true;
	    }
	  start = end+1;
	  end = temp.indexOf('\n', start);
	}
      
      return (isWritable);
   }

  public void setFileAttributes(String name, FileAttributes attr) throws ServiceException
  {
    // The mode reaches the native side as the octal digit string from getGUMode, for example
    // "644".
    if (initialized)
      UnixShellInterface.getNativeObject().invokeMethod("setFileAttributes", new String []{ name, getGUMode(attr)});
  }

  /**
   * The creation time is not applied; the call returns without any effect.
   */
  public void setFileCreated(String name, long created) throws ServiceException
  {
  }

  public void setFileExecutable(String name) throws ServiceException
    {
      FileAttributes f = getFileAttributes(name);
      if (f != null)
	{
	  // 292 is the sum of the three execute attributes paired with S_IXUSR, S_IXGRP and S_IXOTH (4
	  // + 32 + 256). The permissions read above are written back along with it. When no attributes
	  // are available, because the service is not initialized, nothing changes.
	  f.setAttributeState( 292, true);
	  setFileAttributes(name, f);
	}
    }

  public void setFileModified(String name, long modified) throws ServiceException
  {
    if (initialized)
      UnixShellInterface.getNativeObject().invokeMethod("setFileModified", 
							new String [] { name, convertDate(modified)});
  }

  public void setFileOwner(String name, String owner) throws ServiceException
  {
    if (initialized)
      UnixShellInterface.getNativeObject().invokeMethod("setFileOwner", 
							new String [] { name, owner});
  }

  public void setFileOwnerGroup(String name, String group) throws ServiceException
  {
    if (initialized)
      UnixShellInterface.getNativeObject().invokeMethod("setFileOwnerGroup", 
							new String [] { name, group});
  }

  public void setFileTimes(String name, long created, long lastAccess, long lastModify) throws ServiceException
  {
    if (initialized)
      UnixShellInterface.getNativeObject().invokeMethod("setFileTimes", 
							new String [] { name, convertDate(created), 
									  convertDate(lastAccess), convertDate(lastModify)});
  }

  public void setSystemUMask(int umask) throws ServiceException {
    // Always refused with code 305, so the mask can only be read.
    throw new ServiceException(305, "fileServiceSetting umask is not supported by Linux File Service Impl");
  }

  public boolean supportsLongFileNames(String target) throws ServiceException
    {
      try
	{
	  // String.valueOf turns a null target into the literal path
	  // "null/Longfilename.test.temporary".
	  File f = new File(new StringBuffer(String.valueOf(target)).append("/Longfilename.test.temporary").toString());
	  // If the probe file already exists, that counts as success and the file is left in place.
	  // Otherwise creating and then deleting it must succeed, and any exception gives false.
	  if (!f.exists())
            {
	        new FileOutputStream(f).close();	// create the empty file
		f.delete();			// delete it
		return true;
            }
	  return true;
	}
      catch (Exception e)
	{
	  return false;
	}
    }

  public void validateFileName(String name) throws ServiceException
    {
        // Any of these characters in the name is rejected with code 315 and a localized message
        // that lists the set. A null name throws NullPointerException.
        String disallowed = ":*?\"<>|^!";
        for (int i = 0; i < name.length(); i++)
        {
                char c = name.charAt(i);
                if (disallowed.indexOf(c) != -1)
                    throw new ServiceException(315, LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "FileServiceImpl.invalidCharacters", new String[]{disallowed}));
        }
    }
}
