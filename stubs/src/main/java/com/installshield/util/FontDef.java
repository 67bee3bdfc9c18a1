// Stand-in for the installer engine (a host that cannot be had): the definition of a font: name, style and size.
package com.installshield.util;

import java.awt.Font;

public class FontDef {
    private String name = "Dialog";
    private int style = Font.PLAIN;
    private int size = 12;

    public FontDef() {
    }

    public FontDef(String name, int style, int size) {
        this.name = name;
        this.style = style;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public int getSize() {
        return size;
    }

}
