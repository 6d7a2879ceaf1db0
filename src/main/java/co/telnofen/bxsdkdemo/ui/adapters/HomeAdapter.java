/*
 * Feeds a mixed list of home-screen items into a RecyclerView, picking a row layout from each
 * item's class. getItemViewType maps the item's class to one of the TYPE_ constants.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts both item
 * and holder back by the same mapping, so the three must stay in step. setData replaces the list
 * and refreshes all rows. Each holder fills its views from one item and wires taps to ARouter
 * paths, passing title and url extras where the target page takes them.
 */
package co.telnofen.bxsdkdemo.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.telnofen.bxsdkdemo.R;
import co.telnofen.bxsdkdemo.ui.bean.Banner;
import co.telnofen.bxsdkdemo.ui.bean.HomeInfo;
import co.telnofen.bxsdkdemo.ui.bean.HomeTitleInfo;
import co.telnofen.bxsdkdemo.ui.bean.HomeTopInfo;
import co.telnofen.bxsdkdemo.ui.bean.PetHealth;
import co.telnofen.bxsdkdemo.ui.bean.PetNews;
import co.telnofen.bxsdkdemo.ui.bean.PetPic;
import co.telnofen.bxsdkdemo.ui.bean.PetQa;
import co.telnofen.bxsdkdemo.ui.utils.DensityUtil;
import co.telnofen.bxsdkdemo.ui.utils.ScreenUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {

    // 一级标题header
    public static final int TYPE_TOP = 0;
    /**
     * Section header row, with an optional more link.
     */
    public static final int TYPE_MORE = 1;
    // 最新咨询
    public static final int TYPE_NEWS = 2;
    // 最新问答
    public static final int TYPE_QA = 3;
    // 宠物信息
    public static final int TYPE_INFO = 4;
    // 宠物美图
    public static final int TYPE_PIC = 5;
    // 健康趣谈
    public static final int TYPE_HEALTH = 6;


    /**
     * Items of mixed classes; the class of each element alone decides its row type, and list order
     * is row order.
     */
    private List<Object> datas;
    private Context context;

    public HomeAdapter(Context context) {

        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row; later edits to that list
     * reach the screen only after another notify, such as calling this again.
     */
    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The instanceof checks run top to bottom and the first match wins, so a class that passes
        // two checks gets the earlier type.
        Object o = datas.get(position);
        return o instanceof HomeTopInfo ? TYPE_TOP :
                o instanceof HomeTitleInfo ? TYPE_MORE :
                        o instanceof PetNews ? TYPE_NEWS :
                                o instanceof PetQa ? TYPE_QA :
                                        o instanceof HomeInfo ? TYPE_INFO :
                                                o instanceof PetPic ? TYPE_PIC :
                                                        o instanceof PetHealth ? TYPE_HEALTH :
                                                                super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder itemHolder = null;
        // Each branch pairs one type with its layout and holder class; onBindViewHolder casts to
        // these same classes.
        if (viewType == TYPE_TOP) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_home_top, parent, false);
            itemHolder = new TopHolder(itemView);
        } else if (viewType == TYPE_MORE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_home_title, parent, false);
            itemHolder = new TitleHolder(itemView);
        } else if (viewType == TYPE_NEWS) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
            itemHolder = new NewsHolder(itemView);
        } else if (viewType == TYPE_QA) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_qa, parent, false);
            itemHolder = new QaHolder(itemView);
        } else if (viewType == TYPE_INFO) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_home_info, parent, false);
            itemHolder = new InfoHolder(itemView);
        } else if (viewType == TYPE_PIC) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_pic, parent, false);
            itemHolder = new PicHolder(itemView);
        } else if (viewType == TYPE_HEALTH) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_health, parent, false);
            itemHolder = new HealthHolder(itemView);
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the item, so the casts below hold only while the item
        // at this position has the class the holder was created for.
        int viewType = getItemViewType(position);
        Object o = datas.get(position);
        if (viewType == TYPE_TOP) {
            HomeTopInfo data = (HomeTopInfo) o;
            TopHolder itemHolder = (TopHolder) holder;
            itemHolder.bindData(data);
        } else if (viewType == TYPE_MORE) {
            HomeTitleInfo data = (HomeTitleInfo) o;
            TitleHolder itemHolder = (TitleHolder) holder;
            itemHolder.bindData(data);
        } else if (viewType == TYPE_NEWS) {
            PetNews data = (PetNews) o;
            NewsHolder itemHolder = (NewsHolder) holder;
            itemHolder.bindData(data);
        } else if (viewType == TYPE_QA) {
            PetQa data = (PetQa) o;
            QaHolder itemHolder = (QaHolder) holder;
            itemHolder.bindData(data);
        } else if (viewType == TYPE_INFO) {
            // The item at this position is neither cast nor read for this row.
            InfoHolder itemHolder = (InfoHolder) holder;
            itemHolder.bindData();
        } else if (viewType == TYPE_PIC) {
            PicHolder itemHolder = (PicHolder) holder;
            PetPic data = (PetPic) o;
            itemHolder.bindData(data);
        } else if (viewType == TYPE_HEALTH) {
            HealthHolder itemHolder = (HealthHolder) holder;
            PetHealth data = (PetHealth) o;
            itemHolder.bindData(data);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a list, so getItemViewType and onBindViewHolder are not
        // reached while the list is null.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Banner row: sized and set to auto-turn once when the holder is made, then given its pages on
     * each bind.
     */
    public class TopHolder extends RecyclerView.ViewHolder {

        private final ConvenientBanner cBanner;

        public TopHolder(View itemView) {
            super(itemView);
            cBanner = (ConvenientBanner) itemView.findViewById(R.id.home_banner);
            // The cast assumes the banner's parent in item_home_top is a LinearLayout. Height is
            // half the width, so a 1080 px wide screen gives a 1080 × 540 banner.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cBanner.getLayoutParams();
            int width = ScreenUtils.getScrWidth(context);
            lp.width = width;
            lp.height = width / 2;
            cBanner.setLayoutParams(lp);

            cBanner.setPointViewVisible(true);
            // Pages advance on their own every 2000 ms.
            cBanner.startTurning(2000);


        }

        /**
         * setPages returns the banner, so the click listener chains onto it; the listener closes
         * over this bind's data, so taps follow the current item.
         */
        public void bindData(final HomeTopInfo data) {
            // Pages are rebuilt from data.list on every bind, each using item_home_top_page
            // through TopPageHolder.
            cBanner.setPages(new CBViewHolderCreator() {
                @Override
                public Holder createHolder(View itemView) {
                    return new TopPageHolder(itemView);
                }

                @Override
                public int getLayoutId() {
                    return R.layout.item_home_top_page;
                }
            }, data.list)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // The tapped page index picks the same Banner from data.list that the
                            // page shows, and its title and url go to the /web/news route.
                            Banner bData = data.list.get(position);
                            ARouter.getInstance()
                                    .build("/web/news")
                                    .withString("title", bData.getTitle())
                                    .withString("url", bData.getUrl())
                                    .navigation();

                        }
                    });
        }

        /**
         * One banner page: a cover image with its title, covering the same width × width/2 area as
         * the banner.
         */
        public class TopPageHolder extends Holder<Banner> {

            private ImageView rivPage;
            private TextView tvTitle;

            public TopPageHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void initView(View itemView) {
                // initView is the library's hook for finding a page's views; sizing the image here
                // makes each page fill the banner exactly.
                rivPage = (ImageView) itemView.findViewById(R.id.iv_page);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rivPage.getLayoutParams();
                int width = ScreenUtils.getScrWidth(context);
                int height = width / 2;
                lp.width = width;
                lp.height = height;
                rivPage.setLayoutParams(lp);

                tvTitle = (TextView) itemView.findViewById(R.id.tv_page_title);
            }

            @Override
            public void updateUI(Banner data) {
                // Glide shows the default picture until the cover loads, then crops it to fill the
                // image.
                Glide.with(context)
                        .load(data.getCover())
                        .placeholder(R.drawable.ic_pic_default)
                        .centerCrop()
                        .into(rivPage);

                tvTitle.setText(data.getTitle());
            }
        }

    }

    /**
     * Section header with a title and an optional more link that leads to the item's own route.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {
        private final TextView tvTitle;
        private final LinearLayout llMore;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            llMore = (LinearLayout) itemView.findViewById(R.id.ll_more);
        }

        public void bindData(final HomeTitleInfo data) {
            tvTitle.setText(data.title);
            // Holders are reused across rows, so both branches set visibility and the listener;
            // without clearing it, a row with no more link could keep an earlier row's route.
            if (data.hasMore) {
                llMore.setVisibility(View.VISIBLE);
                llMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ARouter.getInstance()
                                .build(data.path)
                                .navigation();
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the space the link takes in the layout.
                llMore.setVisibility(View.INVISIBLE);
                llMore.setOnClickListener(null);
            }
        }
    }

    /**
     * News row: cover, headline taken from the item's info text, and a view count; tapping opens
     * /web/news with that text as the title.
     */
    public class NewsHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private final RoundedImageView rivCover;
        private final TextView tvTitle;
        private final TextView tvSawCount;

        public NewsHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rivCover = (RoundedImageView) itemView.findViewById(R.id.riv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSawCount = (TextView) itemView.findViewById(R.id.tv_sawCount);
        }

        public void bindData(final PetNews data) {
            Glide.with(context)
                    .load(data.getCover())
                    .placeholder(R.drawable.ic_pic_default)
                    .centerCrop()
                    .into(rivCover);

            tvTitle.setText(data.getInfo());
            // The count is wrapped in parentheses, so 12 is shown as "(12)".
            tvSawCount.setText("(" + data.getSawCount() + ")");

            // A fresh listener is set on every bind so a reused row always opens its current item.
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

    /**
     * Row for a PetQa item: cover, title, description and view count; tapping opens /web/qa with
     * its title and url.
     */
    public class QaHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private final RoundedImageView rivCover;
        private final TextView tvTitle;
        private final TextView tvDesc;
        private final TextView tvSawCount;

        public QaHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rivCover = (RoundedImageView) itemView.findViewById(R.id.riv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
            tvSawCount = (TextView) itemView.findViewById(R.id.tv_sawCount);
        }

        public void bindData(final PetQa data) {
            // Picasso's centerCrop needs a target size; fit() takes it from the measured
            // ImageView, holding the load until the view is laid out.
            Picasso.with(context)
                    .load(data.getCover())
                    .placeholder(R.drawable.ic_pic_default)
                    .centerCrop()
                    .fit()
                    .into(rivCover);

            tvTitle.setText(data.getTitle());
            tvDesc.setText(data.getDesc());
            // Unlike the news row, the count is set as returned, with no parentheses.
            tvSawCount.setText(data.getSawCount());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/web/qa")
                            .withString("title", data.getTitle())
                            .withString("url", data.getUrl())
                            .navigation();
                }
            });
        }
    }

    /**
     * Row of two fixed shortcuts that open the /home/qa and /home/news routes with no extras.
     */
    public class InfoHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llAsk;
        private final LinearLayout llNews;

        public InfoHolder(View itemView) {
            super(itemView);
            llAsk = (LinearLayout) itemView.findViewById(R.id.ll_ask);
            llNews = (LinearLayout) itemView.findViewById(R.id.ll_news);
        }

        public void bindData() {
            llAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/home/qa")
                            .navigation();
                }
            });

            llNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/home/news")
                            .navigation();
                }
            });
        }
    }

    /**
     * Picture row with a square cover sized in the constructor, before any image is bound.
     */
    public class PicHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private final ImageView ivCover;
        private final TextView tvTitle;

        public PicHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivCover.getLayoutParams();
            // Half the screen width less 15 dp: a 1080 px screen at density 3 gives 540 − 45 =
            // 495, so the cover is 495 × 495 px.
            int width = ScreenUtils.getScrWidth(context) / 2 - DensityUtil.dp2px(context, 15);
            lp.width = width;
            lp.height = width;
            ivCover.setLayoutParams(lp);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }

        public void bindData(final PetPic data) {
            Picasso.with(context)
                    .load(data.getCover())
                    .centerCrop()
                    .placeholder(R.drawable.ic_pic_default)
                    .fit()
                    .into(ivCover);

            tvTitle.setText(data.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This row goes to /home/pic rather than a /web route, passing url and title.
                    ARouter.getInstance()
                            .build("/home/pic")
                            .withString("url", data.getUrl())
                            .withString("title", data.getTitle())
                            .navigation();
                }
            });
        }
    }

    /**
     * Row for a PetHealth item: cover, title and date; tapping opens /web/choose with title and
     * url.
     */
    public class HealthHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private final ImageView ivCover;
        private final TextView tvTitle;
        private final TextView tvDate;

        public HealthHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivCover.getLayoutParams();

            // Same width rule as the picture row, but the screen width comes from the banner
            // library's ScreenUtil instead of ScreenUtils.
            int width = ScreenUtil.getScreenWidth(context) / 2 - DensityUtil.dp2px(context, 15);
            // Height keeps a 244:165 shape; the product is taken in float and then truncated, so a
            // 495 px width gives 81675 / 244 ≈ 334.7, stored as 334.
            int height = (int) (width * 165f / 244f);
            lp.width = width;
            lp.height = height;
            ivCover.setLayoutParams(lp);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }

        public void bindData(final PetHealth data) {
            Picasso.with(context)
                    .load(data.getCover())
                    .placeholder(R.drawable.ic_pic_default)
                    .centerCrop()
                    .fit()
                    .into(ivCover);

            tvTitle.setText(data.getTitle());
            tvDate.setText(data.getDate());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/web/choose")
                            .withString("title", data.getTitle())
                            .withString("url", data.getUrl())
                            .navigation();
                }
            });
        }
    }
}
