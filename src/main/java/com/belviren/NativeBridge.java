/*
 * Exposes a set of static native entry points to Java callers; apart from constants and a static
 * initializer, the class has no Java logic of its own. The private constructor means every call
 * goes through the static methods. The static block runs once, on first use of the class, before
 * any native method can be reached, so its setup always comes before every call. Arguments and
 * results cross the boundary as plain ints, Strings and booleans. The only object passed across is
 * a NativeCallback, through which native code can reach Java via onLoaded and onResult.
 */
package com.belviren;

import android.support.util.iMoQqgVy;

public final class NativeBridge {
    /**
     * CODE_0 to CODE_8 are compile-time constants numbered 0 through 8, so their values are
     * inlined into calling classes and changing one requires recompiling those callers.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    /**
     * Static, so at most one callback reference is held for the whole class at a time.
     */
    private static NativeCallback listener;

    static {
        // Runs once during class initialization, before any static method here executes. If it
        // throws, initialization fails with ExceptionInInitializerError and every later use of the
        // class raises NoClassDefFoundError.
        iMoQqgVy.classes2Init0(928);
    }

    /**
     * Callback shape for the native side: onLoaded carries no data and onResult delivers a single
     * int.
     */
    public interface NativeCallback {
        void onLoaded();

        void onResult(int i);
    }

    /**
     * Private and empty so the class serves only as a holder of static members.
     */
    private NativeBridge() {
    }

    /**
     * Each native method throws UnsatisfiedLinkError when called if no matching native
     * implementation has been linked for its exact name and signature.
     */
    public static native void AOETFKcwWjNzTYd(int value, int value2, int value3, String text, int value4);

    public static native void ASFXMTniIpvYStk(String text);

    public static native void AtntTElKyIbLVKjb();

    public static native void CTiHVH(String text);

    public static native String CkzpUBePzgcgHeFgVrgF();

    public static native void DAULZfQXPyZZsOsfBL(boolean enabled);

    public static native void DNBFoR(int value, String text);

    public static native void DcLlSGNgi();

    public static native String DiscnIRLCVCYVwv(String text);

    public static native int EhxgftsShubKTU(String text);

    public static native void EqLtsm(int value, int value2);

    public static native void HHWFYtJJDiNquBCWyCOF(String text, int value, int value2, int value3, int value4);

    public static native void HcgAPW(String text);

    public static native int HtKD(String text, int value, int value2);

    public static native void JHuIyQbyL(int value, int value2, int value3);

    public static native boolean LqbKJo(String text);

    public static native boolean LsJSeDnZgopQPItv(String text);

    public static native boolean PHcOAtfT(String text);

    public static native String PjpqcMlzT(String text, String text2);

    public static native boolean RJTthp();

    public static native boolean RiWOAj();

    public static native void SZXDFhkzGS(String text);

    public static native void SropNk(String text);

    public static native void SsHSYdcVryteDcO(int value, int value2, int value3);

    public static native String VNUnUl(String text, int value, int value2, int value3, int value4, int value5);

    public static native boolean VoOnSg(String text);

    public static native void WNxLSibssnoeFDWFE(int value);

    public static native void XcbJik(String text);

    public static native boolean YUHqtbfnLqHmRtqMmXP(String text);

    public static native void YmAvelQnMSBEmCiu(int value, int value2);

    public static native String ZltKgJ(String text);

    public static native String bwAbFb(String text);

    public static native int cXqfhkZRgIQbQfwKvyKf();

    public static native void dwLBiDqhUpA(int value);

    public static native boolean dzFbCFl(String text, int value);

    public static native void eLLzjBrR(int value);

    public static native boolean ecMkHKYdjX(String text);

    public static native int fBrGpkHBgfHjupGX();

    public static native void fTSFOt(String text);

    public static native boolean gHiIzG();

    public static native void iGNYjSUpVAl();

    public static native void iKQfln(int value);

    public static native boolean iXCC(String text);

    public static native void ipzne(int value, int value2);

    public static native void jitumJ(int value);

    public static native void jzjgy();

    public static native int kkUSTkWMQNiNxHRtG();

    public static native String koYGgTECMUvIefBl(String text);

    public static native String ksiMwPdRzkngSTrjT(String text);

    public static native void mwAtwdsWt();

    public static native void mwmG(String text, int value, int value2);

    public static native void nUMEGqFWfBipBFqtMTm(int value, int value2, int value3, String text, int value4, String text2);

    /**
     * This is the only native method that takes an object argument, so the NativeCallback passed
     * here is how native code can call back into Java.
     */
    public static native void o0o0oO(NativeCallback callback);

    public static native int rFLjZF();

    public static native String rqgugY(String text);

    public static native void sKgbipmKMBMRuLUYdKo(int value, int value2);

    public static native void tOIsdqGODgzjL(String text);

    public static native int ueDLkL(String text);

    public static native void vncxvQArckqURJ(int value, int value2, int value3, String text);

    public static native void wUgrqyWWo();

    public static native void ziDxDLuYZRfthXiFpYDu(String text);

    public static native boolean zxGLsA(String text, String text2);
}
