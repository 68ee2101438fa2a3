/*
 * Shows a task image in a square dialog with no title and, when the image area is tapped, opens a
 * screen chosen by linkType and then closes. newInstance puts the image URL, link type and link
 * into the fragment arguments. onCreate copies them into fields, which onCreateDialog and its
 * click handlers read. Because they are kept in the arguments, the values survive when the system
 * recreates the fragment.
 */
package com.evvivo.blockchain.ui.other;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.evvivo.blockchain.R;
import com.evvivo.blockchain.ui.WebActivity;
import com.evvivo.blockchain.ui.profile.RealNameAuthenticationActivity;

public class HomeTaskDialogFragment extends DialogFragment {

    /**
     * Set only in onCreate, which runs before onCreateDialog, so the click handlers see the values
     * from the arguments.
     */
    String imgUrl, link;
    int linkType;
    static String imgKey = "task_img";
    static String linkTypeKey = "task_link_type";
    static String linkKey = "task_link";

    public static HomeTaskDialogFragment newInstance(String imgUrl, int linkType, String link) {

        HomeTaskDialogFragment fra = new HomeTaskDialogFragment();

        // Values go into a Bundle under imgKey, linkTypeKey and linkKey. onCreate reads them back with
        // the same keys.
        Bundle bundle = new Bundle();
        bundle.putString(imgKey, imgUrl);
        bundle.putInt(linkTypeKey, linkType);
        bundle.putString(linkKey, link);
        fra.setArguments(bundle);

        return fra;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing keys fall back to empty strings and linkType 0, and with type 0 a tap on the
        // image only closes the dialog.
        imgUrl = getArguments().getString(imgKey, "");
        linkType = getArguments().getInt(linkTypeKey, 0);
        link = getArguments().getString(linkKey, "");

        LogUtils.d(imgUrl);
        LogUtils.d("" + linkType);
        LogUtils.d(link);
    }

    @Override

    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();

        View anView = inflater.inflate(R.layout.fragment_dialog_task, null);

        Dialog dialog = new Dialog(getActivity(), R.style.tip_dialog);

        // 必须写在 dialog.setContentView(anView)上面
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(anView);
        // A tap outside closes the dialog, as does the close area set up below.
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both sides use the screen width, so the dialog is square. A 1080-pixel width gives 1080
        // * 5 / 6 = 900 by 900, with the multiplication done before the integer division.
        lp.width =  ScreenUtils.getScreenWidth() * 5 / 6;
        lp.height =  ScreenUtils.getScreenWidth() * 5 / 6;
        dialogWindow.setAttributes(lp);


        ImageView imageView = (ImageView) anView.findViewById(R.id.dialog_task_iv_bg);
        // Glide loads imgUrl into the background image, tied to the activity's lifecycle.
        Glide.with(getActivity()).load(imgUrl).into(imageView);

        RelativeLayout rl = (RelativeLayout) anView.findViewById(R.id.dialog_task_rl);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens link in WebActivity, type 2 opens RealNameAuthenticationActivity,
                // and any other type starts nothing.
                if (linkType == 1) {
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra(WebActivity.EXTRA_URL, link);
                    startActivity(intent);

                } else if (linkType == 2) {
                    Intent intent = new Intent(getActivity(), RealNameAuthenticationActivity.class);
                    startActivity(intent);
                }
                // The dialog closes after any tap on the area, whether or not a screen was
                // started.
                dialog.dismiss();
            }
        });

        RelativeLayout closeLayout = anView.findViewById(R.id.dialog_task_iv_del);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;

    }

}
