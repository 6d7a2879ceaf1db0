/*
 * Loads every PetPic from Bmob into a two-column grid, with a progress dialog shown until the
 * query returns. PicItemDecoration spaces the cells so that the outer edges and the gap between
 * columns come out equal.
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
import co.telnofen.bxsdkdemo.ui.adapters.PicAdapter;
import co.telnofen.bxsdkdemo.ui.bean.PetPic;
import co.telnofen.bxsdkdemo.ui.utils.DensityUtil;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;

import java.util.List;

public class PicFragment extends Fragment {

    private PicAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_pic,container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvPic = (RecyclerView) view.findViewById(R.id.rv_pic);
        // The decoration's even/odd rule assumes the two columns set by the grid layout manager
        // just below.
        rvPic.addItemDecoration(new PicItemDecoration());
        GridLayoutManager glMgr = new GridLayoutManager(view.getContext(), 2);
        rvPic.setLayoutManager(glMgr);

        adapter = new PicAdapter(view.getContext());
        rvPic.setAdapter(adapter);

        getData(view);
    }

    private void getData(View view) {
        final AlertDialog dialog = ProgressDialog.getInstance().create(view.getContext());
        dialog.show();

        BmobQuery<PetPic> query = new BmobQuery<>();
        query.findObjects(new FindListener<PetPic>() {
            @Override
            public void done(final List<PetPic> list, BmobException e) {
                DialogUtils.hideDialog(dialog);
                if (e == null) {
                    // On failure the adapter keeps whatever it held; the dialog above is closed
                    // either way.
                    adapter.setData(list);
                }
            }
        });
    }

    /**
     * Puts 10 dp above each cell. A left-column cell (even position) gets 10 dp outside and 5 dp
     * inside, and a right-column cell the reverse, so two neighbours' 5 dp insides add up to a 10
     * dp gap that matches the outer margins. Example: position 3 is odd, so it sits in the right
     * column with 5 dp on the left and 10 dp on the right.
     */
    public class PicItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = DensityUtil.dp2px(parent.getContext(), 10);
            // If the view has no adapter position this returns -1, and -1 % 2 is -1 in Java, so
            // such a view takes the right-column offsets.
            int pos = parent.getChildAdapterPosition(view);
            if (pos % 2 == 0) {
                outRect.left = DensityUtil.dp2px(parent.getContext(), 10);
                outRect.right = DensityUtil.dp2px(parent.getContext(), 5);
            } else {
                outRect.left = DensityUtil.dp2px(parent.getContext(), 5);
                outRect.right = DensityUtil.dp2px(parent.getContext(), 10);
            }
        }
    }
}
