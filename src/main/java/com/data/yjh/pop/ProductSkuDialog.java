/*
 * Keeps three pieces of state and redraws from them: the chosen SKU, the name of the attribute
 * still to choose, and the quantity. SkuSelectScrollView reports selection changes to the listener
 * set in setData, which updates that state and calls showSku. The plus and minus buttons change
 * quantity and call showQuantity. setData must run before the dialog is used, because stock and
 * price read product. submit checks the SKU and its stock before handing them to the callback.
 */
package com.data.yjh.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.data.yjh.databinding.DialogProductSkuBinding;
import com.data.yjh.entity.Product;
import com.data.yjh.pop.sku.bean.Sku;
import com.data.yjh.pop.sku.bean.SkuAttribute;
import com.data.yjh.pop.sku.view.SkuSelectScrollView;
import com.data.yjh.tools.GlideManager;
import com.zaltatia.libs.baselib.util.NumberUtils;
import com.zaltatia.libs.baselib.util.ToastUtils;

/**
 * Bottom dialog for choosing a SKU of a goods and how many: picture, price and stock follow the
 * chosen SKU (the goods' own until every attribute has a value), the quantity stays between 1 and
 * the stock, and the submit button reports the SKU, the quantity and the remark, then closes.
 * Product type picks the price unit: 2 油滴 (price x 100), 3 a bare number, 4 积分, others ¥.
 */
public class ProductSkuDialog extends Dialog {

    public interface Callback {
        /** A SKU was chosen (every attribute has a value); quantity as it stands. */
        void onSelect(Sku sku, int quantity);

        /** Submitted with this SKU, quantity and remark; the dialog closes after. */
        void onAdded(Sku sku, int quantity, String backUpDesc);
    }

    private final Context context;
    private final DialogProductSkuBinding binding;
    private Product product;
    private Callback callback;
    private Sku selectedSku;
    /**
     * Empty until the scroll view reports an unchosen attribute; while it is empty, the messages
     * say there are no specs or the goods is out of stock.
     */
    private String unselectedName = "";
    /**
     * The buttons keep this between 1 and the stock; setData may set it from the product, and
     * showSku lowers it to the stock.
     */
    private int quantity = 1;

    public ProductSkuDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogProductSkuBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        Window window = getWindow();
        if (window != null) {
            // A transparent background, bottom gravity and full width turn the dialog into a
            // bottom sheet that shows the layout's own shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        binding.ibSkuClose.setOnClickListener(v -> dismiss());
        binding.btnSkuQuantityMinus.setOnClickListener(v -> {
            if (quantity > 1) {
                quantity--;
                showQuantity();
            }
        });
        binding.btnSkuQuantityPlus.setOnClickListener(v -> {
            // At the stock, plus shows a toast instead of going higher; e.g. stock 3 with quantity
            // 3 gives the toast.
            if (quantity < stock()) {
                quantity++;
                showQuantity();
            } else {
                ToastUtils.show("超出库存数量");
            }
        });
        binding.btnSubmit.setOnClickListener(v -> submit());
    }

    public void setData(Product product, Callback callback) {
        this.product = product;
        this.callback = callback;
        // A product quantity above 0 carries over, e.g. 2 stays 2, and 0 or less starts at 1.
        // Nothing caps it here; showSku caps it when a selection change arrives.
        quantity = product.getQuantity() > 0 ? product.getQuantity() : 1;
        binding.tvGoodsName.setText(product.getName());
        binding.scrollSkuList.setListener(new SkuSelectScrollView.OnSkuListener() {
            @Override
            public void onUnselected(SkuAttribute unselectedAttribute) {
                selectedSku = null;
                unselectedName = unselectedAttribute.getKey();
                showSku();
            }

            @Override
            public void onSkuSelected(Sku sku) {
                selectedSku = sku;
                showSku();
                if (ProductSkuDialog.this.callback != null) {
                    ProductSkuDialog.this.callback.onSelect(sku, quantity);
                }
            }
        });
        // The listener is set before the list, so any report made while the list is set up already
        // has a listener.
        binding.scrollSkuList.setSkuList(product.getSkus());
    }

    /** Stock of the chosen SKU, or of the goods while none is chosen. */
    private int stock() {
        return selectedSku != null ? selectedSku.getStockQuantity() : product.getStockQuantity();
    }

    private void showSku() {
        // Falls back to the goods picture when no SKU is chosen or the chosen SKU has no picture.
        String image = selectedSku != null && !TextUtils.isEmpty(selectedSku.getMainImage())
                ? selectedSku.getMainImage() : product.getMainImage();
        GlideManager.loadRectImg(context, image, binding.ivSkuLogo);
        binding.tvSkuSellingPrice.setText(price(selectedSku != null ? selectedSku.getSellingPrice() : product.getSellingPrice()));
        // For example, stock 12 with unit 件 reads 库存12件.
        binding.tvSkuQuantity.setText("库存" + stock() + product.getMeasurementUnit());
        if (selectedSku != null) {
            StringBuilder info = new StringBuilder("已选：");
            // Only attributes with a value are listed, each in quotes: 颜色=红 and 尺码=L give 已选："红"
            // "L", and trim drops the last space.
            for (SkuAttribute attribute : selectedSku.getAttributes()) {
                if (attribute.getValue() != null) {
                    info.append("\"").append(attribute.getValue()).append("\" ");
                }
            }
            binding.tvSkuInfo.setText(info.toString().trim());
        } else {
            binding.tvSkuInfo.setText(TextUtils.isEmpty(unselectedName) ? "暂无可选规格" : "请选择：" + unselectedName);
        }
        // Quantity drops to the new stock only when that stock is above 0, e.g. quantity 4 with
        // stock 3 becomes 3. A sold-out choice keeps the old quantity, which submit then refuses.
        if (quantity > stock() && stock() > 0) {
            quantity = stock();
        }
        showQuantity();
    }

    private void showQuantity() {
        binding.etSkuQuantityInput.setText(String.valueOf(quantity));
        // Minus is off at 1 and plus at or above the stock, so a stock of 0 turns plus off.
        binding.btnSkuQuantityMinus.setEnabled(quantity > 1);
        binding.btnSkuQuantityPlus.setEnabled(quantity < stock());
    }

    private String price(double price) {
        // The price is converted before NumberUtils.finialDouble formats it; e.g. 1.5 becomes 150
        // for type 2 and then gets 油滴, while type 4 gets 积分 after 1.5.
        switch (product.getType()) {
            case 2:
                return NumberUtils.finialDouble(price * 100) + "油滴";
            case 3:
                return NumberUtils.finialDouble(price);
            case 4:
                return NumberUtils.finialDouble(price) + "积分";
            default:
                return "¥" + NumberUtils.finialDouble(price);
        }
    }

    private void submit() {
        // With no SKU, an empty unselectedName means nothing was left to choose, so the goods is
        // reported as out of stock; otherwise the attribute still to choose is named.
        if (selectedSku == null) {
            ToastUtils.show(TextUtils.isEmpty(unselectedName) ? "该商品暂时缺货" : "请选择：" + unselectedName);
            return;
        }
        // Checked against the SKU's own stock again, because showSku keeps the old quantity when
        // that stock is 0.
        if (quantity > selectedSku.getStockQuantity()) {
            ToastUtils.show("库存不足");
            return;
        }
        if (callback != null) {
            callback.onAdded(selectedSku, quantity, binding.etBackUpMsg.getText().toString());
        }
        // Closes after the callback, and also when no callback is set.
        dismiss();
    }
}
