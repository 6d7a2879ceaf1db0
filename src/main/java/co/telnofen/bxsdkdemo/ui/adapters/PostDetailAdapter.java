/*
 * Shows one post and its comments in a single RecyclerView list. setData hands in a mixed list of
 * PetPost and PetCmt objects, and getItemViewType maps each element's class to TYPE_TOP or
 * TYPE_CMT. onCreateViewHolder inflates item_post or item_cmt for that type, and onBindViewHolder
 * casts the holder and the element back by the same type and calls the holder's bindData.
 * TopHolder also wires clicks: the avatar opens the user-info route with the post's user id. The
 * like area either raises the like count or, when no user is logged in, opens the login route.
 */
package co.telnofen.bxsdkdemo.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.PetCmt;
import co.telnofen.bxsdkdemo.ui.bean.PetPost;
import co.telnofen.bxsdkdemo.ui.utils.LoginUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ihsanbal.wiv.MediaView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 帖子详情页的适配器
 */

public class PostDetailAdapter extends RecyclerView.Adapter {


    public static final int TYPE_TOP = 0; //帖子
    public static final int TYPE_CMT = 1; //评论

    /**
     * Mixed rows in display order; the class of each element, not its position, decides how it is
     * drawn. Stays null until setData runs.
     */
    private List<Object> datas;

    /**
     * Used to inflate rows and as Picasso's context in both holders.
     */
    private Context context;

    public PostDetailAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object o = datas.get(position);
        if (o instanceof PetPost) {
            return TYPE_TOP;
        } else if (o instanceof PetCmt) {
            return TYPE_CMT;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        View itemView = null;
        if (viewType == TYPE_TOP) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_post, parent, false);
            itemHolder = new TopHolder(itemView);
        } else if (viewType == TYPE_CMT) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_cmt, parent, false);
            itemHolder = new CmtHolder(itemView);
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object o = datas.get(position);
        // The type is worked out again from the element, so the holder and element casts below
        // match what onCreateViewHolder built for this row.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_TOP) {
            TopHolder itemHolder = (TopHolder) holder;
            PetPost data = (PetPost) o;
            itemHolder.bindData(data);
        } else if (viewType == TYPE_CMT) {
            CmtHolder itemHolder = (CmtHolder) holder;
            PetCmt data = (PetCmt) o;
            itemHolder.bindData(data);
        }
    }

    @Override
    public int getItemCount() {
        // Reports no rows before the first setData, so nothing calls datas.get while it is null.
        return datas == null ? 0 : datas.size();
    }

    public class TopHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private final RoundedImageView mRivAvatar;
        private final TextView mTvName;
        private final MediaView mMediaView;
        private final TextView mTvContent;
        private final LinearLayout mLlzan;
        private final TextView mTvZanCount;
        private final LinearLayout llCmt;
        private final TextView tvCmtCount;

        public TopHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            mRivAvatar = (RoundedImageView) itemView.findViewById(R.id.riv_avatar);
            mTvName = (TextView) itemView.findViewById(R.id.tv_username);
            mMediaView = (MediaView) itemView.findViewById(R.id.media_view);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_content);
            mLlzan = (LinearLayout) itemView.findViewById(R.id.ll_zan);
            mTvZanCount = (TextView) itemView.findViewById(R.id.tv_zanCount);
            llCmt = (LinearLayout) itemView.findViewById(R.id.ll_cmt);
            tvCmtCount = (TextView) itemView.findViewById(R.id.tv_cmt_count);

        }

        /**
         * Fills every view from the post, and Picasso shows the default avatar while the image
         * loads. Click listeners are set again on each bind, so a recycled holder acts on the post
         * it now shows.
         */
        public void bindData(PetPost data) {
            Picasso.with(context).load(data.getAvatar()).placeholder(R.drawable
                    .ic_avatar_default).centerCrop().fit().into(mRivAvatar);
            mTvName.setText(data.getUserName());
            mMediaView.setMedias(data.getImges());
            mTvContent.setText(data.getContent());
            mTvZanCount.setText(data.getZanCount());
            tvCmtCount.setText(data.getCmtCount());

            // The user id is read when the avatar is tapped, from the post bound at that time.
            mRivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/info")
                            .withString("userId", data.getUserId())
                            .navigation();
                }
            });

            mLlzan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a user is logged in, the count text is parsed, raised by one, written
                    // back to the bean, sent with the bean's update() and shown, so "12" becomes
                    // "13". Otherwise the login route opens and the count stays unchanged.
                    if (LoginUtils.getInstance().isLogin()) {
                        //更新  当前点赞已点赞
                        String zanCount = String.valueOf(Integer
                                .parseInt(data.getZanCount()) + 1);  //当前点赞数量加1
                        data.setZanCount(zanCount);
                        data.update();
                        mTvZanCount.setText(zanCount); //更新显示
                    } else {
                        ARouter.getInstance().build("/login/login").navigation();
                    }
                }
            });
        }
    }


    /**
     * Comment row with avatar, commenter name and text, and no click handling.
     */
    public class CmtHolder extends RecyclerView.ViewHolder {

        private final RoundedImageView rivAvatar;
        private final TextView tvName;
        private final TextView tvCmt;

        public CmtHolder(View itemView) {
            super(itemView);
            rivAvatar = (RoundedImageView) itemView.findViewById(R.id.riv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_username);
            tvCmt = (TextView) itemView.findViewById(R.id.tv_cmt);
        }

        public void bindData(PetCmt data) {
            Picasso.with(context).load(data.getAvatar()).placeholder(R.drawable
                    .ic_avatar_default).centerCrop().fit().into(rivAvatar);
            tvName.setText(data.getName());
            tvCmt.setText(data.getCmt());
        }
    }


}
