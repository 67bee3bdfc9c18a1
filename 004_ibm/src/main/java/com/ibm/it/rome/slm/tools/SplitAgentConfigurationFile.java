package com.ibm.it.rome.slm.tools;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.itam.utils.system.CommonParametersInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * This program splits the agent_config files provided by Tivoli in more
 * separated files. The list of generated files is saved into itcm_agent.txt
 * file
 */
public class SplitAgentConfigurationFile implements CommonParametersInterface {

    private final static String ITCM_CONF_FILE_NAME = "itcm_agent.txt";

    private static final String BASE_FILE_NAME = "itcm_agent_";

    private static final String BASE_FILE_EXTENSION = ".txt";

    private final static String SECTION_DELIMETER = "***** next file configuration ******";

    private final static String UTF_8_ENCODING = "UTF8";

    private final static String PACKAGE_LIST = "package_list = ";

    private final static String DOT_SEPARATOR = ".";

    private final static String COMMA_SEPARATOR = ",";

    private final static String BLANK_SEPARATOR = "";

    private final static String EQUAL_SEPARATOR = "=";


    // create a new file only if this flag is true
    private boolean createNewFile = true;

    // keeps track of names of configuration file
    private List fileList = new ArrayList();

    private String destinationPath = null;

    private String inputFolderName = null;

    static int countTokens = 0;

    private static final String UNDO_SEQUENCE = "undoSequence";

    private String currentFileName = null;

    /**
     * @param inputFolderName
     * @param outputFolderName
     */
    public SplitAgentConfigurationFile(String inputFolderName, String outputFolderName) {

        this.inputFolderName = inputFolderName;
        this.destinationPath = outputFolderName;
        File fileToCheck = new File(inputFolderName);
        File destinationFolder = new File(outputFolderName);

        if (!fileToCheck.isDirectory()) {
            System.err.println("the input Path is not a directory. Specify a correct input path");
            System.exit(1);
        }

        if (!fileToCheck.canRead()) {
            System.out.println("the input Path has not read permissions"); //$NON-NLS-1$
            System.exit(1);
        }

        if (!destinationFolder.isDirectory()) {
            System.err.println("the output Path is not a directory. Specify a proper path");
            System.exit(1);
        }

        if (!destinationFolder.canWrite()) {
            System.out.println("the destination Folder has not read permissions"); //$NON-NLS-1$
            System.exit(1);
        }


        // Separators are appended so later paths can be built by plain concatenation.
        if (!outputFolderName.endsWith(File.separator))
            this.destinationPath = this.destinationPath + File.separator;


        if (!inputFolderName.endsWith(File.separator))
            this.inputFolderName = this.inputFolderName + File.separator;


    }
    public PrintWriter generateNextFile(String baseDestinationPath) throws IOException {

        // The name embeds the static counter, giving 0, 1, 2 for itcm_agent_0.txt,
        // itcm_agent_1.txt and so on. The counter is shared by all instances and never reset
        // between platforms.
        currentFileName = baseDestinationPath.concat(BASE_FILE_NAME).concat(String.valueOf(countTokens)).concat(BASE_FILE_EXTENSION);
        FileOutputStream fos = new FileOutputStream(currentFileName, false /* no append */);
        PrintWriter pw = new PrintWriter(new OutputStreamWriter(fos, UTF_8_ENCODING));
        // Incremented only after the stream opened, so a failed open reuses the same number next
        // time.
        countTokens++;
        return pw;
    }

    public void renameCurrentFile(String packageDirectory, String packageName) throws IOException {

        // packageName comes from the installUris line of the section.
        String nameToUse = packageDirectory.concat(File.separator).concat(packageName);
        File oldFile = new File(currentFileName);
        File newFile = new File(nameToUse);
        // The rename result is ignored, yet the package name is still recorded in the package
        // list.
        oldFile.renameTo(newFile);
        fileList.add(packageName);
    }

    public void parseAllXslResults()  throws IOException   {

        // Each platform reads its own <platform>_agent_config.txt from the input folder. A missing
        // file is simply skipped.
        int numberOfPlatforms = SUPPORTED_PLATFORMS.length;

        for ( int numPlatform0 = 0 ; numPlatform0 < numberOfPlatforms ; numPlatform0 ++ ){

            String nextPlatform = SUPPORTED_PLATFORMS[numPlatform0];
            String nextPlatformXslDocumentName =  this.inputFolderName.concat(nextPlatform).concat("_agent_config.txt");
            File xslDocumentToparse = new File(nextPlatformXslDocumentName);

            if ( xslDocumentToparse.exists() ){
                parseXslResult(nextPlatformXslDocumentName,nextPlatform);
                // The input file is deleted once it has been split, so a second run finds nothing
                // for that platform.
                xslDocumentToparse.delete();
            }
        }

    }

    private void writeOnfile(PrintWriter pw, String messageToWrite) {

        pw.write(messageToWrite);
        // Lines are always ended with CRLF, whatever the host platform.
        pw.write("\r\n");
    }

    /**
     * Parse a XSl result and created the different file by splitting parameter
     * @param fileName
     * @param platform
     * @throws IOException
     */
    public void parseXslResult(String fileName,String platform) throws IOException  {

        String nextFileName = null;
        String currentExtractedProductName = BLANK_SEPARATOR;
        BufferedReader buf = null;

        // Output goes to a subfolder named after the platform. mkdir's result is ignored, since
        // the folder may already exist.
        String baseDestinationPath = destinationPath.concat(platform);
        File newDir = new File(baseDestinationPath);
        newDir.mkdir();
        FileOutputStream fos = new FileOutputStream(baseDestinationPath.concat(File.separator).concat(SplitAgentConfigurationFile.ITCM_CONF_FILE_NAME), false /* no append */);

        // used for writing the whole file
        PrintWriter pwItcmAgent = new PrintWriter(new OutputStreamWriter(fos, SplitAgentConfigurationFile.UTF_8_ENCODING));

        // used for writing a single part of the whole xsl document
        PrintWriter partialPw = null;


        buf = new BufferedReader(new FileReader(fileName));

        String line = null;
        while ((line = buf.readLine()) != null) { // reads until eof is found
            String tLine = line.trim();

            // Blank or whitespace-only lines are dropped and never reach any output file.
            if ( tLine.equals(BLANK_SEPARATOR) ){
              continue;// skip blank lines
            }

            // if we found an undo sequence write a line in the original itcm_agent.txt file and skip the rest of the line
            else if ( line.indexOf(UNDO_SEQUENCE) != -1 ){
                // Undo lines go only to itcm_agent.txt. They also close the current part, so the
                // next content line opens a fresh numbered file.
                writeOnfile(pwItcmAgent,line); // write the original line on final itcm_agent.txt
                createNewFile = true;
                continue;
            }

            else if (line.equals(SplitAgentConfigurationFile.SECTION_DELIMETER)) {
                // On a delimiter the open part is closed and renamed to the product name taken
                // from its installUris line; a delimiter before any installUris (no part open, or a
                // part without one) renames nothing, and that part keeps its numbered name. A
                // delimiter must match the whole untrimmed line exactly.
                FileUtils.closeStream(partialPw);
                if (nextFileName != null) renameCurrentFile(baseDestinationPath, nextFileName);
                nextFileName = null;
                createNewFile = true;
                continue;
            }

            else {

                // The first content line of the file, or after a delimiter or undo line, opens a
                // new part.
                if ( createNewFile ) {
                    partialPw = generateNextFile(baseDestinationPath);
                    createNewFile = false;
                }

                if ( line.indexOf("installUris") != -1 ){
                    // write the original line on the current file
                    writeOnfile(partialPw,line);
                    // get the name of the corresponding package
                    String tName = line.substring(line.indexOf(EQUAL_SEPARATOR) + 1).trim();
                    // The product name is the text after the first '=' up to the first '.'. For
                    // example, "installUris = abc.spb" gives "abc", and the file is named abc.txt.
                    // A value with no '.' throws StringIndexOutOfBoundsException.
                    currentExtractedProductName = tName.substring(0, tName.indexOf(DOT_SEPARATOR));
                    // name of the product name
                    nextFileName = currentExtractedProductName.concat(".txt");
                }

                else {
                    writeOnfile(partialPw,line);
                }
            }
        }

        // the last part may not be followed by a delimiter: close and rename it as well
        if ( !createNewFile && partialPw != null ) {
            FileUtils.closeStream(partialPw);
            if (nextFileName != null) renameCurrentFile(baseDestinationPath, nextFileName);
            createNewFile = true;
        }

        // write the package list
        int size = fileList.size();
        // Builds a line such as "package_list = a.txt,b.txt". The list is cleared afterwards, so
        // each platform lists only its own parts.
        StringBuffer allTheFiles = new StringBuffer(PACKAGE_LIST);
        for ( int i = 0 ; i < size ; i++ ){
            allTheFiles.append(fileList.get(i).toString());
            allTheFiles.append(COMMA_SEPARATOR);
        }
        fileList.clear();
        // Removes the trailing comma. With no parts it removes the last char of "package_list = "
        // instead.
        allTheFiles.deleteCharAt(allTheFiles.length() - 1);//remove last comma
        writeOnfile(pwItcmAgent,allTheFiles.toString());
        // close the filestream
        FileUtils.closeStream(pwItcmAgent);
        FileUtils.closeStream(buf);

    }


    public static void main(String args[]) throws IOException {
        if(args.length != 2) {
            System.out.println("bad arguments, run ItlmSplitAgentConfigurationFile  sourcefolder destinationFolder");
            System.exit(1);
        }

        SplitAgentConfigurationFile mySAC = new SplitAgentConfigurationFile(args[0], args[1]);
        mySAC.parseAllXslResults();

    }

}
