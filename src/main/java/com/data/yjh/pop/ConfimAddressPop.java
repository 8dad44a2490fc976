/*
 * Shows a centered popup that confirms the user's city and binds it to the account identified by
 * token. "Change" opens ChooseCityActivity, whose choice comes back as an EventBus event tagged
 * "CHOOSE_LOCATION" and replaces both the stored city and the label. Confirm sends bindArea with
 * the current city, then branches on invite: either save the token and open the main screen, or
 * open the invite-code screen. The popup registers with EventBus when its content is built and
 * unregisters on dismiss.
 */
package com.data.yjh.pop;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.data.yjh.MainActivity;
import com.data.yjh.entity.ProvinceBean;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.tools.SPHelper;
import com.data.yjh.ui.home.activity.ChooseCityActivity;
import com.data.yjh.ui.login.EditInviteCodeActivity;
import com.zaltatia.libs.R;
import com.zaltatia.libs.baselib.util.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ConfimAddressPop extends CenterPopupView {

    /**
     * City name sent to bindArea. It starts as the constructor's city and is overwritten by
     * chooseAddress.
     */
    String content;
    String token;
    Context mContext;
    /**
     * Chooses the path after a successful bind: true finishes login, false continues to
     * invite-code entry.
     */
    boolean invite;


    public ConfimAddressPop(Context context,String city,String token,boolean invite) {
        super(context);
        this.content=city;
        this.token=token;
        this.invite=invite;
        mContext=context;
    }

    TextView tv_confim;
    TextView rtv_change_confim;
    TextView tv_content;
    TextView tv_title;

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(com.data.yjh.R.id.iv_close).setOnClickListener(view -> {
            dismiss();
        });
        tv_content=findViewById(R.id.tv_content);
        tv_confim=findViewById(com.data.yjh.R.id.rtv_confim);
        rtv_change_confim=findViewById(com.data.yjh.R.id.rtv_change_confim);
        tv_title=findViewById(R.id.tv_title);
        tv_content.setText(content);
        rtv_change_confim.setOnClickListener(view -> {
            // Passes the currently shown city and the value 1 to the city chooser.
            ChooseCityActivity.start(mContext,content,1);
        });
        tv_confim.setOnClickListener(view -> {
            // Reads content at click time, so a city picked through the event is the one that gets
            // bound. The token is sent with a "Bearer " prefix.
            HttpRequestRepository.getInstance().bindArea(content, "Bearer " + token)
                    .safeSubscribe(new DefaultLoadingSubscriber<Object>() {
                        @Override
                        public void _onNext(Object o) {
                            //绑定接口成功后判断
                            if (invite){
                                ToastUtils.show("登录成功");
                                // The token is stored as the session id only on this path. The
                                // other path hands it to EditInviteCodeActivity instead.
                                SPHelper.getInstence(mContext).putSeesionId(token);
                                dismiss();
                                MainActivity.start(mContext);
                            }else {
                                ToastUtils.show("绑定成功");
                                EditInviteCodeActivity.start(mContext,token);
                                dismiss();
                            }

                        }
                    });
        });
        // Registered last, after the views are looked up, because chooseAddress writes to tv_title
        // and tv_content and those fields are null before this point.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Unregistering here stops a dismissed popup from receiving further city events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, which these view updates need.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "CHOOSE_LOCATION")
    public void chooseAddress(ProvinceBean provinceBean) {
        tv_title.setText("当前所选城市为");
        content = provinceBean.getName();
        tv_content.setText(provinceBean.getName());
    }

    @Override
    protected int getImplLayoutId() {
        return com.data.yjh.R.layout.layout_confim_address_pop;
    }

    @Override
    protected int getMaxWidth() {
        return (int) (ScreenUtils.getScreenWidth()*0.8);
    }
}
