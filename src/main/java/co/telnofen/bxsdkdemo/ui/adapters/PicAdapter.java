/*
 * Shows PetPic albums in a RecyclerView with HomeAdapter's PicHolder, so rows match the home page.
 * setData replaces the list and redraws, and a null list shows no rows.
 */
package co.telnofen.bxsdkdemo.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.PetPic;

import java.util.List;

/**
 * 宠物秀列表，条目与首页的 PicHolder 相同
 */
public class PicAdapter extends RecyclerView.Adapter<HomeAdapter.PicHolder> {
    private Context context;
    private HomeAdapter home;
    private List<PetPic> datas;

    public PicAdapter(Context context) {
        this.context = context;
        // PicHolder is an inner class of HomeAdapter, so this HomeAdapter object serves only as
        // the enclosing instance for new holders.
        this.home = new HomeAdapter(context);
    }

    public void setData(List<PetPic> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public HomeAdapter.PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return home.new PicHolder(LayoutInflater.from(context).inflate(R.layout.item_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeAdapter.PicHolder holder, int position) {
        holder.bindData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
