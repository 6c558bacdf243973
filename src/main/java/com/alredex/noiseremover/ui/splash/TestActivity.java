/*
 * Minimal BaseActivity that only supplies the activity_test layout; its data, view and listener
 * hooks do nothing.
 */
package com.alredex.noiseremover.ui.splash;

import com.alredex.noiseremover.R;
import com.alredex.noiseremover.ui.base.BaseActivity;

public class TestActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }
}
