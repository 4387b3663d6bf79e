/*
 * Lets a fragment register itself with its hosting activity as the selected one.
 */
package com.garvotra.activities.order.fragment;

public interface BackHandlerInterface {
	public abstract void setSelectedFragment(OrderDealt_fragment selectedFragment);
}
