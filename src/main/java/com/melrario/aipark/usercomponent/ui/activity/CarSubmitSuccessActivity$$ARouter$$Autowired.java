/*
 * Copies the launching intent's pageType and isCarAuth extras into a CarSubmitSuccessActivity's
 * fields when ARouter injects it.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarSubmitSuccessActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException when target is any other type, so only this activity may
    // be passed.
    CarSubmitSuccessActivity substitute = (CarSubmitSuccessActivity)target;
    // A missing extra keeps the field's current value, which defaults to 0 or false.
    substitute.pageType = substitute.getIntent().getIntExtra("pageType", substitute.pageType);
    // The extras are read by exact key, so the sender must use "pageType" and "isCarAuth".
    substitute.isCarAuth = substitute.getIntent().getBooleanExtra("isCarAuth", substitute.isCarAuth);
  }
}
