/*
 * Builds a full-width dialog anchored to the bottom of the screen, with a caller-given message and
 * fixed title and button texts. The constructor runs init, which inflates the layout, caches the
 * four text views and wires both buttons to the ClickCallback, so every setter below relies on
 * those fields being set already. Button clicks only forward to perClickListener and never dismiss
 * the dialog themselves, so a caller that wants it closed has to do that in its callback.
 */
package com.lormetia.lib.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import unnamed.LibLayoutIds;
import unnamed.LibStyles;
import unnamed.ScreenUtils;
import unnamed.StringResources;
import unnamed.ViewIds2;

public class PermissionDialog extends Dialog {

    private TextView btnCancel;
    private TextView btnOk;
    private TextView tvContent;
    private TextView tvTitle;
    private PositiveCallback positive;
    private NegativeCallback negative;
    private Context context;
    /**
     * Set through setPerClickListener; while it is null, both buttons do nothing when clicked.
     */
    private ClickCallback perClickListener;

    public interface PositiveCallback {
    }

    public interface NegativeCallback {
    }

    public interface ClickCallback {
        void onOkClick();
        void onCancelClick();
    }

    public PermissionDialog(Context context, String content) {
        super(context, LibStyles.PermissionDialog);
        this.context = context;
        init(content);
    }

    /**
     * requestWindowFeature runs before setContentView because Android rejects feature requests
     * once content has been added. Removing the title feature also hides Dialog's own title, so
     * the visible title is tvTitle.
     */
    private void init(String content) {
        View view = LayoutInflater.from(context).inflate(LibLayoutIds.comm_dialog, null);
        //1.得到对话框的布局界面

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //2.定义点击屏幕外部和键盘可以关闭对话框
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        //3.对话框对应的布局页面对应
        this.setContentView(view);

        //4.定制对话框大小和位置
        btnCancel = view.findViewById(ViewIds2.btn_cancel);
        btnOk = view.findViewById(ViewIds2.btn_ok);
        tvTitle = view.findViewById(ViewIds2.tv_title);
        tvContent = view.findViewById(ViewIds2.tv_content);
        Window window = this.getWindow();
        btnCancel.setVisibility(View.VISIBLE);
        btnOk.setVisibility(View.VISIBLE);
        btnCancel.setText(StringResources.cancel);
        btnOk.setText(StringResources.set_permission);
        tvTitle.setText(StringResources.notify_guide);
        tvContent.setText(content);

        // Resizes only when a window exists. With BOTTOM gravity, lp.y raises the dialog from the
        // bottom edge by the navigation bar height; for example, a 48 px bar puts the dialog 48 px
        // up.
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.y = ScreenUtils.getNavBarHeight(context);
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (perClickListener != null) {
                    perClickListener.onOkClick();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (perClickListener != null) {
                    perClickListener.onCancelClick();
                }
            }
        });
    }

    /**
     * Overwrites the default text that init gives the button.
     */
    public void setPositiveText(String positiveText) {
        btnOk.setText(positiveText);
    }

    public void setCancelButtonVisibility(int visibility) {
        btnCancel.setVisibility(visibility);
    }

    public void setPositive(PositiveCallback positive) {
    }

    public void setNegative(NegativeCallback negative) {
    }

    public void setPerClickListener(ClickCallback perClickListener) {
        this.perClickListener = perClickListener;
    }

    /**
     * Overload, not an override of Dialog.setTitle(CharSequence). Only a String-typed argument
     * reaches this method and writes into tvTitle; a CharSequence or a resource id goes to
     * Dialog's hidden title.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
