/*
 * Built over an activity, this dialog takes the data source from the application graph and wires
 * both pay buttons to onClick. setMembership stores a plan and shows the dialog only when a plan
 * is given, so clicks always find one. The WeChat button requests an order and, when the response
 * code is 0, copies its fields into a PayReq sent through the application's WeChat API. The other
 * button requests an Alipay order and only shows the reply's message. Pending requests are cleared
 * when the dialog stops.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alredex.noiseremover.AudioApplication;
import com.alredex.noiseremover.R;
import com.alredex.noiseremover.data.network.model.AliCreateOrderResponse;
import com.alredex.noiseremover.data.network.model.MemResponse;
import com.alredex.noiseremover.data.network.model.WxCreateOrderResponse;
import com.alredex.noiseremover.ui.base.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.repository.DataSource;
import app.rx.ErrorHandlingObserver;
import app.rx.RxTransformers;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Purchase dialog for one membership plan: shows its time and price and creates a WeChat Pay or
 * Alipay order for it on the server.
 */
public class MembershipDialog extends Dialog implements View.OnClickListener {
    /**
     * Hosts the dialog and receives the toasts and the error reports of both order requests.
     */
    public final BaseActivity activity;
    public final DataSource dataSource;
    /**
     * Collects the order requests so onStop can dispose whichever are still running.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Set on each setMembership call; both refreshPrice and onClick read it.
     */
    public MemResponse.DataBean.MembershipListBean membership;
    public TextView timeView, priceView;

    public MembershipDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        // The application context is cast to AudioApplication to reach its graph; any other
        // application class would throw ClassCastException.
        dataSource = ((AudioApplication) activity.getApplicationContext()).getAppComponent().getDataSource();
        // The layout must be set before the findViewById calls below, which search it.
        setContentView(R.layout.dialog_membership);
        timeView = findViewById(R.id.tv_pay_time);
        priceView = findViewById(R.id.tv_pay_price);
        // Both buttons share onClick, which checks for the WeChat button's id and sends every
        // other click to the Alipay branch.
        findViewById(R.id.tv_pay_wx).setOnClickListener(this);
        findViewById(R.id.tv_pay_alipay).setOnClickListener(this);
    }

    /**
     * Shows the dialog for the plan; without a plan there is nothing to buy and it stays closed.
     */
    public void setMembership(MemResponse.DataBean.MembershipListBean membership) {
        this.membership = membership;
        if (membership != null) {
            refreshPrice();
            show();
        }
    }

    /**
     * Shows the plan's time text and prefixes its price text with the yuan sign; the plan must be
     * non-null.
     */
    public void refreshPrice() {
        timeView.setText(membership.memTime);
        priceView.setText("¥" + membership.getMemPriceScDec());
    }

    @Override
    public void onClick(View view) {
        // Read at click time, so a login change made while the dialog is open is used for the next
        // order.
        String authId = dataSource.getAuthId();
        if (view.getId() == R.id.tv_pay_wx) {
            // The plan's price, type and time value are sent with the auth id to create the order.
            disposables.add(dataSource.createWxOrder(authId, membership.getMemPriceSc(),
                    membership.getMemTypeSc(), membership.getMemTimeValueSc())
                    .compose(RxTransformers.<WxCreateOrderResponse>schedulerTransformer())
                    .subscribeWith(new ErrorHandlingObserver<WxCreateOrderResponse>(activity) {
                        @Override
                        public void onNext(WxCreateOrderResponse orderRsp) {
                            // A nonzero code means no order was made: the server's message is
                            // shown and WeChat is not opened.
                            if (orderRsp.getCode() != 0) {
                                activity.showToast(orderRsp.getMsg());
                                return;
                            }
                            // The order is paid in WeChat; its result comes back to WXPayEntryActivity.
                            PayReq req = new PayReq();
                            // Every field comes unchanged from the server's order data, including
                            // sign; the dialog computes nothing itself.
                            req.appId = orderRsp.data.appid;
                            req.partnerId = orderRsp.data.partnerid;
                            req.prepayId = orderRsp.data.prepayid;
                            req.nonceStr = orderRsp.data.noncestr;
                            req.timeStamp = orderRsp.data.timestamp;
                            req.packageValue = orderRsp.data.wxpackage;
                            req.sign = orderRsp.data.sign;
                            // Sent through the WeChat API object the application holds.
                            AudioApplication.instance.getWxApi().sendReq(req);
                        }
                    }));
        } else {
            // No Alipay SDK is part of the app, so only the server's answer is shown.
            disposables.add(dataSource.createAlipayOrder(authId, membership.getMemPriceSc(),
                    membership.getMemTypeSc(), membership.getMemTimeValueSc())
                    .compose(RxTransformers.<AliCreateOrderResponse>schedulerTransformer())
                    .subscribeWith(new ErrorHandlingObserver<AliCreateOrderResponse>(activity) {
                        @Override
                        public void onNext(AliCreateOrderResponse orderRsp) {
                            // Shown whatever the response code is.
                            activity.showToast(orderRsp.getMsg());
                        }
                    }));
        }
    }

    /**
     * Runs when the dialog closes, whether after a payment request or a plain dismiss.
     */
    @Override
    public void onStop() {
        super.onStop();
        // clear disposes the running requests but, unlike dispose, still accepts new ones, so the
        // same dialog can be shown and used again.
        disposables.clear();
    }
}
