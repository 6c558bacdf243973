/*
 * Hosts the main music screen: a two-tab pager holding the local music list and the folder view, a
 * search bar that drives the list fragment, a side drawer with account, membership and settings
 * entries, a play bar for the shared AudioPlayer, and a banner ad. initViews binds the views, and
 * initData injects and attaches the presenter, checks storage, then sets up search, the drawer,
 * the tabs, the ad and the update check. The presenter fills text and visibility through the
 * MusicListView methods. Storage access uses all-files access on Android R and later and runtime
 * permissions below that.
 */
package com.alredex.noiseremover.ui.music;

import com.bumptech.glide.request.RequestOptions;
import app.adapter.TabPagerAdapter;
import app.config.AppConfig;
import ui.dialog.AlertDialogFragment;
import ui.dialog.MessageDialog;
import app.helper.AdLoader;
import app.helper.AppVersion;
import app.helper.ClickThrottle;
import app.helper.DialogHelper;
import app.helper.LocaleHelper;
import app.helper.TimeUtils;
import app.listener.SeekBarProgressListener;
import app.player.AudioPlayer;
import app.contract.MusicListPresenter;
import app.contract.MusicListView;
import app.ui.dialog.MusicMenuDialog;
import app.ui.dialog.PromoDialog;
import app.ui.music.MusicFolderFragment;
import app.ui.music.MusicListFragment;
import app.ui.popup.StoragePermissionDialog;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import host.FragmentHost;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.tabs.TabLayout;
import com.alredex.noiseremover.AudioApplication;
import com.alredex.noiseremover.data.network.model.AppUpdateResponse;
import com.alredex.noiseremover.ui.base.BaseActivity;
import com.alredex.noiseremover.ui.mine.membership.MembershipActivity;
import com.alredex.noiseremover.ui.mine.setting.AboutMixActivity;
import com.alredex.noiseremover.ui.web.CommonWebActivity;
import com.alredex.noiseremover.ui.widget.PlayProgressView;
import com.alredex.noiseremover.R;

import java.util.ArrayList;

public class MusicListActivity extends BaseActivity implements View.OnClickListener, MusicListView, FragmentHost {

    /**
     * Page 0 is the local music list and page 1 the folder view, an order fixed by how initData
     * fills the fragments list.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * registerListView can replace this reference, so search, filter, reload and stopPlayback
     * reach whichever instance registered last.
     */
    public MusicListFragment localMusicFragment;
    public MusicFolderFragment musicFolderFragment;
    /**
     * Backs the pager adapter, and its order sets the tab positions that onPageSelected switches
     * on.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public TextView tvTitle;
    public TextView tvHint;
    public TextView infoView;
    public TextView deleteAllView;
    public TextView clearHistoryView;
    public TextView helpView;
    public ImageView ivCover;
    public LinearLayoutManager layoutManager;
    public ActionBarDrawerToggle mDrawerToggle;
    public DrawerLayout drawerLayout;
    public ImageButton menuButton;
    public ImageButton searchButton;
    public SearchView searchView;
    public TextView subtitleView;
    public PlayProgressView playProgressView;
    /**
     * Set from AudioPlayer.getInstance in initData and read through getPlayer by the page and play
     * bar listeners.
     */
    public AudioPlayer player;
    public TextView membershipView;
    public TextView versionView;
    /**
     * True while the search view is expanded; showSearchBar reads it to keep the title hidden when
     * page 0 comes back.
     */
    public boolean isSearchView = false;
    /**
     * Attached in initData and detached in onDestroy before the base class tears down.
     */
    public MusicListPresenter<MusicListView> presenter;
    public TextView aboutView;
    public TextView userNameView;
    public TextView userPhoneView;
    public TextView memberStatusView;
    public AdView adView;

    public MusicListActivity() {
    }

    @Override
    public void initData() {
        // Injection comes first because every later step uses the presenter; fetchConfig starts
        // before the storage checks, so it runs even when they end setup early.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        presenter.fetchConfig();

        tvTitle.setText(R.string.title_music);

        String storageState = Environment.getExternalStorageState();

        // A read-only or unmounted storage state ends setup here. The dialog's OK button finishes
        // the activity, and the player, search, drawer, tabs, ad and update check are never set
        // up.
        if (storageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            showErrorDialog(getResources().getText(R.string.permission_rationale));
            return;
        }
        if (!storageState.equals(Environment.MEDIA_MOUNTED)) {
            showErrorDialog(getResources().getText(R.string.permission_rationale));
            return;
        }
        // On Android R and later this is all-files access, below R the legacy permissions. Access
        // granted later on the settings screen arrives in onActivityResult.
        if (hasStoragePermission()) {
            // When access is missing, folder creation is left to the two permission result
            // handlers, which call makeAppDirs once access is granted.
            presenter.makeAppDirs();
        }

        player = AudioPlayer.getInstance();

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Submit runs a search and each text change filters the list; both read the query back
        // from the search view rather than from the callback argument.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                localMusicFragment.search(getSearchView(MusicListActivity.this).getQuery().toString());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                localMusicFragment.filter(getSearchView(MusicListActivity.this).getQuery().toString());
                return true;
            }
        });

        // Expanding search hides the title and closing it shows the title again; the flag records
        // which state holds so that showSearchBar can restore it.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTitleView(MusicListActivity.this).setVisibility(View.GONE);
                isSearchView = true;
            }
        });

        // Returning false leaves the SearchView's own close handling in place, so it still
        // collapses.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                getTitleView(MusicListActivity.this).setVisibility(View.VISIBLE);
                isSearchView = false;
                return false;
            }
        });

        // Opening the drawer reloads user info and status and hides the keyboard, so the drawer
        // shows current data.
        mDrawerToggle = new ActionBarDrawerToggle(MusicListActivity.this, drawerLayout, R.string.drawer_button_local_music, R.string.drawer_button_open) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                reloadData();
                hideKeyboard();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };

        //Set the drawer toggle as the DrawerListener
        drawerLayout.addDrawerListener(mDrawerToggle);
        // Aligns the toggle's indicator with whether the drawer starts open or closed.
        mDrawerToggle.syncState();

        versionView.setText(String.format(getString(R.string.app_version), AppVersion.getVersionName()));
        localMusicFragment = MusicListFragment.newInstance();
        musicFolderFragment = MusicFolderFragment.newInstance();
        // The new fragments get their dependencies from the activity component before they are
        // handed to the adapter.
        getActivityComponent().inject(localMusicFragment);
        getActivityComponent().inject(musicFolderFragment);

        fragments.add(localMusicFragment);
        fragments.add(musicFolderFragment);

        TabPagerAdapter viewPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // Builds the tabs from the adapter's pages, so the tabs follow the order of the fragments
        // list.
        tabLayout.setupWithViewPager(viewPager);

        showAdIfAllowed();
        presenter.checkAppUpdate();
    }

    @Override
    public void initListeners() {
        deleteAllView.setOnClickListener(this);
        clearHistoryView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        subtitleView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        membershipView.setOnClickListener(this);
        ivCover.setOnClickListener(this);
        tvHint.setOnClickListener(this);

        // Every page change pauses playback. Page 0 shows the search bar; page 1 hides it and
        // first shows the explanation dialog when storage access is missing.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getPlayer(MusicListActivity.this).pause();
                switch (position) {
                    case 0:
                        showSearchBar();
                        break;
                    case 1:
                        if (!hasStoragePermission()) {
                            requestStoragePermission(true);
                        }
                        hideSearchBar();
                        break;
                    default:
                        break;
                }
            }
        });

        // The play bar's play control pauses the player and hides the bar.
        playProgressView.setAudioPlayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlayer(MusicListActivity.this).pause();
                setPlayBarVisibility(View.GONE);
            }
        });

        playProgressView.setSeekBarProgressListener(new SeekBarProgressListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; progress set in code, as in updatePlayProgress,
                // reports fromUser false and does not feed back into seekTo.
                if (fromUser) {
                    getPlayer(MusicListActivity.this).seekTo(progress);
                }
            }
        });
    }

    @Override
    public void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        searchView = findViewById(R.id.search);
        menuButton = findViewById(R.id.back_button);
        searchButton = findViewById(R.id.search_button);
        drawerLayout = findViewById(R.id.drawer);
        versionView = findViewById(R.id.tv_menu_version);
        subtitleView = findViewById(R.id.subtitle);

        // The back button slot serves as the drawer menu button, and onClick opens the drawer for
        // its id.
        menuButton.setImageResource(R.drawable.ic_reorder_white_24dp);
        menuButton.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.VISIBLE);
        searchView.setSubmitButtonEnabled(false);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setImageResource(R.mipmap.action_search);

        tvHint = findViewById(R.id.tv_hint);
        infoView = findViewById(R.id.tv_info);
        helpView = findViewById(R.id.tv_help);
        ivCover = findViewById(R.id.iv_cover);
        membershipView = findViewById(R.id.tv_mine_member);
        deleteAllView = findViewById(R.id.tv_delete_all);
        clearHistoryView = findViewById(R.id.tv_clear_history);
        tabLayout =  findViewById(R.id.tab_layout);
        viewPager =  findViewById(R.id.vp_container);
        playProgressView = findViewById(R.id.play_bar);
        aboutView = findViewById(R.id.tv_about);
        userNameView = findViewById(R.id.tv_user_name);
        userPhoneView = findViewById(R.id.tv_user_phone);
        memberStatusView = findViewById(R.id.tv_member_status);
        adView = findViewById(R.id.adView);
        playProgressView.setPaddingBottom(10);
    }

    /**
     * With isReRequest true, a dialog that can't be cancelled explains the need first: OK runs
     * checkStoragePermission and Not now shows the rationale message. With false it goes straight
     * to the system step: on R and later the all-files settings screen if access isn't granted
     * yet, and below R the runtime request if either permission is missing.
     */
    public void requestStoragePermission(boolean isReRequest) {
        if (isReRequest) {
            AlertDialogFragment dialog = AlertDialogFragment.newInstance();
            dialog.setTitleText(getString(R.string.title_storage_permission_denied));
            dialog.setMessageText(String.format(getString(R.string.storage_permission_confirm_hint), getString(R.string.app_name)));
            dialog.setNegativeResId(R.string.not_now);
            dialog.setPositiveResId(R.string.alertdialog_ok);
            dialog.setCancelable(false);
            dialog.setPrimaryListener(() -> checkStoragePermission());
            dialog.setSecondaryListener(() -> onStorageDenied());
            dialog.showDialog(getSupportFragmentManager());

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    openAllFilesAccessSettings();
                }
            } else if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestLegacyPermissions();
            }
        }
    }

    /**
     * Same check as the direct branch of requestStoragePermission, used as the explanation
     * dialog's OK action; it does nothing when access is already held.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                openAllFilesAccessSettings();
            }
        } else if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestLegacyPermissions();
        }
    }

    private void onStorageDenied() {
        showErrorMessage(R.string.permission_rationale);
    }

    /**
     * Returns early while the play bar isn't bound.
     */
    public void setPlayBarVisibility(int visibility) {
        if (playProgressView == null) {
            return;
        }
        playProgressView.setMyPlayVisibility(visibility);
    }


    /**
     * One value sets both the seek bar position and the shown time, so it must be in the unit that
     * TimeUtils.formatDuration and seekTo expect.
     */
    public void updatePlayProgress(int progress) {
        if (playProgressView != null) {
            playProgressView.setSeekBarProgress(progress);
            playProgressView.setPlayDuration(TimeUtils.formatDuration(progress));
        }
    }

    /**
     * Reads the ad flag at call time; when ads are off, the ad view is hidden with GONE so it
     * takes no layout space.
     */
    public final void showAdIfAllowed() {
        if (AppConfig.isAdEnabled) {
            AdLoader.loadAd(adView);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog can't be cancelled and its only button finishes the activity, so any error shown
     * here ends the screen.
     */
    public final void showErrorDialog(CharSequence message) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance();
        dialog.setTitleResId(R.string.prompt);
        dialog.setMessageText(message.toString());
        dialog.setPositiveResId(R.string.alertdialog_ok);
        dialog.setCancelable(false);
        dialog.setPrimaryListener(new AlertDialogFragment.PrimaryClickListener() {
            @Override
            public void onConfirm() {
                MusicListActivity.this.finish();
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    /**
     * 隐藏搜索栏
     */
    public void hideSearchBar() {
        // Used for the folder page, where the title is always shown.
        searchView.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * 显示搜索栏
     */
    public void showSearchBar() {
        searchView.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        // Keeps the title hidden if search was left expanded.
        if (isSearchView) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyState() {
        tvHint.setText(R.string.not_music_file_hint);
        ivCover.setImageResource(R.mipmap.no_music_hint);
    }

    @Override
    public void showLoadingText() {
        infoView.setText(R.string.loading);
    }

    @Override
    public void clearStatusText() {
        infoView.setText("");
    }

    @Override
    public void showNoResults() {
        infoView.setText(R.string.not_found_hint);
    }

    @Override
    public void showSearchResult(String query) {
        infoView.setText(String.format(getString(R.string.colon_result), query));
    }

    @Override
    public void loadCover(String url) {
        // Glide crops the cover to a circle and shows the no-music image while loading, on error
        // and when the url is null.
        com.bumptech.glide.Glide.with(this).load(url)
            .placeholder(R.mipmap.no_music_hint)
            .error(R.mipmap.no_music_hint)
            .fallback(R.mipmap.no_music_hint)
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .into(ivCover);
    }

    @Override
    public void setTitleText(String title) {
        // Writes into the hint text under the cover, not into the toolbar title.
        tvHint.setText(title);
    }

    /**
     * Offered after a denial: Settings goes straight to the system step with no explanation
     * dialog, and Cancel shows the rationale message. Both result handlers lead here, so the user
     * can go through denial and settings again until access is granted or declined.
     */
    public void showPermissionRationale() {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance();
        dialog.setTitleResId(R.string.prompt);
        dialog.setMessageResId(R.string.permission_rationale);
        dialog.setNegativeResId(R.string.alertdialog_cancel);
        dialog.setPositiveResId(R.string.settings);
        dialog.setCancelable(false);
        dialog.setDialogListener(new AlertDialogFragment.DialogCallback() {
            @Override
            public void onPositive() {
                requestStoragePermission(false);
            }

            @Override
            public void onNegative() {
                showErrorMessage(R.string.permission_rationale);
            }
        });
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void showUpdateDialog(AppUpdateResponse.DataBean update, boolean force) {
        // Passes the update's info, url and version, and hands force to the helper unchanged.
        DialogHelper.showUpdateDialog(MusicListActivity.this, force, update.info, update.updateUrl, update.updateVersion);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both settings intents use REQUEST_ALL_FILES_ACCESS, and access is read back from
        // Environment here rather than from resultCode.
        if (requestCode == REQUEST_ALL_FILES_ACCESS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                presenter.makeAppDirs();
            } else {
                showPermissionRationale();
            }
        }

        // Request code 66 hands the returned data to Google Sign-In and then reloads user info and
        // status.
        if (requestCode == 66) {
            GoogleSignIn.getSignedInAccountFromIntent(data);
            reloadData();
        }
    }

    @Override
    public void hideBottomActions() {
        deleteAllView.setVisibility(View.GONE);
        clearHistoryView.setVisibility(View.GONE);
    }

    @Override
    public void showBottomActions() {
        deleteAllView.setVisibility(View.VISIBLE);
        clearHistoryView.setVisibility(View.VISIBLE);
    }

    /**
     * Request codes that route results: permission answers come back to onRequestPermissionsResult
     * and settings screens to onActivityResult.
     */
    private static final int REQUEST_WRITE_STORAGE = 9999;
    private static final int REQUEST_ALL_FILES_ACCESS = 9998;

    public final void requestLegacyPermissions() {
        // Asks for write and read together; the answers arrive in onRequestPermissionsResult under
        // REQUEST_WRITE_STORAGE.
        this.requestPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
    }

    public final void openAllFilesAccessSettings() {
        // Tries the per-app all-files access screen first, naming this package in the data URI; if
        // starting it throws, it opens the general all-files access list instead.
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse(String.format("package:%s", AudioApplication.appContext.getPackageName())));
            this.startActivityForResult(intent, REQUEST_ALL_FILES_ACCESS);
            return;
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            this.startActivityForResult(intent, REQUEST_ALL_FILES_ACCESS);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mine_member:
            {
                // Logged-in users go to membership; others get a toast and the menu dialog, and
                // user info reloads when that dialog closes.
                if (presenter.isLoggedIn()) {
                    MembershipActivity.start(MusicListActivity.this);
                } else {
                    showToast(R.string.please_login_first);
                    MusicMenuDialog dialog = new MusicMenuDialog(MusicListActivity.this);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            reloadData();
                        }
                    });

                    dialog.showDialog();
                }
                break;
            }
            case R.id.tv_about:
            {
                AboutMixActivity.startAboutActivity(this);
                break;
            }
            case R.id.tv_delete_all:
            {
                // Delete-all and clear-history show the same confirm message; on confirm, both
                // clear user data through the presenter and reload user info and status.
                MessageDialog dialog = MessageDialog.newInstance();
                dialog.setNegativeText(MusicListActivity.this.getString(R.string.alertdialog_cancel));
                dialog.setMessageResId(R.string.delete_all_confirm_hint);
                dialog.setPositiveResId(R.string.btn_ensure);
                dialog.setPrimaryListener(new MessageDialog.PrimaryClickListener() {
                    @Override
                    public void onConfirm() {
                        presenter.clearUserData();
                        reloadData();
                    }
                });
                dialog.showDialog(getSupportFragmentManager());
                break;
            }
            case R.id.subtitle:
            {
                // The promo dialog is only for logged-in users; others get the login toast.
                if (presenter.isLoggedIn()) {
                    PromoDialog dialog = new PromoDialog(MusicListActivity.this);
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                } else {
                    showToast(R.string.please_login_first);
                }
                break;
            }
            case R.id.iv_cover:
            case R.id.tv_hint:
            {
                // Tapping the cover or the hint opens the menu dialog, and dismissing it reloads
                // user info through onSettingsDismissed.
                MusicMenuDialog dialog = new MusicMenuDialog(MusicListActivity.this);

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onSettingsDismissed(dialog);
                    }
                });

                dialog.showDialog();
                break;
            }
            case R.id.back_button:
            {
                // Opens the left drawer, which fires onDrawerOpened and its reload.
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            }
            case R.id.search_button:
            {
                // Rapid repeat taps are dropped before any dialog is created.
                if (ClickThrottle.isRapidClick()) {
                    return;
                }
                // The dialog stops playback in the list fragment when its action starts and
                // refreshes the list on the UI thread when it finishes.
                StoragePermissionDialog permissionDialog = StoragePermissionDialog.newInstance(MusicListActivity.this);

                permissionDialog.setListener(new StoragePermissionDialog.OnPermissionActionListener() {
                    @Override
                    public void onStart() {
                        localMusicFragment.stopPlayback();
                    }

                    @Override
                    public void onFinish() {
                        postRefreshMusicList(MusicListActivity.this);
                    }
                });

                permissionDialog.show(0);
                break;
            }
            case R.id.tv_help:
            {
                // Any language code starting with zh, in any letter case after lowercasing, gets
                // the Chinese help page; all others get the English one.
                String url = LocaleHelper.getLanguage().toLowerCase().startsWith("zh") ?
                    "https://help.example/noise/helpcenter.html" : "https://help.example/noise/helpcenter_en.html";
                CommonWebActivity.start(MusicListActivity.this, url);
                break;
            }
            case R.id.tv_clear_history:
            {
                MessageDialog dialog = MessageDialog.newInstance();
                dialog.setNegativeResId(R.string.alertdialog_cancel);
                dialog.setMessageResId(R.string.delete_all_confirm_hint);
                dialog.setPositiveResId(R.string.btn_clear);
                dialog.setPrimaryListener(new MessageDialog.PrimaryClickListener() {
                    @Override
                    public void onConfirm() {
                        presenter.clearUserData();
                        reloadData();
                    }
                });
                dialog.showDialog(getSupportFragmentManager());
                break;
            }
            default:
                break;
        }
    }

    private void onSettingsDismissed(DialogInterface dialog) {
        reloadData();
    }

    /**
     * Static, so every instance of this activity shares it. Example: a first press at 10000 ms,
     * with 0 stored, differs by 10000, which is over 2000, so it shows the toast and stores 10000.
     * A press at 11500 then differs by 1500 and moves the task back.
     */
    public static long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // A second press within two seconds sends the task to the background
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            showToast(R.string.press_again_to_exit);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            this.moveTaskToBack(true);
            // The task stays alive, and this animation replaces the default transition.
            this.overridePendingTransition(0, R.anim.slide_from_alpha_to_alpha);
        }
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the shared player whenever the screen leaves the foreground, including when
        // onBackPressed moves the task back.
        AudioPlayer.getInstance().pause();
        super.onPause();
    }

    private void refreshMusicList() {
        localMusicFragment.reload();
    }

    public final void refreshOnUiThread() {
        // Posts the reload to the UI thread so it can be started from any thread.
        this.runOnUiThread(() -> this.refreshMusicList());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each entry is handled on its own. Every granted entry calls makeAppDirs, so two grants
        // make two calls. A denied write permission shows the rationale, while a denied read
        // permission on its own shows nothing.
        if (requestCode == REQUEST_WRITE_STORAGE) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Granted.
                    presenter.makeAppDirs();
                } else {
                    String permission = permissions[i];
                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPermissionRationale();
                    }
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_global_music_favorites;
    }

    @Override
    public void onResume() {
        super.onResume();
        // User info and status reload on every resume, including the first one after setup.
        reloadData();

        if (drawerLayout != null) {
            // Unlocks the drawer so it can be swiped open; skipped when the drawer was never
            // bound.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Shared by resume, drawer opening, dialog dismissals, data clearing and the sign-in result.
     */
    public void reloadData() {
        presenter.loadUserInfo();
        presenter.updateUseStatus();
    }

    /**
     * On R and later only all-files access counts; below R both read and write must be granted, so
     * one missing returns false.
     */
    public boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }

        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void registerListView(MusicListFragment fragment) {
        // Replaces the fragment created in initData, so later search, filter, reload and
        // stopPlayback calls reach this instance.
        localMusicFragment = fragment;
    }

    @Override
    public void registerFolderView(MusicFolderFragment fragment) {
        musicFolderFragment = fragment;
    }

    @Override
    public void showUserName(String userName) {
        userNameView.setText(userName);
    }

    @Override
    public void showUserPhone(String userPhone) {
        userPhoneView.setText(userPhone);
    }

    @Override
    public void showLogin() {
        // Signed-out state: the name slot shows the login label and the phone is cleared.
        userNameView.setText(R.string.login);
        userPhoneView.setText("");
    }

    @Override
    public void showLifetimeVip() {
        memberStatusView.setText(R.string.lifetime_vip);
    }

    @Override
    public void showExpireDate(String expireDate) {
        // Fills the expiry date into the vip_expire_date format.
        memberStatusView.setText(String.format(getString(R.string.vip_expire_date), expireDate));
    }

    @Override
    public void showExpired() {
        memberStatusView.setText(R.string.vip_expired);
    }

    @Override
    public void showUnregistered() {
        memberStatusView.setText(R.string.unregistered);
    }

    @Override
    public void showUseStatus() {
        subtitleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUseStatus() {
        subtitleView.setVisibility(View.GONE);
    }

    /**
     * Static accessors used by the anonymous listeners above; setSearchViewShown returns the value
     * it stores.
     */
    public static AudioPlayer getPlayer(MusicListActivity _this) {
        return _this.player;
    }

    public static TextView getTitleView(MusicListActivity _this) {
        return _this.tvTitle;
    }

    public static boolean setSearchViewShown(MusicListActivity _this, boolean shown) {
        return _this.isSearchView = shown;
    }

    public static SearchView getSearchView(MusicListActivity _this) {
        return _this.searchView;
    }

    /**
     * Called from the storage permission dialog's finish callback to reload the list on the UI
     * thread.
     */
    public static void postRefreshMusicList(MusicListActivity _this) {
        _this.refreshOnUiThread();
    }
}
