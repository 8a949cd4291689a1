/*
 * ARouter injector that reads the ParkCardEntity passed in the intent and stores it on
 * ParkingCardDetailActivity's field.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ParkingCardDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // This cast and the entity cast below both throw ClassCastException when a value of another
    // type arrives.
    ParkingCardDetailActivity substitute = (ParkingCardDetailActivity)target;
    // The card travels as a Serializable extra; without it the field is null.
    substitute.parkCardEntity = (com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity)substitute.getIntent().getSerializableExtra("parkCardEntity");
  }
}
