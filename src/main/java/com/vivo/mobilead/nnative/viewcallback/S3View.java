package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as ad click area 3 (NativeManager.getArea). */
public interface S3View {
}
