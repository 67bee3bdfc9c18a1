package com.ibm.it.rome.slm.install_la;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;

/**
 * Static helpers for patch installation: product.xml edits, file and directory copy and delete,
 * EAR expand and collapse through a generated script, and unpacking a jar resource.
 */
public class Utilities {

	/**
	 * Computed once at class load; it picks the script extension and shell syntax used below.
	 */
	public static final boolean isWindows = System.getProperty("os.name").toLowerCase().indexOf("windows")!= -1;

	public final static String DATE_FORMAT = "yyyy.MM.dd HH:mm:ss";
	/**
	 * Set by the first getFormattedDate call and never reset, so every InterimFix entry added in
	 * this JVM run carries the same timestamp.
	 */
	public static String dateForProductXmlUpdate = null;
	
	/**
	 * add an interim fix or a fix pack to the product.xml
	 * logic is as follows:
	 * - copy all lines from product.xml up to the end of the components
	 * - when you find the corresponding tag, add the string
	 * - if end of components is reached without finding the component
	 * 	 (Fix pack), raise a FileNotFoundException
	 * - write the lines back to product.xml
	 * @param XMLFileName
	 * @param patchNameVersion
	 * @param patchName
	 * @param component
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void addInterimFix(String XMLFileName, String patchNameVersion, String patchName, String component) throws FileNotFoundException, IOException	{

		// fix pack
		if (component == null || component.equals("")) {
			// An empty or null component leaves product.xml untouched.
			return;
		}
		else {
			// The whole file is read and rebuilt in memory before it is rewritten, so a missing
			// component throws before the file is touched.
			writeToFile(XMLFileName, readAndPatchFile(XMLFileName, patchNameVersion, patchName, component));
		}
	}
	
	/**
	 * add an InterimFix line with the current timestamp, prepended by some formatting, at the end of the specified List that represents the product.xml 
	 * @param productXmlList
	 * @param patchName
	 * @param patchNameVersion
	 */
	protected static void addNewEntry(ArrayList productXmlList, String patchName, String patchNameVersion) {
		
		// patchName is not used; only patchNameVersion becomes the element text, e.g.
		// "\t\t<InterimFix timestamp="2000.01.01 10:00:00">X</InterimFix>".
		productXmlList.add(new StringBuffer("\t\t<InterimFix timestamp=\"").append(getFormattedDate(new Date())).append("\">").append(patchNameVersion).append("</InterimFix>").toString());
		return;	
	}

	/**
	 * reads a file and check if patchName has already been installed on the component
	 * @param filename
	 * @param patchName
	 * @param componentName
	 * @return true if the patch is already installed
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static boolean checkProductXML(String filename, String patchName, String componentName) throws FileNotFoundException, IOException	{

		// The reader is never closed on any path, including the early returns.
		BufferedReader buf = new BufferedReader(new FileReader(filename));
		String line = null;
		
		while ((line = buf.readLine()) != null) {
			line = line.trim();
			if (line.indexOf(new StringBuffer("<Name>").append(patchName).append("</Name>").toString()) != -1) {
				// For this one patch name, the Name match alone counts as installed and no
				// component is checked.
				if (!patchName.equals("interim fix 1.1.1-TLM-0005")){
					// if you find the component in the following lines return true
					while (((line = buf.readLine()) != null) && (line.indexOf("</Components>") == -1)) {
						line = line.trim();
						if ((line.indexOf(new StringBuffer("<Component>").append(componentName).append("</Component>").toString())) != -1)
							return true;
					}
				}
				// if you find the name of the new patch it has been already installed
				else return true;
			} //end if(patchName)
			else if (line.indexOf(new StringBuffer("<Name>").append(componentName).append("</Name>").toString()) != -1)	{
				
				// Once the component's Name is seen, only that component is searched, up to its
				// closing tag.
				while (((line = buf.readLine()) != null) && (line.indexOf("</Component>") == -1)) {
					if (line.indexOf(new StringBuffer(String.valueOf(patchName)).append("</FixPack>").toString()) != -1)
						return true;
					else if (line.indexOf(new StringBuffer(String.valueOf(patchName)).append("</InterimFix>").toString()) != -1)
						return true;	
				}	
			} //else if(componentName)
		} //end while - buf
		//reached last line - no match found
		return false;
	}

	/**
	 * Recursive copy; the first file that fails to copy stops the whole copy and rethrows.
	 */
	public static void copyDir(String sourcepath,String newPath)throws Exception{
		File sourceDir = new File(sourcepath);
		File destDir = new File(newPath);
		if(!destDir.exists())new File(newPath).mkdirs();
		// listFiles returns null when the source is missing or not a directory, which makes the
		// loop throw.
		File[] list = sourceDir.listFiles();
		for(int i = 0;i < list.length;i++){
			if(list[i].isDirectory())
				copyDir(sourcepath+File.separator+list[i].getName(),newPath+File.separator+list[i].getName());
			else
				try{
					copyFile(list[i].getAbsolutePath(),newPath+File.separator+list[i].getName());
				}
				catch(Exception e)	{
					System.out.println("Error. Could not backup file "+list[i].getAbsolutePath()+ " to " + newPath + File.separator + list[i].getName());
					throw e;
				}
		} // for loop
	} 


	/**
	 * Copies file a to b, overwriting b. The streams are not closed if read or write throws.
	 */
	public static void copyFile(String a, String b) throws FileNotFoundException, IOException {
		
		File destination = new File(b);
		if (!destination.exists()) {
			// Creating the file here only serves to turn a failure to create it into a
			// FileNotFoundException before any bytes are copied.
			if(!destination.createNewFile()) throw new FileNotFoundException();
		}
		FileInputStream fic = new FileInputStream(a);
		FileOutputStream foc = new FileOutputStream(b);
		byte b1[] = new byte[4096];
		int n = 0;
		while ((n = fic.read(b1)) != -1)
			foc.write(b1,0,n);
		
		fic.close(); foc.close();
		return;
	}

	/**
	 * simple utility that creates a sh or bat script that launches the command 
	 * @param command
	 * @return the name of the created script
	 */
	private final static String createWrappedCommandFile(String command) throws IOException, InterruptedException {
		if (command == null) throw new IOException("Error. Unable to create null command");
		// Fixed name in the working directory, so concurrent calls overwrite each other's script.
		String commandFileName = new StringBuffer(".").append(File.separator).append("TLMearCompress.").append(isWindows ? "bat" : "sh").toString();
		BufferedOutputStream bos =(new BufferedOutputStream(new FileOutputStream(new File(commandFileName))));		
		// "call" plus the "exit %ERRORLEVEL%" line below make the batch file's exit code that of
		// the expander, so waitFor sees it.
		if (isWindows) command = new StringBuffer("call ").append(command).toString();
		bos.write(command.getBytes());
		if (isWindows) {
			bos.write(System.getProperty("line.separator").getBytes());
			bos.write("exit %ERRORLEVEL%".getBytes());	
		}
		bos.close();
		if (!isWindows) {
			try {
				// The script must be executable before exec can run it on Unix.
				Runtime.getRuntime().exec(new StringBuffer("chmod u+rx ").append(commandFileName).toString()).waitFor();
			}
			catch (InterruptedException ie) {
				System.out.println(new StringBuffer("Error. ").append(ie.getMessage()).toString());
				throw ie;
			}
		}
		return commandFileName;
	}
	/**
	 * delete a dir (recursively)
	 * @param dirName
	 */
	public static void deleteDir(String dirName)	{
		// delete a dir
		File file = new File(dirName);
		// Also used for plain files: a non-directory is deleted directly. Delete results are
		// ignored.
		if (!file.isDirectory()) {
			file.delete();
			return;
		}
		File list[] = file.listFiles();

		for (int i = 0; i < list.length; i++) {
			if (list[i].isDirectory())
				deleteDir(list[i].getAbsolutePath());
			else
				list[i].delete();
		}
		file.delete();
	}

	public static int earCompress(String ear, String expansionDir) {
		return earCompress(ear, expansionDir, true);
	}

	/**
	 * Returns the script's exit code, or -2 if the script could not be created or run. Output goes
	 * to TLMwas.out in the working directory.
	 */
	public static int earCompress(String ear, String expansionDir, boolean isCollapse) {

		int ret = 0;

		// define files and args
		String executable = isWindows ? "EARExpander.bat" : "EARExpander.sh";

		String earArg = new StringBuffer(" -ear \"").append(ear).append("\"").toString();
		String modeArg = new StringBuffer(" -operation ").append(isCollapse ? "collapse" : "expand").toString();
		String expansionArg = new StringBuffer(" -expandDir \"").append(expansionDir).append("\"").toString();
		// Collapse packs everything; expand only expands WAR modules.
		String compressionArg = (isCollapse) ? " -expansionFlags all" : " -expansionFlags war";

		String command = new StringBuffer(executable).append(earArg).append(modeArg).append(expansionArg).append(compressionArg).append(" >TLMwas.out 2>&1").toString();
		String toRun = null;
		// create file with command
		try {
			toRun = createWrappedCommandFile(command);
			// launch command
			Process process = Runtime.getRuntime().exec(toRun);
			// The process's own streams are not read; all output is redirected to TLMwas.out
			// inside the command.
			ret = process.waitFor();
		}
		catch (Exception e) {
			System.out.println(new StringBuffer("ERROR: ").append(e.getMessage()).toString());
			e.printStackTrace(System.out);
			ret = -2;
		}

		// if ok delete the output file and the command file
		if (ret == 0 ) {
			File temp = new File("TLMwas.out");
			if (temp != null && temp.exists()) temp.delete();
			temp = new File(toRun);
			if (temp != null && temp.exists()) temp.delete();
		}

		return ret;
	}
	
	public static int earDecompress(String ear, String expansionDir)	{
		
		// define files and args
		return earCompress(ear, expansionDir, false);
	}
	
	private static String getFormattedDate(Date date) {
		// Formatted only once, so the date argument is ignored after the first call.
		if (dateForProductXmlUpdate == null) {
			SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT);
			dateForProductXmlUpdate=dateFormatter.format(date);
		}
		return dateForProductXmlUpdate;
	}
	
	/**
	 * True when the superseding text appears on any line after the first line that contains the
	 * superseded text; both are plain substring tests on raw lines. The reader is never closed.
	 */
	public static boolean isSuperseededPatchPresent(String XMLFileName, String superseeding, String superseeded) throws FileNotFoundException, IOException	{
			
			String line = null;
			BufferedReader buf = new BufferedReader(new FileReader(XMLFileName));
			
			boolean foundPatch = false;

			while ((line = buf.readLine()) != null) {
				if (line.indexOf(superseeded) != -1) {
					while (((line = buf.readLine()) != null)) {
						if (line.indexOf(superseeding) != -1)
							return true;
					}	
				}
			}
			return foundPatch;
	}
	
	/**
	 * The parameter order differs from the caller: addInterimFix passes patchNameVersion as
	 * patchName here, and the names are then swapped again into addNewEntry.
	 */
	protected static ArrayList readAndPatchFile(String XMLFileName, String patchName, String patchNameVersion, String componentName) throws FileNotFoundException, IOException {

		String productXMLLine = null;
		BufferedReader buf = new BufferedReader(new FileReader(XMLFileName));
		boolean found = false;
		
		ArrayList ret = new ArrayList();
		
		// until I reach end of file
		while (((productXMLLine = buf.readLine()) != null) && (productXMLLine.indexOf("</TLM>") == -1)){
			if ((productXMLLine.indexOf("</Components>")) != -1)
						break;
			ret.add(productXMLLine);
			// A plain substring test; the entry is added right after each matching line, so
			// several matches give several entries.
			if ((productXMLLine.indexOf(componentName)) != -1) {
				addNewEntry(ret, patchName, patchNameVersion);
				found = true;
			} // end if component is found
		} // end while loop 

		// if agents component is missing at the agents' installation create agents tags
		if (!found && componentName.equals("Agents")) {
			ret.add("\t<Component>");
			ret.add("\t\t<Name>Agents</Name>");
			addNewEntry(ret, patchName, patchNameVersion);
			ret.add("\t</Component>");
			found = true;
		}

		// file scanned up to the end and no component found
		if (!found) throw new FileNotFoundException("Component not found in product.xml");
		ret.add("\t</Components>");
		ret.add("</TLM>");
		
		buf.close();
		return ret;
	}
	
	/**
	 * unjars the file 
	 * @throws Exception
	 */
	public static boolean unjarFile(String entry, String unjarDir) throws Exception {

		InputStream is = ClassLoader.getSystemResourceAsStream(entry);
		if (is == null) {
			throw new Exception("Error. Corrupted jar file");
		}
		JarInputStream jis = new JarInputStream(is);
		 
		FileOutputStream fos = null;
		ZipEntry ze = null;
		int BUFFER_SIZE = 2048;
		byte [] buffer = new byte[BUFFER_SIZE];
		int count = 0;
		try {
			while ((ze = jis.getNextJarEntry()) != null) {

				if (ze.isDirectory())	{
					new File(unjarDir, ze.getName()).mkdirs();
					continue;
				}

				// if the file cannot be written, write to a temporary file and replace the file afterwards
				String fName = new StringBuffer(String.valueOf(unjarDir)).append(File.separator).append(ze.getName()).toString();
				boolean tmpCall = false;
				// canWrite is false both for read-only files and for files that do not exist yet,
				// so new files also go through the .tmp path and end up read-only.
				if (new File(fName).canWrite()) {
					fos = new FileOutputStream(fName);
				}
				else {
					fos = new FileOutputStream(new StringBuffer(fName).append(".tmp").toString());
					tmpCall = true;  
				}
				BufferedOutputStream dest = new BufferedOutputStream(fos,BUFFER_SIZE);
				while ((count = jis.read(buffer,0,BUFFER_SIZE)) != -1) {
					dest.write(buffer,0,count);
				}
				dest.flush();
				dest.close();

				if (tmpCall){
					// if file exists rm it
					File currentFile = new File(fName);
					File tmpFile = new File(new StringBuffer(fName).append(".tmp").toString());
					// The delete and rename results are not checked.
					currentFile.delete();
					tmpFile.renameTo(currentFile);
					// set file as read only 
					currentFile.setReadOnly();	
				}
			} //while: for all entries in jar
			jis.close();
			is.close();
		} // 
		catch (Exception e) { // unable to unjar: report failure
			System.out.println("Error. Could not unjar patch file");
			// A failure partway through leaves the entries already written in place and leaves the
			// streams open.
			return true;
		}
		System.out.println("Successfully installed path file");
		return false;
	}

	
	/**
	 * writes the passed ArrayList to the file
	 * @param filename the file to write
	 * @param fileContent the ArrayList to write
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	protected static void writeToFile(String filename, ArrayList fileContent) throws FileNotFoundException, IOException	{
		
		// FileWriter truncates the file at once, so an exception during the writes leaves it
		// partly written.
		PrintWriter ps = new PrintWriter(new FileWriter(filename));
		for (Iterator iter = fileContent.iterator(); iter.hasNext();) {
			ps.println(iter.next());
		}
		ps.close();
	}
}
