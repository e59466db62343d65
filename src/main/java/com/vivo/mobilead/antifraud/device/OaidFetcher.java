package com.vivo.mobilead.antifraud.device;

/** A DeviceIdSource that reads the OAID from the maker's service or provider. */
public abstract class OaidFetcher extends DeviceIdSource {
}
