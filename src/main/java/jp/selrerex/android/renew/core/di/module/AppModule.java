/*
 * Supplies app-wide bindings: repositories for schedules, map data, mail, badge counts and
 * accounts, plus an HTTP client, a Gson instance and a Retrofit service for the Google Maps web
 * API. The component creates an object once and reuses it for the @Singleton methods, and on every
 * request for the unscoped ones. Some methods call getOkHttpClient and getGoogleMapApiService as
 * plain Java calls. Those calls build new objects each time instead of going through the
 * component's cache.
 */
package jp.selrerex.android.renew.core.di.module;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import jp.selrerex.android.renew.core.data.api.GoogleMapApiService;
import jp.selrerex.android.renew.core.mailservice.BadgeGateway;
import jp.selrerex.android.renew.core.mailservice.MailServiceRepository;
import jp.selrerex.android.renew.core.mailservice.MapLocationGateway;
import jp.selrerex.android.renew.core.data.account.repository.PasswordChangeRepositoryImpl;
import jp.selrerex.android.renew.core.repository.GoogleMapRepository;
import jp.selrerex.android.renew.core.domain.repository.account.AccountRepository;
import jp.selrerex.android.renew.core.data.remote.mail.BadgeCountService;
import jp.selrerex.android.renew.core.data.remote.mail.MailService;
import jp.selrerex.android.renew.core.repository.schedule.ScheduleRepository;
import jp.selrerex.android.renew.core.repository.schedule.ScheduleRepositoryImpl;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {

    @Provides
    ScheduleRepository provideScheduleRepository() {
        return new ScheduleRepositoryImpl();
    }

    @Provides
    GoogleMapRepository provideGoogleMapDataRepository() {
        // The service comes from a direct call to getGoogleMapApiService, so each map repository
        // gets its own Retrofit instance and HTTP client.
        return new MapLocationGateway(
                getGoogleMapApiService());
    }

    @Provides
    MailService provideMenuTreeDataRepository() {
        return new MailServiceRepository();
    }

    @Singleton
    @Provides
    public OkHttpClient getOkHttpClient() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the request line, the headers and the full request and response bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // Added as an application interceptor, so it runs once per call and not once per network
        // hop.
        okBuilder.interceptors().add(httpLoggingInterceptor);

        // Both waiting for response data and opening the connection time out after 60 seconds.
        okBuilder.readTimeout(60, TimeUnit.SECONDS);
        okBuilder.connectTimeout(60, TimeUnit.SECONDS);

        return okBuilder.build();
    }

    @Singleton
    @Provides
    public Gson provideGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Maps a Java field such as userName to the JSON key user_name when reading and writing.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);

        return gsonBuilder.create();
    }

    @Singleton
    @Provides
    public GoogleMapApiService getGoogleMapApiService() {
        Retrofit googleMapRetrofit = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com/maps/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();

        return googleMapRetrofit.create(GoogleMapApiService.class);
    }

    @Provides
    BadgeCountService provideBadgeCountDataRepository() {
        return new BadgeGateway();
    }

    @Provides
    AccountRepository provideAccountRepository() {
        // Account operations are backed by PasswordChangeRepositoryImpl, with a new instance for
        // each request.
        return new PasswordChangeRepositoryImpl();
    }
}
