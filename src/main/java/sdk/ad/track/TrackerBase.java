package sdk.ad.track;

/**
 * 跟踪器基类
 */
public class TrackerBase {

}
