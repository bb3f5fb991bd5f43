/*
 * Edits the user's nickname. The title bar's right button checks the trimmed text and sends it
 * through module.PostUserUserName; on success it stores the name under "UserName" in SPUtils and
 * closes. The left button closes without saving, and the cancel icon clears the field.
 */
package com.example.rentinghouse.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MCallback;
import com.example.rentinghouse.common.MyActivity;
import com.example.rentinghouse.config.LModule;
import com.example.rentinghouse.entity.BaseBean;
import com.example.rentinghouse.utils.GsonUtil;
import com.example.rentinghouse.utils.SPUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zhouyou.http.exception.ApiException;

public class SetNickNameActivity extends MyActivity {

    private ImageView ivCancel;
    private EditText etName;
    /**
     * Title bar from the hjq library; its left and right clicks are handled in initView.
     */
    private TitleBar mTitleBar;
    private LModule module = new LModule();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_nick_name;
    }

    @Override
    protected void initView() {
        ivCancel = findViewById(R.id.iv_cancel);
        etName = findViewById(R.id.et_name);
        mTitleBar = findViewById(R.id.TitleBar);
        ivCancel.setOnClickListener(this);

        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {
                // Because getName trims, a name of only spaces is rejected here before any request
                // is sent.
                if (TextUtils.isEmpty(getName())) {
                    toast("请输入昵称");
                    return;
                }
                module.PostUserUserName(getName(), new MCallback() {
                    @Override
                    public void onSuccess(String response) {
                        BaseBean bean = GsonUtil.GsonToBean(response, BaseBean.class);
                        toast(bean.getMessage());
                        // Stored under "UserName" in SPUtils before the activity finishes. onError
                        // only shows the server message, and onFailed does nothing, so the
                        // activity stays open on failure.
                        SPUtils.getInstance().put("UserName", getName());
                        finish();
                    }

                    @Override
                    public void onError(String msg, String code) {
                        toast(msg);
                    }

                    @Override
                    public void onFailed(ApiException e) {

                    }
                });
            }
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * Trimmed text of the name field, used both for the empty check and for the value sent.
     */
    private String getName() {
        return etName.getText().toString().trim();
    }

    /**
     * ivCancel is the only view given this listener, so this always clears the field.
     */
    @Override
    public void onClick(View v) {
        etName.setText("");
    }
}
