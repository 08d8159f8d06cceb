/*
 * Shows a three-stage overlay guide, driven by a Handler and a MaskStepRunnable that reads and
 * advances the shared step field. onCreateView inflates the layout, places the first picture and
 * starts its frame animation, then schedules the runnable for when that animation ends. Taps on
 * the first two layouts cancel the pending step and jump straight to the next stage. A tap on the
 * third removes this fragment and opens another screen through ActivityLauncher.
 */
package com.drasato.llxue.home.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.a.a.h;
import com.a.a.g.a.d;
import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.base.view.ActivityLauncher;

public class HomeMaskFragment extends BaseFragment implements View.OnClickListener {
	
	@d(a = R.id.rlt_mask_one)
	RelativeLayout maskOneLayout;
	@d(a = R.id.rlt_mask_two)
	RelativeLayout maskTwoLayout;
	@d(a = R.id.rlt_mask_three)
	RelativeLayout maskThreeLayout;
	@d(a = R.id.mask_one_text)
	ImageView maskOneText;
	@d(a = R.id.mask_two_text)
	ImageView maskTwoText;
	@d(a = R.id.mask_three_text)
	ImageView maskThreeText;
	@d(a = R.id.mask_one_pic)
	private ImageView maskOnePic;
	@d(a = R.id.mask_two_pic)
	private ImageView maskTwoPic;
	@d(a = R.id.mask_three_pic)
	private ImageView maskThreePic;
	
	ViewGroup rootView;
	
	Handler handler = new Handler();
	
	/**
	 * Base for the first picture's start margin; it is kept in the arguments so a re-created
	 * fragment gets it back.
	 */
	private int maskOffset;
	/**
	 * Next stage for MaskStepRunnable to run, from 1 to 6; both the runnable and onClick write it.
	 */
	int step = 1;
	
	/**
	 * One runnable instance is reused, so removeCallbacks in onClick can cancel whichever step is
	 * pending.
	 */
	Runnable stepRunnable = new MaskStepRunnable(this);
	
	public HomeMaskFragment(){
	}

	/**
	 * Stores the offset in the arguments as well as in the field, because onCreate reloads it from
	 * there.
	 */
	public HomeMaskFragment(int maskOffset){
		this.maskOffset = maskOffset;
		Bundle args = new Bundle();
		args.putInt("maskOffset", maskOffset);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment made again by the system has only its arguments.
		maskOffset = getArguments().getInt("maskOffset");
	}

	/**
	 * The first picture's start margin is maskOffset minus 35; for example, an offset of 200 gives
	 * a margin of 165.
	 */
	private void setupMaskOne(){
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMarginStart(maskOffset - 35);
		maskOnePic.setLayoutParams(params);
		startMaskOneAnimation();
	}
	
	// Plays the first animation and schedules the next step once all its frames have shown
	private void startMaskOneAnimation(){
		maskOnePic.setBackgroundResource(R.anim.mask_one_anim);
		AnimationDrawable anim = (AnimationDrawable) maskOnePic.getBackground();
		anim.start();
		int duration = 0;
		// Summing the frame durations gives the length of one pass; for example, frames of 100,
		// 150 and 250 ms give 500 ms, after which step 1 runs.
		for (int i = 0; i < anim.getNumberOfFrames(); i++) {
			duration = duration + anim.getDuration(i);
		}
		handler.postDelayed(stepRunnable, duration);
	}
	
	// Returns the total duration of the started animation
	final int startMaskTwoAnimation(){
		maskTwoPic.setBackgroundResource(R.anim.mask_two_anim);
		AnimationDrawable anim = (AnimationDrawable) maskTwoPic.getBackground();
		anim.start();
		int duration = 0;
		for (int i = 0; i < anim.getNumberOfFrames(); i++) {
			duration = duration + anim.getDuration(i);
		}
		// MaskStepRunnable uses this value as the delay before the following step.
		return duration;
	}
	
	// Returns the total duration of the started animation
	final int startMaskThreeAnimation(){
		maskThreePic.setBackgroundResource(R.anim.mask_three_anim);
		AnimationDrawable anim = (AnimationDrawable) maskThreePic.getBackground();
		anim.start();
		int duration = 0;
		for (int i = 0; i < anim.getNumberOfFrames(); i++) {
			duration = duration + anim.getDuration(i);
		}
		return duration;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlt_mask_one:
			// Cancelling first stops a pending step from running after the jump; posting with no
			// delay then shows stage two at once.
			handler.removeCallbacks(stepRunnable);
			step = 2;
			handler.postDelayed(stepRunnable, 0);
			break;
		case R.id.rlt_mask_two:
			handler.removeCallbacks(stepRunnable);
			// Jumps to stage three in the same way.
			step = 4;
			handler.postDelayed(stepRunnable, 0);
			break;
		case R.id.rlt_mask_three:
			// Only the third layout ends the guide, and it gets a click listener only in step 5.
			getFragmentManager().beginTransaction().remove(this).commit();
			ActivityLauncher.startPublished(context, 3);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// onClick later passes this context to ActivityLauncher.
		this.context = getActivity();

		rootView = (ViewGroup) inflater.inflate(
				R.layout.home_mask_fragment, container, false);
		h.a(this, rootView);
		
		// The animation starts and step 1 is scheduled before onCreateView returns the view.
		setupMaskOne();
		
		return rootView;
	}

}
