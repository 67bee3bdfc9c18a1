// Stand-in for the installer engine (a host that cannot be had): the implementor side of the product service.
package com.installshield.product.service.product;

public interface ProductServiceImplementor extends ProductService {
}
