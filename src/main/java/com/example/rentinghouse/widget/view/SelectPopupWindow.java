/*
 * Shows a two-level picker popup, with a parent list and a child list each in a vertical
 * RecyclerView. A child tap reports the pair (the parent adapter's current position, the child
 * position) through SelectCategory, then highlights that child. The reset text sends a cancel and
 * puts both lists back to their starting state, and the confirm text sends selectSure and closes
 * the window. The handlers call the callback with no null check, so a null SelectCategory fails at
 * the first tap.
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
import com.example.rentinghouse.ui.adapter.ChildrenListAdapter;
import com.example.rentinghouse.ui.adapter.ParentListAdapter;

import java.util.List;

public class SelectPopupWindow extends PopupWindow {

    private String[] parentStrings = null;
    private List<String> childrenStrings = null;
    private SelectCategory selectCategory;
    private ParentListAdapter parentCategoryAdapter;
    private ChildrenListAdapter childrenCategoryAdapter;

    private TextView tvQd;
    private TextView tvCz;
    private RecyclerView rvParent;
    private RecyclerView rvChildren;

    public SelectPopupWindow(String[] parentStrings,List<String> childrenStrings,Activity activity,SelectCategory selectCategory)
    {
        this.selectCategory = selectCategory;
        this.parentStrings = parentStrings;
        this.childrenStrings = childrenStrings;

        // 获得布局视图
        View mView = LayoutInflater.from(activity).inflate(R.layout.layout_quyu_choose_view, null);

        // 获得自身屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(mView);
        setWidth(dm.widthPixels);
        // Uses the same integer math as the other popups: a 2000 px tall screen gives 6*2000/10 =
        // 1200 px.
        setHeight(6*dm.heightPixels/10);


        //设置点击外部隐藏PopupWindow
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);

        tvCz = mView.findViewById(R.id.tv_cz);
        tvQd = mView.findViewById(R.id.tv_qd);


        mView.setFocusableInTouchMode(true);

        //父列表


        rvParent = mView.findViewById(R.id.lv_parent_category);

        LinearLayoutManager manager=new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvParent.setLayoutManager(manager);


        // The parent adapter keeps the current parent position itself, and the child-click handler
        // reads it through getPos at tap time.
        parentCategoryAdapter = new ParentListAdapter(activity,parentStrings);

        rvParent.setAdapter(parentCategoryAdapter);


        //子列表

        rvChildren = mView.findViewById(R.id.lv_children_category);

        LinearLayoutManager manager2=new LinearLayoutManager(activity);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        rvChildren.setLayoutManager(manager2);

        childrenCategoryAdapter = new ChildrenListAdapter(activity);
        rvChildren.setAdapter(childrenCategoryAdapter);


        // The constructor's list is the starting child data, and reset loads this same list again.
        childrenCategoryAdapter.setDatas(childrenStrings);


        //点击条目
        childrenCategoryAdapter.setOnItemClickListener(new ChildrenListAdapter.OnItemClickListener() {
            // Reports the selection first and then moves the highlight: with the third parent and
            // first child, the callback gets (2, 0).
            @Override
            public void onItemClick(int position) {

                //选择数据


                selectCategory.selectCategory(parentCategoryAdapter.getPos(),position);

                //设置被选中的位置
                childrenCategoryAdapter.setSelection(position);

            }
        });




        tvCz.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The listener is told about the cancel before the lists are reset.
                selectCategory.selectCancel();

                // -1 is a position no row has, so no child stays highlighted.
                childrenCategoryAdapter.setSelection(-1);

                // Both parent setters are set to 0, making the first parent current again, so
                // later child taps report parent 0.
                parentCategoryAdapter.setSelectedPosition(0);
                parentCategoryAdapter.setSelection(0);

                // Restores the child list given to the constructor.
                childrenCategoryAdapter.setDatas(childrenStrings);

                // Redraws the parent list so the moved highlight shows.
                parentCategoryAdapter.notifyDataSetChanged();

            }

        });

        tvQd.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The callback runs before dismiss, while the window is still showing.
                selectCategory.selectSure();
                SelectPopupWindow.this.dismiss();

            }

        });


    }



    //回调接口
    public interface SelectCategory {
        /**
         * 选择分类
         * */
        void selectCategory(int parentPosition, int childPosition);

        /**
         * 取消选择
         */
        void selectCancel();

        /**
         * 确定选择
         * */
        void selectSure();
    }

}
