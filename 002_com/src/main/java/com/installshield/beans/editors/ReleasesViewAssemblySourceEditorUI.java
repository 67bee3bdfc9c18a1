package com.installshield.beans.editors;

import com.installshield.database.designtime.ISAssemblyReferenceDef;
import com.installshield.database.designtime.ISDatabaseDef;
import com.installshield.isje.ISJE;
import com.installshield.isje.build.BuildConfiguration;
import com.installshield.isje.build.BuildSection;
import com.installshield.isje.product.ProductProject;

import java.beans.PropertyEditor;
import java.util.Vector;

/**
 * Provide custom handling for assembly source changes that affect the 
 * ISAssemblyReferenceTable contents.  In particular, ensure that the
 * table contents are updated accordingly when a source line is removed.
 */
public class ReleasesViewAssemblySourceEditorUI extends StringArrayEditorUI {

   private Integer buildConfigID;
   private String[] originalVal;


    /**
     * Initialize the original assembly source values.
     */
   public void readFromEditor(PropertyEditor editor) {
   
        super.readFromEditor(editor);

      // Snapshot of the array before editing; setConfigIDs compares lengths against it to detect
      // removed lines.
      originalVal = (String[]) editor.getValue();
   }

    /**
     * Handle assembly source value updates and update the
     * ISAssemblyReferenceTable to remove reference lines
     * associated with the build config assigned to a deleted
     * assembly source.
     */
    public void writeToEditor(PropertyEditor editor) {

      super.writeToEditor(editor);

      // if the bean is a build config then update the reference table for its ID
        if (((StringArrayEditor)editor).getBean() instanceof BuildConfiguration) {

            BuildConfiguration bean = (BuildConfiguration) ((StringArrayEditor)editor).getBean();
            buildConfigID = new Integer(bean.getId());
            String[] buildIDS;
            buildIDS = (String[]) editor.getValue();            
            setConfigIDs(buildIDS);
        }
    }
   
    private void setConfigIDs(String[] values){
        
        // no lines removed from assembly source array remove nothing from table
        if (originalVal.length <= values.length) return;
        
        ISDatabaseDef isDBDef = ((ProductProject)ISJE.getISJE().getCurrentProject()).getISDatabaseDef();
        ISAssemblyReferenceDef isAssemblyRefDef = new ISAssemblyReferenceDef(isDBDef.getConnectionDef());

        String[] srcList = isAssemblyRefDef.getSources();
        String[] removedlist = null;
        // Each source listing this config's ID, or ALL, gets its ID list rewritten without this
        // config.
        for (int i=0; i<srcList.length; i++){
            String[] buildConfigID = isAssemblyRefDef.getBuildConfigID(srcList[i]);
            
            Vector aVec = new Vector();
            for(int j = 0; j < buildConfigID.length; j++){
                aVec.add(buildConfigID[j]);
            }            
            if (aVec.contains(this.buildConfigID.toString()) || aVec.contains("ALL")){
                removedlist = removeIDFromDB(buildConfigID);    
                isAssemblyRefDef.setBuildConfigIDs(removedlist, srcList[i]);
            }                        
        }       

        // Every remaining source gets its own list, now without this config, plus this config's ID.
        for(int i=0; i<values.length; i++){
            String[] newIDS = resetNewIDS(isAssemblyRefDef.getBuildConfigID(values[i])); 
            isAssemblyRefDef.setBuildConfigIDs(newIDS, values[i]);
        }
    }
    
    private String[] removeIDFromDB(String[] currentIDS){
        // A lone ALL is expanded to explicit IDs first so this config's ID can be dropped from it.
        if ((currentIDS.length == 1) && (currentIDS[0].equalsIgnoreCase("ALL")))
            currentIDS = getAllConfigIDS(currentIDS);
        
        // Sized one smaller on the assumption that the ID appears exactly once; if it is absent,
        // the last copy overruns the array.
        String[] newValues = new String[currentIDS.length -1];
        int counter = 0;
        for(int i = 0; i<currentIDS.length; i++){
            if(!currentIDS[i].equals(buildConfigID.toString())){
                newValues[counter] = currentIDS[i];
                counter++;
            }
        }
        return newValues;
    }
    
    private String[] resetNewIDS(String[] setNewIDS){
        // Appends this config's ID; with 3 of 4 configs already listed the result has 4 entries
        // and collapses to ALL.
        String[] newSetIDS = new String[setNewIDS.length+1];
        System.arraycopy(setNewIDS, 0, newSetIDS, 0, setNewIDS.length);
        newSetIDS[newSetIDS.length-1] = buildConfigID.toString();
        newSetIDS = setALLBuildID(newSetIDS);
        return newSetIDS;
    }
    
    /**
     * Return IDs of all buildconfigurations.
     */
   private String[] getAllConfigIDS(String[] buildIDS) {
        
        // Counts only entries that are BuildConfiguration instances, then numbers them 0..n-1;
        // with 3 configs the result is "0","1","2".
        BuildSection bSection = 
                    ((ProductProject)ISJE.getISJE().getCurrentProject()).getSectionByName("Build");
        
        int configCount = bSection.getBuildConfigurationCount();
        int configNum = 0;
        
        for(int i = 0; i < configCount; i++){
            Object tempBean = bSection.getBuildConfiguration(i);
            if (tempBean instanceof BuildConfiguration)
                configNum++;
        }
        String[] aa = new String[configNum];
        
        for(int i = 0; i < configNum; i++){
            aa[i] = new Integer(i).toString();
        }         
        return aa;
    }
    
    private String[] setALLBuildID(String[] newSetIDS){
        BuildSection bSection = 
                    ((ProductProject)ISJE.getISJE().getCurrentProject()).getSectionByName("Build");
        // When the list covers as many IDs as there are configurations, it is stored as the single
        // token ALL.
        if (bSection.getBuildConfigurationCount() == newSetIDS.length){
            newSetIDS = new String[1];
            newSetIDS[0] = "ALL";
        }
        return newSetIDS;   
    }
}
