/*
 * Shows the list of question-and-answer categories under the /home/qa route. initView sets the
 * back button and the header text, then attaches a vertical MainQaAdapter to the RecyclerView. It
 * fills the list right away from DataUtils.getMainQaData, with no network call and no loading
 * dialog.
 */
package co.telnofen.bxsdkdemo.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.adapters.MainQaAdapter;
import co.telnofen.bxsdkdemo.ui.bean.QaMainInfo;
import co.telnofen.bxsdkdemo.ui.utils.DataUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 宠物问答
 */

@Route(path = "/home/qa")
public class PetQaActivity extends Activity {
    /**
     * Assigned once in initView; it is the only holder of the rows shown in the RecyclerView.
     */
    private MainQaAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petqa);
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
        tvTitle.setText("宠物问答");
        RecyclerView rvPetQa = (RecyclerView) findViewById(R.id.rv_petqa);

        LinearLayoutManager llMgr = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvPetQa.setLayoutManager(llMgr);
        adapter = new MainQaAdapter(this);
        rvPetQa.setAdapter(adapter);

        // The data is loaded in the same call on the main thread, after the adapter is already
        // attached to the view, so setData updates a list that is already on screen.
        List<QaMainInfo> datas = DataUtils.getMainQaData();
        adapter.setData(datas);
    }
}
