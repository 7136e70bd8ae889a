/*
 * Handles replies for startup data. handleMessage maps each incoming message code to a type number
 * and calls dispatch, and handleResult acts on those same type numbers. Brand, series and kind
 * lists are upserted into the application's database by id. Advert, city-service and car-shop
 * results are stored on the application as live or cached copies. Config replies decide whether
 * the main advert image or the splash image must be downloaded again. Server and network errors
 * for these types are ignored.
 */
package com.galtelix.carwash.base;

import android.content.SharedPreferences;
import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.bean.AppConfig;
import com.galtelix.carwash.bean.Brand;
import com.galtelix.carwash.bean.CityService;
import com.galtelix.carwash.bean.Kind;
import com.galtelix.carwash.bean.Series;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.List;

class DataMessageHandler extends MessageDispatchHandler
{
  final BaseApplication application;

  DataMessageHandler(BaseApplication baseApplication)
  {
    this.application = baseApplication;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    // Code 5 is not dispatched; it only shows a server-data error toast.
    case 5:
      Toaster.show(BaseApplication.instance, "服务器数据出错", Toast.LENGTH_SHORT);
      break;
    // Type 0 has no case in handleResult, so this reply ends in its default branch.
    case 29:
      dispatch(message, 0);
      break;
    case 39:
      dispatch(message, 1);
      break;
    case 40:
      dispatch(message, 2);
      break;
    case 41:
      dispatch(message, 3);
      break;
    case 69:
      dispatch(message, 5);
      break;
    case 70:
      dispatch(message, 6);
      break;
    case 72:
      dispatch(message, 7);
      break;
    case 75:
      dispatch(message, 4);
      break;
    case 86:
      dispatch(message, 8);
      break;
    default:
      break;
    }
  }

  @Override
  public void handleResult(Message message, int type)
  {
    // Read by the image cases, which compare the stored image URL with the new one.
    SharedPreferences settings = this.application.getSettings();
    switch (type)
    {
    case 1:
    {
      List brands = (List)message.obj;
      if (brands != null)
      {
        try
        {
          // One try wraps the whole loop, so a DbException stops the remaining items while rows
          // already written stay.
          for (Brand brand : (List<Brand>)brands)
          {
            // Upserts by BRAND_ID: an existing row gets only the listed columns updated, and a new
            // brand is saved whole.
            if (this.application.dbUtils.findFirst(Selector.from(Brand.class).where("BRAND_ID", "=", brand.getBrand_id())) != null)
            {
              this.application.dbUtils.update(brand, "LETTER", "BRAND_ID", "LOGO", "NAME", "VER_NO");
              continue;
            }
            this.application.dbUtils.save(brand);
          }
        }
        catch (DbException e)
        {
          Logger.logErrorWithThrowable("BaseApplication 246", e);
        }
      }
      break;
    }
    case 2:
    {
      List seriesList = (List)message.obj;
      if (seriesList != null)
      {
        try
        {
          for (Series series : (List<Series>)seriesList)
          {
            if (this.application.dbUtils.findFirst(Selector.from(Series.class).where("SERIES_ID", "=", series.getSeries_id())) != null)
            {
              this.application.dbUtils.update(series, "SERIES_ID", "BRAND_ID", "NAME", "VER_NO");
              continue;
            }
            this.application.dbUtils.save(series);
          }
        }
        catch (DbException e)
        {
          e.printStackTrace();
        }
      }
      break;
    }
    case 3:
    {
      List kinds = (List)message.obj;
      if (kinds != null)
      {
        try
        {
          for (Kind kind : (List<Kind>)kinds)
          {
            if (this.application.dbUtils.findFirst(Selector.from(Kind.class).where("KIND_ID", "=", kind.getKind_id())) != null)
            {
              this.application.dbUtils.update(kind, "KIND_ID", "SERIES_ID", "NAME", "VER_NO");
              continue;
            }
            this.application.dbUtils.save(kind);
          }
        }
        catch (DbException e)
        {
          e.printStackTrace();
        }
      }
      break;
    }
    case 4:
    {
      // Published to AppHelper before the image check, unlike type 8, which only uses its config
      // locally.
      AppHelper.appConfig = (AppConfig)message.obj;
      String savedMainAdvImg = settings.getString("main_adv_img", "");
      // Skip the download when the cached image is still current
      if ((!StringUtils.isEmpty(savedMainAdvImg)) && (savedMainAdvImg.equals(AppHelper.appConfig.getMain_adv_img())) && (new File(this.application.mainAdvImagePath).exists()))
        break;
      this.application.downloadFile(AppHelper.appConfig.getMain_adv_img(), this.application.mainAdvImagePath);
      break;
    }
    case 5:
      // arg2 picks the target: 1 sets the live list and 2 the cache, while any other value leaves
      // both unchanged.
      if (message.arg2 == 1)
        this.application.advertList = ((List)message.obj);
      if (message.arg2 == 2)
        this.application.advertCache = ((List)message.obj);
      break;
    case 6:
      if (message.arg2 == 1)
        this.application.cityService = ((CityService)message.obj);
      if (message.arg2 == 2)
        this.application.cityServiceCache = ((CityService)message.obj);
      break;
    case 7:
      // Follows the same arg2 rule as types 5 and 6.
      if (message.arg2 == 1)
        this.application.carShopList = ((List)message.obj);
      if (message.arg2 == 2)
        this.application.carShopCache = ((List)message.obj);
      break;
    case 8:
    {
      AppConfig appConfig = (AppConfig)message.obj;
      String savedSplashImg = settings.getString("app_splash_img", "");
      // Skip the download when the cached image is still current
      if ((!StringUtils.isEmpty(savedSplashImg)) && (savedSplashImg.equals(appConfig.getApp_splash_img())) && (new File(this.application.splashImagePath).exists()))
        break;
      // Reached when any of the three checks fails. For example, if the stored and new URL are
      // both "a.png" but the splash file was deleted, the image is still downloaded.
      this.application.downloadFile(appConfig.getApp_splash_img(), this.application.splashImagePath);
      break;
    }
    default:
      break;
    }
  }

  /**
   * Left empty, so server errors for these types produce no message.
   */
  @Override
  public void showServerError(Message message, int type)
  {
  }

  /**
   * Network failures are ignored in the same way.
   */
  @Override
  public void showNetworkError(Message message, int type)
  {
  }
}
