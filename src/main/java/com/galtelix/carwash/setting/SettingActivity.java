/*
 * Settings screen. Its rows open password change, feedback, share, city picking, car shop
 * submission for salesman users, and a logout dialog wired to LogoutConfirmListener and
 * LogoutCancelListener. initViews fills the city label from the first available source:
 * AppHelper.city, then the located city, then the user's city_id looked up in the local City
 * table, and otherwise a fixed default. The chosen City is kept in city, sent to
 * CityChooseActivity and replaced from its result.
 */
package com.galtelix.carwash.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * 设置页面类
 * */
public class SettingActivity extends BaseActivity {

    private TextView cityText;
    private City city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_lay);
        initViews();
    }

    private void initViews(){
        findViewById(R.id.header_back_text).setOnClickListener(this);
        TextView title=(TextView)findViewById(R.id.header_title_text);
        //城市信息
        cityText=(TextView)findViewById(R.id.setting_city);
        title.setText("");
        findViewById(R.id.header_goto_text).setVisibility(View.GONE);
        findViewById(R.id.setting_change_pwd).setOnClickListener(this);
        findViewById(R.id.setting_feedback).setOnClickListener(this);
        findViewById(R.id.setting_share).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
        findViewById(R.id.setting_city_pick).setOnClickListener(this);
        // 业务员的车场提交入口
        RelativeLayout carshop_comment_layout = (RelativeLayout) findViewById(R.id.setting_carshop_commit);
        // The entry is visible only when a user is loaded and its if_salesman equals "1". The
        // click listener is attached either way, but a GONE view cannot be tapped.
        if(AppHelper.loadUser() != null && "1".equals(AppHelper.loadUser().getIf_salesman())){
            carshop_comment_layout.setVisibility(View.VISIBLE);
        }else{
            carshop_comment_layout.setVisibility(View.GONE);
        }
        carshop_comment_layout.setOnClickListener(this);
        if(AppHelper.city!=null){
            if(StringUtils.isEmpty(AppHelper.city.getCity_name()))
                //城市名为空
                cityText.setText("");
            else
                cityText.setText("" + AppHelper.city.getCity_name() + "");
            // Only this branch and the database branch set city. The location branch updates just
            // the label, so city stays null and CityChooseActivity then receives a null "city".
            city=AppHelper.city;
        }
        else if(AppHelper.location!=null) {
            //定位城市信息为空
            if(StringUtils.isEmpty(AppHelper.location.city))
                cityText.setText("");
            else
                cityText.setText("" + AppHelper.location.city + "");
        }
        //两者都为空，使用用户信息上缓存的城市，查询本地表
        else if(AppHelper.loadUser()!=null && !StringUtils.isEmpty(AppHelper.loadUser().getCity_id())){
            DbUtils db = BaseApplication.getInstance().getDbUtils();
            try {
                // findFirst returns the first row whose CITY_ID equals the user's city_id, or null
                // when none matches; null shows the default text.
                city = db.findFirst(Selector.from(City.class).where("CITY_ID", "=", AppHelper.loadUser().getCity_id()));
                cityText.setText(city != null ? "" + city.getCity_name() + "" : "我的城市（成都市）");
            } catch (DbException e) {
                cityText.setText("我的城市（成都市）");
                e.printStackTrace();
            }
        }
        else
            cityText.setText("我的城市（成都市）");
    }

    @Override
    public void onClick(View v) {
        if(AppHelper.isWithinDebounce(500L))
            //重复点击
            return;
        switch (v.getId()){
            case R.id.header_back_text:
                onBackPressed();
                break;
            case R.id.setting_change_pwd:
                turnToActivity(PwdFixActivity.class, false);
                break;
            case R.id.setting_feedback:
                turnToActivity(FeedBackActivity.class, false);
                break;
            case R.id.setting_share:
                turnToActivity(ShareActivity.class, false);
                break;
            case R.id.setting_city_pick:
                Bundle bundle = new Bundle();
                bundle.putSerializable("city", city);
                // The picker's answer is recognised in onActivityResult by resultCode 43, not by
                // this request code.
                turnToActivity(CityChooseActivity.class, false, bundle, 43);
                break;
            case R.id.setting_logout:
                // The same dialog instance is given to both listeners so that either button can
                // dismiss it.
                final MessageDialog dialog=new MessageDialog(this);
                dialog.showDialog("", "是否确认退出登录",true,"",new LogoutConfirmListener(this, dialog),"",new LogoutCancelListener(this,dialog));
                break;
            case R.id.setting_carshop_commit:
                turnToActivity(CarShopCommitActivity.class, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored. The city changes only when the picker returns
        // resultCode 43 together with isClick set to true.
        if(data!=null){
            boolean isClick=data.getBooleanExtra("isClick",false);
            if(43==resultCode && isClick){
                City city1=(City)data.getSerializableExtra("city");
                // city is replaced even when the extra is null, but the label changes only for a
                // non-null city. Result 43 is then passed on to this screen's caller.
                city=city1;
                if(city!=null)
                    cityText.setText(""+city1.getCity_name()+"");
                setResult(43);
            }
        }
    }
}
