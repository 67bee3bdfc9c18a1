// Stand-in for the installer engine (a host that cannot be had): the product action that makes a desktop icon.
package com.installshield.product.actions;

import com.installshield.product.ProductAction;

public class DesktopIcon extends ProductAction {
}
