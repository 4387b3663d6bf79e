/*
 * Base class for the app's activities. On creation it adds the activity to the application's
 * activity list and runs the subclass's initView and then its initData; on destroy it removes the
 * activity again. On every resume and restart it rebuilds the static NetWorkManager with a new
 * progress Dialog tied to this activity, so the one shared manager follows whichever activity most
 * recently came back.
 */
package com.garvotra.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.WindowManager;

import com.garvotra.util.http.networks.utils.NetWorkManager;

/**
 * zexpress Activity基类
 */
public abstract class BaseActivity extends FragmentActivity
{
    Context context;
    public static  NetWorkManager netWorkManager;
    private static final String TAG="BaseActivity";

    /**
     * 初始化布局
     * @param __savedInstanceState Bundle实例
     */
    public abstract void initView(Bundle __savedInstanceState);

    /**
     * 用户可用数据初始化
     */
    public abstract void initData();

    protected void onCreate(Bundle __savedInstanceState)
    {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(__savedInstanceState);
        ZExpressApplication.getInstance().addActivity(this);
        context=this;
        // initView runs before initData, so data setup can rely on the views built in initView.
        initView(__savedInstanceState);
        initData();

    }




   protected  void onRestart(){
       Log.i(TAG,"This is onRestart");
       com.garvotra.base.Dialog dialog = new com.garvotra.base.Dialog(context);
       netWorkManager = new NetWorkManager(context,dialog);
       super.onRestart();
   }
    protected void onStart()
    {
        super.onStart();

    }

    protected void onStop()
    {
        super.onStop();
    }
    protected void  onDestroy()
    {
        super.onDestroy();
        // This removal is what keeps ZExpressApplication's activity list from holding destroyed
        // activities.
        ZExpressApplication.activitys.remove(this);
    }
    protected  void onResume()
    {
        com.garvotra.base.Dialog dialog=new com.garvotra.base.Dialog(context);
        netWorkManager=new NetWorkManager(context,dialog);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        Log.i(TAG,"This is onResume");
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }



}
