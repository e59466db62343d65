package com.vivo.mobilead.nnative.viewcallback;

/** Marks a view as ad click area 1 (NativeManager.getArea). */
public interface S1View {
}
