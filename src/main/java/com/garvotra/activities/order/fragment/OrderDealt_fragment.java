/*
 * Shows the order-receiver layout, and on the first back press swaps the fragment container to a
 * new PushOrderList_fragment. onAttach casts the host activity to BackHandlerInterface, and
 * onStart then registers this fragment through it, so a host that lacks the interface fails at
 * attach time.
 */
package com.garvotra.activities.order.fragment;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.garvotra.base.BaseFragment;
import com.garvotra.zexpress.R;

public class OrderDealt_fragment extends BaseFragment {
	
	private static OrderDealt_fragment instance;
	
	private View view;
	
	protected  BackHandlerInterface backHandlerInterface;
	
	private boolean mHandledPress = false;
	
	/**
	 * Returns the same lazily created instance on every call; instances made with the constructor
	 * elsewhere are separate objects.
	 */
	public static OrderDealt_fragment getInstance(){
		if(instance == null){
			instance = new OrderDealt_fragment();
		}
		return instance;
	}
	
	@Override
	public View initView(LayoutInflater inflater) {
		// The inflated view is kept, so later calls return it instead of inflating again.
		if(view == null){
			view = inflater.inflate(R.layout.layout_order_receiver , null);
		}
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		
	}
	
	@Override  
	public void onStart() {  
	  super.onStart();
	  backHandlerInterface.setSelectedFragment(this);
	}  
	  
	@Override  
	public void onAttach(Activity activity) {  
	  super.onAttach(activity);  
	  try {  
	      backHandlerInterface = (BackHandlerInterface) getActivity();
	  }  
	  catch(Exception e){ 
	      // Any failure of the cast is rethrown as a ClassCastException naming the required
	      // interface.
	      throw new ClassCastException("Hosting activity must implement BackHandlerInterface");  
	  }  
	}  
	
    public boolean onBackPressed() {
    	//这里是值，如果没处理，就返回到主界面，否则什么都不做
    	boolean resultValue = true;
        // The first call replaces the container and returns true; mHandledPress then stays set, so
        // every later call returns false and changes nothing.
        if (!this.mHandledPress) {
        	FragmentTransaction ft = this.getFragmentManager().beginTransaction();
        	ft.replace(R.id.fragmentContainer, new PushOrderList_fragment());
			ft.commit();
            this.mHandledPress = true;
        }
        else{
        	resultValue = false;
        }
        return resultValue;
    }

}
