package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.misc.BASE64Decoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class will host some methods used by ITLMServerCLI
 */
public class ITLMServerCLITools implements ITLMServerCLIDefs {

	static final String COPYRIGHT = "(C) Copyright Example Corp 2005. All rights reserved.";
	
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ITLMServerCLITools.class);
	
	/**
	 * Windows default administrator's group name 
	 * This group can change if we run in different languages
	 */
	private static final String DEFAULT_ADMINISTRATOR_NAME = "Administrators";

	private static final String ES_ADMINISTRATOR_NAME ="Administradores";

	private static final String DE_ADMINISTRATOR_NAME = "Administratoren";

	private static final String FR_ADMINISTRATOR_NAME = "Administrateurs";

	private static final String CHARSET_UTF8 = "UTF-8"; //$NON-NLS-1$

	private static String adminGroupName = DEFAULT_ADMINISTRATOR_NAME;
	
	private static String adminGroupFromBundle = DEFAULT_ADMINISTRATOR_NAME;
	
	/**
	 * Creates a copy of the file whose name is passed
	 * @param source pathname of the file to be copied
	 * @param destDirOfDestFile pathname of the destination file
	 */
	static public void makePhysicalCopy (String source, String destDirOfDestFile) throws IOException {
		
		FileChannel in = null, out = null;
		try {
			in = new FileInputStream(source).getChannel();
		} catch (FileNotFoundException e) {
			CmdMessagePrinter.printMessage("warnCollectSource", new Object[]{source}, CompleteCopier.class, "makePhysicalCopy");
			throw e;
		}

		try {
			out = new FileOutputStream(destDirOfDestFile).getChannel();
		} catch(FileNotFoundException e) {
			CmdMessagePrinter.printMessage("warnCollectDest", new Object[]{destDirOfDestFile}, CompleteCopier.class, "makePhysicalCopy"); //$NON-NLS-1$
			throw e;
		}
		
		try {
			out.transferFrom(in, 0, in.size());
			in.close();
			out.close();
		} catch (IOException e) {
			CmdMessagePrinter.printMessage("someErr", new Object[]{destDirOfDestFile}, CompleteCopier.class, "makePhysicalCopy"); //$NON-NLS-1$
			throw e;
		}
		trace.jdebug("makePhysicalCopy", "exiting happy path"); //$NON-NLS-1$ //$NON-NLS-2$
		return;
	}
	
	/**
	 * @return a string representing the time stamp
	 */
	public static String getCurrTimeStamp(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd'-'HH.mm.ss");
		return sdf.format(new Date());
	}

	/**
	 * This method will set all the appropriate permissions to the
	 * passed String representing a directory,
	 * additional steps depending on O.S. SEP will be taken.
	 * 
	 * On UNIX and Linux systems the command will be: <code>chmod -R a-x,ug=rwX,o= <directory></code>
	 * (660 on files, 770 on directories, which need the execute bit to be entered).
	 * 
	 * On Windows systems the permissions shall be given directly to the administrators Windows group
	 * through <code>cacls</code>; the default group name is tried first, then the name matching
	 * the current language, then the one read from the bundle.
	 * 
	 * @param pathname the directory whose permissions will be set
	 * @param bundleName the resource bundle holding the Windows administrators group name
	 * @return zero if the operations of giving permissions will be recognised as successful
	 * by the running Operating system, 1 otherwise
	 */
	public static int givePermissions(String pathname, String bundleName){
		Runtime rt = Runtime.getRuntime();
		Process proc = null;
		String command = null;
		String[] commandArgs = null;
		String commandPartialLocal = null;
		String commandPartialFromBundle = null;
		final String ADMIN_GROUP = "Administrators";
		String currentLanguage = Locale.getDefault().getDisplayLanguage();
		
		
		ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
		adminGroupFromBundle = bundle.getString("windowsAdminGroup");
		
		
		//if we are running in French
		if (currentLanguage.equals(Locale.FRENCH.getDisplayLanguage())) adminGroupName = FR_ADMINISTRATOR_NAME;
		// if we are running in German
		else if (currentLanguage.equals(Locale.GERMAN.getDisplayLanguage())) adminGroupName = DE_ADMINISTRATOR_NAME;
		else if (currentLanguage.equals(new Locale("","","").getDisplayLanguage()) || currentLanguage.equals(new Locale("", "", "").getDisplayLanguage())) adminGroupName = ES_ADMINISTRATOR_NAME; 
		
		if (SEP.equals("/")) {
			commandArgs = new String[] {"chmod", "-R", "a-x,ug=rwX,o=", pathname};
		} else if (SEP.equals("\\")) {
			// a double quote cannot appear in a Windows path and would end the quoted argument
			if (pathname.indexOf('"') >= 0) {
				return 1;
			}
			command = "cmd /C echo Y| cacls "
				+ "\"" 
				+ pathname 
				+ "\"" 
				+ "" 
				+ ADMIN_GROUP 
				+ "";
			
			commandPartialLocal = "cmd /C echo Y| cacls "
				+ "\"" 
				+ pathname 
				+ "\"" 
				+ "" 
				+ adminGroupName  
				+ "";
			
			
			commandPartialFromBundle = "cmd /C echo Y| cacls "
				+ "\"" 
				+ pathname 
				+ "\"" 
				+ "" 
				+ adminGroupFromBundle  
				+ "";
			
			
		}
		
	
	try {
		proc = (commandArgs != null) ? rt.exec(commandArgs) : rt.exec(command);
		waitForProcess(new ByteArrayOutputStream(), proc);
		
		// if the operation is a success then return
		if(proc.exitValue()==0) return 0;
		
		
		// if the operation fails try an additional permission string 
		proc = rt.exec(commandPartialLocal);
		waitForProcess(new ByteArrayOutputStream(), proc);
		
		// if the operation is a success then return
		if(proc.exitValue()==0) return 0;
		
		// if the operation fails try an additional permission string 
		proc = rt.exec(commandPartialFromBundle);
		waitForProcess(new ByteArrayOutputStream(), proc);
		
		// if the operation is a success then return
		if(proc.exitValue()==0) return 0;
		else return 1;
		
	} catch (Exception e) {
		return 1;
	}
	

}//---end of givePermissions()---
	
	/**
	 * Copies the standard and error output of the process into the passed stream
	 * and waits for the process to end.
	 * @param out the output stream
	 * @param proc the process to wait for
	 */
	public static void waitForProcess(OutputStream out,
			Process proc) {

		BufferedWriter w=null;
		
		try {

			if (out != null) {
				BufferedReader reader = new BufferedReader(
					new InputStreamReader(proc.getInputStream()));
				
				BufferedReader errReader = new BufferedReader(
					new InputStreamReader(proc.getErrorStream()));

				w = new BufferedWriter(new OutputStreamWriter(out));
				
				String line = null;
				
				// Stderr is read on a separate thread while stdout is read, so neither pipe can
				// fill and block the process.
				final StringBuffer errText = new StringBuffer();
				Thread errDrain = new Thread() {
					public void run() {
						try {
							String errLine;
							while ((errLine = errReader.readLine()) != null) {
								errText.append(errLine);
							}
						} catch (IOException e) { }
					}
				};
				errDrain.start();
				while ((line = reader.readLine()) != null) {
					w.write(line);
				}
				try {
					errDrain.join();
				} catch (InterruptedException e) { }
				w.write(errText.toString());

				w.flush();
				
				try {
					proc.waitFor();
				} catch (InterruptedException e) { }

				reader.close();
				errReader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// closing the writer object
			if(w!=null){
				try {
					w.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}//---end of if(w!=null)---
		}//---end of try---
	}//---end of  waitForProcess()---
	
	/**
	 * This function will scramble a String (secret) using a secret (scramble)
	 * @param scrambled the secret to be scrambled
	 * @return the scrambled secret
	 * @throws IOException if the BASE64Decoder fails in decoding the secret
	 */
	public static String scramble(String scrambled) throws IOException {
		BASE64Decoder dec = new BASE64Decoder();
		byte[] b = dec.decodeBuffer(scrambled);
		String scramble=""; //$NON-NLS-1$
		byte[] toHash = scramble.getBytes(CHARSET_UTF8);
		final int lh = toHash.length;
		byte[] scrambledByte = new byte[0];

		int i = 0;
		int h = 0;
		int l;
		
		if (b != null) {
			l = b.length;
			scrambledByte = new byte[l];
			while (i < l) {
				scrambledByte[i] = (byte) (b[i] ^ toHash[h++]);
				h = h % lh;
				i++;
			}
		}
		String retval = new String(scrambledByte, CHARSET_UTF8);
		return retval;
	}

	//-------- STATIC MAIN -----------
	
	/**
	 * the first parameter will be used in order to set all of the appropriate permissions to the directory passed,
	 * the second one names the resource bundle holding the Windows administrators group name;
	 * additional steps will depend on the value of ..SEP (see givePermissions).
	 * The program exits with the value returned by givePermissions.
	 * 
	 * @param args the name of the directory whose permissions will be set and the bundle name
	 */
	public static void main (String[] args) {
		
		System.exit(givePermissions(args[0], args[1]));
	}//---end of main()---

	
	// STATIC INNER FILTER CLASS
	
	/**
	 * a file filter which will filter only files with the passed suffix
	 */
	public static class FileSuffixFilter implements FilenameFilter {

		private String suffix;
		
		/**
		 * Constructor
		 * @param suffix
		 */
		FileSuffixFilter(String suffix) {

			this.suffix = suffix;
		}

		/**
		 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
		 */		
		public boolean accept(File dir, String name) {
			return name.toUpperCase().endsWith(suffix.toUpperCase());
		}
		
	}//---end of class FileSuffixFilter---

	// STATIC INNER COMPLETECOPIER CLASS..
	/**
	 * Copies the files with a given suffix from a source directory tree
	 * into a destination directory
	 */
	public static class CompleteCopier {
		
		/** this flag will be set to true if a warning encountered */
		private static boolean warning = false;
		
		/**
		 * this method will copy all of the files present in a specified directory (with a specified suffix)
		 * into a specified new destination directory
		 */
		public static boolean FilteredCompleteCopy (String from, String to, String suffix) {
			trace.entry("FilteredCompleteCopy"); //$NON-NLS-1$
			if (!setSourceDir(from)) {
				return warning;
			}
			if (!setDestDir(to)) {
				return warning;
			}

			String fullName; //$NON-NLS-1$
			fullName = to + SEP;
			
			try {
				File [] filelist = new File(from).listFiles();
				
				//	copy the content of the sourceDir
				for (int i = 0; i < filelist.length; i++) {

					if (filelist[i].isDirectory()) {
						File[] subdirFilelist = filelist[i].listFiles();
						boolean containsSuffixedFiles = false;
						
						for (int j = 0; j < subdirFilelist.length; j++) {
							if (new FileSuffixFilter(suffix).accept(null, subdirFilelist[j].getName())) {
								containsSuffixedFiles = true;
							}
						}
						
						if (containsSuffixedFiles) {
							FilteredCompleteCopy(filelist[i].getAbsolutePath(), fullName+File.separator+filelist[i].getName()+File.separator, suffix);
						}
						
					} else {
						if (new FileSuffixFilter(suffix).accept(null, filelist[i].getName())) {
							makePhysicalCopy(
								filelist[i].getAbsolutePath(),
								fullName.concat(filelist[i].getName()));
						}
					}
				}
				
				trace.exit("FilteredCompleteCopy"); //$NON-NLS-1$
			} catch (Exception e) {
				trace.jerror("FilteredCompleteCopy", e); //$NON-NLS-1$
				warning = true;
				return true;
			}

			return warning;

		}

		/**
		 * this method will check that the <i>from</i> directory can be read and listed
		 * @return true if the source checks go well, false otherwise	
		 */
		private static boolean setSourceDir(String from) {

			File possibleSourceDir = new File(from);
			if ((possibleSourceDir.canRead()) && (possibleSourceDir.listFiles() != null)) {
				return true;
			} else {
				CmdMessagePrinter.printMessage("warnCollectSource",new Object[]{from},CompleteCopier.class, "setSourceDir"); //$NON-NLS-1$
				warning = true;
				return false;
			}
		}


		/**
		 * this method will create the <i>to</i> directory if permission allows it
		 * @return true if the destination checks go well, false otherwise
		 */
		private static boolean setDestDir(String to) {
			File possibleDestDir = new File(to);
			possibleDestDir.mkdirs();
			
			try {
				if (possibleDestDir.exists()) {
					return true;
				}
				trace.jdebug("setDestDir", "", to); //$NON-NLS-1$ //$NON-NLS-2$
				CmdMessagePrinter.printMessage("warnCollectDest", new Object[]{to}, CompleteCopier.class, "setDestDir");  //$NON-NLS-1$ //$NON-NLS-2$
				warning = true;
				return false;
			}
			catch (SecurityException e) {
				trace.jerror("setTo", e); //$NON-NLS-1$
				CmdMessagePrinter.printMessage("warnCollectDest", new Object[]{to}, CompleteCopier.class, "setDestDir"); //$NON-NLS-1$ //$NON-NLS-2$
				warning = true;
				return false;
			}
		}
		
	}//---end of CompleteCopier---
}
