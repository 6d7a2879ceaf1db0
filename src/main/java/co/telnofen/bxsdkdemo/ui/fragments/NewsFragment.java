/*
 * Shows one type of news, read from the "typeId" argument. onViewCreated attaches an empty
 * PetNewsAdapter and then starts a Bmob query for PetNews whose typeId equals that argument. A
 * progress dialog stays up until the query answers. On success the adapter gets the results; on
 * error the list stays as it was and no message is shown.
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

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.adapters.PetNewsAdapter;
import co.telnofen.bxsdkdemo.ui.bean.PetNews;
import co.telnofen.bxsdkdemo.ui.utils.DialogUtils;
import co.telnofen.bxsdkdemo.ui.utils.ProgressDialog;

import java.util.List;

/**
 * 一种新闻的列表，类型由参数 "typeId" 给出
 */
public class NewsFragment extends Fragment {

    /**
     * Kept as a field so the query callback, which runs after onViewCreated returns, can fill it.
     */
    private PetNewsAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvNews = (RecyclerView) view.findViewById(R.id.rv_news);
        LinearLayoutManager llMgr = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvNews.setLayoutManager(llMgr);
        adapter = new PetNewsAdapter(getContext());
        rvNews.setAdapter(adapter);

        // getArguments() returns null when no Bundle was set, so the fragment must be created with
        // arguments or this line throws NullPointerException.
        getData(getArguments().getString("typeId"));
    }

    private void getData(String typeId) {
        final AlertDialog dialog = ProgressDialog.getInstance().create(getContext());
        dialog.show();

        BmobQuery<PetNews> query = new BmobQuery<>();
        query.addWhereEqualTo("typeId", typeId);
        query.findObjects(new FindListener<PetNews>() {
            @Override
            public void done(List<PetNews> list, BmobException e) {
                // The dialog is hidden before the error check, so it closes whether the query
                // succeeds or fails.
                DialogUtils.hideDialog(dialog);
                if (e == null) {
                    // The whole result replaces the adapter's list, and the adapter redraws all
                    // rows.
                    adapter.setData(list);
                }
            }
        });
    }
}
