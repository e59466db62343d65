package android.support.util;

/**
 * Stand-in for the packer's runtime (a host that is not here). The real one binds the bodies of each
 * class's {@code native} methods from its own library; this one registers nothing, so those methods stay
 * unbound and throw {@link UnsatisfiedLinkError} when called.
 */
public final class iMoQqgVy {

    private iMoQqgVy() {
    }

    public static void classes2Init0(int classIndex) {
    }
}
