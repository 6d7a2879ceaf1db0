/*
 * Lists question categories, each row showing an icon and a title. setData swaps in a new list and
 * redraws everything. Tapping a row opens the "/home/qaItem" route through ARouter and passes that
 * category's typeId and title as string extras.
 */
package co.telnofen.bxsdkdemo.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.QaMainInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

/**
 * 宠物问答分类列表
 */
public class MainQaAdapter extends RecyclerView.Adapter<MainQaAdapter.ItemHolder> {
    private Context context;
    private List<QaMainInfo> datas;

    public MainQaAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<QaMainInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_main_qa, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.bindData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        // Before setData is first called, datas is null, which counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private final ImageView ivIcon;
        private final TextView tvTitle;

        public ItemHolder(View itemView) {
            super(itemView);
            // Kept so bindData can put the click listener on the whole row, not just on the icon
            // or the title.
            this.itemView = itemView;
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        public void bindData(final QaMainInfo data) {
            // The stored int is used directly as a drawable resource id.
            ivIcon.setImageResource(data.getResId());
            tvTitle.setText(data.getTitle());

            // A new listener is set on every bind. A recycled row therefore opens the category it
            // shows now, because data is captured as final for this bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both extras come straight from the category object, so a category without a
                    // typeId sends null.
                    ARouter.getInstance()
                            .build("/home/qaItem")
                            .withString("typeId", data.getTypeId())
                            .withString("title", data.getTitle())
                            .navigation();
                }
            });
        }
    }
}
