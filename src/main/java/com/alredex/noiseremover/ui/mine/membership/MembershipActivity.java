/*
 * Drives the membership purchase screen: it shows the user's avatar, name and current membership
 * price, a horizontal list of plans and an expandable introduction. The injected
 * MembershipPresenter loads the plans, user data and default plan id and pushes them back through
 * the MembershipView callbacks. showMemberships refills the memberships list and picks the plan
 * whose memId matches the default, while taps on a plan update selectedBean, defaultVip and the
 * adapter highlight together. The buy button builds a MembershipDialog for selectedBean whose
 * dismissal is reported to the presenter.
 */
package com.alredex.noiseremover.ui.mine.membership;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alredex.noiseremover.R;
import com.alredex.noiseremover.data.network.model.MemResponse;
import com.alredex.noiseremover.ui.adapter.MembershipAdapter;
import com.alredex.noiseremover.ui.base.BaseActivity;

import app.dialog.MembershipDialog;
import app.helper.ClickThrottle;
import app.helper.StatusBarUtils;
import app.membership.MembershipPresenter;
import app.membership.MembershipView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class MembershipActivity extends BaseActivity implements
        MembershipView, View.OnClickListener {
    public ConstraintLayout rootLayout;
    public ImageButton backButton;
    public TextView titleView, subtitleView;
    public ImageView avatarView;
    public TextView nameView, priceView, expandView;
    public LinearLayout introLayout;
    public TextView introView;
    public RecyclerView recyclerView;
    public Button buyButton;

    /**
     * memId of the plan to highlight; -1 until the server default arrives or the user taps a plan.
     */
    public int defaultVip = -1;
    /**
     * Refilled by showMemberships; click positions from the adapter index into this list.
     */
    public List<MemResponse.DataBean.MembershipListBean> memberships = new ArrayList<>();
    /**
     * Null until a plan matches defaultVip or is tapped; the buy button hands it to the dialog.
     */
    public MemResponse.DataBean.MembershipListBean selectedBean;
    public MembershipAdapter adapter;
    @Inject
    public MembershipPresenter<MembershipView> presenter;
    public MembershipDialog purchaseDialog;

    public static void start(Context context) {
        Intent starter = new Intent(context, MembershipActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_membership;
    }

    @Override
    public void initViews() {
        introView = findViewById(R.id.tvt_intro);
        // Lets links in the HTML introduction set by showMemberships respond to taps.
        introView.setMovementMethod(LinkMovementMethod.getInstance());

        recyclerView = findViewById(R.id.rv_vips);
        buyButton = findViewById(R.id.btn_buy);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        priceView = findViewById(R.id.tv_price);
        expandView = findViewById(R.id.tv_expand);

        introLayout = findViewById(R.id.layout_intro);
        backButton = findViewById(R.id.ib_back);
        rootLayout = findViewById(R.id.root_layout);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.translucent_2));
        subtitleView = findViewById(R.id.tv_sub_title);
        subtitleView.setVisibility(View.GONE);

        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.mipmap.ic_back_white);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(R.string.membership);

        expandView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        // Runs after initData in BaseActivity.onCreate, so the adapter already exists here.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bound check skips positions that no longer exist in memberships, for example
                // after the list was replaced.
                if (position < memberships.size()) {
                    selectedBean = memberships.get(position);
                    MembershipActivity.this.adapter.setSelectedId(selectedBean.memId);
                    defaultVip = selectedBean.memId;
                    // A full refresh redraws every item so the previously highlighted plan loses
                    // its highlight. For example, tapping position 1 among plans with memIds 3, 5,
                    // 7 selects memId 5 and sets defaultVip to 5.
                    MembershipActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void initData() {
        //注入依赖
        getActivityComponent().inject(this);
        //绑定V层
        presenter.attachView(this);
        presenter.start();
        presenter.loadMemberships();
        StatusBarUtils.setStatusBarColor(this, R.color.translucent_2);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // Created here rather than in initViews because initListeners uses it and runs after this
        // method.
        adapter = new MembershipAdapter(R.layout.item_membership);
        // The adapter takes a copy of the list, which showMemberships later clears, refills and
        // hands over again.
        adapter.setList(memberships);
        recyclerView.setAdapter(adapter);

        presenter.loadDefaultVip();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_expand:
                // GONE switches to VISIBLE with the ic_expand icon; any other state collapses to
                // GONE with ic_shrink.
                if (introLayout.getVisibility() == View.GONE) {
                    introLayout.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_expand);
                    // setCompoundDrawables uses the drawable's own bounds, which start empty, so
                    // they are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    expandView.setCompoundDrawables(null, null, drawable, null);
                } else {
                    introLayout.setVisibility(View.GONE);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_shrink);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    expandView.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.btn_buy:
                // Rapid repeated taps are ignored so a burst of clicks does not build several
                // dialogs.
                if (ClickThrottle.isRapidClick()) return;
                purchaseDialog = new MembershipDialog(MembershipActivity.this);
                purchaseDialog.setMembership(selectedBean);
                purchaseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The presenter is told whenever the purchase dialog closes, whatever the
                        // outcome.
                        presenter.onDialogDismissed();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        //解绑
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a dialog still on screen is refreshed, so it shows the current price when the
        // activity returns to the foreground.
        if (purchaseDialog != null && purchaseDialog.isShowing()) {
            purchaseDialog.refreshPrice();
        }
    }

    @Override
    public void showMemberships(MemResponse.DataBean dataBean) {
        // A null response or a missing plan list leaves the screen unchanged.
        if (dataBean != null && dataBean.membershipList != null) {
            defaultVip = dataBean.defaultVip;
            if (!TextUtils.isEmpty(dataBean.openIntro)) {
                introView.setText(Html.fromHtml(dataBean.openIntro));
            }
            memberships.clear();
            memberships.addAll(dataBean.membershipList);
            adapter.setList(memberships);
            adapter.setSelectedId(defaultVip);
            adapter.notifyDataSetChanged();
            // Picks the plan whose memId equals defaultVip, e.g. defaultVip 5 with memIds 3, 5, 7
            // selects the second plan; if none matches, selectedBean keeps its previous value.
            for (MemResponse.DataBean.MembershipListBean m : memberships) {
                if (m.memId == defaultVip) {
                    selectedBean = m;
                    break;
                }
            }
        }
    }

    @Override
    public void showAvatar(String userAvatar) {
        // The default avatar is shown while loading, on failure and when userAvatar is null, and
        // the loaded image is cropped to a circle.
        Glide.with(this)
                .load(userAvatar)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .fallback(R.mipmap.default_avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatarView);
    }

    @Override
    public void showName(String userName) {
        nameView.setText(userName);
    }

    @Override
    public void showEmptyPrice() {
        // Shown in place of a price when the presenter reports no membership price.
        priceView.setText(R.string.non_vip);
    }

    @Override
    public void showPrice(String userPrice) {
        // userPrice is inserted into the vip_price format string from resources.
        priceView.setText(String.format(getString(R.string.vip_price), userPrice));
    }
}
