/*
 * Copies navigation extras from the launching intent into the park list activity's injected
 * fields. Each field keeps its current value when its extra is absent, except the park list.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class ParkingCardFitParkListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ParkingCardFitParkListActivity substitute = (ParkingCardFitParkListActivity)target;
    // Both string fields read through getExtras() only when a bundle exists. With no bundle, or no
    // matching key, the field keeps the value it already had.
    substitute.parkCardRuleId = substitute.getIntent().getExtras() == null ? substitute.parkCardRuleId : substitute.getIntent().getExtras().getString("parkCardRuleId", substitute.parkCardRuleId);
    substitute.parkCardId = substitute.getIntent().getExtras() == null ? substitute.parkCardId : substitute.getIntent().getExtras().getString("parkCardId", substitute.parkCardId);
    substitute.selfSelectPark = substitute.getIntent().getBooleanExtra("selfSelectPark", substitute.selfSelectPark);
    substitute.maxSelectParkCount = substitute.getIntent().getIntExtra("maxSelectParkCount", substitute.maxSelectParkCount);
    // This extra is read without a fallback, so when the launcher supplies no such list the field
    // is set to null.
    substitute.selfSelectedParkList = (java.util.ArrayList<com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity>)substitute.getIntent().getSerializableExtra("selfSelectedParkList");
  }
}
