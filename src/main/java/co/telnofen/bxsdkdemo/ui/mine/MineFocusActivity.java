/*
 * Shows the list of users the current user follows: a back arrow that finishes the activity, a
 * fixed title, and a vertical RecyclerView backed by MineFocusAdapter. onCreate inflates the
 * layout and calls initView, which sets up the views and the adapter before calling getData. That
 * order matters because the query callback uses the adapter field. getData shows a progress dialog
 * and loads UserFocus rows whose hostUserId equals the logged-in user id.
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
import co.telnofen.bxsdkdemo.ui.adapters.MineFocusAdapter;
import co.telnofen.bxsdkdemo.ui.bean.UserFocus;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.LoginUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * @describe:我的关注
 */
@Route(path = "/mine/focus")
public class MineFocusActivity extends Activity {

    private MineFocusAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_focus);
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
        tvTitle.setText("我的关注");
        RecyclerView rvFocus = (RecyclerView) findViewById(R.id.rv_mine_focus);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvFocus.setLayoutManager(llMgr);

        // The adapter must be assigned here before getData runs, because the asynchronous callback
        // calls setData on this field.
        adapter = new MineFocusAdapter(this);
        rvFocus.setAdapter(adapter);

        getData();
    }

    private void getData() {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();
        final BmobQuery<UserFocus> focusQuery = new BmobQuery<>();
        // This matches hostUserId against the current user id, while MineFansActivity runs the
        // same query on focusUserId.
        focusQuery.addWhereEqualTo("hostUserId", LoginUtils.getInstance().getUserId());
        focusQuery.findObjects(new FindListener<UserFocus>() {
            @Override
            public void done(List<UserFocus> list, BmobException e) {
                // The dialog is closed first in every outcome, so a failed query never leaves the
                // progress dialog on screen.
                DialogUtils.hideDialog(dialog);
                // Only a successful query updates the list; on an exception the rows stay
                // unchanged and nothing is shown to the user.
                if(e == null){
                    adapter.setData(list);
                }
            }
        });
    }
}
