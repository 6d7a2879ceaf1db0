/*
 * Lists PetPost entries as rows with avatar, name, images, text, like count and comment count.
 * Each bind fills the row and attaches listeners: the avatar opens the author's /user/info screen,
 * and the comment area and the whole row open /post/post for the post's objectId. The isCanZan
 * flag, fixed at construction, decides whether the like area reacts to taps. When it does, a tap
 * by a logged-in user raises the count by one, stores it on the post, calls update and shows the
 * new value, while a logged-out tap opens the login screen.
 */
package co.telnofen.bxsdkdemo.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.PetPost;
import co.telnofen.bxsdkdemo.ui.utils.LoginUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ihsanbal.wiv.MediaView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ItemHolder> {
    private Context mContext;
    /**
     * Fixed per adapter, so every holder it creates either gets the like listener on each bind or
     * never gets one; recycled holders cannot mix the two.
     */
    private boolean isCanZan;
    private List<PetPost> datas;

    public PostAdapter(Context context, boolean isCanZan) {
        this.mContext = context;
        this.isCanZan = isCanZan;
    }

    public void setData(List<PetPost> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_post, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bindData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        private View itemView;
        private final RoundedImageView mRivAvatar;
        private final TextView mTvName;
        private final MediaView mMediaView;
        private final TextView mTvContent;
        private final LinearLayout mLlzan;
        private final TextView mTvZanCount;
        private final LinearLayout llCmt;

        private final TextView tvCmtCount;

        public ItemHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            mRivAvatar = (RoundedImageView) itemView.findViewById(R.id.riv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_username);
            mMediaView = (MediaView) itemView.findViewById(R.id.media_view);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mLlzan = (LinearLayout) itemView.findViewById(R.id.ll_zan);
            mTvZanCount = (TextView) itemView.findViewById(R.id.tv_zanCount);
            llCmt = (LinearLayout)itemView.findViewById(R.id.ll_cmt);
            tvCmtCount = (TextView)itemView.findViewById(R.id.tv_cmt_count);
        }

        public void bindData(final PetPost data) {
            // Picasso shows a default avatar until loading ends and crops the picture to the
            // avatar's measured bounds.
            Picasso.with(mContext).load(data.getAvatar()).placeholder(R.drawable.ic_avatar_default).centerCrop().fit().into(mRivAvatar);
            mTvName.setText(data.getUserName());
            mMediaView.setMedias(data.getImges());
            mTvContent.setText(data.getContent());
            // Counts are shown as given; the like handler below reads the same value back with
            // Integer.parseInt, so it has to hold a decimal integer.
            mTvZanCount.setText(data.getZanCount());
            tvCmtCount.setText(data.getCmtCount());

            mRivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/user/info")
                            .withString("userId",data.getUserId())
                            .navigation();
                }
            });

            if(isCanZan){
                mLlzan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(LoginUtils.getInstance().isLogin()){
                            // Parses the stored count, adds one and writes it back as text, e.g.
                            // "7" becomes "8"; a count that is not a plain integer makes parseInt
                            // throw NumberFormatException.
                            String zanCount = String.valueOf(Integer.parseInt(data.getZanCount()) + 1);
                            // The new count is set on the post before update is called, so update
                            // sees it; the label changes last.
                            data.setZanCount(zanCount);
                            data.update();
                            mTvZanCount.setText(zanCount);
                        }else{
                            // Logged-out users are sent to the login route instead, and the count
                            // stays unchanged.
                            ARouter.getInstance()
                                    .build("/login/login")
                                    .navigation();
                        }

                    }
                });
            }
            // The comment area and the row body both open the same /post/post screen with the
            // post's objectId.
            llCmt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/post/post")
                                    .withString("id", data.getObjectId())
                                    .navigation();
                        }
                    }
            );
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/post/post")
                            .withString("id", data.getObjectId())
                            .navigation();
                }
            });

        }
    }
}
