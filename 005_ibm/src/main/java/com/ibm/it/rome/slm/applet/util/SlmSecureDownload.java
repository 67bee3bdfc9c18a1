package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/*
   ///////////////////////////////////////////////////////////////////////

     IMPORTANT NOTICE TO DEVELOPERS: 
      This class DOES contain SECURITY relevant code

   ///////////////////////////////////////////////////////////////////////

 */

public final class SlmSecureDownload extends SlmDownloadSkeleton {

	/*
	 * DER-encoded X.509 SubjectPublicKeyInfo of the RSA key that verifies
	 * the downloaded files
	 */
	private static final byte[] sampleSubjectPublicKeyInfo = { 0 };

	private SlmDownload download;
	private final static String SIGN = ".sign";
	/**
	 * Static and written only by the static initializer, so the outcome is shared by all
	 * instances.
	 */
	private static boolean error = false;
	private static PublicKey rsaPub = null;
	
	/*
	 * Initializes the PUBLIC KEY on the client side.
	 */
	static {
		// A key that fails to parse does not stop class loading. It only sets error, so every
		// later download() fails before fetching anything.
		try {
			setPublicKey(sampleSubjectPublicKeyInfo);
		} catch (Exception e) {
			error = true;
		}
	}	
	
	/**
	 * Creates a secure downloader skeleton 
	 * (it uses SlmDownload class to effectively download the remote resource)
	 * 
	 * @param protocol  the protocol to use
	 * @param host      the remote host which holds the resource
	 * @param port      the port to use to communicate with the remote host
	 * @param uri       the URI to the resource relative to the remote host
	 * @param localFile the destination local file name
	 * @param localPath the destination local path
	 */
	public SlmSecureDownload(String protocol, String host, int port, String uri, String localFile, String localPath)
	{
		super(protocol, host, port, uri, localFile, localPath);
		logger =  new SlmLoggerImpl(SlmSecureDownload.class.getName());
	}

	
	/**
	 * Sets the PUBLIC KEY to be used for crypographycal operations
	 * @param subjectPublicKeyInfo a DER-encoded ASN.1 description of the key
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	private final static void setPublicKey(byte[] subjectPublicKeyInfo) throws NoSuchAlgorithmException, InvalidKeySpecException {
		
		// The bytes must be a DER-encoded SubjectPublicKeyInfo for an RSA key, otherwise
		// generatePublic throws InvalidKeySpecException.
		rsaPub = KeyFactory.getInstance("RSA").
		generatePublic(new X509EncodedKeySpec(subjectPublicKeyInfo));
		
	}
	
	public void download() throws Exception {
		logger.debug("[ENTRY]: download method");
		if (error)
		{
			SlmAppletMsgFactory.setMsgCode("CODIN0905E");
			throw new Exception("Error initializing Public Key");
		}
		// The signature is fetched first, with ".sign" appended to both the remote URI and the
		// local name. verify() relies on this naming to find it, e.g. "a.jar" and "a.jar.sign".
		download = new SlmDownload(protocol, host, port, uri+SIGN, localFile+SIGN, localPath);
		download.download();
		download = new SlmDownload(protocol, host, port, uri, localFile, localPath);
		download.download();
		// Throws GeneralSecurityException when the signature does not match, so the EXIT trace is
		// logged only for a verified file.
		verify();	
		logger.debug("[EXIT]: download method");
	}

	private final boolean verifySignature(byte[] fileBytes, byte[] sigBytes)
										  throws GeneralSecurityException {

		Signature dsa = null;

		boolean check = false;

		logger.debug("Get a MD5withRSA signature instance");
		// The signature file must hold an MD5withRSA signature made with the private key matching
		// rsaPub.
		dsa = Signature.getInstance("MD5withRSA");

		logger.debug("(JCE) Verifying the signature against the downloaded file");
		dsa.initVerify(rsaPub);

		dsa.update(fileBytes);

		check = dsa.verify(sigBytes);
		logger.debug("(JCE) Verification results: " + check);

		return check;
	}
	
	private final void verify() throws GeneralSecurityException, IOException {
		String securitySignFileName = localFile+SIGN;
		File securityFile = new File(localFile);
		FileInputStream securityFis = new FileInputStream(securityFile);
		// Each file is loaded whole into memory, with the array sized from the file length on
		// disk.
		byte[] securityBytes = new byte[(int)securityFile.length()];
		securityFis.read(securityBytes);
		securityFis.close();
		logger.debug("Loaded: " + localFile);
		
		File securitySignFile = new File(securitySignFileName);
		FileInputStream securitySignFis = new FileInputStream(securitySignFile);
		byte[] securitySignBytes = new byte[(int)securitySignFile.length()];
		securitySignFis.read(securitySignBytes);
		securitySignFis.close();
		logger.debug("Loaded: " + securitySignFileName);
		
		boolean check = verifySignature(securityBytes, securitySignBytes);
				
		logger.debug("Is the downloaded file validated against its signature ? " + (check? "Yes!":"No"));

		if (!check) {
			SlmAppletMsgFactory.setMsgCode("CODIN0904E", new Object[]{localFile});
			throw new GeneralSecurityException("The file " + localFile
											+ " has been corrupted during the "
											+ " download! ");
		}
	}
	
}
