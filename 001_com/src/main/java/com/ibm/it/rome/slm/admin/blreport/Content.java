/*
 * Builds a tree of report views. Each node holds one root view and an ordered list of child nodes,
 * and print writes the tree depth-first.
 */
package com.ibm.it.rome.slm.admin.blreport;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

public class Content {
    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002.  All rights reserved.";

    private EntityView rootView;

    private List subContentList;

    public Content(EntityView oidsForContent) {
        this.rootView = oidsForContent;
        this.subContentList = new ArrayList();
    }

    public EntityView getRootView() {
        return rootView;
    }

    public Content getSubContent(int index) {
        return (Content) subContentList.get(index);
    }

    public void print(PrintStream port) {
        recursivePrint(port, "");
    }

    public void putSubContent(Content content) {
        // Null children are ignored, so size() counts only real nodes.
        if (content != null)
            subContentList.add(content);
    }

    /**
     * Prints this node, then each child with four more spaces of indent. A root prints at column
     * 0, its children after 4 spaces and grandchildren after 8.
     */
    private void recursivePrint(PrintStream port, String parentTag) {
        port.println(parentTag + rootView);
        for (int i = 0; i < subContentList.size(); i++) {
            ((Content) (subContentList.get(i))).recursivePrint(port, parentTag
                    + "    ");
        }
    }

    /**
     * Counts direct children only, not all nodes below.
     */
    public int size() {
        return subContentList.size();
    }
}
