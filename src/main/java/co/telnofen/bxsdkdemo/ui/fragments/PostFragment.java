/*
 * Shows all pet posts from Bmob in a vertical list and offers a report button in the header. The
 * list is loaded when the view is created and again whenever a CatPostEvent arrives. Each load
 * shows a progress dialog and, on success, passes the new list to the adapter's setData.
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
import co.telnofen.bxsdkdemo.ui.adapters.PostAdapter;
import co.telnofen.bxsdkdemo.ui.bean.PetPost;
import co.telnofen.bxsdkdemo.ui.event.CatPostEvent;
import co.telnofen.bxsdkdemo.ui.utils.DensityUtil;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.LoginUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class PostFragment extends Fragment {

    /**
     * Set in onViewCreated; each successful query hands its list to it.
     */
    private PostAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, as in MineFragment.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_post, container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView ivBack = (ImageView) view.findViewById(R.id.iv_back);
        ivBack.setVisibility(View.INVISIBLE);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("秀宠");

        // The header's right-hand image view is reused here as the report button.
        ImageView ivReport = (ImageView) view.findViewById(R.id.iv_right_img);
        ivReport.setVisibility(View.VISIBLE);
        ivReport.setImageResource(R.drawable.ic_report);
        int padding = DensityUtil.dp2px(getContext(), 15);
        // 15 dp of padding on each side shrinks the drawn icon within the view's bounds.
        ivReport.setPadding(padding, padding, padding, padding);
        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at click time, so a user who signs in after the view opened
                // goes straight to the report route.
                if (LoginUtils.getInstance().isLogin()) {
                    ARouter.getInstance().build("/post/report").navigation();
                } else {
                    ARouter.getInstance().build("/login/login").navigation();
                }
            }
        });

        RecyclerView rvPost = (RecyclerView) view.findViewById(R.id.rv_post);
        LinearLayoutManager llMgr = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvPost.setLayoutManager(llMgr);

        adapter = new PostAdapter(getContext(), true);
        rvPost.setAdapter(adapter);

        // Must run after setAdapter, since the query callback writes into the adapter field.
        getData();
    }

    private void getData() {
        final AlertDialog dialog = ProgressDialog.getInstance().create(getContext());
        dialog.show();

        BmobQuery<PetPost> query = new BmobQuery<>();
        // No result limit is set here, unlike the six-item queries in HomeFragment.
        query.findObjects(new FindListener<PetPost>() {
            @Override
            public void done(List<PetPost> list, BmobException e) {
                // The dialog closes before the error check, so it is dismissed on failure too, and
                // the list then stays as it was.
                DialogUtils.hideDialog(dialog);
                if (e == null) {
                    adapter.setData(list);
                }
            }
        });
    }

    /**
     * A post was reported: the list is loaded again.
     */
    @Subscribe
    public void onEvent(CatPostEvent e) {
        // Each event starts a fresh query with its own progress dialog.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
