package com.bun.miitmdid.interfaces;

/** Stand-in for MSA's OAID SDK (not served by any registry): told once the ids are read. */
public interface IIdentifierListener {
    void onSupport(boolean isSupport, IdSupplier supplier);
}
