/*
 * Holds one public string value, set directly or through setValue.
 */
package sdk.ad.info;

/** The base data of a tracked ad event. */
public class AdBaseInfo {
    public String value;

    public void setValue(String value) {
        this.value = value;
    }
}
