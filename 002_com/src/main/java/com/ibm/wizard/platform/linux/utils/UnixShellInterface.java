package com.ibm.wizard.platform.linux.utils;

import com.installshield.wizard.service.ServiceException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Runs the functions of the platform's shell support script: initialize names the script file,
 * getNativeObject().invokeMethod(name, args) runs "sh script name args..." and gives what it
 * prints, trimmed.
 */
public class UnixShellInterface {

    /**
     * The one script instance. Each successful initialize replaces it, and shutDown clears it. All
     * access goes through the synchronized static methods.
     */
    private static UnixShellInterface nativeObject;

    private final String script;

    private UnixShellInterface(String script) {
        this.script = script;
    }

    /** @return false when the script is not there */
    public static synchronized boolean initialize(URL script) throws IOException {
        // Only a file URL names a script that sh can run. URL escapes such as %20 in the path are
        // decoded before the file test.
        if (script == null || !"file".equals(script.getProtocol()))
            return false;
        String scriptPath = URLDecoder.decode(script.getPath(), "UTF-8");
        if (!new File(scriptPath).isFile())
            return false;
        // A failed initialize leaves an earlier script in place.
        nativeObject = new UnixShellInterface(scriptPath);
        return true;
    }

    public static synchronized UnixShellInterface getNativeObject() {
        if (nativeObject == null)
            throw new IllegalStateException("The shell support script is not initialized");
        return nativeObject;
    }

    public static synchronized void shutDown() {
        nativeObject = null;
    }

    /**
     * @return the function's standard output, trimmed
     * @throws ServiceException when the function can't run or ends with an error
     */
    public String invokeMethod(String method, String[] args) throws ServiceException {
        try {
            return run(method, args);
        } catch (IOException e) {
            throw new ServiceException(e);
        }
    }

    private String run(String method, String[] args) throws IOException {
        String[] cmd = new String[args.length + 3];
        cmd[0] = "sh";
        cmd[1] = script;
        cmd[2] = method;
        System.arraycopy(args, 0, cmd, 3, args.length);
        // Standard error is kept apart, so it never mixes into the returned value.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(false).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = p.getInputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;)
            out.write(buf, 0, n);
        try {
            // A nonzero exit code turns into an IOException, which invokeMethod wraps in a
            // ServiceException.
            if (p.waitFor() != 0)
                throw new IOException(method + " failed with exit code " + p.exitValue());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(method + " interrupted");
        }
        return out.toString().trim();
    }
}
