// Stand-in for the installer engine (a host that cannot be had): what a product action reports while it installs: a command and its data.
package com.installshield.product;

import java.util.EventObject;

public class ProductActionEvent extends EventObject {
    private final String command;
    private final Object data;

    public ProductActionEvent(Object source, String command, Object data) {
        super(source);
        this.command = command;
        this.data = data;
    }

    public String getCommand() {
        return command;
    }

    public Object getData() {
        return data;
    }
}
