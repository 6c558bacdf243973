/*
 * Shows the About screen, with a title bar, the app name and the version read at runtime, a hint
 * line and a text view whose links respond to touch. initViews binds the views that initData and
 * initListeners later use, and tapping the title closes the screen.
 */
package com.alredex.noiseremover.ui.mine.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.helper.AppVersion;
import app.helper.LinkTouchMovementMethod;
import com.alredex.noiseremover.ui.base.BaseActivity;
import com.alredex.noiseremover.R;

public class AboutMixActivity extends BaseActivity implements View.OnClickListener  {

    public TextView tvTitle;
    public TextView appNameView;
    public TextView versionView;
    public TextView titleHint;
    public TextView linkView;

    public AboutMixActivity() {
    }

    /**
     * 关于activity
     */
    public static void startAboutActivity(Context context) {
        // Takes no extras, because the screen builds all of its content itself.
        Intent intent = new Intent(context, AboutMixActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.setting_about);

        // Each format string gets one argument: first the app name, then the version name from
        // AppVersion.
        appNameView.setText(String.format(getString(R.string.app_name_version), getString(R.string.app_name)));
        versionView.setText(String.format(getString(R.string.app_version), AppVersion.getVersionName()));
        titleHint = findViewById(R.id.title_hint);
        titleHint.setVisibility(View.VISIBLE);

        linkView.setMovementMethod(LinkTouchMovementMethod.getInstance());
    }

    @Override
    public void initListeners() {
        tvTitle.setOnClickListener(this);
        linkView.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        tvTitle = findViewById(R.id.iv_title);
        appNameView = findViewById(R.id.tv_title);
        versionView = findViewById(R.id.tv_version);
        linkView = findViewById(R.id.hint);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void onClick(View view) {
        // Only the title view closes the screen; any other registered view falls through the
        // switch.
        switch (view.getId()) {
            case R.id.iv_title:
                finish();
                break;

        }
    }
}
