/*
 * Shows the questions of one category in a RecyclerView with HomeAdapter's QaHolder, so rows match
 * the home page. setData replaces the list and redraws, and a null list shows no rows.
 */
package co.telnofen.bxsdkdemo.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.PetQa;

import java.util.List;

/**
 * 某一分类的问答列表，条目与首页的 QaHolder 相同
 */
public class PetQaItemAdapter extends RecyclerView.Adapter<HomeAdapter.QaHolder> {
    private Context context;
    private HomeAdapter home;
    private List<PetQa> datas;

    public PetQaItemAdapter(Context context) {
        this.context = context;
        // QaHolder is an inner class of HomeAdapter, so this HomeAdapter object serves only as the
        // enclosing instance for new holders.
        this.home = new HomeAdapter(context);
    }

    public void setData(List<PetQa> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public HomeAdapter.QaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return home.new QaHolder(LayoutInflater.from(context).inflate(R.layout.item_qa, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeAdapter.QaHolder holder, int position) {
        holder.bindData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
