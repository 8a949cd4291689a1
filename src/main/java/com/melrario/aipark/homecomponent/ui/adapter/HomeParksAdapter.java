package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.DelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.homecomponent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Parks near the user (a row each: name, address, distance). A tap opens the park's details.
 */
public class HomeParksAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    protected final Context mContext;
    private final LayoutHelper mLayoutHelper;
    private final int mLayoutId;
    private final List<ParkListByPositionRespEntity> mData = new ArrayList<>();
    /**
     * The page the list is shown on (0: home).
     */
    private int mAttachPage;

    public HomeParksAdapter(Context context, LayoutHelper layoutHelper, int layoutId) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mLayoutId = layoutId;
    }

    public void setAttachPage(int attachPage) {
        mAttachPage = attachPage;
    }

    public void setNewData(List<ParkListByPositionRespEntity> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<ParkListByPositionRespEntity> getData() {
        return mData;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final ParkListByPositionRespEntity park = mData.get(position);
        holder.setText(R.id.tv_park_name, park.parkName);
        holder.setText(R.id.tv_park_address, park.parkAddress);
        holder.setText(R.id.tv_park_distance, StringUtils.formatDistance(park.distance));
        holder.itemView.setOnClickListener(v -> ARouterManager.HomeComponent.skipToParkListDetailsActivity(toParkListEntity(park)));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The park as the details screen takes it; the end point (degrees) is the park.
     */
    static ParkListEntity toParkListEntity(ParkListByPositionRespEntity park) {
        ParkListEntity entity = new ParkListEntity();
        entity.parkId = park.parkId;
        entity.parkName = park.parkName;
        entity.parkAddress = park.parkAddress;
        entity.closedParkType = park.closedParkType;
        entity.invoiceStatus = park.invoiceStatus;
        entity.parkType = park.parkType;
        entity.latitude = park.latitude;
        entity.longitude = park.longitude;
        entity.endLat = MapUtil.transToGaodeLatlog(park.latitude);
        entity.endLng = MapUtil.transToGaodeLatlog(park.longitude);
        entity.distance = park.distance;
        entity.payMode = park.payMode;
        entity.orderNumStr = park.orderNumStr;
        entity.top = park.top;
        entity.spaceType = park.spaceType;
        entity.amount = park.amount;
        entity.berthsAvailable = park.berthsAvailable;
        entity.score = park.score;
        entity.appointmentState = park.appointmentState;
        entity.appointmentGoodId = park.appointmentGoodId;
        entity.collectionState = park.collectionState;
        return entity;
    }
}
