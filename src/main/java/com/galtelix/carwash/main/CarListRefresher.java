/*
 * Rebuilds the shop fragment's car strip from a car list. It resolves the selected and last-used
 * cars from stored settings and picks at most two cars to show inline. The remaining cars go into
 * the fragment's car adapter for the dialog. It then inflates one row per shown car plus a
 * trailing add/more row. Clicking the first row afterwards makes that car selectedCar through
 * CarItemClickListener. It changes views, so it must run on the main thread.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CarListRefresher implements Runnable {
  final CarShopFragment host;
  final List            cars;

  CarListRefresher(CarShopFragment host, List cars) {
    this.host = host;
    this.cars = cars;
  }

  @Override
  public void run() {
    // 更新车辆列表
    if (host.carListLayout != null) {
      host.carListLayout.removeAllViews();
      host.carListLayout.setOrientation(LinearLayout.VERTICAL);
      // 读取选中的当前车辆ID
      String selectedCarId = BaseApplication.getInstance().getSettings()
                                            .getString("carid", "");
      // 从所有车辆里面找到这辆车
      if (!StringUtils.isEmpty(selectedCarId)) {
        for (int i = 0; i < cars.size(); i++) {
          if (selectedCarId.equals(((Car) cars.get(i)).getCar_id())) {
            host.selectedCar = (Car) cars.get(i);
            break;
          }
        }
      }
      // "lastcarid" resolves currentCar in the same way. CarSelectListener saves it from the car
      // that was current before the latest dialog choice.
      String currentCarId = BaseApplication.getInstance().getSettings()
                                           .getString("lastcarid", "");
      if (!StringUtils.isEmpty(currentCarId)) {
        for (int i = 0; i < cars.size(); i++) {
          if (currentCarId.equals(((Car) cars.get(i)).getCar_id())) {
            host.currentCar = (Car) cars.get(i);
            break;
          }
        }
      }
      List addedCars = new ArrayList();
      // 选出要显示的车辆（最多两辆）
      if (host.selectedCar == null) {
        // 如果没有选中车辆，添加第一辆车，和第二辆车到index
        for (int i = 0; i < 2; i++) {
          if (i < cars.size()) {
            addedCars.add(cars.get(i));// 显示前两辆车
          } else {
            break;
          }
        }
      } else {
        // 如果已经有默认选中的车，就显示默认车和另一辆车
        addedCars.add(host.selectedCar);
        // 没有上次使用的车辆
        if (host.currentCar == null) {
          for (Iterator iterator = cars.iterator(); iterator.hasNext();) {
            Car car = (Car) iterator.next();
            if (!car.equals(host.selectedCar)) {
              addedCars.add(car);
              // 记录另一辆车
              host.currentCar = car;
              break;
            }
          }
          // 上次使用的车辆与当前选中车辆相同
        } else if (host.currentCar.equals(host.selectedCar)) {
          for (Iterator iterator = cars.iterator(); iterator.hasNext();) {
            Car car = (Car) iterator.next();
            if (!car.equals(host.selectedCar)) {
              addedCars.add(car);
              // 记录另一辆车
              host.currentCar = car;
              break;
            }
          }
        } else {
          addedCars.add(host.currentCar);
        }
      }
      // currentCar is reset to the selected car, so the next dialog choice saves this car as
      // "lastcarid".
      host.currentCar = host.selectedCar;
      // The adapter ends up holding every car except the inline ones; removeCars matches them
      // through Car.equals. Its count later decides the trailing row's label and what
      // AddCarClickListener does.
      if (host.carAdapter != null) {
        host.carAdapter.clearCars();
        host.carAdapter.addCars(cars);
        host.carAdapter.removeCars(addedCars);
        host.cars.size();
      }
      for (int i = 0; i < addedCars.size(); i++) {
        Car car = (Car) addedCars.get(i);
        RelativeLayout carItem = (RelativeLayout) View.inflate(host.activity2,
                                                               R.layout.main_shop_car_list_item,
                                                               null);
        TextView tvCarName = (TextView) carItem.findViewById(R.id.cancel_btn);
        String carName = "";
        // 根据车型是SUV还是轿车显示，如果没有品牌那么只显示车牌
        if (StringUtils.isEmpty(car.getCar_brand())) {
          String carType = "1".equals(car.getCar_type()) ? "[轿车]" : "[SUV]";

          carName = carType + " " + car.getCar_no().substring(0, 2) + "·"
              + car.getCar_no().substring(2, car.getCar_no().length());
          // 去重
        } else if (car.getCar_brand().equals(car.getCar_xilie())) {
          String carType = "1".equals(car.getCar_type()) ? "[轿车]" : "[SUV]";

          carName = carType + " " + car.getCar_no().substring(0, 2) + "·"
              + car.getCar_no().substring(2, car.getCar_no().length()) + " "
              + car.getCar_brand();
        } else {
          String carType = "1".equals(car.getCar_type()) ? "[轿车]" : "[SUV]";

          carName = carType + " " + car.getCar_no().substring(0, 2) + "·"
              + car.getCar_no().substring(2, car.getCar_no().length()) + " "
              + car.getCar_brand() + " " + car.getCar_xilie();
        }
        tvCarName.setText(carName);
        // Index i matches the row's position in carListLayout, because the layout was cleared and
        // rows are added from 0.
        carItem.setOnClickListener(new CarItemClickListener(this, car, i));
        host.carListLayout.addView(carItem);
      }
      // Clicking the first row sets selectedCar to that car and highlights it, so the shown
      // selection matches the first inline row.
      if (host.carListLayout.getChildAt(0) != null)
        host.carListLayout.getChildAt(0).performClick();
      LinearLayout addItem = (LinearLayout) View.inflate(host.activity2,
                                                         R.layout.main_shop_add_car_list_item,
                                                         null);
      TextView tvAdd = (TextView) addItem.findViewById(R.id.delete_btn);
      addItem.setOnClickListener(new AddCarClickListener(this));
      // "更多车辆" (more cars) is used when the adapter still holds cars for the dialog, otherwise
      // "添加车辆" (add car). This mirrors the branch in AddCarClickListener.
      if (host.carAdapter != null && host.carAdapter.getCount() > 0) {
        tvAdd.setText("更多车辆");
      } else {
        tvAdd.setText("添加车辆");
      }
      host.carListLayout.addView(addItem);
    }
  }
}
