package ad.view;

public interface CloseListener {
    void onClose();
}
