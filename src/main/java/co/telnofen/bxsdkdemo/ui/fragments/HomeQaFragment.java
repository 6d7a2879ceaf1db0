/*
 * Shows the question category list in a vertical RecyclerView with MainQaAdapter. The list comes
 * straight from DataUtils.getMainQaData with no callback or progress dialog, so the rows are set
 * in the same call that builds the view. Tapping a category is handled inside the adapter.
 */
package co.telnofen.bxsdkdemo.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.adapters.MainQaAdapter;
import co.telnofen.bxsdkdemo.ui.utils.DataUtils;

/**
 * 宠物问答分类，与 PetQaActivity 的列表相同
 */
public class HomeQaFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // The super call's result is not used; the fragment's own inflated layout is what it
        // returns.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_home_qa, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup is done here rather than in onCreateView because the view returned there is now
        // passed in, so its children can be looked up.
        RecyclerView rvHomeQa = (RecyclerView) view.findViewById(R.id.rv_home_qa);
        LinearLayoutManager llMgr = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvHomeQa.setLayoutManager(llMgr);
        MainQaAdapter adapter = new MainQaAdapter(getContext());
        rvHomeQa.setAdapter(adapter);
        adapter.setData(DataUtils.getMainQaData());
    }
}
