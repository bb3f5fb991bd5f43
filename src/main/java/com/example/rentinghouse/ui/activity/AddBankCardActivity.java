/*
 * Shows the activity_add_bank_card layout; it sets up no views, attaches no listeners and loads no
 * data.
 */
package com.example.rentinghouse.ui.activity;

import com.example.rentinghouse.R;
import com.example.rentinghouse.common.MyActivity;

public class AddBankCardActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
