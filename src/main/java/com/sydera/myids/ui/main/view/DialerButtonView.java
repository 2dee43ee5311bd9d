/*
 * A dial-pad key built from a layout: initView reads a background drawable, a number and a sub
 * text from styled attributes and puts them on the key's image and two text views, with one
 * exception for the 1 key handled at the end.
 */
package com.sydera.myids.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sprint.multiline.R;

public class DialerButtonView extends LinearLayout {

	private Context context;
	private ImageView imageView;

	private String numberValue;
	private String subTextValue;
	private TextView numberView;
	private TextView subTextView;

	private int backgroundResId;

    public DialerButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(attrs);
    }
 
    public DialerButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }
 
	private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.dialer_button_view, this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DialerButtonView, 0, 0);
        try {
                // Falls back to the platform's transparent light background when no drawable is
                // given.
                backgroundResId = a.getResourceId(0, android.R.drawable.screen_background_light_transparent);
                // The number must be set in XML: it is later compared with "1" without a null
                // check, so a missing value throws NullPointerException while the view is built.
                numberValue = a.getString(2);
                subTextValue = a.getString(1);
        } finally {
            if (a != null)
                a.recycle();
        }        
        imageView = (ImageView)findViewById(R.id.dial_image);
        imageView.setBackgroundResource(backgroundResId);
        numberView = (TextView)findViewById(R.id.dial_number);
        numberView.setText(numberValue);
        subTextView = (TextView)findViewById(R.id.dial_sub_text);
        subTextView.setText(subTextValue);

		// The "1" key shows an infinity sign as its sub text
		if (numberValue.compareTo("1") == 0) {
			// Runs after the attribute's sub text is applied, so it wins over it.
			subTextView.setText(String.valueOf('\u221E'));
		}
	}
	
	/**
	 * Replaces only the background set at construction; the number and sub text stay.
	 */
	public void setResourceId(int resId) {
		imageView.setBackgroundResource(resId);
	}
}
