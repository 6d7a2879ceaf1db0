/*
 * Shows the current user's fans list: a back arrow that finishes the activity, a fixed title, and
 * a vertical RecyclerView backed by MineFansAdapter. onCreate inflates the layout and calls
 * initView, which wires the views, creates the adapter and only then calls getData. That order
 * matters because the Bmob callback writes into the adapter field. getData shows a progress dialog
 * and queries UserFocus rows whose focusUserId equals the logged-in user id.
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
import co.telnofen.bxsdkdemo.ui.adapters.MineFansAdapter;
import co.telnofen.bxsdkdemo.ui.bean.UserFocus;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.LoginUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * @describe:我的粉丝
 */
@Route(path = "/mine/fans")
public class MineFansActivity extends Activity {

    private MineFansAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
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
        tvTitle.setText("我的粉丝");

        RecyclerView rvFans = (RecyclerView) findViewById(R.id.rv_mine_fans);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvFans.setLayoutManager(llMgr);

        // The adapter is attached before any data arrives, so the list shows whatever the adapter
        // starts with until the query answers.
        adapter = new MineFansAdapter(this);
        rvFans.setAdapter(adapter);
        getData();
    }

    private void getData() {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();

        BmobQuery<UserFocus> query = new BmobQuery<>();
        // This filters on focusUserId, the opposite column from MineFocusActivity, which matches
        // on hostUserId with the same user id.
        query.addWhereEqualTo("focusUserId", LoginUtils.getInstance().getUserId());
        query.findObjects(new FindListener<UserFocus>() {
            @Override
            public void done(List<UserFocus> list, BmobException e) {
                // The dialog is hidden before the error check, so it closes on both success and
                // failure.
                DialogUtils.hideDialog(dialog);
                // On a failed query the list is left as it was and no message is shown.
                if(e == null){
                    adapter.setData(list);
                }
            }
        });
    }
}
