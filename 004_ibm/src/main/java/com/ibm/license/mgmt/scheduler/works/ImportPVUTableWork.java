package com.ibm.license.mgmt.scheduler.works;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.CompareVUTVersionAction;
import com.ibm.tlcm.actions.VUTImportAction;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Instances are to be processed by one thread at a time.
 */
@SingleThreadModel
public class ImportPVUTableWork extends ImportFileWork {

	// the content of the PVU table in compressed format
	private byte[] compressedFile = null;
    
    /** File path of the PVU table. */
    private String path = null;

	/** Constant used for manipulating the progress. */
	private static final int MAX_PROGRESS = 10;



	/** Constructor. */
	public ImportPVUTableWork() {
		super(AsyncWorkNames.IMPORT_PVU_TABLE_WORK);
		// Constructor status is set so statusCode is non-null from the start.
		setStatus(0, "CODIC0011I");
		setMaxProgress(MAX_PROGRESS);
	}

	
    public void doWork() throws SlmException {

        trace.entry("doWork");
        
        // Check that one and only one proper argument is passed in.
        checkArguments();

        VUTImportAction importPVUAction = new VUTImportAction();
        CompareVUTVersionAction compareVUTVersionAction = new CompareVUTVersionAction();
        try {
            XMLReader reader = XMLReaderFactory.createXMLReader();
            // External entities and DTD loading are turned off before the version check parses the
            // input.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            reader.setContentHandler(compareVUTVersionAction);
            if (compressedFile != null) {
                // There is a VUT file in the work.
                importPVUAction.setVutFileContent(compressedFile);
                // Compressed content skips the version comparison entirely.
                progress = 1;
            } else {
                // There is no VUT file in the work, so read it from
                // the disk or download it from the given URL.
                String content = null;
                if (path != null) { // There is a path.
                    try {
                        reader.parse(path);
                    } catch (IOException e) {
                        trace.jerror("doWork", e);
                        throw new SlmException("CODIF8120E");
                    }
                    setStatus(1, "CODIC0014I");
                    compareVUTVersionAction.execute();
                    setStatus(2, "CODIC0015I");
                    content = readFile();
                    // Jumps to 5 of MAX_PROGRESS 10 after reading the file.
                    progress = 5;

                } else { // There is a URL from which to download a VUT file.
                    URL urlObject = null;
                    try {
                        urlObject = new URL(getAddress());
                    } catch (IOException e) {
                        trace.jerror("doWork", e);
                        throw new SlmException("CODIF8121E");
                    }
                    try {
                        reader.parse(new InputSource(urlObject.openStream()));
                    } catch (IOException e) {
                        trace.jerror("doWork", e);
                        throw new SlmException("CODIF8122E");
                    }
                    // Progress here counts up from the constructor's 0, then downloadFile()
                    // advances it further up to maxProgress.
                    setStatus(++progress, "CODIC0014I");
                    compareVUTVersionAction.execute();
                    setStatus(++progress, "CODIC0016I");
                    content = downloadFile();
                }
                // Null content means the read was canceled, so no content is given to the import.
                if (content != null) {
                    importPVUAction.setVutFileContentUncompressed(content);
                }
            }
            setStatus(progress, "CODIC0017I");
            if (!isWorkCanceled()) {
                importPVUAction.execute();
            }
        } catch (SAXException e) {
            trace.jerror("doWork", e);
            throw new SlmException("CODDB2136E");
        }
        // Jumps to the end, shown as 100 when maxProgress is 10.
        if (isWorkCanceled()) {
            setStatus(progress, "CODIC0013I");
        } else if (maxProgress >= 0) {
            setStatus(maxProgress, "CODIC0012I");
        }
        trace.exit("doWork");
    }
	
    /**
     * Attempt to cancel work execution.
     * {@inheritDoc}
     */
    public synchronized void cancelWork() {
        super.cancelWork();
        setStatus(progress, "CODIC0013I");
    }

	
    /**
     * Read a file from disk and return the contents as a String
     * @return contents of file
     * @throws SlmException if unable to read file
     */
    protected String readFile() throws SlmException {
        trace.entry("readFile");
        
        StringBuilder content = new StringBuilder();
        BufferedReader in = null;
        try {
            // Open the file
            in = new BufferedReader(new FileReader(path));
            // Read contents
            String line;
            while(!isWorkCanceled() &&
                    (line = in.readLine()) != null) {
                // Line terminators are normalized to a newline.
                content.append(line + "\n");
            }
            if(isWorkCanceled()) {
                content = null;
            } 
        } catch (IOException e) {
            trace.jerror("readFile", e);
            throw new SlmException("CODIF1501E");
        } finally {
            // Tidy up
            FileUtils.closeStream(in);
        }
        trace.exit("readFile");
        return content == null ? null : content.toString();
    }    
    
    
	/**
	 * Set the compresses file.
	 * 
	 * @param compressedFile
	 *            an array of bytes
	 */
	public void setCompressedFile(byte[] compressedFile) {
		this.compressedFile = compressedFile;
	}
    
    
    /**
     * Set the path of the PVU table.
     * 
     * @param path a String.
     */
    public void setPath(String path) {
    	this.path = path;
    }


	// Must have one and only one set method between
	// setAddress(String address), setCompressedFile(byte[] compressedFile), and
	// setPath(String path).
	private void checkArguments() {
		// Counts unset sources; exactly two unset means exactly one was given.
		int count = 0;
		if (compressedFile == null) {
			count++;
		}
		if (path == null) {
			count++;
		}
		if (getAddress() == null) {
			count++;
		}
		
		if (count != 2) {
			// Unchecked, so run() records the generic failure status and rethrows it.
			throw new IllegalArgumentException();
		}
	}
}
