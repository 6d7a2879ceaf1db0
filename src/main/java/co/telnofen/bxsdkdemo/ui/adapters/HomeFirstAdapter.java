/*
 * Feeds a mixed home-screen list into a RecyclerView: setData stores a list of plain objects,
 * getItemViewType maps each element's class to one of five view types, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder casts the holder and element back and calls
 * that holder's bindData. Which layout a row gets depends only on the class of its element in the
 * list. Each holder fills its views from its element and attaches click listeners that open
 * screens through ARouter paths, passing titles and URLs as string extras. The banner row also
 * runs a self-turning ConvenientBanner whose pages come from the element's list.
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
import co.telnofen.bxsdkdemo.ui.bean.PetNews;
import co.telnofen.bxsdkdemo.ui.bean.PetQa;
import co.telnofen.bxsdkdemo.ui.utils.ScreenUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeFirstAdapter extends RecyclerView.Adapter {
    /**
     * View-type ids returned by getItemViewType; onCreateViewHolder and onBindViewHolder test the
     * same values, so adding a new kind of row means extending all three methods together.
     */
    public static final int TYPE_TOP = 0;       //banner
    public static final int TYPE_MORE = 1;      //标题
    public static final int TYPE_NEWS = 2;      //资讯
    public static final int TYPE_QA = 3;
    public static final int TYPE_INFO = 4;
    private Context context;
    /**
     * Held by reference from setData; changes the caller makes to this list later only reach the
     * screen after another setData or notify call.
     */
    private List<Object> datas;

    public HomeFirstAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the list, since
     * getItemCount treats null as zero rows.
     */
    public void setData(List<Object> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object data = datas.get(position);
        // Classes are tested in order from HomeTopInfo to HomeInfo and the first match wins, which
        // matters only if one of these classes extends another.
        return data instanceof HomeTopInfo? TYPE_TOP:
                data instanceof HomeTitleInfo ? TYPE_MORE :
                        data instanceof PetNews ? TYPE_NEWS :
                                data instanceof PetQa ? TYPE_QA :
                                        data instanceof HomeInfo? TYPE_INFO:
                                                super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        View itemView;
        if (viewType == TYPE_TOP) {
            // attachToRoot is false so RecyclerView attaches the row itself; parent is still
            // passed so the layout's own width and height params are honoured.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_home_top, parent, false);
            itemHolder = new TopHolder(itemView);

        }else if (viewType == TYPE_MORE) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_home_title, parent, false);
            itemHolder = new TitleHolder(itemView);

        }else if (viewType == TYPE_NEWS) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
            itemHolder = new NewsHolder(itemView);

        }else if (viewType == TYPE_QA) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_qa, parent, false);
            itemHolder = new QaHolder(itemView);

        }else if(viewType == TYPE_INFO){
            itemView = LayoutInflater.from(context).inflate(R.layout.item_home_info, parent, false);
            itemHolder = new InfoHolder(itemView);
        }

        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Takes the type from the element at this position; RecyclerView hands over a holder that
        // was created for the same type, which keeps each cast below valid.
        int type = getItemViewType(position);
        final Object data = datas.get(position);
        if (type == TYPE_TOP){
            TopHolder tHolder = (TopHolder) holder;
            tHolder.bindData((HomeTopInfo) data);

        }else if (type == TYPE_MORE){
            TitleHolder tHolder = (TitleHolder) holder;
            tHolder.bindData((HomeTitleInfo) data);

        }else if (type == TYPE_NEWS){
            NewsHolder nHolder = (NewsHolder) holder;
            nHolder.bindData((PetNews) data);

        }else if(type == TYPE_QA){
            QaHolder qHolder = (QaHolder) holder;
            qHolder.bindData((PetQa) data);

        }else if(type == TYPE_INFO){
            // The guide row shows no per-item data, so bindData only attaches its two navigation
            // listeners.
            InfoHolder iHolder = (InfoHolder) holder;
            iHolder.bindData();
        }
    }

    @Override
    public int getItemCount() {
        // Zero before the first setData, so RecyclerView asks for no rows and no bind reads a null
        // list.
        return datas == null ? 0 : datas.size();
    }


    /**
     * 引导
     */
    public class InfoHolder extends RecyclerView.ViewHolder{

        /**
         * The two tappable areas of the guide row; bindData sends one to the /home/qa route and
         * the other to /home/news.
         */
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
     * 百科
     */
    public class QaHolder extends RecyclerView.ViewHolder{

        /**
         * Kept so bindData can attach the whole-row click listener.
         */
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

            // The placeholder shows while the cover loads; fit waits until rivCover is measured
            // and resizes the image to its bounds, and centerCrop then fills those bounds, cutting
            // off the overflow.
            Picasso.with(context)
                    .load(data.getCover())
                    .placeholder(R.drawable.ic_pic_default)
                    .centerCrop()
                    .fit()
                    .into(rivCover);

            tvTitle.setText(data.getTitle());
            tvDesc.setText(data.getDesc());
            tvSawCount.setText(data.getSawCount());

            // Replaced on every bind, so a recycled holder always opens the entry it currently
            // shows; the title and url reach the /web/qa screen as string extras.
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
     * 资讯
     */
    public class NewsHolder extends RecyclerView.ViewHolder{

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

            // Glide loads the cover with the same default picture and center crop as the Q&A rows.
            Glide.with(context).load(data.getCover()).placeholder(R.drawable.ic_pic_default).centerCrop().into(rivCover);
            tvTitle.setText(data.getInfo());
            // Wraps the count in parentheses, e.g. a count of 12 shows as (12).
            tvSawCount.setText("("+data.getSawCount()+")");

            // Opens /web/news with the item's info text as the title and its url; set again on
            // each bind so recycled rows follow their current item.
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
     * 标题
     */
    public class TitleHolder extends RecyclerView.ViewHolder{

        private final TextView tvTitle;
        private final LinearLayout llMore;

        public TitleHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            llMore = (LinearLayout) itemView.findViewById(R.id.ll_more);
        }

        /**
         * Shows the section title and, only when hasMore is set, a tappable "more" area.
         */
        public void bindData(final HomeTitleInfo data) {
            tvTitle.setText(data.title);
            if(data.hasMore){
                llMore.setVisibility(View.VISIBLE);
                llMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigates to the route string carried in the title data itself, so each
                        // section decides where its "more" link goes.
                        ARouter.getInstance()
                                .build(data.path)
                                .navigation();
                    }
                });
            }else{
                // INVISIBLE keeps the area's space in the layout, and the listener is cleared so a
                // recycled holder that earlier showed a link cannot still navigate.
                llMore.setVisibility(View.INVISIBLE);
                llMore.setOnClickListener(null);
            }

        }
    }

    /**
     * 广告
     */
    public class TopHolder extends RecyclerView.ViewHolder{

        private final ConvenientBanner cBanner;

        public TopHolder(View itemView) {
            super(itemView);
            cBanner = (ConvenientBanner) itemView.findViewById(R.id.home_banner);
            // 设置高度
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cBanner.getLayoutParams();
            int width = ScreenUtils.getScrWidth(context);
            lp.width = width;
            lp.height = width/2;
            cBanner.setLayoutParams(lp);
            // Page dots and automatic turning, every 2000 ms, are set up once per holder in the
            // constructor, before any pages are supplied by bindData.
            cBanner.setPointViewVisible(true);
            cBanner.startTurning(2000);
        }

        public void bindData(final HomeTopInfo data) {
            // Sets the banner pages from data.list on each bind; the creator tells the banner
            // which layout to inflate for a page and wraps each one in a TopPageHolder.
            cBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public TopPageHolder createHolder(View itemView) {
                            return new TopPageHolder(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_home_top_page;
                        }
                    }, data.list);

            cBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes data.list, so the tapped banner's title and url are passed
                    // to the /web/news screen.
                    Banner bData = data.list.get(position);
                    ARouter.getInstance()
                            .build("/web/news")
                            .withString("title", bData.getTitle())
                            .withString("url", bData.getUrl())
                            .navigation();
                }
            });
        }

        public class TopPageHolder extends Holder<Banner>{
            private ImageView rivPage;
            private TextView tvTitle;

            public TopPageHolder(View itemView) {
                super(itemView);

            }
            @Override
            protected void initView(View itemView) {
                rivPage = (ImageView) itemView.findViewById(R.id.iv_page);
                // Gives each page image the same full-width by half-width size as the banner so
                // one image fills one page; the cast requires a FrameLayout parent.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rivPage.getLayoutParams();
                int width = ScreenUtils.getScrWidth(context);
                int height = width/2;
                lp.width = width;
                lp.height = height;
                rivPage.setLayoutParams(lp);

                tvTitle = (TextView) itemView.findViewById(R.id.tv_page_title);
            }

            @Override
            public void updateUI(Banner data) {
                // Called for each page with its Banner; loads the cover with Glide, showing the
                // default picture until it arrives, and sets the page title.
                Glide.with(context).load(data.getCover()).placeholder(R.drawable.ic_pic_default).centerCrop().into(rivPage);
                tvTitle.setText(data.getTitle());
            }
        }
    }
}
