/* Stand-in for the maker's web UI framework (com.ibm.ui.framework): plain, only what the screens call. */
package com.ibm.ui.framework;

/** One cell or field value: a name, a title (the text shown), and optional image, hint, action and user object. */
public class ItemDescriptor {
    private String name;
    private String title;
    private String imageSrc;
    private String hintText;
    private Object userObject;
    private boolean selected;
    private ActionDescriptor action;

    public ItemDescriptor() {
    }

    public ItemDescriptor(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImageSrc() { return imageSrc; }
    public void setImageSrc(String imageSrc) { this.imageSrc = imageSrc; }
    public void setHintText(String hintText) { this.hintText = hintText; }
    public Object getUserObject() { return userObject; }
    public void setUserObject(Object userObject) { this.userObject = userObject; }
    public ActionDescriptor getAction() { return action; }
    public void setAction(ActionDescriptor action) { this.action = action; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }

    public String toString() {
        return title == null ? "" : title;
    }
}
