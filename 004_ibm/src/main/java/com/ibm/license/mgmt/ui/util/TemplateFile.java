package com.ibm.license.mgmt.ui.util;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *         Helper class that loads a template file and allows replacing tokens.
 */
public class TemplateFile {
    /**
     * Copyright statement.
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Template file.
     */
    private File file;

    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(
        TemplateFile.class);

    /**
     * Constructor initializing the template file.
     * 
     * @param fileName
     *            path of the file to be used as template.
     */
    public TemplateFile(String fileName) {
        // The file is only checked when replaceTokens opens it, which throws if it is missing.
        file = new File(fileName);
    }

    /**
     * Gets the tokens hashed by they name. Tokens defined as ${tokenName} and hashed without the
     * braces, e.g. target, name and so on.
     * 
     * @param tokens
     *            hashed token definitions with replacements.
     * @return file content with replaced tokens
     * @throws IOException
     *             in case of any IO related problem.
     */
    public String replaceTokens(final HashMap<String, String> tokens) throws IOException {
        tracer.entry("replaceTokens");

        /* open the file.*/
        BufferedReader fileReader = new BufferedReader(new FileReader(file));

        /* output buffer for the final product. */
        StringBuffer outputBuffer = new StringBuffer();

        String currLine = null;
        try {
            /* iterate and replace the tokens. */
            while ((currLine = fileReader.readLine()) != null) {
                tracer.jdata("replaceTokens", "Replacing tokens in text " + currLine);

                /* iterate over tokens, replace if found. */
                for (Map.Entry<String, String> currTokenPairs : tokens.entrySet()) {
                    tracer.jdata("replaceTokens", "Replacing token " + currTokenPairs.getKey()
                        + " with " + currTokenPairs.getValue());
                    // The key is quoted so regex characters in it match literally, and the value
                    // is quoted so $ and \ are not read as group references.
                    currLine = currLine.replaceAll("\\$\\{" + Pattern.quote(currTokenPairs.getKey()) + "\\}",
                        Matcher.quoteReplacement(currTokenPairs.getValue()));
                }

                /* add line to output. */
                outputBuffer.append(currLine);
                // Every line, the last one included, ends with CR LF whatever the file used, so
                // output can gain a trailing line break.
                outputBuffer.append("\r\n");
            }
        }
        finally {
            /* closing the template file. */
            try {
                fileReader.close();
            }
            catch (IOException e) {
                // ignored - a failure to close must not hide a previous exception.
            }
        }

        tracer.exit("replaceTokens");
        return outputBuffer.toString();
    }
}
