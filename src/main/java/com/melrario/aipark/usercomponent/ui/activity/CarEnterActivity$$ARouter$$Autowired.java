/*
 * Fills CarEnterActivity's addCarVo from the intent's "addCarVo" serializable extra when ARouter
 * injects the activity.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarEnterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarEnterActivity substitute = (CarEnterActivity)target;
    // A missing extra leaves the field null; an extra of another type makes the cast throw.
    substitute.addCarVo = (com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo)substitute.getIntent().getSerializableExtra("addCarVo");
  }
}
