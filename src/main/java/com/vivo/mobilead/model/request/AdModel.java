package com.vivo.mobilead.model.request;

/** The request an ad cache record belongs to; no field of it is read yet. */
public class AdModel {
}
