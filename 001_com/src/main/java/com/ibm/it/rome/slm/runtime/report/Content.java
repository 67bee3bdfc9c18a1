/*
 * Forms a tree of report views in which each node holds one EntityView and an ordered list of
 * child nodes. ContentLoader builds it in step with a Report tree, adding a child for each
 * sub-report whose view loaded. print walks the tree depth-first and writes one view per line.
 */
package com.ibm.it.rome.slm.runtime.report;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class Content {
    
    
    private EntityView rootView;
    /**
     * Holds only Content objects; getSubContent casts each element back without checking.
     */
    private List       subContentList; // List of <Content>

            //--------------------//
            //    Constructors    //
            //--------------------//

    public Content(EntityView rootView) {
        this.rootView = rootView;
        subContentList = new ArrayList();
    }

            //-----------------//
            //    Selectors    //
            //-----------------//

    public EntityView getRootView() {
        return rootView;
    }

    public Content getSubContent(int index) {
        return (Content) subContentList.get(index);
    }

            //----------------//
            //    Services    //
            //----------------//
    
    public void  print(PrintStream out){
        recursivePrint(out, "");
    }

    public void putSubContent(Content subContent) {
        // Null is skipped, so a failed sub-load leaves no gap and indexes stay dense from 0 to
        // size()-1.
        if (subContent != null)
            subContentList.add(subContent);
    }

            //------------------------//
            //    Private services    //
            //------------------------//
    
    private void recursivePrint(PrintStream out, String indent) {
        // Each level adds four spaces: a root prints flush left, its children at 4 spaces and its
        // grandchildren at 8.
        out.println(new StringBuffer().append(indent).append(rootView).toString());
        for (int i = 0; i < subContentList.size(); i++) {
            ((Content) subContentList.get(i)).recursivePrint(out, new StringBuffer().append(indent).append("    ").toString());
        }
    }

            //-------------------------------//
            //    Observers for Composition  //
            //-------------------------------//

    public int size() {
        return subContentList.size();
    }

    
}
