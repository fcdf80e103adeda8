/*
 * Sets up the application's Dagger graph once at startup and maps screen identifiers to the
 * activity classes that show them. onCreate runs the parent setup, then injectIfNecessary, then
 * initialises Joda-Time for Android. injectIfNecessary builds the application component and
 * injects this instance. The component's members injection ends by calling setInjected, which
 * clears needToInject. If the flag is still set afterwards, injection did not reach this object
 * and startup fails with an exception. The two dispatching injectors filled in this way are what
 * activityInjector() and fragmentInjector() hand to Dagger's Android support.
 */
package jp.selrerex.android.android.app.combine;

import android.app.Activity;
import android.app.Fragment;

import javax.inject.Inject;

import dagger.android.DispatchingAndroidInjector;
import jp.selrerex.android.renew.addressbook.presentation.ui.detail.DetailContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.edit.EditContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.ListContactActivity;
import jp.selrerex.android.renew.addressbook.presentation.ui.list.menulist.ContactMenuListActivity;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.localfiles.presentation.ui.main.LocalFileActivity;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;
import jp.selrerex.android.renew.memo.presentation.ui.main.MemoActivity;
import jp.selrerex.android.renew.presentation.ui.main.CalendarActivity;
import jp.selrerex.android.renew.smartbrowser.SmartBrowserActivity;
import jp.selrerex.android.renew.task.presentation.ui.main.TaskActivity;
import jp.selrerex.android.ui.ActivityScreen;
import jp.selrerex.android.ui.setting.ServiceSetting2Activity;
import net.danlew.android.joda.JodaTimeAndroid;

public class AndroidRenewApplication
    extends SelrerexRenewApplicationCore
    implements dagger.android.HasActivityInjector, dagger.android.HasFragmentInjector
{

  @Inject DispatchingAndroidInjector<Activity> activityInjector;
  @Inject DispatchingAndroidInjector<Fragment> fragmentInjector;

  /**
   * returns a {@link DispatchingAndroidInjector} for {@link Activity}s.
   */
  @Override
  public DispatchingAndroidInjector<Activity> activityInjector() {
    return activityInjector;
  }

  /**
   * returns a {@link DispatchingAndroidInjector} for {@link Fragment}s.
   */
  @Override
  public DispatchingAndroidInjector<Fragment> fragmentInjector() {
    return fragmentInjector;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    injectIfNecessary();
    JodaTimeAndroid.init(this);
  }

  /**
   * volatile lets the unlocked fast-path read see a false value written by another thread inside
   * the synchronized block. Without it, that thread could still see true and run injection again.
   */
  private volatile boolean needToInject = true;

  /**
   * Double-checked: the first read skips the lock once injection is done. The second read, inside
   * the lock, keeps two threads from both building the component.
   */
  private void injectIfNecessary() {
    if (!needToInject) {
      return;  // Fast path.
    }
    synchronized (this) {
      if (needToInject) {
        applicationInjector();
        // setInjected is an @Inject method, so a completed members injection has already cleared
        // the flag by now. A flag that is still true means inject(this) did not cover this
        // instance.
        if (needToInject) {
          throw new IllegalStateException(
              "The AndroidInjector returned from applicationInjector() did not inject the "
              + "DaggerApplication");
        }
      }
    }
  }

  /**
   * Injects this application using the application component.
   */
  protected void applicationInjector() {
    // Builds a new component each time it is called. Under injectIfNecessary that happens at most
    // once, because later calls find the flag cleared.
    AppComponentImpl.builder().application(this).build().inject(this);
  }

  /**
   * 注入完了を記録
   */
  @Inject
  void setInjected() {
    needToInject = false;
  }

  /**
   * 画面種別に対応するActivityクラスを返す
   *
   * @param target Screen列挙型
   */
  @Override
  public Class<? extends Activity> dispatchActivity(ActivityScreen target) {
    // Any screen value not listed here is passed to the parent class's mapping. A null target
    // throws NullPointerException, as a switch on an enum does.
    switch (target) {
      case CALENDER_MODERN_UI_ACTIVITY:
        return CalendarActivity.class;
      case CONTACT_LIST_ACTIVITY:
        return ListContactActivity.class;
      case CONTACT_MENU_LIST_ACTIVITY:
        return ContactMenuListActivity.class;
      case CONTACT_DETAIL_ACTIVITY:
        return DetailContactActivity.class;
      case CONTACT_EDIT_ACTIVITY:
        return EditContactActivity.class;
      case SMART_BROWSER:
        return SmartBrowserActivity.class;
      case SERVICE_SETTING:
        return ServiceSetting2Activity.class;
      case MAIL_RENEW_ACTIVITY:
        return MailActivity.class;
      case TASK_ACTIVITY:
        return TaskActivity.class;
      case MEMO_ACTIVITY:
        return MemoActivity.class;
      case FILE_LOCAL_ACTIVITY:
        return LocalFileActivity.class;
      default:
        return super.dispatchActivity(target);
    }
  }
}
