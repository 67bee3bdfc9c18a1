package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ReadPropertyFromAsciiFile extends WizardAction {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5724-C06\n" + "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

        /**
         * Description: Read property from file after the contents of the 
         *      file is determined by the resolved fileName.
         *
         * @param event com.installshield.wizard.WizardBeanEvent
         */
        public void execute(WizardBeanEvent event) {
            // The result is stored whether or not the read succeeded, so callers must check it for
            // "NULL".
            propertyValue = getFileProperty(propertyName,fileName);
        }      
      
        /**
         * Reads a property from the property name and property file specified.
         * It expects the property to be an ascii property type and uses
         * the propertyName passed in to look for.
         *
         * @return the property value found and "NULL" otherwise.
         */
        protected String getFileProperty(String propName, String fName) {

            // "NULL" stays the result when the file cannot be opened or read. A missing key yields
            // "" instead.
            String propValue = "NULL";
            FileInputStream fis = null;

            try {
                String key = resolveString(propName);
                String rFileName = resolveString(fName);
                // The file name is variable-resolved before opening, as is the key.
                fis = new FileInputStream(rFileName);
                Properties props = new Properties();
                // The file is read through a copy with doubled backslashes, so Windows paths
                // survive Properties escape handling.
                props.load(changeBackSlashes(fis));
                // If the key is absent, the default "" is returned rather than null.
                propValue = props.getProperty(key, "");
                FileHelper.convertToUnixFileSeparators(propValue);
                // Quotes are removed only when the trimmed value both starts and ends with one.
                // For example, "\"C:/a b\"" becomes C:/a b.
                propValue = removeQuotes(propValue.trim());
                logEvent(this, "dbg", new StringBuffer()
                                        .append("Read property: ")
                                        .append(key)
                                        .append(" = ")
                                        .append(propValue)
                                        .toString());
            }
            catch (IOException ioe) {
                logEvent( this, "dbg", ExceptionHelper.convertStackTraceToString(ioe));
            }
            finally{
               try{ 
                   fis.close(); 
               }catch(Exception e){
                   e.getMessage();
               }
            }
            return propValue;
        }  // end getFileProperty.
        
        /**
         * Doubles the windows back slashes
         * so no data is lost when loading the Properties file.
         * 
         * @return the inputStream with the correct data.
         */
        private InputStream changeBackSlashes(FileInputStream fis){
         
            StringBuffer sb = new StringBuffer();
            
            try{
              try{          
                 int c = fis.read();
                 
                 while( c != -1){
                  // Character code 92 is the backslash. Doubling it makes Properties.load read it
                  // back as one literal backslash. For example, C:\temp is stored as C:\\temp and
                  // loaded as C:\temp.
                  if( c == 92 ){
                      sb.append("\\\\");
                  } else {
                      // Bytes are read one at a time and cast to char. getBytes then re-encodes
                      // them in the platform default charset.
                      sb.append((char)c);
                  }
                  c = fis.read();
                 }
              }catch(Exception e){
                  logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(e));
              } 
            } catch(Throwable e){}
            
            return new ByteArrayInputStream(sb.toString().getBytes());
        }
        
        /**
         * 
         * removes quotes from string.
         * 
         * @param value string with quotes.
         * @return String - string without the quotes in the beginning or end.
         */
        private String removeQuotes(String value) {
            String content=value;
            if (content.startsWith("\"") && content.endsWith("\"")) {
               content = content.substring(1,content.length()-1);
            }
            return content;
         }
                 
        public String getPropertyName() {
            return propertyName;
        }

        public void setPropertyName(String name) {
            propertyName = name;
        }

        public String getPropertyValue() {
            return propertyValue;
        }

        public void setPropertyValue(String value) {
            propertyValue = value;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String value) {
            fileName = value;
        }
                
        /**
         * get notified for WizardBuilderSupport when building
         *
         * @param support com.installshield.wizard.WizardBuilderSupport
         */
        public void build(WizardBuilderSupport support) {
            super.build(support);
        }
        
        private String propertyName = "";
        private String propertyValue = "";
        private String fileName = "";
}
