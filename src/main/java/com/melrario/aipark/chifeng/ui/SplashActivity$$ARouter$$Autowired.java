/*
 * ARouter's injector for SplashActivity; inject copies the "targetRouterPath" extra into the
 * activity's targetRouterPath field.
 */
package com.melrario.aipark.chifeng.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SplashActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SplashActivity substitute = (SplashActivity)target;
    // With no extras, or with extras lacking that key, the field keeps the value it already had.
    substitute.targetRouterPath = substitute.getIntent().getExtras() == null ? substitute.targetRouterPath : substitute.getIntent().getExtras().getString("targetRouterPath", substitute.targetRouterPath);
  }
}
