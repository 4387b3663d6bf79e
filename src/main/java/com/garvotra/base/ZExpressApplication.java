/*
 * The Application class sets up the database, the HTTP helper, common utilities, a device
 * identifier and the crash handler at start-up. It also keeps a static list of activities, which
 * BaseActivity adds to on create and removes from on destroy. exit finishes every non-null
 * activity in that list. destoryActivity finishes only those whose class name contains a given
 * string.
 */
package com.garvotra.base;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.garvotra.common.encrypt.Digest;
import com.garvotra.database.utils.CreateDbHandler;
import com.garvotra.util.CommonUtil;
import com.garvotra.util.CrashHandler;
import com.garvotra.util.GetMachineInfo;
import com.garvotra.util.http.HttpUtil;

import java.util.LinkedList;

/**
 * zexpress Application基类
 */
public class ZExpressApplication extends Application
{
    /**
     * 单例
     */
    public static ZExpressApplication instance;
    /**
     * activity堆栈
     */
    public static LinkedList<Activity> activitys=new LinkedList<Activity>();
    /**
     * 登录标记
     */
    private boolean isLogin;
    /**
     * 设备标识（Android ID的MD5）
     */
    public String imei;
    private static final String TAG="ZExpressApplication";

    /**
     * 获取单例
     * @return 实例
     */
    public static ZExpressApplication getInstance()
    {
        if(instance==null)
            instance=new ZExpressApplication();
        return instance;
    }

    /**
     * 添加到堆栈
     * @param activity
     */
    public void addActivity(Activity activity)
    {
        activitys.add(activity);
    }

    /**
     * 销毁同名页面
     * @param activityName
     */
    public static void destoryActivity(String activityName){
        // Matching is by substring of the fully qualified class name, including its package, so
        // "Order" finishes every listed activity with Order anywhere in that name. Finished
        // activities stay in the list until their onDestroy removes them.
        for(Activity activity : activitys){
             String currentActivityName = activity.getClass().getName();
             Log.d("destoryActivity", "currentActivityName is "+currentActivityName);
             if(currentActivityName.indexOf(activityName) != -1){
                 activity.finish();
             }
        }
    }


    /**
     * 退出方法(结束所有页面)
     */
    public void exit()
    {
        try
        {
            for (Activity activity : activitys)
            {
                if (activity != null)
                    activity.finish();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @see Application#onCreate()
     */
    public void onCreate()
    {
        // The singleton is then set to this object before the database, HTTP and utility helpers
        // start. imei becomes the lowercased MD5 of the Android ID, or of a fixed fallback string
        // when that ID is null.
        super.onCreate();

        /**
         * 单例
         */
        instance=this;
        /**
         * 数据库初始化
         */
        new CreateDbHandler(getApplicationContext()).CreateDb();
        /**
         * httputil初始化
         */
        HttpUtil.getInstance().initHttpUtil(this);
        /**
         * CommonUtil初始化
         */
        CommonUtil.getInstance().init(this);
        /**
         * imei
         */
        imei=Digest.signMD5(this != null && GetMachineInfo.getAndroidId(this)!=null? GetMachineInfo.getAndroidId(this):"M", "UTF-8").toLowerCase();
        // The crash handler is set up last, after the other helpers and the device identifier.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());

    }

    /**
     * @see Application#onLowMemory()
     */
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        System.gc();
    }
}
