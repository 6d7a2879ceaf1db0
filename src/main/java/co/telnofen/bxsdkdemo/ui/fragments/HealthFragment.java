/*
 * Shows PetHealth entries as a two-column grid. onViewCreated sets up the RecyclerView with
 * HealthDecoration for spacing and a HealthAdapter, then calls getData. getData queries PetHealth
 * records and shows a progress dialog until the reply arrives. It hands the list to the adapter
 * only when the query succeeds.
 */
package co.telnofen.bxsdkdemo.ui.fragments;

import android.app.AlertDialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.adapters.HealthAdapter;
import co.telnofen.bxsdkdemo.ui.bean.PetHealth;
import co.telnofen.bxsdkdemo.ui.utils.DensityUtil;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;

import java.util.List;

/**
 * 健康
 *
 */

public class HealthFragment extends Fragment {


    /**
     * Created in onViewCreated before getData runs, so the query callback finds it set.
     */
    private HealthAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_health, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //1.初始化RecyclerView
        RecyclerView rvHealth = (RecyclerView) view.findViewById(R.id.rv_health);
        //item间距，瀑布流效果
        rvHealth.addItemDecoration(new HealthDecoration());
        // Two spans with the default span size of 1, so each item takes half the width.
        GridLayoutManager glMgr = new GridLayoutManager(getContext(), 2);
        //设置为两个span
        rvHealth.setLayoutManager(glMgr);
        adapter = new HealthAdapter(getContext());
        rvHealth.setAdapter(adapter);
        //2.准备数据

        getData();

    }

    private void getData() {
        // The dialog is hidden on both success and failure, before the result is checked; on an
        // error the grid stays as it was.
        final AlertDialog dialog = ProgressDialog.getInstance().create(getContext());
        dialog.show();
        // No filter or limit is set on this query.
        BmobQuery<PetHealth> q = new BmobQuery<PetHealth>();
        q.findObjects(new FindListener<PetHealth>() {
            @Override
            public void done(List<PetHealth> list, BmobException e) {

                DialogUtils.hideDialog(dialog);

                if (null == e) {

                    adapter.setData(list);

                }
            }
        });
    }

    public class HealthDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            //left + right
            //偶数 10 + （ 5 ）
            //奇数 （ 5 ） + 10
            //每个item顶部10dp
            int pos = parent.getChildAdapterPosition(view);

            // Items 0, 2, 4 and so on sit in the left column and get 10dp left and 5dp right; odd
            // items get 5dp left and 10dp right. Each item thus loses 15dp of width, which keeps
            // both columns equal, with 10dp at the outer edges and 5 + 5 = 10dp between them.
            // Position parity matches the column only because every item here spans one cell.
            outRect.top = DensityUtil.dp2px(getContext(),10);
            if (pos % 2 == 0) {
                outRect.left = DensityUtil.dp2px(getContext(),10);
                outRect.right = DensityUtil.dp2px(getContext(),5);
            } else {
                outRect.left = DensityUtil.dp2px(getContext(),5);
                outRect.right = DensityUtil.dp2px(getContext(),10);
            }
        }


    }
}
