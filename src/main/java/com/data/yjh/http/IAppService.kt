/*
 * Declares the app's HTTP endpoints as a Retrofit interface: Retrofit builds an implementation at
 * runtime and turns each annotated method into a request whose relative path resolves against the
 * base URL of the Retrofit instance that creates it. Most methods return an RxJava Observable of
 * BaseEntity<T>, a common wrapper whose payload type T changes per call, so a call adapter for
 * RxJava must be registered on that Retrofit instance. Inputs travel as query strings, form
 * fields, multipart parts, path segments, explicit headers, or a RequestBody the caller builds and
 * that passes through unconverted. A few methods return Call<ResponseBody>, a raw ResponseBody, or
 * an unwrapped entity from merchant/ and api/ paths, which leaves more of the parsing to the
 * caller. The methods share no state and need no call order among themselves.
 */
package com.data.yjh.http

import com.data.yjh.entity.AccountListEntity
import com.data.yjh.entity.AddressEntity
import com.data.yjh.entity.ApplyAfterSaleReasonEntity
import com.data.yjh.entity.BalancePaymentsEntity
import com.data.yjh.entity.CategoryEntity
import com.data.yjh.entity.ConfimOrderEntity
import com.data.yjh.entity.ExchangeCategoryEntity
import com.data.yjh.entity.GameAccountEntity
import com.data.yjh.entity.GameListEntity
import com.data.yjh.entity.GiftExchangeRecordEntity
import com.data.yjh.entity.GoodsCollectEntity
import com.data.yjh.entity.GoodsDetailsEntity
import com.data.yjh.entity.GrowthValueEntity
import com.data.yjh.entity.GuideModuleBean
import com.data.yjh.entity.HomeAreaDataEntity
import com.data.yjh.entity.HomeBannerEntity
import com.data.yjh.entity.HomeCategoryEntity
import com.data.yjh.entity.HomeDtkEntity
import com.data.yjh.entity.HomeGoodsEntity
import com.data.yjh.entity.HomePlatformCostEntity
import com.data.yjh.entity.LoginInfoEntity
import com.data.yjh.entity.MaterialLibEntity
import com.data.yjh.entity.MemberTaskEntity
import com.data.yjh.entity.MiNiCardManageEntity
import com.data.yjh.entity.MsgCenterEntity
import com.data.yjh.entity.MsgConfigEntity
import com.data.yjh.entity.MyWalletEntity
import com.data.yjh.entity.NewNumbermallDetailsEntity
import com.data.yjh.entity.NumberMallCateEntity
import com.data.yjh.entity.NumbermallDetailsEntity
import com.data.yjh.entity.OIlCardChargeDetailsEntity
import com.data.yjh.entity.OilCardListBean
import com.data.yjh.entity.OilCardOrderListBean
import com.data.yjh.entity.OilCardTypeBean
import com.data.yjh.entity.OilConfigEntity
import com.data.yjh.entity.OilDataEntity
import com.data.yjh.entity.OilMsgEntity
import com.data.yjh.entity.OilOrderEntity
import com.data.yjh.entity.OilOrderMsgEntity
import com.data.yjh.entity.OilTyDetailsEntity
import com.data.yjh.entity.OrderAfterSaleEntity
import com.data.yjh.entity.OrderApplySaleStatusEntity
import com.data.yjh.entity.OrderEntity
import com.data.yjh.entity.OrderMsgEntity
import com.data.yjh.entity.OssSignEntity
import com.data.yjh.entity.PhoneChargeDataEntity
import com.data.yjh.entity.PhoneChargeDetailsEntity
import com.data.yjh.entity.PlatfornConfigEntity
import com.data.yjh.entity.RealNameMsgEntity
import com.data.yjh.entity.RechargeRecordEntity
import com.data.yjh.entity.ShopCarDataEntity
import com.data.yjh.entity.SignConfigEntity
import com.data.yjh.entity.SignInfoEntity
import com.data.yjh.entity.SpellGroupEntity
import com.data.yjh.entity.SuperOilHomeGoodsBean
import com.data.yjh.entity.TBOrderEntity
import com.data.yjh.entity.TotalEarningsEntity
import com.data.yjh.entity.UnicomChildChannelEntity
import com.data.yjh.entity.UnicomMainChannelEntity
import com.data.yjh.entity.UnicomPackageEntity
import com.data.yjh.entity.UnicomTeamManageEntity
import com.data.yjh.entity.UpdateApkEntity
import com.data.yjh.entity.VipMsgEntity
import com.data.yjh.entity.WalletConfigEntity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseEntity
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity
import com.zaltatia.libs.baselib.framework.base.basebean.SimpleStringEntity

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Each abstract method needs exactly one HTTP method annotation, and Retrofit checks a method's
 * annotations on its first call through the proxy by default, so a malformed declaration fails at
 * call time, not at compile time. Kotlin overloads here become separate methods, each with its own
 * path and return type. With the RxJava adapter each Observable is cold: nothing is sent until it
 * is subscribed, and each subscription sends the request again. A non-2xx status arrives in
 * onError as an HttpException rather than as a parsed BaseEntity.
 */
interface IAppService {

    /**
     * Holds values that annotation arguments are allowed to use, because Kotlin only accepts
     * compile-time constants there and these are declared const val.
     */
    companion object {
        /**
         * Relative prefix without a leading slash, equal to the first segment of most endpoint
         * paths below, so it resolves under the base URL's path instead of the host root.
         */
        const val host = "portal/"
        /**
         * Prefix equal to the first segment of the search endpoint's path.
         */
        const val hostSearch = "search/"
    }

    /**
     * The leading slash makes Retrofit resolve this against the root of the base URL's host and
     * drop any path the base URL carries. Because it returns Call, nothing is sent until the
     * caller runs execute() or enqueue(), and that caller must read and close the raw
     * ResponseBody.
     */
    @POST("/")
    fun uploadImage(@Body info: RequestBody): Call<ResponseBody>

    //主站视频上传
    @POST("uploadvideo_3_0.do")
    fun uploadVideo(@Body info: RequestBody): Observable<BaseEntity<SimpleStringEntity>>


    /**
     * Each element of the part array becomes its own multipart section. Both query maps are
     * appended to the URL in turn, so a key present in both is sent twice, not overwritten: maps
     * {w=1} and mapsheight {w=2} give ?w=1&w=2.
     */
    @Multipart
    @POST("main/uploads/uploadimgall")
    fun uploadImageAll(
            @Part file: Array<MultipartBody.Part>,
            @QueryMap maps: Map<String, String>,
            @QueryMap mapsheight: Map<String, String>
    ): Observable<BaseEntity<SimpleStringEntity>>


    @Streaming
    @GET
    fun downloadFile(
            @Url fileUrl: String
    ): Observable<ResponseBody>

    //Search

    @GET("search/esProduct/search")
    fun search(
            @Query("keyword") keyword: String,
            @Query("userId") userId: String,
            @Query("sort") sort: String,
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int,
            @Query("productCategoryId") productCategoryId: String?,
            @Query("areaId") areaId: Int
    ): Observable<BaseEntity<BaseListEntity<HomeGoodsEntity.ListEntity>>>


    //=====================         IApp        ====================

    @GET("portal/small/product/detail")
    fun getGoodsDetails(
            @Query("productId") productId: String?
    ): Observable<BaseEntity<GoodsDetailsEntity>>

    /**
     * Filter and paging criteria travel inside the caller-built body, not as query parameters. The
     * getExchangeGoodsList overload that takes a RequestBody posts to this same path with the same
     * response type, so a change to the server contract touches both.
     */
    @POST("portal/product/list")
    fun getProductGoodsList(
            @Body info: RequestBody
    ): Observable<BaseEntity<BaseListEntity<HomeGoodsEntity.ListEntity>>>

    //我的金珠
    @GET("portal/assetDetail/myWallet")
    fun myWallet(
            @Query("add") add: Int,
            @Query("assetType") assetType: String,
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<MyWalletEntity>>

    //资产明细
    @GET("portal/assetDetail/statistics")
    fun getBalancePayments(
            @Query("add") add: Int,
            @Query("assetType") assetType: String,
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BalancePaymentsEntity>>

    //资产明细
    @GET("portal/assetDetail/statistics")
    fun getBalancePayments(
            @Query("add") add: Int,
            @Query("assetType") assetType: String,
            @Query("changeType") changeType: String,
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BalancePaymentsEntity>>

    //预估金珠--详细
    @GET("portal/memberAsset/predictAssetDetail")
    fun predictAssetDetail(
            @Query("assetType") assetType: String
    ): Observable<BaseEntity<TotalEarningsEntity>>

    //预估流水
    @GET("portal/memberAsset/predictShareRecords")
    fun predictShareRecords(
            @Query("assetType") assetType: String,
            @Query("shareStatus") shareStatus: String,
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BalancePaymentsEntity>>

    //预估流水
    @GET("portal/memberAsset/predictShareRecords")
    fun predictShareRecords(
            @Query("assetType") assetType: String,
            @Query("shareStatus") shareStatus: String,
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int,
            @Query("shareType") shareType: String,
            @Query("shareRole") shareRole: String
    ): Observable<BaseEntity<BalancePaymentsEntity>>

    //获取收益
    @GET("portal/memberAsset/profitShow")
    fun profitShow(
    ): Observable<BaseEntity<LoginInfoEntity.UserInfoBean>>

    /**
     * A POST whose only inputs are query parameters, so Retrofit sends it with an empty body:
     * pageNum=1 and pageSize=20 produce portal/memberAsset/oilRecordPage?pageNum=1&pageSize=20.
     */
    @POST("portal/memberAsset/oilRecordPage")
    fun oilRecordPage(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<MyWalletEntity.ListBean>>>

    //划币
    @POST("portal/memberAsset/bucketConvert")
    fun bucketConvert(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * Takes no arguments and parses into the same TotalEarningsEntity as predictAssetDetail and
     * mothBillTip, so a change to that entity affects all three calls.
     */
    @GET("portal/memberAsset/benefitsByMonth")
    fun benefitsByMonth(
    ): Observable<BaseEntity<TotalEarningsEntity>>

    /**
     * The reply is parsed into OrderMsgEntity, the result type shared by many order and payment
     * endpoints in this interface.
     */
    @POST("portal/memberAsset/placeWater")
    fun placeWater(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * 提金豆
     */
    @GET("portal/assetDetail/assetSwitch")
    fun assetSwitch(
            @Query("amount") amount: String?,
            @Query("wId") wId: Int
    ): Observable<BaseEntity<Any>>


    /**
     * 充值提现列表
     */
    @GET("portal/assetDetail/rechargeDribList")
    fun getOilRechargeRecord(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<RechargeRecordEntity>>>


    /**
     * amount is nullable. When it is null Retrofit leaves the parameter out entirely instead of
     * sending an empty value, and the server receives the bare path.
     */
    @GET("portal/assetDetail/rechargeDrib")
    fun rechargeDrib(
            @Query("amount") amount: String?
    ): Observable<BaseEntity<Any>>


    /**
     * 金豆充值
     */
    @GET("portal/order/addGuotongOrderId")
    fun addGuotongOrderId(
            @Query("guoTongOrderId") guoTongOrderId: String?,
            @Query("orderNo") orderNo: String?
    ): Observable<BaseEntity<Any>>


    /**
     * The body passes through untouched, and its content type is whatever the caller gave the
     * RequestBody. The reply parses into OrderMsgEntity.
     */
    @POST("portal/order/getDribPayNo")
    fun getDribPayNo(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>


    /**
     * 分类列表
     */
    @GET("portal/product/getProCategory")
    fun getCategory(
            @Query("areaId") areaId: Int,
            @Query("parentId") parentId: String?
    ): Observable<BaseEntity<List<CategoryEntity>>>

    /**
     * Looks a product up by productSn plus areaId and parses into the same GoodsDetailsEntity as
     * getGoodsDetails, which keys on productId alone. A null productSn drops that parameter, so
     * only areaId is sent.
     */
    @GET("portal/product/switchDetail")
    fun getGroupGoodsDetails(
            @Query("productSn") productSn: String?,
            @Query("areaId") areaId: Int
    ): Observable<BaseEntity<GoodsDetailsEntity>>


    //=====================         Wallet        ====================

    /**
     * 领取迷你卡
     */
    @FormUrlEncoded
    @POST("portal/game/receive")
    fun receiveMiniCard(
            @Field("code") code: String?
    ): Observable<BaseEntity<Any>>


    /**
     * 购买迷你卡
     */
    @FormUrlEncoded
    @POST("portal/game/pay")
    fun buyMiniCard(
            @Field("payType") payType: String?,
            @Field("number") number: Int
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * 购买迷你卡  转赠
     */
    @FormUrlEncoded
    @POST("portal/game/pay")
    fun buyMiniCard(
            @Field("payType") payType: String?,
            @Field("number") number: Int,
            @Field("sendUserId") sendUserId: Int
    ): Observable<BaseEntity<OrderMsgEntity>>

    //幸运抽卡
    @POST("portal/luckyDraw/luckyDraw")
    fun luckyDraw(
            @Query("luckyNumber") luckyNumber: String?
    ): Observable<BaseEntity<Any>>
    /**
     * 获取金珠提现比例
     */
    @GET("portal/assetDetail/getWithdrawalRate")
    fun getWithdrawalRate(): Observable<BaseEntity<PlatfornConfigEntity>>

    /**
     * 创建提现订单
     */
    @GET("portal/assetDetail/createWithdraw")
    fun createWithdraw(
            @Query("amount") amount: String?,
            @Query("wId") wId: String?,
            @Query("type") type: String?
    ): Observable<BaseEntity<Any>>


    /**
     * 查询物流信息
     */
    @GET("portal/order/getLogistics")
    fun getLogistics(
            @Query("src") src: String?
    ): Observable<BaseEntity<String>>

    /**
     * All four inputs are nullable query values, and any null one is left out of the URL. For
     * example, amount=10 with a null receiveMemberId sends only amount, receivePhone and
     * assetType. The payload is a plain String inside BaseEntity.
     */
    @GET("portal/assetDetail/createGiveDribOrder")
    fun createGiveDribOrder(
            @Query("amount") amount: String?,
            @Query("receiveMemberId") receiveMemberId: String?,
            @Query("receivePhone") receivePhone: String?,
            @Query("assetType") assetType: String?
    ): Observable<BaseEntity<String>>

    /**
     * 创建订单---VIP会员卡
     */
    @GET("portal/omsMemberOrder/create")
    fun createVipOrder(
            @Query("attainLevel") attainLevel: String?,
            @Query("giveType") giveType: String?,
            @Query("payType") payType: String?,
            @Query("payMode") payMode: String?,
            @Query("dayType") dayType: String?
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * VIP会员开通退款
     */
    @GET("portal/omsMemberOrder/createReturnApply")
    fun createVipReturnApply(
            @Query("orderNo") orderNo: String?
    ): Observable<BaseEntity<String>>


    /**
     * The payload is a Double inside the wrapper, so the caller gets a binary floating-point value
     * rather than a decimal string and must round it for display.
     */
    @GET("portal/omsMemberOrder/payMoneyMember")
    fun payMoneyMember(
            @Query("attainLevel") attainLevel: String?
    ): Observable<BaseEntity<Double>>


    /**
     * 提现列表
     */
    @GET("portal/assetDetail/withdrawOrderPage")
    fun getCahsRechargeRecord(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<RechargeRecordEntity>>>

    //=====================         Number mall new *充值*        ====================

    /**
     * 账户账户列表
     */
    @GET("portal/sso/withdrawalAccountList")
    fun getAccountList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<AccountListEntity>>>

    /**
     * 应用首页获取轮播图
     */
    @GET("portal/small/getHomeAdvertiseList")
    fun getHomeAdvertiseList(
            @Query("systemType") systemType: Int,
            @Query("type") type: Int
    ): Observable<BaseEntity<List<HomeBannerEntity.HomeAdvertiseEntity>>>


    /**
     * 应用首页获取轮播图
     */
    @GET("portal/home/bannerByType")
    fun bannerByType(
            @Query("systemType") systemType: Int,
            @Query("type") type: Int
    ): Observable<BaseEntity<List<HomeBannerEntity.HomeAdvertiseEntity>>>

    /**
     * 添加支付宝或银行卡
     */
    @POST("portal/sso/addWithdrawalAccount")
    fun bindAliPayAccountOrBank(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>


    /**
     * 是否默认账号
     */
    @FormUrlEncoded
    @POST("portal/sso/updateWithdrawalStatus")
    fun updateDefaultAccountList(
            @Field("id") id: Int
    ): Observable<BaseEntity<Any>>


    //========================*Number mall *======================

    /**
     * 分类列表
     */
    @GET("portal/fulu/getFuluCate")
    fun getFuluCate(
    ): Observable<BaseEntity<List<NumberMallCateEntity>>>


    /**
     * 充值商品列表
     */
    @GET("portal/fulu/getFuluDetail")
    fun getFuluDetail(
            @Query("cateId") cateId: String?
    ): Observable<BaseEntity<List<NumbermallDetailsEntity>>>


    /**
     * 新--充值商品列表
     */
    @GET("portal/fulu/getFuluDetailDto")
    fun getFuluDetailDto(
            @Query("cateId") cateId: String?
    ): Observable<BaseEntity<NewNumbermallDetailsEntity>>


    /**
     * 购买--充值商品
     */
    @POST("portal/fulu/fuluPay")
    fun buyUnrealGoods(
            @Body info: RequestBody?
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * 充值订单查询
     */
    @GET("portal/fulu/fuluOrderPage")
    fun fuluOrderPage(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<PhoneChargeDetailsEntity>>


    /**
     * 设置游戏账号
     */
    @POST("portal/game/addGameAccount")
    fun addGameAccount(
            @Query("gameAccount") gameAccount: String?,
            @Query("gameId") gameId: Int
    ): Observable<BaseEntity<Any>>

    /**
     * 游戏购买
     */
    @POST("portal/wxPay/pay")
    fun createGameOrder(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * 首页商品列表查询
     */
    @GET("portal/home/recommendProductList")
    fun getHomeGoodsList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<HomeGoodsEntity>>

    /**
     * 首页商品列表查询
     */
    @GET("portal/home/exchangeProductList")
    fun getExchangeGoodsList(
            @Query("productCategoryId") productCategoryId: Int,
            @Query("areaId") areaId: Int,
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int,
            @Query("keyWord") keyWord: String?,
            @Query("startPrice") startPrice: String?,
            @Query("endPrice") endPrice: String?
    ): Observable<BaseEntity<BaseListEntity<HomeGoodsEntity.ListEntity>>>

    // 电子卡密

    /**
     * 根据分类查询
     */
    @POST("portal/omsGiftCard/giftPage")
    fun giftCardList(
            @Body info: RequestBody
    ): Observable<BaseEntity<MiNiCardManageEntity>>

    /**
     * 添加卡密进入仓库
     */
    @POST("portal/omsGiftCard/addOmsCard")
    fun addOmsCard(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * 电子卡密支付
     */
    @POST("portal/omsGiftCard/pay")
    fun createGiftOrder(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * 电子卡密支付 appPay
     */
    @POST("portal/omsGiftCard/appPay")
    fun pomsGiftCardPay(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * 电子卡密兑换
     */
    @POST("portal/omsGiftCard/receive")
    fun exchangeGiftOrder(
            @Body info: RequestBody
    ): Observable<BaseEntity<String>>

    /**
     * 电子卡密兑换记录
     */
    @POST("portal/omsGiftCard/relationCardPage")
    fun giftExchangeRecord(
            @Body info: RequestBody
    ): Observable<BaseEntity<BaseListEntity<GiftExchangeRecordEntity>>>

    /**
     * 根据状态查询卡密
     */
    @GET("portal/game/getRecordList")
    fun miniCardList(
            @Query("status") status: Int,
            @Query("code") code: String?,
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<MiNiCardManageEntity>>

    //=======================         公共      =====================

    /**
     * 获取OSS签名
     */
    @GET("portal/aliyun/oss/policy")
    fun getOssSign(
    ): Observable<BaseEntity<OssSignEntity>>

    //单个文件上传
    @Multipart
    @POST
    fun uploadFile(
            @Url url: String?,
            @Part file: MultipartBody.Part?
    ): Observable<ResponseBody>


    //联盟链接
    @GET("portal/meituan/getUrl")
    fun mTGetUrl(
            @Query("urlType") urlType: String?,
            @Query("appType") appType: String?
    ): Observable<BaseEntity<String>>

    /**
     * Returns a list of categories for one area. getExchangeChildCatList below takes the same
     * areaId plus a parentId and returns a single ExchangeCategoryEntity instead of a list.
     */
    @GET("portal/home/getExProductCateList")
    fun getExProductCateList(
            @Query("areaId") areaId: Int
    ): Observable<BaseEntity<List<ExchangeCategoryEntity>>>

    //月账单
    @GET("portal/memberAsset/mothBillTip")
    fun mothBillTip(
    ): Observable<BaseEntity<TotalEarningsEntity>>

    /**
     * Unlike getCategory, parentId here is a non-null Int, so it is always sent. For example,
     * areaId=1 and parentId=0 give portal/product/getCateType?areaId=1&parentId=0.
     */
    @GET("portal/product/getCateType")
    fun getExchangeChildCatList(
            @Query("areaId") areaId: Int,
            @Query("parentId") parentId: Int
    ): Observable<BaseEntity<ExchangeCategoryEntity>>

    //全局配置
    @GET("portal/config/general")
    fun getConfigGeneral(
    ): Observable<BaseEntity<PhoneChargeDataEntity>>


    //charge
    @GET("portal/cheerGold/cheerGoldIndex")
    fun cheerGoldHomeList(
            @Query("appType") type: String?
    ): Observable<BaseEntity<OIlCardChargeDetailsEntity>>


    //充值物品详情
    @GET("portal/cheerGold/oilDetail")
    fun oilCardDetails(
    ): Observable<BaseEntity<OIlCardChargeDetailsEntity>>

    /**
     * Takes no parameters, and the cards come back as a bare List inside BaseEntity rather than
     * paged through BaseListEntity.
     */
    @GET("portal/cheerGold/oilCardList")
    fun oilCardList(
    ): Observable<BaseEntity<List<OilCardListBean>>>

    /**
     * A POST that carries cardNo and type in the query string over an empty body. selectedCard and
     * unBindOilCard use the identical parameter shape on sibling paths, so callers can build all
     * three the same way.
     */
    @POST("portal/cheerGold/bindCard")
    fun bindOilCard(
            @Query("cardNo") cardNo: String?,
            @Query("type") type: Int
    ): Observable<BaseEntity<Any>>

    /**
     * Order data goes in the caller-built body, and the reply is an OrderMsgEntity like the other
     * placement calls.
     */
    @POST("portal/cheerGold/placeOrder")
    fun oilCardCharge(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * A paged list: the page contents arrive inside BaseListEntity, the paging wrapper used across
     * this interface.
     */
    @GET("portal/cheerGold/orderList")
    fun oilCardOrderList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<OilCardOrderListBean>>>

    /**
     * Returns the card types as a plain list with no paging.
     */
    @GET("portal/cheerGold/fuelCardType")
    fun oilCardType(
    ): Observable<BaseEntity<List<OilCardTypeBean>>>

    /**
     * Same query shape as bindOilCard. A null cardNo is omitted, while type is an Int and always
     * sent.
     */
    @POST("portal/cheerGold/selectedCard")
    fun selectedCard(
            @Query("cardNo") cardNo: String?,
            @Query("type") type: Int
    ): Observable<BaseEntity<Any>>


    //unBindOilCard
    @POST("portal/cheerGold/unBindCard")
    fun unBindOilCard(
            @Query("cardNo") cardNo: String?,
            @Query("type") type: Int
    ): Observable<BaseEntity<Any>>

    /**
     * A GET whose skuId and count both go into the query string. For example, skuId=7 and count=2
     * give portal/appPay/oilUpdate?skuId=7&count=2. The payload is a String.
     */
    @GET("portal/appPay/oilUpdate")
    fun oilUpdate(
            @Query("skuId") skuId: String?,
            @Query("count") count: Int
    ): Observable<BaseEntity<String>>

    /**
     * Posts to the oil/ path rather than cheerGold/ and returns the same OrderMsgEntity reply as
     * oilCardCharge.
     */
    @POST("portal/oil/placeOilCard")
    fun placeOilCard(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    //================ phone charge ===================

    //空充
    @POST("portal/phoneBill/recordNumber")
    fun setRecordNumber(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * The wire name comes from the annotation, so the Kotlin parameter tyep is sent as type.
     */
    @GET("portal/phoneBill/rechargeNumber")
    fun rechargeNumber(
            @Query("type") tyep: Int
    ): Observable<BaseEntity<List<PhoneChargeDataEntity.ProductList>>>

    /**
     * The payload is a list of plain strings rather than entity objects.
     */
    @GET("portal/phoneBill/getFeesSupportProvince")
    fun getElectricCityList(
    ): Observable<BaseEntity<List<String>>>

    /**
     * Parses every element with UpdateApkEntity, the same class that the version-check calls below
     * return.
     */
    @GET("portal/app/getBankList")
    fun getBankList(
    ): Observable<BaseEntity<List<UpdateApkEntity>>>

    //APP版本更新
    @GET("portal/app/appVersion")
    fun checkNewApkUpdate(
            @Query("versionNum") versionNumber: String,
            @Query("system") systemType: String
    ): Observable<BaseEntity<UpdateApkEntity>>

    //APP版本更新
    @GET("portal/app/getAppVersion")
    fun checkApkUpdate(
            @Query("versionNumber") versionNumber: String,
            @Query("systemType") systemType: String
    ): Observable<BaseEntity<UpdateApkEntity>>


    //登录
    @POST("portal/appLogin/loginByWx")
    fun wechatLogin(
            @Body info: RequestBody
    ): Observable<BaseEntity<LoginInfoEntity>>

    /**
     * The Kotlin parameter telephone is sent under the query name phone. A null phone or code is
     * dropped from the URL instead of being sent empty.
     */
    @GET("portal/appLogin/loginByPhone")
    fun codeLogin(
            @Query("phone") telephone: String?,
            @Query("code") code: String?
    ): Observable<BaseEntity<LoginInfoEntity>>

    //one click login 一键登录
    @GET("portal/appLogin/oneClickLogin")
    fun oneClickLogin(
            @Query("loginToken") loginToken: String?
    ): Observable<BaseEntity<LoginInfoEntity>>

    //查询充值记录
    @POST("portal/phoneBill/orderPage")
    fun phoneChargeDetails(
            @Body info: RequestBody?
    ): Observable<BaseEntity<PhoneChargeDetailsEntity>>


    /**
     * Fetches data keyed by phone and parses it into PhoneChargeDataEntity. phoneKcBillList below
     * does the same against a different path.
     */
    @GET("portal/phoneBill/list")
    fun phoneBillList(
            @Query("phone") phone: String?
    ): Observable<BaseEntity<PhoneChargeDataEntity>>

    /**
     * Has the same parameter and response type as phoneBillList, so switching between the two
     * needs no change in parsing.
     */
    @GET("portal/phoneBill/getKCList")
    fun phoneKcBillList(
            @Query("phone") phone: String?
    ): Observable<BaseEntity<PhoneChargeDataEntity>>

    /**
     * Overloaded with the no-argument getPowerProduct that follows. This one adds the query
     * parameter i, which carries the Kotlin value type, while the other posts to the bare path.
     * Kotlin picks the overload by argument count.
     */
    @POST("portal/phoneBill/getPowerProduct")
    fun getPowerProduct(
            @Query("i") type: Int
    ): Observable<BaseEntity<List<PhoneChargeDataEntity.ProductList>>>

    //空充
    @POST("portal/phoneBill/getPowerProduct")
    fun getPowerProduct(
    ): Observable<BaseEntity<List<PhoneChargeDataEntity.ProductList>>>

    /**
     * productId is sent as a query parameter on an otherwise empty POST, and the reply is an
     * OrderMsgEntity.
     */
    @POST("portal/phoneBill/payDiscount")
    fun phoneCarhgeCreateOilPay(
            @Query("productId") productId: Int
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * Paired with phoneKcCarhgeCreatePay, which posts a caller-built body to placeKCOrder and
     * returns the same type.
     */
    @POST("portal/phoneBill/placeOrder")
    fun phoneCarhgeCreatePay(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * Counterpart of phoneCarhgeCreatePay on the placeKCOrder path. The body contents are defined
     * entirely by the caller.
     */
    @POST("portal/phoneBill/placeKCOrder")
    fun phoneKcCarhgeCreatePay(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * Posts a caller-built body to the powerRatePlace path and returns OrderMsgEntity.
     */
    @POST("portal/phoneBill/powerRatePlace")
    fun electricPay(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * name is a query parameter on a POST. If it is null, the request goes out with no parameters
     * at all.
     */
    @POST("portal/phoneBill/getGoodsDetail")
    fun getVideoVipChildList(
            @Query("name") name: String?
    ): Observable<BaseEntity<List<PlatfornConfigEntity>>>

    /**
     * Overloaded with the pid version below. Both GET the same path, and this one sends no query
     * string.
     */
    @GET("portal/phoneBill/getGoods")
    fun getVideoVipList(
    ): Observable<BaseEntity<List<PlatfornConfigEntity>>>

    /**
     * Adds pid as a query parameter, so pid=3 gives portal/phoneBill/getGoods?pid=3. The response
     * type matches the no-argument overload.
     */
    @GET("portal/phoneBill/getGoods")
    fun getVideoVipList(
            @Query("pid") pid: Int
    ): Observable<BaseEntity<List<PlatfornConfigEntity>>>


    //================ main ===================

    @POST("portal/cart/save")
    fun addGoodsToShopCar(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * Has no body and no parameters, yet Retrofit still sends it as a POST with an empty body.
     */
    @POST("portal/cart/clear")
    fun clearShopCar(): Observable<BaseEntity<Any>>

    /**
     * The items to remove are described only by the caller-built body.
     */
    @POST("portal/cart/delete")
    fun deleteShopCar(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * Sends a caller-built body. The payload is declared as Any, so the converter decides its
     * runtime shape.
     */
    @POST("portal/unicom/registerSalesman")
    fun registerSalesman(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    //联通---总销量
    @GET("portal/unicom/getSalesman")
    fun getSalesman(): Observable<BaseEntity<LoginInfoEntity.UserInfoBean>>

    /**
     * Posts a caller-built body to unicom/add. Like registerSalesman, its payload type is Any.
     */
    @POST("portal/unicom/add")
    fun childChannelAdd(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    //联通---业绩明细
    @POST("portal/unicom/getUnicomResult")
    fun getUnicomResult(
            @Body info: RequestBody
    ): Observable<BaseEntity<UnicomMainChannelEntity>>

    //联通---团队管理
    @GET("portal/unicom/chaildSalesman")
    fun unicomTeamManage(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<UnicomTeamManageEntity>>

    //联通---套餐列表
    @POST("portal/unicom/getPackage")
    fun getPackage(
    ): Observable<BaseEntity<List<UnicomPackageEntity>>>

    //联通---成员列表
    @POST("portal/unicom/getList")
    fun getChildChannelList(
            @Body info: RequestBody
    ): Observable<BaseEntity<UnicomTeamManageEntity>>

    //联通---子成员业绩
    @GET("portal/unicom/getChildResults")
    fun getUnicomChildResults(
            @Query("startTime") startTime: String?,
            @Query("endTime") endTime: String?
    ): Observable<BaseEntity<UnicomChildChannelEntity>>


    /**
     * id is a non-null Int and is always sent. The payload is a String.
     */
    @GET("portal/unicom/cancel")
    fun unicomCancel(
            @Query("id") id: Int
    ): Observable<BaseEntity<String>>

    /**
     * The fixed query add=0 is part of the relative URL, and the annotated parameters are appended
     * after it. For example, assetType=X, pageNum=1 and pageSize=10 give
     * portal/assetDetail/statistics?add=0&assetType=X&pageNum=1&pageSize=10. It hits the same path
     * as getBalancePayments but parses into UnicomTeamManageEntity.
     */
    @GET("portal/assetDetail/statistics?add=0")
    fun unicomMoneyDetails(
            @Query("assetType") assetType: String,
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<UnicomTeamManageEntity>>


    /**
     * Posts the caller-built order body to appShopCar. newConfimOrder does the same against
     * formalShopCar.
     */
    @POST("portal/appPay/appShopCar")
    fun confimOrder(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * type is nullable and omitted when null, so the request then carries only the two paging
     * values.
     */
    @GET("portal/cart/list")
    fun getShopCarData(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int, @Query("type") type: String?
    ): Observable<BaseEntity<ShopCarDataEntity>>

    /**
     * The payload is a bare Int inside BaseEntity.
     */
    @GET("portal/product/getWeekNew")
    fun getWeekNew(
    ): Observable<BaseEntity<Int>>

    //Order
    @POST("portal/order/generateConfirmOrder")
    fun generateConfimOrderList(
            @Query("type") type: String?,
            @Body info: RequestBody?
    ): Observable<BaseEntity<ConfimOrderEntity>>

    //Order
    @POST("portal/appPay/confirmOder")
    fun generateConfimOrderList(
            @Body info: RequestBody?
    ): Observable<BaseEntity<ConfimOrderEntity>>

    //Order
    @POST("portal/appPay/formalConfirmOder")
    fun generateGroupConfimOrderList(
            @Body info: RequestBody?
    ): Observable<BaseEntity<ConfimOrderEntity>>

    /**
     * APP注销
     */
    @GET("portal/memberInfo/deleteAccount")
    fun deleteAccount(@Query("id") id: String): Observable<BaseEntity<Any>>

    /**
     * Form-encoded: the three fields go into an application/x-www-form-urlencoded body, and any
     * null field is left out of it.
     */
    @FormUrlEncoded
    @POST("portal/code/activation")
    fun activation(
            @Field("code") code: String?,
            @Field("deviceCode") deviceCode: String?,
            @Field("phoneMode") phoneMode: String?
    ): Observable<BaseEntity<Any>>

    /**
     * Address data travels in the caller-built body. updateAddress instead puts the id in the path
     * and sends the rest in a body.
     */
    @POST("portal/member/address/add")
    fun addAddress(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * collectGoods below posts to this same path with the same signature and response.
     */
    @POST("portal/member/collection/addProduct")
    fun addCollect(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * The reply parses as RealNameMsgEntity, the same type that getDefaultUmsCertification and
     * umsCertificationList use.
     */
    @POST("portal/certification/addUmsCertification")
    fun addUmsCertification(
            @Body info: RequestBody
    ): Observable<BaseEntity<RealNameMsgEntity>>

    /**
     * id goes in the query string of a POST with an empty body, and a null id drops it.
     */
    @POST("portal/advertCode/stop")
    fun advertCodeStop(
            @Query("id") id: String?
    ): Observable<BaseEntity<Any>>

    /**
     * advertCodeUpdateName and advertCodeUpdateStatus post form bodies to the same path. They
     * differ only in whether name or status is sent alongside id, and a null value is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("portal/advertCode/update")
    fun advertCodeUpdateName(
            @Field("id") id: String?,
            @Field("name") name: String?
    ): Observable<BaseEntity<Any>>

    /**
     * Same path as advertCodeUpdateName, with status taking the place of name in the form body.
     */
    @FormUrlEncoded
    @POST("portal/advertCode/update")
    fun advertCodeUpdateStatus(
            @Field("id") id: String?,
            @Field("status") status: String?
    ): Observable<BaseEntity<Any>>

    /**
     * Posts the caller-built body to returnApply/fillNumber. The payload is declared Any.
     */
    @POST("portal/returnApply/fillNumber")
    fun afterSaleLogis(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * Posts a caller-built body, and the response payload is declared Any.
     */
    @POST("portal/appLogin/appLoginLog")
    fun appLoginLog(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * Posts the caller-built body to returnApply/create. cancelAfterSale and getAfterSaleDetails
     * address return applications by a numeric id.
     */
    @POST("portal/returnApply/create")
    fun applyAfterSale(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * The Authorization header value is the token argument exactly as passed, so any scheme prefix
     * must already be part of it. A null token leaves the header off, and a null area drops the
     * query parameter.
     */
    @GET("portal/small/bindArea")
    fun bindArea(
            @Query("area") area: String?,
            @Header("Authorization") token: String?
    ): Observable<BaseEntity<Any>>

    /**
     * Follows the same explicit Authorization header pattern as bindArea, but the reply is a full
     * LoginInfoEntity.
     */
    @GET("portal/appLogin/bindLogin")
    fun bindSuperId(
            @Query("superiorId") superiorId: String?,
            @Header("Authorization") token: String?
    ): Observable<BaseEntity<LoginInfoEntity>>

    /**
     * Combines two query values with an explicit Authorization header on a POST with an empty
     * body. Null values are omitted individually.
     */
    @POST("portal/inviteCode/fill")
    fun bindSuperInviteCode(
            @Query("code") code: String?,
            @Query("pcId") pcId: String?,
            @Header("Authorization") token: String?
    ): Observable<BaseEntity<LoginInfoEntity>>

    /**
     * Parameter order does not matter to Retrofit, so the header can come first. telephone is sent
     * as phone and authCode as code.
     */
    @GET("portal/appLogin/wxbindPhone")
    fun bindWxPhone(
            @Header("Authorization") token: String?,
            @Query("phone") telephone: String?,
            @Query("code") authCode: String?
    ): Observable<BaseEntity<LoginInfoEntity>>

    /**
     * Form-encoded like activation. number is a non-null Int and always present in the body.
     */
    @FormUrlEncoded
    @POST("portal/advertCode/pay")
    fun buyAdavertCode(
            @Field("payType") payType: String?,
            @Field("number") number: Int,
            @Field("name") name: String?
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * Adds id to the same form shape as buyAdavertCode and posts to advertCode/add instead of
     * advertCode/pay.
     */
    @FormUrlEncoded
    @POST("portal/advertCode/add")
    fun buyAdavertCodeAdd(
            @Field("id") id: String?,
            @Field("payType") payType: String?,
            @Field("number") number: Int
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * id is the numeric return application id, sent as a query parameter.
     */
    @GET("portal/returnApply/cancel")
    fun cancelAfterSale(
            @Query("id") id: Int
    ): Observable<BaseEntity<Any>>

    /**
     * A GET that carries the id in the query string. The payload is Any.
     */
    @GET("portal/sso/cancelMember")
    fun cancelMember(
            @Query("id") id: Int
    ): Observable<BaseEntity<Any>>

    /**
     * Sends orderId as a query parameter. deleteOrder and receiveOrder use the same shape on
     * sibling paths.
     */
    @GET("portal/order/cancelOrder")
    fun cancelOrder(
            @Query("orderId") orderId: Int
    ): Observable<BaseEntity<Any>>

    /**
     * Has no inputs and posts an empty body.
     */
    @POST("portal/team/clearNew")
    fun clearNew(): Observable<BaseEntity<Any>>

    /**
     * Has the same path, signature and response as addCollect.
     */
    @POST("portal/member/collection/addProduct")
    fun collectGoods(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * The payload is an Int inside BaseEntity.
     */
    @POST("portal/umsUserTask/perfecByApp")
    fun completeUserInfo(
            @Body info: RequestBody
    ): Observable<BaseEntity<Int>>

    /**
     * Posts a caller-built body to groupon/launch. joinGroupOrder and toGroupPay also take bodies
     * on sibling groupon paths and return OrderMsgEntity.
     */
    @POST("portal/groupon/launch")
    fun createGroupOrder(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * Targets an api/ path outside portal/ and parses straight into OilOrderMsgEntity, with no
     * BaseEntity wrapper. The caller supplies the four X- headers on each call, and the nine form
     * fields are sent under their snake_case names. Any null header or field is omitted, so every
     * value the server requires must be non-null.
     */
    @FormUrlEncoded
    @POST("api/ydpay/order/create")
    fun createOilOrder(
            @Header("X-U") headerU: String?,
            @Header("X-T") headerT: String?,
            @Header("X-R") headerR: String?,
            @Header("X-S") headerS: String?,
            @Field("business_num") business_num: String?,
            @Field("amount") amount: String?,
            @Field("point_id") point_id: String?,
            @Field("title_id") title_id: String?,
            @Field("desc") desc: String?,
            @Field("return_url") return_url: String?,
            @Field("notify_url") notify_url: String?,
            @Field("ext") ext: String?,
            @Field("expire_seconds") expire_seconds: String?
    ): Observable<OilOrderMsgEntity>

    /**
     * Posts the caller-built order body to appPay/createOrder. newCreateOrder is the
     * formalCreateOrder counterpart.
     */
    @POST("portal/appPay/createOrder")
    fun createOrder(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * Posts a caller-built body to order/oilExchange and returns OrderMsgEntity.
     */
    @POST("portal/order/oilExchange")
    fun createStorageOrder(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * Shares its name with the one-argument deleteAccount declared earlier, but posts to
     * sso/logout with no parameters. Kotlin picks the overload by argument count, so dropping the
     * id argument changes both the endpoint and the HTTP method.
     */
    @POST("portal/sso/logout")
    fun deleteAccount(): Observable<BaseEntity<Any>>

    @POST("portal/member/address/delete/{id}")
    fun deleteAddress(
            @Path("id") id: Int
    ): Observable<BaseEntity<Any>>

    /**
     * Uses the same query shape as cancelOrder.
     */
    @GET("portal/order/deleteOrder")
    fun deleteOrder(
            @Query("orderId") orderId: Int
    ): Observable<BaseEntity<Any>>

    /**
     * id travels as a query parameter on a POST with an empty body.
     */
    @POST("portal/certification/delete")
    fun deleteUmsCertificationList(
            @Query("id") id: Int
    ): Observable<BaseEntity<Any>>

    /**
     * Parses into GrowthValueEntity, the type shared with getGrowthDetail, myStore and personTask.
     */
    @GET("portal/assetDetail/diamondBonusPreview")
    fun diamondBonusPreview(): Observable<BaseEntity<GrowthValueEntity>>

    /**
     * Takes no parameters, and the reply is HomeDtkEntity.
     */
    @GET("portal/tbk/dtkIndex")
    fun dtkIndex(): Observable<BaseEntity<HomeDtkEntity>>

    /**
     * Takes three nullable query values, and each null one is dropped. The payload is a String.
     */
    @GET("portal/tbk/activityLink")
    fun elmeGetUrl(
            @Query("sessionKey") sessionKey: String?,
            @Query("actType") actType: String?,
            @Query("sourceType") sourceType: String?
    ): Observable<BaseEntity<String>>

    /**
     * Uses the same path as buyUnrealGoods, but here the body parameter is non-null.
     */
    @POST("portal/fulu/fuluPay")
    fun fuluPay(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * id is a nullable String, unlike several id parameters here that are Int. A null id sends the
     * bare path.
     */
    @GET("portal/game/delete")
    fun gameMiNiDelete(
            @Query("id") id: String?
    ): Observable<BaseEntity<Any>>

    /**
     * Overloaded with the two-argument gameOrderPay below. Both post to order/exchange, but this
     * one sends only payNo and parses the payload as Any.
     */
    @POST("portal/order/exchange")
    fun gameOrderPay(
            @Query("payNo") payNo: String?
    ): Observable<BaseEntity<Any>>

    /**
     * Adds payMode and parses the reply into OrderMsgEntity. A null payMode is omitted, which
     * makes the URL identical to the one-argument overload while the declared result type still
     * differs.
     */
    @POST("portal/order/exchange")
    fun gameOrderPay(
            @Query("payNo") payNo: String?,
            @Query("payMode") payMode: String?
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * The payload is a bare list with no paging.
     */
    @GET("portal/member/address/list")
    fun getAddressList(): Observable<BaseEntity<List<AddressEntity>>>

    /**
     * The paging values go in the query string of a POST. The page is wrapped in BaseListEntity of
     * GameListEntity, the same as getGameRouteList.
     */
    @POST("portal/advertCode/getList")
    fun getAdvertCodeList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<GameListEntity>>>

    /**
     * The payload is a list of Int values.
     */
    @GET("portal/config/getAdvertConfig")
    fun getAdvertConfig(): Observable<BaseEntity<List<Int>>>

    /**
     * returnId is the numeric id of the return application.
     */
    @GET("portal/returnApply/detail")
    fun getAfterSaleDetails(
            @Query("returnId") returnId: Int
    ): Observable<BaseEntity<OrderApplySaleStatusEntity>>

    /**
     * Paged through query parameters but parsed into OrderAfterSaleEntity rather than
     * BaseListEntity.
     */
    @GET("portal/returnApply/list")
    fun getAfterSaleList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<OrderAfterSaleEntity>>

    /**
     * Takes no parameters, and the list comes back unpaged.
     */
    @GET("portal/returnApply/listReason")
    fun getAfterSaleReason(): Observable<BaseEntity<List<ApplyAfterSaleReasonEntity>>>

    /**
     * Takes no parameters and returns a plain list.
     */
    @GET("portal/cheerGold/indexProduct")
    fun getCheerHomeGoods(): Observable<BaseEntity<List<SuperOilHomeGoodsBean>>>

    /**
     * The phone number is sent under the query name telephone, whereas codeLogin names its
     * parameter phone.
     */
    @GET("portal/sso/getAuthCode")
    fun getCode(
            @Query("telephone") telephone: String?
    ): Observable<BaseEntity<Any>>

    /**
     * Returns a single AddressEntity rather than the list that getAddressList returns.
     */
    @GET("portal/member/address/defaultAddress")
    fun getDefaultAddress(): Observable<BaseEntity<AddressEntity>>

    /**
     * Returns one RealNameMsgEntity.
     */
    @GET("portal/dailyOperation/getDefaultUmsCertification")
    fun getDefaultUmsCertification(): Observable<BaseEntity<RealNameMsgEntity>>

    /**
     * Overloads the seven-argument getExchangeGoodsList declared earlier. That one GETs
     * exchangeProductList with query parameters, while this one posts a body to product/list like
     * getProductGoodsList. Passing a RequestBody therefore switches both the path and the HTTP
     * method.
     */
    @POST("portal/product/list")
    fun getExchangeGoodsList(
            @Body info: RequestBody
    ): Observable<BaseEntity<BaseListEntity<HomeGoodsEntity.ListEntity>>>

    /**
     * Returns an unpaged list of GameAccountEntity.
     */
    @GET("portal/game/getGameList")
    fun getGameAccountList(): Observable<BaseEntity<List<GameAccountEntity>>>

    /**
     * Returns the same BaseListEntity<GameListEntity> result as getAdvertCodeList, but through a
     * GET.
     */
    @GET("portal/game/getGameRouteList")
    fun getGameRouteList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<GameListEntity>>>

    /**
     * The payload reuses PlatfornConfigEntity.
     */
    @GET("portal/groupon/getGroupTimes")
    fun getGroupTimes(): Observable<BaseEntity<PlatfornConfigEntity>>

    /**
     * Paging and product criteria ride in the caller-built body.
     */
    @POST("portal/groupon/getGrouponPageByProduct")
    fun getGrouponPageByProduct(
            @Body info: RequestBody
    ): Observable<BaseEntity<BaseListEntity<SpellGroupEntity>>>

    /**
     * Returns the same result type as diamondBonusPreview.
     */
    @GET("portal/team/getGrowthDetail")
    fun getGrowthDetail(): Observable<BaseEntity<GrowthValueEntity>>

    /**
     * Returns an unpaged list of GuideModuleBean.
     */
    @GET("portal/home/guideModule")
    fun getGuideModule(): Observable<BaseEntity<List<GuideModuleBean>>>

    /**
     * Sends an explicit Authorization header taken from the argument, and a null token leaves it
     * off.
     */
    @GET("portal/dailyOperation/getInviteUser")
    fun getInviteUser(
            @Header("Authorization") token: String?
    ): Observable<BaseEntity<LoginInfoEntity.UserInfoBean>>

    /**
     * orderNo is nullable and dropped when null. The reply is a single OilOrderEntity, the element
     * type of the getOilOrderList pages.
     */
    @GET("portal/omsMemberOrder/getMemOrderDetail")
    fun getMemOrderDetail(
            @Query("orderNo") orderNo: String?
    ): Observable<BaseEntity<OilOrderEntity>>

    /**
     * Returns a list of GoodsDetailsEntity, the same type the single-product detail calls return.
     */
    @GET("portal/product/getMemberList")
    fun getMemberGoodsList(): Observable<BaseEntity<List<GoodsDetailsEntity>>>

    /**
     * Returns one MemberTaskEntity.
     */
    @GET("portal/memberTask/info")
    fun getMemberTaskInfo(): Observable<BaseEntity<MemberTaskEntity>>

    /**
     * A POST without inputs, and the reply is an unpaged list.
     */
    @POST("portal/msg/getNewMsg")
    fun getMsgCenter(): Observable<BaseEntity<List<MsgCenterEntity>>>

    /**
     * The payload is an Int inside BaseEntity.
     */
    @POST("portal/msg/getMsgCount")
    fun getMsgCount(): Observable<BaseEntity<Int>>

    /**
     * type is nullable, and when it is null only the paging parameters are sent. The elements are
     * MsgCenterEntity.OmsMsgRecordBean.
     */
    @GET("portal/msg/getList")
    fun getMsgList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int,
            @Query("type") type: String?
    ): Observable<BaseEntity<BaseListEntity<MsgCenterEntity.OmsMsgRecordBean>>>

    /**
     * Sends a nullable type, and the payload is declared Any.
     */
    @GET("portal/dailyOperation/sendNewGift")
    fun getNewGift(
            @Query("type") type: String?
    ): Observable<BaseEntity<Any>>

    /**
     * The criteria go in the caller-built body, and the reply parses into OilTyDetailsEntity.
     */
    @POST("portal/ty/getTyGasDetail")
    fun getOilDetails(
            @Body info: RequestBody
    ): Observable<BaseEntity<OilTyDetailsEntity>>

    /**
     * Returns a String payload from a POST with a caller-built body.
     */
    @POST("portal/xj/getGasDetail")
    fun getOilDetailsUrl(
            @Body info: RequestBody
    ): Observable<BaseEntity<String>>

    /**
     * Paged through query parameters, with OilOrderEntity elements.
     */
    @GET("portal/omsMemberOrder/getList")
    fun getOilOrderList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<OilOrderEntity>>>

    /**
     * The elements parse as MaterialLibEntity, the same type getVideoList and getmaterialPageList
     * return.
     */
    @GET("portal/guoTong/list")
    fun getOilStorageBarrelDetailsList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<MaterialLibEntity>>>

    /**
     * Combines a path id and a body in one POST. For example, id=5 targets portal/member/address/5
     * while the body carries any further data.
     */
    @POST("portal/member/address/{id}")
    fun getOneAddress(
            @Path("id") id: Int,
            @Body info: RequestBody
    ): Observable<BaseEntity<AddressEntity>>

    /**
     * The payload is declared Any, so its runtime shape depends on the converter.
     */
    @GET("portal/returnApply/getByOrderNo")
    fun getOrderApplyStatus(
            @Query("orderNo") orderNo: String?
    ): Observable<BaseEntity<Any>>

    /**
     * Returns a single OrderEntity.ListEntity, the nested element type of the order pages from
     * getOrderList.
     */
    @GET("portal/order/orderDetail")
    fun getOrderDetails(
            @Query("orderId") orderId: Int
    ): Observable<BaseEntity<OrderEntity.ListEntity>>

    /**
     * The Kotlin parameter type is sent as orderType. All four values are Int and always present,
     * so pageNum=1, pageSize=10, type=0 and status=2 give
     * ?pageNum=1&pageSize=10&orderType=0&status=2.
     */
    @GET("portal/order/orderPageByStatus")
    fun getOrderList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int,
            @Query("orderType") type: Int,
            @Query("status") status: Int
    ): Observable<BaseEntity<OrderEntity>>

    /**
     * Returns one PlatfornConfigEntity.
     */
    @GET("portal/dailyOperation/getGeneralConfig")
    fun getPlatformConfig(): Observable<BaseEntity<PlatfornConfigEntity>>

    /**
     * Takes three nullable query values, each omitted when null. The payload is a String.
     */
    @GET("portal/tbk/getPrivilegeLink")
    fun getPrivilegeLink(
            @Query("goodsId") goodsId: String?,
            @Query("sessionKey") sessionKey: String?,
            @Query("sourceType") sourceType: String?
    ): Observable<BaseEntity<String>>

    /**
     * Returns the same BaseListEntity<SpellGroupEntity> result as getGrouponPageByProduct, but
     * paged through query parameters instead of a body.
     */
    @GET("portal/groupon/getIngGroupon")
    fun getPtList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<SpellGroupEntity>>>

    /**
     * Parses into a list of VipMsgEntity, the same element type as memberConfig.
     */
    @GET("portal/umsUserTask/getShareImg")
    fun getShareImg(
            @Query("systemType") systemType: Int
    ): Observable<BaseEntity<List<VipMsgEntity>>>

    /**
     * Takes four nullable query values. The payload is a String.
     */
    @GET("portal/tbk/shopConvert")
    fun getShopConvertLink(
            @Query("sellerId") sellerId: String?,
            @Query("sessionKey") sessionKey: String?,
            @Query("shopName") shopName: String?,
            @Query("sourceType") sourceType: String?
    ): Observable<BaseEntity<String>>

    /**
     * The count arrives as a String payload, not a number, so callers convert it themselves.
     */
    @GET("portal/team/sumTeamPerson")
    fun getTeamNum(): Observable<BaseEntity<String>>

    /**
     * Returns a raw Call instead of an Observable, so nothing is sent until the caller executes or
     * enqueues it. The caller must then parse and close the ResponseBody itself.
     */
    @GET("portal/sso/getTokenHeader")
    fun getToken(
            @Query("phone") phone: String?
    ): Call<ResponseBody>

    /**
     * phone is a query parameter on an otherwise empty POST, and the payload is a String.
     */
    @POST("portal/ty/getTyAuthCod")
    fun getTyAuthCod(
            @Query("phone") phone: String?
    ): Observable<BaseEntity<String>>

    /**
     * A null phone is omitted from the URL, which sends the bare path.
     */
    @GET("portal/small/getByPhone")
    fun getUserByPhone(
            @Query("phone") phone: String?
    ): Observable<BaseEntity<LoginInfoEntity.UserInfoBean>>

    /**
     * Takes no parameters and returns a UserInfoBean.
     */
    @GET("portal/app/getByToken")
    fun getUserInfo(): Observable<BaseEntity<LoginInfoEntity.UserInfoBean>>

    /**
     * Returns the same UserInfoBean type as getUserInfo, but through a POST to a different path.
     */
    @POST("portal/sso/personal")
    fun getUserInfoMsg(): Observable<BaseEntity<LoginInfoEntity.UserInfoBean>>

    /**
     * Uses a merchant/ path outside portal/, with four caller-supplied X- headers and a body. The
     * reply parses directly into OilMsgEntity without the BaseEntity wrapper.
     */
    @POST("merchant/query_user_drib")
    fun getUserOil(
            @Header("X-U") headerU: String?,
            @Header("X-T") headerT: String?,
            @Header("X-R") headerR: String?,
            @Header("X-S") headerS: String?,
            @Body info: RequestBody
    ): Observable<OilMsgEntity>

    /**
     * Has the same headers, body and response type as getUserOil, on the query_user_balance path.
     */
    @POST("merchant/query_user_balance")
    fun getUserOilBalance(
            @Header("X-U") headerU: String?,
            @Header("X-T") headerT: String?,
            @Header("X-R") headerR: String?,
            @Header("X-S") headerS: String?,
            @Body info: RequestBody
    ): Observable<OilMsgEntity>

    /**
     * All three query values are Int and always sent.
     */
    @GET("portal/dailyOperation/getVedioPage")
    fun getVideoList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int,
            @Query("type") type: Int
    ): Observable<BaseEntity<BaseListEntity<MaterialLibEntity>>>

    /**
     * Uses the same path as getConfigGeneral but parses into WalletConfigEntity instead of
     * PhoneChargeDataEntity, so one response is read through two different entity shapes.
     */
    @GET("portal/config/general")
    fun getWalletConfig(): Observable<BaseEntity<WalletConfigEntity>>

    /**
     * Returns a list of PlatfornConfigEntity.
     */
    @GET("portal/dailyOperation/getWithConfig")
    fun getWithConfig(): Observable<BaseEntity<List<PlatfornConfigEntity>>>

    /**
     * type comes first here while getVideoList puts it last. Retrofit keys on the annotation
     * names, so the order matters only at Kotlin call sites.
     */
    @GET("portal/product/materialPage")
    fun getmaterialPageList(
            @Query("type") type: Int,
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<MaterialLibEntity>>>

    /**
     * A POST with no inputs that returns PlatfornConfigEntity.
     */
    @POST("portal/app/pangolin")
    fun giveRewardOil(): Observable<BaseEntity<PlatfornConfigEntity>>

    /**
     * A paged list of GoodsCollectEntity, with paging sent as query parameters.
     */
    @GET("portal/member/collection/listByPage")
    fun goodsCollectList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<GoodsCollectEntity>>>

    /**
     * Paged through query parameters but parsed into PhoneChargeDetailsEntity, the same type
     * fuluOrderPage returns.
     */
    @GET("portal/growthValue/list")
    fun growthValueList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<PhoneChargeDetailsEntity>>

    /**
     * The payload is a Double.
     */
    @GET("portal/guoTong/value")
    fun guoTongValue(): Observable<BaseEntity<Double>>

    /**
     * systemType is an Int and always sent.
     */
    @GET("portal/home/content")
    fun homeAreaBannerList(
            @Query("systemType") systemType: Int
    ): Observable<BaseEntity<HomeBannerEntity>>

    /**
     * Takes no parameters and returns HomeAreaDataEntity.
     */
    @GET("portal/product/homeAreaProductList")
    fun homeAreaProductList(): Observable<BaseEntity<HomeAreaDataEntity>>

    /**
     * yPtype keeps its mixed case on the wire exactly as written in the annotation.
     */
    @GET("portal/youpiao/urlByType")
    fun homeCategoryList(
            @Query("sourceType") sourceType: String?,
            @Query("yPtype") yPtype: String?
    ): Observable<BaseEntity<String>>

    /**
     * Returns a paged OilDataEntity list from a caller-built body. newOilList, newOilOrderList,
     * tyOilList and tyOilOrderList share this result type.
     */
    @POST("portal/xj/xjIndex")
    fun homeOilList(
            @Body info: RequestBody
    ): Observable<BaseEntity<BaseListEntity<OilDataEntity>>>

    /**
     * Returns an unpaged list of HomePlatformCostEntity, while topSearch returns the same element
     * type paged.
     */
    @GET("portal/small/home/barrageMsg")
    fun homePlatformCostList(): Observable<BaseEntity<List<HomePlatformCostEntity>>>

    /**
     * A body-driven call that returns OrderMsgEntity. integralPlaceOrder is its sibling path.
     */
    @POST("portal/integral/integralPay")
    fun integralPay(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * Has the same shape as integralPay.
     */
    @POST("portal/integral/integralPlaceOrder")
    fun integralPlaceOrder(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * memberLevel is an Int and always sent with the paging values.
     */
    @GET("portal/memberInfo/inviteList")
    fun inviteList(
            @Query("memberLevel") memberLevel: Int,
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<AccountListEntity>>>

    /**
     * Keyed by memberId instead of memberLevel, with the same element type as inviteList.
     */
    @GET("portal/memberInfo/inviteListIn")
    fun inviteListIn(
            @Query("memberId") memberId: Int,
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<AccountListEntity>>>

    /**
     * Both values are Int and always sent.
     */
    @GET("portal/home/iconByType")
    fun jhShopIcon(
            @Query("systemType") systemType: Int,
            @Query("level") level: Int
    ): Observable<BaseEntity<List<HomeCategoryEntity>>>

    /**
     * Takes a caller-built body and replies with OrderMsgEntity.
     */
    @POST("portal/groupon/join")
    fun joinGroupOrder(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * The payload is declared Any.
     */
    @POST("portal/memberAsset/launch")
    fun jybExchange(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * Takes no parameters and returns UserInfoBean.
     */
    @GET("portal/memberAsset/memberAsset")
    fun memberAsset(): Observable<BaseEntity<LoginInfoEntity.UserInfoBean>>

    /**
     * memberLevel is a nullable String here, unlike the Int memberLevel of inviteList, and a null
     * value drops it.
     */
    @GET("portal/config/member")
    fun memberConfig(
            @Query("memberLevel") memberLevel: String?
    ): Observable<BaseEntity<List<VipMsgEntity>>>

    /**
     * Takes no parameters, and the payload is a String.
     */
    @GET("portal/tbk/mergeLink")
    fun mergeLink(): Observable<BaseEntity<String>>

    /**
     * A counterpart path to updateMsgConfig that returns one MsgConfigEntity.
     */
    @GET("portal/sso/getMsgConfig")
    fun msgConfig(): Observable<BaseEntity<MsgConfigEntity>>

    /**
     * Returns GrowthValueEntity.
     */
    @GET("portal/team/myStore")
    fun myStore(): Observable<BaseEntity<GrowthValueEntity>>

    /**
     * The paging criteria go in the body. The elements reuse GiftExchangeRecordEntity, as
     * teamDetailInfo does.
     */
    @POST("portal/team/teamPage")
    fun myTeamList(
            @Body info: RequestBody
    ): Observable<BaseEntity<BaseListEntity<GiftExchangeRecordEntity>>>

    /**
     * The formalShopCar counterpart of confimOrder.
     */
    @POST("portal/appPay/formalShopCar")
    fun newConfimOrder(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * The formalCreateOrder counterpart of createOrder.
     */
    @POST("portal/appPay/formalCreateOrder")
    fun newCreateOrder(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * Overloaded like generateConfimOrderList. This two-argument form adds a nullable type query
     * value and posts to order/formalGenerateConfirmOrder. The one-argument form below posts only
     * the body to appPay/formalConfirmOder.
     */
    @POST("portal/order/formalGenerateConfirmOrder")
    fun newGenerateConfimOrderList(
            @Query("type") type: String?,
            @Body info: RequestBody?
    ): Observable<BaseEntity<ConfimOrderEntity>>

    /**
     * Has the same path and return type as generateGroupConfimOrderList.
     */
    @POST("portal/appPay/formalConfirmOder")
    fun newGenerateConfimOrderList(
            @Body info: RequestBody?
    ): Observable<BaseEntity<ConfimOrderEntity>>

    /**
     * Returns a paged OilDataEntity list from a caller-built body.
     */
    @POST("portal/xj/xjGasPage")
    fun newOilList(
            @Body info: RequestBody
    ): Observable<BaseEntity<BaseListEntity<OilDataEntity>>>

    /**
     * Returns one OilDataEntity rather than a page.
     */
    @POST("portal/xj/orderDetail")
    fun newOilOrderDetails(
            @Body info: RequestBody
    ): Observable<BaseEntity<OilDataEntity>>

    /**
     * Returns a paged OilDataEntity list.
     */
    @POST("portal/xj/orderPage")
    fun newOilOrderList(
            @Body info: RequestBody
    ): Observable<BaseEntity<BaseListEntity<OilDataEntity>>>

    /**
     * The formalPay counterpart of toPay.
     */
    @POST("portal/appPay/formalPay")
    fun newToPay(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * Uses the same path as oilCardDetails but with an Any payload, so no typed entity is built
     * from the reply.
     */
    @GET("portal/cheerGold/oilDetail")
    fun oilCardGoodsList(): Observable<BaseEntity<Any>>

    /**
     * The payload is declared Any.
     */
    @POST("portal/ty/invoice")
    fun openOilInvoice(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * payNo is a form field and is dropped from the body when null.
     */
    @FormUrlEncoded
    @POST("portal/order/orientDribPay")
    fun orientDribPay(
            @Field("payNo") payNo: String?
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * Sends two query values on an empty POST. id is always sent, and status is omitted when null.
     */
    @POST("portal/unicom/parentAudit")
    fun parentAudit(
            @Query("id") id: Int,
            @Query("status") status: String?
    ): Observable<BaseEntity<Any>>

    /**
     * Returns GrowthValueEntity.
     */
    @GET("portal/team/personTask")
    fun personTask(): Observable<BaseEntity<GrowthValueEntity>>

    /**
     * A body-driven call that replies with OrderMsgEntity.
     */
    @POST("portal/phoneBill/placeGoodsOrder")
    fun placeGoodsOrder(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * The payload is a Boolean.
     */
    @GET("portal/dailyOperation/popupTips")
    fun popupTips(): Observable<BaseEntity<Boolean>>

    /**
     * shareType is omitted when null, and the reply is TotalEarningsEntity.
     */
    @GET("portal/memberAsset/profitShowByShareType")
    fun profitShowByShareType(
            @Query("shareType") shareType: String?
    ): Observable<BaseEntity<TotalEarningsEntity>>

    /**
     * Takes no parameters, and the payload is Any.
     */
    @GET("portal/app/receiveByApp")
    fun receiveByApp(): Observable<BaseEntity<Any>>

    /**
     * Sends orderId as a query parameter.
     */
    @GET("portal/order/receiveOrder")
    fun receiveOrder(
            @Query("orderId") orderId: Int
    ): Observable<BaseEntity<Any>>

    /**
     * type is omitted when null.
     */
    @GET("portal/msg/refresh")
    fun refreshMsgStatus(
            @Query("type") type: String?
    ): Observable<BaseEntity<Any>>

    /**
     * Sends an explicit Authorization header plus a nullable code, and returns a UserInfoBean.
     */
    @GET("portal/inviteCode/selectInviteUser")
    fun selectInviteUser(
            @Header("Authorization") token: String?,
            @Query("code") code: String?
    ): Observable<BaseEntity<LoginInfoEntity.UserInfoBean>>

    /**
     * Takes no parameters and returns SignInfoEntity.
     */
    @GET("portal/memberInfo/sign")
    fun sign(): Observable<BaseEntity<SignInfoEntity>>

    /**
     * day is always sent, and the list comes back unpaged.
     */
    @GET("portal/config/signs")
    fun signConfig(
            @Query("day") day: Int
    ): Observable<BaseEntity<List<SignConfigEntity>>>

    /**
     * Overloaded with the version below, which adds sourceType. A null sourceType there produces
     * the same URL as this one.
     */
    @GET("portal/takeOut/getOrder")
    fun tbAndTakeOutOrderList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int,
            @Query("status") status: String?
    ): Observable<BaseEntity<TBOrderEntity>>

    /**
     * Adds sourceType to the query string and returns the same TBOrderEntity result.
     */
    @GET("portal/takeOut/getOrder")
    fun tbAndTakeOutOrderList(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int,
            @Query("status") status: String?,
            @Query("sourceType") sourceType: String?
    ): Observable<BaseEntity<TBOrderEntity>>

    /**
     * goodsId is sent under the query name productId, and the payload is an Int.
     */
    @GET("portal/product/isCollect")
    fun tbIsCollect(
            @Query("productId") goodsId: String?
    ): Observable<BaseEntity<Int>>

    /**
     * Returns one GiftExchangeRecordEntity, the element type of myTeamList.
     */
    @GET("portal/team/teamDetailInfo")
    fun teamDetailInfo(
            @Query("memberId") memberId: String?
    ): Observable<BaseEntity<GiftExchangeRecordEntity>>

    /**
     * Posts a caller-built body to groupon/groupPay.
     */
    @POST("portal/groupon/groupPay")
    fun toGroupPay(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * Posts the caller-built payment body to appPay/pay.
     */
    @POST("portal/appPay/pay")
    fun toPay(
            @Body info: RequestBody
    ): Observable<BaseEntity<OrderMsgEntity>>

    /**
     * A paged list of HomePlatformCostEntity, paged through query parameters.
     */
    @GET("portal/small/home/topSearch")
    fun topSearch(
            @Query("pageNum") pageNum: Int,
            @Query("pageSize") pageSize: Int
    ): Observable<BaseEntity<BaseListEntity<HomePlatformCostEntity>>>

    /**
     * Returns an unpaged list of OilConfigEntity.
     */
    @GET("portal/ty/tyOilConfig")
    fun tyOilConfig(): Observable<BaseEntity<List<OilConfigEntity>>>

    /**
     * Returns a paged OilDataEntity list from a caller-built body.
     */
    @POST("portal/ty/tyGasPage")
    fun tyOilList(
            @Body info: RequestBody
    ): Observable<BaseEntity<BaseListEntity<OilDataEntity>>>

    /**
     * Returns a paged OilDataEntity list from a body, on the ty/orderPage path.
     */
    @POST("portal/ty/orderPage")
    fun tyOilOrderList(
            @Body info: RequestBody
    ): Observable<BaseEntity<BaseListEntity<OilDataEntity>>>

    /**
     * A POST with no inputs that returns an unpaged list.
     */
    @POST("portal/certification/list")
    fun umsCertificationList(): Observable<BaseEntity<List<RealNameMsgEntity>>>

    /**
     * Counterpart of addCollect and collectGoods that posts to delProduct.
     */
    @POST("portal/member/collection/delProduct")
    fun unCollectGoods(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * Combines a path id and a body, so id=5 posts to portal/member/address/update/5.
     */
    @POST("portal/member/address/update/{id}")
    fun updateAddress(
            @Path("id") id: Int,
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * The reply parses as the nested cart item type
     * ShopCarDataEntity.ListEntity.OmsCartItemListEntity.
     */
    @POST("portal/cart/update/attr")
    fun updateCartGoods(
            @Body info: RequestBody
    ): Observable<BaseEntity<ShopCarDataEntity.ListEntity.OmsCartItemListEntity>>

    /**
     * A GET with both values always sent. For example, productSkuId=11 and quantity=3 give
     * ?productSkuId=11&quantity=3.
     */
    @GET("portal/cart/update/quantity")
    fun updateCartQuantity(
            @Query("productSkuId") productSkuId: Int,
            @Query("quantity") quantity: Int
    ): Observable<BaseEntity<Any>>

    /**
     * Sends id as a query parameter on an empty POST.
     */
    @POST("portal/certification/updateCertificationStatus")
    fun updateCertificationStatus(
            @Query("id") id: Int
    ): Observable<BaseEntity<Any>>

    /**
     * code is omitted when null.
     */
    @POST("portal/inviteCode/updateCode")
    fun updateInviteCode(
            @Query("code") code: String?
    ): Observable<BaseEntity<Any>>

    /**
     * The settings travel in the caller-built body.
     */
    @POST("portal/sso/updateMsgConfig")
    fun updateMsgConfig(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

    /**
     * Both Int values are always sent.
     */
    @GET("portal/order/updateOrderAddress")
    fun updateOrderAddress(
            @Query("orderId") orderId: Int,
            @Query("addressId") addressId: Int
    ): Observable<BaseEntity<Any>>

    /**
     * Profile fields travel in the caller-built body, and the payload is Any.
     */
    @POST("portal/memberInfo/update")
    fun updateUserInfo(
            @Body info: RequestBody
    ): Observable<BaseEntity<Any>>

}
