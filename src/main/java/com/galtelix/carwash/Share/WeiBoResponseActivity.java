/*
 * Starts a Weibo share from intent extras, or closes straight away. start packs the text, image
 * and flags into the intent. onCreate reads them back and records every value except isShare in
 * stateList, then restores any saved state. If isShare is true, onCreate builds a WeiBoShareHelper
 * from the description and image and shares; otherwise it calls finish at once.
 */
package com.galtelix.carwash.Share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galtelix.carwash.base.BaseActivity;

public class WeiBoResponseActivity extends BaseActivity {
    private WeiBoShareHelper shareHelper;

    /**
     * title and webUrl are sent and recorded in stateList, but only description, imageUrl and
     * isUrlImage reach WeiBoShareHelper.
     */
    public static void start( Activity activity,String title, String description, String webUrl, String imageUrl,boolean isUrlImage,boolean isShare) {
        Intent intent = new Intent(activity, WeiBoResponseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("isUrlImage", isUrlImage);
        intent.putExtra("isShare", isShare);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        String webUrl = intent.getStringExtra("webUrl");
        String imageUrl = intent.getStringExtra("imageUrl");
        boolean isUrlImage = intent.getBooleanExtra("isUrlImage",false);
        // A missing isShare defaults to false, which sends control to the finish branch.
        boolean isShare = intent.getBooleanExtra("isShare",false);
        stateList.add(title);
        stateList.add(description);
        stateList.add(webUrl);
        stateList.add(imageUrl);
        stateList.add(isUrlImage);
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        // With isShare false the activity closes without creating shareHelper, so shareHelper
        // stays null.
        if (isShare)
        {
            shareHelper =new WeiBoShareHelper(this,description,imageUrl,isUrlImage);
            shareHelper.share();
        }else
        {
            finish();
        }


    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Only super is called, so getIntent is not replaced by the new intent and no share is
        // started again.
        super.onNewIntent(intent);
    }
}
