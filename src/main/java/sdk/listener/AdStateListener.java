package sdk.listener;

public interface AdStateListener {
}
