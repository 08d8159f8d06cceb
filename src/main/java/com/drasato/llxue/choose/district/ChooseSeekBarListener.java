/*
 * Turns the tuition and ranking seek bars into filters for ChooseSchoolFragment. While a thumb
 * moves, only the raw progress is shown. When the touch ends, the scaled value is stored in the
 * fragment and one school request is sent, so a whole drag costs a single request.
 */
package com.drasato.llxue.choose.district;

import android.widget.SeekBar;

import com.drasato.llxue.R;

class ChooseSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final ChooseSchoolFragment owner;

    ChooseSeekBarListener(ChooseSchoolFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekbar_tuition:
                // Progress counts thousands, so progress 25 gives a maxTuition of 25000.
                owner.maxTuition = seekBar.getProgress() * 1000;
                owner.requestSchools();
                break;
            case R.id.seekbar_ranking:
                // Progress counts tens, so progress 7 gives a rankingNo of 70.
                owner.rankingNo = seekBar.getProgress() * 10;
                owner.requestSchools();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekbar_tuition:
                owner.showTuition(progress);
                break;
            case R.id.seekbar_ranking:
                owner.showRanking(progress);
                break;
        }
    }

}
