/*
 * Builds an icon-only call control from a layout and two static tables keyed by the same twenty
 * names, one giving the icon drawable and one the CallControlType. Both constructors store the
 * context and run initView, which reads the name from styled attributes, sets the icon when the
 * name is known, makes the view clickable and forwards icon clicks to this view's performClick.
 * getControlType resolves the stored name through the type table.
 */
package com.sydera.myids.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sprint.multiline.R;

import java.util.HashMap;

public class CallControlView extends LinearLayout {

	private static final String TAG = "CallControlView";

	/**
	 * Read once in initView; null when the attribute is absent.
	 */
	private String controlName;
	private ImageView iconView;
	private Context context;

    public CallControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(attrs);
    }

    public CallControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

	/**
	 * Names here differ from CMControlView's table: transfers use Transfer and TransferCall, and
	 * there is no Bluetooth or More entry.
	 */
	static HashMap<String, Integer> iconResIds =
        new HashMap<String, Integer>();

    static {
	    iconResIds.put("Speaker", R.drawable.call_speaker_button);
	    iconResIds.put("Mic", R.drawable.call_mute_button);
	    iconResIds.put("DialPad", R.drawable.call_numpad_button);
	    iconResIds.put("Hold", R.drawable.call_hold_button);
	    iconResIds.put("Add", R.drawable.ic_action_call_plus);
	    iconResIds.put("Transfer", R.drawable.ic_action_call_forward);
	    iconResIds.put("PickUp", R.drawable.ic_action_call_answer);
	    iconResIds.put("HangUp", R.drawable.ic_action_call_complete);
	    iconResIds.put("Remind", R.drawable.ic_action_call_remind);
	    iconResIds.put("Message", R.drawable.ic_action_call_message);
	    iconResIds.put("Received", R.drawable.ic_action_call_received);
	    iconResIds.put("VoiceMail", R.drawable.ic_action_voicecall);
	    iconResIds.put("Merge", R.drawable.call_merge_button);
	    iconResIds.put("TransferCall", R.drawable.ic_action_call_transfer_call);
	    iconResIds.put("Video", R.drawable.video_icon);
	    iconResIds.put("Record", R.drawable.icon_record);
	    iconResIds.put("Reject", R.drawable.ic_action_call_hangup);
	    iconResIds.put("Swap", R.drawable.call_swap_button);
	    iconResIds.put("Abort", R.drawable.icon_call_cancelled);
		iconResIds.put("Confirm", R.drawable.soft_transfer_icon);
	}
	
	/**
	 * Holds exactly the keys of iconResIds, and each of the twenty CallControlType values appears
	 * once, so every known name gets both an icon and a type.
	 */
	static HashMap<String, CallControlType> controlTypes =
        new HashMap<String, CallControlType>();
	
	static {
	    controlTypes.put("Speaker", CallControlType.SPEAKER);
	    controlTypes.put("Mic", CallControlType.MIC);
	    controlTypes.put("DialPad", CallControlType.DIALPAD);
	    controlTypes.put("Hold", CallControlType.HOLD);
	    controlTypes.put("Add", CallControlType.ADD);
	    controlTypes.put("Transfer", CallControlType.TRANSFER);
	    controlTypes.put("PickUp", CallControlType.PICKUP);
	    controlTypes.put("HangUp", CallControlType.HANGUP);
	    controlTypes.put("Remind", CallControlType.REMIND);
	    controlTypes.put("Message", CallControlType.MESSAGE);
	    controlTypes.put("Received", CallControlType.RECEIVED);
	    controlTypes.put("VoiceMail", CallControlType.VOICEMAIL);
	    controlTypes.put("Merge", CallControlType.MERGE);
	    controlTypes.put("TransferCall", CallControlType.TRANSFER_CALL);
	    controlTypes.put("Video", CallControlType.VIDEO);
	    controlTypes.put("Record", CallControlType.RECORD);
	    controlTypes.put("Reject", CallControlType.REJECT);
	    controlTypes.put("Swap", CallControlType.SWAP);
	    controlTypes.put("Abort", CallControlType.ABORT);
		controlTypes.put("Confirm", CallControlType.CONFIRM);
	}
	
	public enum CallControlType {
		SPEAKER,
		MIC, 
		DIALPAD,
		HOLD,
		ADD,
		TRANSFER,
		PICKUP,
		HANGUP,
		REMIND,
		MESSAGE,
		RECEIVED,
		VOICEMAIL,
		MERGE,
		TRANSFER_CALL,
		VIDEO,
		RECORD,
		REJECT,
		SWAP,
		ABORT,
		CONFIRM
	};

	private void initView(AttributeSet attrs) {
		inflate(getContext(), R.layout.view_call_control, this);
        // Uses the context field, which both constructors set before calling initView; index 1
        // holds the control name.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ControlView, 0, 0);
        try {
                controlName = a.getString(1);
        } finally {
            // Recycled in finally so the array is released even if reading an attribute throws.
            if (a != null)
                a.recycle();
        }
		setClickable(true);
		iconView = (ImageView)findViewById(R.id.call_control_icon);
		// An unknown or null name finds no icon, leaving whatever image the inflated layout set.
		Integer iconResId = iconResIds.get(controlName);
		if (iconResId != null) {
			iconView.setImageResource(iconResId);
		}

		// Returning false leaves the touch unconsumed, so the ImageView's own click detection
		// still runs and the click listener below fires.
		iconView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:

					break;
				}
				return false;
			}
		});

		// Hands icon taps to the outer view, so the listener a caller sets on this control
		// receives them.
		iconView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				performClick();
			}

		});
		// Does nothing until a caller replaces it with setOnClickListener.
		setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
			}
	
		});
		// Also returns false, so the layout's own touch handling and click dispatch are not
		// blocked.
		this.setOnTouchListener(new OnTouchListener() {
	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					
					break;
				case MotionEvent.ACTION_UP:
					
					break;
				
				}
				return false;
			}
		});

	}

	public CallControlType getControlType() {
		// Returns null for a name outside the table rather than throwing.
		return controlTypes.get(controlName);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

}
