/*
 * Shows a two-button alert whose title and message come from setData and reports the tap to the
 * registered OnConfirmListener, together with an integer id parsed from the fragment's tag.
 * Callers set the listener and the data before showing the fragment, because onCreateDialog reads
 * all three only when the dialog is built.
 */
package com.example.administrator.beiqing.View;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

public class AlertDialogFragment extends DialogFragment {
    private OnConfirmListener listener;
    private String title;
    private String message;

    public interface OnConfirmListener {
        void onConfirm(boolean confirmed, int mid);

        void onCancel(boolean cancel, int mid);
    }

    public void setOnconfirmMapListener(OnConfirmListener listener, View view) {
        this.listener = listener;
    }

    public void setData(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * The tag given to show must be a decimal integer such as "3", or parseInt throws
     * NumberFormatException; mid is captured once here and both buttons report that same value.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mid 为显示时的 tag
        final int mid = Integer.parseInt(getTag());
        return new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both handlers call listener without a null check, so a listener must be
                        // set before either button can be tapped.
                        listener.onConfirm(true, mid);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(true, mid);
                    }
                }).create();
    }
}
