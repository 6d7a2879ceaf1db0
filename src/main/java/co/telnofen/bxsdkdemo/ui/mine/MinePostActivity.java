/*
 * Lists the posts published by the logged-in user in a vertical RecyclerView backed by
 * PostAdapter, under a fixed title and a back arrow that finishes the activity. onCreate inflates
 * the layout, initView builds the list and adapter, and then getData fetches the rows. getData
 * shows a progress dialog and queries PetPost records whose userId equals the current user id.
 * That is the same field ReportActivity fills when it saves a new post.
 */
package co.telnofen.bxsdkdemo.ui.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.adapters.PostAdapter;
import co.telnofen.bxsdkdemo.ui.bean.PetPost;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.LoginUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * @describe:我的发布
 */
@Route(path = "/mine/post")
public class MinePostActivity extends Activity {

    private PostAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_post);
        initView();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的发布");

        RecyclerView rvPost = (RecyclerView) findViewById(R.id.rv_mine_post);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPost.setLayoutManager(llMgr);

        // PostAdapter receives this activity and the flag false; the adapter is created before
        // getData so the callback has a target.
        adapter = new PostAdapter(this ,false);
        rvPost.setAdapter(adapter);

        getData();
    }

    private void getData() {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        BmobQuery<PetPost> query = new BmobQuery<>();
        // Only posts saved with this user's objectId in userId are returned; ReportActivity sets
        // that value from the current user at publish time.
        query.addWhereEqualTo("userId", LoginUtils.getInstance().getUserId());
        query.findObjects(new FindListener<PetPost>() {
            @Override
            public void done(List<PetPost> list, BmobException e) {
                // Hiding the dialog first means it closes whether or not the query failed.
                DialogUtils.hideDialog(dialog);
                // On an error the list keeps its earlier contents and no message appears.
                if(e == null){
                    adapter.setData(list);
                }
            }
        });
    }
}
