// Stand-in for the QQ SDK (com.tencent.tauth), which no registry here serves.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
