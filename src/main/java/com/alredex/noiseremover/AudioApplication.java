/*
 * Sets up process-wide state when the app starts. It publishes itself through static fields,
 * builds the dependency-injection component, pre-initialises analytics and installs a global
 * RxJava error handler. The WeChat API handle is not made in onCreate but lazily, on the first
 * getWxApi call.
 */
package com.alredex.noiseremover;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.component.AppComponent;
import app.component.DaggerAppComponent;

import app.di.AppModule;

import io.reactivex.functions.Consumer;

import app.helper.Logger;

import io.reactivex.plugins.RxJavaPlugins;

public class AudioApplication extends Application {
    public AppComponent appComponent;
    public IWXAPI wxApi;

    public static Context appContext;
    public static AudioApplication instance;

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public IWXAPI getWxApi() {
        // Creation needs appContext, so call this only after onCreate has run. If registration
        // threw, wxApi stays null and null is returned, and the next call tries again.
        if (wxApi == null) {
            registerWxApi();
        }
        return wxApi;
    }

    public final void registerWxApi() {
        try {
            wxApi =
                WXAPIFactory.createWXAPI(appContext, "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setRxErrorHandler() {
        // Once a handler is installed, errors that RxJava cannot deliver come here and are
        // printed. Without it they are rethrown on the current thread and crash the app.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The statics are set before anything else in onCreate, so later steps and callers
        // reaching the app through them see a live context.
        appContext = this;
        instance = this;

        Logger.INSTANCE.setEnabled(false);
        appComponent = DaggerAppComponent.builder()
            .appModule(new AppModule(this))
            .build();
        //友盟联盟云标识
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "n1");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        setRxErrorHandler();
    }

    public void emptyHook() {
    }
}
