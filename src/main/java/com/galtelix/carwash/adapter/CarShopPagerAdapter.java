/*
 * Pages through car shops with one CarShopFragment per shop and pushes the user's car list to
 * every fragment that is currently attached. Each fragment is registered as a listener in
 * instantiateItem and removed in destroyItem, so notifyListeners reaches only live pages.
 * setCarShops bumps a version that goes into every item id. Together with POSITION_NONE, this
 * makes the pager build fresh fragments instead of reusing ones made for the old list.
 */
package com.galtelix.carwash.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.main.CarShopFragment;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Callback2;

import java.util.ArrayList;
import java.util.List;

public class CarShopPagerAdapter extends FragmentPagerAdapter {

    private BaseFragmentActivity activity;
    private List<CarShop> carShops = new ArrayList<CarShop>();
    private List<Car> cars = new ArrayList<Car>();

    private FragmentTransaction transaction = null;
    private FragmentManager fragmentManager;
    private Fragment currentFragment = null;
    private List<Callback2<List<Car>>> listeners = new ArrayList<Callback2<List<Car>>>();
    private int pageType;
    private int tabMode;
    /**
     * Raised on each setCarShops call and folded into getItemId.
     */
    private long shopsVersion = 0;

    public CarShopPagerAdapter(FragmentManager fm, BaseFragmentActivity activity) {
        super(fm);
        fragmentManager = fm;
        this.activity = activity;
    }

    /**
     * Set this and the page type before pages are built: getItem copies them into each fragment
     * once, so existing fragments keep the old values.
     */
    public void setTabMode(int tabMode) {
        this.tabMode = tabMode;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Keeps the caller's list itself, not a copy; a null list makes getCount throw.
     */
    public void setCarShops(List<CarShop> shops) {
        this.carShops = shops;
        shopsVersion++;
        notifyDataSetChanged();
    }

    /**
     * Stores the list and notifies at once; a null list takes the getCarShop path of
     * notifyListeners.
     */
    public void setCars(List<Car> cars) {
        this.cars = cars;
        notifyListeners(cars);
    }

    public void refreshCars() {
        if (cars != null && cars.size() > 0) {
            notifyListeners(this.cars);
        }
    }

    /**
     * Leaves the stored cars untouched; only the listeners are told, through getCarShop.
     */
    public void clearCars() {
        notifyListeners(null);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class either finds the fragment already added under this item id or calls
        // getItem. In both cases the fragment, a Callback2 here, is registered.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        CarShopFragment frag = (CarShopFragment) fragment;
        addListener(frag);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        CarShopFragment fragment = new CarShopFragment();
        fragment.setCarShop(this.carShops.get(position));
        fragment.setActivity(activity);
        fragment.setServiceType(pageType);
        fragment.setSourceType(tabMode);
        fragment.setCallback(new PagerFragmentListener(this));
        // Cars are passed only when loggedIn is set and the list is not empty.
        if (AppHelper.loggedIn) {
            if (cars != null && cars.size() > 0) {
                fragment.setCars(cars);
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return this.carShops.size();
    }

    @Override
    public long getItemId(int position) {
        // Puts the version in the upper 32 bits and the position in the lower: version 2 and
        // position 3 give (2 << 32) + 3 = 8589934595. Ids therefore never repeat across shop lists
        // while positions stay below 2^32.
        return (shopsVersion << 32) + position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        CarShopFragment fragment = (CarShopFragment) object;
        removeListener(fragment);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as gone on notifyDataSetChanged, so all of them are destroyed and
        // built again.
        return POSITION_NONE;
    }

    public void addListener(Callback2 callback) {
        this.listeners.add(callback);
    }

    public void removeListener(Callback2 callback) {
        this.listeners.remove(callback);
    }

    /**
     * A non-null list goes to onResult on each listener; null calls getCarShop instead.
     */
    public void notifyListeners(List<Car> cars) {
        if (cars != null) {
            for (Callback2<List<Car>> listener : listeners) {
                listener.onResult(cars);
            }
        } else {
            for (Callback2<List<Car>> listener : listeners) {
                listener.getCarShop();
            }
        }
    }
}
