/*
 * Confirmation dialog built in steps: builder inflates the layout, hides the message, both buttons
 * and the divider, and creates the dialog; setMsg and the button setters fill views and record
 * which buttons exist; show sets visibility from those records. builder must run before any other
 * call, as they all use what it creates.
 */
package com.garvotra.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvotra.zexpress.R;

/**
 * 仿iOS的确认对话框：new AlertDialog(ctx).builder().setMsg(..).setPositiveButton(..).show()
 */
public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private TextView txt_msg;
	private TextView btn_neg;
	private TextView btn_pos;
	private View img_line;
	/**
	 * Set by the button setters; show reads them to decide which buttons appear.
	 */
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public AlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * 创建对话框，须在其他设置之前调用
	 */
	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		View lLayout_bg = view.findViewById(R.id.lLayout_bg);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		btn_neg = (TextView) view.findViewById(R.id.btn_neg);
		btn_pos = (TextView) view.findViewById(R.id.btn_pos);
		img_line = view.findViewById(R.id.img_line);
		txt_msg.setVisibility(View.GONE);
		btn_neg.setVisibility(View.GONE);
		btn_pos.setVisibility(View.GONE);
		// Everything starts hidden so only the parts a caller sets appear.
		img_line.setVisibility(View.GONE);

		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// 对话框宽度为屏幕宽度的85%
		int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// E.g. a 1080 px wide screen gives a 918 px dialog.
		lLayout_bg.getLayoutParams().width = (int) (width * 0.85);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		txt_msg.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	/**
	 * 点击时先调用listener，再关闭对话框
	 */
	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		// The button's visibility is applied in show, not here.
		btn_pos.setText(text);
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		btn_neg.setText(text);
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same order as the positive button: listener first, then dismiss.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public void show() {
		// 只显示设置过的按钮，两个按钮都有时显示中间的分隔线
		btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
		btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
		img_line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
		dialog.show();
	}

	/**
	 * 可重复调用
	 */
	public void dismiss() {
		dialog.dismiss();
	}
}
