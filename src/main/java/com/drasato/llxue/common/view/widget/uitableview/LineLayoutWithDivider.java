/*
 * A LinearLayout that draws a divider drawable along the bottom edge of each visible child except
 * the last, and never intercepts touches so its children receive them. setDividerDrawable stores
 * the drawable and its width and turns drawing on or off, and onDraw then draws one strip per
 * qualifying child.
 */
package com.drasato.llxue.common.view.widget.uitableview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.drasato.llxue.R;

public class LineLayoutWithDivider extends LinearLayout {
	
	public LineLayoutWithDivider(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Both attribute-taking constructors install the divider_line drawable; the Context-only
		// constructor does not, so a view built in code draws nothing until setDividerDrawable is
		// called.
		this.setDividerDrawable(this.getResources().getDrawable(R.drawable.divider_line));
	}

	public LineLayoutWithDivider(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setDividerDrawable(this.getResources().getDrawable(R.drawable.divider_line));
	}

	public LineLayoutWithDivider(Context context) {
		super(context);
	}
	
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
        //不能拦截touch事件, 否则LineLayoutWithDivider中的控件无法处理touch事件
	}
	
	private Drawable divider;
	private int dividerWidth;
	
	private int dividerEndInset=0;
	private int dividerStartInset=4;
	
	/**
	 * This override never calls super.setDividerDrawable, so LinearLayout's built-in divider
	 * drawing is not given this drawable; only onDraw below draws it.
	 */
	@Override
	public void setDividerDrawable(Drawable divider) {
	  // Setting the same drawable again returns early and skips a relayout.
	  if (divider == this.divider) {
	    return;
	  }
	  this.divider = divider;
	  if (divider != null) {
	    dividerWidth = divider.getIntrinsicWidth();
	    hasDivider = 1;
	  } else {
	    dividerWidth = 0;
	    hasDivider = 0;
	  }
	  // A ViewGroup skips onDraw while willNotDraw is true, so drawing is enabled only when a
	  // divider exists, which keeps drawDivider from using a null drawable.
	  setWillNotDraw(divider == null);
	  requestLayout();
	}
	
	private int hasDivider;
	
	void drawDivider(Canvas canvas, int left, int top, int right, int bottom) {
	    divider.setBounds(left, top, right, bottom);
	    divider.draw(canvas);
	  }
	
	@Override
	  protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);

	    

	    // The bound is the last index, so the last child gets no divider: with 4 children,
	    // dividers go under children 0, 1 and 2.
	    int jj  = getChildCount()-1 ;

	    for (int ii = 0; ii < jj; ii++) {
	      View child = getChildAt(ii);
	      // 跳过GONE的子控件
	      if (null != child && child.getVisibility() != GONE) {
	        LayoutParams lp = (LayoutParams) child.getLayoutParams();

	        int left = child.getLeft() - lp.leftMargin - dividerWidth;
	        // Each divider is a 2-pixel band centred on the child's bottom edge, from x=20 to the
	        // child's right edge; for a child whose bottom is 100 it covers y 99 to 101, whatever
	        // the drawable's own size.
	        drawDivider(canvas, 20, child.getBottom()-1,  
	                              child.getRight()     , child.getBottom()+1);
	        
	      }
	    }
	  }
}
