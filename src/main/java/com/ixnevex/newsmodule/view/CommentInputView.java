/*
 * Provides the comment input as an inline layout rather than a dialog, and posts the typed comment
 * for articleItem. The constructors inflate the layout into this view and run initChild, which
 * creates the progress dialog, the publish invoker with its SubmitCommentCallBack, and the text,
 * focus and submit listeners. Submitting checks for text and a logged-in user; the callback then
 * clears the input, shows a toast and notifies commentListener. The owner calls show and hide to
 * focus the input or to remove the view and the keyboard, sets articleItem before any submit, and
 * calls destory to release the dialog, the listener and the invoker.
 */
package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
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
 * 评论输入控件
 */
public class CommentInputView extends RelativeLayout {
    /**
     * Assigned after initChild, so it is still null while initChild runs; the text watcher reads
     * it only later, when the text changes.
     */
    protected Context mContext;

    public EditText commentInputText;
    public TextView writeComment;
    public View cancelComment;
    public RelativeLayout topLayout;
    public CommentPublishInvoker commentPublishInvoker;
    public SimpleDialog simpleDialog;
    public SubmitCommentListener commentListener;
    public ArticleItem articleItem;
    /**
     * Created in initChild and passed to the invoker, which delivers publish results to it.
     */
    SubmitCommentCallBack callBack;

    public CommentInputView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the comment input layout directly into this RelativeLayout, so the lookups in
     * initChild find the children on this view.
     */
    public CommentInputView(Context context, AttributeSet attrs) {

        super(context, attrs);
        inflate(context, R.layout.aappfactory_layout_comment_input, this);

        initChild(context);
        // Set after initChild; the listeners use the context parameter, or read mContext only once
        // the text changes.
        mContext = context;
    }

    /**
     * The style attribute is not used; this delegates to the two-argument constructor.
     */
    public CommentInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /**
     * Must run after inflation, because it looks up the children on this view.
     */
    protected void initChild(final Context context) {

        simpleDialog = new SimpleDialog(context);
        callBack = new SubmitCommentCallBack();
        // The invoker reports the publish outcome to callBack, so the callback is created first.
        commentPublishInvoker = new CommentPublishInvoker(callBack);

        topLayout = findViewById(R.id.topLayout);
        writeComment = findViewById(R.id.writeComment);
        cancelComment = findViewById(R.id.cancelComment);
        commentInputText = findViewById(R.id.commentInputText);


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

        commentInputText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) writeComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the keyboard each time the input gains focus, so show opens it
                    // through this listener.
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
                    //获取用户登陆状态
                    final UserInfo user = UserInfo.getUserInfo(context);
                    if (user.isLogin()) {
                        // The progress dialog stays up until one of the callback paths dismisses
                        // it.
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
    }

    /**
     * Both paths dismiss the progress dialog and report to commentListener when one is set.
     */
    class SubmitCommentCallBack implements DataInvokeCallBack<BaseMessageReciver> {

        @Override
        public void success(BaseMessageReciver result) {
            simpleDialog.dismiss();
            // A response whose state is false goes to fault with null, so the user sees the
            // failure toast.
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
            Log.d("View", "success" + result);
        }

        /**
         * Called by the invoker, and by success when the response state is false.
         */
        @Override
        public void fault(Object info) {
            Log.d("View", "fault" + info);
            ToastUtil.show(getContext(), R.string.comment_failed);
            if (commentListener != null){
                commentListener.failed();
            }
            simpleDialog.dismiss();
        }
    }

    /**
     * Shows the please-login toast and starts the login activity by its class name as a string, so
     * a wrong name fails only at run time.
     */
    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        Intent intent = new Intent();
        intent.setClassName(context, "com.ixnevex.appfactory.activity.sign.LoginActivity");
        context.startActivity(intent);
    }

    /**
     * Only requests focus and places the cursor at the end of the text; the keyboard comes from
     * the focus listener's toggle.
     */
    public void show() {
        commentInputText.setFocusable(true);
        commentInputText.setFocusableInTouchMode(true);
        commentInputText.requestFocus();
        commentInputText.setSelection(commentInputText.getText().length());
    }

    public void hide() {
        // The whole view is set to GONE, and show does not make it visible again, so the owner
        // must restore visibility before showing it.
        CommentInputView.this.setVisibility(View.GONE);
        //隐藏软件盘
        InputMethodManager inputmanger = (InputMethodManager) writeComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(commentInputText.getWindowToken(), 0);
    }

    /**
     * Call this only when the view will no longer submit, since the submit and callback paths use
     * these fields without null checks.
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
