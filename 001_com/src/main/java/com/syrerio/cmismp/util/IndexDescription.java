/*
 * Holds the names and search strings that describe one index as a plain mutable bean. Only
 * getFileName adds logic: it falls back to the index name when no file name is set. The
 * constructor supplies the index name, fileName starts empty and every other field starts null.
 */
package com.syrerio.cmismp.util;

/**
 * This class describes one Access Index file.
 *
 */
public class IndexDescription {
    
    public static final String COPYRIGHT =
	"Licensed Materials - Property of IBM\n" +
	"5724-C06\n" +
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * May be null if the constructor got null, and getFileName then also returns null while
     * fileName is still empty.
     */
    private String indexName;

    public IndexDescription(String indx){
        indexName = indx;
    }

    public String getIndexName( ){
        return indexName;
    }

    public void setIndexName( String iName ){
        indexName = iName;
    }

    public String getFileName( ){
        // A null or empty file name yields indexName, so new IndexDescription("X") with no
        // setFileName returns "X", and setFileName("") brings that fallback back.
        return (   (fileName == null) || (fileName.length() == 0)   ) ?  indexName : fileName;
    }

    public void setFileName( String fName ){
        fileName = fName;
    }

    public String getOptFileName( ){
        return optFileName;
    }

    public void setOptFileName( String ofName ){
        optFileName = ofName;
    }

    public String getDiskName( ){
        return diskName;
    }

    public void setDiskName( String dd ){
        diskName = dd;
    }

    public String getProductDescription( ){
        return productDescription;
    }

    public void setProductDescription( String pd ){
        productDescription = pd;
    }

    public String getSearchString( ){
        return searchString;
    }

    public void setSearchString( String ss ){
        searchString = ss;
    }

    public String getOptSearchString( ){
        return optSearchString;
    }

    public void setOptSearchString( String oss ){
        optSearchString = oss;
    }  

    //INSTANCE VARS
    private String fileName="";
    /**
     * These stay null until their setters run, so their getters can return null and callers must
     * allow for it.
     */
    private String productDescription=null;
    private String diskName = null;
    private String searchString = null;
    private String optFileName = null;
    private String optSearchString = null;

}
