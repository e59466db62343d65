package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as ad click area 8 (NativeManager.getArea). */
public interface S8View {
}
