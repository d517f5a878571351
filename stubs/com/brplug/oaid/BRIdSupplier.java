package com.brplug.oaid;

/**
 * Stand-in for the phone's OAID service: its id supplier.
 */
public interface BRIdSupplier {
    String getOAID();
}
