package com.evvivo.blockchain.ui.other;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvivo.blockchain.R;

/**
 * Two-button dialog that reports the choice as a number to a ChoiceListener.
 */
public class AutomaticDialogFragment extends DialogFragment {
    private ChoiceListener listener;

    static String tokenKey = "token";

    public static AutomaticDialogFragment newInstance(ChoiceListener listener) {

        AutomaticDialogFragment fra = new AutomaticDialogFragment();

        // newInstance is the only place that sets listener, so a dialog that the system recreates
        // has none and closes on a tap.
        fra.listener = listener;

        return fra;

    }

    @Override

    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View anView = inflater.inflate(R.layout.fragment_dialog_automatic, null);

        Dialog dialog = new Dialog(getActivity(), R.style.tip_dialog);

        // Back press and outside touches cannot close it, so only the buttons act.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setContentView(anView);

        TextView tv_cancle = (TextView) anView.findViewById(R.id.fg_dialog_cancle);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 is reported for cancel and 1 for ok. With a listener neither handler dismisses,
                // so the dialog stays open until the listener closes it.
                if (listener != null) listener.onOptionSelected(2); else dismiss();
            }
        });

        TextView tv_ok = (TextView) anView.findViewById(R.id.fg_dialog_ok);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onOptionSelected(1); else dismiss();
            }
        });

        return dialog;

    }

    public interface ChoiceListener {
        void onOptionSelected(int option);
    }

}
