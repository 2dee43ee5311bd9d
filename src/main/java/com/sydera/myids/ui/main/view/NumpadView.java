/*
 * A dial pad that appends each pressed key to a number field and sends it to the far end of a
 * call. onFinishInflate registers this view as click listener on each key found; onClick reads the
 * tapped key's label, appends it, plays a local tone unless the ringer is silent, and sends the
 * digit as DTMF to farNumber.
 */
package com.sydera.myids.ui.main.view;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydera.myids.service.sip.SipManager;
import com.sydera.myids.util.DtmfTonePlayer;
import com.sprint.multiline.R;

import lib.core.util.log.Logger2;

public class NumpadView extends LinearLayout implements View.OnClickListener {

	private static final String TAG = "NumpadView";

	/**
	 * Null until setFarNumber is called; that null is what sendDtmf receives for keys pressed
	 * earlier.
	 */
	private String farNumber;
	private final int[] buttonIds = new int[] {
			R.id.dialer_button_0, R.id.dialer_button_1, R.id.dialer_button_2,
			R.id.dialer_button_3, R.id.dialer_button_4, R.id.dialer_button_5,
			R.id.dialer_button_6, R.id.dialer_button_7, R.id.dialer_button_8,
			R.id.dialer_button_9, R.id.dialer_button_star,
			R.id.dialer_button_pound
	};

    public NumpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
		inflateView(attrs);
    }

    public NumpadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
		inflateView(attrs);
    }
 
	private void inflateView(AttributeSet attrs) {
		inflate(getContext(), R.layout.numpad_view, this);
    }
 
	@Override
	public void onClick(View view) {
		AudioManager audioMgr = (AudioManager) view.getContext().getSystemService(Context.AUDIO_SERVICE);
		// Searched inside the clicked key, so it finds that key's own number label; a view without
		// one is ignored.
		TextView numberView = (TextView)view.findViewById(R.id.dial_number); 
		EditText numberDialed = (EditText)findViewById(R.id.dialer_text_number_dialed);
		if (numberView != null) {
			String curText = numberDialed.getText().toString();
			String digitStr = numberView.getText().toString();
			numberDialed.setText(curText + digitStr);
			// Places the cursor after the new text for one-character labels: "55" plus "7" gives
			// "557" and selection 3.
			numberDialed.setSelection(curText.length()+1);

			// Silent mode only skips the local tone; the DTMF below is still sent.
			if(audioMgr.getRingerMode() == AudioManager.RINGER_MODE_SILENT){
				Logger2.trace(TAG, "onCLick() - Keypad sound is in Silent mode");
			} else {
				Logger2.trace(TAG, "onClick() - Keypad sound is in Ring mode");
				DtmfTonePlayer.getInstance().playTone(digitStr);
			}
			SipManager.sendDtmf(digitStr, farNumber);
		}
	}
 
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Runs after the constructor inflated numpad_view, so the key ids can be found; ids absent
		// from the layout are skipped.
		for (int index = 0; index < buttonIds.length; index++) {
			LinearLayout button = (LinearLayout) findViewById(buttonIds[index]);
			if (button != null)
				button.setOnClickListener(this);
		}
	}

	public void setFarNumber(String far) {
		farNumber = far;
	}
}
