/*
 * Builds the address book's network stack. An OkHttpClient adds a User-Agent to every request and
 * uses 60-second timeouts. A Retrofit instance on the application's context URI uses Simple XML
 * parsing and RxJava2 calls, and the avatar and upload services come from it. Those two services
 * feed the AvatarRepository, the client also backs a websocket contact service, and a
 * RequestManager wraps a CompositeDisposable. Inside this class the methods call one another as
 * plain Java, so @Singleton caching applies only to instances Dagger hands out.
 */
package jp.selrerex.android.renew.addressbook.di;

import android.content.Context;
import android.os.Build;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import io.reactivex.disposables.CompositeDisposable;

import jp.selrerex.android.renew.addressbook.cardlist.AddressAvatarRepository;
import jp.selrerex.android.renew.addressbook.data.socket.ContactSocketService;
import jp.selrerex.android.renew.addressbook.data.socket.ContactSocketServiceBuilder;
import jp.selrerex.android.renew.addressbook.model.api.AvatarService;
import jp.selrerex.android.renew.addressbook.model.api.ImageUploadService;
import jp.selrerex.android.renew.addressbook.repository.AvatarRepository;
import jp.selrerex.android.renew.addressbook.request.RequestManager;
import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

@Module
public class NetworkModule {


    /**
     * Socket endpoint used only by getBaseWebSocketRepository.
     */
    private static final String BASE_URL_SOCKET = "ws://203.0.113.10:38889/wsaddressbook";
    /**
     * Header name that the interceptor in getOkHttpClient sets.
     */
    private static final String USER_AGENT = "User-Agent";

    /**
     * Builds the agent string as "Android/", the app's versionName, a space, the device model, "/"
     * and the SDK level. It reads the version from the application context on each call.
     */
    @Provides
    public String initUserAgent() {
        Context context = SelrerexRenewApplicationCore.getInstance().getApplicationContext();
        String appVersion;
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            // If the package lookup throws, the method returns null instead of a string.
            return null;
        }
        final StringBuilder builder = new StringBuilder();
        builder.append("Android").append("/")
                .append(appVersion).append(" ")
                .append(Build.MODEL).append("/")
                .append(Build.VERSION.SDK_INT);
        return builder.toString();
    }

    @Provides
    @Singleton
    public ContactSocketService getBaseWebSocketRepository() {
        // Socket
        return new ContactSocketServiceBuilder(BASE_URL_SOCKET)
                .setClient(getOkHttpClient())
                .build();
    }

    @Provides
    @Singleton
    public  Retrofit getRetrofit(){

        // Appends "/" to the context URI, because Retrofit rejects base URLs without a trailing
        // slash. createNonStrict ignores XML elements the model lacks, and AnnotationStrategy
        // applies Simple's @Convert annotations.
        return new Retrofit.Builder()
                .baseUrl(SelrerexRenewApplicationCore.getInstance().getContextUri() + "/")
                .addConverterFactory(SimpleXmlConverterFactory.createNonStrict(
                        new Persister(new AnnotationStrategy())
                ))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();
    }

    @Provides
    @Singleton
    public OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interceptor calls initUserAgent on every request, so the header is computed again
        // each time.
        builder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder()
                        .addHeader(USER_AGENT, initUserAgent()).build());
            }
        });
        // Read and connect timeouts are both 60 seconds.
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        return builder.build();
    }

    @Provides
    @Singleton
    public AvatarService getAvatarInfoService() {
        // getRetrofit() is a plain call here, so a new Retrofit and client are built for this
        // service.
        return getRetrofit().create(AvatarService.class);
    }


    @Provides
    @Singleton
    public ImageUploadService getUploadAvatarService() {
        return getRetrofit().create(ImageUploadService.class);
    }

    @Provides
    AvatarRepository provideUploadAvatarRepository(){
        // The repository gets the upload service first, then the avatar info service.
        return new AddressAvatarRepository(getUploadAvatarService() ,getAvatarInfoService());
    }


    @Provides
    @Singleton
    public RequestManager getFetcherAvatar(){
        // Each RequestManager owns a new CompositeDisposable.
        return  new RequestManager(new CompositeDisposable());
    }
}
