/*
 * A list whose header the user pulls down to ask for a refresh, and whose footer appears to ask
 * for more when scrolling stops at the bottom. Both are hidden by a negative top padding equal to
 * their measured height. Touches move currentState from pull to release to refreshing, which calls
 * onDownPullRefresh, and the caller ends that with hideHeaderView. Scroll callbacks set
 * isLoadingMore and call onLoadingMore, and hideFooterView ends that.
 */
package com.garvotra.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvotra.zexpress.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 支持下拉刷新和滚动到底部加载更多的ListView。头部和底部在调用hideHeaderView/hideFooterView之前一直显示。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final int DOWN_PULL_REFRESH = 0; // 下拉刷新
	private static final int RELEASE_REFRESH = 1; // 松开刷新
	private static final int REFRESHING = 2; // 正在刷新中

	private View headerView;
	private int headerViewHeight;
	private ProgressBar pbHeader;
	private TextView tvState;
	private TextView tvLastUpdateTime;
	private View footerView;
	private int footerViewHeight;

	/**
	 * Goes from pull to release while dragging and to refreshing on release; it returns to pull
	 * from refreshing only in hideHeaderView.
	 */
	private int currentState = DOWN_PULL_REFRESH;
	/**
	 * 按下时的y坐标，-1表示还没有记录
	 */
	private int downY = -1;
	private boolean isScrollToBottom = false;
	private boolean isLoadingMore = false;
	private boolean canLoadingMore = true;
	private OnRefreshListener mOnRefreshListener;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = View.inflate(context, R.layout.listview_header, null);
		pbHeader = (ProgressBar) headerView.findViewById(R.id.pb_listview_header);
		tvState = (TextView) headerView.findViewById(R.id.tv_listview_header_state);
		tvLastUpdateTime = (TextView) headerView.findViewById(R.id.tv_listview_header_last_update_time);
		tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());
		// measure(0, 0) asks for an unspecified size, which gives the header's natural height
		// before any layout; a top padding of minus that height hides it.
		headerView.measure(0, 0);
		headerViewHeight = headerView.getMeasuredHeight();
		headerView.setPadding(0, -headerViewHeight, 0, 0);
		addHeaderView(headerView);

		footerView = View.inflate(context, R.layout.listview_footer, null);
		footerView.measure(0, 0);
		footerViewHeight = footerView.getMeasuredHeight();
		footerView.setPadding(0, -footerViewHeight, 0, 0);
		addFooterView(footerView);
		refreshHeaderView();
		setOnScrollListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * 是否还有更多数据可加载
	 */
	public void setCanLoadingMore(boolean canLoadingMore) {
		this.canLoadingMore = canLoadingMore;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY == -1) {
				downY = (int) ev.getY();
			}
			// The header follows half of the finger's travel.
			int paddingTop = -headerViewHeight + ((int) ev.getY() - downY) / 2;
			// Pulling acts only while the first row is at the top and the header is at least
			// partly out; otherwise the event goes to normal scrolling.
			if (getFirstVisiblePosition() == 0 && paddingTop > -headerViewHeight && currentState != REFRESHING) {
				// 头部完全拉出后松开即刷新
				if (paddingTop > 0 && currentState == DOWN_PULL_REFRESH) {
					currentState = RELEASE_REFRESH;
					refreshHeaderView();
				} else if (paddingTop <= 0 && currentState == RELEASE_REFRESH) {
					currentState = DOWN_PULL_REFRESH;
					refreshHeaderView();
				}
				headerView.setPadding(0, paddingTop, 0, 0);
				// Consuming the move keeps the list from scrolling while the header is being
				// pulled.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (currentState == RELEASE_REFRESH) {
				headerView.setPadding(0, 0, 0, 0);
				currentState = REFRESHING;
				refreshHeaderView();
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onDownPullRefresh();
				}
			} else if (currentState == DOWN_PULL_REFRESH) {
				// A pull released before the header is fully out snaps the header back out of
				// sight.
				headerView.setPadding(0, -headerViewHeight, 0, 0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 按当前状态更新头部的文字和进度条
	 */
	private void refreshHeaderView() {
		switch (currentState) {
		case DOWN_PULL_REFRESH:
			tvState.setText("下拉刷新");
			pbHeader.setVisibility(View.INVISIBLE);
			break;
		case RELEASE_REFRESH:
			tvState.setText("松开刷新");
			break;
		case REFRESHING:
			tvState.setText("正在刷新中...");
			pbHeader.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// isLoadingMore blocks repeat loads until hideFooterView, and canLoadingMore lets the
		// caller stop loading once the data runs out.
		if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING)
				&& isScrollToBottom && !isLoadingMore && canLoadingMore && getAdapter() != null) {
			isLoadingMore = true;
			footerView.setPadding(0, 0, 0, 0);
			setSelection(getCount());
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onLoadingMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Positions count the header and footer rows, so this is true only when the footer row
		// itself is on screen.
		isScrollToBottom = getLastVisiblePosition() == totalItemCount - 1;
	}

	/**
	 * 下拉刷新结束，隐藏头部
	 */
	public void hideHeaderView() {
		headerView.setPadding(0, -headerViewHeight, 0, 0);
		currentState = DOWN_PULL_REFRESH;
		refreshHeaderView();
		tvLastUpdateTime.setText("最后刷新时间: " + getLastUpdateTime());
	}

	/**
	 * 加载更多结束，隐藏底部
	 */
	public void hideFooterView() {
		footerView.setPadding(0, -footerViewHeight, 0, 0);
		isLoadingMore = false;
	}

	private String getLastUpdateTime() {
		// The local time of this call, shown under the header text.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
