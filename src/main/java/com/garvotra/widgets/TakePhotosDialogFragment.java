/*
 * Dialog fragment that shows a list of string choices in a custom layout, and also implements the
 * add-image callbacks. Callers set the choices before showing it. onCreateDialog builds an
 * AlertDialog and fills the list through DialogChoicesListAdapter. onSaveInstanceState stores the
 * choices under "choices", so a fragment the system recreates gets them back. The dialog is built
 * on getActivity(), not on the stored mainActivity.
 */
package com.garvotra.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.garvotra.adapters.DialogChoicesListAdapter;
import com.garvotra.zexpress.R;

/**
 * 拍照选择框
 */
public class TakePhotosDialogFragment extends DialogFragment implements AddImageCallBack {
	/**
	 * 用于创建dialog的Activity
	 */
	private Activity mainActivity;
	/**
	 * 展现的选项名称
	 */
	private String[] choices;
	
	/**
	 * 展示选择的列表
	 */
	private ListView dialogChoicesList;
	
	public Activity getMainActivity() {
		return mainActivity;
	}
	public void setMainActivity(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}
	public String[] getChoices() {
		return choices;
	}
	public void setChoices(String[] choices) {
		this.choices = choices;
	}
	/**
	 * One lazily created shared instance: getInstance returns the same fragment on every call
	 * after the first, so choices set by one caller remain until someone replaces them.
	 */
	private static TakePhotosDialogFragment takePhotosDialogFragment = null;
	public static TakePhotosDialogFragment getInstance(){
		if (null==takePhotosDialogFragment) {
			takePhotosDialogFragment = new TakePhotosDialogFragment();
		}
		return takePhotosDialogFragment;
	}


	/**
	 * setChoices must be called first. The dialog is built on the activity the fragment is
	 * attached to; when the system recreates the fragment (e.g. on rotation), the choices come
	 * back from the saved state.
	 */
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// A fragment rebuilt by the system starts with choices null, so they must be read back
			// from the bundle before the adapter is built.
			choices = savedInstanceState.getStringArray("choices");
		}
		 // Built with no content; the inflated layout is attached to the window once the dialog is
		 // shown.
		 Dialog dialog = new AlertDialog.Builder(getActivity())
		 .create();
		 
		 View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_show_choice, null);
		 dialogChoicesList = (ListView)view.findViewById(R.id.dialogChoicesList);
		 dialogChoicesList.setAdapter(new DialogChoicesListAdapter(choices,getActivity()));
		 dialogChoicesList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				default:
					return;
				}
			}
			 
		});
		
		// 先显示对话框，再设置其内容视图
		dialog.show();
		// AlertDialog installs its own content when it is first shown, so a content view set
		// before show() would be replaced.
		dialog.getWindow().setContentView(view);

		return dialog;
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The key must match the one read back in onCreateDialog.
		outState.putStringArray("choices", choices);
	}
	@Override
	public void cancel() {
		
	}
	@Override
	public void addImageFromAblum() {
		
	}
	@Override
	public void addImageByTakePhotos() {
		
	}
	
}
