/*
 * Shows a single-choice list popup: the array fills a vertical RecyclerView through
 * SingleListAdapter. A tap stores its position in choicePosition and redraws the list with that
 * row highlighted. Confirm sends choicePosition to the SingleSelect callback and closes the
 * window. Confirming with no tap reports 0, the default of the int field.
 */
package com.example.rentinghouse.widget.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.rentinghouse.R;
import com.example.rentinghouse.ui.adapter.SingleListAdapter;

public class SingleSelectPopupWindow extends PopupWindow {

    private String[] parentStrings = null;
    private SingleSelect selectCategory;
    private SingleListAdapter singleListAdapter;

    private TextView tvQd;
    private RecyclerView rvCategory;

    public SingleSelectPopupWindow(String[] parentStrings,Activity activity,SingleSelect selectCategory)
    {
        this.selectCategory = selectCategory;
        this.parentStrings = parentStrings;

        // 获得布局视图
        View mView = LayoutInflater.from(activity).inflate(R.layout.layout_single_choose_view, null);

        // 获得自身屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(mView);
        setWidth(dm.widthPixels);
        // For a 1600 px tall screen this gives 6*1600/10 = 960 px.
        setHeight(6*dm.heightPixels/10);


        //设置点击外部隐藏PopupWindow
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);



        mView.setFocusableInTouchMode(true);



        rvCategory = mView.findViewById(R.id.lv_category);
        tvQd = mView.findViewById(R.id.tv_qd);


        LinearLayoutManager manager=new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCategory.setLayoutManager(manager);


        singleListAdapter = new SingleListAdapter(activity,parentStrings);
        rvCategory.setAdapter(singleListAdapter);


        tvQd.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Sends the last tapped position: tapping rows 3 and then 1 before confirm reports
                // 1.
                selectCategory.selectCategory(choicePosition);

                SingleSelectPopupWindow.this.dismiss();

            }

        });


        singleListAdapter.setOnItemClickListener(new SingleListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The choice is kept in a field because both anonymous listeners read and write it
                // through the enclosing instance.
                choicePosition = position;

                //切换被选中的位置
                singleListAdapter.setSelectedPosition(choicePosition);

                //刷新

                singleListAdapter.notifyDataSetChanged();
            }
        });
    }



    /**
     * Starts at 0, the first row, until a row is tapped.
     */
    private int choicePosition;
    //回调接口
    public interface SingleSelect {
        /**
         * 选择分类
         * */
        void selectCategory(int position);

    }

}
