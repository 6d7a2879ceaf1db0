/*
 * Shows the home feed as one vertical list built from three Bmob queries run one after another:
 * banners, then up to six Q&A items, then up to six news items. Each query starts only inside the
 * previous one's success callback, so entries land in a fixed order in one shared list. The
 * adapter receives that list only after the last query succeeds. A progress dialog covers the
 * whole chain and is dismissed on every success or failure path.
 */
package co.telnofen.bxsdkdemo.ui.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.adapters.HomeAdapter;
import co.telnofen.bxsdkdemo.ui.bean.Banner;
import co.telnofen.bxsdkdemo.ui.bean.HomeInfo;
import co.telnofen.bxsdkdemo.ui.bean.HomeTitleInfo;
import co.telnofen.bxsdkdemo.ui.bean.HomeTopInfo;
import co.telnofen.bxsdkdemo.ui.bean.PetNews;
import co.telnofen.bxsdkdemo.ui.bean.PetQa;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    /**
     * Created in onViewCreated; the final query callback in getData hands it the assembled list.
     */
    private HomeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.INVISIBLE);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("首页");

        RecyclerView rvHome = (RecyclerView) view.findViewById(R.id.rv_home);

        LinearLayoutManager llMgr = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvHome.setLayoutManager(llMgr);

        adapter = new HomeAdapter(getContext());
        rvHome.setAdapter(adapter);

        // Must run after setAdapter, because the last query callback writes into the adapter
        // field.
        getData();

    }

    private void getData() {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this.getContext());
        dialog.show();

        // Mixed-type rows for the adapter, in this order: one HomeTopInfo holding all banners, one
        // HomeInfo, the Q&A title, the Q&A rows, the news title, the news rows. Example: 3
        // banners, 6 Q&A items and 6 news items give 1+1+1+6+1+6 = 16 entries, because all banners
        // share a single entry.
        final List<Object> datas = new ArrayList<>();
        //最上面的轮播图
        BmobQuery<Banner> topQuery = new BmobQuery<>();
        topQuery.findObjects(new FindListener<Banner>() {
            @Override
            public void done(List<Banner> list, BmobException e) {
                // On failure nothing reaches the adapter; only the dialog is closed.
                if (e == null) {
                    HomeTopInfo homeTopInfo = new HomeTopInfo();
                    homeTopInfo.list = list;
                    datas.add(homeTopInfo);

                    HomeInfo homeInfo = new HomeInfo();
                    datas.add(homeInfo);

                    //热门问答标题
                    final HomeTitleInfo qaTitleInfo = new HomeTitleInfo();
                    qaTitleInfo.title = "热门问答";
                    qaTitleInfo.path = "/home/qa";
                    qaTitleInfo.hasMore = true;
                    datas.add(qaTitleInfo);

                    //问答详细数据
                    BmobQuery<PetQa> qaQuery = new BmobQuery<>();
                    // Caps the Q&A rows at six; fewer rows are added if fewer exist.
                    qaQuery.setLimit(6);
                    qaQuery.findObjects(new FindListener<PetQa>() {
                        @Override
                        public void done(final List<PetQa> list, BmobException e) {
                            if (e == null) {
                                datas.addAll(list);

                                //资讯标题
                                final HomeTitleInfo zixunTitleInfo = new HomeTitleInfo();
                                zixunTitleInfo.title = "精彩资讯";
                                zixunTitleInfo.path = "/home/news";
                                zixunTitleInfo.hasMore = true;
                                datas.add(zixunTitleInfo);

                                //资讯详细数据
                                BmobQuery<PetNews> newsQuery = new BmobQuery<>();
                                newsQuery.setLimit(6);
                                newsQuery.findObjects(new FindListener<PetNews>() {
                                    @Override
                                    public void done(final List<PetNews> list, BmobException e) {
                                        // Closed before the error check, so the dialog goes away
                                        // whether this last query succeeds or fails.
                                        DialogUtils.hideDialog(dialog);
                                        if (e == null) {
                                            datas.addAll(list);
                                            // Reached only when all three queries succeed; a
                                            // failure at any stage leaves the adapter's earlier
                                            // contents untouched.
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
    }
}
