/*
 * Builds a popup that is as wide as the screen and 60% of its height, and shows four single-choice
 * label rows filled with fixed option lists. The constructor does all the work: it inflates the
 * layout, sizes the window from the activity's display metrics, binds the four LabelsView rows,
 * fills them, and wires the confirm text to close the popup. Only the first row has a click
 * listener, which shows a toast; selections are not passed out of the window.
 */
package com.example.rentinghouse.widget.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.donkingliang.labels.LabelsView;
import com.example.rentinghouse.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenSelectPopupWindow extends PopupWindow {

    private String[] parentStrings = null;
    private SingleSelect selectCategory;
    private LabelsView btnLabels1;
    private LabelsView btnLabels2;
    private LabelsView btnLabels3;
    private LabelsView btnLabels4;

    private TextView tvQd;

    public ScreenSelectPopupWindow(final Activity activity, String[] parentStrings)
    {
        this.selectCategory = selectCategory;
        this.parentStrings = parentStrings;

        // 获得布局视图
        View mView = LayoutInflater.from(activity).inflate(R.layout.layout_screen_choose_view, null);

        // 获得自身屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(mView);
        setWidth(dm.widthPixels);
        // Multiplying before dividing keeps the integer math from collapsing: for a 1920 px tall
        // screen, 6*1920 = 11520, and 11520/10 gives 1152, whereas 6/10 would be 0.
        setHeight(6*dm.heightPixels/10);


        //设置点击外部隐藏PopupWindow
        setOutsideTouchable(true);
        setTouchable(true);
        // Being focusable lets the popup take key input, so together with outside touch a tap
        // outside or the back key can close it.
        setFocusable(true);

        btnLabels1 = mView.findViewById(R.id.btnLabels1);
        btnLabels2 = mView.findViewById(R.id.btnLabels2);
        btnLabels3 = mView.findViewById(R.id.btnLabels3);
        btnLabels4 = mView.findViewById(R.id.btnLabels4);


        //设置单击监听
        btnLabels1.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The position is zero-based, so tapping the second label shows "1 : " followed by
                // that label's text.
                Toast.makeText(activity, position + " : " + data , Toast.LENGTH_LONG).show();
            }
        });


        List<String> list = new ArrayList<>();
        list.add("近地铁");
        list.add("集中供暖");
        list.add("押一付一");
        list.add("随时看房");

        // In single mode, choosing a label in this row clears the one chosen before.
        btnLabels1.setSelectType(LabelsView.SelectType.SINGLE);

        btnLabels1.setLabels(list);

        // Keeps the first row to a single line of labels.
        btnLabels1.setMaxLines(1);

        //2
        List<String> list2 = new ArrayList<>();
        list2.add("整租");
        list2.add("合租");


        btnLabels2.setSelectType(LabelsView.SelectType.SINGLE);

        btnLabels2.setLabels(list2);


        //3
        List<String> list3 = new ArrayList<>();
        list3.add("无电梯");
        list3.add("有电梯");


        btnLabels3.setSelectType(LabelsView.SelectType.SINGLE);

        btnLabels3.setLabels(list3);


        //4
        List<String> list4 = new ArrayList<>();
        list4.add("无电梯");
        list4.add("有电梯");


        btnLabels4.setSelectType(LabelsView.SelectType.SINGLE);

        btnLabels4.setLabels(list4);


        mView.setFocusableInTouchMode(true);


        tvQd = mView.findViewById(R.id.tv_qd);


        tvQd.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Confirm only closes the window and reports nothing.
                ScreenSelectPopupWindow.this.dismiss();

            }

        });


    }



    //回调接口
    public interface SingleSelect {
        /**
         * 选择分类
         * */
        void selectCategory(int position);

    }

}
