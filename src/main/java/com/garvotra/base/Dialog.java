package com.garvotra.base;

import android.app.Activity;
import android.content.Context;

import com.garvotra.util.http.networks.utils.IDialog;
import com.garvotra.zexpress.R;

public class Dialog implements IDialog {
	
	private Context context;
	private android.app.Dialog mProgressDialog;
	
	public Dialog(Context mContext){
		this.context		= mContext;
	}
	@Override
	public void show(String message) {
		// A finishing activity may no longer have a window to attach to, so nothing is shown then.
		// While one is showing it stays the only one, so hide always reaches it.
		if(context instanceof Activity && ((Activity)context).isFinishing()){
		}else if(mProgressDialog == null || !mProgressDialog.isShowing()){
			mProgressDialog		= new android.app.Dialog(context, R.style.prompt_progress_dailog);
			mProgressDialog.setContentView(R.layout.global_progress_layout);
			// Touching outside closes the dialog, so hide may find it already dismissed.
			mProgressDialog.setCanceledOnTouchOutside(true);
			if(!mProgressDialog.isShowing()){
				mProgressDialog.show();
			}
		}
	}

	@Override
	public void hide() {
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}

	/**
	 * The arguments are ignored, and this behaves like hide().
	 */
	@Override
	public void hide(String arg0, int arg1) {
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
	}

}
