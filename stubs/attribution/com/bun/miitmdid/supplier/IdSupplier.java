// Stand-in for the MSA device-id (OAID) SDK id holder (com.bun.miitmdid.supplier.IdSupplier).
package com.bun.miitmdid.supplier;

public interface IdSupplier {

    String getOAID();
}
