package app.membership;

import android.text.TextUtils;

import com.alredex.noiseremover.data.network.model.MemResponse;
import com.alredex.noiseremover.ui.base.BasePresenter;
import com.lormerix.AudioMixJni;

import app.helper.DateUtils;
import app.helper.RsaUtils;
import app.repository.DataSource;
import app.rx.ErrorHandlingObserver;
import app.rx.RxTransformers;

/**
 * Presenter for the membership screen: the stored user's avatar, name and membership, and the
 * plans offered by the server.
 */
public class MembershipPresenter<V extends MembershipView> extends BasePresenter<V> {
    /**
     * The last plans received, so the default plan can be shown again once the list is ready.
     */
    public MemResponse.DataBean memData;

    public MembershipPresenter(DataSource dataSource) {
        super(dataSource);
    }

    public void start() {
        getView().showAvatar(getDataSource().getUserPortrait());
        getView().showName(getDataSource().getUserName());
        // A member has a stored membership end, encrypted milliseconds as HomePresenter reads them,
        // which is shown as a date; anyone else sees the non-member text.
        String memEnd = getDataSource().getMemEndTimeStr();
        if (isLoggedIn() && !TextUtils.isEmpty(memEnd)) {
            String decryptTime = RsaUtils.decrypt(memEnd, AudioMixJni.getInstance().arpkn());
            // Long.parseLong throws if the decrypted text is not a decimal number of milliseconds.
            getView().showPrice(DateUtils.formatDate(Long.parseLong(decryptTime)));
        } else {
            getView().showEmptyPrice();
        }
    }

    public void loadMemberships() {
        addDisposable(getDataSource().getMemberships()
                .compose(RxTransformers.<MemResponse>schedulerTransformer())
                .subscribeWith(new ErrorHandlingObserver<MemResponse>(getView()) {
                    @Override
                    public void onError(Throwable e) {
                        // Only when the view is still attached is the error passed on, since the
                        // screen may have closed while loading.
                        super.onError(e);
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onNext(MemResponse memRsp) {
                        // Only code 0 replaces memData, so a failed load keeps the plans received
                        // before.
                        if (memRsp.getCode() == 0) {
                            memData = memRsp.data;
                            getView().showMemberships(memData);
                        } else {
                            getView().showToast(memRsp.getMsg());
                        }
                    }
                }));
    }

    /**
     * Does nothing until a first successful load has stored the plans.
     */
    public void loadDefaultVip() {
        if (memData != null) {
            getView().showMemberships(memData);
        }
    }

    /**
     * After the purchase dialog closes the stored user may have changed, so it is shown again.
     */
    public void onDialogDismissed() {
        start();
    }
}
