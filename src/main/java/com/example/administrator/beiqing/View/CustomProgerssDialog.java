/*
 * Builds a dialog from the dialog_progress layout that shows a caption next to an image, and
 * starts the image's frame animation as soon as the dialog is constructed.
 */
package com.example.administrator.beiqing.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.beiqing.R;

public class CustomProgerssDialog extends Dialog {
    public CustomProgerssDialog(Context context, String text, int animationRes) {
        super(context);
        setContentView(R.layout.dialog_progress);
        ImageView image = (ImageView) findViewById(R.id.progress_image);
        // animationRes must be an animation-list drawable, because the next line casts the image's
        // drawable to AnimationDrawable.
        image.setImageResource(animationRes);
        ((AnimationDrawable) image.getDrawable()).start();
        ((TextView) findViewById(R.id.progress_text)).setText(text);
    }
}
