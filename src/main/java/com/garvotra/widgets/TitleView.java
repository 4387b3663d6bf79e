/*
 * Compound row with a label on the left and an input box on the right, inflated from
 * R.layout.titleview in the attribute constructor. Two styled attributes supply the label and the
 * hint. The hint is also stored in realText, and getRightText returns that stored value, not what
 * the user typed.
 */
package com.garvotra.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotra.zexpress.R;

/**
 * 左侧为标题、右侧为输入框的自定义view
 */
public class TitleView extends LinearLayout {

	/**
	 * 提示内容
	 */
	private TextView leftTextView;
	/**
	 * 输入信息
	 */
	private EditText mainEditText;
	/**
	 * 真实的文本数据，非输入信息
	 */
	private String realText;
	public String getRealText() {
		return realText;
	}
	public void setRealText(String realText) {
		this.realText = realText;
	}
	
	/**
	 * This constructor inflates nothing, so leftTextView and mainEditText stay null and every
	 * setter would throw NullPointerException; only the attribute constructor builds the row.
	 */
	public TitleView(Context context) {
		super(context);
	}
	public TitleView(Context context,AttributeSet attributeSet){
		super(context, attributeSet);
		
		/**
		 * 绑定布局
		 */
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflates with this view as root, so the findViewById calls below find the inflated
		// children.
		inflater.inflate(R.layout.titleview,this);
		leftTextView=(TextView)findViewById(R.id.titleViewLeftPart);
		mainEditText = (EditText)findViewById(R.id.mainEditText);
		
		/**
		 * 获取属性值
		 */
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet,R.styleable.titleView);
		CharSequence leftText = typedArray.getText(R.styleable.titleView_myDefineText2_1);//左侧文字属性值index是0
		CharSequence hint = typedArray.getText(R.styleable.titleView_EditTextHint2_2);//输入框提示属性值index是1
		// An attribute missing from the XML gives null and leaves the layout's default text.
		if (leftText!=null) {
			setLeftTextViewText(leftText.toString());
		}
		if (hint!=null) {
			setEditTextHint(hint.toString());
		}
		typedArray.recycle();//释放资源
		
	}
	/**
	 * 设置左边文字
	 * @param text
	 */
	public void setLeftTextViewText(String text){
		leftTextView.setText(text);
	}
	/**
	 * 设置输入框提示和realText
	 * @param text
	 */
	public void setEditTextHint(String text){
		// realText follows the hint only; typing in the box never changes it.
		setRealText(text);
		
		mainEditText.setHint(text);
	}
	/**
	 * 设置输入框的输入类型
	 * @param type
	 */
	public void setEditTextInputType(int type){
		mainEditText.setInputType(type);
	}
	/**
	 * 获得真实文本
	 * @return
	 */
	public String getRightText(){
		return getRealText();
	}
	
	

}
