/*
 * Declares an empty class with no fields or methods of its own.
 */
package sdk.ad.request;

public class AdRequestInfo {
}
