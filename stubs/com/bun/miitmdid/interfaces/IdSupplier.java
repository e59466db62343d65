package com.bun.miitmdid.interfaces;

/** Stand-in for MSA's OAID SDK (not served by any registry): the ids it supplies. */
public interface IdSupplier {
    String getOAID();

    String getVAID();
}
