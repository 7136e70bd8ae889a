/*
 * Inflates fragment_mine and hands the view to a MinePanel, which does the display work. Whenever
 * the fragment becomes visible, either on resume while not hidden or when unhidden, the panel
 * refreshes and reapplies any promotion stored through setPromotion. Calls made before
 * onCreateView, while presenter is still null, do nothing.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseFragment;
import com.galtelix.carwash.bean.Promotion;
import com.galtelix.carwash.util.Logger;

public class MyFragment extends BaseFragment {

  private View rootView;

  private MinePanel presenter;

  /**
   * Kept so it can be reapplied on every refresh. Null means there is no promotion to show.
   */
  private Promotion promotion;

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_mine, container, false);
    presenter = new MinePanel(activity, rootView);
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Fragments switched by show and hide still get onResume while hidden, so the refresh runs
    // only in the visible case.
    if(!isHidden()){
        Logger.logError("onResume.................MyFragment................................................");
        if (presenter != null) {
            presenter.refresh();
            // Refresh promotion if exists
            if (promotion != null) {
              presenter.updatePromotion(promotion);
            }
          }
    }else{
        Logger.logError("myFragment.........................hidden");
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    Logger.logError("myFragment.........................onPause");
    // Hides the activity's loading indicator every time the fragment pauses.
    activity.hideLoading();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    Logger.logError("onResume..................MyFragment..............................................." + hidden);
    if(!hidden){
    	if(presenter != null){
            presenter.refresh();
            // Refresh promotion if exists
            if (promotion != null) {
              presenter.updatePromotion(promotion);
            }
          }
    }else{
	Logger.logError("myFragment.........................hidden");
    }
  }

  public void setPromotion(Promotion promotion) {
    this.promotion = promotion;
  }

  /**
   * progress goes to setCodeVisible. The call does nothing before the view exists.
   */
  public void setLoading(boolean progress) {
    if (presenter != null) {
      presenter.setCodeVisible(progress);
    }
  }

  /**
   * Switches the panel to its logged-out state with showLoggedOutState rather than a full refresh.
   */
  public void refresh() {
    if (presenter != null) {
      presenter.showLoggedOutState();
    }
  }

}
