/*
 * Reads WebSphere-style variable definitions and expands references to them. The stylesheet
 * xsl/variables.xsl is compiled once by initialize. extractVariables runs it over a variables.xml
 * file and parses the text result as "key=value" entries separated by "|". The collect methods
 * read the files for the cell, node and optionally server levels under a profile config directory.
 * flatten merges those maps, and resolve expands ${key} and $(key) references against the merged
 * map.
 */
package com.ibm.it.rome.wasagent.kb;

import com.ibm.it.rome.wasagent.InitializationException;
import com.ibm.it.rome.wasagent.WASAgent;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class Variables {
    /**
     * Caps how many full passes resolve makes over the map before it gives up on a pattern that
     * still holds a marker.
     */
    public static final int MAX_DEPTH = 10;
    
    /**
     * The compiled stylesheet, null until initialize succeeds; the constructor calls initialize,
     * so a constructed instance always has it set.
     */
    Templates variables = null;
    
    private final PDLogger logger = WASAgent.getTraceLogger();
  
    public Variables() throws InitializationException {
        initialize();
    }

    /**
     * Fails with InitializationException if the resource is missing from the class path or the
     * stylesheet does not compile; calling it again recompiles and replaces the Templates.
     */
    public void initialize() throws InitializationException{
        if(logger.isLoggable(Level.DEBUG_MID)) {
        logger.entry(Level.DEBUG_MID, this, "initialize", logger); //$NON-NLS-1$
    }
        InputStream xsl = Variables.class.getClassLoader().getResourceAsStream("xsl/variables.xsl");
        TransformerFactory factory = TransformerFactory.newInstance();
        if(xsl == null){
            if(logger.isLoggable(Level.DEBUG_MIN)) {
                logger.text(Level.DEBUG_MIN, this, "initialize", "Missing xsl", logger);
            }
            throw new InitializationException("Missing xsl");
        }
        try {
            variables = factory.newTemplates(new StreamSource(xsl));
        } catch (TransformerConfigurationException e) {
            if(logger.isLoggable(Level.DEBUG_MIN)) {
                logger.exception(Level.DEBUG_MIN, this, "initialize", e);
            }
            throw new InitializationException("Bad transformer configuration");
        }
        if(logger.isLoggable(Level.DEBUG_MID)) {
            logger.exit(Level.DEBUG_MID, this, "initialize", logger); //$NON-NLS-1$
        }
    }

    /**
     * Returns an empty map, logging only, when the path is not a readable regular file; a
     * malformed XML file surfaces as TransformerException.
     */
    public Map extractVariables(File file) throws TransformerException {
        if(logger.isLoggable(Level.DEBUG_MID)) {
            logger.entry(Level.DEBUG_MID, this, "extractVariables", logger); //$NON-NLS-1$
        }
        Map map = new HashMap();
        if(file.isFile() && file.canRead()) {
            // A new Transformer is made per call because JAXP Templates may be shared across
            // threads while a Transformer may not.
            Transformer transformer = variables.newTransformer();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            StreamResult sro = new StreamResult(baos);
            transformer.transform(new StreamSource(file), sro);
            // StringTokenizer drops empty tokens, so "||" or a leading "|" yields no entry; the
            // bytes are decoded with the platform default charset.
            StringTokenizer tokens = new StringTokenizer(baos.toString(), "|"); //$NON-NLS-1$
            String key, value;
            key = value = null;
            StringTokenizer pair = null;
            while(tokens.hasMoreTokens()) {
                // Only the first two "=" tokens count: "a=b=c" stores a→b, and "=x" yields key "x"
                // with an empty value because leading delimiters are skipped.
                pair = new StringTokenizer(tokens.nextToken(), "="); //$NON-NLS-1$
                if(pair.hasMoreTokens()) {
                    key = pair.nextToken();
                    if(key != null) {
                        key = key.trim();
                    }
                    if(key == null || key.length() == 0) {
                        continue;
                    }
                    // Entries whose trimmed value is empty are dropped, and a repeated key keeps
                    // the value seen last.
                    value = pair.hasMoreElements()?pair.nextToken().trim():""; //$NON-NLS-1$
                    if (value.length() > 0)
                        map.put(key, value);
                }
            }
        } else {
            if(logger.isLoggable(Level.DEBUG_MIN)) {
                logger.text(Level.DEBUG_MIN, this, "extractVariables", "Can't read file "+file.getAbsolutePath());
            }
        }
        if(logger.isLoggable(Level.DEBUG_MID)) {
            logger.exit(Level.DEBUG_MID, this, "extractVariables", logger); //$NON-NLS-1$
        }
        return map;
    }
    
    /**
     * Returns {cell, node}; a missing level gives an empty map rather than an error.
     */
    public Map[] collectVariables(String profilePath, String cellName, String nodeName) throws TransformerException {
        File f = new File(profilePath, "/cells/"+cellName+"/nodes/"+nodeName+"/variables.xml");
        Map nodeMap = extractVariables(f);
        f = new File(profilePath, "/cells/"+cellName+"/variables.xml");
        Map cellMap = extractVariables(f);
        return new Map[]{cellMap, nodeMap};
    }
    
    /**
     * Returns {cell, node, server}, which under flatten gives the cell entries precedence over
     * node and server ones.
     */
    public Map[] collectVariables(String profilePath, String cellName, String nodeName, String serverName) throws TransformerException {
        File f = new File(profilePath, "/cells/"+cellName+"/nodes/"+nodeName+"/servers/"+serverName+"/variables.xml");
        Map serverMap = extractVariables(f);
        Map[] cellNode = collectVariables(profilePath, cellName, nodeName);
        return new Map[]{cellNode[0],cellNode[1], serverMap};
    }
    
    /**
     * Reads only the server-level file, with no cell or node fallback.
     */
    public Map collectServerVariables(String profilePath, String cellName, String nodeName, String serverName) throws TransformerException {
        File f = new File(profilePath, "/cells/"+cellName+"/nodes/"+nodeName+"/servers/"+serverName+"/variables.xml");
        return extractVariables(f);
    }
    
    /**
     * Applies the maps from last to first, so an earlier array slot wins on a shared key, e.g.
     * {X=1} and {X=2} merge to X=1.
     */
    public Map flatten(Map[] inputs) {
        Map result = new HashMap();
        for(int i = inputs.length-1; i >= 0; i--) {
            result.putAll(inputs[i]);
        }
        return result;
    }

    /**
     * Replaces every occurrence of replace in pattern with target, resuming the scan just after
     * each inserted target.
     */
    public String replaceAll(String pattern, String replace, String target) {
        // Resuming after the inserted target keeps a target that contains the searched text, such
        // as "a" replaced by "aa", from being matched again and looping forever.
        int idx = 0;
        while((idx = pattern.indexOf(replace, idx)) != -1) {
            pattern = pattern.substring(0, idx) + target + pattern.substring(idx+replace.length());
            idx += target.length();
        }
        return pattern;
    }
    
    /**
     * Each outer pass walks every key and rewrites both marker forms. The inner loop stops early
     * once no marker is left. With {A="${B}/x", B="/opt"}, "${A}/y" becomes "/opt/x/y" in one pass
     * if A is visited first, or in two passes otherwise. A reference to an undefined key is never
     * removed, so it ends in an Exception whose message is the partly resolved pattern.
     */
    public String resolve(String pattern, Map map)throws Exception {
        String target, replace, key;
        key = target = replace = null;
        int count = 0;
        while((pattern.indexOf("${") != -1 || pattern.indexOf("$(") != -1)) {
            if(count >= MAX_DEPTH) {
                throw new Exception(pattern);
            }
            count++;
            Iterator iter = map.keySet().iterator();
            while(iter.hasNext() && (pattern.indexOf("${") != -1 || pattern.indexOf("$(") != -1)) {
                key = (String)iter.next();
                target = (String)map.get(key);
                pattern = replaceAll(pattern, "${"+key+"}", target);
                pattern = replaceAll(pattern, "$("+key+")", target);
            }
        }
        return pattern;
    }
    
    /**
     * Demonstrates collection, flattening and resolution against a sample profile layout.
     */
    public static void main(String[] argv) throws Exception {
        String profilePath = "C:/Program Files/IBM/WebSphere6/AppServer/profiles/default/config";
        String cellName = "demoNode02Cell";
        String nodeName = "demoNode01";
        String serverName = "server1";
        Variables variables = new Variables();
        Map[] maps = variables.collectVariables(profilePath, cellName, nodeName, serverName);
        System.out.println("SERVER LEVEL");
        System.out.println(maps[0]);
        System.out.println("NODE LEVEL");
        System.out.println(maps[1]);
        System.out.println("CELL LEVEL");
        System.out.println(maps[2]);
        
        // some common definition
        maps[2].put("CELL", cellName);
        maps[1].put("NODE", nodeName);
        
        String input = "$(APP_INSTALL_ROOT)/$(CELL)/PlantsByWebSphere.ear";
        String output = null;
        try {
            output = variables.resolve(input, variables.flatten(maps)); 
            System.out.println(output);
            if(new File(output).exists()) {
                System.out.println("found");
            }
        } catch(Exception e) {
            System.out.println("Reached maximum depth, partial resolution returned "+e.getMessage());
        }
    }
}
