/*
 * Shows PetHealth items in a RecyclerView and reuses the row holder from HomeAdapter, so health
 * rows look and behave like those on the home page. setData replaces the whole list and redraws
 * every row. A null list shows no rows.
 */
package co.telnofen.bxsdkdemo.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.PetHealth;

import java.util.List;

/**
 * 宠物健康列表，条目与首页的 HealthHolder 相同
 */
public class HealthAdapter extends RecyclerView.Adapter<HomeAdapter.HealthHolder> {
    private Context context;
    private HomeAdapter home;
    private List<PetHealth> datas;

    public HealthAdapter(Context context) {
        this.context = context;
        // HealthHolder is an inner class of HomeAdapter, so a HomeAdapter object is kept only to
        // serve as the enclosing instance that creates each holder.
        this.home = new HomeAdapter(context);
    }

    public void setData(List<PetHealth> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public HomeAdapter.HealthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return home.new HealthHolder(LayoutInflater.from(context).inflate(R.layout.item_health, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeAdapter.HealthHolder holder, int position) {
        holder.bindData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
