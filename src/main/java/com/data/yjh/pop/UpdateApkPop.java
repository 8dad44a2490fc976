/*
 * Shows a centered update prompt with the new version, release text, a confirm button and an
 * optional market button. The confirm button passes the download url to the callback and the
 * market button calls onClickMarket. An updateStatus of 0 shows the close icon and lets both
 * buttons dismiss after their callback; any other value hides the icon and keeps the popup open
 * after either button.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.R;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;
import com.lxj.xpopup.core.CenterPopupView;

public class UpdateApkPop extends CenterPopupView {
    RadiusTextView tv_to_market, tv_version, tv_confim;
    TextView tv_content;
    String url, newVersion, content;
    AlertOnClick alertOnClick;
    int updateStatus;
    boolean showMarket;

    public UpdateApkPop(Context context, String newVersion,
                        String apkurl, String content, int updateStatus, boolean showMarket, AlertOnClick alertOnClick) {
        super(context);
        this.newVersion = newVersion;
        this.url = apkurl;
        this.content = content;
        this.alertOnClick = alertOnClick;
        this.updateStatus = updateStatus;
        this.showMarket = showMarket;
    }

    public interface AlertOnClick {
        void onClickConfim(String url);

        void onClickMarket();
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
        tv_version = findViewById(R.id.tv_version);
        tv_confim = findViewById(R.id.tv_confim);
        // This id is taken from the library's R class, while the other views use the app's R
        // class.
        tv_content = findViewById(com.zaltatia.libs.R.id.tv_content);
        tv_to_market = findViewById(R.id.tv_to_market);

        tv_content.setText(content);
        // Prefixes the version with "v", e.g. "2.3.1" is shown as "v2.3.1".
        tv_version.setText(String.format("v%s", newVersion));
        // A nonzero status removes the close icon from the layout, so these controls offer no way
        // to close the popup.
        if (updateStatus == 0) {
            findViewById(R.id.iv_close).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.iv_close).setVisibility(GONE);
        }
        // showMarket only toggles visibility; the listener below is set either way.
        tv_to_market.setVisibility(showMarket ? VISIBLE : GONE);
        tv_confim.setOnClickListener(view -> {
            // The callback gets the url before any dismissal, and with a nonzero status the popup
            // stays open after it returns.
            alertOnClick.onClickConfim(url);
            if (updateStatus == 0) {
                dismiss();
            }
        });

        tv_to_market.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                alertOnClick.onClickMarket();
                // Same rule as the confirm button: only status 0 closes the popup after the market
                // callback.
                if (updateStatus == 0) {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_update_apk;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth() * 0.8);
    }
}
