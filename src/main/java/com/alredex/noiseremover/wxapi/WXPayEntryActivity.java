/*
 * Activity that receives payment results from the WeChat SDK: it shows the payment layout, hands
 * each intent to the shared API object, and reports failure or cancellation of a pay response by
 * toast before closing.
 */
package com.alredex.noiseremover.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alredex.noiseremover.AudioApplication;
import com.alredex.noiseremover.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.helper.ToastUtils;

/**
 * 描述：自定义微信回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
	public IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_interface);

		// Kept in a field because onNewIntent reuses it; onCreate always runs first, so the field
		// is set by then.
		wxApi = AudioApplication.instance.getWxApi();
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);

		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req)
	{
	}

	@Override
	public void onResp(BaseResp resp)
	{
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX)
		{
			int result = resp.errCode;
			// Only -1 and -2 show a message; any other code, including 0 (ERR_OK), finishes
			// silently.
			switch (result)
			{
				case -1:
					//错误
					ToastUtils.showShort("支付失败");
					break;
				case -2:
					//用户取消
					ToastUtils.showShort("支付取消");
					break;
			}
		}

		finish();
	}
}
