/*
 * Static file and process helpers for the installer. They copy and delete directory trees, extract
 * jar resources from the classpath, and append an install event to an XML history file by editing
 * its text. They also run an archive expander script through a generated wrapper script, clear
 * read-only attributes on Windows, and compare paths component by component. Platform-specific
 * branches key off isWindows, which is computed once from the os.name property when the class
 * loads. The history update has two steps: readAndPatchFile builds the whole new content in
 * memory, then writeToFile replaces the original file.
 */
package com.ibm.it.rome.slm.install_la;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

public class Utilities {

  /**
   * Case-insensitive substring match on os.name, so any name containing "windows" counts.
   */
  public static final boolean isWindows = (System.getProperty("os.name").toLowerCase()).indexOf("windows") != -1;

  /**
   * Throws FileNotFoundException when the file has no </History> line; in that case the original
   * file is left untouched because nothing is written.
   */
  public static void addInterimFix(String sPath, String sFolder, String sIFName, String[] sIFComponents) throws FileNotFoundException, IOException
    {
          writeToFile(sPath,readAndPatchFile(sPath,sFolder,sIFName,sIFComponents));
    }

  /**
   * Null entries in sIFComponents are skipped, and the Components element is omitted entirely for
   * a null or empty array.
   */
  protected static void addNewEntry(Vector v, String sFolder, String sIFName, String[] sIFComponents)
    {
        // In order to add a new event to the history we have to add the following lines :
        // <Event>
        //   <Type>install</Type>
        //   <Name>5.1IF.1</Name>
        //   <Components>
        //     <Component>Agent</Component>
        //     <Component>Server</Component>
        //   </Components>
        //   <BackUpDir>path</BackUpDir>
        //   <Timestamp>timestamp</Timestamp>
        // </Event>

        String sTimestamp = null;

        v.add("\t\t<Event>");
        v.add("\t\t\t<Type>install</Type>");
        v.add("\t\t\t<Name>" + sIFName + "</Name>");

        if ( (sIFComponents != null) && (sIFComponents.length > 0) )
        {
            v.add("\t\t\t<Components>");

            for (int i=0; i<sIFComponents.length; i++)
            {
                if (sIFComponents[i] != null)
                    v.add("\t\t\t\t<Component>" + sIFComponents[i] + "</Component>");
            }

            v.add("\t\t\t</Components>");
        }

        v.add("\t\t\t<BackUpDir>" + sFolder + "</BackUpDir>");

        // Fields are joined without zero padding, so minute 5 appears as "5". Calendar.MONTH
        // counts from zero, so the first month is written as 0.
        Calendar c = new GregorianCalendar();
        sTimestamp  = c.get(Calendar.YEAR) + "-";
        sTimestamp += c.get(Calendar.MONTH) + "-";
        sTimestamp += c.get(Calendar.DATE) + "-";
        sTimestamp += c.get(Calendar.HOUR_OF_DAY) + ":";
        sTimestamp += c.get(Calendar.MINUTE) + ":";
        sTimestamp += c.get(Calendar.SECOND);

        v.add("\t\t\t<Timestamp>" + sTimestamp + "</Timestamp>");

                v.add("\t\t</Event>");
    }

    /**
     * Copies every line into the vector and inserts the event lines immediately before each line
     * that contains </History>, so the closing tag follows the new event. If several lines contain
     * it, an event is inserted before each one.
     */
    protected static Vector readAndPatchFile(String sPath, String sFolder, String sIFName, String[] sIFComponents) throws FileNotFoundException, IOException
    {
        BufferedReader br = new BufferedReader(new FileReader(sPath));
        String sLine = null;
        boolean historyFound = false;
        Vector v = new Vector();

        while ( (sLine = br.readLine()) != null )
        {
          if (sLine.indexOf("</History>") != -1)
          {
              // We add the new event to the history
              addNewEntry(v,sFolder,sIFName,sIFComponents);
              historyFound = true;
          }

          v.add(sLine);
        }

        br.close();

    // Signals a file with no history section; the reader has already been closed at this point.
    if (historyFound == false)
    {
      throw new FileNotFoundException("");
    }

        return v;
    }

    /**
     * Overwrites sPath with one line per element, each ended by the platform line separator.
     */
    protected static void writeToFile(String sPath, Vector v) throws FileNotFoundException, IOException
    {
        PrintWriter pw = new PrintWriter(new FileWriter(sPath));
        Enumeration e = v.elements();

        while (e.hasMoreElements())
            pw.println((String)e.nextElement());

        pw.close();
    }

	/**
	 * Creates dest first, so a file that cannot be created is reported as FileNotFoundException;
	 * createNewFile needs the parent directory to exist. It then streams src in 4096-byte chunks,
	 * replacing any existing content.
	 */
	public static void copyFile(String src, String dest) throws FileNotFoundException, IOException
    {
		File fDest = new File(dest);
		if ( !fDest.exists() )
		{
			if ( !fDest.createNewFile() )
				throw new FileNotFoundException();
		}

		FileInputStream fin = new FileInputStream(src);
		FileOutputStream fout = new FileOutputStream(dest);

		final int BUF_SIZE = 4096;
		byte[] buf = new byte [BUF_SIZE];
		int bytes = 0;

		while ((bytes = fin.read(buf)) != -1)
		{
			fout.write(buf, 0, bytes);
		}

		fin.close();
		fout.close();
    }

	/**
	 * src must be an existing directory; dest and any missing parents are created. The copy
	 * recurses into subdirectories, keeping their names. On the first file that fails, it prints
	 * the paths and rethrows, leaving files already copied in place.
	 */
	public static void copyDir(String src, String dest) throws Exception
	{
		File fSrc = new File(src);
		File fDest = new File(dest);
		if (!fDest.exists())
		{
			fDest.mkdirs();
		}

        File[] files = fSrc.listFiles();

		for (int i=0;i< files.length; i++)
		{
			if ( files[i].isDirectory() )
			{
				copyDir(src + File.separator + files[i].getName(),
						dest + File.separator + files[i].getName());
			}
			else
			{
				try
				{
					copyFile(files[i].getAbsolutePath(),dest + File.separator + files[i].getName());
				}
				catch (Exception ex)
				{
					System.out.println("Error. Could not backup file " + files[i].getAbsolutePath() +
										" to " + dest + File.separator + files[i].getName());
					throw ex;
				}
			}
		}

	}

	/**
	 * Deletes depth-first because File.delete cannot remove a non-empty directory. A plain file or
	 * a missing path gets a single delete attempt, and the results of delete are ignored.
	 */
	public static void deleteDir(String dirOrFile)
	{
		File f = new File (dirOrFile);
		if (!f.isDirectory()){
			f.delete();
			return;
		}

		File[] files = f.listFiles();

		for (int i=0; i<files.length; i++) {
			deleteDir(files[i].getAbsolutePath());
		}

		f.delete();
	}

	/**
	 * Returns true on failure and false on success, so callers test for true to detect an error. A
	 * missing resource, looked up through the system class loader from the classpath root, throws
	 * before any write. An error during extraction is caught and returns true, leaving earlier
	 * entries written. A file entry fails unless its parent directory already exists or was
	 * created by an earlier directory entry.
	 */
	public static boolean unjarFile (String jarFile, String destDir) throws Exception {

		InputStream in = ClassLoader.getSystemResourceAsStream(jarFile);

    if (in==null)
      throw new Exception("Error. Corrupted jar file");

		JarInputStream jin = new JarInputStream(in);

		ZipEntry ze = null;
		final int BUFFER = 2048;

		BufferedOutputStream dest = null;
		byte data[] = new byte[BUFFER];

		try {
			while ((ze = jin.getNextJarEntry()) != null) {

				if (ze.isDirectory()) {
					File newDirs = new File(destDir, ze.getName());
					newDirs.mkdirs();
				}
				else
				{
					FileOutputStream fos = new FileOutputStream(destDir + File.separator + ze.getName());
					dest = new BufferedOutputStream(fos, BUFFER);

					int count;
					while ((count = jin.read(data, 0, BUFFER)) != -1) {
						dest.write(data, 0, count);
					}

					dest.flush();
					dest.close();
				}
			}

			jin.close();
			in.close();
		  }
		  catch (Exception e) {
			System.out.println("Error. Could not unjar patch file");
			return true;
		  }

		  System.out.println("Successfully installed patch file");
		  return false;
	}

	  /**
	   * Creates the batch file for command execution. This method creates a file
	   * that can be used to execute a command. MS.DOS systems require an
	   * additional "exit %ERRORLEVEL%" line in the batch file
	   * in order to pass the exit error code.
	   *
	   * @param sCom the command to be executed
	   *
	   * @return the name of the batch file
	   */
	  private static final String createWrappedCommandFile(String sCom)
	      throws IOException, InterruptedException {

	                if (sCom == null) {
	                        throw new IOException("Error. Unable to create null command");
	                }

	                // Always the same name in the current working directory, so each call
	                // overwrites the previous wrapper, for example ./TLMearCompress.sh.
	                String fileName = "." + File.separator + "TLMearCompress" + "." +
	                                                  (isWindows ? "bat" : "sh");
	                FilterOutputStream out = new BufferedOutputStream(
	                                                                          new FileOutputStream(new File(fileName)));
	                if (isWindows) {
	                           // call runs the inner batch file and returns, so the following exit
	                           // line still executes.
	                           sCom = "call " + sCom;
	                 }
	                out.write(sCom.getBytes());
	                if (isWindows) {
	                           out.write(System.getProperty("line.separator").getBytes());
	                           out.write("exit %ERRORLEVEL%".getBytes());
	                }
	                out.close();

	                // Gives the owner read and execute permission so that exec can run the shell
	                // script directly; the exit status of chmod is not examined.
	                if (!isWindows) {
	                           try {
	                                       String cmd = "chmod u+rx " + fileName;
	                                       Process p = Runtime.getRuntime().exec(cmd);
	                                       p.waitFor();
	                           }
	                           catch (InterruptedException ie) {
	                                       System.out.println("Error. " + ie.getMessage());
	                                       throw ie;
	                           }
	                }

	                return fileName;
	  }

	  /**
	   * Expand or collapse the EAR file
	   *
	   * @param expFlag true collapse, false expand
	   *
	   * @return status
	   */

	  public static int earDecompress(String earPath, String expandDir) {
	            // Passing false for expFlag selects the expand operation with war expansion flags.
	            return earCompress(earPath, expandDir, false);
	  }

	  public static int earCompress(String earPath, String expandDir) {
	               return earCompress(earPath, expandDir, true);
	  }

	  /**
	   * The output redirection only works because the command runs inside the generated script,
	   * since Runtime.exec does not interpret shell operators. For example, collapsing /a/app.ear
	   * into /tmp/x on Unix builds an expander command with -ear "/a/app.ear" -operation collapse
	   * -expandDir "/tmp/x" -expansionFlags all >TLMwas.out 2>&1. It returns the wrapper's exit
	   * code, or -2 if an exception occurred.
	   */
	  public static int earCompress(String earPath, String expandDir,
	                                                              boolean expFlag) {
	                String shellCmd = isWindows ? "EARExpander.bat" : "EARExpander.sh";
	                String earFilePathArg = " -ear \"" + earPath + "\"";
	                String expOpVal = expFlag ? "collapse" : "expand";
	                String expandOpArg = " -operation " + expOpVal;
	                String expandDirArg = " -expandDir \"" + expandDir + "\"";
	                String expansionFlagsArg = expFlag ? " -expansionFlags all"
	                                                         : " -expansionFlags war";
	                String logFile = " >TLMwas.out 2>&1";

	                String cmdLine = shellCmd + earFilePathArg + expandOpArg +
	                                      expandDirArg + expansionFlagsArg + logFile;
	                int status = 0;
	                String sCmdFile= null;

	                try {
	                           sCmdFile = createWrappedCommandFile(cmdLine);
	                           Process p = Runtime.getRuntime().exec(sCmdFile);
	                           status = p.waitFor();
	                }
	                catch (Exception e) {
	                           status = -2;   // completed with exceptions
	                           System.out.println("ERROR: " + e.getMessage());
	                           e.printStackTrace(System.out);
	                }

	                // On a non-zero status, both the log TLMwas.out and the wrapper script are
	                // left in place.
	                if (status == 0) {
	   // completed successfully remove temporary files
	                           File f = new File("TLMwas.out");
	                           if (f!=null && f.exists())
	                                      f.delete();

	                           // sCmdFile is non-null here, because any failure before it was
	                           // assigned leaves status at -2.
	                           f = new File(sCmdFile);
	                           if (f!=null && f.exists())
	                                      f.delete();
	                }

	                return status;
	  }


	/**
	   * This recursively sets every file in a directory as writeable.
	   *
	   * @param sDirPath the directory whose content is made writeable
	   */
	public static boolean updateFilePermission(String sDirPath) {
	      String cmdLine;
	      cmdLine = "attrib -R \"" + sDirPath + "\\*\" /D /S";
	      try {
	           Runtime.getRuntime().exec(cmdLine).waitFor();
	           return true;
	      }
	      catch (IOException ioe) {
	           System.out.println("ERROR: " + ioe.getMessage());
	           ioe.printStackTrace(System.out);
	           return false;
	      }

	      catch (InterruptedException ie) {
	           System.out.println("ERROR: " + ie.getMessage());
	           ie.printStackTrace(System.out);
	           return false;
	      }
	}

/**
	 * This method checks if two specified paths indicate an
	 * install - backupDir parent relationship
	 *
	 * @param installPath a <code>String</code> indicating the installation path
	 * @param backupPath a <code>String</code> indicating the specified backup path
	 * @return true if backupPath is a child (in the path hierarchical form) of installPath
	 */
	public static boolean isBackupChildDir(String installPath, String backupPath)
	{
		// check path termination: trim last slash/backslash
		if ( installPath.endsWith(File.separator) )
		{
			installPath = installPath.substring(0, installPath.length() - 1 );
		}

		if ( backupPath.endsWith(File.separator) )
		{
			backupPath = backupPath.substring(0, backupPath.length() - 1 );
		}

		// StringTokenizer representing install path
		StringTokenizer stInstall = new StringTokenizer(installPath,File.separator);
		// String Tokenizer representing the backup path
		StringTokenizer stBackup = new StringTokenizer(backupPath,File.separator);

		// Compares path components while ignoring case, and returns true when the backup path
		// equals the install path. For example, install /opt/a with backup /opt/a/bk matches on
		// opt and a, giving true; backup /opt/ab fails because a differs from ab.
		if (stBackup.countTokens() < stInstall.countTokens() )
		{
			// backup path shorter: backup dir is not a child of install path
			return false;
		}

		while ( stInstall.hasMoreTokens() )
		{
			String installToken = stInstall.nextToken();
			String backupToken = stBackup.nextToken();
			if ( !installToken.equalsIgnoreCase(backupToken) )
			{
				return false;
			}
		}

		return true;
	}

}
