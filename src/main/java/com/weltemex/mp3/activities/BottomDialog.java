package com.weltemex.mp3.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog with the given layout and theme, placed by gravity, with the given window animation. A
 * width or height of 0 leaves the window full width and as high as its content.
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, int width, int height, int layout, int theme, int gravity, int animation) {
        super(context, theme);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT;
        params.height = height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setWindowAnimations(animation);
    }
}
