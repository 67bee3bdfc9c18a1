// Stand-in for the installer engine (a host that cannot be had): the root of a product tree.
package com.installshield.product;

public class Product extends ProductComponent {
}
