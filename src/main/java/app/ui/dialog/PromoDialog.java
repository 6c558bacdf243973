/*
 * Sends the trimmed text of the field to redeemCoupon when redeem is tapped, with threading from
 * RxTransformers. Each tap starts a new request, and all of them are tracked in one composite that
 * onStop clears.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alredex.noiseremover.AudioApplication;
import com.alredex.noiseremover.R;
import com.alredex.noiseremover.data.network.model.LoginResponse;
import com.alredex.noiseremover.ui.base.BaseActivity;

import app.repository.DataSource;
import app.rx.ErrorHandlingObserver;
import app.rx.RxTransformers;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Coupon entry for a logged-in user: redeems the code on the server, stores the membership it
 * grants and closes; the server's message is shown either way.
 */
public class PromoDialog extends Dialog implements View.OnClickListener {
    public final BaseActivity activity;
    public final DataSource dataSource;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public EditText couponView;

    public PromoDialog(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        dataSource = ((AudioApplication) activity.getApplicationContext()).getAppComponent().getDataSource();
        setContentView(R.layout.dialog_promo);
        couponView = findViewById(R.id.et_coupon);
        findViewById(R.id.tv_redeem).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only leading and trailing spaces are removed; an empty field is still sent, as an empty
        // code.
        disposables.add(dataSource.redeemCoupon(couponView.getText().toString().trim())
                .compose(RxTransformers.<LoginResponse>schedulerTransformer())
                .subscribeWith(new ErrorHandlingObserver<LoginResponse>(activity) {
                    @Override
                    public void onNext(LoginResponse couponRsp) {
                        activity.showToast(couponRsp.getMsg());
                        // Only code 0 stores the new membership dates and closes; otherwise the
                        // dialog stays open for another try.
                        if (couponRsp.getCode() == 0) {
                            dataSource.setMemStartTimeStr(couponRsp.data.memStartDateStr);
                            dataSource.setMemEndTimeStr(couponRsp.data.memEndDateStr);
                            dismiss();
                        }
                    }
                }));
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear cancels requests still running when the dialog closes, so their replies never
        // reach a dismissed dialog, and the composite stays usable for a later show.
        disposables.clear();
    }
}
