/*
 * Lists the questions of one Q&A category opened through /home/qaItem, with its typeId and title
 * given as intent extras. onCreate reads both extras before initView, because initView shows the
 * title and getData filters by typeId. getData shows a progress dialog and asks Bmob for the PetQa
 * rows whose typeId column equals the extra. When the callback arrives it hides the dialog and
 * hands the rows to the adapter, but only if the query succeeded.
 */
package co.telnofen.bxsdkdemo.ui.home;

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
import co.telnofen.bxsdkdemo.ui.adapters.PetQaItemAdapter;
import co.telnofen.bxsdkdemo.ui.bean.PetQa;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 宠物QA问题
 */
@Route(path = "/home/qaItem")
public class PetQaItemActivity extends Activity {
    private String typeId;
    private String title;
    private PetQaItemAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petqaitem);
        // A missing extra leaves the field null, and that value is still shown as the header text
        // and used as the query filter.
        typeId = getIntent().getStringExtra("typeId");
        title = getIntent().getStringExtra("title");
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
        tvTitle.setText(title);

        RecyclerView rvQaItem = (RecyclerView) findViewById(R.id.rv_qa_item);
        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvQaItem.setLayoutManager(llMgr);
        adapter = new PetQaItemAdapter(this);
        rvQaItem.setAdapter(adapter);

        getData();
    }

    private void getData() {
        final AlertDialog dialog = ProgressDialog.getInstance().create(this);
        dialog.show();

        BmobQuery<PetQa> query = new BmobQuery<>();
        query.addWhereEqualTo("typeId", typeId);
        // findObjects returns at once and calls done later when the result arrives, so the
        // progress dialog stays up across that wait.
        query.findObjects(new FindListener<PetQa>() {
            @Override
            public void done(List<PetQa> list, BmobException e) {
                // The dialog is hidden before the error is checked, so it closes on both success
                // and failure; on failure the adapter is simply not updated.
                DialogUtils.hideDialog(dialog);
                if (e == null) {
                    adapter.setData(list);
                }
            }
        });
    }
}
