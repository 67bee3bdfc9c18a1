/*
 * Builds certificate signing requests and private keys for agent IDs of one customer and returns
 * them zipped. doAction resolves the customer and builds a map from file base name to agent ID,
 * either from free IDs found by AgentBO or from caller-supplied hostname and ID arrays. It then
 * picks a country code and writes one .arm and one .key file per map entry into csr and privkey
 * subdirectories of the output directory. zipFiles packs that directory into zippedOutput, and the
 * directory's contents are then removed whatever the outcome.
 */
package com.ibm.tlcm.actions.agent;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.zip.ZipUtility;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.CustomerBO;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.it.rome.slm.access.EncryptionAlgorithmBase;
import com.ibm.tlcm.actions.AbstractAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GenerateAgentIDsAction extends AbstractAction {
	
	/** Copyright */
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private static final int MIN_ID_NUMBER = 1;
	private static final int MAX_ID_NUMBER = 14999;
	private static final String COUNTRY_PROPERTY_NAME = "user.country";
	private static final String CSR_EXTENSION = ".arm";   
	private static final String KEY_EXTENSION = ".key";
	private static final String CSR_SUBDIR = "csr";
	private static final String PRIVKEY_SUBDIR = "privkey";
	private static final String ORGANIZATION_UNIT = "ITLM AGENT";
	
	private String outputDir;
	private String password;
	private String customerName;
	/**
	 * The -1 default selects the explicit hostname/ID mode; any other value requests that many
	 * generated IDs.
	 */
	private int idsNumber = -1;
	private long [] IDs;
	private String [] hostnames;
	private byte [] zippedOutput;
	
	public void setOutputDir(String dir) {
		this.outputDir = dir;
	}
	
	public void setCustomerName(String name) {
		this.customerName = name;
	}
	
	public void setHostnames(String[] hostnames) {
		this.hostnames = hostnames;
	}
	
	public void setIDs(long[] IDs) {
		this.IDs = IDs;
	}
	
	public void setIdsNumber(int number) {
		this.idsNumber = number;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	public byte[] getZippedOutput() {
		return this.zippedOutput;
	}
	
	@Override
	protected void doAction() throws SlmException {
		trace.entry("doAction");
		
		CustomerBO bo = CustomerBO.findByName(this.customerName);
		if (bo == null) {
            throw new SlmException("CODIF8034E");
		}
		
		Map<String, Long> idMap = new HashMap<String, Long>();
		
		// In generated mode the count must lie in 1..14999, and each free ID's own decimal string
		// becomes its file base name, so ID 42 gives 42.arm and 42.key.
		if (this.idsNumber != -1) {
			if (this.idsNumber < MIN_ID_NUMBER || this.idsNumber > MAX_ID_NUMBER) {
				throw new SlmException("CODIF8035E");
			}
			List<Long> freeIds = AgentBO.findFreeIds(this.idsNumber);
			for (long id : freeIds) {
				idMap.put(String.valueOf(id), id);
			}
		} else {
			// In explicit mode hostnames[i] pairs with IDs[i], so IDs needs at least as many
			// entries as hostnames; a repeated hostname keeps only its last ID. If either array is
			// null, the map stays empty.
			if (this.IDs != null && this.hostnames != null) {
				for (int i = 0; i < this.hostnames.length; i++) {
					idMap.put(this.hostnames[i], this.IDs[i]);
				}
			}
		}
	
		// The country falls back from the customer's code to the JVM user.country property, and
		// finally to "NA".
		String countryCode = bo.getCountryCode();
		if (countryCode == null) {
			countryCode = System.getProperty(COUNTRY_PROPERTY_NAME);
		}
		if (countryCode == null) {
			countryCode = "NA";
		}
		File dir = null;
		try {
			dir = new File(this.outputDir);
			if (!dir.exists()) {
				dir.mkdir();
			}
			generateCerts(this.customerName, countryCode, this.password, idMap);
			zipFiles();
		} finally {
			// The cleanup runs on success and on failure, after zippedOutput has been captured. It
			// empties the output directory but keeps the directory itself.
			delete(dir.listFiles());
		}
		
		trace.exit("doAction");
	}
	
	private void generateCerts(String customer, String country, String password, 
			Map<String, Long> idMap) throws SlmException {
		trace.entry("generateCerts");
		String csrDir = this.outputDir + File.separator + CSR_SUBDIR + File.separator; 
		File csrSubdir = new File(csrDir);
		csrSubdir.mkdir();
		String keyDir = this.outputDir + File.separator + PRIVKEY_SUBDIR + File.separator;
		File keySubdir = new File(keyDir);
		keySubdir.mkdir();
		Set<String> hosts = idMap.keySet();
		Iterator<String> hostsIterator = hosts.iterator();
		String host = null;
		while (hostsIterator.hasNext()) {
			host = hostsIterator.next();
			String csrFile = csrDir + host + CSR_EXTENSION;
			String keyFile = keyDir + host + KEY_EXTENSION;
			try {
				// The map keys become file names, so a key that resolves outside its subdirectory,
				// such as one containing "../", is rejected before anything is written.
				if (!isInsideDir(csrSubdir, csrFile) || !isInsideDir(keySubdir, keyFile)) {
					trace.jlog("generateCerts", "Invalid hostname for csr and key files");
					throw new SlmException("CODIF1501E");
				}
				EncryptionAlgorithmBase.createCertificateSigningRequestAndKeys(
					csrFile, keyFile,
					password, String.valueOf(idMap.get(host)), ORGANIZATION_UNIT, customer, country);
			} catch(Exception e) {
				trace.jlog("generateCerts", "Exception during creation of csr and keys");
				trace.jerror("generateCerts", e);
				throw new SlmException("CODIF1501E");
			}
		}
		trace.exit("generateCerts");
	}
	
	private void zipFiles() throws SlmException {
		ZipUtility zipper = new ZipUtility();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		File root = new File(this.outputDir);
		// Only the top-level entries of the output directory are handed to the zipper, namely the
		// csr and privkey subdirectories and anything else already present there.
		File[] files = root.listFiles();
		List<File> fileList = new ArrayList<File>();
		for (File currentFile : files) {
			fileList.add(currentFile);
		}
		try {
			zipper.zip(fileList, baos);
			this.zippedOutput = baos.toByteArray();
		} catch (Exception e) {
			trace.jlog("zipFiles", "Error while zipping cert & key files");
			trace.jerror("zipFiles", e);
			throw new SlmException("CODIF1501E");
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
				trace.jlog("zipFiles", "Unable to close output stream");
				trace.jerror("zipFiles", e);
			}
		}
	}
	
	private static boolean isInsideDir(File dir, String path) throws IOException {
		String base = dir.getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// Both paths are canonicalized so that ".." segments and links are resolved first; the
		// appended separator stops a sibling such as csr2 from matching the prefix of csr.
		return target.startsWith(base + File.separator);
	}
	
	private void delete(File[] files) {
		for (File currentFile : files) {
			if (currentFile.isDirectory()) {
				// Children are removed first because File.delete fails on a non-empty directory.
				delete(currentFile.listFiles());
			}
			currentFile.delete();
		}
	}

}
