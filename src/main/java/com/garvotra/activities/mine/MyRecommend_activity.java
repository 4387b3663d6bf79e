/*
 * Lets the user share a recommendation page, with their stored referral code in it, to a WeChat
 * chat or Moments, to QQ, or to Sina Weibo. initData reads the code from preferences and builds
 * one client per channel. WeChat gets an API registered with an app id, QQ gets a Tencent instance
 * with a ShareListener for its results, and Weibo gets a SocialShareUtil set up over the Umeng
 * controller. onClick dispatches on the clicked view's id to the matching share method. The WeChat
 * and QQ paths each build their own message from the same title, referral code and page address.
 */
package com.garvotra.activities.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.garvotra.base.BaseActivity;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.SocialShareUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.zexpress.R;

/**
 * @Description : 我的推荐首页
 */
public class MyRecommend_activity extends BaseActivity {
	
	private ShareListener myListener ; // QQ分享回调
	
	SocialShareUtil shareUtil; //友盟分享的工具类
	
	private IWXAPI api; //微信集成工具类
	
	private Tencent mTencent; //QQ集成工具类
    
	/**
	 * Set in initData and used by the toasts in shareToWeixin and ShareListener, so initData must
	 * have run before any click is handled.
	 */
	private  Context context ;
	
	private String serialCode; // 推荐码
	
	/**
	 * Umeng share service obtained under a fixed descriptor; it is handed to SocialShareUtil in
	 * initData and is reached here only through shareUtil for the Weibo button.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share"); 
	
	
	@Override
	public void initView(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_my_recommend);
	}

	
	
	@Override
	public void initData() {
		
		context = MyRecommend_activity.this ;
		// Reads as an empty string when no code was saved, so the shared description then ends
		// right after its prefix.
		serialCode = SharedPreferencesUtil.getPrefString(context, "serialCode", "");
		 
		api = WXAPIFactory.createWXAPI(MyRecommend_activity.this, "YOUR_WX_APP_ID", true); 
		api.registerApp("YOUR_WX_APP_ID"); // 将应用id注册到微信
		
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		myListener = new ShareListener();
		
		//分享的配置处理##begin
		shareUtil =  new SocialShareUtil(this, mController) ;
		shareUtil.configPlatforms(); 
		//分享的配置处理##end
		
	} 



	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.weixinShare :
				// The argument goes straight into req.scene, where 0 targets a chat and 1 targets
				// Moments.
				shareToWeixin(0);
				break;
			case R.id.pengyouShare :
				shareToWeixin(1);
				break;
			case R.id.qqShare :
				shareToQQ();
				break ;
			case R.id.weiboShare :
				shareUtil.share( SHARE_MEDIA.SINA );	
				break ; 
				
			case R.id.icon_back_layout :
				MyRecommend_activity.this.finish() ;			
				break ;
				
			default :
				break ;
		}
	}
	
	/**
	 * @Description : 微信分享
	 * @param shareTo 0- 好友,1- 朋友圈,2- 收藏
	 */
	private void shareToWeixin(int shareTo){
		// Without the WeChat client installed, the user only gets a long toast and no message is
		// built or sent.
		if( ! api.isWXAppInstalled() ){
			ToastUtils.showBottomDurationToast(context, "您还未安装微信客户端", Toast.LENGTH_LONG).show();
		}else{
			WXWebpageObject webpage = new WXWebpageObject();  
	        webpage.webpageUrl = "http://203.0.113.1:8080/share/recommend.html";
	        WXMediaMessage msg = new WXMediaMessage(webpage);  
	        msg.title = "卓越臻品  打造品质生活！";  
	        msg.description = "分享码是：" + serialCode;  
	        
	        // The launcher icon is decoded again on every share and attached as the preview
	        // thumbnail.
	        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);  
	        msg.setThumbImage(thumb);  
	        
	        SendMessageToWX.Req req = new SendMessageToWX.Req();  
	        // The current time in milliseconds serves as the request's transaction id.
	        req.transaction = String.valueOf(System.currentTimeMillis());  
	        req.message = msg;  
	        req.scene = shareTo ; 
	        
	        api.sendReq(req);  
		}
	}
	
	/**
	 * @Description : QQ分享
	 */
	private void shareToQQ() {
		
		Bundle params = new Bundle();
        // A req_type of 1 asks the QQ SDK for a link-style share built from the title, summary,
        // targetUrl and imageUrl keys below.
        params.putInt("req_type", 1);
        params.putString("title", "卓越臻品  打造品质生活！");
        params.putString("summary",  "分享码是：" + serialCode);
        params.putString("targetUrl", "http://203.0.113.1:8080/share/recommend.html");
        params.putString("imageUrl", "http://pp.myapp.com/ma_icon/0/icon_42248412_1456988503/256");
        // The outcome arrives later on myListener, which only shows a toast for cancel, success or
        // error.
        mTencent.shareToQQ(MyRecommend_activity.this, params, myListener);
	}
	
	 /**
	  * Callback for QQ shares; each of the three outcomes shows one long toast and changes no
	  * other state.
	  */
	 private class ShareListener implements IUiListener {

       @Override
       public void onCancel() {
          ToastUtils.showBottomDurationToast(context, "QQ分享取消", Toast.LENGTH_LONG).show();   
       }
       
       @Override
       public void onComplete(Object response) {
    	   ToastUtils.showBottomDurationToast(context, "QQ分享成功", Toast.LENGTH_LONG).show();  
       }

       @Override
       public void onError(UiError e) {
          ToastUtils.showBottomDurationToast(context, "QQ分享出错", Toast.LENGTH_LONG).show();   
       }
   }
}
