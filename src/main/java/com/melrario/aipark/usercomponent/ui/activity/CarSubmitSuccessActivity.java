/*
 * Success screen shown after a vehicle submission, whose logic decides where the user goes on
 * leaving. ARouter fills pageType and isCarAuth in initData, and both the title bar's left icon
 * and the back key go through doFinish. With isCarAuth set it closes two appeal screens by name,
 * posts a delayed car-auth success event and finishes itself; otherwise pageType picks how the
 * activity stack is unwound.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.router.userconponent.UserRouterPath;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

@Route(path = UserRouterPath.ROUTER_CAR_SUBMIT_SUCCESS, extras = 1)
public class CarSubmitSuccessActivity extends MVCBaseActivity {

  @BindView(R2.id.titleBar)
  CommonTitleBar mTitleBar;
  /**
   * Read in doFinish: 1 or 2 unwinds to the home screen, 3 to the cars list; any other value does
   * nothing, so the screen stays open.
   */
  @Autowired
  int pageType;
  @Autowired
  boolean isCarAuth;

  @Override
  protected int setLayoutId() {
    return R.layout.user_activity_submit_success;
  }

  @Override
  protected void initData() {
    // Fills pageType and isCarAuth from the launch extras; before this they keep their defaults 0
    // and false.
    ARouter.getInstance().inject(this);
    mTitleBar.setLeftIconOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        doFinish();
      }
    });
  }

  /**
   * Back is overridden so it follows the same exit rules instead of a plain finish.
   */
  @Override
  public void onBackPressed() {
    doFinish();
  }

  private void doFinish() {
    // isCarAuth is checked first and wins over pageType.
    if (isCarAuth) {
      ActivityStackManager.getInstance().finishActivity("CarAuthAppealOneActivity");
      ActivityStackManager.getInstance().finishActivity("CarAuthAppealTwoActivity");
      AIparkEventBusManager.getInstance().sendDelayMessage(new UserActivityAction(UserActivityAction.ACTION_CAR_AUTH_SUCCESS, true));
      finish();
    } else {
      switch (pageType) {
        case 1:
        case 2: //返回首页
          // This branch never calls finish() itself; leaving depends on the stack manager's call.
          ActivityStackManager.getInstance().popAllActivityExceptOne("HomeActivity");
          break;
        case 3: //返回车辆列表
          ActivityStackManager.getInstance().popAllActivityUntillOne(CarsActivity.class);
          break;
      }
    }
  }
}
