/*
 * Shows a list of PetNews items in a RecyclerView, with one layout for every row. setData swaps in
 * the list and refreshes all rows, and each bind fills the row's cover, text and view count. It
 * also sets a click listener that opens the /web/news screen with the item's info text as the
 * title and its url.
 */
package co.telnofen.bxsdkdemo.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.PetNews;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PetNewsAdapter extends RecyclerView.Adapter<PetNewsAdapter.ItemHolder> {
    private Context context;
    /**
     * Null until setData; getItemCount then reports zero, so onBindViewHolder never reads it.
     */
    private List<PetNews> datas;

    public PetNewsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PetNews> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bindData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    public class ItemHolder extends RecyclerView.ViewHolder{

        private View itemView;
        private final RoundedImageView rivCover;
        private final TextView tvTitle;
        private final TextView tvSawCount;
        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rivCover = (RoundedImageView) itemView.findViewById(R.id.riv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSawCount = (TextView) itemView.findViewById(R.id.tv_sawCount);
        }

        public void bindData(final PetNews data) {

            // Glide shows the default picture while loading and crops the cover to fill rivCover.
            Glide.with(context).load(data.getCover()).placeholder(R.drawable.ic_pic_default).centerCrop().into(rivCover);
            tvTitle.setText(data.getInfo());
            // Unlike the home list's news rows, the count is shown as given, without parentheses.
            tvSawCount.setText(data.getSawCount());

            // Set again on every bind so a recycled row opens the item it now shows rather than an
            // earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/web/news")
                            .withString("title", data.getInfo())
                            .withString("url", data.getUrl())
                            .navigation();
                }
            });


        }
    }
}
