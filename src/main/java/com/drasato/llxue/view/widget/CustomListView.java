/*
 * Extends ListView with a pull-down header that starts a refresh and a footer that shows and
 * triggers loading of more rows. Touch events move refreshState among 3 (hidden), 1 (pulling), 0
 * (pulled far enough) and 2 (refreshing), and updateHeaderByState redraws the header for each
 * state, mostly through its top padding. A pull is tracked only after setOnRefreshListener enables
 * it and while firstVisiblePosition is 0. Scroll-state changes pause or resume the shared
 * ImageLoader, forward to an optional CustomListViewListener and call LoadMoreListener when the
 * last position is visible. Callers end a cycle with onLoadMoreComplete, which hides the header
 * again.
 */
package com.drasato.llxue.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drasato.llxue.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	protected RelativeLayout footerBg;
	protected View footerLayout;
	protected TextView footerMoreText;
	protected ProgressBar footerProgress;
	protected View headBgProgress;
	protected TextView headTextView;
	protected LinearLayout headView;
	/**
	 * Both are measured once in init; headHeight is how far the header sits above the list through
	 * negative top padding.
	 */
	protected int headWidth;
	protected int headHeight;
	protected ProgressBar headProgressBar;
	protected LayoutInflater inflater;
	protected ImageLoader imageLoader;
	/**
	 * Set when a gesture begins at the top of the list, cleared on ACTION_UP; startY is the touch
	 * y that pull distance is measured from.
	 */
	protected boolean pullStarted;
	protected int startY;
	// 0: 松开刷新, 1: 下拉中, 2: 正在刷新, 3: 收起
	protected int refreshState;
	/**
	 * Set when the pull reaches state 0 and cleared on ACTION_UP.
	 */
	protected boolean refreshPending;
	protected RefreshListener refreshListener;
	/**
	 * False until setOnRefreshListener; while false, onTouchEvent hands every event straight to
	 * ListView.
	 */
	protected boolean refreshEnabled;
	protected LoadMoreListener loadMoreListener;
	/**
	 * Each list keeps its own. It is updated only on scroll-state changes, and a pull can start
	 * only while it is 0.
	 */
	public int firstVisiblePosition;
	private CustomListViewListener scrollListener;

	public CustomListView(Context context) {
		super(context);
		// Each constructor fetches the ImageLoader singleton before init, so scroll handling can
		// pause and resume it.
		this.imageLoader = ImageLoader.getInstance();
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.imageLoader = ImageLoader.getInstance();
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.imageLoader = ImageLoader.getInstance();
		init(context);
	}

	private int getSdkInt() {
		// Falls back to DONUT if reading SDK_INT throws.
		int i = Build.VERSION_CODES.DONUT;
		try {
			i = Build.VERSION.SDK_INT;
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * States 0 and 1 leave padding to onTouchEvent; state 2 gives fixed 15px padding so the whole
	 * header and its progress bar show; state 3 pushes it up by its full height.
	 */
	protected void updateHeaderByState() {
		switch (this.refreshState) {
		case 0:
			this.headProgressBar.setVisibility(View.GONE);
			this.headBgProgress.setVisibility(View.VISIBLE);
			this.headTextView
					.setText(R.string.pull_to_refresh_release_label);
			break;
		case 1:
			this.headProgressBar.setVisibility(View.GONE);
			this.headBgProgress.setVisibility(View.VISIBLE);
			this.headTextView
					.setText(R.string.pull_to_refresh_release_label);
			break;
		case 2: // 正在刷新
			this.headView.setPadding(0, 15, 0, 15);
			this.headProgressBar.setVisibility(View.VISIBLE);
			this.headBgProgress.setVisibility(View.GONE);
			this.headTextView
					.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		case 3:
			this.headView.setPadding(0, this.headHeight * -1, 0, 0);
			this.headProgressBar.setVisibility(View.GONE);
			this.headBgProgress.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * Order matters: the header must be measured before headHeight is used for the hiding padding.
	 * The list registers itself as its own scroll listener, so outside code that calls
	 * setOnScrollListener replaces it and should use setCustomListViewListener instead.
	 */
	protected void init(Context context) {
		this.inflater = LayoutInflater.from(context);
		inflateHeader(this.inflater);
		measureView(this.headView);

		this.headHeight = this.headView.getMeasuredHeight();
		this.headWidth = this.headView.getMeasuredWidth();

		this.headView.setPadding(0, this.headHeight * -1, 0, 0);
		this.headView.invalidate();

		// Null data and isSelectable false keep the header from being clicked or selected like a
		// row.
		addHeaderView(this.headView, null, false);
		setOnScrollListener(this);

		this.footerLayout = LayoutInflater.from(context).inflate(
				R.layout.pull_footer, null);
		this.footerMoreText = ((TextView) this.footerLayout
				.findViewById(R.id.footer_more));

		this.footerBg = ((RelativeLayout) this.footerLayout
				.findViewById(R.id.relativeLayout1));

		this.footerProgress = ((ProgressBar) this.footerLayout
				.findViewById(R.id.footer_progress));

		addFooterView(this.footerLayout);
		// The list starts with the header hidden and pulling disabled.
		this.refreshState = 3;
		this.refreshEnabled = false;
	}

	protected void inflateHeader(LayoutInflater inflater) {
		this.headView = ((LinearLayout) inflater.inflate(
				R.layout.pull_head_listview, null));
		this.headProgressBar = ((ProgressBar) this.headView
				.findViewById(R.id.head_progressBar));
		this.headTextView = ((TextView) this.headView
				.findViewById(R.id.head_tipsTextView));
		this.headBgProgress = this.headView.findViewById(R.id.head_bg_progress);

	}

	/**
	 * Measures a view that has not been laid out yet. Default params are MATCH_PARENT width and
	 * WRAP_CONTENT height; height is exact only when the layout gives a positive size, otherwise
	 * unspecified, so a wrap_content header reports its natural height.
	 */
	protected void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(-1, -2);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0)
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		else {
			childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	/**
	 * The footer stays attached either way; GONE only hides it, and the null check covers calls
	 * made before init finishes.
	 */
	public void setFooterVisible(boolean flag) {
		if (this.footerLayout != null) {
			if (flag) {
				this.footerLayout.setVisibility(View.VISIBLE);
			} else {
				this.footerLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Exceptions from ListView are printed, not thrown to the caller.
	 */
	public void addHeaderView(View v) {
		try {
			super.addHeaderView(v);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Hides the header, hides the footer progress, shows the footer and sets its text back to the
	 * "more" label.
	 */
	public void onLoadMoreComplete() {
		onRefreshComplete();
		this.footerMoreText.setText(R.string.pull_to_refresh_more);
	}

	protected void onRefreshComplete() {
		this.refreshState = 3;
		updateLastRefreshTime();
		updateHeaderByState();
		this.footerProgress.setVisibility(View.GONE);
		setFooterVisible(true);
	}

	protected void notifyRefreshListener() {
		if (this.refreshListener != null)
			this.refreshListener.onRefresh(this);
	}

	protected void updateLastRefreshTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = format.format(new Date());
	}

	public View getFooterBgView() {
		return this.footerBg;
	}

	public View getFooterLayoutView() {
		return this.footerLayout;
	}

	public TextView getFooterView() {
		return this.footerMoreText;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Only forwards; the pull logic does not use these values.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.scrollListener != null)
			this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (this.scrollListener != null)
			this.scrollListener.onScrollStateChanged();
		// Image loading pauses while the user drags or flings and resumes only at idle.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			if (imageLoader != null)
				imageLoader.pause();
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (imageLoader != null)
				imageLoader.resume();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (imageLoader != null)
				imageLoader.pause();
			break;
		}
	
		// getCount includes header and footer, so with 10 rows the count is 12 and this fires when
		// position 11, the footer, is visible. It runs on every state change, idle included, and
		// not during a pull (state 1).
		if ((this.refreshState != 1)
				&& (view.getLastVisiblePosition() == view.getCount() - 1)
				&& (this.loadMoreListener != null)) {
			this.loadMoreListener.onLoadMore();
		}
		// Position 0 is the header, so a pull can start only when the header slot is at the top.
		firstVisiblePosition = view.getFirstVisiblePosition();
	}

	/**
	 * Pull distance is divided by 3. With headHeight 60, a 90px drag gives top padding -60 + 30 =
	 * -30 in state 1; at 180px, 180 / 3 = 60 reaches headHeight and the state becomes 0. Releasing
	 * in 0 starts a refresh; releasing in 1 hides the header.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!this.refreshEnabled) {
			return super.onTouchEvent(event);
		}
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Releases during a refresh leave the state as it is.
			if ((this.refreshState != 2) && (this.refreshState != 4)) {
				if (this.refreshState == 3) {
				}
				if (this.refreshState == 1) {
					this.refreshState = 3;
					updateHeaderByState();
				}
				if (this.refreshState == 0) {
					this.refreshState = 2;
					updateHeaderByState();
					notifyRefreshListener();
				}
			}
			this.pullStarted = false;
			this.refreshPending = false;
			break;
		case MotionEvent.ACTION_DOWN:
			if ((firstVisiblePosition == 0) && (!this.pullStarted)) {
				this.pullStarted = true;
				this.startY = y;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Also starts a pull if the list reaches the top mid-gesture, measuring from the
			// current y.
			if ((!this.pullStarted) && ((firstVisiblePosition == 0))) {
				this.pullStarted = true;
				this.startY = y;
			}
			if ((this.refreshState != 2) && (this.pullStarted)
					&& (this.refreshState != 4)) {
				if (this.refreshState == 0) {
					// Keeps the list pinned to the top while the header is dragged.
					setSelection(0);
					if (((y - this.startY) / 3 < this.headHeight)
							&& (y - this.startY > 0)) {
						this.refreshState = 1;
						updateHeaderByState();
					} else if (y - this.startY <= 0) {
						this.refreshState = 3;
						updateHeaderByState();
					}
				}
				if (this.refreshState == 1) {
					setSelection(0);
					if ((y - this.startY) / 3 >= this.headHeight) {
						this.refreshState = 0;
						this.refreshPending = true;
						updateHeaderByState();
					} else if (y - this.startY <= 0) {
						this.refreshState = 3;
						updateHeaderByState();
					}
				}
				// A hidden header starts pulling as soon as the finger moves down past startY.
				if ((this.refreshState == 3) && (y - this.startY > 0)) {
					this.refreshState = 1;
					updateHeaderByState();
				}
				if (this.refreshState == 1) {
					this.headView.setPadding(
							0,
							this.headHeight * -1 + (y - this.startY) / 3, 0, 10);
				}
				// Past full height the header keeps following the finger: a 240px drag with
				// headHeight 60 gives 80 - 60 = 20 top padding.
				if (this.refreshState != 0)
					break;
				this.headView.setPadding(0, (y - this.startY) / 3
						- this.headHeight, 0, 10);
			}
			break;
		}

		// Every event still reaches ListView, so normal scrolling continues during a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * This overload is chosen only when the argument's static type is BaseAdapter; calls typed as
	 * ListAdapter go straight to ListView.
	 */
	public void setAdapter(BaseAdapter adapter) {
		updateLastRefreshTime();
		super.setAdapter(adapter);
	}

	public void setCustomListViewListener(CustomListViewListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * 0 shows the no_info text and removes the footer; any other value shows the loading label and
	 * footer progress.
	 */
	public void setHas(int has) {
		switch (has) {
		case 0:
			this.footerMoreText.setText(R.string.no_info);
			this.footerProgress.setVisibility(View.GONE);
			setHasFoot(false);
			break;
		default:
			this.footerMoreText
					.setText(R.string.pull_to_refresh_refreshing_label);
			this.footerProgress.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * The count checks prevent adding or removing twice, on the basis that footerLayout is the
	 * only footer.
	 */
	public void setHasFoot(boolean hasFoot) {
		if (!hasFoot) {
			if (getFooterViewsCount() > 0)
				removeFooterView(this.footerLayout);
		} else if ((getFooterViewsCount() == 0))
			addFooterView(this.footerLayout);
	}

	public void setOnRefreshListener(RefreshListener refreshListener) {
		this.refreshListener = refreshListener;
		this.refreshEnabled = true;
	}

	/**
	 * With 0, shows the header in refreshing form without a touch and hides the footer, ending
	 * with stack-from-bottom false; refreshState is not changed. Any other value only shows the
	 * footer progress.
	 */
	public void setRefresh(int refreshState) {
		if (refreshState == 0) {
			if (!isStackFromBottom())
				setStackFromBottom(true);
			setStackFromBottom(false);
			this.headView.setPadding(0, 15, 0, 15);
			this.headBgProgress.setVisibility(View.GONE);
			this.headProgressBar.setVisibility(View.VISIBLE);
			this.headTextView
					.setText(R.string.pull_to_refresh_refreshing_label);
			setFooterVisible(false);
		} else {
			this.footerProgress.setVisibility(View.VISIBLE);
		}
	}
}
