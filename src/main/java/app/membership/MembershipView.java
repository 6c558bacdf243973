package app.membership;

import com.alredex.noiseremover.data.network.model.MemResponse;

import app.base.ErrorCallback;

/**
 * The membership screen as its presenter sees it.
 */
public interface MembershipView extends ErrorCallback {
    void showMemberships(MemResponse.DataBean dataBean);

    void showAvatar(String userAvatar);

    void showName(String userName);

    void showEmptyPrice();

    /**
     * Receives the member's end date already formatted as yyyy-MM-dd, not a price.
     */
    void showPrice(String userPrice);
}
