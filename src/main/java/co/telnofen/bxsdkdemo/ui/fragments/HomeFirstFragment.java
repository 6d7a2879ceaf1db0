/*
 * Builds the home page as one mixed RecyclerView list. onViewCreated sets up a two-span grid whose
 * span lookup asks the adapter for each row's type, adds HomeDecoration, attaches a HomeAdapter
 * and starts getData. getData chains five Bmob queries and fills one shared list with section
 * headers and query results. It passes that list to the adapter only after the last query
 * succeeds. HomeDecoration spaces the half-width picture and health rows by their place within
 * their own run, so each run starts in the left column.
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
import co.telnofen.bxsdkdemo.ui.adapters.HomeAdapter;
import co.telnofen.bxsdkdemo.ui.bean.Banner;
import co.telnofen.bxsdkdemo.ui.bean.HomeTitleInfo;
import co.telnofen.bxsdkdemo.ui.bean.HomeTopInfo;
import co.telnofen.bxsdkdemo.ui.bean.PetHealth;
import co.telnofen.bxsdkdemo.ui.bean.PetNews;
import co.telnofen.bxsdkdemo.ui.bean.PetPic;
import co.telnofen.bxsdkdemo.ui.bean.PetQa;
import co.telnofen.bxsdkdemo.ui.utils.DensityUtil;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeFirstFragment extends Fragment {

    /**
     * The span lookup and HomeDecoration both call its getItemViewType, so grid widths and spacing
     * follow the same data the adapter holds.
     */
    private HomeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only inflates the layout; list setup waits for onViewCreated, where the view is
        // available.
        return inflater.inflate(R.layout.fragment_home_first, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //1.初始化RecyclerView
        RecyclerView rvHome = (RecyclerView) view.findViewById(R.id.rv_home);
        //item间距，瀑布流效果
        rvHome.addItemDecoration(new HomeDecoration());
        // Picture and health rows take one of the two spans (half width). Every other type fills
        // the whole row.
        GridLayoutManager glMgr = new GridLayoutManager(getContext(), 2);
        //设置为两个span
        glMgr.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Reads the adapter field when the grid lays out; the field is assigned just below,
            // before any layout can happen.
            @Override
            public int getSpanSize(int position) {
                //根据条目类型定义占用宽度
                int viewType = adapter.getItemViewType(position);
                if (viewType == HomeAdapter.TYPE_PIC || viewType == HomeAdapter.TYPE_HEALTH) {
                    // Two adjacent picture rows share one grid line, and a full-width row after
                    // them starts a new line.
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        rvHome.setLayoutManager(glMgr);
        adapter = new HomeAdapter(getContext());
        rvHome.setAdapter(adapter);
        //2.准备数据

        getData();

    }

    /**
     * Each query starts inside the previous callback, so rows append in display order: banner,
     * title, up to 6 answers, title, up to 8 pictures, title, up to 6 news, title, up to 8 health.
     * An error at any step ends the chain, hides the dialog and nothing is shown.
     */
    private void getData() {
        // Shown once here and hidden exactly once, by whichever callback ends the chain, on
        // success or on failure.
        final AlertDialog dialog = ProgressDialog.getInstance().create(getContext());
        dialog.show();
        // One list shared by all callbacks; rows are appended as each result arrives, and the list
        // reaches the adapter only in the last callback.
        final List<Object> datas = new ArrayList<>();
        //1.Banner
        BmobQuery<Banner> bannerQuery = new BmobQuery<>();
        bannerQuery.findObjects(new FindListener<Banner>() {

            @Override
            public void done(List<Banner> list, BmobException e) {
                if (null == e) {
                    // The whole banner list becomes a single HomeTopInfo row at the top.
                    HomeTopInfo topInfo = new HomeTopInfo();
                    topInfo.list = list;
                    datas.add(topInfo);

                    //2.标题（热门问答）

                    HomeTitleInfo qaTitleInfo = new HomeTitleInfo();
                    // This header sets a path and hasMore, unlike the picture and health headers,
                    // which leave path null and hasMore false.
                    qaTitleInfo.title = "热门问答";
                    qaTitleInfo.path = "/home/qa";
                    qaTitleInfo.hasMore = true;
                    datas.add(qaTitleInfo);

                    //3.热门问答
                    BmobQuery<PetQa> qaQuery = new BmobQuery<>();
                    //只返回6条
                    qaQuery.setLimit(6);
                    // Results are added as they come, so fewer than 6 answers just shorten the
                    // section.
                    qaQuery.findObjects(new FindListener<PetQa>() {
                        @Override
                        public void done(List<PetQa> list, BmobException e) {
                            if (null == e) {
                                datas.addAll(list);
                                //4.标题（精彩宠物秀）
                                HomeTitleInfo showTitleInfo = new HomeTitleInfo();
                                showTitleInfo.title = "精彩宠物秀";
                                showTitleInfo.hasMore = false;
                                datas.add(showTitleInfo);
                                //5.精彩宠物秀
                                BmobQuery<PetPic> picQuery = new BmobQuery<>();
                                // At most 8 pictures; with 8, an even count, the picture run fills
                                // four full grid lines.
                                picQuery.setLimit(8);
                                picQuery.findObjects(new FindListener<PetPic>() {
                                    @Override
                                    public void done(List<PetPic> list, BmobException e) {

                                        if (null == e) {
                                            datas.addAll(list);
                                            //6.标题（精彩资讯）
                                            HomeTitleInfo zixunTitleInfo = new HomeTitleInfo();
                                            zixunTitleInfo.title = "精彩资讯";
                                            zixunTitleInfo.path = "/home/news";
                                            zixunTitleInfo.hasMore = true;
                                            datas.add(zixunTitleInfo);

                                            //7.精彩资讯
                                            BmobQuery<PetNews> newsQuery = new BmobQuery<>();
                                            // Up to 6 news results follow the news header.
                                            newsQuery.setLimit(6);
                                            newsQuery.findObjects(new FindListener<PetNews>() {
                                                @Override
                                                public void done(List<PetNews> list, BmobException
                                                        e) {

                                                    if (null == e) {
                                                        datas.addAll(list);
                                                        //8.标题（宠物健康）
                                                        HomeTitleInfo healthTitleInfo = new
                                                                HomeTitleInfo();
                                                        healthTitleInfo.title = "宠物健康";
                                                        healthTitleInfo.hasMore = false;
                                                        datas.add(healthTitleInfo);

                                                        //9.宠物健康
                                                        BmobQuery<PetHealth> healthQuery = new
                                                                BmobQuery<>();
                                                        healthQuery.setLimit(8);
                                                        healthQuery.findObjects(new FindListener
                                                                <PetHealth>() {
                                                            @Override
                                                            public void done(List<PetHealth>
                                                                                     list,
                                                                             BmobException e) {
                                                                // The dialog is hidden before the result is checked,
                                                                // so it also closes when this last query fails; in
                                                                // that case setData is never called and the list
                                                                // stays empty.
                                                                DialogUtils.hideDialog(dialog);
                                                                if (null == e) {
                                                                    datas.addAll(list);
                                                                    // Hands over the list itself. With every query at
                                                                    // its limit it holds 1 banner row, 4 headers and 6 +
                                                                    // 8 + 6 + 8 results, 33 rows in all.
                                                                    adapter.setData(datas);
                                                                }
                                                            }
                                                        });

                                                    } else {
                                                        DialogUtils.hideDialog(dialog);
                                                    }

                                                }
                                            });
                                        } else {
                                            DialogUtils.hideDialog(dialog);
                                        }
                                    }
                                });
                            } else {
                                DialogUtils.hideDialog(dialog);
                            }
                        }
                    });
                } else {
                    DialogUtils.hideDialog(dialog);
                }
            }
        });

    }

    public class HomeDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            //半宽条目：左右间距交替为 10 + 5 / 5 + 10，顶部10dp
            int pos = parent.getChildAdapterPosition(view);

            int viewType = adapter.getItemViewType(pos);
            // The first item of this run of half-width items, which goes in the left column.
            int first = pos;
            while (first > 0 && adapter.getItemViewType(first - 1) == viewType) first--;

            // Worked case: the banner is at 0, the answer header at 1, six answers at 2 to 7, the
            // picture header at 8, and pictures start at 9. Picture 10 has first = 9, so its
            // offset 1 is odd and it gets 5dp left and 10dp right as the right-hand column.
            // Counting from the run start rather than the absolute position keeps the first
            // picture on the left, whatever rows come before it.
            if (viewType == HomeAdapter.TYPE_PIC) {
                outRect.top = DensityUtil.dp2px(getContext(),10);
                int showPos = pos - first;
                if (showPos % 2 == 0) {
                    outRect.left = DensityUtil.dp2px(getContext(),10);
                    outRect.right = DensityUtil.dp2px(getContext(),5);
                } else {
                    outRect.left = DensityUtil.dp2px(getContext(),5);
                    outRect.right = DensityUtil.dp2px(getContext(),10);
                }

            }else if (viewType == HomeAdapter.TYPE_HEALTH) {
                outRect.top = DensityUtil.dp2px(getContext(),10);
                // Health rows are counted from their own run start in the same way.
                int healthPos = pos - first;
                if (healthPos % 2 == 0) {
                    outRect.left = DensityUtil.dp2px(getContext(),10);
                    outRect.right = DensityUtil.dp2px(getContext(),5);
                } else {
                    outRect.left = DensityUtil.dp2px(getContext(),5);
                    outRect.right = DensityUtil.dp2px(getContext(),10);
                }
            } else {
                // Full-width rows get no side or top gap; the bottom stays at the value set by the
                // base call.
                outRect.top = 0;
                outRect.left = 0;
                outRect.right = 0;
            }
        }


    }
}
