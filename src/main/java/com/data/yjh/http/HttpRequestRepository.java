/*
 * Exposes the app's backend calls as RxJava Observables from one lazily created shared instance.
 * Each method turns screen-level arguments into request input in one of four ways. It passes plain
 * values straight to the service from RetrofitHelp.getIns().getService(), packs named fields into
 * a HashMap that getRequestBody serializes to a JSON body, serializes a List directly as a JSON
 * array, or, in uploadVideo, builds a multipart body. Every service result then goes through
 * transform, inherited from BaseRepository. This class holds no field besides the singleton, so
 * its methods need no call order among themselves.
 */
package com.data.yjh.http;

import android.os.Build;
import android.text.TextUtils;

import com.data.yjh.entity.AccountListEntity;
import com.data.yjh.entity.AddressEntity;
import com.data.yjh.entity.ApplyAfterSaleReasonEntity;
import com.data.yjh.entity.BalancePaymentsEntity;
import com.data.yjh.entity.CategoryEntity;
import com.data.yjh.entity.ConfimOrderEntity;
import com.data.yjh.entity.ExchangeCategoryEntity;
import com.data.yjh.entity.GameAccountEntity;
import com.data.yjh.entity.GameListEntity;
import com.data.yjh.entity.GiftExchangeRecordEntity;
import com.data.yjh.entity.GoodsCollectEntity;
import com.data.yjh.entity.GoodsDetailsEntity;
import com.data.yjh.entity.GrowthValueEntity;
import com.data.yjh.entity.GuideModuleBean;
import com.data.yjh.entity.HomeAreaDataEntity;
import com.data.yjh.entity.HomeBannerEntity;
import com.data.yjh.entity.HomeCategoryEntity;
import com.data.yjh.entity.HomeDtkEntity;
import com.data.yjh.entity.HomeGoodsEntity;
import com.data.yjh.entity.HomePlatformCostEntity;
import com.data.yjh.entity.LoginInfoEntity;
import com.data.yjh.entity.MaterialLibEntity;
import com.data.yjh.entity.MemberTaskEntity;
import com.data.yjh.entity.MiNiCardManageEntity;
import com.data.yjh.entity.MsgCenterEntity;
import com.data.yjh.entity.MsgConfigEntity;
import com.data.yjh.entity.MyWalletEntity;
import com.data.yjh.entity.NewNumbermallDetailsEntity;
import com.data.yjh.entity.NumberMallCateEntity;
import com.data.yjh.entity.NumbermallDetailsEntity;
import com.data.yjh.entity.OIlCardChargeDetailsEntity;
import com.data.yjh.entity.OilCardListBean;
import com.data.yjh.entity.OilCardOrderListBean;
import com.data.yjh.entity.OilCardTypeBean;
import com.data.yjh.entity.OilConfigEntity;
import com.data.yjh.entity.OilDataEntity;
import com.data.yjh.entity.OilOrderEntity;
import com.data.yjh.entity.OrderAfterSaleEntity;
import com.data.yjh.entity.OrderApplySaleStatusEntity;
import com.data.yjh.entity.OrderEntity;
import com.data.yjh.entity.OrderMsgEntity;
import com.data.yjh.entity.OssSignEntity;
import com.data.yjh.entity.PhoneChargeDataEntity;
import com.data.yjh.entity.PhoneChargeDetailsEntity;
import com.data.yjh.entity.PlatfornConfigEntity;
import com.data.yjh.entity.RealNameMsgEntity;
import com.data.yjh.entity.RechargeRecordEntity;
import com.data.yjh.entity.ShopCarDataEntity;
import com.data.yjh.entity.SignConfigEntity;
import com.data.yjh.entity.SignInfoEntity;
import com.data.yjh.entity.SpellGroupEntity;
import com.data.yjh.entity.SuperOilHomeGoodsBean;
import com.data.yjh.entity.TBOrderEntity;
import com.data.yjh.entity.TotalEarningsEntity;
import com.data.yjh.entity.UnicomChildChannelEntity;
import com.data.yjh.entity.UnicomMainChannelEntity;
import com.data.yjh.entity.UnicomPackageEntity;
import com.data.yjh.entity.UnicomTeamManageEntity;
import com.data.yjh.entity.UpdateApkEntity;
import com.data.yjh.entity.VipMsgEntity;
import com.data.yjh.entity.WalletConfigEntity;
import com.zaltatia.libs.baselib.framework.base.basebean.BaseListEntity;
import com.zaltatia.libs.baselib.framework.base.basebean.SimpleStringEntity;
import com.zaltatia.libs.baselib.util.GsonUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every public method here ends in transform(...) from BaseRepository. Changing what that step
 * does therefore changes the observable returned by each call.
 */
public class HttpRequestRepository extends BaseRepository {

    /**
     * The single shared instance. It is volatile so that a thread reading a non-null value under
     * double-checked locking also sees a fully constructed object.
     */
    private static volatile HttpRequestRepository instance;

    /**
     * Returns the shared instance, creating it on first use. After the first call it returns the
     * same object without taking the lock.
     */
    public static HttpRequestRepository getInstance() {
        if (instance == null) {
            // Only callers that find the field null contend for the class lock. The second null
            // check inside stops two racing threads from each creating an instance.
            synchronized (HttpRequestRepository.class) {
                if (instance == null) {
                    instance = new HttpRequestRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The page size is fixed at 10, so page N asks for items 10*(N-1)+1 onward if the server
     * counts pages from 1. Only pageNum varies per call.
     */
    public  Observable<HomeGoodsEntity> getHomeGoodsList(int pageNum){
        return transform(RetrofitHelp.getIns().getService().getHomeGoodsList(pageNum,10));
    }

    /**
     * Both ints are passed through unchanged. bannerByType(int, int) further down has the same
     * shape against its own service method.
     */
    public  Observable<List<HomeBannerEntity.HomeAdvertiseEntity>> getHomeAdvertiseList(int systemType,int type){
        return transform(RetrofitHelp.getIns().getService().getHomeAdvertiseList(systemType,type));
    }

    /**
     * This method and the next two post to the same getProductGoodsList service method. They
     * differ only in which keys they put in the JSON body. The page size is fixed at 10.
     */
    public Observable<BaseListEntity<HomeGoodsEntity.ListEntity>> getProductGoodsList(String areaId, int productCategoryId, int page) {
        Map<String,Object> map = new HashMap<>();
        // A category of -1 is sent as an empty string instead of a number. For example, -1 yields
        // "oneProductCategoryId":"" while 5 yields "oneProductCategoryId":5.
        map.put("oneProductCategoryId",productCategoryId== -1?"":productCategoryId);
        map.put("areaId", areaId);
        map.put("pageNum", page);
        map.put("pageSize", 10);
        return transform(RetrofitHelp.getIns().getService().getProductGoodsList(getRequestBody(map)));
    }

    /**
     * Builds a filtered product page for the same endpoint as getProductGoodsList. Several
     * arguments land under keys that differ from their parameter names.
     */
    public Observable<BaseListEntity<HomeGoodsEntity.ListEntity>> getSportProductGoodsList(String areaId,
                                                                                           int productCategoryId,
                                                                                           String twoId,
                                                                                           String type, String sort, String order, int page) {
        Map<String,Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNum", page);
        map.put("areaId", areaId);
        map.put("type", type);
        map.put("oneProductCategoryId",productCategoryId== -1?"":productCategoryId);
        // twoId is sent as productCategoryId, next to the -1-to-empty mapping of the first-level
        // id above.
        map.put("productCategoryId", twoId);
        // The sort argument goes out as brandId and the order argument as sex. Callers must pass
        // values those keys accept, not sort directions.
        map.put("brandId", sort);
        map.put("sex", order);
        return transform(RetrofitHelp.getIns().getService().getProductGoodsList(getRequestBody(map)));
    }


    /**
     * Unlike the two methods above, areaId, brandId and the second category id are ints here, so
     * they serialize as JSON numbers rather than strings.
     */
    public  Observable<BaseListEntity<HomeGoodsEntity.ListEntity>> getRecommendGoodsList(int areaId, int brandId, int productCategoryId, int productCategoryId2, String type,
                                                                                         int pageNum){
        Map<String,Object> map = new HashMap<>();
        map.put("areaId", areaId);
        map.put("brandId", brandId);
        map.put("oneProductCategoryId", productCategoryId== -1?"":productCategoryId);
        map.put("pageNum", pageNum);
        map.put("pageSize", 10);
        map.put("productCategoryId", productCategoryId2);
        map.put("type", type);
        return transform(RetrofitHelp.getIns().getService().getProductGoodsList(getRequestBody(map)));
    }

    public Observable<Integer> getWeekNew() {
        return transform(RetrofitHelp.getIns().getService().getWeekNew());
    }

    /**
     * Adds a SKU to the cart. All nine fields are put in the map whether or not they are null or
     * empty, and the service decides how to treat blank spec values sp1 to sp5.
     */
    public Observable<Object> addGoodsToShopCar(String productSkuId, int quantity, String productId, String sp1, String sp2,
                                                 String sp3, String sp4,String sp5,String productAttr) {
        Map<String,Object> map = new HashMap<>();
        map.put("productSkuId", productSkuId);
        map.put("quantity", quantity);
        map.put("productId", productId);
        map.put("sp1", sp1);
        map.put("sp2", sp2);
        map.put("sp3", sp3);
        map.put("sp4", sp4);
        map.put("sp5", sp5);
        map.put("productAttr", productAttr);
        return transform(RetrofitHelp.getIns().getService().addGoodsToShopCar(getRequestBody(map)));
    }

    /**
     * The id list is serialized as a bare JSON array. For example, [12, 15] is sent as [12,15],
     * and an empty list is sent as [].
     */
    public Observable<Object> deleteShopCar(List<Integer> goodsIds){
        return transform(RetrofitHelp.getIns().getService().deleteShopCar(
                RequestBody.create(GsonUtils.getInstance().toJson(goodsIds), MediaType.parse("application/json; charset=utf-8"))));
    }

    /**
     * This overload sends orderType as a separate service argument and the selected cart ids as a
     * JSON array body. The overload at 178 instead sends product/count objects.
     */
    public Observable<ConfimOrderEntity> generateConfimOrderList(String orderType, List<Integer> goodsIds) {
        return transform(RetrofitHelp.getIns().getService().generateConfimOrderList(orderType,
                RequestBody.create(GsonUtils.getInstance().toJson(goodsIds), MediaType.parse("application/json; charset=utf-8"))));
    }

    /**
     * Same request shape as generateConfimOrderList(String, List) but bound to the service's
     * newGenerateConfimOrderList method.
     */
    public Observable<ConfimOrderEntity> newGenerateConfimOrderList(String orderType, List<Integer> goodsIds) {
        return transform(RetrofitHelp.getIns().getService().newGenerateConfimOrderList(orderType,
                RequestBody.create(GsonUtils.getInstance().toJson(goodsIds), MediaType.parse("application/json; charset=utf-8"))));
    }
    /**
     * Serializes each ProductCountEntity to a JSON object whose keys come from that class's
     * fields, all inside one array. The list order is kept in the array.
     */
    public Observable<ConfimOrderEntity> generateConfimOrderList(List<ConfimOrderEntity.ProductCountEntity> pnuIdAndCountList) {
        return transform(RetrofitHelp.getIns().getService().generateConfimOrderList(
                RequestBody.create(GsonUtils.getInstance().toJson(pnuIdAndCountList), MediaType.parse("application/json; charset=utf-8"))));
    }

    /**
     * List-of-ProductCountEntity variant aimed at the service's newGenerateConfimOrderList. The
     * body is built exactly as in the overload above.
     */
    public Observable<ConfimOrderEntity> newGenerateConfimOrderList(List<ConfimOrderEntity.ProductCountEntity> pnuIdAndCountList) {
        return transform(RetrofitHelp.getIns().getService().newGenerateConfimOrderList(
                RequestBody.create(GsonUtils.getInstance().toJson(pnuIdAndCountList), MediaType.parse("application/json; charset=utf-8"))));
    }

    /**
     * Group-purchase counterpart of generateConfimOrderList. The body is the same JSON array of
     * product/count objects.
     */
    public Observable<ConfimOrderEntity>  generateGroupConfimOrderList(List<ConfimOrderEntity.ProductCountEntity> pnuIdAndCountList) {
        return transform(RetrofitHelp.getIns().getService().generateGroupConfimOrderList(
                RequestBody.create(GsonUtils.getInstance().toJson(pnuIdAndCountList), MediaType.parse("application/json; charset=utf-8"))));
    }

    /**
     * Creates an order from the same product/count array used for confirmation. The list passed
     * here is normally the one just confirmed.
     */
    public Observable<OrderMsgEntity> newCreateOrder(List<ConfimOrderEntity.ProductCountEntity> pnuIdAndCountList) {
        return transform(RetrofitHelp.getIns().getService().newCreateOrder(
                RequestBody.create(GsonUtils.getInstance().toJson(pnuIdAndCountList), MediaType.parse("application/json; charset=utf-8"))));
    }

    /**
     * pmsId, addressId and buyNum are renamed to pmsId, receiveAddressId and quantity in the JSON
     * body.
     */
    public Observable<OrderMsgEntity> createGiftOrder(String pmsId,int addressId,int buyNum) {
        Map<String,Object> map = new HashMap<>();
        map.put("pmsId",pmsId);
        map.put("receiveAddressId",addressId);
        map.put("quantity",buyNum);
        return transform(RetrofitHelp.getIns().getService().createGiftOrder(getRequestBody(map)));
    }

    /**
     * Several parameters are renamed on the way out: pmsId goes as skuId, powerId as id and order
     * as productAttr. The result is read as a String.
     */
    public  Observable<String> exchangeGiftOrder(String pmsId, String  powerId,int addressId,String order){
        Map<String,Object> map = new HashMap<>();
        map.put("skuId",pmsId);
        map.put("receiveAddressId",addressId);
        map.put("id",powerId);
        map.put("productAttr",order);
        return transform(RetrofitHelp.getIns().getService().exchangeGiftOrder(getRequestBody(map)));
    }


    /**
     * Builds the same product/count JSON array as newCreateOrder but calls the service's
     * createOrder method.
     */
    public Observable<OrderMsgEntity> createOrder(List<ConfimOrderEntity.ProductCountEntity> pnuIdAndCountList) {
        return transform(RetrofitHelp.getIns().getService().createOrder(
                RequestBody.create(GsonUtils.getInstance().toJson(pnuIdAndCountList), MediaType.parse("application/json; charset=utf-8"))));
    }

    /**
     * orderNos is passed as one string. Any joining of several order numbers must be done by the
     * caller.
     */
    public Observable<OrderMsgEntity> orientDribPay(String orderNos) {
        return transform(RetrofitHelp.getIns().getService().orientDribPay(orderNos));
    }

    /**
     * This and the following map-taking methods only serialize the caller's map. The caller owns
     * the keys and their value types, and this class adds nothing.
     */
    public Observable<OrderMsgEntity>  createGameOrder(Map<String, Object> map) {
        return transform(RetrofitHelp.getIns().getService().createGameOrder(getRequestBody(map)));
    }

    public Observable<OrderMsgEntity> createStorageOrder(Map<String, Object> map) {
        return transform(RetrofitHelp.getIns().getService().createStorageOrder(getRequestBody(map)));
    }

    public Observable<OrderMsgEntity> integralPay(Map<String, Object> map) {
        return transform(RetrofitHelp.getIns().getService().integralPay(getRequestBody(map)));
    }

    public Observable<OrderMsgEntity> integralPlaceOrder(Map<String, Object> map) {
        return transform(RetrofitHelp.getIns().getService().integralPlaceOrder(getRequestBody(map)));
    }

    /**
     * Unlike collectGoods, all four fields are put in the map, including null or empty name and
     * logo. price is a double, so it serializes as a JSON number.
     */
    public Observable<Object> addCollect(String goodsId, String name, String logo, double price) {
        Map<String,Object> map = new HashMap<>();
        map.put("productId", goodsId);
        map.put("productName", name);
        map.put("productPic", logo);
        map.put("productPrice",price);
        return transform(RetrofitHelp.getIns().getService().addCollect(getRequestBody(map)));
    }

    public Observable<Object> clearShopCar() {
        return transform(RetrofitHelp.getIns().getService().clearShopCar());
    }


    /**
     * productCount is sent under quantity. The cart line id and product id travel together with
     * the five spec values and productAttr, all unconditionally.
     */
    public Observable<ShopCarDataEntity.ListEntity.OmsCartItemListEntity> updateCartGoods(String productId, String id,
                                                                                          int productCount,
                                                                                          String productSkuId,
                                                                                          String sp1,String sp2,String sp3,String sp4,
                                                                                          String sp5,String productAttr) {
        Map<String,Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("id", id);
        map.put("productSkuId", productSkuId);
        map.put("quantity",productCount);
        map.put("sp1",sp1);
        map.put("sp2",sp2);
        map.put("sp3",sp3);
        map.put("sp4",sp4);
        map.put("sp5",sp5);
        map.put("productAttr",productAttr);
        return transform(RetrofitHelp.getIns().getService().updateCartGoods(getRequestBody(map)));
    }

    /**
     * level and levelId are passed straight to the service, which selects the category tier.
     */
    public Observable<List<CategoryEntity>> getCategory(int level, String levelId) {
        return transform(RetrofitHelp.getIns().getService().getCategory(level, levelId));
    }

    public  Observable<GoodsDetailsEntity> getGoodsDetails(String pmsId){

        return transform(RetrofitHelp.getIns().getService().getGoodsDetails(pmsId));
    }


     /**
      * Takes an order id plus an int product id, while getGoodsDetails takes a single String id.
      */
     public  Observable<GoodsDetailsEntity> getGroupGoodsDetails(String orderId,int pmsId){
        return transform(RetrofitHelp.getIns().getService().getGroupGoodsDetails(orderId,pmsId));

    };


    /**
     * Pages group-buy listings for one product with a fixed page size of 10. The overload at 304
     * lets the caller choose the size.
     */
    public  Observable<BaseListEntity<SpellGroupEntity>> getGrouponPageByProduct(String spuId,int page,String orderSn,int type){
        Map<String,Object> map = new HashMap<>();
        map.put("orderSn",orderSn);
        map.put("type",type);
        map.put("productId",spuId);
        map.put("pageNum",page);
        map.put("pageSize",10);
        return transform(RetrofitHelp.getIns().getService().getGrouponPageByProduct(getRequestBody(map)));
    }

    public Observable<List<SuperOilHomeGoodsBean>> getCheerHomeGoods() {
        return transform(RetrofitHelp.getIns().getService().getCheerHomeGoods());
    }

    /**
     * Identical body to the overload above except pageSize, which comes from size. For example,
     * size 3 requests three entries per page.
     */
    public  Observable<BaseListEntity<SpellGroupEntity>> getGrouponPageByProduct(String spuId,int page,String orderSn,int type,int size){
        Map<String,Object> map = new HashMap<>();
        map.put("orderSn",orderSn);
        map.put("type",type);
        map.put("productId",spuId);
        map.put("pageNum",page);
        map.put("pageSize",size);
        return transform(RetrofitHelp.getIns().getService().getGrouponPageByProduct(getRequestBody(map)));
    }


    public  Observable<List<AddressEntity>> getAddressList(){
        return transform(RetrofitHelp.getIns().getService().getAddressList());
    }

    public  Observable<AddressEntity> getDefaultAddress(){

        return transform(RetrofitHelp.getIns().getService().getDefaultAddress());
    }

    /**
     * defaultStatus is an int flag taken as given. The province parameter's value is sent under
     * province.
     */
    public Observable<Object> addAddress(String name, String phoneNum, String provice, String city,
                                          String region, String detailAddress, int defaultStatus) {
        Map<String,Object> map = new HashMap<>();
        map.put("name", name);
        map.put("phoneNumber", phoneNum);
        map.put("province", provice);
        map.put("city", city);
        map.put("region", region);
        map.put("detailAddress", detailAddress);
        map.put("defaultStatus", defaultStatus);
        return transform(RetrofitHelp.getIns().getService().addAddress(getRequestBody(map)));
    }

    /**
     * Builds the same fields as addAddress plus id.
     */
    public Observable<Object> updateAddress(int id, String name, String phoneNum, String provice,
                                             String city, String region, String detailAddress, int defaultStatus) {
        Map<String,Object> map = new HashMap<>();
        map.put("name", name);
        map.put("phoneNumber", phoneNum);
        map.put("province", provice);
        map.put("city", city);
        map.put("region", region);
        map.put("detailAddress", detailAddress);
        map.put("defaultStatus", defaultStatus);
        map.put("id", id);

        // The id is passed both as a separate service argument and inside the JSON body. Both must
        // name the same address.
        return transform(RetrofitHelp.getIns().getService().updateAddress(id,getRequestBody(map)));
    }


    public Observable<Object> deleteAddress(int addressId) {
        return transform(RetrofitHelp.getIns().getService().deleteAddress(addressId));
    }

    /**
     * Note the reordering. This method takes (pageNum, type, pagesize) but calls the service as
     * (pageNum, pagesize, type).
     */
    public Observable<ShopCarDataEntity> getShopCarData(int pageNum, String type,int pagesize) {
        return transform(RetrofitHelp.getIns().getService().getShopCarData(pageNum, pagesize, type));
    }

    /**
     * The page size is fixed at 10 between pageNum and the type/status filters.
     */
    public Observable<OrderEntity> getOrderList(int pageNum, int type, int status) {
        return transform(RetrofitHelp.getIns().getService().getOrderList(pageNum, 10, type, status));
    }

    public  Observable<OrderEntity.ListEntity> getOrderDetails(int orderId){
        return transform(RetrofitHelp.getIns().getService().getOrderDetails(orderId));
    }

    public  Observable<Object> deleteOrder(int orderId){
        return transform(RetrofitHelp.getIns().getService().deleteOrder(orderId));
    }



    public  Observable<Object> cancelOrder(int orderId){
        return transform(RetrofitHelp.getIns().getService().cancelOrder(orderId));
    }

    public  Observable<Object> receiveOrder(int orderId){
        return transform(RetrofitHelp.getIns().getService().receiveOrder(orderId));
    }



    public  Observable<Object> updateOrderAddress(int orderId,int addressId){
        return transform(RetrofitHelp.getIns().getService().updateOrderAddress(orderId,addressId));
    }


    public  Observable<String> getLogistics(String postCode){
        return transform(RetrofitHelp.getIns().getService().getLogistics(postCode));

    }

    public  Observable<List<ApplyAfterSaleReasonEntity>> getAfterSaleReason(){
        return transform(RetrofitHelp.getIns().getService().getAfterSaleReason());

    }

    public  Observable<OssSignEntity>  getOssSign(){

        return transform(RetrofitHelp.getIns().getService().getOssSign());
    }

    public  Observable<Object> getOrderApplyStatus(String orderId){
        return transform(RetrofitHelp.getIns().getService().getOrderApplyStatus(orderId));
    }

    /**
     * The after-sale request map comes from the caller and is serialized unchanged.
     */
    public  Observable<Object> applyAfterSale(Map<String,Object> map){

        return transform(RetrofitHelp.getIns().getService().applyAfterSale(getRequestBody(map)));
        
    }

    /**
     * Same service call as the three-argument getShopCarData with the page size fixed at 10.
     */
    public Observable<ShopCarDataEntity> getShopCarData(int pageNum, String type) {
        return transform(RetrofitHelp.getIns().getService().getShopCarData(pageNum, 10, type));
    }

    /**
     * Arguments keep their order: the new quantity first, then the cart row id.
     */
    public Observable<Object> updateCartQuantity(int productCount,int shop_cart_id) {
        return transform(RetrofitHelp.getIns().getService().updateCartQuantity(productCount, shop_cart_id));
    }

    public  Observable<OrderAfterSaleEntity> getAfterSaleList(int page){
        return transform(RetrofitHelp.getIns().getService().getAfterSaleList(page,10));
    }

    public  Observable<OrderApplySaleStatusEntity> getAfterSaleDetails(int returnId){
        return transform(RetrofitHelp.getIns().getService().getAfterSaleDetails(returnId));
    }
    /**
     * Both overloads fix the page size at 10. This one sends no changeType.
     */
    public  Observable<BalancePaymentsEntity> getBalancePayments(int type,String assetType,int pageNum){
        return transform(RetrofitHelp.getIns().getService().getBalancePayments(type,assetType,pageNum,10));
    }
    /**
     * Adds a changeType filter between assetType and the page number. Otherwise it matches the
     * overload above.
     */
    public  Observable<BalancePaymentsEntity> getBalancePayments(int type,String assetType,String changeType,int pageNum){
        return transform(RetrofitHelp.getIns().getService().getBalancePayments(type,assetType,changeType,pageNum,10));
    }

    /**
     * The page size is fixed at 10 with no order-type filter.
     */
    public Observable<BalancePaymentsEntity> predictShareRecords(String assetType, String shareStatus, int pageNum) {
        return transform(RetrofitHelp.getIns().getService().predictShareRecords(assetType,shareStatus,pageNum,10));
    }

    /**
     * This overload uses a page size of 20, not 10, and forwards orderType and guide after it.
     */
    public Observable<BalancePaymentsEntity> predictShareRecords(String assetType, String shareStatus, int pageNum, String orderType, String guide) {
        return transform(RetrofitHelp.getIns().getService().predictShareRecords(assetType,shareStatus,pageNum,20,orderType,guide));
    }

    public Observable<TotalEarningsEntity> predictAssetDetail(String assetType) {
        return transform(RetrofitHelp.getIns().getService().predictAssetDetail(assetType));
    }
    public Observable<TotalEarningsEntity> mothBillTip() {
        return transform(RetrofitHelp.getIns().getService().mothBillTip());
    }
    public Observable<TotalEarningsEntity> benefitsByMonth() {
        return transform(RetrofitHelp.getIns().getService().benefitsByMonth());
    }
    public Observable<TotalEarningsEntity> profitShowByShareType(String shareType) {
        return transform(RetrofitHelp.getIns().getService().profitShowByShareType(shareType));
    }

    public Observable<BaseListEntity<OilOrderEntity>> getOilOrderList(int pageNum){
        return transform(RetrofitHelp.getIns().getService().getOilOrderList(pageNum,10));
    }


    /**
     * The caller's map decides whether an Alipay account or a bank is bound. It is serialized as
     * given.
     */
    public  Observable<Object> bindAliPayAccountOrBank(Map<String,Object> map){
        return transform(RetrofitHelp.getIns().getService().bindAliPayAccountOrBank(getRequestBody(map)));
    }
    public  Observable<Object> getCode(String phone){
        return transform(RetrofitHelp.getIns().getService().getCode(phone));
    }

    /**
     * Phone and code are passed as plain arguments, not a JSON body. The code is obtained through
     * getCode first.
     */
    public Observable<LoginInfoEntity> codeLogin(String phone, String code) {
        return transform(RetrofitHelp.getIns().getService().codeLogin(phone, code));
    }

    public Observable<LoginInfoEntity.UserInfoBean> getUserInfo() {
        return transform(RetrofitHelp.getIns().getService().getUserInfo());
    }

    public  Observable<String>  getTeamNum(){
        return transform(RetrofitHelp.getIns().getService().getTeamNum());
    }

    /**
     * Pages accounts 30 at a time, larger than the 10 used by most lists here.
     */
    public  Observable<BaseListEntity<AccountListEntity>> getAccountList(int pageNum){
        return transform(RetrofitHelp.getIns().getService().getAccountList(pageNum,30));
    }
    public  Observable<Object>  updateDefaultAccountList(int id){
        return transform(RetrofitHelp.getIns().getService().updateDefaultAccountList(id));
    }

    /**
     * Both invite lists use a fixed page size of 10 after the level filter.
     */
    public  Observable<BaseListEntity<AccountListEntity>>  inviteList(int level,int page){
        return transform(RetrofitHelp.getIns().getService().inviteList(level,page,10));
    }

    public  Observable<BaseListEntity<AccountListEntity>>  inviteListIn(int level,int page){
        return transform(RetrofitHelp.getIns().getService().inviteListIn(level,page,10));
    }

    public  Observable<LoginInfoEntity.UserInfoBean>  getUserByPhone(String phone){
        return transform(RetrofitHelp.getIns().getService().getUserByPhone(phone));
    }


    /**
     * All four arguments are forwarded as strings in the given order.
     */
    public  Observable<String>  createGiveDribOrder(String oil,String id,String receivePhone,String type){
        return transform(RetrofitHelp.getIns().getService().createGiveDribOrder(oil,id,receivePhone,type));
    }

    public  Observable<LoginInfoEntity>  oneClickLogin(String token){

        return transform(RetrofitHelp.getIns().getService().oneClickLogin(token));
    }

    public  Observable<LoginInfoEntity> bindSuperId(String id,String token){
        return transform(RetrofitHelp.getIns().getService().bindSuperId(id ,token));
    }

    public  Observable<LoginInfoEntity> bindSuperInviteCode(String id,String openid,String types){
        return transform(RetrofitHelp.getIns().getService().bindSuperInviteCode(id ,openid,types));
    }


    public  Observable<LoginInfoEntity.UserInfoBean>  getInviteUser(String key){
        return transform(RetrofitHelp.getIns().getService().getInviteUser(key));
    }

    public  Observable<LoginInfoEntity.UserInfoBean>  selectInviteUser(String token,String id){
        return transform(RetrofitHelp.getIns().getService().selectInviteUser(token,id));
    }

    public  Observable<HomeAreaDataEntity>  homeAreaProductList(){
        return transform(RetrofitHelp.getIns().getService().homeAreaProductList());
    }

    /**
     * Always requests with the fixed argument 2; there is no parameter for it.
     */
    public  Observable<HomeBannerEntity> homeAreaBannerList(){
        return transform(RetrofitHelp.getIns().getService().homeAreaBannerList(2));
    }

    /**
     * The no-argument overload is fixed to systemType 2 and type 7. The overload below takes both
     * values from the caller.
     */
    public  Observable<List<HomeBannerEntity.HomeAdvertiseEntity>>  bannerByType(){
        return transform(RetrofitHelp.getIns().getService().bannerByType(2,7));
    }

    public  Observable<List<HomeBannerEntity.HomeAdvertiseEntity>>  bannerByType(int systemType,int type){
        return transform(RetrofitHelp.getIns().getService().bannerByType(systemType,type));
    }

    public  Observable<List<HomePlatformCostEntity>>  homePlatformCostList(){
        return transform(RetrofitHelp.getIns().getService().homePlatformCostList());
    }

    /**
     * Always asks for page 1 with 20 entries, so only the first 20 results are ever returned.
     */
    public  Observable<BaseListEntity<HomePlatformCostEntity>>  topSearch(){
        return transform(RetrofitHelp.getIns().getService().topSearch(1,20));
    }

    public  Observable<List<SignConfigEntity>>  signConfig(int type){
        return transform(RetrofitHelp.getIns().getService().signConfig(type));
    }

    public Observable<SignInfoEntity> sign() {
        return transform(RetrofitHelp.getIns().getService().sign());
    }

    public Observable<List<RealNameMsgEntity>> umsCertificationList() {
        return transform(RetrofitHelp.getIns().getService().umsCertificationList());
    }

    public  Observable<Object> deleteUmsCertificationList(int certificationId){
        return transform(RetrofitHelp.getIns().getService().deleteUmsCertificationList(certificationId));
    }

    public  Observable<Object> updateCertificationStatus(int certificationId){
        return transform(RetrofitHelp.getIns().getService().updateCertificationStatus(certificationId));
    }


    public  Observable<RealNameMsgEntity> addUmsCertification(Map<String,Object> map){

       return transform(RetrofitHelp.getIns().getService().addUmsCertification(getRequestBody(map)));
    }

    public  Observable<RealNameMsgEntity> getDefaultUmsCertification(){

        return transform(RetrofitHelp.getIns().getService().getDefaultUmsCertification());
    }


    /**
     * Only non-empty fields are sent, so the server sees just what the caller wants to change. For
     * example, only a new name gives {"name":...}, and four empty arguments give {}.
     */
    public  Observable<Object> updateUserInfo(String headImg, String birthday,
                                               String name, String personalizedSignature){

        Map<String,Object> map = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so either value leaves the key out.
        if (!TextUtils.isEmpty(headImg)) {
            map.put("headImg",headImg);
        }
        if (!TextUtils.isEmpty(birthday)) {
            map.put("birthday",birthday);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("name",name);
        }
        if (!TextUtils.isEmpty(personalizedSignature)) {
            map.put("personalizedSignature",personalizedSignature);
        }

        return transform(RetrofitHelp.getIns().getService().updateUserInfo(getRequestBody(map)));
    }

    /**
     * productId and productPrice are always sent. Name, picture and subtitle are left out when
     * null or empty.
     */
    public  Observable<Object> collectGoods(String productId, String productName,
                                             String productPic, double price,String productSubTitle){

        Map<String,Object> map = new HashMap<>();
        map.put("productId",productId);
        if (!TextUtils.isEmpty(productName)) {
            map.put("productName",productName);
        }
        if (!TextUtils.isEmpty(productPic)) {
            map.put("productPic",productPic);
        }
        map.put("productPrice",price);
        if (!TextUtils.isEmpty(productSubTitle)) {
            map.put("productSubTitle",productSubTitle);
        }

        return transform(RetrofitHelp.getIns().getService().collectGoods(getRequestBody(map)));
    }


    /**
     * Posts to the same collectGoods service method as collectGoods. Its only difference is a
     * fixed shopId of 2.
     */
    public  Observable<Object> collectTbGoods(String productId, String productName,
                                               String productPic, double price,String productSubTitle){

        Map<String,Object> map = new HashMap<>();
        map.put("productId",productId);
        if (!TextUtils.isEmpty(productName)) {
            map.put("productName",productName);
        }
        if (!TextUtils.isEmpty(productPic)) {
            map.put("productPic",productPic);
        }
        map.put("productPrice",price);
        // The fixed shopId is the one field that separates this request from collectGoods.
        map.put("shopId",2);
        if (!TextUtils.isEmpty(productSubTitle)) {
            map.put("productSubTitle",productSubTitle);
        }

        return transform(RetrofitHelp.getIns().getService().collectGoods(getRequestBody(map)));
    }

    /**
     * The ids go as a JSON array of strings, for example ["a1","b2"].
     */
    public  Observable<Object>  unCollectGoods(List<String> idsList){
        return transform(RetrofitHelp.getIns().getService().unCollectGoods(
                RequestBody.create(GsonUtils.getInstance().toJson(idsList), MediaType.parse("application/json; charset=utf-8"))));
    }




    /**
     * Builds the same body and calls the same unCollectGoods service method as the method above.
     */
    public  Observable<Object>  untbCollectGoods(List<String> idsList){
        return transform(RetrofitHelp.getIns().getService().unCollectGoods(
                RequestBody.create(GsonUtils.getInstance().toJson(idsList), MediaType.parse("application/json; charset=utf-8"))));
    }
    /**
     * Confirm and pay calls take caller-built maps. Each pairs an older and a "new" service method
     * with identical serialization.
     */
    public  Observable<OrderMsgEntity>  confimOrder(Map<String,Object> map){

       return transform(RetrofitHelp.getIns().getService().confimOrder(getRequestBody(map)));
    }
    public  Observable<OrderMsgEntity>  newConfimOrder(Map<String,Object> map){

        return transform(RetrofitHelp.getIns().getService().newConfimOrder(getRequestBody(map)));
    }

    public  Observable<OrderMsgEntity>  toPay(Map<String,Object> map){

        return transform(RetrofitHelp.getIns().getService().toPay(getRequestBody(map)));
    }
    public  Observable<OrderMsgEntity>  newToPay(Map<String,Object> map){

        return transform(RetrofitHelp.getIns().getService().newToPay(getRequestBody(map)));
    }

    public  Observable<OrderMsgEntity>  toGroupPay(Map<String,Object> map){

        return transform(RetrofitHelp.getIns().getService().toGroupPay(getRequestBody(map)));
    }
    public  Observable<BaseListEntity<GoodsCollectEntity>>  goodsCollectList(int pageNum){

        return transform(RetrofitHelp.getIns().getService().goodsCollectList(pageNum,10));
    }

    /**
     * The page size is fixed at 10 between pageNum and productId. refreshType is forwarded as the
     * last argument.
     */
    public  Observable<BaseListEntity<HomeGoodsEntity.ListEntity>>  search(String what,String id,String type,int pageNum,String productId,int refreshType){

        return transform(RetrofitHelp.getIns().getService().search(what,id,type,pageNum,10,productId,refreshType));
    }

    public  Observable<List<VipMsgEntity>>  memberConfig(String memberLevel){

        return transform(RetrofitHelp.getIns().getService().memberConfig(memberLevel));
    }


    public  Observable<Double>  payMoneyMember(String memberLevel){

        return transform(RetrofitHelp.getIns().getService().payMoneyMember(memberLevel));
    }

    /**
     * All five values are strings passed positionally. Empty couponId or seckill values go through
     * as they are.
     */
    public  Observable<OrderMsgEntity> createVipOrder(String memberLevel,String dayType,String couponId,String codePoint,String seckill){

        return transform(RetrofitHelp.getIns().getService().createVipOrder(memberLevel,dayType,couponId,codePoint,seckill));
    }

    public  Observable<List<ExchangeCategoryEntity>>  getExProductCateList(int areaId){

        return transform(RetrofitHelp.getIns().getService().getExProductCateList(areaId));
    }

    public  Observable<ExchangeCategoryEntity>  getExchangeChildCatList(int parentCateId,int areaId){

        return transform(RetrofitHelp.getIns().getService().getExchangeChildCatList(parentCateId,areaId));
    }

    /**
     * Query-argument variant. Note that productCategoryId is passed before areaId to the service,
     * the reverse of this method's parameter order.
     */
    public  Observable<BaseListEntity<HomeGoodsEntity.ListEntity>>  getExchangeGoodsList(int areaId,
                                                                                         int productCategoryId, int pageNum,
                                                                                         String brandId,String start,
                                                                                         String end){

        return transform(RetrofitHelp.getIns().getService().getExchangeGoodsList(productCategoryId,areaId, pageNum,10, brandId,start,end));
    }


    /**
     * JSON-body variant. areaId, oneProductCategoryId and paging are always sent, while keyword,
     * productCategoryType, sex and type are sent only when non-empty.
     */
    public Observable<BaseListEntity<HomeGoodsEntity.ListEntity>> getExchangeGoodsList(int areaId, String keyword, int oneProductCategoryId, int pageNum, String productCategoryType, String sex, String type) {
        Map<String,Object> map = new HashMap<>();
        map.put("areaId",areaId);
        // A null or empty keyword leaves the key out rather than sending an empty search.
        if (!TextUtils.isEmpty(keyword)){
            map.put("keyword",keyword);
        }
        map.put("oneProductCategoryId",oneProductCategoryId);
        map.put("pageNum",pageNum);
        map.put("pageSize",10);
        if (!TextUtils.isEmpty(productCategoryType)){
            map.put("productCategoryType",productCategoryType);
        }
        if (!TextUtils.isEmpty(sex)){
            map.put("sex",sex);
        }
        if (!TextUtils.isEmpty(type)){
            map.put("type",type);
        }
        return transform( RetrofitHelp.getIns().getService().getExchangeGoodsList(getRequestBody(map)));
    }


    /**
     * The first argument is sent as areaId and the String orderSort as oneProductCategoryId.
     */
    public Observable<BaseListEntity<HomeGoodsEntity.ListEntity>>  getExchangeGoodsList(int oneCateId,
                                                                                         String orderSort, int pageNum){
        Map<String,Object> map = new HashMap<>();
        map.put("areaId",oneCateId);
        map.put("oneProductCategoryId",orderSort);
        map.put("pageNum",pageNum);
        map.put("pageSize",10);
        return transform(RetrofitHelp.getIns().getService().getExchangeGoodsList(getRequestBody(map)));
    }
    /**
     * Sends only areaId and paging, so no category filter is applied.
     */
    public Observable<BaseListEntity<HomeGoodsEntity.ListEntity>>  getVipExchangeGoodsList(int areaId,int pageNum){
        Map<String,Object> map = new HashMap<>();
        map.put("areaId",areaId);
        map.put("pageNum",pageNum);
        map.put("pageSize",10);
        return transform(RetrofitHelp.getIns().getService().getExchangeGoodsList(getRequestBody(map)));
    }


    public  Observable<BaseListEntity<RechargeRecordEntity>>  getOilRechargeRecord(int pageNum){

        return transform(RetrofitHelp.getIns().getService().getOilRechargeRecord(pageNum,10));
    }

    public  Observable<BaseListEntity<RechargeRecordEntity>>  getCahsRechargeRecord(int pageNum){

        return transform(RetrofitHelp.getIns().getService().getCahsRechargeRecord(pageNum,10));
    }

    /**
     * The login map is built by the caller. This method only serializes and sends it.
     */
    public  Observable<LoginInfoEntity>  wechatLogin(Map<String,Object> map){
        return transform(RetrofitHelp.getIns().getService().wechatLogin(getRequestBody(map)));
    }


    public  Observable<LoginInfoEntity>  bindWxPhone(String openId,String type,String phone){
        return transform(RetrofitHelp.getIns().getService().bindWxPhone(openId,type,phone));
    }

    public Observable<Object> addGuotongOrderId(String orderId,String orderSn){
        return transform(RetrofitHelp.getIns().getService().addGuotongOrderId(orderId,orderSn));
    }

    /**
     * The pay-number request map is serialized unchanged.
     */
    public  Observable<OrderMsgEntity>  getDribPayNo(Map<String,Object> map){
       return  transform(RetrofitHelp.getIns().getService().getDribPayNo(getRequestBody(map)));
    }


    public  Observable<List<MsgCenterEntity>>  getMsgCenter(){
        return transform(RetrofitHelp.getIns().getService().getMsgCenter());
    }

    public  Observable<Integer>  getMsgCount(){
        return transform(RetrofitHelp.getIns().getService().getMsgCount());

    }
     public  Observable<BaseListEntity<MsgCenterEntity.OmsMsgRecordBean>>  getMsgList(int pageNum,String type){
        return transform(RetrofitHelp.getIns().getService().getMsgList(pageNum,10,type));
    }

    public  Observable<Object>  refreshMsgStatus(String type){
        return transform(RetrofitHelp.getIns().getService().refreshMsgStatus(type));
    }

    public  Observable<MsgConfigEntity> msgConfig(){
        return transform(RetrofitHelp.getIns().getService().msgConfig());
    }

public  Observable<LoginInfoEntity.UserInfoBean>  memberAsset(){
        return transform(RetrofitHelp.getIns().getService().memberAsset());
}

public  Observable<LoginInfoEntity.UserInfoBean>  profitShow(){
        return transform(RetrofitHelp.getIns().getService().profitShow());
}

public  Observable<Double>  guoTongValue(){

        return transform(RetrofitHelp.getIns().getService().guoTongValue());
}

    /**
     * This overload takes one pay number. The two-argument gameOrderPay at 1279 uses a different
     * service method and returns OrderMsgEntity.
     */
    public Observable<Object> gameOrderPay(String payNo) {
        return transform(RetrofitHelp.getIns().getService().gameOrderPay(payNo));
    }
    public Observable<Object> gameMiNiDelete( String id){
        return transform(RetrofitHelp.getIns().getService().gameMiNiDelete( id));
    }
    public Observable<List<Integer>> getAdvertConfig() {
        return transform(RetrofitHelp.getIns().getService().getAdvertConfig());
    }
    public Observable<List<VipMsgEntity>> getShareImg(int systemType) {
        return transform(RetrofitHelp.getIns().getService().getShareImg(systemType));
    }
    public Observable<Object>  receiveMiniCard(String cardNo){
        return transform(RetrofitHelp.getIns().getService().receiveMiniCard(cardNo));
    }

    public Observable<PlatfornConfigEntity>  giveRewardOil(){
        return transform(RetrofitHelp.getIns().getService().giveRewardOil());
    }

    public Observable<Object> activation(String oilCard, String idCardNo, String idCardPhone) {
        return transform(RetrofitHelp.getIns().getService().activation(oilCard,idCardNo,idCardPhone));

    }

    public Observable<Object> luckyDraw(String number) {
        return transform(RetrofitHelp.getIns().getService().luckyDraw(number));

    }

    /**
     * type is sent as orderType with a fixed page size of 10.
     */
    public Observable<PhoneChargeDetailsEntity> phoneChargeDetails(int type,int page) {

        Map<String,Object> map = new HashMap<>();
        map.put("orderType",type);
        map.put("pageNum",page);
        map.put("pageSize",10);

        return transform(RetrofitHelp.getIns().getService().phoneChargeDetails(getRequestBody(map)));

    }    public Observable<PhoneChargeDetailsEntity> growthValueList(int page) {
        return transform(RetrofitHelp.getIns().getService().growthValueList(page,10));

    }
    public Observable<PhoneChargeDetailsEntity> fuluOrderPage(int page) {
        return transform(RetrofitHelp.getIns().getService().fuluOrderPage(page,10));

    }
    /**
     * Picks between two service overloads. With no type it sends (page, 10, takeOutOrder);
     * otherwise it appends type as a fourth argument.
     */
    public Observable<TBOrderEntity> tbAndTakeOutOrderList(int pageNum, String type,String takeOutOrder){
        // A null or empty type selects the three-argument service call, so no type filter reaches
        // the server.
        if (TextUtils.isEmpty(type)){
            return transform(RetrofitHelp.getIns().getService().tbAndTakeOutOrderList(pageNum,10,takeOutOrder));
        }else {
            return transform(RetrofitHelp.getIns().getService().tbAndTakeOutOrderList(pageNum,10,takeOutOrder,type));
        }

    }

    /**
     * The double amount is sent under oil next to an int type.
     */
    public Observable<Object> jybExchange(double inMoney,int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("oil",inMoney);
        map.put("type",type);
        return transform(RetrofitHelp.getIns().getService().jybExchange(getRequestBody(map)));
    }
    /**
     * The amount is sent alone under bucket.
     */
    public Observable<Object> bucketConvert(double inMoney) {
        Map<String, Object> map = new HashMap<>();
        map.put("bucket",inMoney);
        return transform(RetrofitHelp.getIns().getService().bucketConvert(getRequestBody(map)));
    }

    public  Observable<OrderMsgEntity>  createGroupOrder(Map<String,Object> map){

        return transform(RetrofitHelp.getIns().getService().createGroupOrder(getRequestBody(map)));
    }

    public  Observable<OrderMsgEntity>  joinGroupOrder(Map<String,Object> map){
        return transform(RetrofitHelp.getIns().getService().joinGroupOrder(getRequestBody(map)));
    }

    /**
     * Sends a login log with fixed type 1, the device model, and a hard-coded version string.
     */
    public Observable<Object>  appLoginLog() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        // Build.MODEL is the end-user-visible device model name reported by Android.
        map.put("device", Build.MODEL);
        // This string does not come from the installed package, so it stays the same until edited
        // here.
        map.put("version", "2.4.0");
        return transform(RetrofitHelp.getIns().getService().appLoginLog(getRequestBody(map)));
    }


    /**
     * Station search: lng goes as lon, keyword as oilOn, type as oilType, and the oilType string
     * parameter as phone.
     */
    public Observable<BaseListEntity<OilDataEntity>>  tyOilList(int pageNum, double lng, double lat,String keyword, int scope, int type,int sort,String oilType) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNum",pageNum);
        map.put("lon",lng);
        map.put("lat",lat);
        map.put("oilOn",keyword);
        // A scope of 0 omits kilometer entirely, so no distance limit is sent. For example, 5
        // gives "kilometer":5.
        if (scope!=0){
            map.put("kilometer",scope);
        }
        map.put("oilType",type);
        map.put("sort",sort);
        map.put("phone",oilType);
        return transform(RetrofitHelp.getIns().getService().tyOilList(getRequestBody(map)));
    }

    /**
     * Uses lng (not lon) and sends keyword under oliName. The page size is 10.
     */
    public Observable<BaseListEntity<OilDataEntity>>  newOilList(int pageNum, double lng, double lat,int type,int sort,String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNum",pageNum);
        map.put("lng",lng);
        map.put("lat",lat);
        map.put("oliName",keyword);
        map.put("oilType",type);
        map.put("sort",sort);
        return transform(RetrofitHelp.getIns().getService().newOilList(getRequestBody(map)));
    }

    /**
     * Same keys as newOilList but a page size of 20 and a different service method.
     */
    public Observable<BaseListEntity<OilDataEntity>>  homeOilList(int pageNum, double lng, double lat,int type,int sort,String keyword) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 20);
        map.put("pageNum",pageNum);
        map.put("lng",lng);
        map.put("lat",lat);
        map.put("oliName",keyword);
        map.put("oilType",type);
        map.put("sort",sort);

        return transform(RetrofitHelp.getIns().getService().homeOilList(getRequestBody(map)));
    }
    /**
     * orderId is sent as stationId and oilType as gasFrom. type is always the string "1", and the
     * result is read as a String.
     */
    public Observable<String>  getOilDetailsUrl(String orderId,double lon,double lat,String keyword,String oilType) {
        Map<String, Object> map = new HashMap<>();
        map.put("stationId",orderId);
        map.put("lng",lon);
        map.put("lat",lat);
        map.put("oliName",keyword);
        map.put("gasFrom",oilType);
        map.put("type","1");
        return transform(RetrofitHelp.getIns().getService().getOilDetailsUrl(getRequestBody(map)));
    }

    /**
     * Sends only paging, with the page size fixed at 10.
     */
    public Observable<BaseListEntity<OilDataEntity>>  newOilOrderList(int pageNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNum",pageNum);
        return transform(RetrofitHelp.getIns().getService().newOilOrderList(getRequestBody(map)));
    }

    /**
     * The single String argument is sent under phone, not under orderId.
     */
    public Observable<BaseListEntity<OilDataEntity>>  tyOilOrderList(int pageNum, String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNum",pageNum);
        map.put("phone",orderId);
        return transform(RetrofitHelp.getIns().getService().tyOilOrderList(getRequestBody(map)));
    }

    /**
     * Sends both phone and orderId. The overload above sends only phone.
     */
    public Observable<BaseListEntity<OilDataEntity>> tyOilOrderList(int pageNum, String phone, String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageNum",pageNum);
        map.put("phone",phone);
        map.put("orderId",orderId);
        return transform(RetrofitHelp.getIns().getService().tyOilOrderList(getRequestBody(map)));
    }

    /**
     * Wraps the single orderId in a one-key JSON object.
     */
    public Observable<OilDataEntity> newOilOrderDetails(String orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId",orderId);
        return transform(RetrofitHelp.getIns().getService().newOilOrderDetails(getRequestBody(map)));
    }
    /**
     * parms is passed as one preformatted string. This method neither parses nor splits it.
     */
    public  Observable<PhoneChargeDataEntity> phoneBillList(String parms){
        return transform(RetrofitHelp.getIns().getService().phoneBillList(parms));
    }

    public  Observable<List<String>>  getElectricCityList(){
       return transform(RetrofitHelp.getIns().getService().getElectricCityList());
    }

    public  Observable<PhoneChargeDataEntity> phoneKcBillList(String parms){
        return transform(RetrofitHelp.getIns().getService().phoneKcBillList(parms));
    }

    public  Observable<List<PhoneChargeDataEntity.ProductList>> getPowerProduct() {
        return transform(RetrofitHelp.getIns().getService().getPowerProduct());
    }
    /**
     * Same result type as the no-argument getPowerProduct. The int type is forwarded as the
     * service's selector.
     */
    public  Observable<List<PhoneChargeDataEntity.ProductList>> getPowerProduct(int type) {
        return transform(RetrofitHelp.getIns().getService().getPowerProduct(type));
    }

    public  Observable<List<PhoneChargeDataEntity.ProductList>> rechargeNumber(int type) {

        return transform(RetrofitHelp.getIns().getService().rechargeNumber(type));
    }

    /**
     * cid is sent under phone and mainMaterialId under createTime. memberId and type keep their
     * names.
     */
    public Observable<Object>  setRecordNumber(int type,String memberId,String cid,String mainMaterialId) {
        Map<String, Object> map = new HashMap<>();
        map.put("type",type);
        map.put("memberId",memberId);
        map.put("phone",cid);
        map.put("createTime",mainMaterialId);
        return transform(RetrofitHelp.getIns().getService().setRecordNumber(getRequestBody(map)));
    }


    public Observable<PhoneChargeDataEntity> getConfigGeneral() {
        return transform(RetrofitHelp.getIns().getService().getConfigGeneral());
    }

    public Observable<PlatfornConfigEntity> getPlatformConfig() {
        return transform(RetrofitHelp.getIns().getService().getPlatformConfig());
    }

    public Observable<List<PlatfornConfigEntity>> getWithConfig() {
        return transform(RetrofitHelp.getIns().getService().getWithConfig());
    }

    public Observable<PlatfornConfigEntity> getGroupTimes() {
        return transform(RetrofitHelp.getIns().getService().getGroupTimes());
    }
    public Observable<Object> getNewGift(String phone) {
        return transform(RetrofitHelp.getIns().getService().getNewGift(phone));
    }

    /**
     * price stays a String and is passed positionally with the int type.
     */
    public Observable<Object>  assetSwitch(String price,int type) {
        return transform(RetrofitHelp.getIns().getService().assetSwitch(price,type));
    }

    public Observable<List<PlatfornConfigEntity>>  getVideoVipList() {
        return transform(RetrofitHelp.getIns().getService().getVideoVipList());
    }

    public Observable<PlatfornConfigEntity>  getWithdrawalRate() {
        return transform(RetrofitHelp.getIns().getService().getWithdrawalRate());
    }

    public Observable<List<PlatfornConfigEntity>> getVideoVipList(int parentId) {
        return transform(RetrofitHelp.getIns().getService().getVideoVipList(parentId));
    }

    public Observable<List<GoodsDetailsEntity>> getMemberGoodsList() {
        return transform(RetrofitHelp.getIns().getService().getMemberGoodsList());
    }

    public Observable<List<OilConfigEntity>> tyOilConfig() {
        return transform(RetrofitHelp.getIns().getService().tyOilConfig());
    }

    public Observable<String> homeCategoryList(String type,String source) {
        return transform(RetrofitHelp.getIns().getService().homeCategoryList(type,source));
    }
    public Observable<String> mTGetUrl(String type, String memberId) {
        return transform(RetrofitHelp.getIns().getService().mTGetUrl(type,memberId));
    }
    /**
     * Note the order. sessionKey is passed before eleType, followed by the fixed string "APP".
     */
    public Observable<String> elmeGetUrl(String eleType, String sessionKey) {
        return transform(RetrofitHelp.getIns().getService().elmeGetUrl(sessionKey,eleType,"APP"));
    }

    public Observable<String> oilUpdate(String id, int price) {
        return transform(RetrofitHelp.getIns().getService().oilUpdate(id,price));
    }

    public Observable<List<PlatfornConfigEntity>> getVideoVipChildList(String id) {
        return transform(RetrofitHelp.getIns().getService().getVideoVipChildList(id));
    }

    public Observable<Object> updateInviteCode(String inviteCode) {
        return transform(RetrofitHelp.getIns().getService().updateInviteCode(inviteCode));
    }

    public Observable<HomeDtkEntity> dtkIndex() {
        return transform(RetrofitHelp.getIns().getService().dtkIndex());
    }

    /**
     * queryPhone is sent as cardNo and queryCardPwd as pwd.
     */
    public Observable<Object> addOmsCard(String queryPhone, String queryCardPwd) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardNo",queryPhone);
        map.put("pwd",queryCardPwd);
        return transform(RetrofitHelp.getIns().getService().addOmsCard(getRequestBody(map)));
    }

    /**
     * Body carries type and paging with a fixed size of 10.
     */
    public Observable<BaseListEntity<GiftExchangeRecordEntity>> giftExchangeRecord(int type, int page) {

        Map<String,Object> map = new HashMap<>();
        map.put("type",type);
        map.put("pageSize",10);
        map.put("pageNum",page);
        return transform(RetrofitHelp.getIns().getService().giftExchangeRecord(getRequestBody(map)));
    }

    /**
     * Optional filters are sent only when non-empty. inStore goes as marketLevel and vipLevel as
     * memberLevel.
     */
    public Observable<BaseListEntity<GiftExchangeRecordEntity>> myTeamList(String inStore, String vipLevel, String startTime, String endTime,
                                                                            int sort ,int sortType,int page,String name) {

        Map<String,Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(inStore)){
            map.put("marketLevel",inStore);
        }
        if (!TextUtils.isEmpty(vipLevel)){
            map.put("memberLevel",vipLevel);
        }
        if (!TextUtils.isEmpty(startTime)){
            map.put("startTime",startTime);
        }
        if (!TextUtils.isEmpty(endTime)){
            map.put("endTime",endTime);
        }
        if (!TextUtils.isEmpty(name)){
            map.put("name",name);
        }
        // A sortType or sort of 0 leaves the key out, so 0 stands for no preference. For example,
        // sort 2 with sortType 0 sends only "sort":2.
        if (sortType!=0){
            map.put("sortType",sortType);
        }
        if (sort!=0){
            map.put("sort",sort);
        }
        map.put("pageSize",10);
        map.put("pageNum",page);
        return transform(RetrofitHelp.getIns().getService().myTeamList(getRequestBody(map)));
    }

    public Observable<GiftExchangeRecordEntity>  teamDetailInfo(String name) {
        return transform(RetrofitHelp.getIns().getService().teamDetailInfo(name));

    }

    /**
     * Same filters as the overload above, plus teamUserId from id.
     */
    public Observable<BaseListEntity<GiftExchangeRecordEntity>> myTeamList(String marketLevel, String memberLevel,
                                                                            String startTime, String endTime,
                                                                            int sort, int sortType, int page, String type, String id) {
        Map<String,Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(marketLevel)){
            map.put("marketLevel",marketLevel);
        }
        if (!TextUtils.isEmpty(memberLevel)){
            map.put("memberLevel",memberLevel);
        }
        if (!TextUtils.isEmpty(startTime)){
            map.put("startTime",startTime);
        }
        if (!TextUtils.isEmpty(endTime)){
            map.put("endTime",endTime);
        }
        // The type parameter is sent under name, matching where the other overload puts its name
        // argument.
        if (!TextUtils.isEmpty(type)){
            map.put("name",type);
        }
        if (!TextUtils.isEmpty(id)){
            map.put("teamUserId",id);
        }
        if (sortType!=0){
            map.put("sortType",sortType);
        }
        if (sort!=0){
            map.put("sort",sort);
        }
        map.put("pageSize",10);
        map.put("pageNum",page);
        return transform(RetrofitHelp.getIns().getService().myTeamList(getRequestBody(map)));

    }

    /**
     * The no-argument deleteAccount and deleteAccount(String) at 1373 call different service
     * overloads.
     */
    public Observable<Object>  deleteAccount() {
        return transform(RetrofitHelp.getIns().getService().deleteAccount());
    }

    public Observable<Object>  clearNew() {
        return transform(RetrofitHelp.getIns().getService().clearNew());
    }
    
    /**
     * The single-argument overload fixes systemType at 2. The overload below takes it from the
     * caller.
     */
    public Observable<List<HomeCategoryEntity>> jhShopIcon(int level) {
        return transform(RetrofitHelp.getIns().getService().jhShopIcon(2,level));
    }


    public Observable<List<HomeCategoryEntity>> jhShopIcon(int systemType,int level) {
        return transform(RetrofitHelp.getIns().getService().jhShopIcon(systemType,level));
    }



    public Observable<GrowthValueEntity> getGrowthDetail() {
        return transform(RetrofitHelp.getIns().getService().getGrowthDetail());

    }


    public Observable<GrowthValueEntity> myStore() {
        return transform(RetrofitHelp.getIns().getService().myStore());

    }

    /**
     * Public name getPersonTask maps to the service method personTask.
     */
    public Observable<GrowthValueEntity> getPersonTask() {
        return transform(RetrofitHelp.getIns().getService().personTask());

    }

    public Observable<GrowthValueEntity> diamondBonusPreview() {
        return transform(RetrofitHelp.getIns().getService().diamondBonusPreview());

    }

    public  Observable<List<NumberMallCateEntity>> getFuluCate() {
        return transform(RetrofitHelp.getIns().getService().getFuluCate());

    }


    public  Observable<List<NumbermallDetailsEntity>> getFuluDetail(String id) {
        return transform(RetrofitHelp.getIns().getService().getFuluDetail(id));

    }
    public  Observable<NewNumbermallDetailsEntity> getFuluDetailDto(String id) {
        return transform(RetrofitHelp.getIns().getService().getFuluDetailDto(id));

    }

    public Observable<MemberTaskEntity> getMemberTaskInfo() {
        return  transform(RetrofitHelp.getIns().getService().getMemberTaskInfo());

    }


    public Observable<List<GuideModuleBean>> getGuideModule() {
        return  transform(RetrofitHelp.getIns().getService().getGuideModule());

    }

    public Observable<Object> receiveByApp() {
        return  transform(RetrofitHelp.getIns().getService().receiveByApp());

    }

    public Observable<List<OilCardTypeBean>> oilCardType() {
        return  transform(RetrofitHelp.getIns().getService().oilCardType());

    }

    public Observable<OIlCardChargeDetailsEntity> oilCardDetails() {
        return  transform(RetrofitHelp.getIns().getService().oilCardDetails());

    }

    public Observable<List<OilCardListBean>> oilCardList() {
        return  transform(RetrofitHelp.getIns().getService().oilCardList());

    }

    public Observable<Object> bindOilCard(String oilCard,int type) {
        return  transform(RetrofitHelp.getIns().getService().bindOilCard(oilCard,type));

    }
    public Observable<Object> unBindOilCard(String oilCard,int type) {
        return  transform(RetrofitHelp.getIns().getService().unBindOilCard(oilCard,type));

    }

    public Observable<Object> selectedCard(String oilCard,int type) {
        return  transform(RetrofitHelp.getIns().getService().selectedCard(oilCard,type));

    }


    /**
     * Passes the game id and oil card as separate plain arguments.
     */
    public  Observable<OrderMsgEntity> gameOrderPay(String gameId,String oilCard) {
        return  transform(RetrofitHelp.getIns().getService().gameOrderPay(gameId,oilCard));

    }

    public  Observable<BaseListEntity<OilCardOrderListBean>> oilCardOrderList(int page) {
        return  transform(RetrofitHelp.getIns().getService().oilCardOrderList(page,10));

    }

    /**
     * Always sends the fixed platform string "android".
     */
    public Observable<OIlCardChargeDetailsEntity> cheerGoldHomeList() {
        return transform(RetrofitHelp.getIns().getService().cheerGoldHomeList("android"));
    }

    /**
     * Copies five getters from the entity into the body. A null entity throws NullPointerException
     * before any request is built.
     */
    public Observable<Object> updateMsgConfig(MsgConfigEntity msgConfigEntity) {
        Map<String,Object> map = new HashMap<>();
        map.put("id", msgConfigEntity.getId());
        map.put("commission", msgConfigEntity.getCommission());
        map.put("omsSystem", msgConfigEntity.getOmsSystem());
        map.put("activity", msgConfigEntity.getActivity());
        map.put("mid", msgConfigEntity.getMid());
        return transform(RetrofitHelp.getIns().getService().updateMsgConfig(getRequestBody(map)));

    }


    /**
     * The page size is fixed at 10 after the wallet and fasId filters.
     */
    public Observable<MyWalletEntity> myWallet(int wId,String fasId,int page) {
        return transform(RetrofitHelp.getIns().getService().myWallet(wId,fasId,page,10));
    }

    public Observable<BaseListEntity<MyWalletEntity.ListBean>> oilRecordPage(int page) {
        return transform(RetrofitHelp.getIns().getService().oilRecordPage(page,10));
    }

    public Observable<Object> cancelAfterSale(int id) {
        return transform(RetrofitHelp.getIns().getService().cancelAfterSale(id));

    }

    public Observable<WalletConfigEntity> getWalletConfig() {
        return transform(RetrofitHelp.getIns().getService().getWalletConfig());

    }

    /**
     * amount stays a String. The three values are passed positionally.
     */
    public Observable<Object> createWithdraw(String amount,String vipId,String source) {
        return transform(RetrofitHelp.getIns().getService().createWithdraw(amount,vipId,source));

    }

    public Observable<String> mergeLink() {
        return transform(RetrofitHelp.getIns().getService().mergeLink());

    }


    public Observable<Boolean> popupTips() {
        return transform(RetrofitHelp.getIns().getService().popupTips());

    }

    public Observable<Object> cancelMember(int id) {
        return transform(RetrofitHelp.getIns().getService().cancelMember(id));

    }

    public Observable<Object> rechargeDrib(String drib) {
        return transform(RetrofitHelp.getIns().getService().rechargeDrib(drib));

    }

    public Observable<String> createVipReturnApply(String orderNo) {

        return transform(RetrofitHelp.getIns().getService().createVipReturnApply(orderNo));

    }

    public Observable<OilOrderEntity> getMemOrderDetail(String orderId) {
        return transform(RetrofitHelp.getIns().getService().getMemOrderDetail(orderId));

    }

    /**
     * Both update checks forward two strings unchanged and return the same entity type through
     * different service methods.
     */
    public Observable<UpdateApkEntity> checkApkUpdate(String version,String oldVersionNumber) {
        return transform(RetrofitHelp.getIns().getService().checkApkUpdate(version,oldVersionNumber));

    }
    public Observable<UpdateApkEntity> checkNewApkUpdate(String version,String lastVersion) {
        return transform(RetrofitHelp.getIns().getService().checkNewApkUpdate(version,lastVersion));

    }
    public Observable<List<UpdateApkEntity>> getBankList() {
        return transform(RetrofitHelp.getIns().getService().getBankList());

    }

    public Observable<Object> deleteAccount(String id) {
        return transform(RetrofitHelp.getIns().getService().deleteAccount(id));

    }

    public Observable<Object> bindArea(String area,String userId){
        return transform(RetrofitHelp.getIns().getService().bindArea(area,userId));
    }


    /**
     * startTime and endTime are put in the map even when null or empty, unlike the filters in
     * myTeamList.
     */
    public Observable<UnicomMainChannelEntity> getUnicomResult(int page, int roleType, String startTime, String endTime) {
        Map<String,Object> map = new HashMap<>();
        map.put("pageNum",page);
        map.put("pageSize",10);
        map.put("roleType",roleType);
        map.put("startTime",startTime);
        map.put("endTime",endTime);
        return transform(RetrofitHelp.getIns().getService().getUnicomResult(getRequestBody(map)));
    }

    /**
     * code, idCard and oldPhone are always sent as empty strings. Only name, newPhone and
     * packageId carry caller data.
     */
    public Observable<Object> childChannelAdd(String name, String phone, int mealsId) {
        Map<String,Object> map = new HashMap<>();
        // These keys are present with empty values rather than absent.
        map.put("code","");
        map.put("idCard","");
        map.put("name",name);
        map.put("newPhone",phone);
        map.put("oldPhone","");
        map.put("packageId",mealsId);
        return transform(RetrofitHelp.getIns().getService().childChannelAdd(getRequestBody(map)));
    }

    /**
     * status and keyword are sent as given, even if empty.
     */
    public Observable<UnicomTeamManageEntity>  getChildChannelList(String status, String keyword, int page) {
        Map<String,Object> map = new HashMap<>();
        map.put("status",status);
        map.put("keyword",keyword);
        map.put("pageNum",page);
        // The page size is the string "10", so the JSON carries "10" in quotes rather than a
        // number.
        map.put("pageSize","10");
        return transform(RetrofitHelp.getIns().getService().getChildChannelList(getRequestBody(map)));
    }


    public Observable<UnicomTeamManageEntity> unicomTeamManage(int page) {
        return transform(RetrofitHelp.getIns().getService().unicomTeamManage(page,10));
    }

    public Observable<Object>  parentAudit(int id ,String status) {
        return transform(RetrofitHelp.getIns().getService().parentAudit(id,status));
    }
    public Observable<String> unicomCancel(int id) {
        return transform(RetrofitHelp.getIns().getService().unicomCancel(id));
    }

    public Observable<Object> advertCodeUpdateName(String id, String name) {
        return transform(RetrofitHelp.getIns().getService().advertCodeUpdateName(id,name));
    }

    public Observable<Object> advertCodeUpdateStatus(String id, String status) {
        return transform(RetrofitHelp.getIns().getService().advertCodeUpdateStatus(id,status));
    }

    public Observable<Object> advertCodeStop(String id) {
        return transform(RetrofitHelp.getIns().getService().advertCodeStop(id));
    }

    public Observable<UnicomChildChannelEntity> getUnicomChildResults(String startTime, String endTime) {
        return transform(RetrofitHelp.getIns().getService().getUnicomChildResults(startTime,endTime));
    }

    public Observable<List<UnicomPackageEntity>> getPackage() {
        return transform(RetrofitHelp.getIns().getService().getPackage());
    }


    /**
     * Requests 100 entries per page, much larger than the usual 10.
     */
    public Observable<BaseListEntity<GameListEntity>>  getGameRouteList(int page) {
        return transform(RetrofitHelp.getIns().getService().getGameRouteList(page,100));
    }

    /**
     * Both page and page size come from the caller.
     */
    public Observable<BaseListEntity<SpellGroupEntity>>  getPtList(int page,int pgSize) {
        return transform(RetrofitHelp.getIns().getService().getPtList(page,pgSize));
    }

    public Observable<BaseListEntity<GameListEntity>> getAdvertCodeList(int page) {
        return transform(RetrofitHelp.getIns().getService().getAdvertCodeList(page,10));
    }

    public Observable<BaseListEntity<MaterialLibEntity>> getmaterialPageList(int category, int page) {
        return transform(RetrofitHelp.getIns().getService().getmaterialPageList(category,page,10));
    }

    public Observable<BaseListEntity<MaterialLibEntity>> getVideoList(int page, int category) {
        return transform(RetrofitHelp.getIns().getService().getVideoList(page,10,category));
    }

    public Observable<BaseListEntity<MaterialLibEntity>>  getOilStorageBarrelDetailsList(int page) {
        return transform(RetrofitHelp.getIns().getService().getOilStorageBarrelDetailsList(page,10));
    }

    public Observable<List<GameAccountEntity>> getGameAccountList() {
        return transform(RetrofitHelp.getIns().getService().getGameAccountList());
    }

    /**
     * Passes an extra id. The overload below sends only payType and count.
     */
    public Observable<OrderMsgEntity> buyMiniCard(String payType, int count,int id) {
        return transform(RetrofitHelp.getIns().getService().buyMiniCard(payType,count,id));
    }

    public Observable<OrderMsgEntity> buyMiniCard(String payType, int count) {
        return transform(RetrofitHelp.getIns().getService().buyMiniCard(payType,count));
    }
    public Observable<OrderMsgEntity> buyAdavertCode(String payType, int goldType, String goldNum) {
        return transform(RetrofitHelp.getIns().getService().buyAdavertCode(payType,goldType,goldNum));
    }
    public Observable<OrderMsgEntity> buyAdavertCodeAdd(String id, String payType, int count) {
        return transform(RetrofitHelp.getIns().getService().buyAdavertCodeAdd(id,payType,count));
    }

    public Observable<Object> addGameAccount(String gameAccount, int gameid ) {
        return transform(RetrofitHelp.getIns().getService().addGameAccount(gameAccount,gameid));
    }

    public Observable<LoginInfoEntity.UserInfoBean> getSalesman() {
        return transform(RetrofitHelp.getIns().getService().getSalesman());
    }

    /**
     * The arguments are renamed: idCard goes as card, smsCode as code, realName as name, and
     * superId as supUnId.
     */
    public Observable<Object> registerSalesman(String idCard,String smsCode,String realName,
                                                String phone,String salesmanId,String superId) {
        Map<String,Object> map = new HashMap<>();
        map.put("card",idCard);
        map.put("code",smsCode);
        map.put("name",realName);
        map.put("phone",phone);
        map.put("salesmanId",salesmanId);
        map.put("supUnId",superId);
        return transform(RetrofitHelp.getIns().getService().registerSalesman(getRequestBody(map)));
    }

    /**
     * Uses snake_case keys charge_account and product_id, while payType stays camelCase.
     */
    public Observable<OrderMsgEntity> buyUnrealGoods(String phone, String payType, String id) {
        Map<String,Object> map = new HashMap<>();
        map.put("charge_account",phone);
        map.put("payType",payType);
        map.put("product_id",id);
        return transform(RetrofitHelp.getIns().getService().buyUnrealGoods(getRequestBody(map)));
    }

    /**
     * phone, payType and productId are always sent. city is sent as local only when non-empty.
     */
    public Observable<OrderMsgEntity> electricPay(String phone, String payType, String id,String city) {
        Map<String,Object> map = new HashMap<>();
        map.put("phone",phone);
        map.put("payType",payType);
        map.put("productId",id);
        // A null or empty city leaves local out of the body.
        if (!TextUtils.isEmpty(city)){
            map.put("local",city);
        }
        return transform(RetrofitHelp.getIns().getService().electricPay(getRequestBody(map)));
    }



    /**
     * The values are mixed-case keys: face_value, product_name and product_price in snake_case,
     * with productId, joil, oil and oilPrice in camelCase.
     */
    public Observable<OrderMsgEntity> phoneCarhgeCreatePay(double face_value, String payType, String phone, int product_id, String product_name, double product_price,int joil,int oil,int oilPrice) {
        Map<String,Object> map = new HashMap<>();
        map.put("face_value",face_value);
        map.put("payType",payType);
        map.put("phone",phone);
        map.put("productId",product_id);
        map.put("product_name",product_name);
        map.put("product_price",product_price);
        map.put("joil",joil);
        map.put("oil",oil);
        map.put("oilPrice",oilPrice);
        return transform(RetrofitHelp.getIns().getService().phoneCarhgeCreatePay(getRequestBody(map)));
    }

    /**
     * Builds the same nine-key body as phoneCarhgeCreatePay but calls phoneKcCarhgeCreatePay.
     */
    public Observable<OrderMsgEntity> phoneKcCarhgeCreatePay(double face_value, String payType, String phone, int product_id, String product_name, double product_price,int joil,int oil,int oilPrice) {
        Map<String,Object> map = new HashMap<>();
        map.put("face_value",face_value);
        map.put("payType",payType);
        map.put("phone",phone);
        map.put("productId",product_id);
        map.put("product_name",product_name);
        map.put("product_price",product_price);
        map.put("joil",joil);
        map.put("oil",oil);
        map.put("oilPrice",oilPrice);
        return transform(RetrofitHelp.getIns().getService().phoneKcCarhgeCreatePay(getRequestBody(map)));
    }


    /**
     * Uses the same key names as the phone charge orders but without oil or oilPrice.
     * transferAccount is sent as phone and needOil as joil.
     */
    public Observable<OrderMsgEntity> placeGoodsOrder(double faceValue, String payType, String transferAccount, int id, String goodsName, double salePrice,int needOil) {
        Map<String,Object> map = new HashMap<>();
        map.put("face_value",faceValue);
        map.put("payType",payType);
        map.put("phone",transferAccount);
        map.put("productId",id);
        map.put("product_name",goodsName);
        map.put("product_price",salePrice);
        map.put("joil",needOil);
        return transform(RetrofitHelp.getIns().getService().placeGoodsOrder(getRequestBody(map)));
    }


    /**
     * All three values stay strings, including payMoney.
     */
    public Observable<OrderMsgEntity> pomsGiftCardPay(String paySn, String payType, String payMoney) {
        Map<String,Object> map = new HashMap<>();
        map.put("paySn",paySn);
        map.put("payType",payType);
        map.put("payMoney",payMoney);
        return transform(RetrofitHelp.getIns().getService().pomsGiftCardPay(getRequestBody(map)));
    }

    /**
     * buyNum is always 1, so each call orders one unit. queryAccount is sent as chargeAccount.
     */
    public Observable<OrderMsgEntity> fuluPay(String queryAccount, String payType, String id) {
        Map<String,Object> map = new HashMap<>();
        map.put("buyNum",1);
        map.put("chargeAccount",queryAccount);
        map.put("payType",payType);
        map.put("productId",id);
        return transform(RetrofitHelp.getIns().getService().fuluPay(getRequestBody(map)));
    }

     /**
      * type is sent as goldType and cardName as note.
      */
     public Observable<OrderMsgEntity> oilCardCharge(String cardNo,int type,String cardName,
                                                     int oilType,String payType,int productId) {
         Map<String,Object> map = new HashMap<>();
         map.put("cardNo",cardNo);
         map.put("goldType",type);
         map.put("note",cardName);
         map.put("oilType",oilType);
         map.put("payType",payType);
         map.put("productId",productId);
         return transform(RetrofitHelp.getIns().getService().oilCardCharge(getRequestBody(map)));
     }
     /**
      * Sends addressId and payType only. placeWater below builds the same body for a different
      * service method.
      */
     public Observable<OrderMsgEntity> placeOilCard(String payType,int addressId) {

        Map<String,Object> map = new HashMap<>();
        map.put("addressId",addressId);
        map.put("payType",payType);
         return transform(RetrofitHelp.getIns().getService().placeOilCard(getRequestBody(map)));
     }

    public Observable<OrderMsgEntity> placeWater(String payType,int addressId) {

        Map<String,Object> map = new HashMap<>();
        map.put("addressId",addressId);
        map.put("payType",payType);
        return transform(RetrofitHelp.getIns().getService().placeWater(getRequestBody(map)));
    }

    public Observable<OrderMsgEntity> phoneCarhgeCreateOilPay(int id) {
        return transform(RetrofitHelp.getIns().getService().phoneCarhgeCreateOilPay(id));

    }
    
    /**
     * Several keys differ from their parameters: idCardType goes as cardType, bankTimeOut as code,
     * bankAccount as oliCard and bankName as phone.
     */
    public Observable<Integer> completeUserInfo(String idCardType,String bankTimeOut,String idCard,String realName,String bankAccount,String bankName) {
        Map<String,Object> map = new HashMap<>();
        map.put("cardType",idCardType);
        map.put("code",bankTimeOut);
        map.put("idCard",idCard);
        map.put("name",realName);
        map.put("oliCard",bankAccount);
        map.put("phone",bankName);
        return transform(RetrofitHelp.getIns().getService().completeUserInfo(getRequestBody(map)));


    }

    /**
     * deliveryNo goes as deliverySn and expressCompany as deliveryCompany.
     */
    public Observable<Object> afterSaleLogis(int id, String deliveryNo, String expressCompany) {
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        map.put("deliverySn",deliveryNo);
        map.put("deliveryCompany",expressCompany);
        return transform(RetrofitHelp.getIns().getService().afterSaleLogis(getRequestBody(map)));
    }

    /**
     * Filters are passed as plain arguments with the page size fixed at 10.
     */
    public Observable<MiNiCardManageEntity> miniCardList(int status, String cardNo,int pageNum) {
        return transform(RetrofitHelp.getIns().getService().miniCardList(status,cardNo,pageNum,10));

    }
    /**
     * status is sent as useStatus.
     */
    public Observable<MiNiCardManageEntity> giftCardList(int status, int page) {
        Map<String,Object> map = new HashMap<>();
        map.put("useStatus",status);
        map.put("pageNum",page);
        // As in getChildChannelList, the page size is the string "10", not a number.
        map.put("pageSize","10");
        return transform(RetrofitHelp.getIns().getService().giftCardList(getRequestBody(map)));
    }
    /**
     * Uploads one file from imgPath as a multipart form part named profile, using the file's own
     * name as the part filename.
     */
    public Observable<SimpleStringEntity> uploadVideo(String imgPath) {
        File file = new File(imgPath);
        // The body reads the file lazily when the request is written, so a missing path fails
        // during the request, not here. The type is declared as video/mp4 regardless of the file.
        RequestBody fileBody = RequestBody.create(MediaType.parse("video/mp4"), file);
        // No setType call is made, so the builder keeps OkHttp's default multipart/mixed type.
        RequestBody body = new MultipartBody.Builder()
                .addFormDataPart("profile", file.getName(), fileBody)
                .build();
        return transform(RetrofitHelp.getIns().getService().uploadVideo(body));
    }

    /**
     * Shared by every map-based method. It serializes the map to JSON through GsonUtils and labels
     * it application/json with UTF-8. HashMap iteration order decides the key order in the JSON,
     * not the order of the put calls.
     */
    protected RequestBody getRequestBody(Map<String, Object> map) {
        return RequestBody.create(GsonUtils.getInstance().toJson(map), MediaType.parse("application/json; charset=utf-8"));
    }
}
