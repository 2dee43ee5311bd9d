/*
 * Shows an error message with an exit control that relaunches the app. Tapping exit schedules
 * StartActivity through an alarm about 100 ms ahead, calls CrashHandler.shutdown and finishes the
 * hosting activity. newInstance sets the context and message directly and also stores the message
 * in arguments, so onCreate can restore them after the fragment is recreated.
 */
package com.sydera.myids.ui.main.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sydera.myids.app.CrashHandler;
import com.sydera.myids.ui.main.StartActivity;
import com.sydera.myids.util.AppUtils2;
import com.sprint.multiline.R;

public class ExceptionHandlerFragment extends AncillaryFragment {

    private Context context;
    /**
     * May be null if the fragment was created without newInstance or arguments, in which case the
     * message view shows no text.
     */
    public String message;
    private TextView messageView;
    private TextView exitButton;

    private void restartApp() {

        Intent mainActivity = new Intent(context, StartActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code, so
        // only the latest relaunch is scheduled.
        PendingIntent startActivity = PendingIntent.getActivity(context, 4386,
                mainActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The alarm is set before shutdown so that the relaunch is already queued;
        // AlarmManager.RTC uses wall-clock time and does not wake a sleeping device.
        AppUtils2.setAlarm(alarm, AlarmManager.RTC, System.currentTimeMillis() + 100, startActivity);
        CrashHandler.shutdown(context);
        // finish is skipped when the activity is already finishing.
        if (!getActivity().isFinishing()) {
            getActivity().finish();
        }

    }

    /**
     * message is also kept in the arguments bundle; context is taken from the activity when recreated.
     */
    public static ExceptionHandlerFragment newInstance(Context context, String message) {
        ExceptionHandlerFragment fragment = new ExceptionHandlerFragment();
        fragment.context = context;
        fragment.message = message;
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (message == null && getArguments() != null) {
            message = getArguments().getString("message");
        }
        if (context == null) {
            // The activity is used as context when newInstance did not set one.
            context = getActivity();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent, Bundle savedInstance) {
        // The layout is inflated without attaching it to the parent; the fragment manager adds it.
        View view = inflater.inflate(R.layout.fragment_exception, parent, false);
        messageView = (TextView) view.findViewById(R.id.exception_message);
        messageView.setText(message);
        exitButton = (TextView) view.findViewById(R.id.exception_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartApp();
            }
        });
        return view;
    }

}
