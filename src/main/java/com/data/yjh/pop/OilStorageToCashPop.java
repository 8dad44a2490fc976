/*
 * Centre popup for turning a stored balance into a reimbursement to a payout account. The
 * constructor keeps the balance text, the chosen account and a callback. initPopupContent binds
 * the views, shows the balance, limits the amount input, wires the save and account-row clicks,
 * and renders the account last with setEntity. setEntity is public so the caller can change the
 * account later, and it looks up its two views itself if they are not bound yet. A successful save
 * posts a REFRESH_CASH_DATA event and closes the popup.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.data.yjh.R;
import com.data.yjh.entity.AccountListEntity;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.tools.GlideManager;
import com.data.yjh.tools.MoneyValueFilter;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.zaltatia.libs.baselib.widget.view.RadiusEditText;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.lxj.xpopup.core.CenterPopupView;

import org.simple.eventbus.EventBus;

public class OilStorageToCashPop extends CenterPopupView {

    ImageView iv_logo;
    TextView tv_name;
    TextView tv_oil_storage;
    RadiusEditText ret_money;
    RadiusTextView tv_save;
    LinearLayout llayout_account;

    public void setEntity(AccountListEntity entity) {
        mEntity = entity;

        // Views are looked up lazily here because setEntity can also be called from outside
        // initPopupContent.
        if (iv_logo == null) {
            iv_logo = findViewById(R.id.iv_logo);
        }

        if (tv_name == null) {
            tv_name = findViewById(R.id.tv_name);
        }

        String aid;

        // A null account leaves the logo and name as they were.
        if (mEntity == null) {
            return;
        }
        // Type 1 shows the Alipay logo and Alipay account; any other type shows the account's head
        // image and bank abbreviation.
        if (mEntity.getType() == 1) {
            iv_logo.setImageResource(R.mipmap.zfb_lable);
            aid = mEntity.getAlipayAccount();
            // Only the last four characters are kept, e.g. "abcd1234" gives "1234"; an account of
            // four characters or fewer is shown whole.
            aid = aid.length() > 4 ? aid.substring(aid.length() - 4, aid.length()) : aid;
            // Only the bracketed tail is set to 12 dp, because SpanUtils applies setFontSize to
            // the span appended last.
            tv_name.setText(new SpanUtils().append("支付宝账号")
                    .append("(" + aid + ")")
                    .setFontSize(12, true)
                    .create());
        } else {
            GlideManager.loadRoundImg(mContext, mEntity.getHeadImg(), iv_logo);
            aid = mEntity.getBankAccount();
            aid = aid.length() > 4 ? aid.substring(aid.length() - 4, aid.length()) : aid;
            tv_name.setText(new SpanUtils().append(mEntity.getBankAbbreviation())
                    .append("(" + aid + ")")
                    .setFontSize(12, true)
                    .create());
        }
    }

    String money;
    AccountListEntity mEntity;
    Context mContext;
    ClickCallBack mClickCallBack;

    public OilStorageToCashPop(Context context, String oil_storage, AccountListEntity entity, ClickCallBack clickCallBack) {
        super(context);
        this.money = oil_storage;
        mContext = context;
        mEntity = entity;
        mClickCallBack = clickCallBack;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ret_money = findViewById(R.id.ret_money);
        tv_oil_storage = findViewById(R.id.tv_oil_storage);
        tv_save = findViewById(R.id.tv_save);
        iv_logo = findViewById(R.id.iv_logo);
        tv_name = findViewById(R.id.tv_name);
        llayout_account = findViewById(R.id.llayout_account);

        findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());


        tv_oil_storage.setText(money);
        // MoneyValueFilter shapes the typed amount, and LengthFilter caps it at 9 characters.
        ret_money.setFilters(new InputFilter[]{new MoneyValueFilter(), new InputFilter.LengthFilter(9)});

        tv_save.setOnClickListener(v -> {
            String m = ret_money.getText().toString();
            // Empty input and any amount that parses to zero, such as "0" or "0.00", get the same
            // prompt, and no request is sent.
            if (TextUtils.isEmpty(m)) {
                ToastUtils.show("请输入报账金额");
                return;
            }
            if (Double.parseDouble(m) == 0) {
                ToastUtils.show("请输入报账金额");
                return;
            }
            // The raw text is sent, not the parsed number, together with the selected account's
            // id. _onError is not overridden, so failures fall to DefaultLoadingSubscriber's own
            // handling and the popup stays open.
            HttpRequestRepository
                    .getInstance()
                    .assetSwitch(m, mEntity.getId())
                    .safeSubscribe(new DefaultLoadingSubscriber<Object>() {

                        @Override
                        public void _onNext(Object entity) {
                            ToastUtils.show("报账成功");
                            // Subscribers to the REFRESH_CASH_DATA tag are notified with the value
                            // 1.
                            EventBus.getDefault().post(1,"REFRESH_CASH_DATA");
                            dismiss();
                        }
                    });
        });

        llayout_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The account row only notifies the caller; this popup does not change the account
                // itself.
                mClickCallBack.click();
            }
        });

        // Rendering the account last lets setEntity reuse the views bound above.
        setEntity(mEntity);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_oil_storage_to_cash;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }

    public interface ClickCallBack {
        void click();
    }
}
