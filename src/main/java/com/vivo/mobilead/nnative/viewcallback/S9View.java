package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as ad click area 9 (NativeManager.getArea). */
public interface S9View {
}
