/*
 * Downloads a file together with its detached signature (the same URI with ".sign" appended) and
 * checks the signature before accepting the file. The static initializer loads the verification
 * key into Security once, when the class loads; a failure there sets error, and every later
 * download() then fails at once. download() fetches the signature first, then the file, each
 * through a fresh SlmConnection and SlmDownload, and only then calls verify(), which reads both
 * local files and calls Security.verifySignature. Every failure sets an SlmAppletMsgFactory code
 * and throws.
 */
package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.common.security.Security;
import com.ibm.it.rome.slm.applet.util.messages.SlmAppletMsgFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SlmSecureDownload
{
    private boolean DEBUG = false;
    
    private String protocol;
    private String host;
    /**
     * -1 means no port was given, so the SlmConnection constructor without a port is used.
     */
    private int port = -1;
    private String uri;
    private String localFilePath;
    private String localPath;

    // DER-encoded SubjectPublicKeyInfo of the signing key (placeholder)
    private static byte[] sampleSubjectPublicKeyInfo =  new byte[94];

    /**
     * Static, so one failed key load makes every instance refuse to download.
     */
    private static boolean error = false;

    static
    {
        try
        {
            Security.setPublicKey(sampleSubjectPublicKeyInfo, 1,1,3);
        }
        catch (Exception ex)
        {
            error = true;
        }
    }

    private SlmDownload download;
    private SlmConnection connection;

    /**
     * Suffix added both to the remote URI and to the local path of the signature file.
     */
    private static final String sign = ".sign";

    public SlmSecureDownload(
                            String protocol,
                            String host,
                            int port,
                            String uri,
                            String localFilePath,
                            String localPath)
    {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.uri = uri;
        this.localFilePath = localFilePath;
        this.localPath = localPath;
    }

    /**
     * The signature is saved to localFilePath + ".sign" before the file itself; verify() needs
     * both files on disk, so this order must hold.
     */
    public void download() throws IOException, SecurityException, Exception
    {
        if(this.DEBUG)
            System.err.println("Entering in sec download() method");
        if(SlmSecureDownload.error)
        {
            SlmAppletMsgFactory.setMsgCode( "SLM_INST_ERROR_INTERNAL");
            throw new Exception("Error initializing Public Key");
        }

        // initialize SlmConnection
        if(this.port != -1)
            this.connection = new SlmConnection(this.protocol, this.host, this.port, this.uri + SlmSecureDownload.sign);
        else
            this.connection = new SlmConnection(this.protocol, this.host, this.uri + SlmSecureDownload.sign);

        this.connection.setDebug(this.DEBUG);

        // internally connects
        this.connection.connect();

        // download file signature
        this.download = new SlmDownload(this.connection.getInputStream(), this.connection.getContentLength(), this.localFilePath + SlmSecureDownload.sign, this.localPath);
        this.download.download();


        // secure download the file
        if(this.port != -1)
            this.connection = new SlmConnection(this.protocol, this.host, this.port, this.uri);
        else
            this.connection = new SlmConnection(this.protocol, this.host, this.uri);

        this.connection.setDebug(this.DEBUG);
        this.connection.connect();

        // download the file
        this.download = new SlmDownload(this.connection.getInputStream(), this.connection.getContentLength(), this.localFilePath, this.localPath);
        this.download.download();


        this.verify();

        if(this.DEBUG)
            System.err.println("Exiting from sec download()");
    }

    public void setDebug(boolean b)
    {
        this.DEBUG = b;
    }

    /**
     * Reads the downloaded file and its signature completely into arrays sized by File.length(),
     * then checks them together.
     */
    private void verify() throws Exception
    {
        String signFileName = this.localFilePath + SlmSecureDownload.sign;
        try
        {
            FileInputStream fis = null;

            File f = new File(this.localFilePath);
            fis = new FileInputStream(f);
            byte[] toVerify = new byte[(int)f.length()];
            fis.read(toVerify);
            fis.close();
            fis = null;

            if(this.DEBUG)
                System.err.println("Loaded: " + this.localFilePath);

            // Load the signature now
            f = new File(signFileName);
            fis = new FileInputStream(f);
            byte[] signature = new byte[(int)f.length()];
            fis.read(signature);
            fis.close();
            fis = null;
            f = null;

            if(this.DEBUG)
                System.err.println("Loaded: " + signFileName);

            // Any exception raised in this block, including the one thrown on a failed check, ends
            // in the catch below, which sets SLM_INST_ERROR_INTERNAL and throws a generic
            // exception.
            boolean verified = Security.verifySignature(signature, toVerify, 1, 6);
            if(DEBUG)
                System.out.println("verified buffer: " + verified);
            if(!verified)
            {
                SlmAppletMsgFactory.setMsgCode( "SLM_INST_ERROR_FILE_CORRUPTED", new Object[] {this.localFilePath});
                throw new Exception("File downloaded corrupted!");
            }
        }
        catch(Exception ex)
        {
            SlmAppletMsgFactory.setMsgCode( "SLM_INST_ERROR_INTERNAL");
            throw new Exception("Error verifing the signature...");
        }
    }
}
