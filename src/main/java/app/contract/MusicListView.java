/*
 * Covers the user's name and phone, the login prompt, the membership states, the use status, an
 * update dialog, the list's status texts, a cover image, the title, and the bottom actions.
 */
package app.contract;

import app.base.ErrorCallback;

import com.alredex.noiseremover.data.network.model.AppUpdateResponse;

/**
 * The main screen as its presenter sees it.
 */
public interface MusicListView extends ErrorCallback {
    void showUserName(String userName);

    void showUserPhone(String userPhone);

    void showLogin();

    void showLifetimeVip();

    void showExpireDate(String expireDate);

    void showExpired();

    void showUnregistered();

    void showUseStatus();

    void hideUseStatus();

    /**
     * Takes one update entry from the server's update response, together with whether the update
     * is forced.
     */
    void showUpdateDialog(AppUpdateResponse.DataBean update, boolean force);

    void showEmptyState();

    void showLoadingText();

    void clearStatusText();

    void showNoResults();

    void showSearchResult(String query);

    void loadCover(String url);

    void setTitleText(String title);

    void hideBottomActions();

    void showBottomActions();
}
