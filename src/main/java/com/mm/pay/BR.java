/*
 * Integer ids for binding variables; activity (1) is the only id
 * ActivityChargeBindingImpl.setVariable accepts.
 */
package com.mm.pay;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;
}
