/*
 * Callback for row buttons, receiving the list view, the row view, the row's position and a code
 * naming the button.
 */
package com.garvotra.adapters;

import android.view.View;

public  interface ListItemClickHelp {
	 
	 
    void onClick(View item,View widget,int position,int which);
}
