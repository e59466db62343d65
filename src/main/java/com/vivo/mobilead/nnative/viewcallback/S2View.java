package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as ad click area 2 (NativeManager.getArea). */
public interface S2View {
}
