/*
 * Runs one stage of the HomeMaskFragment guide per call, choosing by the fragment's step field and
 * then advancing it. Steps 1 and 3 reveal a stage's text, enable its click and wait 6000 ms. Steps
 * 2 and 4 swap which layout is visible and wait for that stage's animation to finish. Step 5
 * reveals the last text and click without scheduling another run.
 */
package com.drasato.llxue.home.fragment;

import android.view.View;

// Advances the mask guide one step at a time; steps 1-5 schedule themselves, step 6 ends it
class MaskStepRunnable implements Runnable {
	final HomeMaskFragment fragment;
	
	MaskStepRunnable(HomeMaskFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		int duration;
		if (fragment.step == 1) {
			fragment.maskOneText.setVisibility(View.VISIBLE);
			fragment.maskOneLayout.setOnClickListener(fragment);
			fragment.step = 2;
			// If the user does not tap within 6000 ms, the guide moves on by itself.
			fragment.handler.postDelayed(this, 6000);
		} else if (fragment.step == 2) {
			fragment.maskOneLayout.setVisibility(View.GONE);
			fragment.maskThreeLayout.setVisibility(View.GONE);
			fragment.maskTwoLayout.setVisibility(View.VISIBLE);
			// The stage text stays hidden while the animation plays and appears in step 3.
			fragment.maskTwoText.setVisibility(View.GONE);
			// The animation's length sets the delay; for example, 800 ms of frames means step 3
			// runs 800 ms later.
			duration = fragment.startMaskTwoAnimation();
			fragment.step = 3;
			fragment.handler.postDelayed(this, duration);
		} else if (fragment.step == 3) {
			fragment.maskTwoText.setVisibility(View.VISIBLE);
			fragment.maskTwoLayout.setOnClickListener(fragment);
			fragment.step = 4;
			fragment.handler.postDelayed(this, 6000);
		} else if (fragment.step == 4) {
			fragment.maskOneLayout.setVisibility(View.GONE);
			fragment.maskTwoLayout.setVisibility(View.GONE);
			fragment.maskThreeLayout.setVisibility(View.VISIBLE);
			fragment.maskThreeText.setVisibility(View.GONE);
			duration = fragment.startMaskThreeAnimation();
			fragment.step = 5;
			fragment.handler.postDelayed(this, duration);
		} else if (fragment.step == 5) {
			fragment.maskThreeText.setVisibility(View.VISIBLE);
			fragment.maskThreeLayout.setOnClickListener(fragment);
			// Nothing is posted here, so the chain stops; only a tap on the third layout moves
			// further.
			fragment.step = 6;
		}
	}
}
