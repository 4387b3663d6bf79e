/*
 * Loading indicator that NetWorkManager shows before a request and hides when the reply or error
 * arrives.
 */
package com.garvotra.util.http.networks.utils;

/**
 * 请求时的加载框
 */
public interface IDialog {

	void show(String message);

	void hide();

	void hide(String message, int type);
}
