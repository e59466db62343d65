package sdk.ad.request;

public enum AdType {
}
