/*
 * Main screen presenter calls: creating app folders, fetching config, user info and use status,
 * clearing user data, and checking for updates.
 */
package app.contract;

import app.base.MvpPresenter;

public interface MusicListPresenter<V extends MusicListView> extends MvpPresenter<V> {
    void makeAppDirs();

    void fetchConfig();

    void loadUserInfo();

    void updateUseStatus();

    void clearUserData();

    void checkAppUpdate();
}
