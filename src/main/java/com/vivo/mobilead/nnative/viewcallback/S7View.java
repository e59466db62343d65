package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as ad click area 7 (NativeManager.getArea). */
public interface S7View {
}
