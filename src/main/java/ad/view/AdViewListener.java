package ad.view;

import ads.host.impl.AdHost;

public interface AdViewListener {

    void OOOoO0(CloseListener listener);

    void o0o0o0o(AdHost ad);

    void o0o0oO();

    void onClick();

}
