/*
 * Packages per-locale license agreement text files into the install archive at build time, then
 * writes them out as encoded text files at install time and deletes them at uninstall. build calls
 * doLoadLAFiles to collect LA_ and LI_ files from LA_Home, stores each under "lafiles/" in the
 * archive index, and records the index range as ijarOffset/ijarLength. install reads that same
 * range back through an IJARArchiveHandler and writes one file per locale key into a "license"
 * directory. Every created path is logged through InstalledFiles to an index that uninstall
 * replays. Where the inulag tool is used, install and uninstall also register and unregister the
 * license.
 */
package com.ibm.lex.lap.isje;

import com.ibm.lex.lap.archive.ArchiveHandler;
import com.ibm.lex.lap.archive.IJARArchiveHandler;
import com.ibm.lex.lap.lapimport.LAStatus;
import com.ibm.lex.lap.lapimport.LocaleManager;
import com.ibm.lex.lap.system.LASystem;
import com.ibm.lex.lap.system.LASystemFactory;
import com.installshield.archive.ArchiveBuilderSupport;
import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.archive.index.ArchiveIndexEntry;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.RequiredBytesTable;
import com.installshield.product.actions.SourceFile;
import com.installshield.util.FileAttributes;
import com.installshield.util.FileUtils;
import com.installshield.util.StringResolverUtil;
import com.installshield.util.rex.RegExprSyntaxException;
import com.installshield.util.rex.Rex;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipException;

/**
 * This class adds the proprietary Language Agreement 
 * Text files to the installation IJAR and installs them.
 */
public class LAFiles extends ProductAction 
{
	/**
	 * Used as the bean id, as the prefix of ARCHIVE_FILE, and through getBeanId as the prefix of
	 * the "<id>/installed" uninstaller resource that install writes and uninstall reads.
	 */
	public static String BEAN_ID = "lafiles";
	public static String ARCHIVE_FILE = "ijar/" + BEAN_ID ; 
	/**
	 * In write mode during install and in read mode during uninstall; both methods close it in
	 * their finally blocks.
	 */
	private InstalledFiles installed  = null ;
	private boolean _cantGetResolver = false ;
	/**
	 * Working values for the current locale in install's loop, overwritten on each pass.
	 */
	Locale localeKey = null;
	String fileEncoding = null ;
	String laFileName = null ;
	String laTargetPath = null ;

	private byte[] buf = new byte[102400];
    /**
     * Stays -1 until build resets it to 0, then grows by each stored entry's size.
     */
    private long totalBytes = -1L;
    /**
     * Set only by build, so getIJAREntry returns null in any instance where build did not run.
     */
    private boolean building = false;
    /**
     * Cleared once the file service reports error 305; after that, attribute lookups are skipped
     * for the rest of the build.
     */
    private boolean nativeServicesAvailable = true;
    /**
     * List of SourceFile objects that build stores; doLoadLAFiles replaces it with a fresh list.
     */
    private Vector files = new Vector();
    
    /**
     * Logged once at the end of install when at least one license file could not be written even
     * under its fallback name.
     */
    private static final String SUMMARY_ERROR_MSG = "NOTICE: One or more of " +
	"the Acme license agreement files were not created properly because the " +
	"correct JRE was not used.  You may view the Acme license agreement " +
	"that applies to this product in the language of your choice at " +
	"http://www.licenses.example/software/sla/sladb.nsf.  This error will not harm " +
	"the functionality of this product.";
   
   private static final String copyright_notice = "Licensed Materials - Property of Acme "+
   					"(c) Copyright Acme Corp. YEAR     All Rights Reserved. US Government Users " +
   					"Restricted Rights - Use, duplication or disclosure restricted by GSA ADP " +
   					"Schedule Contract with Acme Corp.";

  	/**
  	 * doLoadLAFiles resolves this through StringResolverUtil and stores the result back, so later
  	 * passes resolve the already-resolved text.
  	 */
  	private String LA_Home = "";
  	/**
  	 * A range of archive index entries, not of bytes, with -1 meaning unset; offset 40 with length
  	 * 6 covers entries 40 to 45.
  	 */
  	private int ijarOffset = -1, ijarLength = -1;
  	private String ProductId, ProductDescription ;

	protected static final String defaultIJARName = "ijar/default";

	public void build(ProductBuilderSupport support)
	{
		super.build(support);
		((ArchiveBuilderSupport)support).logEvent(this, "msg1", "Begin Adding License Files");
		setBeanId(BEAN_ID);
		// Must run before the loop below, because it fills files.
		doLoadLAFiles(support);
		building = true;
		nativeServicesAvailable = true;
		// Packs SourceFile, the two nested classes and these packages into the archive so install
		// and uninstall can load them.
		try {
			((ArchiveBuilderSupport)support).putClass(SourceFile.class.getName());
			((ArchiveBuilderSupport)support).putClass("com.ibm.lex.lap.isje.LAFiles$InstalledFile");
			((ArchiveBuilderSupport)support).putClass("com.ibm.lex.lap.isje.LAFiles$InstalledFiles");
			
			((ArchiveBuilderSupport)support).putPackage("com.installshield.beans.editors");
			
			((ArchiveBuilderSupport)support).putPackage("com.installshield.archive.index");
			((ArchiveBuilderSupport)support).putPackage("com.installshield.archive");

			totalBytes = 0;
			// The offset is taken before any license entry is added; the length taken after the
			// loop covers exactly the entries buildFile added, e.g. 120 before and 126 after gives
			// length 6.
			ijarOffset = ((ArchiveBuilderSupport)support).getCurrentArchiveIndexOffset();

			synchronized ( files )
			{
			int size = files.size();
	    		for( int i = 0 ; i < size ; i++ )
				{
		   			SourceFile sf = (SourceFile)files.elementAt(i);
		    		buildFile( sf.getPattern(), sf, sf.getAttributes(), support,null );
				}
			}
			ijarLength = ((ArchiveBuilderSupport)support).getCurrentArchiveIndexOffset() - ijarOffset;
			try
			{
				// A failure here is only logged; the build continues.
				support.excludeUninstallerResource(ARCHIVE_FILE);
			}
			catch (Exception e)
			{
				((ArchiveBuilderSupport)support).logEvent(this, "msg1", "LAFiles IJAR could not be excluded from uninstaller");	
			}
		} catch (IOException e) {
			// An IOException thrown before the length is computed leaves ijarLength at its old
			// value, -1 on a first build, so getIJAREntry then returns null.
			logEvent(this, "err", e);
		}
		((ArchiveBuilderSupport)support).logEvent(this, "msg1", "Finished Adding License Files");
	}
	   
    //for SourceFile
	private void buildFile(
		String pattern, SourceFile sf, 
		FileAttributes orig_attrs,
		ProductBuilderSupport support , String prefix )
	{
		// Anything that is not an existing regular file is logged as an error and skipped.
		File f = new File(sf.getFileName());
		String absPath = f.getAbsolutePath();
		URL url = null;
		FileOutputStream fos = null ;
        if( f.isFile() )
		{
        	try {
				String name = f.getName();
				boolean matches = false;
				// A null or blank pattern accepts every file; otherwise the regular expression is
				// tested against the bare file name only.
				if ((pattern == null) || (pattern.trim().length() == 0)) { matches = true; }
				else { matches = Rex.matches(name, pattern); }
				if (matches) {
		    		FileAttributes attrs = initializeSourceFileForBuild(sf, orig_attrs);
					int ib = 0;								
						String nameToUse = null;
						// build always passes null, so the bare name is used; a prefix would
						// instead strip that many leading characters of the absolute path.
						if (prefix != null)
								nameToUse = absPath.substring(prefix.length());
						else
							nameToUse = name;
             				nameToUse = nameToUse.replace( File.separatorChar , '/');

             				String targetName = "";

             				// Keeps only the text after the last '/', so "docs/LA_en" becomes
             				// "LA_en"; a '/' at index 0 is kept.
             				if ( nameToUse.lastIndexOf("/") > 0)
             					targetName = nameToUse.substring(nameToUse.lastIndexOf("/") + 1);
             				else
             					targetName = nameToUse;

         			// The "lafiles/" entry name is the key that install later passes to
         			// getTextLines as "lafiles/LA_<locale>".
         			ArchiveIndexEntry entry = ((ArchiveBuilderSupport) support).putIndexedResource(
         										new URL("file", "", -1, f.getAbsolutePath()),
                            					sf.getEntryType(),"lafiles/" + targetName, attrs,
												f.lastModified(), new byte[0] );
					totalBytes += entry.size;
				}
			}
			catch (RegExprSyntaxException e) {
                	((ArchiveBuilderSupport)support).logEvent(this, "wrn",
						"Invalid regular expression: " + e.getMessage());
			}

			catch (IOException e) {
				e.printStackTrace();
                	((ArchiveBuilderSupport)support).logEvent(this, "err", e);
			}
		}
		else
			((ArchiveBuilderSupport)support).logEvent(this, "err",
															"File does not exist: " + f.getAbsolutePath());
	}

	/**
	 * Creates each missing directory along the path, outermost first, and returns only the ones it
	 * created, in that order. For "/opt/p/license" where only /opt exists, it returns "/opt/p/"
	 * and "/opt/p/license/".
	 */
	private File[] doCreateDirectory(
	String directoryName,
	FileService fs) {
	File f;
	Vector results = new Vector(1);
	String pathName = "";

	StringTokenizer st = new StringTokenizer(directoryName, "" + File.separatorChar);
	// StringTokenizer drops a leading separator, so it is restored here to keep absolute paths
	// absolute.
	if (directoryName.startsWith("" + File.separatorChar))
		pathName = "" + File.separatorChar;

	while (st.hasMoreTokens()) {
		pathName = pathName + st.nextToken() + File.separatorChar;
		f = new File(pathName);

		if (!f.exists()) {
			try {
				// A directory that cannot be created is logged and left out of the result, and the
				// loop goes on to the deeper levels.
				fs.createDirectory(pathName);
				results.addElement(new File(pathName));
			} catch (ServiceException e) {
				logEvent(this, "err", e);
			}
		}
	}

	File[] files = new File[results.size()];
	for (int i = 0; i < files.length; i++)
		files[i] = (File)results.elementAt(i);

	return files;
	}

	public void doLoadLAFiles(ArchiveBuilderSupport support) {
		
		// pull in both LA and LI files <LA/LI_xy>
		
		Locale[] locale = LocaleManager.getSupportedLocales();
		boolean missingAFile = false ;
		
		// A fresh list on each call, so a repeated build does not add the same files twice.
		files = new Vector(1);

		for (int i = 0; i < locale.length; i++) {			
			String filename1 = new String( "LA_" + locale[i].toString() );
			String filename2 = new String( "LI_" + locale[i].toString() );
			
			setLA_Home(StringResolverUtil.resolveString(LA_Home, "LA_Home", support, this, getServices()));
			File file = new File(getLA_Home() + File.separator + filename1);
	
			// For a locale such as en_US, LA_en_US is required: if it is missing, a warning is
			// logged and the final error is triggered. LI_en_US is optional and is skipped without
			// a warning.
			if ( file.exists() && file.isFile() ) 
			{
				SourceFile sf = new SourceFile(file.toString());			
				files.addElement( sf );
			}	
			else
			{
				support.logEvent(this, "wrn", "Missing " + filename1);
				missingAFile=true ;
			}
			
			File file2 = new File(getLA_Home() + File.separator + filename2);
	
			if ( file2.exists() && file2.isFile() ) 
			{
				SourceFile sf = new SourceFile(file2.toString());			
				files.addElement( sf );
			}
				
		}
		
		if (missingAFile)
				support.logEvent(this, "err", "Missing one or more required LA files");	
	}

	/**
	 * Writes the license lines, then the intro lines, to a temporary file in the given encoding,
	 * then moves it over targetPath with overwrite on. No separator is added between lines. intro
	 * may be null.
	 */
	public void doWriteLicense(FileService fs, 
			String[] license, String[] intro, 
			String targetPath, String fileEncoding)
			throws IOException, ServiceException {

		byte[] buf = new byte[2048];
		int len = 0;

		// open temporary file for writing
		String tmpFileName = FileUtils.createTempFile();

		File file = new File(tmpFileName);
     	// An encoding name the JRE does not know throws here; install catches it and retries under
     	// the short name.
     	BufferedWriter out =  new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), fileEncoding));

		for (int i=0 ; i < license.length ; i++)
			out.write(license[i].toCharArray());

		if (intro != null ) {
			for (int i = 0 ; i < intro.length ; i++)
				out.write(intro[i].toCharArray());
		}	

		out.close();
		
		// The target only appears after the move, so a failed write never leaves a half-written
		// file at targetPath.
		fs.moveFile(tmpFileName, targetPath, true);
	}
	
	protected final ArchiveIndexAccessor getDefaultIndexAccessor() 
		throws IOException, ServiceException 
	{
		return getArchiveIndexAccessor();
	}
	
		/**
		 * Produces "offset/length", e.g. "120/6", the form setIJAREntry parses back. It returns
		 * null before build or while either part is still negative.
		 */
		public String getIJAREntry() {
		if (building) {
			if ((ijarOffset >= 0) && (ijarLength >= 0))
				return ijarOffset + "/" + ijarLength;
			else
				return null;
		} 
		else
			return null;
	}

	public int getIjarLength() {
		return ijarLength;
	}

	public int getIjarOffset() {
		return ijarOffset;
	}

	/**
	 * Returns null when the file cannot be opened, after printing the stack trace.
	 */
	public InputStream getInputStream(String filename) {

		InputStream is = null;

		try {
		is = new FileInputStream(filename);
		} catch (Exception e) {
		e.printStackTrace();
		}

		return is;
	}

	public String getLA_Home() {
		return LA_Home;
	}
	
	   public String getProductDescription(){
	      return ProductDescription;
	   }//end getProductDescription
	   
	   public String getProductId() {
	      return ProductId;
	   }//end getProductId

	/**
	 * Charges the size of every entry in the range to the install location. With the range still
	 * at -1/-1, limit is -2 and the table comes back empty.
	 */
	public RequiredBytesTable getRequiredBytes(ProductActionSupport arg1)
		throws ProductException {
		try {
			RequiredBytesTable rbt = new RequiredBytesTable();

			String targetDirectory = getProductTree().getInstallLocation(this);

			ArchiveIndexAccessor accessor = getArchiveIndexAccessor();

			int limit = ijarOffset + ijarLength;
			for (int i = ijarOffset; i < limit; i++)
			rbt.addBytes(targetDirectory, accessor.getSize(i));

			return rbt;
		} catch (IOException e) {
			throw new ProductException(e);
		} catch (ServiceException e) {
			throw new ProductException(e);
		}
	}

	/**
	 * Truncates the English display name to 8 characters after trimming, so "Portuguese (Brazil)"
	 * gives "Portugue". install uses it as the fallback file name.
	 */
	public String getShortName(Locale l) {
		String name = l.getDisplayName(Locale.ENGLISH).trim();
		String country = l.getCountry();
		
		if (name.length() > 8)
			name = name.substring(0,8);
		
		return name;		
	}

		public long getTotalBytes() {
		return totalBytes;
	}

	private FileAttributes initializeSourceFileForBuild(
	SourceFile sf,
	FileAttributes attrs)
		throws IOException {
		// Queries the file service only when no attributes were passed. After a 305 error it
		// returns null, and the entry is stored without attributes.
		if (nativeServicesAvailable) {
			if (attrs == null) {
				try {
					FileService fs =
						(FileService) getService("fileService");
					attrs = fs.getFileAttributes(sf.getFileName());
				} catch (ServiceException e) {
					// 305: native services are not available
					if (e.getErrorCode() == 305)
						nativeServicesAvailable = false;
					else
						throw new IOException(e.getMessage());
				}
			}
		}

		return attrs;
	}

	/**
	 * Writes one license file per LASystem locale key into <destination>/license and records each
	 * path for uninstall. The destination comes from LAStatus in a group install; otherwise it is
	 * the product install location.
	 */
	public void install( ProductActionSupport support  ) {
		// get service
		FileOutputStream fos = null ;
		FileService fs = null;
		InputStream is = null;
		boolean error = false;
		com.installshield.wizard.service.MutableOperationState state = support.getOperationState() ;
		
		String OS = System.getProperty("os.name");
		File inulagFile = new File("/usr/sbin/inulag");
		boolean inulagFlag = false; //whether to call inulag or not
		
		// inulag is used only on AIX when /usr/sbin/inulag exists and both product id and
		// description are non-blank; a null id or description reaches the catch and leaves the
		// flag false.
		try {
			if (OS.equalsIgnoreCase("AIX") && inulagFile.exists())
       		{
	       		if (!getProductId().equals(null) && !getProductDescription().equals(null) &&
				getProductId().trim().length() > 0 && getProductDescription().trim().length() > 0)
	       			inulagFlag = true;
       		}
		}
		catch(NullPointerException npe){
			inulagFlag = false;
		}

		 		 		  		
		String fileName = null ;
		String dir = null;

		
		//determine the install destination
		
		if ( LAStatus.isGroupInstall() )
			{
				// A group install whose license was already accepted writes nothing.
				if ( LAStatus.getInstance().hasAccepted() )
				{
					System.out.println("Group Install");
					return ;
				}
				else
					dir = LAStatus.getDestination();
					
			}
		else
		{
			dir = getProductTree().getInstallLocation(this); 	
			// Stored so that register, which reads LAStatus.getDestination, sees the same
			// directory.
			LAStatus.setDestination ( dir );
		}
		
		try {
			// use it to copy ijar entry!
			fs =
				(FileService) getService("fileService");
			  		 		  		
			ArchiveIndexAccessor aia =
				getServices().getArchiveIndexAccessor();

			// The handler is limited to the index range recorded at build, so it sees only the
			// license entries.
			ArchiveHandler ah =
				new IJARArchiveHandler(aia, getServices(),
								ijarOffset, ijarLength);
			
			installed = new InstalledFiles();
			// The index file is registered under "<beanId>/installed", the name uninstall opens
			// through getResource.
			support.putUninstallerResource(installed.getIndexFileName(),
						getBeanId() + "/installed");
						
			File destinationDir = new File( dir + File.separator + "license");
			if ( !destinationDir.exists() )
			{
				// Newly created directories are recorded only outside a group install; an already
				// existing license directory is recorded in both cases.
				File[] newDirs = doCreateDirectory( destinationDir.getAbsolutePath(), fs);
				for (int i = 0 ; i < newDirs.length ; i++)
				{
					if ( !LAStatus.isGroupInstall() )
						installed.add(newDirs[i].getAbsolutePath(), -1 ) ;
			}
			}
			else
			{
				installed.add(destinationDir.getAbsolutePath() , -1);
			}
			
			/***************Get Lang from locale*******************************/
			LASystem laSystem = LASystemFactory.createLASystem();
			Enumeration keyList = laSystem.getLocaleKeys();
			
			while(keyList.hasMoreElements()){
				
				localeKey = (Locale)keyList.nextElement();				
				fileEncoding = laSystem.getEncoding(localeKey);
				
				
				//If aix, we are going to use the LA_%locale%.txt naming convention
				if(inulagFlag)
			    {
				     laFileName = new String( "LA_" + localeKey);
			    }
				else{
				     laFileName = localeKey.getDisplayLanguage(Locale.ENGLISH).trim();
				}
			
				//Strategy is:
				//1)If there is no Country Code, then append only a ".txt"
				//  (on OS/2 the "zh" locale also gets an "S" prefix)
				//2)If there is a Country Code and the OS is OS/2, then prepend
				//  a "T" and append only a ".txt"
				//3)for all other cases do as follows
				//	Append a  "_" + Country String + ".txt"
				
				if(localeKey.getCountry().equals("")){
					if ((localeKey.toString().equalsIgnoreCase("zh")) && (OS.equalsIgnoreCase("os/2")))
						laTargetPath = destinationDir + File.separator + "S" + laFileName + ".txt";
					else 
						laTargetPath = destinationDir + File.separator + laFileName + ".txt";					
				}else{
					if ((OS.equalsIgnoreCase("os/2")))
					   laTargetPath = destinationDir + File.separator +  "T" + laFileName + ".txt";					
					else
					   laTargetPath = destinationDir + File.separator + laFileName + "_" +localeKey.getCountry() + ".txt";						
				}
				
	
					
					// These lines come from the entries that buildFile stored under "lafiles/".
					String[] LA = ah.getTextLines("lafiles/LA_"+localeKey.toString());
					String[] LI = ah.getTextLines("lafiles/LI_"+localeKey.toString());
						
					try{
					
						// The path is recorded before writing, so uninstall also covers a target
						// whose write failed.
						if ( !LAStatus.isGroupInstall() )
							installed.add( laTargetPath  , -1 ) ;

						doWriteLicense(fs, LA, LI, laTargetPath , fileEncoding) ;
					}catch(Exception e){
						
						//if writing fails, fall back to a short name built from the locale's display name
						laTargetPath = destinationDir + File.separator + getShortName(localeKey) + ".txt";
	
						try{
						if ( !LAStatus.isGroupInstall() )
							installed.add( laTargetPath , -1 ) ;
						doWriteLicense(fs, LA, LI, laTargetPath , fileEncoding) ;				
					
						}catch(IOException ex){
							logEvent(this, "err", ex);
							error = true ;
						}
						catch(ServiceException ex){
							logEvent(this, "err", ex);
							error = true ;
					
						}
					}
					
				}
				
				// Status 9 is stored for group installs and for inulag installs; failing to store
				// it only produces a warning.
				if ( LAStatus.isGroupInstall() || inulagFlag == true) 
					{
					LAStatus las = LAStatus.getInstance();
					las.setStatus(9);
					try
					{
						las.storeStatus();
					}
					catch ( IOException e)
					{
						logEvent( this , "wrn", "Could not set Status in LAP Status file for group installation" );
					}
					
					}
					    	                                                                                                 		
       		if (inulagFlag == true)
			{
				register();
			
				if ( !LAStatus.isGroupInstall() )
				{
					try
					{
						// Recording status.dat lets uninstall find it, and uninstall calls
						// unregister only when such an entry is present.
						installed.add(dir + File.separator + "license" + File.separator + "status.dat", -1);
					}
					catch (IOException ioe)
					{
						System.out.println("Uninstall will not be able to delete Status.dat");
					}
				}				  		  
			}
			
			if (error)
			{
				support.logEvent( this,"wrn", SUMMARY_ERROR_MSG);
			}
		} catch (IOException e) {
			logEvent(this, "err", e);
			error = true ;
			
		} catch (ServiceException e) {
			logEvent(this, "err", e);
			error = true ;
			
		} finally {
			// close writes the end marker that read relies on; a failure to close is ignored.
			if (installed != null) {
				try {
					installed.close();
				} catch (IOException ex) {
				}
			}
		}
	}
	
	/**
	 * Runs inulag to register, passing status.dat, product id, description and a file pattern;
	 * only command2 is executed, and its process is not waited for. Runtime.exec(String) splits
	 * the command on whitespace, so every word of the description becomes a separate argument.
	 */
	private void register() 
	{
		String command = "/usr/sbin/inulag -r -s "+ LAStatus.getDestination() + File.separator + "license" + File.separatorChar +
		         "status.dat" + " -p " + getProductId() + " -d " + getProductDescription() ;
		// "\045" is the octal escape for '%', so the pattern ends in "LA_%l.txt".
		String command2 = command + " -f " + LAStatus.getDestination() + File.separator + "license"  + File.separator + "LA" + "_" + "\045" + "l" + ".txt" ;

		try {
			Runtime.getRuntime().exec(command2);
		}
		catch (IOException ie)
		{
			System.out.println("License could not be registered");
		}
		catch (Exception e)
		{
			System.out.println("License could not be registered");	
		}
	}
	
	/**
	 * Accepts only exactly two '/'-separated tokens and otherwise leaves the range unchanged; a
	 * non-numeric token resets both parts to -1.
	 */
	public void setIJAREntry(String str) {
		StringTokenizer t = new StringTokenizer(str, "/");
		if (t.countTokens() == 2) {
			try {
				ijarOffset = Integer.parseInt(t.nextToken());
				ijarLength = Integer.parseInt(t.nextToken());
			} catch (NumberFormatException e) {
				ijarOffset = -1;
				ijarLength = -1;
			}
		}
	}

	public void setIjarLength(int ijarLength) {
		this.ijarLength = ijarLength;
	}

	public void setIjarOffset(int ijarOffset) {
		this.ijarOffset = ijarOffset;
	}

	public void setLA_Home( String loc ) {
		LA_Home = loc;
	}

	 public void setProductDescription(String ProductDescription)   {
	     this.ProductDescription = ProductDescription;
	  }//end setProductDescription
	  
	  public void setProductId(String ProductId)    {
	     this.ProductId = ProductId;    
	  }//end setProductId

	

	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}

	 /**
	  * Replays the index written by install: it deletes each listed file, unregisters if a
	  * status.dat was listed, then removes the listed directories.
	  */
	 public void uninstall(ProductActionSupport arg1) {
	   
    
    	boolean error = false;    	
        String str = "";
        boolean uninstallingAll = true;
        
        Vector v = new Vector();

		// get service
		FileService fs = null;
		
		try {
			uninstallingAll = getProductTree().getRemoveOption(this);

			// In the same session the temporary index is reopened for reading; otherwise the copy
			// stored as an uninstaller resource is read. A ZipException there ends uninstall
			// silently.
			if (installed != null) {
				installed = new InstalledFiles(new URL("file", "", -1, installed.getIndexFileName())) ;
			} else if (installed == null) {
				try {
					installed = new InstalledFiles(getResource(getBeanId() +  "/installed"));
				} catch (ZipException ze) {
					return;
				}

			}
			
			boolean foundstatus = false;
			
           	String statusFile = new String("");

			// Reads until the end marker; an index without one ends in an IOException, which is
			// logged as an error.
			for (InstalledFile f = installed.read(); f != null; f = installed.read()) 
			{ 	
				
				File file = new File(f.fileName);
				if (file.isDirectory())
				{
					v.addElement(file);	
					
				}
				else 
				{								
					if (file.getName().endsWith("status.dat"))
					{
						foundstatus = true;
						statusFile = file.getAbsolutePath() ;
					}
			    	file.delete();
				
					if (file != null && file.exists()) {
					logEvent(this, "wrn", "Could Not Delete:" + file.getAbsolutePath());
					}
					
				}				
			}
		
			// Runs after the files are deleted and uses the status.dat path that was recorded.
			if (foundstatus) {
				unregister(statusFile);
			}//end foundstatus
			
			// keep deleting directories until no more can be removed,
			// so nested directories go before their parents
			int count = -1;
							
			// A directory can only be deleted once it is empty, so deletion repeats until a pass
			// removes none. For [/opt/p/, /opt/p/license/], pass 1 removes license, pass 2 removes
			// p, and pass 3 removes nothing and ends the loop.
			while (count != 0)
			{
				count = 0 ;
				for ( int i = 0 ; i < v.size() ; i++ )
				{
					File dir = (File)v.elementAt(i) ;
					if ( dir != null && dir.delete() )
					{
						// Nulled so that later passes and the report below skip it.
						v.setElementAt(null, i);
						count++ ;
					}
				}
			}
			
			// report directories that could not be deleted
			for (int ii = 0; ii < v.size() ; ii++) 
			{
				File dir = (File)v.elementAt(ii);
				if (dir != null)
					logEvent(this, "wrn", "Could not delete directory " + dir.getAbsolutePath());
			}
		} 
		catch (IOException e) 
		{
			logEvent(this, "err", e);
			error = true;
		} 
		finally 
		{
			if ( installed != null ) 
			{
				try 
				{
					installed.close();
				} 
				catch (IOException ex) 
				{
				}
			}
		}
		
		if ( error ) 
		{
			// The text logged is a fixed key string, not the exception.
			arg1.logEvent( this,"err", "LAFiles.uninstallError" );
		}
	}
	
	/**
	 * Runs inulag with -u on the given status file and the product id; the process is not waited
	 * for, and only an IOException from exec is reported.
	 */
	private void unregister(String fileName) {
			
		System.out.println("Unregistering");
		
		String command = "/usr/sbin/inulag -u -s "+ fileName + " -p " + getProductId();

		try {
			Runtime.getRuntime().exec(command);
		}
		catch (IOException ie)
		{
			System.out.println("License could not be unregistered");
		}		
	}
	
	/**
	 * Structure for holding data from the files installed in a prior installation
	 * used for uninstall
	 */
	class InstalledFile {
		/**
		 * install passes -1 as lastModified for every entry, and uninstall does not read it.
		 */
		final String fileName;
		final long lastModified;
		InstalledFile(String fileName, long lastModified) {
			this.fileName = fileName;
			this.lastModified = lastModified;
		}
	}

	/**
	 * Manager for a file describing a prior installation; 
	 * consists of the list of files removed on uninstall.
	 */
	class InstalledFiles {
		/**
		 * Each record is a 0 byte, a UTF file name and a long; the byte EOF ends the stream. An
		 * instance only reads or only writes, fixed by its constructor, and calling the other
		 * direction throws Error.
		 */
		private final int READ = 1;
		private final int WRITE = 2;
		private final byte EOF = (byte) -128;
		private int mode; // READ or WRITE type of file

		// When writing (installing files)
		private String indexFileName;
		private DataOutputStream out;

		// When reading (uninstalling files)
		private DataInputStream in;

		/**
		 * Writes to a new temporary file whose name getIndexFileName returns for registering and
		 * reopening.
		 */
		InstalledFiles() throws IOException {
			mode = WRITE;
			indexFileName = FileUtils.createTempFile();
			FileOutputStream fout = new FileOutputStream(indexFileName);
			out = new DataOutputStream(fout);
		}

		InstalledFiles(URL indexURL) throws IOException {
			mode = READ;
			in = new DataInputStream(indexURL.openStream());
		}

		/**
		 * Returns null at the end marker; a stream that ends without the marker throws
		 * EOFException from readByte.
		 */
		InstalledFile read() throws IOException {
			if (mode != READ)
				throw new Error();
			byte b = in.readByte();
			if (b == EOF)
				return null;
			else {
				String fileName = in.readUTF();
				long lastModified = in.readLong(); // last modified time
				return new InstalledFile(fileName, lastModified);
			}
		}

		String getIndexFileName() {
			return indexFileName;
		}

		void add(String fileName, long lastModified) throws IOException {
			if (mode != WRITE)
				throw new Error();
			out.writeByte(0);
			out.writeUTF(fileName);
			out.writeLong(lastModified); // last modified
		}

		/**
		 * In write mode the end marker is appended, so close must follow the last add for read to
		 * stop cleanly.
		 */
		void close() throws IOException {
			if (mode == WRITE) {
				out.writeByte(EOF);
				out.flush();
				out.close();
			} else if (mode == READ)
				in.close();
			else
				throw new Error();
		}
	}
	  
}//end class
