/*
 * Binds membership plans to cards that show the decrypted price, the plan's time text and a fixed
 * yuan sign. The card whose memId equals selectedId is highlighted. Taps on ll_background arrive
 * as child clicks.
 */
package com.alredex.noiseremover.ui.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alredex.noiseremover.R;
import com.alredex.noiseremover.data.network.model.MemResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MembershipAdapter extends BaseQuickAdapter<MemResponse.DataBean.MembershipListBean, BaseViewHolder> {

    /**
     * -1 means no card is highlighted, provided no plan has memId -1.
     */
    public int selectedId = -1;

    public MembershipAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.ll_background);
    }

    @Override
    public void convert(BaseViewHolder helper, MemResponse.DataBean.MembershipListBean item) {
        LinearLayout llBackground = helper.getView(R.id.ll_background);

        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvPriceSymbol = helper.getView(R.id.tv_symbol);

        // The price is decrypted again on every bind, and it must decrypt for the row to render.
        tvPrice.setText(item.getMemPriceScDec());
        tvTime.setText(item.memTime);
        tvPriceSymbol.setText("¥");

        if (selectedId == item.memId) {
            llBackground.setBackgroundResource(R.drawable.ic_vip_pay_more_buy_selected);
        } else {
            llBackground.setBackgroundResource(R.drawable.ic_vip_pay_more_buy);
        }
    }

    /**
     * Only stores the id. Notify the adapter so the highlight moves.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }
}
