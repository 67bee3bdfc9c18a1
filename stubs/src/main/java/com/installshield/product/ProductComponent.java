// Stand-in for the installer engine (a host that cannot be had): a component of the product tree, the unit that the registry records.
package com.installshield.product;

public class ProductComponent extends GenericSoftwareObject {
}
