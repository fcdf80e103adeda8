package jp.selrerex.android.android.app.combine;

import dagger.Module;
import dagger.android.support.AndroidSupportInjectionModule;
import jp.selrerex.android.renew.addressbook.di.AddressRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.CardFragmentModule;
import jp.selrerex.android.renew.addressbook.di.CardRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.ContactActivityModule;
import jp.selrerex.android.renew.addressbook.di.ContactFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalFragmentModule;
import jp.selrerex.android.renew.addressbook.di.ListGlobalRepositoryModule;
import jp.selrerex.android.renew.addressbook.di.NetworkModule;
import jp.selrerex.android.renew.calendar.CalendarActivityInjectorModule;
import jp.selrerex.android.renew.calendar.CalendarFragmentModule;
import jp.selrerex.android.renew.calendar.CalendarRepositoryModule;
import jp.selrerex.android.renew.core.di.module.AppModule;
import jp.selrerex.android.renew.core.di.module.CoreAppModule;
import jp.selrerex.android.renew.core.di.module.CoreModule;
import jp.selrerex.android.renew.localfiles.injection.module.LocalFileModule;
import jp.selrerex.android.renew.localfiles.injection.module.LocalFilesActivityModule;
import jp.selrerex.android.renew.mail.di.ActivityBindingModule;
import jp.selrerex.android.renew.mail.di.FragmentBuildersModule;
import jp.selrerex.android.renew.mail.di.MailRepositoryModule;
import jp.selrerex.android.renew.memo.di.MemoActivitySubcomponentModule;
import jp.selrerex.android.renew.memo.di.MemoFragmentModule;
import jp.selrerex.android.renew.memo.di.MemoModule;
import jp.selrerex.android.renew.task.di.TaskFragmentModule;
import jp.selrerex.android.renew.task.di.TaskInjectorModule;
import jp.selrerex.android.renew.task.di.TaskRepositoryModule;

/**
 * Gathers the feature modules into one graph, so every binding they declare must be unique across
 * all of them; two modules binding the same key stop the graph from building. The order of this
 * list has no effect. AndroidSupportInjectionModule supplies the support-fragment injector maps
 * that the subcomponents below use. Two included modules are both called LocalFileModule, one in
 * localfiles.injection.module and one in localfile.di, so the second is written with its
 * full package.
 */
@Module(includes =
        {CoreAppModule.class,
                AndroidSupportInjectionModule.class,
                AppModule.class,
                CoreModule.class,
                CalendarActivityInjectorModule.class,
                CalendarFragmentModule.class,
                CalendarRepositoryModule.class,
                ContactActivityModule.class,
                ContactFragmentModule.class,
                CardFragmentModule.class,
                ListGlobalFragmentModule.class,
                AddressRepositoryModule.class,
                NetworkModule.class,
                CardRepositoryModule.class,
                ListGlobalRepositoryModule.class,
                jp.selrerex.android.renew.smartbrowser.SmartBrowserActivityModule.class,
                ActivityBindingModule.class,
                FragmentBuildersModule.class,
                MailRepositoryModule.class,
                TaskInjectorModule.class,
                TaskFragmentModule.class,
                TaskRepositoryModule.class,
                MemoActivitySubcomponentModule.class,
                MemoFragmentModule.class,
                MemoModule.class,
                LocalFilesActivityModule.class,
                LocalFileModule.class,
                jp.selrerex.android.localfile.di.LocalFileModule.class,
        })
public class CombineModule {
}
