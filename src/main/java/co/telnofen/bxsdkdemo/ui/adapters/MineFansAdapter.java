/*
 * Shows users taken from a list of UserFocus records. Each row shows an avatar, loaded with
 * Picasso, and a name, and tapping it opens the "/user/info" route for that user. The holder is
 * given only an id, a name and an avatar, so onBindViewHolder alone decides which side of each
 * record is shown. MineFocusAdapter reuses the holder and the datas field and overrides only that
 * choice.
 */
package co.telnofen.bxsdkdemo.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.UserFocus;

import com.alibaba.android.arouter.launcher.ARouter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 我的粉丝：每行显示关注我的人（host 一方）
 */
public class MineFansAdapter extends RecyclerView.Adapter<MineFansAdapter.ItemHolder> {
    private Context context;
    /**
     * Protected so the subclass's onBindViewHolder can read the same list that setData filled.
     */
    protected List<UserFocus> datas;

    public MineFansAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UserFocus> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_user, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        UserFocus data = datas.get(position);
        // Passes the host fields, so the tap opens the host user's page.
        holder.bindData(data.getHostUserId(), data.getHostName(), data.getHostAvatar());
    }

    @Override
    public int getItemCount() {
        // A null list, before setData is called, gives zero rows.
        return datas == null ? 0 : datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private final RoundedImageView rivAvatar;
        private final TextView tvName;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rivAvatar = (RoundedImageView) itemView.findViewById(R.id.riv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void bindData(final String userId, String name, String avatar) {
            // fit() waits until the view has been measured and resizes the image to it, and
            // centerCrop fills the view without stretching. The default avatar shows until the
            // image loads.
            Picasso.with(context)
                    .load(avatar)
                    .placeholder(R.drawable.ic_avatar_default)
                    .centerCrop()
                    .fit()
                    .into(rivAvatar);
            tvName.setText(name);

            // The listener is rebuilt on each bind with that row's userId, so a recycled row never
            // opens the user it showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/user/info")
                            .withString("userId", userId)
                            .navigation();
                }
            });
        }
    }
}
