/*
 * Builds one in-call control button from a layout plus a static name-to-entry table. Outside the
 * layout editor, initView reads the control name from styled attributes, looks it up in
 * controlEntries and sets the icon and caption, hiding the caption when the entry has none. Taps
 * on the icon or caption go to this view's own performClick, so the whole control acts as one
 * clickable. getControlType maps the stored name back through the same table.
 */
package com.sydera.myids.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sprint.multiline.R;

import java.util.HashMap;

public class CMControlView extends LinearLayout {

	private static final String TAG = "CMControlView";

	private int stateIndex = -1;

	private String controlTypeName;
	private ImageView iconView;
	private TextView textView;
	private Context context;
	private boolean selected = false;
	private LinearLayout controlLayout;

    public CMControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // In the layout editor only the layout is inflated; context stays null and no icon,
        // caption or listener is applied.
        if (isInEditMode()) {
            inflateView(attrs);
        } else {
            this.context = context;
            initView(attrs);
        }
    }

    public CMControlView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            inflateView(attrs);
        } else {
            this.context = context;
            initView(attrs);
        }
    }
 
    private void inflateView(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_cm_control, this);
    }
 
	/**
	 * One table row: an icon drawable, an optional caption string (null hides the caption) and the
	 * ControlType reported for the control.
	 */
	static class ControlEntry {
		public ControlEntry(Integer iconRes, Integer textRes, ControlType type) {
			this.iconRes = iconRes;
			this.textRes = textRes;
			this.type = type;
		}
		public Integer iconRes;
		public Integer textRes;
		public ControlType type;
	};
 
	/**
	 * Keyed by the name from the XML attribute. Reject and Abort share the cancel icon and text,
	 * and PickUp and Confirm share the confirm icon and text, so only getControlType tells each
	 * pair apart.
	 */
	static HashMap<String, ControlEntry> controlEntries =
        new HashMap<String, ControlEntry>();

    static {
	    controlEntries.put("Bluetooth", new ControlEntry(R.drawable.icn_bluetooth_connected, R.string.bluetooth_text, ControlType.BLUETOOTH));
	    controlEntries.put("Speaker", new ControlEntry(R.drawable.dark_speaker, R.string.speaker_text, ControlType.SPEAKER));
	    controlEntries.put("Mic", new ControlEntry(R.drawable.dark_mute, R.string.mute_text, ControlType.MIC));
	    controlEntries.put("DialPad", new ControlEntry(R.drawable.dark_dialpad, R.string.dialpad_text, ControlType.DIALPAD));
	    controlEntries.put("Hold", new ControlEntry(R.drawable.dark_hold, R.string.hold_text, ControlType.HOLD));
	    controlEntries.put("Add", new ControlEntry(R.drawable.dark_addcall, R.string.add_text, ControlType.ADD));
	    controlEntries.put("HardTransfer", new ControlEntry(R.drawable.dark_hardtransfer, R.string.hard_transfer_caption, ControlType.TRANSFER));
	    controlEntries.put("PickUp", new ControlEntry(R.drawable.light_confirm_softtransfer, R.string.connect_text, ControlType.PICKUP));
	    controlEntries.put("HangUp", new ControlEntry(R.drawable.dark_call_hangup, null, ControlType.HANGUP));
	    controlEntries.put("Merge", new ControlEntry(R.drawable.icn_merge_dark, R.string.merge_text, ControlType.MERGE));
	    controlEntries.put("SoftTransfer", new ControlEntry(R.drawable.dark_softtransfer, R.string.soft_transfer_caption, ControlType.TRANSFER_CALL));
	    controlEntries.put("Reject", new ControlEntry(R.drawable.light_cancel_softtransfer, R.string.cancel_text, ControlType.REJECT));
	    controlEntries.put("Swap", new ControlEntry(R.drawable.icn_swap_dark, R.string.swap_text, ControlType.SWAP));
	    controlEntries.put("Abort", new ControlEntry(R.drawable.light_cancel_softtransfer, R.string.cancel_text, ControlType.ABORT));
		controlEntries.put("Confirm", new ControlEntry(R.drawable.light_confirm_softtransfer, R.string.connect_text, ControlType.CONFIRM));
		controlEntries.put("More", new ControlEntry(R.drawable.dark_more, R.string.more_text, ControlType.MORE));
	}
	
	/**
	 * REMIND, MESSAGE, RECEIVED, VOICEMAIL, VIDEO and RECORD have no table row, so getControlType
	 * never returns them.
	 */
	public enum ControlType {
		BLUETOOTH, 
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
		CONFIRM,
		MORE
	};

	private void initView(AttributeSet attrs) {
		inflate(getContext(), R.layout.view_cm_control, this);
        // Relies on the context field, which the constructor sets just before calling here. Index
        // 1 holds the control name and index 0 an optional integer state.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ControlView, 0, 0);
        try {
			controlTypeName = a.getString(1);
			if (a.hasValue(0)) {
				stateIndex = a.getInt(0, -1);
			}
        } finally {
            if (a != null)
                a.recycle();
        }
		setClickable(true);
		iconView = (ImageView)findViewById(R.id.cm_control_icon);
		textView = (TextView)findViewById(R.id.cm_control_text);
		controlLayout = (LinearLayout)findViewById(R.id.cm_control);

		// A missing or unknown name gives null and leaves the layout's own icon and caption in
		// place.
		ControlEntry controlEntry = controlEntries.get(controlTypeName);
		if (controlEntry != null) {
			iconView.setImageResource(controlEntry.iconRes);
			if (controlEntry.textRes != null) {
				switch (stateIndex) {
	
				}
				textView.setText(controlEntry.textRes);
			} else {
				// GONE rather than hidden in place, so a caption-less control such as HangUp takes
				// no space for text.
				textView.setVisibility(View.GONE);
			}
		}

		// Forwarding child clicks to the outer performClick lets a tap on the icon reach the
		// listener set on this view.
		iconView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				performClick();
			}

		});
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				performClick();
			}

		});

		// Does nothing; a caller's later setOnClickListener replaces it and then receives the
		// forwarded clicks.
		setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
					}

				});

	}

	public ControlType getControlType() {
		// An unknown or missing name makes the lookup return null, so reading type throws
		// NullPointerException.
		return controlEntries.get(controlTypeName).type;
	}
	
	public String getControlTypeString() {
		return controlTypeName;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}
	
	public void setIcon(int icon) {
		iconView.setImageResource(icon);
	}


}
