/*
 * Displays a list of PicData pictures as square images in a RecyclerView. Each row's image size is
 * fixed once when its holder is created, and each bind only loads that row's cover with Picasso.
 */
package co.telnofen.bxsdkdemo.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.PicData;
import co.telnofen.bxsdkdemo.ui.utils.DensityUtil;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PicItemAdapter extends RecyclerView.Adapter<PicItemAdapter.ItemHolder> {
    private Context context;
    /**
     * Null until setData; getItemCount treats that as an empty list.
     */
    private List<PicData> datas;

    public PicItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<PicData> data) {
        this.datas = data;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pic_show, parent, false);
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

        private final ImageView ivPic;

        public ItemHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivPic.getLayoutParams();
            // The square's side is the screen width minus DensityUtil.dp2px(context, 30); e.g. on
            // a 1080 px screen where that call returns 90, each image is 990 by 990 px. The cast
            // requires the image's parent to be a LinearLayout.
            int width = ScreenUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 30.0F);
            lp.width = width;
            lp.height = width;
            ivPic.setLayoutParams(lp);
        }

        public void bindData(PicData data) {
            // fit resizes the download to the fixed size set in the constructor, centerCrop fills
            // the square, and the placeholder shows until the picture arrives.
            Picasso.with(context)
                    .load(data.cover)
                    .placeholder(R.drawable.ic_pic_default)
                    .centerCrop()
                    .fit()
                    .into(ivPic);
        }
    }
}
