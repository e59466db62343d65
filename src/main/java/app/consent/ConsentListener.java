package app.consent;

/**
 * 协议结果回调集合
 */
public interface ConsentListener {
    /**
     * 同意协议时回调
     */
    void onAgree();

    /**
     * 拒绝同意协议时回调
     */
    void onRefuse();

}
