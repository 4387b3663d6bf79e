/*
 * Bottom-anchored option menu: builder inflates the layout and creates the dialog, addSheetItem
 * queues each option's text, colour and listener, and show builds one row per option and displays
 * the dialog. builder must run before the setters and show, which use the views and dialog it
 * creates.
 */
package com.garvotra.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotra.zexpress.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的选项菜单：new ActionSheetDialog(ctx).builder().addSheetItem(..).show()
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_content;
	private View sLayout_content;
	/**
	 * The three lists always grow together and share indices, so entry i of each describes option
	 * i.
	 */
	private List<String> itemNames = new ArrayList<String>();
	private List<SheetItemColor> itemColors = new ArrayList<SheetItemColor>();
	private List<OnSheetItemClickListener> itemListeners = new ArrayList<OnSheetItemClickListener>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * 创建对话框，须在其他设置之前调用
	 */
	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// Full screen width so the sheet spans the bottom edge.
		view.setMinimumWidth(width);
		sLayout_content = view.findViewById(R.id.sLayout_content);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the sheet without calling any option listener.
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		// 贴在屏幕底部，带滑入滑出动画
		Window window = dialog.getWindow();
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * 添加一个选项，按添加顺序从上到下排列
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
		itemNames.add(strItem);
		itemColors.add(color);
		itemListeners.add(listener);
		return this;
	}

	public void show() {
		// Clearing first keeps a second show from adding the rows twice.
		lLayout_content.removeAllViews();
		float density = context.getResources().getDisplayMetrics().density;
		// 选项多于6个时限制列表高度为屏幕的一半，可滚动
		if (itemNames.size() > 6) {
			int height = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
			// E.g. a 1920 px tall screen caps the list area at 960 px.
			sLayout_content.getLayoutParams().height = height / 2;
		}
		for (int i = 0; i < itemNames.size(); i++) {
			// Copied to a final local so the click handler keeps this row's index.
			final int index = i;
			TextView textView = new TextView(context);
			textView.setText(itemNames.get(i));
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);
			// The enum's hex text is parsed into a colour here.
			textView.setTextColor(Color.parseColor(itemColors.get(i).getName()));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The option's listener runs first, then the sheet closes.
					itemListeners.get(index).onClick(index);
					dialog.dismiss();
				}
			});
			// 45 dp rounded to pixels: density 2.0 gives 90.5 truncated to 90 px, density 1.5
			// gives 67.5 + 0.5 = 68 px.
			lLayout_content.addView(textView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * density + 0.5f)));
		}
		dialog.show();
	}

	/**
	 * 选项点击回调，which为选项的下标（从0开始）
	 */
	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	/**
	 * Colours offered for option text; each constant carries a hex colour string returned by
	 * getName.
	 */
	public enum SheetItemColor {
		Black("#000000"), Blue("#037BFF"), Red("#FD4A2E");

		private String name;

		private SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
