package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as ad click area 5 (NativeManager.getArea). */
public interface S5View {
}
