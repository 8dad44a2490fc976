/*
 * Drives HomeFivePresenter and receives its results through the IFiveHomeView callbacks. Each
 * callback fills one part of two header views stacked above the paged offers list in
 * HomFunAdapter. getData fires every header request at once and resets paging. Its first run also
 * starts the update check and the token request with 0; later runs repeat the token request with 1
 * only after a location fix. onLocation and the city-chooser event both feed homeOilList, and
 * getFunList replaces or appends rows depending on funPage.
 */
package com.data.yjh.ui.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.data.yjh.R;
import com.data.yjh.adapter.HomFunAdapter;
import com.data.yjh.adapter.HomeCategoryAdapter;
import com.data.yjh.adapter.HomeHotMovieAdapter;
import com.data.yjh.databinding.FragmentFiveHomeBinding;
import com.data.yjh.databinding.LayoutHomeHeaderBinding;
import com.data.yjh.entity.HomeBannerEntity;
import com.data.yjh.entity.HomeDtkEntity;
import com.data.yjh.entity.HomePlatformCostEntity;
import com.data.yjh.entity.LoginInfoEntity;
import com.data.yjh.entity.OilDataEntity;
import com.data.yjh.entity.ProvinceBean;
import com.data.yjh.entity.SuperOilHomeGoodsBean;
import com.data.yjh.entity.YppAccesstTokenEntity;
import com.data.yjh.tools.GlideManager;
import com.data.yjh.ui.dtktb.activity.JhShoppingMallActivity;
import com.data.yjh.ui.home.activity.CategoryActivity;
import com.data.yjh.ui.home.activity.ChooseCityActivity;
import com.data.yjh.ui.home.activity.ExchangeAreaActivity;
import com.data.yjh.ui.home.activity.MsgCenterActivity;
import com.data.yjh.ui.home.activity.SearchContentActivity;
import com.data.yjh.ui.home.activity.SuperOilGoodsDetailsActivity;
import com.data.yjh.ui.home.presenter.HomeFivePresenter;
import com.data.yjh.ui.home.view.IFiveHomeView;
import com.data.yjh.ui.oil.NewOilListActivity;
import com.data.yjh.ui.video.activity.NewNumberMallActivity;
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity;
import com.zaltatia.libs.baselib.framework.base.basefragment.BaseMVPRefAndLoadFragment;
import com.zaltatia.libs.baselib.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * The home tab (first tab of MainActivity). Its title bar holds the city, the goods search and
 * the messages; the list header (layout_home_header) the banner, the platform's latest orders, the
 * service icons, the area picture, the fuel / exchange / city entries and the Taobao picks; a
 * second header the nearest station, the oil-gold goods and hot films; the list itself the nearby
 * offers of the city, page by page.
 * On the first display it also checks for a new version, then shows the Taobao activity tip, and
 * locates the user for the station, films and offers.
 */
public class HomeFragment extends BaseMVPRefAndLoadFragment<FragmentFiveHomeBinding, IFiveHomeView, HomeFivePresenter>
        implements IFiveHomeView {

    /**
     * Created in getAdapter, not in initView; initView calls addHeaderView on it, so getAdapter
     * must already have run.
     */
    HomFunAdapter mFunAdapter;
    HomeHotMovieAdapter mMovieAdapter;
    HomeCategoryAdapter mCategoryAdapter;
    LayoutHomeHeaderBinding header;
    View moreHeader;
    /**
     * The page of nearby offers last asked for; the partner counts pages from 0.
     */
    int funPage = 0;
    /**
     * Set only by onLocation. It decides whether a later refresh repeats the token request or just
     * stops the refresh spinner.
     */
    boolean isLocated = false;
    /**
     * Cleared by the first getData, so the update check and the token request with 0 happen once
     * per fragment instance.
     */
    boolean isFirst = true;
    /**
     * True while the Taobao activity tip is up.
     */
    boolean isShowTbPop = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_five_home;
    }

    @Override
    protected HomeFivePresenter initPresenter() {
        return new HomeFivePresenter(this, mContext);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Assigns the field and returns the same object, so the base class's list and this
        // fragment's header and paging code work on one adapter.
        return mFunAdapter = new HomFunAdapter(mContext);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        bindIng.tvCity.setOnClickListener(v -> chooseCity());
        bindIng.rllSearch.setOnClickListener(v -> SearchContentActivity.start(mContext, 65));
        bindIng.ivMsg.setOnClickListener(v -> MsgCenterActivity.start(mContext));

        // Inflated against rvContent for its layout params but not attached; the adapter attaches
        // it as a header below.
        header = LayoutHomeHeaderBinding.inflate(getLayoutInflater(), bindIng.rvContent, false);
        // this home has no top categories and no sport, cosmetics or 3C areas: nothing feeds them
        header.stllayyoutType.setVisibility(View.GONE);
        header.stvSportArea.setVisibility(View.GONE);
        header.cvFour.setVisibility(View.GONE);
        header.stvCosmeticsArea.setVisibility(View.GONE);
        header.llayoutCosmetics.setVisibility(View.GONE);
        header.stv3cArea.setVisibility(View.GONE);
        header.ivBannerFive.setVisibility(View.GONE);
        header.ivAichu.setVisibility(View.GONE);
        header.cvThree.setVisibility(View.GONE);
        header.llayoutRecommend.setVisibility(View.GONE);
        header.ivMoreCategory.setOnClickListener(v -> CategoryActivity.start(mContext));
        header.ivJiayou.setOnClickListener(v -> NewOilListActivity.start(mContext));
        header.ivDuihuan.setOnClickListener(v -> ExchangeAreaActivity.start(mContext));
        header.ivCity.setOnClickListener(v -> chooseCity());
        // Each banner page loads its model's picture and sends clicks through bannerJump with that
        // same model.
        header.banner.setAdapter((BGABanner.Adapter<ImageView, HomeBannerEntity.HomeAdvertiseEntity>) (banner, itemView, model, position) -> {
            GlideManager.loadRectImg(model.getPic(), itemView);
            itemView.setOnClickListener(v -> NewNumberMallActivity.bannerJump(mContext, model));
        });
        mCategoryAdapter = new HomeCategoryAdapter(mContext, false);
        header.rvCategory.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        header.rvCategory.setAdapter(mCategoryAdapter);
        mCategoryAdapter.setOnItemClickListener((adapter, v, position) ->
                NewNumberMallActivity.categoryJump(mContext, mCategoryAdapter.getData().get(position)));
        mFunAdapter.addHeaderView(header.getRoot());

        moreHeader = View.inflate(mContext, R.layout.layout_home_five_more, null);
        moreHeader.findViewById(R.id.ll_oil).setOnClickListener(v -> NewOilListActivity.start(mContext));
        RecyclerView rvMovie = moreHeader.findViewById(R.id.rv_movie);
        rvMovie.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mMovieAdapter = new HomeHotMovieAdapter(mContext);
        rvMovie.setAdapter(mMovieAdapter);
        // Added after the main header, so the station, oil-gold goods and films block sits between
        // the main header and the offers rows.
        mFunAdapter.addHeaderView(moreHeader);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void getData() {
        mPresenter.bannerByType();
        mPresenter.getBannerData();
        mPresenter.getPlatformCostData();
        mPresenter.dtkIndex();
        mPresenter.getPtList();
        mPresenter.getMsgCount();
        // Resetting to 0 makes the next getFunList result replace the list rather than append to
        // it.
        funPage = 0;
        if (isFirst) {
            isFirst = false;
            mPresenter.checkNewApkUpdate(mContext);
            mPresenter.getYppAccessToken(0);
        } else if (isLocated) {
            mPresenter.getYppAccessToken(1);
        } else {
            // With no location fix, no offers request goes out on a refresh, so nothing else would
            // stop the spinner; it is stopped here.
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so getFunList sees the new page and appends. After a
        // refresh (page 0), the first load-more asks for page 1.
        funPage++;
        mPresenter.getFunList(funPage);
    }

    private void chooseCity() {
        ChooseCityActivity.start(mContext, bindIng.tvCity.getText().toString(), 3);
    }

    /**
     * The city chosen in ChooseCityActivity (opened from here): the station nearest to it.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "CHOOSE_LOCATION_HOME")
    public void chooseLocation(ProvinceBean bean) {
        // Only the city label and the station row follow the chosen city; isLocated and the offers
        // list stay as they were.
        bindIng.tvCity.setText(bean.getName());
        mPresenter.homeOilList(bean.getLon(), bean.getLat());
    }

    @Override
    public void onLocation(AMapLocation aMapLocation) {
        isLocated = true;
        // Drops the "市" suffix from the city name, so "杭州市" is shown as "杭州".
        bindIng.tvCity.setText(aMapLocation.getCity().replace("市", ""));
        mPresenter.homeOilList(aMapLocation.getLongitude(), aMapLocation.getLatitude());
    }

    @Override
    public void bannerByType(List<HomeBannerEntity.HomeAdvertiseEntity> entity) {
        // This also stops the refresh spinner, so the spinner ends with whichever of this and
        // getFunList returns first.
        mRefreshLayout.finishRefresh();
        // A null or empty list hides the whole banner card but still gives the banner an empty
        // list, clearing any old pages.
        header.cvBanner.setVisibility(entity == null || entity.isEmpty() ? View.GONE : View.VISIBLE);
        header.banner.setData(entity == null ? new ArrayList<>() : entity, null);
    }

    @Override
    public void getBannerData(HomeBannerEntity entity) {
        // Only the first advertise entry is used. The cvThree card hidden in initView is shown
        // again here when one exists, and its click opens that first entry.
        mCategoryAdapter.setList(entity.getIconsList());
        List<HomeBannerEntity.HomeAdvertiseEntity> ads = entity.getAdvertiseList();
        if (ads == null || ads.isEmpty()) {
            header.cvThree.setVisibility(View.GONE);
        } else {
            header.cvThree.setVisibility(View.VISIBLE);
            GlideManager.loadRectImg(ads.get(0).getPic(), header.ivBannerThree);
            header.ivBannerThree.setOnClickListener(v -> NewNumberMallActivity.bannerJump(mContext, ads.get(0)));
        }
    }

    @Override
    public void getPlatformCostData(List<HomePlatformCostEntity> entity) {
        // Flipping is stopped and the old lines removed first, so a refresh does not stack
        // duplicate lines.
        header.vfCost.stopFlipping();
        header.vfCost.removeAllViews();
        for (HomePlatformCostEntity cost : entity) {
            TextView textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            // The padding is in raw pixels, not dp.
            textView.setPadding(24, 0, 24, 0);
            textView.setTextColor(getResources().getColor(R.color.color_666));
            textView.setTextSize(12);
            textView.setText(cost.getContent());
            header.vfCost.addView(textView);
        }
        // A single line stays still; two or more lines rotate every 3000 ms.
        if (entity.size() > 1) {
            header.vfCost.setFlipInterval(3000);
            header.vfCost.startFlipping();
        }
    }

    /**
     * Taobao picks: the left pictures then the right ones, four at most; each opens the Taobao mall.
     */
    @Override
    public void dtkIndex(HomeDtkEntity entity) {
        // Left pictures come before right ones. For example, 3 left and 2 right fill all four
        // slots, and the second right picture is dropped.
        List<String> pictures = new ArrayList<>(entity.getLeft());
        pictures.addAll(entity.getRight());
        ImageView[] views = {header.ivOne, header.ivTwo, header.ivThree, header.ivFour};
        for (int i = 0; i < views.length; i++) {
            if (i < pictures.size()) {
                views[i].setVisibility(View.VISIBLE);
                GlideManager.loadRectImg(pictures.get(i), views[i]);
                views[i].setOnClickListener(v -> JhShoppingMallActivity.start(mContext));
            } else {
                // Unused slots are INVISIBLE rather than GONE, so the remaining pictures keep
                // their positions.
                views[i].setVisibility(View.INVISIBLE);
            }
        }
        // llayoutRecommend, hidden in initView, shows again as soon as one picture exists.
        header.llayoutRecommend.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void homeOilList(BaseListEntity<OilDataEntity> entity) {
        View llOil = moreHeader.findViewById(R.id.ll_oil);
        // No station hides the whole row, and the text views keep whatever they showed before.
        if (entity.list == null || entity.list.isEmpty()) {
            llOil.setVisibility(View.GONE);
            return;
        }
        OilDataEntity oil = entity.list.get(0);
        // Only the first entry is shown. Distances under 1000 get an "m" suffix; otherwise the
        // value is divided by 1000 and gets "Km", and both pass through NumberUtils.finialDouble.
        llOil.setVisibility(View.VISIBLE);
        ((TextView) moreHeader.findViewById(R.id.tv_oil_name)).setText(oil.getName());
        ((TextView) moreHeader.findViewById(R.id.tv_oil_distance)).setText(oil.getDistance() < 1000
                ? NumberUtils.finialDouble(oil.getDistance()) + "m"
                : NumberUtils.finialDouble(oil.getDistance() / 1000) + "Km");
        ((TextView) moreHeader.findViewById(R.id.tv_oil_price)).setText(
                String.format("%s ¥%s/L", oil.getOilNo(), NumberUtils.finialDouble(oil.getPriceYfq())));
    }

    /**
     * Goods bought with oil gold: picture over the oil gold it takes; each opens its details.
     */
    @Override
    public void getPtList(List<SuperOilHomeGoodsBean> entity) {
        android.widget.LinearLayout goods = moreHeader.findViewById(R.id.ll_pt_goods);
        // Old items are removed first, so each response replaces the row instead of adding to it.
        goods.removeAllViews();
        for (SuperOilHomeGoodsBean bean : entity) {
            View item = View.inflate(mContext, R.layout.item_home_pt, null);
            GlideManager.loadRectImg(bean.getPic(), item.findViewById(R.id.iv_img));
            ((TextView) item.findViewById(R.id.tv_bottom)).setText(
                    String.format("%s\n加油金¥%s", bean.getName(), NumberUtils.finialDouble(bean.getCheerGold())));
            item.setOnClickListener(v -> SuperOilGoodsDetailsActivity.start(mContext, bean.getProductId()));
            goods.addView(item);
        }
        // The section title is hidden when the response has no goods, and the emptied row then
        // shows nothing.
        moreHeader.findViewById(R.id.tv_pt_title).setVisibility(entity.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getHotMovie(YppAccesstTokenEntity entity) {
        // A null movie list is treated as empty, which clears the adapter and hides the films
        // title.
        List<com.data.yjh.entity.HotMovieEntity> movies = entity.getMovies() == null ? new ArrayList<>() : entity.getMovies();
        mMovieAdapter.setList(movies);
        moreHeader.findViewById(R.id.tv_movie_title).setVisibility(movies.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getFunList(YppAccesstTokenEntity entity) {
        mRefreshLayout.finishRefresh();
        List<com.data.yjh.entity.HomeFunEntity> list = entity.getData() == null ? new ArrayList<>() : entity.getData();
        // funPage, reset by getData or raised by onLoadMore, picks between replacing and
        // appending.
        if (funPage == 0) {
            mFunAdapter.setList(list);
        } else {
            mFunAdapter.addData(list);
        }
        mFunAdapter.getLoadMoreModule().loadMoreComplete();
        // Fewer than 10 rows ends paging; with 7 rows no more pages are asked for. Exactly 10
        // leaves it open, so one more page is requested and may come back short.
        if (list.size() < 10) {
            mFunAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void getMsgCount(int unreadTotal) {
        // Zero hides the badge; counts above 99 read "99+", so 120 shows as "99+".
        bindIng.rtvMsgNum.setVisibility(unreadTotal > 0 ? View.VISIBLE : View.GONE);
        bindIng.rtvMsgNum.setText(unreadTotal > 99 ? "99+" : String.valueOf(unreadTotal));
    }

    /**
     * Comes once the version check has no update to show: then the Taobao activity tip may show.
     */
    @Override
    public void userInfo(LoginInfoEntity.UserInfoBean entity) {
        mPresenter.popupTips();
    }

    @Override
    public void showTbActivityPop(boolean isCheck) {
        isShowTbPop = isCheck;
    }
}
