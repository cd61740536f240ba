/*
 * Builds dialogs on the loading_dialog style. Two methods show a caller's view sized as a fraction
 * of the screen: one is placed by the style and the other is pinned to the bottom. A third builds
 * an animated loading indicator without showing it. The sizing methods show the dialog first and
 * only then change its window attributes.
 */
package com.veltenia.cropguard.util.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltenia.cropguard.R;

public class MyDialog {

    public static Dialog showDialog(Activity context, View view, boolean outsideCanceled, float widthFactor, float heightFactor){
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(outsideCanceled);
        dialog.show();

        // The window attributes are read and changed after show(). A factor of 0 skips that
        // dimension and keeps whatever size the style and content give.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d =  context.getWindowManager().getDefaultDisplay();//获取屏幕宽、高
        if (widthFactor != 0) {
            // Scales the display size and truncates the result, so a 1080-pixel-wide display with
            // widthFactor 0.8 gives 864.
            lp.width = (int) (d.getWidth() * widthFactor); //宽度
        }
        if (heightFactor != 0) {
            lp.height = (int) (d.getHeight() * heightFactor); //高度
        }
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    public static Dialog showBottomDialog(Activity context, View view, boolean outsideCanceled, float widthFactor, float heightFactor) {
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        // The content fills the width and wraps its height before any width factor is applied.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(outsideCanceled);
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        // Anchors the window to the bottom edge of the screen. The sizing below works the same way
        // as in showDialog.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d =  context.getWindowManager().getDefaultDisplay();//获取屏幕宽、高
        if (widthFactor != 0) {
            lp.width = (int) (d.getWidth() * widthFactor); //宽度
        }
        if (heightFactor != 0) {
            lp.height = (int) (d.getHeight() * heightFactor); //高度
        }
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    public static Dialog showLoadingDialog(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.loading,null);
        LinearLayout dialogView = view.findViewById(R.id.dialog_view);
        ImageView img = view.findViewById(R.id.img);

        Animation animation = AnimationUtils.loadAnimation(context,R.anim.loading_animation);
        img.setAnimation(animation);

        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setContentView(dialogView);

        // Returned unshown with the animation already attached, so the caller decides when to call
        // show() and dismiss(). Cancelling is enabled.
        return dialog;
    }
}
