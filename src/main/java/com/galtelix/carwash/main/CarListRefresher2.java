/*
 * Rebuilds a NurseHolder1's inline car rows from a list of cars. It first resolves the stored
 * default car and last-used car from settings, then picks at most two cars to show inline and
 * loads the holder's adapter for the selection dialog. Finally it inflates one row per shown car,
 * clicks the first row, and appends an add/more entry. Being a Runnable, it can be posted to run
 * on the UI thread. It writes holder.currentCar and holder.selectedCar, which CarItemClick and
 * CarSelectItemClick later read.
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
import java.util.List;

class CarListRefresher2 implements Runnable {
    final NurseHolder1 holder;
    /**
     * A raw List of Car objects; every read casts its element to Car.
     */
    final List carList;

    CarListRefresher2(NurseHolder1 holder, List carList) {
        this.holder = holder;
        this.carList = carList;
    }

    @Override
    public void run() {
        // With no container there is nothing to draw, so the settings lookups and adapter update
        // are skipped as well.
        if (holder.carContainer == null) return;
        // Clearing first keeps rows from piling up on repeated refreshes and makes each row's
        // child index match its loop index.
        holder.carContainer.removeAllViews();
        holder.carContainer.setOrientation(LinearLayout.VERTICAL);
        // The "carid" setting holds the default car's id, which CarSelectItemClick writes. An
        // empty or unmatched id leaves currentCar at its previous value.
        String currentCarId = BaseApplication.getInstance().getSettings().getString("carid", "");
        if (!StringUtils.isEmpty(currentCarId)) {
            for (int i = 0; i < carList.size(); i++) {
                if (currentCarId.equals(((Car) carList.get(i)).getCar_id())) {
                    holder.currentCar = ((Car) carList.get(i));
                    break;
                }
            }
        }
        // "lastcarid" names the previously chosen default; a matching car becomes selectedCar.
        String lastCarId = BaseApplication.getInstance().getSettings().getString("lastcarid", "");
        if (!StringUtils.isEmpty(lastCarId)) {
            for (int i = 0; i < carList.size(); i++) {
                if (lastCarId.equals(((Car) carList.get(i)).getCar_id())) {
                    holder.selectedCar = ((Car) carList.get(i));
                    break;
                }
            }
        }

        // Collects the rows to show inline: at most two, with the default car first when one is
        // set.
        List<Car> cars = new ArrayList<>();
        if (holder.currentCar == null) {
            // 默认车辆未设置
            for (int i = 0; i < 2; i++) {
                // The loop stops early on shorter lists: a one-car list yields one row, and an
                // empty list yields none.
                if (i < carList.size()) {
                    cars.add((Car) carList.get(i));
                } else {
                    break;
                }
            }
        } else {
            // 默认车辆已设置
            cars.add(holder.currentCar);
            if (holder.selectedCar == null) {
                // 上次车辆未设置时，使用第一辆非默认车辆作为上次使用的车
                for (int i = 0; i < carList.size(); i++) {
                    // Cars are compared with Car.equals; in a single-car list every car equals the
                    // default, so only one row is added.
                    if (!((Car) carList.get(i)).equals(holder.currentCar)) {
                        cars.add((Car) carList.get(i));
                        holder.selectedCar = (Car) carList.get(i);
                        break;
                    }
                }
            } else {
                // 有默认的车辆，有上一次的车辆
                if (holder.selectedCar.equals(holder.currentCar)) {
                    // 默认车辆和上次车辆相等时
                    for (int i = 0; i < carList.size(); i++) {
                        // When the last car equals the default, the first other car takes the
                        // second slot so the two rows differ. For example, default A, last A and
                        // list [A, B, C] show A, then B.
                        if (!((Car) carList.get(i)).equals(holder.currentCar)) {
                            cars.add((Car) carList.get(i));
                            holder.selectedCar = (Car) carList.get(i);
                            break;
                        }
                    }
                } else {
                    // 默认车辆和上次车辆不相等时
                    cars.add(holder.selectedCar);
                }
            }
        }
        // Whatever the branches above chose, selectedCar ends equal to currentCar. When
        // CarSelectItemClick later picks a new default, the old default is therefore what it saves
        // as "lastcarid".
        holder.selectedCar = holder.currentCar;
        // The adapter is reset to the full list and then has the inline cars removed through
        // removeCars. Its resulting count is what AddCarClick and the trailing label below test.
        if (holder.carAdapter != null) {
            holder.carAdapter.clearCars();
            holder.carAdapter.addCars(carList);
            holder.carAdapter.removeCars(cars);
            holder.cars.size();
        }
        for (int i = 0; i < cars.size(); i++) {
            Car car = cars.get(i);
            RelativeLayout carItem = (RelativeLayout) View.inflate(holder.activity, R.layout.car_item2, null);
            TextView carInfoView = carItem.findViewById(R.id.textview_car_info);
            // The label is the type tag, the plate's first two characters, a middle dot and the
            // rest of the plate, followed by brand and series when present. For example, plate
            // AB12345 shows as AB·12345. Type "1" gets the first tag and any other value the
            // second. substring(0, 2) requires a plate of at least two characters.
            if (StringUtils.isEmpty(car.getCar_brand())) {
                carInfoView.setText(("1".equals(car.getCar_type()) ? "[轿车]" : "[SUV]") + " " + car.getCar_no().substring(0, 2) + "·" + car.getCar_no().substring(2, car.getCar_no().length()));
            } else {
                // The series is omitted when it equals the brand, so the same name is not printed
                // twice.
                if (car.getCar_brand().equals(car.getCar_xilie())) {
                    carInfoView.setText(("1".equals(car.getCar_type()) ? "[轿车]" : "[SUV]") + " " + car.getCar_no().substring(0, 2) + "·" + car.getCar_no().substring(2, car.getCar_no().length()) + " " + car.getCar_brand());
                } else {
                    carInfoView.setText(("1".equals(car.getCar_type()) ? "[轿车]" : "[SUV]") + " " + car.getCar_no().substring(0, 2) + "·" + car.getCar_no().substring(2, car.getCar_no().length()) + " " + car.getCar_brand() + " " + car.getCar_xilie());
                }
            }
            // Loop index i equals the row's child position in the freshly cleared container, which
            // CarItemClick relies on to find its row.
            carItem.setOnClickListener(new CarItemClick(this, car, i));
            holder.carContainer.addView(carItem);
        }

        // 显示默认选中车辆
        View defaultCarView = holder.carContainer.getChildAt(0);
        // Clicking the first row runs CarItemClick, so every refresh sets currentCar and a visible
        // tick. With no default set, the first listed car becomes current.
        if (defaultCarView != null) {
            defaultCarView.performClick();
        }

        // 更多
        LinearLayout carItem = (LinearLayout) View.inflate(holder.activity, R.layout.car_item, null);
        TextView carInfoView = carItem.findViewById(R.id.text_car);
        carItem.setOnClickListener(new AddCarClick(this));
        // The label mirrors AddCarClick's test: cars left in the adapter give the more-cars text,
        // and none give the add-car text.
        if (holder.carAdapter != null && holder.carAdapter.getCount() > 0) {
            carInfoView.setText("更多车辆");
        } else {
            carInfoView.setText("添加车辆");
        }
        // The entry is added after the first-row click and is the only LinearLayout child, which
        // is how CarItemClick tells it apart.
        holder.carContainer.addView(carItem);
    }
}
