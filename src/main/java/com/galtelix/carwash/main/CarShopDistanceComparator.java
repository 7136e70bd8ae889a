/*
 * Orders car shops by ascending distance after casting each argument to CarShop, so a list sorted
 * with it puts the nearest shop first.
 */
package com.galtelix.carwash.main;

import com.galtelix.carwash.bean.CarShop;

import java.util.Comparator;

class CarShopDistanceComparator implements Comparator {

  final CarShopMapController owner;

  CarShopDistanceComparator(CarShopMapController owner) {
    this.owner = owner;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    CarShop shop1 = (CarShop) lhs;
    CarShop shop2 = (CarShop) rhs;
    return compareByDistance(shop1, shop2);
  }

  /**
   * Returns -1, 0 or 1 from comparing the two distances. For example, distances 1.2 and 3.5 give
   * -1.
   */
  public int compareByDistance(CarShop shop1, CarShop shop2) {
    if (shop1.getDistance() < shop2.getDistance()) {
      return -1;
    } else if (shop1.getDistance() == shop2.getDistance()) {
      return 0;
    } else if (shop1.getDistance() > shop2.getDistance()) {
      return 1;
    }
    return -1;
  }
}
