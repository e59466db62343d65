package yaq;

/**
 * Stand-in for the packer's virtual machine (another maker's runtime, not served anywhere). The real one runs
 * hidden method bodies by number; this one runs nothing and answers the neutral value of each result type.
 */
public final class gdtadv {

    private gdtadv() {
    }

    public static Object getobjresult(int method, int kind, Object... args) {
        return null;
    }

    public static boolean getZresult(int method, int kind, Object... args) {
        return false;
    }

    public static void getVresult(int method, int kind, Object... args) {
    }
}
