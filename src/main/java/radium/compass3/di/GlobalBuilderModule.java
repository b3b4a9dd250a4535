/*
 * Declares how the app-wide objects are created and how they depend on each other, with
 * dependencies written as parameters that the component fills from the other methods here. Every
 * method except getDistance is @Singleton, so the component caches its result. getDistance is
 * unscoped and runs again each time a DistanceCalculator is asked for.
 */
package radium.compass3.di;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import dagger.Provides;

import javax.inject.Singleton;

import radium.compass3.App;
import radium.compass3.ResourceProviderImpl;
import radium.compass3.billing.BillingApiImpl;
import radium.compass3.billing.api.BillingApi;
import radium.compass3.camera.CameraConnect;
import radium.compass3.camera.CameraConnectImpl;
import radium.compass3.domain.ResourceProvider;
import radium.compass3.domain.ValuesRepo;
import radium.compass3.mathlogic.DistanceCalculator;
import radium.compass3.mathlogic.DistanceCalculatorImpl;
import radium.compass3.mathlogic.TransformerUI;
import radium.compass3.retrofit.ApiService;
import radium.compass3.room.ValuesRepositImpl;
import radium.compass3.ui.vm.VMFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

//Note: if you have abstract method here, class does also be abstract!!!
@dagger.Module
abstract public class GlobalBuilderModule {     //Dagger check Scope by hierarchy - here is @Singleton (global scope)

    @Singleton
    @Provides
    static ValuesRepo getValuesReposit() {
        return new ValuesRepositImpl(App.getInstance());
        }

    @Singleton
    @Provides
    static ResourceProvider resourceProviderSingl() {
        return new ResourceProviderImpl(); }

    @Singleton
    @Provides
    static CameraConnect cameraHW() {
        return new CameraConnectImpl(); }



    @Singleton
    @Provides
    static VMFactory modelFactory(ValuesRepo vr, DistanceCalculator distance, TransformerUI position, BillingApi billingApi) {
        return new VMFactory(vr, distance, position, billingApi); }


    @Provides
    static DistanceCalculator getDistance() {
        // Reads the string preference main_katet on every call. With nothing stored, the default
        // "1300" gives 1300.0f, while a stored non-numeric string makes Float.parseFloat throw
        // NumberFormatException.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        String katet = prefs.getString("main_katet", "1300");
        return new DistanceCalculatorImpl(Float.parseFloat(katet)); }

    @Singleton
    @Provides
    static TransformerUI positionUI() { return new TransformerUI(); }

    // --------------------------------------------------------------------------------- Retrofit and Billing start

    @Singleton
    @Provides
    static Retrofit getRetrofit() {
        // The compass3.backend system property can replace the default base URL; Retrofit rejects
        // a base URL whose path does not end in a slash.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("compass3.backend", "https://compass-backend.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    @Singleton
    @Provides
    static ApiService apiService(Retrofit retrofit) {
        // Retrofit makes an ApiService implementation whose calls use this client's base URL and
        // Gson converter.
        return retrofit.create(ApiService.class);
    }

    @Singleton
    @Provides
    static BillingApi billingApi(ValuesRepo vr, ResourceProvider rp) { return new BillingApiImpl(App.getInstance(), rp.getBase64Key(), rp.getPublisherIds(), rp.getPolicyLink()); }

// --------------------------------------------------------------------- end of Retrofit and Billing
}
