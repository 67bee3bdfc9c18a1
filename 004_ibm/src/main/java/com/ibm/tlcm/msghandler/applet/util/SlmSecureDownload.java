package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.tlcm.msghandler.applet.util.messages.SlmAppletMsgFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * This class provides the software to securely download a file.
 *
 */
public final class SlmSecureDownload extends SlmDownloadSkeleton {
static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	private SlmDownload download;
	/**
	 * The signature file name is the file name plus this suffix, both on the server and locally.
	 */
	static final String SIGN = ".sign2";

	
	/**
	 * Set only by the static block when the key cannot be built. After that every download fails
	 * before any transfer.
	 */
	private static boolean error = false;
	private static PublicKey rsaPub; // Public Key

	/**
	 * The sampleSubjectPublicKeyInfo field.
	 * 
	 * X.509 encoded public key used to verify the signature of downloaded files.
	 */
	private static final byte[] sampleSubjectPublicKeyInfo = {
																																								(byte) 0x00 /* PLACEHOLDER_PUBLIC_KEY */ };

	static {
		logger = new SlmLoggerImpl(SlmSecureDownload.class.getName());

		try {
			// Failures here (bad key bytes, no RSA support, missing FIPS provider) are only
			// logged. download reports them through the error flag.
			setPublicKey(sampleSubjectPublicKeyInfo);
		} catch (Exception e) {
			logger.debug( e.getMessage(), e);
			error = true;
		}
	}

	/**
	 * The Constructor of the SlmSecureDownload class.
	 * 
	 * @param proto The proto parameter.
	 * @param host The host parameter.
	 * @param port The port parameter.
	 * @param distributionPath The distributionPath parameter.
	 * @param swName The swName parameter.
	 * @param tempPath The tempPath parameter.
	 */
	public SlmSecureDownload(String proto, String host, int port,
			String distributionPath, String swName, String tempPath) {
		super(proto, host, port, distributionPath, swName, tempPath);

	}

	/**
	 * Downloads the signature file and the file itself, then verifies the file against its signature.
	 * 
	 * @param append Passed to the download of the file.
	 * @throws SlmAppletException Thrown if the download or the verification fails.
	 */
	public void download(boolean append) throws SlmAppletException {
		logger.debug( "[ENTRY]: download method" );
		
		if (error) {
			SlmAppletMsgFactory.setMsgCode("CODIN0905E");
			throw new SlmAppletException(
					"Error initializing the public key");
		}

		// The signature is fetched first, without the controller or append flag, into localFile +
		// SIGN, where verify reads it.
		download = new SlmDownload(protocol, host, port, uri + SIGN,
				localFile + SIGN, localPath);
		download.download();
		// A fresh SlmDownload for the file itself. Only this one gets the controller and the
		// append flag.
		download = new SlmDownload(protocol, host, port, uri, localFile,
				localPath);
		download.setController(controller);
		download.download(append);
		try {
			verify();
		
		} catch (GeneralSecurityException e) {
			
			// no such algorithm, invalid key, invalid params
			SlmAppletMsgFactory.setMsgCode("CODIN0905E");
			// setMsgCode keeps the first code set, so CODIN0905E shows only if nothing set a code
			// earlier.
			throw new SlmAppletException(e.getMessage());

		} catch (SlmAppletException e) {
			// Rethrown unchanged so the CODIN0904E code and message from verify are kept.
			throw e;
		} catch (IOException e) {
			
			// All File Exception
			SlmAppletMsgFactory.setMsgCode("CODIN0905E");
			throw new SlmAppletException(e.getMessage());

		}
		logger.debug( "[EXIT]: download method" );
	}

	/**
	 * This method sets the rsaPub field.
	 * 
	 * @param pubbin A byte array containing the bytes of the public key.
	 * @throws InvalidKeySpecException Thrown if the generatePublic() method throws an InvalidKeySpecException.
	 * @throws NoSuchAlgorithmException Thrown if the RSA algorithm is not supported.
	 * @throws NoSuchProviderException Thrown if the JCE provider is not available.
	 */
	private static final void setPublicKey(byte[] pubbin)
			throws InvalidKeySpecException, NoSuchAlgorithmException,
			NoSuchProviderException {

		KeyFactory keyFactory = null;

		// Under FIPS the configured JCE provider is used, matching the provider choice in
		// verifySignature.
		if (SlmFipsEnvironment.isFipsEnabled()) {
			String JceProviderName = SlmFipsEnvironment.getJceProviderName();

			keyFactory = KeyFactory.getInstance("RSA",JceProviderName);
		}
		else {
			keyFactory = KeyFactory.getInstance("RSA");
		}
		// pubbin must be an X.509 SubjectPublicKeyInfo encoding of an RSA key, otherwise
		// InvalidKeySpecException is thrown.
		rsaPub = keyFactory.generatePublic(new X509EncodedKeySpec(pubbin));

		
	}

	/**
	 * This method verifies the signature of the given data with the public key.
	 * 
	 * @param rsaFile A byte array containing the signed data.
	 * @param rsasig A byte array containing the signature.
	 * @return true if the signature is valid.
	 * @throws GeneralSecurityException If there are any security-related problems verifying the signature.
	 */
	private final boolean verifySignature(byte[] rsaFile,byte[] rsasig) throws GeneralSecurityException{
		boolean result=false;
		
		Signature sig = null;
		
		logger.debug("Get a SHA1withRSA signature instance" );

		if (SlmFipsEnvironment.isFipsEnabled()) {
			String JceProviderName = SlmFipsEnvironment.getJceProviderName();

			sig = Signature.getInstance("SHA1withRSA",JceProviderName);
		}
		else {
			sig = Signature.getInstance("SHA1withRSA");
		}


		logger.debug("(JCE) Verifying the signature against the downloaded file" );
		
		// rsaPub is set here, because download calls verify only when the static block did not set
		// error.
		sig.initVerify(rsaPub);

		sig.update(rsaFile);
		// A mismatching signature returns false. Malformed signature bytes can throw
		// SignatureException, which download handles as GeneralSecurityException.
		result= sig.verify(rsasig);
		logger.debug("(JCE) Verification results: "+result );
		return result;
		
		
		
	}

	/**
	 * The verify() method is used by SlmSecureDownload dowload() 
	 * to verify if the file downloaded has been correctly downloaded 
	 * verifying it against its signature file (.sign2) with the Public Key
	 * 
	 * @throws IOException Thrown if the file or its signature file cannot be read.
	 * @throws GeneralSecurityException Thrown if the signature cannot be verified.
	 * @throws SlmAppletException Thrown if the file does not match its signature.
	 */
	private final void verify() throws IOException, GeneralSecurityException,
			SlmAppletException {

		String SigFileName = localFile + SIGN;
		boolean VerificationOK=false;
		byte[] rsaFile,rsasig;
		
		File rsaPubFile = new File(localFile); // file to open
		// The whole downloaded file is held in memory, since the signature covers all of its
		// bytes.
		FileInputStream rsaPubIn = new FileInputStream(rsaPubFile);
		
		//Reading the downloaded file
        rsaFile=new byte[(int)rsaPubFile.length()];
        rsaPubIn.read(rsaFile);
        rsaPubIn.close();
        logger.debug( "Loaded: "+localFile );
		
        File sigFile = new File(SigFileName); // file to open
		FileInputStream sigin = new FileInputStream(sigFile);
		
		//Reading the signature file
        rsasig = new byte[(int)sigFile.length()];
        sigin.read(rsasig);
        sigin.close();
        logger.debug( "Loaded: "+SigFileName );
        
        VerificationOK= verifySignature(rsaFile, rsasig);
        logger.debug("Is the downloaded file validated against its signature ? "+((VerificationOK) ? "Yes!": "No") );

        if (!VerificationOK) {
			
        	// The local file name fills {0} of CODIN0904E.
        	SlmAppletMsgFactory.setMsgCode("CODIN0904E",new Object[] {localFile});
			throw new SlmAppletException(
					"The file " + localFile + " has been corrupted during the "+
					" download! ");
		}

	}

}
