package com.dallavan.kafushua;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import merchantserver.MerchantServer;

/**
 * Not a test: starts the app as its host does (the manifest's launcher activity, with the merchant server
 * stand-in up) and prints what it shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MerchantServer server = new MerchantServer();
        server.start();
        try {
            Activity activity = LoginActivityTest.launch();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("== dialog");
                    print(dialog.getWindow().getDecorView());
                }
            }
        } finally {
            server.stop();
        }
    }

    /** Each visible view with an id or a text: its id, its text, and whether a box is ticked. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view instanceof CompoundButton) {
            text += ((CompoundButton) view).isChecked() ? " [x]" : " [ ]";
        }
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(id + ": " + text);
        }
    }
}
