/*
 * Shows a comment input as a DialogFragment anchored to the bottom of the screen, and posts the
 * typed comment for the article in articleItem. onCreateView inflates the layout only once and
 * calls initChild, which builds the progress dialog, the publish invoker with its
 * SubmitCommentCallBack, and the text, focus, submit, cancel and show listeners. onStart then
 * stretches the window to the screen width at the bottom. Submitting needs non-empty text and a
 * logged-in user; otherwise a toast or the login screen follows. The invoker reports back through
 * the callback, which clears the input, shows a toast and notifies commentListener, and destory
 * releases the progress dialog, the listener and the invoker.
 */
package com.ixnevex.newsmodule.view;

import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.user.UserInfo;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.Addintegral;
import com.ixnevex.newsmodule.utils.CommentPublishInvoker;
import com.ixnevex.newsmodule.utils.ToastUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.view.SimpleDialog;

/**
 * 评论dialog
 */
public class CommentDialogFram extends DialogFragment {
    /**
     * Set to the hosting activity in onCreateView; the text watcher reads the main color through
     * it.
     */
    protected Context mContext;
    /**
     * Tag for the debug logs written by SubmitCommentCallBack.
     */
    String VIEW_LOG_TAG = "test";
    /**
     * Kept across onCreateView calls, so the layout and its listeners are built once per fragment
     * instance and later calls return the same view.
     */
    View mView;
    public EditText commentInputText;
    public TextView writeComment;
    public View cancelComment;
    public RelativeLayout topLayout;
    /**
     * Created in initChild around callBack, and set to null by destory.
     */
    public CommentPublishInvoker commentPublishInvoker;
    public SimpleDialog simpleDialog;
    /**
     * Optional; it is told the outcome after each submit and may be null.
     */
    public SubmitCommentListener commentListener;
    /**
     * Must be set by the caller before a submit, because its id is sent as the article id.
     */
    public ArticleItem articleItem;
    SubmitCommentCallBack callBack;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("tag = "+getTag());
        //去掉dialog的标题，需要在setContentView()之前
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mContext = getActivity();
        // Because the view is reused, initChild and its listener wiring run only on the first
        // call.
        if(mView==null) {
            mView = inflater.inflate(R.layout.aappfactory_layout_comment_input, null);
            initChild(getActivity());
        }
        return mView;
    }
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width becomes the screen width in pixels and the height stays at the window's
        // current height; the attribute update below then sets the width to MATCH_PARENT and
        // anchors the window to the bottom.
        getDialog().getWindow().setLayout(dm.widthPixels,getDialog().getWindow().getAttributes().height );
        // Replaces the dialog window's default background with a plain color drawable.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x5f000000));
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Reads its views from mView and calls getDialog(), so it must run after the layout is
     * inflated and the dialog exists, which onCreateView ensures.
     */
    protected void initChild(final Context context) {

        simpleDialog = new SimpleDialog(context);
        callBack = new SubmitCommentCallBack();
        // The invoker reports the publish outcome to callBack, so the callback is created first.
        commentPublishInvoker = new CommentPublishInvoker(callBack);

        topLayout = mView.findViewById(R.id.topLayout);
        writeComment = mView.findViewById(R.id.writeComment);
        cancelComment = mView.findViewById(R.id.cancelComment);
        commentInputText = mView.findViewById(R.id.commentInputText);


        //字号取自 dimen 资源，按像素值设置
        float size = getResources().getDimensionPixelSize(R.dimen.dime_fifteendp);
        commentInputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);


        commentInputText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit label takes the app's main color while there is any text, and a fixed
                // color when the input is empty.
                if (commentInputText.getText().length() > 0) {
                    writeComment.setTextColor(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getMainColor());
                } else {
                    writeComment.setTextColor(0xff999999);
                }
            }
        });

        commentInputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) writeComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // This toggles the keyboard rather than showing it, so gaining focus while the
                    // keyboard is already open can close it.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        writeComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty input only shows a toast, and no request is sent.
                if (commentInputText.getText().length() == 0) {
                    ToastUtil.show(context, R.string.comment_cantnull);
                } else {
                    final UserInfo user = UserInfo.getUserInfo(context);
                    if (user.isLogin()) {
                        // The progress dialog is shown before the request, and both callback paths
                        // dismiss it.
                        simpleDialog.show();
                        simpleDialog.updateText(R.string.comment_submit);
                        // Sends the avatar, the nickname, the article id as a string, the user id
                        // and the comment text; articleItem must be non-null here.
                        commentPublishInvoker.publishComment(user.getAvatar(), user.getNickname(), String.valueOf(articleItem.getId()), user.getUserid(), commentInputText.getText()
                                .toString());
                    } else {
                        intoLogin(context);
                    }
                }
            }
        });
        cancelComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // hide closes the keyboard and dismisses the dialog.
                hide();
            }
        });

        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Once the dialog window is shown, show focuses the input and raises the keyboard.
                show();
            }
        });


    }

    /**
     * Receives the publish result from commentPublishInvoker; both paths dismiss the progress
     * dialog and report to commentListener when one is set.
     */
    class SubmitCommentCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver result) {
            simpleDialog.dismiss();
            // A response whose state is false is handled as a failure by calling fault with null,
            // so the user sees the failure toast.
            if (result.state) {
                commentInputText.getText().clear();
                ToastUtil.show(getContext(), R.string.comment_success);
                // After a successful comment, Addintegral is called with this context and the
                // value 3.
                Addintegral.addintegral(getContext(), 3);
                if (commentListener != null){

                    commentListener.success();
                }
            } else {
                fault(null);
            }
            Log.d(VIEW_LOG_TAG, "success" + result);
        }

        @Override
        public void fault(Object info) {
            Log.d(VIEW_LOG_TAG, "fault" + info);
            ToastUtil.show(getContext(), R.string.comment_failed);
            if (commentListener != null){
                commentListener.failed();
            }
            simpleDialog.dismiss();
        }
    }

    /**
     * Shows the please-login toast and starts the login activity by its class name, the same way
     * as ShareGridClickUtil.intoLogin.
     */
    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        Intent intent = new Intent();
        intent.setClassName(context, "com.ixnevex.appfactory.activity.sign.LoginActivity");
        context.startActivity(intent);
    }

    /**
     * Called from the dialog's show listener. It moves the cursor to the end so that typing
     * continues after any text left from before.
     */
    public void show() {
        commentInputText.setFocusable(true);
        commentInputText.setFocusableInTouchMode(true);
        commentInputText.requestFocus();
        // The focus listener may already have toggled the keyboard open on requestFocus, so it is
        // shown here rather than toggled again.
        InputMethodManager imm = (InputMethodManager) writeComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(commentInputText, 0);
        commentInputText.setSelection(commentInputText.getText().length());

    }

    public void hide(){
        //隐藏软件盘
        InputMethodManager inputmanger = (InputMethodManager) writeComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(commentInputText.getWindowToken(), 0);
        dismiss();
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.addToBackStack(null);

    }

    /**
     * Call this only when the dialog will no longer be used, since the submit and callback paths
     * use these fields without null checks.
     */
    public void destory() {

        if (simpleDialog != null) {
            simpleDialog.dismiss();
        }
        simpleDialog = null;
        commentListener = null;
        if (commentPublishInvoker != null) {
            commentPublishInvoker.destory();
        }
        commentPublishInvoker = null;
    }


    /**
     * Lets the owner react to the outcome: success after a response whose state is true, and
     * failed after any failure path.
     */
    public interface SubmitCommentListener{
        void success();
        void failed();
    }
}
