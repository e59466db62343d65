package ad.splash;

/** The display settings a splash ad was loaded with. */
public class AdSettings {
    public int orientation;
    public boolean released;

    public void release() {
        released = true;
    }
}
