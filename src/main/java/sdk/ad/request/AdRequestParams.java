package sdk.ad.request;

public class AdRequestParams {
}
