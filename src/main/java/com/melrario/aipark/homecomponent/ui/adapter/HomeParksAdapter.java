/*
 * Lists parks for the home tabs: HomeController fills it through setNewData, each row shows name,
 * address and distance, and a tap opens the park's detail screen with the park as the route's end
 * point.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.homecomponent.R;

import java.util.List;

public class HomeParksAdapter extends BaseDelegateAdapter {

    private List<ParkListByPositionRespEntity> mData;

    public HomeParksAdapter(Context context, LayoutHelper helper, int layoutId) {
        super(context, helper, layoutId, 0, 0);
    }

    public void setAttachPage(int attachPage) {
        // Home only.
    }

    public void setNewData(List<ParkListByPositionRespEntity> data) {
        mData = data;
        // The list is kept as given, not copied; null leaves the count at 0.
        mCount = data != null ? data.size() : 0;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // distance is metres for formatDistance, e.g. 2340 gives "2.3km".
        ParkListByPositionRespEntity park = mData.get(position);
        holder.setText(R.id.tv_park_name, park.parkName).setText(R.id.tv_park_address, park.parkAddress)
                .setText(R.id.tv_park_distance, StringUtils.formatDistance(park.distance));
        holder.itemView.setOnClickListener(v -> {
            // Same fields by name; the park is the end point (degrees).
            ParkListEntity entity = new Gson().fromJson(new Gson().toJson(park), ParkListEntity.class);
            // The Gson round trip copies each field whose name matches; the end point is then set
            // from micro-degrees, e.g. 31230400 gives 31.2304.
            entity.endLat = MapUtil.transToGaodeLatlog(park.latitude);
            entity.endLng = MapUtil.transToGaodeLatlog(park.longitude);
            ARouterManager.HomeComponent.skipToParkListDetailsActivity(entity);
        });
    }
}
